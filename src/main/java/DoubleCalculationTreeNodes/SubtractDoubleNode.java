/*
 * Difference of two child expressions, variable1 minus variable2. simplify folds the node into a
 * constant only when both simplified children are constants, and otherwise rebuilds it around
 * them.
 */
package DoubleCalculationTreeNodes;

public class SubtractDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode variable1;
    private DoubleCalculationTreeNode variable2;

    public SubtractDoubleNode(DoubleCalculationTreeNode variable1, DoubleCalculationTreeNode variable2)
    {
        this.variable1 = variable1;
        this.variable2 = variable2;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // Operand order matters, because swapping the children negates the result.
        return variable1.result(varZ, varT, varN) - variable2.result(varZ, varT, varN);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpVariable1 = variable1.simplify();
        DoubleCalculationTreeNode simpVariable2 = variable2.simplify();
        // If either side is still not a constant, the node is kept, even when the other side
        // folded.
        if (simpVariable1.isDoubleNode() && simpVariable2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SubtractDoubleNode(simpVariable1, simpVariable2);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new SubtractDoubleNode(variable1.clone(), variable2.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

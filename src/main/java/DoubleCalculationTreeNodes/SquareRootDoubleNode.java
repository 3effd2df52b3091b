/*
 * Square root of a child expression through Math.sqrt. simplify folds it into a constant when the
 * child simplifies to one.
 */
package DoubleCalculationTreeNodes;

public class SquareRootDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode pseudoRootNode;

    public SquareRootDoubleNode(DoubleCalculationTreeNode pseudoRootNode)
    {
        this.pseudoRootNode = pseudoRootNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // Math.sqrt gives NaN for a negative or NaN argument and -0.0 for -0.0, and negative
        // values get no special handling here.
        return Math.sqrt(pseudoRootNode.result(varZ, varT, varN));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpPseudoRootNode = pseudoRootNode.simplify();
        if (simpPseudoRootNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SquareRootDoubleNode(simpPseudoRootNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new SquareRootDoubleNode(pseudoRootNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

/*
 * Wraps a child expression and passes its value through unchanged. simplify replaces the wrapper
 * with a constant when the child simplifies to one, and otherwise rebuilds it around the
 * simplified child.
 */
package DoubleCalculationTreeNodes;

public class RealDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node;

    public RealDoubleNode(DoubleCalculationTreeNode node)
    {
        this.node = node;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // No transformation is applied, and the three variables go straight to the child.
        return node.result(varZ, varT, varN);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode = node.simplify();
        if (simpNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new RealDoubleNode(simpNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new RealDoubleNode(node.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

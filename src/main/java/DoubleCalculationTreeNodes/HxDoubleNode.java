/*
 * Applies the function in Constants.hxDouble to one child subtree's value together with the raw x
 * and y inputs, folding to a constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class HxDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode firstNode;

    public HxDoubleNode(DoubleCalculationTreeNode first)
    {
        firstNode = first;
    }

    @Override
    public double result(double answer, double x, double y)
    {
        return Constants.hxDouble.result(firstNode.result(answer, x, y),
                x,
                y);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode first = firstNode.simplify();
        if(first.isDoubleNode())
        {
            // The fold passes 0 for x and y, so the function's second and third arguments are 0 in
            // the stored constant.
            return new DoubleNode(this.result(0, 0, 0));
        }
        return new HxDoubleNode(first);
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new HxDoubleNode(firstNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

/*
 * Applies the function in Constants.hxyzDouble to three child subtree values, each computed with
 * the same answer, x and y. simplify folds the node into a constant only when all three simplified
 * children are constant nodes, and clone rebuilds the node around clones of each child.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class HxyzDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode firstNode;
    private DoubleCalculationTreeNode secondNode;
    private DoubleCalculationTreeNode thirdNode;

    public HxyzDoubleNode(DoubleCalculationTreeNode first,
                          DoubleCalculationTreeNode second,
                          DoubleCalculationTreeNode third)
    {
        firstNode = first;
        secondNode = second;
        thirdNode = third;
    }

    @Override
    public double result(double answer, double x, double y)
    {
        return Constants.hxyzDouble.result(firstNode.result(answer, x, y),
                secondNode.result(answer, x, y),
                thirdNode.result(answer, x, y));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode first = firstNode.simplify();
        DoubleCalculationTreeNode second = secondNode.simplify();
        DoubleCalculationTreeNode third = thirdNode.simplify();
        if(first.isDoubleNode() && second.isDoubleNode() && third.isDoubleNode())
        {
            return new DoubleNode(this.result(0, 0, 0));
        }
        // If any child still depends on its inputs, the function node is kept, but with simplified
        // children.
        return new HxyzDoubleNode(first, second, third);
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new HxyzDoubleNode(firstNode.clone(), secondNode.clone(), thirdNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

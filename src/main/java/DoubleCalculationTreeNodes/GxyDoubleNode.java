/*
 * Evaluates a two-argument function from Constants.gxyDouble over two child subtrees, and folds to
 * a constant when both children simplify to constants. result evaluates both children with the
 * same answer, x and y, then passes the raw y input as the function's third argument.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class GxyDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode firstNode;
    private DoubleCalculationTreeNode secondNode;

    public GxyDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second)
    {
        firstNode = first;
        secondNode = second;
    }

    @Override
    public double result(double answer, double x, double y)
    {
        return Constants.gxyDouble.result(firstNode.result(answer, x, y),
                secondNode.result(answer, x, y),
                y);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode first = firstNode.simplify();
        DoubleCalculationTreeNode second = secondNode.simplify();
        if(first.isDoubleNode() && second.isDoubleNode())
        {
            // Folding evaluates with answer, x and y all 0, so the function's third argument is 0
            // in the stored constant.
            return new DoubleNode(this.result(0, 0, 0));
        }
        return new GxyDoubleNode(first, second);
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new GxyDoubleNode(firstNode.clone(), secondNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

/*
 * Computes a floating-point remainder node of the expression tree. result evaluates both children
 * with the same variable values and applies %. simplify simplifies both children first and
 * replaces this node with a constant DoubleNode only when both are constants; otherwise it builds
 * a new node around the simplified children. clone builds a new node from a clone of each child.
 */
package DoubleCalculationTreeNodes;

/**
 * Java floating-point remainder: the sign follows the dividend. So -7 % 3 is -1 and 7 % -3 is 1.
 */
public class RemainderDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node1;
    private DoubleCalculationTreeNode node2;

    public RemainderDoubleNode(DoubleCalculationTreeNode node1, DoubleCalculationTreeNode node2)
    {
        this.node1 = node1;
        this.node2 = node2;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // A zero divisor or an infinite dividend gives NaN rather than an exception.
        return node1.result(varZ, varT, varN) % node2.result(varZ, varT, varN);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode1 = node1.simplify();
        DoubleCalculationTreeNode simpNode2 = node2.simplify();
        // The folded value comes from result(0, 0, 0), which reads the original children with
        // every variable set to 0.
        if (simpNode1.isDoubleNode() && simpNode2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new RemainderDoubleNode(simpNode1, simpNode2);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new RemainderDoubleNode(node1.clone(), node2.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        // A remainder node always reports false, so a parent treats it as non-constant unless
        // simplify has folded it.
        return false;
    }
}

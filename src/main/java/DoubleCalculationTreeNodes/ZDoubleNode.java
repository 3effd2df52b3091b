/*
 * Leaf node that returns the z argument of result unchanged. simplify and clone each build a new
 * instance, and because isDoubleNode is false, the shown parent nodes never fold it into a
 * constant.
 */
package DoubleCalculationTreeNodes;

public class ZDoubleNode extends DoubleCalculationTreeNode{

    public ZDoubleNode(){}

    @Override
    public double result(double x, double y, double z) {
        return z;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        return new ZDoubleNode();
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ZDoubleNode();
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

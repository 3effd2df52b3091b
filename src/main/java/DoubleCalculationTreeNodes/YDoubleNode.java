/*
 * Leaf node that returns the y argument of result unchanged. simplify and clone each build a new
 * instance, and because isDoubleNode is false, the shown parent nodes never fold it into a
 * constant.
 */
package DoubleCalculationTreeNodes;

public class YDoubleNode extends DoubleCalculationTreeNode{

    public YDoubleNode(){}

    @Override
    public double result(double x, double y, double z) {
        return y;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        return new YDoubleNode();
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new YDoubleNode();
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

/*
 * Leaf node that returns the x argument of result unchanged. simplify and clone each build a new
 * instance, and because isDoubleNode is false, the shown parent nodes never fold it into a
 * constant.
 */
package DoubleCalculationTreeNodes;

public class XDoubleNode extends DoubleCalculationTreeNode {
    public XDoubleNode(){}

    @Override
    public double result(double x, double y, double z) {
        return x;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        return new XDoubleNode();
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new XDoubleNode();
    }
}

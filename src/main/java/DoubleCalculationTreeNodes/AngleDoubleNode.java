/*
 * Models a two-operand node whose value is always NaN: result ignores both children, and simplify
 * replaces the node with a NaN constant, but clone still deep-copies both children.
 */
package DoubleCalculationTreeNodes;

public class AngleDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public AngleDoubleNode(DoubleCalculationTreeNode leftNode, DoubleCalculationTreeNode rightNode){
        left = leftNode;
        right = rightNode;
    }

    public DoubleCalculationTreeNode simplify() {
        // Folds to NaN at once, without simplifying the children.
        return new DoubleNode(Double.NaN);
    }

    /**
     * Both children are cloned even though neither result nor simplify ever reads them.
     */
    public DoubleCalculationTreeNode clone(){
        return new AngleDoubleNode(left.clone(), right.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }

    /**
     * Always NaN; the children are never evaluated.
     */
    @Override
    public double result(double ans, double stoReg, double userVariable) {
        return Double.NaN;
    }
}

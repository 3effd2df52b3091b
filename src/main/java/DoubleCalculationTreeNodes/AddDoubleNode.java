/*
 * Sums two child expressions, each evaluated with the same ans, stoReg and userVariable. simplify
 * simplifies both sides first and replaces the node with one DoubleNode only when both come back
 * as plain numbers; otherwise it rebuilds the sum from the simplified children.
 */
package DoubleCalculationTreeNodes;

public class AddDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public AddDoubleNode(DoubleCalculationTreeNode leftNode, DoubleCalculationTreeNode rightNode){
        left = leftNode;
        right = rightNode;
    }

    public double result(double ans, double stoReg, double userVariable){
        return left.result(ans, stoReg, userVariable) + right.result(ans, stoReg, userVariable);
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode tempLeft = left.simplify();
        DoubleCalculationTreeNode tempRight = right.simplify();

        // If only one side is constant, the sum stays unfolded around the simplified children, so
        // (2+3)+x becomes 5+x.
        if(tempLeft.isDoubleNode() && tempRight.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }

        return new AddDoubleNode(tempLeft, tempRight);
    }

    public DoubleCalculationTreeNode clone(){
        return new AddDoubleNode(left.clone(), right.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }

}

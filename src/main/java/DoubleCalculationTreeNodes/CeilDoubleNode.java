/*
 * Rounds its child's value up with Math.ceil, and simplify folds the node to a constant when the
 * simplified child is a number.
 */
package DoubleCalculationTreeNodes;

public class CeilDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public CeilDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // Rounding goes toward positive infinity, so -2.5 becomes -2.0 and 2.1 becomes 3.0; NaN
        // and infinities pass through unchanged.
        return Math.ceil(node.result(ans, stoReg, userVariable));
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new CeilDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new CeilDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

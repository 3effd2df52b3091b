/*
 * Yields the absolute value of one child expression, and simplify folds the node into a constant
 * once the simplified child is a plain number.
 */
package DoubleCalculationTreeNodes;

public class AbsDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode abs;

    public AbsDoubleNode(DoubleCalculationTreeNode node){
        this.abs = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        return Math.abs(abs.result(ans, stoReg, userVariable));
    }

    public DoubleCalculationTreeNode simplify(){
        DoubleCalculationTreeNode temp = abs.simplify();
        if(temp.isDoubleNode()){
            // result(0,0,0) evaluates the original child, not temp, passing zeros for ans, stoReg
            // and userVariable.
            return new DoubleNode(result(0,0,0));
        }
        return new AbsDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new AbsDoubleNode(abs.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

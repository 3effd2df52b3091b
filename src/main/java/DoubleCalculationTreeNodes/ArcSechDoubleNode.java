/*
 * Computes the inverse hyperbolic secant of its child as ln(sqrt(t^2-1)+t), with t the reciprocal
 * of the child's value. simplify folds it to a constant when the simplified child is a number.
 */
package DoubleCalculationTreeNodes;

public class ArcSechDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ArcSechDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        double temp = 1/node.result(ans, stoReg, userVariable);
        // A child of 0.5 gives t = 2 and ln(sqrt(3)+2) ≈ 1.317; when |t| < 1 the square root is
        // NaN.
        return Math.log(Math.sqrt(temp * temp - 1) + temp);
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcSechDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcSechDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

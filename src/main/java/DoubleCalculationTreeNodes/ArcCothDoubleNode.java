/*
 * Computes the inverse hyperbolic cotangent of one child as artanh(1/x) through the log formula,
 * with no angle unit involved, and folds to a constant in simplify when the child simplifies to
 * one.
 */
package DoubleCalculationTreeNodes;

public class ArcCothDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ArcCothDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // Input 0 makes temp infinity, and (1+∞)/(1−∞) is NaN, so an input of 0 gives NaN.
        double temp = 1/node.result(ans, stoReg, userVariable);
        // This is artanh of 1/x. Input 2 gives 0.5·ln 3 ≈ 0.5493; |x| < 1 gives NaN, 1 gives
        // infinity and -1 gives negative infinity.
        return Math.log((1+temp)/(1-temp))*0.5;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCothDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCothDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

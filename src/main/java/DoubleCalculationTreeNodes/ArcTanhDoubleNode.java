/*
 * Computes the inverse hyperbolic tangent of one child with the formula ½·ln((1+x)/(1−x)),
 * independent of the angle unit, and folds to a constant in simplify when its child simplifies to
 * one.
 */
package DoubleCalculationTreeNodes;

public class ArcTanhDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcTanh;

    public ArcTanhDoubleNode(DoubleCalculationTreeNode arcTanh){
        this.arcTanh = arcTanh;
    }

    public double result(double ans, double stoReg, double userVariable){
        // The 1f literals widen to exactly 1.0, so the whole calculation stays in double
        // precision.
        double temp = arcTanh.result(ans, stoReg, userVariable);
        // Defined for -1 < x < 1. Input 0.5 gives 0.5·ln 3 ≈ 0.5493, 1 gives infinity, -1 gives
        // negative infinity and |x| > 1 gives NaN.
        return Math.log((1f+temp)/(1f-temp))*0.5;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = arcTanh.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcTanhDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcTanhDoubleNode(arcTanh.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

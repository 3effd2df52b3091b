/*
 * Computes the inverse hyperbolic sine of its child with ln(sqrt(x^2+1)+x). simplify folds it to a
 * constant when the simplified child is a number and otherwise rebuilds the node around the
 * simplified child.
 */
package DoubleCalculationTreeNodes;

public class ArcSinhDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcSinh;

    public ArcSinhDoubleNode(DoubleCalculationTreeNode arcSinh){
        this.arcSinh = arcSinh;
    }

    @Override
    public double result(double ans, double stoReg, double userVariable) {
        double temp = arcSinh.result(ans, stoReg, userVariable);
        // Since asinh is odd, a negative input is negated, evaluated and negated back, which
        // avoids cancellation between sqrt(x^2+1) and x for large negative x; -1 gives
        // -ln(sqrt(2)+1) ≈ -0.881.
        if(temp < 0){
            temp *= -1;
            return -1*(Math.log(Math.sqrt(temp*temp+1f)+temp));
        }
        return Math.log(Math.sqrt(temp * temp + 1f) + temp);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode tempArcSinh = arcSinh.simplify();
        if(tempArcSinh.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }

        return new ArcSinhDoubleNode(tempArcSinh);
    }

    @Override
    public DoubleCalculationTreeNode clone(){
        return new ArcSinhDoubleNode(arcSinh.clone());
    }

    @Override
    public boolean isDoubleNode(){
        return false;
    }
}

/*
 * Computes the inverse hyperbolic cosine of one child with the log formula ln(x + √(x² − 1)), and
 * folds to a constant in simplify when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

public class ArcCoshDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcCosh;

    public ArcCoshDoubleNode(DoubleCalculationTreeNode arcCosh){
        this.arcCosh = arcCosh;
    }

    public double result(double ans, double stoReg, double userVariable){
        double temp = arcCosh.result(ans, stoReg, userVariable);
        // Below 1 the result is NaN. Input 1 gives 0, and 2 gives ln(√3 + 2) ≈ 1.3170.
        return Math.log(Math.sqrt(temp * temp - 1) + temp);
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = arcCosh.simplify();
        // Only a constant child folds; otherwise a new node wraps the simplified child, and this
        // node is left unchanged.
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCoshDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCoshDoubleNode(arcCosh.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

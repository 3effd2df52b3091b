/*
 * Computes the inverse hyperbolic cosecant of its child as asinh of the reciprocal, using
 * ln(sqrt(t^2+1)+t). simplify folds it to a constant when the simplified child is a number.
 */
package DoubleCalculationTreeNodes;

public class ArcCosechDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ArcCosechDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        double temp = 1/node.result(ans, stoReg, userVariable);
        // Because asinh is odd, a negative reciprocal is made positive and the sign is restored
        // afterward, which avoids cancellation for large negative t; t = -2 gives -ln(sqrt(5)+2).
        if(temp < 0){
            temp *= -1;
            return -1*(Math.log(Math.sqrt(temp*temp+1f)+temp));
        }
        return Math.log(Math.sqrt(temp*temp+1f)+temp);
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCosechDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCosechDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }

}

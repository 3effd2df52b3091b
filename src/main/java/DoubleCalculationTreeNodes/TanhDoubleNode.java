/*
 * Evaluates one child expression and applies the hyperbolic tangent to its value. simplify
 * collapses the node into a constant when its simplified child reports isDoubleNode.
 */
package DoubleCalculationTreeNodes;

public class TanhDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode tanh;

    public TanhDoubleNode(DoubleCalculationTreeNode tan){
        tanh = tan;
    }

    @Override
    public double result(double x, double y, double z) {
        return Math.tanh(tanh.result(x,y,z));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode tan = tanh.simplify();
        // This node's own value at (0,0,0) becomes the folded constant once the simplified child
        // reports itself constant.
        if(tan.isDoubleNode()) return new DoubleNode(this.result(0,0,0));
        return new TanhDoubleNode(tan);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new TanhDoubleNode(tanh.clone());
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

/*
 * Wraps a child expression and applies MathObject.LU to its value. simplify and injectNodes
 * rebuild the wrapper around the transformed child, while differentiation gives a NaN constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class LUNode extends CalculationTreeNode {

    private CalculationTreeNode lu;

    public LUNode(CalculationTreeNode lu) {
        this.lu = lu;
    }

    /**
     * Variables pass straight to the child, and the decomposition runs on whatever value comes
     * back.
     */
    public MathObject result(MathObject xval, MathObject yval, MathObject zval) {
        return lu.result(xval, yval, zval).LU();
    }

    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new LUNode(lu.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LUNode(lu.injectNodes(yvar, xvar, zvar));
    }

}

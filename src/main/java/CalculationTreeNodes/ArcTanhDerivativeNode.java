/*
 * Guards an arctanh derivative expression with the original arctanh argument.
 * ArcTanhNode.derivative creates it. result returns NaN wherever |argument| is 1 or more, unless
 * complex mode is on with radians. derivative differentiates only the inner expression and keeps
 * the same guard.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
Derivative of arctanh, NaN where arctanh itself is not defined

*/
public class ArcTanhDerivativeNode extends CalculationTreeNode {
    /**
     * The expression actually evaluated when the guard passes.
     */
    private CalculationTreeNode arcTanhDerivative;
    /**
     * The argument of the original arctanh, read only for the domain check.
     */
    private CalculationTreeNode arcTanh;

    public ArcTanhDerivativeNode(CalculationTreeNode arcTanh, CalculationTreeNode arcTanhDerivative) {
        this.arcTanh = arcTanh;
        this.arcTanhDerivative = arcTanhDerivative;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Example: an argument of 0.5 passes since 0.5 < 1; an argument of 2 gives NaN in real
        // mode but is evaluated when doComplex is set and DRG == 1.
        if ((arcTanh.result(x,y,z).abs().toDouble() < 1) || (MathObject.doComplex && (MathObject.DRG == 1))) {
            return arcTanhDerivative.result(x, y, z);
        } else {
            return Decimal.NAN;
        }
    }

    public CalculationTreeNode derivative(int type) {
        // The guard argument stays unchanged, so higher derivatives keep the same domain.
        return new ArcTanhDerivativeNode(arcTanh, arcTanhDerivative.derivative(type));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = arcTanhDerivative.simplify();
        if (s.isNumber()) {
            // The guard is also checked at x = y = z = 0 here, so a constant derivative folds to
            // NaN when the argument at the origin lies outside (-1, 1).
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new ArcTanhDerivativeNode(arcTanh, s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        //Assume we can't inject into this
        return this;
    }
}

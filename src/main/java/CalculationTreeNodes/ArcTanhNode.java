/*
 * Applies the hyperbolic arctangent to one child expression. simplify folds a constant child into
 * a number. derivative wraps its chain-rule expression in an ArcTanhDerivativeNode, so evaluating
 * the derivative gives NaN outside the real domain.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
An arctanh node!

*/
public class ArcTanhNode extends CalculationTreeNode {
    private CalculationTreeNode arcTanh;

    public ArcTanhNode(CalculationTreeNode arcTanh) {
        this.arcTanh = arcTanh;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return arcTanh.result(x,y,z).arcTanh();
    }

    public CalculationTreeNode derivative(int type) {
        // Builds u' * (1 / (1 - u*u)) guarded by u; unlike arctan, no angle-mode factor is
        // applied.
        return new ArcTanhDerivativeNode(arcTanh, new MulltiplyNode(arcTanh.derivative(type), new DivideNode(new NumberNode(1.0), new SubtractNode(new NumberNode(1.0), new MulltiplyNode(arcTanh, arcTanh)))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = arcTanh.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // A non-constant child keeps the node symbolic, wrapped around the simplified child.
            return new ArcTanhNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ArcTanhNode(arcTanh.injectNodes(cX, cY, cZ));
    }
}

/*
 * Applies MathObject.lcm to the value of a single child expression. During simplification it folds
 * to a constant node when the child simplifies to a number. Differentiation gives NaN, and
 * substitution rebuilds the node around the substituted child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LcmNode extends CalculationTreeNode {

    CalculationTreeNode lcm;

    public LcmNode(CalculationTreeNode lcm) {
        this.lcm = lcm;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        return lcm.result(x2, x1, x0).lcm();
    }

    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        // If the simplified child is a number, the node is evaluated once with all variables set
        // to zero and stored as a constant. Otherwise the simplified child is wrapped again.
        CalculationTreeNode fx = lcm.simplify();
        if (fx.isNumber()) {
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LcmNode(fx);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LcmNode(lcm.injectNodes(yvar, xvar, zvar));
    }
}

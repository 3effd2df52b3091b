/*
 * Derivative carrier for a logarithm to an arbitrary base, built by LognNode. It holds the base n,
 * the logarithm's argument as a guard, and the derivative expression. result returns NaN when the
 * argument is negative and complex mode is off, or when the base is negative. Otherwise it returns
 * the derivative expression's value.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LognDerivativeNode extends CalculationTreeNode {

    /**
     * n is the base of the original logarithm (LognNode's left operand).
     */
    CalculationTreeNode n;
    private CalculationTreeNode log;
    private CalculationTreeNode logDerivative;


    public LognDerivativeNode(CalculationTreeNode n, CalculationTreeNode log, CalculationTreeNode logDerivative) {
        this.n = n;
        this.log = log;
        this.logDerivative = logDerivative;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        MathObject temp = n.result(x2, x1, x0);
        // Because && binds tighter than ||, a negative base gives NaN even when complex mode is
        // on, while a negative argument gives NaN only when complex mode is off.
        if (log.result(x2, x1, x0).isNegative() && !MathObject.doComplex
                || temp.isNegative()) {
            return Decimal.NAN;
        }
        return logDerivative.result(x2, x1, x0);
    }

    public CalculationTreeNode derivative(int index) {
        // Repeated differentiation keeps the same base and guard and differentiates only the
        // expression.
        return new LognDerivativeNode(n, log, logDerivative.derivative(index));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode f = logDerivative.simplify(), nn = n.simplify();
        // Folds only when both the derivative expression and the base simplify to numbers; the
        // guard stays unsimplified.
        if (f.isNumber() && nn.isNumber()) {
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LognDerivativeNode(nn, log, f);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return this;
    }

}

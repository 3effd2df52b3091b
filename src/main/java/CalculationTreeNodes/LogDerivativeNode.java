/*
 * Carries a logarithm's derivative expression together with the original log argument, which acts
 * as a guard. When result is called, it returns NaN if the guard is negative and complex numbers
 * are disabled; otherwise it returns the derivative expression's value. Higher derivatives keep
 * the same guard, so the domain check carries through repeated differentiation.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LogDerivativeNode extends CalculationTreeNode {

    /**
     * log is the argument of the original logarithm; it is only sign-checked and never
     * differentiated or simplified.
     */
    private CalculationTreeNode log;
    private CalculationTreeNode logDerivative;


    public LogDerivativeNode(CalculationTreeNode log, CalculationTreeNode logDerivative) {
        this.log = log;
        this.logDerivative = logDerivative;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        // With MathObject.doComplex on, negative arguments are allowed and the derivative is
        // returned as is.
        if (log.result(x2, x1, x0).isNegative() && !MathObject.doComplex) {
            return Decimal.NAN;
        }
        return logDerivative.result(x2, x1, x0);
    }

    public CalculationTreeNode derivative(int index) {
        return new LogDerivativeNode(log, logDerivative.derivative(index));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode f = logDerivative.simplify();
        // Folding evaluates this node at zero, so the guard is also checked at zero when the
        // constant is produced.
        if (f.isNumber()) {
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LogDerivativeNode(log, f);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        // Substitution reaches neither the guard nor the derivative expression.
        return this;
    }
}

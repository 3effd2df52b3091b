/*
 * Natural logarithm of a child expression. result delegates to MathObject.ln, and simplify folds
 * constant arguments into a number node. derivative builds u'·(1/u) by the chain rule and wraps it
 * in LogDerivativeNode, which keeps the original argument as a domain guard.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LnNode extends CalculationTreeNode {

    private CalculationTreeNode ln;

    public LnNode(CalculationTreeNode ln) {
        this.ln = ln;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        return ln.result(x2, x1, x0).ln();
    }

    public CalculationTreeNode derivative(int index) {
        // For ln(u), the derivative is u'·(1/u); passing u as the guard makes the derivative NaN
        // wherever u is negative and complex mode is off.
        return new LogDerivativeNode(ln, new MulltiplyNode(ln.derivative(index),
                                                           new DivideNode(new NumberNode(1.0),
                                                                          ln)));
    }

    public CalculationTreeNode simplify() {
        // A constant argument is folded by evaluating this node at zero for all variables.
        CalculationTreeNode fx = ln.simplify();
        if (fx.isNumber()) {
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LnNode(fx);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LnNode(ln.injectNodes(yvar, xvar, zvar));
    }

}

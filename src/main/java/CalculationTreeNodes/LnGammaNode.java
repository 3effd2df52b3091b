/*
 * Applies lnGamma to the value of one operand subtree. Its derivative comes from the chain rule
 * with DiGammaNode, a numeric operand is folded to a constant, and substitution is passed down to
 * the operand.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LnGammaNode extends CalculationTreeNode {

    private CalculationTreeNode lnGamma;

    public LnGammaNode(CalculationTreeNode lnGamma) {
        this.lnGamma = lnGamma;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        return lnGamma.result(x2, x1, x0).lnGamma();
    }

    /**
     * Chain rule: the derivative of lnGamma(u) is u' times digamma(u).
     */
    public CalculationTreeNode derivative(int index) {
        // The operand subtree itself is given to DiGammaNode, so digamma is evaluated at u and not
        // at x.
        return new MulltiplyNode(lnGamma.derivative(index), new DiGammaNode(lnGamma));
    }

    /**
     * A numeric operand is folded into a NumberNode, computed with ZERO for every variable.
     */
    public CalculationTreeNode simplify() {
        CalculationTreeNode fx = lnGamma.simplify();
        if (fx.isNumber()) {
            // result re-evaluates the unsimplified operand, and the ZERO values only fill the
            // variable slots.
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LnGammaNode(fx);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LnGammaNode(lnGamma.injectNodes(yvar, xvar, zvar));
    }

}

/*
 * Solves first * x + second = third for x, where all three coefficients are subtrees evaluated at
 * the same variable values. The node has no derivative. simplify and injectNodes each return a new
 * node built from the transformed operands, in first, second, third order, and leave this one
 * unchanged.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LinSolveNode extends CalculationTreeNode {

    CalculationTreeNode first;
    CalculationTreeNode second;
    CalculationTreeNode third;

    public LinSolveNode(CalculationTreeNode first, CalculationTreeNode second, CalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Solves first * x + second = third for x. For example, first = 2, second = 3, third = 11
     * gives (11 - 3) / 2 = 4.
     */
    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {

        return third.result(x2, x1, x0).subtract(second.result(x2, x1, x0)).divide(first.result(x2, x1, x0));

    }

    /**
     * Not differentiable symbolically, so the derivative is NaN.
     */
    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode f, s, t;
        f = first.simplify();
        s = second.simplify();
        t = third.simplify();
        // Folded to a constant only when all three operands simplify to numbers.
        if (f.isNumber() && s.isNumber() && t.isNumber()) {
            // Folding calls result on the original operands, not on f, s and t. Since every
            // operand is numeric, the ZERO arguments only fill the variable slots and do not
            // change the value.
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LinSolveNode(f, s, t);
    }


    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        CalculationTreeNode f, s, t;
        // Substitution goes into every coefficient, so variables in any of the three are replaced.
        f = first.injectNodes(yvar, xvar, zvar);
        s = second.injectNodes(yvar, xvar, zvar);
        t = third.injectNodes(yvar, xvar, zvar);
        return new LinSolveNode(f, s, t);
    }

}

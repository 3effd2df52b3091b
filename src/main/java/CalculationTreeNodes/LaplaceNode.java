/*
 * Evaluates a function node at a point whose coordinates are themselves expressions of the
 * caller's variables. Infinite or matrix results are turned into NaN. simplify works on all four
 * parts, while substitution leaves the node unchanged and differentiation gives NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class LaplaceNode extends CalculationTreeNode {

    CalculationTreeNode fx;
    CalculationTreeNode xValue;
    CalculationTreeNode yValue;
    CalculationTreeNode zValue;


    public LaplaceNode(CalculationTreeNode fx, CalculationTreeNode xValue, CalculationTreeNode yValue, CalculationTreeNode zValue) {
        this.fx = fx;
        this.xValue = xValue;
        this.yValue = yValue;
        this.zValue = zValue;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        // The coordinate nodes are evaluated first with the caller's variables, and their values
        // become fx's three variables.
        MathObject out = fx.result(xValue.result(x2, x1, x0), yValue.result(x2, x1, x0), zValue.result(x2, x1, x0));
        // Only a finite scalar is returned as is.
        if (out.isInfinite() || out.isMatrix()) {
            return Decimal.NAN;
        }
        return out;
    }

    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new LaplaceNode(fx.simplify(), xValue.simplify(), yValue.simplify(), zValue.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        // Substitution is not passed into fx or the coordinate nodes.
        return this;
    }

}

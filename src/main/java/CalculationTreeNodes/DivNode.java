/*
 * Evaluates subtree fx at a point whose coordinates come from three other subtrees evaluated at
 * the outer x, y, z, and returns that scalar. The derivative is NaN, and injectNodes leaves the
 * node untouched.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class DivNode extends CalculationTreeNode {
    CalculationTreeNode fx, xValue, yValue, zValue;

    public DivNode (CalculationTreeNode x, CalculationTreeNode xVal, CalculationTreeNode yVal, CalculationTreeNode zVal) {
        fx = x;
        xValue = xVal;
        yValue = yVal;
        zValue = zVal;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        MathObject results = fx.result(xValue.result(x, y, z), yValue.result(x, y, z), zValue.result(x, y, z));
        // A matrix or infinite value is replaced by NaN, so only finite non-matrix values come
        // back.
        if(results.isInfinite() || results.isMatrix())
            return Decimal.NAN;
        return results;
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new DivNode(fx.simplify(), xValue.simplify(), yValue.simplify(), zValue.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return this;
    }
}

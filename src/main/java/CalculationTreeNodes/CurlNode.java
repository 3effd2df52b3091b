/*
 * Evaluates three component subtrees at a point given by three more subtrees and returns the
 * values as a 3 by 1 matrix. The point subtrees take the outer x, y, z, and their values become
 * the x, y, z of each component. The derivative is NaN, and injectNodes returns the node
 * unchanged, so substitution reaches no child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class CurlNode extends CalculationTreeNode {
    CalculationTreeNode fx, fy, fz, xValue, yValue, zValue;

    public CurlNode (CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z, CalculationTreeNode xVal, CalculationTreeNode yVal, CalculationTreeNode zVal) {
        fx = x;
        fy = y;
        fz = z;
        xValue = xVal;
        yValue = yVal;
        zValue = zVal;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        MathObject[][] results = new MathObject[3][1];
        // The point subtrees are evaluated again for each of the three components.
        results[0][0] = fx.result(xValue.result(x, y, z), yValue.result(x, y, z), zValue.result(x, y, z));
        results[1][0] = fy.result(xValue.result(x, y, z), yValue.result(x, y, z), zValue.result(x, y, z));
        results[2][0] = fz.result(xValue.result(x, y, z), yValue.result(x, y, z), zValue.result(x, y, z));

        // One infinite component turns the whole result into NaN.
        if(results[0][0].isInfinite() || results[1][0].isInfinite() || results[2][0].isInfinite())
            return Decimal.NAN;
        return MathObject.valueOf(results);
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new CurlNode(fx.simplify(), fy.simplify(), fz.simplify(), xValue.simplify(), yValue.simplify(), zValue.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return this;
    }
}

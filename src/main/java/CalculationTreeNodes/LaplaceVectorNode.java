/*
 * Evaluates three component function nodes at one point and packs the values into a 3×1 column
 * vector. The point's coordinates are computed from the caller's variables. Any infinite component
 * makes the whole result NaN. simplify rebuilds the node from simplified parts, while substitution
 * leaves it unchanged and differentiation gives NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class LaplaceVectorNode extends CalculationTreeNode {

    CalculationTreeNode fx;
    CalculationTreeNode fy;
    CalculationTreeNode fz;
    CalculationTreeNode xValue;
    CalculationTreeNode yValue;
    CalculationTreeNode zValue;


    public LaplaceVectorNode(CalculationTreeNode fx, CalculationTreeNode fy,
                             CalculationTreeNode fz, CalculationTreeNode xValue,
                             CalculationTreeNode yValue, CalculationTreeNode zValue) {
        this.fx = fx;
        this.fy = fy;
        this.fz = fz;
        this.xValue = xValue;
        this.yValue = yValue;
        this.zValue = zValue;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        // The column vector has three rows, for fx, fy and fz, and one column.
        MathObject[][] array = new MathObject[3][1];
        // Each component re-evaluates all three coordinate nodes, for nine coordinate evaluations
        // per call.
        array[0][0] = fx.result(xValue.result(x2, x1, x0), yValue.result(x2, x1, x0), zValue.result(x2, x1, x0));
        array[1][0] = fy.result(xValue.result(x2, x1, x0), yValue.result(x2, x1, x0), zValue.result(x2, x1, x0));
        array[2][0] = fz.result(xValue.result(x2, x1, x0), yValue.result(x2, x1, x0), zValue.result(x2, x1, x0));
        // Only infinity is checked here; unlike LaplaceNode, matrix-valued components are not
        // rejected.
        if (array[0][0].isInfinite() || array[1][0].isInfinite() || array[2][0].isInfinite()) {
            return Decimal.NAN;
        }
        return MathObject.valueOf(array);
    }

    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new LaplaceVectorNode(fx.simplify(), fy.simplify(),
                fz.simplify(), xValue.simplify(),
                yValue.simplify(), zValue.simplify());
    }


    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        // Substitution is not passed into the components or the coordinates.
        return this;
    }

}

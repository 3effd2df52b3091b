/*
 * Runs a chi-squared test for independence on a matrix produced by the child. result checks the
 * shape and counts, then passes rows 0 and 1 to Functions.testForIndependence. The value is
 * wrapped through MathObject.valueOf(ret, 4). A non-matrix or invalid input gives NaN. There is no
 * derivative, and simplify only recurses into the child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import zaltara.scientificcalculatorprof.Functions;

/*
Node representing the chi squared test for independence

*/
public class ChiIndNode extends CalculationTreeNode {
    private CalculationTreeNode left;

    public ChiIndNode(CalculationTreeNode left) {
        this.left = left;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        MathObject start = left.result(x,y,z);
        if (start.isMatrix()) {
            Matrix in = (Matrix)start;
            //Check size
            if ((in.columns < 2) || (in.element.length < 2)) {
                return Decimal.NAN;
            }
            //Fail on negative or non-integer counts, or a column of zeros
            for (int i = 0;i < in.columns;i++) {
                // Both rows must be non-negative integer counts, so 2.5 or -1 in either row
                // returns NaN.
                if ((in.element[0][i].isNegative()) || (!(in.element[0][i].isInteger()))) {
                    return Decimal.NAN;
                }
                if ((in.element[1][i].isNegative()) || (!(in.element[1][i].isInteger()))) {
                    return Decimal.NAN;
                }
                // A column with zero in both rows fails: column (0, 0) returns NaN while (0, 3)
                // passes.
                if ((in.element[0][i].isZero()) && (in.element[1][i].isZero())) {
                    return Decimal.NAN;
                }
            }

            //Do work!
            MathObject[] ret = new MathObject[1];
            // Rows after the second are never passed on.
            ret[0] = MathObject.valueOf(Functions.testForIndependence(in.element[0],in.element[1]));
            return MathObject.valueOf(ret,4);

        } else {
            return Decimal.NAN;
        }
    }

    public CalculationTreeNode derivative(int type) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        // No constant folding is tried; the child is simplified and rewrapped.
        return new ChiIndNode(left.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ChiIndNode(left.injectNodes(cX,cY,cZ));
    }
}

/*
 * Runs a chi-squared goodness-of-fit test on a matrix produced by the child. result checks shape
 * and entries, then passes rows 0 and 1 to Functions.goodnessOfFitTest. The value is wrapped
 * through MathObject.valueOf(ret, 4). A non-matrix or invalid input gives NaN. There is no
 * derivative, and simplify never folds to a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import zaltara.scientificcalculatorprof.Functions;

/*
Node representing the chi squared fit test

*/
public class ChiFitNode extends CalculationTreeNode {
    private CalculationTreeNode left;

    public ChiFitNode(CalculationTreeNode left) {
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
            //First row must hold non-negative integers, second row positive values
            for (int i = 0;i < in.columns;i++) {
                // Row 0 must hold non-negative integers: 3 passes, while -1 or 2.5 returns NaN.
                if ((in.element[0][i].isNegative()) || (!(in.element[0][i].isInteger()))) {
                    return Decimal.NAN;
                }
                // Row 1 entries must be strictly positive, so a zero entry returns NaN here.
                if ((in.element[1][i].isNegative()) || (in.element[1][i].isZero())) {
                    return Decimal.NAN;
                }
            }

            //Do work!
            MathObject[] ret = new MathObject[1];
            // The row arrays are passed as they are, and any rows after the second are ignored.
            ret[0] = MathObject.valueOf(Functions.goodnessOfFitTest(in.element[0],in.element[1]));
            return MathObject.valueOf(ret,4);

        } else {
            return Decimal.NAN;
        }
    }

    public CalculationTreeNode derivative(int type) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        // The node stays symbolic even when the child simplifies to a constant.
        return new ChiFitNode(left.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ChiFitNode(left.injectNodes(cX,cY,cZ));
    }
}

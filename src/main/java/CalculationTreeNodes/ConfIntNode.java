/*
 * Computes a confidence interval from row 0 of a matrix. Element [0][0] is the confidence level,
 * and the rest of the row is the sample. The sample's mean, s and n go as doubles to
 * Functions.confidenceInterval. The two returned bounds are packed through MathObject.valueOf(...,
 * 3). A non-matrix or too-narrow input gives NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import java.util.Arrays;

import zaltara.scientificcalculatorprof.Functions;

/*
Node representing the confidence interval calculation

*/
public class ConfIntNode extends CalculationTreeNode {
    private CalculationTreeNode left;

    public ConfIntNode(CalculationTreeNode left) {
        this.left = left;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        MathObject start = left.result(x,y,z);
        if (start.isMatrix()) {
            Matrix in = (Matrix)start;
            //Check size
            if (in.columns < 3) {
                return Decimal.NAN;
            }

            //Pull out of the matrix
            MathObject confidence = in.element[0][0];
            // copyOfRange from index 1 drops the confidence level; any rows after row 0 are
            // ignored.
            Matrix data = MathObject.valueOf(Arrays.copyOfRange(in.element[0],1,in.element[0].length));
            MathObject mean = data.statMean();
            MathObject s = data.statS();
            MathObject n = data.statN();

            //Send for calc
            double[] finals = Functions.confidenceInterval(mean.toDouble(),s.toDouble(),n.toDouble(),confidence.toDouble());

            //Put back
            return MathObject.valueOf(new MathObject[]{MathObject.valueOf(finals[0]),MathObject.valueOf(finals[1])},3);
        } else {
            return Decimal.NAN;
        }
    }

    public CalculationTreeNode derivative(int type) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        // No constant folding; the child is simplified and rewrapped.
        return new ConfIntNode(left.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ConfIntNode(left.injectNodes(cX,cY,cZ));
    }
}

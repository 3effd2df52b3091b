/*
 * Computes two-variable statistics from a matrix operand: covariance, correlation and the sum of
 * x*y products. The three values are packed by valueOf with code 2. An operand that is not a
 * matrix gives NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class TwoVarNode extends CalculationTreeNode {
    private CalculationTreeNode left;

    public TwoVarNode(CalculationTreeNode theLeft) {
        left = theLeft;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        final MathObject lda = left.result(x, y, z);
        // The statistics need a data matrix, so a scalar or other non-matrix value yields NaN.
        if (!lda.isMatrix()) {
            return Decimal.NAN;
        }
        // The array order fixes the output order: covariance first, then correlation, then the sum
        // of xy.
        final MathObject[] temp = {lda.statCov(), lda.statCorr(), lda.statSumXY()};
        return MathObject.valueOf(temp, 2);
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        return new TwoVarNode(left.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new TwoVarNode(left.injectNodes(nodex, nodey, nodez));
    }
}

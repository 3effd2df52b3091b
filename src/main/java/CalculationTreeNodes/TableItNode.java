/*
 * Builds a table of an iterated sequence. It evaluates the seed x0, and optionally a second seed
 * x1, then repeatedly evaluates the xnplus1 expression. Before each step the previous terms are
 * published through the static fields Constants.xn and Constants.xnmin1, which XnNode and
 * XnMinOneNode read back. The count n must be an integer from 1 to 100. The terms come back as a
 * two-row matrix of indices and values, wrapped by MathObject.valueOf with code 7.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Constants;

public class TableItNode extends CalculationTreeNode {
    private CalculationTreeNode xnplus1, n, x0, x1;

    public TableItNode(CalculationTreeNode xnplus1, CalculationTreeNode n, CalculationTreeNode x0, CalculationTreeNode x1) {
        this.xnplus1 = xnplus1;
        this.n = n;
        this.x0 = x0;
        this.x1 = x1;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        MathObject result = Decimal.NAN;
        final MathObject x0da = x0.result(x, y, z);
        final MathObject Nda = n.result(x, y, z);

        // Rejects an n that is not an integer or lies outside 1..100, and a seed that is not real;
        // for example n = 101 or n = 2.5 yields NaN.
        if (!Nda.isMyInteger() || Nda.toDouble() > 100 || Nda.toDouble() < 1 || !x0da.isReal()) {
            result = Decimal.NAN;
        }
        else {
            MathObject min1 = Decimal.NAN;
            // Row 0 holds the indices 0..n-1 and row 1 holds the sequence values; the casts to
            // MyInteger rely on the isMyInteger check above.
            MathObject[][] temp = new MathObject[2][((MyInteger)Nda).getNumber().intValue()];
            // Single-seed mode, also taken when n is 1, because then there is no slot for a second
            // seed.
            if (x1 == null || ((MyInteger)Nda).getNumber().intValue() == 1) {
                temp[0][0] = MyInteger.ZERO;
                temp[1][0] = x0da;
                // xn-1 is NaN in this mode, so a recurrence that references it produces NaN terms.
                Constants.xnmin1 = Decimal.NAN;
                for (int i = 1; i < ((MyInteger)Nda).getNumber().intValue(); i++) {
                    // Publishes term i-1 before evaluating term i; for example x0 = 1, xnplus1 =
                    // 2*xn and n = 4 give 1, 2, 4, 8.
                    Constants.xn = temp[1][i - 1];
                    temp[0][i] = MathObject.valueOf(i);
                    temp[1][i] = xnplus1.result(x, y, z);
                }
            }
            else {
                // Two-seed mode: x1 fills index 1, and a non-real x1 returns NaN before any shared
                // field is touched.
                min1 = x1.result(x, y, z);
                if (!min1.isReal()) {
                    return Decimal.NAN;
                }
                temp[0][0] = MyInteger.ZERO;
                temp[1][0] = x0da;
                temp[0][1] = MyInteger.ONE;
                temp[1][1] = min1;
                // Each step sets xn to term i-1 and xnmin1 to term i-2; for example x0 = 0, x1 =
                // 1, xnplus1 = xn + xnmin1 and n = 5 give 0, 1, 1, 2, 3.
                for (int i = 2; i < ((MyInteger)Nda).getNumber().intValue(); i++) {
                    Constants.xn = temp[1][i - 1];
                    Constants.xnmin1 = temp[1][i - 2];
                    temp[0][i] = MathObject.valueOf(i);
                    temp[1][i] = xnplus1.result(x, y, z);
                }
            }
            // Resets both shared fields to zero, so evaluations outside a table do not read the
            // last computed terms.
            Constants.xn = MyInteger.ZERO;
            Constants.xnmin1 = MyInteger.ZERO;
            result = MathObject.valueOf(temp, 7);
        }
        return result;
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // No derivative is defined for a table; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        if(x1 == null){
            return new TableItNode(xnplus1.simplify(), n.simplify(), x0.simplify(), null);
        }
        return new TableItNode(xnplus1.simplify(), n.simplify(), x0.simplify(), x1.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        if(x1 == null){
            return new TableItNode(xnplus1.injectNodes(nodex, nodey, nodez), n.injectNodes(nodex, nodey, nodez),
                                   x0.injectNodes(nodex, nodey, nodez), null);
        }
        return new TableItNode(xnplus1.injectNodes(nodex, nodey, nodez), n.injectNodes(nodex, nodey, nodez),
                               x0.injectNodes(nodex, nodey, nodez), x1.injectNodes(nodex, nodey, nodez));
    }
}

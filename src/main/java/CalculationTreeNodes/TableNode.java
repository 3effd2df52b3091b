/*
 * Tabulates one or two functions of x over n evenly spaced points x0, x0+dx, ..., x0+(n-1)dx. At
 * each point it evaluates y1, and y2 if present, with the point substituted for x while y and z
 * pass through unchanged. n must be an integer in 1..100, and x0 and dx must both be real, or the
 * result is NaN. The output is a matrix with a row of x values plus one row per function, wrapped
 * by valueOf with code 5 for one function or 6 for two.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class TableNode extends CalculationTreeNode {
    private CalculationTreeNode x0, deltax, n, y1, y2;

    public TableNode(CalculationTreeNode theX0, CalculationTreeNode theDeltax, CalculationTreeNode theN,
                     CalculationTreeNode thefx, CalculationTreeNode thegx) {
        x0 = theX0;
        deltax = theDeltax;
        n = theN;
        y1 = thefx;
        y2 = thegx;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        MathObject result = Decimal.NAN;

        final MathObject x0da = x0.result(x, y, z);
        final MathObject deltaxda = deltax.result(x, y, z);
        final MathObject Nda = n.result(x, y, z);

        // Any failed check gives NaN; for example a complex step, or n = 0, rejects the whole
        // table.
        if (!Nda.isMyInteger() || Nda.toDouble() > 100 || Nda.toDouble() < 1 || !deltaxda.isReal() || !x0da.isReal()) {
            result = Decimal.NAN;
        }
        else {
            MathObject[][] temp;

            // With no second function, the table has only two rows, x and f(x).
            if (y2 == null) {
                temp = new MathObject[2][((MyInteger)Nda).getNumber().intValue()];
                for (int i = 0; i < ((MyInteger)Nda).getNumber().intValue(); i++) {
                    // Grid point i is x0 + i*dx; for example x0 = 1, dx = 0.5 and n = 3 give 1,
                    // 1.5, 2.
                    temp[0][i] = x0da.add(deltaxda.multiply(MathObject.valueOf(i)));
                    // The grid point replaces the caller's x argument, so each function is
                    // evaluated at that point rather than at the incoming x.
                    temp[1][i] = y1.result(temp[0][i], y, z);
                }
                result = MathObject.valueOf(temp, 5);
            }
            else {
                // Three rows: x values, f(x) and g(x) at the same points.
                temp = new MathObject[3][((MyInteger)Nda).getNumber().intValue()];
                for (int i = 0; i < ((MyInteger)Nda).getNumber().intValue(); i++) {
                    temp[0][i] = x0da.add(deltaxda.multiply(MathObject.valueOf(i)));
                    temp[1][i] = y1.result(temp[0][i], y, z);
                    temp[2][i] = y2.result(temp[0][i], y, z);
                }
                result = MathObject.valueOf(temp, 6);
            }
        }
        return result;
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // Tables have no derivative; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        // A null y2 stays null, so the one-function form and its output code 5 survive
        // simplification.
        if(y2 == null){
            return new TableNode(x0.simplify(), deltax.simplify(), n.simplify(), y1.simplify(), null);
        }
        return new TableNode(x0.simplify(), deltax.simplify(), n.simplify(), y1.simplify(), y2.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        if(y2 == null){
            return new TableNode(x0.injectNodes(nodex, nodey, nodez), deltax.injectNodes(nodex, nodey, nodez),
                                 n.injectNodes(nodex, nodey, nodez), y1.injectNodes(nodex, nodey, nodez), null);
        }
        return new TableNode(x0.injectNodes(nodex, nodey, nodez), deltax.injectNodes(nodex, nodey, nodez),
                             n.injectNodes(nodex, nodey, nodez), y1.injectNodes(nodex, nodey, nodez),
                             y2.injectNodes(nodex, nodey, nodez));
    }
}

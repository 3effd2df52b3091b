/*
 * Builds an m by n matrix with every entry taken from one element subtree, where m and n come from
 * two more subtrees. Simplify folds the node to a constant matrix when all three children are
 * numbers, otherwise it rebuilds the node from the simplified children; the derivative is NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class FillNode extends CalculationTreeNode {
    CalculationTreeNode rows, cols, elem;


    public FillNode (CalculationTreeNode m, CalculationTreeNode n, CalculationTreeNode e) {
        rows = m;
        cols = n;
        elem = e;
    }



    public MathObject result (MathObject x, MathObject y, MathObject z) {
        MathObject mCol = rows.result(x, y, z);
        MathObject nCol = cols.result(x, y, z);
        // Each dimension must be an integer from 1 to 10; for example rows 2 and cols 3 pass,
        // while 0, 11 or 2.5 give NaN.
        if (!mCol.isInteger() || !(mCol.toDouble() > 0 && mCol.toDouble() < 11) || !nCol.isInteger() || !(nCol.toDouble() > 0 && nCol.toDouble() < 11)) {
            return Decimal.NAN;
        }
        int m = (int) mCol.toDouble();
        int n = (int) nCol.toDouble();
        MathObject[][] result = new MathObject[m][n];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // The element subtree is evaluated once per cell, so a 2 by 3 fill evaluates it
                // six times.
                result[i][j] = elem.result(x, y, z);
            }
        }
        return MathObject.valueOf(result);
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }



    public CalculationTreeNode simplify() {
        CalculationTreeNode m = rows.simplify();
        CalculationTreeNode n = cols.simplify();
        CalculationTreeNode e = elem.simplify();
        if(m.isNumber() && n.isNumber() && e.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new FillNode(m, n, e);
    }



    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new FillNode(rows.injectNodes(x, y, z), cols.injectNodes(x, y, z), elem.injectNodes(x, y, z));
    }
}

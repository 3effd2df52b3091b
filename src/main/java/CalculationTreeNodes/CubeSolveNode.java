/*
 * Evaluates five subtrees and passes a, b, c and the difference d - e to Functions.cubeRoots. When
 * a evaluates to zero it hands b to e to a QuadSolveNode instead. The derivative is a NaN node,
 * and simplify only simplifies each child without folding to a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class CubeSolveNode extends CalculationTreeNode {
    CalculationTreeNode a;
    CalculationTreeNode b;
    CalculationTreeNode c;
    CalculationTreeNode d;
    CalculationTreeNode e;

    public CubeSolveNode(CalculationTreeNode A, CalculationTreeNode B, CalculationTreeNode C, CalculationTreeNode D, CalculationTreeNode E) {
        a = A;
        b = B;
        c = C;
        d = D;
        e = E;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        MathObject l = a.result(x, y, z);
        MathObject u = b.result(x, y, z);
        // A zero leading value drops to the quadratic case, which evaluates b, c, d and e again
        // itself.
        if (l.isZero())
            return (new QuadSolveNode(b, c, d, e)).result(x, y, z);
        MathObject[] result = Functions.cubeRoots(l, u, c.result(x, y, z), d.result(x, y, z).subtract(e.result(x, y, z)));
        // With complex mode off, a non-real second entry means only the first entry is returned.
        if(result[1].hasImaginary() && !MathObject.doComplex)
            return result[0];
        return MathObject.valueOf(result);
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return new CubeSolveNode(a.simplify(), b.simplify(), c.simplify(), d.simplify(), e.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new CubeSolveNode(a.injectNodes(x, y, z), b.injectNodes(x, y, z), c.injectNodes(x, y, z), d.injectNodes(x, y, z), e.injectNodes(x, y, z));
    }
}

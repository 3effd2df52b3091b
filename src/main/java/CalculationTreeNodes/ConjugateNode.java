/*
 * Takes the complex conjugate of a child's value through MathObject.conjugate. simplify folds a
 * constant child to a number, and injectNodes rebuilds the node around the substituted child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
A conjugate node!

*/
public class ConjugateNode extends CalculationTreeNode {
    private CalculationTreeNode conj;

    public ConjugateNode(CalculationTreeNode conj) {
        this.conj = conj;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return conj.result(x,y,z).conjugate();
    }

    public CalculationTreeNode derivative(int type) {
        // No symbolic derivative is formed, so every derivative kind yields NaN.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = conj.simplify();
        if (s.isNumber()) {
            // Evaluation reads the stored child at zeros, which is valid once the simplified child
            // is numeric.
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new ConjugateNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ConjugateNode(conj.injectNodes(cX, cY, cZ));
    }
}

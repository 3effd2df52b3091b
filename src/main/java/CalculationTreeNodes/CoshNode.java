/*
 * Applies hyperbolic cosine through MathObject.cosh. derivative builds u' * sinh(u) with no
 * angle-mode factor, and simplify folds a constant child to a number.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
A cosh node!

*/
public class CoshNode extends CalculationTreeNode {
    private CalculationTreeNode cosh;

    public CoshNode(CalculationTreeNode cosh) {
        this.cosh = cosh;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return cosh.result(x,y,z).cosh();
    }

    public CalculationTreeNode derivative(int type) {
        // Hyperbolic functions take no DRG scaling; for example, at u = 0 the derivative is u' *
        // sinh(0) = 0.
        return new MulltiplyNode(cosh.derivative(type), new SinhNode(cosh));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = cosh.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // A non-constant child is rewrapped after simplification.
            return new CoshNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CoshNode(cosh.injectNodes(cX, cY, cZ));
    }
}

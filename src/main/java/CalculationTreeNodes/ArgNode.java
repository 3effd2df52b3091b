/*
 * Takes the complex argument of a child's value through MathObject.arg. simplify folds a constant
 * child to a number, and injectNodes substitutes into the child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
An arg node!

*/
public class ArgNode extends CalculationTreeNode {
    private CalculationTreeNode arg;

    public ArgNode(CalculationTreeNode arg) {
        this.arg = arg;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return arg.result(x,y,z).arg();
    }

    public CalculationTreeNode derivative(int type) {
        // No symbolic derivative is built; every derivative kind gives the NaN constant.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = arg.simplify();
        if (s.isNumber()) {
            // Zeros for x, y and z are placeholders, since a numeric child has no variables left.
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new ArgNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ArgNode(arg.injectNodes(cX, cY, cZ));
    }
}

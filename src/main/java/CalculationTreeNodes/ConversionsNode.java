/*
 * Passes a child's value through Conversion.conversion, selected by a char code. simplify folds a
 * constant child to a number. simplify and injectNodes both rebuild the node with the same code.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Conversion;

/*
A conversion node

*/
public class ConversionsNode extends CalculationTreeNode {
    private CalculationTreeNode conversion;
    /**
     * The char code handed straight to Conversion.conversion; it is distinct from the int
     * parameter also named type in derivative.
     */
    char type;

    public ConversionsNode(CalculationTreeNode conversion, char type) {
        this.conversion = conversion;
        this.type = type;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return Conversion.conversion(type,conversion.result(x,y,z));
    }

    /**
     * This int type parameter shadows the char field; the result is NaN regardless.
     */
    public CalculationTreeNode derivative(int type) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = conversion.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // The char code must be carried over, or the rebuilt node would convert differently.
            return new ConversionsNode(s,this.type);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ConversionsNode(conversion.injectNodes(cX, cY, cZ), this.type);
    }
}

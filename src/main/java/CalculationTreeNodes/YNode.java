package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * Leaf for the variable y. result returns the y argument, and injectNodes replaces the leaf with
 * the supplied y node. derivative returns a constant chosen by an integer code, and simplify
 * leaves the leaf as is.
 */
public class YNode extends CalculationTreeNode {
    @Override
    public CalculationTreeNode derivative(int var) {
        // Code 0 gives NaN, codes 2 and 4 give 1, and codes 1, 3 and any other code give 0.
        switch (var) {
            case 0:
                return new NumberNode(Decimal.NAN);
            case 1:
                return new NumberNode(MyInteger.ZERO);
            case 2:
                return new NumberNode(MyInteger.ONE);
            case 3:
                return new NumberNode(MyInteger.ZERO);
            case 4:
                return new NumberNode(MyInteger.ONE);
            default:
                return new NumberNode(MyInteger.ZERO);
        }
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey,
                                           CalculationTreeNode nodez) {
        // The leaf becomes nodey itself; for example injecting x*2 turns y+1 into x*2+1.
        return nodey;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Returns the caller's y unchanged.
        return y;
    }

    @Override
    public CalculationTreeNode simplify() {
        return this;
    }
}

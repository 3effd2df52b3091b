package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * Leaf for the variable z. result returns the z argument, and injectNodes replaces the leaf with
 * the supplied z node. derivative returns a constant chosen by an integer code, and simplify
 * leaves the leaf as is.
 */
public class ZNode extends CalculationTreeNode {
    @Override
    public CalculationTreeNode derivative(int var) {
        // Codes 0, 1 and 2 give NaN, codes 3 and 4 give 0, and any other code gives 1.
        switch (var) {
            case 0:
                return new NumberNode(Decimal.NAN);
            case 1:
                return new NumberNode(Decimal.NAN);
            case 2:
                return new NumberNode(Decimal.NAN);
            case 3:
                return new NumberNode(MyInteger.ZERO);
            case 4:
                return new NumberNode(MyInteger.ZERO);
            default:
                return new NumberNode(MyInteger.ONE);
        }
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey,
                                           CalculationTreeNode nodez) {
        // The leaf becomes nodez itself; for example injecting y-1 turns z*z into (y-1)*(y-1).
        return nodez;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Returns the caller's z unchanged.
        return z;
    }

    @Override
    public CalculationTreeNode simplify() {
        return this;
    }
}

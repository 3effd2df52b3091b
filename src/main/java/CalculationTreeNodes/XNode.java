/*
 * Leaf for the variable x. result returns the x argument unchanged, and injectNodes swaps in the
 * supplied x node. derivative returns a constant chosen by an integer code.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class XNode extends CalculationTreeNode {
    @Override
    public CalculationTreeNode derivative(int var) {
        // The derivative is 1 for codes 0, 1 and 3, and 0 for code 2, code 4 and any other code.
        switch (var) {
            case 0:
                return new NumberNode(MyInteger.ONE);
            case 1:
                return new NumberNode(MyInteger.ONE);
            case 2:
                return new NumberNode(MyInteger.ZERO);
            case 3:
                return new NumberNode(MyInteger.ONE);
            case 4:
                return new NumberNode(MyInteger.ZERO);
            default:
                return new NumberNode(MyInteger.ZERO);
        }
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey,
                                           CalculationTreeNode nodez) {
        // The whole leaf is replaced by nodex; for example injecting y+1 turns x*x into
        // (y+1)*(y+1).
        return nodex;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return x;
    }

    @Override
    public CalculationTreeNode simplify() {
        // A bare variable cannot be reduced further.
        return this;
    }
}

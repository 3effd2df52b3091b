/*
 * Applies MathObject.factorial to one child tree and differentiates through Γ(n+1) via GammaNode.
 * It folds to a constant when the child simplifies to a number.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class FactorialNode extends CalculationTreeNode {
    private CalculationTreeNode factorial;

    public FactorialNode(CalculationTreeNode n) {
        factorial = n;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return factorial.result(x, y, z).factorial();
    }

    /**
     * The new AddNode holds the child by reference, so the slope comes entirely from GammaNode's
     * derivative of the child plus 1.
     */
    public CalculationTreeNode  derivative(int variableNumber) {
        // Uses n! = Γ(n+1), so 3! = Γ(4) = 6, and differentiates that tree.
        return new GammaNode(new AddNode(factorial, new NumberNode(1.0))).derivative(variableNumber);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = factorial.simplify();
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new FactorialNode(n);
    }

    /**
     * Returns a new node and leaves this one unchanged.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new FactorialNode(factorial.injectNodes(x, y, z));
    }
}

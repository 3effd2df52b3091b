/*
 * Applies diGamma to the value of one child tree and differentiates through TriGammaNode. It folds
 * to a constant once the child simplifies to a number.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class DiGammaNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public DiGammaNode (CalculationTreeNode t) {
        node = t;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return node.result(x, y, z).diGamma();
    }

    /**
     * For u = x at x = 1, u' = 1 and ψ'(1) = π²/6 ≈ 1.645, so that is the derivative's value
     * there.
     */
    public CalculationTreeNode  derivative(int variableNumber) {
        // Chain rule: d/dx ψ(u) = ψ'(u)·u', with trigamma as ψ'.
        return new MulltiplyNode(node.derivative(variableNumber), new TriGammaNode(node));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = node.simplify();
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new DiGammaNode(n);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new DiGammaNode(node.injectNodes(x, y, z));
    }
}

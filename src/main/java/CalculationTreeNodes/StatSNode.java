/*
 * Computes the statS of its child's evaluated value. The derivative is a NaN constant, and
 * injectNodes and simplify return this node itself, leaving the child unchanged.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class StatSNode extends CalculationTreeNode {

    private CalculationTreeNode left;

    public StatSNode(CalculationTreeNode left) {
        this.left = left;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return left.result(x, y, z).statS();
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        // The child is not visited, so injected variable nodes do not reach it.
        return this;
    }

    @Override
    public CalculationTreeNode simplify() {
        return this;
    }

}

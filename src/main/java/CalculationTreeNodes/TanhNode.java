/*
 * Hyperbolic tangent node: applies tanh to its operand value. It differentiates by the chain rule
 * with sech squared and applies no angle-unit scaling. A numeric operand folds to a constant
 * during simplification.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class TanhNode extends CalculationTreeNode {
    private CalculationTreeNode tanh;

    public TanhNode(CalculationTreeNode theNode) {
        tanh = theNode;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return tanh.result(x, y, z).tanh();
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // Builds u' * sech(u) * sech(u); the operand subtree is shared by both SechNode instances.
        return new MulltiplyNode(tanh.derivative(var), new MulltiplyNode(new SechNode(tanh), new SechNode(tanh)));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode theNode = tanh.simplify();
        // Folding evaluates with x, y and z all zero once the simplified operand is a number.
        if (theNode.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new TanhNode(theNode);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new TanhNode(tanh.injectNodes(nodex, nodey, nodez));
    }
}

/*
 * Applies the triGamma function of MathObject to its operand's value. No derivative is provided.
 * Simplification folds the node into a constant when the simplified operand is a number.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class TriGammaNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public TriGammaNode(CalculationTreeNode theNode) {
        node = theNode;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return node.result(x, y, z).triGamma();
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // No derivative rule exists for trigamma in this tree; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode theNode = node.simplify();
        // A numeric operand is evaluated immediately, with x, y and z set to zero, and replaced by
        // a NumberNode.
        if (theNode.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new TriGammaNode(theNode);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new TriGammaNode(node.injectNodes(nodex, nodey, nodez));
    }
}

/*
 * Represents the dot product of two subexpressions, with a product-rule derivative, constant
 * folding when both sides are numbers, and substitution into both sides.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class DotProductNode extends CalculationTreeNode {
    private CalculationTreeNode left, right;

    public DotProductNode (CalculationTreeNode l, CalculationTreeNode r) {
        left = l;
        right = r;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return left.result(x, y, z).dot(right.result(x, y, z));
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        // Product rule: (l·r)' is built as r·l' plus l·r', with the operands of the first term in
        // swapped order.
        return new AddNode(new DotProductNode(right, left.derivative(variableNumber)), new DotProductNode(left, right.derivative(variableNumber)));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode l = left.simplify();
        CalculationTreeNode r = right.simplify();
        // Folding needs both sides numeric; the zero variable arguments then have no effect on the
        // value.
        if(l.isNumber() && r.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new DotProductNode(l, r);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new DotProductNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z));
    }
}

/*
 * Applies floor to a subexpression's value; simplify replaces the node with a constant when the
 * child simplifies to a number, injectNodes substitutes into the child, and the derivative is
 * always a NaN node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class FloorNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public FloorNode(CalculationTreeNode f) {
        node = f;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return node.result(x, y, z).floor();
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = node.simplify();
        // The zero arguments have no effect here because the simplified child is a number.
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new FloorNode(n);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new FloorNode(node.injectNodes(x, y, z));
    }
}

/*
 * Rounds a child's value up through MathObject.ceiling. No derivative is built, so derivatives are
 * NaN. simplify replaces the node with a constant when the child folds to a number.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class CeilNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public CeilNode(CalculationTreeNode node) {
        this.node = node;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return node.result(x, y, z).ceiling();
    }

    public CalculationTreeNode derivative(int type) {
        // Every derivative kind gives the NaN constant; no step function is modelled.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = node.simplify();
        if (n.isNumber()) {
            // The child is re-evaluated at zeros, which is enough because it is constant.
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new CeilNode(n);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CeilNode(node.injectNodes(cX,cY,cZ));
    }
}

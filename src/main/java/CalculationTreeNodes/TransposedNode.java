/*
 * Returns the transpose of its operand's value through MathObject.transposed. Simplify only
 * simplifies the operand and never folds the node into a number. injectNodes rebuilds the node
 * around the substituted operand.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class TransposedNode extends CalculationTreeNode {
    private CalculationTreeNode transp;

    public TransposedNode(CalculationTreeNode thetranspNode) {
        transp = thetranspNode;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return transp.result(x, y, z).transposed();
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // A transpose has no derivative here; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        return new TransposedNode(transp.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new TransposedNode(transp.injectNodes(nodex, nodey, nodez));
    }
}

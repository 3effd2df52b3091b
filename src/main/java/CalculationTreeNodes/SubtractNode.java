package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * Difference of two child expressions, with the difference rule for derivatives. Simplification
 * folds the node to a number when both sides simplify to constants; otherwise it rebuilds the node
 * over the simplified children.
 */
public class SubtractNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public SubtractNode(CalculationTreeNode left, CalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return left.result(x, y, z).subtract(right.result(x, y, z));
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        // By the difference rule (u − v)' = u' − v'. For example, x² − 3x gives 2x − 3.
        return new SubtractNode(left.derivative(d), right.derivative(d));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode l = left.simplify();
        CalculationTreeNode r = right.simplify();
        // Both sides are required to be constant. If only one is, the node is kept with its
        // simplified children; 5 − 3, for example, folds to NumberNode(2).
        if (l.isNumber() && r.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,
                    MyInteger.ZERO, MyInteger.ZERO));
        }
        return new SubtractNode(l, r);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        // Substitutes into both operands independently and wraps them in a new node in the same
        // left-right order, since subtraction is not commutative.
        return new SubtractNode(left.injectNodes(xNode, yNode, zNode),
                right.injectNodes(xNode, yNode, zNode));
    }
    
}

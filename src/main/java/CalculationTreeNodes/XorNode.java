package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

/**
 * Logical XOR of two operands, delegated to MathObject.xor on their values. Constructing any
 * instance, including rebuilt copies, sets the static flag CalculatorActivity.hadLogic. When both
 * simplified sides are numbers, simplification folds the node to a constant.
 */
public class XorNode extends CalculationTreeNode {
    private CalculationTreeNode left, right;

    public XorNode(CalculationTreeNode theLeft, CalculationTreeNode theRight) {
        left = theLeft;
        right = theRight;
        // Building the node marks the expression as containing logic, whether or not it is ever
        // evaluated.
        CalculatorActivity.hadLogic = true;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // The left operand is evaluated before the right, and the two values are combined with
        // xor.
        return left.result(x, y, z).xor(right.result(x, y, z));
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // Logic operators have no derivative; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode leftSim = left.simplify();
        CalculationTreeNode rightSim = right.simplify();

        // Two numeric sides are evaluated at once, with x, y and z all zero, and replaced by a
        // NumberNode.
        if (leftSim.isNumber() && rightSim.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));

        return new XorNode(leftSim, rightSim);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new XorNode(left.injectNodes(nodex, nodey, nodez), right.injectNodes(nodex, nodey, nodez));
    }
}

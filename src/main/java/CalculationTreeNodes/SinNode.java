/*
 * Sine of a single child expression. The derivative applies the chain rule and scales it by a
 * constant factor chosen from the global MathObject.DRG setting. Simplification folds the node
 * into a number when its argument simplifies to a constant.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

public class SinNode extends CalculationTreeNode {

    private CalculationTreeNode expression;

    public SinNode(CalculationTreeNode expression) {
        this.expression = expression;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return expression.result(x, y, z).sin();
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        // DRG 0 gives pi/180 and DRG 2 gives pi/200. Any other value leaves the factor at one, so
        // the plain chain rule applies.
        MathObject ratio = MyInteger.ONE;
        switch(MathObject.DRG) {
            case 0:
                ratio = PIFraction.PI.divide(MathObject.valueOf(180L));
                break;
            case 2:
                ratio = PIFraction.PI.divide(MathObject.valueOf(200L));
                break;
        }
        // Builds ratio · (u' · cos u). For example, with u = x and DRG 0, this is (pi/180)·1·cos
        // x.
        return new MulltiplyNode(new NumberNode(ratio), new MulltiplyNode(
                expression.derivative(d), new CosNode(expression)));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode tree = expression.simplify();
        // For a constant argument, this node is evaluated directly. The zero arguments only fill
        // the variable slots, which the constant subtree does not read.
        if (tree.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,
                    MyInteger.ZERO, MyInteger.ZERO));
        }
        return new SinNode(tree);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        // Substitution goes into the argument, and a new SinNode wraps it; this node is left
        // unchanged.
        return new SinNode(expression.injectNodes(
                xNode, yNode, zNode));
    }

}

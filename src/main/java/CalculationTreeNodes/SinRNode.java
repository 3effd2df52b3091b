/*
 * Wraps one subexpression and applies sinR to its value; derivative, simplify and injectNodes each
 * return a new node built from the operand instead of altering this one, so the original tree is
 * left as it was.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * Sine node that, unlike SinNode, adds no angle-setting factor to its derivative.
 */
public class SinRNode extends CalculationTreeNode {

    private CalculationTreeNode expression;

    public SinRNode(CalculationTreeNode expression) {
        this.expression = expression;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return expression.result(x, y, z).sinR();
    }

    /**
     * Plain chain rule: u'·cosR(u), with no DRG scaling.
     */
    @Override
    public CalculationTreeNode derivative(int d) {
        return new MulltiplyNode(expression.derivative(d),
                new CosRNode(expression));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode tree = expression.simplify();
        // The zeros only fill the parameters: a child that simplifies to a number has no free
        // variables, so evaluating the original expression yields the folded constant.
        if (tree.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,
                    MyInteger.ZERO, MyInteger.ZERO));
        }
        return new SinRNode(tree);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        return new SinRNode(expression.injectNodes(
                xNode, yNode, zNode));
    }

}

/*
 * Applies sinh to the value of one subexpression; simplify folds the node into a constant when the
 * operand simplifies to a number, and injectNodes rebuilds it with x, y and z substituted in the
 * operand.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * Hyperbolic sine node; its derivative uses no angle setting.
 */
public class SinhNode extends CalculationTreeNode {

    private CalculationTreeNode expression;

    public SinhNode(CalculationTreeNode expression) {
        this.expression = expression;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return expression.result(x, y, z).sinh();
    }

    /**
     * Chain rule: d sinh(u) = u'·cosh(u).
     */
    @Override
    public CalculationTreeNode derivative(int d) {
        // The CoshNode holds the same expression object as this node rather than a copy, so both
        // trees share that subtree.
        return new MulltiplyNode(expression.derivative(d),
                new CoshNode(expression));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode tree = expression.simplify();
        if (tree.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,
                    MyInteger.ZERO, MyInteger.ZERO));
        }
        return new SinhNode(tree);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        return new SinhNode(expression.injectNodes(
                xNode, yNode, zNode));
    }

}

/*
 * Square root of a child expression, evaluated through the MathObject root operation. The node
 * differentiates by the chain rule and folds to a number when its argument simplifies to a
 * constant.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class SquareRootNode extends CalculationTreeNode {

    private CalculationTreeNode expression;

    public SquareRootNode(CalculationTreeNode expression) {
        this.expression = expression;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return expression.result(x, y, z).root();
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        // Builds u' · (0.5 · u^-0.5). For u = x at x = 4, this traces to 1 · 0.5 · 0.5 = 0.25.
        return new MulltiplyNode(expression.derivative(d),
                new MulltiplyNode(new NumberNode(0.5),
                        new PowerNode(expression, new NumberNode(-0.5))));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode tree = expression.simplify();
        // Constant argument: the node is evaluated once with zero placeholders for x, y and z, and
        // replaced by the resulting number.
        if (tree.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,
                    MyInteger.ZERO, MyInteger.ZERO));
        }
        return new SquareRootNode(tree);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        // Returns a new node over the substituted argument rather than modifying this one.
        return new SquareRootNode(expression.injectNodes(
                xNode, yNode, zNode));
    }

}

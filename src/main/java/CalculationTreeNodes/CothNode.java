/*
 * Represents the hyperbolic cotangent of a subexpression, evaluated as one over tanh; derivative,
 * constant folding and variable substitution each build new nodes.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class CothNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public CothNode (CalculationTreeNode n) {
        node = n;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return MyInteger.ONE.divide(node.result(x, y, z).tanh());
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        // Chain rule for coth u: u' times -1 times csch u squared, with no angle-mode factor,
        // unlike the cotangent node.
        return new MulltiplyNode(node.derivative(variableNumber), new MulltiplyNode(new NumberNode(-1.0), new MulltiplyNode(new CosechNode(node), new CosechNode(node))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = node.simplify();
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new CothNode(n);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new CothNode(node.injectNodes(x, y, z));
    }
}

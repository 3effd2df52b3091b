/*
 * Represents the cotangent of a subexpression: result evaluates it as one over tan, derivative
 * builds a new tree by the chain rule scaled for the current angle mode, simplify folds a numeric
 * argument into a constant, and injectNodes rebuilds the node over the substituted child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

public class CotNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public CotNode(CalculationTreeNode n) {
        node = n;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return MyInteger.ONE.divide(node.result(x, y, z).tan());
    }

    public CalculationTreeNode derivative(int variableNumber) {
        // Stays 1 for any mode other than 0 or 2; in degrees the factor is π/180, about 0.01745,
        // so the derivative matches degree input.
        MathObject val = MyInteger.ONE;
        // angle mode: 0 is degrees, 2 is gradians
        switch (MathObject.DRG) {
            case 0:
                val = PIFraction.PI.divide(MathObject.valueOf(180L));
                break;
            case 2:
                val = PIFraction.PI.divide(MathObject.valueOf(200L));
                break;
        }
        // Chain rule for cot u: factor times u' times -1 times csc u squared.
        return new MulltiplyNode(new NumberNode(val), new MulltiplyNode(node.derivative(variableNumber), new MulltiplyNode(new NumberNode(-1.0), new MulltiplyNode(new CosecNode(node), new CosecNode(node)))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = node.simplify();
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new CotNode(n);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new CotNode(node.injectNodes(x, y, z));
    }
}

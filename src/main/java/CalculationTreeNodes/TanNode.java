/*
 * Tangent node: evaluates its operand and applies tan. The derivative follows the chain rule with
 * sec squared, multiplied by an angle-unit factor chosen from MathObject.DRG. A constant operand
 * folds to a number during simplification.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

public class TanNode extends CalculationTreeNode {
    private CalculationTreeNode tan;

    public TanNode(CalculationTreeNode theNode) {
        tan = theNode;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return tan.result(x, y, z).tan();
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        MathObject con = MyInteger.ONE;
        // DRG 0 (degrees) uses pi/180 and DRG 2 (grads) uses pi/200; any other value keeps the
        // factor 1.
        switch (MathObject.DRG) {
            case 0: // degrees
                con = PIFraction.PI.divide(MathObject.valueOf(180L));
                break;
            case 2: // grads
                con = PIFraction.PI.divide(MathObject.valueOf(200L));
                break;
        }
        // Builds con * u' * sec(u) * sec(u); for example in degrees, d/dx tan(x) = (pi/180) *
        // sec(x)^2.
        return new MulltiplyNode(new NumberNode(con),
                                 new MulltiplyNode(tan.derivative(var), new MulltiplyNode(new SecNode(tan), new SecNode(tan))));
    }

    @Override
    public CalculationTreeNode simplify() {
        CalculationTreeNode theNode = tan.simplify();
        // When the simplified operand is a number, the node is replaced by its evaluated value,
        // computed with x, y and z all zero.
        if (theNode.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new TanNode(theNode);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return new TanNode(tan.injectNodes(nodex, nodey, nodez));
    }
}

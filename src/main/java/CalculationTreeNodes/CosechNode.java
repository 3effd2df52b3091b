/*
 * Computes hyperbolic cosecant as one divided by MathObject.sinh of the child. derivative applies
 * the chain rule with no angle factor, and simplify folds a constant child to a number.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
A cosech node!

*/
public class CosechNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public CosechNode(CalculationTreeNode node) {
        this.node = node;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return MyInteger.ONE.divide(node.result(x,y,z).sinh());
    }

    public CalculationTreeNode derivative(int type) {
        // Uses d/du csch u = -coth u * csch u, so the tree is u' * (-1 * (coth u * csch u)), with
        // the child shared between nodes.
        return new MulltiplyNode(node.derivative(type), new MulltiplyNode(new NumberNode(-1.0), new MulltiplyNode(new CothNode(node),(new CosechNode(node)))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = node.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // A non-constant child is rewrapped after simplification.
            return new CosechNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CosechNode(node.injectNodes(cX, cY, cZ));
    }
}

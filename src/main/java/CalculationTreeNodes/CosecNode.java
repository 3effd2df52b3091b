/*
 * Computes cosecant as one divided by MathObject.sin of the child, in the current angle mode.
 * derivative applies the chain rule with a DRG-dependent factor. simplify folds a constant child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

/*
A cosec node!

*/
public class CosecNode extends CalculationTreeNode {
    private CalculationTreeNode node;

    public CosecNode(CalculationTreeNode node) {
        this.node = node;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return MyInteger.ONE.divide(node.result(x,y,z).sin());
    }

    public CalculationTreeNode derivative(int type) {
        // Radians keep a factor of one; degrees and gradians convert through pi/180 and pi/200.
        MathObject m = MyInteger.ONE;
        switch (MathObject.DRG) {
            case 1: //Radians
                break;
            case 0: //Degrees
                m = PIFraction.PI.divide(MathObject.valueOf(180L));
                break;
            case 2: //Gradians
                m = PIFraction.PI.divide(MathObject.valueOf(200L));
                break;
        }

        // Uses d/du csc u = -cot u * csc u, so the tree is m * (u' * (-1 * (cot u * csc u))); in
        // degree mode m is pi/180.
        return new MulltiplyNode(new NumberNode(m), new MulltiplyNode(node.derivative(type), new MulltiplyNode(new NumberNode(-1.0), new MulltiplyNode(new CotNode(node),(new CosecNode(node))))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = node.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // A non-constant child is rewrapped after simplification.
            return new CosecNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CosecNode(node.injectNodes(cX, cY, cZ));
    }
}

/*
 * Wraps one child expression in an arctangent. result evaluates the child at (x, y, z) and applies
 * MathObject.arcTan. derivative builds a new tree by the chain rule, scaled for the current angle
 * mode in MathObject.DRG. simplify folds a constant child into a NumberNode, and injectNodes
 * rebuilds the same shape around the substituted child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

/*
An arctan node

*/
public class ArcTanNode extends CalculationTreeNode {
    private CalculationTreeNode arcTan;

    public ArcTanNode(CalculationTreeNode arcTan) {
        this.arcTan = arcTan;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return arcTan.result(x,y,z).arcTan();
    }

    public CalculationTreeNode derivative(int type) {
        // The default factor of one leaves the radian derivative unscaled; a DRG value outside 0,
        // 1 and 2 also keeps it.
        MathObject m = MyInteger.ONE;
        switch (MathObject.DRG) {
            case 1: //Radians
                break;
            case 0: //Degrees
                // In degree mode arctan yields degrees, so d/du arctan(u) gains 180/pi; for u = 0
                // that gives 180/pi times u' times 1/(1+0).
                m = MathObject.valueOf(180L).divide(PIFraction.PI);
                break;
            case 2: //Gradians
                m = MathObject.valueOf(200L).divide(PIFraction.PI);
                break;
        }
        // Builds m * (u' * (1 / (1 + u*u))), reusing the same child node for every u rather than
        // copying it.
        return new MulltiplyNode(new NumberNode(m), new MulltiplyNode(arcTan.derivative(type), new DivideNode(new NumberNode(1.0), new AddNode(new NumberNode(1.0), new MulltiplyNode(arcTan, arcTan)))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = arcTan.simplify();
        if (s.isNumber()) {
            // result evaluates the stored child, not s; zeros stand in for x, y and z because a
            // numeric child no longer depends on them.
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new ArcTanNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new ArcTanNode(arcTan.injectNodes(cX, cY, cZ));
    }
}

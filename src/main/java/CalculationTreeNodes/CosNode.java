/*
 * Applies cosine in the current angle mode through MathObject.cos. derivative uses the chain rule
 * with a factor chosen from MathObject.DRG. simplify folds a constant child to a number.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

/*
A cos node!

*/
public class CosNode extends CalculationTreeNode {
    private CalculationTreeNode cos;

    public CosNode(CalculationTreeNode cos) {
        this.cos = cos;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return cos.result(x,y,z).cos();
    }

    public CalculationTreeNode derivative(int type) {
        // Radians keep a factor of one, as does any DRG value outside 0, 1 and 2.
        MathObject m = MyInteger.ONE;
        switch (MathObject.DRG) {
            case 1: //Radians
                break;
            case 0: //Degrees
                // Degrees: d/du cos(u) = -sin(u) * pi/180; at u = 90 the derivative is -pi/180
                // times u'.
                m = PIFraction.PI.divide(MathObject.valueOf(180L));
                break;
            case 2: //Gradians
                m = PIFraction.PI.divide(MathObject.valueOf(200L));
                break;
        }
        // Builds m * (u' * (-1 * sin(u))), with the same child node shared by u' and sin(u).
        return new MulltiplyNode(new NumberNode(m), new MulltiplyNode(cos.derivative(type), new MulltiplyNode(new NumberNode(-1.0), new SinNode(cos))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = cos.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            return new CosNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CosNode(cos.injectNodes(cX, cY, cZ));
    }
}

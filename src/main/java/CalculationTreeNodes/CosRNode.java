/*
 * Applies cosine through MathObject.cosR, with no angle-mode factor, unlike CosNode. derivative
 * pairs it with SinRNode by the chain rule, and simplify folds a constant child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/*
A cos r node!

*/
public class CosRNode extends CalculationTreeNode {

    private CalculationTreeNode cos;

    public CosRNode(CalculationTreeNode cos) {
        this.cos = cos;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return cos.result(x,y,z).cosR();
    }

    public CalculationTreeNode derivative(int type) {
        // Builds u' * (-1 * sinR(u)); no DRG scaling is applied, so the result is the same in
        // every angle mode.
        return new MulltiplyNode(cos.derivative(type), new MulltiplyNode(new NumberNode(-1.0), new SinRNode(cos)));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode s = cos.simplify();
        if (s.isNumber()) {
            return new NumberNode(result(MyInteger.ZERO,MyInteger.ZERO,MyInteger.ZERO));
        } else {
            // A non-constant child keeps the node symbolic.
            return new CosRNode(s);
        }
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CosRNode(cos.injectNodes(cX, cY, cZ));
    }
}

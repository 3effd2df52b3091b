/*
 * Secant node: result computes 1 divided by the cosine of the operand. The derivative applies the
 * chain rule, k · u' · sec(u) · tan(u), where k scales for the current angle mode, and simplify
 * folds constant operands.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

public class SecNode extends CalculationTreeNode{
    
    private CalculationTreeNode node;
    
    public SecNode(CalculationTreeNode n){
        
        node = n;
    }
    
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return MyInteger.ONE.divide(node.result(x,y,z).cos());
    }

    public CalculationTreeNode derivative(int varIndex){
        
        MathObject tmp;
        
        // angle mode factor: 0 = degrees, 2 = grads, otherwise radians
        switch(MathObject.DRG){
            case 0:
                tmp = PIFraction.PI.divide(MathObject.valueOf(180L));
            break;
            case 2:
                tmp = PIFraction.PI.divide(MathObject.valueOf(200L));
            break;
            default:
                tmp = MyInteger.ONE;
            break;
        }
        
        // In degrees, k = π/180 ≈ 0.01745, so the derivative of sec(x) becomes 0.01745 · 1 ·
        // sec(x) · tan(x). The same operand subtree is shared by the new SecNode and TanNode
        // rather than copied.
        return new MulltiplyNode(new NumberNode(tmp), 
                new MulltiplyNode(node.derivative(varIndex), 
                        new MulltiplyNode(new SecNode(node), 
                                new TanNode(node))));
    }

    public CalculationTreeNode simplify() {
        
        CalculationTreeNode tmp = node.simplify();
        
        if(tmp.isNumber()){
            
            // Folds to a constant, using zero placeholders, when the simplified operand is a
            // number.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        
        return new SecNode(tmp);
    }
 
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new SecNode(
                node.injectNodes(old,xNode, yNode));
    }
}

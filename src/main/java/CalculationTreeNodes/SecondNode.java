/*
 * Applies second() to its operand's value. Simplify folds the node into a NumberNode when the
 * simplified operand is a number, and the derivative is a constant NaN node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class SecondNode extends CalculationTreeNode{
    
    private CalculationTreeNode second;
    
    public SecondNode(CalculationTreeNode second){
        
        this.second = second;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return second.result(x,y,z).second();
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode tmp = second.simplify();
        
        if(tmp.isNumber()){
            // The fold evaluates the stored operand with zeros for x, y and z, which works because
            // its simplified form is a number.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        
        return new SecondNode(tmp);
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new SecondNode(
                second.injectNodes(old,xNode, yNode));
    }
    
}

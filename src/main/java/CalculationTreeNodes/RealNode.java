/*
 * Applies re() to the value of its single operand. Simplify folds a constant operand into a
 * number, and the derivative is always a NaN node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class RealNode extends CalculationTreeNode{
    
    private CalculationTreeNode re;
    
    public RealNode(CalculationTreeNode re){
        
        this.re = re;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return re.result(x,y,z).re();
        
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode tmp = re.simplify();
        
        if(tmp.isNumber()){
            // The simplified operand is a number, so evaluating with zeros for x, y and z gives
            // the fixed value; result reads the stored operand, not tmp.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        
        return new RealNode(tmp);
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RealNode(
                re.injectNodes(old, xNode, yNode));
    }
    
}

/*
 * Runs one of six regression functions on its operand's value, chosen by a type character fixed at
 * construction. While the chosen function runs, the static MathObject.doComplex flag is switched
 * off. The flag is then set back to its earlier value, so callers find it as they left it.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RegressionNode extends CalculationTreeNode{
    
    /**
     * Selects the regression; a character that matches no case leaves the result at Decimal.NAN.
     */
    private char type;
    private CalculationTreeNode left;
    
    public RegressionNode(char type, CalculationTreeNode left){
        
        this.type = type;
        this.left = left;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        MathObject tmp = Decimal.NAN;
        
        
        boolean tmpDoComplex = MathObject.doComplex;
        // The old value is saved first so it can be restored after the switch. The flag is cleared
        // before the operand is evaluated, so the operand's subtree is also evaluated with it off.
        MathObject.doComplex = false;
        
        switch(type){
            
            case '\ue8ea':
                tmp = Functions.linReg(left.result(x,y,z));
                break;
                
            case '\ue8eb':
                tmp = Functions.quadReg(left.result(x,y,z));
                break;
                
            case '\ue8ec':
                tmp = Functions.cubeReg(left.result(x,y,z));
                break;
                
            case '\ue8ed':
                tmp = Functions.expReg(left.result(x,y,z));
                break;
                
            case '\ue8ee':
                tmp = Functions.powReg(left.result(x,y,z));
                break;
                
            case '\ue8ef':
                tmp = Functions.lnReg(left.result(x,y,z));
                break;
        }
        
        MathObject.doComplex = tmpDoComplex;
        return tmp;
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        return new RegressionNode(type, left.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
         return new RegressionNode(type, left.injectNodes(old, xNode, yNode));
    }
}

/*
 * Random node with one operand: its evaluated double goes to Functions.randompoisson. A NaN draw
 * is returned as Decimal.NAN, and any other value is wrapped in a NumberNode and evaluated to get
 * a MathObject.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanPNode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    
    public RanPNode(CalculationTreeNode left){
        
        this.left = left;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        double randomNum = Functions.randompoisson(left.result(x,y,z).toDouble());
        
        if(Double.isNaN(randomNum)){
            return Decimal.NAN;
        }
        return (new NumberNode(randomNum)).result(x,y,z);
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // The operand is simplified but the node is kept, so the draw is not fixed at
        // simplification time.
        return new RanPNode(left.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanPNode(
                left.injectNodes(old, xNode, yNode));
    }
}

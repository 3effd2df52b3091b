/*
 * Random node bounded by two operands: both are evaluated, left first, converted to doubles and
 * passed to Functions.randomint. A NaN draw becomes Decimal.NAN, and any other value is wrapped in
 * a NumberNode and evaluated to yield a MathObject.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanIntNode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    private CalculationTreeNode right;
    
    public RanIntNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        double tmp = Functions.randomint((double)left.result(x,y,z).toDouble(), (double)right.result(x,y,z).toDouble());
        
        if(Double.isNaN(tmp)){
            
            return Decimal.NAN;
        }
        
        return (new NumberNode(tmp)).result(x,y,z);
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // Only the operands are simplified and the node itself stays, so constant bounds still
        // produce a new draw at each evaluation.
        return new RanIntNode(left.simplify(), right.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanIntNode(
                left.injectNodes(old, xNode, yNode), 
                right.injectNodes(old, xNode, yNode));
    }
}

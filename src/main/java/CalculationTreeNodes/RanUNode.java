/*
 * Random node with two operands: result evaluates both, left first, and returns MathObject.valueOf
 * of Functions.randomUniform applied to their double values, with no NaN check.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanUNode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    private CalculationTreeNode right;
    
    public RanUNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return MathObject.valueOf(Functions.randomUniform(left.result(x,y,z).toDouble(), right.result(x,y,z).toDouble()));
    }

    public CalculationTreeNode derivative(int varIndex){
        
        // Any variable index yields a constant NaN node because the value is random.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // The operands are simplified but the node is kept, so constant bounds still give a new
        // draw on each evaluation.
        return new RanUNode(left.simplify(), right.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanUNode(
                left.injectNodes(old, xNode, yNode), 
                right.injectNodes(old, xNode, yNode));
    }
}

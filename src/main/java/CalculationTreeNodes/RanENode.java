/*
 * Random node with one operand: result evaluates the operand, passes its double to
 * Functions.randomExponential and wraps the returned double with MathObject.valueOf, with no NaN
 * check.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanENode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    
    public RanENode(CalculationTreeNode left){
        
        this.left = left;
        
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return MathObject.valueOf(Functions.randomExponential(left.result(x,y,z).toDouble()));
    }

    public CalculationTreeNode derivative(int varIndex){
        
        // A random draw has no derivative, so every variable index yields a constant NaN node.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // The node is rebuilt rather than folded, so the draw still happens at evaluation time.
        return new RanENode(left.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanENode(
                left.injectNodes(old,xNode, yNode));
    }
}

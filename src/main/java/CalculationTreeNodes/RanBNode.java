/*
 * Random node with two operand subtrees: result passes both operands, evaluated as doubles, to
 * Functions.randombinomial and turns the draw back into a MathObject, reporting a NaN draw as
 * Decimal.NAN. The derivative, simplify and injectNodes only discard or rebuild the node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanBNode extends CalculationTreeNode{
    
    private CalculationTreeNode right;
    private CalculationTreeNode left;
    
    public RanBNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        double randomNum = Functions.randombinomial(left.result(x,y,z).toDouble(), right.result(x,y,z).toDouble());
        
        if(Double.isNaN(randomNum)){
            return Decimal.NAN;
        }
        return (new NumberNode(randomNum)).result(x,y,z);
        
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // The operands are simplified, but the node is never folded to a NumberNode, so a fresh
        // value is drawn at each evaluation even when both operands are constant.
        return new RanBNode(left.simplify(), right.simplify());
   
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanBNode(
                left.injectNodes(old, xNode, yNode), 
                right.injectNodes(old, xNode, yNode));
    }
}

/*
 * Random node with two operands: result hands both evaluated operands, as doubles, to
 * Functions.randomnormal and returns MathObject.valueOf of the draw, with no NaN check.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class RanNNode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    private CalculationTreeNode right;
    
    public RanNNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        // Left is evaluated and passed first and right second, so swapping the operands at
        // construction swaps the two arguments.
        return MathObject.valueOf(Functions.randomnormal(left.result(x,y,z).toDouble(), right.result(x,y,z).toDouble()));
        
    }

    public CalculationTreeNode derivative(int varIndex){
        
        // Constant NaN node for any variable index.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        return new RanNNode(left.simplify(), right.simplify());
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RanNNode(
                left.injectNodes(old, xNode, yNode), 
                right.injectNodes(old, xNode, yNode));
    }
}

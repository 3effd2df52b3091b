/*
 * Computes left.remainder(right) on the evaluated operands. Simplify folds the node into a
 * NumberNode when both simplified operands are numbers, and the derivative is a NaN node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class RemainderNode extends CalculationTreeNode{
    
    private CalculationTreeNode right;
    private CalculationTreeNode left;
    
    public RemainderNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
        
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        // Left is the receiver and right the argument, so operand order matters.
        return left.result(x,y,z).remainder(right.result(x,y,z));
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode x = left.simplify();
        CalculationTreeNode y = right.simplify();
        
        if(x.isNumber() && y.isNumber()){
            
            // Both subtrees reduce to numbers, so evaluating with zeros for x, y and z yields the
            // constant; the stored left and right are evaluated here, not the locals x and y.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        else{
            
            return new RemainderNode(x, y);
        }
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RemainderNode(
                left.injectNodes(old,xNode, yNode), 
                right.injectNodes(old,xNode, yNode));
    }
}

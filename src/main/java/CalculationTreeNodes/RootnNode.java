/*
 * N-th root node: result calls rootn on the right operand's value, with the left operand's value
 * as the argument. The derivative rewrites the node as right raised to 1/left and delegates to
 * PowerNode.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class RootnNode extends CalculationTreeNode{
    
    private CalculationTreeNode left;
    private CalculationTreeNode right;
    
    public RootnNode(CalculationTreeNode left, CalculationTreeNode right){
        
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return right.result(x,y,z).rootn(left.result(x,y,z));
    }

    public CalculationTreeNode derivative(int varIndex){
        // Builds right^(1/left) and differentiates that, so with left = 2 and right = x this
        // becomes the derivative of x^(1/2).
        return new PowerNode(
                right, new DivideNode(new NumberNode(1.0), left))
                .derivative(varIndex);
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode x = left.simplify();
        CalculationTreeNode y = right.simplify();
        
        if(x.isNumber() && y.isNumber()){
            
            // Folds to a constant, evaluating with zero placeholders, when both simplified
            // operands are numbers.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        else{
            
            return new RootnNode(x, y);
        }
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return new RootnNode(
                left.injectNodes(old, xNode, yNode), 
                right.injectNodes(old, xNode, yNode));
    }
}

/*
 * Leaf node with no operands whose result is a fresh Math.random() value, from 0 inclusive to 1
 * exclusive, on every evaluation.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class RanNode extends CalculationTreeNode{
    
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        return MathObject.valueOf(Math.random());
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // With no children to simplify or inject into, the same instance is returned.
        return this;
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        return this;
    }
}

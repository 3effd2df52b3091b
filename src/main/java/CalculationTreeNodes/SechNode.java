/*
 * Evaluates the hyperbolic secant of one child expression as 1 divided by its cosh. derivative
 * builds a new tree from the chain rule using TanhNode and SechNode, simplify folds a constant
 * argument into a NumberNode, and injectNodes rebuilds the node around the injected child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class SechNode extends CalculationTreeNode{
    
    private CalculationTreeNode node;
    
    public SechNode(CalculationTreeNode n){
        
        node = n;
        
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        // For a child value of 0, cosh gives 1, so the result is 1/1 = 1.
        return MyInteger.ONE.divide(node.result(x,y,z).cosh());
    }

    public CalculationTreeNode derivative(int varIndex){
        
        // Chain rule: -u'·tanh(u)·sech(u). Unlike SecNode, no angle-mode factor is applied.
        return new MulltiplyNode(node.derivative(varIndex), 
                new MulltiplyNode(new NumberNode(-1.0), 
                        new MulltiplyNode(new TanhNode(node), 
                                new SechNode(node))));
    }

    public CalculationTreeNode simplify(){
        
        CalculationTreeNode tmp = node.simplify();
        
        // Folds to a number when the argument simplifies to a constant; otherwise keeps the
        // simplified child.
        if(tmp.isNumber()){
            
            // result reads the original node field, not tmp, and evaluates it with zeros for x, y
            // and z.
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        }
        
        return new SechNode(tmp);
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        // A new node is returned, and this one is left unchanged.
        return new SechNode(
                node.injectNodes(old,xNode, yNode));
    }
    
}

/*
 * Solves two linear equations in two unknowns, with the operands as coefficients of first·a +
 * second·b = third and fourth·a + fifth·b = sixth. Result inverts the 2×2 coefficient matrix and
 * multiplies it by the column of right-hand sides. It then transposes the product, giving one row
 * that holds the two solutions.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class Sim2SolveNode extends CalculationTreeNode{
    
    CalculationTreeNode first;
    CalculationTreeNode second;
    CalculationTreeNode third;
    CalculationTreeNode fourth;
    CalculationTreeNode fifth;
    CalculationTreeNode sixth;
    
    public Sim2SolveNode(
            CalculationTreeNode first, 
            CalculationTreeNode second, 
            CalculationTreeNode third, 
            CalculationTreeNode fourth, 
            CalculationTreeNode fifth, 
            CalculationTreeNode sixth
            )
    {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        
        // One holds the coefficient rows; two and three are single-element rows that stack into a
        // 2×1 column.
        MathObject[][] one = new MathObject[2][];
        MathObject[] two = new MathObject[1];
        MathObject[] three = new MathObject[1];
        
        one[0] = new MathObject[]{
            first.result(x,y,z),
            second.result(x,y,z)
        };
        
        one[1] = new MathObject[]{
            fourth.result(x,y,z),
            fifth.result(x,y,z)
        };
        
        two[0] = third.result(x,y,z);
        three[0] = sixth.result(x,y,z);
        
        // Example: a + b = 3 and a − b = 1 give the inverse [[0.5, 0.5], [0.5, −0.5]] and the
        // product [[2], [1]], which transposes to the row [2, 1].
        return MathObject.valueOf(one).inverseMatrix()
                .multiply(MathObject.valueOf(new MathObject[][]{two, three}))
                .transposed();
    }

    public CalculationTreeNode derivative(int varIndex){
        
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify(){
        
        // Each operand is simplified but the node is never folded, so the solve runs again at
        // every evaluation.
        return new Sim2SolveNode(
                first.simplify(),
                second.simplify(),
                third.simplify(),
                fourth.simplify(),
                fifth.simplify(),
                sixth.simplify()
                );
    }
    
    public CalculationTreeNode injectNodes(
            CalculationTreeNode old, 
            CalculationTreeNode xNode, 
            CalculationTreeNode yNode
            )
    {
        
        
        return new Sim2SolveNode(
                first.injectNodes(old,xNode, yNode),
                second.injectNodes(old,xNode, yNode),
                third.injectNodes(old,xNode, yNode),
                fourth.injectNodes(old,xNode, yNode),
                fifth.injectNodes(old,xNode, yNode),
                sixth.injectNodes(old,xNode, yNode)
                );
    }
}

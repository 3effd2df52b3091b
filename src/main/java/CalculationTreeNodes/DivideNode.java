/*
 * Divides the left tree's value by the right tree's value through MathObject.divide, so a zero
 * divisor gives whatever that method gives. derivative builds a quotient-rule tree, and simplify
 * and injectNodes return new nodes built from both sides.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class DivideNode extends CalculationTreeNode {
    private CalculationTreeNode left, right;

    public DivideNode(CalculationTreeNode l, CalculationTreeNode r) {
        left = l;
        right = r;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return left.result(x, y, z).divide(right.result(x, y, z));
    }

    /**
     * The quotient-rule tree holds left and right by reference, and r² is right multiplied by
     * itself, so no subtree is copied.
     */
    public CalculationTreeNode derivative(int variableNumber) {
        // Quotient rule (r·l' − l·r')/r². For l=x and r=x+1 at x=1: (2·1 − 1·1)/4 = 0.25.
        return new DivideNode(new SubtractNode(new MulltiplyNode(right, left.derivative(variableNumber)), new MulltiplyNode(left, right.derivative(variableNumber))), new MulltiplyNode(right, right));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode l = left.simplify();
        CalculationTreeNode r = right.simplify();
        // Folds only when both sides simplify to numbers. A single constant side keeps the
        // division node.
        if(l.isNumber() && r.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new DivideNode(l, r);
    }

    /**
     * Both sides receive the same x, y and z.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new DivideNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z));
    }
}

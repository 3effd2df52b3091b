/*
 * Represents the angle operation on two child trees: the left value's angle() is called with the
 * right value. A result with an imaginary part becomes NaN unless the global MathObject.doComplex
 * switch is on, so the same tree can give different values depending on that mode. The node offers
 * no derivative, and it folds to a constant when both arguments simplify to numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an angle operation
public class AngleNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode left; //arg1
    private CalculationTreeNode right; //arg2



    //primary constructor
    public AngleNode (CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;
    }



    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get result
        MathObject data = left.result(x, y, z).angle(right.result(x, y, z));

        //catch improper imaginary
        if (data.hasImaginary() && !MathObject.doComplex) return Decimal.NAN;
        // This is reached for real results, or for complex results when complex mode is enabled.
        return data;
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        //no derivative
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {

        //simplify left and right
        CalculationTreeNode simpleLeft = left.simplify();
        CalculationTreeNode simpleRight = right.simplify();

        //simplify
        if (simpleLeft.isNumber() && simpleRight.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new AngleNode(simpleLeft, simpleRight);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new AngleNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z));
    }
}

/*
 * Represents a boolean and of two child trees, combining their values with MathObject.and. Every
 * constructor call sets the static CalculatorActivity.hadLogic flag, so any expression that builds
 * an and is marked as containing logic. This includes the copies that simplify and injectNodes
 * create. The node has no derivative, and it folds to a constant when both sides simplify to
 * numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

//node class to store a boolean and
public class AndNode extends CalculationTreeNode {



    //variables
    private CalculationTreeNode left;
    private CalculationTreeNode right;


    //primary constructor
    public AndNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

        // This is the only place in this class that touches the flag, and it only ever sets it to
        // true.
        CalculatorActivity.hadLogic = true; //flag that the expression contains logic
    }


    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return left.result(x, y ,z).and(right.result(x, y, z));
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        // Boolean logic has no derivative, so a NaN constant stands in its place.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode leftSimple = left.simplify();
        CalculationTreeNode rightSimple = right.simplify();

        if (leftSimple.isNumber() && rightSimple.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
            return new AndNode(leftSimple, rightSimple);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new AndNode(left.injectNodes(x, y, z), right.injectNodes(x, y , z));
    }
}

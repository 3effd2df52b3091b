/*
 * Evaluates one of three operations on a single child tree, chosen by the int type code: ABS, MOD
 * and DET all end in the value's abs() call, and the type only decides which inputs may reach it.
 * The derivative for ABS and MOD is an AbsDerivativeNode, which applies the sign of the inner
 * value to the inner derivative. DET has no derivative.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an abs, mod or det operation
public class AbsNode extends CalculationTreeNode {


    //variables
    public static int MOD = 1;
    public static int DET = 2;
    public static int ABS = 0;

    private CalculationTreeNode abs;
    private int type; //used for abs, mod, and det




    //primary constructor
    public AbsNode(CalculationTreeNode abs, int type) {

        this.abs = abs;
        this. type = type;
    }


    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get data
        MathObject data = abs.result(x, y, z);

        //catch errors
        if ((data.isMatrix() && type == MOD) || (!data.isMatrix() && type == DET)) return Decimal.NAN;


        // MOD has already turned matrices into NaN and DET has turned non-matrices into NaN, so
        // the single abs() call here serves all three types.
        return data.abs();
    }



    @Override
    public CalculationTreeNode derivative(int variable) {

        // DET, and any code other than 0 or 1, falls to the else branch and gets a constant NaN.
        if (type == ABS || type == MOD) return new AbsDerivativeNode(abs, abs.derivative(variable));
        else return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = abs.simplify();

        // The zeros are arbitrary, because a child that simplifies to a number does not read x, y
        // or z.
        if (simply.isNumber())return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new AbsNode(simply, type);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new AbsNode(abs.injectNodes(x, y, z), type);
    }
}

package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

//used to show the sign of the derivative of an abs function
public class AbsDerivativeNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode abs;
    private CalculationTreeNode absDeriv;


    //primary constructor
    public AbsDerivativeNode(CalculationTreeNode abs, CalculationTreeNode absDeriv) {

        this.abs = abs;
        this.absDeriv = absDeriv;
    }


    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        MathObject data = abs.result(x, y, z);

        //catch undefined, zero and imaginary
        if (data.isUndefined() || data.isZero() || data.hasImaginary()) return Decimal.NAN;

        // The derivative of |f| is f' carrying the sign of f, so a negative inner value flips the
        // inner derivative; e.g. f = -3, f' = 2 gives -2. Zero, undefined and imaginary values are
        // rejected first because the sign is undefined there.
        if (data.isNegative())return absDeriv.result(x, y ,z).negate();
        else return absDeriv.result(x, y , z);
    }


    @Override
    public CalculationTreeNode derivative(int variable) {


        // Only the inner derivative is differentiated; abs stays the original argument so the sign
        // test is unchanged.
        return new AbsDerivativeNode(abs, absDeriv.derivative(variable));
    }


    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = absDeriv.simplify();

        // A constant inner derivative with a constant inner value folds this node by evaluating it at x = y = z = 0.
        if (simply.isNumber() && abs.simplify().isNumber())return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new AbsDerivativeNode(abs, simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {
        return this;
    }
}

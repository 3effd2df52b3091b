package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

//node used to display arcCosh derivative
public class ArcCoshDerivativeNode extends CalculationTreeNode {


    //variables
    CalculationTreeNode arcCosh;
    private CalculationTreeNode arcCoshDerivative;


    //primary constructor
    public ArcCoshDerivativeNode(CalculationTreeNode arcCosh, CalculationTreeNode arcCoshDerivative) {

        this.arcCosh = arcCosh;
        this.arcCoshDerivative = arcCoshDerivative;
    }



    /**
     * arccosh is real only for f > 1; below that NaN is returned unless complex mode and radians
     * (DRG 1) are both on. E.g. f = 0.5 in real mode gives NaN.
     */
    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get arccosh input data
        MathObject data = arcCosh.result(x, y, z);

        //only valid for a greater then one or complex input (drg mode 1 = radians)
        if (data.toDouble() > 1.0 || (MathObject.doComplex && MathObject.DRG == 1)) {

            return arcCoshDerivative.result(x, y, z);
        }

        return Decimal.NAN;
    }

    /**
     * Only the derivative part is differentiated; arcCosh stays the original argument, so the
     * domain test is unchanged.
     */
    @Override
    public CalculationTreeNode derivative(int variable) {

        //push the call on the variable
        return new ArcCoshDerivativeNode(arcCosh, arcCoshDerivative.derivative(variable));
    }

    @Override
    public CalculationTreeNode simplify() {

        //simplify the derivative
        CalculationTreeNode simply = arcCoshDerivative.simplify();

        // A constant derivative folds by evaluating this node at x = y = z = 0.
        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCoshDerivativeNode(arcCosh, simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        //not applicable for this
        return this;
    }
}

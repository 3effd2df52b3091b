/*
 * Represents the inverse sine of one child tree, with the value computed by MathObject.arcSin. Its
 * derivative is built as a new tree with the chain rule, u'/sqrt(1 - u*u), and scaled to the angle
 * unit in the global MathObject.DRG. The unit is read when derivative() runs, so the built tree
 * keeps that unit's multiplier even if the mode changes later.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

//Node class to store a arcsin operation
public class ArcSinNode extends CalculationTreeNode {



    //variables
    private CalculationTreeNode arcSin;


    //primary constructor
    public ArcSinNode (CalculationTreeNode arcSin) {

        this.arcSin = arcSin;
    }



    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get result
        MathObject data = arcSin.result(x, y, z).arcSin();

        return data;
    }


    @Override
    public CalculationTreeNode derivative(int variable) {

        //get multiplier for drg mode (0 = degrees, 2 = gradians)
        MathObject multiplier = MyInteger.ONE;
        // In radians the multiplier stays at 1. For example, at u = 0.5 the derivative is
        // u'/sqrt(0.75), about 1.155 u'. In degrees that is multiplied by 180/pi, giving about
        // 66.2 u'. In gradians the factor is 200/pi.
        if (MathObject.DRG == 0) multiplier = MathObject.valueOf(180L).divide(PIFraction.PI);
        else if (MathObject.DRG == 2) multiplier = MathObject.valueOf(200L).divide(PIFraction.PI);

        return new MulltiplyNode(new NumberNode(multiplier), new MulltiplyNode(arcSin.derivative(variable),
                new DivideNode(new NumberNode(1.0), new SquareRootNode(new SubtractNode(new NumberNode(1.0),
                        new MulltiplyNode(arcSin, arcSin))))));
    }

    @Override
    public CalculationTreeNode simplify() {

        //simplify arcsin
        CalculationTreeNode simpleArcSin = arcSin.simplify();

        //simplify
        if (simpleArcSin.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcSinNode(simpleArcSin);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcSinNode((arcSin.injectNodes(x, y, z)));
    }
}

/*
 * Represents the inverse cosine of one child tree, with the value computed by MathObject.arcCos.
 * Its derivative is built as a new tree with the chain rule, -u'/sqrt(1 - u*u), and scaled to the
 * angle unit set by the global MathObject.DRG. The multiplier is read when derivative() is called,
 * so changing the unit later does not update a derivative tree that was already built.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

//Node class to store Arccos operation
public class ArcCosNode extends CalculationTreeNode {



    //variables
    private CalculationTreeNode arcCos;


    //primary constructor
    public ArcCosNode (CalculationTreeNode arcCos) {

        this.arcCos = arcCos;
    }



    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get result
        MathObject data = arcCos.result(x, y, z).arcCos();

        return data;
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        //get multiplier for drg mode (0 = degrees, 2 = gradians)
        MathObject multiplier = MyInteger.ONE;
        // In radians the multiplier stays at 1. In degrees it is 180/pi, about 57.3, which turns a
        // rate in radians into degrees. In gradians it is 200/pi, about 63.7.
        if (MathObject.DRG == 0) multiplier = MathObject.valueOf(180L).divide(PIFraction.PI);
        else if (MathObject.DRG == 2) multiplier = MathObject.valueOf(200L).divide(PIFraction.PI);

        return new MulltiplyNode(new NumberNode(multiplier), new MulltiplyNode(arcCos.derivative(variable),
                new DivideNode(new NumberNode(-1.0), new SquareRootNode(new SubtractNode(new NumberNode(1.0),
                        new MulltiplyNode(arcCos, arcCos))))));
    }

    @Override
    public CalculationTreeNode simplify() {

        //simplify arccos
        CalculationTreeNode simpleArcCos = arcCos.simplify();

        //simplify
        if (simpleArcCos.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCosNode(simpleArcCos);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCosNode(arcCos.injectNodes(x, y, z));
    }
}

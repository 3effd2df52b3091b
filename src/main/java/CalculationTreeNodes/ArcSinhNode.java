/*
 * Represents the inverse hyperbolic sine of one child tree, with the value computed by
 * MathObject.arcSinh. Its derivative tree is u'/sqrt(u*u + 1), and unlike ArcSinNode no angle-unit
 * multiplier is applied. simplify folds a constant child to a NumberNode, and injectNodes
 * substitutes inside the child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//Node class to store a arcsinh operation
public class ArcSinhNode extends CalculationTreeNode {



    //variables
    private CalculationTreeNode arcSinh;


    //primary constructor
    public ArcSinhNode (CalculationTreeNode arcSinh) {

        this.arcSinh = arcSinh;
    }



    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get result
        MathObject data = arcSinh.result(x, y, z).arcSinh();

        return data;
    }

    /**
     * For example, at u = 0 the denominator is sqrt(1), so the derivative equals u'. At u = 1 it
     * is about 0.707 u'.
     */
    @Override
    public CalculationTreeNode derivative(int variable) {

        return new MulltiplyNode(arcSinh.derivative(variable), new DivideNode(new NumberNode(1.0), new SquareRootNode
                (new AddNode(new MulltiplyNode(arcSinh, arcSinh), new NumberNode(1.0)))));
    }

    @Override
    public CalculationTreeNode simplify() {

        //simplify arcsinh
        CalculationTreeNode simpleArcSinh = arcSinh.simplify();

        //simplify
        if (simpleArcSinh.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcSinhNode(simpleArcSinh);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcSinhNode(arcSinh.injectNodes(x, y, z));
    }
}

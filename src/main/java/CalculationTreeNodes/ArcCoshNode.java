/*
 * Represents the inverse hyperbolic cosine of a child tree, with the value computed by
 * MathObject.arcCosh. Its derivative, u'/(sqrt(u-1)*sqrt(u+1)), is wrapped in an
 * ArcCoshDerivativeNode. That node returns the expression only when the inner value is above 1 or
 * complex radian mode is on, and returns NaN otherwise.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//Node class to store a arccosH operation
public class ArcCoshNode extends CalculationTreeNode {



    //variables
    private CalculationTreeNode arcCosh;


    //primary constructor
    public ArcCoshNode(CalculationTreeNode arcCosh) {

        this.arcCosh = arcCosh;
    }



    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //get result
        MathObject result = arcCosh.result(x, y, z).arcCosh();


        return result;
    }

    /**
     * For example, with u = 2 the expression is u'/(sqrt(1)*sqrt(3)), which is about 0.577 times
     * u'.
     */
    @Override
    public CalculationTreeNode derivative(int variable) {

        //do derivative
        return new ArcCoshDerivativeNode(arcCosh, new MulltiplyNode(arcCosh.derivative(variable),
                new DivideNode(new NumberNode(1.0), new MulltiplyNode(new SquareRootNode(
                        new SubtractNode(arcCosh, new NumberNode(1.0))), new SquareRootNode
                        (new AddNode(arcCosh, new NumberNode(1.0)))))));
    }


    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = arcCosh.simplify();

        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCoshNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCoshNode(arcCosh.injectNodes(x, y, z));
    }
}

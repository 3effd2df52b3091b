/*
 * Computes the inverse secant as arcCos of the child's reciprocal. The derivative is taken by
 * building an ArcCosNode over a 1/u DivideNode and differentiating it, so the -1/sqrt(1 - w*w)
 * chain rule and the angle-unit multiplier both come from ArcCosNode.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an arcsec operation
public class ArcSecNode extends CalculationTreeNode{


    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcSecNode (CalculationTreeNode node) {

        this.node = node;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        return MyInteger.ONE.divide(node.result(x, y, z)).arcCos();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcCosNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // For example, a child that simplifies to 2 folds to the value of arccos(1/2).
        if (simply.isNumber()) return new NumberNode((result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO)));
        return new ArcSecNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcSecNode(node.injectNodes(x, y, z));
    }
}

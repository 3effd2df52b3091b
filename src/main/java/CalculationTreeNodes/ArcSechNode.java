/*
 * Computes the inverse hyperbolic secant as arcCosh of the child's reciprocal. The derivative is
 * taken by building an ArcCoshNode over a 1/u DivideNode and differentiating it. As a result, the
 * range check in ArcCoshDerivativeNode is applied to 1/u, not to u.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store arcsech
public class ArcSechNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcSechNode (CalculationTreeNode node) {

        this.node = node;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        return MyInteger.ONE.divide(node.result(x, y, z)).arcCosh();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcCoshNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // For example, a child that simplifies to 2 folds to the value of arccosh(1/2).
        if (simply.isNumber()) return new NumberNode((result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO)));
        return new ArcSechNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcSechNode(node.injectNodes(x, y, z));
    }
}

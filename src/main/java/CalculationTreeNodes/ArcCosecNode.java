/*
 * Computes the inverse cosecant as arcSin of the child's reciprocal. The derivative is taken by
 * building an ArcSinNode over a 1/u DivideNode and differentiating it, so the chain rule and the
 * angle-unit multiplier both come from ArcSinNode.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an arccosec
public class ArcCosecNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcCosecNode(CalculationTreeNode node) {

        this.node = node;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //1/ node and arcsin
        return MyInteger.ONE.divide(node.result(x, y , z)).arcSin();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcSinNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // For example, a child that simplifies to 2 folds to the value of arcsin(1/2).
        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCosecNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCosecNode(node.injectNodes(x, y, z));
    }
}

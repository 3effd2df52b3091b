/*
 * Computes the inverse hyperbolic cosecant as arcSinh of the child's reciprocal. The derivative is
 * taken by building an ArcSinhNode over a 1/u DivideNode and differentiating it, so the chain rule
 * comes from ArcSinhNode and no angle-unit scaling is applied.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an arccosech
public class ArcCosechNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcCosechNode(CalculationTreeNode node) {

        this.node = node;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //1/ node and arcsinh
        return MyInteger.ONE.divide(node.result(x, y , z)).arcSinh();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcSinhNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // A child that evaluates to zero also folds here, and the stored value is whatever divide
        // and arcSinh produce for it.
        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCosechNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCosechNode(node.injectNodes(x, y, z));
    }
}

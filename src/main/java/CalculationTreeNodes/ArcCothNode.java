/*
 * Computes the inverse hyperbolic cotangent through arcTanh of the child's reciprocal. The
 * derivative is taken by building an ArcTanhNode over a 1/u DivideNode and differentiating that,
 * so the chain rule comes from ArcTanhNode. simplify folds a constant child to a NumberNode, and
 * injectNodes substitutes inside the child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store an arccoth
public class ArcCothNode extends CalculationTreeNode {


    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcCothNode(CalculationTreeNode node) {

        this.node = node;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //1/ node and arctanh
        return MyInteger.ONE.divide(node.result(x, y , z)).arcTanh();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcTanhNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // For example, a child that simplifies to 2 folds to the value of arctanh(1/2).
        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCothNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCothNode(node.injectNodes(x, y, z));
    }
}

/*
 * Computes the inverse cotangent through arcTan of the child's reciprocal. The derivative is taken
 * by building an ArcTanNode over a 1/u DivideNode and differentiating that, so the chain rule and
 * any scaling come from ArcTanNode. simplify folds a constant child to a NumberNode, and
 * injectNodes substitutes inside the child.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store arccot
public class ArcCotNode extends CalculationTreeNode {

    //arccot(x) is the same as arctan(1/x)

    //variables
    private CalculationTreeNode node;


    //primary constructor
    public ArcCotNode(CalculationTreeNode node) {

        this.node = node;
    }


    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        //1/ node and arctan
        return MyInteger.ONE.divide(node.result(x, y , z)).arcTan();
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new ArcTanNode(new DivideNode(new NumberNode(1.0), node)).derivative(variable);
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simply = node.simplify();

        // The zeros are arbitrary, because a numeric child does not read the variables.
        if (simply.isNumber()) return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new ArcCotNode(simply);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new ArcCotNode(node.injectNodes(x, y, z));
    }
}

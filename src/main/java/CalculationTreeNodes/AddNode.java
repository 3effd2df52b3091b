/*
 * Represents the sum of two child trees, with the values combined by MathObject.add. The
 * derivative is the sum of the children's derivatives. simplify folds the node to a NumberNode
 * when both simplified children are numbers, and injectNodes rebuilds the sum over the substituted
 * children. Each of these returns a new node and does not change this one.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

//node class to store addition
public class AddNode extends CalculationTreeNode {

    private CalculationTreeNode left;
    private CalculationTreeNode right;


    //primary constructor
    public AddNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;
    }


    //get the result at the given value of x
    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {

        return left.result(x, y, z).add(right.result(x, y, z));
    }

    @Override
    public CalculationTreeNode derivative(int variable) {

        return new AddNode(left.derivative(variable), right.derivative(variable));
    }

    @Override
    public CalculationTreeNode simplify() {

        CalculationTreeNode simpleLeft = left.simplify();
        CalculationTreeNode simpleRight = right.simplify();

        // When both sides are constant, evaluating this node at 0, 0, 0 gives its fixed value,
        // because neither side depends on the variables.
        if (simpleLeft.isNumber() && simpleRight.isNumber())
                return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        return new AddNode(simpleLeft, simpleRight);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z) {

        return new AddNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z));
    }
}

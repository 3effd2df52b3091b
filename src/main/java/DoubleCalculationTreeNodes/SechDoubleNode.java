/*
 * Computes the hyperbolic secant, 1 / cosh, of one child in the expression tree. simplify replaces
 * the node with a constant DoubleNode when the simplified child is a constant, and otherwise wraps
 * the simplified child in a new node. clone wraps a clone of the child.
 */
package DoubleCalculationTreeNodes;

/**
 * Hyperbolic secant. For finite input the result lies in (0, 1].
 */
public class SechDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode inverseCoshNode;

    public SechDoubleNode(DoubleCalculationTreeNode inverseCoshNode)
    {
        this.inverseCoshNode = inverseCoshNode;
    }

    @Override
    public double result(double varZ, double varT, double varN) {
        // Large arguments overflow cosh to infinity, which gives 0. NaN passes through.
        return 1 / Math.cosh(inverseCoshNode.result(varZ, varT, varN));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpInverseCoshNode = inverseCoshNode.simplify();
        // The constant is found through result with all three variables set to 0. For example, a
        // child of 0 folds to 1.
        if (simpInverseCoshNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SechDoubleNode(simpInverseCoshNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new SechDoubleNode(inverseCoshNode.clone());
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

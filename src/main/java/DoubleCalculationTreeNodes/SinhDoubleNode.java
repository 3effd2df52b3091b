/*
 * Computes the hyperbolic sine of one child in the expression tree. Evaluation passes the three
 * variable values down to the child. simplify folds a constant child into a DoubleNode, and
 * otherwise keeps a new node over the simplified child. clone makes a new node over a cloned
 * child.
 */
package DoubleCalculationTreeNodes;

/**
 * Hyperbolic sine of the child value; the sign is kept.
 */
public class SinhDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode inverseSinhNode;

    public SinhDoubleNode(DoubleCalculationTreeNode inverseSinhNode)
    {
        this.inverseSinhNode = inverseSinhNode;
    }

    @Override
    public double result(double varZ, double varT, double varN) {
        // Arguments beyond about ±710 overflow to ±infinity.
        return Math.sinh(inverseSinhNode.result(varZ, varT, varN));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpInverseSinhNode = inverseSinhNode.simplify();
        // The folded value uses result(0, 0, 0). sinh is odd, so a child of 0 gives 0, and -x
        // gives the negative of x.
        if (simpInverseSinhNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SinhDoubleNode(simpInverseSinhNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new SinhDoubleNode(inverseSinhNode.clone());
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

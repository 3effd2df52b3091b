/*
 * Logarithm with base left of argument right, evaluated as right.logn(left). simplify folds the
 * node into a number when both operands simplify to numbers. derivative returns
 * right'/(right·ln(left)), wrapped in LognDerivativeNode so the base and argument signs are
 * checked on evaluation.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LognNode extends CalculationTreeNode {

    private CalculationTreeNode left;
    private CalculationTreeNode right;

    public LognNode(CalculationTreeNode left, CalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        // The argument's MathObject does the work, receiving the base's value as its parameter.
        return right.result(x2, x1, x0).logn(left.result(x2, x1, x0));
    }

    public CalculationTreeNode derivative(int index) {
        // Only the argument is differentiated, and the base enters the formula as ln(left). For
        // example, log base 10 of x gives 1/(x·ln 10).
        return new LognDerivativeNode(left, right, new MulltiplyNode(right.derivative(index),
                                                                     new DivideNode(new NumberNode(1.0),
                                                                                    new MulltiplyNode(right,
                                                                                                      new LnNode(left)))));
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode l = left.simplify(), r = right.simplify();
        // If both operands are constant, the node is evaluated once at zero and replaced by a
        // number node.
        if (l.isNumber() && r.isNumber()) {
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LognNode(l, r);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LognNode(left.injectNodes(yvar, xvar, zvar),
                            right.injectNodes(yvar, xvar, zvar));
    }
}

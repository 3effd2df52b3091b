/*
 * Applies log to the value of one operand subtree. Its derivative is wrapped in LogDerivativeNode,
 * which keeps the NaN check on the operand's sign in every higher derivative. A numeric operand is
 * folded to a constant, and injectNodes substitutes into the operand.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class LogNode extends CalculationTreeNode {

    private CalculationTreeNode log;

    public LogNode(CalculationTreeNode log) {
        this.log = log;
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        return log.result(x2, x1, x0).log();
    }

    /**
     * Base-10 derivative u' / (u * ln 10). For example, u = x at x = 10 gives 1 / (10 * 2.302585)
     * ≈ 0.0434.
     */
    public CalculationTreeNode derivative(int index) {
        // The guard is given log itself, the argument u, so the negativity check runs on u and not
        // on the derivative. ln 10 is kept as an LnNode over a NumberNode inside the tree.
        return new LogDerivativeNode(log, new MulltiplyNode(log.derivative(index),
                                                            new DivideNode(new NumberNode(1.0),
                                                                           new MulltiplyNode(log,
                                                                                             new LnNode(new NumberNode(
                                                                                                     10.0))))));
    }

    /**
     * A numeric operand is folded into a NumberNode.
     */
    public CalculationTreeNode simplify() {
        CalculationTreeNode fx = log.simplify();
        if (fx.isNumber()) {
            // The fold evaluates the original operand with ZERO for every variable. Because it is
            // numeric, those values do not change the result.
            return new NumberNode(this.result(MyInteger.ZERO,
                                              MyInteger.ZERO,
                                              MyInteger.ZERO));
        }
        return new LogNode(fx);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return new LogNode(log.injectNodes(yvar, xvar, zvar));
    }
}

/*
 * Leaf that reads the previous-but-one sequence term from the static Constants.xnmin1. TableItNode
 * sets that field before each evaluation of its recurrence and resets it to zero afterwards. The
 * node has no x, y or z, so simplify and injectNodes return it unchanged.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Constants;

public class XnMinOneNode extends CalculationTreeNode {
    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Ignores its arguments; the value is whatever was last stored in the shared field, and
        // NaN in single-seed tables.
        return Constants.xnmin1;
    }

    @Override
    public CalculationTreeNode derivative(int var) {
        // Sequence terms have no derivative; a NaN constant is returned.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode injectNodes(CalculationTreeNode nodex, CalculationTreeNode nodey, CalculationTreeNode nodez) {
        return this;
    }

    @Override
    public CalculationTreeNode simplify() {
        return this;
    }
}

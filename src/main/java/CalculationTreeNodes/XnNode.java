/*
 * Leaf that reads the previous sequence term from the static Constants.xn. TableItNode sets that
 * field before each step of its recurrence and resets it to zero afterwards. Substitution and
 * simplification leave the node unchanged.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Constants;

public class XnNode extends CalculationTreeNode {
    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Ignores x, y and z; within a table step this is term i-1.
        return Constants.xn;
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

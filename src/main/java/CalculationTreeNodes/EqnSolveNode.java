/*
 * Solves an equation given as two element sequences within limits from two subtrees: the
 * constructor stores the simplified difference of the two sides as a double-valued tree, and
 * result evaluates the limits at x, y, z and looks for a root of that difference. The derivative
 * is NaN, and simplify and injectNodes return the node itself.
 */
package CalculationTreeNodes;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import DoubleCalculationTreeNodes.SubtractDoubleNode;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;
import zaltara.scientificcalculatorprof.Functions;

public class EqnSolveNode extends CalculationTreeNode {
    CalculationTreeNode lower, upper;
    DoubleCalculationTreeNode func;

    public EqnSolveNode(CalculationTreeNode l, CalculationTreeNode u, CalculationElement[] initial, CalculationElement[] res) {
        lower = l;
        upper = u;
        func = (new SubtractDoubleNode(DoubleCalculationTree.setOrNorNode(initial), DoubleCalculationTree.setOrNorNode(res))).simplify();
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        double upperVal = upper.result(x, y, z).toDouble();
        double lowerVal = lower.result(x, y, z).toDouble();
        // Equal limits, for example both 2.0, go to Functions.root with that value passed twice;
        // otherwise findLimitsRoot searches from lower to upper and its result is size-checked.
        if(upperVal == lowerVal)
            return MathObject.valueOf(Functions.root(func, upperVal, lowerVal));
        return MathObject.valueOf(Functions.findLimitsRoot(func, lowerVal, upperVal)).checkSize();
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return this;
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return this;
    }
}

/*
 * Solves an equation given as two element sequences with no search range: the constructor builds
 * both sides as double-valued trees, subtracts them and simplifies once, and result passes that
 * difference to Functions.findRoot. The x, y, z arguments are ignored, and simplify and
 * injectNodes return this node as it is.
 */
package CalculationTreeNodes;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import DoubleCalculationTreeNodes.SubtractDoubleNode;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;
import zaltara.scientificcalculatorprof.Functions;

public class EqnSolveFreeNode extends CalculationTreeNode {
    DoubleCalculationTreeNode func;

    public EqnSolveFreeNode(CalculationElement[] initial, CalculationElement[] res) {
        func = (new SubtractDoubleNode(DoubleCalculationTree.setOrNorNode(initial), DoubleCalculationTree.setOrNorNode(res))).simplify();
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return MathObject.valueOf(Functions.findRoot(func));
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

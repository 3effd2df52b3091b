/*
 * Evaluates a stored sequence of calculation elements and writes the outcome into a static
 * Constants field chosen by a type character. It then returns the computed value. Every call to
 * result rebuilds the tree from the elements, so each evaluation repeats both the computation and
 * the store. Value slots receive the computed MathObject, some only after a real, matrix or number
 * check. Function slots instead receive the built tree, a double-precision tree built from the
 * same elements, and their concatenated text. Because simplify and injectNodes return this node
 * itself, the store is never removed or rewritten before evaluation.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.CalculationTree;
import zaltara.scientificcalculatorprof.Constants;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;

public class StoreNumberNode extends CalculationTreeNode {

    /**
     * The raw elements rather than a built tree. They are kept so the double tree and the text
     * form can be rebuilt from the same input.
     */
    private CalculationElement[] left;
    /**
     * Selects the Constants destination in result. A character matching no case still computes and
     * returns the value but stores nothing.
     */
    private char type;

    public StoreNumberNode(CalculationElement[] left, char type) {
        this.left = left;
        this.type = type;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // The tree is rebuilt from the elements on each call. It is kept as next because the
        // function cases store the tree itself, not just its value.
        CalculationTreeNode next = CalculationTree.setOrNorNode(left);
        MathObject result = next.result(x, y, z);
        switch (type) {
            case '\ue94d':
                Constants.x = result;
                break;
            case '\uea19':
                Constants.y = result;
                break;
            case '\uea1a':
                Constants.z = result;
                break;
            case '\uea1d':
                // These slots accept only real values. Otherwise the method returns NaN at once,
                // the previous contents stay in place, and the caller sees NaN instead of the
                // value.
                if (result.isReal()) {
                    Constants.consta = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea1e':
                if (result.isReal()) {
                    Constants.constb = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea1f':
                if (result.isReal()) {
                    Constants.constc = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea20':
                if (result.isReal()) {
                    Constants.constd = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea21':
                if (result.isReal()) {
                    Constants.conste = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\ue94e':
                Constants.M1 = result;
                break;
            case '\ue94f':
                Constants.M2 = result;
                break;
            case '\ue950':
                Constants.M3 = result;
                break;
            case '\ue951':
                Constants.M4 = result;
                break;
            case '\ue952':
                Constants.M5 = result;
                break;
            // The matrix slots reject any non-matrix result the same way: they return NaN and
            // leave the slot unchanged.
            case '\uea24':
                if (result.isMatrix()) {
                    Constants.matA = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea25':
                if (result.isMatrix()) {
                    Constants.matB = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea26':
                if (result.isMatrix()) {
                    Constants.matC = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea27':
                if (result.isMatrix()) {
                    Constants.matD = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea28':
                if (result.isMatrix()) {
                    Constants.matE = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            // These slots require isNumber rather than isReal. The rejection path is the same: NaN
            // is returned and nothing is written.
            case '\uea5a':
                if (result.isNumber()) {
                    Constants.constaz = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea5b':
                if (result.isNumber()) {
                    Constants.constbz = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea5c':
                if (result.isNumber()) {
                    Constants.constcz = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea5d':
                if (result.isNumber()) {
                    Constants.constdz = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            case '\uea5e':
                if (result.isNumber()) {
                    Constants.constez = result;
                } else {
                    return Decimal.NAN;
                }
                break;
            // The function cases store three views of the same input: the MathObject tree, a
            // double-based tree from DoubleCalculationTree, and the display text. All three are
            // rebuilt from left, so they stay consistent with each other.
            case '\uea2f':
                Constants.fx = next;
                Constants.fxDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.fxstr = setAnswerString();
                break;
            case '\uea32':
                Constants.fxy = next;
                Constants.fxyDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.fxystr = setAnswerString();
                break;
            case '\uea35':
                Constants.fxyz = next;
                Constants.fxyzDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.fxyzstr = setAnswerString();
                break;
            case '\uea30':
                Constants.gx = next;
                Constants.gxDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.gxstr = setAnswerString();
                break;
            case '\uea33':
                Constants.gxy = next;
                Constants.gxyDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.gxystr = setAnswerString();
                break;
            case '\uea36':
                Constants.gxyz = next;
                Constants.gxyzDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.gxyzstr = setAnswerString();
                break;
            case '\uea31':
                Constants.hx = next;
                Constants.hxDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.hxstr = setAnswerString();
                break;
            case '\uea34':
                Constants.hxy = next;
                Constants.hxyDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.hxystr = setAnswerString();
                break;
            case '\uea37':
                Constants.hxyz = next;
                Constants.hxyzDouble = DoubleCalculationTree.setOrNorNode(left);
                Constants.hxyzstr = setAnswerString();
                break;
        }
        // Reached after any successful store, and also when the type matches no case.
        return result;
    }

    /**
     * Builds the display text by joining each element's toString in order with no separator.
     */
    private String setAnswerString() {
        StringBuilder stbl = new StringBuilder();
        for (CalculationElement calculationElement : left) {
            stbl.append(calculationElement.toString());
        }
        return stbl.toString();
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        // Differentiation is not supported for a store, so the result is a constant NaN node.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        return this;
    }

    @Override
    public CalculationTreeNode simplify() {
        return this;
    }

}

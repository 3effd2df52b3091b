/*
 * Solves a three-by-three linear system whose twelve coefficient subtrees are given in row order,
 * four per row, with the last of each four being that row's right-hand constant. At evaluation,
 * every child is evaluated with the same x, y and z. The results form a 3x3 coefficient matrix and
 * a 3x1 constant column. The solution is returned as a one-row matrix.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

public class Sim3SolveNode extends CalculationTreeNode {

    /**
     * Row order: first to third are row one's coefficients and fourth its constant; fifth to
     * eighth and ninth to twelth follow the same pattern for rows two and three.
     */
    CalculationTreeNode first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelth;

    public Sim3SolveNode(CalculationTreeNode first, CalculationTreeNode second,
                         CalculationTreeNode third, CalculationTreeNode fourth,
                         CalculationTreeNode fifth, CalculationTreeNode sixth,
                         CalculationTreeNode seventh, CalculationTreeNode eighth,
                         CalculationTreeNode ninth, CalculationTreeNode tenth,
                         CalculationTreeNode eleventh, CalculationTreeNode twelth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelth = twelth;
    }

    @Override
    public MathObject result(MathObject x, MathObject y, MathObject z) {
        // Built from the first three children of each row; the example x = 2, y = 3, z = 4 gives
        // the identity matrix here.
        Matrix matrixA = MathObject.valueOf(new MathObject[][]{
                {first.result(x, y, z), second.result(x, y, z),
                        third.result(x, y, z)},
                {fifth.result(x, y, z), sixth.result(x, y, z),
                        seventh.result(x, y, z)},
                {ninth.result(x, y, z), tenth.result(x, y, z),
                        eleventh.result(x, y, z)}});
        // Column of the constants, one per row: fourth, eighth and twelth. In the example it is
        // (2, 3, 4).
        Matrix matrixB = MathObject.valueOf(new MathObject[][]{
                {fourth.result(x, y, z)}, {eighth.result(x, y, z)},
                {twelth.result(x, y, z)}});
        // Computes A⁻¹·B, a 3x1 column, and transposes it to a single row. In the example the
        // identity inverse leaves B unchanged, so the result is the row (2, 3, 4).
        return matrixA.inverseMatrix().multiply(matrixB).transposed();
    }

    @Override
    public CalculationTreeNode derivative(int d) {
        // Differentiation is not supported for a system solve, so the result is a constant NaN
        // node.
        return new NumberNode(Decimal.NAN);
    }

    @Override
    public CalculationTreeNode simplify() {
        // Only simplifies each child. The node itself is never folded into a NumberNode, even when
        // all twelve children are constant.
        return new Sim3SolveNode(first.simplify(), second.simplify(),
                third.simplify(), fourth.simplify(), fifth.simplify(),
                sixth.simplify(), seventh.simplify(), eighth.simplify(),
                ninth.simplify(), tenth.simplify(), eleventh.simplify(),
                twelth.simplify());
    }

    @Override
    public CalculationTreeNode injectNodes(
            CalculationTreeNode xNode, CalculationTreeNode yNode,
            CalculationTreeNode zNode) {
        // Substitutes the x, y and z nodes into all twelve children and keeps their positions, so
        // the row layout is preserved.
        return new Sim3SolveNode(first.injectNodes(xNode, yNode, zNode), second.injectNodes(xNode, yNode, zNode),
                third.injectNodes(xNode, yNode, zNode), fourth.injectNodes(xNode, yNode, zNode),
                fifth.injectNodes(xNode, yNode, zNode), sixth.injectNodes(xNode, yNode, zNode),
                seventh.injectNodes(xNode, yNode, zNode), eighth.injectNodes(xNode, yNode, zNode),
                ninth.injectNodes(xNode, yNode, zNode), tenth.injectNodes(xNode, yNode, zNode),
                eleventh.injectNodes(xNode, yNode, zNode), twelth.injectNodes(xNode, yNode, zNode));
    }
}

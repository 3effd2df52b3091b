/*
 * Builds an expression tree for a*x^3 + b*x^2 + c*x + d once, from four integer coefficients
 * turned into number nodes from their long values with 1 as second argument. Each call to result
 * then evaluates the root node for the given x and copies out the two longs it writes.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.MyInteger;

public class CubicEquation {
    /**
     * A scratch array reused by every result call, so concurrent calls on one instance would share
     * it.
     */
    long[] myReturnArray = new long[2];
    QuickFractionNumberNode a, b, c, d;
    QuickFractionNode baseNode;


    public CubicEquation(MyInteger a, MyInteger b, MyInteger c, MyInteger d) {
        this.a = new QuickFractionNumberNode(a.getNumber().longValue(), 1);
        this.b = new QuickFractionNumberNode(b.getNumber().longValue(), 1);
        this.c = new QuickFractionNumberNode(c.getNumber().longValue(), 1);
        this.d = new QuickFractionNumberNode(d.getNumber().longValue(), 1);

        QuickFractionXNode xNodeA = new QuickFractionXNode();
        QuickFractionXNode xNodeB = new QuickFractionXNode();
        QuickFractionXNode xNodeC = new QuickFractionXNode();

        // a*x^3 + b*x^2 + c*x + d
        QuickFractionAddNode addNodeA = new QuickFractionAddNode(new QuickFractionMultiplyNode(this.a, new QuickFractionCubeNode(xNodeA)), new QuickFractionMultiplyNode(this.b, new QuickFractionSquareNode(xNodeB)));
        QuickFractionAddNode addNodeB = new QuickFractionAddNode(addNodeA, new QuickFractionMultiplyNode(this.c, xNodeC));
        QuickFractionAddNode addNodeC = new QuickFractionAddNode(addNodeB, this.d);
        baseNode = addNodeC;
    }

    /**
     * results needs at least two slots; both are overwritten on each call.
     */
    public void result(long[] x, long[] results) {
        baseNode.result(x, myReturnArray);
        results[0] = myReturnArray[0];
        results[1] = myReturnArray[1];
    }
}

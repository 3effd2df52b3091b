/*
 * Squares the fraction of its single subtree and writes the result out without reducing it.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionSquareNode extends QuickFractionNode {
    QuickFractionNode left;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionSquareNode(QuickFractionNode left){
        this.left = left;
    }

    /**
     * No simplify is needed, because squares of a reduced fraction stay reduced, and squaring
     * makes both parts non-negative; for example, -2/3 gives 4/9.
     */
    public void square(long[] n1, long[] returnArray){
        numerator = n1[0] * n1[0];
        denominator = n1[1] * n1[1];
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        square(myReturnArrayLeft, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

/*
 * A leaf node that returns the fraction it was built with, without reducing it.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionNumberNode extends QuickFractionNode{
    /**
     * These private fields hide the inherited public ones, which stay 0 on a leaf.
     */
    private long numerator, denominator;
    public QuickFractionNumberNode(long numerator, long denominator){
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        valArray[0] = numerator;
        valArray[1] = denominator;
    }
}

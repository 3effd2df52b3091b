/*
 * Leaf that returns the input fraction x unchanged, copying both numerator and denominator.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionXNode extends QuickFractionNode {

    @Override
    public void result(long[] x, long[] returnArray) {
        returnArray[0] = x[0];
        returnArray[1] = x[1];
    }
}

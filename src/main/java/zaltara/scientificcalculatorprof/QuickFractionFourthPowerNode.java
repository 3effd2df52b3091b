/*
 * Raises the fraction of its single subtree to the fourth power and writes the result out without
 * reducing it.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionFourthPowerNode extends QuickFractionNode {
    QuickFractionNode left;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionFourthPowerNode(QuickFractionNode left){
        this.left = left;
    }

    /**
     * Each part is multiplied by itself three times, so 3/2 gives 81/16. No simplify is needed,
     * because powers of coprime numbers stay coprime.
     */
    public void forthPower(long[] n1, long[] returnArray){
        numerator = n1[0] * n1[0] * n1[0] * n1[0];
        denominator = n1[1] * n1[1] * n1[1] * n1[1];
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        forthPower(myReturnArrayLeft, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

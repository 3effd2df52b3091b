/*
 * Raises the fraction of its single subtree to a fixed integer power and inverts the result when
 * the power is negative.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionPowerNode extends QuickFractionNode {
    QuickFractionNode left;
    int power;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionPowerNode(QuickFractionNode left, int power){
        this.left = left;
        this.power = power;
    }

    /**
     * Multiplies |power| times, so a power of 0 yields 1/1 and the work grows linearly with the
     * exponent. For example, 2/3 with power -2 gives 4/9, which is swapped to 9/4. No simplify is
     * applied.
     */
    public void power(long power, long[] n1, long[] returnArray){
        numerator = 1;
        denominator = 1;
        if(power!=0){
            long longUnsignedPower = Math.abs(power);
            for(long k = 0; k < longUnsignedPower; k++) {
                numerator *= n1[0];
                denominator *= n1[1];
            }
        }
        // A negative power inverts the fraction
        if(power>=0){
            returnArray[0] = numerator;
            returnArray[1] = denominator;
        }else{
            returnArray[1] = numerator;
            returnArray[0] = denominator;
        }
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        power(power, myReturnArrayLeft, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

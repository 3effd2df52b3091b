/*
 * Multiplies the fractions of its two subtrees and writes out the reduced product.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionMultiplyNode extends QuickFractionNode {
    QuickFractionNode left, right;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayRight = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionMultiplyNode(QuickFractionNode left, QuickFractionNode right){
        this.left = left;
        this.right = right;
    }

    /**
     * Multiplies straight across and reduces afterwards, so 2/3 × 9/4 gives 18/12 and then 3/2.
     * The cross products are formed before any reduction, so they can exceed a long before
     * simplify runs.
     */
    public void multiply(long[] n1, long[] n2, long[] returnArray){
        numerator = n1[0] * n2[0];
        denominator = n1[1] * n2[1];
        simplify();
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        right.result(returnArray, myReturnArrayRight);
        multiply(myReturnArrayLeft, myReturnArrayRight, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

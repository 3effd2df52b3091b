/*
 * Divides the left subtree's fraction by the right one's by cross-multiplying, then reduces the
 * result.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionDivideNode extends QuickFractionNode {
    QuickFractionNode left, right;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayRight = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionDivideNode(QuickFractionNode left, QuickFractionNode right){
        this.left = left;
        this.right = right;
    }

    /**
     * For example, 1/2 ÷ 3/4 gives 4/6, which reduces to 2/3. A negative divisor numerator makes
     * the denominator negative, and simplify moves that sign to the numerator. A zero right
     * numerator gives a zero denominator going into simplify.
     */
    public void divide(long[] n1, long[] n2, long[] returnArray){
        numerator = n1[0] * n2[1];
        denominator = n1[1] * n2[0];
        simplify();
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        right.result(returnArray, myReturnArrayRight);
        divide(myReturnArrayLeft, myReturnArrayRight, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

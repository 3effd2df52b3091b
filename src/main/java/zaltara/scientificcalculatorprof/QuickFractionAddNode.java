/*
 * Adds the fractions of its two subtrees over a common denominator and writes out the reduced sum.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionAddNode extends QuickFractionNode{
    QuickFractionNode left, right;
    /**
     * These per-node scratch arrays are reused on every call, so evaluation allocates no arrays.
     */
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayRight = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionAddNode(QuickFractionNode left, QuickFractionNode right){
        this.left = left;
        this.right = right;
    }

    /**
     * Uses Functions.lcm of the two denominators as the common denominator. With an lcm of 12, 1/6
     * + 1/4 gives 2 + 3 = 5, so the result is 5/12. The products use plain long arithmetic.
     */
    public void add(long[] n1, long n2[], long[] returnArray){
        lcm = Functions.lcm(n1[1], n2[1]);
        numerator = n1[0] * (lcm/n1[1]) + n2[0] * (lcm/n2[1]);
        denominator = lcm;
        simplify();
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        right.result(returnArray, myReturnArrayRight);
        add(myReturnArrayLeft, myReturnArrayRight, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

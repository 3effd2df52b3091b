/*
 * Evaluates both child nodes at the same x and returns left minus right as a long[2] holding the
 * numerator at index 0 and the denominator at index 1.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionSubtractNode extends QuickFractionNode {

    QuickFractionNode left;
    QuickFractionNode right;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayRight = new long[2];
    long[] myReturnArrayCalculate = new long[2];

    public QuickFractionSubtractNode(QuickFractionNode setLeft, QuickFractionNode setRight){
        left = setLeft;
        right = setRight;
    }

    public void subtract(long[] leftArray, long[] rightArray, long[] returnArray){
        lcm = Functions.lcm(leftArray[1], rightArray[1]);
        // Scales each numerator to the shared denominator; if Functions.lcm gives 12 for 1/4 and
        // 1/6, this is 1*3 - 1*2 = 1, giving 1/12.
        numerator = (leftArray[0] * (lcm / leftArray[1])) - (rightArray[0] * (lcm / rightArray[1]));
        denominator = lcm;
        simplify();
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] x, long[] returnArray) {
        left.result(x, myReturnArrayLeft);
        right.result(x, myReturnArrayRight);
        subtract(myReturnArrayLeft, myReturnArrayRight, myReturnArrayCalculate);
        returnArray[0] = myReturnArrayCalculate[0];
        returnArray[1] = myReturnArrayCalculate[1];
    }
}

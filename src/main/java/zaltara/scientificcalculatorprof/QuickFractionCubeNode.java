/*
 * Cubes the fraction of its single subtree and writes the result out without reducing it.
 */
package zaltara.scientificcalculatorprof;

public class QuickFractionCubeNode extends QuickFractionNode {
    QuickFractionNode left;
    long[] myReturnArrayLeft = new long[2];
    long[] myReturnArrayCalculate = new long[2];
    public QuickFractionCubeNode(QuickFractionNode left){
        this.left = left;
    }

    /**
     * No simplify is needed, because cubes of coprime numbers stay coprime, and a negative sign
     * stays on the numerator; for example, -2/3 gives -8/27.
     */
    public void cube(long[] n1, long[] returnArray){
        numerator = n1[0] * n1[0] * n1[0];
        denominator = n1[1] * n1[1] * n1[1];
        returnArray[0] = numerator;
        returnArray[1] = denominator;
    }

    @Override
    public void result(long[] returnArray, long[] valArray) {
        left.result(returnArray, myReturnArrayLeft);
        cube(myReturnArrayLeft, myReturnArrayCalculate);
        valArray[0] = myReturnArrayCalculate[0];
        valArray[1] = myReturnArrayCalculate[1];
    }
}

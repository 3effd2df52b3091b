/*
 * Computes the bitwise AND of two child values treated as integers. Each operand is truncated to
 * an integer and reduced modulo 2^bits, using the shared CalculatorActivity.bits width, before the
 * AND. Every construction, including those made by clone and simplify, sets the shared
 * CalculatorActivity.hadLogic flag.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class AndDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public AndDoubleNode(DoubleCalculationTreeNode leftNode, DoubleCalculationTreeNode rightNode){
        left = leftNode;
        right = rightNode;
        CalculatorActivity.hadLogic = true;
    }

    public double result(double ans, double stoReg, double userVariable){
        double a  = left.result(ans, stoReg, userVariable);
        double b = right.result(ans, stoReg, userVariable);

        // A NaN or infinite operand gives NaN, because BigDecimal.valueOf would throw
        // NumberFormatException for those values.
        if(Double.isNaN(a) || Double.isInfinite(a) || Double.isNaN(b) || Double.isInfinite(b)){
            return Double.NaN;
        }

        // toBigInteger truncates toward zero, so 5.9 becomes 5, and BigInteger.mod is never
        // negative: with bits 8, -1 becomes 255, and 255 AND 12 gives 12.
        return (BigDecimal.valueOf(a).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)))
                .and((BigDecimal.valueOf(b).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)))).doubleValue();
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode tempLeft = left.simplify();
        DoubleCalculationTreeNode tempRight = right.simplify();

        if(tempLeft.isDoubleNode() && tempRight.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }

        return new AndDoubleNode(tempLeft, tempRight);
    }

    public DoubleCalculationTreeNode clone(){
        return new AndDoubleNode(left.clone(), right.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }

}

/*
 * Computes the bitwise XNOR of two child values treated as integers. Each value is truncated
 * toward zero, reduced modulo 2^bits and XORed with the other, then the result is inverted. The
 * inversion depends on the shared CalculatorActivity twosCompliment flag.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class XnorDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode left, right;

    public XnorDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right){
        this.left = left;
        this.right = right;
        CalculatorActivity.hadLogic = true;
    }

    @Override
    public double result(double x, double y, double z) {
        double leftD = left.result(x,y,z);
        double rightD = right.result(x,y,z);

        if(Double.isNaN(leftD)||Double.isInfinite(leftD)||Double.isNaN(rightD)||Double.isInfinite(rightD))
            return Double.NaN;

        // Example with bits 8: a right value of -3 truncates to -3, and mod 256 gives 253, because
        // BigInteger.mod never returns a negative number.
        BigInteger rightBI = BigDecimal.valueOf(rightD).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
        BigInteger result = BigDecimal.valueOf(leftD).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)).xor(rightBI);
        if(CalculatorActivity.twosCompliment) {
            // bitwise not in two's complement: -(x + 1)
            BigInteger negated = result.add(BigInteger.ONE).negate();
            // Example with bits 8: result 5 gives -6, which is returned as is; result 200 is at
            // least 128, so -201 mod 256 gives 55.
            if(result.compareTo(BigInteger.valueOf(2).pow(CalculatorActivity.bits - 1))>=0){
                return negated.mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)).doubleValue();
            }
            else{
                return negated.doubleValue();
            }
        }
        else{
            // XOR with 2^bits-1 flips every bit inside the width, so with bits 8 the value 5
            // becomes 250.
            return result.xor(BigInteger.valueOf(2).pow(CalculatorActivity.bits).subtract(BigInteger.ONE)).doubleValue();
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode leftN = left.simplify();
        DoubleCalculationTreeNode rightN = right.simplify();
        if(leftN.isDoubleNode()&&rightN.isDoubleNode())
            return new DoubleNode(result(0,0,0));
        return new XnorDoubleNode(leftN,rightN);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new XnorDoubleNode(left.clone(),right.clone());
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

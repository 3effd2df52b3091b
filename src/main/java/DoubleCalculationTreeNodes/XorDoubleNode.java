/*
 * Computes the bitwise XOR of two child values treated as integers. Each value is truncated toward
 * zero and reduced modulo 2^bits, using the shared CalculatorActivity width, so the result lies in
 * [0, 2^bits). The constructor sets a shared logic flag, and simplify folds the node to a constant
 * when both simplified children are constants.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class XorDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode left, right;

    public XorDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right){
        this.left = left;
        this.right = right;
        CalculatorActivity.hadLogic = true;
    }

    @Override
    public double result(double x, double y, double z) {
        double leftD = left.result(x,y,z);
        double rightD = right.result(x,y,z);

        // BigDecimal.valueOf throws on NaN or infinity, so such operands return NaN before the
        // conversion is reached.
        if(Double.isNaN(leftD)||Double.isInfinite(leftD)||Double.isNaN(rightD)||Double.isInfinite(rightD))
            return Double.NaN;

        BigInteger rightBI = BigDecimal.valueOf(rightD).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
        // Example with bits 4: 6.9 becomes 6 and -1 becomes 15, and 6 XOR 15 gives 9.
        return BigDecimal.valueOf(leftD).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)).xor(rightBI).doubleValue();
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode leftN = left.simplify();
        DoubleCalculationTreeNode rightN = right.simplify();
        if(leftN.isDoubleNode()&&rightN.isDoubleNode())
            return new DoubleNode(result(0,0,0));
        return new XorDoubleNode(leftN,rightN);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new XorDoubleNode(left.clone(),right.clone());
    }

    @Override
    public boolean isDoubleNode() {
        return false;
    }
}

/*
 * Bitwise NOT of one child expression on an integer window of CalculatorActivity.bits bits.
 * CalculatorActivity.twosCompliment chooses a signed or unsigned reading, and each construction
 * sets the shared hadLogic flag.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NotDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node;

    public NotDoubleNode(DoubleCalculationTreeNode node)
    {
        this.node = node;

        CalculatorActivity.hadLogic = true;
    }

    @Override
    public double result(double varZ, double varT, double varN) {
        double res = node.result(varZ, varT, varN);
        // NaN and infinity cannot go through BigDecimal.valueOf, so they return NaN.
        if (Double.isNaN(res) || Double.isInfinite(res))
        {
            return Double.NaN;
        }

        // The value truncates toward zero, then mod maps negatives into 0..2^bits-1, so with bits
        // 8, -3 becomes 253.
        BigInteger bigRes = BigDecimal.valueOf(res).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
        if (CalculatorActivity.twosCompliment)
        {
            BigInteger newBigRes = bigRes.add(BigInteger.ONE); // Bitwise NOT as -(x + 1)
            newBigRes = newBigRes.negate();
            // With bits 8, an input of 3 gives -4, while 253 gives -254, which mod 256 turns into
            // 2.
            if (bigRes.compareTo(BigInteger.valueOf(2).pow(CalculatorActivity.bits - 1)) >= 0)
            {
                newBigRes = newBigRes.mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
            }
            return newBigRes.doubleValue();
        }
        else
        {
            // With bits 8, an input of 3 gives 252.
            return (bigRes.xor(BigInteger.valueOf(2).pow(CalculatorActivity.bits).subtract(BigInteger.ONE))).doubleValue();
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode = node.simplify();
        // Once the child simplifies to a constant, the node folds into a constant evaluated with
        // zero variables.
        if (simpNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new NotDoubleNode(simpNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new NotDoubleNode(node.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

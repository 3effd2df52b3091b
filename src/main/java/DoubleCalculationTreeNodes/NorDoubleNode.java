/*
 * Bitwise NOR of two child expressions. result evaluates both children, reduces each to an integer
 * modulo 2^bits, ORs them and inverts the bits, using the width and signed mode held in static
 * fields of CalculatorActivity. Every construction, including those in simplify and clone, sets
 * the shared hadLogic flag.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NorDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node1;
    private DoubleCalculationTreeNode node2;

    public NorDoubleNode(DoubleCalculationTreeNode node1, DoubleCalculationTreeNode node2)
    {
        this.node1 = node1;
        this.node2 = node2;

        CalculatorActivity.hadLogic = true;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        double res1 = node1.result(varZ, varT, varN);
        double res2 = node2.result(varZ, varT, varN);
        // BigDecimal.valueOf cannot take NaN or infinity, so such operands return NaN before
        // reaching it.
        if (Double.isNaN(res1) || Double.isInfinite(res1) || Double.isNaN(res2) || Double.isInfinite(res2))
        {
            return Double.NaN;
        }

        // Fractions truncate toward zero, and mod keeps each value in 0..2^bits-1, so with bits 8,
        // -1 becomes 255.
        BigInteger bigRes = (BigDecimal.valueOf(res1).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)))
                .or(BigDecimal.valueOf(res2).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)));
        if (CalculatorActivity.twosCompliment)
        {
            BigInteger newBigRes = bigRes.add(BigInteger.ONE); // Bitwise NOT as -(x + 1)
            newBigRes = newBigRes.negate();
            // With bits 8, an OR of 5 gives -6, while an OR of 200 gives -201, which mod 256 turns
            // into 55.
            if (bigRes.compareTo(BigInteger.valueOf(2).pow(CalculatorActivity.bits - 1)) >= 0)
            {
                newBigRes = newBigRes.mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
            }
            return newBigRes.doubleValue();
        }
        else
        {
            // Unsigned mode flips every one of the low bits, so with bits 8 an OR of 5 gives 250.
            return (bigRes.xor(BigInteger.valueOf(2).pow(CalculatorActivity.bits).subtract(BigInteger.ONE))).doubleValue();
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode1 = node1.simplify();
        DoubleCalculationTreeNode simpNode2 = node2.simplify();
        // When both simplified children are constants, the node is replaced by a constant computed
        // with zeros for the variables.
        if (simpNode1.isDoubleNode() && simpNode2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new NorDoubleNode(simpNode1, simpNode2);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new NorDoubleNode(node1.clone(), node2.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

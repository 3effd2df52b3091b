/*
 * Bitwise OR of two child expressions on integers of CalculatorActivity.bits bits. Constructing a
 * node sets the shared hadLogic flag, and simplify folds it into a constant when both children
 * simplify to constants.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class OrDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node1;
    private DoubleCalculationTreeNode node2;

    public OrDoubleNode(DoubleCalculationTreeNode node1, DoubleCalculationTreeNode node2)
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
        // NaN or infinite operands return NaN early, since BigDecimal.valueOf rejects them.
        if (Double.isNaN(res1) || Double.isInfinite(res1) || Double.isNaN(res2) || Double.isInfinite(res2))
        {
            return Double.NaN;
        }

        // Each operand is truncated toward zero and taken mod 2^bits before the OR, and the
        // non-negative result is returned with no signed mapping. With bits 8, 12.9 OR -1 becomes
        // 12 OR 255 = 255.
        return (BigDecimal.valueOf(res1).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits)))
                .or(BigDecimal.valueOf(res2).toBigInteger().mod(BigInteger.valueOf(2).pow(CalculatorActivity.bits))).doubleValue();
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode1 = node1.simplify();
        DoubleCalculationTreeNode simpNode2 = node2.simplify();
        if (simpNode1.isDoubleNode() && simpNode2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new OrDoubleNode(simpNode1, simpNode2);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new OrDoubleNode(node1.clone(), node2.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

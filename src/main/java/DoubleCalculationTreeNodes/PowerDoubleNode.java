/*
 * Raises the value of topNode to the power of bottomNode. When the exponent is constant, simplify
 * looks for a fraction top/bottom equal to it and stores that fraction and needNeg in this node's
 * fields. result then takes real odd roots of negative bases through the fraction, because
 * Math.pow gives NaN for a negative base with a non-integer exponent.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Functions;

public class PowerDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode topNode;
    private DoubleCalculationTreeNode bottomNode;

    /**
     * This flag turns on the negative-base path in result, and simplify sets it when the found
     * denominator is odd.
     */
    private boolean needNeg;
    private double top;
    private double bottom;

    public PowerDoubleNode(DoubleCalculationTreeNode topNode, DoubleCalculationTreeNode bottomNode, boolean needNeg, double top, double bottom)
    {
        this.topNode = topNode;
        this.bottomNode = bottomNode;
        this.needNeg = needNeg;

        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        double num = topNode.result(varZ, varT, varN);
        // With exponent 2/3 stored as top 2 and bottom 3, a base of -8 gives -(8^(1/3)) = -2, then
        // (-2)^2 = 4.
        if (needNeg && num < 0)
        {
            double neg = -num;
            return Math.pow(-java.lang.Math.pow(neg, 1 / bottom), top);
        }

        return java.lang.Math.pow(topNode.result(varZ, varT, varN), bottomNode.result(varZ, varT, varN));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode1 = topNode.simplify();
        DoubleCalculationTreeNode simpNode2 = bottomNode.simplify();

        if (simpNode2.isDoubleNode())
        {
            double num = simpNode2.result(0, 0, 0);

            boolean negNeg = false;
            // The search runs on the absolute value, and the sign is put back on top after
            // reduction.
            if (num < 0)
            {
                negNeg = true;
                num = -num;
            }

            // Find the exponent as a fraction top / bottom with bottom up to 10000
            double bottom = 0;
            double top = 0;
            // The loop stops at the first x from 2 to 10000 where x*num is within a relative 5e-16
            // of an integer, so 1/3 matches at x = 3 with var 1. An exponent of 0 never matches,
            // because 0/0 is NaN.
            for (int x = 2; x < 10001; x ++)
            {
                double var = (double) x * num;
                if (1 - var / Math.round(var) < 5e-16 && 1 - var / Math.round(var) > -5e-16)
                {
                    bottom = (double) x;
                    top = var;
                    break;
                }
            }
            if (bottom != 0)
            {
                // Parity is checked before reduction, so an exponent of 3, found as 6/2, leaves
                // needNeg as it was.
                if (bottom % 2 != 0) needNeg = true;

                double gcd = 1;
                try
                {
                    // If the call throws, gcd stays 1 and the fraction is kept as found.
                    gcd = Functions.gcd(bottom, Math.round(top));
                }
                catch (Exception exc) {}

                bottom /= (int) gcd;
                top = Math.round(Math.round(top) / gcd);
                if (negNeg) top = -top;
                this.bottom = bottom;
                this.top = top;
            }

        }

        // Folding calls result after the fields above are written, so it already uses the new
        // fraction.
        if (simpNode1.isDoubleNode() && simpNode2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new PowerDoubleNode(simpNode1, simpNode2, needNeg, top, bottom);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new PowerDoubleNode(topNode.clone(), bottomNode.clone(), needNeg, top, bottom);
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

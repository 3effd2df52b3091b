/*
 * Takes the n-th root of a radicand by raising it to 1/n, with topNode as n and bottomNode as the
 * radicand. When n is constant, simplify finds 1/n as a fraction top/bottom and stores it with
 * needNeg in this node's fields. This lets result give real odd roots of negative radicands, which
 * Math.pow returns as NaN.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Functions;

public class RootnDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode topNode;
    private DoubleCalculationTreeNode bottomNode;

    private boolean needNeg;
    private double top;
    private int bottom;

    public RootnDoubleNode(DoubleCalculationTreeNode topNode, DoubleCalculationTreeNode bottomNode, boolean needNeg, double top, int bottom)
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
        double num = bottomNode.result(varZ, varT, varN);
        // For n = 3, stored as top 1 and bottom 3, a radicand of -8 gives -(8^(1/3)) = -2, raised
        // to the power 1.
        if (needNeg && num < 0)
        {
            double neg = -num;
            return Math.pow(-java.lang.Math.pow(neg, 1 / (double) bottom), top);
        }

        return java.lang.Math.pow(bottomNode.result(varZ, varT, varN), (double) 1 / topNode.result(varZ, varT, varN));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpNode1 = topNode.simplify();
        DoubleCalculationTreeNode simpNode2 = bottomNode.simplify();

        if (simpNode1.isDoubleNode())
        {
            double num = simpNode1.result(0, 0, 0);
            // The fraction is sought for the exponent 1/n, not for n, and a negative n gives a
            // negative exponent whose sign ends up on top.
            num = 1 / num;
            boolean negNeg = false;
            if (num < 0)
            {
                negNeg = true;
                num = -num;
            }

            // Find the exponent 1 / n as a fraction top / bottom with bottom up to 10000
            int bottom = 0;
            double top = 0;
            // The loop takes the first x from 2 to 10000 whose product with num lies within a
            // relative 5e-16 of an integer, so n = 3 matches at x = 3. For n = 2 the denominator
            // is even, needNeg stays as it was, and a negative radicand yields NaN.
            for (int x = 2; x < 10001; x++)
            {
                double var = (double) x * num;
                if (1 - var / Math.round(var) < 5e-16 && 1 - var / Math.round(var) > -5e-16)
                {
                    bottom = x;
                    top = var;
                    break;
                }
            }
            if (bottom != 0)
            {
                if (bottom % 2 != 0) needNeg = true;

                double gcd = 1;
                try
                {
                    // If the call throws, gcd stays 1 and the fraction is kept as found.
                    gcd = Functions.gcd((double) bottom, Math.round(top));
                }
                catch (Exception exc) {}

                bottom /= (int) gcd;
                top = Math.round(Math.round(top) / gcd);
                if (negNeg) top = -top;
                this.bottom = bottom;
                this.top = top;
            }

        }

        // Folding goes through result, which reads the fields written just above.
        if (simpNode1.isDoubleNode() && simpNode2.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new RootnDoubleNode(simpNode1, simpNode2, needNeg, top, bottom);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new RootnDoubleNode(topNode.clone(), bottomNode.clone(), needNeg, top, bottom);
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

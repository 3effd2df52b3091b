/*
 * Computes the binomial coefficient n choose r, with n from the left child and r from the right.
 * The count is formed exactly in BigInteger and then turned into a double. Invalid inputs give
 * NaN, and cases too large to compute short-circuit to infinity. simplify folds the node to a
 * constant once both children are constant.
 */
package DoubleCalculationTreeNodes;

import java.math.BigInteger;

public class NCrDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public NCrDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
	{
		this.left = left;
		this.right = right;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		double num = left.result(answer, x, y);
		double denom = right.result(answer, x, y);
		BigInteger result = new BigInteger(Integer.toString(1));
		// Checks run in order. r greater than n gives NaN, as does a non-integer, negative or
		// over-2,000,000,000 value on either side. A NaN input fails the integer test.
		if(denom > num)
		{
			return Double.NaN;
		}
		else if(num % 1 != 0 || num < 0 || num > 2000000000)
		{
			return Double.NaN;
		}
		else if(denom % 1 != 0 || denom < 0 || denom > 2000000000)
		{
			return Double.NaN;
		}
		else if(denom > 600 && (num - denom > 600))
		{
			// Here both r and n−r exceed 600, so the coefficient is at least C(1202, 601), which
			// is far past the double range; it is returned without any BigInteger work.
			return Double.POSITIVE_INFINITY;
		}
		else if((int)denom > (int)num/2)
		{
			// For r above n/2 it multiplies r+1 through n and divides by (n−r)!, which keeps the
			// loop on the shorter range: C(5, 4) = 5 / 1! = 5.
			for(int i = ((int)denom)+1; i < ((int)num)+1; i++)
			{
				result = result.multiply(new BigInteger(Integer.toString(i)));
			}
			result = result.divide(factorial((int)(num-denom)));
		}
		else
		{
			// Otherwise it multiplies n−r+1 through n and divides by r!, so C(5, 2) = 4 × 5 / 2! =
			// 10.
			for(int i = ((int)num)-((int)denom)+1; i < ((int)num)+1; i++)
			{
				result = result.multiply(new BigInteger(Integer.toString(i)));
			}
			result = result.divide(factorial((int)denom));
		}
		// doubleValue gives infinity when the exact count is beyond the double range.
		return result.doubleValue();
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedLeft = left.simplify();
		DoubleCalculationTreeNode simplifiedRight = right.simplify();
		if(simplifiedLeft.isDoubleNode() && simplifiedRight.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new NCrDoubleNode(simplifiedLeft, simplifiedRight);
	}
	
	/**
	 * Multiplies 2 through num, so 4 gives 24. The divisions in result stay exact because any k
	 * consecutive integers have a product divisible by k!.
	 */
	private static BigInteger factorial(int num)
	{
		// Both 0 and 1 give 1.
		if(num == 0)
			return new BigInteger(Integer.toString(1));
		BigInteger result = new BigInteger(Integer.toString(1));
		for(int i = 2; i < num+1; i++)
		{
			result = result.multiply(new BigInteger(Integer.toString(i)));
		}
		return result;
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new NCrDoubleNode(left.clone(), right.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}
}

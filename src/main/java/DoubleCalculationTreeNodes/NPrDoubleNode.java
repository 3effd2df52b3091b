/*
 * Computes permutations n P r, the number of ordered choices of r items from n, with n from the
 * left child and r from the right. The count is formed as an exact BigInteger product and then
 * turned into a double. Invalid inputs give NaN. simplify folds the node to a constant when both
 * children are constant.
 */
package DoubleCalculationTreeNodes;

import java.math.BigInteger;

public class NPrDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public NPrDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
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
		// Checks run in the same order as in NCr, and NaN inputs also give NaN.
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
		else if(denom > 200)
		{
			// Here r is over 200 and n is at least r, so the product is at least 201!, which is
			// past the double range.
			return Double.POSITIVE_INFINITY;
		}
		else
		{
			// Multiplies n−r+1 through n, so P(5, 2) = 4 × 5 = 20. r = 0 leaves the empty product
			// 1.
			for(int i = ((int)num)-((int)denom)+1; i < ((int)num)+1; i++)
			{
				result = result.multiply(new BigInteger(Integer.toString(i)));
			}
			// doubleValue gives infinity for products that exceed the double range.
			return result.doubleValue();
		}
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
		// A new node holds the simplified children, so this node is not modified.
		return new NPrDoubleNode(simplifiedLeft, simplifiedRight);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new NPrDoubleNode(left.clone(), right.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}
}

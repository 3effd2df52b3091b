/*
 * Computes a bitwise NAND of two child subtree values at the word width CalculatorActivity.bits
 * and returns it as a double. Each value is truncated to an integer and wrapped into [0, 2^bits)
 * before the AND, and CalculatorActivity.twosCompliment picks a signed or unsigned reading of the
 * complement. Building any instance, including through clone or simplify, sets
 * CalculatorActivity.hadLogic.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NandDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public NandDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
	{
		this.left = left;
		this.right = right;
		CalculatorActivity.hadLogic = true;
	}

	@Override
	public double result(double answer, double x, double y) 
	{
		double leftDouble = left.result(answer, x, y);
		double rightDouble = right.result(answer, x, y);
		if(!Double.isNaN(leftDouble) && !Double.isInfinite(leftDouble) && !Double.isNaN(rightDouble) && !Double.isInfinite(rightDouble))
		{
			// BigInteger.mod never returns a negative value, so with 8 bits -1 becomes 255 before
			// the AND.
			BigInteger resultBigInteger = BigDecimal.valueOf(leftDouble).toBigInteger().mod(new BigInteger("2").pow(CalculatorActivity.bits)).and(
					BigDecimal.valueOf(rightDouble).toBigInteger().mod(new BigInteger("2").pow(CalculatorActivity.bits)));
			
			if(CalculatorActivity.twosCompliment)
			{
				// -(v+1) is the complement of v. With 8 bits, 12 AND 10 is 8 and this gives -9,
				// while an AND of 200 is at least 128, so it wraps to 55.
				BigInteger result = resultBigInteger.add(BigInteger.ONE).negate();
				if(resultBigInteger.compareTo(new BigInteger("2").pow(CalculatorActivity.bits - 1)) >= 0)
				{
					return result.mod(new BigInteger("2").pow(CalculatorActivity.bits)).doubleValue();
				}
				return result.doubleValue();
			}
			else
			{
				// Unsigned: XOR with the all-ones mask, so 8 becomes 247 at 8 bits.
				return resultBigInteger.xor(new BigInteger("2").pow(CalculatorActivity.bits).subtract(BigInteger.ONE)).doubleValue();
			}
		}
		return Double.NaN;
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
		return new NandDoubleNode(simplifiedLeft, simplifiedRight);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new NandDoubleNode(left.clone(), right.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}
}

/*
 * Wraps one child subtree's value into the word width CalculatorActivity.bits and returns an
 * unsigned value, or a signed one when twosCompliment is on and BODH is 2. Non-finite input gives
 * NaN, and building any instance sets CalculatorActivity.hadLogic.
 */
package DoubleCalculationTreeNodes;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NilDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	
	public NilDoubleNode(DoubleCalculationTreeNode left)
	{
		this.left = left;
		CalculatorActivity.hadLogic = true;
	}

	@Override
	public double result(double answer, double x, double y) 
	{
		double d = left.result(answer, x, y);
		if(!Double.isNaN(d) && !Double.isInfinite(d))
		{
			// Truncates toward zero, then reduces into [0, 2^bits); with 8 bits, 300 gives 44, 3.7
			// gives 3 and -1 gives 255.
			BigInteger resultBigInteger = BigDecimal.valueOf(d).toBigInteger().mod(new BigInteger("2").pow(CalculatorActivity.bits));
			
			if(CalculatorActivity.twosCompliment && CalculatorActivity.BODH == 2)
			{
				// Values in the top half are read as negative: with 8 bits, 200 becomes -56.
				if(resultBigInteger.compareTo(new BigInteger("2").pow(CalculatorActivity.bits - 1)) >= 0)
				{
					return new BigInteger("2").pow(CalculatorActivity.bits).subtract(resultBigInteger).negate().doubleValue();
				}
				return resultBigInteger.doubleValue();
			}
			return resultBigInteger.doubleValue();
		}
		return Double.NaN;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode simplifiedLeft = left.simplify();
		if(simplifiedLeft.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new NilDoubleNode(simplifiedLeft);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new NilDoubleNode(left.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

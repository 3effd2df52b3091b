/*
 * Computes Functions.lnGamma of one child subtree's value, evaluating the child once per call and
 * folding to a constant when the child simplifies to a constant node.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Functions;

public class LnGammaDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode lnGamma;
	
	public LnGammaDoubleNode(DoubleCalculationTreeNode lnGamma)
	{
		this.lnGamma = lnGamma;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		double d = lnGamma.result(answer, x, y);
		// Only negative values are rejected here with NaN; 0 and NaN still reach
		// Functions.lnGamma.
		if(d < 0)
		{
			return Double.NaN;
		}
		return Functions.lnGamma(d);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedlnGamma = lnGamma.simplify();
		if(simplifiedlnGamma.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new LnGammaDoubleNode(simplifiedlnGamma);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new LnGammaDoubleNode(lnGamma.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

/*
 * Passes the value of its single child to Functions.primeFactors and returns whatever MathObject
 * that produces. The derivative is NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class PrimeFactsNode extends CalculationTreeNode
{
	private CalculationTreeNode number;

	public PrimeFactsNode(CalculationTreeNode numberN)
	{
		number = numberN;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return Functions.primeFactors(number.result(x, y, z));
	}

	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		// Only the child is simplified; the node is never replaced by a constant, so factoring
		// still happens at each evaluation.
		return new PrimeFactsNode(number.simplify());
	}

	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PrimeFactsNode(number.injectNodes(a, b, c));
	}
}

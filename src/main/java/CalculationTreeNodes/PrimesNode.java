/*
 * Evaluates its two children and passes both values, in order, to Functions.primesGenerator,
 * returning its MathObject result unchanged. The derivative is NaN.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class PrimesNode extends CalculationTreeNode
{
	private CalculationTreeNode left, right;

	public PrimesNode(CalculationTreeNode a, CalculationTreeNode b)
	{
		left = a;
		right = b;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		// Both bounds are evaluated with the same x, y, z before the call, left first and right
		// second.
		return Functions.primesGenerator(left.result(x, y, z), right.result(x, y, z));
	}

	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		// no simplification other than dependencies
		return new PrimesNode(left.simplify(), right.simplify());
	}

	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PrimesNode(left.injectNodes(a, b, c), right.injectNodes(a, b, c));
	}
}

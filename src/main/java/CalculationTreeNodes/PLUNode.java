/*
 * Applies the PLU operation of MathObject to the value of its single child; the derivative is NaN
 * and simplifying only simplifies the child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class PLUNode extends CalculationTreeNode
{
	private CalculationTreeNode plu;

	public PLUNode(CalculationTreeNode a)
	{
		plu = a;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return plu.result(x, y, z).PLU();
	}

	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	public CalculationTreeNode simplify()
	{
		// A numeric child is not folded into a NumberNode here, so the PLU call still happens at
		// every evaluation.
		return new PLUNode(plu.simplify());
	}
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PLUNode(plu.injectNodes(a, b, c));
	}
}

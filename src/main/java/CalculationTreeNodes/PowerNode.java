/*
 * Raises the left child to the power of the right child through MathObject.power, and
 * differentiates with the general rule for a variable base and a variable exponent.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class PowerNode extends CalculationTreeNode
{
	private CalculationTreeNode left, right;

	public PowerNode(CalculationTreeNode a, CalculationTreeNode b)
	{
		left = a;
		right = b;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return left.result(x, y, z).power(right.result(x, y, z));
	}

	public CalculationTreeNode derivative(int i)
	{
		// Uses d(f^g) = f^g·(f'·g/f + g'·ln f), rebuilding f^g from the same children; for f = x
		// and g = 3 the first term becomes x^3·(f'·3/x).
		return new MulltiplyNode(new PowerNode(left, right), new AddNode(new MulltiplyNode(left.derivative(i), new DivideNode(right, left)),
		                         new MulltiplyNode(right.derivative(i), new LnNode(left))));
	}

	public CalculationTreeNode simplify()
	{
		CalculationTreeNode a = left.simplify();
		CalculationTreeNode b = right.simplify();

		// If both simplified sides are numbers, the power is computed once and stored as a
		// constant.
		if (!a.isNumber() || !b.isNumber())
			return new PowerNode(a, b);
		else
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
	}

	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PowerNode(left.injectNodes(a, b, c), right.injectNodes(a, b, c));
	}
}

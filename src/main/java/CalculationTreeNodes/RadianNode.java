/*
 * Applies the radian operation of MathObject to the value of its single child. The derivative is
 * NaN, and a numeric child lets the whole node be folded into a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class RadianNode extends CalculationTreeNode
{
	private CalculationTreeNode radian;

	public RadianNode(CalculationTreeNode a)
	{
		radian = a;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return radian.result(x, y, z).radian();
	}

	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	public CalculationTreeNode simplify()
	{
		CalculationTreeNode simp = radian.simplify();
		// When the simplified child is a number, the conversion is done once here; the zeros only
		// fill the x, y, z slots.
		if (simp.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		else
			return new RadianNode(simp);
	}
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new RadianNode(radian.injectNodes(a, b, c));
	}
}

/*
 * Wraps one operand and applies MathObject.minute to its value. Differentiation always yields NaN,
 * and simplification folds the node into a constant once its operand simplifies to a number.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class MinuteNode extends CalculationTreeNode
	{
	private CalculationTreeNode minute;

	public MinuteNode(CalculationTreeNode minute)
		{
		this.minute = minute;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return minute.result(x, y, z).minute();
		}
	public CalculationTreeNode derivative(int var)
		{
		// No derivative is defined, so any derivative request returns a NaN constant for every
		// variable index.
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode mi = minute.simplify();
		if (mi.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new MinuteNode(mi);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new MinuteNode(minute.injectNodes(x, y, z)); }
	}

/*
 * Applies MathObject.nil to one operand's value and sets CalculatorActivity.hadLogic whenever it
 * is built. The derivative is NaN, and simplify folds a numeric operand into a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NilNode extends CalculationTreeNode
	{
	/**
	 * Holds the single operand; despite the field name, result applies nil to it, not not.
	 */
	private CalculationTreeNode not;

	public NilNode(CalculationTreeNode notNode)
		{
		not = notNode;
		CalculatorActivity.hadLogic = true;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return not.result(x, y, z).nil();
		}
	public CalculationTreeNode derivative(int var)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode nt = not.simplify();
		if (nt.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new NilNode(nt);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new NilNode(not.injectNodes(x, y, z)); }
	}

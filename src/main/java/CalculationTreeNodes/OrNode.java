/*
 * Combines two operand values with MathObject.or. Differentiation always gives NaN, the node folds
 * to a constant when both operands simplify to numbers, and every construction sets
 * CalculatorActivity.hadLogic.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class OrNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	public OrNode(CalculationTreeNode l, CalculationTreeNode r)
		{
		left = l;
		right = r;
		CalculatorActivity.hadLogic = true;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return left.result(x, y, z).or(right.result(x, y, z));
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode l = left.simplify();
		CalculationTreeNode r = right.simplify();
		// Both sides must be numbers to fold; otherwise a new OrNode of the simplified children is
		// built, which sets the static flag again.
		if (l.isNumber() && r.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new OrNode(l, r);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new OrNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z)); }
	}

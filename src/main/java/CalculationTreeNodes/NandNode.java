/*
 * Computes NOT(left AND right) on the values of two subtrees, with a NaN derivative and constant
 * folding when both operands simplify to numbers. Every construction, including the copies made by
 * simplify and injectNodes, sets the static flag CalculatorActivity.hadLogic.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NandNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	public NandNode(CalculationTreeNode l, CalculationTreeNode r)
		{
		left = l;
		right = r;
		CalculatorActivity.hadLogic = true;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		// not wraps the combined and result, not each operand separately, so the order of the two
		// calls sets the meaning.
		return left.result(x, y, z).and(right.result(x, y, z)).not();
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode l = left.simplify();
		CalculationTreeNode r = right.simplify();
		if (l.isNumber() && r.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new NandNode(l, r);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new NandNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z)); }
	}

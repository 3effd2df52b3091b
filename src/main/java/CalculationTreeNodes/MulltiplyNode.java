/*
 * Multiplies the values of two subtrees. Its derivative follows the product rule, and
 * simplification folds it to a constant when both sides simplify to numbers.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class MulltiplyNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	public MulltiplyNode(CalculationTreeNode l, CalculationTreeNode r)
		{
		left = l;
		right = r;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return left.result(x, y, z).multiply(right.result(x, y, z));
		}
	public CalculationTreeNode derivative(int n)
		{
		// Product rule (uv)' = v·u' + u·v', with each product built as the undifferentiated factor
		// times the other's derivative. The result is a new tree that is not simplified here.
		return new AddNode(
		new MulltiplyNode(right, left.derivative(n)),
		new MulltiplyNode(left, right.derivative(n)));
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode l = left.simplify();
		CalculationTreeNode r = right.simplify();
		if (l.isNumber() && r.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new MulltiplyNode(l, r);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new MulltiplyNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z)); }
	}

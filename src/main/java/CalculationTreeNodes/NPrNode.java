/*
 * Computes nPr of the left value against the right value through MathObject.nPr. Differentiation
 * always gives NaN, and simplify folds the node into a constant once both sides reduce to numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class NPrNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	public NPrNode(CalculationTreeNode l, CalculationTreeNode r)
		{
		left = l;
		right = r;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return left.result(x, y, z).nPr(right.result(x, y, z));
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode l = left.simplify();
		CalculationTreeNode r = right.simplify();
		// A non-number on either side keeps an NPrNode, but one built from the simplified children
		// rather than the originals.
		if (l.isNumber() && r.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new NPrNode(l, r);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new NPrNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z)); }
	}

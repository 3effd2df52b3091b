/*
 * Applies MathObject.norm to a single operand's value. No derivative is defined, so
 * differentiation yields NaN, and simplify folds a numeric operand to a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class NormNode extends CalculationTreeNode
	{
	private CalculationTreeNode norm;

	public NormNode(CalculationTreeNode normNode)
		{
		norm = normNode;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return norm.result(x, y, z).norm();
		}
	public CalculationTreeNode derivative(int var)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode nm = norm.simplify();
		// Only the operand's simplified form decides folding; a non-number operand keeps a
		// NormNode wrapping the simplified child.
		if (nm.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new NormNode(nm);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new NormNode(norm.injectNodes(x, y, z)); }
	}

/*
 * Computes an eleven-entry single-variable statistics summary of a matrix operand. Mean, sum, sum
 * of squares, sigma, s and n come from MathObject, then minimum, Q1, median, Q3 and maximum come
 * from the sorted first row via Functions. A non-matrix operand yields NaN, and simplify only
 * simplifies the operand, never folding the node to a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import zaltara.scientificcalculatorprof.Functions;

public class OneVarNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;

	public OneVarNode(CalculationTreeNode left)
		{ this.left = left; }
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		MathObject param = left.result(x, y, z);
		if (!param.isMatrix())
			return Decimal.NAN;
		MathObject[] elements = new MathObject[11];
		elements[0] = param.statMean();
		elements[1] = param.statSum();
		elements[2] = param.statSum2();
		elements[3] = param.statSigma();
		elements[4] = param.statS();
		elements[5] = param.statN();
		// Only row 0 is read and sorted, so the five-number part ignores any further rows; an
		// empty first row makes paramElements[0] throw.
		MathObject[] paramElements = ((Matrix) param).element[0];
		paramElements = Functions.sort(paramElements);
		elements[6] = paramElements[0];
		elements[7] = Functions.Q1(paramElements);
		elements[8] = Functions.median(paramElements);
		elements[9] = Functions.Q3(paramElements);
		// After sorting, the last index holds the maximum, e.g. sorted {1, 3, 7} gives 1 at index
		// 0 and 7 at index 2.
		elements[10] = paramElements[paramElements.length - 1];
		return MathObject.valueOf(elements, 1);
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{ return new OneVarNode(left.simplify()); }
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new OneVarNode(left.injectNodes(x, y, z)); }
	}

/*
 * Produces the same eleven statistics for a two-row matrix whose second row must hold non-negative
 * integers. Minimum, quartiles and maximum come from Functions applied to the whole sorted matrix
 * rather than one row. A non-matrix operand or any bad second-row entry yields NaN, and simplify
 * never folds the node.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.Matrix;

import zaltara.scientificcalculatorprof.Functions;

public class OneVarTabNode extends CalculationTreeNode
	{
	private CalculationTreeNode left;

	public OneVarTabNode(CalculationTreeNode left)
		{ this.left = left; }
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		MathObject param = left.result(x, y, z);
		if (!param.isMatrix())
			return Decimal.NAN;
		else
			{
			Matrix m = (Matrix) param;
			boolean good1 = true;
			boolean good2 = false;
			// good1 stays true only if every row-1 entry is an integer, and good2 turns true if
			// any is negative. For example {2, 0, 3} passes, {2, -1} fails through good2 and {1.5,
			// 2} fails through good1. A matrix with fewer than two rows throws on element[1].
			for (int i = 0 ; i < m.columns ; i++)
				{
				good1 &= m.element[1][i].isInteger();
				good2 |= m.element[1][i].isNegative();
				}
			if (!good1 || good2)
				return Decimal.NAN;
			else
				{
				MathObject[] elements = new MathObject[11];
				elements[0] = param.statMean();
				elements[1] = param.statSum();
				elements[2] = param.statSum2();
				elements[3] = param.statSigma();
				elements[4] = param.statS();
				elements[5] = param.statN();
				MathObject[][] paramElements = m.element;
				paramElements = Functions.sort(paramElements);
				elements[6] = Functions.min(paramElements);
				elements[7] = Functions.Q1(paramElements);
				elements[8] = Functions.median(paramElements);
				elements[9] = Functions.Q3(paramElements);
				elements[10] = Functions.max(paramElements);
				return MathObject.valueOf(elements, 1);
				}
			}
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{ return new OneVarTabNode(left.simplify()); }
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new OneVarTabNode(left.injectNodes(x, y, z)); }
	}

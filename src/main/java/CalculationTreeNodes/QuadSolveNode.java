/*
 * Solves a·x² + b·x + c = d, with the four children giving a, b, c and d, and returns the roots as
 * one MathObject. A zero a hands the work to a linear solve, and complex roots are filtered by the
 * global complex mode.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.Functions;

public class QuadSolveNode extends CalculationTreeNode
{
	CalculationTreeNode first, second, third, fourth;

	public QuadSolveNode(CalculationTreeNode pa, CalculationTreeNode pb, CalculationTreeNode pc, CalculationTreeNode pd)
	{
		first = pa;
		second = pb;
		third = pc;
		fourth = pd;
	}


	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		// The leading coefficient is evaluated first because its value decides which solver to
		// use.
		MathObject a = first.result(x, y, z);

		// if first ==0, it's not a quadratic but a linear equation
		if (a.isZero())
			return (new LinSolveNode(second, third, fourth)).result(x, y, z);

		// otherwise, calculate using quadratic formula
		else
		{
			MathObject b = second.result(x, y, z);
			MathObject c = third.result(x, y, z);
			// Moving d to the left gives c − d as the constant term; for example x² + 0x + 1 = 5
			// is solved as x² − 4 = 0, giving roots ±2.
			c = c.subtract(fourth.result(x, y, z));

			MathObject[] roots = Functions.quadRoots(a, b, c);

			// complex roots are only returned when complex mode is on
			if (roots[0].hasImaginary() && !MathObject.doComplex)
				return Decimal.NAN;
			else
				return MathObject.valueOf(roots);
		}
	}

	
	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		// The children are simplified, but the node itself is never folded into a constant.
		return new QuadSolveNode(first.simplify(), second.simplify(), third.simplify(), fourth.simplify());
	}

	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new QuadSolveNode(first.injectNodes(a, b, c), second.injectNodes(a, b, c), third.injectNodes(a, b, c), fourth.injectNodes(a, b, c));
	}
}

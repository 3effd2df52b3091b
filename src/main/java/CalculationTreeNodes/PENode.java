/*
 * Evaluates its three child expressions, converts each to a double and passes them in order to
 * Functions.exponentialDistribution, then wraps the double back into a MathObject. It has no
 * derivative, and simplifying folds it into a constant once all three children simplify to
 * numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Functions;

public class PENode extends CalculationTreeNode
{
	CalculationTreeNode first, second, third;

	public PENode(CalculationTreeNode pa, CalculationTreeNode pb, CalculationTreeNode pc)
	{
		first = pa;
		second = pb;
		third = pc;
	}

	
	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return MathObject.valueOf(Functions.exponentialDistribution(first.result(x, y, z).toDouble(), second.result(x, y, z).toDouble(), third.result(x, y, z).toDouble()));
	}

	
	public CalculationTreeNode derivative(int i)
	{
		// Differentiation is not supported, so the derivative is a constant NaN node.
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		CalculationTreeNode a = first.simplify();
		CalculationTreeNode b = second.simplify();
		CalculationTreeNode c = third.simplify();
		
		// If any simplified child is still not a number, the node is rebuilt around the simplified
		// children; otherwise result runs once, and the zeros only fill the x, y, z slots.
		if (!a.isNumber() || !b.isNumber() || !c.isNumber())
			return new PENode(a, b, c);
		else
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
	}
	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PENode(first.injectNodes(a, b, c), second.injectNodes(a, b, c), third.injectNodes(a, b, c));
	}
}

/*
 * Evaluates its four child expressions, converts each to a double and passes them in order to
 * Functions.Fdistribution, wrapping the double result back into a MathObject. It has no
 * derivative, and simplifying collapses it into a NumberNode only when all four simplified
 * children are numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Functions;

public class PFNode extends CalculationTreeNode
{
	CalculationTreeNode first, second, third, fourth;

	public PFNode(CalculationTreeNode pa, CalculationTreeNode pb, CalculationTreeNode pc, CalculationTreeNode pd)
	{
		first = pa;
		second = pb;
		third = pc;
		fourth = pd;
	}

	
	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return MathObject.valueOf(Functions.Fdistribution(first.result(x, y, z).toDouble(), second.result(x, y, z).toDouble(), third.result(x, y, z).toDouble(), fourth.result(x, y, z).toDouble()));
	}

	
	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		CalculationTreeNode a = first.simplify();
		CalculationTreeNode b = second.simplify();
		CalculationTreeNode c = third.simplify();
		CalculationTreeNode d = fourth.simplify();
		
		// One non-numeric child is enough to keep the node symbolic; the zero arguments below only
		// fill the x, y, z slots.
		if (!a.isNumber() || !b.isNumber() || !c.isNumber() || !d.isNumber())
			return new PFNode(a, b, c, d);
		else
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
	}

	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PFNode(first.injectNodes(a, b, c), second.injectNodes(a, b, c), third.injectNodes(a, b, c), fourth.injectNodes(a, b, c));
	}
}

package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Functions;

/**
 * Node for a three-argument Functions.inverseNormal call evaluated in doubles; it has no symbolic
 * derivative.
 */
public class PinvNNode extends CalculationTreeNode
{
	CalculationTreeNode first, second, third;

	public PinvNNode(CalculationTreeNode pa, CalculationTreeNode pb, CalculationTreeNode pc)
	{
		first = pa;
		second = pb;
		third = pc;
	}

	
	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		return MathObject.valueOf(Functions.inverseNormal(first.result(x, y, z).toDouble(), second.result(x, y, z).toDouble(), third.result(x, y, z).toDouble()));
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

		// Folds to a constant only when all three simplified arguments are number nodes.
		if (!a.isNumber() || !b.isNumber() || !c.isNumber())
			return new PinvNNode(a, b, c);
		else
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
	}

	
	/**
	 * Returns a new node with a, b, c injected into each argument.
	 */
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PinvNNode(first.injectNodes(a, b, c), second.injectNodes(a, b, c), third.injectNodes(a, b, c));
	}
}

/*
 * Reduces four subtree values to doubles and passes them, in order, to Functions.binomial,
 * wrapping the double result back into a MathObject. No derivative is defined, and the node folds
 * to a constant only when all four operands simplify to numbers.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.Functions;

public class PBNode extends CalculationTreeNode
	{
	/**
	 * The four operands are package-private, unlike the private fields of the other nodes. They
	 * keep the order in which they are handed to Functions.binomial.
	 */
	CalculationTreeNode first;
	CalculationTreeNode second;
	CalculationTreeNode third;
	CalculationTreeNode fourth;

	public PBNode(CalculationTreeNode one, CalculationTreeNode two, CalculationTreeNode three, CalculationTreeNode four)
		{
		first = one;
		second = two;
		third = three;
		fourth = four;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		double one = first.result(x, y, z).toDouble();
		double two = second.result(x, y, z).toDouble();
		double three = third.result(x, y, z).toDouble();
		double four = fourth.result(x, y, z).toDouble();
		return MathObject.valueOf(Functions.binomial(one, two, three, four));
		}
	public CalculationTreeNode derivative(int n)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode one = first.simplify();
		CalculationTreeNode two = second.simplify();
		CalculationTreeNode three = third.simplify();
		CalculationTreeNode four = fourth.simplify();
		// One non-number operand among the four keeps a PBNode, rebuilt from all four simplified
		// children.
		if (one.isNumber() && two.isNumber() && three.isNumber() && four.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new PBNode(one, two, three, four);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new PBNode(first.injectNodes(x, y, z), second.injectNodes(x, y, z),
		third.injectNodes(x, y, z), fourth.injectNodes(x, y, z)); }
	}

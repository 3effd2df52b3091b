/*
 * Negates one operand's value through MathObject.not and sets CalculatorActivity.hadLogic on every
 * construction. Differentiation yields NaN, and simplify folds a numeric operand into a constant.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;

public class NotNode extends CalculationTreeNode
	{
	private CalculationTreeNode not;

	public NotNode(CalculationTreeNode notNode)
		{
		not = notNode;
		CalculatorActivity.hadLogic = true;
		}
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{
		return not.result(x, y, z).not();
		}
	public CalculationTreeNode derivative(int var)
		{
		return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode simplify()
		{
		CalculationTreeNode nt = not.simplify();
		// Folding evaluates the node once with zeros for x, y and z; otherwise a fresh NotNode is
		// built, which sets the flag again.
		if (nt.isNumber())
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
		return new NotNode(nt);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return new NotNode(not.injectNodes(x, y, z)); }
	}

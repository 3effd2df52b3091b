/*
 * Leaf holding a fixed MathObject built from a parsed element, a double or an existing value.
 * Evaluation ignores x, y and z, substitution and simplification return this same instance, and
 * isNumber reports true so parent nodes can fold around it.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import java.math.BigDecimal;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.Constants;
import zaltara.scientificcalculatorprof.Validity;

public class NumberNode extends CalculationTreeNode
	{
	public MathObject mathObject;

	public NumberNode(CalculationElement c)
		{
		if (Validity.isConstant(c.type))
			{
			// One particular constant type becomes NaN when MathObject.doComplex is off, instead
			// of being looked up in Constants.
			if (c.type == (char) 0xe8a7 && !MathObject.doComplex)
				mathObject = Decimal.NAN;
			else
				mathObject = Constants.getConstant(c.type);
			}
		else
			mathObject = MathObject.valueOf(Validity.getBigDecimal(c.number));
		}
	public NumberNode(double number)
		{ mathObject = MathObject.valueOf(new BigDecimal(number)); }
	public NumberNode(MathObject number)
		{ mathObject = number; }
	public MathObject result(MathObject x, MathObject y, MathObject z)
		{ return mathObject; }
	public CalculationTreeNode derivative(int n)
		{
		// A defined numeric constant differentiates to zero; a non-number or undefined value gives
		// NaN.
		if (mathObject.isNumber() && ! mathObject.isUndefined())
			return new NumberNode(MyInteger.ZERO);
		else
			return new NumberNode(Decimal.NAN);
		}
	public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
		{ return this; }
	public boolean isNumber()
		{ return true; }
	public CalculationTreeNode simplify()
		{ return this; }
	}

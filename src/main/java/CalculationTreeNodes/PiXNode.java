/*
 * Computes a product: func is evaluated with x set to each integer from bot to top inclusive, and
 * the values are multiplied together while y and z pass through unchanged. The bounds are
 * evaluated at the caller's x, y, z.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

import zaltara.scientificcalculatorprof.CalculationThread;

public class PiXNode extends CalculationTreeNode
{
	private CalculationTreeNode bot, top, func;

	public PiXNode(CalculationTreeNode botN, CalculationTreeNode topN, CalculationTreeNode funcN)
	{
		bot = botN;
		top = topN;
		func = funcN;
	}

	public MathObject result(MathObject x, MathObject y, MathObject z)
	{
		MathObject botR = bot.result(x, y, z);
		MathObject topR = top.result(x, y, z);

		// Non-real bounds cannot define an index range, so the product is NaN.
		if (!botR.isReal() || !topR.isReal()) return Decimal.NAN;

		double bottom = botR.toDouble();
		double topI = topR.toDouble();
		
		// Bounds must be whole numbers with bot not above top; for example bot 1.5, or bot 5 with
		// top 3, gives NaN.
		if (bottom > topI || bottom % 1 != 0 || topI % 1 != 0) return Decimal.NAN;
		
		// The first factor uses bot itself, so the loop adds only the remaining factors: for bot 2
		// and top 4 it loops twice and gives f(2)·f(3)·f(4); equal bounds give f(bot).
		MathObject temp = func.result(botR, y, z);

		for (int i = (int) bottom; i < (int) topI; i++)
		{
			botR = botR.add(MyInteger.ONE);
			temp = temp.multiply(func.result(botR, y, z));
			
			// The cast requires evaluation to run on a CalculationThread; once its stop flag is
			// set, the product is abandoned and NaN returned.
			if(((CalculationThread)Thread.currentThread()).stop)
				return Decimal.NAN;
		}

		return temp;
		
	}

	public CalculationTreeNode derivative(int i)
	{
		return new NumberNode(Decimal.NAN);
	}

	
	public CalculationTreeNode simplify()
	{
		CalculationTreeNode a = bot.simplify();
		CalculationTreeNode b = top.simplify();
		CalculationTreeNode c = func.simplify();

		if (!a.isNumber() || !b.isNumber() || !c.isNumber())
			return new PiXNode(a, b, c);
		else
			return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
	}

	
	public CalculationTreeNode injectNodes(CalculationTreeNode a, CalculationTreeNode b, CalculationTreeNode c)
	{
		return new PiXNode(bot.injectNodes(a, b, c), top.injectNodes(a, b, c), func.injectNodes(a, b, c));
	}
}

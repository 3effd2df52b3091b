/*
 * Takes the natural logarithm of one child subtree's value with Math.log, folding to a constant
 * when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

public class LnDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode ln;
	
	public LnDoubleNode(DoubleCalculationTreeNode ln)
	{
		this.ln = ln;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		// Math.log gives NaN for negative input and negative infinity for 0; for example, e gives
		// 1.
		return Math.log(ln.result(answer, x, y));
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedLn = ln.simplify();
		if(simplifiedLn.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new LnDoubleNode(simplifiedLn);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new LnDoubleNode(ln.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

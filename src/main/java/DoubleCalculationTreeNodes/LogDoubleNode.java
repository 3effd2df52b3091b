/*
 * Takes the base-10 logarithm of one child subtree's value, folding to a constant when the child
 * simplifies to one.
 */
package DoubleCalculationTreeNodes;

public class LogDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode log;
	
	public LogDoubleNode(DoubleCalculationTreeNode log)
	{
		this.log = log;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		// Math.log10 maps 1000 to 3, 0 to negative infinity and negative values to NaN.
		return Math.log10(log.result(answer, x, y));
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedLog = log.simplify();
		if(simplifiedLog.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new LogDoubleNode(simplifiedLog);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new LogDoubleNode(log.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

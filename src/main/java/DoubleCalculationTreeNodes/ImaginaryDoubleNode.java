/*
 * Stands for a term whose value is always 0: result returns 0 and simplify returns a constant 0
 * whatever the child is. The child is kept only so clone can copy it.
 */
package DoubleCalculationTreeNodes;

public class ImaginaryDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode im;
	
	public ImaginaryDoubleNode(DoubleCalculationTreeNode im)
	{
		this.im = im;
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		return new DoubleNode(0);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new ImaginaryDoubleNode(im.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

	@Override
	public double result(double answer, double x, double y) 
	{
		return 0;
	}

}

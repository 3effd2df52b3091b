/*
 * Computes the logarithm of the right subtree's value in the base given by the left subtree's
 * value, folding to a constant when both children simplify to constants.
 */
package DoubleCalculationTreeNodes;

public class LognDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public LognDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
	{
		this.left = left;
		this.right = right;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		// Change of base as ln(right) / ln(left): left 2 and right 8 give 3. A base of 1 divides
		// by 0, giving an infinity, or NaN when right is also 1.
		return Math.log(right.result(answer, x, y)) / Math.log(left.result(answer, x, y));
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedLeft = left.simplify();
		DoubleCalculationTreeNode simplifiedRight = right.simplify();
		if(simplifiedLeft.isDoubleNode() && simplifiedRight.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new LognDoubleNode(simplifiedLeft, simplifiedRight);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new LognDoubleNode(left.clone(), right.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

/*
 * Multiplies the values of its two child nodes as doubles. simplify simplifies both children first
 * and turns the node into a DoubleNode when both come back constant, evaluating with answer, x and
 * y all set to 0. clone builds a new node from clones of both children.
 */
package DoubleCalculationTreeNodes;

public class MulltiplyDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public MulltiplyDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
	{
		this.left = left;
		this.right = right;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		// Both children are always evaluated, and IEEE rules apply: 0 times infinity gives NaN.
		return left.result(answer, x, y) * right.result(answer, x, y);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedLeft = left.simplify();
		DoubleCalculationTreeNode simplifiedRight = right.simplify();
		// Folds only when both sides are constant.
		if(simplifiedLeft.isDoubleNode() && simplifiedRight.isDoubleNode())
		{
			return new DoubleNode(this.result(0, 0, 0));
		}
		// A new node is built from the simplified children, so the tree simplify was called on is
		// left unchanged.
		return new MulltiplyDoubleNode(simplifiedLeft, simplifiedRight);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new MulltiplyDoubleNode(left.clone(), right.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}
}

/*
 * Converts a child subtree's value, read as arc minutes, into the unit chosen by MathObject.DRG.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class MinuteDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode minute;
	
	public MinuteDoubleNode(DoubleCalculationTreeNode minute)
	{
		this.minute = minute;
	}

	@Override
	public double result(double answer, double x, double y)
	{
		// Mode 0 divides by 60 (30 gives 0.5), mode 1 scales by pi/10800 (10800 gives pi), and any
		// other mode scales by 10/540 (54 gives 1).
		switch(MathObject.DRG)
		{
		case 0 :
			return minute.result(answer, x, y) / 60;
		case 1 :
			return minute.result(answer, x, y) * Math.PI / 10800;
		default :
			return minute.result(answer, x, y) * 10 / 540;
		}
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode simplifiedMinute = minute.simplify();
		if(simplifiedMinute.isDoubleNode())
		{
			// A folded constant keeps the DRG mode that was in force when simplify ran.
			return new DoubleNode(this.result(0, 0, 0));
		}
		return new MinuteDoubleNode(simplifiedMinute);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new MinuteDoubleNode(minute.clone());
	}

	@Override
	public boolean isDoubleNode()
	{
		return false;
	}

}

/*
 * Tangent of a child angle read in the unit chosen by MathObject.DRG and converted to radians.
 * simplify folds it into a constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class TanDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode inverseTanNode;

    public TanDoubleNode(DoubleCalculationTreeNode inverseTanNode)
    {
        this.inverseTanNode = inverseTanNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // DRG 0 is degrees, 1 is radians and any other value is gradians, at 200 per half turn.
        // Because π/2 is not exact, tan(90 degrees) is about 1.6e16 instead of infinity.
        switch (MathObject.DRG)
        {
            case 0:
                return Math.tan(Math.PI * inverseTanNode.result(varZ, varT, varN) / 180);
            case 1:
                return Math.tan(inverseTanNode.result(varZ, varT, varN));
            default:
                return Math.tan(Math.PI * inverseTanNode.result(varZ, varT, varN) / 200);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpInverseTanNode = inverseTanNode.simplify();
        if (simpInverseTanNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new TanDoubleNode(simpInverseTanNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new TanDoubleNode(inverseTanNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

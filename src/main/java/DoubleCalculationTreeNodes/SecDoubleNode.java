/*
 * Secant of a child angle, read in the unit chosen by MathObject.DRG and converted to radians for
 * Math.cos. simplify folds it into a constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class SecDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode inverseCosineNode;

    public SecDoubleNode(DoubleCalculationTreeNode inverseCosineNode)
    {
        this.inverseCosineNode = inverseCosineNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // DRG 0 treats the angle as degrees, 1 as radians and anything else as gradians. At 90
        // degrees cos gives about 6.1e-17 rather than 0, so the result is about 1.6e16, not
        // infinity.
        switch (MathObject.DRG)
        {
            case 0:
                return 1 / Math.cos(Math.PI * inverseCosineNode.result(varZ, varT, varN) / 180);
            case 1:
                return 1 / Math.cos(inverseCosineNode.result(varZ, varT, varN));
            default:
                return 1 / Math.cos(Math.PI * inverseCosineNode.result(varZ, varT, varN) / 200);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpInverseCosineNode = inverseCosineNode.simplify();
        if (simpInverseCosineNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SecDoubleNode(simpInverseCosineNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new SecDoubleNode(inverseCosineNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

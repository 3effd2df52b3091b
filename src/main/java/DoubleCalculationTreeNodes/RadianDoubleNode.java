/*
 * Converts a child value taken as radians into the angle unit selected by MathObject.DRG. simplify
 * folds it into a constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class RadianDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode radianNode;

    public RadianDoubleNode(DoubleCalculationTreeNode radianNode)
    {
        this.radianNode = radianNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // DRG 0 gives degrees, 1 leaves radians, and any other value gives gradians, so π becomes
        // 180, π and 200 respectively.
        switch (MathObject.DRG)
        {
            case 0:
                return 180 * radianNode.result(varZ, varT, varN) / Math.PI;
            case 1:
                return radianNode.result(varZ, varT, varN);
            default:
                return 200 * radianNode.result(varZ, varT, varN) / Math.PI;
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpRadianNode = radianNode.simplify();
        // The folded constant keeps whatever DRG mode was current when simplify ran.
        if (simpRadianNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new RadianDoubleNode(simpRadianNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new RadianDoubleNode(radianNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

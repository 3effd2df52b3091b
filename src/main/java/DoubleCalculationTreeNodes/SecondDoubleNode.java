/*
 * Converts a child value counted in arcseconds into the angle unit selected by MathObject.DRG.
 * simplify folds it into a constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class SecondDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode radianNode;

    public SecondDoubleNode(DoubleCalculationTreeNode radianNode)
    {
        this.radianNode = radianNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // An input of 3600 arcseconds gives 1 in degree mode and π/180 in radian mode, since
        // 648000 = 180*3600. In gradian mode it gives 10/9, since 10/32400 = 1/3240.
        switch (MathObject.DRG)
        {
            case 0:
                return radianNode.result(varZ, varT, varN) / 3600D;
            case 1:
                return Math.PI * radianNode.result(varZ, varT, varN) / 648000D;
            default:
                return 10 * radianNode.result(varZ, varT, varN) / 32400D;
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpRadianNode = radianNode.simplify();
        // The folded constant keeps the DRG mode that was current when simplify ran.
        if (simpRadianNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SecondDoubleNode(simpRadianNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new SecondDoubleNode(radianNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

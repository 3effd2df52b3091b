/*
 * Sine of a child angle read in the unit chosen by MathObject.DRG. simplify replaces the node with
 * a constant when the child simplifies to one, which fixes the DRG mode in effect at that moment.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class SinDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode inverseSineNode;

    public SinDoubleNode(DoubleCalculationTreeNode inverseSineNode)
    {
        this.inverseSineNode = inverseSineNode;
    }

    @Override
    public double result(double varZ, double varT, double varN)
    {
        // DRG 0 is degrees, 1 is radians and any other value is gradians. Because π is rounded,
        // sin(180 degrees) comes out near 1.2e-16 rather than exactly 0.
        switch (MathObject.DRG)
        {
            case 0:
                return Math.sin(Math.PI * inverseSineNode.result(varZ, varT, varN) / 180);
            case 1:
                return Math.sin(inverseSineNode.result(varZ, varT, varN));
            default:
                return Math.sin(Math.PI * inverseSineNode.result(varZ, varT, varN) / 200);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simpInverseSineNode = inverseSineNode.simplify();
        if (simpInverseSineNode.isDoubleNode())
        {
            return new DoubleNode(result(0, 0, 0));
        }
        else
        {
            return new SinDoubleNode(simpInverseSineNode);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone()
    {
        return new SinDoubleNode(inverseSineNode.clone());
    }

    @Override
    public boolean isDoubleNode()
    {
        return false;
    }
}

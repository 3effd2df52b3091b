/*
 * Evaluates the inverse sine of one child in the angle unit chosen by the shared MathObject.DRG
 * setting, and replaces itself with a constant in simplify when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArcSinDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcSin;

    public ArcSinDoubleNode(DoubleCalculationTreeNode node){
        this.arcSin = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // DRG 0 scales radians by 180/π, 1 leaves radians, and any other value scales by 200/π.
        // Input 1 gives 90, π/2 or 100.
        switch (MathObject.DRG){
            case 0:
                // Inputs outside [-1, 1] give NaN.
                return Math.asin(arcSin.result(ans, stoReg, userVariable))*180f/Math.PI;
            case 1:
                // Radian mode returns Math.asin unscaled, in the range [-π/2, π/2].
                return Math.asin(arcSin.result(ans, stoReg, userVariable));
        }
        return Math.asin(arcSin.result(ans, stoReg, userVariable))*200f/Math.PI;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = arcSin.simplify();
        // The folded value is computed with whatever DRG holds during simplify, so a later change
        // of unit does not update it.
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcSinDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcSinDoubleNode(arcSin.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }

}

/*
 * Evaluates the inverse cosine of one child node in the angle unit chosen by the shared
 * MathObject.DRG setting, and replaces itself with a constant in simplify when the child
 * simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArcCosDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcCos;

    public ArcCosDoubleNode(DoubleCalculationTreeNode node){
        this.arcCos = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // DRG 0 scales radians by 180/π, 1 leaves radians, and any other value scales by 200/π.
        // Input 0 gives 90, π/2 or 100.
        switch (MathObject.DRG){
            case 0:
                // Inputs outside [-1, 1] give NaN.
                return Math.acos(arcCos.result(ans, stoReg, userVariable))*180f/Math.PI;
            case 1:
                return Math.acos(arcCos.result(ans, stoReg, userVariable));
        }
        // Any DRG value other than 0 or 1 ends up here.
        return Math.acos(arcCos.result(ans, stoReg, userVariable))*200f/Math.PI;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = arcCos.simplify();
        // Folding evaluates with the DRG value in force during simplify, so the stored constant
        // keeps that unit even if DRG changes afterwards.
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCosDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCosDoubleNode(arcCos.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

/*
 * Computes the inverse tangent of its child and converts it according to the shared MathObject.DRG
 * mode. simplify folds it to a constant when the simplified child is a number.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArcTanDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arcTan;

    public ArcTanDoubleNode(DoubleCalculationTreeNode node){
        this.arcTan = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // DRG 0 multiplies by 180/pi for degrees, 1 leaves radians and any other value uses 200/pi
        // for grads; a child of 1 gives 45 degrees or 50 grads.
        switch (MathObject.DRG){
            case 0:
                return Math.atan(arcTan.result(ans, stoReg, userVariable))*180f/Math.PI;
            case 1:
                return Math.atan(arcTan.result(ans, stoReg, userVariable));
        }
        return Math.atan(arcTan.result(ans, stoReg, userVariable))*200f/Math.PI;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = arcTan.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcTanDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcTanDoubleNode(arcTan.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

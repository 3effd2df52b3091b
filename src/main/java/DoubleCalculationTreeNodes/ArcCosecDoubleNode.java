/*
 * Computes the inverse cosecant as asin of the reciprocal of its child, converting the radian
 * result according to the shared MathObject.DRG mode. simplify folds it into a constant when the
 * simplified child is a number.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArcCosecDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ArcCosecDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // DRG 0 gives degrees and 1 radians, and any other value falls through to grads (200/pi).
        // A child of 2 gives asin(0.5) = pi/6, which is 30 degrees.
        switch (MathObject.DRG){
            case 0:
                return Math.asin(1/node.result(ans, stoReg, userVariable))*180f/Math.PI;
            case 1:
                return Math.asin(1/node.result(ans, stoReg, userVariable));
        }
        return Math.asin(1/node.result(ans, stoReg, userVariable))*200f/Math.PI;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCosecDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCosecDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

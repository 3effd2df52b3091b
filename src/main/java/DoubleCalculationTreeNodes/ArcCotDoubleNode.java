/*
 * Computes the inverse cotangent as atan of the reciprocal of its child, scaled according to the
 * shared MathObject.DRG mode. simplify collapses it to a constant when the simplified child is a
 * number.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArcCotDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ArcCotDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double ans, double stoReg, double userVariable){
        // 0 selects degrees, 1 radians and anything else grads. Because atan is used directly,
        // negative inputs give negative angles: a child of -1 yields -45 degrees, and a child of 0
        // gives 1/0 = +infinity, so 90 degrees.
        switch (MathObject.DRG){
            case 0:
                return Math.atan(1/(node.result(ans, stoReg, userVariable)))*180f/Math.PI;
            case 1:
                return Math.atan(1f/(node.result(ans, stoReg, userVariable)));
        }
        return Math.atan(1f/(node.result(ans, stoReg, userVariable)))*200f/Math.PI;
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode temp = node.simplify();
        if(temp.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArcCotDoubleNode(temp);
    }

    public DoubleCalculationTreeNode clone(){
        return new ArcCotDoubleNode(node.clone());
    }

    public boolean isDoubleNode(){
        return false;
    }
}

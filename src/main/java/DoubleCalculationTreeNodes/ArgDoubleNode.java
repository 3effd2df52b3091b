/*
 * Gives the argument of a real value computed by one child: zero for non-negative input, and a
 * half-turn for negative input in the unit set by MathObject.DRG. simplify folds the node to a
 * constant when the child simplifies to one.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class ArgDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode arg;

    public ArgDoubleNode(DoubleCalculationTreeNode arg){
        this.arg = arg;
    }

    @Override
    public double result(double ans, double stoReg, double userVariable) {
        // A negative value gives a half-turn (180, π or 200 by DRG). Anything else gives zero,
        // including -0.0 and NaN, since both fail the < 0 test.
        if(arg.result(ans, stoReg, userVariable) < 0) {
            switch (MathObject.DRG) {
                case 0:
                    return 180;
                case 1:
                    return Math.PI;
            }
            return 200;
        }
        return 0;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode tempArg = arg.simplify();
        // The folded half-turn uses the DRG value in force during simplify, so a folded negative
        // constant stays in that unit.
        if(tempArg.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new ArgDoubleNode(tempArg);
    }

    @Override
    public DoubleCalculationTreeNode clone(){
        return new ArgDoubleNode(arg.clone());
    }

    @Override
    public boolean isDoubleNode(){
        return false;
    }
}

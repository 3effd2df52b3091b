/*
 * Treats a subtree's value as gradians and converts it to the unit that MathObject.DRG selects.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class GradianDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode gradian;

    public GradianDoubleNode(DoubleCalculationTreeNode gradian){
	this.gradian = gradian;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Mode 0 converts to degrees via ×9/10 (100 becomes 90), 1 converts to radians via ×π/200 (200
	// becomes π), and any other mode leaves the value as is.
	switch(MathObject.DRG){
	case 0:  return gradian.result(varValueX, varValueY, varValueZ)*9/10;
	case 1:  return gradian.result(varValueX, varValueY, varValueZ)*Math.PI/200;
	default:  return gradian.result(varValueX, varValueY, varValueZ);
	}
    }

    public DoubleCalculationTreeNode simplify() {
	DoubleCalculationTreeNode simp = gradian.simplify();
	// The fold uses the mode in effect at simplify time.
	if(simp.isDoubleNode())
	    return new DoubleNode(this.result(0,0,0));
	else
	    return new GradianDoubleNode(simp);
    }

    public DoubleCalculationTreeNode clone() {
	return new GradianDoubleNode(gradian.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

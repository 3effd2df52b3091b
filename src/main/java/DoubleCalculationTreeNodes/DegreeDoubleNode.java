/*
 * Treats a subtree's value as degrees and converts it into the angle unit that MathObject.DRG
 * currently selects, folding to a constant when the subtree is constant.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class DegreeDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode degree;

    public DegreeDoubleNode(DoubleCalculationTreeNode degree){
	this.degree = degree;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Mode 0 passes the value through, 1 converts to radians (180 becomes π), and any other mode
	// converts to gradians via ×10/9 (90 becomes 100).
	switch(MathObject.DRG){
	case 0:  return degree.result(varValueX, varValueY, varValueZ);
	case 1:  return degree.result(varValueX, varValueY, varValueZ)*Math.PI/180;
	default:  return degree.result(varValueX, varValueY, varValueZ) * 10/9;
	}
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedDegree = degree.simplify();
	if(simplifiedDegree.isDoubleNode())
	    return new DoubleNode(result(0, 0, 0));
	else
	    return new DegreeDoubleNode(simplifiedDegree);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new DegreeDoubleNode(degree.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }
}

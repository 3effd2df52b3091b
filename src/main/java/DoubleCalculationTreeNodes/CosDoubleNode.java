/*
 * Computes the cosine of a subtree's value and reads the global angle mode MathObject.DRG on every
 * evaluation, so the same tree gives different results after the mode changes.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class CosDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode cos;  //Contains a node which will be cosed

    public CosDoubleNode(DoubleCalculationTreeNode cos){
	this.cos = cos;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// DRG 0 treats the argument as degrees (×π/180), 1 as radians, and any other value as gradians
	// (×π/200); for example, 60 in mode 0 gives cos(π/3), about 0.5.
	switch(MathObject.DRG){
	case 0:  return Math.cos(Math.PI * cos.result(varValueX, varValueY, varValueZ)/180);
	case 1:  return Math.cos(cos.result(varValueX, varValueY, varValueZ));
	default:  return Math.cos(Math.PI * cos.result(varValueX, varValueY, varValueZ)/200);
	}
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedCos = cos.simplify();
	// Folding fixes the value using the mode in effect when simplify runs.
	if(simplifiedCos.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CosDoubleNode(simplifiedCos);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CosDoubleNode(cos.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }
    
}

/*
 * Computes the cotangent, 1/tan, of a subtree's value and converts the argument by the global
 * MathObject.DRG mode each time it is evaluated.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class CotDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be cotd

    public CotDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Mode 0 means degrees, 1 radians, and anything else gradians; 45 in mode 0 gives about 1. An
	// argument of 0 gives tan 0 = 0 and therefore Infinity.
	switch(MathObject.DRG){
	case 0:  return 1/Math.tan(Math.PI*node.result(varValueX, varValueY, varValueZ)/180);
	case 1:  return 1/Math.tan(node.result(varValueX, varValueY, varValueZ));
	default:  return 1/Math.tan(Math.PI * node.result(varValueX, varValueY, varValueZ)/200);
	}
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CotDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CotDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

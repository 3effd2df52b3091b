/*
 * Computes the cosecant, 1/sin, of a subtree's value under the angle mode in MathObject.DRG, and
 * folds to a constant when the subtree is constant.
 */
package DoubleCalculationTreeNodes;

import MathObjects.MathObject;

public class CosecDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be cosecd

    public CosecDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Modes map as for cosine: 0 is degrees, 1 is radians, any other value is gradians; 30 in mode
	// 0 gives about 1/0.5 = 2. A sine of exactly 0, as for argument 0, divides to Infinity rather
	// than throwing.
	switch(MathObject.DRG){
	case 0:  return 1/Math.sin(Math.PI*node.result(varValueX, varValueY, varValueZ)/180);
	case 1:  return 1/Math.sin(node.result(varValueX, varValueY, varValueZ));
	default:  return 1/Math.sin(Math.PI * node.result(varValueX, varValueY, varValueZ)/200);
	}
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CosecDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CosecDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

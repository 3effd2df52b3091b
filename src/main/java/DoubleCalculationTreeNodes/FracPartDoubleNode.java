/*
 * Returns the fractional part of a subtree's value as x minus floor(x), folding to a constant when
 * possible.
 */
package DoubleCalculationTreeNodes;

public class FracPartDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be fracPartd

    public FracPartDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	double nodeResult = node.result(varValueX, varValueY, varValueZ);
	// Using floor rather than truncation keeps finite results non-negative, so -2.3 gives about
	// 0.7, not -0.3; infinite input gives NaN.
	return nodeResult - Math.floor(nodeResult);
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new FracPartDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new FracPartDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

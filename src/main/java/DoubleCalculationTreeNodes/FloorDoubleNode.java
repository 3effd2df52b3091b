/*
 * Rounds a subtree's value down to a whole number and folds to a constant when the subtree is
 * constant.
 */
package DoubleCalculationTreeNodes;

public class FloorDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be floord

    public FloorDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Rounds toward negative infinity, so -2.3 becomes -3 and 2.7 becomes 2; NaN and infinities
	// pass through unchanged.
	return Math.floor(node.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new FloorDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new FloorDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

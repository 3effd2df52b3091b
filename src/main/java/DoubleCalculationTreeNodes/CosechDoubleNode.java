/*
 * Computes the hyperbolic cosecant, 1/sinh, of a subtree's value; unlike the circular functions it
 * ignores the angle mode.
 */
package DoubleCalculationTreeNodes;

public class CosechDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be cosechd

    public CosechDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Dividing by sinh(0) = 0 yields Infinity with no exception; argument 1 gives 1/1.1752, about
	// 0.851.
	return 1/Math.sinh(node.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CosechDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CosechDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

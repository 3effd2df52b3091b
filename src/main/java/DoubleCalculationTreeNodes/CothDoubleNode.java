/*
 * Computes the hyperbolic cotangent, 1/tanh, of a subtree's value, independent of the angle mode.
 */
package DoubleCalculationTreeNodes;

public class CothDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;  //Contains a node which will be cothd

    public CothDoubleNode(DoubleCalculationTreeNode node){
	this.node = node;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Argument 0 divides by tanh(0) = 0 and yields Infinity; large magnitudes approach ±1, and
	// argument 1 gives about 1.313.
	return 1/Math.tanh(node.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedNode = node.simplify();
	if(simplifiedNode.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CothDoubleNode(simplifiedNode);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CothDoubleNode(node.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

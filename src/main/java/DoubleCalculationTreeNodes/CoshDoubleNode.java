package DoubleCalculationTreeNodes;

/**
 * Computes the hyperbolic cosine of a subtree's value without depending on the angle mode, and
 * collapses to a constant when the subtree does.
 */
public class CoshDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode cosh;  //Contains a node which will be coshed

    public CoshDoubleNode(DoubleCalculationTreeNode cosh){
	this.cosh = cosh;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// For finite input the result is at least 1, e.g. cosh(0) = 1; large arguments overflow to
	// Infinity.
	return Math.cosh(cosh.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedCosh = cosh.simplify();
	if(simplifiedCosh.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new CoshDoubleNode(simplifiedCosh);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new CoshDoubleNode(cosh.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }



}

/*
 * Applies the function held in Constants.fxDouble, substituting this subtree's value for x.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class FxDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode firstNode;

    public FxDoubleNode(DoubleCalculationTreeNode firstNode){
	this.firstNode = firstNode;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Only x is replaced; y and z are the caller's own values.
	return Constants.fxDouble.result(firstNode.result(varValueX, varValueY, varValueZ), varValueY, varValueZ);
    }    

    public DoubleCalculationTreeNode simplify() {
	DoubleCalculationTreeNode simp = firstNode.simplify();
	// Folding evaluates the stored function with y and z set to 0, using whatever
	// Constants.fxDouble holds at the time simplify runs.
	if(simp.isDoubleNode())
	    return new DoubleNode(result(0,0,0));
	else
	    return new FxDoubleNode(simp);
    }
    
    public DoubleCalculationTreeNode clone() {
	return new FxDoubleNode(firstNode.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

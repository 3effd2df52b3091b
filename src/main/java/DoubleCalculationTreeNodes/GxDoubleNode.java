/*
 * Applies the function held in Constants.gxDouble with this subtree's value as x, in the same way
 * FxDoubleNode uses its stored function.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class GxDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode firstNode;

    public GxDoubleNode(DoubleCalculationTreeNode firstNode){
	this.firstNode = firstNode;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// y and z come straight from the caller; only x is replaced.
	return Constants.gxDouble.result(firstNode.result(varValueX, varValueY, varValueZ), varValueY, varValueZ);
    }    

    public DoubleCalculationTreeNode simplify() {
	DoubleCalculationTreeNode simp = firstNode.simplify();
	// Folding passes y = z = 0 to the stored function.
	if(simp.isDoubleNode())
	    return new DoubleNode(result(0,0,0));
	else
	    return new GxDoubleNode(simp);
    }
    
    public DoubleCalculationTreeNode clone() {
	return new GxDoubleNode(firstNode.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

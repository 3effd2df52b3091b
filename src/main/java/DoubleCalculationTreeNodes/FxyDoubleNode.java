/*
 * Applies the two-argument function held in Constants.fxyDouble, feeding the first subtree's value
 * as x and the second's as y.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class FxyDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode firstNode;
    private DoubleCalculationTreeNode secondNode;

    public FxyDoubleNode(DoubleCalculationTreeNode firstNode, DoubleCalculationTreeNode secondNode){
	this.firstNode = firstNode;
	this.secondNode = secondNode;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// z passes through from the caller unchanged, and both subtrees see the original x, y and z.
	return Constants.fxyDouble.result(firstNode.result(varValueX, varValueY, varValueZ), secondNode.result(varValueX, varValueY, varValueZ), varValueZ);
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedFirst = firstNode.simplify();
	DoubleCalculationTreeNode simplifiedSecond = secondNode.simplify();
	// Folds only when both arguments are constant; the fold then evaluates the stored function
	// with z = 0 and whatever Constants.fxyDouble holds at that moment.
	if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new FxyDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    public DoubleCalculationTreeNode clone(){
	return new FxyDoubleNode(firstNode.clone(), secondNode.clone());
    }

   public boolean isDoubleNode() {
	return false;
    }

   
}

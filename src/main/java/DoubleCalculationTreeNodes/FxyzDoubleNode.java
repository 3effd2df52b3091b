/*
 * Applies the three-argument function held in Constants.fxyzDouble, with each argument computed by
 * its own subtree from the same x, y and z.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Constants;

public class FxyzDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode firstNode;
    private DoubleCalculationTreeNode secondNode;
    private DoubleCalculationTreeNode thirdNode;

    public FxyzDoubleNode(DoubleCalculationTreeNode firstNode, DoubleCalculationTreeNode secondNode, DoubleCalculationTreeNode thirdNode){
	this.firstNode = firstNode;
	this.secondNode = secondNode;
	this.thirdNode = thirdNode;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Unlike the one- and two-argument forms, none of the caller's variables reach the stored
	// function directly; subtrees reading y, x and the constant 2 would call it with (y, x, 2).
	return Constants.fxyzDouble.result(firstNode.result(varValueX, varValueY, varValueZ), secondNode.result(varValueX, varValueY, varValueZ), thirdNode.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedFirst = firstNode.simplify();
	DoubleCalculationTreeNode simplifiedSecond = secondNode.simplify();
	DoubleCalculationTreeNode simplifiedThird = thirdNode.simplify();
	// All three arguments must fold to constants before the node collapses; otherwise the partly
	// simplified arguments are kept.
	if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode())
	    return new DoubleNode(this.result(0, 0,0));
	else
	    return new FxyzDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    public DoubleCalculationTreeNode clone(){
	return new FxyzDoubleNode(firstNode.clone(), secondNode.clone(), thirdNode.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

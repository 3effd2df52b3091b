/*
 * Evaluates Functions.gamma on a subtree's value and collapses to a constant when the subtree is
 * constant.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Functions;

public class GammaDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode gamma;

    public GammaDoubleNode(DoubleCalculationTreeNode gamma){
	this.gamma = gamma;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	// Unlike the factorial nodes, there is no clamping or table lookup here; any domain handling
	// is left to Functions.gamma.
	return Functions.gamma(gamma.result(varValueX, varValueY, varValueZ));
    }
    
    public DoubleCalculationTreeNode simplify() {
	DoubleCalculationTreeNode simp = gamma.simplify();
	if(simp.isDoubleNode())
	    return new DoubleNode(this.result(0,0,0));
	else
	    return new GammaDoubleNode(simp);
    }

    public DoubleCalculationTreeNode clone() {
	return new GammaDoubleNode(gamma.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

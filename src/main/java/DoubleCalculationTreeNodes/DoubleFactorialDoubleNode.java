/*
 * Computes the double factorial of a subtree's value, reading a precomputed table for non-negative
 * whole numbers and otherwise falling back to a gamma-based formula.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Factorials;
import zaltara.scientificcalculatorprof.Functions;

public class DoubleFactorialDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode doubFac;

    public DoubleFactorialDoubleNode(DoubleCalculationTreeNode doubFac){
	this.doubFac = doubFac;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	double returning;
	returning = doubFac.result(varValueX, varValueY, varValueZ);
	// Inputs above 320 are clamped to 320, so 500 returns the entry for 320 and the largest table
	// index read is 320.
	if(returning > 320)
	    returning = 320;
	// Turns -0.0 into 0.0 before the checks.
	if(returning == -0)
	    returning = 0;
	if((returning % 1 == 0) && !(returning < 0))
	    return Factorials.doubleFactorial[(int)Math.round(returning)].doubleValue();
	else{
	    // Continuous form 2^((2x+1−cos πx)/4)·π^((cos πx−1)/4)·Γ(x/2+1) is used for fractions,
	    // negatives and NaN; at x = 1 it gives 2·π^(−1/2)·Γ(1.5) = 1.
	    return Math.pow(2, (2*returning+1-Math.cos(Math.PI*returning))/4)*Math.pow(Math.PI, (Math.cos(Math.PI*returning)-1)/4)*Functions.gamma(0.5*returning+1);
	}
    }
    
    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedDoubFac = doubFac.simplify();
	if(simplifiedDoubFac.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new DoubleFactorialDoubleNode(simplifiedDoubFac);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new DoubleFactorialDoubleNode(doubFac.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

/*
 * Computes the factorial of a subtree's value, using a precomputed table for non-negative whole
 * numbers and Γ(x+1) for everything else.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Factorials;
import zaltara.scientificcalculatorprof.Functions;

public class FactorialDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode factorial;

    public FactorialDoubleNode(DoubleCalculationTreeNode factorial){
	this.factorial = factorial;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	double returning;
	returning = factorial.result(varValueX, varValueY, varValueZ);
	// Values above 200 are clamped, so 250 returns the table entry for 200 and the largest index
	// read is 200.
	if(returning > 200)
	    returning = 200;
	// Replaces -0.0 with 0.0.
	if(returning == -0)
	    returning = 0;
	// NaN fails the whole-number test and goes to gamma; for example, 5 reads index 5, while 2.5
	// gives Γ(3.5), about 3.323.
	if((returning % 1 == 0) && !(returning < 0))
	    return Factorials.factorial[(int)Math.round(returning)].doubleValue();
	else{
	    return Functions.gamma(returning+1);
	}
    }
    
    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedFactorial = factorial.simplify();
	if(simplifiedFactorial.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new FactorialDoubleNode(simplifiedFactorial);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new FactorialDoubleNode(factorial.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

/*
 * Leaf node holding one fixed double, built either from a parsed calculation element or directly
 * from a number; it is the only node type here that reports being a constant.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.Constants;
import zaltara.scientificcalculatorprof.Validity;

public class DoubleNode extends DoubleCalculationTreeNode{
    double number;
    public DoubleNode(CalculationElement toConsider){
	// Constant symbols are looked up in Constants, except one specific symbol that maps to NaN;
	// any other element has its number field parsed by Validity.getDouble.
	if(Validity.isConstant(toConsider.type)){
	    if(toConsider.type == '\ue8a7')
		number = Double.NaN;
	    else
		number = Constants.getConstant(toConsider.type).toDouble();
	}
	else
	    number = Validity.getDouble(toConsider.number);
    }
    
    public DoubleNode(double num){
	number = num;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	return number;
    }

    /**
     * Returns a new node with the same value rather than this instance.
     */
    public DoubleCalculationTreeNode simplify(){
	return new DoubleNode(number);
    }

    public DoubleCalculationTreeNode clone(){
	return new DoubleNode(number);
    } 

    public boolean isDoubleNode(){
	return true;
    }
}

/*
 * Wraps a subtree and passes its value through Conversion.conversion together with a stored
 * conversion-kind character, and collapses to a constant node when the subtree simplifies to one.
 */
package DoubleCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Conversion;

public class ConversionsDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode conversion;
    /**
     * Selector character handed unchanged to Conversion.conversion; clone and simplify copy it
     * as-is.
     */
    char type;

    public ConversionsDoubleNode(DoubleCalculationTreeNode conversion, char type){
	this.conversion = conversion;
	this.type = type;
    }

    public double result(double varValueX, double varValueY, double varValueZ){
	return Conversion.conversion(type, conversion.result(varValueX, varValueY, varValueZ));
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedConversion = conversion.simplify();
	// The fold calls this node's result with zero variables, which is harmless because a constant
	// subtree ignores them.
	if(simplifiedConversion.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new ConversionsDoubleNode(simplifiedConversion, type);
    }
    
    public DoubleCalculationTreeNode clone(){
	return new ConversionsDoubleNode(conversion.clone(), type);
    }

    public boolean isDoubleNode() {
	return false;
    }

}

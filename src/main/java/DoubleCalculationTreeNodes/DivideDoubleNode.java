/*
 * Divides the left subtree's value by the right's, evaluating both with the same variable values,
 * and folds to a constant only when both sides simplify to constants.
 */
package DoubleCalculationTreeNodes;

public class DivideDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;
    
    public DivideDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right){
	this.left = left;
	this.right = right;
    }


    public double result(double varValueX, double varValueY, double varValueZ){
	// Plain double division, so a zero divisor gives ±Infinity, or NaN for 0/0, instead of
	// throwing.
	return left.result(varValueX, varValueY, varValueZ)/right.result(varValueX, varValueY, varValueZ);
    }

    public DoubleCalculationTreeNode simplify(){
	DoubleCalculationTreeNode simplifiedLeft = left.simplify();
	DoubleCalculationTreeNode simplifiedRight = right.simplify();
	// If either side still holds a variable, both simplified sides are kept, so folding already
	// done inside each side is preserved.
	if(simplifiedLeft.isDoubleNode() && simplifiedRight.isDoubleNode())
	    return new DoubleNode(this.result(0, 0, 0));
	else
	    return new DivideDoubleNode(simplifiedLeft, simplifiedRight);
    }

    public DoubleCalculationTreeNode clone(){
	return new DivideDoubleNode(left.clone(), right.clone());
    }

    public boolean isDoubleNode() {
	return false;
    }

}

/*
 * Evaluates the operand at (x, y, z) into a private buffer of real and imaginary parts, then hands
 * them to ComplexFunctions.root, which writes the result into the caller's array.
 */
package ComplexCalculationTreeNodes;

/**
 * Principal square root of the operand.
 */
public class SquareRootComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public SquareRootComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        // The buffer is overwritten on each call, so it only holds the current evaluation's
        // operand.
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.root(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new SquareRootComplexNode(node.clone());
    }
}

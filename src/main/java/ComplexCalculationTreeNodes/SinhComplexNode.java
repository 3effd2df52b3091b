/*
 * Evaluates the operand at (x, y, z) into a per-node buffer of real and imaginary parts and passes
 * the pair to ComplexFunctions.sinh, which writes into the caller's array.
 */
package ComplexCalculationTreeNodes;

/**
 * Complex hyperbolic sine of the operand.
 */
public class SinhComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public SinhComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.sinh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    /**
     * Clones the operand as well, so the copy does not share this node's buffer.
     */
    public ComplexCalculationTreeNode clone(){
        return new SinhComplexNode(node.clone());
    }
}

/*
 * Evaluates the operand at (x, y, z) into a private buffer of real and imaginary parts and passes
 * the pair to ComplexFunctions.tanh, which writes into the caller's array.
 */
package ComplexCalculationTreeNodes;

/**
 * Complex hyperbolic tangent of the operand.
 */
public class TanhComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public TanhComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.tanh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    /**
     * The copy gets its own buffer and a cloned operand.
     */
    public ComplexCalculationTreeNode clone(){
        return new TanhComplexNode(node.clone());
    }
}

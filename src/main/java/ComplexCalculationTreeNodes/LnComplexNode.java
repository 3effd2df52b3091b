/*
 * Natural log of a complex subtree: the operand is evaluated into this node's scratch array, then
 * ComplexFunctions.ln writes the result to the caller's array.
 */
package ComplexCalculationTreeNodes;

/**
 * Principal natural log of the operand.
 */
public class LnComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public LnComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.ln(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        // The copy shares no scratch array with this node.
        return new LnComplexNode(node.clone());
    }
}

package ComplexCalculationTreeNodes;

/**
 * Complex hyperbolic cotangent of the operand, as 1/tanh z.
 */
public class CothComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public CothComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // coth z = 1/tanh z
        ComplexFunctions.tanh(myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new CothComplexNode(node.clone());
    }
}

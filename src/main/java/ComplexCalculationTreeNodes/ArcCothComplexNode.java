package ComplexCalculationTreeNodes;

/**
 * Complex inverse hyperbolic cotangent of the operand, as artanh(1/z).
 */
public class ArcCothComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcCothComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // arcoth z = artanh(1/z)
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.arcTanh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcCothComplexNode(node.clone());
    }
}

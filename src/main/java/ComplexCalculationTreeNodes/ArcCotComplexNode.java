package ComplexCalculationTreeNodes;

/**
 * Complex inverse cotangent of the operand, in radians, as arctan(1/z).
 */
public class ArcCotComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcCotComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // arccot z = arctan(1/z)
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.arcTan(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcCotComplexNode(node.clone());
    }
}

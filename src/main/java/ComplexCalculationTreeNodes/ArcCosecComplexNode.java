package ComplexCalculationTreeNodes;

/**
 * Complex inverse cosecant of the operand, in radians, as arcsin(1/z).
 */
public class ArcCosecComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcCosecComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // arccosec z = arcsin(1/z)
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.arcSin(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcCosecComplexNode(node.clone());
    }
}

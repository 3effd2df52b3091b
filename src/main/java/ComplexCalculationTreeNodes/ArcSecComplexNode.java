package ComplexCalculationTreeNodes;

/**
 * Complex inverse secant of the operand, in radians, as arccos(1/z).
 */
public class ArcSecComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcSecComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // arcsec z = arccos(1/z)
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.arcCos(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcSecComplexNode(node.clone());
    }
}

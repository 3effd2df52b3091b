package ComplexCalculationTreeNodes;

/**
 * Complex inverse hyperbolic cosecant of the operand, as arsinh(1/z).
 */
public class ArcCosechComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcCosechComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // arcosech z = arsinh(1/z)
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.arcSinh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcCosechComplexNode(node.clone());
    }
}

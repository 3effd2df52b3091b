package ComplexCalculationTreeNodes;

/**
 * Complex hyperbolic cosecant of the operand, as 1/sinh z.
 */
public class CosechComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public CosechComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // cosech z = 1/sinh z
        ComplexFunctions.sinh(myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new CosechComplexNode(node.clone());
    }
}

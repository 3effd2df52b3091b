package ComplexCalculationTreeNodes;

/**
 * Complex secant of the operand, read in radians, as 1/cos z.
 */
public class SecComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public SecComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        // sec z = 1/cos z
        ComplexFunctions.cos(myReturnArrayNode[0], myReturnArrayNode[1], myReturnArrayNode);
        ComplexFunctions.divide(1, 0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new SecComplexNode(node.clone());
    }
}

package ComplexCalculationTreeNodes;

/**
 * Magnitude of the operand, with a zero imaginary part.
 */
public class AbsComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public AbsComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.abs(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new AbsComplexNode(node.clone());
    }
}

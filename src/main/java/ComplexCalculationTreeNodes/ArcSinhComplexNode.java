package ComplexCalculationTreeNodes;

/**
 * Complex inverse hyperbolic sine of the operand.
 */
public class ArcSinhComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcSinhComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.arcSinh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcSinhComplexNode(node.clone());
    }
}

package ComplexCalculationTreeNodes;

/**
 * Complex inverse sine of the operand, in radians.
 */
public class ArcSinComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public ArcSinComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.arcSin(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new ArcSinComplexNode(node.clone());
    }
}

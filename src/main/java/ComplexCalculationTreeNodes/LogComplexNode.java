/*
 * Base-10 log of a complex subtree: result writes the operand's value into this node's scratch
 * array and hands its two parts to ComplexFunctions.log, which fills the caller's array.
 */
package ComplexCalculationTreeNodes;

/**
 * Principal log base 10 of the operand.
 */
public class LogComplexNode extends ComplexCalculationTreeNode {
    ////The operand
    private ComplexCalculationTreeNode node;

    ////Array receiving the operand's result
    double[] myReturnArrayNode = new double[2];

    public LogComplexNode(ComplexCalculationTreeNode node){
        this.node = node;
    }

    public void result(double x, double y, double z, double[] returnArray){
        node.result(x, y, z, myReturnArrayNode);
        ComplexFunctions.log(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        // Deep copy of the operand subtree.
        return new LogComplexNode(node.clone());
    }
}

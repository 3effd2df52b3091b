package ComplexCalculationTreeNodes;

import zaltara.scientificcalculatorprof.Conversion;

/**
 * Class for applying conversions to a number
 */
public class ConversionsComplexNode extends ComplexCalculationTreeNode {
    ////The node this conversion is applied to
    private ComplexCalculationTreeNode node;

    ////The type of conversion
    char type;

    ////Array receiving the nested node's result
    double[] myReturnArrayNode = new double[2];

    /**
     * Constructor where the node this conversion is applied to is provided and the type of conversion
     * @param node the node to have the conversion applied
     * @param type the type of conversion
     */
    public ConversionsComplexNode(ComplexCalculationTreeNode node, char type){
        this.node = node;
        this.type = type;
    }

    /**
     * Function which gets the result of converting the nested node
     * @param ans the previous answer
     * @param stoReg the store register
     * @param userVariable the user variable
     * @param returnArray the array to return in
     */
    public void result(double ans, double stoReg, double userVariable, double[] returnArray){
        // The nested result goes into this node's own buffer, which is reused on every call. The
        // caller's returnArray is written only once both parts are ready.
        node.result(ans, stoReg, userVariable, myReturnArrayNode);
        // Real and imaginary parts are converted independently with the same type, and the two
        // parts are never mixed here.
        returnArray[0] = Conversion.conversion(type, myReturnArrayNode[0]);
        returnArray[1] = Conversion.conversion(type, myReturnArrayNode[1]);
    }

    /**
     * Makes a clone of this class and returns it
     * @return the clone
     */
    public ComplexCalculationTreeNode clone(){
        return new ConversionsComplexNode(node.clone(), type);
    }
}

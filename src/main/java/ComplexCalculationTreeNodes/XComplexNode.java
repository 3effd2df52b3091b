package ComplexCalculationTreeNodes;

/**
 * Leaf that yields the x argument as a real number.
 */
public class XComplexNode extends ComplexCalculationTreeNode {
    public XComplexNode(){}

    public void result(double x, double y, double z, double[] returnArray){
        returnArray[0] = x;
        returnArray[1] = 0;
    }

    public ComplexCalculationTreeNode clone(){
        return new XComplexNode();
    }
}

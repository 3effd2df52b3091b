package ComplexCalculationTreeNodes;

/**
 * Leaf that yields the y argument as a real number.
 */
public class YComplexNode extends ComplexCalculationTreeNode {
    public YComplexNode(){}

    public void result(double x, double y, double z, double[] returnArray){
        returnArray[0] = y;
        returnArray[1] = 0;
    }

    public ComplexCalculationTreeNode clone(){
        return new YComplexNode();
    }
}

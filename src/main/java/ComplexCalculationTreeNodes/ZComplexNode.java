package ComplexCalculationTreeNodes;

/**
 * Leaf that yields the complex variable z = x + iy from the x and y arguments.
 */
public class ZComplexNode extends ComplexCalculationTreeNode {
    public ZComplexNode(){}

    public void result(double x, double y, double z, double[] returnArray){
        returnArray[0] = x;
        returnArray[1] = y;
    }

    public ComplexCalculationTreeNode clone(){
        return new ZComplexNode();
    }
}

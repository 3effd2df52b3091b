package ComplexCalculationTreeNodes;

/**
 * Left operand divided by right operand.
 */
public class DivideComplexNode extends ComplexCalculationTreeNode {
    ////The left operand
    private ComplexCalculationTreeNode left;
    ////The right operand
    private ComplexCalculationTreeNode right;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public DivideComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right){
        this.left = left;
        this.right = right;
    }

    public void result(double x, double y, double z, double[] returnArray){
        left.result(x, y, z, myReturnArrayLeft);
        right.result(x, y, z, myReturnArrayRight);
        // A zero divisor is not checked: 1/0 comes out as NaN in both parts.
        ComplexFunctions.divide(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new DivideComplexNode(left.clone(), right.clone());
    }
}

package ComplexCalculationTreeNodes;

/**
 * Polar form: the left operand is the magnitude and the right the angle in radians; non-real
 * operands give NaN.
 */
public class AngleComplexNode extends ComplexCalculationTreeNode {
    ////The left operand
    private ComplexCalculationTreeNode left;
    ////The right operand
    private ComplexCalculationTreeNode right;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public AngleComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right){
        this.left = left;
        this.right = right;
    }

    public void result(double x, double y, double z, double[] returnArray){
        left.result(x, y, z, myReturnArrayLeft);
        right.result(x, y, z, myReturnArrayRight);
        ComplexFunctions.angle(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new AngleComplexNode(left.clone(), right.clone());
    }
}

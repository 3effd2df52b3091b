package ComplexCalculationTreeNodes;

/**
 * Permutations of the right operand from the left; NaN unless both are real whole numbers with
 * right no more than left.
 */
public class NPrComplexNode extends ComplexCalculationTreeNode {
    ////The left operand
    private ComplexCalculationTreeNode left;
    ////The right operand
    private ComplexCalculationTreeNode right;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public NPrComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right){
        this.left = left;
        this.right = right;
    }

    public void result(double x, double y, double z, double[] returnArray){
        left.result(x, y, z, myReturnArrayLeft);
        right.result(x, y, z, myReturnArrayRight);
        ComplexFunctions.nPr(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new NPrComplexNode(left.clone(), right.clone());
    }
}

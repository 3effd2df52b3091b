package ComplexCalculationTreeNodes;

/**
 * Principal log of the argument in the given base.
 */
public class LognComplexNode extends ComplexCalculationTreeNode {
    ////The base
    private ComplexCalculationTreeNode base;
    ////The argument
    private ComplexCalculationTreeNode arg;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayBase = new double[2];
    double[] myReturnArrayArg = new double[2];

    public LognComplexNode(ComplexCalculationTreeNode base, ComplexCalculationTreeNode arg){
        this.base = base;
        this.arg = arg;
    }

    public void result(double x, double y, double z, double[] returnArray){
        base.result(x, y, z, myReturnArrayBase);
        arg.result(x, y, z, myReturnArrayArg);
        ComplexFunctions.logn(myReturnArrayBase[0], myReturnArrayBase[1], myReturnArrayArg[0], myReturnArrayArg[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new LognComplexNode(base.clone(), arg.clone());
    }
}

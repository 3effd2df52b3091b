package ComplexCalculationTreeNodes;

/**
 * Principal root of the argument with the given index, as arg^(1/index).
 */
public class RootnComplexNode extends ComplexCalculationTreeNode {
    ////The index of the root
    private ComplexCalculationTreeNode exp;
    ////The argument
    private ComplexCalculationTreeNode arg;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayExp = new double[2];
    double[] myReturnArrayArg = new double[2];

    public RootnComplexNode(ComplexCalculationTreeNode exp, ComplexCalculationTreeNode arg){
        this.exp = exp;
        this.arg = arg;
    }

    public void result(double x, double y, double z, double[] returnArray){
        exp.result(x, y, z, myReturnArrayExp);
        arg.result(x, y, z, myReturnArrayArg);
        ComplexFunctions.rootn(myReturnArrayExp[0], myReturnArrayExp[1], myReturnArrayArg[0], myReturnArrayArg[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new RootnComplexNode(exp.clone(), arg.clone());
    }
}

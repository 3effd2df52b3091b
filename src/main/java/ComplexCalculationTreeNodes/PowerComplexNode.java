package ComplexCalculationTreeNodes;

/**
 * Principal value of the base raised to the exponent.
 */
public class PowerComplexNode extends ComplexCalculationTreeNode {
    ////The base
    private ComplexCalculationTreeNode base;
    ////The exponent
    private ComplexCalculationTreeNode exp;

    ////Arrays receiving the two operands' results
    double[] myReturnArrayBase = new double[2];
    double[] myReturnArrayExp = new double[2];

    public PowerComplexNode(ComplexCalculationTreeNode base, ComplexCalculationTreeNode exp){
        this.base = base;
        this.exp = exp;
    }

    public void result(double x, double y, double z, double[] returnArray){
        base.result(x, y, z, myReturnArrayBase);
        exp.result(x, y, z, myReturnArrayExp);
        ComplexFunctions.power(myReturnArrayBase[0], myReturnArrayBase[1], myReturnArrayExp[0], myReturnArrayExp[1], returnArray);
    }

    public ComplexCalculationTreeNode clone(){
        return new PowerComplexNode(base.clone(), exp.clone());
    }
}

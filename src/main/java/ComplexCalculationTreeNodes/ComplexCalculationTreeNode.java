package ComplexCalculationTreeNodes;

/**
 * Complex tree node evaluated at x, y, z; result writes the real part to returnArray[0] and the
 * imaginary part to returnArray[1].
 */
public abstract class ComplexCalculationTreeNode{
    public abstract void result(double x, double y, double z, double[] returnArray);
    public abstract ComplexCalculationTreeNode clone();
}

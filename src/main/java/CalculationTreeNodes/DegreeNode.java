/*
 * Wraps one child tree and converts its value with MathObject.degree when evaluated. simplify
 * folds a numeric child into a NumberNode, and injectNodes returns a new node around the
 * substituted child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class DegreeNode extends CalculationTreeNode {
    private CalculationTreeNode degree;

    public DegreeNode(CalculationTreeNode d) {
        degree = d;
    }

    public MathObject result (MathObject x, MathObject y, MathObject z) {
        // Delegates entirely to MathObject.degree.
        return degree.result(x, y, z).degree();
    }

    public CalculationTreeNode  derivative(int variableNumber) {
        // No symbolic derivative. NaN is always returned.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        CalculationTreeNode n = degree.simplify();
        // The fold evaluates the original child, not n, with x, y and z set to zero.
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new DegreeNode(n);
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new DegreeNode(degree.injectNodes(x, y, z));
    }
}

/*
 * Computes the double factorial of one child tree through MathObject.doubleFactorial. Evaluation
 * and simplify use that method directly. Only derivative builds a smooth formula out of power,
 * CosRNode, divide and GammaNode trees, then asks that tree for its own derivative, so the slope
 * comes from those nodes' rules. simplify and injectNodes return new nodes and leave this one
 * unchanged.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;
import MathObjects.PIFraction;

public class DoubleFactorialNode extends CalculationTreeNode {
    private CalculationTreeNode val;

    public DoubleFactorialNode(CalculationTreeNode t) {
        val = t;
    }

    /**
     * Evaluation calls doubleFactorial on the child's value and never uses the formula tree that
     * derivative builds.
     */
    public MathObject result (MathObject x, MathObject y, MathObject z) {
        return val.result(x, y, z).doubleFactorial();
    }

    /**
     * Two more checks of the formula: at n=1, cos(π)=−1 gives 2^1·π^(−1/2)·Γ(1.5) =
     * 2·π^(−1/2)·0.5√π = 1, and at n=4, cos(4π)=1 gives 2^2·π^0·Γ(3) = 4·2 = 8. At any whole
     * number sin(πn) is zero, so the cosine terms add no slope there and the derivative reduces to
     * that of the even or odd formula alone.
     */
    public CalculationTreeNode  derivative(int variableNumber) {
        // Builds the continuous extension n!! = 2^((1+2n−cos(πn))/4) · π^((cos(πn)−1)/4) ·
        // Γ(1+n/2) and differentiates that tree. Check at n=2: cos(2π)=1, giving 2^1·π^0·Γ(2) = 2.
        // At n=3: cos(3π)=−1, giving 2^2·π^(−1/2)·Γ(2.5) = 4·π^(−1/2)·0.75√π = 3. The cos(πn)
        // factor makes the powers switch between the even and odd formulas. val is shared in four
        // places, so its derivative is built once for each. The whole tree is rebuilt on every
        // call and is not simplified before differentiating.
        return
                new MulltiplyNode(
                        new MulltiplyNode(
                                new PowerNode(
                                        new NumberNode(2.0),
                                        new DivideNode(
                                                new SubtractNode(
                                                        new AddNode(
                                                                new NumberNode(1.0),
                                                                new MulltiplyNode(
                                                                        new NumberNode(2.0),
                                                                        val
                                                                )
                                                        ),
                                                        new CosRNode(
                                                                new MulltiplyNode(
                                                                        new NumberNode(PIFraction.PI),
                                                                        val
                                                                )
                                                        )
                                                ),
                                                new NumberNode(4.0)
                                        )
                                ),
                                new PowerNode(
                                        new NumberNode(PIFraction.PI),
                                        new DivideNode(
                                                new SubtractNode(
                                                        new CosRNode(
                                                                new MulltiplyNode(
                                                                        new NumberNode(PIFraction.PI),
                                                                        val
                                                                )
                                                        ),
                                                        new NumberNode(1.0)
                                                ),
                                                new NumberNode(4.0)
                                        )
                                )
                        ),
                        new GammaNode(
                                new AddNode(
                                        new NumberNode(1.0),
                                        new MulltiplyNode(
                                                new NumberNode(0.5),
                                                val
                                        )
                                )
                        )
                ).derivative(variableNumber);
    }

    /**
     * The fold evaluates the original child, not n, with x, y and z set to zero, so a numeric
     * argument becomes one NumberNode holding doubleFactorial of that value.
     */
    public CalculationTreeNode simplify() {
        CalculationTreeNode n = val.simplify();
        // Folds to a constant by evaluating this node with x, y and z set to zero.
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new DoubleFactorialNode(n);
    }

    /**
     * Substitutions reach the child, so a later derivative call rebuilds the formula around the
     * substituted tree.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)  {
        return new DoubleFactorialNode(val.injectNodes(x, y, z));
    }
}

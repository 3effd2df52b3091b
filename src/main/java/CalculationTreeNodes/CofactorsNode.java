/*
 * Replaces a child's value with its cofactors through MathObject.cofactors. No derivative is
 * built, and simplify only recurses into the child.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class CofactorsNode extends CalculationTreeNode {
    private CalculationTreeNode cof;

    public CofactorsNode(CalculationTreeNode cof) {
        this.cof = cof;
    }

    public MathObject result(MathObject x, MathObject y, MathObject z) {
        return cof.result(x,y,z).cofactors();
    }

    public CalculationTreeNode derivative(int type) {
        // Every derivative kind gives the NaN constant.
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        // The node stays symbolic even if the child becomes a number.
        return new CofactorsNode(cof.simplify());
    }

    public CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ) {
        return new CofactorsNode(cof.injectNodes(cX, cY, cZ));
    }
}

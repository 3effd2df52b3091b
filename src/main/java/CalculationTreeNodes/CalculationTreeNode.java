/*
 * Defines the contract for expression-tree nodes. A node evaluates at a point (x, y, z),
 * differentiates by a derivative-kind code, simplifies, and substitutes subtrees for the three
 * variables.
 */
package CalculationTreeNodes;

import MathObjects.MathObject;

/*
A calc node
Contains a big calculation tree!

*/
public abstract class CalculationTreeNode {
    /**
     * Derivative-kind codes passed to derivative(int); the nodes shown pass the code unchanged to
     * their children.
     */
    public static final int ddx = 0;
    public static final int p2ddx = 1;
    public static final int p2ddy = 2;
    public static final int p3ddx = 3;
    public static final int p3ddy = 4;
    public static final int p3ddz = 5;

    public abstract MathObject result(MathObject x, MathObject y, MathObject z);

    public abstract CalculationTreeNode derivative(int type);

    /**
     * Subclasses that override this report true; the simplify methods test it to decide on
     * constant folding.
     */
    public boolean isNumber() {
        return false;
    }

    public abstract CalculationTreeNode simplify();

    public abstract CalculationTreeNode injectNodes(CalculationTreeNode cX, CalculationTreeNode cY, CalculationTreeNode cZ);
}

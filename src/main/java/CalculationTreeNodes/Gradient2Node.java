/*
 * Evaluates a tree at a point whose x and y come from two coordinate trees, each computed from the
 * caller's x, y and z. An infinite value becomes NaN, there is no derivative, and injection
 * returns the node as is.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class Gradient2Node extends CalculationTreeNode{
  CalculationTreeNode derivTree, xValue, yValue;
  public Gradient2Node(CalculationTreeNode derivTree, CalculationTreeNode xValue,
        CalculationTreeNode yValue)
  {
        this.derivTree = derivTree;
        this.xValue = xValue;
        this.yValue = yValue;
  }

  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        // No z coordinate tree is held, so the caller's z is forwarded unchanged.
        MathObject ans = derivTree.result(this.xValue.result(xValue, yValue, zValue),
            this.yValue.result(xValue, yValue, zValue), zValue);
        if(ans.isInfinite())
            return Decimal.NAN;
        else
            return ans;
  }

  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  public CalculationTreeNode simplify()
  {
        return new Gradient2Node(derivTree.simplify(), xValue.simplify(),
            yValue.simplify());
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return this;
  }
}

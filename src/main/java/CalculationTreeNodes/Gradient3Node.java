/*
 * Evaluates a tree at a point whose x, y and z each come from a coordinate tree computed from the
 * caller's x, y and z. An infinite value becomes NaN, and the node has no derivative. Injection
 * returns the node unchanged, while simplify rebuilds it from the four simplified subtrees.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class Gradient3Node extends CalculationTreeNode{
  CalculationTreeNode derivTree, xValue, yValue, zValue;
  public Gradient3Node(CalculationTreeNode derivTree, CalculationTreeNode xValue,
    CalculationTreeNode yValue, CalculationTreeNode zValue)
  {
        this.derivTree = derivTree;
        this.xValue = xValue;
        this.yValue = yValue;
        this.zValue = zValue;
  }

  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        // All three coordinates are computed from the caller's original values, so no coordinate
        // tree sees another's substituted value.
        MathObject ans = derivTree.result(this.xValue.result(xValue, yValue, zValue),
            this.yValue.result(xValue, yValue, zValue), this.zValue.result(xValue, yValue, zValue));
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
        return new Gradient3Node(derivTree.simplify(), xValue.simplify(),
            yValue.simplify(), zValue.simplify());
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return this;
  }
}

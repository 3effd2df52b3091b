package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class GradientNode extends CalculationTreeNode{
  //evaluates the derivative tree at a point value
  CalculationTreeNode derivTree;
  CalculationTreeNode xValue;
  public GradientNode(CalculationTreeNode derivTree, CalculationTreeNode xValue)
  {
        this.derivTree = derivTree;
        this.xValue = xValue;
  }

  //evaluates the derivative tree at the value for x
  //returns Decimal.NAN if the gradient is Infinite
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        // Only x is replaced by the evaluated point; y and z reach derivTree as the caller gave
        // them.
        MathObject ans = derivTree.result(this.xValue.result(xValue, yValue, zValue), yValue, zValue);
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
        return new GradientNode(derivTree.simplify(), xValue.simplify());
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        // Returns this unchanged, so injected nodes are not substituted into derivTree or xValue.
        return this;
  }
}

package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

public class IdentMatNode extends CalculationTreeNode{

  //corresponds to the identMat() function of MathObject
  private CalculationTreeNode ident;
  public IdentMatNode(CalculationTreeNode ident)
  {
      this.ident = ident;
  }

  //returns the identMat() result of the ident argument simplified to the x, y,
  //and z values using result()
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
      return ident.result(xValue, yValue, zValue).identMat();
  }

  //return NAN because not differentiable
  public CalculationTreeNode derivative(int index)
  {
      return new NumberNode(Decimal.NAN);
  }

  //get simplified identMat of simplified argument node
  public CalculationTreeNode simplify()
  {
      // Unlike the other one-argument nodes, this never folds into a number node, even when the
      // argument simplifies to a number.
      return new IdentMatNode(ident.simplify());
  }

  //inject x, y, and z nodes into the ident argument with ident.injectNodes(x, y, z)
  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
      return new IdentMatNode(ident.injectNodes(x, y, z));
  }
}

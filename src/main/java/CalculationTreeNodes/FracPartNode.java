/*
 * Wraps one argument tree and yields the fractional part of its value. Simplify folds the node
 * into a constant when the simplified argument is a number, and injection passes through to the
 * argument.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class FracPartNode extends CalculationTreeNode{
  //Node to get the fractional part of a Expression node
  private CalculationTreeNode node;

  public FracPartNode(CalculationTreeNode node)
  {
      this.node = node;
  }

  //equal to node.fracPart()
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        return node.result(xValue, yValue, zValue).fracPart();
  }

  //fracPart is not differentiable, so return NAN
  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  public CalculationTreeNode simplify()
  {
        CalculationTreeNode n2 = node.simplify();
        // When the simplified argument is a number, the node is evaluated once with zero for x, y
        // and z and replaced by a constant node holding that value.
        if(n2.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new FracPartNode(n2);
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return new FracPartNode(node.injectNodes(x, y, z));
  }
}

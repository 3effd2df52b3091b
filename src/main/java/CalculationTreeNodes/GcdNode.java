package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class GcdNode extends CalculationTreeNode{
  //gives the GCD of the argument node

  CalculationTreeNode gcd;
  public GcdNode(CalculationTreeNode gcd)
  {
      this.gcd = gcd;
  }

  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        return gcd.result(xValue, yValue, zValue).gcd();
  }

  //not differentiable, return NAN
  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  //if the argument simplifies down
  //to just a number node, return a number node of
  //the result, else return a gcd node of the new
  //simplified argument
  public CalculationTreeNode simplify()
  {
        CalculationTreeNode n = gcd.simplify();
        // Folding uses zero for x, y and z because a number argument does not depend on them.
        if(n.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new GcdNode(n);
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        // Injection builds a new node around the injected argument, so this node is left
        // unchanged.
        return new GcdNode(gcd.injectNodes(x, y, z));
  }
}

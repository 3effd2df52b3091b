package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class GradianNode extends CalculationTreeNode{

  //applies gradian() to the argument
  private CalculationTreeNode gradian;

  public GradianNode(CalculationTreeNode gradian)
  {
      this.gradian = gradian;
  }

  //returns the gradian value
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        return gradian.result(xValue, yValue, zValue).gradian();
  }

  //not differentiable, return NAN
  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  //if the gradian simplifies down to a number node
  //return a number node equal to the result of
  //this simplified node. else, return a gradian node
  //of the new simplified gradian argument.
  public CalculationTreeNode simplify()
  {
        // The argument is simplified first so a constant expression is recognised as a number
        // below.
        CalculationTreeNode n = gradian.simplify();
        // A number argument turns the node into a number node; zero is passed for x, y and z since
        // nothing reads them.
        if(n.isNumber())
        	return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
        	return new GradianNode(n);
  }

  //need to inject x, y, and z values into
  //the gradian argument in case it uses these vars
  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return new GradianNode(gradian.injectNodes(x, y, z));
  }
}

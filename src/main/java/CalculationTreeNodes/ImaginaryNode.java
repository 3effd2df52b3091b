package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;
import MathObjects.MyInteger;

public class ImaginaryNode extends CalculationTreeNode{

  //the imaginary component of a cplx number
  private CalculationTreeNode im;

  public ImaginaryNode(CalculationTreeNode im)
  {
      this.im = im;
  }

  //equal to im.result().im()
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        return im.result(xValue, yValue, zValue).im();
  }

  //differentiation not supported, so return NAN
  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  //get the simplified im() of the im node
  public CalculationTreeNode simplify()
  {
        CalculationTreeNode n2 = im.simplify();
        // A number argument folds the node to the number im() returns; x, y and z are passed as
        // zero since they are not read.
        if(n2.isNumber())
            return new NumberNode(result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
        else
            return new ImaginaryNode(n2);
  }

  //inject nodes into the im argument
  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        // Returns a new node, so this one is left unchanged.
        return new ImaginaryNode(im.injectNodes(x, y, z));
  }
}

package CalculationTreeNodes;

import MathObjects.MathObject;
import MathObjects.MyInteger;

public class GammaNode extends CalculationTreeNode{

  //implements the gamma function as an expression
  private CalculationTreeNode gamma;
  public GammaNode(CalculationTreeNode gamma)
  {
      this.gamma = gamma;
  }

  //returns the gamma function of gamma.result
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        return gamma.result(xValue, yValue, zValue).gamma();
  }

  //returns the derivative of the gamma function using
  //the digamma function
  public CalculationTreeNode derivative(int index)
  {
        CalculationTreeNode dGamma = gamma.derivative(index);
        CalculationTreeNode gammaGraph = new GammaNode(gamma);
        CalculationTreeNode diGammaGraph = new DiGammaNode(gamma);
        // Chain rule with Γ'(u) = Γ(u)·ψ(u): the result is u' · Γ(u) · ψ(u), where u is the
        // argument and ψ is the digamma function.
        return new MulltiplyNode(dGamma,
                new MulltiplyNode(gammaGraph, diGammaGraph));
  }

  //simplify the node
  public CalculationTreeNode simplify()
  {
    CalculationTreeNode n2 = gamma.simplify();
    // The argument is simplified first so a constant expression is recognised as a number and
    // folded; the zero x, y, z values are not read.
    if(n2.isNumber())
    {
        return new NumberNode(this.result(MyInteger.ZERO, MyInteger.ZERO, MyInteger.ZERO));
    }
    else
    {
        return new GammaNode(n2);
    }
  }

  //need to inject nodes into the gamma argument
  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return new GammaNode(gamma.injectNodes(x, y, z));
  }
}

/*
 * Evaluates three component trees at a point whose coordinates come from three coordinate trees
 * and returns the values as a column. The coordinate trees are evaluated against the caller's x, y
 * and z first, and their values become the x, y and z given to each component. Any infinite
 * component turns the result into NaN. The node has no derivative, and injection returns it
 * unchanged.
 */
package CalculationTreeNodes;

import MathObjects.Decimal;
import MathObjects.MathObject;

import java.lang.reflect.Array;

public class GradNode extends CalculationTreeNode{
  CalculationTreeNode fx, fy, fz, xValue, yValue, zValue;
  public GradNode(CalculationTreeNode fx, CalculationTreeNode fy, CalculationTreeNode fz,
    CalculationTreeNode xValue, CalculationTreeNode yValue, CalculationTreeNode zValue)
  {
        this.fx = fx;
        this.fy = fy;
        this.fz = fz;
        this.xValue = xValue;
        this.yValue = yValue;
        this.zValue = zValue;
  }

  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        int[] arG = {3, 1};
        // Array.newInstance with dimensions {3, 1} builds a MathObject[3][1], one row per
        // component, which is later passed to MathObject.valueOf.
        MathObject[][] result = (MathObject[][]) Array.newInstance(MathObject.class, arG);
        // The point coordinates are recomputed for each component, so each coordinate tree is
        // evaluated three times per call.
        result[0][0] = fx.result(this.xValue.result(xValue, yValue, zValue),
            this.yValue.result(xValue, yValue, zValue),
            this.zValue.result(xValue, yValue, zValue));
        result[1][0] = fy.result(this.xValue.result(xValue, yValue, zValue),
            this.yValue.result(xValue, yValue, zValue),
            this.zValue.result(xValue, yValue, zValue));
        result[2][0] = fz.result(this.xValue.result(xValue, yValue, zValue),
            this.yValue.result(xValue, yValue, zValue),
            this.zValue.result(xValue, yValue, zValue));
        // The column is built only when all three components are finite.
        if(result[0][0].isInfinite() || result[1][0].isInfinite() ||
            result[2][0].isInfinite())
            return Decimal.NAN;
        else
            return MathObject.valueOf(result);
  }

  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }

  public CalculationTreeNode simplify()
  {
        return new GradNode(fx.simplify(), fy.simplify(), fz.simplify(),
            xValue.simplify(), yValue.simplify(), zValue.simplify());
  }

  public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
  {
        return this;
  }
}

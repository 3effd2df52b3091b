/*
 * Integrates a one-variable double function between two bound trees using composite Simpson's rule
 * on 2000 intervals. The function is built and simplified once in the constructor, while the
 * bounds are evaluated on each call. Non-real bounds, a NaN sample or a stop request give NaN.
 */
package CalculationTreeNodes;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.CalculationThread;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;
import zaltara.scientificcalculatorprof.Functions;

  public class IntegrateNode extends CalculationTreeNode{

    CalculationTreeNode bot, top;
    DoubleCalculationTreeNode func;
    public IntegrateNode(CalculationTreeNode bot, CalculationTreeNode top,
      CalculationElement[] funcElements)
    {
        this.bot = bot;
        this.top = top;
        this.func = DoubleCalculationTree.setOrNorNode(funcElements).simplify();
    }
    public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
    {
        MathObject a = this.bot.result(xValue, yValue, zValue);
        MathObject b = this.top.result(xValue, yValue, zValue);
        if(!a.isReal() || !b.isReal())
            return Decimal.NAN;
        // ad holds the top bound and bd the bottom, so a top below the bottom makes div negative
        // and flips the sign.
        double ad = b.toDouble();
        double bd = a.toDouble();
        // Example: bottom 0 and top 2 give div = 0.001, with samples at 0, 0.001, ..., 2.0.
        double div = (ad - bd) / 2000.0;
        double[] f = new double[2001];
        for(int x = 0; x < f.length; x++)
        {
            f[x] = this.func.result(bd + x * div, 0.0, 0.0);
            // The current thread is cast to CalculationThread, so result must run on one.
            if(((CalculationThread) Thread.currentThread()).stop || Double.isNaN(f[x]))
                return Decimal.NAN;
        }
        //Simpson's rule sum
        double result = f[0] + f[f.length - 1];
        for(int i = 1; i < f.length - 1; i += 2)
        {
            result += 4.0 * f[i];
            if(((CalculationThread) Thread.currentThread()).stop)
                return Decimal.NAN;
        }
        // Interior even indices get weight 2, odd ones weight 4 and endpoints 1. The loop ends at
        // 1998 because 2000 is an endpoint.
        for(int i = 2; i < f.length - 2; i += 2)
        {
            result += 2.0 * f[i];
            if(((CalculationThread) Thread.currentThread()).stop)
                return Decimal.NAN;
        }
        // The weighted sum times div/3 is rounded to 10 significant figures.
        return MathObject.valueOf(Functions.roundSF((div/3.0)*result, 10)).checkSize();
    }

    public CalculationTreeNode derivative(int index)
    {
        return new NumberNode(Decimal.NAN);
    }
    public CalculationTreeNode injectNodes(CalculationTreeNode x, CalculationTreeNode y, CalculationTreeNode z)
    {
        return this;
    }
    public CalculationTreeNode simplify()
    {
        return this;
    }
  }

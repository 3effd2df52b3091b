package CalculationTreeNodes;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.CalculationThread;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;
import zaltara.scientificcalculatorprof.Functions;

public class IntegratexyNode extends CalculationTreeNode{
  //corresponds to the Integratexy function
  CalculationTreeNode botx, topx, boty, topy;
  DoubleCalculationTreeNode func;
  /**
   * Bounds are taken in the order y range, then x range.
   */
  public IntegratexyNode(CalculationTreeNode boty, CalculationTreeNode topy, CalculationTreeNode botx,
    CalculationTreeNode topx, CalculationElement[] funcElements)
  {
        this.botx = botx;
        this.topx = topx;
        this.boty = boty;
        this.topy = topy;
        this.func = DoubleCalculationTree.setOrNorNode(funcElements).simplify();
  }
  public MathObject result(MathObject xValue, MathObject yValue, MathObject zValue)
  {
        int numProcs = Runtime.getRuntime().availableProcessors();//number of processors available for multi threading
        double ax, bx, ay, by, dx, dy;//dx and dy are the step sizes in x and y
        ax = this.topx.result(xValue, yValue, zValue).toDouble();
        bx = this.botx.result(xValue, yValue, zValue).toDouble();
        // 800 steps per axis, an even count as Simpson's rule needs, giving 801 samples per axis.
        dx = (ax - bx)/800.0;
        ay = this.topy.result(xValue, yValue, zValue).toDouble();
        by = this.boty.result(xValue, yValue, zValue).toDouble();
        dy = (ay - by)/800.0;
        // coeff[x][y] is the product of the 1-4-2 Simpson weights along x and y; an odd x and odd
        // y inside both ranges give 16, a corner gives 1.
        int[][] coeff = new int[801][801];//num rows and columns as the Simpson's Rule requires
        double[][] yValues = new double[801][801];//array to hold all of the evaluated function values
        if(numProcs > 1)
        {
            // Rows are split into contiguous ranges, one per thread; with 4 processors chunkSize
            // is 200 and the ranges are 0-200, 201-400, 401-600 and 601-800, so no row is written
            // twice.
            int chunkSize = 801/numProcs;
            final YValuesThread[] threads = new YValuesThread[numProcs];
            // Each thread gets its own clone of the integrand so no two threads evaluate the same
            // tree object.
            threads[0] = new YValuesThread(func.clone(), bx, dx, by, dy, 0, 1 * chunkSize,
              801, yValues, coeff);
            for(int i = 1; i < threads.length - 1; i++)
            {
                threads[i] = new YValuesThread(func.clone(), bx, dx, by, dy, i*chunkSize + 1,
                  (i + 1) * chunkSize, 801, yValues, coeff);
            }
            threads[threads.length - 1] = new YValuesThread(func.clone(), bx, dx, by, dy,
              chunkSize * (numProcs - 1) + 1, 800, 801, yValues, coeff);
            for(final YValuesThread thread : threads)
            {
                thread.start();
            }

            //sleep main thread until all values are evaluated
            boolean done = false;
            // Polls every millisecond; done stays true only if every worker has ended.
            while(!done)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch(Exception e){}
                // The polling thread must be a CalculationThread; on a stop request each worker's
                // stop flag is set, and workers check it after each row.
                if(((CalculationThread) Thread.currentThread()).stop)
                {
                    for(int i = 0; i < numProcs; i++)
                    if(threads[i] != null)
                        threads[i].stop = true;
                    return Decimal.NAN;
                }
                done = !threads[0].isAlive();
                for(int i = 1; i < numProcs; i++)
                {
                    if(done && !threads[i].isAlive())
                        done = true;
                    else
                        done = false;
                }
            }
        }
        else
        {
            // Single-processor path: the same samples and weights, computed on this thread.
            for(int x = 0; x < 801; x++)
            {
                for(int y = 0; y < 801; y++)
                {
                    yValues[x][y] = func.result(bx + x * dx, by + y * dy, 0.0);
                    if(x == 0 || x == 800)//if x is an endpoint
                        coeff[x][y] = 1;//x coefficient is 1
                    else
                        if(x % 2 == 0)//if even
                            coeff[x][y] = 2;//x coefficient is 2
                        else//if odd
                            coeff[x][y] = 4;//x coefficient is 4
                    if(y == 0 || y == 800)//if y is an endpoint
                        coeff[x][y] *= 1;//y coefficient is 1
                    else
                        if(y % 2 == 0)//if even
                            coeff[x][y] *= 2;//y coefficient is 2
                        else//if odd
                            coeff[x][y] *= 4;//y coefficient is 4
                }
                if(((CalculationThread) Thread.currentThread()).stop)
                    return Decimal.NAN;
            }
        }
        // Sums weight times value over the 801 by 801 grid; yValues.length serves for both axes
        // because the grid is square.
        double result = 0;
        for(int x = 0; x < yValues.length; x++)
        {
            for(int y = 0; y < yValues.length; y++)
            {
                result += coeff[x][y] * yValues[x][y];
            }
            if(((CalculationThread) Thread.currentThread()).stop)
                return Decimal.NAN;
        }
        // The double Simpson factor is dx*dy/9, each axis contributing step/3; the result is
        // rounded to 10 significant figures.
        result = Functions.roundSF(result * (dx * dy / 9.0), 10);
        return MathObject.valueOf(result).checkSize();//return the MathObject of this value
  }
  public CalculationTreeNode derivative(int index)
  {
        return new NumberNode(Decimal.NAN);
  }
  public CalculationTreeNode injectNodes(CalculationTreeNode xValue, CalculationTreeNode yValue,
    CalculationTreeNode zValue)
  {
        // Returns this; the bounds and integrand are neither substituted nor simplified again.
        return this;
  }
  public CalculationTreeNode simplify()
  {
        return this;
  }
  /**
   * Fills rows first through last, inclusive, of the shared value and weight arrays; n is the
   * sample count per axis.
   */
  class YValuesThread extends Thread
  {
    double[][] yVals;
    int[][] coeffs;
    double ax, ay, deltax, deltay;
    int first, last, n;
    DoubleCalculationTreeNode func;
    boolean stop = false;//is the thread stopped?

    public YValuesThread(DoubleCalculationTreeNode func, double ax, double deltax,
        double ay, double deltay, int first, int last, int n, double[][] yVals, int[][] coeffs)
    {
        this.func = func;
        this.ax = ax;
        this.ay = ay;
        this.deltay = deltay;
        this.first = first;
        this.last = last;
        this.deltax = deltax;
        this.n = n;
        this.yVals = yVals;
        this.coeffs = coeffs;
    }
    public void run()
    {
        // last is inclusive, hence last + 1.
        for(int x = this.first; x < this.last + 1; x++)
        {
            for(int y = 0; y < this.n; y++)
            {
                yVals[x][y] = this.func.result(this.ax + x * this.deltax,
                    this.ay + y * this.deltay, 0.0);
                // Weights match the single-thread path, with n - 1 as the last index.
                if(x == 0 || x == this.n - 1)//if x is an endpoint
                    coeffs[x][y] = 1;//x coefficient is 1
                else
                    if(x % 2 == 0)//if even
                        coeffs[x][y] = 2;//x coefficient is 2
                    else//if odd
                        coeffs[x][y] = 4;//x coefficient is 4
                if(y == 0 || y == this.n - 1)//if y is an endpoint
                    coeffs[x][y] *= 1;//y coefficient is 1
                else
                    if(y % 2 == 0)//if even
                        coeffs[x][y] *= 2;//y coefficient is 2
                    else//if odd
                        coeffs[x][y] *= 4;//y coefficient is 4
            }
            if(this.stop)
                return;
        }
    }
  }
}

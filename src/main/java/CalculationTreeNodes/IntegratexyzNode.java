/*
 * Approximates the triple integral of a three-variable function over a box using the composite
 * Simpson's rule, on a grid of 151 points along each axis. When result is called, it evaluates the
 * six bound nodes at the caller's variables. It then fills two shared 151×151×151 arrays, one with
 * function samples and one with Simpson weight products, either across several YValuesThread
 * workers split by x index or in a single loop. Finally it sums the weighted samples. Each stage
 * polls the current CalculationThread's stop flag so a cancelled calculation returns NaN.
 */
package CalculationTreeNodes;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;

import MathObjects.Decimal;
import MathObjects.MathObject;

import zaltara.scientificcalculatorprof.CalculationElement;
import zaltara.scientificcalculatorprof.CalculationThread;
import zaltara.scientificcalculatorprof.DoubleCalculationTree;
import zaltara.scientificcalculatorprof.Functions;

public class IntegratexyzNode extends CalculationTreeNode {

    /**
     * Each bound is an ordinary tree node that is evaluated once per result call and converted to
     * double, so a bound may depend on the outer variables.
     */
    CalculationTreeNode botx;
    CalculationTreeNode topx;
    CalculationTreeNode boty;
    CalculationTreeNode topy;
    CalculationTreeNode botz;
    CalculationTreeNode topz;
    /**
     * The integrand is a double-valued tree, called as result(x, y, z) at every grid point.
     */
    DoubleCalculationTreeNode func;

    /**
     * The parameter order runs z bounds, then y bounds, then x bounds, which is the reverse of the
     * field order; callers must pass them in this sequence.
     */
    public IntegratexyzNode(CalculationTreeNode botz, CalculationTreeNode topz,
                            CalculationTreeNode boty, CalculationTreeNode topy,
                            CalculationTreeNode botx, CalculationTreeNode topx,
                            CalculationElement[] func) {
        this.botx = botx;
        this.topx = topx;
        this.boty = boty;
        this.topy = topy;
        this.botz = botz;
        this.topz = topz;
        // Converts the raw element array into a double tree and simplifies it once, so the
        // per-point evaluations reuse the simplified form.
        this.func = DoubleCalculationTree.setOrNorNode(
                                                    func).simplify();
    }

    /**
     * multithreaded function to get the func values
     */
    class YValuesThread extends Thread {

        /**
         * Set by the coordinating thread to ask this worker to quit; it is checked after every
         * finished (k, j) row.
         */
        boolean stop = false;
        DoubleCalculationTreeNode func;
        double ax;
        double ay;
        double az;
        double deltay;
        double deltaz;
        /**
         * first and last are inclusive x indices, and n is the number of grid points per axis
         * (maxSlices + 1).
         */
        int first;
        int last;
        double deltax;
        int n;
        /**
         * These are shared with the caller and with the other workers; only the [first..last]
         * slabs are written here.
         */
        double[][][] yVals;
        int coeffs[][][];

        public YValuesThread(
                DoubleCalculationTreeNode func,
                double ax, double deltax,
                double ay, double deltay,
                double az, double deltaz,
                int first, int last, int n,
                double[][][] yVals,
                int[][][] coeffs) {
            this.func = func;
            this.ax = ax;
            this.ay = ay;
            this.az = az;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.n = n;
            this.yVals = yVals;
            this.coeffs = coeffs;
        }

        public void run() {
            // last is inclusive, so the loop bound is one past it.
            int end = last + 1;
            int matlabFirst = first;
            int numberOfSlices = n;
            for (int k = matlabFirst; k < end; k++) {
                for (int j = 0; j < numberOfSlices; j++) {
                    for (int l = 0; l < numberOfSlices; l++) {
                        // Grid point k along an axis sits at the lower bound plus k steps, so k =
                        // 0 is the lower bound and k = n - 1 is the upper bound.
                        yVals[k][j][l] = func.result(ax + k * deltax, ay + j * deltay, az + l * deltaz);
                        // Simpson's rule weights: 1 at the ends, alternating 4 and 2 inside
                        int xmul = (k == 0 || k == n - 1)
                                   ? 1
                                   : (k % 2 == 0
                                      ? 2
                                      : 4),
                                ymul = (j == 0 || j == n - 1)
                                       ? 1
                                       : (j % 2 == 0
                                          ? 2
                                          : 4),
                                zmul = (l == 0 || l == n - 1)
                                       ? 1
                                       : (l % 2 == 0
                                          ? 2
                                          : 4);
                        coeffs[k][j][l] = xmul * ymul * zmul;
                    }
                    // Returning here leaves the rest of this worker's slab unfilled; the caller
                    // then discards the arrays and returns NaN.
                    if (stop) {
                        return;
                    }
                }
            }

        }
    }

    public MathObject result(MathObject x2, MathObject x1, MathObject x0) {
        // 150 intervals give 151 points per axis; Simpson's rule needs an even interval count,
        // which 150 satisfies.
        int maxSlices = 150;
        int threads = Runtime.getRuntime().availableProcessors();
        double maxXValue = topx.result(x2, x1, x0).toDouble();
        double minXValue = botx.result(x2, x1, x0).toDouble();
        // For example, bounds 0 to 3 give deltax = 3 / 150 = 0.02.
        double deltax = (maxXValue - minXValue) / (double)maxSlices;
        double maxYValue = topy.result(x2, x1, x0).toDouble();
        double minYValue = boty.result(x2, x1, x0).toDouble();
        double deltay = (maxYValue - minYValue) / (double)maxSlices;
        double maxZValue = topz.result(x2, x1, x0).toDouble();
        double minZValue = botz.result(x2, x1, x0).toDouble();
        double deltaz = (maxZValue - minZValue) / (double)maxSlices;
        // 151³ cells, about 3.44 million samples, each costing one integrand evaluation.
        double[][][] yVals = new double[maxSlices + 1][maxSlices + 1][maxSlices + 1];
        int[][][] coeffs = new int[maxSlices + 1][maxSlices + 1][maxSlices + 1];

        if (threads > 1) {
            // For 4 processors, 151 / 4 = 37, so the workers cover x indices 0–37, 38–74, 75–111
            // and 112–150; the first takes one extra index and the last takes the remainder.
            int numberPerThread = (maxSlices + 1) / threads;
            YValuesThread[] yvals = new YValuesThread[threads];
            yvals[0] = new YValuesThread(
                    func.clone(), //need a thread local clone
                    minXValue, deltax,
                    minYValue, deltay,
                    minZValue, deltaz,
                    0, numberPerThread,
                    maxSlices + 1,
                    yVals, coeffs);
            // Runs only when there are three or more threads; with two threads, only the first and
            // last workers exist.
            for (int k = 1; k < threads - 1; k++) {
                yvals[k] = new YValuesThread(
                        func.clone(), //need a thread local clone
                        minXValue, deltax,
                        minYValue, deltay,
                        minZValue, deltaz,
                        k * numberPerThread + 1, (k + 1)
                                                 * numberPerThread, maxSlices + 1,
                        yVals, coeffs);
            }
            yvals[threads - 1] = new YValuesThread(
                    func.clone(), //need a thread local clone
                    minXValue, deltax,
                    minYValue, deltay,
                    minZValue, deltaz,
                    (threads - 1) * numberPerThread + 1,
                    maxSlices, maxSlices + 1,
                    yVals, coeffs);
            // All workers start before polling begins, so they run concurrently.
            for (YValuesThread current : yvals) {
                current.start();
            }
            boolean extendedDone = false;
            while (!extendedDone) {
                try {
                    // Polls every millisecond instead of joining, so the cancel flag can still be
                    // checked while workers run.
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                // result must run on a CalculationThread; on cancellation it flags every worker
                // and returns NaN without waiting for them.
                if (((CalculationThread)Thread.currentThread()).stop) {
                    for (int k = 0; k < threads; k++) {
                        if (yvals[k] != null) {
                            yvals[k].stop = true;
                        }
                    }
                    return Decimal.NAN;
                }
                // Ends up true only when the first worker and every later worker have finished;
                // any live worker resets it to false.
                extendedDone = !yvals[0].isAlive();
                for (int k = 1; k < threads; k++) {
                    if (!extendedDone || yvals[k].isAlive()) {
                        extendedDone = false;
                    } else {
                        extendedDone = true;
                    }

                }
            }

        } else {
            // Single-processor path that does the same fill as the workers, with maxSlices
            // standing in for n - 1 in the end tests.
            for (int k = 0; k < maxSlices + 1; k++) {
                for (int j = 0; j < maxSlices + 1; j++) {
                    for (int l = 0; l < maxSlices + 1; l++) {
                        yVals[k][j][l] = func.result(minXValue + (double)k * deltax, minYValue + (double)j * deltay, minZValue + (double)l * deltaz);
                        // Simpson's rule weights: 1 at the ends, alternating 4 and 2 inside
                        int xmul = (k == 0 || k == maxSlices)
                                   ? 1
                                   : (k % 2 == 0
                                      ? 2
                                      : 4),
                                ymul = (j == 0 || j == maxSlices)
                                       ? 1
                                       : (j % 2 == 0
                                          ? 2
                                          : 4),
                                zmul = (l == 0 || l == maxSlices)
                                       ? 1
                                       : (l % 2 == 0
                                          ? 2
                                          : 4);
                        coeffs[k][j][l] = xmul * ymul * zmul;
                    }
                    if (((CalculationThread)Thread.currentThread()).stop) {
                        return Decimal.NAN;
                    }
                }
            }
        }

        // Weighted sum Σ f·wx·wy·wz; yVals.length is 151 on both paths.
        int smallMaxSlices = yVals.length;
        double sum = 0;
        for (int k = 0; k < smallMaxSlices; k++) {
            for (int j = 0; j < smallMaxSlices; j++) {
                for (int l = 0; l < smallMaxSlices; l++) {
                    sum += yVals[k][j][l] * (double)coeffs[k][j][l];
                }
                if (((CalculationThread)Thread.currentThread()).stop) {
                    return Decimal.NAN;
                }
            }
        }
        // 27 = 3^3, the Simpson's rule factor for three dimensions
        return MathObject.valueOf(Functions.roundSF(sum * (deltax * deltay * deltaz / 27.0), 10)).checkSize();
    }

    /**
     * No symbolic derivative is provided; differentiating yields a NaN constant.
     */
    public CalculationTreeNode derivative(int index) {
        return new NumberNode(Decimal.NAN);
    }

    public CalculationTreeNode simplify() {
        return this;
    }

    /**
     * Returns the node unchanged, so substitution does not reach the bounds or the integrand.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode yvar,
                                           CalculationTreeNode xvar,
                                           CalculationTreeNode zvar) {
        return this;
    }

}

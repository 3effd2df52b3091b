package zaltara.scientificcalculatorprof;

import GalnoNix.DoubleCalculationTreeNode;
import java.math.BigDecimal;
import java.math.MathContext;

public class Functions {

    public static class GraphRunnable_x implements Runnable {
        double[] xvals;
        DoubleCalculationTree tree;
        double x1, y1, x2;
        int first, last;
        double deltay;

        public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1,
                double x2, int first, int last) {
            this.xvals = xvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.first = first;
            this.last = last;
            this.deltay = deltay;
        }

        @Override
        public void run() {
            for (int n = first; n < last + 1; n++) {
                // The variable goes in the second argument of result, as y, for graphs of x
                // against y.
                xvals[n] = tree.rootNode.result(0.0, y1 + n * deltay, 0.0);
            }
        }
    }

    public static class GraphRunnable implements Runnable {
        double[] yvals;
        DoubleCalculationTree tree;
        double x1, y1, y2;
        int first, last;
        double deltax;

        public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, double y2,
                int first, int last) {
            this.yvals = yvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.y2 = y2;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
        }

        @Override
        public void run() {
            for (int n = first; n < last + 1; n++) {
                yvals[n] = tree.rootNode.result(x1 + n * deltax, 0.0, 0.0);
            }
        }
    }

    public static double findRoot(DoubleCalculationTreeNode rootNode) {
        // Zero is accepted as a root only if the function is not also zero at every probe on
        // either side.
        if (rootNode.result(0.0, 0.0, 0.0) == 0.0 && !isAsymptoteHigh(rootNode, 0.0) && !isAsymptoteLow(rootNode, 0.0))
            return 0.0;
        // A direction is dropped for all later levels once it reaches a point where the function
        // is zero at every probe beyond it.
        boolean r_l = true, l_r = true;
        double a;
        for (int lev = 0; lev < 30; lev++) {
            // Each level scans 10000 steps of size a in each direction. Level 0 covers 0 to 10 in
            // steps of 0.001, and level 29 reaches 1e30. Every level restarts at zero, so nearer
            // ranges are scanned again at a coarser step.
            a = 0.001 * (Math.pow(10.0, (double) lev));
            double x0 = 0.0, x1 = a;
            while (x0 < a * 10000.0 && r_l) {
                double s0 = rootNode.result(x0, 0.0, 0.0), s1 = rootNode.result(x1, 0.0, 0.0);
                if (s1 == 0.0) {
                    if (isAsymptoteHigh(rootNode, x1)) {
                        r_l = false;
                        break;
                    }
                    return x1;
                } else if (s0 > 0.0 && s1 < 0.0 || s0 < 0.0 && s1 > 0.0) {
                    double root = root(rootNode, x0, x1);
                    if (!Double.isNaN(root))
                        return root;
                }
                x0 = x1;
                x1 += a;
            }
            x0 = 0.0;
            x1 = -a;
            while (x0 > -a * 10000.0 && l_r) {
                double s0 = rootNode.result(x0, 0.0, 0.0), s1 = rootNode.result(x1, 0.0, 0.0);
                if (s1 == 0.0) {
                    if (isAsymptoteLow(rootNode, x1)) {
                        l_r = false;
                        break;
                    }
                    return x1;
                } else if (s0 > 0.0 && s1 < 0.0 || s0 < 0.0 && s1 > 0.0) {
                    // The lower bound goes first, so x1 and x0 swap places on the negative side.
                    double root = root(rootNode, x1, x0);
                    if (!Double.isNaN(root))
                        return root;
                }
                x0 = x1;
                x1 -= a;
            }
        }
        return Double.NaN;
    }

    public static boolean isAsymptoteHigh(DoubleCalculationTreeNode rootNode, double x) {
        // Probes x + 0.01, 0.1, and so on up to x + 1e7. Returns true only if every probe
        // evaluates to exactly 0.0.
        for (int n = 0; n < 10; n++) {
            if (rootNode.result(x + 0.01 * Math.pow(10.0, n), 0.0, 0.0) != 0.0)
                return false;
        }
        return true;
    }

    public static boolean isAsymptoteLow(DoubleCalculationTreeNode rootNode, double x) {
        for (int n = 0; n < 10; n++) {
            if (rootNode.result(x - 0.01 * Math.pow(10.0, n), 0.0, 0.0) != 0.0)
                return false;
        }
        return true;
    }

    public static double root(DoubleCalculationTreeNode rootNode, double x1, double x2) {
        double s0 = rootNode.result(x1, 0.0, 0.0), s1 = rootNode.result(x2, 0.0, 0.0);
        if (Double.isInfinite(s0) || Double.isInfinite(s1) || Double.isNaN(s0) || Double.isNaN(s1)) {
            return Double.NaN;
        }
        return bisect(x1, s0, x2, s1, rootNode);
    }

    private static double bisect(double x1, double s0, double x2, double s1, DoubleCalculationTreeNode rootNode) {
        double ma, mi;
        if (s0 > s1) {
            // The final value must lie within a tenth of the bracket's endpoint values. Otherwise
            // the sign change is taken as a pole rather than a root and NaN is returned. For s0 =
            // 5 and s1 = -3 the accepted range is -0.3 to 0.5.
            ma = s0 / 10.0;
            mi = s1 / 10.0;
        } else {
            ma = s1 / 10.0;
            mi = s0 / 10.0;
        }
        double mid;
        // Halving stops only when the midpoint equals an endpoint, which means the bracket is down
        // to adjacent doubles. The check after the loop then uses the value at that last midpoint.
        while (true) {
            mid = (x1 + x2) / 2.0;
            s1 = rootNode.result(mid, 0.0, 0.0);
            if (Double.isInfinite(s1) || Double.isNaN(s1))
                return Double.NaN;
            else if (s1 == 0.0) {
                // Roots within 1e-50 of zero are reported as exactly zero.
                if (mid < 1e-50 && mid > -1e-50)
                    return 0.0;
                else
                    return mid;
            } else if (mid == x1 || mid == x2)
                break;
            else if (s1 < 0.0 ? s0 < 0.0 : s0 > 0.0) {
                x1 = mid;
                s0 = s1;
            } else
                x2 = mid;
        }
        if (s1 > ma || s1 < mi)
            return Double.NaN;
        if (mid < 1e-50 && mid > -1e-50)
            return 0.0;
        return mid;
    }

    private static int gcdAlg(int a, int b) {
        // a must not be zero, because integer remainder by zero throws ArithmeticException. Each
        // call moves on to (rem, a), which is Euclid's algorithm: gcdAlg(4, 6) goes to gcdAlg(2,
        // 4), which gives 2.
        int rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static int gcd(int x, int y) {
        int a, b;
        // The smaller value goes first as the divisor.
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    private static long gcdAlg(long a, long b) {
        long rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static long gcd(long x, long y) {
        long a, b;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    public static double roundSF(double init, int n) {
        // BigDecimal cannot hold NaN or infinity, so those are returned unchanged.
        if (Double.isNaN(init) || Double.isInfinite(init))
            return init;
        // MathContext(n) rounds half up to n significant digits, so 123.456 with n = 4 gives
        // 123.5. With n = 0 there is no rounding.
        return new BigDecimal(init, new MathContext(n)).stripTrailingZeros().doubleValue();
    }

    public static double gcd(double x, double y) {
        double a, b;
        // Infinity % 1 is NaN, so infinite inputs also fail the whole-number test.
        if (x < 0 || x % 1 != 0 || y < 0 || y % 1 != 0 || Double.isNaN(x) || Double.isNaN(y))
            return Double.NaN;
        // Zeros are handled here because gcdAlg cannot take a zero divisor.
        if (x == 0)
            return y;
        else if (y == 0)
            return x;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    private static double gcdAlg(double a, double b) {
        double rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static double lcm(double x, double y) {
        double a, b;
        // Both arguments must be whole numbers of at least 1.
        if (x < 1 || x % 1 != 0 || y < 1 || y % 1 != 0)
            return Double.NaN;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        double g = gcdAlg(a, b);
        // Dividing before multiplying keeps the intermediate smaller: lcm(4, 6) is 6 / 2 * 4 = 12.
        return (b / g) * a;
    }

    public static long lcm(long x, long y) {
        long a, b;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        long g = gcdAlg(a, b);
        return (b / g) * a;
    }

    public static double[] graph(DoubleCalculationTree tree, double x1, double y1, double x2, double y2, int pixelWidth, boolean findYVals) {
        int threadCount = Runtime.getRuntime().availableProcessors();
        // Index ranges are inclusive. The first thread takes 0 to partition, thread i takes
        // partition*i+1 to partition*(i+1), and the last thread takes the rest up to pixelWidth-1.
        // With 100 pixels and 4 threads that gives 0-25, 26-50, 51-75 and 76-99.
        int partition = pixelWidth / threadCount;
        if (findYVals) {
            // Using pixelWidth - 1 intervals places the last sample exactly at x2.
            double deltax = (x2 - x1) / (pixelWidth - 1);
            double[] yvals = new double[pixelWidth];
            Thread[] t = new Thread[threadCount];
            if (threadCount > 1) {
                // Each thread evaluates its own clone, so no tree is evaluated by two threads at
                // once.
                DoubleCalculationTree newTree = tree.clone();
                GraphRunnable r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, 0, partition);
                t[0] = new Thread(r);
                for (int ith = 1; ith < threadCount - 1; ith++) {
                    newTree = tree.clone();
                    r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, partition * ith + 1, partition * (ith + 1));
                    t[ith] = new Thread(r);
                }
                newTree = tree.clone();
                r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, partition * (threadCount - 1) + 1, pixelWidth - 1);
                t[threadCount - 1] = new Thread(r);
                for (int n = 0; n < t.length; n++) {
                    t[n].start();
                }
                try {
                    // All workers are joined before the array is returned, so every slice is
                    // written first.
                    for (int n = 0; n < t.length; n++)
                        t[n].join();
                } catch (Exception e) {
                }
            } else { // single threaded
                for (int n = 0; n < pixelWidth; n++) {
                    yvals[n] = tree.rootNode.result(x1 + n * deltax, 0.0, 0.0);
                }
            }
            return yvals;
        } else { // x values as a function of y
            double deltay = (y2 - y1) / (pixelWidth - 1);
            double[] xvals = new double[pixelWidth];
            Thread[] t = new Thread[threadCount];
            if (threadCount > 1) {
                DoubleCalculationTree newTree = tree.clone();
                GraphRunnable_x r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, 0, partition);
                t[0] = new Thread(r);
                for (int ith = 1; ith < threadCount - 1; ith++) {
                    newTree = tree.clone();
                    r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, partition * ith + 1, partition * (ith + 1));
                    t[ith] = new Thread(r);
                }
                newTree = tree.clone();
                r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, partition * (threadCount - 1) + 1, pixelWidth - 1);
                t[threadCount - 1] = new Thread(r);
                for (int n = 0; n < t.length; n++) {
                    t[n].start();
                }
                try {
                    for (int n = 0; n < t.length; n++)
                        t[n].join();
                } catch (Exception e) {
                }
            } else { // single threaded
                for (int n = 0; n < pixelWidth; n++) {
                    xvals[n] = tree.rootNode.result(0.0, y1 + n * deltay, 0.0);
                }
            }
            return xvals;
        }
    }

    public static boolean isDiscontinuity(double x1, double x2, double y1, double y2, double x, DoubleCalculationTree tree) {
        // mi and ma come from the original samples, before y1 is overwritten in the loop.
        double mi, ma;
        if (y1 > y2) {
            ma = y1;
            mi = y2;
        } else {
            ma = y2;
            mi = y1;
        }
        double ym = 0.0;
        // Ten halvings between the samples, with x held fixed as the second argument.
        for (int n = 0; n < 10; n++) {
            double xm = (x1 + x2) / 2.0;
            ym = tree.rootNode.result(xm, x, 0.0);
            if (Double.isInfinite(ym))
                return true;
            else if (ym == 0)
                return false;
            else if (ym < 0 ? y1 < 0 : y1 > 0) {
                y1 = ym;
                x1 = xm;
            } else
                x2 = xm;
        }
        // A final value outside the range of the two samples is taken as a jump.
        if (ym < mi || ym > ma)
            return true;
        return false;
    }

    public static boolean isDiscontinuityY(double y1, double y2, double x1, double x2, double y, DoubleCalculationTree tree) {
        double mi, ma;
        if (x1 > x2) {
            ma = x1;
            mi = x2;
        } else {
            ma = x2;
            mi = x1;
        }
        double xm = 0.0;
        for (int n = 0; n < 10; n++) {
            double ym = (y1 + y2) / 2.0;
            // Here y is the first argument and the midpoint is the second.
            xm = tree.rootNode.result(y, ym, 0.0);
            if (Double.isInfinite(xm))
                return true;
            else if (xm == 0)
                return false;
            else if (xm < 0 ? x1 < 0 : x1 > 0) {
                x1 = xm;
                y1 = ym;
            } else
                y2 = ym;
        }
        if (xm < mi || xm > ma)
            return true;
        return false;
    }

    public static double[] graphAnalysis(double x1, double x2, double y1, double y2, double[] yvals,
                                         DoubleCalculationTree tree) {
        // returns triples of (relative position, value before, value after) for singularities and undefined boundaries
        int yValsLen = yvals.length;
        double x_y = x2 - x1;
        double delx = x_y / (yValsLen - 1);
        double[] discontinuities = new double[yvals.length * 3];
        int c = 0;

        for (int n = 0; n < yValsLen - 1; n++) {
            double y1_sub = yvals[n], y2_sub = yvals[n + 1];
            // Comparisons with NaN are false, so a pair that includes an undefined sample never
            // counts as a sign change.
            if ((y1_sub > 0 && y2_sub < 0) || (y1_sub < 0 && y2_sub > 0)) { //sign change
                // bisect to find the asymptote
                double x1_sub = x1 + n * delx, x2_sub = x1 + (n + 1) * delx;
                // bisectSingAnalysis throws when the crossing looks like a root, and then this
                // interval adds nothing.
                try {
                    double sing = bisectSingAnalysis(x1_sub, y1_sub, x2_sub, y2_sub, tree);
                    // The position is relative to the window. With x1 = -10, x2 = 10 and a pole at
                    // 0, this stores 0.5.
                    discontinuities[c] = (sing - x1) / x_y;
                    // The before and after entries are infinities ordered by the sign of the left
                    // sample.
                    if (y1_sub > 0) {
                        discontinuities[c + 1] = Double.POSITIVE_INFINITY;
                        discontinuities[c + 2] = Double.NEGATIVE_INFINITY;
                    } else {
                        discontinuities[c + 1] = Double.NEGATIVE_INFINITY;
                        discontinuities[c + 2] = Double.POSITIVE_INFINITY;
                    }
                    c += 3;
                } catch (Exception e) {
                }
            }
            if ((Double.isNaN(y1_sub) && !Double.isNaN(y2_sub)) || (!Double.isNaN(y1_sub) && Double.isNaN(y2_sub))) {
                double x1_sub = x1 + n * delx, x2_sub = x1 + (n + 1) * delx;
                double undef = bisectUndefinedAnalysis(x1_sub, y1_sub, x2_sub, y2_sub, tree);
                discontinuities[c] = (undef - x1) / x_y;
                discontinuities[c + 1] = graphCoord(tree, undef);
                discontinuities[c + 2] = discontinuities[c + 1];
                c += 3;
            }
        }
        // Null, not an empty array, means nothing was found.
        if (c == 0)
            return null;
        double[] retList = new double[c];
        System.arraycopy(discontinuities, 0, retList, 0, c);
        return retList;
    }

    private static double bisectUndefinedAnalysis(double x1, double y1, double x2, double y2,
                                                  DoubleCalculationTree tree) {
        // There are at most 10 halvings, so the returned point is within delx/1024 of the
        // boundary.
        int count = 0;
        while (true) {
            double val = tree.rootNode.result((x1 + x2) / 2.0, 0.0, 0.0);
            if (count == 10 || (x1 + x2) / 2.0 == x1 || (x1 + x2) / 2.0 == x2) {
                // Returns the end on the defined side.
                if (Double.isNaN(y1))
                    return x2;
                else
                    return x1;
            } else if (Double.isNaN(val)) { // undefined at the midpoint
                if (Double.isNaN(y1))
                    x1 = (x1 + x2) / 2.0;
                else
                    x2 = (x1 + x2) / 2.0;
            } else {
                if (!Double.isNaN(y1)) {
                    x1 = (x1 + x2) / 2.0;
                    y1 = val;
                } else
                    x2 = (x1 + x2) / 2.0;
            }
            count++;
        }
    }

    private static double bisectSingAnalysis(double x1, double y1, double x2, double y2,
                                             DoubleCalculationTree tree) throws Exception {
        double mi, ma;
        if (y1 > y2) {
            ma = y1;
            mi = y2;
        } else {
            ma = y2;
            mi = y1;
        }
        int count = 0;
        double ym;
        while (true) {
            double mid = (x1 + x2) / 2.0;
            ym = tree.rootNode.result(mid, 0, 0);
            // A midpoint that evaluates to infinity is returned as the pole right away.
            if (Double.isInfinite(ym)) {
                return mid;
            } else {
                if (count == 10 || mid == x1 || mid == x2) {
                    break;
                } else if (ym < 0 ? y1 < 0 : y1 > 0) {
                    x1 = mid;
                    y1 = ym;
                } else {
                    x2 = mid;
                }
                count++;
            }
        }
        // Unlike bisect, the bounds here are the full endpoint samples. A final value outside them
        // counts as a pole, and anything else counts as a root, signalled by the exception.
        if (ym > ma || ym < mi) {
            return (x1 + x2) / 2.0;
        }
        throw new Exception();
    }

    public static double[] graphAnalysis_x(double x1, double x2, double y1, double y2, double[] xvals,
                                           DoubleCalculationTree tree) {
        // returns triples of (relative position, value before, value after) for singularities and undefined boundaries
        int xValsLen = xvals.length;
        double _y1 = y2 - y1;
        double dely = _y1 / (xValsLen - 1);
        double[] discontinuities = new double[xvals.length * 3];
        int c = 0;

        for (int n = 0; n < xValsLen - 1; n++) {
            double x1_sub = xvals[n], x2_sub = xvals[n + 1];
            if ((x1_sub > 0 && x2_sub < 0) || (x1_sub < 0 && x2_sub > 0)) { //sign change
                // bisect to find the asymptote
                double xx_val1 = y1 + n * dely, xx_val2 = y1 + (n + 1) * dely;
                try {
                    double sing = bisectSingAnalysis_x(xx_val1, x1_sub, xx_val2, x2_sub, tree);
                    discontinuities[c] = (sing - y1) / _y1;
                    if (x1_sub > 0) {
                        discontinuities[c + 1] = Double.POSITIVE_INFINITY;
                        discontinuities[c + 2] = Double.NEGATIVE_INFINITY;
                    } else {
                        discontinuities[c + 1] = Double.NEGATIVE_INFINITY;
                        discontinuities[c + 2] = Double.POSITIVE_INFINITY;
                    }
                    c += 3;
                } catch (Exception e) {
                }
            }
            if ((Double.isNaN(x1_sub) && !Double.isNaN(x2_sub)) || (!Double.isNaN(x1_sub) && Double.isNaN(x2_sub))) {
                double xx_val1 = y1 + n * dely, xx_val2 = y1 + (n + 1) * dely;
                double undef = bisectUndefinedAnalysis_x(xx_val1, x1_sub, xx_val2, x2_sub, tree);
                discontinuities[c] = (undef - y1) / _y1;
                discontinuities[c + 1] = graphCoord_x(tree, undef);
                discontinuities[c + 2] = discontinuities[c + 1];
                c += 3;
            }
        }
        if (c == 0)
            return null;
        double[] retList = new double[c];
        System.arraycopy(discontinuities, 0, retList, 0, c);
        return retList;
    }

    private static double bisectUndefinedAnalysis_x(double y1, double x1, double y2, double x2,
                                                    DoubleCalculationTree tree) {
        int count = 0;
        while (true) {
            double mid = (y1 + y2) / 2.0;
            // The _x variants evaluate a function of y, so the midpoint goes in the second
            // argument.
            double val = tree.rootNode.result(0, mid, 0);
            if (count == 10 || mid == y1 || mid == y2) {
                if (Double.isNaN(x1))
                    return y2;
                else
                    return y1;
            } else if (Double.isNaN(val)) { // undefined at the midpoint
                if (Double.isNaN(x1))
                    y1 = mid;
                else
                    y2 = mid;
            } else {
                if (!Double.isNaN(x1)) {
                    y1 = mid;
                    x1 = val;
                } else
                    y2 = mid;
            }
            count++;
        }
    }

    private static double bisectSingAnalysis_x(double y1, double x1, double y2, double x2,
                                               DoubleCalculationTree tree) throws Exception {
        double mi, ma;
        if (x1 > x2) {
            ma = x1;
            mi = x2;
        } else {
            ma = x2;
            mi = x1;
        }
        int count = 0;
        double x;
        while (true) {
            double mid = (y1 + y2) / 2.0;
            x = tree.rootNode.result(0, mid, 0);
            if (Double.isInfinite(x)) {
                return mid;
            } else {
                if (count == 10) {
                    break;
                } else if (mid == y1 || mid == y2)
                    break;
                else if (x < 0 ? x1 < 0 : x1 > 0) {
                    y1 = mid;
                    x1 = x;
                } else {
                    y2 = mid;
                }
                count++;
            }
        }
        if (x > ma || x < mi)
            return (y1 + y2) / 2.0;
        throw new Exception();
    }
}

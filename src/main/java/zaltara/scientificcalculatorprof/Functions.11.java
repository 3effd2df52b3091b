package zaltara.scientificcalculatorprof;

import DordeFen.ComplexCalculationTreeNode;

import GalnoNix.DoubleCalculationTreeNode;
import GarleFen.MathObject;

public class Functions {

    /**
     * Builds triangle vertex data for both channels of a complex surface, for rows first up to but
     * not including last. Each cell reads its i+1 and j+1 corners, so zvals[c] must be at least
     * (n+1) by (n+1), and each returnFloat[c] needs n*n*18 floats.
     */
    public static class ComplexMeshPosReturnRunnable extends Thread
    {
        boolean stop = false;
        int first;
        int last;
        int n;
        float[][][] zvals;
        float[][] returnFloat;
        public ComplexMeshPosReturnRunnable( int first, int last, int n, float[][][]zvals, float[][]returnFloat)
        {
            this.first = first;
            this.last = last;
            this.n = n;

            this.zvals = zvals;

            this.returnFloat = returnFloat;
        }
        public void run()
        {
            float deltax;
            // The grid spans -1 to 1 in n steps. For n = 4, deltax = 0.5 and vertex x runs -1,
            // -0.5, 0, 0.5, 1.
            deltax = 2f/n;
            for(int j = first; j<last; ++j)
            {
                for(int i = 0; i<n; ++i)
                {
                    // Two triangles (six x, y, z vertices) per grid cell
                    returnFloat[0][j*n*18+i*18] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+1] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+2] =        zvals[0][i][j];
                    returnFloat[0][j*n*18+i*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+4] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+5] =        zvals[0][i+1][j];
                    returnFloat[0][j*n*18+i*18+6] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+8] =        zvals[0][i][j+1];
                    returnFloat[0][j*n*18+i*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+10] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+11] =        zvals[0][i+1][j];
                    returnFloat[0][j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+14] =        zvals[0][i+1][j+1];
                    returnFloat[0][j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+17] =        zvals[0][i][j+1];

                    // The index forms i*18+j*n*18 and n*j*18+i*18 used below both equal
                    // j*n*18+i*18, so both channels share one layout.
                    returnFloat[1][i*18+j*n*18] =       -1f+i*deltax;
                    returnFloat[1][i*18+j*n*18+1] =       -1f+j*deltax;
                    returnFloat[1][i*18+j*n*18+2] =        zvals[1][i][j];
                    returnFloat[1][i*18+j*n*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[1][i*18+j*n*18+4] =       -1f+j*deltax;
                    returnFloat[1][i*18+j*n*18+5] =        zvals[1][i+1][j];
                    returnFloat[1][i*18+j*n*18+6] =       -1f+i*deltax;
                    returnFloat[1][i*18+j*n*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[1][i*18+j*n*18+8] =        zvals[1][i][j+1];
                    returnFloat[1][i*18+j*n*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[1][i*18+j*n*18+10] =       -1f+j*deltax;
                    returnFloat[1][j*n*18+i*18+11] =        zvals[1][i+1][j];
                    returnFloat[1][j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[1][j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[1][j*n*18+i*18+14] =        zvals[1][i+1][j+1];
                    returnFloat[1][j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[1][j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[1][i*18+n*j*18+17] =        zvals[1][i][j+1];
                }
                // The stop flag is read only after a whole row, so a row in progress always
                // completes.
                if(stop)
                    break;
            }

        }
    }
    /**
     * Single-channel version of the same vertex layout. Rows run from first to last, exclusive.
     * zvals must be at least (n+1) by (n+1) and returnFloat at least n*n*18 floats.
     */
    public static class MeshPosReturnRunnable extends Thread
    {
        boolean stop = false;
        int first;
        int last;
        int n;
        float[][] zvals;
        float[] returnFloat;

        public MeshPosReturnRunnable( int first, int last, int n, float[][]zvals, float[]returnFloat)
        {
            this.first = first;
            this.last = last;
            this.n = n;
            this.zvals = zvals;
            this.returnFloat = returnFloat;
        }
        public void run()
        {
            float deltax = 2f/n;

            for(int j = first; j<last; ++j)
            {
                for(int i = 0; i<n; ++i)
                {
                    // Two triangles (six x, y, z vertices) per grid cell
                    returnFloat[j*n*18+i*18] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+1] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+2] =        zvals[i][j];
                    returnFloat[j*n*18+i*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+4] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+5] =        zvals[i+1][j];
                    returnFloat[j*n*18+i*18+6] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[j*n*18+i*18+8] =        zvals[i][j+1];
                    returnFloat[j*n*18+i*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+10] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+11] =        zvals[i+1][j];
                    returnFloat[j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[j*n*18+i*18+14] =        zvals[i+1][j+1];
                    returnFloat[j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[n*j*18+i*18+17] =        zvals[i][j+1];
                }
                if(stop)
                    break;
            }

        }
    }
    /**
     * Samples the tree at (x, 0, z) for rows first through last inclusive and n+1 columns, storing
     * y scaled into the -1 to 1 view range.
     */
    public static class MeshPosRunnable_y extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double x1;
        double z1;
        double deltax;
        int first;
        int last;
        double deltaz;
        double y1;
        double y2;
        int n;
        float[][] yvals;
        public MeshPosRunnable_y(DoubleCalculationTree tree, double x1, double deltax, double z1, double deltaz,
                                 double y1, double y2, int first, int last, int n, float[][]yvals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.z1 = z1;
            this.deltax = deltax;
            this.first = first;
            this.last = last;
            this.deltaz = deltaz;
            this.y1 = y1;
            this.y2 = y2;
            this.n = n;
            this.yvals = yvals;
        }
        public void run()
        {
            // Maps y1..y2 onto -1..1. For y1 = 0 and y2 = 4, scale = 0.5, so 0 gives -1, 2 gives 0
            // and 4 gives 1. If y2 equals y1 the scale is infinite.
            double scale = 2.0/(y2-y1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    yvals[i][j] = (float) (scale *(tree.rootNode.result(x1+(double)i*deltax, 0.0, z1+(double)j*deltaz)-y1)-1.0);
                    // Clamping holds off-range values and infinities at plus or minus 100. NaN
                    // passes through unchanged because both comparisons are false.
                    if(yvals[i][j]>100.0f)
                        yvals[i][j] = 100.0f;
                    if(yvals[i][j]<-100.0f)
                        yvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    /**
     * Same as MeshPosRunnable_y with the axes swapped: it samples at (0, y, z) and scales the
     * result by the x1..x2 range.
     */
    public static class MeshPosRunnable_x extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double y1;
        double z1;
        double deltay;
        int first;
        int last;
        double deltaz;
        double x1;
        double x2;
        int n;
        float[][] xvals;
        public MeshPosRunnable_x(DoubleCalculationTree tree, double y1, double deltay, double z1, double deltaz,
                                 double x1, double x2, int first, int last, int n, float[][]xvals)
        {
            this.tree = tree;
            this.y1 = y1;
            this.z1 = z1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltaz = deltaz;
            this.x1 = x1;
            this.x2 = x2;
            this.n = n;
            this.xvals = xvals;
        }
        public void run()
        {
            double scale = 2.0/(x2-x1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    xvals[i][j] = (float) (scale *(tree.rootNode.result(0.0, y1+(double)i*deltay, z1+(double)j*deltaz)-x1)-1.0);
                    if(xvals[i][j]>100.0f)
                        xvals[i][j] = 100.0f;
                    if(xvals[i][j]<-100.0f)
                        xvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    /**
     * Samples a complex function over the x-y grid for rows first through last inclusive. It
     * writes the two parts into zvals[0] and zvals[1], scaling both with the same z1..z2 range and
     * clamping them to plus or minus 100.
     */
    public static class ComplexMeshPosRunnable extends Thread
    {
        boolean stop = false;
        boolean polOutput = false;
        ComplexCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        double z1;
        double z2;
        int n;
        float[][][] zvals;
        public ComplexMeshPosRunnable(ComplexCalculationTree tree, double x1, double deltax, double y1, double deltay,
                                      double z1, double z2, int first, int last, int n, float[][][]zvals, boolean polOutput)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.z1 = z1;
            this.z2 = z2;
            this.n = n;
            this.zvals = zvals;
            this.polOutput = polOutput;
        }
        public void run()
        {
            double scale = 2.0/(z2-z1);
            // One buffer is reused for every sample, and each call's output is consumed before the
            // next call.
            double[] results = new double[2];
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0, results);
                    // These locals shadow the field first. The row loop already read the field
                    // when it started, so the shadowing does not change the range.
                    double first, second;
                    // Polar output gives the magnitude and the atan2 angle, which lies between -pi
                    // and pi. That angle is still scaled with the z1..z2 range like any other
                    // value.
                    if(polOutput)
                    {
                        first = Math.hypot(results[0], results[1]);
                        second = Math.atan2(results[1], results[0]);
                    }
                    else
                    {
                        first = results[0];
                        second = results[1];
                    }
                    zvals[0][i][j] = (float) (scale *(first-z1)-1.0);
                    zvals[1][i][j] = (float) (scale *(second-z1)-1.0);

                    if(zvals[0][i][j] > 100.0f)
                        zvals[0][i][j] = 100.0f;
                    if(zvals[0][i][j] < -100.0f)
                        zvals[0][i][j] = -100.0f;
                    if(zvals[1][i][j] > 100.0f)
                        zvals[1][i][j] = 100.0f;
                    if(zvals[1][i][j] < -100.0f)
                        zvals[1][i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    /**
     * Real-valued surface: samples at (x, y, 0) for rows first through last inclusive and n+1
     * columns. Values are scaled from z1..z2 to -1..1 and clamped to plus or minus 100.
     */
    public static class MeshPosRunnable extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        double z1;
        double z2;
        int n;
        float[][] zvals;
        public MeshPosRunnable(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay,
                               double z1, double z2, int first, int last, int n, float[][]zvals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.z1 = z1;
            this.z2 = z2;
            this.n = n;
            this.zvals = zvals;
        }
        public void run()
        {
            double scale = 2.0/(z2-z1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    zvals[i][j] = (float) (scale *(tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0.0)-z1)-1.0);
                    if(zvals[i][j]>100.0f)
                        zvals[i][j] = 100.0f;
                    if(zvals[i][j]<-100.0f)
                        zvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    /**
     * Evaluates the tree in polar coordinates at each grid point and stores raw, unscaled values.
     * Points whose evaluation throws become NaN.
     */
    public static class ImpZValuesThreadPolar extends Thread
    {
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        int n;
        double[][] impZVals;
        boolean rNegative;
        Double[] singularities;
        Double[] rSings;
        boolean stop = false;
        int rMult;
        public ImpZValuesThreadPolar(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, int first,
                                     int last, int n, double[][] impZVals,boolean rNegative, Double[] singularities, Double[] rSings)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.n = n;
            this.impZVals = impZVals;
            this.rNegative = rNegative;
            this.singularities = singularities;
            this.rSings = rSings;
        }
        public void run()
        {
            double sign;
            double theta;
            double r;
            double tempPlace;
            double px, py;

            int k, l;
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    px = x1+(double)i*deltax;
                    py = y1+(double)j*deltay;
                    r = Math.sqrt(px*px + py*py);
                    // acos gives theta in 0..pi. At the origin r is 0 and px/r is NaN, and theta
                    // is reset to 0 further down.
                    theta = Math.acos(px/r);
                    sign = 1;
                    // With rNegative, r is negated and the angle turned by pi before the
                    // lower-half reflection below. The rSings scan then compares against the
                    // negative r.
                    if(rNegative)
                    {
                        r = -r;
                        theta = Math.PI + theta;
                    }
                    // Flip the sign once for every radial singularity passed
                    rMult = 1;
                    // rSings must be sorted ascending, since the scan stops at the first entry
                    // above r. rMult ends as -1 when an odd number of entries are at or below r.
                    for(k = 0; k<rSings.length; ++k)
                    {
                        if(r >= rSings[k])
                        {
                            rMult *= -1;
                        }
                        else
                            break;
                    }
                    // This check follows the rNegative shift, so the origin gets theta 0 even when
                    // rNegative is set.
                    if(Double.isNaN(theta))
                        theta = 0;
                    // Reflects points below the x axis so theta covers 0 up to 2 pi.
                    if(py<0)
                        theta = 2*Math.PI-theta;
                    // DRG 2 converts to gradians and 0 to degrees, so pi/2 becomes 100 or 90. Any
                    // other value leaves radians. The singularities are compared after this step,
                    // so they must be in the same unit and sorted ascending.
                    switch(MathObject.DRG)
                    {
                        case 2:
                            theta = theta*200.0/Math.PI;
                            break;
                        case 0:
                            theta = theta*180.0/Math.PI;
                    }
                    // Flip the sign once for every angular singularity passed
                    for(l = 0; l<(singularities).length; ++l)
                    {
                        if(theta>=(singularities)[l])
                            sign *= -1;
                        else
                            break;

                    }
                    // Any exception from the tree stores NaN for that point instead of ending the
                    // thread.
                    try
                    {
                        tempPlace = tree.rootNode.result(r, theta, 0.0);
                        impZVals[i][j] = sign * tempPlace * rMult;
                    }
                    catch(Exception e)
                    {
                        impZVals[i][j] = Double.NaN;
                    }
                }
                if (stop)
                    break;
            }
        }
    }
    /**
     * Cartesian version: stores raw tree values at (x, y, 0) for rows first through last inclusive
     * and n+1 columns, with NaN where evaluation throws.
     */
    public static class ImpZValuesThread extends Thread
    {
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        int n;
        double[][] impZVals;
        boolean stop = false;
        public ImpZValuesThread(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, int first,
                                int last, int n, double[][] impZVals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.n = n;
            this.impZVals = impZVals;
        }
        public void run()
        {
            for(int i = first; i< (last+1); ++i)
            {
                for(int j = 0; j<(n+1); ++j)
                {
                    try
                    {
                        impZVals[i][j] = tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0);
                    }
                    catch(Exception e)
                    {
                        impZVals[i][j] = Double.NaN;
                    }
                }
                if (stop)
                    break;
            }
        }
    }
    /**
     * Fills yvals from first to last inclusive with raw values at (x, 0, 0). Nothing is clamped
     * and exceptions are not caught, so one failing point ends this runnable. Workers given
     * non-overlapping ranges can share one array.
     */
    public static class GraphRunnable implements Runnable
    {
        double[] yvals;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double y2;
        int first;
        int last;
        double deltax;
        public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, double y2,
                             int first, int last)
        {

            this.yvals = yvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.y2 = y2;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
        }
        public void run()
        {
            for(int j = first; j<last+1; ++j)
                yvals[j] = tree.rootNode.result(x1+(double)j*deltax, 0.0, 0.0);

        }
    }
    /**
     * Fills xvals from first to last inclusive with raw values at (0, y, 0), like GraphRunnable
     * with the axes swapped.
     */
    public static class GraphRunnable_x implements Runnable
    {
        double[] xvals;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double x2;
        int first;
        int last;
        double deltay;
        public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1, double x2,
                               int first, int last)
        {
            this.xvals = xvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.first = first;
            this.last = last;
            this.deltay = deltay;
        }
        public void run()
        {
            for(int j = first; j<last+1; ++j)
                xvals[j] = tree.rootNode.result(0.0, y1+(double)j*deltay, 0.0);
        }
    }

}

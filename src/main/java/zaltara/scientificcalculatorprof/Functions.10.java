package zaltara.scientificcalculatorprof;

import GarleFen.MathObject;

import android.os.Looper;

/**
 * Static helpers that evaluate an expression tree over grids for 3D graphs, plus worker threads
 * that fill shared arrays in parallel.
 */
public class Functions {


    /*******************************************************************************************************
    * Method to calculate w values for r-theta graphs where theta goes from 0-360 degrees                 *
    *******************************************************************************************************/
    public static double[][] calculateWValuesTheta0360(DoubleCalculationTree tree, double xStart, double yStart, double xEnd, double yEnd,
                                                       int n, boolean arrangeForTopView, boolean reverseGraph){
        // n must be positive, because the grid has n+1 points per side. For example, xStart=-1,
        // xEnd=1 and n=4 give deltaX=0.5 and x values -1, -0.5, 0, 0.5, 1.
        double deltaX = (xEnd - xStart) / n;
        double deltaY = (yEnd - yStart) / n;

        double[][] wvals = new double[n+1][n+1];

        double tempX, tempY, r, theta, thetaMax;

        //the other end of the theta range, used for the half of the graph on the other side of x = 0
        double mirrorThetaMax;

        // thetaMax is 0 when exactly one of arrangeForTopView and reverseGraph is true, and a full
        // turn otherwise.
        if (arrangeForTopView && !reverseGraph || !arrangeForTopView && reverseGraph)
            thetaMax = 0.0;
        else
            thetaMax = 2.0 * Math.PI;

        //if angle mode is degrees or grads, convert because all calculations done in radians
        if(MathObject.DRG == 0){
            // A full turn of 2π becomes 360 here and 400 in grads. mirrorThetaMax is always a half
            // turn in the active unit.
            thetaMax = thetaMax * 180.0 / Math.PI;
            mirrorThetaMax = 180.0;
        } else if (MathObject.DRG == 2){
            thetaMax = thetaMax * 200.0 / Math.PI;
            mirrorThetaMax = 200.0;
        } else {
            mirrorThetaMax = Math.PI;
        }

        for(int i = 0; i < n+1; i++){
            for(int j = 0; j < n+1; j++){
                tempX = xStart + i * deltaX;
                tempY = yStart + j * deltaY;

                r = Math.sqrt(tempX * tempX + tempY * tempY);
                // theta is measured from the +y axis and lies in [0, π]. reverseGraph reflects it
                // to π - theta before the unit conversion.
                theta = Math.acos(tempY / r);
                if(reverseGraph)
                    theta = Math.PI - theta;

                //if angle mode is degrees or grads, convert because all calculations done in radians
                if(MathObject.DRG == 0){
                    theta = theta * 180.0 / Math.PI;
                } else if (MathObject.DRG == 2){
                    theta = theta * 200.0 / Math.PI;
                }

                // Points with x >= 0 use thetaMax and points with x < 0 use mirrorThetaMax.
                // reverseGraph swaps the two and passes r negated.
                if(tempX >= 0){
                    if(reverseGraph)
                        wvals[i][j] = tree.rootNode.result(-r, mirrorThetaMax, theta);
                    else
                        wvals[i][j] = tree.rootNode.result(r, thetaMax, theta);
                }
                else if(reverseGraph)
                    wvals[i][j] = tree.rootNode.result(-r, thetaMax, theta);
                else
                    wvals[i][j] = tree.rootNode.result(r, mirrorThetaMax, theta);
            }

            // checks to see if user cancelled
            if (Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)(Thread.currentThread())).stop){
                // On cancel this returns a 0x0 array rather than null, so callers must test the
                // length. The check runs once per row i and only off the main thread, where the
                // current thread is cast to GraphThread.
                return new double[0][0];
            }
        }
        return wvals;
    }
    /*------end calculateWValuesTheta0360() Function for r-theta Equation when theta goes from 0-2pi-----------*/


    // same as calculateWValuesTheta0360() but for cylindrical surfaces
	public static double[][] calculateWValuesTheta0360Cylinder(DoubleCalculationTree tree, double xStart, double yStart, double xEnd, double yEnd,
                                                               int n, boolean arrangeForTopView, boolean reverseGraph){
	    double deltaX = (xEnd - xStart) / n;
	    double deltaY = (yEnd - yStart) / n;

        double[][] wvals = new double[n+1][n+1];

        double tempX, tempY, thetaMax;

        //the other end of the theta range, used for the half of the graph on the other side of x = 0
        double mirrorThetaMax;

        if (arrangeForTopView && !reverseGraph || !arrangeForTopView && reverseGraph)
            thetaMax = 0.0;
        else
            thetaMax = 2.0 * Math.PI;

        //if angle mode is degrees or grads, convert because all calculations done in radians
        if(MathObject.DRG == 0){
            thetaMax = thetaMax * 180.0 / Math.PI;
            mirrorThetaMax = 180.0;
        } else if (MathObject.DRG == 2){
            thetaMax = thetaMax * 200.0 / Math.PI;
            mirrorThetaMax = 200.0;
        } else {
            mirrorThetaMax = Math.PI;
        }

        for(int i = 0; i < n+1; i++){
            for(int j = 0; j < n+1; j++){
                // Here x feeds r and y feeds the third argument directly. No polar conversion is
                // done, unlike calculateWValuesTheta0360.
                tempX = xStart + i * deltaX;

                tempY = yStart + j * deltaY;

                //x gives r and y gives z; theta is one end of its range depending on the side of x = 0
                if(tempX >= 0){
                    if(reverseGraph)
                        wvals[i][j] = tree.rootNode.result(-tempX, mirrorThetaMax, tempY);
                    else
                        wvals[i][j] = tree.rootNode.result(tempX, thetaMax, tempY);
                }
                else if(reverseGraph)
                    wvals[i][j] = tree.rootNode.result(tempX, thetaMax, tempY);
                else
                    wvals[i][j] = tree.rootNode.result(-tempX, mirrorThetaMax, tempY);
            }

            // checks to see if user cancelled
            if (Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)(Thread.currentThread())).stop){
                return new double[0][0];
            }
        }
        return wvals;
    }
	
	


    /*******************************************************************************************************
    * Threading Mechanism for calculating implicit w values in spherical coordinates                      *
    *******************************************************************************************************/
    public static class ImpWValuesRunnablePolar extends Thread {
        /**
         * Fills slabs i = first..last (inclusive) of a shared array, so threads need disjoint
         * ranges. impWVals must be at least (last+1) x (n+1) x (n+1). On stop, the unfilled cells
         * keep whatever they already held.
         */
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        boolean rNegative;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        public ImpWValuesRunnablePolar(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals, boolean rNegative){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
            this.rNegative = rNegative;
        }

        public void run(){
            for(int i = first; i < last+1; i++){  //i corresponds to x
                for(int j = 0; j < n+1; j++){  //j corresponds to y
                    for(int k = 0; k < n+1; k++){  //k corresponds to z
                        double x = x1 + i * deltax;
                        double y = y1 + j * deltay;
                        double z = z1 + k * deltaz;
                        double r = Math.sqrt(x*x + y*y);
                        // acos gives theta from the +x axis in [0, π]. At x = y = 0 it is NaN, and
                        // the reset below still catches it after the π shift because NaN + π stays
                        // NaN.
                        double theta = Math.acos(x / r);
                        if(rNegative){
                            theta = theta + Math.PI;
                        }
                        // The y < 0 reflection must follow the NaN reset and precede the unit
                        // conversion, because it uses 2π in radians. For example, x=0, y=-1 gives
                        // π/2 and then 3π/2.
                        if(Double.isNaN(theta))
                            theta = 0;
                        //theta needs to take y into account.  if y is positive, use theta as is.  if y is negative, use 2pi - theta
                        if(y < 0)
                            theta = 2.0 * Math.PI - theta;

                        if(MathObject.DRG == 0)
                            theta = theta * 180.0 / Math.PI;
                        else if(MathObject.DRG == 2)
                            theta = theta * 200.0 / Math.PI;

                        double rho = Math.sqrt(r*r + z*z);
                        // phi is measured from the +z axis in [0, π], and at the origin rho is 0,
                        // so the NaN reset below sets phi to 0. With rNegative, phi is reflected
                        // and rho is negated, together.
                        double phi = Math.acos(z/rho);
                        if(rNegative){
                            phi = Math.PI - phi;
                            rho = -rho;
                        }
                        if(Double.isNaN(phi))
                            phi = 0;
                        if(MathObject.DRG == 0)
                            phi = phi * 180.0 / Math.PI;
                        else if(MathObject.DRG == 2)
                            phi = phi * 200.0 / Math.PI;


                        // The argument order is (rho, theta, phi).
                        double w = tree.rootNode.result(rho, theta, phi);
                        impWVals[i][j][k] = w;
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnablePolar-----------*/

	
	
    /*******************************************************************************************************
    * Threading Mechanism for calculating implicit w values in cylindrical coordinates                    *
    *******************************************************************************************************/
    public static class ImpWValuesRunnableCylinder extends Thread {
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        boolean rNegative;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        /**
         * Same slab layout, inclusive last and stop behaviour as ImpWValuesRunnablePolar.
         */
        public ImpWValuesRunnableCylinder(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals, boolean rNegative){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
            this.rNegative = rNegative;
        }

        public void run() {
            for (int i = first; i < last + 1; i++) {  //i corresponds to x
                for (int j = 0; j < n + 1; j++) {  //j corresponds to y
                    for (int k = 0; k < n + 1; k++) {  //k corresponds to z
                        double x = x1 + i * deltax;
                        double y = y1 + j * deltay;
                        double z = z1 + k * deltaz;
                        double r = Math.sqrt(x * x + y * y);
                        double theta = Math.acos(x / r);
                        if (rNegative) {
                            theta = theta + Math.PI;
                            // With rNegative, r is negated and theta is shifted by π before the y
                            // < 0 reflection, so for y < 0 the net angle is π - theta.
                            r = -r;
                        }
                        if (Double.isNaN(theta))
                            theta = 0;
                        //theta needs to take y into account.  if y is positive, use theta as is.  if y is negative, use 2pi - theta
                        if (y < 0)
                            theta = 2.0 * Math.PI - theta;

                        if (MathObject.DRG == 0)
                            theta = theta * 180.0 / Math.PI;
                        else if (MathObject.DRG == 2)
                            theta = theta * 200.0 / Math.PI;

                        // The argument order is (r, theta, z), where z is taken unchanged from the
                        // grid.
                        double w = tree.rootNode.result(r, theta, z);
                        impWVals[i][j][k] = w;
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnableCylinder-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for calculating implicit w values in rectangular coordinates                   *
     *******************************************************************************************************/
    public static class ImpWValuesRunnable extends Thread {
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        /**
         * Same slab layout, inclusive last and stop behaviour as the polar and cylinder threads,
         * with x, y, z passed straight to the tree.
         */
        public ImpWValuesRunnable(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
        }

        public void run(){
            for(int i = first; i < last+1; i++){  //i corresponds to x
                for(int j = 0; j < n+1; j++){  //j corresponds to y
                    for(int k = 0; k < n+1; k++){  //k corresponds to z
                        impWVals[i][j][k] = tree.rootNode.result(x1+i*deltax, y1+j*deltay, z1+k*deltaz);
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnable-----------*/



    // used to calculate the normal of a polygonal mesh, to make it look more smooth
    public static class meshNormalsRunnable implements Runnable {
        /**
         * triangles holds 9 floats per triangle (three vertices of x, y, z), and normals uses the
         * same layout.
         */
        float[] normals, triangles;
        int first, last;

        /**
         * first must sit on a triangle start (a multiple of 9) and last is exclusive. This class
         * has no stop flag, so a run cannot be cancelled.
         */
        public meshNormalsRunnable(int first, int last, float[] triangles, float[] normals){
            this.first = first;
            this.last = last;
            this.triangles = triangles;
            this.normals = normals;
        }

        public void run(){
            for(int i = first; i < last; i+=9){
                float vx1 = triangles[i+3] - triangles[i];
                float vy1 = triangles[i+4] - triangles[i+1];
                float vz1 = triangles[i+5] - triangles[i+2];

                float vx2 = triangles[i+6] - triangles[i];
                float vy2 = triangles[i+7] - triangles[i+1];
                float vz2 = triangles[i+8] - triangles[i+2];

                // This is the cross product (v1 - v0) x (v2 - v0). It is not normalised, and its
                // length is twice the triangle area. For example, v0=(0,0,0), v1=(1,0,0),
                // v2=(0,1,0) give (0,0,1). Reversing the vertex order flips its sign.
                float nx = (vy1 * vz2) - (vz1 * vy2);
                float ny = (vz1 * vx2) - (vx1 * vz2);
                float nz = (vx1 * vy2) - (vy1 * vx2);

                // The same normal is written to all three vertices of the triangle.
                normals[i] = nx;
                normals[i+1] = ny;
                normals[i+2] = nz;

                normals[i+3] = nx;
                normals[i+4] = ny;
                normals[i+5] = nz;

                normals[i+6] = nx;
                normals[i+7] = ny;
                normals[i+8] = nz;
            }
        }
    }
    /*------end meshNormalsRunnable-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for graphing --- values on the x axis, grid on the y,z axes                    *
     *******************************************************************************************************/
    public static class MeshPosReturnRunnable_x extends Thread {
        /**
         * Each cell (i,j) writes 2 triangles x 3 vertices x 3 floats = 18 floats, and row j starts
         * at j*n*18. For example, n=4, j=1, i=2 gives 108. returnFloat needs n*n*18 floats and
         * xvals needs (n+1) x (n+1).
         */
        int first, last, n;
        float[][] xvals;
        float[] returnFloat;
        boolean stop = false;

        public MeshPosReturnRunnable_x(int first, int last, int n, float[][] xvals, float[] returnFloat){
            this.first = first;
            this.last = last;
            this.n = n;
            this.xvals = xvals;
            this.returnFloat = returnFloat;
        }

        public void run(){
            // Grid coordinates span -1 to 1. For example, n=4 gives a step of 0.5 and coordinates
            // -1, -0.5, 0, 0.5, 1.
            float deltaz = 2.0f / n;

            // Here last is exclusive, unlike the implicit-value threads, and stop is checked after
            // each row j.
            for(int j = first; j < last; j++){
                for(int i = 0; i < n; i++){

                    // The first triangle is (i,j), (i+1,j), (i,j+1). The graphed value goes in x,
                    // i drives y and j drives z.
                    returnFloat[j*n*18+18*i] = xvals[i][j];
                    returnFloat[j*n*18+18*i+1] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+2] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+3] = xvals[i+1][j];
                    returnFloat[j*n*18+18*i+4] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+5] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+6] = xvals[i][j+1];
                    returnFloat[j*n*18+18*i+7] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+8] = -1.0f + deltaz*(j+1);
                    //now next triangle
                    returnFloat[j*n*18+18*i+9] = xvals[i+1][j];
                    returnFloat[j*n*18+18*i+10] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+11] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+12] = xvals[i+1][j+1];
                    returnFloat[j*n*18+18*i+13] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+14] = -1.0f + deltaz*(j+1);
                    returnFloat[j*n*18+18*i+15] = xvals[i][j+1];
                    returnFloat[j*n*18+18*i+16] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+17] = -1.0f + deltaz*(j+1);
                }

                // checks to see if user cancelled
                if (stop)
                    return;
            }
        }
    }
    /*------end MeshPosReturnRunnable_x-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for graphing --- values on the y axis, grid on the x,z axes                    *
     *******************************************************************************************************/
    public static class MeshPosReturnRunnable_y extends Thread {
        /**
         * Same layout, exclusive last and stop behaviour as MeshPosReturnRunnable_x.
         */
        int first, last, n;
        float[][] yvals;
        float[] returnFloat;
        boolean stop = false;

        public MeshPosReturnRunnable_y(int first, int last, int n, float[][] yvals, float[] returnFloat){
            this.first = first;
            this.last = last;
            this.n = n;
            this.yvals = yvals;
            this.returnFloat = returnFloat;
        }

        public void run(){
            float deltaz = 2.0f / n;

            for(int j = first; j < last; j++){
                for(int i = 0; i < n; i++){

                    // The graphed value goes in y, i drives x and j drives z. The vertex order
                    // matches the _x version.
                    returnFloat[j*n*18+18*i] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+1] = yvals[i][j];
                    returnFloat[j*n*18+18*i+2] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+3] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+4] = yvals[i+1][j];
                    returnFloat[j*n*18+18*i+5] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+6] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+7] = yvals[i][j+1];
                    returnFloat[j*n*18+18*i+8] = -1.0f + deltaz*(j+1);
                    //now next triangle
                    returnFloat[j*n*18+18*i+9] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+10] = yvals[i+1][j];
                    returnFloat[j*n*18+18*i+11] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+12] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+13] = yvals[i+1][j+1];
                    returnFloat[j*n*18+18*i+14] = -1.0f + deltaz*(j+1);
                    returnFloat[j*n*18+18*i+15] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+16] = yvals[i][j+1];
                    returnFloat[j*n*18+18*i+17] = -1.0f + deltaz*(j+1);
                }

                // checks to see if user cancelled
                if (stop)
                    return;
            }
        }
    }
    /*------end MeshPosReturnRunnable_y-----------*/
}

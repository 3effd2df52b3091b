package zaltara.scientificcalculatorprof;

import GarleFen.MathObject;

import android.os.Looper;

import java.util.ArrayList;

/**
 * Static helpers that sample a DoubleCalculationTree for the graph screens. When run off the main
 * thread they poll the GraphThread stop flag and return an empty array once it is set, so callers
 * must handle a zero-length result.
 */
public class Functions {

    //Z values for the surface (polar)
    //Returns double[][] with first index being x and second index being y from minimum to maximum
    public static double[][] calculateZValuesPolar(final DoubleCalculationTree tree, double xMin, double yMin, double xMax, double yMax, int xSteps, int ySteps, boolean negative, Double[] thetaSingularities, Double[] rSingularities) {

        // Samples an (xSteps+1) by (ySteps+1) grid of Cartesian points, ends included, and
        // converts each to radius and angle. Each value's sign is flipped once per singularity
        // crossed.
        int numProcessors = Runtime.getRuntime().availableProcessors();
        // Example: xSteps 100 on 4 processors gives division 25 and index pairs 0-25, 26-50, 51-75
        // and 76-100. The last thread takes whatever the integer division leaves over.
        int division = xSteps/numProcessors;

        double[][] values = new double[xSteps+1][ySteps+1];

        final double xSpacing = (xMax-xMin)/xSteps;
        final double ySpacing = (yMax-yMin)/ySteps;

        ImpZValuesThreadPolar[] zValuesThread = new ImpZValuesThreadPolar[numProcessors];

        if(numProcessors>1) {
            // Each worker gets its own clone, so no tree object is evaluated by two threads.
            zValuesThread[0] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, 0, division, ySteps, values, negative, thetaSingularities, rSingularities);
            for(int i=1;i<numProcessors-1;i++) {
                zValuesThread[i] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, i*division+1, (i+1)*division, ySteps, values, negative, thetaSingularities, rSingularities);
            }
            zValuesThread[numProcessors-1] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, (numProcessors-1)*division+1, xSteps, ySteps, values, negative, thetaSingularities, rSingularities);

            for(int i=0;i<zValuesThread.length;i++) {
                zValuesThread[i].start();
            }
        } else {

            for (int i = 0; i < xSteps + 1; i++) {
                for (int j = 0; j < ySteps + 1; j++) {
                    double decX = xMin + i * xSpacing;
                    double decY = yMin + j * ySpacing;

                    double radius = Math.sqrt(decX * decX + decY * decY);
                    double theta = Math.acos(decX / radius);
                    if (negative) {
                        theta = theta + Math.PI;
                        radius = -radius;
                    }

                    int rSingSign = 1;
                    // Counting stops at the first singularity above the radius, so the sign is
                    // right only if rSingularities is ascending, as the upward scans produce it.
                    // Because the test is !(a<b), a NaN radius would count every singularity as
                    // crossed.
                    for (int l = 0; l < rSingularities.length; l++) {
                        if (!(radius < rSingularities[l])) {
                            rSingSign *= -1;
                        } else {
                            break;
                        }
                    }
                    // At the origin radius is 0, so decX/radius is NaN and theta falls back to 0.
                    // NaN plus π is still NaN, so this still applies after the negative shift.
                    if (Double.isNaN(theta)) {
                        theta = 0;
                    }
                    // acos only yields 0 to π. Points below the x axis are mirrored into the other
                    // half turn.
                    if (decY < 0) {
                        theta = 2 * Math.PI - theta;
                    }

                    // 0 = degrees, 2 = gradians, otherwise radians
                    switch (MathObject.DRG) {
                        // Conversion must come before the theta-singularity test, because those
                        // values come from evaluating the tree with theta in this unit. Example:
                        // π/2 becomes 90 degrees or 100 gradians.
                        case 0:
                            theta = theta * 180 / Math.PI;
                            break;
                        case 2:
                            theta = theta * 200 / Math.PI;
                            break;
                    }

                    int thetaSingSign = 1;
                    for (int l = 0; l < thetaSingularities.length; l++) {
                        // Same rule as for radius: each theta singularity at or below theta flips
                        // the sign once, and the array must be ascending.
                        if (!(theta < thetaSingularities[l])) {
                            thetaSingSign *= -1;
                        } else {
                            break;
                        }
                    }

                    // A throwing evaluation marks only this point as NaN, so the rest of the grid
                    // still fills.
                    try {
                        values[i][j] = tree.rootNode.result(radius, theta, 0) * thetaSingSign * rSingSign;
                    } catch (Exception e) {
                        values[i][j] = Double.NaN;
                    }
                }

                // Off the main thread, the current thread is cast to GraphActivity.GraphThread.
                // Calling from any other kind of worker thread throws ClassCastException.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new double[0][0];
                    }
                }
            }

            if (Looper.myLooper() != Looper.getMainLooper()) {
                GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    return new double[0][0];
                }
            }
            return values;
        }

        boolean waiting = true;
        while(waiting) {
            try {
                // An interrupted sleep is ignored. Cancellation is seen only through the stop
                // flag.
                Thread.sleep(1L);
            } catch(Exception e) {
            }
            if(Looper.myLooper() != Looper.getMainLooper()) {
                GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    // Workers are flagged but not joined, so they may still write into values. The
                    // caller gets a fresh empty array instead.
                    for (int t = 0; t < numProcessors; t++) {
                        if (zValuesThread[t] != null) {
                            zValuesThread[t].stop = true;
                        }
                    }
                    return new double[0][0];
                }
            }
            // Keep waiting while any thread is still alive
            waiting = zValuesThread[0].isAlive();
            // Once waiting turns true it stays true for the remaining iterations, so the loop ends
            // only when no worker is alive.
            for(int i=1;i<numProcessors;i++) {
                if(!waiting && !zValuesThread[i].isAlive()) {
                    waiting = false;
                } else {
                    waiting = true;
                }
            }
        }

        if(Looper.myLooper() != Looper.getMainLooper()) {
            GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
            if (currentThread.stop) {
                return new double[0][0];
            }
        }

        return values;

    }

    //Singularities in polar equations
    public static Double[] singularitiesPolar(double startX, double endX, double r, DoubleCalculationTree tree) {

        // Returns the theta values, at fixed radius r, where the tree has a pole between startX
        // and endX, in scan order. A null tree gives an empty array.
        if(tree==null) {
            return new Double[0];
        }

        double POINTS = 4000;
        double xSpacing = (endX-startX)/(double) POINTS;

        ArrayList<Double> singularities = new ArrayList<Double>();
        double singularity = 0, lowerLimit = 0, upperLimit = 0;
        int iteration = 0, MAX_ITERATION = 30;

        //Find singularities
        double currX = startX;
        double lastX = startX;
        double currValue = tree.rootNode.result(r, currX, 0);
        double lastValue = currValue;
        for(int i=0;i<POINTS+1;i++) {
            currX = startX+(i+1)*xSpacing;

            currValue = tree.rootNode.result(r, currX, 0);
            // Only a strict sign change opens a bracket. A sample that is exactly 0 or NaN never
            // starts one.
            if((lastValue>0&&currValue<0)||(lastValue<0&&currValue>0)) {
                if(lastValue>currValue) {
                    upperLimit = lastValue;
                    lowerLimit = currValue;
                } else {
                    upperLimit = currValue;
                    lowerLimit = lastValue;
                }
                double lowerX = lastX;
                double upperX = currX;
                double singularityVal = 0;

                //Bisect the sign change
                iteration = 0;
                // Thirty halvings narrow a bracket of 0.09 (0 to 360 over 4000 points) to about
                // 8.4e-11.
                while(true) {
                    singularity = (lowerX+upperX)/2;
                    singularityVal = tree.rootNode.result(r, singularity, 0);

                    // An infinite midpoint is outside any finite bracket, so stopping here still
                    // records it as a pole.
                    if(Double.isInfinite(singularityVal)) {
                        break;
                    }
                    // An exact zero is a root. It lies inside the bracket and is not recorded.
                    if(singularityVal==0) {
                        break;
                    }
                    // lastValue stands for the lastX side. The end whose sign matches the
                    // midpoint's moves, and lastValue follows the lower end.
                    if(singularityVal<0 ? lastValue<0 : lastValue>0) {
                        lowerX = singularity;
                        lastValue = singularityVal;
                    } else {
                        upperX = singularity;
                    }
                    iteration++;
                    if(iteration>=MAX_ITERATION) {
                        break;
                    }
                }

                // A value outside the bracketing values marks a pole rather than a root
                if (singularityVal < lowerLimit || singularityVal > upperLimit) {
                    // Example: 1/x sampled at -0.05 and 0.04 gives -20 and 25. The midpoint -0.005
                    // gives -200, which is outside that range, so it is recorded.
                    singularities.add(singularity);
                }
            }

            lastX = currX;
            // lastValue was overwritten during bisection to track the lower end. Restoring the
            // sampled value here keeps the next interval's sign test on real samples.
            lastValue = currValue;
        }

        Double[] singReturn = new Double[singularities.size()];
        singularities.toArray(singReturn);

        return singReturn;

    }

    /**
     * Same search over radius at fixed theta, across -1000 to 1000 only; poles outside that range
     * are not found. Results come out ascending.
     */
    public static Double[] singularitiesPolarR(double theta, DoubleCalculationTree tree) {

        if(tree==null) {
            return new Double[0];
        }

        double minR = -1000;
        double maxR = 1000;
        double startR = minR;
        double POINTS = 4000;
        double rSpacing = (maxR-startR)/(double) POINTS;

        ArrayList<Double> singularities = new ArrayList<Double>();
        double singularity = 0, lowerLimit = 0, upperLimit = 0;
        int iteration = 0, MAX_ITERATION = 20;

        //Find singularities
        double currR = startR;
        double lastR = startR;
        double currValue = tree.rootNode.result(currR, theta, 0);
        double lastValue = currValue;
        for(int i=0;i<POINTS+1;i++) {
            currR = startR+(i+1)*rSpacing;

            currValue = tree.rootNode.result(currR, theta, 0);
            if((lastValue>0&&currValue<0)||(lastValue<0&&currValue>0)) {
                if(lastValue>currValue) {
                    upperLimit = lastValue;
                    lowerLimit = currValue;
                } else {
                    upperLimit = currValue;
                    lowerLimit = lastValue;
                }
                double lowerR = lastR;
                double upperR = currR;
                double singularityVal = 0;

                //Bisect the sign change
                iteration = 0;
                // Twenty halvings narrow the 0.5 spacing (2000 over 4000 points) to about 4.8e-7.
                while(true) {
                    singularity = (lowerR+upperR)/2;
                    singularityVal = tree.rootNode.result(singularity,theta,0);

                    if(Double.isInfinite(singularityVal)) {
                        break;
                    }
                    if(singularityVal==0) {
                        break;
                    }
                    if(singularityVal<0 ? lastValue<0 : lastValue>0) {
                        lowerR = singularity;
                        lastValue = singularityVal;
                    } else {
                        upperR = singularity;
                    }
                    iteration++;
                    if(iteration>=MAX_ITERATION) {
                        break;
                    }
                }

                // A value outside the bracketing values marks a pole rather than a root
                if (singularityVal<lowerLimit||singularityVal>upperLimit) {
                    singularities.add(singularity);
                }
            }

            lastR = currR;
            lastValue = currValue;
        }

        Double[] singReturn = new Double[singularities.size()];
        singularities.toArray(singReturn);

        return singReturn;

    }

    //Z values for theta = 0 to 360
    public static double[] calculateZValuesTheta0360(DoubleCalculationTree tree, double minR, double maxR, int rSteps, boolean aboveXAxis, boolean negative, Double[] thetaSingularities, Double[] rSingularities) {

        // Values along the theta 0 ray (aboveXAxis) or the full-turn ray, for r from minR to maxR
        // inclusive. Where the radius sign doesn't match negative, the value is taken at -r on the
        // half-turn ray, which is the same point.
        double[] thetaValues = new double[rSteps+1];

        double rSpacing = (maxR-minR)/rSteps;

        double theta;

        if(aboveXAxis) {
            theta = 0;
        } else {
            theta = 2 * Math.PI;
        }
        // Half a turn in the current angle unit (0 = degrees, 2 = gradians, otherwise radians)
        double halfTurn = 200;
        // halfTurn stays 200 for gradians; degrees and radians overwrite it. Example: a full turn
        // of 2π becomes 360 degrees or 400 gradians.
        switch (MathObject.DRG) {
            case 0:
                theta = theta * 180 / Math.PI;
                halfTurn = 180;
                break;
            case 2:
                theta = theta * 200 / Math.PI;
                break;
            default:
                halfTurn = Math.PI;
                break;
        }

        double thetaSingSign = 1;
        // Counts the singularities at or below half a turn, which gives the sign reached at
        // halfTurn. The array must be ascending.
        for(int l=0;l<thetaSingularities.length;l++) {
            if(!(halfTurn<thetaSingularities[l])) {
                thetaSingSign *= -1;
            } else {
                break;
            }
        }

        for(int i=0;i<rSteps+1;i++) {
            double r = minR+i*rSpacing;
            if(r>=0) {
                if(!negative) {

                    try {
                        double rSignSign = 1;
                        for(int l=0;l<rSingularities.length;l++) {
                            if(!(r<rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        // The full-turn angle lies past every singularity below a full turn, so an
                        // odd count flips the sign once.
                        int thetaSign = !aboveXAxis&&thetaSingularities.length%2!=0 ? -1 : 1;

                        thetaValues[i] = tree.rootNode.result(r, theta, 0)*thetaSign*rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                } else {
                    double rSignSign = 1;
                    for (int l = 0; l < rSingularities.length; l++) {
                        // The radius compared here is -r because that is the radius passed to the
                        // tree below.
                        if (!(-r < rSingularities[l])) {
                            rSignSign *= -1;
                        } else {
                            break;
                        }
                    }

                    try {
                        thetaValues[i] = tree.rootNode.result(-r, halfTurn, 0) * thetaSingSign * rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                }
            } else {
                if(negative) {
                    try {
                        double rSignSign = 1;
                        for(int l=0;l<rSingularities.length;l++) {
                            if(!(r<rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        int thetaSign = aboveXAxis||thetaSingularities.length%2==0 ? 1 : -1;

                        thetaValues[i] = tree.rootNode.result(r, theta, 0)*thetaSign*rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                } else {
                    try {
                        double rSignSign = 1;
                        for (int l = 0; l < rSingularities.length; l++) {
                            if (!(-r < rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        thetaValues[i] = tree.rootNode.result(-r, halfTurn, 0) * thetaSingSign * rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                }
            }
        }

        if(Looper.myLooper() != Looper.getMainLooper()) {
            GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
            if (currentThread.stop) {
                return new double[0];
            }
        }

        return thetaValues;

    }

    //Vertices for the surface
    //Returns a flat float[] of x, y, z triangle vertices, two triangles per grid cell
    public static float[] calculateMeshPos(DoubleCalculationTree tree, double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, int steps) {

        // Capping at steps keeps division at least 1. steps must be at least 1, otherwise
        // numProcessors is 0 and the division throws.
        int numProcessors = Math.min(Runtime.getRuntime().availableProcessors(),steps);
        int division = steps/numProcessors;

        // Each cell takes 18 floats: 2 triangles, 3 vertices each, with x, y and z. Example: steps
        // 10 gives 1800 floats.
        float[] values = new float[steps*steps*2*3*3];
        float[][] impValues = new float[steps+1][steps+1];

        double xStep = (xMax-xMin)/steps;
        double yStep = (yMax-yMin)/steps;

        if(numProcessors>1) {
            // Calculate the implicit points using threads
            MeshPosRunnable[] meshPosRunnables = new MeshPosRunnable[numProcessors];
            // The first worker uses the original tree and the others use clones, so each tree
            // object belongs to one thread while the caller waits.
            meshPosRunnables[0] = new MeshPosRunnable(tree, xMin, xStep, yMin, yStep, zMin, zMax, 0, division, steps, impValues);
            for (int i = 1; i < numProcessors - 1; i++) {
                meshPosRunnables[i] = new MeshPosRunnable(tree.clone(), xMin, xStep, yMin, yStep, zMin, zMax, i * division + 1, (i + 1) * division, steps, impValues);
            }
            meshPosRunnables[numProcessors - 1] = new MeshPosRunnable(tree.clone(), xMin, xStep, yMin, yStep, zMin, zMax, (numProcessors - 1) * division + 1, steps, steps, impValues);

            // Wait for them to finish with interruptable functionality
            for (int t = 0; t < meshPosRunnables.length; t++) {
                meshPosRunnables[t].start();
            }
            boolean waiting = true;
            while (waiting) {
                try {
                    Thread.sleep(1L);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        for (int t = 0; t < numProcessors; t++) {
                            if (meshPosRunnables[t] != null) {
                                meshPosRunnables[t].stop = true;
                            }
                        }
                        return new float[0];
                    }
                }
                // Keep waiting while any thread is still alive
                waiting = meshPosRunnables[0].isAlive();
                for (int i = 1; i < numProcessors; i++) {
                    if (!waiting && !meshPosRunnables[i].isAlive()) {
                        waiting = false;
                    } else {
                        waiting = true;
                    }
                }
            }
        } else {
            // Maps zMin..zMax onto -1..1. Example: with zMin -5 and zMax 5, z 0 gives 0 and z 5
            // gives 1.
            double scale = 2 / (zMax - zMin);
            for (int i = 0; i < steps + 1; i++) {
                for (int j = 0; j < steps + 1; j++) {
                    //x, y, z
                    impValues[i][j] = (float) ((tree.rootNode.result(xMin + i * xStep, yMin + j * yStep, 0) - zMin) * scale - 1);

                    // Clamping keeps infinite results finite. NaN fails both tests and stays NaN.
                    if (impValues[i][j] > 100) {
                        impValues[i][j] = 100;
                    }
                    if (impValues[i][j] < -100) {
                        impValues[i][j] = -100;
                    }
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new float[0];
                    }
                }
            }

            for (int i = 0; i < steps; i++) {
                for (int j = 0; j < steps; j++) {
                    // Each cell owns 18 consecutive floats starting at (i*steps + j)*18.
                    // impValues' first index is x, so j walks x here and i walks y.
                    int index = 0 + j * 6 * 3 + i * 6 * 3 * steps;

                    //x, y, z
                    values[index + 0] = -1 + j * (2 / (float) steps);
                    values[index + 1] = -1 + i * (2 / (float) steps);
                    values[index + 2] = impValues[j][i];

                    values[index + 3] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 4] = -1 + i * (2 / (float) steps);
                    values[index + 5] = impValues[j + 1][i];

                    values[index + 6] = -1 + j * (2 / (float) steps);
                    values[index + 7] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 8] = impValues[j][i + 1];

                    // The second triangle, (j+1,i), (j+1,i+1), (j,i+1), shares the diagonal from
                    // (j+1,i) to (j,i+1) with the first.
                    values[index + 9] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 10] = -1 + i * (2 / (float) steps);
                    values[index + 11] = impValues[j + 1][i];

                    values[index + 12] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 13] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 14] = impValues[j + 1][i + 1];

                    values[index + 15] = -1 + j * (2 / (float) steps);
                    values[index + 16] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 17] = impValues[j][i + 1];
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new float[0];
                    }
                }
            }

            return values;
        }

        // Points already calculated, now use the points to create the surface

        // Create threads to process the points
        int xDivision = (steps)/numProcessors;
        MeshPosReturnRunnable[] meshPosReturnRunnables = new MeshPosReturnRunnable[numProcessors];
        // Cell ranges are passed as 0..k, k..2k and so on, without the +1 used for the point
        // ranges. Each boundary is the end of one range and the start of the next.
        meshPosReturnRunnables[0] = new MeshPosReturnRunnable(0, xDivision, steps, impValues, values);
        for(int i=1;i<numProcessors-1;i++) {
            meshPosReturnRunnables[i] = new MeshPosReturnRunnable(i*xDivision, (i+1)*xDivision, steps, impValues, values);
        }
        meshPosReturnRunnables[numProcessors-1] = new MeshPosReturnRunnable((numProcessors-1)*xDivision, steps, steps, impValues, values);

        // Wait for them to finish with interruptable functionality
        for(int t=0;t<meshPosReturnRunnables.length;t++) {
            meshPosReturnRunnables[t].start();
        }
        boolean waiting = true;
        while(waiting) {
            try {
                Thread.sleep(1L);
            } catch(Exception e) {
            }
            if(Looper.myLooper() != Looper.getMainLooper()) {
                Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    for (int t = 0; t < numProcessors; t++) {
                        if(meshPosReturnRunnables[t]!=null) {
                            meshPosReturnRunnables[t].stop = true;
                        }
                    }
                    return new float[0];
                }
            }
            // Keep waiting while any thread is still alive
            waiting = meshPosReturnRunnables[0].isAlive();
            for(int i=1;i<numProcessors;i++) {
                if(!waiting && !meshPosReturnRunnables[i].isAlive()) {
                    waiting = false;
                } else {
                    waiting = true;
                }
            }
        }

        return values;

    }

}

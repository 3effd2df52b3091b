package zaltara.scientificcalculatorprof;

import android.os.Looper;

import java.lang.reflect.Array;

/*
 * Traces the regions of polar inequalities with marching squares and returns the cells as
 * coordinate arrays, splitting the work across worker threads when more than one processor is available.
 */
public class MarchingSquaresInequalityPolar {

    /**
     * Reset to 0 at the start of each drawCoords call and otherwise changed only through
     * getColumnNumber, so it holds the next column index to hand out. Being volatile, the reset is
     * visible to other threads that read it without taking the lock.
     */
    public volatile int columnNumber;
    /**
     * Set from the worker threads' uncaught exception handler; drawCoords reads it only after
     * every worker has been joined.
     */
    boolean outOfMem = false;

    /**
     * Evaluates the inequality at the corners of a sizex by sizey grid of cells and returns one
     * float array per filled polygon, stored as x,y pairs in screen pixels. Column i maps to x = i
     * * width / sizex and row j maps to y = height - j * height / sizey, so row 0 sits at the
     * bottom of the drawing area. A corner counts as inside only when its value is strictly
     * greater than zero. The result is empty when the current graph thread has been told to stop.
     */
    float[][] drawCoords(DoubleCalculationTree mathCalculationTree, double x1, double y1, double x2, double y2, int sizex, int sizey, int width, int height) {
        columnNumber = 0;
        double zVals[][];
        double zValsTheta0[];
        double zValsTheta360[];
        // Height in graph units of one row. Example: y1 = -2, y2 = 2 and sizey = 4 give deltaY =
        // 1, so row j spans y1 + j to y1 + j + 1.
        double deltaY = (y2 - y1) / (double) sizey;
        // Pixels per column. Example: width 800 with sizex 400 gives 2, so column 10 starts at x =
        // 20.
        float sizexMult = (float) width / sizex;
        // Example: height 600 with sizey 300 gives -2, so row 0 maps to y = 600 and row 300 maps
        // to y = 0.
        float sizeyMult = (float) -height / sizey; //negative because we start drawing on the top
        try {
            // The tracing below reads zVals[i][j] for i from 0 to sizex and j from 0 to sizey, and
            // reads both theta arrays for indexes 0 to sizex. Each array therefore needs one more
            // value than there are cells in that direction.
            zVals = Functions.calculateZValuesPolar(mathCalculationTree, x1, y1, x2, y2, sizex, sizey, false, new Double[0], new Double[0]);
            // zValsTheta0 and zValsTheta360 are single rows spanning all columns. They are read
            // only in the row whose y range crosses zero.
            zValsTheta0 = Functions.calculateZValuesTheta0360(mathCalculationTree, x1, x2, sizex, true, false, new Double[0], new Double[0]);
            zValsTheta360 = Functions.calculateZValuesTheta0360(mathCalculationTree, x1, x2, sizex, false, false, new Double[0], new Double[0]);
        } catch (Exception e) {
            // Any failure during evaluation leaves all three arrays empty instead of propagating
            // the exception.
            zVals = new double[0][0];
            zValsTheta0 = new double[0];
            zValsTheta360 = new double[0];
        }
        // The stop check runs only off the main thread, where the running thread is cast to
        // GraphActivity.GraphThread; any other kind of background thread fails the cast with a
        // ClassCastException. Because the check comes after the costly evaluation, a cancelled
        // redraw skips the tracing entirely.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop)
                return (float[][]) Array.newInstance(float.class, 0, 0);
        }

        // There is one output slot per available processor, and each slot is sized for sizex *
        // sizey polygon references. val[k] counts how many entries slot k holds. Example: 4
        // processors and a 400 by 300 grid reserve 4 * 120000 reference slots before any polygon
        // is built.
        float temp[][][] = new float[Runtime.getRuntime().availableProcessors()][sizex * sizey][];
        int val[] = new int[temp.length];
        int thread;
        // Worker threads are used only when more than one processor is reported. Each worker
        // receives its own index, which names its slot in temp and val.
        if (temp.length > 1) {
            Thread[] marchingSquareRunnables = new Thread[temp.length];
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                // temp and val are passed as the same array objects, not copies, so anything the
                // workers store there is read by the compaction below.
                marchingSquareRunnables[thread] = new Thread(new MarchingSquareRunnable(zVals, zValsTheta0, zValsTheta360, temp, sizexMult, sizeyMult, sizex, sizey, val, thread, height, y1, deltaY));
            }
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                // The handler is installed before start so that a throwable from any worker is
                // recorded. It treats every kind of failure alike, not only OutOfMemoryError.
                marchingSquareRunnables[thread].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });
                marchingSquareRunnables[thread].start();
            }
            // Every worker is joined before outOfMem or val is read; the join makes the workers'
            // writes visible to this thread.
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                try {
                    marchingSquareRunnables[thread].join();
                } catch (Exception e) {
                }
            }
            // Any recorded worker failure surfaces here as an OutOfMemoryError on the calling
            // thread. It is raised only after all workers have finished, so no worker is still
            // writing into temp.
            if (outOfMem)
                throw new OutOfMemoryError();
        } else {
            // With a single processor the whole grid is traced on this thread into slot 0.
            thread = 0;
            val[thread] = 0;
            for (int j = 0; j < sizey; j++) {
                //interpolate
                float interpolatedValue = 0;
                float interpolationValue = 0;
                // Graph y values at the bottom and top edges of row j.
                double yValue1 = (y1 + j * deltaY);
                double yValue2 = (y1 + (j + 1) * deltaY);
                // a full cell directly after another full cell extends the previous rectangle
                boolean previousFull = false;
                // A row whose bottom is below zero and whose top is at or above zero is traced in
                // two parts. The first part runs from row j up to the crossing and uses
                // zValsTheta360 for its top corners. The second part runs from the crossing up to
                // row j + 1 and uses zValsTheta0 for its bottom corners. A row whose bottom is
                // exactly 0 is not split.
                if (yValue1 < 0 && yValue2 >= 0) {
                    // the row crosses zero, so it is split at the crossing into two parts
                    interpolatedValue = (float) (0 + -yValue1 / (-yValue1 + yValue2));
                    // Row coordinate of the crossing line itself. Example: j = 5 with a share of
                    // 0.25 gives 5.25.
                    interpolationValue = j + interpolatedValue;
                    //part between row j and the theta 360 values
                    for (int i = 0; i < sizex; i++) {
                        // Corner bits are 1 for (i, j) at bottom left, 2 for (i + 1, j) at bottom
                        // right, 4 for top right and 8 for top left. In this part the two top
                        // corners come from zValsTheta360 instead of row j + 1.
                        int r = 0;
                        if (zVals[i][j] > 0)
                            r = 1;
                        if (zVals[i + 1][j] > 0)
                            r += 2;
                        if (zValsTheta360[i + 1] > 0)
                            r += 4;
                        if (zValsTheta360[i] > 0)
                            r += 8;
                        // Each case emits the inside part of the cell as one polygon whose
                        // vertices run in order around its outline: 3 to 6 vertices, stored as 6
                        // to 12 floats. Case 0 emits nothing.
                        switch (r) {
                            case 0:
                                previousFull = false;
                                break;
                            case 1:
                                // Only the bottom-left corner is inside, so the polygon is a
                                // triangle from that corner up the left side and along the bottom
                                // side.
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // The outline crosses a side where a linear blend of its two
                                // corner values reaches zero, at |a| / (|a| + |b|) of the way from
                                // corner a. Exactly one end of a crossed side is above zero, so
                                // the denominator cannot be zero, and a value of exactly 0 at the
                                // other end puts the crossing on that corner. On this vertical
                                // side the result is scaled by interpolatedValue because this part
                                // covers only that share of the row. Example: zVals[i][j] = 1,
                                // zValsTheta360[i] = -1 and interpolatedValue = 0.25 give row j +
                                // 0.125.
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                // The bottom side uses the same rule without scaling. Example:
                                // zVals[i][j] = 1 and zVals[i + 1][j] = -3 put the crossing at
                                // column i + 0.25.
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 3:
                                // Both bottom corners are inside, so the polygon is a
                                // quadrilateral whose top edge joins the crossings on the left and
                                // right sides.
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                // The top side of this part lies on the crossing line. Its
                                // crossing is interpolated between the two zValsTheta360 values,
                                // and its y is interpolationValue.
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = (height + interpolationValue * sizeyMult);
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = temp[thread][val[thread]][1];
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 5:
                                // Saddle case: the two opposite inside corners are joined through
                                // the cell centre into one six-vertex polygon, not emitted as two
                                // separate triangles.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + j * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][9];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + j * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][7];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 15:
                                // A full cell that follows another full cell reopens the previous
                                // rectangle by stepping val back, and widens it to i + 1. A run of
                                // full cells therefore becomes a single rectangle. This depends on
                                // the previous entry being the 8-float rectangle from this same
                                // case, which holds because every other case clears previousFull.
                                if (previousFull) {
                                    val[thread]--;
                                    // In the rectangle layout, floats 4 to 7 are the two
                                    // right-hand vertices, so only those move; the left side stays
                                    // at the start of the run.
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + interpolationValue * sizeyMult;
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = height + j * sizeyMult;
                                } else {
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = i * sizexMult;
                                    temp[thread][val[thread]][1] = height + j * sizeyMult;
                                    temp[thread][val[thread]][2] = i * sizexMult;
                                    temp[thread][val[thread]][3] = height + interpolationValue * sizeyMult;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                }
                                val[thread]++;
                                previousFull = true;
                                break;
                        }

                    }

                    //part between the theta 0 values and row j + 1
                    interpolatedValue = 1 - interpolatedValue; //we will start interpolation on the farther line, so the weighting needs to be reversed
                    // Cleared so that the first full cell above the crossing does not extend the
                    // last rectangle from the part below it.
                    previousFull = false;
                    for (int i = 0; i < sizex; i++) {
                        int r = 0;
                        if (zValsTheta0[i] > 0)
                            r = 1;
                        if (zValsTheta0[i + 1] > 0)
                            r += 2;
                        if (zVals[i + 1][j + 1] > 0)
                            r += 4;
                        if (zVals[i][j + 1] > 0)
                            r += 8;
                        switch (r) {
                            case 0:
                                previousFull = false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                // In this part the bottom side lies on the crossing line at
                                // interpolationValue, and the bottom corners are the zValsTheta0
                                // values.
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Vertical crossings start from the crossing line and span only
                                // the remaining share of the row. Example: interpolationValue =
                                // 5.25 and interpolatedValue = 0.75, with equal magnitudes at both
                                // ends of the side, give 5.25 + 0.375 = 5.625.
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                // The top side of this part is row j + 1 itself, so its crossing
                                // uses the two zVals values of that row without scaling.
                                temp[thread][val[thread]][1] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = temp[thread][val[thread]][1];
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 5:
                                // Saddle case: the opposite inside corners are joined through the
                                // cell centre into one six-vertex polygon.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][9];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][7];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 15:
                                // Runs of full cells merge here in the same way as below the
                                // crossing; the merged rectangle spans from the crossing line to
                                // row j + 1.
                                if (previousFull) {
                                    val[thread]--;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = height + interpolationValue * sizeyMult;
                                } else {
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = i * sizexMult;
                                    temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                    temp[thread][val[thread]][2] = i * sizexMult;
                                    temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                }
                                val[thread]++;
                                previousFull = true;
                                break;
                        }
                    }
                } else {
                    //iterate over line
                    for (int i = 0; i < sizex; i++) {
                        // A row that does not cross zero takes both its bottom corners (row j) and
                        // its top corners (row j + 1) from zVals. Side crossings span the full row
                        // height.
                        int r = 0;
                        if (zVals[i][j] > 0)
                            r = 1;
                        if (zVals[i + 1][j] > 0)
                            r += 2;
                        if (zVals[i + 1][j + 1] > 0)
                            r += 4;
                        if (zVals[i][j + 1] > 0)
                            r += 8;
                        switch (r) {
                            case 0:
                                previousFull = false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Example: zVals[i][j] = 2 and zVals[i][j + 1] = -2 put the
                                // left-side crossing at row j + 0.5.
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = temp[thread][val[thread]][1];
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 5:
                                // Saddle case: the opposite inside corners are joined through the
                                // cell centre into one six-vertex polygon.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][5];
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = height + j * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = temp[thread][val[thread]][9];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = temp[thread][val[thread]][6];
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                temp[thread][val[thread]][7] = height + j * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = temp[thread][val[thread]][7];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 15:
                                // Runs of full cells merge into one rectangle spanning rows j to j
                                // + 1, as in the split rows.
                                if (previousFull) {
                                    val[thread]--;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = height + j * sizeyMult;
                                } else {
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = i * sizexMult;
                                    temp[thread][val[thread]][1] = height + j * sizeyMult;
                                    temp[thread][val[thread]][2] = i * sizexMult;
                                    temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = temp[thread][val[thread]][3];
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = temp[thread][val[thread]][1];
                                }
                                val[thread]++;
                                previousFull = true;
                                break;
                        }
                    }
                }
            }
        }

        //recompact the array
        int end = 0;
        // Sums the per-slot counts. A slot no worker filled has count 0 and adds nothing.
        for (int i = 0; i < val.length; i++) {
            end += val[i];
        }
        float[][] temppp = new float[end][];
        int n = 0;
        for (int K = 0; K < val.length; K++) {
            // Only the filled prefix of each slot is copied, in slot order, so the result contains
            // no null entries. The polygon arrays are shared, not duplicated. Example: counts {3,
            // 0, 5} give a result of length 8, with slot 0's polygons first.
            System.arraycopy(temp[K], 0, temppp, n, val[K]);
            n += val[K];
        }
        return temppp;

    }

    /**
     * Returns the current column and advances the counter under the object lock, so concurrent
     * callers each receive a different index: 0, 1, 2 and so on after drawCoords resets it. The
     * value is not bounded here.
     */
    public synchronized int getColumnNumber() {
        int tempcolumnNumber = columnNumber;
        columnNumber++;
        return tempcolumnNumber;
    }

    /**
     * Holds the grid values, output buffers and pixel scaling for one worker. temp and val are the
     * caller's arrays, and thread is the slot index that drawCoords assigned to this worker.
     */
    public class MarchingSquareRunnable implements Runnable {

        double zVals[][];
        double zValsTheta0[];
        double zValsTheta360[];
        float temp[][][];
        float sizexMult;
        float sizeyMult;
        int sizex;
        int sizey;
        int val[];
        int thread;
        int height;
        double y1, deltaY;

        public MarchingSquareRunnable(double[][] zVals, double[] zValsTheta0, double[] zValsTheta360, float[][][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int[] val, int thread, int height, double y1, double deltaY) {
            this.zVals = zVals;
            this.zValsTheta0 = zValsTheta0;
            this.zValsTheta360 = zValsTheta360;
            this.temp = temp;
            this.sizexMult = sizexMult;
            this.sizeyMult = sizeyMult;
            this.sizex = sizex;
            this.sizey = sizey;
            this.val = val;
            this.thread = thread;
            this.height = height;
            this.y1 = y1;
            this.deltaY = deltaY;

        }
    }
}

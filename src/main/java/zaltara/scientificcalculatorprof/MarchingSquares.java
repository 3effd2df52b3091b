/*
 * Traces the zero contour of a two-variable expression across a rectangular window and returns it
 * as screen-space line segments. drawCoords first asks Functions for a grid of sampled values. It
 * then walks one horizontal and one vertical scan line, negating every column or row that lies
 * beyond a sign change that Functions judges to be a discontinuity. Each grid cell is then
 * classified by which of its corners are positive, and the crossing points are emitted either
 * inline or by one marchingSquareRunnable per processor, with the workers claiming rows through
 * the shared rowNumber counter. Each worker fills its own float buffer, and the buffers are
 * concatenated at the end.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

public class MarchingSquares {
    /**
     * Runs the marching pass for one worker. It is non-static so run() can claim rows through the
     * enclosing instance's getRowNumber, which means all workers created by one drawCoords call
     * share a single row counter.
     */
    public class marchingSquareRunnable implements Runnable {
        /**
         * Sign-adjusted grid indexed [column][row] and only read here; it must have at least
         * sizex+1 columns and sizey+1 rows because each cell also reads its right and upper
         * neighbours.
         */
        double[][] zVals;
        /**
         * One growable output buffer per worker, indexed by thread; this worker writes to and may
         * replace only temp[thread], so the caller reads the final arrays from this shared outer
         * array after join.
         */
        float[][] temp;
        float sizexMult, sizeyMult;
        int sizex, sizey;
        /**
         * Count of floats written per worker; slot thread is reset to 0 at the start and advanced
         * by 4 for one segment or 8 for a saddle's two, so it also marks where the next write
         * goes.
         */
        int[] val;
        int thread;
        int height;

        public marchingSquareRunnable(double[][] zVals, float[][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int[] val, int thread, int height) {
            this.zVals = zVals;
            this.temp = temp;
            this.sizexMult = sizexMult;
            this.sizeyMult = sizeyMult;
            this.sizex = sizex;
            this.sizey = sizey;
            this.val = val;
            this.thread = thread;
            this.height = height;
        }

        @Override
        public void run() {
            // Reset before the first row so the count covers only this run.
            val[thread] = 0;
            int y;
            // Rows are handed out one at a time by the synchronized counter, so each row is traced
            // by exactly one worker, and the loop ends once the counter passes the last cell row
            // sizey-1; which worker gets which row varies between runs.
            while ((y = getRowNumber()) < sizey) {
                for (int x = 0; x < sizex; x++) {
                    // Case index: bit 1 is corner (x,y), 2 is (x+1,y), 4 is (x+1,y+1) and 8 is
                    // (x,y+1); a corner counts only when strictly positive, so zero and NaN fall
                    // in the non-positive class.
                    int square = 0;
                    if (zVals[x][y] > 0)
                        square += 1;
                    if (zVals[x + 1][y] > 0)
                        square += 2;
                    if (zVals[x + 1][y + 1] > 0)
                        square += 4;
                    if (zVals[x][y + 1] > 0)
                        square += 8;

                    // Complementary indices such as 3 and 12 share a branch because swapping
                    // inside and outside leaves the crossed edges unchanged; 0 and 15 have no
                    // crossing, and 15 emits nothing because it matches no case.
                    switch (square) {
                        case 0:
                            break;
                        case 3:
                        case 12:
                            temp[thread][val[thread]] = x * sizexMult;
                            // The edge crossing is placed by linear interpolation at fraction
                            // |a|/(|a|+|b|) from corner a; for zVals[x][y] = -1 and zVals[x][y+1]
                            // = 3 that gives y+0.25, which is scaled by sizeyMult and subtracted
                            // from height so grid row 0 lands at pixel row height. The denominator
                            // cannot be zero because exactly one endpoint is positive.
                            temp[thread][val[thread] + 1] = (float) height - (float) (y + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x][y + 1]))) * sizeyMult;
                            temp[thread][val[thread] + 2] = (x + 1) * sizexMult;
                            temp[thread][val[thread] + 3] = (float) height - (float) (y + Math.abs(zVals[x + 1][y]) / (Math.abs(zVals[x + 1][y]) + Math.abs(zVals[x + 1][y + 1]))) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 4:
                        case 11:
                            // Only corner (x+1,y+1) differs from the rest, so the segment cuts
                            // that corner off, running from the top edge to the right edge.
                            temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y + 1]) / (Math.abs(zVals[x][y + 1]) + Math.abs(zVals[x + 1][y + 1]))) * sizexMult;
                            temp[thread][val[thread] + 1] = ((float) height) - (y + 1) * sizeyMult;
                            temp[thread][val[thread] + 2] = (x + 1) * sizexMult;
                            temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x + 1][y]) / (Math.abs(zVals[x + 1][y]) + Math.abs(zVals[x + 1][y + 1]))) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 6:
                        case 9:
                            // The left and right columns differ, so the segment crosses the cell
                            // from the bottom edge to the top edge.
                            temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x + 1][y]))) * sizexMult;
                            temp[thread][val[thread] + 1] = ((float) height) - y * sizeyMult;
                            temp[thread][val[thread] + 2] = (float) (x + Math.abs(zVals[x][y + 1]) / (Math.abs(zVals[x][y + 1]) + Math.abs(zVals[x + 1][y + 1]))) * sizexMult;
                            temp[thread][val[thread] + 3] = ((float) height) - (y + 1) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 1:
                        case 14:
                            // Corner (x,y) is the odd one out, so the segment joins the bottom
                            // edge to the left edge.
                            temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x + 1][y]))) * sizexMult;
                            temp[thread][val[thread] + 1] = ((float) height) - (y) * sizeyMult;
                            temp[thread][val[thread] + 2] = (x) * sizexMult;
                            temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x][y + 1]))) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 2:
                        case 13:
                            // Corner (x+1,y) is the odd one out, so the segment joins the bottom
                            // edge to the right edge.
                            temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x + 1][y]))) * sizexMult;
                            temp[thread][val[thread] + 1] = ((float) height) - (y) * sizeyMult;
                            temp[thread][val[thread] + 2] = (x + 1) * sizexMult;
                            temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x + 1][y]) / (Math.abs(zVals[x + 1][y]) + Math.abs(zVals[x + 1][y + 1]))) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 7:
                        case 8:
                            // Corner (x,y+1) is the odd one out, so the segment joins the top edge
                            // to the left edge.
                            temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y + 1]) / (Math.abs(zVals[x][y + 1]) + Math.abs(zVals[x + 1][y + 1]))) * sizexMult;
                            temp[thread][val[thread] + 1] = ((float) height) - (y + 1) * sizeyMult;
                            temp[thread][val[thread] + 2] = (x) * sizexMult;
                            temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x][y + 1]))) * sizeyMult;
                            val[thread] += 4;
                            break;
                        case 5:
                        case 10:
                            // Saddle cells are ambiguous, so the sum of the four corners stands in
                            // for the value at the centre and decides which diagonal pair of
                            // corners is joined through the middle.
                            double temp1 = zVals[x][y] + zVals[x + 1][y] + zVals[x + 1][y + 1] + zVals[x][y + 1];
                            // This branch emits bottom-to-right and top-to-left segments, cutting
                            // off corners (x+1,y) and (x,y+1); it is taken when those two corners
                            // have the opposite sign to the estimated centre. For example, corners
                            // 2, -1, 2, -1 give square 5 and a sum of 2 > 0.
                            if (temp1 > 0 && square == 5 || temp1 <= 0 && square == 10) {
                                temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x + 1][y]))) * sizexMult;
                                temp[thread][val[thread] + 1] = ((float) height) - (y) * sizeyMult;
                                temp[thread][val[thread] + 2] = (x + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x + 1][y]) / (Math.abs(zVals[x + 1][y]) + Math.abs(zVals[x + 1][y + 1]))) * sizeyMult;
                                temp[thread][val[thread] + 4] = (float) (x + Math.abs(zVals[x][y + 1]) / (Math.abs(zVals[x][y + 1]) + Math.abs(zVals[x + 1][y + 1]))) * sizexMult;
                                temp[thread][val[thread] + 5] = ((float) height) - (y + 1) * sizeyMult;
                                temp[thread][val[thread] + 6] = (x) * sizexMult;
                                temp[thread][val[thread] + 7] = ((float) height) - (float) (y + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x][y + 1]))) * sizeyMult;
                            } else {
                                // Otherwise corners (x,y) and (x+1,y+1) are cut off instead, with
                                // bottom-to-left and top-to-right segments.
                                temp[thread][val[thread]] = (float) (x + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x + 1][y]))) * sizexMult;
                                temp[thread][val[thread] + 1] = ((float) height) - (y) * sizeyMult;
                                temp[thread][val[thread] + 2] = (x) * sizexMult;
                                temp[thread][val[thread] + 3] = ((float) height) - (float) (y + Math.abs(zVals[x][y]) / (Math.abs(zVals[x][y]) + Math.abs(zVals[x][y + 1]))) * sizeyMult;
                                temp[thread][val[thread] + 4] = (float) (x + Math.abs(zVals[x][y + 1]) / (Math.abs(zVals[x][y + 1]) + Math.abs(zVals[x + 1][y + 1]))) * sizexMult;
                                temp[thread][val[thread] + 5] = ((float) height) - (y + 1) * sizeyMult;
                                temp[thread][val[thread] + 6] = (x + 1) * sizexMult;
                                temp[thread][val[thread] + 7] = ((float) height) - (float) (y + Math.abs(zVals[x + 1][y]) / (Math.abs(zVals[x + 1][y]) + Math.abs(zVals[x + 1][y + 1]))) * sizeyMult;
                            }
                            val[thread] += 8;
                            break;
                    }
                }
                // A cell emits at most 8 floats, so a row adds at most 8*sizex, and keeping at
                // least 10*sizex free after each row guarantees the next row fits. With sizex =
                // 100, the initial 4000-float buffer grows by 1000 whenever fewer than 1000 slots
                // remain.
                if (temp[thread].length - val[thread] < sizex * 10) {
                    float[] newTemp = new float[temp[thread].length + sizex * 10];
                    // Only the val[thread] floats written so far are copied; the rest of the old
                    // buffer holds nothing used.
                    System.arraycopy(temp[thread], 0, newTemp, 0, val[thread]);
                    temp[thread] = newTemp;
                }
            }
        }
    }

    /**
     * Set by any worker's uncaught exception handler and checked after all joins; it is cleared at
     * the start of every call.
     */
    boolean outOfMem = false;
    /**
     * Next row to hand out; it is shared by the workers of one call and reset by drawCoords, so
     * calls to drawCoords on the same instance must not overlap.
     */
    volatile int rowNumber;

    //returns the contour as line segments, four floats (x1, y1, x2, y2) per segment
    float[] drawCoords(DoubleCalculationTree tree, double minx, double miny, double maxx, double maxy, int sizex, int sizey, int width, int height) {
        //trace the zero contour with the marching squares algorithm

        rowNumber = 0;
        outOfMem = false;

        double[][] zvals;

        // Pixels per grid cell; for example, width 800 with sizex 200 makes each cell 4 pixels
        // wide.
        float sizexMult = (float) width / (float) sizex;
        float sizeyMult = (float) height / (float) sizey;

        try {
            // If evaluating the grid throws, nothing is traced and an empty array is returned.
            zvals = Functions.calculateZValues(tree, minx, miny, maxx, maxy, sizex, sizey);
        } catch (Exception e) {
            return new float[0];
        }

        // Skipped when the grid is empty, so the column and row scans do not index zvals[0].
        if (zvals.length > 0) {
            //flip the sign of the values past each discontinuity so that poles are not traced as curves
            double approxStep = (maxx - minx) / sizex;
            double value1, value2;
            double firstVal, secondVal;
            firstVal = 0;
            // value1 is the starting sample at y = 0. If it is infinite or NaN, the next sample
            // decides whether the scan line moves; otherwise value2 becomes a finite placeholder
            // that leaves the line at y = 0.
            value1 = tree.rootNode.result(minx, 0, 0);
            value2 = 1;
            if (Double.isInfinite(value1) || Double.isNaN(value1)) {
                value2 = tree.rootNode.result(minx + approxStep, 0, 0);
            } else {
                value2 += 1;
            }
            if (Double.isInfinite(value2) || Double.isNaN(value2)) {
                firstVal = 0.12324535654356736;    //offset used when the function is undefined on the axis
            }
            secondVal = firstVal;
            // Running sign multiplier: it starts at 1 and toggles at each detected discontinuity,
            // so every column past an odd number of them is negated.
            int z = 1;

            for (int x = 0; x < zvals.length - 1; x++) {
                value2 = tree.rootNode.result(minx + (x + 1) * approxStep, secondVal, 0);
                // Only a strict sign change between neighbouring samples is tested, so a zero or
                // NaN sample never toggles z.
                if (value1 > 0 && value2 < 0 || value1 < 0 && value2 > 0) {
                    if (Functions.isDiscontinuity(minx + x * approxStep, minx + (x + 1) * approxStep, value1, value2, secondVal, tree)) {
                        z *= -1;
                    }
                }
                for (int a = 0; a < zvals[0].length; a++) {
                    // Column x+1 is multiplied rather than column x because column 0 is the
                    // reference and keeps its sign.
                    zvals[x + 1][a] = zvals[x + 1][a] * z;
                }
                // Carries the sample forward so each step costs one evaluation.
                value1 = value2;
            }
            // Repeats the same pass along a vertical line at x = secondVal, negating whole rows
            // beyond each discontinuity; it works on the grid already adjusted by the column pass.
            approxStep = (maxy - miny) / sizey;
            firstVal = 0;
            value1 = tree.rootNode.result(0, miny, 0);
            value2 = 1;
            if (Double.isInfinite(value1) || Double.isNaN(value1)) {
                value2 = tree.rootNode.result(0, miny + approxStep, 0);
            } else {
                value2 += 1;
            }
            if (Double.isInfinite(value2) || Double.isNaN(value2)) {
                firstVal = 0.12324535654356736;    //offset used when the function is undefined on the axis
            }
            secondVal = firstVal;
            z = 1;

            for (int y = 0; y < zvals[0].length - 1; y++) {
                value2 = tree.rootNode.result(secondVal, miny + (y + 1) * approxStep, 0);
                if (value1 > 0 && value2 < 0 || value1 < 0 && value2 > 0) {
                    if (Functions.isDiscontinuityY(miny + y * approxStep, miny + (y + 1) * approxStep, value1, value2, secondVal, tree)) {
                        z *= -1;
                    }
                }
                for (int x = 0; x < zvals.length; x++) {
                    zvals[x][y + 1] = zvals[x][y + 1] * z;
                }
                value1 = value2;
            }
        }

        // Off the main thread the caller must be a GraphActivity.GraphThread, because the current
        // thread is cast unconditionally; a set stop flag abandons the work before tracing and
        // returns an empty array.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GraphActivity.GraphThread thread = (GraphActivity.GraphThread) Thread.currentThread();
            if (thread.stop) {
                return new float[0];
            }
        }

        // One worker per reported processor; with a single processor, the inline loop below does
        // the same work without threads.
        int processors = Runtime.getRuntime().availableProcessors();
        // Initial capacity is 40*sizex floats per buffer, which is five rows' worth at the worst
        // case of 8 floats per cell.
        float[][] temp = new float[processors][8 * sizex * 5];
        int[] val = new int[processors];
        if (processors > 1) {
            Thread[] threads = new Thread[processors];
            for (int x = 0; x < processors; x++) {
                Runnable mRunner = new marchingSquareRunnable(zvals, temp, sizexMult, sizeyMult, sizex, sizey, val, x, height);
                threads[x] = new Thread(mRunner);
            }

            for (int x = 0; x < processors; x++) {
                // Any Throwable in a worker, not only memory exhaustion, sets the flag, and the
                // caller sees it as an OutOfMemoryError after all workers finish.
                threads[x].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });
                threads[x].start();
            }
            // Every worker is joined before the buffers are read, so the val counts and any
            // replaced temp arrays are complete when merged.
            for (int x = 0; x < processors; x++) {
                try {
                    threads[x].join();
                } catch (Exception e) {
                }
            }
            if (outOfMem) {
                throw new OutOfMemoryError();
            }
        } else {
            // Uses the same cell classification and interpolation as marchingSquareRunnable.run,
            // but visits rows in order without the shared counter, so rowNumber is not advanced
            // here.
            val[0] = 0;
            for (int y = 0; y < sizey; y++) {
                for (int x = 0; x < sizex; x++) {
                    int square = 0;
                    if (zvals[x][y] > 0)
                        square += 1;
                    if (zvals[x + 1][y] > 0)
                        square += 2;
                    if (zvals[x + 1][y + 1] > 0)
                        square += 4;
                    if (zvals[x][y + 1] > 0)
                        square += 8;

                    switch (square) {
                        case 0:
                            break;
                        case 3:
                        case 12:
                            temp[0][(val[0])] = x * sizexMult;
                            temp[0][(val[0] + 1)] = (float) height - (float) (y + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x][y + 1]))) * sizeyMult;
                            temp[0][val[0] + 2] = (x + 1) * sizexMult;
                            temp[0][val[0] + 3] = (float) height - (float) (y + Math.abs(zvals[x + 1][y]) / (Math.abs(zvals[x + 1][y]) + Math.abs(zvals[x + 1][y + 1]))) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 4:
                        case 11:
                            temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y + 1]) / (Math.abs(zvals[x][y + 1]) + Math.abs(zvals[x + 1][y + 1]))) * sizexMult;
                            temp[0][val[0] + 1] = ((float) height) - (y + 1) * sizeyMult;
                            temp[0][val[0] + 2] = (x + 1) * sizexMult;
                            temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x + 1][y]) / (Math.abs(zvals[x + 1][y]) + Math.abs(zvals[x + 1][y + 1]))) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 6:
                        case 9:
                            temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x + 1][y]))) * sizexMult;
                            temp[0][val[0] + 1] = ((float) height) - y * sizeyMult;
                            temp[0][val[0] + 2] = (float) (x + Math.abs(zvals[x][y + 1]) / (Math.abs(zvals[x][y + 1]) + Math.abs(zvals[x + 1][y + 1]))) * sizexMult;
                            temp[0][val[0] + 3] = ((float) height) - (y + 1) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 1:
                        case 14:
                            temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x + 1][y]))) * sizexMult;
                            temp[0][val[0] + 1] = ((float) height) - (y) * sizeyMult;
                            temp[0][val[0] + 2] = (x) * sizexMult;
                            temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x][y + 1]))) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 2:
                        case 13:
                            temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x + 1][y]))) * sizexMult;
                            temp[0][val[0] + 1] = ((float) height) - (y) * sizeyMult;
                            temp[0][val[0] + 2] = (x + 1) * sizexMult;
                            temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x + 1][y]) / (Math.abs(zvals[x + 1][y]) + Math.abs(zvals[x + 1][y + 1]))) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 7:
                        case 8:
                            temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y + 1]) / (Math.abs(zvals[x][y + 1]) + Math.abs(zvals[x + 1][y + 1]))) * sizexMult;
                            temp[0][val[0] + 1] = ((float) height) - (y + 1) * sizeyMult;
                            temp[0][val[0] + 2] = (x) * sizexMult;
                            temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x][y + 1]))) * sizeyMult;
                            val[0] += 4;
                            break;
                        case 5:
                        case 10:
                            double temp1;
                            temp1 = zvals[x][y] + zvals[x + 1][y] + zvals[x + 1][y + 1] + zvals[x][y + 1];
                            if (temp1 > 0 && square == 5 || temp1 <= 0 && square == 10) {
                                temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x + 1][y]))) * sizexMult;
                                temp[0][val[0] + 1] = ((float) height) - (y) * sizeyMult;
                                temp[0][val[0] + 2] = (x + 1) * sizexMult;
                                temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x + 1][y]) / (Math.abs(zvals[x + 1][y]) + Math.abs(zvals[x + 1][y + 1]))) * sizeyMult;
                                temp[0][val[0] + 4] = (float) (x + Math.abs(zvals[x][y + 1]) / (Math.abs(zvals[x][y + 1]) + Math.abs(zvals[x + 1][y + 1]))) * sizexMult;
                                temp[0][val[0] + 5] = ((float) height) - (y + 1) * sizeyMult;
                                temp[0][val[0] + 6] = (x) * sizexMult;
                                temp[0][val[0] + 7] = ((float) height) - (float) (y + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x][y + 1]))) * sizeyMult;
                            } else {
                                temp[0][val[0]] = (float) (x + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x + 1][y]))) * sizexMult;
                                temp[0][val[0] + 1] = ((float) height) - (y) * sizeyMult;
                                temp[0][val[0] + 2] = (x) * sizexMult;
                                temp[0][val[0] + 3] = ((float) height) - (float) (y + Math.abs(zvals[x][y]) / (Math.abs(zvals[x][y]) + Math.abs(zvals[x][y + 1]))) * sizeyMult;
                                temp[0][val[0] + 4] = (float) (x + Math.abs(zvals[x][y + 1]) / (Math.abs(zvals[x][y + 1]) + Math.abs(zvals[x + 1][y + 1]))) * sizexMult;
                                temp[0][val[0] + 5] = ((float) height) - (y + 1) * sizeyMult;
                                temp[0][val[0] + 6] = (x + 1) * sizexMult;
                                temp[0][val[0] + 7] = ((float) height) - (float) (y + Math.abs(zvals[x + 1][y]) / (Math.abs(zvals[x + 1][y]) + Math.abs(zvals[x + 1][y + 1]))) * sizeyMult;
                            }
                            val[0] += 8;
                            break;
                    }
                }
                // Same growth rule as the workers: at least 10*sizex free floats are kept before
                // the next row.
                if (temp[0].length - val[0] < sizex * 10) {
                    float[] newTemp = new float[temp[0].length + sizex * 10];
                    System.arraycopy(temp[0], 0, newTemp, 0, val[0]);
                    temp[0] = newTemp;
                }
            }
        }

        // The output length is the sum of floats written by all workers; each group of four is one
        // segment x1, y1, x2, y2.
        int len = 0;
        for (int z = 0; z < processors; z++) {
            len += val[z];
        }
        float[] ret = new float[len];
        int pos = 0;
        // Buffers are appended in worker order, so segments are grouped by worker rather than
        // sorted by row; if no cell had a crossing, a zero-length array is returned.
        for (int z = 0; z < processors; z++) {
            System.arraycopy(temp[z], 0, ret, pos, val[z]);
            pos += val[z];
        }

        return ret;
    }

    /**
     * Synchronized so the read and the increment happen together; without it, two workers could
     * receive the same row while another row was skipped.
     */
    public synchronized int getRowNumber() {
        int ret = rowNumber;
        rowNumber++;
        return ret;
    }
}

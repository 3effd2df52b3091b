/*
 * Fills the region where sampled values are positive, returning polygons in screen coordinates.
 * drawCoords gets a grid of corner samples and two extra sample rows from Functions, then runs
 * marching squares over every row of cells. For each cell it stores a float array of x,y pairs
 * outlining the positive part. Rows are marched on the calling thread when one processor is
 * reported; otherwise MarchingSquareRunnable workers claim rows one at a time through the
 * synchronized getColumnNumber counter, each writing only its own slot of the shared temp and val
 * arrays, and drawCoords joins them all before packing the slots into one array. The row whose y
 * range straddles zero is split at the crossing and marched twice, against zValsTheta360 below the
 * split and zValsTheta0 above it. Consecutive full cells within a pass are merged into one
 * rectangle.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

import java.lang.reflect.Array;

/*
 * Traces the regions of polar inequalities with marching squares and returns the cells as
 * coordinate arrays, splitting the work across worker threads when more than one processor is available.
 */
public class MarchingSquaresInequalityPolar {

    /**
     * Next row index to hand to a worker. drawCoords resets it to 0 before any worker starts, and
     * workers advance it only through getColumnNumber. It is volatile so the reset is visible, but
     * reading and incrementing still need the synchronized method, because ++ on a volatile field
     * is not atomic. The values it hands out are row indices j of the cell grid.
     */
    public volatile int columnNumber;
    /**
     * Set by the uncaught-exception handler of a worker thread and read after every worker has
     * been joined. The handler records any Throwable, not only memory errors, so any failure in a
     * worker reaches the caller as OutOfMemoryError. That includes an index error from undersized
     * input arrays. Both this field and columnNumber are reset at the start of each call, so calls
     * on one instance must not overlap.
     */
    boolean outOfMem = false;

    /**
     * Computes fill polygons for a sizex by sizey grid of cells mapped onto a width by height
     * pixel area. The result is an array of polygons, each a flat float array of 6 to 12 values,
     * which is 3 to 6 x,y vertices. It returns an empty array when evaluation throws or the
     * calling graph thread has been asked to stop. It throws OutOfMemoryError when a worker thread
     * failed.
     */
    float[][] drawCoords(DoubleCalculationTree mathCalculationTree, double x1, double y1, double x2, double y2, int sizex, int sizey, int width, int height) {
        // Both shared fields are reset before any worker exists. Starting the threads afterwards
        // makes these writes visible to the workers.
        columnNumber = 0;
        outOfMem = false;
        double zVals[][];
        double zValsTheta0[];
        double zValsTheta360[];
        // Height of one cell row in the units of y1..y2. Example: y1 = -2, y2 = 2 and sizey = 400
        // give 0.01, so row j covers y1 + j*0.01 up to y1 + (j+1)*0.01.
        double deltaY = (y2 - y1) / (double) sizey;
        // Pixels per cell column. Example: width 800 and sizex 200 give 4, so column i starts at x
        // = 4i, and a crossing at fraction 0.5 inside it lands at 4(i + 0.5).
        float sizexMult = (float) width / sizex;
        // Example: height 600 and sizey 300 give -2, so row j maps to y = 600 - 2j. Row 0 lies at
        // 600 and row 300 at 0, which puts higher rows further up the screen.
        float sizeyMult = (float) -height / sizey; //negative because we start drawing on the top
        try {
            // The marching loops read zVals[i][j] for i up to sizex and j up to sizey, so this
            // grid is used as (sizex+1) by (sizey+1) corner samples. A sample counts as inside
            // only when it is strictly greater than 0, so zero and NaN both count as outside.
            zVals = Functions.calculateZValuesPolar(mathCalculationTree, x1, y1, x2, y2, sizex, sizey, false, new Double[0], new Double[0]);
            // Read by index 0..sizex. It supplies the bottom corners of the upper half of the
            // split row.
            zValsTheta0 = Functions.calculateZValuesTheta0360(mathCalculationTree, x1, x2, sizex, true, false, new Double[0], new Double[0]);
            // Read by index 0..sizex. It supplies the top corners of the lower half of the split
            // row. Each half is therefore marched between one zVals row and one of these two
            // arrays.
            zValsTheta360 = Functions.calculateZValuesTheta0360(mathCalculationTree, x1, x2, sizex, false, false, new Double[0], new Double[0]);
        } catch (Exception e) {
            // Any failure during evaluation returns an empty result instead of propagating the
            // exception.
            return (float[][]) Array.newInstance(float.class, 0, 0);
        }
        // Off the main thread, a stop request is checked once: after the costly evaluation and
        // before any marching. A cancelled plot then returns an empty array instead of building
        // polygons.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Precondition: any caller that is not on the main looper must be a
            // GraphActivity.GraphThread, because the cast otherwise throws ClassCastException.
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop)
                return (float[][]) Array.newInstance(float.class, 0, 0);
        }

        // One slot array per reported processor, each with sizex*sizey entries that stay null
        // until a cell writes one. Example: 4 processors and a 100 by 100 grid allocate 4 arrays
        // of 10000 references before any polygon exists. availableProcessors never reports less
        // than one, so temp.length is at least 1.
        float temp[][][] = new float[Runtime.getRuntime().availableProcessors()][sizex * sizey][];
        // val[t] is both the number of polygons held in temp[t] and the index of its next free
        // entry. Only the thread that owns index t writes it, and the packing step copies exactly
        // that many entries from each slot.
        int val[] = new int[temp.length];
        int thread;
        // With more than one slot, the rows are shared among temp.length worker threads. Otherwise
        // they are marched on the calling thread into slot 0.
        if (temp.length > 1) {
            Thread[] marchingSquareRunnables = new Thread[temp.length];
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                // Every worker gets the same input arrays and the same temp and val arrays, but
                // its own thread index. The workers therefore read shared input and write disjoint
                // parts of the output without locking.
                marchingSquareRunnables[thread] = new Thread(new MarchingSquareRunnable(zVals, zValsTheta0, zValsTheta360, temp, sizexMult, sizeyMult, sizex, sizey, val, thread, height, y1, deltaY));
            }
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                // The handler runs on the failing worker and only raises the flag. That worker
                // ends, while the others keep claiming rows until the counter reaches sizey.
                marchingSquareRunnables[thread].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });
                // The handler is attached before start, so a failure on a worker's very first row
                // is still recorded.
                marchingSquareRunnables[thread].start();
            }
            for (thread = 0; thread < marchingSquareRunnables.length; thread++) {
                try {
                    // join both waits for the worker and makes its writes to temp[thread] and
                    // val[thread] visible here, which the packing step depends on. An exception
                    // thrown while waiting is dropped, and the loop goes on to the next worker.
                    marchingSquareRunnables[thread].join();
                } catch (Exception e) {
                }
            }
            // Checked only after all joins have returned, so no worker is still writing when the
            // error is raised. Whatever the workers stored in temp is discarded.
            if (outOfMem)
                throw new OutOfMemoryError();
        } else {
            // This path uses slot 0 only, so it fills the same temp[0] and val[0] that the packing
            // step reads.
            thread = 0;
            val[thread] = 0;
            // Rows j = 0..sizey-1 are marched in order. Row j reads sample rows j and j+1, and
            // each row adds at most one polygon per cell.
            for (int j = 0; j < sizey; j++) {
                //interpolate
                float interpolatedValue = 0;
                // Position of the split line in cell-row units: j plus the fraction of the row
                // below zero. It becomes the top of the lower half and the bottom of the upper
                // half.
                float interpolationValue = 0;
                // Value range of the row. Only the sign change between these two values decides
                // whether the row is split.
                double yValue1 = (y1 + j * deltaY);
                double yValue2 = (y1 + (j + 1) * deltaY);
                // a full cell directly after another full cell extends the previous rectangle
                boolean previousFull = false;
                // True only for a row whose lower value is below zero and whose upper value is
                // zero or above. Example: y1 = -1 and deltaY = 0.4 make row 2 span -0.2..0.2, so
                // it is split, while row 3 spans 0.2..0.6 and is not. When y1 is 0 or more, no row
                // is split.
                if (yValue1 < 0 && yValue2 >= 0) {
                    // the row crosses zero, so it is split at the crossing into two parts
                    interpolatedValue = (float) (0 + -yValue1 / (-yValue1 + yValue2));
                    // Example: j = 2 and interpolatedValue 0.25 give 2.25. On screen the split
                    // line becomes height + 2.25*sizeyMult.
                    interpolationValue = j + interpolatedValue;
                    //part between row j and the theta 360 values
                    for (int i = 0; i < sizex; i++) {
                        // Corner code for the lower half. Bit 1 is bottom-left zVals[i][j], bit 2
                        // is bottom-right zVals[i+1][j], bit 4 is top-right zValsTheta360[i+1] and
                        // bit 8 is top-left zValsTheta360[i]; each is added when that sample is
                        // positive. Example: samples 3, -1, -2, 5 in that order give 1 + 8 = 9.
                        int r = 0;
                        if (zVals[i][j] > 0)
                            r = 1;
                        if (zVals[i + 1][j] > 0)
                            r += 2;
                        if (zValsTheta360[i + 1] > 0)
                            r += 4;
                        if (zValsTheta360[i] > 0)
                            r += 8;
                        // Each case stores a polygon as x,y pairs in order around its outline. The
                        // top edge of this half is the split line at interpolationValue, not row
                        // j+1. Crossings on the vertical edges are scaled by interpolatedValue,
                        // because this half is only that fraction of a row tall.
                        switch (r) {
                            // No corner is positive, so nothing is stored. The next full cell must
                            // therefore start a new rectangle instead of extending one.
                            case 0:
                                previousFull = false;
                                break;
                            case 1:
                                // Only bottom-left is positive. The triangle runs from that corner
                                // up the left edge to its crossing, then back to the crossing on
                                // the bottom edge.
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Left-edge crossing inside the lower half. Example: zVals 3
                                // below, zValsTheta360 -1 above and interpolatedValue 0.25 give
                                // 3/(3+1) = 0.75; times 0.25 that is 0.1875, so the vertex sits at
                                // j + 0.1875.
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                // Bottom-edge crossing by linear interpolation. Example:
                                // zVals[i][j] = 2 and zVals[i+1][j] = -6 give 2/8 = 0.25, so x =
                                // (i + 0.25)*sizexMult. A neighbour that is exactly 0 gives
                                // fraction 1, which puts the vertex on that corner.
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                // Only bottom-right is positive. The triangle runs from the
                                // bottom-edge crossing, which is still measured from the left
                                // corner, to the right edge's crossing, and closes at the
                                // bottom-right corner.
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
                                // Both bottom corners are positive. The quadrilateral is bounded
                                // by the bottom edge and by the slanted line joining the two side
                                // crossings.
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
                                // Only top-right is positive. The triangle sits under the split
                                // line, from the top-edge crossing to the corner and down to the
                                // right-edge crossing.
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1])))) * sizexMult;
                                // The top vertices use the split line rather than row j+1, because
                                // this half's top corners are the zValsTheta360 samples.
                                temp[thread][val[thread]][1] = (height + interpolationValue * sizeyMult);
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = temp[thread][val[thread]][1];
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = height + (float) (interpolatedValue * (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zValsTheta360[i + 1]))) + j) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 5:
                                // The diagonal corners bottom-left and top-right are positive. One
                                // hexagon through all four edge crossings joins both corners, so
                                // this saddle cell is read as connected through its center.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (interpolatedValue * (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zValsTheta360[i]))) + j) * sizeyMult;
                                // Top-edge crossing between the two zValsTheta360 samples,
                                // measured from the left one. Here only zValsTheta360[i+1] is
                                // positive, so the fraction lies strictly inside the edge.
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
                                // Both right-hand corners are positive. The quadrilateral runs
                                // from the bottom crossing to the top crossing and then along the
                                // right edge.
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
                                // Every corner except top-left is positive. The pentagon cuts that
                                // corner off between the left-edge and top-edge crossings.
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
                                // Only top-left is positive. The triangle joins the left-edge
                                // crossing, the top-left corner on the split line and the top-edge
                                // crossing.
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
                                // Both left-hand corners are positive. The quadrilateral runs
                                // along the left edge and is closed by the top and bottom
                                // crossings.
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
                                // The diagonal corners bottom-right and top-left are positive.
                                // This is again one hexagon through all four crossings, joining
                                // both corners through the center; its vertex list starts at the
                                // left-edge crossing.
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
                                // Every corner except top-right is positive. The pentagon cuts
                                // that corner between the top-edge and right-edge crossings.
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
                                // Both top corners are positive. The quadrilateral lies under the
                                // split line and is closed below by the two side crossings.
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
                                // Every corner except bottom-right is positive. The pentagon cuts
                                // that corner between the right-edge and bottom-edge crossings.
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
                                // Every corner except bottom-left is positive. The pentagon starts
                                // at the left-edge crossing and closes at the bottom-edge
                                // crossing.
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
                            // All four corners are positive, so the whole half cell is inside. It
                            // is stored as a rectangle whose points 4 to 7 hold the right edge.
                            case 15:
                                // Extending is possible because the previous entry was written by
                                // this same case and is an 8-float rectangle. Only its right edge
                                // moves, so the left edge stays at the first full cell of the run.
                                // Example: full cells at i = 3, 4, 5 leave one rectangle from
                                // 3*sizexMult to 6*sizexMult.
                                if (previousFull) {
                                    // Stepping back to the last polygon here, and incrementing
                                    // again after the if, leave the count unchanged when a
                                    // rectangle is extended.
                                    val[thread]--;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + interpolationValue * sizeyMult;
                                    temp[thread][val[thread]][6] = temp[thread][val[thread]][4];
                                    temp[thread][val[thread]][7] = height + j * sizeyMult;
                                } else {
                                    // The vertices run left-bottom, left-top, right-top,
                                    // right-bottom, which is the layout the extension branch
                                    // relies on.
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
                                // Marks the run, so the next full cell in this pass extends this
                                // rectangle instead of adding a new one.
                                previousFull = true;
                                break;
                        }

                    }

                    //part between the theta 0 values and row j + 1
                    interpolatedValue = 1 - interpolatedValue; //we will start interpolation on the farther line, so the weighting needs to be reversed
                    // A run must not carry over from the lower half into the upper half, because
                    // their rectangles have different vertical extents. The flag therefore
                    // restarts for the second pass.
                    previousFull = false;
                    for (int i = 0; i < sizex; i++) {
                        // Corner code for the upper half. Bits 1 and 2 are zValsTheta0[i] and
                        // zValsTheta0[i+1] on the split line; bits 4 and 8 are zVals[i+1][j+1] and
                        // zVals[i][j+1] on the row's top. The bit layout is the same as in every
                        // other pass, so the case shapes match.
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
                                // The bottom vertices of this half use the split line, because its
                                // bottom corners are the zValsTheta0 samples.
                                temp[thread][val[thread]][1] = height + interpolationValue * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Left-edge crossing in the upper half, offset from the split
                                // line. Example: interpolationValue 2.25, interpolatedValue now
                                // 0.75, zValsTheta0 2 and zVals -2 give 2/4 = 0.5; times 0.75 that
                                // is 0.375, so the vertex sits at 2.625.
                                temp[thread][val[thread]][3] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                // Only zValsTheta0[i+1] is positive. The triangle sits in the
                                // bottom-right corner of the upper half, on the split line.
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
                                // Both split-line corners are positive. The quadrilateral is
                                // bounded by the split line and by the line through the two side
                                // crossings.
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
                                // Only zVals[i+1][j+1] is positive. The triangle sits in the
                                // top-right corner at row j+1, and its right-edge crossing is
                                // measured up from the split line.
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = temp[thread][val[thread]][1];
                                temp[thread][val[thread]][4] = temp[thread][val[thread]][2];
                                temp[thread][val[thread]][5] = height + (float) (interpolationValue + interpolatedValue * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 5:
                                // Saddle: the split-line left corner and the row-top right corner
                                // are positive. They are joined into one hexagon through all four
                                // crossings.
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
                                // Both right-hand corners are positive. The quadrilateral runs
                                // from the split-line crossing to the top crossing and down the
                                // right edge.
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
                                // Every corner except top-left is positive. The pentagon cuts that
                                // corner off between the left-edge and top-edge crossings.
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
                                // Only zVals[i][j+1] is positive. The triangle runs from the
                                // left-edge crossing up to that corner and across to the top-edge
                                // crossing.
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
                                // Both left-hand corners are positive. The quadrilateral runs
                                // along the left edge from the split line to row j+1.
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
                                // Saddle: the split-line right corner and the row-top left corner
                                // are positive. This also becomes one hexagon through all four
                                // crossings.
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
                                // Every corner except top-right is positive. The pentagon cuts
                                // that corner between the top-edge and right-edge crossings.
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
                                // Both top corners are positive. The quadrilateral reaches from
                                // the two side crossings up to row j+1.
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
                                // Every corner except bottom-right is positive. The pentagon
                                // closes at the split-line crossing measured between the two
                                // zValsTheta0 samples.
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
                                // Every corner except bottom-left is positive. The pentagon starts
                                // at the left-edge crossing and ends on the split line.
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
                                // Extends the previous full rectangle of the upper half. Its new
                                // right edge runs from row j+1 down to the split line.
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
                        // An ordinary row: all four corners come from zVals, the bottom pair from
                        // row j and the top pair from row j+1. The bit weights are the same as in
                        // the split passes.
                        int r = 0;
                        if (zVals[i][j] > 0)
                            r = 1;
                        if (zVals[i + 1][j] > 0)
                            r += 2;
                        if (zVals[i + 1][j + 1] > 0)
                            r += 4;
                        if (zVals[i][j + 1] > 0)
                            r += 8;
                        // Cases 1 to 14 store one polygon, case 15 either stores one or extends
                        // the last, and case 0 stores none, so a row adds at most sizex polygons.
                        switch (r) {
                            case 0:
                                previousFull = false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Left-edge crossing over a full row. Example: zVals[i][j] = 1 and
                                // zVals[i][j+1] = -3 give 1/4 = 0.25, so y = height + (j +
                                // 0.25)*sizeyMult.
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][5] = temp[thread][val[thread]][1];
                                val[thread]++;
                                previousFull = false;
                                break;
                            case 2:
                                // Only bottom-right is positive. The triangle runs from the bottom
                                // crossing to the right-edge crossing at j +
                                // |zVals[i+1][j]|/(|zVals[i+1][j]| + |zVals[i+1][j+1]|).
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
                                // Both bottom corners are positive. The quadrilateral's top edge
                                // runs between the two side crossings, so left 0.25 and right 0.75
                                // give a slanted top.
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
                                // Only top-right is positive. The triangle's top-edge crossing is
                                // measured from zVals[i][j+1] toward zVals[i+1][j+1].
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
                                // Saddle with bottom-left and top-right positive. It is drawn as
                                // one hexagon through all four crossings, which treats the center
                                // as inside.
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
                                // Both right-hand corners are positive. The quadrilateral runs
                                // from the bottom crossing to the top crossing and then along the
                                // right edge.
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
                                // Every corner except top-left is positive. The pentagon is cut
                                // between the left-edge and top-edge crossings.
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
                                // Only top-left is positive. The triangle sits between the
                                // left-edge crossing, the corner at row j+1 and the top-edge
                                // crossing.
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
                                // Both left-hand corners are positive. The quadrilateral spans the
                                // full row height on the left and narrows to the two horizontal
                                // crossings.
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
                                // Saddle with bottom-right and top-left positive. It is also one
                                // hexagon, so both ambiguous cases read the center as inside.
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
                                // Every corner except top-right is positive. The pentagon is cut
                                // between the top-edge and right-edge crossings.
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
                                // Both top corners are positive. The quadrilateral spans from the
                                // two side crossings up to row j+1.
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
                                // Every corner except bottom-right is positive. The pentagon is
                                // cut between the right-edge and bottom-edge crossings.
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
                                // Every corner except bottom-left is positive. The pentagon is cut
                                // between the left-edge and bottom-edge crossings.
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
                                // Merges a run of full cells into one rectangle by moving the
                                // right edge of the last one to (i+1)*sizexMult. Example: codes
                                // 15, 15, 0, 15 in a row store two rectangles, and the first is
                                // two cells wide.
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
        // Total polygon count over all slots. A slot whose thread claimed no row contributes 0.
        for (int i = 0; i < val.length; i++) {
            end += val[i];
        }
        // The packed result leaves out the unused null tail of each slot. Example: val = {120, 95}
        // gives 215 entries.
        float[][] retval = new float[end][];
        int n = 0;
        for (int K = 0; K < val.length; K++) {
            // Copies polygon references slot by slot, so with the example above slot 1 starts at
            // index 120. Rows are claimed dynamically, so the order follows thread index rather
            // than row.
            System.arraycopy(temp[K], 0, retval, n, val[K]);
            n += val[K];
        }
        return retval;

    }

    /**
     * Fetch-and-increment of the row counter. synchronized makes the read and the increment one
     * step, so two workers never receive the same row. Example: three workers calling in turn get
     * 0, 1 and 2, and the next call returns 3.
     */
    public synchronized int getColumnNumber() {
        int tempcolumnNumber = columnNumber;
        columnNumber++;
        return tempcolumnNumber;
    }

    /**
     * Worker that marches whole rows claimed from the shared counter, storing polygons in
     * temp[thread] and counting them in val[thread]. Its cases match the drawCoords cases vertex
     * for vertex, and its local run flag plays the part of previousFull, so a change to one path
     * needs the same change in the other.
     */
    public class MarchingSquareRunnable implements Runnable {

        /**
         * Sample grids shared with every worker and only read here.
         */
        double zVals[][];
        double zValsTheta0[];
        double zValsTheta360[];
        /**
         * Shared output; this worker writes only temp[thread].
         */
        float temp[][][];
        float sizexMult;
        float sizeyMult;
        int sizex;
        int sizey;
        /**
         * Shared counts; this worker writes only val[thread].
         */
        int val[];
        /**
         * Slot index of this worker, from 0 to temp.length - 1.
         */
        int thread;
        int height;
        /**
         * Row origin and row height in value units, used only to find the row that straddles zero.
         */
        double y1, deltaY;

        /**
         * Keeps the very arrays drawCoords passes in, so polygons written here are what drawCoords
         * later packs from its own temp.
         */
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

        @Override
        public void run() {

            int column = 0;
            // Starts this slot empty. The val array is new for each drawCoords call and each index
            // has one owner, so this only confirms the initial zero.
            val[thread] = 0;


            // The first row is claimed before the loop and each later one at the loop's end, so a
            // worker that finds the counter already at sizey does no work.
            column = getColumnNumber();

            while (column < sizey) {
                double yCurr = y1 + (double) column * deltaY;
                double ynext = y1 + (double) (column + 1) * deltaY;
                // Same split test as in drawCoords: a row whose lower value is negative and upper
                // value is zero or more is marched as two halves.
                if (yCurr < 0.0D && ynext >= 0.0D) {
                    // The row crosses y = 0: it is drawn in two halves split at the crossing,
                    // the lower one against the theta 360 values, the upper one against the theta 0 values.
                    float xmagnitude = (float) (-yCurr / (ynext + -yCurr));
                    // Example: column 7 with xmagnitude 0.5 gives 7.5, the split line between the
                    // halves in cell-row units.
                    float yinterpole = column + xmagnitude;
                    // Only case 15 sets this flag and every other case clears it. It is therefore
                    // true exactly when the previous cell in this pass was full and stored an
                    // 8-float rectangle.
                    boolean fix = false;
                    for (int i = 0; i < sizex; i++) {
                        // Lower-half code: zVals row column gives the bottom corners and
                        // zValsTheta360 gives the split-line corners. The weights are 1, 2, 4, 8
                        // counterclockwise from bottom-left.
                        int code = 0;
                        if (zVals[i][column] > 0.0D) {
                            code++;
                        }
                        if (zVals[(i + 1)][column] > 0.0D) {
                            code += 2;
                        }
                        if (zValsTheta360[(i + 1)] > 0.0D) {
                            code += 4;
                        }
                        if (zValsTheta360[i] > 0.0D) {
                            code += 8;
                        }
                        switch (code) {
                            case 1:
                                fix = false;
                                temp[thread][val[thread]] = new float[6];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                // Left-edge crossing: column plus xmagnitude times the usual
                                // fraction. Example: xmagnitude 0.75 and samples 3 and -1 add 0.75
                                // * 0.75 = 0.5625 to column.
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 2:

                                fix = false;
                                // Only bottom-right is positive. The triangle closes at that
                                // corner, and its right-edge crossing is scaled by xmagnitude.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 3:

                                fix = false;
                                // Both bottom corners are positive. The quadrilateral is topped by
                                // the line joining the two scaled side crossings.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 4:

                                fix = false;
                                // Only the top-right split-line sample is positive. The triangle
                                // sits just under yinterpole.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 5:

                                fix = false;
                                // Saddle hexagon. The twelve floats trace bottom-left, left
                                // crossing, top crossing, top-right, right crossing and bottom
                                // crossing.
                                temp[thread][val[thread]] = new float[12];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 6:

                                fix = false;
                                // Both right-hand corners are positive. The quadrilateral's
                                // top-left vertex is the crossing between the two zValsTheta360
                                // samples.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 7:

                                fix = false;
                                // Every corner except top-left is positive. The pentagon is cut
                                // between the left-edge and split-line crossings.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 8:

                                fix = false;
                                // Only top-left is positive. The triangle sits against the split
                                // line at yinterpole.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 9:

                                fix = false;
                                // Both left-hand corners are positive. The quadrilateral spans
                                // from column up to yinterpole along the left edge.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 10:

                                fix = false;
                                // The other saddle: one hexagon starting at the left-edge crossing
                                // and joining both positive corners through the center.
                                temp[thread][val[thread]] = new float[12];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 11:

                                fix = false;
                                // Every corner except top-right is positive. The pentagon is cut
                                // between the split-line and right-edge crossings.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 12:

                                fix = false;
                                // Both split-line corners are positive. The quadrilateral lies
                                // between yinterpole and the two side crossings.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 13:

                                fix = false;
                                // Every corner except bottom-right is positive. The pentagon
                                // closes at the bottom-edge crossing.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;

                            case 14:
                                fix = false;
                                // Every corner except bottom-left is positive. The pentagon starts
                                // at the left-edge crossing.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 15:

                                // A new full rectangle whose top is the split line. Its right edge
                                // sits in points 4 to 7, so a following full cell can move it.
                                if (!fix) {

                                    temp[thread][val[thread]] = new float[8];

                                    temp[thread][val[thread]][0] = (i * this.sizexMult);
                                    temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                    temp[thread][val[thread]][2] = (i * this.sizexMult);
                                    temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                } else {
                                    // stretch the previous full square over this cell
                                    val[thread] -= 1;
                                    // After stepping back, only the right edge changes, so the
                                    // rectangle keeps its original left edge. The increment below
                                    // restores the count.
                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                }
                                val[thread] += 1;
                                fix = true;
                                break;

                            case 0:
                                fix = false;
                        }
                    }

                    // Height of the upper half as a fraction of the row. Example: xmagnitude 0.75
                    // leaves 0.25.
                    float remainder = 1.0F - xmagnitude;
                    // Runs do not carry from the lower half into the upper half, because the upper
                    // half's rectangles have a different vertical extent.
                    fix = false;
                    for (int i = 0; i < sizex; i++) {
                        // Upper-half code: zValsTheta0 on the split line gives bits 1 and 2, and
                        // zVals row column+1 gives bits 4 and 8.
                        int code = 0;
                        if (zValsTheta0[i] > 0.0D) {
                            code++;
                        }
                        if (zValsTheta0[(i + 1)] > 0.0D) {
                            code += 2;
                        }
                        if (zVals[(i + 1)][(column + 1)] > 0.0D) {
                            code += 4;
                        }
                        if (zVals[i][(column + 1)] > 0.0D) {
                            code += 8;
                        }
                        switch (code) {
                            case 1:
                                fix = false;
                                // Only zValsTheta0[i] is positive. The triangle sits in the
                                // bottom-left corner of the upper half.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                // Left-edge crossing measured up from the split line. Example:
                                // yinterpole 7.75, remainder 0.25, zValsTheta0 1 and zVals -1 give
                                // 7.75 + 0.125 = 7.875.
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 2:
                                fix = false;
                                // Only zValsTheta0[i+1] is positive. The triangle sits in the
                                // bottom-right corner on the split line.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 3:
                                fix = false;
                                // Both split-line corners are positive. The quadrilateral is
                                // bounded above by the two side crossings.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 4:
                                fix = false;
                                // Only zVals[i+1][column+1] is positive. The triangle sits in the
                                // top-right corner at row column+1.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 5:
                                fix = false;
                                // Saddle hexagon of the upper half, joining the split-line left
                                // corner with the row-top right corner.
                                temp[thread][val[thread]] = new float[12];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 6:
                                fix = false;
                                // Both right-hand corners are positive. The quadrilateral runs
                                // from the split-line crossing to the top crossing.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 7:
                                fix = false;
                                // Every corner except top-left is positive. The pentagon is cut
                                // between the left-edge and top-edge crossings.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 8:
                                fix = false;
                                // Only zVals[i][column+1] is positive. The triangle sits in the
                                // top-left corner.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 9:
                                fix = false;
                                // Both left-hand corners are positive. The quadrilateral spans
                                // from yinterpole up to column+1.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 10:
                                fix = false;
                                // The other upper-half saddle: one hexagon through all four
                                // crossings.
                                temp[thread][val[thread]] = new float[12];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 11:
                                fix = false;
                                // Every corner except top-right is positive. The pentagon is cut
                                // between the top-edge and right-edge crossings.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 12:
                                fix = false;
                                // Both top corners are positive. The quadrilateral reaches down to
                                // the two side crossings.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 13:
                                fix = false;
                                // Every corner except bottom-right is positive. The pentagon
                                // closes at the split-line crossing.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;

                            case 14:
                                fix = false;
                                // Every corner except bottom-left is positive. The pentagon starts
                                // at the left-edge crossing and ends on the split line.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 15:
                                // A new full rectangle from the split line up to row column+1,
                                // laid out so that case 15 on the next cell can extend it.
                                if (!fix) {

                                    temp[thread][val[thread]] = new float[8];

                                    temp[thread][val[thread]][0] = (i * this.sizexMult);
                                    temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                    temp[thread][val[thread]][2] = (i * this.sizexMult);
                                    temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);
                                } else {
                                    // stretch the previous full square over this cell
                                    val[thread] -= 1;
                                    // Moves only the right edge, keeping the left edge of the
                                    // first full cell in the run.
                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + yinterpole * this.sizeyMult);
                                }
                                val[thread] += 1;
                                fix = true;
                                break;
                            case 0:
                                fix = false;
                        }
                    }

                } else {
                    // A fresh run flag for each ordinary row, so rectangles never join across
                    // rows.
                    boolean fix = false;
                    for (int i = 0; i < sizex; i++) {
                        // Code from the four zVals corners of cell (i, column). Example: if only
                        // zVals[i+1][column+1] is positive the code is 4, a triangle in the
                        // top-right corner.
                        int code = 0;
                        if (zVals[i][column] > 0.0D) {
                            code++;
                        }
                        if (zVals[(i + 1)][column] > 0.0D) {
                            code += 2;
                        }
                        if (zVals[(i + 1)][(column + 1)] > 0.0D) {
                            code += 4;
                        }
                        if (zVals[i][(column + 1)] > 0.0D) {
                            code += 8;
                        }
                        switch (code) {
                            case 1:
                                fix = false;
                                temp[thread][val[thread]] = new float[6];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                // Left-edge crossing. Example: zVals 0.5 below and -1.5 above give
                                // 0.25, so y = height + (column + 0.25)*sizeyMult.
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 2:
                                fix = false;
                                // Only bottom-right is positive. The triangle runs from the bottom
                                // crossing to the right-edge crossing.
                                temp[thread][val[thread]] = new float[6];


                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 3:
                                fix = false;
                                // Both bottom corners are positive. The quadrilateral is topped by
                                // the line between the side crossings.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 4:
                                fix = false;
                                // Only top-right is positive. The triangle sits in that corner at
                                // row column+1.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 5:
                                fix = false;
                                // Saddle with bottom-left and top-right positive, drawn as one
                                // hexagon through all four crossings.
                                temp[thread][val[thread]] = new float[12];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 6:
                                fix = false;
                                // Both right-hand corners are positive. The quadrilateral runs
                                // from the bottom crossing to the top crossing.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 7:
                                fix = false;
                                // Every corner except top-left is positive. The pentagon cuts off
                                // that corner.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 8:
                                fix = false;
                                // Only top-left is positive. The triangle sits under row column+1.
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 9:
                                fix = false;
                                // Both left-hand corners are positive. The quadrilateral spans the
                                // full row height on the left.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 10:
                                fix = false;
                                // The other saddle, again one hexagon, so both ambiguous cases
                                // read the cell center as inside.
                                temp[thread][val[thread]] = new float[12];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][10] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][11] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 11:
                                fix = false;
                                // Every corner except top-right is positive. The pentagon cuts off
                                // that corner.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 12:
                                fix = false;
                                // Both top corners are positive. The quadrilateral runs from the
                                // side crossings up to column+1.
                                temp[thread][val[thread]] = new float[8];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            case 13:
                                fix = false;
                                // Every corner except bottom-right is positive. The pentagon
                                // closes at the bottom crossing.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;

                            case 14:
                                fix = false;
                                // Every corner except bottom-left is positive. The pentagon starts
                                // at the left-edge crossing.
                                temp[thread][val[thread]] = new float[10];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][8] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][9] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 15:
                                // A full cell with no full cell just before it: a new rectangle
                                // spanning the whole row height.
                                if (!fix) {

                                    temp[thread][val[thread]] = new float[8];

                                    temp[thread][val[thread]][0] = (i * this.sizexMult);
                                    temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                    temp[thread][val[thread]][2] = (i * this.sizexMult);
                                    temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                } else {
                                    // stretch the previous full square over this cell
                                    val[thread] -= 1;
                                    // Extends the previous rectangle's right edge to this cell's
                                    // right side. Example: full cells at i = 0 to 9 leave one
                                    // rectangle ten cells wide.
                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + (column + 1) * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                }
                                val[thread] += 1;
                                fix = true;
                                break;
                            case 0:
                                fix = false;
                        }
                    }
                }

                // Claims the next row. Once the counter reaches sizey the loop ends and the thread
                // finishes, after which the join in drawCoords sees this slot's count.
                column = getColumnNumber();
            }
        }
    }
}

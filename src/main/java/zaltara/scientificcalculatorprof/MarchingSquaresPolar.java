/*
 * Traces the zero contour of a function sampled on a sizex by sizey grid and returns it as a flat
 * list of line segments in pixel coordinates, four floats per segment. drawCoords first fills a
 * main grid plus two extra one-dimensional rows through Functions. When rNegative is on, it fills
 * a second "Neg" set the same way. It then runs the sixteen-case marching-squares table over every
 * cell, splitting the one row whose y range straddles zero into two sub-cells that use the extra
 * rows as their shared edge. With more than one processor the rows are handed out to
 * MarchingSquareRunnable workers through the synchronized getRowNumber counter, and each worker
 * writes only its own slot of a shared buffer table. With one processor the same marching runs
 * inline into slot 0. Finally the filled part of every slot is concatenated into the returned
 * array.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

public class MarchingSquaresPolar {
    /*
        Data in 2d array of form zVals[x][y]
     */
    volatile int rowNumber;
    /**
     * Overwritten from the drawCoords argument on every call. Workers read this field through the
     * outer instance, not the argument, to decide whether each row also gets a pass over the Neg
     * grids.
     */
    boolean rNegative = true;

    /**
     * Returns the current value, then advances it under the object lock, so two workers calling at
     * the same moment never receive the same row. For example, with sizey = 3 and two workers the
     * calls return 0, 1, 2, 3 in some interleaving. Whichever worker gets 3 or more leaves its
     * loop, and the counter simply keeps rising past sizey.
     */
    public synchronized int getRowNumber() {
        return rowNumber++;
    }

    /**
     * Raised by a worker's uncaught-exception handler and cleared at the start of every drawCoords
     * call. After all workers are joined, drawCoords turns a raised flag into an OutOfMemoryError,
     * whatever the worker actually threw.
     */
    boolean outOfMem = false;

    /**
     * Returns segment endpoints as consecutive x1, y1, x2, y2 floats. x runs from 0 to pixelsX,
     * and y is flipped so that grid row 0 sits at pixelsY. The grid covers [x1, x2] by [y1, y2]
     * with sizex by sizey cells, and the marching reads samples at indexes 0 to sizex and 0 to
     * sizey, so the sample arrays must reach that far. An empty array comes back when sampling
     * throws or the graph thread has been told to stop. A failed worker surfaces as an
     * OutOfMemoryError.
     */
    float[] drawCoords(DoubleCalculationTree tree, double x1, double y1, double x2, double y2, int sizex, int sizey, int pixelsX, int pixelsY, boolean rNegative, Double[] parameterX, Double[] parameterY) {
        // Shared state is reset before any worker exists, because workers read rNegative,
        // rowNumber and outOfMem through this instance rather than receiving copies.
        this.rNegative = rNegative;
        rowNumber = 0;
        outOfMem = false;
        // Height of one grid row in y units. For example, y1 = -1, y2 = 1 and sizey = 4 give 0.5,
        // so row k spans y1 + 0.5k to y1 + 0.5(k + 1).
        double deltaY = (y2 - y1) / sizey;
        // Declared outside the try so the marching code can use these arrays. If the try throws,
        // the method returns before any of them is read.
        double[][] zVals = null;
        double[] zValsTheta0;
        double[] zValsTheta360;
        // The Neg arrays stay null unless rNegative is set. Every Neg pass below tests all three
        // for null before reading them.
        double[][] zValsNeg = null;
        double[] zValsTheta0Neg = null;
        double[] zValsTheta360Neg = null;
        // Pixels per grid column, so a grid x position g is drawn at g * sizexMult. For example,
        // 800 pixels over 200 columns gives 4, and a crossing at grid x 10.25 lands at 41 px.
        float  sizexMult = ((float)pixelsX) / ((float)sizex);
        // Pixels per grid row. For example, 600 pixels over 150 rows gives 4, so each row is four
        // pixels tall on screen.
        float sizeyMult = ((float)pixelsY) / ((float)sizey);

        // Screen y grows downward, so every y is written as top - gridY * sizeyMult. Grid row 0
        // maps to pixelsY, the lower edge of the view, and row sizey maps to 0.
        float top = pixelsY;

        // All three samplings must succeed. Any Exception from them returns an empty array, while
        // Errors such as running out of memory are not caught here and reach the caller.
        try {
            // zVals gets the full grid. The two one-dimensional rows come from
            // calculateZValuesTheta0360, with the first flag true for zValsTheta0 and false for
            // zValsTheta360. The marching reads them only on a row whose y range straddles zero.
            zVals = Functions.calculateZValuesPolar(tree, x1, y1, x2, y2, sizex, sizey, false, parameterX, parameterY);
            zValsTheta0 = Functions.calculateZValuesTheta0360(tree, x1, x2, sizex, true, false, parameterX, parameterY);
            zValsTheta360 = Functions.calculateZValuesTheta0360(tree, x1, x2, sizex, false, false, parameterX, parameterY);
        }
        catch (Exception e) {
            // A throw from any of the three calls leaves nothing to trace.
            return new float[0];
        }

        // A second sample set is requested with the last flag true. It is marched as an extra pass
        // over every row, appending to the same buffers as the main pass.
        if (this.rNegative) {
            try {
                // Same three calls as above with the final flag set. A failure here also returns
                // an empty array, even though the main set succeeded.
                zValsNeg = Functions.calculateZValuesPolar(tree, x1, y1, x2, y2, sizex, sizey, true, parameterX, parameterY);
                zValsTheta0Neg = Functions.calculateZValuesTheta0360(tree, x1, x2, sizex, true, true, parameterX, parameterY);
                zValsTheta360Neg = Functions.calculateZValuesTheta0360(tree, x1, x2, sizex, false, true, parameterX, parameterY);
            } catch (Exception e) {
                // As above, a failure leaves nothing to trace.
                return new float[0];
            }
        }

        // Off the main thread, the current thread is cast to GraphActivity.GraphThread and its
        // stop flag is read. A stop raised while sampling is noticed here, before any marching
        // work begins.
        if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread)Thread.currentThread()).stop) {
            return new float[0];
        }

        // One counter per available processor. val[t] is the number of floats written into
        // temp[t], and the final copy takes exactly that many floats from each slot.
        int[] val = new int[Runtime.getRuntime().availableProcessors()];
        // Each slot starts with room for sizex * 40 floats, which is five saddle cells' worth of
        // output per column. For example, sizex = 200 gives 8000 floats. The marching passes
        // enlarge a slot when its free space runs short.
        float[][] temp = new float[val.length][sizex*5*8];

        // With more than one processor, one worker per processor shares the rows. Since each
        // worker pulls its next row from getRowNumber, a faster worker simply takes more rows, and
        // the load balances itself.
        if (val.length > 1) {
            Thread[] threads =  new Thread[val.length];

            for (int i = 0; i < threads.length; ++i) {
                // Worker i is given slot index i, so it writes only temp[i] and val[i]. No two
                // workers share a buffer, and the sample arrays are only read.
                threads[i] = new Thread(new MarchingSquareRunnable(zVals, zValsTheta0, zValsTheta360, zValsNeg,zValsTheta0Neg, zValsTheta360Neg, temp, sizexMult, sizeyMult, sizex, sizey, val, i, pixelsY, y1, deltaY));
                // Any Throwable escaping a worker, not only an out-of-memory error, raises
                // outOfMem. The error is not acted on until every worker has been joined.
                threads[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread th, Throwable ex) {
                        outOfMem = true;
                    }
                } );
                // Each worker starts as soon as it is built. rowNumber was already reset, so
                // whichever worker first calls getRowNumber gets row 0.
                threads[i].start();
            }

            // Every worker is awaited before val or temp is read. Join also makes the workers'
            // writes, including any enlarged arrays placed into temp, visible to this thread. An
            // exception thrown while joining is caught and the loop moves on to the next worker.
            for (int i = 0; i < threads.length; ++i) {
                try {
                    threads[i].join();
                } catch (Exception e) {
                }
            }

            // A failed worker may have left its slot partly written, so the whole drawing is
            // abandoned with an OutOfMemoryError rather than returning a partial set of segments.
            if (outOfMem) throw new OutOfMemoryError();
        }
        else {
            // single core: march all rows on this thread into temp[0]
            val[0] = 0;
            // Rows are walked from bottom to top. Each row is marched once over zVals and, if
            // enabled, once more over the Neg grids, and every segment is appended to temp[0].
            for (int k = 0; k < sizey; ++k) {
                // y values of the row's lower and upper edge. For example, y1 = -1, deltaY = 0.4
                // and k = 2 give -0.2 and 0.2, so this row straddles zero.
                double kPlusY = k*deltaY+y1;
                double kPlusY1 = (k+1)*deltaY+y1;

                // A row is split only if its lower edge is below zero and its upper edge is at or
                // above zero. When y2 > y1 at most one row qualifies, and a row whose lower edge
                // is exactly 0 is marched as an ordinary row.
                if (kPlusY < 0 && kPlusY1 >= 0) {
                    // the row crosses zero: split it at the crossing, theta 360 below, theta 0 above
                    float kTh2Positive = (float)(-kPlusY/(-kPlusY+kPlusY1));
                    // kTh2Positive above equals -kPlusY / (kPlusY1 - kPlusY), the share of the row
                    // lying below zero. With -0.2 and 0.2 it is 0.5, so kThPositive, the grid y of
                    // the split line, is k + 0.5. The lower sub-cell spans row k to that line, and
                    // the upper sub-cell spans the line to row k + 1.
                    float kThPositive = k+kTh2Positive;

                    // Lower sub-cell pass. The bottom corners come from zVals row k and the top
                    // corners from zValsTheta360, and every height inside the sub-cell is squeezed
                    // into the kTh2Positive fraction of the row.
                    for (int i = 0; i < sizex; ++i) {

                        // Corner bits are 1 for bottom-left, 2 for bottom-right, 4 for top-right
                        // and 8 for top-left. A bit is set only when that sample is strictly
                        // positive, so a sample of exactly zero counts as negative. Complementary
                        // codes such as 1 and 14 draw the same segment, since only the position of
                        // the sign change matters.
                        int caseNum = 0;
                        if (zVals[i][k] > 0) {
                            caseNum += 1;
                        }
                        if (zVals[i + 1][k] > 0) {
                            caseNum += 2;
                        }
                        if (zValsTheta360[i + 1] > 0) {
                            caseNum += 4;
                        }
                        if (zValsTheta360[i] > 0) {
                            caseNum += 8;
                        }

                        switch (caseNum) {
                            case 0: //all negative
                            case 15: //all positive
                                break;
                            // Bottom-left differs from the other three corners, so the segment
                            // joins the bottom edge to the left edge. The bottom x is i + |a| /
                            // (|a| + |b|), the linear zero between the two bottom samples. For
                            // example, a = -1 and b = 3 give i + 0.25, which becomes 41 px when i
                            // = 10 and sizexMult = 4.
                            case 1:
                            case 14:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                // The left-edge crossing is placed inside the lower sub-cell only,
                                // at k + kTh2Positive * t. With kTh2Positive = 0.5 and t = 0.4 it
                                // lands at grid y k + 0.2.
                                temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Bottom-right differs, so the segment runs from the bottom edge to
                            // the right edge. The right-edge fraction compares zVals[i + 1][k]
                            // with zValsTheta360[i + 1] and is again scaled by kTh2Positive.
                            case 2:
                            case 13:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Both bottom corners share a sign opposite to both top corners, so
                            // the contour crosses the sub-cell from the left edge to the right
                            // edge and never meets the bottom or top edge.
                            case 3:
                            case 12:
                                temp[0][val[0]] = i * sizexMult;
                                temp[0][val[0]+1] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-right differs, so the segment joins the top edge, drawn at the
                            // split line kThPositive rather than at row k + 1, to the right edge.
                            case 4:
                            case 11:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            case 5:
                            case 10: {
                                // saddle: the sign of the corner sum picks how the corners are paired
                                double sum = zVals[i][k] + zVals[i + 1][k] + zValsTheta360[i + 1] + zValsTheta360[i];
                                // Case 5 has bottom-left and top-right positive, and case 10 has
                                // the other diagonal positive. When the corner sum agrees with
                                // case 5, this branch cuts off the two negative corners with a
                                // bottom-to-right and a top-to-left segment. For example, corners
                                // 1, -0.5, 2 and -0.5 sum to 2 with case 5, so this branch is
                                // taken.
                                if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                    temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+6] = i * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                } else {
                                    // Otherwise the two positive corners are cut off instead, with
                                    // a bottom-to-left and a top-to-right segment. For example,
                                    // case 5 with corners 0.2, -1, 0.2 and -1 sums to -1.6 and
                                    // lands here.
                                    temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+6] = (i + 1) * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                }
                                // A saddle adds two segments, which is eight floats and the most
                                // any single cell can add in one pass.
                                val[0] += 8;
                                break;
                            }
                            // The left pair of corners differs from the right pair, so the segment
                            // runs from the bottom edge straight up to the top edge at the split
                            // line, with no vertical-edge crossing.
                            case 6:
                            case 9:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+3] = top - kThPositive * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-left differs, so the segment runs from the top edge at the split
                            // line down to the left-edge crossing inside the lower sub-cell.
                            case 7:
                            case 8:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                val[0] += 4;
                                break;
                        }
                    }

                    // fraction of the row above the zero crossing
                    float kThPositiveR = 1.0f - kTh2Positive;
                    // Upper sub-cell pass. The bottom corners now come from zValsTheta0 on the
                    // split line and the top corners from zVals row k + 1. Heights become
                    // kThPositive + kThPositiveR * t, so a split at k + 0.5 with t = 0.4 gives k +
                    // 0.7.
                    for (int i = 0; i < sizex; ++i) {
                        // Same bit layout as the lower pass, with zValsTheta0 supplying the bottom
                        // pair and row k + 1 of zVals supplying the top pair.
                        int caseNum = 0;
                        if (zValsTheta0[i] > 0) {
                            caseNum += 1;
                        }
                        if (zValsTheta0[i + 1] > 0) {
                            caseNum += 2;
                        }
                        if (zVals[i + 1][k+1] > 0) {
                            caseNum += 4;
                        }
                        if (zVals[i][k+1] > 0) {
                            caseNum += 8;
                        }
                        switch (caseNum) {
                            case 0: //all negative
                            case 15: //all positive
                                break;
                            // Bottom-left differs. The bottom crossing lies along zValsTheta0 at
                            // height kThPositive, and the left crossing lies between
                            // zValsTheta0[i] and zVals[i][k + 1]. One of each pair is positive, so
                            // neither denominator is zero.
                            case 1:
                            case 14:
                                temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                // The left crossing is offset from the split line, not from row k.
                                // For example, kThPositive = k + 0.25, kThPositiveR = 0.75 and a
                                // fraction of 0.5 give k + 0.625.
                                temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][k + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Bottom-right differs. The segment joins the zValsTheta0 crossing on
                            // the split line to the right edge, which is interpolated between
                            // zValsTheta0[i + 1] and zVals[i + 1][k + 1].
                            case 2:
                            case 13:
                                temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][k + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // The split-line pair has one sign and row k + 1 the other, so the
                            // segment spans the upper sub-cell from the left edge to the right
                            // edge.
                            case 3:
                            case 12:
                                temp[0][val[0]] = i * sizexMult;
                                temp[0][val[0]+1] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][k + 1])))) * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][k + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-right differs. The top crossing sits on row k + 1 itself, found
                            // from the two row k + 1 samples, and the right crossing sits inside
                            // the upper sub-cell.
                            case 4:
                            case 11:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][k + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                            case 5:
                            case 10: {
                                // saddle: the sign of the corner sum picks how the corners are paired
                                double sum = zValsTheta0[i] + zValsTheta0[i + 1] + zVals[i + 1][k + 1] + zVals[i][k + 1];
                                // Same diagonal rule as the lower pass, with the sum taken over
                                // the two split-line samples and the two row k + 1 samples. A sum
                                // of exactly 0 counts as not positive, so case 5 then takes the
                                // else branch and case 10 takes this one.
                                if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][k + 1])))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+6] = i * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][k + 1])))) * sizeyMult;
                                } else {
                                    // The positive corners are cut off: the split-line crossing
                                    // joins the left edge, and the row k + 1 crossing joins the
                                    // right edge.
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][k + 1])))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+6] = (i + 1) * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][k + 1])))) * sizeyMult;
                                }
                                val[0] += 8;
                                break;
                            }
                            // Left and right halves differ, so the segment runs vertically through
                            // the upper sub-cell, from the split-line crossing up to the row k + 1
                            // crossing.
                            case 6:
                            case 9:
                                temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                temp[0][val[0]+2] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+3] = top - (k + 1) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-left differs, so the segment runs from the row k + 1 crossing
                            // down to the left-edge crossing above the split line.
                            case 7:
                            case 8:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][k + 1])))) * sizeyMult;
                                val[0] += 4;
                                break;
                        }
                    }
                }
                else {
                    // Ordinary row with all four corners taken from zVals and heights k + t over
                    // the full row. For example, corners 1, -3, -1 and -1 give case 1, a bottom
                    // crossing at i + 0.25 and a left crossing at k + 0.5. With i = 10, k = 5,
                    // both multipliers 4 and top 600, these map to 41 px and 578 px.
                    for (int i = 0; i < sizex; ++i) {
                        // Bits are set from row k for the bottom corners and row k + 1 for the top
                        // corners, in the same 1, 2, 4, 8 order as the split passes.
                        int caseNum = 0;
                        if (zVals[i][k] > 0) {
                            caseNum += 1;
                        }
                        if (zVals[i + 1][k] > 0) {
                            caseNum += 2;
                        }
                        if (zVals[i + 1][k+1] > 0) {
                            caseNum += 4;
                        }
                        if (zVals[i][k+1] > 0) {
                            caseNum += 8;
                        }

                        switch (caseNum) {
                            case 0: //all negative
                            case 15: //all positive
                                break;
                            // Bottom-left differs. Both crossings interpolate against zVals[i][k],
                            // the only corner with the opposite sign, and since each pair mixes a
                            // positive and a non-positive sample, both denominators are positive.
                            case 1:
                            case 14:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                // Left-edge height k + |zVals[i][k]| / (|zVals[i][k]| +
                                // |zVals[i][k + 1]|). For example, -2 and 2 give k + 0.5.
                                temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i][k + 1]))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Bottom-right differs, so the bottom crossing is paired with the
                            // right-edge crossing between zVals[i + 1][k] and zVals[i + 1][k + 1].
                            case 2:
                            case 13:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zVals[i + 1][k + 1]))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Row k and row k + 1 carry opposite signs along both sides, so the
                            // segment runs from the left edge to the right edge. Both heights lie
                            // between k and k + 1.
                            case 3:
                            case 12:
                                temp[0][val[0]] = i * sizexMult;
                                temp[0][val[0]+1] = top - (float) (k + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i][k + 1]))) * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zVals[i + 1][k + 1]))) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-right differs. The top crossing is drawn at exactly k + 1, and
                            // the right crossing at its interpolated height.
                            case 4:
                            case 11:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                temp[0][val[0]+2] = (i + 1) * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zVals[i + 1][k + 1]))) * sizeyMult;
                                val[0] += 4;
                                break;
                            case 5:
                            case 10: {
                                // saddle: the sign of the corner sum picks how the corners are paired
                                double sum = zVals[i][k] + zVals[i + 1][k] + zVals[i + 1][k + 1] + zVals[i][k + 1];
                                // Diagonal rule on four zVals corners. For example, 3, -1, 3 and
                                // -1 sum to 4 with case 5, so this branch cuts off the
                                // bottom-right and top-left corners.
                                if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                    temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zVals[i + 1][k + 1]))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+6] = i * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (k + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i][k + 1]))) * sizeyMult;
                                } else {
                                    // The positive corners are isolated instead, linking the
                                    // bottom crossing to the left edge and the top crossing to the
                                    // right edge.
                                    temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i][k + 1]))) * sizeyMult;
                                    temp[0][val[0]+4] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+6] = (i + 1) * sizexMult;
                                    temp[0][val[0]+7] = top - (float) (k + Math.abs(zVals[i + 1][k]) / (Math.abs(zVals[i + 1][k]) + Math.abs(zVals[i + 1][k + 1]))) * sizeyMult;
                                }
                                val[0] += 8;
                                break;
                            }
                            // Columns differ and rows agree, so the contour is near-vertical: from
                            // the bottom crossing at height k to the top crossing at height k + 1.
                            case 6:
                            case 9:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i + 1][k]))) * sizexMult;
                                temp[0][val[0]+1] = top - k * sizeyMult;
                                temp[0][val[0]+2] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+3] = top - (k + 1) * sizeyMult;
                                val[0] += 4;
                                break;
                            // Top-left differs, so the top crossing at row k + 1 is linked to the
                            // left-edge crossing.
                            case 7:
                            case 8:
                                temp[0][val[0]] = (float) (i + Math.abs(zVals[i][k + 1]) / (Math.abs(zVals[i][k + 1]) + Math.abs(zVals[i + 1][k + 1]))) * sizexMult;
                                temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                temp[0][val[0]+2] = i * sizexMult;
                                temp[0][val[0]+3] = top - (float) (k + Math.abs(zVals[i][k]) / (Math.abs(zVals[i][k]) + Math.abs(zVals[i][k + 1]))) * sizeyMult;
                                val[0] += 4;
                                break;
                        }
                    }
                }

                // make sure the next pass still fits into the buffer
                int growBy = sizex * 10;
                // Grows by a fixed sizex * 10, copying only the val[0] floats already written. The
                // new array replaces temp[0], so later writes and the final copy use it.
                if (temp[0].length - val[0] < growBy) {
                    float[] grown = new float[temp[0].length + growBy];
                    System.arraycopy(temp[0], 0, grown, 0, val[0]);
                    temp[0] = grown;
                }

                // Second pass over the same row for the Neg grids, appended to the same buffer.
                // The null checks keep an absent Neg array from being read.
                if (rNegative && zValsNeg != null && zValsTheta0Neg != null && zValsTheta360Neg != null) {
                    // The straddling test and the split fraction are recomputed exactly as for the
                    // main pass, so both passes split this row at the same grid y.
                    if (kPlusY < 0 && kPlusY1 >= 0) {
                        float kTh2Positive = (float)(-kPlusY/(-kPlusY+kPlusY1));
                        float kThPositive = k+kTh2Positive;

                        // Lower sub-cell for the Neg grids. Its bottom bits come from zValsNeg row
                        // k and its top bits from zValsTheta0Neg.
                        for (int i = 0; i < sizex; ++i) {
                            // Same 1, 2, 4, 8 layout, with zero counted as negative.
                            int caseNum = 0;
                            if (zValsNeg[i][k] > 0) {
                                caseNum += 1;
                            }
                            if (zValsNeg[i + 1][k] > 0) {
                                caseNum += 2;
                            }
                            if (zValsTheta0Neg[i + 1] > 0) {
                                caseNum += 4;
                            }
                            if (zValsTheta0Neg[i] > 0) {
                                caseNum += 8;
                            }

                            switch (caseNum) {
                                case 0: //all negative
                                case 15: //all positive
                                    break;
                                // Bottom-left differs. The bottom x comes from the two zValsNeg
                                // row k samples, and the left height lies within the lower
                                // kTh2Positive share of the row.
                                case 1:
                                case 14:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Bottom-right differs. The right crossing height is k +
                                // kTh2Positive * t, so it never rises above the split line.
                                case 2:
                                case 13:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // The bottom pair and the top pair disagree, so the segment runs
                                // left to right inside the lower sub-cell.
                                case 3:
                                case 12:
                                    temp[0][val[0]] = i * sizexMult;
                                    temp[0][val[0]+1] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-right differs. The top point sits on the split line
                                // kThPositive, and its x comes from zValsNeg row k + 1.
                                case 4:
                                case 11:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                case 5:
                                case 10: {
                                    // saddle: the sign of the corner sum picks how the corners are paired
                                    double sum = zValsNeg[i][k] + zValsNeg[i + 1][k] + zValsTheta360Neg[i + 1] + zValsTheta360Neg[i];
                                    // Diagonal rule for the Neg lower sub-cell. The sum uses
                                    // zValsNeg row k plus the zValsTheta360Neg pair, and a sum of
                                    // exactly 0 sends case 5 to the else branch.
                                    if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                        temp[0][val[0]+1] = top - k * sizeyMult;
                                        temp[0][val[0]+2] = (i + 1) * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - kThPositive * sizeyMult;
                                        temp[0][val[0]+6] = i * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                    } else {
                                        // Opposite pairing: the bottom crossing joins the left
                                        // edge, and the split-line point joins the right edge.
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                        temp[0][val[0]+1] = top - k * sizeyMult;
                                        temp[0][val[0]+2] = i * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - kThPositive * sizeyMult;
                                        temp[0][val[0]+6] = (i + 1) * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                    }
                                    val[0] += 8;
                                    break;
                                }
                                // Left and right halves disagree, so the segment runs from row k
                                // up to the split line.
                                case 6:
                                case 9:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+3] = top - kThPositive * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-left differs, so the split-line point is joined to the
                                // left-edge crossing below it.
                                case 7:
                                case 8:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + kTh2Positive * (Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                            }
                        }

                        // fraction of the row above the zero crossing
                        float kThPositiveR = 1.0f - kTh2Positive;
                        // Upper sub-cell for the Neg grids. The bottom bits come from
                        // zValsTheta360Neg and the top bits from zValsNeg row k + 1, and heights
                        // are offset from kThPositive by kThPositiveR * t.
                        for (int i = 0; i < sizex; ++i) {
                            // Bits set in the 1, 2, 4, 8 order from the split-line pair, then the
                            // row k + 1 pair.
                            int caseNum = 0;
                            if (zValsTheta360Neg[i] > 0) {
                                caseNum += 1;
                            }
                            if (zValsTheta360Neg[i + 1] > 0) {
                                caseNum += 2;
                            }
                            if (zValsNeg[i + 1][k + 1] > 0) {
                                caseNum += 4;
                            }
                            if (zValsNeg[i][k + 1] > 0) {
                                caseNum += 8;
                            }

                            switch (caseNum) {
                                case 0: //all negative
                                case 15: //all positive
                                    break;
                                // Bottom-left differs. The bottom point lies on the split line,
                                // and the left point lies between it and row k + 1.
                                case 1:
                                case 14:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][k + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Bottom-right differs. The right crossing height is kThPositive +
                                // kThPositiveR * t. For example, a split at k + 0.25 with t = 0.5
                                // gives k + 0.625.
                                case 2:
                                case 13:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][k + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // The split-line pair and row k + 1 disagree, so the segment
                                // crosses left to right above the split line.
                                case 3:
                                case 12:
                                    temp[0][val[0]] = i * sizexMult;
                                    temp[0][val[0]+1] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][k + 1])))) * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][k + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-right differs. The top point sits exactly on row k + 1.
                                case 4:
                                case 11:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][k + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                case 5:
                                case 10: {
                                    // saddle: the sign of the corner sum picks how the corners are paired
                                    double sum = zValsTheta0Neg[i] + zValsTheta0Neg[i + 1] + zValsNeg[i + 1][k + 1] + zValsNeg[i][k + 1];
                                    // Diagonal rule for the Neg upper sub-cell, summing the
                                    // split-line pair with the two row k + 1 samples.
                                    if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                        temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                        temp[0][val[0]+2] = (i + 1) * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][k + 1])))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                        temp[0][val[0]+6] = i * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][k + 1])))) * sizeyMult;
                                    } else {
                                        // Opposite pairing: the split-line crossing joins the left
                                        // edge, and the row k + 1 crossing joins the right edge.
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                        temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                        temp[0][val[0]+2] = i * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][k + 1])))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                        temp[0][val[0]+6] = (i + 1) * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][k + 1])))) * sizeyMult;
                                    }
                                    val[0] += 8;
                                    break;
                                }
                                // Halves disagree, so the segment runs from the split line up to
                                // row k + 1.
                                case 6:
                                case 9:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - kThPositive * sizeyMult;
                                    temp[0][val[0]+2] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+3] = top - (k + 1) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-left differs, so the row k + 1 crossing joins the left-edge
                                // crossing.
                                case 7:
                                case 8:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (kThPositive + kThPositiveR * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][k + 1])))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                            }
                        }
                    }
                    else {
                        // Ordinary Neg row with all four corners from zValsNeg and heights k + t.
                        for (int i = 0; i < sizex; ++i) {
                            // Bit layout as in the ordinary zVals pass, reading zValsNeg instead.
                            int caseNum = 0;
                            if (zValsNeg[i][k] > 0) {
                                caseNum += 1;
                            }
                            if (zValsNeg[i + 1][k] > 0) {
                                caseNum += 2;
                            }
                            if (zValsNeg[i + 1][k+1] > 0) {
                                caseNum += 4;
                            }
                            if (zValsNeg[i][k+1] > 0) {
                                caseNum += 8;
                            }

                            switch (caseNum) {
                                case 0: //all negative
                                case 15: //all positive
                                    break;
                                // Bottom-left differs. Both pairs include one positive sample, so
                                // each fraction lies between 0 and 1. For example, 1 and -1 on the
                                // left edge give k + 0.5.
                                case 1:
                                case 14:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i][k + 1]))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Bottom-right differs, pairing the bottom crossing with the
                                // right-edge crossing.
                                case 2:
                                case 13:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Rows disagree on both sides, so the segment runs left to right
                                // between heights k and k + 1.
                                case 3:
                                case 12:
                                    temp[0][val[0]] = i * sizexMult;
                                    temp[0][val[0]+1] = top - (float) (k + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i][k + 1]))) * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-right differs, so the top crossing at row k + 1 pairs with
                                // the right-edge crossing.
                                case 4:
                                case 11:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+2] = (i + 1) * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                case 5:
                                case 10: {
                                    // saddle: the sign of the corner sum picks how the corners are paired
                                    double sum = zValsNeg[i][k] + zValsNeg[i + 1][k] + zValsNeg[i + 1][k + 1] + zValsNeg[i][k + 1];
                                    // Diagonal rule on four zValsNeg corners. For example, -1, 2,
                                    // -1 and 2 sum to 2 with case 10, so this branch cuts off the
                                    // two negative corners.
                                    if (sum > 0 && caseNum == 5 || sum <= 0 && caseNum == 10) {
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                        temp[0][val[0]+1] = top - k * sizeyMult;
                                        temp[0][val[0]+2] = (i + 1) * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                        temp[0][val[0]+6] = i * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (k + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i][k + 1]))) * sizeyMult;
                                    } else {
                                        // The positive corners are cut off instead: bottom-to-left
                                        // and top-to-right.
                                        temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                        temp[0][val[0]+1] = top - k * sizeyMult;
                                        temp[0][val[0]+2] = i * sizexMult;
                                        temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i][k + 1]))) * sizeyMult;
                                        temp[0][val[0]+4] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                        temp[0][val[0]+5] = top - (k + 1) * sizeyMult;
                                        temp[0][val[0]+6] = (i + 1) * sizexMult;
                                        temp[0][val[0]+7] = top - (float) (k + Math.abs(zValsNeg[i + 1][k]) / (Math.abs(zValsNeg[i + 1][k]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizeyMult;
                                    }
                                    val[0] += 8;
                                    break;
                                }
                                // Columns disagree, so the segment runs from the bottom crossing
                                // up to the top crossing.
                                case 6:
                                case 9:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i + 1][k]))) * sizexMult;
                                    temp[0][val[0]+1] = top - k * sizeyMult;
                                    temp[0][val[0]+2] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+3] = top - (k + 1) * sizeyMult;
                                    val[0] += 4;
                                    break;
                                // Top-left differs, so the top crossing pairs with the left-edge
                                // crossing.
                                case 7:
                                case 8:
                                    temp[0][val[0]] = (float) (i + Math.abs(zValsNeg[i][k + 1]) / (Math.abs(zValsNeg[i][k + 1]) + Math.abs(zValsNeg[i + 1][k + 1]))) * sizexMult;
                                    temp[0][val[0]+1] = top - (k + 1) * sizeyMult;
                                    temp[0][val[0]+2] = i * sizexMult;
                                    temp[0][val[0]+3] = top - (float) (k + Math.abs(zValsNeg[i][k]) / (Math.abs(zValsNeg[i][k]) + Math.abs(zValsNeg[i][k + 1]))) * sizeyMult;
                                    val[0] += 4;
                                    break;
                            }
                        }
                    }

                    // make sure the next pass still fits into the buffer
                    if (temp[0].length - val[0] < growBy) {
                        float[] grown = new float[temp[0].length + growBy];
                        System.arraycopy(temp[0], 0, grown, 0, val[0]);
                        temp[0] = grown;
                    }
                }
            }
        }

        // Total floats across all slots, four per segment. If no segment was found anywhere, the
        // total is 0 and an empty array is returned.
        int length = 0;
        for (int i : val) {
            length += i;
        }

        // concatenate the filled part of every thread's buffer
        float[] output = new float[length];
        // Slots are appended in slot order, not row order, so with several workers the segments of
        // one row may appear anywhere in the output. The four floats of each segment always stay
        // together.
        int offset = 0;
        for (int i = 0; i < temp.length; ++i) {
            // Only the first val[i] floats of each slot were written. The rest is unused capacity
            // and is not copied.
            System.arraycopy(temp[i], 0, output, offset, val[i]);
            offset += val[i];
        }
        // The caller gets a new array whose length is exactly the number of floats written, with
        // nothing left over.
        return output;
    }

    /**
     * Worker that marches claimed rows into a single buffer slot. As an inner class it calls
     * getRowNumber and reads rNegative on the outer instance, so all workers of one drawing share
     * one row counter and one Neg setting.
     */
    public class MarchingSquareRunnable implements Runnable {
        /**
         * Sample grids as passed in by drawCoords. They are only read here, never written.
         */
        double[][] zVals;
        double[] zValsTheta0;
        double[] zValsTheta360;
        double[][] zValsNeg;
        double[] zValsTheta0Neg;
        double[] zValsTheta360Neg;
        /**
         * Shared table of per-slot buffers. This worker may replace temp[thread] with a larger
         * array, and drawCoords reads the replacement after joining.
         */
        float[][] temp;
        float sizexMult;
        float sizeyMult;
        int sizex;
        int sizey;
        /**
         * Shared float counts. This worker writes only val[thread], which drawCoords sums and uses
         * as copy lengths.
         */
        int[] val;
        /**
         * Index of this worker's slot in temp and val. It is unique among the workers started
         * together.
         */
        int thread;
        /**
         * Pixel height used as the flip origin, matching top in drawCoords, so row 0 lands at the
         * lower edge of the view.
         */
        int height;
        /**
         * y of row 0. Together with deltaY it locates the row whose y range straddles zero.
         */
        double y1;
        double deltaY;

        /**
         * Stores references only. Arrays in Java are passed by reference, so the buffers and
         * counts are the same objects drawCoords and the other workers hold.
         */
        public MarchingSquareRunnable(double[][] zVals, double[] zValsTheta0, double[] zValsTheta360, double[][] zValsNeg, double[] zValsTheta0Neg, double[] zValsTheta360Neg, float[][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int[] val, int thread, int height, double y1, double deltaY) {
            this.zVals = zVals;
            this.zValsTheta0 = zValsTheta0;
            this.zValsTheta360 = zValsTheta360;
            this.zValsNeg = zValsNeg;
            this.zValsTheta0Neg = zValsTheta0Neg;
            this.zValsTheta360Neg = zValsTheta360Neg;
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

        /**
         * Claims rows until the shared counter reaches sizey. Each row gets the zVals pass, split
         * in two when the row straddles zero, then a headroom check, then the optional Neg pass
         * followed by its own check.
         */
        @Override
        public void run()
        {
            int row;
            double y3;
            float innerCurveLength;
            // This slot starts empty, and everything the worker produces is written from this
            // index upward.
            val[thread] = 0;

            // Each claimed row is processed by this worker alone, so while all workers run, no row
            // is drawn twice or skipped.
            while ((row = getRowNumber()) < sizey)
            {
                // Each fraction is |p| / (|p| + |q|) for the two samples at the ends of one edge,
                // giving where along that edge the sign changes.
                double interpA, interpB, interpC, interpD;

                // y3 and y4 are the row's lower and upper y. For example, y1 = -1, deltaY = 0.25
                // and row 3 give -0.25 and 0.
                y3 = y1 + row * deltaY;
                double y4 = y1 + (row + 1) * deltaY;

                // y4 = 0 counts as straddling. With the numbers above, row 3 is split with
                // innerCurveLength 1, and the upper sub-cell then has zero height.
                if (y3 < 0 && y4 >= 0) // interpolate between old outer rim and new inner rim.
                {
                    innerCurveLength = (float)(-y3 / (-y3 + y4)); // interpolated inner curve that replaces one pixel width that connects to new outer rim.
                    float interpRow = row + innerCurveLength; // row position of the interpolated rim

                    // Lower sub-cell. Its bottom corners come from zVals at this row and its top
                    // corners from zValsTheta360, which lie on the split line interpRow.
                    for (int i = 0; i < sizex; i++)
                    {
                        // Bits are 1 for bottom-left, 2 for bottom-right, 4 for top-right and 8
                        // for top-left, each set only when the sample is strictly positive.
                        int a = 0;
                        if (zVals[i][row] > 0)
                            a = 1;
                        if (zVals[i + 1][row] > 0)
                            a += 2;
                        if (zValsTheta360[i + 1] > 0)
                            a += 4;
                        if (zValsTheta360[i] > 0)
                            a += 8;

                        switch (a)
                        {
                            case 0:
                            case 15:
                                break;
                            case 1:
                            case 14: // line crossings on bottom and left
                                // interpB is later scaled by innerCurveLength so the left crossing
                                // stays inside the lower sub-cell. For example, innerCurveLength
                                // 0.5 with interpB 0.4 gives row + 0.2.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 2:
                            case 13: // line crossings on right and bottom
                                // The right-edge fraction compares this row's sample with the
                                // zValsTheta360 sample above it, then is squeezed into the
                                // sub-cell height.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 3:
                            case 12: // line crossings on right and left
                                // Both vertical edges cross, so both fractions compare this row
                                // against zValsTheta360 and both heights stay below interpRow.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                temp[thread][val[thread]] = i * sizexMult;
                                temp[thread][val[thread] + 1] = height - (float)(row + innerCurveLength * interpA) * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 4:
                            case 11: // line crossings on top and right
                                // The top crossing interpolates along zValsTheta360 and is drawn
                                // at interpRow, the split line, rather than at row + 1.
                                interpA = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 5:
                            case 10: // saddle: two line crossings, resolved by the sum of the corners
                                // The sum of all four corners picks the saddle pairing. A sum of
                                // exactly 0 counts as not positive.
                                double averageTheta = zVals[i][row] + zVals[i + 1][row] + zValsTheta360[i + 1] + zValsTheta360[i];
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                interpC = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                interpD = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
                                // For example, corners 1, -0.5, 2 and -0.5 sum to 2 with case 5,
                                // so this branch isolates the bottom-right and top-left corners
                                // with bottom-to-right and top-to-left segments.
                                if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                {
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 6] = i * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(row + innerCurveLength * interpD) * sizeyMult;
                                }
                                else
                                {
                                    // Opposite pairing: the bottom crossing joins the left edge,
                                    // and the split-line crossing joins the right edge, isolating
                                    // the positive corners.
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpD) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                }
                                // Two segments means eight floats, the largest output of any case.
                                val[thread] += 8;
                                break;

                            case 6:
                            case 9: // line crossings on top and bottom
                                // No vertical edge crosses, so the segment runs from the row
                                // crossing straight up to the zValsTheta360 crossing on the split
                                // line.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                temp[thread][val[thread] + 3] = height - interpRow * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 7:
                            case 8: // line crossings on top and left
                                // The top crossing on the split line is joined to the left-edge
                                // crossing below it.
                                interpA = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                interpB = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                        }
                    }

                    // Height of the upper sub-cell in rows. For example, a split at 0.25 leaves
                    // 0.75, and all upper heights are interpRow plus that share.
                    float remainingLength = 1 - innerCurveLength;

                    // Upper sub-cell. Its bottom corners come from zValsTheta0 on the split line
                    // and its top corners from zVals at row + 1.
                    for (int i = 0; i < sizex; i++) // inner rim
                    {
                        // Same bit order as the lower pass, now reading zValsTheta0 for the bottom
                        // pair.
                        int a = 0;
                        if (zValsTheta0[i] > 0)
                            a = 1;
                        if (zValsTheta0[i + 1] > 0)
                            a += 2;
                        if (zVals[i + 1][row + 1] > 0)
                            a += 4;
                        if (zVals[i][row + 1] > 0)
                            a += 8;

                        switch (a)
                        {
                            case 0:
                            case 15:
                                break;
                            case 1:
                            case 14: // line crossings on bottom and left
                                // The bottom crossing interpolates along zValsTheta0. The left
                                // crossing compares zValsTheta0[i] with zVals[i][row + 1] and is
                                // placed above interpRow.
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 2:
                            case 13: // line crossings on bottom and right
                                // The right crossing compares zValsTheta0[i + 1] with zVals[i +
                                // 1][row + 1]. For example, interpRow = row + 0.25,
                                // remainingLength = 0.75 and interpB = 0.5 give row + 0.625.
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 3:
                            case 12: // line crossings on left and right
                                // Both vertical edges cross between the split line and row + 1, so
                                // the segment spans the upper sub-cell from left to right.
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));
                                interpB = Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = i * sizexMult;
                                temp[thread][val[thread] + 1] = height - (float)(interpRow + remainingLength * interpA) * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 4:
                            case 11: // line crossings on top and right
                                // The top crossing lies on row + 1 itself, using the two zVals
                                // samples there.
                                interpA = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpB = Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 5:
                            case 10: // saddle: two line crossings, resolved by the sum of the corners
                                // Saddle sum over the two split-line samples and the two row + 1
                                // samples.
                                double averageTheta = zValsTheta0[i] + zValsTheta0[i + 1] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpC = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpD = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));

                                // A positive sum with case 5, or a non-positive sum with case 10,
                                // cuts off the negative corners: split line to right edge, and row
                                // + 1 to left edge.
                                if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                {
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 6] = i * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(interpRow + remainingLength * interpD) * sizeyMult;
                                }
                                else
                                {
                                    // Otherwise the positive corners are cut off: split line to
                                    // left edge, and row + 1 to right edge.
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpD) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                }
                                val[thread] += 8;
                                break;
                            case 6:
                            case 9: // line crossings on top and bottom
                                // Halves disagree, so the segment runs from the split-line
                                // crossing up to the row + 1 crossing.
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (row + 1) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 7:
                            case 8: // line crossings on top and left
                                // The row + 1 crossing is joined to the left-edge crossing above
                                // the split line.
                                interpA = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpB = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                        }
                    }
                }
                else // region between old outer rim and old inner rim.
                {
                    // Ordinary row. All corners come from zVals, and heights are row + fraction
                    // over the full cell.
                    for (int i = 0; i < sizex; i++)
                    {
                        // Bits are set from zVals at this row and the next, in the same corner
                        // order as above.
                        int a = 0;
                        if (zVals[i][row] > 0)
                            a = 1;
                        if (zVals[i + 1][row] > 0)
                            a += 2;
                        if (zVals[i + 1][row + 1] > 0)
                            a += 4;
                        if (zVals[i][row + 1] > 0)
                            a += 8;

                        switch (a)
                        {
                            case 0:
                            case 15:
                                break;
                            case 1:
                            case 14: // line crossings on bottom and left
                                // For example, zVals[i][row] = 1 and zVals[i + 1][row] = -3 give
                                // interpA = 0.25. The positive sample keeps each denominator above
                                // zero.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 2:
                            case 13: // line crossings on bottom and right
                                // The bottom crossing pairs with the right-edge crossing between
                                // zVals[i + 1][row] and zVals[i + 1][row + 1].
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 3:
                            case 12: // line crossings on left and right
                                // Both sides change sign between the two rows, so the segment runs
                                // from the left edge to the right edge.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = i * sizexMult;
                                temp[thread][val[thread] + 1] = height - (float)(row + interpA) * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 4:
                            case 11: // line crossings on top and right
                                // The top crossing is drawn exactly at row + 1, and the right
                                // crossing at its interpolated height.
                                interpA = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 5:
                            case 10: // saddle: two line crossings, resolved by the sum of the corners
                                // Saddle decision over the four zVals corners of this cell.
                                double averageTheta = zVals[i][row] + zVals[i + 1][row] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]));
                                interpC = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpD = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]));
                                // For example, 3, -1, 3 and -1 sum to 4 with case 5, so the
                                // negative corners are cut off by bottom-to-right and top-to-left
                                // segments.
                                if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                {
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 6] = i * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(row + interpD) * sizeyMult;
                                }
                                else
                                {
                                    // Otherwise the positive corners are isolated, with
                                    // bottom-to-left and top-to-right segments.
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpD) * sizeyMult;
                                    temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                    temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 7] = height - (float)(row + interpB) * sizeyMult;
                                }
                                val[thread] += 8;
                                break;

                            case 6:
                            case 9: // line crossings on top and bottom
                                // Columns disagree, so the segment joins the bottom crossing at
                                // row to the top crossing at row + 1.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (row + 1) * sizeyMult;
                                val[thread] += 4;
                                break;

                            case 7:
                            case 8: // line crossings on top and left
                                // The top crossing at row + 1 is joined to the left-edge crossing.
                                interpA = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpB = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                        }
                    }
                }

                // Keeps at least sizex * 10 floats free after the pass, since an ordinary pass
                // writes at most eight floats per cell. For example, sizex = 100 needs 1000 free
                // floats.
                if (temp[thread].length - val[thread] < sizex * 10)
                {
                    // The enlarged copy keeps only the val[thread] floats already written and
                    // replaces the slot in the shared table, so drawCoords sees it after the join.
                    float[] temp3 = new float[temp[thread].length + sizex * 10];
                    System.arraycopy(temp[thread], 0, temp3, 0, val[thread]);
                    temp[thread] = temp3;
                }

                // Optional second pass over the same row for the Neg grids. The null checks keep
                // an absent array from being read.
                if (rNegative && zValsNeg != null && zValsTheta0Neg != null & zValsTheta360Neg != null)
                {
                    // The split is recomputed the same way, so both passes divide this row at the
                    // same interpRow.
                    if (y3 < 0 && y4 >= 0) // interpolate between old outer rim and new inner rim.
                    {
                        innerCurveLength = (float)(-y3 / (-y3 + y4)); // interpolated inner curve that replaces one pixel width that connects to new outer rim.
                        float interpRow = row + innerCurveLength; // row position of the interpolated rim

                        // Neg lower sub-cell. The bottom bits come from zValsNeg at this row and
                        // the top bits from zValsTheta0Neg.
                        for (int i = 0; i < sizex; i++)
                        {
                            // Bit order 1, 2, 4, 8, with zero counted as negative.
                            int a = 0;
                            if (zValsNeg[i][row] > 0)
                                a = 1;
                            if (zValsNeg[i + 1][row] > 0)
                                a += 2;
                            if (zValsTheta0Neg[i + 1] > 0)
                                a += 4;
                            if (zValsTheta0Neg[i] > 0)
                                a += 8;

                            switch (a)
                            {
                                case 0:
                                case 15:
                                    break;
                                case 1:
                                case 14: // line crossings on bottom and left
                                    // The left-edge height is row + innerCurveLength * interpB, so
                                    // it stays below the split line.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 2:
                                case 13: // line crossings on right and bottom
                                    // The right-edge height is squeezed into the lower sub-cell in
                                    // the same way.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 3:
                                case 12: // line crossings on right and left
                                    // Both vertical edges cross below the split line, so the
                                    // segment runs left to right within the lower sub-cell.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    temp[thread][val[thread]] = i * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (float)(row + innerCurveLength * interpA) * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 4:
                                case 11: // line crossings on top and right
                                    // The top point is drawn on the split line interpRow.
                                    interpA = Math.abs(zValsTheta360Neg[i]) / (Math.abs(zValsTheta360Neg[i]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 5:
                                case 10: // saddle: two line crossings, resolved by the sum of the corners
                                    // Saddle sum for the Neg lower sub-cell, counting 0 as not
                                    // positive.
                                    double averageTheta = zValsNeg[i][row] + zValsNeg[i + 1][row] + zValsTheta360Neg[i + 1] + zValsTheta360Neg[i];
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpC = Math.abs(zValsTheta360Neg[i]) / (Math.abs(zValsTheta360Neg[i]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpD = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i]));
                                    // The matching sign of sum and case picks bottom-to-right and
                                    // top-to-left. The else branch swaps the pairing to
                                    // bottom-to-left and top-to-right.
                                    if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                        temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - interpRow * sizeyMult;
                                        temp[thread][val[thread] + 6] = i * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(row + innerCurveLength * interpD) * sizeyMult;
                                    }
                                    else
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                        temp[thread][val[thread] + 2] = i * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpD) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - interpRow * sizeyMult;
                                        temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    }
                                    val[thread] += 8;
                                    break;

                                case 6:
                                case 9: // line crossings on top and bottom
                                    // Halves disagree, so the segment runs from the row crossing
                                    // up to the split line.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsTheta360Neg[i]) / (Math.abs(zValsTheta360Neg[i]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - interpRow * sizeyMult;
                                    val[thread] += 4;
                                    break;

                                case 7:
                                case 8: // line crossings on top and left
                                    // The split-line point is joined to the left-edge crossing
                                    // below it.
                                    interpA = Math.abs(zValsTheta360Neg[i]) / (Math.abs(zValsTheta360Neg[i]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpB = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                            }
                        }

                        // The share of the row above the split. With innerCurveLength 0.4 it is
                        // 0.6.
                        float remainingLength = 1 - innerCurveLength;

                        // Neg upper sub-cell. Heights are interpRow + remainingLength * fraction,
                        // so every point lies between the split line and row + 1.
                        for (int i = 0; i < sizex; i++) // inner rim
                        {
                            // The bottom bits come from zValsTheta360Neg and the top bits from
                            // zValsNeg at row + 1.
                            int a = 0;
                            if (zValsTheta360Neg[i] > 0)
                                a = 1;
                            if (zValsTheta360Neg[i + 1] > 0)
                                a += 2;
                            if (zValsNeg[i + 1][row + 1] > 0)
                                a += 4;
                            if (zValsNeg[i][row + 1] > 0)
                                a += 8;

                            switch (a)
                            {
                                case 0:
                                case 15:
                                    break;
                                case 1:
                                case 14: // line crossings on bottom and left
                                    // The bottom point is on the split line, and the left point
                                    // lies between the split line and row + 1.
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 2:
                                case 13: // line crossings on bottom and right
                                    // For example, interpRow = row + 0.4, remainingLength = 0.6
                                    // and interpB = 0.5 put the right crossing at row + 0.7.
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 3:
                                case 12: // line crossings on left and right
                                    // Both vertical edges cross above the split line, so the
                                    // segment spans left to right.
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = i * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (float)(interpRow + remainingLength * interpA) * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 4:
                                case 11: // line crossings on top and right
                                    // The top crossing sits exactly on row + 1.
                                    interpA = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 5:
                                case 10: // saddle: two line crossings, resolved by the sum of the corners
                                    // Saddle sum over the split-line pair and the two row + 1
                                    // samples.
                                    double averageTheta = zValsTheta0Neg[i] + zValsTheta0Neg[i + 1] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpC = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpD = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1]));

                                    // The same pairing rule as the other saddles. A positive sum
                                    // with case 5, or a non-positive sum with case 10, isolates
                                    // the negative corners.
                                    if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                        temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                        temp[thread][val[thread] + 6] = i * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(interpRow + remainingLength * interpD) * sizeyMult;
                                    }
                                    else
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                        temp[thread][val[thread] + 2] = i * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpD) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                        temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    }
                                    val[thread] += 8;
                                    break;
                                case 6:
                                case 9: // line crossings on top and bottom
                                    // Halves disagree, so the segment runs from the split line up
                                    // to row + 1.
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]));
                                    interpB = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                    temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (row + 1) * sizeyMult;
                                    val[thread] += 4;
                                    break;

                                case 7:
                                case 8: // line crossings on top and left
                                    // The row + 1 crossing is joined to the left-edge crossing.
                                    interpA = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                            }
                        }
                    }
                    else // region between old outer rim and old inner rim.
                    {
                        // Ordinary Neg row, with corners from zValsNeg and heights row + fraction.
                        for (int i = 0; i < sizex; i++)
                        {
                            // Bits are set from zValsNeg at this row and the next.
                            int a = 0;
                            if (zValsNeg[i][row] > 0)
                                a = 1;
                            if (zValsNeg[i + 1][row] > 0)
                                a += 2;
                            if (zValsNeg[i + 1][row + 1] > 0)
                                a += 4;
                            if (zValsNeg[i][row + 1] > 0)
                                a += 8;

                            switch (a)
                            {
                                case 0:
                                case 15:
                                    break;
                                case 1:
                                case 14: // line crossings on bottom and left
                                    // For example, zValsNeg[i][row] = 2 and zValsNeg[i][row + 1] =
                                    // -2 give a left crossing at row + 0.5.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 2:
                                case 13: // line crossings on bottom and right
                                    // The bottom crossing pairs with the right-edge crossing.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 3:
                                case 12: // line crossings on left and right
                                    // Sides change sign between the rows, so the segment runs from
                                    // left to right.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = i * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (float)(row + interpA) * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 4:
                                case 11: // line crossings on top and right
                                    // The top crossing at row + 1 pairs with the right-edge
                                    // crossing.
                                    interpA = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                                case 5:
                                case 10: // saddle: two line crossings, resolved by the sum of the corners
                                    // Saddle sum over the four zValsNeg corners.
                                    double averageTheta = zValsNeg[i][row] + zValsNeg[i + 1][row] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpC = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpD = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]));
                                    // For example, -1, 2, -1 and 2 sum to 2 with case 10, so the
                                    // negative corners are cut off.
                                    if (averageTheta > 0 && a == 5 || averageTheta <= 0 && a == 10)
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                        temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                        temp[thread][val[thread] + 6] = i * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(row + interpD) * sizeyMult;
                                    }
                                    else
                                    {
                                        temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                        temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                        temp[thread][val[thread] + 2] = i * sizexMult;
                                        temp[thread][val[thread] + 3] = height - (float)(row + interpD) * sizeyMult;
                                        temp[thread][val[thread] + 4] = (float)(i + interpC) * sizexMult;
                                        temp[thread][val[thread] + 5] = height - (row + 1) * sizeyMult;
                                        temp[thread][val[thread] + 6] = (i + 1) * sizexMult;
                                        temp[thread][val[thread] + 7] = height - (float)(row + interpB) * sizeyMult;
                                    }
                                    val[thread] += 8;
                                    break;

                                case 6:
                                case 9: // line crossings on top and bottom
                                    // Columns disagree, so the segment runs from the row crossing
                                    // up to the row + 1 crossing.
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                    temp[thread][val[thread] + 2] = (float)(i + interpB) * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (row + 1) * sizeyMult;
                                    val[thread] += 4;
                                    break;

                                case 7:
                                case 8: // line crossings on top and left
                                    // The row + 1 crossing is joined to the left-edge crossing.
                                    interpA = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpB = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]));
                                    temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                    temp[thread][val[thread] + 1] = height - (row + 1) * sizeyMult;
                                    temp[thread][val[thread] + 2] = i * sizexMult;
                                    temp[thread][val[thread] + 3] = height - (float)(row + interpB) * sizeyMult;
                                    val[thread] += 4;
                                    break;
                            }
                        }
                    }

                    // Same headroom check after the Neg pass, so the next claimed row starts with
                    // at least sizex * 10 free floats in this slot.
                    if (temp[thread].length - val[thread] < sizex * 10)
                    {
                        float[] temp3 = new float[temp[thread].length + sizex * 10];
                        System.arraycopy(temp[thread], 0, temp3, 0, val[thread]);
                        temp[thread] = temp3;
                    }
                }
            }
        }
    }
}

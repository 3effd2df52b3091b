package zaltara.scientificcalculatorprof;

/**
 * Holds the row counter and the flag that the nested runnable reads while contouring a polar grid.
 */
public class MarchingSquaresPolar
{
    /**
     * Declared volatile so that writes to it are visible to runnables on other threads. volatile
     * on its own does not make a read-modify-write atomic.
     */
    volatile int rowNumber;
    /**
     * Defaults to true, so the mirror pass runs whenever its three arrays are non-null, unless
     * this is cleared.
     */
    boolean rNegative = true;

    /**
     * One worker that contours grid rows and writes line segments into temp[thread]. All fields
     * must be set before run. zVals needs at least sizex + 1 columns, each holding at least sizey
     * + 1 values, because row + 1 is read. The four Theta arrays need at least sizex + 1 entries.
     * temp[thread] must already have room for the first row's output, because the size check only
     * runs after a pass has written. This worker writes only the temp and val slots at index
     * thread, so workers with distinct thread values do not share output slots.
     */
    public class MarchingSquareRunnable implements Runnable
    {
        /**
         * Grid values indexed [column][row]. A corner counts as inside only when its value is
         * above zero.
         */
        double[][] zVals, zValsNeg;
        /**
         * Per-thread output buffers of segment endpoints in screen coordinates, four floats per
         * segment. A buffer may be replaced by a larger array during run.
         */
        float[][] temp;
        /**
         * Per-thread count of floats written into the matching temp entry.
         */
        int[] val;
        /**
         * height is used to flip grid rows into screen y, so row 0 is drawn at the bottom.
         */
        int sizex, sizey, thread, height;
        /**
         * y1 is the y of row 0's lower edge, and deltaY is the step between row edges. Only their
         * signs around zero select the split-row branch.
         */
        double y1, deltaY;
        /**
         * Screen units per grid step along each axis.
         */
        float sizexMult, sizeyMult;
        /**
         * One value per column, sampled at the interpolated rim. zValsTheta360 supplies the top
         * corners of the lower sub-band, and zValsTheta0 supplies the bottom corners of the upper
         * sub-band.
         */
        double[] zValsTheta0, zValsTheta360;
        /**
         * Columns for the mirror pass. If any of these or zValsNeg is null, the mirror pass is
         * skipped.
         */
        double[] zValsTheta0Neg, zValsTheta360Neg;

        @Override
        public void run()
        {
            int row;
            double y3;
            float innerCurveLength;
            // The output for this thread restarts at index 0 on every run. Afterwards val[thread]
            // is the number of floats written, always a multiple of four, and earlier contents
            // past it are stale.
            val[thread] = 0;

            // Each value returned by getRowNumber is processed as one row. The loop ends on the
            // first value that is not below sizey, so no row at or beyond sizey is read.
            while ((row = getRowNumber()) < sizey)
            {
                double interpA, interpB, interpC, interpD;

                // y3 and y4 are the y values of the lower and upper edges of this row band. Rows
                // are evenly spaced by deltaY starting at y1.
                y3 = y1 + row * deltaY;
                double y4 = y1 + (row + 1) * deltaY;

                // Taken only for the row whose lower y is below zero and upper y is zero or above,
                // which requires deltaY > 0. That row's band is split at the zero crossing into a
                // lower and an upper sub-band, and each sub-band is contoured by its own pass. If
                // y never crosses zero, or deltaY is zero or negative, every row goes through the
                // plain pass in the else branch.
                if (y3 < 0 && y4 >= 0) // interpolate between old outer rim and new inner rim.
                {
                    // Fraction of the row band that lies below the y zero crossing. For example,
                    // y3 = -0.3 and y4 = 0.7 give 0.3 / (0.3 + 0.7) = 0.3. The denominator is y4 -
                    // y3, which is positive whenever this branch is taken, so it never divides by
                    // zero and the result stays in (0, 1].
                    innerCurveLength = (float)(-y3 / (-y3 + y4)); // interpolated inner curve that replaces one pixel width that connects to new outer rim.
                    float interpRow = row + innerCurveLength; // row position of the interpolated rim

                    // Lower sub-band. Its bottom corners come from zVals at row and its top
                    // corners from zValsTheta360 at the interpolated rim, so the cell is
                    // innerCurveLength rows tall instead of one.
                    for (int i = 0; i < sizex; i++)
                    {
                        // Corner bits: 1 is (i,row), 2 is (i+1,row), 4 is the top-right corner and
                        // 8 the top-left. Only values strictly above zero set a bit, so an exact
                        // zero is grouped with the negatives. A case a and its complement 15-a
                        // have the same crossing edges, which is why the cases are paired.
                        int a = 0;
                        if (zVals[i][row] > 0)
                            a = 1;
                        if (zVals[i + 1][row] > 0)
                            a += 2;
                        if (zValsTheta360[i + 1] > 0)
                            a += 4;
                        if (zValsTheta360[i] > 0)
                            a += 8;

                        // Cases 0 and 15 have all four corners on one side, so nothing is emitted.
                        // Every other case appends one segment, except the saddles, which append
                        // two.
                        switch (a)
                        {
                            case 0:
                            case 15:
                                break;
                            case 1:
                            case 14: // line crossings on bottom and left
                                // Linear zero crossing along an edge: |z0| / (|z0| + |z1|) is the
                                // fraction of the way from the first corner. For example, z0 = -1
                                // and z1 = 3 give 0.25. A case only fires when one corner of the
                                // edge is above zero, so the denominator is positive. If the other
                                // corner is exactly zero, the result is 1 and the crossing lands
                                // on that corner.
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
                                // Each segment is appended as four floats: x1, y1, x2, y2. Screen
                                // x is grid column times sizexMult. Screen y is height minus grid
                                // row times sizeyMult, so rows grow upward on screen. For example,
                                // height 800, sizeyMult 4 and row 10 give y = 760.
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                temp[thread][val[thread] + 1] = height - row * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                // Side crossings in the lower sub-band are scaled by
                                // innerCurveLength, so they stay between row and interpRow. For
                                // example, row 10, innerCurveLength 0.3 and interpB 0.5 give grid
                                // row 10.15.
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 2:
                            case 13: // line crossings on right and bottom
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
                                interpA = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                // The top edge of the lower sub-band lies at interpRow, not at row
                                // + 1.
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = (i + 1) * sizexMult;
                                temp[thread][val[thread] + 3] = height - (float)(row + innerCurveLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 5:
                            // The sign of the four-corner sum decides which diagonal pair is
                            // joined through the cell centre. If a==5 with a positive sum, or
                            // a==10 with a sum of zero or less, the cell gets the bottom-to-right
                            // and top-to-left segments. Any other combination gets bottom-to-left
                            // and top-to-right. So the corners whose sign matches the sum are the
                            // ones connected, and a sum of exactly zero is treated as negative.
                            // averageTheta holds the plain sum, not divided by four; only its sign
                            // is read.
                            case 10: // saddle: two line crossings, resolved by the sum of the corners
                                double averageTheta = zVals[i][row] + zVals[i + 1][row] + zValsTheta360[i + 1] + zValsTheta360[i];
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1]));
                                interpC = Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[i + 1]));
                                interpD = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i]));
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
                                // A saddle writes two segments, eight floats, so the index
                                // advances by eight.
                                val[thread] += 8;
                                break;

                            case 6:
                            case 9: // line crossings on top and bottom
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

                    // Height of the upper sub-band in row units. Together with innerCurveLength it
                    // covers exactly one row; for example, 0.3 leaves 0.7.
                    float remainingLength = 1 - innerCurveLength;

                    // Upper sub-band. Its bottom corners come from zValsTheta0 at interpRow and
                    // its top corners from zVals at row + 1. Side crossings are placed at
                    // interpRow + remainingLength * interp, which keeps them between interpRow and
                    // row + 1.
                    for (int i = 0; i < sizex; i++) // inner rim
                    {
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
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));
                                temp[thread][val[thread]] = (float)(i + interpA) * sizexMult;
                                // The bottom edge of the upper sub-band is the same interpolated
                                // rim that closes the lower sub-band, so segments from the two
                                // passes meet at interpRow.
                                temp[thread][val[thread] + 1] = height - interpRow * sizeyMult;
                                temp[thread][val[thread] + 2] = i * sizexMult;
                                // For example, interpRow 10.3, remainingLength 0.7 and interpB 0.5
                                // give grid row 10.65.
                                temp[thread][val[thread] + 3] = height - (float)(interpRow + remainingLength * interpB) * sizeyMult;
                                val[thread] += 4;
                                break;
                            case 2:
                            case 13: // line crossings on bottom and right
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
                                double averageTheta = zValsTheta0[i] + zValsTheta0[i + 1] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                interpA = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]));
                                interpB = Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpC = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpD = Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1]));

                                // Same saddle rule as the lower sub-band: the sign of the corner
                                // sum picks the joined diagonal, and zero counts as negative. Only
                                // the side crossings differ; here they are measured from interpRow
                                // over remainingLength.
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
                    // Plain pass. All four corners come from zVals at row and row + 1, and side
                    // crossings are placed at row + interp across the full row height.
                    for (int i = 0; i < sizex; i++)
                    {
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
                                double averageTheta = zVals[i][row] + zVals[i + 1][row] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                interpA = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]));
                                interpB = Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]));
                                interpC = Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]));
                                interpD = Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]));
                                // Same saddle rule over a full-height cell: the sign of the corner
                                // sum picks the joined diagonal, and zero counts as negative.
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

                // Growth check, run once per row after the positive pass. When fewer than sizex*10
                // floats are free, the buffer grows by sizex*10 and only the first val[thread]
                // floats are copied, since nothing past that index has been written for this run.
                // For example, sizex = 100, length 5000 and val 4100 leave 900 free, which is
                // under 1000, so the new length is 6000. Afterwards at least sizex*10 floats are
                // free.
                if (temp[thread].length - val[thread] < sizex * 10)
                {
                    float[] temp3 = new float[temp[thread].length + sizex * 10];
                    System.arraycopy(temp[thread], 0, temp3, 0, val[thread]);
                    temp[thread] = temp3;
                }

                // The mirror pass runs only when rNegative is set and all three Neg arrays are
                // non-null. Its segments are appended to the same temp[thread] buffer, after the
                // positive segments of the same row, with the same screen mapping.
                if (rNegative && zValsNeg != null && zValsTheta0Neg != null & zValsTheta360Neg != null)
                {
                    // Same split test as the positive pass, recomputed from this row's y3 and y4.
                    if (y3 < 0 && y4 >= 0) // interpolate between old outer rim and new inner rim.
                    {
                        // Same fraction as in the positive pass. Its denominator is positive
                        // whenever this branch is taken.
                        innerCurveLength = (float)(-y3 / (-y3 + y4)); // interpolated inner curve that replaces one pixel width that connects to new outer rim.
                        float interpRow = row + innerCurveLength; // row position of the interpolated rim

                        // Lower sub-band of the mirror pass. Its output coordinates follow the
                        // same rules as the positive lower sub-band: the top edge is at interpRow,
                        // and side crossings are scaled by innerCurveLength.
                        for (int i = 0; i < sizex; i++)
                        {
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
                                    double averageTheta = zValsNeg[i][row] + zValsNeg[i + 1][row] + zValsTheta360Neg[i + 1] + zValsTheta360Neg[i];
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpC = Math.abs(zValsTheta360Neg[i]) / (Math.abs(zValsTheta360Neg[i]) + Math.abs(zValsTheta360Neg[i + 1]));
                                    interpD = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i]));
                                    // Mirror-pass saddle, using the same rule: the sign of the
                                    // corner sum picks the joined diagonal, and zero counts as
                                    // negative.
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

                        // Height of the mirror pass's upper sub-band, the part of the row above
                        // interpRow.
                        float remainingLength = 1 - innerCurveLength;

                        // Upper sub-band of the mirror pass. Side crossings are measured from
                        // interpRow over remainingLength, the same as in the positive upper
                        // sub-band.
                        for (int i = 0; i < sizex; i++) // inner rim
                        {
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
                                    double averageTheta = zValsTheta0Neg[i] + zValsTheta0Neg[i + 1] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                    interpA = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]));
                                    interpB = Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpC = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpD = Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1]));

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
                        // Plain mirror pass over a full-height cell from zValsNeg at row and row +
                        // 1.
                        for (int i = 0; i < sizex; i++)
                        {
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
                                    double averageTheta = zValsNeg[i][row] + zValsNeg[i + 1][row] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                    interpA = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]));
                                    interpB = Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpC = Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]));
                                    interpD = Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]));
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

                    // The same growth check, repeated after the mirror pass. Both passes of one
                    // row can append before the next check, so each check has to leave room for
                    // the next row's output.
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

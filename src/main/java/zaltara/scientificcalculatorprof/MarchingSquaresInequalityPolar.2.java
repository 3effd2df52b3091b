package zaltara.scientificcalculatorprof;

/**
 * Builds the filled region where a sampled polar function is positive, using marching squares over
 * a grid of rows and cells. Each output polygon is a float array of x,y pairs in drawing units.
 */
public class MarchingSquaresInequalityPolar {

    /**
     * Shared row cursor for the worker runnables. It is volatile so that a write by one thread is
     * visible to the others.
     */
    public volatile int columnNumber = 0;

    /**
     * One worker that turns grid rows into polygons. Several instances can run at once, each with
     * its own thread index. Each writes only temp[thread] and val[thread], so workers never write
     * to each other's output slots.
     */
    public class MarchingSquareRunnable implements Runnable {
        /**
         * Samples along the row where y crosses 0, one per grid x index, so each needs at least
         * sizex + 1 entries. zValsTheta360 is the top of the lower half of that row, and
         * zValsTheta0 is the bottom of the upper half.
         */
        double[] zValsTheta0, zValsTheta360;
        /**
         * temp[thread] receives this worker's polygons in order. It must have room for every
         * polygon emitted by every row this worker takes: at most one per cell, or two per cell on
         * the row that crosses y = 0.
         */
        float[][][] temp;
        /**
         * Drawing units per grid step. Every x is i * sizexMult, and every y is height +
         * rowCoordinate * sizeyMult.
         */
        float sizeyMult, sizexMult;

        /**
         * val[thread] counts the polygons written to temp[thread]. It is also the index of the
         * next free slot.
         */
        int[] val;
        /**
         * Index into temp and val. No two concurrent workers may share a value.
         */
        int thread;

        /**
         * Offset added to every y coordinate, so that row coordinate 0 maps to height.
         */
        int height;
        /**
         * The y value of row coordinate k is y1 + k * deltaY. It is used only to find the row
         * where y changes sign.
         */
        double y1, deltaY;
        /**
         * sizex is the number of cells across and sizey the number of rows. The sample grids
         * therefore need sizex + 1 by sizey + 1 points.
         */
        int sizex, sizey;

        /**
         * Indexed [x][row]. A value greater than 0 counts as inside the region. Zero, negative
         * values and NaN all count as outside, because NaN > 0 is false.
         */
        double[][] zVals;

        /**
         * Restarts this worker's output at zero. It then takes rows one at a time until the row
         * number reaches sizey, emitting polygons for each cell that has any corner inside.
         */
        @Override
        public void run() {

            int column = 0;
            // Each run starts a fresh list. Polygons from an earlier run stay in temp but are no
            // longer counted.
            val[thread] = 0;


            // A row is fetched before the loop test, so a worker that gets sizey or more at once
            // does no work.
            column = getColumnNumber();

            // Rows are not taken in order and can be split across workers. Nothing here depends on
            // another row's output.
            while (column < sizey) {
                // For example, with y1 = -1.0 and deltaY = 0.25, row 3 spans yCurr = -0.25 to
                // ynext = 0.0.
                double yCurr = y1 + (double) column * deltaY;
                double ynext = y1 + (double) (column + 1) * deltaY;
                // Only the one row whose lower edge is below 0 and whose upper edge is at or above
                // 0 takes this path. Here ynext - yCurr is at least -yCurr, which is greater than
                // 0, so the fraction below is never a division by zero and lies in (0, 1]. With
                // yCurr = -0.3 and ynext = 0.7 the crossing sits 0.3 of the way up.
                if (yCurr < 0.0D && ynext >= 0.0D) {
                    // The row crosses y = 0: it is drawn in two halves split at the crossing,
                    // the lower one against the theta 360 values, the upper one against the theta 0 values.
                    float xmagnitude = (float) (-yCurr / (ynext + -yCurr));
                    // Row coordinate of the y = 0 crossing. In the example above with column 3,
                    // this is 3.3. The lower half spans column to yinterpole, and the upper half
                    // spans yinterpole to column + 1.
                    float yinterpole = column + xmagnitude;
                    // True only right after a full cell (code 15) in this same half-row. Every
                    // other code clears it, so a merge can only extend a rectangle built here.
                    boolean fix = false;
                    // Lower half of the crossing row. The corners are zVals at row column and
                    // zValsTheta360 at the crossing, for x indices i and i + 1.
                    for (int i = 0; i < sizex; i++) {
                        // Bit 1 is (i, column), bit 2 is (i + 1, column), bit 4 is the crossing
                        // sample at i + 1, and bit 8 is the crossing sample at i. Codes 0 to 15
                        // cover every combination.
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
                        // Each case emits one polygon whose corners are inside corners and edge
                        // crossings, listed in order around the cell. An array length of 6, 8, 10
                        // or 12 gives 3, 4, 5 or 6 vertices.
                        switch (code) {
                            // Only (i, column) is inside. This gives a triangle cut off at the
                            // left-edge and lower-edge crossings.
                            case 1:
                                fix = false;
                                temp[thread][val[thread]] = new float[6];


                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                // On a vertical edge the crossing is at |a| / (|a| + |b|) of the
                                // edge, measured from corner a. This half-row is only xmagnitude
                                // tall, so the fraction is scaled by it. For example, a = 1 and b
                                // = -1 with xmagnitude 0.3 gives row coordinate column + 0.15. One
                                // end is always greater than 0, so the sum is never 0.
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                // On a horizontal edge the same rule applies. For example, a = 2
                                // and b = -6 gives x = (i + 0.25) * sizexMult.
                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            // Only (i + 1, column) is inside. The triangle uses the lower-edge and
                            // right-edge crossings.
                            case 2:

                                fix = false;
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + column * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            // Both lower corners are inside. The quad is cut along the left and
                            // right edge crossings.
                            case 3:

                                fix = false;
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
                            // Only the upper-right corner, the crossing sample at i + 1, is
                            // inside. Its upper edge lies at yinterpole.
                            case 4:

                                fix = false;
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zValsTheta360[(i + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            // Opposite corners (i, column) and the crossing sample at i + 1 are
                            // inside. Both are joined into one hexagon through the cell middle
                            // rather than split into two triangles.
                            case 5:

                                fix = false;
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
                            // The right-hand pair is inside. The quad runs from the lower-edge
                            // crossing to the upper-edge crossing.
                            case 6:

                                fix = false;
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
                            // Every corner except the crossing sample at i is inside. The pentagon
                            // cuts that corner off.
                            case 7:

                                fix = false;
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
                            // Only the crossing sample at i is inside. The triangle sits in the
                            // upper-left corner of the half-row.
                            case 8:

                                fix = false;
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (float) (column + xmagnitude * (Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zValsTheta360[i])))) * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta360[i]) / (Math.abs(zValsTheta360[i]) + Math.abs(zValsTheta360[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            // The left-hand pair is inside. The quad's right side runs between the
                            // upper-edge and lower-edge crossings.
                            case 9:

                                fix = false;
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
                            // The other saddle: the crossing sample at i and (i + 1, column) are
                            // inside. As in case 5, both are joined into one hexagon.
                            case 10:

                                fix = false;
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
                            // Every corner except the crossing sample at i + 1 is inside.
                            case 11:

                                fix = false;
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
                            // Both upper corners are inside. The quad spans from the left and
                            // right edge crossings up to yinterpole.
                            case 12:

                                fix = false;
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
                            // Every corner except (i + 1, column) is inside.
                            case 13:

                                fix = false;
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

                            // Every corner except (i, column) is inside.
                            case 14:
                                fix = false;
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
                            // All four corners are inside. A run of full cells becomes a single
                            // rectangle instead of one quad per cell.
                            case 15:

                                // First full cell of a run. Vertices go (i, column), (i,
                                // yinterpole), (i + 1, yinterpole), (i + 1, column), so indices 4
                                // to 7 are the right-hand pair.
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
                                    // Only the right-hand pair moves out to i + 1. The left pair
                                    // keeps the x where the run started. For example, full cells
                                    // 2, 3 and 4 give one rectangle from x = 2 to x = 5.
                                    temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                    temp[thread][val[thread]][6] = ((i + 1) * this.sizexMult);
                                    temp[thread][val[thread]][7] = (this.height + column * this.sizeyMult);
                                }
                                // This restores the count after the decrement in the merge branch,
                                // or advances it past the new quad.
                                val[thread] += 1;
                                // Lets the next cell extend this rectangle if it is also full.
                                fix = true;
                                break;

                            // No corner is inside, so nothing is emitted. A full-cell run ends
                            // here.
                            case 0:
                                fix = false;
                        }
                    }

                    // Height of the upper half in row units. In the example above it is 0.7. When
                    // ynext is exactly 0 it is 0, and every upper-half polygon is flattened onto
                    // row column + 1.
                    float remainder = 1.0F - xmagnitude;
                    // Cleared so that the upper half never stretches a rectangle left over from
                    // the lower half, whose last quad has different y limits.
                    fix = false;
                    // Upper half of the crossing row. The corners are zValsTheta0 at the crossing
                    // and zVals at row column + 1.
                    for (int i = 0; i < sizex; i++) {
                        // Bit 1 is the crossing sample at i, bit 2 is the crossing sample at i +
                        // 1, bit 4 is (i + 1, column + 1), and bit 8 is (i, column + 1). The case
                        // shapes match the lower half, with yinterpole as the lower edge.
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
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = (i * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + yinterpole * this.sizeyMult);

                                temp[thread][val[thread]][2] = (i * this.sizexMult);
                                // The crossing is measured up from yinterpole and scaled by
                                // remainder. For example, yinterpole = column + 0.3, remainder
                                // 0.7, a = 3 and b = -1 give column + 0.3 + 0.75 * 0.7 = column +
                                // 0.825.
                                temp[thread][val[thread]][3] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][(column + 1)])))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[(i + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + yinterpole * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 2:
                                fix = false;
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
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                // The upper edge of this half is the full row boundary column + 1,
                                // not yinterpole.
                                temp[thread][val[thread]][1] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (yinterpole + remainder * (Math.abs(zValsTheta0[(i + 1)]) / (Math.abs(zValsTheta0[(i + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)])))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            // Saddle with the crossing sample at i and (i + 1, column + 1) inside.
                            // Both are joined into one hexagon, as in the lower half.
                            case 5:
                                fix = false;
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
                            // Saddle with (i, column + 1) and the crossing sample at i + 1 inside.
                            // Both are joined into one hexagon.
                            case 10:
                                fix = false;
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
                            // Full cell in the upper half. Vertices go (i, yinterpole), (i, column
                            // + 1), (i + 1, column + 1), (i + 1, yinterpole), and the same run
                            // merging applies.
                            case 15:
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
                                    // Only the right-hand pair of the previous quad is moved. That
                                    // quad is certain to come from this half, because the flag was
                                    // cleared at the half's start.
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
                    // Ordinary row with no sign change in y. A fresh flag per row keeps a
                    // rectangle from one row from being extended in the next.
                    boolean fix = false;
                    // Each of the sizex cells reads x indices i and i + 1, so zVals needs sizex +
                    // 1 entries in x.
                    for (int i = 0; i < sizex; i++) {
                        // Bit 1 is (i, column), bit 2 is (i + 1, column), bit 4 is (i + 1, column
                        // + 1), and bit 8 is (i, column + 1).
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
                                // The row is a full unit tall, so the edge fraction is used
                                // directly. For example, a = 1 and b = -3 gives row coordinate
                                // column + 0.25.
                                temp[thread][val[thread]][3] = (this.height + (float) (column + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[i][(column + 1)]))) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((float) (i + Math.abs(zVals[i][column]) / (Math.abs(zVals[i][column]) + Math.abs(zVals[(i + 1)][column]))) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + column * this.sizeyMult);

                                val[thread] += 1;
                                break;
                            case 2:
                                fix = false;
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
                                temp[thread][val[thread]] = new float[6];

                                temp[thread][val[thread]][0] = ((float) (i + Math.abs(zVals[i][(column + 1)]) / (Math.abs(zVals[i][(column + 1)]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizexMult);
                                temp[thread][val[thread]][1] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][2] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][3] = (this.height + (column + 1) * this.sizeyMult);

                                temp[thread][val[thread]][4] = ((i + 1) * this.sizexMult);
                                temp[thread][val[thread]][5] = (this.height + (float) (column + Math.abs(zVals[(i + 1)][column]) / (Math.abs(zVals[(i + 1)][column]) + Math.abs(zVals[(i + 1)][(column + 1)]))) * this.sizeyMult);
                                val[thread] += 1;
                                break;
                            // Saddle with (i, column) and (i + 1, column + 1) inside. Both are
                            // joined into one hexagon through the middle. No centre value is
                            // sampled to choose between the two readings.
                            case 5:
                                fix = false;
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
                            // Saddle with (i + 1, column) and (i, column + 1) inside. It too is
                            // drawn as one joined hexagon.
                            case 10:
                                fix = false;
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
                            // Full cell. Vertices go (i, column), (i, column + 1), (i + 1, column
                            // + 1), (i + 1, column), so indices 4 to 7 are the right side.
                            case 15:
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
                                    // Extends the right side of the run's rectangle to x = i + 1.
                                    // The left side stays where the run began.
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

                // The next row comes from the shared cursor, so rows one worker skips are handled
                // by others.
                column = getColumnNumber();
            }
        }
    }
}

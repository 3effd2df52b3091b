package zaltara.scientificcalculatorprof;

/*
 * The following class contains the algorithm for creating 3D isosurfaces from a 3D function represented as a
 * 3D array of values. This algorithm is called "marching cubes".
 *
 * Precision is relative to the size of data passed in. The algorithm may still get confused if certain
 * corners of a "cube" are close to 0.
 */


public class MarchingCubesPolar {

    /**
     * Within run() a local of the same name hides this field.
     */
    volatile int rowNumber;
    /**
     * When false, run() builds only the positive-r surface, even if the negative-r arrays are
     * filled in.
     */
    boolean rNegative;

    // fills tempTriangles[thread] with the triangles of every row it takes from getRowNumber()
    public class MarchingCubeRunnable implements Runnable {

        /**
         * Indexed [x][row][z]. Each axis needs size + 1 entries, because cube corners reach x + 1,
         * rowNumber + 1 and z + 1.
         */
        double[][][] wVals, wValsNeg; // grid values for positive and negative r
        /**
         * Indexed [x][z] with size + 1 entries per axis. In a split row, the theta = 360 values
         * replace the top face of the part below the crossing, and the theta = 0 values replace
         * the bottom face of the part above it.
         */
        double[][] wValsTheta0, wValsTheta360, wValsTheta0Neg, wValsTheta360Neg; // values on the theta = 0 and theta = 360 planes
        /**
         * val[thread] is the number of floats filled so far in tempTriangles[thread]. It always
         * moves in steps of 3, so after run() it divided by 3 is the vertex count.
         */
        int val[];
        /**
         * Slot of val and tempTriangles that this runnable owns. Two runnables given the same
         * index would overwrite each other's output.
         */
        int thread;
        /**
         * y1 is y at the bottom of row 0 and deltaY is the height of one row. They are used only
         * to find the row where y crosses 0, not to place vertices.
         */
        double y1, deltaY;
        /**
         * Number of cubes along each axis. Output coordinates are grid indices scaled by 2 / size,
         * so changing size changes scaleFactor too.
         */
        float size;
        /**
         * One buffer per thread index, holding x, y, z floats. run() may swap
         * tempTriangles[thread] for a larger array, so the result has to be read back from this
         * outer array after run() returns, not from the reference that was passed in.
         */
        float[][] tempTriangles;

        /**
         * Takes rows from getRowNumber() until it hands back one that is not below size. Each row
         * is a slab of size × size cubes. Its triangles are appended to tempTriangles[thread] as
         * x, y, z floats, three per vertex, with every coordinate mapped onto -1..1. Only the
         * thread slot of val and tempTriangles is written, so runnables can share both arrays as
         * long as each has its own thread index.
         */
        @Override
        public void run() {

            // rows that cross y = 0 are cut at the crossing and joined to the theta = 360 and theta = 0 planes; all other rows use plain marching cubes

            float scaleFactor = 2f/size;
            // The starting length of tempTriangles[thread] becomes the fixed growth step for every
            // later resize. The array must therefore come in with a non-zero length, and with room
            // for at least one cube's output. scaleFactor maps a grid index from 0..size onto
            // -1..1: with size 40 it is 0.05, so index 0 gives -1, index 20 gives 0 and index 40
            // gives 1.
            int newBufferSpaceInterval = tempTriangles[thread].length;
            // Writing restarts at the front on every run. The array keeps its length, and whatever
            // lies past val[thread] from an earlier run is left in place, so readers must stop at
            // val[thread].
            val[thread] = 0;

            // This local hides the outer rowNumber field for the rest of run().
            int rowNumber;
            // The int row is cast to float because size is a float. The loop ends on the first row
            // number that is not below size, and rows handed to other runnables are never seen
            // here.
            while ((float)(rowNumber = getRowNumber())<size) {
                // With y1 = -2 and deltaY = 0.1, row 15 covers y from -0.5 to -0.4.
                double y = y1+rowNumber*deltaY; // y value at the bottom of this row
                double y_ = y1+(rowNumber+1)*deltaY; // y value at the top of this row

                // With deltaY above 0, at most one row passes this test. A row whose top is
                // exactly 0 passes with fraction 1, which gives rest 0, so the part above the
                // crossing has no height. A row whose bottom is exactly 0 does not pass and goes
                // through plain marching cubes instead.
                if (y<0 && y_>=0) { // if the row crosses y = 0
                    // Worked example: y = -0.3 and y_ = 0.1 give fraction 0.3 / 0.4 = 0.75, so
                    // with rowNumber 12 the crossing sits at row 12.75. The divisor cannot be 0
                    // here because -y is above 0.
                    float fraction = (float)((-y) / (-y + y_)); // part of the row below the crossing
                    float row = rowNumber + fraction; // row position of the crossing

                    // part below the crossing, closed by the theta = 360 plane
                    for (int x = 0; x<size; x++) {
                        for (int z = 0; z < size; z++) {
                            // Bit i of flag is set when corner i is above 0, so a corner of
                            // exactly 0 counts the same as a negative one. Corners 0 to 3 go round
                            // the face at z in the order (x, bottom), (x + 1, bottom), (x + 1,
                            // top), (x, top), and corners 4 to 7 go round the face at z + 1 in the
                            // same order. Here the top corners come from wValsTheta360, which
                            // takes the place of the row's top face, so this cube ends at y = row
                            // rather than rowNumber + 1.
                            int flag = 0;
                            if (wVals[x][rowNumber][z]>0) flag+=1;
                            if (wVals[x+1][rowNumber][z]>0) flag+=2;
                            if (wValsTheta360[x+1][z]>0) flag+=4;
                            if (wValsTheta360[x][z]>0) flag+=8;
                            if (wVals[x][rowNumber][z+1]>0) flag+=16;
                            if (wVals[x+1][rowNumber][z+1]>0) flag+=32;
                            if (wValsTheta360[x+1][z+1]>0) flag+=64;
                            if (wValsTheta360[x][z+1]>0) flag+=128;

                            // Each row of TriangleKey.triangleKey lists edge numbers for one
                            // corner pattern and must end with -1, since that alone stops this
                            // loop. Every entry adds one vertex of three floats, so an empty
                            // pattern (flag 0 or 255 if its row starts with -1) adds nothing.
                            for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {
                                // Edge numbers: 0 joins corners 0-1, 1 joins 1-2, 2 joins 3-2, 3
                                // joins 0-3, and 4 to 7 are the same four edges on the z + 1 face.
                                // Edges 8 to 11 join corners 0-4, 1-5, 2-6 and 3-7 along z. So
                                // edges 0, 2, 4 and 6 run along x, edges 1, 3, 5 and 7 run along
                                // y, and only the coordinate along the edge is interpolated.
                                switch (TriangleKey.triangleKey[flag][triangles]) {
                                    case 0:
                                        // The vertex goes where a straight line between the two
                                        // corner values crosses 0, which is |a| / (|a| + |b|) of
                                        // the way from the first corner. With a = -1 and b = 3
                                        // that is 0.25, so the x coordinate becomes x + 0.25
                                        // before scaling.
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wVals[x + 1][rowNumber][z])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        // Edges along y in this part span only fraction of a row,
                                        // from rowNumber up to row, so the crossing ratio is
                                        // scaled by fraction. With fraction 0.75 and a ratio of
                                        // 0.5, the vertex lands at rowNumber + 0.375.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wVals[x + 1][rowNumber][z]) / (Math.abs(wVals[x + 1][rowNumber][z]) + Math.abs(wValsTheta360[x + 1][z])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x + 1][z])))));
                                        // The top face of this part lies on the crossing, so edges
                                        // 2, 6, 10 and 11 all sit at y = row.
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wValsTheta360[x][z])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber][z + 1]) / (Math.abs(wVals[x][rowNumber][z + 1]) + Math.abs(wVals[x + 1][rowNumber][z + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wVals[x + 1][rowNumber][z + 1]) / (Math.abs(wVals[x + 1][rowNumber][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta360[x][z + 1]) / (Math.abs(wValsTheta360[x][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wVals[x][rowNumber][z + 1]) / (Math.abs(wVals[x][rowNumber][z + 1]) + Math.abs(wValsTheta360[x][z + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wVals[x][rowNumber][z + 1])))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x + 1][rowNumber][z]) / (Math.abs(wVals[x + 1][rowNumber][z]) + Math.abs(wVals[x + 1][rowNumber][z + 1])))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsTheta360[x + 1][z]) / (Math.abs(wValsTheta360[x + 1][z]) + Math.abs(wValsTheta360[x + 1][z + 1])))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x][z + 1])))));
                                        break;
                                }
                                val[thread] += 3;
                            }

                            // The check runs once per cube, after that cube's vertices are
                            // written, not before each write. So 50 has to stay larger than the
                            // most floats one cube can add, which is three times the longest row
                            // of TriangleKey.triangleKey. Otherwise a single cube could write past
                            // the end before the buffer grows.
                            if (tempTriangles[thread].length - val[thread] < 50) {  // if fewer than 50 free places are left, grow the array by its length at the start of run()
                                // Grows by the fixed step taken at the start of run(), not by
                                // doubling, and never shrinks.
                                float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                // Only the first val[thread] floats are copied, and the rest of
                                // the new array stays 0 until written. Because
                                // tempTriangles[thread] is replaced by a new array, anything still
                                // holding the old reference does not see later writes.
                                System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                tempTriangles[thread] = temp;
                            }
                        }
                    }

                    // do for theta==0
                    float rest = 1 - fraction; // part of the row above the crossing
                    // This is the part of the split row above the crossing. The cube's bottom face
                    // comes from wValsTheta0 at y = row, and its top face is grid row rowNumber +
                    // 1 of wVals, so the two parts together cover the whole row height without
                    // overlap.
                    for (int x = 0; x<size; x++) {
                        for (int yline = 0; yline < size; yline++) {
                            int flag = 0;
                            // Corners 0, 1, 4 and 5 come from wValsTheta0 and corners 2, 3, 6 and
                            // 7 from wVals at rowNumber + 1. The edge numbers therefore keep the
                            // same meaning as in the part below the crossing, and yline stands
                            // where z stands elsewhere.
                            if (wValsTheta0[x][yline]>0) flag+=1;
                            if (wValsTheta0[x+1][yline]>0) flag+=2;
                            if (wVals[x+1][rowNumber+1][yline]>0) flag+=4;
                            if (wVals[x][rowNumber+1][yline]>0) flag+=8;
                            if (wValsTheta0[x][yline+1]>0) flag+=16;
                            if (wValsTheta0[x+1][yline+1]>0) flag+=32;
                            if (wVals[x+1][rowNumber+1][yline+1]>0) flag+=64;
                            if (wVals[x][rowNumber+1][yline+1]>0) flag+=128;

                            for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {


                                switch (TriangleKey.triangleKey[flag][triangles]) {
                                    case 0:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta0[x][yline]) / (Math.abs(wValsTheta0[x][yline]) + Math.abs(wValsTheta0[x + 1][yline])))));
                                        // The bottom face of this part lies on the crossing, so
                                        // edges 0, 4, 8 and 9 all sit at y = row.
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        // Edges along y in this part run from row up to rowNumber
                                        // + 1, a length of rest rows. With fraction 0.75, rest is
                                        // 0.25, and a ratio of 0.5 puts the vertex at row + 0.125,
                                        // which is rowNumber + 0.875.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0[x + 1][yline]) / (Math.abs(wValsTheta0[x + 1][yline]) + Math.abs(wVals[x + 1][rowNumber+1][yline])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber+1][yline]) / (Math.abs(wVals[x][rowNumber+1][yline]) + Math.abs(wVals[x + 1][rowNumber+1][yline])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0[x][yline]) / (Math.abs(wValsTheta0[x][yline]) + Math.abs(wVals[x][rowNumber+1][yline])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta0[x][yline + 1]) / (Math.abs(wValsTheta0[x][yline + 1]) + Math.abs(wValsTheta0[x + 1][yline + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0[x + 1][yline + 1]) / (Math.abs(wValsTheta0[x + 1][yline + 1]) + Math.abs(wVals[x + 1][rowNumber+1][yline + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber+1][yline + 1]) / (Math.abs(wVals[x][rowNumber+1][yline + 1]) + Math.abs(wVals[x + 1][rowNumber+1][yline + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0[x][yline + 1]) / (Math.abs(wValsTheta0[x][yline + 1]) + Math.abs(wVals[x][rowNumber+1][yline + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsTheta0[x][yline]) / (Math.abs(wValsTheta0[x][yline]) + Math.abs(wValsTheta0[x][yline + 1])))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsTheta0[x + 1][yline]) / (Math.abs(wValsTheta0[x + 1][yline]) + Math.abs(wValsTheta0[x + 1][yline + 1])))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wVals[x + 1][rowNumber+1][yline]) / (Math.abs(wVals[x + 1][rowNumber+1][yline]) + Math.abs(wVals[x + 1][rowNumber+1][yline + 1])))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wVals[x][rowNumber+1][yline]) / (Math.abs(wVals[x][rowNumber+1][yline]) + Math.abs(wVals[x][rowNumber+1][yline + 1])))));
                                        break;
                                }
                                val[thread] += 3;
                            }

                            // Same growth rule as in the part below the crossing: checked once per
                            // cube, growing by the starting length.
                            if (tempTriangles[thread].length - val[thread] < 50) {
                                float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                tempTriangles[thread] = temp;
                            }
                        }

                    }

                } else { // do normal marching cubes
                    // end up with tempTriangles as: {x for triangle 1 vertex 1, y for triangle 1 vertex 1, z for triangle 1 vertex 1, x for triangle 1 vertex 2, ...
                    // ... x for triangle 1 vertex 3, y for triangle 1 vertex 3, z for triangle 1 vertex 3, x for triangle 2 vertex 1, y ..., z ...}
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // Away from the crossing, every corner is a grid value of this row or
                            // the next, and the cube spans the full row from rowNumber to
                            // rowNumber + 1.
                            int flag = 0;
                            if (wVals[x][rowNumber][z] > 0) flag += 1;
                            if (wVals[x + 1][rowNumber][z] > 0) flag += 2;
                            if (wVals[x + 1][rowNumber + 1][z] > 0) flag += 4;
                            if (wVals[x][rowNumber + 1][z] > 0) flag += 8;
                            if (wVals[x][rowNumber][z + 1] > 0) flag += 16;
                            if (wVals[x + 1][rowNumber][z + 1] > 0) flag += 32;
                            if (wVals[x + 1][rowNumber + 1][z + 1] > 0) flag += 64;
                            if (wVals[x][rowNumber + 1][z + 1] > 0) flag += 128;

                            for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {
                                switch (TriangleKey.triangleKey[flag][triangles]) {
                                    case 0:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wVals[x + 1][rowNumber][z])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        // Edges along y span a whole row here, so the ratio is
                                        // used as it is, with no fraction or rest factor.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wVals[x + 1][rowNumber][z]) / (Math.abs(wVals[x + 1][rowNumber][z]) + Math.abs(wVals[x + 1][rowNumber + 1][z])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber + 1][z]) / (Math.abs(wVals[x][rowNumber + 1][z]) + Math.abs(wVals[x + 1][rowNumber + 1][z])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wVals[x][rowNumber + 1][z])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber][z + 1]) / (Math.abs(wVals[x][rowNumber][z + 1]) + Math.abs(wVals[x + 1][rowNumber][z + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wVals[x + 1][rowNumber][z + 1]) / (Math.abs(wVals[x + 1][rowNumber][z + 1]) + Math.abs(wVals[x + 1][rowNumber + 1][z + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wVals[x][rowNumber + 1][z + 1]) / (Math.abs(wVals[x][rowNumber + 1][z + 1]) + Math.abs(wVals[x + 1][rowNumber + 1][z + 1])))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wVals[x][rowNumber][z + 1]) / (Math.abs(wVals[x][rowNumber][z + 1]) + Math.abs(wVals[x][rowNumber + 1][z + 1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x][rowNumber][z]) / (Math.abs(wVals[x][rowNumber][z]) + Math.abs(wVals[x][rowNumber][z + 1])))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x + 1][rowNumber][z]) / (Math.abs(wVals[x + 1][rowNumber][z]) + Math.abs(wVals[x + 1][rowNumber][z + 1])))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x + 1][rowNumber + 1][z]) / (Math.abs(wVals[x + 1][rowNumber + 1][z]) + Math.abs(wVals[x + 1][rowNumber + 1][z + 1])))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                        tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wVals[x][rowNumber + 1][z]) / (Math.abs(wVals[x][rowNumber + 1][z]) + Math.abs(wVals[x][rowNumber + 1][z + 1])))));
                                        break;
                                }
                                val[thread] += 3;
                            }

                            if (tempTriangles[thread].length - val[thread] < 50) {  // if fewer than 50 free places are left, grow the array by its length at the start of run()
                                float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                tempTriangles[thread] = temp;
                            }
                        }
                    }
                }


                // same again for the values of negative r

                if (rNegative && wValsNeg != null && wValsTheta0Neg != null & wValsTheta360Neg != null) { // only when all negative-r values were supplied
                    // Uses the same y, y_ and split test as the positive-r pass, so both surfaces
                    // are cut at the same row position.
                    if (y<0 && y_>=0) { // if the row crosses y = 0
                        float fraction = (float)((-y) / (-y + y_)); // part of the row below the crossing
                        float row = rowNumber + fraction; // row position of the crossing

                        // part below the crossing, closed by the theta = 360 plane
                        for (int x = 0; x<size; x++) {
                            for (int z = 0; z < size; z++) {
                                // Same corner and edge layout as the positive-r part below the
                                // crossing, with the top face taken from wValsTheta360Neg at y =
                                // row.
                                int flag = 0;
                                if (wValsNeg[x][rowNumber][z]>0) flag+=1;
                                if (wValsNeg[x+1][rowNumber][z]>0) flag+=2;
                                if (wValsTheta360Neg[x+1][z]>0) flag+=4;
                                if (wValsTheta360Neg[x][z]>0) flag+=8;
                                if (wValsNeg[x][rowNumber][z+1]>0) flag+=16;
                                if (wValsNeg[x+1][rowNumber][z+1]>0) flag+=32;
                                if (wValsTheta360Neg[x+1][z+1]>0) flag+=64;
                                if (wValsTheta360Neg[x][z+1]>0) flag+=128;

                                for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {
                                    switch (TriangleKey.triangleKey[flag][triangles]) {
                                        case 0:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsNeg[x + 1][rowNumber][z])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 1:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            // Scaled by fraction for the same reason as in the
                                            // positive-r pass: this edge runs only from rowNumber
                                            // to row.
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wValsNeg[x + 1][rowNumber][z]) / (Math.abs(wValsNeg[x + 1][rowNumber][z]) + Math.abs(wValsTheta360Neg[x + 1][z])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 2:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x + 1][z])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 3:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsTheta360Neg[x][z])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 4:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber][z + 1]) / (Math.abs(wValsNeg[x][rowNumber][z + 1]) + Math.abs(wValsNeg[x + 1][rowNumber][z + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 5:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wValsNeg[x + 1][rowNumber][z + 1]) / (Math.abs(wValsNeg[x + 1][rowNumber][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 6:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta360Neg[x][z + 1]) / (Math.abs(wValsTheta360Neg[x][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 7:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + fraction * (Math.abs(wValsNeg[x][rowNumber][z + 1]) / (Math.abs(wValsNeg[x][rowNumber][z + 1]) + Math.abs(wValsTheta360Neg[x][z + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 8:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsNeg[x][rowNumber][z + 1])))));
                                            break;
                                        case 9:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x + 1][rowNumber][z]) / (Math.abs(wValsNeg[x + 1][rowNumber][z]) + Math.abs(wValsNeg[x + 1][rowNumber][z + 1])))));
                                            break;
                                        case 10:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsTheta360Neg[x + 1][z]) / (Math.abs(wValsTheta360Neg[x + 1][z]) + Math.abs(wValsTheta360Neg[x + 1][z + 1])))));
                                            break;
                                        case 11:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x][z + 1])))));
                                            break;
                                    }
                                    val[thread] += 3;
                                }

                                if (tempTriangles[thread].length - val[thread] < 50) {  // if fewer than 50 free places are left, grow the array by its length at the start of run()
                                    float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                    System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                    tempTriangles[thread] = temp;
                                }
                            }
                        }

                        // do for theta==0
                        float rest = 1 - fraction; // part of the row above the crossing
                        // Part above the crossing for negative r. The bottom face comes from
                        // wValsTheta0Neg at y = row, and the top face from wValsNeg at rowNumber +
                        // 1.
                        for (int x = 0; x<size; x++) {
                            for (int yline = 0; yline < size; yline++) {
                                int flag = 0;
                                if (wValsTheta0Neg[x][yline]>0) flag+=1;
                                if (wValsTheta0Neg[x+1][yline]>0) flag+=2;
                                if (wValsNeg[x+1][rowNumber+1][yline]>0) flag+=4;
                                if (wValsNeg[x][rowNumber+1][yline]>0) flag+=8;
                                if (wValsTheta0Neg[x][yline+1]>0) flag+=16;
                                if (wValsTheta0Neg[x+1][yline+1]>0) flag+=32;
                                if (wValsNeg[x+1][rowNumber+1][yline+1]>0) flag+=64;
                                if (wValsNeg[x][rowNumber+1][yline+1]>0) flag+=128;

                                for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {
                                    switch (TriangleKey.triangleKey[flag][triangles]) {
                                        case 0:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta0Neg[x][yline]) / (Math.abs(wValsTheta0Neg[x][yline]) + Math.abs(wValsTheta0Neg[x + 1][yline])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                            break;
                                        case 1:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            // Scaled by rest because this edge runs only from row
                                            // to rowNumber + 1.
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0Neg[x + 1][yline]) / (Math.abs(wValsTheta0Neg[x + 1][yline]) + Math.abs(wValsNeg[x + 1][rowNumber+1][yline])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                            break;
                                        case 2:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber+1][yline]) / (Math.abs(wValsNeg[x][rowNumber+1][yline]) + Math.abs(wValsNeg[x + 1][rowNumber+1][yline])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                            break;
                                        case 3:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0Neg[x][yline]) / (Math.abs(wValsTheta0Neg[x][yline]) + Math.abs(wValsNeg[x][rowNumber+1][yline])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * yline;
                                            break;
                                        case 4:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsTheta0Neg[x][yline + 1]) / (Math.abs(wValsTheta0Neg[x][yline + 1]) + Math.abs(wValsTheta0Neg[x + 1][yline + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                            break;
                                        case 5:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0Neg[x + 1][yline + 1]) / (Math.abs(wValsTheta0Neg[x + 1][yline + 1]) + Math.abs(wValsNeg[x + 1][rowNumber+1][yline + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                            break;
                                        case 6:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber+1][yline + 1]) / (Math.abs(wValsNeg[x][rowNumber+1][yline + 1]) + Math.abs(wValsNeg[x + 1][rowNumber+1][yline + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                            break;
                                        case 7:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (row + rest * (Math.abs(wValsTheta0Neg[x][yline + 1]) / (Math.abs(wValsTheta0Neg[x][yline + 1]) + Math.abs(wValsNeg[x][rowNumber+1][yline + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (yline + 1);
                                            break;
                                        case 8:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsTheta0Neg[x][yline]) / (Math.abs(wValsTheta0Neg[x][yline]) + Math.abs(wValsTheta0Neg[x][yline + 1])))));
                                            break;
                                        case 9:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * row;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsTheta0Neg[x + 1][yline]) / (Math.abs(wValsTheta0Neg[x + 1][yline]) + Math.abs(wValsTheta0Neg[x + 1][yline + 1])))));
                                            break;
                                        case 10:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsNeg[x + 1][rowNumber+1][yline]) / (Math.abs(wValsNeg[x + 1][rowNumber+1][yline]) + Math.abs(wValsNeg[x + 1][rowNumber+1][yline + 1])))));
                                            break;
                                        case 11:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (yline + (Math.abs(wValsNeg[x][rowNumber+1][yline]) / (Math.abs(wValsNeg[x][rowNumber+1][yline]) + Math.abs(wValsNeg[x][rowNumber+1][yline + 1])))));
                                            break;
                                    }
                                    val[thread] += 3;
                                }

                                if (tempTriangles[thread].length - val[thread] < 50) {
                                    float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                    System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                    tempTriangles[thread] = temp;
                                }
                            }

                        }

                    } else { // do normal marching cubes
                        // end up with tempTriangles as: {x for triangle 1 vertex 1, y for triangle 1 vertex 1, z for triangle 1 vertex 1, x for triangle 1 vertex 2, ...
                        // ... x for triangle 1 vertex 3, y for triangle 1 vertex 3, z for triangle 1 vertex 3, x for triangle 2 vertex 1, y ..., z ...}
                        for (int x = 0; x < size; x++) {
                            for (int z = 0; z < size; z++) {
                                // Plain cube over the full row height, with the same layout as the
                                // positive-r pass.
                                int flag = 0;
                                if (wValsNeg[x][rowNumber][z] > 0) flag += 1;
                                if (wValsNeg[x + 1][rowNumber][z] > 0) flag += 2;
                                if (wValsNeg[x + 1][rowNumber + 1][z] > 0) flag += 4;
                                if (wValsNeg[x][rowNumber + 1][z] > 0) flag += 8;
                                if (wValsNeg[x][rowNumber][z + 1] > 0) flag += 16;
                                if (wValsNeg[x + 1][rowNumber][z + 1] > 0) flag += 32;
                                if (wValsNeg[x + 1][rowNumber + 1][z + 1] > 0) flag += 64;
                                if (wValsNeg[x][rowNumber + 1][z + 1] > 0) flag += 128;

                                for (int triangles = 0; TriangleKey.triangleKey[flag][triangles] != -1; triangles += 1) {
                                    switch (TriangleKey.triangleKey[flag][triangles]) {
                                        case 0:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsNeg[x + 1][rowNumber][z])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 1:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wValsNeg[x + 1][rowNumber][z]) / (Math.abs(wValsNeg[x + 1][rowNumber][z]) + Math.abs(wValsNeg[x + 1][rowNumber + 1][z])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 2:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber + 1][z]) / (Math.abs(wValsNeg[x][rowNumber + 1][z]) + Math.abs(wValsNeg[x + 1][rowNumber + 1][z])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 3:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsNeg[x][rowNumber + 1][z])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * z;
                                            break;
                                        case 4:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber][z + 1]) / (Math.abs(wValsNeg[x][rowNumber][z + 1]) + Math.abs(wValsNeg[x + 1][rowNumber][z + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 5:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wValsNeg[x + 1][rowNumber][z + 1]) / (Math.abs(wValsNeg[x + 1][rowNumber][z + 1]) + Math.abs(wValsNeg[x + 1][rowNumber + 1][z + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 6:
                                            tempTriangles[thread][val[thread]] = (float) (-1 + scaleFactor * (x + (Math.abs(wValsNeg[x][rowNumber + 1][z + 1]) / (Math.abs(wValsNeg[x][rowNumber + 1][z + 1]) + Math.abs(wValsNeg[x + 1][rowNumber + 1][z + 1])))));
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 7:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = (float) (-1 + scaleFactor * (rowNumber + (Math.abs(wValsNeg[x][rowNumber][z + 1]) / (Math.abs(wValsNeg[x][rowNumber][z + 1]) + Math.abs(wValsNeg[x][rowNumber + 1][z + 1])))));
                                            tempTriangles[thread][val[thread] + 2] = -1 + scaleFactor * (z + 1);
                                            break;
                                        case 8:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x][rowNumber][z]) / (Math.abs(wValsNeg[x][rowNumber][z]) + Math.abs(wValsNeg[x][rowNumber][z + 1])))));
                                            break;
                                        case 9:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * rowNumber;
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x + 1][rowNumber][z]) / (Math.abs(wValsNeg[x + 1][rowNumber][z]) + Math.abs(wValsNeg[x + 1][rowNumber][z + 1])))));
                                            break;
                                        case 10:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * (x + 1);
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x + 1][rowNumber + 1][z]) / (Math.abs(wValsNeg[x + 1][rowNumber + 1][z]) + Math.abs(wValsNeg[x + 1][rowNumber + 1][z + 1])))));
                                            break;
                                        case 11:
                                            tempTriangles[thread][val[thread]] = -1 + scaleFactor * x;
                                            tempTriangles[thread][val[thread] + 1] = -1 + scaleFactor * (rowNumber + 1);
                                            tempTriangles[thread][val[thread] + 2] = (float) (-1 + scaleFactor * (z + (Math.abs(wValsNeg[x][rowNumber + 1][z]) / (Math.abs(wValsNeg[x][rowNumber + 1][z]) + Math.abs(wValsNeg[x][rowNumber + 1][z + 1])))));
                                            break;
                                    }
                                    val[thread] += 3;
                                }

                                if (tempTriangles[thread].length - val[thread] < 50) {  // if fewer than 50 free places are left, grow the array by its length at the start of run()
                                    float[] temp = new float[tempTriangles[thread].length + (int) newBufferSpaceInterval];
                                    System.arraycopy(tempTriangles[thread], 0, temp, 0, val[thread]);
                                    tempTriangles[thread] = temp;
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}

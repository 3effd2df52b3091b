/*
 * Builds a surface mesh of a function sampled on a polar or cylindrical grid using marching cubes,
 * and returns the vertices as a flat float array of x, y, z triples scaled into the box from -1 to
 * 1. drawCoords first asks Functions for the samples on the main grid and on two extra slices at
 * the theta boundary, plus a second set for negative r when requested. It then walks the theta
 * rows, either inline or across worker threads. Workers of the inner MarchingCubeRunnable class
 * pull row numbers from a shared counter through getRowNumber, each writing into its own growable
 * buffer and float count, and drawCoords joins those buffers once every worker has ended. A row
 * whose theta span crosses zero is split into two thinner cubes, so that each part is closed by a
 * boundary slice.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

/**
 * Holds the state shared by one drawCoords call and its workers: the row counter, the negative-r
 * switch and the failure flag. drawCoords resets these fields at its start, so two calls running
 * at once on one instance would share the same counter and flags.
 */
public class MarchingCubesPolar
{
    /**
     * Next theta row to hand out. drawCoords sets it to 0, and getRowNumber returns it and bumps
     * it under the instance lock, so each row from 0 to size - 1 goes to exactly one worker. It
     * ends at size plus the worker count, because each worker's last call returns a number that
     * the worker then rejects.
     */
    volatile int rowNumber;
    /**
     * Copied from the parameter at the start of drawCoords. Workers read it through the enclosing
     * instance, together with the null checks on the negative arrays, to decide whether each row
     * also gets a negative-r mesh.
     */
    boolean rNegative; //This is true if wValsNeg are used
    /**
     * Set by the workers' uncaught exception handler when any Throwable ends a worker, not only an
     * out-of-memory error. drawCoords clears it at the start of each call, reads it after all
     * joins and turns it into an OutOfMemoryError.
     */
    boolean outOfMem = false;

    /**
     * Samples the function, then meshes theta rows 0 to size - 1, each row holding size by size
     * cubes over the other two axes. The sample arrays need size + 1 points per axis, because cube
     * corners read index x + 1, y + 1 and z + 1. Returns an empty array when the graph thread has
     * been told to stop, and throws OutOfMemoryError when any worker fails. cylindrical only
     * chooses which Functions samplers fill the arrays; the meshing below treats both kinds of
     * grid alike.
     */
    public float[] drawCoords(DoubleCalculationTree treeRoot, double minR, double minTheta, double minZ, double maxR, double maxTheta, double maxZ, int size, boolean rNegative, boolean cylindrical) //Get the coordinates of the surface drawn by the marching cubes
    {
        this.rNegative = rNegative;

        // Reset so that the workers start at row 0; an earlier call leaves the counter at size
        // plus its own worker count.
        rowNumber = 0;
        // Cleared so that a failure from an earlier call is not reported again by this one.
        outOfMem = false;

        // The negative arrays stay null unless rNegative is true; every meshing step tests them
        // for null before it reads negative-r data.
        double[][][] wValsNeg = null;
        double[][] wValsTheta0Neg = null, wValsTheta360Neg = null, wValsTheta0Pos;
        // Angle covered by one theta row: row y spans minTheta + y * deltaTheta to minTheta + (y +
        // 1) * deltaTheta. Example: minTheta -1.5, maxTheta 2.5 and size 4 give deltaTheta 1, so
        // row 1 spans -0.5 to 0.5 and is the row that crosses zero.
        double deltaTheta = (maxTheta - minTheta) / size;

        double[][][] wValsPolar;
        double[][] wValsTheta360;
        // Both branches fill the same six arrays. The 3D sampler is called with its last flag
        // false for positive r and true for negative r. The 2D samplers give the two slices at the
        // theta boundary, and their first boolean tells the wValsTheta0 slice from the
        // wValsTheta360 slice.
        if(cylindrical) {
            wValsPolar = Functions.calculateWValuesCylinder(treeRoot, minR, minTheta, minZ, maxR, maxTheta, maxZ, size, false);
            wValsTheta0Pos = Functions.calculateWValuesTheta0360Cylinder(treeRoot, minR, minZ, maxR, maxZ, size, true, false);
            wValsTheta360 = Functions.calculateWValuesTheta0360Cylinder(treeRoot, minR, minZ, maxR, maxZ, size, false, false);

            // Negative-r data is computed only on request, which costs three more sampler calls
            // over the same ranges and size.
            if(rNegative) {
                wValsNeg = Functions.calculateWValuesCylinder(treeRoot, minR, minTheta, minZ, maxR, maxTheta, maxZ, size, true);
                wValsTheta0Neg = Functions.calculateWValuesTheta0360Cylinder(treeRoot, minR, minZ, maxR, maxZ, size, true, true);
                wValsTheta360Neg = Functions.calculateWValuesTheta0360Cylinder(treeRoot, minR, minZ, maxR, maxZ, size, false, true);
            }
        }
        else {
            wValsPolar = Functions.calculateWValuesPolar(treeRoot, minR, minTheta, minZ, maxR, maxTheta, maxZ, size, false);
            wValsTheta0Pos = Functions.calculateWValuesTheta0360(treeRoot, minR, minZ, maxR, maxZ, size, true, false);
            wValsTheta360 = Functions.calculateWValuesTheta0360(treeRoot, minR, minZ, maxR, maxZ, size, false, false);

            // Same three extra negative-r samplings as in the cylindrical branch, here using the
            // polar samplers.
            if(rNegative) {
                wValsNeg = Functions.calculateWValuesPolar(treeRoot, minR, minTheta, minZ, maxR, maxTheta, maxZ, size, true);
                wValsTheta0Neg = Functions.calculateWValuesTheta0360(treeRoot, minR, minZ, maxR, maxZ, size, true, true);
                wValsTheta360Neg = Functions.calculateWValuesTheta0360(treeRoot, minR, minZ, maxR, maxZ, size, false, true);
            }
        }

        // Looper.myLooper() differs from the main looper on every thread other than the main one,
        // including threads with no looper at all. Any such caller must therefore be a
        // Graph3DActivity.GraphThread, or the cast below throws ClassCastException. The stop flag
        // is checked only once, after all sampling, so once meshing has started the call runs to
        // its end.
        if(Looper.myLooper() != Looper.getMainLooper()) //If it is running on the calculation thread
        {
            // The cast gives access to the stop flag; a call made on the main thread skips this
            // check entirely.
            Graph3DActivity.GraphThread thisThread = (Graph3DActivity.GraphThread) Thread.currentThread();
            if(thisThread.stop)
            {
                // Returning zero vertices ends a stopped call before any cube is processed or any
                // buffer is allocated.
                return new float[0];
            }
        }

        // One worker per processor, capped at size so that there are never more workers than rows.
        // Example: 8 processors with size 5 give 5 workers, and 8 processors with size 50 give 8.
        // Each worker's buffer starts at size * size * 13 floats, so 4 workers at size 50 reserve
        // 4 * 32500 = 130000 floats before any cube is meshed.
        int threads = Runtime.getRuntime().availableProcessors();
        if(threads > size) //If there are more processors than rows to process, just use size processors
            threads = size;

        //Number of floats written by each thread
        int[] val = new int[threads];

        //First index denotes the thread index and 2nd index denotes the index of the coordinate in the list
        float[][] tempTriangles = new float[threads][size * size * 13];

        // Sized only after every row is done, from the sum of the per-thread float counts. Each
        // per-thread buffer starts at size * size * 13 floats, for example 208 floats when size is
        // 4, and grows by that same amount whenever fewer than 50 free slots remain.
        float[] finalData;

        // With several workers, rows are shared out on demand. With one worker, the same meshing
        // runs inline on the calling thread using slot 0. Both paths leave vertices in the same
        // format in tempTriangles and val.
        if(threads > 1) {
            Thread[] rowThreads = new Thread[threads];

            // All runnables share the sample arrays, tempTriangles and val, but each gets its own
            // index i and writes only tempTriangles[i] and val[i]. No two workers ever write the
            // same slot.
            for (int i = 0; i < threads; i++) {
                // minTheta and deltaTheta become the runnable's y1 and deltaY, so inside the
                // runnable deltaY is an angle step, not a step in output space.
                rowThreads[i] = new Thread(new MarchingCubeRunnable(wValsPolar, wValsTheta0Pos, wValsTheta360, wValsNeg, wValsTheta0Neg, wValsTheta360Neg, tempTriangles, size, val, i, minTheta, deltaTheta));
            }

            //Now run all the threads
            for(int i = 0; i < threads; i++) {
                // Installed before start so that a failure at any point in run is caught. The
                // handler runs on the failing worker itself and only records the failure;
                // drawCoords looks at the flag once every worker has been joined.
                rowThreads[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });
                rowThreads[i].start();
            }

            //And wait for all the threads
            for(int i = 0; i < threads; i++) {
                // Joining every worker before reading val and tempTriangles makes their writes,
                // including any replaced buffers, visible to this thread. Thread.join gives that
                // ordering.
                try {
                    rowThreads[i].join();
                } catch (Exception e) {
                }
            }

            // Any worker failure discards the partial mesh: the method throws instead of returning
            // the vertices already written by the other workers.
            if (outOfMem)
                throw new OutOfMemoryError();
        }
        else {
            //Single thread: every theta row is processed here
            float deltaX = (2 / (float) size), deltaY = (2 / (float) size);

            // Slot 0 is used so that the inline path writes into the same buffer and counter that
            // the final concatenation reads. deltaX and deltaY above both equal 2 / size, the
            // width of one cube in the output box. With size 4 each step is 0.5, so grid index 0
            // maps to -1 and index 4 maps to 1.
            final int i = 0;
            // val[0] is already 0 from array creation. It counts floats, three per vertex, and is
            // also the next write position in tempTriangles[0].
            val[i] = 0;
            // Rows are visited in order from 0 to size - 1, so the inline result lists row 0
            // first. In the threaded path, rows are grouped by whichever worker took them.
            for (int y = 0; y < size; y++) {
                // Angles at the row's lower and upper faces. Example: minTheta -0.3 and deltaTheta
                // 0.4 give row 0 the values theta1 -0.3 and theta2 0.1. Both are computed with the
                // same expression the next row uses, so adjacent rows agree exactly on their
                // shared face.
                final double theta1 = minTheta + deltaTheta * y, theta2 = (minTheta + deltaTheta * (y + 1));

                // A row crosses zero only when its lower face is below zero and its upper face is
                // at or above it; with a positive angle step, at most one row passes. That row is
                // meshed as two thinner cubes, the first closed by wValsTheta360 and the second
                // opened by wValsTheta0Pos, instead of one cube spanning wValsPolar rows y and y +
                // 1.
                if(theta1 < 0 && theta2 >= 0) //Transition between the areas
                {
                    // Share of the row lying below zero. Example: theta1 -0.3 and theta2 0.1 give
                    // 0.3 / 0.4 = 0.75. When theta2 is exactly 0, the share is 1 and the second
                    // part has zero thickness.
                    final float transitionBetweenPercentage = (float)(-theta1 / (-theta1 + theta2));
                    // Fractional row position of the zero angle in grid units. Example: row 2 with
                    // share 0.75 gives 2.75. Every face built from a boundary slice sits at this
                    // y.
                    final float transitionBetween = y + transitionBetweenPercentage;

                    //From the row up to theta = 0 (taken as 360)
                    for (int x = 0; x < size; x++) {
                        // Lower part of the split row. Each cube has wValsPolar row y as its near
                        // face and the slice wValsTheta360 as its far face, and the far face lies
                        // at transitionBetween instead of y + 1.
                        for (int z = 0; z < size; z++) {
                            // index packs the eight corner signs into one byte, with bit k set
                            // when corner k is positive. Bits 1, 2, 4 and 8 stand for corners
                            // (x,y), (x+1,y), (x+1,y+1) and (x,y+1) at z, and bits 16 to 128 for
                            // the same corners at z + 1. In this part the y + 1 corners come from
                            // the slice. Example: only corners 0 and 1 positive gives 1 + 2 = 3.
                            int index = 0;

                            // A sample counts as inside only when it is strictly positive; a
                            // sample of exactly 0 is treated like a negative one.
                            if (wValsPolar[x][y][z] > 0)
                                index += 1;
                            if (wValsPolar[x + 1][y][z] > 0)
                                index += 2;
                            if (wValsTheta360[x + 1][z] > 0)
                                index += 4;
                            if (wValsTheta360[x][z] > 0)
                                index += 8;

                            if (wValsPolar[x][y][z + 1] > 0)
                                index += 16;
                            if (wValsPolar[x + 1][y][z + 1] > 0)
                                index += 32;
                            if (wValsTheta360[x + 1][z + 1] > 0)
                                index += 64;
                            if (wValsTheta360[x][z + 1] > 0)
                                index += 128;

                            //Check which corners are inside

                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                // Each entry of TriangleKey.triangleKey[index] names one cube edge
                                // and yields one vertex, and the list ends at -1. Edges 0 to 3 lie
                                // on the z face, 4 to 7 repeat them on the z + 1 face, and 8 to 11
                                // run along z from corners 0 to 3, as the case bodies below show.
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    // Edge from corner (x,y) to (x+1,y). The vertex sits where a
                                    // straight line between the two samples crosses zero, at x +
                                    // |a| / (|a| + |b|). Example: a = 1 and b = -3 give x + 0.25,
                                    // so with size 4 and x = 1 the output is 1.25 * 0.5 - 1 =
                                    // -0.375.
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsPolar[x + 1][y][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Edge along y at column x + 1, from the row sample to the
                                    // slice sample. The unit fraction is scaled by
                                    // transitionBetweenPercentage because this edge is only that
                                    // share of a row long. Example: share 0.75 with samples 2 and
                                    // -2 gives y + 0.75 * 0.5 = y + 0.375.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsPolar[x + 1][y][z]) / (Math.abs(wValsPolar[x + 1][y][z]) + Math.abs(wValsTheta360[x + 1][z])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Edge lying wholly in the slice, so y is fixed at
                                    // transitionBetween and only x is interpolated, between
                                    // wValsTheta360[x][z] and wValsTheta360[x + 1][z].
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Same shortened y edge as case 1, but at column x, running
                                    // between wValsPolar[x][y][z] and wValsTheta360[x][z].
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsTheta360[x][z])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Case 0 moved to the z + 1 face. The z output is -1 + deltaX
                                    // * (z + 1), so with size 4 and z = 3 it lands on the box edge
                                    // at 1.
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y][z + 1]) / (Math.abs(wValsPolar[x][y][z + 1]) + Math.abs(wValsPolar[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Case 1 on the z + 1 face, still scaled by the share of the
                                    // row below zero.
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsPolar[x + 1][y][z + 1]) / (Math.abs(wValsPolar[x + 1][y][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Case 2 on the z + 1 face: it interpolates along x inside the
                                    // slice, using the slice's z + 1 column.
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360[x][z + 1]) / (Math.abs(wValsTheta360[x][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Case 3 on the z + 1 face. Like every y edge in this part, it
                                    // cannot reach past transitionBetween, because the
                                    // interpolation fraction is at most 1.
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsPolar[x][y][z + 1]) / (Math.abs(wValsPolar[x][y][z + 1]) + Math.abs(wValsTheta360[x][z + 1])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Edges along z interpolate the third coordinate instead, here
                                    // between the wValsPolar samples at z and z + 1 for corner
                                    // (x,y). The z step reuses deltaX, since all three axes are
                                    // split into size cubes over the same width of 2.
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsPolar[x][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y), still on grid row y, so y is
                                    // a whole row position.
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x + 1][y][z]) / (Math.abs(wValsPolar[x + 1][y][z]) + Math.abs(wValsPolar[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y+1), which in this part lies in
                                    // the slice, so y is transitionBetween and z is interpolated
                                    // between the slice's z and z + 1 samples.
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360[x + 1][z]) / (Math.abs(wValsTheta360[x + 1][z]) + Math.abs(wValsTheta360[x + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x,y+1), also in the slice at
                                    // transitionBetween.
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                // Each vertex takes three floats, x then y then z, so val[i]
                                // always stays a multiple of 3.
                                val[i] += 3;
                            }

                            // Checked once per cube, so 50 free floats are always enough for
                            // whatever the next cube adds. The first cube in a buffer is written
                            // before any check, so the starting capacity size * size * 13 must be
                            // at least 45; that holds for size 2 and up, since 2 * 2 * 13 = 52.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                // Grows by the starting capacity each time, for example 1300, 2600
                                // and 3900 floats when size is 10. Only the first val[i] floats
                                // are copied, because the rest hold nothing yet.
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                // Replacing the array element makes later writes, and the final
                                // concatenation, use the new buffer. The old array is left to the
                                // garbage collector.
                                tempTriangles[i] = temp;
                            }
                        }
                    }

                    //From theta = 0 up to the next row
                    final float remainingPercentage = 1 - transitionBetweenPercentage;
                    // Upper part of the split row. Cubes run from the wValsTheta0Pos slice at
                    // transitionBetween to wValsPolar row y + 1, a thickness of
                    // remainingPercentage rows. Example: a share of 0.75 leaves 0.25.
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // Corner bits keep the same positions as in the lower part, but
                            // corners 0 and 1 and their z + 1 partners now come from
                            // wValsTheta0Pos, while corners 2 and 3 come from row y + 1.
                            int index = 0;

                            if (wValsTheta0Pos[x][z] > 0)
                                index += 1;
                            if (wValsTheta0Pos[x + 1][z] > 0)
                                index += 2;
                            if (wValsPolar[x + 1][y + 1][z] > 0)
                                index += 4;
                            if (wValsPolar[x][y + 1][z] > 0)
                                index += 8;

                            if (wValsTheta0Pos[x][z + 1] > 0)
                                index += 16;
                            if (wValsTheta0Pos[x + 1][z + 1] > 0)
                                index += 32;
                            if (wValsPolar[x + 1][y + 1][z + 1] > 0)
                                index += 64;
                            if (wValsPolar[x][y + 1][z + 1] > 0)
                                index += 128;

                            // Same edge numbering as the lower part; only the source of each
                            // corner's sample and the y positions change.
                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    // Edge inside the wValsTheta0Pos slice, so y is
                                    // transitionBetween and x is interpolated between its columns
                                    // x and x + 1.
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Pos[x][z]) / (Math.abs(wValsTheta0Pos[x][z]) + Math.abs(wValsTheta0Pos[x + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // This y edge starts at transitionBetween and spans
                                    // remainingPercentage of a row. Example: y 2, share 0.75, |a|
                                    // 1 and |b| 3 give 2.75 + 0.25 * 0.25 = 2.8125, and then
                                    // 2.8125 * 0.5 - 1 = 0.40625 for size 4.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Pos[x + 1][z]) / (Math.abs(wValsTheta0Pos[x + 1][z]) + Math.abs(wValsPolar[x + 1][y + 1][z])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Edge on row y + 1. It matches case 2 of an ordinary row,
                                    // because that face is a normal grid row.
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y + 1][z]) / (Math.abs(wValsPolar[x][y + 1][z]) + Math.abs(wValsPolar[x + 1][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Shortened y edge at column x, from wValsTheta0Pos[x][z] to
                                    // wValsPolar[x][y + 1][z].
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Pos[x][z]) / (Math.abs(wValsTheta0Pos[x][z]) + Math.abs(wValsPolar[x][y + 1][z])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Pos[x][z + 1]) / (Math.abs(wValsTheta0Pos[x][z + 1]) + Math.abs(wValsTheta0Pos[x + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        // Case 1 on the z + 1 face, still spanning only
                                        // remainingPercentage of a row.
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Pos[x + 1][z + 1]) / (Math.abs(wValsTheta0Pos[x + 1][z + 1]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y + 1][z + 1]) / (Math.abs(wValsPolar[x][y + 1][z + 1]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Pos[x][z + 1]) / (Math.abs(wValsTheta0Pos[x][z + 1]) + Math.abs(wValsPolar[x][y + 1][z + 1])))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Edge along z at corner (x,y) of this part. That corner lies
                                    // in the slice, so interpolation runs between
                                    // wValsTheta0Pos[x][z] and wValsTheta0Pos[x][z + 1].
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Pos[x][z]) / (Math.abs(wValsTheta0Pos[x][z]) + Math.abs(wValsTheta0Pos[x][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Pos[x + 1][z]) / (Math.abs(wValsTheta0Pos[x + 1][z]) + Math.abs(wValsTheta0Pos[x + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y+1), read from the 3D grid
                                    // exactly as in an ordinary row.
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x + 1][y + 1][z]) / (Math.abs(wValsPolar[x + 1][y + 1][z]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x][y + 1][z]) / (Math.abs(wValsPolar[x][y + 1][z]) + Math.abs(wValsPolar[x][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                val[i] += 3;
                            }

                            // Same growth rule as the lower part. Both halves of a split row share
                            // one buffer and one counter, so a split row can add up to twice the
                            // floats of an ordinary row before control returns to the row loop.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                tempTriangles[i] = temp;
                            }
                        }
                    }
                }
                else {
                    //Just do the entire row
                    for (int x = 0; x < size; x++) {
                        // Ordinary row: all eight corners come from wValsPolar rows y and y + 1,
                        // and each y edge spans a full row.
                        for (int z = 0; z < size; z++) {
                            // Example: only corners (x+1,y+1) at z and at z + 1 positive gives 4 +
                            // 64 = 68.
                            int index = 0;

                            if (wValsPolar[x][y][z] > 0)
                                index += 1;
                            if (wValsPolar[x + 1][y][z] > 0)
                                index += 2;
                            if (wValsPolar[x + 1][y + 1][z] > 0)
                                index += 4;
                            if (wValsPolar[x][y + 1][z] > 0)
                                index += 8;

                            if (wValsPolar[x][y][z + 1] > 0)
                                index += 16;
                            if (wValsPolar[x + 1][y][z + 1] > 0)
                                index += 32;
                            if (wValsPolar[x + 1][y + 1][z + 1] > 0)
                                index += 64;
                            if (wValsPolar[x][y + 1][z + 1] > 0)
                                index += 128;

                            //Check which corners are inside

                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    // The x output of an edge vertex is (x + t) * deltaX - 1, with
                                    // t from 0 to 1 when the two samples differ in sign. A zero
                                    // sample gives t of 0 or 1, which puts the vertex on that
                                    // sample's corner.
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsPolar[x + 1][y][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Full-row y edge at y + t. Example: samples 3 and -1 give t
                                    // 0.75, so y 1 becomes 1.75, and 1.75 * 0.5 - 1 = -0.125 for
                                    // size 4.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsPolar[x + 1][y][z]) / (Math.abs(wValsPolar[x + 1][y][z]) + Math.abs(wValsPolar[x + 1][y + 1][z]))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Edge on the y + 1 face between columns x and x + 1, with y
                                    // fixed at the next row.
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y + 1][z]) / (Math.abs(wValsPolar[x][y + 1][z]) + Math.abs(wValsPolar[x + 1][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsPolar[x][y + 1][z]))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Counterpart of case 0 on the z + 1 face; z is the whole
                                    // position z + 1.
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y][z + 1]) / (Math.abs(wValsPolar[x][y][z + 1]) + Math.abs(wValsPolar[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsPolar[x + 1][y][z + 1]) / (Math.abs(wValsPolar[x + 1][y][z + 1]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1]))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsPolar[x][y + 1][z + 1]) / (Math.abs(wValsPolar[x][y + 1][z + 1]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsPolar[x][y][z + 1]) / (Math.abs(wValsPolar[x][y][z + 1]) + Math.abs(wValsPolar[x][y + 1][z + 1]))) * deltaY - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Edge along z at corner (x,y), with t = |s(z)| / (|s(z)| +
                                    // |s(z+1)|). Example: samples 0.2 and -0.6 give t 0.25, so z 0
                                    // maps to 0.25 * 0.5 - 1 = -0.875 for size 4.
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x][y][z]) / (Math.abs(wValsPolar[x][y][z]) + Math.abs(wValsPolar[x][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x + 1][y][z]) / (Math.abs(wValsPolar[x + 1][y][z]) + Math.abs(wValsPolar[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y+1) on the next row.
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x + 1][y + 1][z]) / (Math.abs(wValsPolar[x + 1][y + 1][z]) + Math.abs(wValsPolar[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsPolar[x][y + 1][z]) / (Math.abs(wValsPolar[x][y + 1][z]) + Math.abs(wValsPolar[x][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                val[i] += 3;
                            }

                            // Same capacity check as in the split row. It runs for every cube,
                            // including cubes that added nothing.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                tempTriangles[i] = temp;
                            }
                        }
                    }
                }

                //Mesh the negative r values the same way
                if(rNegative && wValsNeg != null && wValsTheta0Neg != null & wValsTheta360Neg != null) {
                    // Same split test as the positive mesh. The negative data has its own boundary
                    // slices, wValsTheta360Neg and wValsTheta0Neg.
                    if (theta1 < 0 && theta2 >= 0) //Transition between the areas
                    {
                        // Same share as above, for example 0.75 for theta1 -0.3 and theta2 0.1, so
                        // the negative mesh splits at the same y as the positive one.
                        final float transitionBetweenPercentage = (float) (-theta1 / (-theta1 + theta2));
                        final float transitionBetween = y + transitionBetweenPercentage;

                        for (int x = 0; x < size; x++) {
                            // Lower negative part, from wValsNeg row y to the wValsTheta360Neg
                            // slice at transitionBetween.
                            for (int z = 0; z < size; z++) {
                                // The bit layout is the same as in the positive lower part, so the
                                // same TriangleKey rows apply.
                                int index = 0;

                                if (wValsNeg[x][y][z] > 0)
                                    index += 1;
                                if (wValsNeg[x + 1][y][z] > 0)
                                    index += 2;
                                if (wValsTheta360Neg[x + 1][z] > 0)
                                    index += 4;
                                if (wValsTheta360Neg[x][z] > 0)
                                    index += 8;

                                if (wValsNeg[x][y][z + 1] > 0)
                                    index += 16;
                                if (wValsNeg[x + 1][y][z + 1] > 0)
                                    index += 32;
                                if (wValsTheta360Neg[x + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsTheta360Neg[x][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x + 1][y][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Shortened y edge, as in the positive mesh, between
                                        // wValsNeg[x + 1][y][z] and wValsTheta360Neg[x + 1][z].
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsTheta360Neg[x + 1][z])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Edge inside wValsTheta360Neg, with y fixed at
                                        // transitionBetween.
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsTheta360Neg[x][z])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x + 1][y][z + 1]) / (Math.abs(wValsNeg[x + 1][y][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360Neg[x][z + 1]) / (Math.abs(wValsTheta360Neg[x][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsTheta360Neg[x][z + 1])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y), interpolated inside the 3D
                                        // negative grid on row y.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        // Edge along z at corner (x+1,y+1), which lies in the
                                        // negative boundary slice at transitionBetween.
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360Neg[x + 1][z]) / (Math.abs(wValsTheta360Neg[x + 1][z]) + Math.abs(wValsTheta360Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Negative-r cubes draw on the same buffer, so this growth step
                                // covers both meshes of the row.
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }

                        // Thickness of the upper negative part. When theta2 is exactly 0 the share
                        // is 1, this value is 0, and every vertex of this part lies at
                        // transitionBetween, which equals y + 1.
                        final float remainingPercentage = 1 - transitionBetweenPercentage;
                        for (int x = 0; x < size; x++) {
                            // Upper negative part, from the wValsTheta0Neg slice to wValsNeg row y
                            // + 1.
                            for (int z = 0; z < size; z++) {
                                // Corners 0 and 1 and their z + 1 partners read wValsTheta0Neg,
                                // and corners 2 and 3 read wValsNeg row y + 1.
                                int index = 0;

                                if (wValsTheta0Neg[x][z] > 0)
                                    index += 1;
                                if (wValsTheta0Neg[x + 1][z] > 0)
                                    index += 2;
                                if (wValsNeg[x + 1][y + 1][z] > 0)
                                    index += 4;
                                if (wValsNeg[x][y + 1][z] > 0)
                                    index += 8;

                                if (wValsTheta0Neg[x][z + 1] > 0)
                                    index += 16;
                                if (wValsTheta0Neg[x + 1][z + 1] > 0)
                                    index += 32;
                                if (wValsNeg[x + 1][y + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsNeg[x][y + 1][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsTheta0Neg[x + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Example: share 0.5 with samples 0.5 and -1.5 gives
                                        // transitionBetween + 0.5 * 0.25 = y + 0.625.
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x + 1][z]) / (Math.abs(wValsTheta0Neg[x + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsNeg[x][y + 1][z])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Neg[x][z + 1]) / (Math.abs(wValsTheta0Neg[x][z + 1]) + Math.abs(wValsTheta0Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x + 1][z + 1]) / (Math.abs(wValsTheta0Neg[x + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z + 1]) / (Math.abs(wValsNeg[x][y + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x][z + 1]) / (Math.abs(wValsTheta0Neg[x][z + 1]) + Math.abs(wValsNeg[x][y + 1][z + 1])))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y), which here reads the
                                        // wValsTheta0Neg slice.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsTheta0Neg[x][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Neg[x + 1][z]) / (Math.abs(wValsTheta0Neg[x + 1][z]) + Math.abs(wValsTheta0Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        // Edge along z at corner (x+1,y+1) on wValsNeg row y + 1.
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y + 1][z]) / (Math.abs(wValsNeg[x + 1][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Same per-cube growth for the upper negative part.
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }
                    } else {
                        //Just do the entire row
                        for (int x = 0; x < size; x++) {
                            // Ordinary negative-r row: all eight corners come from wValsNeg rows y
                            // and y + 1, as in the positive ordinary row.
                            for (int z = 0; z < size; z++) {
                                // Example: corners 0 and 3 and their z + 1 partners positive gives
                                // 1 + 8 + 16 + 128 = 153.
                                int index = 0;

                                if (wValsNeg[x][y][z] > 0)
                                    index += 1;
                                if (wValsNeg[x + 1][y][z] > 0)
                                    index += 2;
                                if (wValsNeg[x + 1][y + 1][z] > 0)
                                    index += 4;
                                if (wValsNeg[x][y + 1][z] > 0)
                                    index += 8;

                                if (wValsNeg[x][y][z + 1] > 0)
                                    index += 16;
                                if (wValsNeg[x + 1][y][z + 1] > 0)
                                    index += 32;
                                if (wValsNeg[x + 1][y + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsNeg[x][y + 1][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x + 1][y][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Full-row y edge. With samples -2 and 2 the fraction is
                                        // 0.5, so the vertex sits at y + 0.5.
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y + 1][z]))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x + 1][y][z + 1]) / (Math.abs(wValsNeg[x + 1][y][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z + 1]) / (Math.abs(wValsNeg[x][y + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaY - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y) in wValsNeg.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y + 1][z]) / (Math.abs(wValsNeg[x + 1][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaY * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Last capacity check of the row. The next row then starts from
                                // this val[i].
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }
                    }
                }
            }
        }

        //Join the coordinates written by each thread
        int total = 0;
        // Total floats across all buffers. Example: three workers that wrote 90, 0 and 45 floats
        // give 135 floats, which is 45 vertices.
        for (int i = 0; i < threads; i++)
            total += val[i];

        // Exact-size copy, so the returned array carries none of the unused space from the
        // growable buffers.
        finalData = new float[total];
        int offset = 0;
        // Buffers are appended in worker order, one block each. Because rows are handed out on
        // demand, the row order in the result can differ between runs, but each cube's vertices
        // stay together.
        for (int i = 0; i < threads; i++) {
            System.arraycopy(tempTriangles[i], 0, finalData, offset, val[i]);
            offset += val[i];
        }

        // Each run of three floats is one vertex in the -1 to 1 grid box; a length of 0 means no
        // vertices.
        return finalData;
    }

    /**
     * Returns the current row and advances the counter in one step under this instance's lock, so
     * two workers never get the same row. Example: with size 3 and two workers, the calls may
     * return 0, 1 and 2, then 3 and 4, which end both loops.
     */
    public synchronized int getRowNumber()
    {
        int num = rowNumber;
        rowNumber++;
        return num;
    }

    /**
     * Worker that meshes whole theta rows, taking row numbers from the enclosing instance until
     * none are left. As an inner class, it calls getRowNumber and reads rNegative on the
     * MarchingCubesPolar object that created it.
     */
    public class MarchingCubeRunnable implements Runnable
    {
        /**
         * Positive-r samples from drawCoords. The three Neg arrays below may be null when no
         * negative mesh is wanted.
         */
        double[][][] wVals;
        double[][] wValsTheta0;
        double[][] wValsTheta360;
        double[][][] wValsNeg;
        double[][] wValsTheta0Neg;
        double[][] wValsTheta360Neg;
        /**
         * Shared array of per-thread buffers; this worker writes to, and may replace, only element
         * thread.
         */
        float[][] tempTriangles;
        /**
         * Shared float counts; only val[thread] is changed here.
         */
        int[] val;
        int thread;
        /**
         * Start angle of row 0, which is minTheta in drawCoords.
         */
        double y1;
        /**
         * Angle step per row, which is deltaTheta in drawCoords. It is used only to place theta1
         * and theta2; the spatial step is computed in run.
         */
        double deltaY;
        /**
         * Row and column count, stored as a float. run casts it back to an int and divides 2 by it
         * to get the step.
         */
        float size;
        public MarchingCubeRunnable(double[][][] wVals, double[][] wValsTheta0, double[][] wValsTheta360, double[][][] wValsNeg, double[][] wValsTheta0Neg, double[][]wValsTheta360Neg, float[][] tempTriangles, int size, int[] val, int thread, double y1, double deltaY)
        {
            this.wVals = wVals;
            this.wValsTheta0 = wValsTheta0;
            this.wValsTheta360 = wValsTheta360;
            this.wValsNeg = wValsNeg;
            this.wValsTheta0Neg = wValsTheta0Neg;
            this.wValsTheta360Neg = wValsTheta360Neg;
            this.tempTriangles = tempTriangles;
            this.size = size;
            this.val = val;
            this.thread = thread;
            this.y1 = y1;
            this.deltaY = deltaY;
        }

        /**
         * Loops until getRowNumber returns size or more, meshing each row it gets with the same
         * steps as the single-thread path in drawCoords, including the split at zero and the
         * optional negative-r mesh. It uses deltaX for the y output as well, which matches the
         * inline path because both steps are 2 / size.
         */
        @Override
        public void run()
        {
            //Rows are handed out one at a time, each thread writes into its own array
            int size = (int) this.size;
            // Width of one cube in the -1 to 1 box, used for x, y and z alike. Example: size 8
            // gives 0.25.
            float deltaX = 2 / this.size;
            // This worker's fixed slot in val and tempTriangles.
            final int i = thread;

            // Each call takes a fresh row, so a worker that gets slow rows simply takes fewer of
            // them. The loop ends on the first number at or past size.
            for (int y = getRowNumber(); y < size; y = getRowNumber())
            {
                // Angles of the row's two faces, from y1 and the angle step. Example: y1 -1.5 and
                // step 1 give row 1 the faces -0.5 and 0.5.
                final double theta1 = y1 + this.deltaY * y, theta2 = y1 + this.deltaY * (y + 1);

                // Same split test as in drawCoords; with a positive step, at most one row passes
                // it.
                if (theta1 < 0 && theta2 >= 0) //Transition between the areas
                {
                    // Example: faces at -0.5 and 0.5 give a share of 0.5, so transitionBetween is
                    // y + 0.5.
                    final float transitionBetweenPercentage = (float) (-theta1 / (-theta1 + theta2));
                    final float transitionBetween = y + transitionBetweenPercentage;

                    for (int x = 0; x < size; x++) {
                        // Lower part: from wVals row y to the wValsTheta360 slice placed at
                        // transitionBetween.
                        for (int z = 0; z < size; z++) {
                            // Example: only corner (x,y+1) at z + 1 positive gives 128; in this
                            // part that corner's sample comes from wValsTheta360[x][z + 1].
                            int index = 0;

                            if (wVals[x][y][z] > 0)
                                index += 1;
                            if (wVals[x + 1][y][z] > 0)
                                index += 2;
                            if (wValsTheta360[x + 1][z] > 0)
                                index += 4;
                            if (wValsTheta360[x][z] > 0)
                                index += 8;

                            if (wVals[x][y][z + 1] > 0)
                                index += 16;
                            if (wVals[x + 1][y][z + 1] > 0)
                                index += 32;
                            if (wValsTheta360[x + 1][z + 1] > 0)
                                index += 64;
                            if (wValsTheta360[x][z + 1] > 0)
                                index += 128;

                            // Same edge table lookup as in drawCoords; every vertex adds three
                            // floats at val[i].
                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    // Edge along x on row y, where y and z are whole grid
                                    // positions. Example: size 8 and y 3 give -1 + 0.25 * 3 =
                                    // -0.25.
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wVals[x + 1][y][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // y edge shortened by the share below zero. Example: share 0.5
                                    // with samples 1 and -1 gives y + 0.25.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wVals[x + 1][y][z]) / (Math.abs(wVals[x + 1][y][z]) + Math.abs(wValsTheta360[x + 1][z])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Edge inside the wValsTheta360 slice, at y equal to
                                    // transitionBetween.
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wValsTheta360[x][z])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y][z + 1]) / (Math.abs(wVals[x][y][z + 1]) + Math.abs(wVals[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wVals[x + 1][y][z + 1]) / (Math.abs(wVals[x + 1][y][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360[x][z + 1]) / (Math.abs(wValsTheta360[x][z + 1]) + Math.abs(wValsTheta360[x + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wVals[x][y][z + 1]) / (Math.abs(wVals[x][y][z + 1]) + Math.abs(wValsTheta360[x][z + 1])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Edge along z at corner (x,y) on row y, interpolated between
                                    // wVals at z and z + 1.
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wVals[x][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x + 1][y][z]) / (Math.abs(wVals[x + 1][y][z]) + Math.abs(wVals[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y+1), which lies in the slice at
                                    // transitionBetween.
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360[x + 1][z]) / (Math.abs(wValsTheta360[x + 1][z]) + Math.abs(wValsTheta360[x + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360[x][z]) / (Math.abs(wValsTheta360[x][z]) + Math.abs(wValsTheta360[x][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                val[i] += 3;
                            }

                            // Growth here replaces only tempTriangles[thread], so it needs no
                            // lock. drawCoords sees the new array after it joins this thread.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                tempTriangles[i] = temp;
                            }
                        }
                    }

                    // Thickness of the upper part; a share of 0.5 leaves 0.5.
                    final float remainingPercentage = 1 - transitionBetweenPercentage;
                    for (int x = 0; x < size; x++) {
                        // Upper part: from the wValsTheta0 slice at transitionBetween to wVals row
                        // y + 1.
                        for (int z = 0; z < size; z++) {
                            // Corners 0 and 1 and their z + 1 partners read wValsTheta0, and
                            // corners 2 and 3 read wVals row y + 1.
                            int index = 0;

                            if (wValsTheta0[x][z] > 0)
                                index += 1;
                            if (wValsTheta0[x + 1][z] > 0)
                                index += 2;
                            if (wVals[x + 1][y + 1][z] > 0)
                                index += 4;
                            if (wVals[x][y + 1][z] > 0)
                                index += 8;

                            if (wValsTheta0[x][z + 1] > 0)
                                index += 16;
                            if (wValsTheta0[x + 1][z + 1] > 0)
                                index += 32;
                            if (wVals[x + 1][y + 1][z + 1] > 0)
                                index += 64;
                            if (wVals[x][y + 1][z + 1] > 0)
                                index += 128;

                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0[x][z]) / (Math.abs(wValsTheta0[x][z]) + Math.abs(wValsTheta0[x + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Example: y 1, share 0.5, samples 1 and 3 give 1.5 + 0.5 *
                                    // 0.25 = 1.625, and 1.625 * 0.25 - 1 = -0.59375 for size 8.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0[x + 1][z]) / (Math.abs(wValsTheta0[x + 1][z]) + Math.abs(wVals[x + 1][y + 1][z])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y + 1][z]) / (Math.abs(wVals[x][y + 1][z]) + Math.abs(wVals[x + 1][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0[x][z]) / (Math.abs(wValsTheta0[x][z]) + Math.abs(wVals[x][y + 1][z])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0[x][z + 1]) / (Math.abs(wValsTheta0[x][z + 1]) + Math.abs(wValsTheta0[x + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0[x + 1][z + 1]) / (Math.abs(wValsTheta0[x + 1][z + 1]) + Math.abs(wVals[x + 1][y + 1][z + 1])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y + 1][z + 1]) / (Math.abs(wVals[x][y + 1][z + 1]) + Math.abs(wVals[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0[x][z + 1]) / (Math.abs(wValsTheta0[x][z + 1]) + Math.abs(wVals[x][y + 1][z + 1])))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Edge along z at corner (x,y), which lies in the wValsTheta0
                                    // slice.
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0[x][z]) / (Math.abs(wValsTheta0[x][z]) + Math.abs(wValsTheta0[x][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0[x + 1][z]) / (Math.abs(wValsTheta0[x + 1][z]) + Math.abs(wValsTheta0[x + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    // Edge along z at corner (x+1,y+1), read from wVals row y + 1
                                    // as in an ordinary row.
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x + 1][y + 1][z]) / (Math.abs(wVals[x + 1][y + 1][z]) + Math.abs(wVals[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x][y + 1][z]) / (Math.abs(wVals[x][y + 1][z]) + Math.abs(wVals[x][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                val[i] += 3;
                            }

                            // Both parts of a split row append to this worker's single buffer.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                tempTriangles[i] = temp;
                            }
                        }
                    }
                }
                else {
                    // Ordinary row: corners come only from wVals rows y and y + 1.
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // Example: corners 0 to 3 positive and the z + 1 corners not gives 15,
                            // so the sign changes along all four z edges of the cube.
                            int index = 0;

                            if (wVals[x][y][z] > 0)
                                index += 1;
                            if (wVals[x + 1][y][z] > 0)
                                index += 2;
                            if (wVals[x + 1][y + 1][z] > 0)
                                index += 4;
                            if (wVals[x][y + 1][z] > 0)
                                index += 8;

                            if (wVals[x][y][z + 1] > 0)
                                index += 16;
                            if (wVals[x + 1][y][z + 1] > 0)
                                index += 32;
                            if (wVals[x + 1][y + 1][z + 1] > 0)
                                index += 64;
                            if (wVals[x][y + 1][z + 1] > 0)
                                index += 128;

                            for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                switch (TriangleKey.triangleKey[index][j])
                                {
                                    case 0: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wVals[x + 1][y][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    // Full-row y edge at y + t, with t from 0 to 1.
                                    case 1: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wVals[x + 1][y][z]) / (Math.abs(wVals[x + 1][y][z]) + Math.abs(wVals[x + 1][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 2: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y + 1][z]) / (Math.abs(wVals[x][y + 1][z]) + Math.abs(wVals[x + 1][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 3: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wVals[x][y + 1][z]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                        break;
                                    }
                                    case 4: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y][z + 1]) / (Math.abs(wVals[x][y][z + 1]) + Math.abs(wVals[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 5: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wVals[x + 1][y][z + 1]) / (Math.abs(wVals[x + 1][y][z + 1]) + Math.abs(wVals[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 6: {
                                        tempTriangles[i][val[i]] = (float) ((x + Math.abs(wVals[x][y + 1][z + 1]) / (Math.abs(wVals[x][y + 1][z + 1]) + Math.abs(wVals[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    case 7: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wVals[x][y][z + 1]) / (Math.abs(wVals[x][y][z + 1]) + Math.abs(wVals[x][y + 1][z + 1]))) * deltaX - 1.0);
                                        tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                        break;
                                    }
                                    // Example: samples -1 and 1 at z 2 give t 0.5, so the z output
                                    // is 2.5 * 0.25 - 1 = -0.375 for size 8.
                                    case 8: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x][y][z]) / (Math.abs(wVals[x][y][z]) + Math.abs(wVals[x][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 9: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x + 1][y][z]) / (Math.abs(wVals[x + 1][y][z]) + Math.abs(wVals[x + 1][y][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 10: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x + 1][y + 1][z]) / (Math.abs(wVals[x + 1][y + 1][z]) + Math.abs(wVals[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                    case 11: {
                                        tempTriangles[i][val[i]] = -1f + deltaX * x;
                                        tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                        tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wVals[x][y + 1][z]) / (Math.abs(wVals[x][y + 1][z]) + Math.abs(wVals[x][y + 1][z + 1]))) * deltaX - 1.0);
                                        break;
                                    }
                                }
                                val[i] += 3;
                            }

                            // Capacity check once per cube, the same as everywhere else.
                            if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                            {
                                float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                tempTriangles[i] = temp;
                            }
                        }
                    }
                }

                //Mesh the negative r values the same way
                if (rNegative && wValsNeg != null && wValsTheta0Neg != null & wValsTheta360Neg != null) {
                    // Same split test, so the negative mesh splits at the same position as the
                    // positive one.
                    if (theta1 < 0 && theta2 >= 0) {
                        // Share of the row below zero, computed the same way as for the positive
                        // mesh.
                        final float transitionBetweenPercentage = (float) (-theta1 / (-theta1 + theta2));
                        final float transitionBetween = y + transitionBetweenPercentage;

                        for (int x = 0; x < size; x++) {
                            // Lower negative part, from wValsNeg row y to the wValsTheta360Neg
                            // slice.
                            for (int z = 0; z < size; z++) {
                                // Corners 2 and 3 and their z + 1 partners read wValsTheta360Neg
                                // in this part.
                                int index = 0;

                                if (wValsNeg[x][y][z] > 0)
                                    index += 1;
                                if (wValsNeg[x + 1][y][z] > 0)
                                    index += 2;
                                if (wValsTheta360Neg[x + 1][z] > 0)
                                    index += 4;
                                if (wValsTheta360Neg[x][z] > 0)
                                    index += 8;

                                if (wValsNeg[x][y][z + 1] > 0)
                                    index += 16;
                                if (wValsNeg[x + 1][y][z + 1] > 0)
                                    index += 32;
                                if (wValsTheta360Neg[x + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsTheta360Neg[x][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x + 1][y][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Shortened y edge between wValsNeg and wValsTheta360Neg,
                                        // scaled by the share below zero.
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsTheta360Neg[x + 1][z])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsTheta360Neg[x][z])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x + 1][y][z + 1]) / (Math.abs(wValsNeg[x + 1][y][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta360Neg[x][z + 1]) / (Math.abs(wValsTheta360Neg[x][z + 1]) + Math.abs(wValsTheta360Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + transitionBetweenPercentage * (Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsTheta360Neg[x][z + 1])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y) inside wValsNeg.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        // Edge along z at corner (x+1,y+1) inside the negative
                                        // slice at transitionBetween.
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360Neg[x + 1][z]) / (Math.abs(wValsTheta360Neg[x + 1][z]) + Math.abs(wValsTheta360Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta360Neg[x][z]) / (Math.abs(wValsTheta360Neg[x][z]) + Math.abs(wValsTheta360Neg[x][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Same per-cube growth for the lower negative part.
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }

                        // Thickness of the upper negative part, which equals the positive one for
                        // the same row.
                        final float remainingPercentage = 1 - transitionBetweenPercentage;
                        for (int x = 0; x < size; x++) {
                            // Upper negative part, from the wValsTheta0Neg slice to wValsNeg row y
                            // + 1.
                            for (int z = 0; z < size; z++) {
                                int index = 0;

                                if (wValsTheta0Neg[x][z] > 0)
                                    index += 1;
                                if (wValsTheta0Neg[x + 1][z] > 0)
                                    index += 2;
                                if (wValsNeg[x + 1][y + 1][z] > 0)
                                    index += 4;
                                if (wValsNeg[x][y + 1][z] > 0)
                                    index += 8;

                                if (wValsTheta0Neg[x][z + 1] > 0)
                                    index += 16;
                                if (wValsTheta0Neg[x + 1][z + 1] > 0)
                                    index += 32;
                                if (wValsNeg[x + 1][y + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsNeg[x][y + 1][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsTheta0Neg[x + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // y edge from transitionBetween. Example: share 0.5 with
                                        // samples 3 and -1 gives y + 0.5 + 0.5 * 0.75 = y + 0.875.
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x + 1][z]) / (Math.abs(wValsTheta0Neg[x + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsNeg[x][y + 1][z])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsTheta0Neg[x][z + 1]) / (Math.abs(wValsTheta0Neg[x][z + 1]) + Math.abs(wValsTheta0Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x + 1][z + 1]) / (Math.abs(wValsTheta0Neg[x + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z + 1]) / (Math.abs(wValsNeg[x][y + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((transitionBetween + remainingPercentage * (Math.abs(wValsTheta0Neg[x][z + 1]) / (Math.abs(wValsTheta0Neg[x][z + 1]) + Math.abs(wValsNeg[x][y + 1][z + 1])))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y), read from wValsTheta0Neg.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Neg[x][z]) / (Math.abs(wValsTheta0Neg[x][z]) + Math.abs(wValsTheta0Neg[x][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * transitionBetween;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsTheta0Neg[x + 1][z]) / (Math.abs(wValsTheta0Neg[x + 1][z]) + Math.abs(wValsTheta0Neg[x + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y + 1][z]) / (Math.abs(wValsNeg[x + 1][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Same per-cube growth for the upper negative part.
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }
                    } else {
                        for (int x = 0; x < size; x++) {
                            // Ordinary negative row: all corners come from wValsNeg rows y and y +
                            // 1.
                            for (int z = 0; z < size; z++) {
                                // Example: only corner (x+1,y) at z + 1 positive gives 32.
                                int index = 0;

                                if (wValsNeg[x][y][z] > 0)
                                    index += 1;
                                if (wValsNeg[x + 1][y][z] > 0)
                                    index += 2;
                                if (wValsNeg[x + 1][y + 1][z] > 0)
                                    index += 4;
                                if (wValsNeg[x][y + 1][z] > 0)
                                    index += 8;

                                if (wValsNeg[x][y][z + 1] > 0)
                                    index += 16;
                                if (wValsNeg[x + 1][y][z + 1] > 0)
                                    index += 32;
                                if (wValsNeg[x + 1][y + 1][z + 1] > 0)
                                    index += 64;
                                if (wValsNeg[x][y + 1][z + 1] > 0)
                                    index += 128;

                                for (int j = 0; TriangleKey.triangleKey[index][j] != -1; j++) {
                                    switch (TriangleKey.triangleKey[index][j])
                                    {
                                        case 0: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x + 1][y][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        // Full-row y edge between wValsNeg rows y and y + 1 at
                                        // column x + 1.
                                        case 1: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 2: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 3: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y + 1][z]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * z;
                                            break;
                                        }
                                        case 4: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 5: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x + 1][y][z + 1]) / (Math.abs(wValsNeg[x + 1][y][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 6: {
                                            tempTriangles[i][val[i]] = (float) ((x + Math.abs(wValsNeg[x][y + 1][z + 1]) / (Math.abs(wValsNeg[x][y + 1][z + 1]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        case 7: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = (float) ((y + Math.abs(wValsNeg[x][y][z + 1]) / (Math.abs(wValsNeg[x][y][z + 1]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaX - 1.0);
                                            tempTriangles[i][val[i] + 2] = -1f + deltaX * (z + 1f);
                                            break;
                                        }
                                        // Edge along z at corner (x,y) in wValsNeg, between z and
                                        // z + 1.
                                        case 8: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y][z]) / (Math.abs(wValsNeg[x][y][z]) + Math.abs(wValsNeg[x][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 9: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * y;
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y][z]) / (Math.abs(wValsNeg[x + 1][y][z]) + Math.abs(wValsNeg[x + 1][y][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 10: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * (x + 1f);
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x + 1][y + 1][z]) / (Math.abs(wValsNeg[x + 1][y + 1][z]) + Math.abs(wValsNeg[x + 1][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                        case 11: {
                                            tempTriangles[i][val[i]] = -1f + deltaX * x;
                                            tempTriangles[i][val[i] + 1] = -1f + deltaX * (y + 1f);
                                            tempTriangles[i][val[i] + 2] = (float) ((z + Math.abs(wValsNeg[x][y + 1][z]) / (Math.abs(wValsNeg[x][y + 1][z]) + Math.abs(wValsNeg[x][y + 1][z + 1]))) * deltaX - 1.0);
                                            break;
                                        }
                                    }
                                    val[i] += 3;
                                }

                                // Final check for the negative ordinary row; control then returns
                                // to getRowNumber for the next row.
                                if (tempTriangles[i].length - val[i] < 50) //At most 15 vertices of 3 coordinates (45 floats) are added per cube
                                {
                                    float[] temp = new float[tempTriangles[i].length + size * size * 13];
                                    System.arraycopy(tempTriangles[i], 0, temp, 0, val[i]);
                                    tempTriangles[i] = temp;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Turns a grid of sampled function values into surface vertices using marching cubes. drawCoords
 * gets the samples from Functions.calculateWValues, then walks every cube of the granularity³
 * grid. It does this either inline on the calling thread or split over worker threads, each a
 * marchingCubeRunnable that claims rows of cubes through getRowNumber. Each worker writes only its
 * own slot of the shared tempTriangles and val arrays, and drawCoords joins all workers before
 * joining those slots, in thread order, into one float array scaled to the -1..1 cube. rowNumber
 * and outOfMem live on the instance and are reset per call, so calls on one instance must not
 * overlap.
 */
package zaltara.scientificcalculatorprof;

import android.os.Looper;

//Class for using marching cubes algorithm on a wValue array
public class MarchingCubes  {

    /**
     * Next row (second wValues index) to hand out. drawCoords resets it to 0, and after that it
     * only advances through getRowNumber, so each row goes to exactly one worker.
     */
    volatile int rowNumber;
    /**
     * Set by a worker's uncaught exception handler. drawCoords clears it per call and, after
     * joining the workers, turns a true value into an OutOfMemoryError for the caller.
     */
    boolean outOfMem = false;

    //returns array in format [x1,y1,z1,x2,y2,z2,x3,y3,z3,x4,y4,z4,x5,y5,z5...]
    public float[] drawCoords(DoubleCalculationTree doubleCalculationTree, double glLeft, double glRight, double glBottom, double glTop, double glNear, double glFar, int granularity){
        // Both shared fields are cleared before any worker starts, so a previous run's row count
        // or failure cannot carry into this one.
        rowNumber = 0;
        outOfMem = false;
        // The loops below read indices up to granularity along each axis (corner x+1 of cube
        // granularity-1), so the sample grid must hold granularity+1 values per dimension.
        double[][][] wValues = Functions.calculateWValues(doubleCalculationTree,
                glLeft,
                glRight,
                glBottom,
                glTop,
                glNear,
                glFar,
                granularity);

        //thread is in charge of stopping itself if its running
        //Don't try to stop UI thread if it is running, it will not work
        if(Looper.myLooper()!=Looper.getMainLooper()){
            // Any non-main thread calling this must be a Graph3DActivity.GraphThread, or the cast
            // throws ClassCastException. The stop flag is read only once, after sampling, so a
            // stop requested during meshing is not seen here.
            if(((Graph3DActivity.GraphThread)Thread.currentThread()).stop){
                //return empty array
                return new float[0];
            }
        }

        //create temporary 2d arrays of triangles and temp value list

        //split work over a maximum of maxThreads
        //number of threads will be determined by number of processors,
        // with maximum equal to granularity

        int maxThreads = Runtime.getRuntime().availableProcessors();
        // Work is split by whole rows, so there is no use for more threads than rows. For example,
        // 8 processors and granularity 5 give 5 threads, while granularity 1 or a single processor
        // takes the inline path below.
        if(maxThreads>granularity){
            maxThreads = granularity;
        }
        // val[t] is both the number of floats thread t has written and the index of its next
        // write. The final copy uses it to take only the filled prefix of each buffer.
        int[] val = new int[maxThreads];
        // Each thread starts with granularity * granularity * 13 floats, but never fewer than the
        // 50 float headroom, e.g. granularity 10 gives 1300 floats per thread. The buffers grow
        // later if a thread needs more.
        float[][] tempTriangles = new float[maxThreads][Math.max(granularity*granularity*13, 50)];
        float step;
        if (maxThreads > 1) {
            // Each runnable gets its own index, which selects the buffer slot and count that it
            // alone writes, so workers never write to the same output slot.
            Thread[] threads = new Thread[maxThreads];
            for (int thread = 0; thread < maxThreads; thread++) {
                threads[thread] = new Thread(new marchingCubeRunnable(wValues, tempTriangles, granularity,val, thread));
            }
            for (int i = 0; i < maxThreads; i++) {
                final Thread thread = threads[i];
                // Any Throwable escaping a worker, not only an out-of-memory error, sets outOfMem.
                // The handler runs on the failing worker as that worker ends.
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        outOfMem = true;
                    }
                });
                // The handler is installed before start, so a failure early in run is still
                // recorded.
                thread.start();
            }
            //wait
            for (int i = 0; i < maxThreads; i++) {
                // Every worker must finish before the buffers are read, and join also makes each
                // worker's writes to tempTriangles and val visible here. If this thread is
                // interrupted, that join is given up and the loop moves on to the next worker.
                try {
                    threads[i].join();
                } catch (Exception e) {
                    //Should never happen
                }
            }

            //If out of mem error, throw
            if(outOfMem)throw new OutOfMemoryError();
        } else {
            // step maps a grid index to the -1..1 range as index*step - 1. With granularity 10,
            // step is 0.2: index 0 gives -1, index 5 gives 0 and index 10 gives 1.
            step = (float) 2 / granularity;
            // Kept so that each growth of the buffer adds the same fixed amount.
            int initialTriSize = tempTriangles[0].length;
            val[0] = 0;
            //auto sets val to index after last triangle
            for (int y = 0; y < granularity; y++) {
                // Same y, x, z visiting order as the workers, so this thread produces the vertices
                // one worker would produce handling rows 0..granularity-1 in turn.
                for (int x = 0; x < granularity; x++) {
                    for (int z = 0; z < granularity; z++) {
                        //calculate which coordinates to draw
                        //key sets 8 coordinates to 0 or 1
                        //representing positive or negative wval
                        //1=positive, 0=negative
                        int key = 0;
                        // Bits 0-3 are the corners of the cube's z face in the order (x,y),
                        // (x+1,y), (x+1,y+1), (x,y+1), and bits 4-7 are the same corners at z+1,
                        // giving a key of 0-255. For example, only (x,y,z) and (x+1,y+1,z+1)
                        // positive gives 1+64=65. A value of exactly zero counts as not positive.
                        if (wValues[x][y][z] > 0) {
                            key++;
                        }
                        if (wValues[x + 1][y][z] > 0) {
                            key += 2;
                        }
                        if (wValues[x + 1][y + 1][z] > 0) {
                            key += 4;
                        }
                        if (wValues[x][y + 1][z] > 0) {
                            key += 8;
                        }
                        if (wValues[x][y][z + 1] > 0) {
                            key += 16;
                        }
                        if (wValues[x + 1][y][z + 1] > 0) {
                            key += 32;
                        }
                        if (wValues[x + 1][y + 1][z + 1] > 0) {
                            key += 64;
                        }
                        if (wValues[x][y + 1][z + 1] > 0) {
                            key += 128;
                        }
                        //calculate the wise values along all required lines
                        int i = 0;
                        // The row of TriangleKey.triangleKey for this key lists cube edge numbers
                        // and ends at -1. Each listed edge adds one vertex of three floats at
                        // val[0], in table order. Edges 0-3 lie on the z face, 4-7 on the z+1
                        // face, and 8-11 run along z.
                        while (TriangleKey.triangleKey[key][i] != -1) {
                            //draw a line between all given point sets
                            switch (TriangleKey.triangleKey[key][i]) {
                                case (0): {
                                    //point 1 is on line between points x,y,z and x+1,y,z
                                    tempTriangles[0][val[0]] = (float) ((((float) x + (Math.abs(wValues[x][y][z]) / (Math.abs(wValues[x][y][z]) + Math.abs(wValues[x + 1][y][z])))) * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y * step) + -1));
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (1): {
                                    //point 2 is on line between points x+1,y,z and x+1,y+1,z
                                    tempTriangles[0][val[0]] = (float) ((((float) (x + 1) * step) + -1));
                                    // Here the offset moves along y instead, between (x+1,y,z) and
                                    // (x+1,y+1,z), while x is fixed at the cube's x+1 face.
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y + (Math.abs(wValues[x + 1][y][z]) / (Math.abs(wValues[x + 1][y][z]) + Math.abs(wValues[x + 1][y + 1][z])))) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) (((float) z * step) + -1);
                                    break;
                                }
                                case (2): {
                                    //point 3 is on line between points x,y+1,z and x+1,y+1,z
                                    tempTriangles[0][val[0]] = (float) ((((float) x + (Math.abs(wValues[x][y + 1][z]) / (Math.abs(wValues[x][y + 1][z]) + Math.abs(wValues[x + 1][y + 1][z])))) * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) (((float) (y + 1) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (3): {
                                    //point 4 is on line between points x,y,z and x,y+1,z
                                    tempTriangles[0][val[0]] = (float) (((float) x * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y + (Math.abs(wValues[x][y][z]) / (Math.abs(wValues[x][y][z]) + Math.abs(wValues[x][y + 1][z])))) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (4): {
                                    //point 5 is on line between points x,y,z+1 and x+1,y,z+1
                                    tempTriangles[0][val[0]] = (float) ((((float) x + (Math.abs(wValues[x][y][z + 1]) / (Math.abs(wValues[x][y][z + 1]) + Math.abs(wValues[x + 1][y][z + 1])))) * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) (((float) y * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (5): {
                                    //point 6 is on line between points x+1,y,z+1 and x+1,y+1,z+1
                                    tempTriangles[0][val[0]] = (float) (((float) (x + 1) * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y + (Math.abs(wValues[x + 1][y][z + 1]) / (Math.abs(wValues[x + 1][y][z + 1]) + Math.abs(wValues[x + 1][y + 1][z + 1])))) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (6): {
                                    //point 7 is on line between points x,y+1,z+1 and x+1,y+1,z+1
                                    tempTriangles[0][val[0]] = (float) ((((float) x + (Math.abs(wValues[x][y + 1][z + 1]) / (Math.abs(wValues[x][y + 1][z + 1]) + Math.abs(wValues[x + 1][y + 1][z + 1])))) * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) (((float) (y + 1) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (7): {
                                    //point 8 is on line between points x,y,z+1 and x,y+1,z+1
                                    tempTriangles[0][val[0]] = (float) (((float) x * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y + (Math.abs(wValues[x][y][z + 1]) / (Math.abs(wValues[x][y][z + 1]) + Math.abs(wValues[x][y + 1][z + 1])))) * step) + -1);
                                    tempTriangles[0][val[0] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (8): {
                                    //point 9 is on line between points x,y,z and x,y,z+1
                                    tempTriangles[0][val[0]] = (float) (((float) x * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) (((float) y * step) + -1);
                                    // Edges 8-11 interpolate along z, with x and y taken from the
                                    // edge's fixed corner.
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z + (Math.abs(wValues[x][y][z]) / (Math.abs(wValues[x][y][z]) + Math.abs(wValues[x][y][z + 1])))) * step) + -1);
                                    break;
                                }
                                case (9): {
                                    //point 10 is on line between points x+1,y,z and x+1,y,z+1
                                    tempTriangles[0][val[0]] = (float) ((((float) (x + 1) * step) + -1));
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y) * step + -1));
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z + (Math.abs(wValues[x + 1][y][z]) / (Math.abs(wValues[x + 1][y][z]) + Math.abs(wValues[x + 1][y][z + 1])))) * step) + -1);
                                    break;
                                }
                                case (10): {
                                    //point 11 is on line between points x+1,y+1,z and x+1,y+1,z+1
                                    tempTriangles[0][val[0]] = (float) ((((float) (x + 1) * step) + -1));
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) (y + 1)) * step + -1));
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z + (Math.abs(wValues[x + 1][y + 1][z]) / (Math.abs(wValues[x + 1][y + 1][z]) + Math.abs(wValues[x + 1][y + 1][z + 1])))) * step) + -1);
                                    break;
                                }
                                case (11): {
                                    //point 12 is on line between points x,y+1,z and x,y+1,z+1
                                    tempTriangles[0][val[0]] = (float) (((float) x * step) + -1);
                                    tempTriangles[0][val[0] + 1] = (float) ((((float) y + 1)) * step + -1);
                                    tempTriangles[0][val[0] + 2] = (float) ((((float) z + (Math.abs(wValues[x][y + 1][z]) / (Math.abs(wValues[x][y + 1][z]) + Math.abs(wValues[x][y + 1][z + 1])))) * step) + -1);
                                    break;
                                }
                            }
                            // Moves past the vertex just written, whichever edge it came from.
                            val[0] = val[0] + 3;
                            i++;
                        }
                        // Checked once per cube, so the 50-float headroom must cover everything
                        // one cube can write: up to 16 vertices, or 48 floats. When space runs
                        // low, the buffer grows by initialTriSize and only the val[0] filled
                        // floats are copied.
                        if (tempTriangles[0].length - val[0] < 50) {
                            float[] oldTemp = tempTriangles[0];
                            tempTriangles[0] = new float[oldTemp.length + initialTriSize];
                            System.arraycopy(oldTemp, 0, tempTriangles[0], 0, val[0]);
                        }
                    }
                }
            }
        }
        // Totals the floats each thread produced; for example, val = {9, 0, 18} gives 27.
        int totalSize = 0;
        for(int thread = 0; thread< maxThreads;thread++){
            totalSize+=val[thread];
        }
        // Sized exactly to the filled floats, so its length is a multiple of 3 and it holds no
        // unused tail.
        float[] triangles = new float[totalSize];
        int position = 0;
        // Copies each buffer's filled prefix in thread index order, so with val = {9, 0, 18}
        // thread 2's floats start at position 9. With several workers, which rows land in which
        // part of the result depends on which worker claimed them.
        for(int thread = 0; thread< maxThreads;thread++){
            System.arraycopy(tempTriangles[thread],0,triangles,position,val[thread]);
            position+=val[thread];
        }
        // A grid with no sign change anywhere gives an empty array, as does a stopped thread
        // above.
        return triangles;
    }

    /**
     * Synchronized so the read and the increment happen as one step and two workers never get the
     * same row. Calls after the last row keep returning larger numbers, and each of those ends the
     * caller's loop.
     */
    public synchronized int getRowNumber(){
        int pos = rowNumber;
        rowNumber++;
        return pos;
    }


    /**
     * Inner rather than static, so getRowNumber reaches the enclosing MarchingCubes instance and
     * all workers of one drawCoords call share its row counter. It meshes the same cubes as the
     * inline path in drawCoords, one claimed row at a time.
     */
    public class marchingCubeRunnable implements Runnable{

        /**
         * Grid size in cubes (granularity), held as a float to match the float loop counters.
         */
        float size;
        /**
         * Shared outer array. This worker only reads or replaces slot thread, so growing its
         * buffer leaves other workers' buffers untouched.
         */
        float[][] tempTriangles;
        /**
         * Sample grid shared by all workers; the workers only read it.
         */
        double[][][] wVals;
        /**
         * Shared count array, of which this worker writes only val[thread].
         */
        int[] val;
        /**
         * Index of this worker, from 0 to maxThreads-1.
         */
        int thread;

        public marchingCubeRunnable(double[][][] wVals, float[][] tempTriangles, int size, int[] val, int thread){

            this.wVals = wVals;
            this.tempTriangles = tempTriangles;
            this.size = size;
            this.val = val;
            this.thread = thread;
        }

        @Override
        public void run() {
            // Same index-to-coordinate mapping as the inline path: index*step - 1 spans -1..1.
            float step = (float) 2 / size;
            int initialTriSize = tempTriangles[thread].length;
            // Reset once here because the worker adds to val[thread] across every row it claims,
            // not per row.
            val[thread] = 0;
            //work on rows until no rows left (getRowNumber hands out increasing row
            // numbers, stop once it reaches size)
            float y;
            // Rows are claimed on demand, so faster workers take more rows; granularity 4 with 2
            // workers could split rows as 0, 2, 3 and 1. Each worker's last claim returns a number
            // at or past size, which ends its loop.
            while ((y = getRowNumber()) < size) {
                // Loop counters are floats, cast to int for indexing, and the float form feeds the
                // coordinate formulas directly.
                for (float x = 0; x < size; x++) {
                    for (float z = 0; z < size; z++) {
                        //calculate which coordinates to draw
                        //key sets 8 coordinates to 0 or 1
                        //representing positive or negative wval
                        //1=positive, 0=negative
                        int key = 0;
                        // Same corner-to-bit layout as the inline path, giving a key of 0-255.
                        if (wVals[(int) x][(int) y][(int) z] > 0) {
                            key++;
                        }
                        if (wVals[(int) x + 1][(int) y][(int) z] > 0) {
                            key += 2;
                        }
                        if (wVals[(int) x + 1][(int) y + 1][(int) z] > 0) {
                            key += 4;
                        }
                        if (wVals[(int) x][(int) y + 1][(int) z] > 0) {
                            key += 8;
                        }
                        if (wVals[(int) x][(int) y][(int) z + 1] > 0) {
                            key += 16;
                        }
                        if (wVals[(int) x + 1][(int) y][(int) z + 1] > 0) {
                            key += 32;
                        }
                        if (wVals[(int) x + 1][(int) y + 1][(int) z + 1] > 0) {
                            key += 64;
                        }
                        if (wVals[(int) x][(int) y + 1][(int) z + 1] > 0) {
                            key += 128;
                        }
                        //calculate the wise values along all required lines
                        int i = 0;
                        // Each listed edge adds one vertex at val[thread], and the table row ends
                        // at -1.
                        while (TriangleKey.triangleKey[key][i] != -1) {
                            //draw a line between all given point sets
                            switch (TriangleKey.triangleKey[key][i]) {
                                case (0): {
                                    //point 1 is on line between points x,y,z and x+1,y,z
                                    tempTriangles[thread][val[thread]] = (float) ((((float) x + (Math.abs(wVals[(int) x][(int) y][(int) z]) / (Math.abs(wVals[(int) x][(int) y][(int) z]) + Math.abs(wVals[(int) x + 1][(int) y][(int) z])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y * step) + -1));
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (1): {
                                    //point 2 is on line between points x+1,y,z and x+1,y+1,z
                                    tempTriangles[thread][val[thread]] = (float) ((((float) (x + 1) * step) + -1));
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y + (Math.abs(wVals[(int) x + 1][(int) y][(int) z]) / (Math.abs(wVals[(int) x + 1][(int) y][(int) z]) + Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) (((float) z * step) + -1);
                                    break;
                                }
                                case (2): {
                                    //point 3 is on line between points x,y+1,z and x+1,y+1,z
                                    tempTriangles[thread][val[thread]] = (float) ((((float) x + (Math.abs(wVals[(int) x][(int) y + 1][(int) z]) / (Math.abs(wVals[(int) x][(int) y + 1][(int) z]) + Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) (((float) (y + 1) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (3): {
                                    //point 4 is on line between points x,y,z and x,y+1,z
                                    tempTriangles[thread][val[thread]] = (float) (((float) x * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y + (Math.abs(wVals[(int) x][(int) y][(int) z]) / (Math.abs(wVals[(int) x][(int) y][(int) z]) + Math.abs(wVals[(int) x][(int) y + 1][(int) z])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z * step) + -1));
                                    break;
                                }
                                case (4): {
                                    //point 5 is on line between points x,y,z+1 and x+1,y,z+1
                                    tempTriangles[thread][val[thread]] = (float) ((((float) x + (Math.abs(wVals[(int) x][(int) y][(int) z + 1]) / (Math.abs(wVals[(int) x][(int) y][(int) z + 1]) + Math.abs(wVals[(int) x + 1][(int) y][(int) z + 1])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) (((float) y * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (5): {
                                    //point 6 is on line between points x+1,y,z+1 and x+1,y+1,z+1
                                    tempTriangles[thread][val[thread]] = (float) (((float) (x + 1) * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y + (Math.abs(wVals[(int) x + 1][(int) y][(int) z + 1]) / (Math.abs(wVals[(int) x + 1][(int) y][(int) z + 1]) + Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z + 1])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (6): {
                                    //point 7 is on line between points x,y+1,z+1 and x+1,y+1,z+1
                                    tempTriangles[thread][val[thread]] = (float) ((((float) x + (Math.abs(wVals[(int) x][(int) y + 1][(int) z + 1]) / (Math.abs(wVals[(int) x][(int) y + 1][(int) z + 1]) + Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z + 1])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) (((float) (y + 1) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (7): {
                                    //point 8 is on line between points x,y,z+1 and x,y+1,z+1
                                    tempTriangles[thread][val[thread]] = (float) (((float) x * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y + (Math.abs(wVals[(int) x][(int) y][(int) z + 1]) / (Math.abs(wVals[(int) x][(int) y][(int) z + 1]) + Math.abs(wVals[(int) x][(int) y + 1][(int) z + 1])))) * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) (((float) (z + 1) * step) + -1);
                                    break;
                                }
                                case (8): {
                                    //point 9 is on line between points x,y,z and x,y,z+1
                                    tempTriangles[thread][val[thread]] = (float) (((float) x * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) (((float) y * step) + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z + (Math.abs(wVals[(int) x][(int) y][(int) z]) / (Math.abs(wVals[(int) x][(int) y][(int) z]) + Math.abs(wVals[(int) x][(int) y][(int) z + 1])))) * step) + -1);
                                    break;
                                }
                                case (9): {
                                    //point 10 is on line between points x+1,y,z and x+1,y,z+1
                                    tempTriangles[thread][val[thread]] = (float) ((((float) (x + 1) * step) + -1));
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y) * step + -1));
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z + (Math.abs(wVals[(int) x + 1][(int) y][(int) z]) / (Math.abs(wVals[(int) x + 1][(int) y][(int) z]) + Math.abs(wVals[(int) x + 1][(int) y][(int) z + 1])))) * step) + -1);
                                    break;
                                }
                                case (10): {
                                    //point 11 is on line between points x+1,y+1,z and x+1,y+1,z+1
                                    tempTriangles[thread][val[thread]] = (float) ((((float) (x + 1) * step) + -1));
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) (y + 1)) * step + -1));
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z + (Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z]) / (Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z]) + Math.abs(wVals[(int) x + 1][(int) y + 1][(int) z + 1])))) * step) + -1);
                                    break;
                                }
                                case (11): {
                                    //point 12 is on line between points x,y+1,z and x,y+1,z+1
                                    tempTriangles[thread][val[thread]] = (float) (((float) x * step) + -1);
                                    tempTriangles[thread][val[thread] + 1] = (float) ((((float) y + 1)) * step + -1);
                                    tempTriangles[thread][val[thread] + 2] = (float) ((((float) z + (Math.abs(wVals[(int) x][(int) y + 1][(int) z]) / (Math.abs(wVals[(int) x][(int) y + 1][(int) z]) + Math.abs(wVals[(int) x][(int) y + 1][(int) z + 1])))) * step) + -1);
                                    break;
                                }
                            }
                            // Moves this worker's write index past the three floats just stored.
                            val[thread] = val[thread] + 3;
                            i++;
                        }
                        // Keeps at least 50 free floats before the next cube by adding the
                        // worker's initial size each time and copying only the filled floats.
                        // Other workers' slots are untouched.
                        if (tempTriangles[thread].length - val[thread] < 50) {
                            float[] oldTemp = tempTriangles[thread];
                            tempTriangles[thread] = new float[oldTemp.length + initialTriSize];
                            System.arraycopy(oldTemp, 0, tempTriangles[thread], 0, val[thread]);
                        }

                    }
                }
            }

        }
    };
}

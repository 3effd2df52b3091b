package zaltara.scientificcalculatorprof;

import android.os.Looper;

public class Functions {

    /**
     * Builds two triangle meshes from one complex-valued tree: [0] holds the real part (or modulus
     * if modVal) and [1] the imaginary part (or argument). Each array has 18 floats per cell. A
     * cancelled graph thread gets two empty arrays instead.
     */
    public static float[][] calculateComplexMeshPos(ComplexCalculationTree tree, double hMin, double vaMin, double rMin, double hMax, double vaMax, double rMax, int resolution, boolean modVal) {
        int cores = Runtime.getRuntime().availableProcessors();

        // Capping cores at resolution keeps amount at least 1. Resolution must be at least 1,
        // because with 0, cores becomes 0 and resolution / cores throws ArithmeticException.
        if (cores > resolution)
            cores = resolution;

        // Worked split: resolution 10 on 4 cores gives amount 2, and the last worker takes the
        // remainder.
        int amount = resolution / cores;

        // resolution² cells × 2 triangles × 3 vertices × 3 coordinates. For example, resolution 50
        // gives 45000 floats per mesh.
        float[][] vArray = new float[2][resolution * resolution * 2 * 3 * 3];
        // There are resolution + 1 sample points per axis, so both hMin and hMax (and vaMin and
        // vaMax) are sampled.
        float[][][] rArray = new float[2][resolution + 1][resolution + 1];

        double dh = (hMax - hMin) / resolution;
        double dva = (vaMax - vaMin) / resolution;

        if (cores > 1) {
            //  Every worker but the first gets its own clone of the tree.
            ComplexMeshPosRunnable[] runnables = new ComplexMeshPosRunnable[cores];
            // Row ranges are 0..amount, then i*amount+1..(i+1)*amount, and the last ends at
            // resolution. For resolution 10 on 4 cores that is 0-2, 3-4, 5-6, 7-10, so no start
            // row repeats an earlier end row.
            runnables[0] = new ComplexMeshPosRunnable(tree, hMin, dh, vaMin, dva, rMin, rMax, 0, amount, resolution, rArray, modVal);

            for (int i = 1; i < cores - 1; i++) {
                // Workers evaluate at the same time, so each one after the first is given a
                // separate tree instance instead of the shared one.
                runnables[i] = new ComplexMeshPosRunnable(tree.clone(), hMin, dh, vaMin, dva, rMin, rMax, i * amount + 1, (i + 1) * amount, resolution, rArray, modVal);
            }

            runnables[cores - 1] = new ComplexMeshPosRunnable(tree.clone(), hMin, dh, vaMin, dva, rMin, rMax, (cores - 1) * amount + 1, resolution, resolution, rArray, modVal);

            for (int i = 0; i < runnables.length; i++) {
                runnables[i].start();
            }

            //  Wait for all workers, stopping them if the graph thread is cancelled.
            boolean done = false;
            while (!done) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                // The cancel flag is read only off the main thread, and there the current thread
                // must be a FunctionZActivity.GraphThread or the cast throws ClassCastException.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    if (t.stop) {
                        for (int i = 0; i < cores; i++)
                            if (runnables[i] != null)
                                runnables[i].stop = true;

                        // Empty arrays signal cancellation. Workers are only flagged to stop, not
                        // joined.
                        return new float[2][0];
                    }
                }

                // done ends up true only when every worker has finished. Any live worker resets it
                // to false for this pass.
                done = !runnables[0].isAlive();

                for (int i = 1; i < cores; i++) {
                    if (done)
                        if (!runnables[i].isAlive())
                            done = true;
                        else
                            done = false;
                }
            }
        }
        else {
            double scale;
            double scaleRange = rMax - rMin;
            // Maps rMin..rMax onto -1..1. For example, with rMin -5 and rMax 5, scale is 0.2, so 0
            // maps to 0 and 5 maps to 1.
            scale = 2.0 / scaleRange;

            double tempOffset = rMin;
            double[] data = new double[2];
            for (int h = 0; h < resolution + 1; h++) {
                for (int va = 0; va < resolution + 1; va++) {
                    tree.rootNode.result(hMin + h * dh, vaMin + va * dva, 0, data);

                    // data[0] and data[1] are used as the real and imaginary parts. The argument
                    // from atan2 lies in -π..π and is normalised with the same rMin..rMax range as
                    // the modulus.
                    if (modVal) {
                        rArray[0][h][va] = (float) ((Math.hypot(data[0], data[1]) - tempOffset) * scale - 1.0);
                        rArray[1][h][va] = (float) ((Math.atan2(data[1], data[0]) - tempOffset) * scale - 1.0);
                    } else {
                        rArray[0][h][va] = (float) ((data[0] - tempOffset) * scale - 1.0);
                        rArray[1][h][va] = (float) ((data[1] - tempOffset) * scale - 1.0);
                    }

                    //  Large value scaling
                    if (rArray[0][h][va] > 100)
                        rArray[0][h][va] = 100;
                    // After the clamp, values stay within ±100. With rMin -5 and rMax 5, anything
                    // beyond ±500 is clipped. NaN fails all of these comparisons and is kept as
                    // NaN.
                    if (rArray[0][h][va] < -100)
                        rArray[0][h][va] = -100;

                    if (rArray[1][h][va] > 100)
                        rArray[1][h][va] = 100;
                    if (rArray[1][h][va] < -100)
                        rArray[1][h][va] = -100;
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    // In the single-thread path, cancellation is checked once per grid row.
                    if (t.stop)
                        return new float[2][0];
                }
            }
        }

        if (cores > 1) {
            ComplexMeshPosReturnRunnable[] runnables = new ComplexMeshPosReturnRunnable[cores];
            // Cell ranges here start where the previous one ended, because each cell row r reads
            // sample rows r and r + 1. For resolution 10 on 4 cores the ranges are 0-2, 2-4, 4-6,
            // 6-10.
            runnables[0] = new ComplexMeshPosReturnRunnable(0, amount, resolution, rArray, vArray);

            for (int i = 1; i < cores - 1; i++) {
                runnables[i] = new ComplexMeshPosReturnRunnable(i * amount, (i + 1) * amount, resolution, rArray, vArray);
            }

            runnables[cores - 1] = new ComplexMeshPosReturnRunnable((cores - 1) * amount, resolution, resolution, rArray, vArray);

            for (int i = 0; i < runnables.length; i++) {
                runnables[i].start();
            }

            boolean done = false;
            while (!done) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    if (t.stop) {
                        for (int i = 0; i < cores; i++)
                            if (runnables[i] != null)
                                runnables[i].stop = true;

                        return new float[2][0];
                    }
                }

                // rArray is read by this phase only after isAlive reports every first-phase worker
                // finished. In Java, that check makes their writes visible to this thread.
                done = !runnables[0].isAlive();

                for (int i = 1; i < cores; i++) {
                    if (done)
                        if (!runnables[i].isAlive())
                            done = true;
                        else
                            done = false;
                }
            }

            return vArray;
        }
        else {
            // For example, resolution 4 gives dr 0.5, so x and y take the values -1, -0.5, 0, 0.5,
            // 1.
            float dr = (float)2 / (float)resolution;

            //  Two triangles (18 floats) per grid cell, for both the real/modulus and imaginary/argument meshes.
            for (int l = 0; l < resolution; l++) {
                for (int r = 0; r < resolution; r++) {
                    // Cell (r, l) becomes the triangles (r,l),(r+1,l),(r,l+1) and
                    // (r+1,l),(r+1,l+1),(r,l+1), both wound the same way. r indexes the first
                    // rArray dimension (h) and l the second (va).
                    vArray[0][18 * (r + resolution * l) + 0] = -1 + r * dr;
                    vArray[0][18 * (r + resolution * l) + 1] = -1 + l * dr;
                    vArray[0][18 * (r + resolution * l) + 2] = rArray[0][r][l];
                    vArray[0][18 * (r + resolution * l) + 3] = -1 + (r + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 4] = -1 + l * dr;
                    vArray[0][18 * (r + resolution * l) + 5] = rArray[0][r + 1][l];
                    vArray[0][18 * (r + resolution * l) + 6] = -1 + r * dr;
                    vArray[0][18 * (r + resolution * l) + 7] = -1 + (l + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 8] = rArray[0][r][l + 1];

                    vArray[0][18 * (r + resolution * l) + 9] = -1 + (r + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 10] = -1 + l * dr;
                    vArray[0][18 * (r + resolution * l) + 11] = rArray[0][r + 1][l];
                    vArray[0][18 * (r + resolution * l) + 12] = -1 + (r + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 13] = -1 + (l + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 14] = rArray[0][r + 1][l + 1];
                    vArray[0][18 * (r + resolution * l) + 15] = -1 + r * dr;
                    vArray[0][18 * (r + resolution * l) + 16] = -1 + (l + 1) * dr;
                    vArray[0][18 * (r + resolution * l) + 17] = rArray[0][r][l + 1];

                    vArray[1][18 * (r + resolution * l) + 0] = -1 + r * dr;
                    vArray[1][18 * (r + resolution * l) + 1] = -1 + l * dr;
                    vArray[1][18 * (r + resolution * l) + 2] = rArray[1][r][l];
                    vArray[1][18 * (r + resolution * l) + 3] = -1 + (r + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 4] = -1 + l * dr;
                    vArray[1][18 * (r + resolution * l) + 5] = rArray[1][r + 1][l];
                    vArray[1][18 * (r + resolution * l) + 6] = -1 + r * dr;
                    vArray[1][18 * (r + resolution * l) + 7] = -1 + (l + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 8] = rArray[1][r][l + 1];

                    vArray[1][18 * (r + resolution * l) + 9] = -1 + (r + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 10] = -1 + l * dr;
                    vArray[1][18 * (r + resolution * l) + 11] = rArray[1][r + 1][l];
                    vArray[1][18 * (r + resolution * l) + 12] = -1 + (r + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 13] = -1 + (l + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 14] = rArray[1][r + 1][l + 1];
                    vArray[1][18 * (r + resolution * l) + 15] = -1 + r * dr;
                    vArray[1][18 * (r + resolution * l) + 16] = -1 + (l + 1) * dr;
                    vArray[1][18 * (r + resolution * l) + 17] = rArray[1][r][l + 1];
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    if (t.stop)
                        return new float[2][0];
                }
            }
        }

        return vArray;
    }

    /**
     * This is the real-valued variant. The function value becomes the x coordinate, and the h and
     * va grid become y and z. Note that the parameter order is rMin, hMin, vaMin and then the
     * maxima, unlike calculateComplexMeshPos. A cancelled graph thread gets an empty array.
     */
    public static float[] calculateMeshPos_x(DoubleCalculationTree tree, double rMin, double hMin, double vaMin, double rMax, double hMax, double vaMax, int resolution) {
        int cores = Runtime.getRuntime().availableProcessors();

        if (cores > resolution)
            cores = resolution;

        int amount = resolution / cores;

        float[] vArray = new float[resolution * resolution * 2 * 3 * 3];
        float[][] rArray = new float[resolution + 1][resolution + 1];

        double dva = (vaMax - vaMin) / resolution;
        double dh = (hMax - hMin) / resolution;

        if (cores > 1) {
            //  Every worker but the first gets its own clone of the tree.
            MeshPosRunnable_x[] runnables = new MeshPosRunnable_x[cores];
            runnables[0] = new MeshPosRunnable_x(tree, hMin, dh, vaMin, dva, rMin, rMax, 0, amount, resolution, rArray);

            for (int i = 1; i < cores - 1; i++) {
                runnables[i] = new MeshPosRunnable_x(tree.clone(), hMin, dh, vaMin, dva, rMin, rMax, i * amount + 1, (i + 1) * amount, resolution, rArray);
            }

            runnables[cores - 1] = new MeshPosRunnable_x(tree.clone(), hMin, dh, vaMin, dva, rMin, rMax, (cores - 1) * amount + 1, resolution, resolution, rArray);

            for (int i = 0; i < runnables.length; i++) {
                runnables[i].start();
            }

            //  Wait for all workers, stopping them if the graph thread is cancelled.
            boolean done = false;
            while (!done) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread t = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (t.stop) {
                        for (int i = 0; i < cores; i++)
                            if (runnables[i] != null)
                                runnables[i].stop = true;

                        return new float[0];
                    }
                }

                done = !runnables[0].isAlive();

                for (int i = 1; i < cores; i++) {
                    if (done)
                        if (!runnables[i].isAlive())
                            done = true;
                        else
                            done = false;
                }
            }
        }
        else {
            // This scale is the same as in the complex version, and the same ±100 clamp follows.
            double scale = 2.0 / (rMax - rMin);

            for (int h = 0; h < resolution + 1; h++) {
                for (int va = 0; va < resolution + 1; va++) {
                    // The function is evaluated with 0 as the first argument and h, va as the
                    // other two.
                    rArray[h][va] = (float) ((tree.rootNode.result(0, hMin + h * dh, vaMin + va * dva) - rMin) * scale - 1.0);

                    //  Large value scaling
                    if (rArray[h][va] > 100)
                        rArray[h][va] = 100;
                    if (rArray[h][va] < -100)
                        rArray[h][va] = -100;
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread t = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (t.stop)
                        return new float[0];
                }
            }
        }

        if (cores > 1) {
            MeshPosReturnRunnable_x[] runnables = new MeshPosReturnRunnable_x[cores];
            runnables[0] = new MeshPosReturnRunnable_x(0, amount, resolution, rArray, vArray);

            for (int i = 1; i < cores - 1; i++) {
                runnables[i] = new MeshPosReturnRunnable_x(i * amount, (i + 1) * amount, resolution, rArray, vArray);
            }

            runnables[cores - 1] = new MeshPosReturnRunnable_x((cores - 1) * amount, resolution, resolution, rArray, vArray);

            for (int i = 0; i < runnables.length; i++) {
                runnables[i].start();
            }

            boolean done = false;
            while (!done) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread t = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (t.stop) {
                        for (int i = 0; i < cores; i++)
                            if (runnables[i] != null)
                                runnables[i].stop = true;

                        return new float[0];
                    }
                }

                done = !runnables[0].isAlive();

                for (int i = 1; i < cores; i++) {
                    if (done)
                        if (!runnables[i].isAlive())
                            done = true;
                        else
                            done = false;
                }
            }

            // The multi-core path returns here, so the loop below runs only when cores is 1.
            return vArray;
        }

        // For example, resolution 4 gives dr 0.5. The grid spans -1..1 in y and z.
        float dr = (float)2 / (float)resolution;

        //  Two triangles (18 floats) per grid cell, with the function value as the first coordinate.
        for (int l = 0; l < resolution; l++) {
            for (int r = 0; r < resolution; r++) {
                vArray[18 * (r + resolution * l) + 0] = rArray[r][l];
                vArray[18 * (r + resolution * l) + 1] = -1 + r * dr;
                vArray[18 * (r + resolution * l) + 2] = -1 + l * dr;
                vArray[18 * (r + resolution * l) + 3] = rArray[r + 1][l];
                vArray[18 * (r + resolution * l) + 4] = -1 + (r + 1) * dr;
                vArray[18 * (r + resolution * l) + 5] = -1 + l * dr;
                vArray[18 * (r + resolution * l) + 6] = rArray[r][l + 1];
                vArray[18 * (r + resolution * l) + 7] = -1 + r * dr;
                vArray[18 * (r + resolution * l) + 8] = -1 + (l + 1) * dr;

                vArray[18 * (r + resolution * l) + 9] = rArray[r + 1][l];
                vArray[18 * (r + resolution * l) + 10] = -1 + (r + 1) * dr;
                vArray[18 * (r + resolution * l) + 11] = -1 + l * dr;
                vArray[18 * (r + resolution * l) + 12] = rArray[r + 1][l + 1];
                vArray[18 * (r + resolution * l) + 13] = -1 + (r + 1) * dr;
                vArray[18 * (r + resolution * l) + 14] = -1 + (l + 1) * dr;
                vArray[18 * (r + resolution * l) + 15] = rArray[r][l + 1];
                vArray[18 * (r + resolution * l) + 16] = -1 + r * dr;
                vArray[18 * (r + resolution * l) + 17] = -1 + (l + 1) * dr;
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Graph3DActivity.GraphThread t = (Graph3DActivity.GraphThread) Thread.currentThread();
                if (t.stop)
                    return new float[0];
            }
        }

        return vArray;
    }
}

package zaltara.scientificcalculatorprof;

import GalnoNix.DoubleCalculationTreeNode;
import GarleFen.MathObject;

import android.os.Looper;

public class Functions {


    /**
     * Tests whether the zero sets of two functions cross inside the cell with corners (x0, y0) and
     * (x1, y1). The result is {crossed, first function used the opposite radius, second function
     * used the opposite radius}. {false, false, false} means no crossing was found in any mode
     * tried. Functions flagged unique are evaluated at the polar form of each corner, the others
     * at the corner itself.
     */
    public static boolean[] intersection(DoubleCalculationTreeNode firstNode, DoubleCalculationTreeNode secondNode, boolean firstUnique, boolean secondUnique, boolean canSwitch, double x0, double y0, double x1, double y1) {
        int i, j, negativeCount = 0;
        double[][] c = new double[2][2];
        double[][] coordinatepairs = new double[2][4*2];
        boolean[] hasTwoIntersects = new boolean[] {false, false};

        // mode selects which polar functions use the opposite radius: 0 none, 1 the first, 2 the second, 3 both
        byte mode = 0;

        // Each pass either returns or moves mode strictly forward (0, then 1 or 2, then 2, then
        // 3), so there are at most four passes. With canSwitch false only mode 0 is tried, and
        // mode 3 is reached only when both functions are unique.
        nextMode:
        while (true) {
            for (i = 0; i < 2; i++) {
                if ((i == 0 && firstUnique) || (i == 1 && secondUnique)) {
                    // Check if this function uses the opposite radius in this mode
                    boolean switchToPolar;
                    if ((mode == 1 && i == 0) || (mode == 2 && i == 1) || mode == 3) {
                        switchToPolar = true;
                    } else {
                        switchToPolar = false;
                    }
                    for (j = 0; j < 2; j++) {
                        double xCoord, yCoord, r, θ;
                        if (j == 0) {
                            xCoord = x0;
                        } else {
                            xCoord = x1;
                        }
                        for (int k = 0; k < 2; k++) {
                            if (k == 0) {
                                yCoord = y0;
                            } else {
                                yCoord = y1;
                            }
                            // Calculate r and θ
                            r = Math.sqrt(xCoord * xCoord + yCoord * yCoord);
                            // A corner at the origin gives r = 0, so x / r is NaN and θ is NaN as
                            // well. acos returns an angle in [0, π], and the y < 0 step below
                            // reflects it into the lower half-plane.
                            θ = Math.acos(xCoord / r);
                            // (-r, θ + π) names the same point as (r, θ). For the corner (0, -1),
                            // θ = π/2 becomes 3π/2, the y < 0 step below turns it into π/2, and
                            // (-1, π/2) is again (0, -1).
                            if (switchToPolar) {
                                θ += Math.PI;
                                r = -r;
                            }
                            if (yCoord < 0) {
                                θ = 2 * Math.PI - θ;
                            }
                            // A value of 0 scales the angle to degrees and 2 to gradians; any
                            // other value leaves it in radians.
                            switch (MathObject.DRG) {
                                case 0:
                                    θ *= 180;
                                    θ /= Math.PI;
                                    break;
                                case 2:
                                    θ *= 200;
                                    θ /= Math.PI;
                                    break;
                            }

                            // Evaluate the function at the corner
                            if (i == 0) {
                                c[j][k] = firstNode.result(r, θ, 0);
                            } else {
                                c[j][k] = secondNode.result(r, θ, 0);
                            }
                        }
                    }
                } else {
                    if (i == 0) {
                        c[0][0] = firstNode.result(x0, y0, 0);
                        c[1][0] = firstNode.result(x1, y0, 0);
                        c[0][1] = firstNode.result(x0, y1, 0);
                        c[1][1] = firstNode.result(x1, y1, 0);
                    } else {
                        c[0][0] = secondNode.result(x0, y0, 0);
                        c[1][0] = secondNode.result(x1, y0, 0);
                        c[0][1] = secondNode.result(x0, y1, 0);
                        c[1][1] = secondNode.result(x1, y1, 0);
                    }
                }

                // Identify which nodes are negative and which are positive
                negativeCount = 0;
                // Set first bit
                if (c[0][0] >= 0) ++negativeCount;
                // Set second bit
                if (c[1][0] >= 0) negativeCount += 2;
                // Set third bit
                if (c[1][1] >= 0) negativeCount += 4;
                // Set fourth bit
                if (c[0][1] >= 0) negativeCount += 8;

                // Calculate the coordinate pairs associated with the 0 crossings
                switch(negativeCount) {
                    // Despite its name, negativeCount sets a bit for each corner that is zero or
                    // positive: bit 0 is (x0, y0), bit 1 is (x1, y0), bit 2 is (x1, y1) and bit 3
                    // is (x0, y1). A NaN corner compares false, so it counts as negative.
                    // Complementary masks such as 1 and 14 give the same crossing shape.
                    case 0: case 15:
                        // No crossing in this cell: try the next mode if switching is allowed
                        switch (mode) {
                            case 0:
                                // An empty cell for either function ends this mode at once. If the
                                // first function's cell is empty, the second function is not
                                // evaluated in this pass.
                                if (firstUnique && canSwitch) {
                                    mode = 1;
                                    continue nextMode;
                                } else if (secondUnique && canSwitch) {
                                    mode = 2;
                                    continue nextMode;
                                } else {
                                    return new boolean[] {false, false, false};
                                }
                            case 1:
                                if (secondUnique && canSwitch) {
                                    mode = 2;
                                    continue nextMode;
                                } else {
                                    return new boolean[] {false, false, false};
                                }
                            case 2:
                                if (firstUnique && canSwitch) {
                                    mode = 3;
                                    continue nextMode;
                                } else {
                                    return new boolean[] {false, false, false};
                                }
                            case 3:
                                return new boolean[] {false, false, false};
                            default:
                                continue nextMode;
                        }
                    // Endpoints are fractions of the cell, with x running from x0 toward x1 and y
                    // from y0 toward y1, each in [0, 1]. Every edge interpolated here joins
                    // corners of opposite sign, so the negative corner keeps the denominator above
                    // zero. With c[0][0] = -1 and c[1][0] = 3, the bottom crossing sits at x = 1 /
                    // (1 + 3) = 0.25.
                    case 1: case 14:
                        // Store the first coordinate
                        coordinatepairs[i][0] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[1][0]));
                        coordinatepairs[i][1] = 0;
                        // Store the second coordinate
                        coordinatepairs[i][2] = 0;
                        coordinatepairs[i][3] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[0][1]));
                        break;
                    case 2: case 13:
                        // Store the first coordinate
                        coordinatepairs[i][0] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[1][0]));
                        coordinatepairs[i][1] = 0;
                        // Store the second coordinate
                        coordinatepairs[i][2] = 1;
                        coordinatepairs[i][3] = Math.abs(c[1][0])/(Math.abs(c[1][0]) + Math.abs(c[1][1]));
                        break;
                    case 3: case 12:
                        // Store the first coordinate
                        coordinatepairs[i][0] = 0;
                        coordinatepairs[i][1] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[0][1]));
                        // Store the second coordinate
                        coordinatepairs[i][2] = 1;
                        coordinatepairs[i][3] = Math.abs(c[1][0])/(Math.abs(c[1][0]) + Math.abs(c[1][1]));
                        break;
                    case 4: case 11:
                        // Store the first coordinate
                        coordinatepairs[i][0] = Math.abs(c[0][1])/(Math.abs(c[0][1]) + Math.abs(c[1][1]));
                        coordinatepairs[i][1] = 1;
                        // Store the second coordinate
                        coordinatepairs[i][2] = 1;
                        coordinatepairs[i][3] = Math.abs(c[1][0])/(Math.abs(c[1][0]) + Math.abs(c[1][1]));
                        break;
                    case 6: case 9:
                        // Store the first coordinate
                        coordinatepairs[i][0] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[1][0]));
                        coordinatepairs[i][1] = 0;
                        // Store the second coordinate
                        coordinatepairs[i][2] = Math.abs(c[0][1])/(Math.abs(c[0][1]) + Math.abs(c[1][1]));
                        coordinatepairs[i][3] = 1;
                        break;
                    case 7: case 8:
                        // Store the first coordinate
                        coordinatepairs[i][0] = Math.abs(c[0][1])/(Math.abs(c[0][1]) + Math.abs(c[1][1]));
                        coordinatepairs[i][1] = 1;
                        // Store the second coordinate
                        coordinatepairs[i][2] = 0;
                        coordinatepairs[i][3] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[0][1]));
                        break;
                    case 5: case 10:
                        // Two separate crossing segments in this cell; the sign of the corner sum decides how they pair up
                        hasTwoIntersects[i] = true;
                        // Both diagonals disagree, so all four edges are crossed and slots 4 to 7
                        // hold a second segment. The branch taken cuts off the two corners whose
                        // sign differs from the sign of the sum. A sum of exactly zero counts as
                        // negative.
                        double sum = c[0][0] + c[1][0] + c[1][1] + c[0][1];
                        if (sum > 0 && negativeCount == 5 || sum <= 0 && negativeCount == 10) {
                            // Segments bottom-to-right and top-to-left
                            // Store the first coordinate
                            coordinatepairs[i][0] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[1][0]));
                            coordinatepairs[i][1] = 0;
                            // Store the second coordinate
                            coordinatepairs[i][2] = 1;
                            coordinatepairs[i][3] = Math.abs(c[1][0])/(Math.abs(c[1][0]) + Math.abs(c[1][1]));
                            // Store the third coordinate
                            coordinatepairs[i][4] = Math.abs(c[0][1])/(Math.abs(c[0][1]) + Math.abs(c[1][1]));
                            coordinatepairs[i][5] = 1;
                            // Store the fourth coordinate
                            coordinatepairs[i][6] = 0;
                            coordinatepairs[i][7] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[0][1]));
                        } else {
                            // Segments bottom-to-left and top-to-right
                            // Store the first coordinate
                            coordinatepairs[i][0] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[1][0]));
                            coordinatepairs[i][1] = 0;
                            // Store the second coordinate
                            coordinatepairs[i][2] = 0;
                            coordinatepairs[i][3] = Math.abs(c[0][0])/(Math.abs(c[0][0]) + Math.abs(c[0][1]));
                            // Store the third coordinate
                            coordinatepairs[i][4] = Math.abs(c[0][1])/(Math.abs(c[0][1]) + Math.abs(c[1][1]));
                            coordinatepairs[i][5] = 1;
                            // Store the fourth coordinate
                            coordinatepairs[i][6] = 1;
                            coordinatepairs[i][7] = Math.abs(c[1][0])/(Math.abs(c[1][0]) + Math.abs(c[1][1]));
                        }
                        break;
                }

            }

            // First compare the first coordinate pairs
            double m1, b;
            // A vertical first segment has no slope, and this exact equality keeps the slope
            // division from being by zero. The test then asks whether the second function's
            // endpoints lie on opposite sides of x = coordinatepairs[0][0].
            if (coordinatepairs[0][2] == coordinatepairs[0][0]) {
                if ((coordinatepairs[1][0] > coordinatepairs[0][0]) ^ (coordinatepairs[1][2] > coordinatepairs[0][0])) {
                    // We have a crossing
                    switch (mode) {
                        // Slots 1 and 2 tell the caller which functions used the opposite radius
                        // in the mode that found the crossing.
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                        default:
                            break;
                    }
                }
            } else {
                // This is the line through the first segment, y = m1 * x + b. From (0.25, 0) and
                // (0, 0.5) we get m1 = 0.5 / -0.25 = -2 and b = 0.5. The point (0.5, 0.5) then
                // gives 0.5 + 1 - 0.5 = 1 > 0, which is above the line. Because the test is
                // strict, a point exactly on the line counts as below.
                m1 = (coordinatepairs[0][3] - coordinatepairs[0][1])/(coordinatepairs[0][2] - coordinatepairs[0][0]);
                b = coordinatepairs[0][1] - m1 * coordinatepairs[0][0];
                if ((((coordinatepairs[1][1] - m1 * coordinatepairs[1][0] - b) > 0) ^ ((coordinatepairs[1][3] - m1 * coordinatepairs[1][2] - b) > 0))) {
                    // This means that one endpoint will be above the other endpoint with respect to evaluating the location respective to the line
                    switch (mode) {
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                        default:
                            break;
                    }
                }
            }

            // First function has a second crossing segment in this cell
            if (hasTwoIntersects[0]) {
                // Second set of first coordinate pairs
                if (coordinatepairs[0][6] == coordinatepairs[0][4]) {
                    if ((coordinatepairs[1][0] > coordinatepairs[0][4]) ^ (coordinatepairs[1][2] > coordinatepairs[0][4])) {
                        // We have a crossing
                        switch (mode) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                            default:
                                break;
                        }
                    }
                } else {
                    m1 = (coordinatepairs[0][7] - coordinatepairs[0][5])/(coordinatepairs[0][6] - coordinatepairs[0][4]);
                    b = coordinatepairs[0][5] - m1 * coordinatepairs[0][4];
                    if ((((coordinatepairs[1][1] - m1 * coordinatepairs[1][0] - b) > 0) ^ ((coordinatepairs[1][3] - m1 * coordinatepairs[1][2] - b) > 0))) {
                        // This means that one endpoint will be above the other endpoint with respect to evaluating the location respective to the line
                        switch (mode) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                            default:
                                break;
                        }
                    }
                }

                // Second function has a second crossing segment too
                if (hasTwoIntersects[1]) {
                    // Second coordinate pairs for first function
                    if (coordinatepairs[0][6] == coordinatepairs[0][4]) {
                        if ((coordinatepairs[1][4] > coordinatepairs[0][4]) ^ (coordinatepairs[1][6] > coordinatepairs[0][4])) {
                            // We have a crossing
                            switch (mode) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                                default:
                                    break;
                            }
                        }
                    } else {
                        m1 = (coordinatepairs[0][7] - coordinatepairs[0][5])/(coordinatepairs[0][6] - coordinatepairs[0][4]);
                        b = coordinatepairs[0][5] - m1 * coordinatepairs[0][4];
                        if ((((coordinatepairs[1][5] - m1 * coordinatepairs[1][4] - b) > 0) ^ ((coordinatepairs[1][7] - m1 * coordinatepairs[1][6] - b) > 0))) {
                            // This means that one endpoint will be above the other endpoint with respect to evaluating the location respective to the line
                            switch (mode) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                                default:
                                    break;
                            }
                        }
                    }
                }

            }

            // This pairs the first function's first segment with the second function's second
            // segment. Together with the blocks above, all four pairings of segments are tried.
            if (hasTwoIntersects[1]) {
                // Second set of second coordinate pairs
                if (coordinatepairs[0][2] == coordinatepairs[0][0]) {
                    if ((coordinatepairs[1][4] > coordinatepairs[0][0]) ^ (coordinatepairs[1][6] > coordinatepairs[0][0])) {
                        // We have a crossing
                        switch (mode) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                            default:
                                break;
                        }
                    }
                } else {
                    m1 = (coordinatepairs[0][3] - coordinatepairs[0][1])/(coordinatepairs[0][2] - coordinatepairs[0][0]);
                    b = coordinatepairs[0][1] - m1 * coordinatepairs[0][0];
                    if ((((coordinatepairs[1][5] - m1 * coordinatepairs[1][4] - b) > 0) ^ ((coordinatepairs[1][7] - m1 * coordinatepairs[1][6] - b) > 0))) {
                        // This means that one endpoint will be above the other endpoint with respect to evaluating the location respective to the line
                        switch (mode) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                            default:
                                break;
                        }
                    }
                }
            }

            // No crossing found: try the next mode if switching is allowed
            switch (mode) {
                // This is the same mode advance as for an empty cell, reached when segments exist
                // but none of them cross.
                case 0:
                    if (firstUnique && canSwitch) {
                        mode = 1;
                        continue;
                    } else if (secondUnique && canSwitch) {
                        mode = 2;
                        continue;
                    } else {
                        return new boolean[] {false, false, false};
                    }
                case 1:
                    if (secondUnique && canSwitch) {
                        mode = 2;
                        continue;
                    } else {
                        return new boolean[] {false, false, false};
                    }
                case 2:
                    if (firstUnique && canSwitch) {
                        mode = 3;
                        continue;
                    } else {
                        return new boolean[] {false, false, false};
                    }
                case 3:
                    return new boolean[] {false, false, false};
                default:
                    continue;
            }
        }
    }

    public static double graphCoord(DoubleCalculationTree tree, double x_in) {
        // Evaluates the tree with y fixed at 0.
        return tree.rootNode.result(x_in, 0, 0);
    }

    public static double graphCoord_x(DoubleCalculationTree tree, double y_in) {
        // Evaluates the tree with x fixed at 0.
        return tree.rootNode.result(0, y_in, 0);
    }

    /**
     * Samples the tree on an (x_steps + 1) by (y_steps + 1) grid, with z[i][j] taken at (x_min + i
     * * x_spacing, y_min + j * y_spacing). A 0x0 array is returned when the calling
     * GraphActivity.GraphThread has been stopped, so callers must check the length. x_steps and
     * y_steps must be positive, because zero makes a spacing infinite or NaN.
     */
    public static double[][] calculateZValues(DoubleCalculationTree tree, double x_min, double y_min, double x_max, double y_max, int x_steps, int y_steps) {
        int i, j;

        // Split the x range across the available processors
        final int numThreads = Runtime.getRuntime().availableProcessors();
        // This is integer division, and the last thread takes the remainder. With x_steps = 10 and
        // 4 processors, splitSize = 2 and the index bounds are 0-2, 3-4, 5-6 and 7-10.
        final int splitSize = x_steps/numThreads;

        double[][] z = new double[x_steps + 1][y_steps + 1];
        double x_spacing = (x_max - x_min) / x_steps;
        double y_spacing = (y_max - y_min) / y_steps;

        ImpZValuesThread[] threads = new ImpZValuesThread[numThreads];
        if (numThreads > 1) {
            // Create first thread
            threads[0] = new ImpZValuesThread(tree.clone(), x_min, x_spacing, y_min, y_spacing, 0,  splitSize, y_steps, z);
            // Create middle threads
            for (i = 1; i < numThreads - 1; i++) {
                threads[i] = new ImpZValuesThread(tree.clone(), x_min, x_spacing, y_min, y_spacing, i*splitSize + 1,  (i+1)*splitSize, y_steps, z);
            }
            // Create last thread
            threads[numThreads - 1] = new ImpZValuesThread(tree.clone(), x_min, x_spacing, y_min, y_spacing, splitSize*(numThreads - 1) + 1, x_steps, y_steps, z);

            // Start all threads, then wait for them to finish
            for (j = 0; j < threads.length; ++j) {
                threads[j].start();
            }
            boolean finishedThreads = false;
            while (!finishedThreads) {
                // Polls every millisecond. An interrupt during the sleep is ignored and polling
                // continues.
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                // Off the main looper the current thread is cast to GraphActivity.GraphThread, so
                // a call from any other thread without the main looper throws ClassCastException.
                // A stop request is passed on to every worker before the empty array is returned.
                if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                    for (j = 0; j < numThreads; j++) {
                        if (threads[j] != null) {
                            threads[j].stop = true;
                        }
                    }
                    return new double[0][0];
                }
                // This is true only once every worker has stopped running.
                finishedThreads = !threads[0].isAlive();
                for (j = 1; j < numThreads; ++j) {
                    if (finishedThreads && !threads[j].isAlive()) {
                        finishedThreads = true;
                    } else {
                        finishedThreads = false;
                    }
                }
            }

        } else {
            for (i = 0; i < z.length; i++) {
                for (j = 0; j < z[0].length; j++) {
                    try {
                        // A failing evaluation leaves NaN in that cell rather than ending the
                        // whole grid.
                        z[i][j] = tree.rootNode.result(x_min + x_spacing * i, y_min + y_spacing * j, 0);
                    } catch (Exception e) {
                        z[i][j] = Double.NaN;
                    }
                }
                // The stop flag is checked once per x column.
                if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                    return new double[0][0];
                }
            }
        }

        // The flag is checked again after all work is done, so a stop that arrives late still
        // yields the empty array.
        if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
            return new double[0][0];
        } else {
            return z;
        }
    }
}

/*
 * Static numerical routines for a calculator app: descriptive statistics over plain or
 * frequency-weighted MathObject arrays, probability distributions and their inverses, random
 * draws, root finding, prime and gcd/lcm arithmetic, quadratic and cubic roots, least-squares
 * regressions, and grid and mesh evaluation for 2D, polar, 3D and complex graphs. The distribution
 * functions rest on a shared set of special functions (lnGamma, gamma, betaDist, gammaDist,
 * hyperGeometric), and the hypothesis tests and intervals call those distributions in turn. The
 * graphing methods split index ranges of one shared output array among worker threads, give each
 * worker a tree clone except where the first worker keeps the caller's tree, and poll a stop flag
 * on the calling graph thread. Several methods read or briefly set the static MathObject.DRG angle
 * mode and MathObject.doComplex flag, so their results depend on that shared state.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.Fraction;
import MathObjects.MathObject;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;
import ComplexCalculationTreeNodes.ComplexCalculationTreeNode;
import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import MathObjects.Decimal;
import MathObjects.ImaginaryNumber;
import MathObjects.Matrix;
import MathObjects.MyInteger;
import MathObjects.RationalNumber;
import android.os.Looper;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

// Statistics and distribution methods as well as factorial support.
public class Functions {
    /**
     * Reads n! from the Factorials.factorial table at index n. n is capped at 200 first, so every
     * larger input returns the entry for 200. Example: n = 5 reads entry 5, while n = 1000 reads
     * entry 200.
     */
    public static BigInteger factorial(BigInteger n) {
        // The comparison is done on the BigInteger before intValue(), so values too large for an
        // int are capped rather than truncated.
        if (n.compareTo(BigInteger.valueOf(200)) > 0) n = BigInteger.valueOf(200);
        return Factorials.factorial[n.intValue()];
    }

    /**
     * Chi-square goodness-of-fit p-value. The theoretical values need not sum to the observed
     * total: they are rescaled by sum2 / sum1 so the expected counts have the data's total, then
     * each (observed − expected)² / expected term is added. Example: data {10, 20} with weights
     * {1, 1} gives multiplier 15, expected 15 each, statistic 25/15 + 25/15 ≈ 3.33 with 1 degree
     * of freedom. Both arrays are read at every index of data, so teoreticalProbabilties needs at
     * least data.length entries.
     */
    public static double goodnessOfFitTest(MathObject[] data, MathObject[] teoreticalProbabilties) {
        double chi2Quantile = 0;
        double sum1 = 0; // sum of teoreticalProbabilties
        double sum2 = 0; // sum of data

        for (int i = 0; i < data.length; i++) {
            sum1 += teoreticalProbabilties[i].toDouble();
            sum2 += data[i].toDouble();
        }

        // Scale factor that turns each theoretical weight into an expected count, so the expected
        // counts add up to the observed total sum2.
        double multiplier = sum2 / sum1;
        for (int i = 0; i < data.length; i++) {
            // Pearson term (O − E)² / E with E = weight × multiplier; an expected count of 0 makes
            // the term infinite or NaN.
            chi2Quantile += (data[i].toDouble() - teoreticalProbabilties[i].toDouble() * multiplier) * (data[i].toDouble() - teoreticalProbabilties[i].toDouble() * multiplier) / (teoreticalProbabilties[i].toDouble() * multiplier);
        }

        // x2Distribution(k, 0, stat, false) is the chi-square CDF up to the statistic, so one
        // minus it is the right-tail probability. With false for bCloseDoubleIntegrals a statistic
        // of exactly 0 gives CDF 0 instead of a density value, so the p-value is then 1. Degrees
        // of freedom are categories − 1.
        return 1 - x2Distribution(data.length - 1, 0, chi2Quantile, false);
    }

    /**
     * Chi-square test of independence for a table with two columns, a1 and b1, and one row per
     * index. Each cell's expected count is its row total times its column total over the grand
     * total. Example: a1 {10, 20}, b1 {20, 10} gives column totals 30 and 30, row totals 30 and
     * 30, every expected count 15, statistic 4 × 25/15 ≈ 6.67 and 1 degree of freedom. b1 is read
     * at every index of a1, so it needs at least a1.length entries.
     */
    public static double testForIndependence(MathObject[] a1, MathObject[] b1) {
        double[] teoreticalValuesA1 = new double[a1.length];
        double[] teoreticalValuesB1 = new double[b1.length];
        // Despite its name, expectedRowValues holds each row's observed total a1[i] + b1[i]; it is
        // the row factor of the expected-count formula.
        double[] expectedRowValues = new double[a1.length];
        double total = 0;
        double totalA1 = 0;
        double totalB1 = 0;
        double chiSquare = 0;

        for (int i = 0; i < a1.length; i++) {
            totalA1 += a1[i].toDouble();
            totalB1 += b1[i].toDouble();
            expectedRowValues[i] = a1[i].toDouble() + b1[i].toDouble();
        }

        // Grand total of the table, the denominator shared by every expected count.
        total = totalA1 + totalB1;

        for (int i = 0; i < a1.length; i++) {
            // Expected count = row total × column total / grand total, once for each of the two
            // columns.
            teoreticalValuesA1[i] = expectedRowValues[i] * totalA1 / total;
            teoreticalValuesB1[i] = expectedRowValues[i] * (totalB1) / (total);
        }

        for (int i = 0; i < a1.length; i++) {
            chiSquare += (a1[i].toDouble() - teoreticalValuesA1[i]) * (a1[i].toDouble() - teoreticalValuesA1[i]) / (teoreticalValuesA1[i]);
            chiSquare += (b1[i].toDouble() - teoreticalValuesB1[i]) * (b1[i].toDouble() - teoreticalValuesB1[i]) / (teoreticalValuesB1[i]);
        }

        // Right-tail p-value as in goodnessOfFitTest, with rows − 1 degrees of freedom, which
        // equals (rows − 1)(2 − 1) for a two-column table.
        return 1 - x2Distribution(a1.length - 1, 0, chiSquare, false);
    }

    /**
     * Two-sided t confidence interval for a mean. confidenceLevel is a percentage, converted to
     * the upper quantile level p = c + (1 − c)/2 with c = confidenceLevel/100. Example: 95 gives p
     * = 0.975; with sampleSize 10 the t quantile for 9 degrees of freedom is about 2.262, so the
     * interval is mean ± 2.262 × sd / √10. interval[0] is the lower end and interval[1] the upper.
     */
    public static double[] confidenceInterval(double sampleMean, double sampleSD, double sampleSize, double confidenceLevel) {
        double[] interval = new double[2];
        // Degrees of freedom are sampleSize − 1, so a sample size of 1 or less gives 0 or fewer
        // degrees of freedom, for which tDistribution returns NaN and the interval ends become
        // NaN.
        double tStar = inverseTDistribution(confidenceLevel / 100.0 + (1.0 - confidenceLevel / 100.0) / 2.0, sampleSize - 1.0);
        // Half-width is t* × sd / √n, the standard error scaled by the quantile; it is subtracted
        // here and added on the next line.
        interval[0] = sampleMean - (tStar * sampleSD / Math.sqrt(sampleSize));
        interval[1] = sampleMean + (tStar * sampleSD / Math.sqrt(sampleSize));
        return interval;
    }

    /**
     * Inverts the t CDF by bisection starting from [−Double.MAX_VALUE, Double.MAX_VALUE], so the
     * first guess is exactly 0, where the CDF is 0.5. The loop ends only when the CDF at the guess
     * is within 1e−7 of the target, or when the CDF is NaN; the accepted guess is rounded to 10
     * significant figures and then to 10 decimal places. Probabilities 0 and 1 are answered with
     * the infinities directly because bisection cannot reach them.
     */
    public static double inverseTDistribution(double probability, double degreesFreedom) {
        double lowerBound = -Double.MAX_VALUE;
        double upperBound = Double.MAX_VALUE;

        // Exact end probabilities map to the infinite quantiles before any search.
        if (probability == 0) return Double.NEGATIVE_INFINITY;
        else if (probability == 1) return Double.POSITIVE_INFINITY;

        while (true) {
            double guess = (lowerBound + upperBound) / 2.0;
            // tDistribution with a −∞ lower limit is the CDF at guess; the difference from the
            // target is the bisection error.
            double result = tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability;
            // tDistribution returns NaN for degreesFreedom ≤ 0; returning here matters because no
            // comparison with NaN succeeds, so neither bound would ever move.
            if (Double.isNaN(result)) return Double.NaN;
            if (result < .0000001 && result > -.0000001) return roundDP(roundSF(guess, 10), 10);
            // CDF below target: the quantile lies above guess, so guess becomes the new lower
            // bound.
            if (tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability < 0)
                lowerBound = guess;
            // CDF above target: upperBound becomes the midpoint of the current bounds, which
            // equals guess because the two branches exclude each other and neither bound moved
            // since guess was computed.
            if (tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability > 0)
                upperBound = (upperBound + lowerBound) / 2.0;
        }
    }

    /**
     * Rounds to decimalPlaces digits after the point by scaling with 10^decimalPlaces, rounding to
     * a long and scaling back. Example: 3.14159 with 2 places gives 314.159 → 314 → 3.14. NaN and
     * infinities are returned unchanged.
     */
    public static double roundDP(double num, int decimalPlaces) {
        // The power of ten is itself rounded so the divisor is an exact whole number such as
        // 100.0.
        double denom = Math.round(Math.pow(10, decimalPlaces));
        if (Double.isNaN(num)) return num;
        if (Double.isInfinite(num)) return num;
        // When num × denom is outside the long range, Math.round would saturate at Long.MAX_VALUE
        // or Long.MIN_VALUE, so the value is returned unrounded; at that magnitude a double has no
        // fractional bits left after scaling anyway.
        if ((num * denom >= Long.MAX_VALUE || num * denom <= Long.MIN_VALUE) && decimalPlaces >= 0) return num;
        // Math.round rounds halves toward positive infinity, so −2.5 at 0 places gives −2 and 2.5
        // gives 3.
        return Math.round(num * denom) / denom;
    }

    /**
     * First quartile by the median-of-halves method: the median of the lower half, excluding the
     * middle element when the length is odd. Only positions are used, so data must already be in
     * ascending order (sort does that). Example: 7 elements use indices 0–2 and return index 1; 6
     * elements also use indices 0–2.
     */
    public static MathObject Q1(MathObject[] data) {
        // A single element is its own quartile; its lower half would otherwise be empty.
        if (data.length == 1) return data[0];
        MathObject[] subarray;

        // Even length n takes the first n/2 elements; odd length takes the first (n − 1)/2,
        // leaving out the median element.
        if (data.length % 2 == 0) subarray = Arrays.copyOfRange(data, 0, data.length / 2);
        else subarray = Arrays.copyOfRange(data, 0, (data.length - 1) / 2);
        return median(subarray);
    }

    /**
     * Middle element for odd length, average of the two middle elements for even length, computed
     * through Fraction.HALF so whole and fractional inputs stay exact. Example: length 5 returns
     * index (5 + 1)/2 − 1 = 2; length 4 averages indices 1 and 2. Like Q1 and Q3 it reads
     * positions only, so the array is expected to be sorted.
     */
    public static MathObject median(MathObject[] data) {
        if (data.length % 2 == 0)
            return Fraction.HALF.multiply(data[data.length / 2].add(data[data.length / 2 - 1]));
        else return data[(data.length + 1) / 2 - 1];
    }

    /**
     * Third quartile: median of the upper half, skipping the middle element when the length is
     * odd. Example: 7 elements use indices 4–6 and return index 5; 6 elements use indices 3–5 and
     * return index 4.
     */
    public static MathObject Q3(MathObject[] data) {
        if (data.length == 1) return data[0];
        MathObject[] subarray;

        // Even length starts the upper half at n/2; odd length starts one past the middle at (n +
        // 1)/2, matching the split used in Q1.
        if (data.length % 2 == 0) subarray = Arrays.copyOfRange(data, data.length / 2, data.length);
        else subarray = Arrays.copyOfRange(data, (data.length + 1) / 2, data.length);
        return median(subarray);
    }

    public static MathObject[] sort(MathObject[] data) {
        // Working on a copy means callers keep their unsorted array; the recursive calls also
        // receive fresh copies from copyOfRange.
        MathObject[] newdata = Arrays.copyOf(data, data.length);
        int countL, countR;
        if (newdata.length == 1) return newdata;
        // The split point n/2 puts the extra element of an odd-length array into the right half.
        MathObject[] leftside = sort(Arrays.copyOfRange(newdata, 0, newdata.length / 2));
        MathObject[] rightside = sort(Arrays.copyOfRange(newdata, newdata.length / 2, newdata.length));
        // Merge loop: countL + countR is always the next output slot, and the loop runs until one
        // half is used up.
        for (countL = countR = 0; countL != leftside.length && countR != rightside.length; ) {
            if (leftside[countL].compare(rightside[countR].toDouble()) < 0) {
                newdata[countL + countR] = leftside[countL];
                countL++;
            } else {
                newdata[countL + countR] = rightside[countR];
                countR++;
            }
        }
        // If both halves are used up the merge is complete; otherwise exactly one half has
        // leftovers, which are already in order and are copied straight after the merged part.
        if (countL + countR == newdata.length) return newdata;
        else if (countL == leftside.length)
            for (; countR != rightside.length; countR++) {
                newdata[countL + countR] = rightside[countR];
            }
        else
            for (; countL != leftside.length; countL++) {
                newdata[countL + countR] = leftside[countL];
            }
        return newdata;
    }

    /**
     * Smallest value present in a frequency table, where data[0] holds the values and data[1]
     * their counts in the same order. Returns the first value whose count is non-zero, which is
     * the smallest present value when the table is sorted by value. If every count is zero,
     * data[0][0] is returned.
     */
    public static MathObject min(MathObject[][] data) {
        int i = 0;
        while (i < data[0].length) {
            if (!data[1][i].isZero()) return data[0][i];
            i++;
        }
        return data[0][0];
    }

    /**
     * Total of the counts as a double, i.e. the number of observations n in a frequency table;
     * used by the quartile and median methods to pick target ranks.
     */
    private static double sum(MathObject[] data) {
        double sum = 0;
        for (MathObject mathObject : data) sum += mathObject.toDouble();
        return sum;
    }

    /**
     * First quartile of a frequency table (data[0] sorted values, data[1] counts), matching what
     * Q1(MathObject[]) gives on the list with each value repeated by its count. The total count n
     * picks a target rank, and counts are accumulated value by value until that rank is reached.
     * For n mod 4 of 2 or 3 the quartile is one observation; otherwise it is the average of the
     * observations at ranks p and p + 1.
     */
    public static MathObject Q1(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int quartilePostion;

        // One-observation case. The casts bind to sum + 2 and sum + 1, so the division is integer
        // division. Example: n = 6 gives rank 8/4 = 2 and n = 7 gives (7 + 1)/4 = 2; for the
        // values 1..n once each the answer is 2, as the list version gives.
        if (sum % 4 == 2 || sum % 4 == 3) {
            if (sum % 4 == 2) quartilePostion = (int) (sum + 2) / 4;
            else quartilePostion = (int) (sum + 1) / 4;
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                if (outliersPosition >= quartilePostion) {
                    return data[0][i];
                }
            }
            return data[0][(int) leftSide];
        } else {
            // Averaging case with p = n/4, or (n − 1)/4 when n mod 4 is 1. If the cumulative count
            // jumps past p inside one value, ranks p and p + 1 both hold it and it is returned; if
            // it lands exactly on p, the current and next distinct values are averaged. Example:
            // 1..8 once each gives p = 2 and (2 + 3)/2 = 2.5; 1..5 gives p = 1 and (1 + 2)/2 =
            // 1.5.
            if (sum % 4 == 0) quartilePostion = (int) sum / 4;
            else if (sum == 1) quartilePostion = 1;
            else quartilePostion = (int) (sum - 1) / 4;
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                // n = 1 is given p = 1 above and, through the sum != 1 test below, returns its
                // only value instead of averaging with a next value that does not exist.
                if (outliersPosition > quartilePostion) {
                    return data[0][i];
                } else if (outliersPosition == quartilePostion)
                    return sum != 1 ? Fraction.HALF.multiply(data[0][i].add(data[0][i + 1])) : data[0][i];
            }
            return data[0][(int) leftSide];
        }
    }

    /**
     * Median of a frequency table. Odd n: the value whose cumulative count first reaches rank (n +
     * 1)/2. Even n: rank n/2; if the count jumps past it, that value covers ranks n/2 and n/2 + 1
     * and is returned; if it lands exactly on it, the value and the next distinct value are
     * averaged. Example: values {1, 2, 3} with counts {2, 1, 1}: n = 4, rank 2 is reached exactly
     * at value 1, so the median is (1 + 2)/2 = 1.5.
     */
    public static MathObject median(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int medianPosition = 0;

        // sum is a double, so sum % 2 is the parity of the total count.
        if (sum % 2 != 0) {
            medianPosition = (int) (sum + 1) / 2;
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                if (outliersPosition >= medianPosition) {
                    return data[0][i];
                }
            }
            return data[0][(int) leftSide];
        } else {
            medianPosition = (int) sum / 2;
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                // Strictly greater means the rank n/2 + 1 falls in the same value, so no averaging
                // is needed.
                if (outliersPosition > medianPosition) {
                    return data[0][i];
                } else if (outliersPosition == medianPosition)
                    return Fraction.HALF.multiply(data[0][i].add(data[0][i + 1]));
            }
            return data[0][(int) leftSide];
        }
    }

    /**
     * Third quartile of a frequency table, mirroring Q3(MathObject[]) on the expanded list. For n
     * mod 4 of 2 or 3 the rank is ⌊3(n + 2)/4⌋ − 1 or ⌊3(n + 1)/4⌋, a single observation;
     * otherwise the observations at ranks p and p + 1 are averaged, with p = 3n/4 or ⌊3(n − 1)/4⌋
     * + 1. Example for 1..n once each: n = 6 gives rank 5, n = 7 gives rank 6, n = 8 averages
     * ranks 6 and 7 to 6.5, n = 5 averages ranks 4 and 5 to 4.5.
     */
    public static MathObject Q3(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int quartilePostion;

        // One-observation case; the ranks match the upper half's median: for n = 6 the upper half
        // 4, 5, 6 has its middle at rank 5.
        if (sum % 4 == 2 || sum % 4 == 3) {
            if (sum % 4 == 2) quartilePostion = (int) ((sum + 2) * 3 / 4.0) - 1;
            else quartilePostion = (int) ((sum + 1) * 3 / 4.0);
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                if (outliersPosition >= quartilePostion) {
                    return data[0][i];
                }
            }
            return data[0][(int) leftSide];
        } else {
            // Averaging case; n = 1 gives p = 0 + 1 = 1 and, as in Q1, returns its only value
            // without averaging.
            if (sum % 4 == 0) quartilePostion = (int) (sum * 3 / 4.0);
            else quartilePostion = (int) ((sum - 1) * 3 / 4.0) + 1;
            for (int i = 0; i < data[1].length; i++) {
                outliersPosition += data[1][i].toDouble();
                if (outliersPosition > quartilePostion) {
                    return data[0][i];
                } else if (outliersPosition == quartilePostion)
                    return sum != 1 ? Fraction.HALF.multiply(data[0][i].add(data[0][i + 1])) : data[0][i];
            }
            return data[0][(int) leftSide];
        }
    }

    /**
     * Largest value present in a frequency table: the last value with a non-zero count, scanning
     * from the end, which is the maximum when the table is sorted by value. All-zero counts return
     * data[0][0].
     */
    public static MathObject max(MathObject[][] data) {
        int i = data[0].length - 1;
        while (i > -1) {
            if (!data[1][i].isZero()) return data[0][i];
            i--;
        }
        return data[0][0];
    }

    /**
     * Merge sort of a frequency table by value, moving each count together with its value so the
     * two rows stay aligned. Both rows are copied first, so the input table is left unchanged.
     * Ties follow sort(MathObject[]): entries from the right half go first among equal values.
     * data[1] is read over data[0]'s length, so it needs at least that many entries.
     */
    public static MathObject[][] sort(MathObject[][] data) {
        MathObject[][] newdata = new MathObject[data.length][];
        for (int i = 0; i < data.length; i++) newdata[i] = Arrays.copyOf(data[i], data[i].length);
        int countL, countR, countO;
        // A single pair is already sorted; each recursive call splits both rows at the same index
        // n/2.
        if (newdata[0].length == 1) return newdata;
        MathObject[][] leftside = sort(new MathObject[][]{Arrays.copyOfRange(newdata[0], 0, newdata[0].length / 2), Arrays.copyOfRange(newdata[1], 0, newdata[0].length / 2)});
        MathObject[][] rightside = sort(new MathObject[][]{Arrays.copyOfRange(newdata[0], newdata[0].length / 2, newdata[0].length), Arrays.copyOfRange(newdata[1], newdata[0].length / 2, newdata[0].length)});
        // countO is the next output slot and always equals countL + countR; each step copies a
        // value and its count from the same side.
        for (countO = countL = countR = 0; countL != leftside[0].length && countR != rightside[0].length; countO++) {
            // Same comparison as the one-row sort: a left value is taken only when strictly
            // smaller than the right value's double.
            if (leftside[0][countL].compare(rightside[0][countR].toDouble()) < 0) {
                newdata[0][countO] = leftside[0][countL];
                newdata[1][countO] = leftside[1][countL];
                countL++;
            } else {
                newdata[0][countO] = rightside[0][countR];
                newdata[1][countO] = rightside[1][countR];
                countR++;
            }
        }
        // Once one side is used up, the other side's remaining pairs are already sorted and are
        // appended in order.
        if (countO == newdata[0].length) return newdata;
        else if (countL == leftside[0].length)
            for (; countR != rightside[0].length; countR++) {
                newdata[0][countO] = rightside[0][countR];
                newdata[1][countO] = rightside[1][countR];
                countO++;
            }
        else
            for (; countL != leftside[0].length; countL++) {
                newdata[0][countO] = leftside[0][countL];
                newdata[1][countO] = leftside[1][countL];
                countO++;
            }
        return newdata;
    }

    /**
     * Uniform random integer in [min, max], both ends included, returned as a double. Both bounds
     * must be whole numbers within ±999999999999999 and max ≥ min, otherwise NaN. Example: min 1,
     * max 6 gives range 6 and returns rand % 6 + 1, one of 1 through 6.
     */
    public static double randomint(double min, double max) {
        // The bound of 15 nines keeps max + 1 and the range max − min + 1 well inside the long
        // range and within the doubles that represent whole numbers exactly.
        if (min % 1 != 0 || max % 1 != 0 || min < -999999999999999d || min > 999999999999999d || max < -999999999999999d || max > 999999999999999d)
            return Double.NaN;
        long rand;
        long lowBound = (long) min;
        // upperBound is exclusive, one past max, so the range upperBound − lowBound counts both
        // ends.
        long upperBound = (long) max + 1;
        if (upperBound - 1 < lowBound) return Double.NaN;
        Random randomn = new Random();
        do {
            // Shifting left then logically right clears the sign bit, giving a non-negative long
            // uniform over [0, Long.MAX_VALUE].
            rand = (randomn.nextLong() << 1) >>> 1;
        } while (rand - rand % (upperBound - lowBound) + (upperBound - lowBound - 1) < 0);
        // Remainder in [0, range) shifted up by the lower bound.
        return rand % (upperBound - lowBound) + lowBound;
    }

    /**
     * Random binomial count: the number of successes in num trials with success probability prob.
     * num must be a non-negative whole number and prob must lie in [0, 1], else NaN.
     */
    public static double randombinomial(double num, double prob) {
        if (num % 1 != 0 || num < 0 || prob < 0 || prob > 1) return Double.NaN;
        else {
            // Above 10000 trials it draws from the normal approximation with mean np and variance
            // np(1 − p), rounded to the nearest integer, instead of simulating each trial.
            // Example: num 20000, prob 0.5 gives mean 10000 and variance 5000. The variance is
            // passed as randomnormal's second argument, which that method square-roots.
            if (num > 10000.0) {
                double mean = prob * num;
                return Math.round(randomnormal(mean, (1 - prob) * mean));
            }
            int number = (int) num;
            int total = 0;
            Random rand = new Random();
            // Each trial is one uniform draw compared with prob, so this path costs num draws; num
            // is at most 10000 here.
            for (int i = 0; i < number; i++) {
                if (rand.nextDouble() < prob) total++;

            }
            return total;
        }
    }

    /**
     * Gaussian draw. The second argument is used as a variance: its square root scales a standard
     * Gaussian, and the callers in this class pass np(1 − p) and λ, which are variances. Example:
     * mean 10 with second argument 4 gives 10 + 2·N(0, 1). A negative second argument gives NaN.
     */
    public static double randomnormal(double mean, double stddev) {
        if (stddev < 0) return Double.NaN;
        Random rand = new Random();
        // nextGaussian has mean 0 and standard deviation 1; multiplying by the root and adding
        // mean shifts and scales it.
        return rand.nextGaussian() * Math.sqrt(stddev) + mean;
    }

    /**
     * Poisson draw by multiplying uniforms until their product falls below e^−λ, counting the
     * draws; the count minus one is the sample. To keep e^−λ from underflowing, the code instead
     * compares product × e^λ with 1 and applies e^λ in pieces of at most e^500, consuming λ as it
     * goes. Example: λ = 0 applies no factor, the first uniform is below 1, the loop stops at k =
     * 1 and 0 is returned. Above λ = 10000 a normal draw with mean and variance λ is rounded
     * instead.
     */
    public static double randompoisson(double meanValue) {
        if (meanValue < 0) return Double.NaN;
        if (meanValue > 10000) return Math.round(randomnormal(meanValue, meanValue));
        // A further piece of e^λ is applied only when the running product has dropped below e.
        double stopAt = Math.E;
        int k = 0;
        Random rand = new Random();
        double largestRand = 1;

        do {
            k++;
            largestRand *= rand.nextDouble();

            // Because the loop only ends once the product is at most 1, which is below e, any
            // unapplied part of λ is always applied before the loop can end. meanValue holds that
            // unapplied part; −1 marks it as used up.
            if (largestRand < stopAt && meanValue > 0) {
                if (meanValue > 500) {
                    // e^500 is about 1.4e217, well inside double range, while e^λ for λ beyond
                    // about 709 would overflow to infinity.
                    largestRand *= Math.pow(Math.E, 500);
                    meanValue -= 500;
                } else {
                    largestRand *= Math.pow(Math.E, meanValue);
                    meanValue = -1;
                }
            }
        } while (largestRand > 1);
        // The draw that pushed the product to 1 or below is not counted, so k − 1 is returned.
        return k - 1;
    }

    /**
     * Exponential draw by inverse transform: −ln(1 − U)/λ for a uniform U in [0, 1). Example: U =
     * 0.5, λ = 2 gives ln 2 / 2 ≈ 0.347. Negative rates give NaN.
     */
    public static double randomExponential(double lambda) {
        if (lambda < 0) return Double.NaN;
        Random rand = new Random();
        double num = rand.nextDouble();
        if (num == 1) num = 0.999999999999999d;
        // ln(1 − U) is at most 0, so dividing by −λ gives a non-negative value for positive λ.
        return Math.log(1 - num) / -lambda;
    }

    /**
     * Uniform double in [lowerBound, upperBound). Bounds beyond ±9.9999999999999E13 or given in
     * the wrong order return NaN.
     */
    public static double randomUniform(double lowerBound, double upperBound) {
        if (lowerBound < -9.9999999999999E13 || lowerBound > 9.9999999999999E13 || upperBound < -9.9999999999999E13 || upperBound > 9.9999999999999E13 || lowerBound > upperBound)
            return Double.NaN;
        Random rand = new Random();
        // nextDouble lies in [0, 1), so the result reaches lowerBound but not upperBound when the
        // bounds differ.
        return (upperBound - lowerBound) * rand.nextDouble() + lowerBound;
    }

    /**
     * Normal distribution over [a, b] with the given mean and variance. Equal limits return the
     * density at a instead of a probability: the standard density at the z-score divided by σ.
     * Otherwise both limits are standardized and the standard normal integral is taken. Example:
     * mean 0, variance 4, a = b = 0 gives φ(0)/2 ≈ 0.199.
     */
    public static double normal(double mean, double variance, double a, double b) {
        if (a > b || variance <= 0) return Double.NaN;
        // Dividing by σ converts the standard density into the density of the scaled variable.
        if (a == b) return 1 / Math.sqrt(variance) * standardNormalPdf((a - mean) / Math.sqrt(variance));
        return standardNormal((a - mean) / Math.sqrt(variance), (b - mean) / Math.sqrt(variance));
    }

    /**
     * Integral of the standard normal density from a to b by composite Simpson's rule with 2000
     * subintervals. Limits are clamped to ±40, where the density (about e^−800) already underflows
     * to zero in double precision, so infinite limits still give finite steps. Example: a = −1, b
     * = 1 gives about 0.6827.
     */
    public static double standardNormal(double a, double b) {
        // The clamping keeps h finite; without it an infinite limit would make every node infinite
        // or NaN.
        if (a < -40) a = -40;
        if (a > 40) a = 40;
        if (b < -40) b = -40;
        if (b > 40) b = 40;

        int n = 2000;
        // With a > b the width h is negative and the integral comes out negative, the usual sign
        // convention.
        double h = (b - a) / n;
        double integral;

        // Simpson's rule over [a, b]
        integral = Math.pow(Math.E, -0.5 * a * a) + 0;
        // Simpson weights: 4 for odd interior nodes, 2 for even ones, 1 for both ends; n = 2000 is
        // even, as the rule requires. The exponent (−0.5·x)·x is −x²/2 at node x = a + k·h.
        for (int k = 1; k < n; k++) {
            if (k % 2 == 1) integral += 4 * Math.pow(Math.E, (-0.5 * (h * k + a)) * (h * k + a));
            if (k % 2 == 0) integral += 2 * Math.pow(Math.E, (-0.5 * (h * k + a)) * (h * k + a));
        }

        integral += Math.pow(Math.E, -0.5 * b * b);
        // The normalizing factor 1/√(2π) and the Simpson factor h/3 are applied once to the whole
        // weighted sum.
        integral *= 1 / Math.sqrt(2 * Math.PI);
        integral *= h / 3;
        return integral;
    }

    public static double standardNormalPdf(double x) {
        return 1 / Math.sqrt(2 * Math.PI) * Math.exp(-x * x / 2);
    }

    /**
     * Quantile of a normal with the given mean and variance: the standard normal quantile times σ
     * plus the mean. Probabilities 0 and 1 map to −∞ and +∞; probabilities outside [0, 1] or a
     * negative variance give NaN. Example: mean 100, variance 225, p = 0.975 gives 1.96 × 15 + 100
     * = 129.4.
     */
    public static double inverseNormal(double mean, double variance, double probability) {
        if (variance < 0 || probability < 0 || probability > 1) return Double.NaN;
        if (probability == 0) return Double.NEGATIVE_INFINITY;
        if (probability == 1) return Double.POSITIVE_INFINITY;
        // inverseStandardNormal rounds to four decimals, so the result carries that rounding
        // scaled by σ.
        return inverseStandardNormal(probability) * Math.sqrt(variance) + mean;
    }

    /**
     * Standard normal quantile by bisection on [−10, 10], using standardNormal(−10, guess) as the
     * CDF, since the mass below −10 is negligible. It stops when the CDF is within 1e−7 of the
     * target and rounds the answer to four decimals, so 0.975 gives 1.96. Probabilities outside
     * [0, 1] throw ArithmeticException instead of returning NaN.
     */
    public static double inverseStandardNormal(double probability) {
        double lowerBound = -10;
        double upperBound = 10;
        if (probability < 0 || probability > 1) throw new ArithmeticException("not a valid probablility");

        while (true) {
            double guess = (lowerBound + upperBound) / 2;
            // Each step runs a 2000-interval Simpson integral, and the two bound checks below
            // repeat it, so one step costs three integrals.
            double result = standardNormal(-10, guess) - probability;
            if (result < .0000001 && result > -.0000001) return Math.round(guess * 10000) / 10000.0;
            // Same bound update as inverseTDistribution: when the CDF is too high, the new upper
            // bound is the midpoint of unchanged bounds, which equals the current guess.
            if (standardNormal(-10, guess) - probability < 0) lowerBound = guess;
            if (standardNormal(-10, guess) - probability > 0) upperBound = (upperBound + lowerBound) / 2;
        }
    }

    /**
     * Binomial probability P(a ≤ X ≤ b) for numExperiments trials with success probability
     * probablilty. The counts must be whole with 0 ≤ a ≤ b ≤ n and the probability in [0, 1], else
     * NaN. p = 0 and p = 1 are handled first because the log-space terms below would take ln 0.
     */
    public static double binomial(double numExperiments, double probablilty, double a, double b) {
        if (numExperiments % 1 != 0 || a % 1 != 0 || b % 1 != 0 || a > b || probablilty < 0 || probablilty > 1 || a < 0 || b > numExperiments)
            return Double.NaN;
        double total = 0;

        // With p = 0 every trial fails, so X = 0 with certainty; with p = 1 every trial succeeds,
        // so X = n.
        if (probablilty == 0) {
            if (a <= 0 && b >= 0) return 1;
            else return 0;
        } else if (probablilty == 1) {
            if (a <= numExperiments && b >= numExperiments) return 1;
            else return 0;
        }
        // Ranges wider than 10000 values or more than 1e9 trials use the normal approximation with
        // mean np, variance np(1 − p) and a continuity correction of 0.5 at each end.
        if (b - a > 10000 || numExperiments > 1000000000) {
            double mean = probablilty * numExperiments;
            return normal(mean, mean * (1 - probablilty), a - 0.5, b + 0.5);
        }
        // Each term is C(n, i)·pⁱ·(1 − p)^(n − i), assembled in log space so that neither the
        // coefficient nor the powers overflow or underflow on their own. Example: n = 2, p = 0.5,
        // a = b = 1 gives ln 2 + 2 ln 0.5 = ln 0.5, so 0.5.
        for (int i = (int) a; i < (b + 1); i++) {
            double logtriangle = lnFact((int) numExperiments) - lnFact(((int) numExperiments) - i) - lnFact(i);
            total += Math.exp(logtriangle + (i) * Math.log(probablilty) + (numExperiments - i) * Math.log(1 - probablilty));
        }
        return total;
    }

    /**
     * ln(n!) from the Factorials.lnfactorial table for n ≤ 64, and from the Stirling series for
     * larger n.
     */
    private static double lnFact(int n) {
        if (n <= 64) {
            return Factorials.lnfactorial[n];
        }
        // Stirling's approximation for large n
        if (n > 64) {
            // With m = n + 1 this is (m − ½) ln m − m + ½ ln 2π + 1/(12m) − 1/(360m³), the
            // Stirling series for ln Γ(m) = ln n!.
            return (n + 1 - 0.5) * Math.log(n + 1) - (n + 1) + Math.log(2 * Math.PI) * 0.5 + 1 / (12 * (n + 1.0)) - 1 / (360 * Math.pow(n + 1, 3.0));
        }
        return 0;
    }

    /**
     * Poisson probability P(a ≤ X ≤ b) for mean lambda, computed as poissonCdf(b) − poissonCdf(a −
     * 1). Limits must be whole, non-negative and ordered and λ non-negative, else NaN. λ = 0 puts
     * all mass on 0.
     */
    public static double poisson(double lambda, double a, double b) {
        double total = 0;
        // An infinite b becomes Double.MAX_VALUE so the whole-number test b % 1 passes;
        // poissonCdf's cutoff on a zero term then ends its sum.
        if (b == Double.POSITIVE_INFINITY) b = Double.MAX_VALUE;
        if (lambda < 0 || a > b || a % 1 != 0 || b % 1 != 0 || a < 0 || b < 0) return Double.NaN;
        if (lambda==0) {
            if (a<=0 && b>=0) return 1;
            else return 0;
        }

        if (lambda == 0) return 0;

        // A large λ with a wide range, or any λ above 1e9, uses the normal approximation with mean
        // and variance λ and a 0.5 continuity correction.
        if ((lambda > 10000 && b - a > 10000) || (lambda > 1000000000)) {
            return normal(lambda, lambda, a - 0.5, b + 0.5);
        }

        double startingPoint = 0;
        // P(X ≤ a − 1) is subtracted so that a itself stays inside the range; a = 0 subtracts
        // nothing. Example: λ = 2, a = b = 1 gives cdf(1) − cdf(0) = 3e⁻² − e⁻² = 2e⁻² ≈ 0.271.
        if (a != 0) startingPoint = poissonCdf(lambda, a - 1);

        total = poissonCdf(lambda, b) - startingPoint;

        return total;
    }

	/**
	 * P(X ≤ k) for a Poisson mean lambda, adding pmf terms e^(i ln λ − λ − ln i!) formed in logs.
	 * Terms from 0 to ⌊min(λ, k)⌋ are added first, then the rest up to k. Example: λ = 2, k = 1
	 * adds i = 0 and 1: e⁻²(1 + 2) ≈ 0.406.
	 */
	private static double poissonCdf(double lambda, double k)
	{
		//using poisson pmf
		double dCdf = 0;
		double dUpperLimit;
		//floor of the smaller of lambda and k
		int iLambdaFloor;
		if (lambda > k)
			iLambdaFloor = (int)k;
		else
			iLambdaFloor = (int)lambda;
		//first sum up to lambda because that's where pmf is large, ie most accurate
		double dIndex;
		// Term i of the pmf in log form, so λⁱ and i! never need to be represented themselves.
		for (int i = 0; i < iLambdaFloor + 1; i++)
		{
			dIndex = i;
			dCdf += java.lang.Math.exp(dIndex * java.lang.Math.log(lambda) - lambda - lnFact(i));
		}
		//then sum up lambda to k
		dUpperLimit = iLambdaFloor + 1;
		// Terms past the mode only get smaller; the loop counter is a double so that k may be as
		// large as Double.MAX_VALUE.
		for (double i = dUpperLimit; i < k + 1; i++)
		{
			double dPmf = java.lang.Math.exp(i * java.lang.Math.log(lambda) - lambda - lnFact((int)i));

			// Once a term past the mode underflows to zero, 1 is returned in place of the partial
			// sum. This early return is what ends the loop when k is Double.MAX_VALUE.
			if (dPmf == 0)
				return 1;
			dCdf += dPmf;
		}

		// Rounding can push the sum slightly above 1, so it is clamped.
		if (dCdf > 1)
			dCdf = 1;
		return dCdf;
	}

	/**
	 * Student t probability between two limits for df degrees of freedom. Each finite limit t
	 * becomes a CDF value through the regularized incomplete beta I = betaDist(df/(t² + df), df/2,
	 * ½): CDF(t) = 1 − I/2 for t > 0, I/2 for t < 0, and 0.5 at t = 0. Infinite limits are set to
	 * 0 or 1 afterwards. Example: df = 1, t = 1 gives x = 0.5 and I = 0.5, so CDF = 0.75, the
	 * Cauchy value.
	 */
	public static double tDistribution(double df, double dLowerLimit, double dUpperLimit)
	{
		if (df <= 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;
		// Equal limits return the density, not zero.
		if (dLowerLimit == dUpperLimit)
			return tPDF(dLowerLimit, df);
		// Above 1e7 degrees of freedom the t distribution is replaced by the standard normal.
		if (df > 10000000)
			return standardNormal(dLowerLimit, dUpperLimit);
		//lower side integral
		double dLowerSideIntegral = 0;
		// Infinite limits skip the beta formula because t² would be infinite; their CDF is set
		// directly below.
		if (!java.lang.Double.isInfinite(dLowerLimit))
		{
			if (dLowerLimit == 0)
				dLowerSideIntegral = 0.5;
			if (dLowerLimit > 0)
			{
				// I_x(df/2, ½) at x = df/(t² + df) is the two-sided tail mass beyond |t|, so half
				// of it is the single tail.
				dLowerSideIntegral = 1 - (betaDist(df / (dLowerLimit * dLowerLimit + df), df / 2, 0.5) / 2);
			}
			if (dLowerLimit < 0)
			{
				dLowerSideIntegral = betaDist(df / (dLowerLimit * dLowerLimit + df), df / 2, 0.5) / 2;
			}
		}
		double dUpperSideIntegral = 0;
		if (!java.lang.Double.isInfinite(dUpperLimit))
		{
			if (dUpperLimit == 0)
				dUpperSideIntegral = 0.5;
			if (dUpperLimit > 0)
			{
				dUpperSideIntegral = 1 - (betaDist(df / (dUpperLimit * dUpperLimit + df), df / 2, 0.5) / 2);
			}
			if (dUpperLimit < 0)
			{
				dUpperSideIntegral = betaDist(df / (dUpperLimit * dUpperLimit + df), df / 2, 0.5) / 2;
			}
		}
		// Infinite limits overwrite the side integrals with the CDF values 0 for −∞ and 1 for +∞.
		if (dLowerLimit == java.lang.Double.NEGATIVE_INFINITY)
			dLowerSideIntegral = 0;
		else
			if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
				dLowerSideIntegral = 1;
		if (dUpperLimit == java.lang.Double.NEGATIVE_INFINITY)
			dUpperSideIntegral = 0;
		else
			if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
				dUpperSideIntegral = 1;
		//return upper side integral - lower side integral
		return dUpperSideIntegral - dLowerSideIntegral;
	}

	/**
	 * t density in log form: lnΓ((v + 1)/2) − ½ ln(vπ) − lnΓ(v/2) − ((v + 1)/2)·ln(1 + x²/v),
	 * exponentiated once at the end. Example: v = 1, x = 0 gives 1/π ≈ 0.318.
	 */
	public static double tPDF(double x, double v)
	{
		double dCoef = lnGamma((v + 1) / 2);
		dCoef -= 0.5 * java.lang.Math.log(v * java.lang.Math.PI);
		dCoef -= lnGamma(v / 2);
		// (x / v)·x is x²/v; the logarithm keeps large (v + 1)/2 powers from overflowing.
		dCoef -= ((v + 1) / 2) * java.lang.Math.log(1 + (x / v) * x);
		double dResult = java.lang.Math.exp(dCoef);
		return dResult;
	}

	/**
	 * F distribution probability between two limits with p and k degrees of freedom. Negative
	 * limits are clamped to 0, where the support starts, and equal limits return the density. Each
	 * CDF is I_x(p/2, k/2) at x = p·t/(p·t + k), with +∞ mapped to 1. Example: p = k = 2, t = 1
	 * gives x = 0.5 and I_0.5(1, 1) = 0.5.
	 */
	public static double Fdistribution(double p, double k, double dLowerLimit, double dUpperLimit)
	{
		if (p <= 0 || k <= 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;

		// Clamping both limits means a range lying wholly below 0 becomes [0, 0] and returns the
		// density at 0.
		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;
		if (dLowerLimit == dUpperLimit)
			return Fpdf(p, k, dLowerLimit);
		double dLowerSideCdf;
		double dUpperSideCdf;

		// +∞ is handled directly because p·t/(p·t + k) would be ∞/∞ = NaN.
		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerSideCdf = 1;
		else
			dLowerSideCdf = betaDist(p * dLowerLimit / (p * dLowerLimit + k), p / 2, k / 2);

		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperSideCdf = 1;
		else
			dUpperSideCdf = betaDist(p * dUpperLimit / (p * dUpperLimit + k), p / 2, k / 2);
		// Difference of the two CDF values is the probability between the limits.
		return dUpperSideCdf - dLowerSideCdf;
	}

	/**
	 * F density in logs: (p/2)·ln(p/k) − ln B(p/2, k/2) + (p/2 − 1)·ln x − ((p + k)/2)·ln(1 +
	 * p·x/k). Example: p = k = 2, x = 1 gives 0 − 0 + 0 − 2 ln 2, so 1/4.
	 */
	public static double Fpdf(double p, double k, double dX)
	{
		double dCoef = p * 0.5 * java.lang.Math.log(p / k);
		dCoef -= lnBeta(0.5 * p, 0.5 * k);
		double dResult = java.lang.Math.exp(dCoef + (0.5 * p - 1) * java.lang.Math.log(dX) - (0.5 * p + 0.5 * k) * java.lang.Math.log((p / k) * dX + 1));
		return dResult;
	}

	/**
	 * Chi-square probability between two limits for k degrees of freedom, which must be a positive
	 * whole number. Negative limits clamp to 0. With bCloseDoubleIntegrals true, equal limits
	 * return the density; with false they fall through and give 0. Each CDF is the regularized
	 * lower incomplete gamma P(k/2, t/2) from gammaDist. Example: k = 2, t = 2 gives P(1, 1) = 1 −
	 * e⁻¹ ≈ 0.632.
	 */
	public static double x2Distribution(double k, double dLowerLimit, double dUpperLimit, boolean bCloseDoubleIntegrals)
	{
		if (k <= 0 || k % 1 != 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;

		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;

		// The tests in this class pass false, so a chi-square statistic of exactly 0 yields a CDF
		// of 0 rather than a density.
		if (dLowerLimit == dUpperLimit && bCloseDoubleIntegrals)
			return x2pdf(k, dLowerLimit);
		//lower side integral
		double dLowerSideIntegral = 0;
		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerSideIntegral = 1;
		else
			if (dLowerLimit == 0)
				dLowerSideIntegral = 0;
			else
				dLowerSideIntegral = gammaDist(k / 2, 1, dLowerLimit / 2);
		double dUpperSideIntegral = 0;
		// +∞ maps to CDF 1 and 0 maps to CDF 0 without calling gammaDist; other values go through
		// the incomplete gamma.
		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperSideIntegral = 1;
		else
			if (dUpperLimit == 0)
				dUpperSideIntegral = 0;
			else
				dUpperSideIntegral = gammaDist(k / 2, 1, dUpperLimit / 2);
		//return upper side integral - lower side integral
		return dUpperSideIntegral - dLowerSideIntegral;
	}

	/**
	 * Chi-square density in logs: (k/2 − 1)·ln x − x/2 − (k/2)·ln 2 − lnΓ(k/2). Example: k = 2, x
	 * = 2 gives e⁻¹/2 ≈ 0.184.
	 */
	public static double x2pdf(double k, double dX)
	{
		double dResult = java.lang.Math.exp((0.5 * k - 1) * java.lang.Math.log(dX) - (0.5 * dX) - 0.5 * k * java.lang.Math.log(2) - lnGamma(k / 2));
		return dResult;
	}

	/**
	 * Exponential probability between two limits with rate dLambda, from the CDF 1 − e^(−λt).
	 * Negative limits clamp to 0, and an infinite limit gives e^−∞ = 0, so a CDF of 1. Equal
	 * limits return the density. Example: λ = 1 on [0, 1] gives 1 − e⁻¹ ≈ 0.632.
	 */
	public static double exponentialDistribution(double dLambda, double dLowerLimit, double dUpperLimit)
	{
		if (dLambda < 0 || dLowerLimit > dUpperLimit)
			return Double.NaN;
		if (dLowerLimit < 0)
			dLowerLimit = 0;
		if (dUpperLimit < 0)
			dUpperLimit = 0;
		if (dLowerLimit == dUpperLimit)
			return exponentialDistributionPdf(dLambda, dLowerLimit);
		// At the clamped lower limit 0 this CDF is exactly 0, so ranges starting below 0 count all
		// the mass from 0 upward.
		double dLowerSideCdf = 1 - java.lang.Math.exp(-dLambda * dLowerLimit);
		double dUpperSideCdf = 1 - java.lang.Math.exp(-dLambda * dUpperLimit);
		return dUpperSideCdf - dLowerSideCdf;
	}

	/**
	 * Density λe^(−λx), computed as e^(ln λ − λx); zero for negative x.
	 */
	public static double exponentialDistributionPdf(double dLambda, double dX)
	{
		// The explicit +∞ case returns 0 even for λ = 0, where λ·x would be 0·∞ = NaN.
		if (dX == java.lang.Double.POSITIVE_INFINITY)
			return 0;
		if (dX < 0)
			return 0;
		double dPdf = java.lang.Math.exp(java.lang.Math.log(dLambda) -
			dLambda * dX);
		return dPdf;
	}

	/**
	 * Geometric probability P(a ≤ X ≤ b) with success probability p, using CDF(x) = 1 − (1 − p)^x,
	 * so X counts trials up to and including the first success and X = 0 has probability 0.
	 * Example: p = 0.5, a = b = 2 gives CDF(2) − CDF(1) = 0.75 − 0.5 = 0.25.
	 */
	public static double geometricDistribution(double p, double dLowerLimit, double dUpperLimit)
	{
		if (dLowerLimit < 0)
			dLowerLimit = 0;
		// A negative upper limit covers no possible value, so 0 is returned before the input
		// checks run.
		if (dUpperLimit < 0)
			return 0;
		// Infinite limits become Double.MAX_VALUE so the whole-number checks pass; (1 −
		// p)^MAX_VALUE then underflows to 0 and the CDF is 1.
		if (dLowerLimit == java.lang.Double.POSITIVE_INFINITY)
			dLowerLimit = java.lang.Double.MAX_VALUE;
		if (dUpperLimit == java.lang.Double.POSITIVE_INFINITY)
			dUpperLimit = java.lang.Double.MAX_VALUE;
		if (p < 0 || p > 1 || dLowerLimit % 1 != 0 || dLowerLimit < 0 || dUpperLimit % 1 != 0 || dUpperLimit < 0 || dUpperLimit < dLowerLimit)
			return Double.NaN;

		double dLowerSideCdf;
		// CDF(a − 1) is subtracted so that a itself is included; for a = 0 the subtracted amount
		// is 0.
		if (dLowerLimit == 0)
			dLowerSideCdf = 0;
		else
			dLowerSideCdf = geometricDistributionCdf(p, dLowerLimit - 1);
		double dUpperSideCdf = geometricDistributionCdf(p, dUpperLimit);
		return dUpperSideCdf - dLowerSideCdf;
	}

	/**
	 * 1 − (1 − p)^x, the chance of a first success within x trials.
	 */
	public static double geometricDistributionCdf(double p, double x)
	{
		return 1 - java.lang.Math.pow(1 - p, x);
	}

	/**
	 * Regularized lower incomplete gamma P(k, θx), the gamma CDF with shape k; theta multiplies x,
	 * so it acts as a rate. It is computed as exp(ln γ(k, θx) − lnΓ(k)) and clamped at 1. Shapes
	 * above 1e6 give NaN and x = 0 gives 0.
	 */
	public static double gammaDist(double k, double theta, double x)
	{
		if (k > 1000000)
			return Double.NaN;
		// x = 0 is answered here because lnLowerIncGamma would take ln 0.
		if (x == 0)
			return 0;
		//for cases where the pdf is insignificant for the value of x, return 1
		//helps avoid very long cdf computations when the integral is almost 1
		if (gammaDistPdf(k, theta, x) < 0.000000000000016026 && (x * theta) > k)
			return 1;
		// Division by Γ(k) is done as a subtraction of logs, so neither γ nor Γ has to fit in a
		// double.
		double dResult = java.lang.Math.exp(lnLowerIncGamma(k, theta * x) - lnGamma(k));

		if (dResult > 1)
			return 1;

		return dResult;
	}

	/**
	 * Gamma density with shape k and rate theta, in logs: k·ln θ + (k − 1)·ln x − θx − lnΓ(k).
	 * Example: k = 1, θ = 1, x = 2 gives e⁻².
	 */
	public static double gammaDistPdf(double k, double theta, double x)
	{
		return java.lang.Math.exp(k * java.lang.Math.log(theta) + (k - 1) * java.lang.Math.log(x) - x * theta - lnGamma(k));
	}

	/**
	 * Logarithm of the lower incomplete gamma γ(k, x), from the series γ(k, x) = x^k·e^(−x)·Σ
	 * Γ(k)·xⁱ / Γ(k + i + 1), with every term formed in logs. Example: k = 1 makes each term xⁱ/(i
	 * + 1)!, and the sum times x·e^(−x) is 1 − e^(−x).
	 */
	public static double lnLowerIncGamma(double k, double x)
	{
		if (x == 0)
			return 0;
		double dSum = 0;
		// A fixed 10000 terms are summed; there is no convergence test, so every call costs 20000
		// lnGamma evaluations.
		for (int i = 0; i < 10000; i++)
		{
			dSum += java.lang.Math.exp(i * java.lang.Math.log(x) + lnGamma(k) - lnGamma(i + k + 1));
		}

		// The prefactor x^k·e^(−x) is added in log form to the log of the sum.
		return k * java.lang.Math.log(x) - x + java.lang.Math.log(dSum);
	}

	/**
	 * Regularized incomplete beta I_x(a, b), the beta CDF. x at or beyond the ends gives 0 or 1,
	 * and the cases with a or b equal to 1 use closed forms: x^a when b = 1, 1 − (1 − x)^b when a
	 * = 1. Example: a = 2, b = 1, x = 0.5 gives 0.25. Non-positive shapes give NaN.
	 */
	public static double betaDist(double x, double a, double b)
	{
		if (a <= 0 || b <= 0)
			return Double.NaN;
		if (x >= 1)
			return 1;
		if (x <= 0)
			return 0;
		// With a = b = 1 the beta is the uniform distribution, whose CDF is x itself.
		if (a == 1 && b == 1)
			return x;
		if (b == 1)
			return java.lang.Math.pow(x, a);
		if (a == 1)
			return 1 - java.lang.Math.pow(1 - x, b);

		// Both shapes are above 1 here, since the cases equal to 1 returned above, so the
		// integrand t^(a−1)(1 − t)^(b−1)/B(a, b) is finite on [0, x] and is 0 at t = 0; that is
		// why the loop can start at i = 1.
		if (a >= 1 && b >= 1)
		{
			//use simpson's rule
			//choose an even number of points
			int iNumPoints = 2000;
			double dResult = 0;
			// Step h = x/2000 over [0, x]; 2000 is even, as Simpson's rule requires.
			double h = (x - 0) / (double)iNumPoints;
			// 1/B(a, b) is computed once and multiplied into every term.
			double dConstant = java.lang.Math.exp(-lnBeta(a, b));
			for (int i = 1; i < iNumPoints; i++)
			{
				if (i % 2 == 1)
				{
					dResult += 4.0 * dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(i * h) + (b - 1) * java.lang.Math.log(1 - i * h));
				}
				if (i % 2 == 0)
				{
					dResult += 2.0 * dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(i * h) + (b - 1) * java.lang.Math.log(1 - i * h));
				}
			}
			dResult += dConstant * java.lang.Math.exp((a - 1) * java.lang.Math.log(x) + (b - 1) * java.lang.Math.log(1 - x));
			dResult *= h / 3.0;
			return dResult;
		}

		//if b or a < 1, need to use hypergeometric functions
		double dResult;//restrict returned value to between 0 and 1
		if (b < 1)
			dResult = (java.lang.Math.pow(x, a) / a) * hyperGeometric(a, 1 - b, a + 1, x) / beta(a, b);
		else//a < 1
			dResult = 1 - (java.lang.Math.pow(1 - x, b) / b) * hyperGeometric(b, 1 - a, b + 1, 1 - x) / beta(b, a);

		if (dResult > 1)
			return 1;
		if (dResult < 0)
			return 0;
		return dResult;
	}

	public static double hyperGeometric(double a, double b, double c, double z)
	{
		if (z > 0.5)
		{
			double dResult = java.lang.Math.exp(lnGamma(c) - lnGamma(c - b));
			dResult *= gamma(c - a - b) / gamma(c - a);
			dResult *= hyperGeometric(a, b, a + b + 1 - c, 1 - z);
			double dAddition = java.lang.Math.exp(lnGamma(c) - lnGamma(a));
			dAddition *= gamma(a + b - c) / gamma(b);
			dAddition *= java.lang.Math.pow(1 - z, c - a - b);
			dAddition *= hyperGeometric(c - a, c - b, c + 1 - a - b, 1 - z);
			return dResult + dAddition;
		}
		//compute sum in terms of its logarithm
		double dLogTerm = java.lang.Math.log(a) + java.lang.Math.log(b) + java.lang.Math.log(z) - java.lang.Math.log(1) - java.lang.Math.log(c);
		double dSum = 1 + java.lang.Math.exp(dLogTerm);
		double d = 1;
		for (int i = 1; i < 50; i++)
		{
			a++;
			b++;
			c++;
			d++;
			dLogTerm += java.lang.Math.log(a) + java.lang.Math.log(b) + java.lang.Math.log(z) - java.lang.Math.log(d) - java.lang.Math.log(c);
			dSum += java.lang.Math.exp(dLogTerm);
		}

		return dSum;
	}

	public static double beta(double a, double b)
	{
		if (a <= 0 || b <= 0)
			return Double.NaN;
		return java.lang.Math.exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b));
	}

	public static double lnBeta(double a, double b)
	{
		return lnGamma(a) + lnGamma(b) - lnGamma(a + b);
	}

	public static double gamma(double x)
	{
		if (x < 0)
			if (x % 1 == 0)
				return Double.NaN;
		double dGammaResult = 0;
		//implementation of Lanczos function
		//coefficients for gamma(x)
		double[] dCoef = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
			771.32342877765313, -176.61502916214059, 12.507343278686905,
			-0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
		//reflection formula for x < 0.5
		if (x < 0.5)
			return java.lang.Math.PI / (java.lang.Math.sin(java.lang.Math.PI * x) * gamma(1 - x));
		//after this step, x represents x - 1

		x -= 1;
		//compute a
		double a = dCoef[0];
		for (int i = 1; i < dCoef.length; i++)
			a += dCoef[i] / (x + i);

		//compute t
		double g = 7;
		double t = x + g + 0.5;

		double dSqrt2pi = java.lang.Math.sqrt(2 * java.lang.Math.PI);
		dGammaResult = dSqrt2pi * java.lang.Math.pow(t, x + 0.5) * java.lang.Math.exp(-t) * a;
		return dGammaResult;
	}

	public static double lnGamma(double x)
	{
		if (x < 0)
			if (x % 1 == 0)
				return Double.NaN;
		double[] dCoef = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
			771.32342877765313, -176.61502916214059, 12.507343278686905,
			-0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
		//reflection formula for x < 0.5
		if (x < 0.5)
			return java.lang.Math.log(java.lang.Math.PI) - java.lang.Math.log(java.lang.Math.sin(java.lang.Math.PI * x)) - lnGamma(1 - x);
		//after this step, x represents x - 1

		x -= 1;
		//compute a
		double a = dCoef[0];
		for (int i = 1; i < dCoef.length; i++)
			a += dCoef[i] / (x + i);

		//compute t
		double g = 7;
		double t = x + g + 0.5;

		double dResult = java.lang.Math.log(java.lang.Math.sqrt(2 * java.lang.Math.PI)) + (0.5 + x) * java.lang.Math.log(t) - t + java.lang.Math.log(a);

		return dResult;
	}


	//OTHER MATH FUNCTIONS_________________________________________________________


	//finds a root on the given interval
	public static double findLimitsRoot(DoubleCalculationTreeNode node, double dLowerLimit, double dUpperLimit)
	{
		//swap limits if they're given in wrong order
		double dTemp;
		if (dLowerLimit > dUpperLimit)
		{
			dTemp = dLowerLimit;
			dLowerLimit = dUpperLimit;
			dUpperLimit = dTemp;
		}
		double dStart = dLowerLimit;
		double dEnd = dUpperLimit;
		//check starting values
		double dResultStart = node.result(dLowerLimit, 0, 0);
		double dResultEnd = node.result(dUpperLimit, 0, 0);
		if (dResultStart == 0)
			if (!isAsymptoteLow(node, dLowerLimit) && !isAsymptoteHigh(node, dLowerLimit))
				return dLowerLimit;

		//try 10000 values on the interval, then steps 1/10 that size, three passes in all
		double dStep = (dUpperLimit - dLowerLimit) / 10000.0;
		for (int j = 0; j < 3; j++)
		{
			//scan the interval for a sign change or an exact zero
			double dPreviousValue = node.result(dStart, 0, 0);
			double dCurrentValue;
			double dCurrentX;
			double dPreviousX = dStart;
			dCurrentX = dStart + dStep;
			while (dCurrentX < dEnd)
			{
				dCurrentValue = node.result(dCurrentX, 0, 0);
				//check if there's a sign change
				if (dPreviousValue > 0 && dCurrentValue < 0 || dPreviousValue < 0 && dCurrentValue > 0)
				{
					double dRoot = root(node, dPreviousX, dCurrentX);
					if (!java.lang.Double.isNaN(dRoot))
					{
						return dRoot;
					}
				}
				//check if current X is a root
				if (dCurrentValue == 0)
					if (!isAsymptoteLow(node, dCurrentX) && !isAsymptoteHigh(node, dCurrentX))
						return dCurrentX;

				dPreviousX = dCurrentX;
				dCurrentX += dStep;
				dPreviousValue = dCurrentValue;
			}
			//reduce step size for next iteration
			dStep *= 0.1;
			//check last point
			if (dResultEnd == 0)
				if (!isAsymptoteLow(node, dEnd) && !isAsymptoteHigh(node, dEnd))
					return dEnd;
		}

		//return NaN if no root was found
		return Double.NaN;
	}

	public static MathObject primeFactors(MathObject body)
	{
		if (body.isMyInteger() &&
				((MyInteger) body).getNumber().longValue() >= 2)
		{
			if (((MyInteger) body).getNumber().
					longValue() > 10000000000L)
				return Decimal.NAN;
			//quick prime test
			if (((MyInteger) body).getNumber().
					isProbablePrime(64))
			{
				return body;

			}
			java.math.BigInteger iPrime =
					java.math.BigInteger.ONE;
			long x = ((MyInteger) body).getNumber().
					longValue();

			ArrayList list = new ArrayList();

			while (x > 1)
			{
				iPrime = iPrime.nextProbablePrime();
				long dPrime = iPrime.longValue();
				long a = 0;
				while (x % dPrime == 0)
				{
					++a;
					x /= dPrime;
				}
				if (a > 1)
				{
					if (x == 1)
					{
						list.add(MathObject.valueOfForPrime(dPrime, (int) a));
						break;
					}
					else
					{
						list.add(MathObject.valueOfForPrime(dPrime, (int) a));
						if (java.math.BigInteger.valueOf(x).isProbablePrime(64))//check if rest of number is a prime
						{
							list.add(MathObject.valueOf(x));
							break;
						}
					}
				}
				if (a == 1)
				{
					if (x == 1)
					{
						list.add(MathObject.valueOf(dPrime));
						break;
					}
					else
					{
						list.add(MathObject.valueOf(dPrime));
						if (java.math.BigInteger.valueOf(x).isProbablePrime(64))//check if rest of number is a prime
						{
							list.add(MathObject.valueOf(x));
							break;
						}
					}
				}
				//test if thread has been stopped
				if (((CalculationThread) Thread.currentThread()).stop)
					return Decimal.NAN;
			}
			//return matrix of primes
			RationalNumber[] a = new RationalNumber[list.size()];
			list.toArray(a);
			return MathObject.valueOf(a);

		}
		return Decimal.NAN;
	}

	//functions dealing with big numbers and number theory functions
	public static MathObject primesGenerator(MathObject limit1, MathObject limit2)
	{
		if (limit1.isMatrix() || limit1.hasImaginary() || !limit2.isMyInteger())
			return Decimal.NAN;
		if (limit1.toDouble() > 10000000000L || limit2.toDouble() > 100 || limit2.toDouble() < 1)
			return Decimal.NAN;
		double dLimit1 = limit1.toDouble();
		if (dLimit1 < 2)
			dLimit1 = 2;
		java.math.BigInteger bigInt1;
		if (dLimit1 % 1 == 0)
			bigInt1 = java.math.BigInteger.valueOf((long) dLimit1 - 1);
		else
			bigInt1 = java.math.BigInteger.valueOf((long) java.lang.Math.floor(dLimit1));
		java.math.BigInteger[] array = primesGenerator(bigInt1, (((MyInteger) limit2).getNumber()).longValue());
		if (array.length == 0)
			return Decimal.NAN;
		if (array.length == 1)
			return MathObject.valueOf(array[0]);
		MathObject[] array2 = new MathObject[array.length];
		for (int i = 0; i < array.length; i++)
		{
			array2[i] = MathObject.valueOf(array[i]);
		}
		return MathObject.valueOf(array2);
	}

	public static java.math.BigInteger[] primesGenerator(java.math.BigInteger lowerLimit, long iNumPrimes)
	{
		ArrayList<java.math.BigInteger> primes = new ArrayList<>();
		java.math.BigInteger iPrime = lowerLimit;//test number
		iPrime = iPrime.nextProbablePrime();
		for (long i = 0; i < iNumPrimes; i++)
		{
			primes.add(iPrime);
			iPrime = iPrime.nextProbablePrime();
		}

		java.math.BigInteger[] a = new java.math.BigInteger[primes.size()];
		primes.toArray(a);
		return a;
	}

	//returns roots of ax^2 + bx + c = 0
	public static MathObject[] quadRoots(MathObject a, MathObject b, MathObject c)
	{
		MathObject root;
		MathObject mObjDeterminant = ((b.multiply(b)).subtract(MathObject.valueOf(4L).multiply(a).multiply(c)));
		MathObject root1;
		MathObject root2;
		boolean lastDoComplex = MathObject.doComplex;
		MathObject.doComplex = true;
		if (mObjDeterminant.isZero())
		{
			root = (b.negate()).divide(MathObject.valueOf(2L).multiply(a));
			root1 = root;
			root2 = (b.negate()).divide(MathObject.valueOf(2L).multiply(a));
		}
		else
		{
			root1 = (b.negate().subtract((mObjDeterminant.root())).divide(MathObject.valueOf(2L).multiply(a)));
			root2 = (b.negate().add((mObjDeterminant.root())).divide(MathObject.valueOf(2L).multiply(a)));
		}
		MathObject.doComplex = lastDoComplex;
		return new MathObject[]
					{
						root1, root2
					};
	}

    public static MathObject[] cubeRoots(MathObject a, MathObject b, MathObject c, MathObject d) {

        MathObject[] fx = null;

        if(a.isRational() && b.isRational() && c.isRational() && d.isRational()) {
            fx = findCubeRoots(a, b, c, d);
            if(fx != null)
                return fx;
        }
        //if it has imaginary numbers, we can't know it's irrational
        boolean maybeIrrational = (a.hasImaginary() || b.hasImaginary() || c.hasImaginary() || d.hasImaginary());

        //delta
        MathObject D = MathObject.valueOf(18).multiply(a).multiply(b).multiply(c).multiply(d).subtract((MathObject.valueOf(4).multiply(b).multiply(b).multiply(b).multiply(d))).add(b.multiply(b).multiply(c).multiply(c)).subtract(MathObject.valueOf(4).multiply(a).multiply(c).multiply(c).multiply(c)).subtract(MathObject.valueOf(27).multiply(a).multiply(a).multiply(d).multiply(d));

        MathObject D0 = b.multiply(b).subtract(MathObject.valueOf(3).multiply(a).multiply(c));
        MathObject D1 = MathObject.valueOf(2).multiply(b).multiply(b).multiply(b).subtract(MathObject.valueOf(9).multiply(a).multiply(b).multiply(c)).add(MathObject.valueOf(27).multiply(a).multiply(a).multiply(d));

        //turn complex on for the calculation, restored before returning

        boolean tempComplex = MathObject.doComplex;
        MathObject.doComplex = true;
        MathObject C;

        if(D0.isZero()) {
            C = D1.rootn(MathObject.valueOf(3));
        } else {
            C = (D1.add((D1.multiply(D1).subtract(MathObject.valueOf(4).multiply(D0).multiply(D0).multiply(D0)).root()))).divide(MathObject.valueOf(2)).rootn(MathObject.valueOf(3));
        }

        MathObject o = MathObject.valueOf(1, 2).negate().add(MathObject.valueOf(1, 2).multiply(MathObject.valueOf(3).root()).multiply(ImaginaryNumber.i));

        MathObject x1, x2, x3;

        if(D.isZero()) {
            if(D0.isZero()) {
                x1 = x2 = b.divide(MathObject.valueOf(3).multiply(a)).negate();
                x3 = b.divide(MathObject.valueOf(3).multiply(a)).negate();
            } else {
                x1 = x2 = (MathObject.valueOf(9).multiply(a).multiply(d).subtract(b.multiply(c))).divide(MathObject.valueOf(2).multiply(D0));
                x3 = MathObject.valueOf(4).multiply(a).multiply(b).multiply(c).subtract(MathObject.valueOf(9).multiply(a).multiply(a).multiply(d)).subtract(b.multiply(b).multiply(b)).divide(a.multiply(D0));
            }
        } else if(maybeIrrational) { //maybe irrational

            x1 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(C).add(D0.divide(C))).negate();
            x2 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(o.multiply(C)).add(D0.divide(o.multiply(C)))).negate();
            x3 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(o.multiply(o).multiply(C)).add(D0.divide(o.multiply(o).multiply(C)))).negate();

        } else { //not maybe irrational

            x1 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(C).add(D0.divide(C))).negate();
            x2 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(o.multiply(C)).add(D0.divide(o.multiply(C)))).negate();
            x3 = MyInteger.ONE.divide(MathObject.valueOf(3).multiply(a)).multiply(b.add(o.multiply(o).multiply(C)).add(D0.divide(o.multiply(o).multiply(C)))).negate();

            //remove imaginary number from real roots
            if(x1.hasImaginary())
                x1 = x1.re();
            if(!D.isNegative()) {
                if(x2.hasImaginary())
                    x2 = x2.re();
                if(x3.hasImaginary())
                    x3 = x3.re();
            }
        }

        MathObject.doComplex = tempComplex;
        return new MathObject[]{x1, x2, x3};
    }

    public static MathObject[] findCubeRoots(MathObject a, MathObject b, MathObject c, MathObject d) {

        //find rational roots of the cubic
        MathObject[] fx = new MathObject[3];
        long factorChecks = 10000;
        //first factor all values into least common denominator
        long denom = lcm(a.isFraction() ? ((Fraction) a).getDenominator().longValue() : 1, lcm(b.isFraction() ? ((Fraction) b).getDenominator().longValue() : 1, lcm(c.isFraction() ? ((Fraction) c).getDenominator().longValue() : 1, d.isFraction() ? ((Fraction) d).getDenominator().longValue() : 1)));
        MathObject aa = a.multiply(MathObject.valueOf(denom));
        MathObject bb = b.multiply(MathObject.valueOf(denom));
        MathObject cc = c.multiply(MathObject.valueOf(denom));
        MathObject dd = d.multiply(MathObject.valueOf(denom));



        //if a limit going up to factorChecks does not overflow the max value
        //for long, then use it, otherwise, use the max amount of tests it can
        //without overflow

        //first determine the max
        long max = (long) Math.pow(Long.MAX_VALUE / Math.abs(aa.toDouble()), .3333333333333333);

        if(!bb.isZero())
            max = Math.min(max, (long) Math.pow(Long.MAX_VALUE / Math.abs(bb.toDouble()), .3333333333333333));
        if(!cc.isZero())
            max = Math.min(max, (long) Math.pow(Long.MAX_VALUE / Math.abs(cc.toDouble()), .3333333333333333));

        factorChecks = Math.min(max, factorChecks);


        long divFactorChecks = Math.min(max, factorChecks);

        if(aa.isMyInteger() && bb.isMyInteger() && cc.isMyInteger() && dd.isMyInteger()) {

            CubicEquation cubEq = new CubicEquation((MyInteger) aa, (MyInteger) bb, (MyInteger) cc, (MyInteger) dd);

            long[] x = new long[2];
            long[] y = new long[2];

            boolean found = false;

            //test every combination with numerators up to divFactorChecks, and denominators up to factorChecks
            //if no zeroes are found, not much can be done on this method (no zeroes that can be represented can be found with this method)
            if(!dd.isZero()) {
                Long[] numerators = ((MyInteger) dd).factorsList(divFactorChecks);
                Long[] denominators = ((MyInteger) aa).factorsList(factorChecks);

                final int denomLength = denominators.length;
                final int numeLength = numerators.length;

                for(int i = 0; i < denomLength; i++) {
                    for(int n = 0; n < numeLength; n++) {
                        x[0] = numerators[n];
                        x[1] = denominators[i];

                        cubEq.result(x, y);
                        if(y[0] == 0) { //found a zero
                            fx[0] = MathObject.valueOf(x[0], x[1]);
                            found = true;
                            break;
                        }

                        x[0] = -x[0];
                        cubEq.result(x, y);
                        if(y[0] == 0) { //found a zero
                            fx[0] = MathObject.valueOf(x[0], x[1]);
                            found = true;
                            break;
                        }

                    }
                    if(((CalculationThread) Thread.currentThread()).stop) {
                        return null;
                    }
                    if(found)
                        break;
                }
            } else {
                fx[0] = MyInteger.ZERO;
                found = true;
            }
            if(found) {
                MathObject[] fac = quadRoots(aa, bb.add(aa.multiply(fx[0])), cc.add(bb.multiply(fx[0])).add(aa.multiply(fx[0]).multiply(fx[0])));
                fx[1] = fac[0];
                fx[2] = fac[1];
                return fx;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static MathObject linReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0]});
        Matrix y = MathObject.valueOf(matrix.element[1]).transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        ArrayList<String> summary = new ArrayList<String>();
        linRegToString(A, summary, false);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void linRegToString(MathObject A, ArrayList<String> summary, boolean positive) {
        String num;

        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][1].isNegative()) {
            prefix = '\u2212' + "";
        } else if(positive) {
            prefix = '+' + "";
        }
        if(!O.element[0][1].isZero()) {
            prefix = '\ue9d5' + prefix;
            summary.add(prefix);
            if(O.element[0][1].abs().toDouble() != 1)
                summary.add(O.element[0][1].abs().toString());
            summary.add('\ue9d5' + "" + '\ue8e7');
            positive = true;
        }
        prefix = "";
        if(O.element[0][0].isNegative()) {
            prefix = '\u2212' + "";
        } else if(positive) {
            prefix = '+' + "";
        }
        if(!O.element[0][0].isZero()) {
            num = O.element[0][0].abs().toString();
            prefix = '\ue9d5' + prefix;
            summary.add(prefix);
            summary.add(num);
        }
    }

    public static MathObject quadReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;
        Matrix matrix = (Matrix) data;
        if(matrix.columns < 3)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0], arrayPolly(matrix.element[0], 2)});
        Matrix y = MathObject.valueOf(matrix.element[1]).transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        ArrayList<String> summary = new ArrayList<String>();
        quadRegToString(A, summary, false);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void quadRegToString(MathObject A, ArrayList<String> summary, boolean positive) {
        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][2].isNegative()) {
            prefix = '\u2212' + "";
        } else if(positive) {
            prefix = '+' + "";
        }

        if(!O.element[0][2].isZero()) {
            positive = true;
            prefix = '\ue9d5' + prefix;
            summary.add(prefix);
            if(O.element[0][2].abs().toDouble() != 1)
                summary.add(O.element[0][2].abs().toString());
            summary.add('\ue9d5' + "\ue8e7^2\u00bf");
        }
        linRegToString(A, summary, positive);
    }

    public static MathObject cubeReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;
        Matrix matrix = (Matrix) data;
        if(matrix.columns < 4)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0], arrayPolly(matrix.element[0], 2), arrayPolly(matrix.element[0], 3)});
        Matrix y = MathObject.valueOf(matrix.element[1]).transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        ArrayList<String> summary = new ArrayList<String>();
        cubeRegToString(A, summary, false);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void cubeRegToString(MathObject A, ArrayList<String> summary, boolean positive) {
        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][3].isNegative()) {
            prefix = '\u2212' + "";
        } else if(positive) {
            prefix = '+' + "";
        }

        if(!O.element[0][3].isZero()) {
            positive = true;
            prefix = '\ue9d5' + prefix;
            summary.add(prefix);
            if(O.element[0][3].abs().toDouble() != 1)
                summary.add(O.element[0][3].abs().toString());
            summary.add('\ue9d5' + "\ue8e7^3\u00bf");
        }
        quadRegToString(A, summary, positive);
    }

    public static MathObject expReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0]});

        boolean negative = negCheck(matrix.element[1]);

        if(negative) {
            invert(matrix.element[1]);
        }

        Matrix y = MathObject.valueOf(arrayLn(matrix.element[1]));

        y = y.transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        if(negative)
            ((Matrix) A).element[0][0] = ((Matrix) A).element[0][0].exponential().negate();
        else
            ((Matrix) A).element[0][0] = ((Matrix) A).element[0][0].exponential();


        ArrayList<String> summary = new ArrayList<String>();
        expRegToString(A, summary);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void expRegToString(MathObject A, ArrayList<String> summary) {
        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][0].isNegative()) {
            prefix = '\u2212' + "";
        }
        prefix = '\ue9d5' + prefix;
        summary.add(prefix);
        if(O.element[0][0].abs().toDouble() != 1)
            summary.add(O.element[0][0].abs().toString());
        summary.add('\ue9d5' + "e^");
        prefix = "";
        if(O.element[0][1].isNegative()) {
            prefix = '\u2212' + "";
        }
        prefix = '\ue9d5' + prefix;
        summary.add(prefix);
        if(O.element[0][1].abs().toDouble() != 1)
            summary.add(O.element[0][1].abs().toString());
        summary.add('\ue9d5' + "\ue8e7\u00bf");
    }

    public static MathObject powReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, arrayLn(matrix.element[0])});

        boolean negative = negCheck(matrix.element[1]);

        if(negative)
            invert(matrix.element[1]);

        Matrix y = MathObject.valueOf(arrayLn(matrix.element[1]));

        y = y.transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        if(negative)
            ((Matrix) A).element[0][0] = ((Matrix) A).element[0][0].exponential().negate();
        else
            ((Matrix) A).element[0][0] = ((Matrix) A).element[0][0].exponential();


        ArrayList<String> summary = new ArrayList<String>();
        powRegToString(A, summary);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void powRegToString(MathObject A, ArrayList<String> summary) {
        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][0].isNegative()) {
            prefix = '\u2212' + "";
        }
        prefix = '\ue9d5' + prefix;
        summary.add(prefix);
        if(O.element[0][0].abs().toDouble() != 1)
            summary.add(O.element[0][0].abs().toString());

        if(O.element[0][1].toDouble() != 1) {
            summary.add('\ue9d5' + "\ue8e7^");
            prefix = "";
            if(O.element[0][1].isNegative()) {
                prefix = '\u2212' + "";
            }
            summary.add('\ue9d5' + prefix);
            summary.add(O.element[0][1].abs().toString());
            summary.add('\ue9d5' + "\u00bf");
        } else {
            summary.add('\ue9d5' + "\ue8e7");
        }
    }

    public static MathObject lnReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, arrayLn(matrix.element[0])});
        Matrix y = MathObject.valueOf(matrix.element[1]).transposed();

        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        ArrayList<String> summary = new ArrayList<String>();
        lnRegToString(A, summary, false);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    public static void lnRegToString(MathObject A, ArrayList<String> summary, boolean positive) {
        String num;

        String prefix = "";
        Matrix O = (Matrix) A;
        if(O.element[0][0].isNegative()) {
            prefix = '\u2212' + "";
        }
        if(!O.element[0][0].isZero()) {
            prefix = '\ue9d5' + prefix;
            summary.add(prefix);
            num = O.element[0][0].abs().toString();
            summary.add(num);
            positive = true;
        }
        prefix = "";
        if(O.element[0][1].isNegative()) {
            prefix = '\u2212' + "";
        } else if(positive)
            prefix = '+' + "";

        prefix = '\ue9d5' + prefix;
        summary.add(prefix);

        if(O.element[0][1].abs().toDouble() != 1)
            summary.add(O.element[0][1].abs().toString());

        summary.add('\ue9d5' + "\ue880(\ue8e7)");
    }

    public static boolean negCheck(MathObject[] O) {
        boolean boo = true;
        for(int i = 0; i < O.length; i++) {
            boo &= O[i].isNegative();
        }
        return boo;
    }

    public static void invert(MathObject[] O) {
        for(int i = 0; i < O.length; i++) {
            O[i] = O[i].negate();
        }
    }

    private static MathObject[] arrayLn(MathObject[] set) {
        MathObject[] newSet = new MathObject[set.length];
        for(int i = 0; i < set.length; i++)
            newSet[i] = set[i].ln();
        return newSet;
    }

    private static MathObject[] arrayPolly(MathObject[] set, int n) {
        MathObject[] newSet = new MathObject[set.length];
        for(int i = 0; i < set.length; i++)
            newSet[i] = set[i].power(MathObject.valueOf(n));
        return newSet;
    }

    public static double findRoot(DoubleCalculationTreeNode rootNode) {
        if (rootNode.result(0.0, 0.0, 0.0) == 0.0 && !isAsymptoteHigh(rootNode, 0.0) && !isAsymptoteLow(rootNode, 0.0))
            return 0.0;
        boolean r_l = true, l_r = true;
        double a;
        for (int lev = 0; lev < 30; lev++) {
            a = 0.001 * (Math.pow(10.0, (double) lev));
            double x0 = 0.0, x1 = a;
            while (x0 < a * 10000.0 && r_l) {
                double s0 = rootNode.result(x0, 0.0, 0.0), s1 = rootNode.result(x1, 0.0, 0.0);
                if (s1 == 0.0) {
                    if (isAsymptoteHigh(rootNode, x1)) {
                        r_l = false;
                        break;
                    }
                    return x1;
                } else if (s0 > 0.0 && s1 < 0.0 || s0 < 0.0 && s1 > 0.0) {
                    double root = root(rootNode, x0, x1);
                    if (!Double.isNaN(root))
                        return root;
                }
                x0 = x1;
                x1 += a;
            }
            x0 = 0.0;
            x1 = -a;
            while (x0 > -a * 10000.0 && l_r) {
                double s0 = rootNode.result(x0, 0.0, 0.0), s1 = rootNode.result(x1, 0.0, 0.0);
                if (s1 == 0.0) {
                    if (isAsymptoteLow(rootNode, x1)) {
                        l_r = false;
                        break;
                    }
                    return x1;
                } else if (s0 > 0.0 && s1 < 0.0 || s0 < 0.0 && s1 > 0.0) {
                    double root = root(rootNode, x1, x0);
                    if (!Double.isNaN(root))
                        return root;
                }
                x0 = x1;
                x1 -= a;
            }
        }
        return Double.NaN;
    }

    public static boolean isAsymptoteHigh(DoubleCalculationTreeNode rootNode, double x) {
        for (int n = 0; n < 10; n++) {
            if (rootNode.result(x + 0.01 * Math.pow(10.0, n), 0.0, 0.0) != 0.0)
                return false;
        }
        return true;
    }

    public static boolean isAsymptoteLow(DoubleCalculationTreeNode rootNode, double x) {
        for (int n = 0; n < 10; n++) {
            if (rootNode.result(x - 0.01 * Math.pow(10.0, n), 0.0, 0.0) != 0.0)
                return false;
        }
        return true;
    }

    public static double root(DoubleCalculationTreeNode rootNode, double x1, double x2) {
        double s0 = rootNode.result(x1, 0.0, 0.0), s1 = rootNode.result(x2, 0.0, 0.0);
        if (Double.isInfinite(s0) || Double.isInfinite(s1) || Double.isNaN(s0) || Double.isNaN(s1)) {
            return Double.NaN;
        }
        return bisect(x1, s0, x2, s1, rootNode);
    }

    private static double bisect(double x1, double s0, double x2, double s1, DoubleCalculationTreeNode rootNode) {
        double ma, mi;
        if (s0 > s1) {
            ma = s0 / 10.0;
            mi = s1 / 10.0;
        } else {
            ma = s1 / 10.0;
            mi = s0 / 10.0;
        }
        double mid;
        while (true) {
            mid = (x1 + x2) / 2.0;
            s1 = rootNode.result(mid, 0.0, 0.0);
            if (Double.isInfinite(s1) || Double.isNaN(s1))
                return Double.NaN;
            else if (s1 == 0.0) {
                if (mid < 1e-50 && mid > -1e-50)
                    return 0.0;
                else
                    return mid;
            } else if (mid == x1 || mid == x2)
                break;
            else if (s1 < 0.0 ? s0 < 0.0 : s0 > 0.0) {
                x1 = mid;
                s0 = s1;
            } else
                x2 = mid;
        }
        if (s1 > ma || s1 < mi)
            return Double.NaN;
        if (mid < 1e-50 && mid > -1e-50)
            return 0.0;
        return mid;
    }

    private static int gcdAlg(int a, int b) {
        int rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static int gcd(int x, int y) {
        int a, b;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    private static long gcdAlg(long a, long b) {
        long rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static long gcd(long x, long y) {
        long a, b;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    public static double roundSF(double init, int n) {
        if (Double.isNaN(init) || Double.isInfinite(init))
            return init;
        return new BigDecimal(init, new MathContext(n)).stripTrailingZeros().doubleValue();
    }

    public static double gcd(double x, double y) {
        double a, b;
        if (x < 0 || x % 1 != 0 || y < 0 || y % 1 != 0 || Double.isNaN(x) || Double.isNaN(y))
            return Double.NaN;
        if (x == 0)
            return y;
        else if (y == 0)
            return x;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        return gcdAlg(a, b);
    }

    private static double gcdAlg(double a, double b) {
        double rem = b % a;
        if (rem == 0)
            return a;
        else
            return gcdAlg(rem, a);
    }

    public static double lcm(double x, double y) {
        double a, b;
        if (x < 1 || x % 1 != 0 || y < 1 || y % 1 != 0)
            return Double.NaN;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        double g = gcdAlg(a, b);
        return (b / g) * a;
    }

    public static long lcm(long x, long y) {
        long a, b;
        if (x > y) {
            a = y;
            b = x;
        } else {
            a = x;
            b = y;
        }
        long g = gcdAlg(a, b);
        return (b / g) * a;
    }

    public static double[] graph(DoubleCalculationTree tree, double x1, double y1, double x2, double y2, int pixelWidth, boolean findYVals) {
        int threadCount = Runtime.getRuntime().availableProcessors();
        int partition = pixelWidth / threadCount;
        if (findYVals) {
            double deltax = (x2 - x1) / (pixelWidth - 1);
            double[] yvals = new double[pixelWidth];
            Thread[] t = new Thread[threadCount];
            if (threadCount > 1) {
                DoubleCalculationTree newTree = tree.clone();
                GraphRunnable r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, 0, partition);
                t[0] = new Thread(r);
                for (int ith = 1; ith < threadCount - 1; ith++) {
                    newTree = tree.clone();
                    r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, partition * ith + 1, partition * (ith + 1));
                    t[ith] = new Thread(r);
                }
                newTree = tree.clone();
                r = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, partition * (threadCount - 1) + 1, pixelWidth - 1);
                t[threadCount - 1] = new Thread(r);
                for (int n = 0; n < t.length; n++) {
                    t[n].start();
                }
                try {
                    for (int n = 0; n < t.length; n++)
                        t[n].join();
                } catch (Exception e) {
                }
            } else { // single threaded
                for (int n = 0; n < pixelWidth; n++) {
                    yvals[n] = tree.rootNode.result(x1 + n * deltax, 0.0, 0.0);
                }
            }
            return yvals;
        } else { // x values as a function of y
            double deltay = (y2 - y1) / (pixelWidth - 1);
            double[] xvals = new double[pixelWidth];
            Thread[] t = new Thread[threadCount];
            if (threadCount > 1) {
                DoubleCalculationTree newTree = tree.clone();
                GraphRunnable_x r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, 0, partition);
                t[0] = new Thread(r);
                for (int ith = 1; ith < threadCount - 1; ith++) {
                    newTree = tree.clone();
                    r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, partition * ith + 1, partition * (ith + 1));
                    t[ith] = new Thread(r);
                }
                newTree = tree.clone();
                r = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, partition * (threadCount - 1) + 1, pixelWidth - 1);
                t[threadCount - 1] = new Thread(r);
                for (int n = 0; n < t.length; n++) {
                    t[n].start();
                }
                try {
                    for (int n = 0; n < t.length; n++)
                        t[n].join();
                } catch (Exception e) {
                }
            } else { // single threaded
                for (int n = 0; n < pixelWidth; n++) {
                    xvals[n] = tree.rootNode.result(0.0, y1 + n * deltay, 0.0);
                }
            }
            return xvals;
        }
    }

    public static boolean isDiscontinuity(double x1, double x2, double y1, double y2, double x, DoubleCalculationTree tree) {
        double mi, ma;
        if (y1 > y2) {
            ma = y1;
            mi = y2;
        } else {
            ma = y2;
            mi = y1;
        }
        double ym = 0.0;
        for (int n = 0; n < 10; n++) {
            double xm = (x1 + x2) / 2.0;
            ym = tree.rootNode.result(xm, x, 0.0);
            if (Double.isInfinite(ym))
                return true;
            else if (ym == 0)
                return false;
            else if (ym < 0 ? y1 < 0 : y1 > 0) {
                y1 = ym;
                x1 = xm;
            } else
                x2 = xm;
        }
        if (ym < mi || ym > ma)
            return true;
        return false;
    }

    public static boolean isDiscontinuityY(double y1, double y2, double x1, double x2, double y, DoubleCalculationTree tree) {
        double mi, ma;
        if (x1 > x2) {
            ma = x1;
            mi = x2;
        } else {
            ma = x2;
            mi = x1;
        }
        double xm = 0.0;
        for (int n = 0; n < 10; n++) {
            double ym = (y1 + y2) / 2.0;
            xm = tree.rootNode.result(y, ym, 0.0);
            if (Double.isInfinite(xm))
                return true;
            else if (xm == 0)
                return false;
            else if (xm < 0 ? x1 < 0 : x1 > 0) {
                x1 = xm;
                y1 = ym;
            } else
                y2 = ym;
        }
        if (xm < mi || xm > ma)
            return true;
        return false;
    }

    public static double[] graphAnalysis(double x1, double x2, double y1, double y2, double[] yvals,
                                         DoubleCalculationTree tree) {
        // returns triples of (relative position, value before, value after) for singularities and undefined boundaries
        int yValsLen = yvals.length;
        double x_y = x2 - x1;
        double delx = x_y / (yValsLen - 1);
        double[] discontinuities = new double[yvals.length * 3];
        int c = 0;

        for (int n = 0; n < yValsLen - 1; n++) {
            double y1_sub = yvals[n], y2_sub = yvals[n + 1];
            if ((y1_sub > 0 && y2_sub < 0) || (y1_sub < 0 && y2_sub > 0)) { //sign change
                // bisect to find the asymptote
                double x1_sub = x1 + n * delx, x2_sub = x1 + (n + 1) * delx;
                try {
                    double sing = bisectSingAnalysis(x1_sub, y1_sub, x2_sub, y2_sub, tree);
                    discontinuities[c] = (sing - x1) / x_y;
                    if (y1_sub > 0) {
                        discontinuities[c + 1] = Double.POSITIVE_INFINITY;
                        discontinuities[c + 2] = Double.NEGATIVE_INFINITY;
                    } else {
                        discontinuities[c + 1] = Double.NEGATIVE_INFINITY;
                        discontinuities[c + 2] = Double.POSITIVE_INFINITY;
                    }
                    c += 3;
                } catch (Exception e) {
                }
            }
            if ((Double.isNaN(y1_sub) && !Double.isNaN(y2_sub)) || (!Double.isNaN(y1_sub) && Double.isNaN(y2_sub))) {
                double x1_sub = x1 + n * delx, x2_sub = x1 + (n + 1) * delx;
                double undef = bisectUndefinedAnalysis(x1_sub, y1_sub, x2_sub, y2_sub, tree);
                discontinuities[c] = (undef - x1) / x_y;
                discontinuities[c + 1] = graphCoord(tree, undef);
                discontinuities[c + 2] = discontinuities[c + 1];
                c += 3;
            }
        }
        if (c == 0)
            return null;
        double[] retList = new double[c];
        System.arraycopy(discontinuities, 0, retList, 0, c);
        return retList;
    }

    private static double bisectUndefinedAnalysis(double x1, double y1, double x2, double y2,
                                                  DoubleCalculationTree tree) {
        int count = 0;
        while (true) {
            double val = tree.rootNode.result((x1 + x2) / 2.0, 0.0, 0.0);
            if (count == 10 || (x1 + x2) / 2.0 == x1 || (x1 + x2) / 2.0 == x2) {
                if (Double.isNaN(y1))
                    return x2;
                else
                    return x1;
            } else if (Double.isNaN(val)) { // undefined at the midpoint
                if (Double.isNaN(y1))
                    x1 = (x1 + x2) / 2.0;
                else
                    x2 = (x1 + x2) / 2.0;
            } else {
                if (!Double.isNaN(y1)) {
                    x1 = (x1 + x2) / 2.0;
                    y1 = val;
                } else
                    x2 = (x1 + x2) / 2.0;
            }
            count++;
        }
    }

    private static double bisectSingAnalysis(double x1, double y1, double x2, double y2,
                                             DoubleCalculationTree tree) throws Exception {
        double mi, ma;
        if (y1 > y2) {
            ma = y1;
            mi = y2;
        } else {
            ma = y2;
            mi = y1;
        }
        int count = 0;
        double ym;
        while (true) {
            double mid = (x1 + x2) / 2.0;
            ym = tree.rootNode.result(mid, 0, 0);
            if (Double.isInfinite(ym)) {
                return mid;
            } else {
                if (count == 10 || mid == x1 || mid == x2) {
                    break;
                } else if (ym < 0 ? y1 < 0 : y1 > 0) {
                    x1 = mid;
                    y1 = ym;
                } else {
                    x2 = mid;
                }
                count++;
            }
        }
        if (ym > ma || ym < mi) {
            return (x1 + x2) / 2.0;
        }
        throw new Exception();
    }

    public static double[] graphAnalysis_x(double x1, double x2, double y1, double y2, double[] xvals,
                                           DoubleCalculationTree tree) {
        // returns triples of (relative position, value before, value after) for singularities and undefined boundaries
        int xValsLen = xvals.length;
        double _y1 = y2 - y1;
        double dely = _y1 / (xValsLen - 1);
        double[] discontinuities = new double[xvals.length * 3];
        int c = 0;

        for (int n = 0; n < xValsLen - 1; n++) {
            double x1_sub = xvals[n], x2_sub = xvals[n + 1];
            if ((x1_sub > 0 && x2_sub < 0) || (x1_sub < 0 && x2_sub > 0)) { //sign change
                // bisect to find the asymptote
                double xx_val1 = y1 + n * dely, xx_val2 = y1 + (n + 1) * dely;
                try {
                    double sing = bisectSingAnalysis_x(xx_val1, x1_sub, xx_val2, x2_sub, tree);
                    discontinuities[c] = (sing - y1) / _y1;
                    if (x1_sub > 0) {
                        discontinuities[c + 1] = Double.POSITIVE_INFINITY;
                        discontinuities[c + 2] = Double.NEGATIVE_INFINITY;
                    } else {
                        discontinuities[c + 1] = Double.NEGATIVE_INFINITY;
                        discontinuities[c + 2] = Double.POSITIVE_INFINITY;
                    }
                    c += 3;
                } catch (Exception e) {
                }
            }
            if ((Double.isNaN(x1_sub) && !Double.isNaN(x2_sub)) || (!Double.isNaN(x1_sub) && Double.isNaN(x2_sub))) {
                double xx_val1 = y1 + n * dely, xx_val2 = y1 + (n + 1) * dely;
                double undef = bisectUndefinedAnalysis_x(xx_val1, x1_sub, xx_val2, x2_sub, tree);
                discontinuities[c] = (undef - y1) / _y1;
                discontinuities[c + 1] = graphCoord_x(tree, undef);
                discontinuities[c + 2] = discontinuities[c + 1];
                c += 3;
            }
        }
        if (c == 0)
            return null;
        double[] retList = new double[c];
        System.arraycopy(discontinuities, 0, retList, 0, c);
        return retList;
    }

    private static double bisectUndefinedAnalysis_x(double y1, double x1, double y2, double x2,
                                                    DoubleCalculationTree tree) {
        int count = 0;
        while (true) {
            double mid = (y1 + y2) / 2.0;
            double val = tree.rootNode.result(0, mid, 0);
            if (count == 10 || mid == y1 || mid == y2) {
                if (Double.isNaN(x1))
                    return y2;
                else
                    return y1;
            } else if (Double.isNaN(val)) { // undefined at the midpoint
                if (Double.isNaN(x1))
                    y1 = mid;
                else
                    y2 = mid;
            } else {
                if (!Double.isNaN(x1)) {
                    y1 = mid;
                    x1 = val;
                } else
                    y2 = mid;
            }
            count++;
        }
    }

    private static double bisectSingAnalysis_x(double y1, double x1, double y2, double x2,
                                               DoubleCalculationTree tree) throws Exception {
        double mi, ma;
        if (x1 > x2) {
            ma = x1;
            mi = x2;
        } else {
            ma = x2;
            mi = x1;
        }
        int count = 0;
        double x;
        while (true) {
            double mid = (y1 + y2) / 2.0;
            x = tree.rootNode.result(0, mid, 0);
            if (Double.isInfinite(x)) {
                return mid;
            } else {
                if (count == 10) {
                    break;
                } else if (mid == y1 || mid == y2)
                    break;
                else if (x < 0 ? x1 < 0 : x1 > 0) {
                    y1 = mid;
                    x1 = x;
                } else {
                    y2 = mid;
                }
                count++;
            }
        }
        if (x > ma || x < mi)
            return (y1 + y2) / 2.0;
        throw new Exception();
    }

    //isInter
    //Returns true if both graphs evaluate to (nearly) zero at the point (x, y). A graph whose
    //polar flag is set is evaluated at the point's polar coordinates, in the current angle unit.
    public static boolean isInter(DoubleCalculationTreeNode fx, DoubleCalculationTreeNode gx, boolean px, boolean py, boolean pr, boolean pt, double x, double y)
    {
        double z[] = new double[2];
        boolean ret = false;
        int n;
        for (n = 0; n < 2; n++)
        {
            if ((n == 0 && px) || (n == 1 && py))
            {
                double rho = Math.sqrt(x * x + y * y);
                double theta = Math.acos(x / rho);
                if ((pr && n == 0) || (pt && n == 1))
                {
                    theta = theta + Math.PI;
                    rho = -rho;
                }
                //acos only covers 0..pi, so mirror the angle below the x-axis
                if (y < 0.0)
                    theta = 2 * Math.PI - theta;
                switch(MathObject.DRG)
                {
                    case 0: //degrees
                        theta = theta * 180.0 / Math.PI;
                        break;
                    case 1:
                        //do nothing
                        break;
                    case 2: //gradians
                        theta = theta * 200.0 / Math.PI;
                        break;
                }
                if (n == 0)
                    z[0] = fx.result(rho, theta, 0);
                else
                    z[1] = gx.result(rho, theta, 0);
            }
            else if (n == 0)
                z[0] = fx.result(x, y, 0);
            else
                z[1] = gx.result(x, y, 0);

        }
        if (Math.abs(z[0]) < 0.00000000001 && Math.abs(z[1]) < 0.00000000001)
            ret = true;

        return ret;
    }

    //intersection2
    //Determines whether the two graphs cross each other inside the cell with corners
    //(x1, y1) and (x2, y2). Each graph's zero line inside the cell is approximated by
    //segments between the points where it crosses the cell's edges, and the segments
    //of the two graphs are tested against each other.
    public static boolean intersection2(DoubleCalculationTreeNode fx, DoubleCalculationTreeNode gx, boolean px, boolean py, boolean pr, boolean pt, double x1, double y1, double x2, double y2)
    {
        double z[][] = new double[2][2];       //stores the evaluated results for each point
        boolean[] truly = new boolean[2]; //true if there are two crossings
        double[][] boundary = new double[2][8];
        for (int n = 0; n < 2; n++)
        {
            if ((n == 0 && px) || (n == 1 && py))
            {
                for (int n2 = 0; n2 < 2; n2++)
                {
                    double x = 0.0;
                    if (n2 == 0) x = x1;
                    else x = x2;
                    for (int n3 = 0; n3 < 2; n3++)
                    {
                        double y = 0.0;
                        if (n3 == 0) y = y1;
                        else y = y2;

                        double rho = Math.sqrt(x * x + y * y);
                        double theta = Math.acos(x / rho);
                        if ((pr && n == 0) || (pt && n == 1))
                        {
                            theta = theta + Math.PI;
                            rho = -rho;
                        }
                        if (y < 0.0)
                            theta = 2 * Math.PI - theta;
                        switch(MathObject.DRG)
                        {
                            case 0: //degrees
                                theta = theta * 180.0 / Math.PI;
                                break;
                            case 1:
                                //do nothing
                                break;
                            case 2: //gradians
                                theta = theta * 200.0 / Math.PI;
                                break;
                        }
                        if (n == 0)
                            z[n2][n3] = fx.result(rho, theta, 0);
                        else
                            z[n2][n3] = gx.result(rho, theta, 0);
                    }
                }
            }
            else
            {
                if (n == 0)
                {
                    z[0][0] = fx.result(x1, y1, 0);
                    z[1][0] = fx.result(x2, y1, 0);
                    z[0][1] = fx.result(x1, y2, 0);
                    z[1][1] = fx.result(x2, y2, 0);
                }
                else
                {
                    z[0][0] = gx.result(x1, y1, 0);
                    z[1][0] = gx.result(x2, y1, 0);
                    z[0][1] = gx.result(x1, y2, 0);
                    z[1][1] = gx.result(x2, y2, 0);
                }
            }
            int npv; //bitmask of the vertices with non-negative values
            if (z[0][0] >= 0)
                npv = 1;
            else
                npv = 0;
            if (z[1][0] >= 0)
                npv += 2;
            if (z[1][1] >= 0)
                npv += 4;
            if (z[0][1] >= 0)
                npv += 8;
            switch(npv)
            {
                case 0:
                case 15:
                    //no sign change, so the graph does not pass through this cell
                    return false;
                case 6:
                case 9:
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][3] = 1;
                    break;
                case 7:
                case 8:
                    boundary[n][0] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][1] = 1;
                    boundary[n][2] = 0;
                    boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    break;
                case 1:
                case 14:
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = 0;
                    boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    break;
                case 2:
                case 13:
                    boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                    boundary[n][1] = 0;
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                case 3:
                case 12:
                    boundary[n][0] = 0;
                    boundary[n][1] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                case 4:
                case 11:
                    boundary[n][0] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                    boundary[n][1] = 1;
                    boundary[n][2] = 1;
                    boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    break;
                case 5:
                case 10:
                {
                    truly[n] = true;

                    double acz;
                    acz = z[0][0] + z[1][0] + z[1][1] + z[0][1];
                    if ((acz > 0 && npv == 5) || (acz <= 0 && npv == 10))
                    {
                        boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                        boundary[n][1] = 0;
                        boundary[n][2] = 1;
                        boundary[n][3] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                        boundary[n][4] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                        boundary[n][5] = 1;
                        boundary[n][6] = 0;
                        boundary[n][7] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                    }
                    else
                    {
                        boundary[n][0] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[1][0]));
                        boundary[n][1] = 0;
                        boundary[n][2] = 0;
                        boundary[n][3] = Math.abs(z[0][0]) / (Math.abs(z[0][0]) + Math.abs(z[0][1]));
                        boundary[n][4] = Math.abs(z[0][1]) / (Math.abs(z[0][1]) + Math.abs(z[1][1]));
                        boundary[n][5] = 1;
                        boundary[n][6] = 1;
                        boundary[n][7] = Math.abs(z[1][0]) / (Math.abs(z[1][0]) + Math.abs(z[1][1]));
                    }
                }
                break;
            }
       }
       if (boundary[0][2] == boundary[0][0])
       {
           if (((boundary[1][0] > boundary[0][0]) ^
                   (boundary[1][2] > boundary[0][0])))
               return true;
       }
       else
       {
           double mbb = (boundary[0][3] - boundary[0][1])
                   / (boundary[0][2] - boundary[0][0]);
           double bbb = boundary[0][1] - (boundary[0][0] * mbb);
           if (((boundary[1][1] - (mbb * boundary[1][0]) - bbb > 0) ^
              (boundary[1][3] - (boundary[1][2] * mbb) - bbb > 0)))
              return true;
       }
       if (truly[0])
       {
           if (boundary[0][6] == boundary[0][4])
           {
               if ((boundary[1][0] > boundary[0][4]) ^
                  (boundary[1][2] > boundary[0][4]))
                  return true;
           }
           else
           {
               double mbb = (boundary[0][7] - boundary[0][5])
                            / (boundary[0][6] - boundary[0][4]);
               double bbb = boundary[0][5] - (boundary[0][4] * mbb);
               if (((boundary[1][1] - (mbb * boundary[1][0]) - bbb > 0) ^
                  (boundary[1][3] - (boundary[1][2] * mbb) - bbb > 0)))
                  return true;
           }
           if (truly[1])
           {
               if (boundary[0][6] == boundary[0][4])
               {
                   if ((boundary[1][4] > boundary[0][4]) ^
                       (boundary[1][6] > boundary[0][4]))
                   return true;
               }
               else
               {
                   double mbb = (boundary[0][7] - boundary[0][5])
                                / (boundary[0][6] - boundary[0][4]);
                   double bbb = boundary[0][5] - (boundary[0][4] * mbb);
                   if (((boundary[1][5] - (mbb * boundary[1][4]) - bbb > 0) ^ (boundary[1][7] - (boundary[1][6] * mbb) - bbb > 0)))
                      return true;
               }
           }
       }
       if (truly[1])
       {
           if (boundary[0][2] == boundary[0][0])
           {
               if ((boundary[1][4] > boundary[0][0]) ^
                      (boundary[1][6] > boundary[0][0]))
                  return true;
           }
           else
           {
               double mbb = (boundary[0][3] - boundary[0][1])
                     / (boundary[0][2] - boundary[0][0]);
               double bbb = boundary[0][1] - (boundary[0][0] * mbb);
               if (((boundary[1][5] - (mbb * boundary[1][4]) - bbb > 0) ^
                   (boundary[1][7] - (boundary[1][6] * mbb) - bbb > 0)))
                   return true;
           }
       }
       return false;
    }


    public static boolean[] intersection(DoubleCalculationTreeNode firstNode, DoubleCalculationTreeNode secondNode, boolean firstUnique, boolean secondUnique, boolean canSwitch, double x0, double y0, double x1, double y1) {
        int i, j, negativeCount = 0;
        double[][] c = new double[2][2];
        double[][] coordinatepairs = new double[2][4*2];
        boolean[] hasTwoIntersects = new boolean[] {false, false};

        // mode selects which polar functions use the opposite radius: 0 none, 1 the first, 2 the second, 3 both
        byte mode = 0;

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
                            θ = Math.acos(xCoord / r);
                            if (switchToPolar) {
                                θ += Math.PI;
                                r = -r;
                            }
                            if (yCoord < 0) {
                                θ = 2 * Math.PI - θ;
                            }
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
                    case 0: case 15:
                        // No crossing in this cell: try the next mode if switching is allowed
                        switch (mode) {
                            case 0:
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
            if (coordinatepairs[0][2] == coordinatepairs[0][0]) {
                if ((coordinatepairs[1][0] > coordinatepairs[0][0]) ^ (coordinatepairs[1][2] > coordinatepairs[0][0])) {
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
        return tree.rootNode.result(x_in, 0, 0);
    }

    public static double graphCoord_x(DoubleCalculationTree tree, double y_in) {
        return tree.rootNode.result(0, y_in, 0);
    }

    public static double[][] calculateZValues(DoubleCalculationTree tree, double x_min, double y_min, double x_max, double y_max, int x_steps, int y_steps) {
        int i, j;

        // Split the x range across the available processors
        final int numThreads = Runtime.getRuntime().availableProcessors();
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
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                    for (j = 0; j < numThreads; j++) {
                        if (threads[j] != null) {
                            threads[j].stop = true;
                        }
                    }
                    return new double[0][0];
                }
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
                        z[i][j] = tree.rootNode.result(x_min + x_spacing * i, y_min + y_spacing * j, 0);
                    } catch (Exception e) {
                        z[i][j] = Double.NaN;
                    }
                }
                if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                    return new double[0][0];
                }
            }
        }

        if (Looper.myLooper() != Looper.getMainLooper() && ((GraphActivity.GraphThread) Thread.currentThread()).stop) {
            return new double[0][0];
        } else {
            return z;
        }
    }

    //Z values for the surface (polar)
    //Returns double[][] with first index being x and second index being y from minimum to maximum
    public static double[][] calculateZValuesPolar(final DoubleCalculationTree tree, double xMin, double yMin, double xMax, double yMax, int xSteps, int ySteps, boolean negative, Double[] thetaSingularities, Double[] rSingularities) {

        int numProcessors = Runtime.getRuntime().availableProcessors();
        int division = xSteps/numProcessors;

        double[][] values = new double[xSteps+1][ySteps+1];

        final double xSpacing = (xMax-xMin)/xSteps;
        final double ySpacing = (yMax-yMin)/ySteps;

        ImpZValuesThreadPolar[] zValuesThread = new ImpZValuesThreadPolar[numProcessors];

        if(numProcessors>1) {
            zValuesThread[0] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, 0, division, ySteps, values, negative, thetaSingularities, rSingularities);
            for(int i=1;i<numProcessors-1;i++) {
                zValuesThread[i] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, i*division+1, (i+1)*division, ySteps, values, negative, thetaSingularities, rSingularities);
            }
            zValuesThread[numProcessors-1] = new ImpZValuesThreadPolar(tree.clone(), xMin, xSpacing, yMin, ySpacing, (numProcessors-1)*division+1, xSteps, ySteps, values, negative, thetaSingularities, rSingularities);

            for(int i=0;i<zValuesThread.length;i++) {
                zValuesThread[i].start();
            }
        } else {

            for (int i = 0; i < xSteps + 1; i++) {
                for (int j = 0; j < ySteps + 1; j++) {
                    double decX = xMin + i * xSpacing;
                    double decY = yMin + j * ySpacing;

                    double radius = Math.sqrt(decX * decX + decY * decY);
                    double theta = Math.acos(decX / radius);
                    if (negative) {
                        theta = theta + Math.PI;
                        radius = -radius;
                    }

                    int rSingSign = 1;
                    for (int l = 0; l < rSingularities.length; l++) {
                        if (!(radius < rSingularities[l])) {
                            rSingSign *= -1;
                        } else {
                            break;
                        }
                    }
                    if (Double.isNaN(theta)) {
                        theta = 0;
                    }
                    if (decY < 0) {
                        theta = 2 * Math.PI - theta;
                    }

                    // 0 = degrees, 2 = gradians, otherwise radians
                    switch (MathObject.DRG) {
                        case 0:
                            theta = theta * 180 / Math.PI;
                            break;
                        case 2:
                            theta = theta * 200 / Math.PI;
                            break;
                    }

                    int thetaSingSign = 1;
                    for (int l = 0; l < thetaSingularities.length; l++) {
                        if (!(theta < thetaSingularities[l])) {
                            thetaSingSign *= -1;
                        } else {
                            break;
                        }
                    }

                    try {
                        values[i][j] = tree.rootNode.result(radius, theta, 0) * thetaSingSign * rSingSign;
                    } catch (Exception e) {
                        values[i][j] = Double.NaN;
                    }
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new double[0][0];
                    }
                }
            }

            if (Looper.myLooper() != Looper.getMainLooper()) {
                GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    return new double[0][0];
                }
            }
            return values;
        }

        boolean waiting = true;
        while(waiting) {
            try {
                Thread.sleep(1L);
            } catch(Exception e) {
            }
            if(Looper.myLooper() != Looper.getMainLooper()) {
                GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    for (int t = 0; t < numProcessors; t++) {
                        if (zValuesThread[t] != null) {
                            zValuesThread[t].stop = true;
                        }
                    }
                    return new double[0][0];
                }
            }
            // Keep waiting while any thread is still alive
            waiting = zValuesThread[0].isAlive();
            for(int i=1;i<numProcessors;i++) {
                if(!waiting && !zValuesThread[i].isAlive()) {
                    waiting = false;
                } else {
                    waiting = true;
                }
            }
        }

        if(Looper.myLooper() != Looper.getMainLooper()) {
            GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
            if (currentThread.stop) {
                return new double[0][0];
            }
        }

        return values;

    }

    //Singularities in polar equations
    public static Double[] singularitiesPolar(double startX, double endX, double r, DoubleCalculationTree tree) {

        if(tree==null) {
            return new Double[0];
        }

        double POINTS = 4000;
        double xSpacing = (endX-startX)/(double) POINTS;

        ArrayList<Double> singularities = new ArrayList<Double>();
        double singularity = 0, lowerLimit = 0, upperLimit = 0;
        int iteration = 0, MAX_ITERATION = 30;

        //Find singularities
        double currX = startX;
        double lastX = startX;
        double currValue = tree.rootNode.result(r, currX, 0);
        double lastValue = currValue;
        for(int i=0;i<POINTS+1;i++) {
            currX = startX+(i+1)*xSpacing;

            currValue = tree.rootNode.result(r, currX, 0);
            if((lastValue>0&&currValue<0)||(lastValue<0&&currValue>0)) {
                if(lastValue>currValue) {
                    upperLimit = lastValue;
                    lowerLimit = currValue;
                } else {
                    upperLimit = currValue;
                    lowerLimit = lastValue;
                }
                double lowerX = lastX;
                double upperX = currX;
                double singularityVal = 0;

                //Bisect the sign change
                iteration = 0;
                while(true) {
                    singularity = (lowerX+upperX)/2;
                    singularityVal = tree.rootNode.result(r, singularity, 0);

                    if(Double.isInfinite(singularityVal)) {
                        break;
                    }
                    if(singularityVal==0) {
                        break;
                    }
                    if(singularityVal<0 ? lastValue<0 : lastValue>0) {
                        lowerX = singularity;
                        lastValue = singularityVal;
                    } else {
                        upperX = singularity;
                    }
                    iteration++;
                    if(iteration>=MAX_ITERATION) {
                        break;
                    }
                }

                // A value outside the bracketing values marks a pole rather than a root
                if (singularityVal < lowerLimit || singularityVal > upperLimit) {
                    singularities.add(singularity);
                }
            }

            lastX = currX;
            lastValue = currValue;
        }

        Double[] singReturn = new Double[singularities.size()];
        singularities.toArray(singReturn);

        return singReturn;

    }

    public static Double[] singularitiesPolarR(double theta, DoubleCalculationTree tree) {

        if(tree==null) {
            return new Double[0];
        }

        double minR = -1000;
        double maxR = 1000;
        double startR = minR;
        double POINTS = 4000;
        double rSpacing = (maxR-startR)/(double) POINTS;

        ArrayList<Double> singularities = new ArrayList<Double>();
        double singularity = 0, lowerLimit = 0, upperLimit = 0;
        int iteration = 0, MAX_ITERATION = 20;

        //Find singularities
        double currR = startR;
        double lastR = startR;
        double currValue = tree.rootNode.result(currR, theta, 0);
        double lastValue = currValue;
        for(int i=0;i<POINTS+1;i++) {
            currR = startR+(i+1)*rSpacing;

            currValue = tree.rootNode.result(currR, theta, 0);
            if((lastValue>0&&currValue<0)||(lastValue<0&&currValue>0)) {
                if(lastValue>currValue) {
                    upperLimit = lastValue;
                    lowerLimit = currValue;
                } else {
                    upperLimit = currValue;
                    lowerLimit = lastValue;
                }
                double lowerR = lastR;
                double upperR = currR;
                double singularityVal = 0;

                //Bisect the sign change
                iteration = 0;
                while(true) {
                    singularity = (lowerR+upperR)/2;
                    singularityVal = tree.rootNode.result(singularity,theta,0);

                    if(Double.isInfinite(singularityVal)) {
                        break;
                    }
                    if(singularityVal==0) {
                        break;
                    }
                    if(singularityVal<0 ? lastValue<0 : lastValue>0) {
                        lowerR = singularity;
                        lastValue = singularityVal;
                    } else {
                        upperR = singularity;
                    }
                    iteration++;
                    if(iteration>=MAX_ITERATION) {
                        break;
                    }
                }

                // A value outside the bracketing values marks a pole rather than a root
                if (singularityVal<lowerLimit||singularityVal>upperLimit) {
                    singularities.add(singularity);
                }
            }

            lastR = currR;
            lastValue = currValue;
        }

        Double[] singReturn = new Double[singularities.size()];
        singularities.toArray(singReturn);

        return singReturn;

    }

    //Z values for theta = 0 to 360
    public static double[] calculateZValuesTheta0360(DoubleCalculationTree tree, double minR, double maxR, int rSteps, boolean aboveXAxis, boolean negative, Double[] thetaSingularities, Double[] rSingularities) {

        double[] thetaValues = new double[rSteps+1];

        double rSpacing = (maxR-minR)/rSteps;

        double theta;

        if(aboveXAxis) {
            theta = 0;
        } else {
            theta = 2 * Math.PI;
        }
        // Half a turn in the current angle unit (0 = degrees, 2 = gradians, otherwise radians)
        double halfTurn = 200;
        switch (MathObject.DRG) {
            case 0:
                theta = theta * 180 / Math.PI;
                halfTurn = 180;
                break;
            case 2:
                theta = theta * 200 / Math.PI;
                break;
            default:
                halfTurn = Math.PI;
                break;
        }

        double thetaSingSign = 1;
        for(int l=0;l<thetaSingularities.length;l++) {
            if(!(halfTurn<thetaSingularities[l])) {
                thetaSingSign *= -1;
            } else {
                break;
            }
        }

        for(int i=0;i<rSteps+1;i++) {
            double r = minR+i*rSpacing;
            if(r>=0) {
                if(!negative) {

                    try {
                        double rSignSign = 1;
                        for(int l=0;l<rSingularities.length;l++) {
                            if(!(r<rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        int thetaSign = !aboveXAxis&&thetaSingularities.length%2!=0 ? -1 : 1;

                        thetaValues[i] = tree.rootNode.result(r, theta, 0)*thetaSign*rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                } else {
                    double rSignSign = 1;
                    for (int l = 0; l < rSingularities.length; l++) {
                        if (!(-r < rSingularities[l])) {
                            rSignSign *= -1;
                        } else {
                            break;
                        }
                    }

                    try {
                        thetaValues[i] = tree.rootNode.result(-r, halfTurn, 0) * thetaSingSign * rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                }
            } else {
                if(negative) {
                    try {
                        double rSignSign = 1;
                        for(int l=0;l<rSingularities.length;l++) {
                            if(!(r<rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        int thetaSign = aboveXAxis||thetaSingularities.length%2==0 ? 1 : -1;

                        thetaValues[i] = tree.rootNode.result(r, theta, 0)*thetaSign*rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                } else {
                    try {
                        double rSignSign = 1;
                        for (int l = 0; l < rSingularities.length; l++) {
                            if (!(-r < rSingularities[l])) {
                                rSignSign *= -1;
                            } else {
                                break;
                            }
                        }

                        thetaValues[i] = tree.rootNode.result(-r, halfTurn, 0) * thetaSingSign * rSignSign;
                    } catch (Exception e) {
                        thetaValues[i] = Double.NaN;
                    }
                }
            }
        }

        if(Looper.myLooper() != Looper.getMainLooper()) {
            GraphActivity.GraphThread currentThread = (GraphActivity.GraphThread) Thread.currentThread();
            if (currentThread.stop) {
                return new double[0];
            }
        }

        return thetaValues;

    }

    //Vertices for the surface
    //Returns a flat float[] of x, y, z triangle vertices, two triangles per grid cell
    public static float[] calculateMeshPos(DoubleCalculationTree tree, double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, int steps) {

        int numProcessors = Math.min(Runtime.getRuntime().availableProcessors(),steps);
        int division = steps/numProcessors;

        float[] values = new float[steps*steps*2*3*3];
        float[][] impValues = new float[steps+1][steps+1];

        double xStep = (xMax-xMin)/steps;
        double yStep = (yMax-yMin)/steps;

        if(numProcessors>1) {
            // Calculate the implicit points using threads
            MeshPosRunnable[] meshPosRunnables = new MeshPosRunnable[numProcessors];
            meshPosRunnables[0] = new MeshPosRunnable(tree, xMin, xStep, yMin, yStep, zMin, zMax, 0, division, steps, impValues);
            for (int i = 1; i < numProcessors - 1; i++) {
                meshPosRunnables[i] = new MeshPosRunnable(tree.clone(), xMin, xStep, yMin, yStep, zMin, zMax, i * division + 1, (i + 1) * division, steps, impValues);
            }
            meshPosRunnables[numProcessors - 1] = new MeshPosRunnable(tree.clone(), xMin, xStep, yMin, yStep, zMin, zMax, (numProcessors - 1) * division + 1, steps, steps, impValues);

            // Wait for them to finish with interruptable functionality
            for (int t = 0; t < meshPosRunnables.length; t++) {
                meshPosRunnables[t].start();
            }
            boolean waiting = true;
            while (waiting) {
                try {
                    Thread.sleep(1L);
                } catch (Exception e) {
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        for (int t = 0; t < numProcessors; t++) {
                            if (meshPosRunnables[t] != null) {
                                meshPosRunnables[t].stop = true;
                            }
                        }
                        return new float[0];
                    }
                }
                // Keep waiting while any thread is still alive
                waiting = meshPosRunnables[0].isAlive();
                for (int i = 1; i < numProcessors; i++) {
                    if (!waiting && !meshPosRunnables[i].isAlive()) {
                        waiting = false;
                    } else {
                        waiting = true;
                    }
                }
            }
        } else {
            double scale = 2 / (zMax - zMin);
            for (int i = 0; i < steps + 1; i++) {
                for (int j = 0; j < steps + 1; j++) {
                    //x, y, z
                    impValues[i][j] = (float) ((tree.rootNode.result(xMin + i * xStep, yMin + j * yStep, 0) - zMin) * scale - 1);

                    if (impValues[i][j] > 100) {
                        impValues[i][j] = 100;
                    }
                    if (impValues[i][j] < -100) {
                        impValues[i][j] = -100;
                    }
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new float[0];
                    }
                }
            }

            for (int i = 0; i < steps; i++) {
                for (int j = 0; j < steps; j++) {
                    int index = 0 + j * 6 * 3 + i * 6 * 3 * steps;

                    //x, y, z
                    values[index + 0] = -1 + j * (2 / (float) steps);
                    values[index + 1] = -1 + i * (2 / (float) steps);
                    values[index + 2] = impValues[j][i];

                    values[index + 3] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 4] = -1 + i * (2 / (float) steps);
                    values[index + 5] = impValues[j + 1][i];

                    values[index + 6] = -1 + j * (2 / (float) steps);
                    values[index + 7] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 8] = impValues[j][i + 1];

                    values[index + 9] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 10] = -1 + i * (2 / (float) steps);
                    values[index + 11] = impValues[j + 1][i];

                    values[index + 12] = -1 + (j + 1) * (2 / (float) steps);
                    values[index + 13] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 14] = impValues[j + 1][i + 1];

                    values[index + 15] = -1 + j * (2 / (float) steps);
                    values[index + 16] = -1 + (i + 1) * (2 / (float) steps);
                    values[index + 17] = impValues[j][i + 1];
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                    if (currentThread.stop) {
                        return new float[0];
                    }
                }
            }

            return values;
        }

        // Points already calculated, now use the points to create the surface

        // Create threads to process the points
        int xDivision = (steps)/numProcessors;
        MeshPosReturnRunnable[] meshPosReturnRunnables = new MeshPosReturnRunnable[numProcessors];
        meshPosReturnRunnables[0] = new MeshPosReturnRunnable(0, xDivision, steps, impValues, values);
        for(int i=1;i<numProcessors-1;i++) {
            meshPosReturnRunnables[i] = new MeshPosReturnRunnable(i*xDivision, (i+1)*xDivision, steps, impValues, values);
        }
        meshPosReturnRunnables[numProcessors-1] = new MeshPosReturnRunnable((numProcessors-1)*xDivision, steps, steps, impValues, values);

        // Wait for them to finish with interruptable functionality
        for(int t=0;t<meshPosReturnRunnables.length;t++) {
            meshPosReturnRunnables[t].start();
        }
        boolean waiting = true;
        while(waiting) {
            try {
                Thread.sleep(1L);
            } catch(Exception e) {
            }
            if(Looper.myLooper() != Looper.getMainLooper()) {
                Graph3DActivity.GraphThread currentThread = (Graph3DActivity.GraphThread) Thread.currentThread();
                if (currentThread.stop) {
                    for (int t = 0; t < numProcessors; t++) {
                        if(meshPosReturnRunnables[t]!=null) {
                            meshPosReturnRunnables[t].stop = true;
                        }
                    }
                    return new float[0];
                }
            }
            // Keep waiting while any thread is still alive
            waiting = meshPosReturnRunnables[0].isAlive();
            for(int i=1;i<numProcessors;i++) {
                if(!waiting && !meshPosReturnRunnables[i].isAlive()) {
                    waiting = false;
                } else {
                    waiting = true;
                }
            }
        }

        return values;

    }

    public static float[][] calculateComplexMeshPos(ComplexCalculationTree tree, double hMin, double vaMin, double rMin, double hMax, double vaMax, double rMax, int resolution, boolean modVal) {
        int cores = Runtime.getRuntime().availableProcessors();

        if (cores > resolution)
            cores = resolution;

        int amount = resolution / cores;

        float[][] vArray = new float[2][resolution * resolution * 2 * 3 * 3];
        float[][][] rArray = new float[2][resolution + 1][resolution + 1];

        double dh = (hMax - hMin) / resolution;
        double dva = (vaMax - vaMin) / resolution;

        if (cores > 1) {
            //  Every worker but the first gets its own clone of the tree.
            ComplexMeshPosRunnable[] runnables = new ComplexMeshPosRunnable[cores];
            runnables[0] = new ComplexMeshPosRunnable(tree, hMin, dh, vaMin, dva, rMin, rMax, 0, amount, resolution, rArray, modVal);

            for (int i = 1; i < cores - 1; i++) {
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
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    if (t.stop) {
                        for (int i = 0; i < cores; i++)
                            if (runnables[i] != null)
                                runnables[i].stop = true;

                        return new float[2][0];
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
            double scale;
            double scaleRange = rMax - rMin;
            scale = 2.0 / scaleRange;

            double tempOffset = rMin;
            double[] data = new double[2];
            for (int h = 0; h < resolution + 1; h++) {
                for (int va = 0; va < resolution + 1; va++) {
                    tree.rootNode.result(hMin + h * dh, vaMin + va * dva, 0, data);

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
                    if (rArray[0][h][va] < -100)
                        rArray[0][h][va] = -100;

                    if (rArray[1][h][va] > 100)
                        rArray[1][h][va] = 100;
                    if (rArray[1][h][va] < -100)
                        rArray[1][h][va] = -100;
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FunctionZActivity.GraphThread t = (FunctionZActivity.GraphThread) Thread.currentThread();
                    if (t.stop)
                        return new float[2][0];
                }
            }
        }

        if (cores > 1) {
            ComplexMeshPosReturnRunnable[] runnables = new ComplexMeshPosReturnRunnable[cores];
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
            float dr = (float)2 / (float)resolution;

            //  Two triangles (18 floats) per grid cell, for both the real/modulus and imaginary/argument meshes.
            for (int l = 0; l < resolution; l++) {
                for (int r = 0; r < resolution; r++) {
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
            double scale = 2.0 / (rMax - rMin);

            for (int h = 0; h < resolution + 1; h++) {
                for (int va = 0; va < resolution + 1; va++) {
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

            return vArray;
        }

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

	public static float[] calculateMeshPos_y(DoubleCalculationTree f, double x1, double y1, double z1, double x2, double y2, double z2, int pointResolution)
	{
		int processors = Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution) threads = pointResolution;

		int threadLoops = pointResolution/threads;
		final float[] ret = new float[pointResolution*pointResolution*2*3*3];
		final float[][] yPos = new float[pointResolution+1][pointResolution+1];
		double deltaX = (x2-x1)/(double)(pointResolution);
		double deltaZ = (z2-z1)/(double)(pointResolution);

		MeshPosRunnable_y r[] = null;

		if (threads > 1)
		{
			r = new MeshPosRunnable_y[threads];
			r[0] = new MeshPosRunnable_y(f, x1, deltaX, z1, deltaZ, y1, y2, 0, threadLoops, pointResolution, yPos);
			for (int i = 1; i < threads-1; i++)
			{
				r[i] = new MeshPosRunnable_y(f.clone(), x1, deltaX, z1, deltaZ, y1, y2, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, yPos);
			}
			r[threads-1] = new MeshPosRunnable_y(f.clone(), x1, deltaX, z1, deltaZ, y1, y2, (threads-1)*threadLoops + 1, pointResolution, pointResolution, yPos);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1L);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new float[0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			double deltaY = 2/(y2-y1);
			for (int i = 0; i < pointResolution+1; i++)
			{
				for (int j = 0; j < pointResolution+1; j++)
				{
					yPos[i][j] = (float)(((f.rootNode.result(x1 + i*deltaX,0,z1 + j*deltaZ)-y1)*deltaY)-1);

					//Clamp to [-100, 100]
					if (yPos[i][j] > 100f)
					{
						yPos[i][j] = 100f;
					}
					if (yPos[i][j] < -100f)
					{
						yPos[i][j] = -100f;
					}
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					return new float[0];
				}
			}
		}

		if (threads > 1)
		{
			MeshPosReturnRunnable_y r_1[] = new MeshPosReturnRunnable_y[threads];
			r_1[0] = new MeshPosReturnRunnable_y(0, threadLoops, pointResolution, yPos, ret);
			for (int i = 1; i < threads-1; i++)
			{
				r_1[i] = new MeshPosReturnRunnable_y(i*threadLoops, (i+1)*threadLoops, pointResolution, yPos, ret);
			}
			r_1[threads-1] = new MeshPosReturnRunnable_y((threads-1)*threadLoops, pointResolution, pointResolution, yPos, ret);

			for (int i = 0; i < r_1.length; i++)
			{
				r_1[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1L);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r_1[i] != null)
						{
							r_1[i].stop = true;
						}
					}
					return new float[0];
				}

				isDone = !r_1[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r_1[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}

			return ret;
		}
		else
		{
			//Two triangles (18 floats) per grid cell
			float deltaX_half = 2/(float)pointResolution;
			for (int j = 0; j < pointResolution; j++)
			{
				for (int i = 0; i < pointResolution; i++)
				{
					ret[i*3*3*2 + j*3*3*2*pointResolution + 0] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 1] = yPos[i][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 2] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 3] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 4] = yPos[i+1][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 5] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 6] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 7] = yPos[i][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 8] = (j+1)*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 9] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 10] = yPos[i+1][j];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 11] = j*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 12] = (i+1)*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 13] = yPos[i+1][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 14] = (j+1)*deltaX_half - 1f;

					ret[i*3*3*2 + j*3*3*2*pointResolution + 15] = i*deltaX_half - 1f;
					ret[i*3*3*2 + j*3*3*2*pointResolution + 16] = yPos[i][j+1];
					ret[i*3*3*2 + j*3*3*2*pointResolution + 17] = (j+1)*deltaX_half - 1f;
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					return new float[0];
				}
			}

			return ret;
		}
	}

	public static float[] calculateMeshNormals(float[] mesh)
	{
		int processors = Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (mesh.length/9 < threads)
		{
			threads = mesh.length/9;
		}

		if (threads == 0)
		{
			threads = 1;
		}

		int threadLoops = (int)(mesh.length/9)/threads;

		float[] ret = new float[mesh.length];

		if (threads > 1)
		{
			Thread[] mesh2XrunnableThread = new Thread[threads];

			meshNormalsRunnable mNR[] = new meshNormalsRunnable[mesh2XrunnableThread.length];
			mNR[0] = new meshNormalsRunnable(0, threadLoops*9, mesh, ret);
			mesh2XrunnableThread[0] = new Thread(mNR[0]);

			for (int i = 1; i < mesh2XrunnableThread.length-1; i++)
			{
				mNR[i] = new meshNormalsRunnable(i*threadLoops*9, (i+1)*threadLoops*9, mesh, ret);
				mesh2XrunnableThread[i] = new Thread(mNR[i]);
			}

			//The last thread also covers any remaining triangles
			mNR[mesh2XrunnableThread.length-1] = new meshNormalsRunnable((mesh2XrunnableThread.length-1)*threadLoops*9, mesh.length, mesh, ret);
			mesh2XrunnableThread[mesh2XrunnableThread.length-1] = new Thread(mNR[mesh2XrunnableThread.length-1]);

			for (int i = 0; i < mesh2XrunnableThread.length; i++)
			{
				mesh2XrunnableThread[i].start();
			}

			try
			{
				for (int i = 0; i < mesh2XrunnableThread.length; i++)
				{
					mesh2XrunnableThread[i].join();
				}
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			for (int i = 0; i < mesh.length; i += 9)
			{
				//Normal of one triangle, stored for each of its three vertices
				float ax = mesh[i+3] - mesh[i];
				float bx = mesh[i+6] - mesh[i];

				float ay = mesh[i+4] - mesh[i+1];
				float by = mesh[i+7] - mesh[i+1];

				float az = mesh[i+5] - mesh[i+2];
				float bz = mesh[i+8] - mesh[i+2];

				float nx = ay*bz - az*by;
				float ny = az*bx - ax*bz;
				float nz = ax*by - ay*bx;

				ret[i] = nx;
				ret[i+1] = ny;
				ret[i+2] = nz;

				ret[i+3] = nx;
				ret[i+4] = ny;
				ret[i+5] = nz;

				ret[i+6] = nx;
				ret[i+7] = ny;
				ret[i+8] = nz;
			}
		}

		return ret;
	}

	public static double[][][] calculateWValues(DoubleCalculationTree f, double x1, double y1, double z1, double x2, double y2, double z2, int pointResolution)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnable[] r = new ImpWValuesRunnable[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnable(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues);
			for (int i = 1; i < threads - 1; i++)
			{
				r[i] = new ImpWValuesRunnable(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues);
			}
			r[threads - 1] = new ImpWValuesRunnable(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution+1; k++)
					{
						fValues[i][j][k] = f.rootNode.result(x1 + i*deltaX, y1 + j*deltaY, z1 + k*deltaZ);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}

	public static double[][][] calculateWValuesPolar(DoubleCalculationTree f, double x1, double y1, double z1,
													 double x2, double y2, double z2, int pointResolution, boolean negativeRadius)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnablePolar[] r = new ImpWValuesRunnablePolar[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnablePolar(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues, negativeRadius);
			for (int i = 1; i < threads - 1; i++)
				{
					r[i] = new ImpWValuesRunnablePolar(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues, negativeRadius);
				}
			r[threads - 1] = new ImpWValuesRunnablePolar(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues, negativeRadius);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution + 1; k++)
					{
						double x = x1 + i*deltaX;
						double y = y1 + j*deltaY;
						double z = z1 + k*deltaZ;

						double rho = Math.sqrt(x*x + y*y);
							double theta = Math.acos(x/rho);
							if (negativeRadius)
							{
								theta = theta + Math.PI;
							}

							if (Double.isNaN(theta))
							{
								theta = 0;
							}

							//acos only covers 0 to pi; mirror the angle for negative y
							if (y < 0)
							{
								theta = 2*Math.PI - theta;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								theta = theta*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								theta = theta*200/Math.PI;
							}

						double phi = Math.acos(z/Math.sqrt(rho*rho + z*z));
							if (negativeRadius)
							{
								phi = Math.PI - phi;
							}

							if (Double.isNaN(phi))
							{
								phi = 0;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								phi = phi*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								phi = phi*200/Math.PI;
							}

						double rhoUsed;
						if (negativeRadius)
						{
							rhoUsed = -1*Math.sqrt(rho*rho + z*z);
						}
						else
						{
							rhoUsed = Math.sqrt(rho*rho + z*z);
						}

						fValues[i][j][k] = f.rootNode.result(rhoUsed, theta, phi);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}

	public static double[][][] calculateWValuesCylinder(DoubleCalculationTree f, double x1, double y1, double z1,
														double x2, double y2, double z2, int pointResolution, boolean negativeRadius)
	{
		int processors = java.lang.Runtime.getRuntime().availableProcessors();
		int threads = processors;

		if (threads > pointResolution)
		{
			threads = pointResolution;
		}

		int threadLoops = pointResolution/threads;

		double[][][] fValues = new double[pointResolution+1][pointResolution+1][pointResolution+1];

		final double deltaX = (x2-x1)/(double)pointResolution;
		final double deltaY = (y2-y1)/(double)pointResolution;
		final double deltaZ = (z2-z1)/(double)pointResolution;

		ImpWValuesRunnableCylinder[] r = new ImpWValuesRunnableCylinder[threads];

		if ((threads) > 1)
		{
			r[0] = new ImpWValuesRunnableCylinder(f, x1, deltaX, y1, deltaY, z1, deltaZ, 0, threadLoops, pointResolution, fValues, negativeRadius);
			for (int i = 1; i < threads - 1; i++)
			{
				r[i] = new ImpWValuesRunnableCylinder(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, i*threadLoops + 1, (i+1)*threadLoops, pointResolution, fValues, negativeRadius);
			}
			r[threads - 1] = new ImpWValuesRunnableCylinder(f.clone(), x1, deltaX, y1, deltaY, z1, deltaZ, (threads - 1)*threadLoops + 1, pointResolution, pointResolution, fValues, negativeRadius);

			for (int i = 0; i < r.length; i++)
			{
				r[i].start();
			}

			boolean isDone = false;
			while (!isDone)
			{
				try
				{
					Thread.sleep(1l);
				}
				catch (Exception ex)
				{
				}

				//Check if thread should stop.
				if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
				{
					for (int i = 0; i < threads; i++)
					{
						if (r[i] != null)
						{
							r[i].stop = true;
						}
					}
					return new double[0][0][0];
				}

				isDone = !r[0].isAlive();
				for (int i = 1; i < threads; i++)
				{
					if (isDone && !r[i].isAlive())
					{
						isDone = true;
					}
					else
					{
						isDone = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < pointResolution + 1; i++)
			{
				for (int j = 0; j < pointResolution + 1; j++)
				{
					for (int k = 0; k < pointResolution + 1; k++)
					{
						double x = x1 + i*deltaX;
						double y = y1 + j*deltaY;
						double z = z1 + k*deltaZ;

						double rho = Math.sqrt(x*x + y*y);
							double theta = Math.acos(x/rho);
							if (negativeRadius)
							{
								theta = theta + Math.PI;
								rho = -rho;
							}

							if (Double.isNaN(theta))
							{
								theta = 0;
							}

							//acos only covers 0 to pi; mirror the angle for negative y
							if (y < 0)
							{
								theta = 2*Math.PI - theta;
							}

							//DRG mode (0 = Degrees, 1 = Radians, 2 = Grads)
							if (MathObject.DRG == 0)
							{
								theta = theta*180/Math.PI;
							}
							else if (MathObject.DRG == 2)
							{
								theta = theta*200/Math.PI;
							}

						fValues[i][j][k] = f.rootNode.result(rho, theta, z);
					}

					//Check if thread should stop.
					if (Looper.myLooper() != Looper.getMainLooper() && (((Graph3DActivity.GraphThread)Thread.currentThread()).stop == true))
					{
						return new double[0][0][0];
					}
				}
			}
		}

		return fValues;
	}


    /*******************************************************************************************************
    * Method to calculate w values for r-theta graphs where theta goes from 0-360 degrees                 *
    *******************************************************************************************************/
    public static double[][] calculateWValuesTheta0360(DoubleCalculationTree tree, double xStart, double yStart, double xEnd, double yEnd,
                                                       int n, boolean arrangeForTopView, boolean reverseGraph){
        double deltaX = (xEnd - xStart) / n;
        double deltaY = (yEnd - yStart) / n;

        double[][] wvals = new double[n+1][n+1];

        double tempX, tempY, r, theta, thetaMax;

        //the other end of the theta range, used for the half of the graph on the other side of x = 0
        double mirrorThetaMax;

        if (arrangeForTopView && !reverseGraph || !arrangeForTopView && reverseGraph)
            thetaMax = 0.0;
        else
            thetaMax = 2.0 * Math.PI;

        //if angle mode is degrees or grads, convert because all calculations done in radians
        if(MathObject.DRG == 0){
            thetaMax = thetaMax * 180.0 / Math.PI;
            mirrorThetaMax = 180.0;
        } else if (MathObject.DRG == 2){
            thetaMax = thetaMax * 200.0 / Math.PI;
            mirrorThetaMax = 200.0;
        } else {
            mirrorThetaMax = Math.PI;
        }

        for(int i = 0; i < n+1; i++){
            for(int j = 0; j < n+1; j++){
                tempX = xStart + i * deltaX;
                tempY = yStart + j * deltaY;

                r = Math.sqrt(tempX * tempX + tempY * tempY);
                theta = Math.acos(tempY / r);
                if(reverseGraph)
                    theta = Math.PI - theta;

                //if angle mode is degrees or grads, convert because all calculations done in radians
                if(MathObject.DRG == 0){
                    theta = theta * 180.0 / Math.PI;
                } else if (MathObject.DRG == 2){
                    theta = theta * 200.0 / Math.PI;
                }

                if(tempX >= 0){
                    if(reverseGraph)
                        wvals[i][j] = tree.rootNode.result(-r, mirrorThetaMax, theta);
                    else
                        wvals[i][j] = tree.rootNode.result(r, thetaMax, theta);
                }
                else if(reverseGraph)
                    wvals[i][j] = tree.rootNode.result(-r, thetaMax, theta);
                else
                    wvals[i][j] = tree.rootNode.result(r, mirrorThetaMax, theta);
            }

            // checks to see if user cancelled
            if (Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)(Thread.currentThread())).stop){
                return new double[0][0];
            }
        }
        return wvals;
    }
    /*------end calculateWValuesTheta0360() Function for r-theta Equation when theta goes from 0-2pi-----------*/


    // same as calculateWValuesTheta0360() but for cylindrical surfaces
	public static double[][] calculateWValuesTheta0360Cylinder(DoubleCalculationTree tree, double xStart, double yStart, double xEnd, double yEnd,
                                                               int n, boolean arrangeForTopView, boolean reverseGraph){
	    double deltaX = (xEnd - xStart) / n;
	    double deltaY = (yEnd - yStart) / n;

        double[][] wvals = new double[n+1][n+1];

        double tempX, tempY, thetaMax;

        //the other end of the theta range, used for the half of the graph on the other side of x = 0
        double mirrorThetaMax;

        if (arrangeForTopView && !reverseGraph || !arrangeForTopView && reverseGraph)
            thetaMax = 0.0;
        else
            thetaMax = 2.0 * Math.PI;

        //if angle mode is degrees or grads, convert because all calculations done in radians
        if(MathObject.DRG == 0){
            thetaMax = thetaMax * 180.0 / Math.PI;
            mirrorThetaMax = 180.0;
        } else if (MathObject.DRG == 2){
            thetaMax = thetaMax * 200.0 / Math.PI;
            mirrorThetaMax = 200.0;
        } else {
            mirrorThetaMax = Math.PI;
        }

        for(int i = 0; i < n+1; i++){
            for(int j = 0; j < n+1; j++){
                tempX = xStart + i * deltaX;

                tempY = yStart + j * deltaY;

                //x gives r and y gives z; theta is one end of its range depending on the side of x = 0
                if(tempX >= 0){
                    if(reverseGraph)
                        wvals[i][j] = tree.rootNode.result(-tempX, mirrorThetaMax, tempY);
                    else
                        wvals[i][j] = tree.rootNode.result(tempX, thetaMax, tempY);
                }
                else if(reverseGraph)
                    wvals[i][j] = tree.rootNode.result(tempX, thetaMax, tempY);
                else
                    wvals[i][j] = tree.rootNode.result(-tempX, mirrorThetaMax, tempY);
            }

            // checks to see if user cancelled
            if (Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)(Thread.currentThread())).stop){
                return new double[0][0];
            }
        }
        return wvals;
    }
	
	


    /*******************************************************************************************************
    * Threading Mechanism for calculating implicit w values in spherical coordinates                      *
    *******************************************************************************************************/
    public static class ImpWValuesRunnablePolar extends Thread {
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        boolean rNegative;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        public ImpWValuesRunnablePolar(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals, boolean rNegative){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
            this.rNegative = rNegative;
        }

        public void run(){
            for(int i = first; i < last+1; i++){  //i corresponds to x
                for(int j = 0; j < n+1; j++){  //j corresponds to y
                    for(int k = 0; k < n+1; k++){  //k corresponds to z
                        double x = x1 + i * deltax;
                        double y = y1 + j * deltay;
                        double z = z1 + k * deltaz;
                        double r = Math.sqrt(x*x + y*y);
                        double theta = Math.acos(x / r);
                        if(rNegative){
                            theta = theta + Math.PI;
                        }
                        if(Double.isNaN(theta))
                            theta = 0;
                        //theta needs to take y into account.  if y is positive, use theta as is.  if y is negative, use 2pi - theta
                        if(y < 0)
                            theta = 2.0 * Math.PI - theta;

                        if(MathObject.DRG == 0)
                            theta = theta * 180.0 / Math.PI;
                        else if(MathObject.DRG == 2)
                            theta = theta * 200.0 / Math.PI;

                        double rho = Math.sqrt(r*r + z*z);
                        double phi = Math.acos(z/rho);
                        if(rNegative){
                            phi = Math.PI - phi;
                            rho = -rho;
                        }
                        if(Double.isNaN(phi))
                            phi = 0;
                        if(MathObject.DRG == 0)
                            phi = phi * 180.0 / Math.PI;
                        else if(MathObject.DRG == 2)
                            phi = phi * 200.0 / Math.PI;


                        double w = tree.rootNode.result(rho, theta, phi);
                        impWVals[i][j][k] = w;
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnablePolar-----------*/

	
	
    /*******************************************************************************************************
    * Threading Mechanism for calculating implicit w values in cylindrical coordinates                    *
    *******************************************************************************************************/
    public static class ImpWValuesRunnableCylinder extends Thread {
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        boolean rNegative;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        public ImpWValuesRunnableCylinder(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals, boolean rNegative){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
            this.rNegative = rNegative;
        }

        public void run() {
            for (int i = first; i < last + 1; i++) {  //i corresponds to x
                for (int j = 0; j < n + 1; j++) {  //j corresponds to y
                    for (int k = 0; k < n + 1; k++) {  //k corresponds to z
                        double x = x1 + i * deltax;
                        double y = y1 + j * deltay;
                        double z = z1 + k * deltaz;
                        double r = Math.sqrt(x * x + y * y);
                        double theta = Math.acos(x / r);
                        if (rNegative) {
                            theta = theta + Math.PI;
                            r = -r;
                        }
                        if (Double.isNaN(theta))
                            theta = 0;
                        //theta needs to take y into account.  if y is positive, use theta as is.  if y is negative, use 2pi - theta
                        if (y < 0)
                            theta = 2.0 * Math.PI - theta;

                        if (MathObject.DRG == 0)
                            theta = theta * 180.0 / Math.PI;
                        else if (MathObject.DRG == 2)
                            theta = theta * 200.0 / Math.PI;

                        double w = tree.rootNode.result(r, theta, z);
                        impWVals[i][j][k] = w;
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnableCylinder-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for calculating implicit w values in rectangular coordinates                   *
     *******************************************************************************************************/
    public static class ImpWValuesRunnable extends Thread {
        DoubleCalculationTree tree;
        double x1, y1, z1, deltax, deltay, deltaz;
        int first, last, n;
        double[][][] impWVals;
        boolean stop = false;

        public ImpWValuesRunnable(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, double z1, double deltaz, int first, int last, int n, double[][][] impWVals){
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.deltax = deltax;
            this.deltay = deltay;
            this.deltaz = deltaz;
            this.first = first;
            this.last = last;
            this.n = n;
            this.impWVals = impWVals;
        }

        public void run(){
            for(int i = first; i < last+1; i++){  //i corresponds to x
                for(int j = 0; j < n+1; j++){  //j corresponds to y
                    for(int k = 0; k < n+1; k++){  //k corresponds to z
                        impWVals[i][j][k] = tree.rootNode.result(x1+i*deltax, y1+j*deltay, z1+k*deltaz);
                    }

                    // checks to see if user cancelled
                    if (stop)
                        return;
                }
            }
        }
    }
    /*------end ImpWValuesRunnable-----------*/



    // used to calculate the normal of a polygonal mesh, to make it look more smooth
    public static class meshNormalsRunnable implements Runnable {
        float[] normals, triangles;
        int first, last;

        public meshNormalsRunnable(int first, int last, float[] triangles, float[] normals){
            this.first = first;
            this.last = last;
            this.triangles = triangles;
            this.normals = normals;
        }

        public void run(){
            for(int i = first; i < last; i+=9){
                float vx1 = triangles[i+3] - triangles[i];
                float vy1 = triangles[i+4] - triangles[i+1];
                float vz1 = triangles[i+5] - triangles[i+2];

                float vx2 = triangles[i+6] - triangles[i];
                float vy2 = triangles[i+7] - triangles[i+1];
                float vz2 = triangles[i+8] - triangles[i+2];

                float nx = (vy1 * vz2) - (vz1 * vy2);
                float ny = (vz1 * vx2) - (vx1 * vz2);
                float nz = (vx1 * vy2) - (vy1 * vx2);

                normals[i] = nx;
                normals[i+1] = ny;
                normals[i+2] = nz;

                normals[i+3] = nx;
                normals[i+4] = ny;
                normals[i+5] = nz;

                normals[i+6] = nx;
                normals[i+7] = ny;
                normals[i+8] = nz;
            }
        }
    }
    /*------end meshNormalsRunnable-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for graphing --- values on the x axis, grid on the y,z axes                    *
     *******************************************************************************************************/
    public static class MeshPosReturnRunnable_x extends Thread {
        int first, last, n;
        float[][] xvals;
        float[] returnFloat;
        boolean stop = false;

        public MeshPosReturnRunnable_x(int first, int last, int n, float[][] xvals, float[] returnFloat){
            this.first = first;
            this.last = last;
            this.n = n;
            this.xvals = xvals;
            this.returnFloat = returnFloat;
        }

        public void run(){
            float deltaz = 2.0f / n;

            for(int j = first; j < last; j++){
                for(int i = 0; i < n; i++){

                    returnFloat[j*n*18+18*i] = xvals[i][j];
                    returnFloat[j*n*18+18*i+1] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+2] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+3] = xvals[i+1][j];
                    returnFloat[j*n*18+18*i+4] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+5] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+6] = xvals[i][j+1];
                    returnFloat[j*n*18+18*i+7] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+8] = -1.0f + deltaz*(j+1);
                    //now next triangle
                    returnFloat[j*n*18+18*i+9] = xvals[i+1][j];
                    returnFloat[j*n*18+18*i+10] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+11] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+12] = xvals[i+1][j+1];
                    returnFloat[j*n*18+18*i+13] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+14] = -1.0f + deltaz*(j+1);
                    returnFloat[j*n*18+18*i+15] = xvals[i][j+1];
                    returnFloat[j*n*18+18*i+16] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+17] = -1.0f + deltaz*(j+1);
                }

                // checks to see if user cancelled
                if (stop)
                    return;
            }
        }
    }
    /*------end MeshPosReturnRunnable_x-----------*/


    /*******************************************************************************************************
     * Threading Mechanism for graphing --- values on the y axis, grid on the x,z axes                    *
     *******************************************************************************************************/
    public static class MeshPosReturnRunnable_y extends Thread {
        int first, last, n;
        float[][] yvals;
        float[] returnFloat;
        boolean stop = false;

        public MeshPosReturnRunnable_y(int first, int last, int n, float[][] yvals, float[] returnFloat){
            this.first = first;
            this.last = last;
            this.n = n;
            this.yvals = yvals;
            this.returnFloat = returnFloat;
        }

        public void run(){
            float deltaz = 2.0f / n;

            for(int j = first; j < last; j++){
                for(int i = 0; i < n; i++){

                    returnFloat[j*n*18+18*i] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+1] = yvals[i][j];
                    returnFloat[j*n*18+18*i+2] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+3] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+4] = yvals[i+1][j];
                    returnFloat[j*n*18+18*i+5] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+6] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+7] = yvals[i][j+1];
                    returnFloat[j*n*18+18*i+8] = -1.0f + deltaz*(j+1);
                    //now next triangle
                    returnFloat[j*n*18+18*i+9] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+10] = yvals[i+1][j];
                    returnFloat[j*n*18+18*i+11] = -1.0f + deltaz*j;
                    returnFloat[j*n*18+18*i+12] = -1.0f + deltaz*(i+1);
                    returnFloat[j*n*18+18*i+13] = yvals[i+1][j+1];
                    returnFloat[j*n*18+18*i+14] = -1.0f + deltaz*(j+1);
                    returnFloat[j*n*18+18*i+15] = -1.0f + deltaz*i;
                    returnFloat[j*n*18+18*i+16] = yvals[i][j+1];
                    returnFloat[j*n*18+18*i+17] = -1.0f + deltaz*(j+1);
                }

                // checks to see if user cancelled
                if (stop)
                    return;
            }
        }
    }
    /*------end MeshPosReturnRunnable_y-----------*/

    public static class ComplexMeshPosReturnRunnable extends Thread
    {
        boolean stop = false;
        int first;
        int last;
        int n;
        float[][][] zvals;
        float[][] returnFloat;
        public ComplexMeshPosReturnRunnable( int first, int last, int n, float[][][]zvals, float[][]returnFloat)
        {
            this.first = first;
            this.last = last;
            this.n = n;

            this.zvals = zvals;

            this.returnFloat = returnFloat;
        }
        public void run()
        {
            float deltax;
            deltax = 2f/n;
            for(int j = first; j<last; ++j)
            {
                for(int i = 0; i<n; ++i)
                {
                    // Two triangles (six x, y, z vertices) per grid cell
                    returnFloat[0][j*n*18+i*18] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+1] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+2] =        zvals[0][i][j];
                    returnFloat[0][j*n*18+i*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+4] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+5] =        zvals[0][i+1][j];
                    returnFloat[0][j*n*18+i*18+6] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+8] =        zvals[0][i][j+1];
                    returnFloat[0][j*n*18+i*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+10] =       -1f+j*deltax;
                    returnFloat[0][j*n*18+i*18+11] =        zvals[0][i+1][j];
                    returnFloat[0][j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[0][j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+14] =        zvals[0][i+1][j+1];
                    returnFloat[0][j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[0][j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[0][j*n*18+i*18+17] =        zvals[0][i][j+1];

                    returnFloat[1][i*18+j*n*18] =       -1f+i*deltax;
                    returnFloat[1][i*18+j*n*18+1] =       -1f+j*deltax;
                    returnFloat[1][i*18+j*n*18+2] =        zvals[1][i][j];
                    returnFloat[1][i*18+j*n*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[1][i*18+j*n*18+4] =       -1f+j*deltax;
                    returnFloat[1][i*18+j*n*18+5] =        zvals[1][i+1][j];
                    returnFloat[1][i*18+j*n*18+6] =       -1f+i*deltax;
                    returnFloat[1][i*18+j*n*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[1][i*18+j*n*18+8] =        zvals[1][i][j+1];
                    returnFloat[1][i*18+j*n*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[1][i*18+j*n*18+10] =       -1f+j*deltax;
                    returnFloat[1][j*n*18+i*18+11] =        zvals[1][i+1][j];
                    returnFloat[1][j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[1][j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[1][j*n*18+i*18+14] =        zvals[1][i+1][j+1];
                    returnFloat[1][j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[1][j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[1][i*18+n*j*18+17] =        zvals[1][i][j+1];
                }
                if(stop)
                    break;
            }

        }
    }
    public static class MeshPosReturnRunnable extends Thread
    {
        boolean stop = false;
        int first;
        int last;
        int n;
        float[][] zvals;
        float[] returnFloat;

        public MeshPosReturnRunnable( int first, int last, int n, float[][]zvals, float[]returnFloat)
        {
            this.first = first;
            this.last = last;
            this.n = n;
            this.zvals = zvals;
            this.returnFloat = returnFloat;
        }
        public void run()
        {
            float deltax = 2f/n;

            for(int j = first; j<last; ++j)
            {
                for(int i = 0; i<n; ++i)
                {
                    // Two triangles (six x, y, z vertices) per grid cell
                    returnFloat[j*n*18+i*18] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+1] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+2] =        zvals[i][j];
                    returnFloat[j*n*18+i*18+3] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+4] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+5] =        zvals[i+1][j];
                    returnFloat[j*n*18+i*18+6] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+7] =       -1f+(j+1)*deltax;
                    returnFloat[j*n*18+i*18+8] =        zvals[i][j+1];
                    returnFloat[j*n*18+i*18+9] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+10] =       -1f+j*deltax;
                    returnFloat[j*n*18+i*18+11] =        zvals[i+1][j];
                    returnFloat[j*n*18+i*18+12] =       -1f+(i+1)*deltax;
                    returnFloat[j*n*18+i*18+13] =       -1f+(j+1)*deltax;
                    returnFloat[j*n*18+i*18+14] =        zvals[i+1][j+1];
                    returnFloat[j*n*18+i*18+15] =       -1f+i*deltax;
                    returnFloat[j*n*18+i*18+16] =       -1f+(j+1)*deltax;
                    returnFloat[n*j*18+i*18+17] =        zvals[i][j+1];
                }
                if(stop)
                    break;
            }

        }
    }
    public static class MeshPosRunnable_y extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double x1;
        double z1;
        double deltax;
        int first;
        int last;
        double deltaz;
        double y1;
        double y2;
        int n;
        float[][] yvals;
        public MeshPosRunnable_y(DoubleCalculationTree tree, double x1, double deltax, double z1, double deltaz,
                                 double y1, double y2, int first, int last, int n, float[][]yvals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.z1 = z1;
            this.deltax = deltax;
            this.first = first;
            this.last = last;
            this.deltaz = deltaz;
            this.y1 = y1;
            this.y2 = y2;
            this.n = n;
            this.yvals = yvals;
        }
        public void run()
        {
            double scale = 2.0/(y2-y1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    yvals[i][j] = (float) (scale *(tree.rootNode.result(x1+(double)i*deltax, 0.0, z1+(double)j*deltaz)-y1)-1.0);
                    if(yvals[i][j]>100.0f)
                        yvals[i][j] = 100.0f;
                    if(yvals[i][j]<-100.0f)
                        yvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    public static class MeshPosRunnable_x extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double y1;
        double z1;
        double deltay;
        int first;
        int last;
        double deltaz;
        double x1;
        double x2;
        int n;
        float[][] xvals;
        public MeshPosRunnable_x(DoubleCalculationTree tree, double y1, double deltay, double z1, double deltaz,
                                 double x1, double x2, int first, int last, int n, float[][]xvals)
        {
            this.tree = tree;
            this.y1 = y1;
            this.z1 = z1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltaz = deltaz;
            this.x1 = x1;
            this.x2 = x2;
            this.n = n;
            this.xvals = xvals;
        }
        public void run()
        {
            double scale = 2.0/(x2-x1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    xvals[i][j] = (float) (scale *(tree.rootNode.result(0.0, y1+(double)i*deltay, z1+(double)j*deltaz)-x1)-1.0);
                    if(xvals[i][j]>100.0f)
                        xvals[i][j] = 100.0f;
                    if(xvals[i][j]<-100.0f)
                        xvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    public static class ComplexMeshPosRunnable extends Thread
    {
        boolean stop = false;
        boolean polOutput = false;
        ComplexCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        double z1;
        double z2;
        int n;
        float[][][] zvals;
        public ComplexMeshPosRunnable(ComplexCalculationTree tree, double x1, double deltax, double y1, double deltay,
                                      double z1, double z2, int first, int last, int n, float[][][]zvals, boolean polOutput)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.z1 = z1;
            this.z2 = z2;
            this.n = n;
            this.zvals = zvals;
            this.polOutput = polOutput;
        }
        public void run()
        {
            double scale = 2.0/(z2-z1);
            double[] results = new double[2];
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0, results);
                    double first, second;
                    if(polOutput)
                    {
                        first = Math.hypot(results[0], results[1]);
                        second = Math.atan2(results[1], results[0]);
                    }
                    else
                    {
                        first = results[0];
                        second = results[1];
                    }
                    zvals[0][i][j] = (float) (scale *(first-z1)-1.0);
                    zvals[1][i][j] = (float) (scale *(second-z1)-1.0);

                    if(zvals[0][i][j] > 100.0f)
                        zvals[0][i][j] = 100.0f;
                    if(zvals[0][i][j] < -100.0f)
                        zvals[0][i][j] = -100.0f;
                    if(zvals[1][i][j] > 100.0f)
                        zvals[1][i][j] = 100.0f;
                    if(zvals[1][i][j] < -100.0f)
                        zvals[1][i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    public static class MeshPosRunnable extends Thread
    {
        boolean stop = false;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        double z1;
        double z2;
        int n;
        float[][] zvals;
        public MeshPosRunnable(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay,
                               double z1, double z2, int first, int last, int n, float[][]zvals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.z1 = z1;
            this.z2 = z2;
            this.n = n;
            this.zvals = zvals;
        }
        public void run()
        {
            double scale = 2.0/(z2-z1);
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    zvals[i][j] = (float) (scale *(tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0.0)-z1)-1.0);
                    if(zvals[i][j]>100.0f)
                        zvals[i][j] = 100.0f;
                    if(zvals[i][j]<-100.0f)
                        zvals[i][j] = -100.0f;
                }
                if(stop)
                    break;
            }
        }
    }
    public static class ImpZValuesThreadPolar extends Thread
    {
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        int n;
        double[][] impZVals;
        boolean rNegative;
        Double[] singularities;
        Double[] rSings;
        boolean stop = false;
        int rMult;
        public ImpZValuesThreadPolar(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, int first,
                                     int last, int n, double[][] impZVals,boolean rNegative, Double[] singularities, Double[] rSings)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.n = n;
            this.impZVals = impZVals;
            this.rNegative = rNegative;
            this.singularities = singularities;
            this.rSings = rSings;
        }
        public void run()
        {
            double sign;
            double theta;
            double r;
            double tempPlace;
            double px, py;

            int k, l;
            for(int i = first; i<last+1; ++i)
            {
                for(int j = 0; j<n+1; ++j)
                {
                    px = x1+(double)i*deltax;
                    py = y1+(double)j*deltay;
                    r = Math.sqrt(px*px + py*py);
                    theta = Math.acos(px/r);
                    sign = 1;
                    if(rNegative)
                    {
                        r = -r;
                        theta = Math.PI + theta;
                    }
                    // Flip the sign once for every radial singularity passed
                    rMult = 1;
                    for(k = 0; k<rSings.length; ++k)
                    {
                        if(r >= rSings[k])
                        {
                            rMult *= -1;
                        }
                        else
                            break;
                    }
                    if(Double.isNaN(theta))
                        theta = 0;
                    if(py<0)
                        theta = 2*Math.PI-theta;
                    switch(MathObject.DRG)
                    {
                        case 2:
                            theta = theta*200.0/Math.PI;
                            break;
                        case 0:
                            theta = theta*180.0/Math.PI;
                    }
                    // Flip the sign once for every angular singularity passed
                    for(l = 0; l<(singularities).length; ++l)
                    {
                        if(theta>=(singularities)[l])
                            sign *= -1;
                        else
                            break;

                    }
                    try
                    {
                        tempPlace = tree.rootNode.result(r, theta, 0.0);
                        impZVals[i][j] = sign * tempPlace * rMult;
                    }
                    catch(Exception e)
                    {
                        impZVals[i][j] = Double.NaN;
                    }
                }
                if (stop)
                    break;
            }
        }
    }
    public static class ImpZValuesThread extends Thread
    {
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double deltay;
        int first;
        int last;
        double deltax;
        int n;
        double[][] impZVals;
        boolean stop = false;
        public ImpZValuesThread(DoubleCalculationTree tree, double x1, double deltax, double y1, double deltay, int first,
                                int last, int n, double[][] impZVals)
        {
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.deltay = deltay;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
            this.n = n;
            this.impZVals = impZVals;
        }
        public void run()
        {
            for(int i = first; i< (last+1); ++i)
            {
                for(int j = 0; j<(n+1); ++j)
                {
                    try
                    {
                        impZVals[i][j] = tree.rootNode.result(x1+(double)i*deltax, y1+(double)j*deltay, 0);
                    }
                    catch(Exception e)
                    {
                        impZVals[i][j] = Double.NaN;
                    }
                }
                if (stop)
                    break;
            }
        }
    }
    public static class GraphRunnable implements Runnable
    {
        double[] yvals;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double y2;
        int first;
        int last;
        double deltax;
        public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, double y2,
                             int first, int last)
        {

            this.yvals = yvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.y2 = y2;
            this.first = first;
            this.last = last;
            this.deltax = deltax;
        }
        public void run()
        {
            for(int j = first; j<last+1; ++j)
                yvals[j] = tree.rootNode.result(x1+(double)j*deltax, 0.0, 0.0);

        }
    }
    public static class GraphRunnable_x implements Runnable
    {
        double[] xvals;
        DoubleCalculationTree tree;
        double x1;
        double y1;
        double x2;
        int first;
        int last;
        double deltay;
        public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1, double x2,
                               int first, int last)
        {
            this.xvals = xvals;
            this.tree = tree;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.first = first;
            this.last = last;
            this.deltay = deltay;
        }
        public void run()
        {
            for(int j = first; j<last+1; ++j)
                xvals[j] = tree.rootNode.result(0.0, y1+(double)j*deltay, 0.0);
        }
    }

}

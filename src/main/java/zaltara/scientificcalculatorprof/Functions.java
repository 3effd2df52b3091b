package zaltara.scientificcalculatorprof;

import GarleFen.Fraction;
import GarleFen.MathObject;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

// Statistics and distribution methods as well as factorial support.
public class Functions {
    /**
     * Arguments above 200 are clamped to 200 before the table lookup. A negative argument gives a
     * negative index and throws.
     */
    public static BigInteger factorial(BigInteger n) {
        if (n.compareTo(BigInteger.valueOf(200)) > 0) n = BigInteger.valueOf(200);
        return Factorials.factorial[n.intValue()];
    }

    public static double goodnessOfFitTest(MathObject[] data, MathObject[] teoreticalProbabilties) {
        double chi2Quantile = 0;
        double sum1 = 0; // sum of teoreticalProbabilties
        double sum2 = 0; // sum of data

        for (int i = 0; i < data.length; i++) {
            sum1 += teoreticalProbabilties[i].toDouble();
            sum2 += data[i].toDouble();
        }

        // Scales the expected weights to the observed total, so the weights need not sum to 1.
        // With weights 1,1 and counts 30,10, the expected counts are 20,20 and chi-square is 5 + 5
        // = 10, with 1 degree of freedom.
        double multiplier = sum2 / sum1;
        for (int i = 0; i < data.length; i++) {
            chi2Quantile += (data[i].toDouble() - teoreticalProbabilties[i].toDouble() * multiplier) * (data[i].toDouble() - teoreticalProbabilties[i].toDouble() * multiplier) / (teoreticalProbabilties[i].toDouble() * multiplier);
        }

        return 1 - x2Distribution(data.length - 1, 0, chi2Quantile, false);
    }

    /**
     * a1 and b1 are two columns of a contingency table and must have equal length. Each expected
     * cell is row total × column total / grand total. The degrees of freedom are (rows - 1)(2 - 1)
     * = rows - 1.
     */
    public static double testForIndependence(MathObject[] a1, MathObject[] b1) {
        double[] teoreticalValuesA1 = new double[a1.length];
        double[] teoreticalValuesB1 = new double[b1.length];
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

        total = totalA1 + totalB1;

        for (int i = 0; i < a1.length; i++) {
            teoreticalValuesA1[i] = expectedRowValues[i] * totalA1 / total;
            teoreticalValuesB1[i] = expectedRowValues[i] * (totalB1) / (total);
        }

        for (int i = 0; i < a1.length; i++) {
            chiSquare += (a1[i].toDouble() - teoreticalValuesA1[i]) * (a1[i].toDouble() - teoreticalValuesA1[i]) / (teoreticalValuesA1[i]);
            chiSquare += (b1[i].toDouble() - teoreticalValuesB1[i]) * (b1[i].toDouble() - teoreticalValuesB1[i]) / (teoreticalValuesB1[i]);
        }

        return 1 - x2Distribution(a1.length - 1, 0, chiSquare, false);
    }

    public static double[] confidenceInterval(double sampleMean, double sampleSD, double sampleSize, double confidenceLevel) {
        double[] interval = new double[2];
        // confidenceLevel is a percentage. For 95 the two-sided quantile is 0.95 + 0.025 = 0.975,
        // with n - 1 degrees of freedom.
        double tStar = inverseTDistribution(confidenceLevel / 100.0 + (1.0 - confidenceLevel / 100.0) / 2.0, sampleSize - 1.0);
        interval[0] = sampleMean - (tStar * sampleSD / Math.sqrt(sampleSize));
        interval[1] = sampleMean + (tStar * sampleSD / Math.sqrt(sampleSize));
        return interval;
    }

    public static double inverseTDistribution(double probability, double degreesFreedom) {
        double lowerBound = -Double.MAX_VALUE;
        double upperBound = Double.MAX_VALUE;

        if (probability == 0) return Double.NEGATIVE_INFINITY;
        else if (probability == 1) return Double.POSITIVE_INFINITY;

        // Bisection on the t CDF, stopping when it is within 1e-7 of the target. The first guess
        // is 0.
        while (true) {
            double guess = (lowerBound + upperBound) / 2.0;
            double result = tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability;
            if (result < .0000001 && result > -.0000001) return roundDP(roundSF(guess, 10), 10);
            if (tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability < 0)
                lowerBound = guess;
            if (tDistribution(degreesFreedom, Double.NEGATIVE_INFINITY, guess) - probability > 0)
                upperBound = (upperBound + lowerBound) / 2.0;
        }
    }

    public static double roundDP(double num, int decimalPlaces) {
        double denom = Math.round(Math.pow(10, decimalPlaces));
        if (Double.isNaN(num)) return num;
        if (Double.isInfinite(num)) return num;
        // Math.round returns a long, which cannot hold num * denom at these magnitudes, so such
        // values are returned unchanged. For example, roundDP(3.14159, 2) gives 314 / 100 = 3.14.
        if ((num >= 1E20 || num <= -1E20) && decimalPlaces >= 0) return num;
        return Math.round(num * denom) / denom;
    }

    /**
     * Expects data sorted ascending. For odd lengths the middle element is left out of both
     * halves: with 7 elements, Q1 uses indices 0..2 and Q3 uses 4..6.
     */
    public static MathObject Q1(MathObject[] data) {
        if (data.length == 1) return data[0];
        MathObject[] subarray;

        if (data.length % 2 == 0) subarray = Arrays.copyOfRange(data, 0, data.length / 2);
        else subarray = Arrays.copyOfRange(data, 0, (data.length - 1) / 2);
        return median(subarray);
    }

    public static MathObject median(MathObject[] data) {
        // Expects sorted data. An even length averages the two middle elements.
        if (data.length % 2 == 0)
            return Fraction.HALF.multiply(data[data.length / 2].add(data[data.length / 2 - 1]));
        else return data[(data.length + 1) / 2 - 1];
    }

    public static MathObject Q3(MathObject[] data) {
        if (data.length == 1) return data[0];
        MathObject[] subarray;

        if (data.length % 2 == 0) subarray = Arrays.copyOfRange(data, data.length / 2, data.length);
        else subarray = Arrays.copyOfRange(data, (data.length + 1) / 2, data.length);
        return median(subarray);
    }

    /**
     * Merge sort into a new array, leaving the input untouched. Ties take the right-hand element
     * first.
     */
    public static MathObject[] sort(MathObject[] data) {
        MathObject[] newdata = Arrays.copyOf(data, data.length);
        int countL, countR;
        if (newdata.length == 1) return newdata;
        MathObject[] leftside = sort(Arrays.copyOfRange(newdata, 0, newdata.length / 2));
        MathObject[] rightside = sort(Arrays.copyOfRange(newdata, newdata.length / 2, newdata.length));
        for (countL = countR = 0; countL != leftside.length && countR != rightside.length; ) {
            if (leftside[countL].compare(rightside[countR].toDouble()) < 0) {
                newdata[countL + countR] = leftside[countL];
                countL++;
            } else {
                newdata[countL + countR] = rightside[countR];
                countR++;
            }
        }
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
     * Returns the first value whose count is non-zero, which is the minimum only if data is
     * sorted. If every count is zero, data[0][0] is returned.
     */
    public static MathObject min(MathObject[][] data) {
        int i = 0;
        while (i < data[0].length) {
            if (!data[1][i].isZero()) return data[0][i];
            i++;
        }
        return data[0][0];
    }

    private static double sum(MathObject[] data) {
        double sum = 0;
        for (MathObject mathObject : data) sum += mathObject.toDouble();
        return sum;
    }

    /**
     * data[0] holds the values, sorted ascending, and data[1] holds their counts. Walks the
     * cumulative count until it reaches the quartile's rank in the expanded data.
     */
    public static MathObject Q1(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int quartilePostion;

        if (sum % 4 == 2 || sum % 4 == 3) {
            // With 6 items the rank is (6+2)/4 = 2; with 7 it is (7+1)/4 = 2. Either way the value
            // holding that rank is returned.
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
            // With 8 items the rank is 2; with 5 it is 1. If the cumulative count ends exactly on
            // the rank, the quartile is the mean of that value and the next. A total of 1 returns
            // the single value, since there is no next one.
            if (sum % 4 == 0) quartilePostion = (int) sum / 4;
            else if (sum == 1) quartilePostion = 1;
            else quartilePostion = (int) (sum - 1) / 4;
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
     * Same layout as the grouped Q1. With 5 items the median is the 3rd value. With 4 items the
     * rank is 2, and a count ending exactly there averages the 2nd and 3rd values.
     */
    public static MathObject median(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int medianPosition = 0;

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
                if (outliersPosition > medianPosition) {
                    return data[0][i];
                } else if (outliersPosition == medianPosition)
                    return Fraction.HALF.multiply(data[0][i].add(data[0][i + 1]));
            }
            return data[0][(int) leftSide];
        }
    }

    public static MathObject Q3(MathObject[][] data) {
        double sum = sum(data[1]), leftSide = data[1].length, outliersPosition = 0;
        int quartilePostion;

        if (sum % 4 == 2 || sum % 4 == 3) {
            // With 6 items the rank is 8*3/4 - 1 = 5; with 7 it is 6.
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
            // With 8 items the rank is 6; with 5 it is 3 + 1 = 4. A count ending exactly on the
            // rank averages with the next value.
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

    public static MathObject max(MathObject[][] data) {
        int i = data[0].length - 1;
        while (i > -1) {
            if (!data[1][i].isZero()) return data[0][i];
            i--;
        }
        return data[0][0];
    }

    /**
     * Sorts by data[0] and moves each data[1] entry with its value, so counts stay paired with
     * their values.
     */
    public static MathObject[][] sort(MathObject[][] data) {
        MathObject[][] newdata = new MathObject[data.length][];
        for (int i = 0; i < data.length; i++) newdata[i] = Arrays.copyOf(data[i], data[i].length);
        int countL, countR, countO;
        if (newdata[0].length == 1) return newdata;
        MathObject[][] leftside = sort(new MathObject[][]{Arrays.copyOfRange(newdata[0], 0, newdata[0].length / 2), Arrays.copyOfRange(newdata[1], 0, newdata[0].length / 2)});
        MathObject[][] rightside = sort(new MathObject[][]{Arrays.copyOfRange(newdata[0], newdata[0].length / 2, newdata[0].length), Arrays.copyOfRange(newdata[1], newdata[0].length / 2, newdata[0].length)});
        for (countO = countL = countR = 0; countL != leftside[0].length && countR != rightside[0].length; countO++) {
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

    public static double randomint(double min, double max) {
        // The ±999999999999999 limit keeps (long) max + 1 and the range width inside long.
        if (min % 1 != 0 || max % 1 != 0 || min < -999999999999999d || min > 999999999999999d || max < -999999999999999d || max > 999999999999999d)
            return Double.NaN;
        long rand;
        long lowBound = (long) min;
        long upperBound = (long) max + 1;
        if (upperBound - 1 < lowBound) return Double.NaN;
        Random randomn = new Random();
        // Rejects draws from the last incomplete block of size (upperBound - lowerBound), whose
        // end would overflow past Long.MAX_VALUE. This keeps rand % range unbiased. With min 1 and
        // max 6, the range is 6 and the result is rand % 6 + 1, in 1..6.
        do {
            // The shift pair clears the sign bit, so rand is a non-negative long.
            rand = (randomn.nextLong() << 1) >>> 1;
        } while (rand - rand % (upperBound - lowBound) + (upperBound - lowBound - 1) < 0);
        return rand % (upperBound - lowBound) + lowBound;
    }

    public static double randombinomial(double num, double prob) {
        if (num % 1 != 0 || num < 0 || prob < 0 || prob > 1) return Double.NaN;
        else {
            if (num > 10000.0) {
                double mean = prob * num;
                // randomnormal applies a square root to its second argument, so the binomial
                // variance np(1-p) is passed here.
                return Math.round(randomnormal(mean, (1 - prob) * mean));
            }
            int number = (int) num;
            int total = 0;
            Random rand = new Random();
            for (int i = 0; i < number; i++) {
                if (rand.nextDouble() < prob) total++;

            }
            return total;
        }
    }

    public static double randomnormal(double mean, double stddev) {
        if (stddev < 0) return Double.NaN;
        Random rand = new Random();
        // stddev is used as a variance: its square root scales the Gaussian.
        return rand.nextGaussian() * Math.sqrt(stddev) + mean;
    }

    /**
     * Knuth's product-of-uniforms method, arranged so that e^-meanValue is never formed. Above
     * about 745 that value underflows to zero. Instead the running product is scaled up by e^500
     * or by e^(remaining mean) each time it falls below e, and the loop stops once the product is
     * at most 1. For example, a mean of 1200 is applied as e^500, e^500, then e^200. A meanValue
     * of -1 marks that all scaling has been applied.
     */
    public static double randompoisson(double meanValue) {
        if (meanValue < 0) return Double.NaN;
        if (meanValue > 10000) return Math.round(randomnormal(meanValue, meanValue));
        double stopAt = Math.E;
        int k = 0;
        Random rand = new Random();
        double largestRand = 1;

        do {
            k++;
            largestRand *= rand.nextDouble();

            if (largestRand < stopAt && meanValue > 0) {
                if (meanValue > 500) {
                    largestRand *= Math.pow(Math.E, 500);
                    meanValue -= 500;
                } else {
                    largestRand *= Math.pow(Math.E, meanValue);
                    meanValue = -1;
                }
            }
        } while (largestRand > 1);
        return k - 1;
    }

    public static double randomExponential(double lambda) {
        if (lambda < 0) return Double.NaN;
        Random rand = new Random();
        double num = rand.nextDouble();
        if (num == 1) num = 0.999999999999999d;
        // Inverse CDF of the exponential distribution: -ln(1 - U) / lambda.
        return Math.log(1 - num) / -lambda;
    }

    public static double randomUniform(double lowerBound, double upperBound) {
        if (lowerBound < -9.9999999999999E13 || lowerBound > 9.9999999999999E13 || upperBound < -9.9999999999999E13 || upperBound > 9.9999999999999E13 || lowerBound > upperBound)
            return Double.NaN;
        Random rand = new Random();
        return (upperBound - lowerBound) * rand.nextDouble() + lowerBound;
    }

    public static double normal(double mean, double variance, double a, double b) {
        if (a > b || variance <= 0) return Double.NaN;
        // When a equals b the density at a is returned, not a probability.
        if (a == b) return 1 / Math.sqrt(variance) * standardNormalPdf((a - mean) / Math.sqrt(variance));
        return standardNormal((a - mean) / Math.sqrt(variance), (b - mean) / Math.sqrt(variance));
    }

    public static double standardNormal(double a, double b) {
        // Limits beyond ±40 add nothing measurable. Clamping also lets infinite bounds give a
        // finite step h.
        if (a < -40) a = -40;
        if (a > 40) a = 40;
        if (b < -40) b = -40;
        if (b > 40) b = 40;

        // Simpson's rule needs an even number of intervals. The weights run 1,4,2,...,2,4,1.
        int n = 2000;
        double h = (b - a) / n;
        double integral;

        // Simpson's rule over [a, b]
        integral = Math.pow(Math.E, -0.5 * a * a) + 0;
        for (int k = 1; k < n; k++) {
            if (k % 2 == 1) integral += 4 * Math.pow(Math.E, (-0.5 * (h * k + a)) * (h * k + a));
            if (k % 2 == 0) integral += 2 * Math.pow(Math.E, (-0.5 * (h * k + a)) * (h * k + a));
        }

        integral += Math.pow(Math.E, -0.5 * b * b);
        integral *= 1 / Math.sqrt(2 * Math.PI);
        integral *= h / 3;
        return integral;
    }

    public static double standardNormalPdf(double x) {
        return 1 / Math.sqrt(2 * Math.PI) * Math.exp(-x * x / 2);
    }

    public static double inverseNormal(double mean, double variance, double probability) {
        if (variance < 0 || probability < 0 || probability > 1) return Double.NaN;
        if (probability == 0) return Double.NEGATIVE_INFINITY;
        if (probability == 1) return Double.POSITIVE_INFINITY;
        return inverseStandardNormal(probability) * Math.sqrt(variance) + mean;
    }

    public static double inverseStandardNormal(double probability) {
        double lowerBound = -10;
        double upperBound = 10;
        if (probability < 0 || probability > 1) throw new ArithmeticException("not a valid probablility");

        // Bisection on [-10, 10]. The answer is rounded to 4 decimal places.
        while (true) {
            double guess = (lowerBound + upperBound) / 2;
            double result = standardNormal(-10, guess) - probability;
            if (result < .0000001 && result > -.0000001) return Math.round(guess * 10000) / 10000.0;
            if (standardNormal(-10, guess) - probability < 0) lowerBound = guess;
            if (standardNormal(-10, guess) - probability > 0) upperBound = (upperBound + lowerBound) / 2;
        }
    }

    public static double binomial(double numExperiments, double probablilty, double a, double b) {
        if (numExperiments % 1 != 0 || a % 1 != 0 || b % 1 != 0 || a > b || probablilty < 0 || probablilty > 1 || a < 0 || b > numExperiments)
            return Double.NaN;
        double total = 0;

        if (probablilty == 0) {
            if (a <= 0 && b >= 0) return 1;
            else return 0;
        } else if (probablilty == 1) {
            if (a <= numExperiments && b >= numExperiments) return 1;
            else return 0;
        }
        // The normal approximation uses a ±0.5 continuity correction.
        if (b - a > 10000 || numExperiments > 1000000000) {
            double mean = probablilty * numExperiments;
            return normal(mean, mean * (1 - probablilty), a - 0.5, b + 0.5);
        }
        for (int i = (int) a; i < (b + 1); i++) {
            // Works in logs so that C(n,i) cannot overflow and p^i cannot underflow.
            double logtriangle = lnFact((int) numExperiments) - lnFact(((int) numExperiments) - i) - lnFact(i);
            total += Math.exp(logtriangle + (i) * Math.log(probablilty) + (numExperiments - i) * Math.log(1 - probablilty));
        }
        return total;
    }

    private static double lnFact(int n) {
        if (n <= 64) {
            return Factorials.lnfactorial[n];
        }
        // Stirling's approximation for large n
        if (n > 64) {
            // Stirling series for ln Γ(z) at z = n + 1, which equals ln(n!).
            return (n + 1 - 0.5) * Math.log(n + 1) - (n + 1) + Math.log(2 * Math.PI) * 0.5 + 1 / (12 * (n + 1.0)) - 1 / (360 * Math.pow(n + 1, 3.0));
        }
        return 0;
    }

    public static double poisson(double lambda, double a, double b) {
        double total = 0;
        if (lambda < 0 || a > b || a % 1 != 0 || b % 1 != 0 || a < 0 || b < 0) return Double.NaN;
        // With lambda 0, all probability sits at 0.
        if (lambda==0) {
            if (a<=0 && b>=0) return 1;
            else return 0;
        }

        if (b == Double.POSITIVE_INFINITY) b = Double.MAX_VALUE;
        if (lambda == 0) return 0;

        if ((lambda > 10000 && b - a > 10000) || (lambda > 1000000000)) {
            return normal(lambda, lambda, a - 0.5, b + 0.5);
        }

        double startingPoint = 0;
        // P(a ≤ X ≤ b) = CDF(b) - CDF(a - 1). When a is 0, nothing is subtracted.
        if (a != 0) startingPoint = poissonCdf(lambda, a - 1);

        total = poissonCdf(lambda, b) - startingPoint;

        return total;
    }

}

package zaltara.scientificcalculatorprof;

import GarleFen.Decimal;
import GarleFen.Fraction;
import GarleFen.ImaginaryNumber;
import GarleFen.MathObject;
import GarleFen.Matrix;
import GarleFen.MyInteger;
import java.util.ArrayList;
import java.util.Arrays;

public class Functions {

    /**
     * Exact rational roots are tried first; Cardano's general formula below is the fallback when
     * none are found or the search gives up.
     */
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

        // D0 and D1 are the intermediate terms of the general cubic formula, and D is its
        // discriminant: D > 0 gives three distinct real roots, D < 0 gives one real root and a
        // conjugate pair, and D == 0 gives a repeated root.
        MathObject D0 = b.multiply(b).subtract(MathObject.valueOf(3).multiply(a).multiply(c));
        MathObject D1 = MathObject.valueOf(2).multiply(b).multiply(b).multiply(b).subtract(MathObject.valueOf(9).multiply(a).multiply(b).multiply(c)).add(MathObject.valueOf(27).multiply(a).multiply(a).multiply(d));

        //turn complex on for the calculation, restored before returning

        boolean tempComplex = MathObject.doComplex;
        // Square and cube roots of negative values must yield complex results here, so complex
        // mode is forced on until the roots are built.
        MathObject.doComplex = true;
        MathObject C;

        // When D0 is zero, sqrt(D1^2) is ±D1, and taking the minus sign would make C zero and D0/C
        // divide by zero, so cbrt(D1) is used directly.
        if(D0.isZero()) {
            C = D1.rootn(MathObject.valueOf(3));
        } else {
            C = (D1.add((D1.multiply(D1).subtract(MathObject.valueOf(4).multiply(D0).multiply(D0).multiply(D0)).root()))).divide(MathObject.valueOf(2)).rootn(MathObject.valueOf(3));
        }

        // o is the primitive cube root of unity, -1/2 + (sqrt(3)/2)i, so C, oC and o^2C select the
        // three roots.
        MathObject o = MathObject.valueOf(1, 2).negate().add(MathObject.valueOf(1, 2).multiply(MathObject.valueOf(3).root()).multiply(ImaginaryNumber.i));

        MathObject x1, x2, x3;

        if(D.isZero()) {
            if(D0.isZero()) {
                // With D == 0 and D0 == 0 there is a triple root at -b/(3a).
                x1 = x2 = b.divide(MathObject.valueOf(3).multiply(a)).negate();
                x3 = b.divide(MathObject.valueOf(3).multiply(a)).negate();
            } else {
                // With D == 0 and D0 != 0 there is a double root (9ad - bc)/(2 D0) and a simple
                // root (4abc - 9a^2 d - b^3)/(a D0).
                x1 = x2 = (MathObject.valueOf(9).multiply(a).multiply(d).subtract(b.multiply(c))).divide(MathObject.valueOf(2).multiply(D0));
                x3 = MathObject.valueOf(4).multiply(a).multiply(b).multiply(c).subtract(MathObject.valueOf(9).multiply(a).multiply(a).multiply(d)).subtract(b.multiply(b).multiply(b)).divide(a.multiply(D0));
            }
        } else if(maybeIrrational) { //maybe irrational

            // x_k = -(b + o^k C + D0/(o^k C)) / (3a) for k = 0, 1, 2.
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
            // For D < 0, x2 and x3 are a true complex-conjugate pair, so their imaginary parts are
            // kept.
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

    /**
     * Searches for a rational root by the rational root theorem, then deflates to a quadratic for
     * the other two roots. Returns null when the scaled coefficients are not all integers, when no
     * root is found, or when the calculation thread is stopped.
     */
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


        // After line 110 this always equals factorChecks.
        long divFactorChecks = Math.min(max, factorChecks);

        if(aa.isMyInteger() && bb.isMyInteger() && cc.isMyInteger() && dd.isMyInteger()) {

            CubicEquation cubEq = new CubicEquation((MyInteger) aa, (MyInteger) bb, (MyInteger) cc, (MyInteger) dd);

            long[] x = new long[2];
            long[] y = new long[2];

            boolean found = false;

            //test every combination with numerators up to divFactorChecks, and denominators up to factorChecks
            //if no zeroes are found, not much can be done on this method (no zeroes that can be represented can be found with this method)
            if(!dd.isZero()) {
                // Candidate roots are ±p/q, where p divides d and q divides a.
                Long[] numerators = ((MyInteger) dd).factorsList(divFactorChecks);
                Long[] denominators = ((MyInteger) aa).factorsList(factorChecks);

                final int denomLength = denominators.length;
                final int numeLength = numerators.length;

                for(int i = 0; i < denomLength; i++) {
                    for(int n = 0; n < numeLength; n++) {
                        x[0] = numerators[n];
                        x[1] = denominators[i];

                        // y[0] == 0 is taken to mean the cubic vanishes at x[0]/x[1].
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
                    // A cancel request is checked once per denominator. The current thread must be
                    // a CalculationThread, or this cast throws.
                    if(((CalculationThread) Thread.currentThread()).stop) {
                        return null;
                    }
                    if(found)
                        break;
                }
            } else {
                // If d is zero, x = 0 is always a root.
                fx[0] = MyInteger.ZERO;
                found = true;
            }
            if(found) {
                // Synthetic division by (x - r) leaves a x^2 + (b + a r) x + (c + b r + a r^2).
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

    /**
     * The data matrix has x values in row 0 and y values in row 1, one column per point. This
     * solves the normal equations A = (X X^T)^-1 X y and returns NaN if that fails.
     */
    public static MathObject linReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        // At least as many points as coefficients are needed; with fewer, X X^T is singular.
        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0]});
        Matrix y = MathObject.valueOf(matrix.element[1]).transposed();

        // A is a row vector where element[0][k] is the coefficient of x^k, e.g. points (0,1),(1,3)
        // give [1, 2], that is y = 2x + 1.
        MathObject A = x.multiply(x.transposed()).power(MyInteger.ONE.negate()).multiply(x.multiply(y)).transposed();

        if(!A.isMatrix() || A.isUndefined() || A.isInfinite()) {
            return Decimal.NAN;
        }

        ArrayList<String> summary = new ArrayList<String>();
        linRegToString(A, summary, false);

        return MathObject.valueOf(summary.toArray(new String[0]));
    }

    /**
     * Terms are emitted highest power first. A coefficient whose magnitude is 1 is written without
     * its number, and '+' is written only when an earlier term was already written.
     */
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

    /**
     * Quadratic fit with basis rows 1, x, x^2; needs at least 3 points.
     */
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

    /**
     * Writes the x^2 term, then passes the running sign state on to the linear part.
     */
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

    /**
     * Cubic fit with basis rows 1, x, x^2, x^3; needs at least 4 points.
     */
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

    /**
     * Fits ln y = ln k + b x, then turns element[0][0] back into k = e^(ln k).
     */
    public static MathObject expReg(MathObject data) {
        if(!data.isMatrix())
            return Decimal.NAN;

        Matrix matrix = (Matrix) data;

        if(matrix.columns < 2)
            return Decimal.NAN;

        MathObject[] matOnes = new MathObject[matrix.columns];
        Arrays.fill(matOnes, MyInteger.ONE);

        Matrix x = MathObject.valueOf(new MathObject[][]{matOnes, matrix.element[0]});

        // When every y is negative, the fit runs on -y and k is negated afterwards. Note that
        // invert changes row 1 of the caller's matrix in place.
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

    /**
     * Both terms are always written, even when a coefficient is zero.
     */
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

    /**
     * Fits ln y = ln k + b ln x, i.e. y = k x^b, so the x values must be positive for a real
     * result.
     */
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

        // An exponent of exactly 1 is written as plain x.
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

    /**
     * Fits y = a + b ln x; element[0][0] is a and element[0][1] is b.
     */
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
        // The constant term comes first here, so '+' before the ln term depends on whether it was
        // written.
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

    /**
     * Returns true only if every element is negative; an empty array returns true.
     */
    public static boolean negCheck(MathObject[] O) {
        boolean boo = true;
        for(int i = 0; i < O.length; i++) {
            boo &= O[i].isNegative();
        }
        return boo;
    }

    /**
     * Negates each element in place, so the caller's array is changed.
     */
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

    /**
     * Raises each element to the n-th power to build one row of the polynomial basis.
     */
    private static MathObject[] arrayPolly(MathObject[] set, int n) {
        MathObject[] newSet = new MathObject[set.length];
        for(int i = 0; i < set.length; i++)
            newSet[i] = set[i].power(MathObject.valueOf(n));
        return newSet;
    }


}

/*
 * An exact integer of arbitrary size, held as an immutable BigInteger, inside a calculator's
 * family of math objects. Arithmetic first checks the argument's type code: integers, fractions,
 * PI fractions and surds are combined exactly here, and other kinds are passed to the superclass.
 * Most results go through checkSize, which turns an integer whose magnitude exceeds MAX_VALUE into
 * a Decimal. Trigonometric and inverse functions return exact constants for special angles and
 * otherwise defer to the superclass. Factorials are read from precomputed tables, and screenString
 * renders the value in decimal, binary, octal or hex.
 */
package MathObjects;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

import zaltara.scientificcalculatorprof.Factorials;
import zaltara.scientificcalculatorprof.GlobalSettings;

public class MyInteger extends RationalNumber {

    /**
     * power compares its digit estimate with this bound, which matches the twenty nines of
     * MAX_VALUE.
     */
    static final int MAX_DIGITS = 20;
    /**
     * Largest magnitude kept as an exact integer; tooBig compares the absolute value against it,
     * so 10^20 becomes a Decimal while 99999999999999999999 stays exact.
     */
    static final BigInteger MAX_VALUE = new BigInteger("99999999999999999999");

    /**
     * Never reassigned after construction, so every operation builds a new MyInteger rather than
     * changing this one.
     */
    final BigInteger number;

    public static final MyInteger ZERO = new MyInteger(0);
    public static final MyInteger ONE = new MyInteger(1);
    public static final MyInteger TWO = new MyInteger(2);

    MyInteger(BigInteger numberIn) {
        number = numberIn;
        // Other methods test for the code '6' before casting an argument to MyInteger, so every
        // constructor must set it.
        type = '6';
    }

    MyInteger(long numberIn) {
        number = BigInteger.valueOf(numberIn);
        type = '6';
    }

    /**
     * BigInteger rejects text that is not an integer with a NumberFormatException, which
     * propagates to the caller.
     */
    MyInteger(String numberIn) {
        number = new BigInteger(numberIn);
        type = '6';
    }

    public BigInteger getNumber() {
        return number;
    }

    /**
     * A fresh two-element array each call, holding numerator and denominator, with the denominator
     * always one.
     */
    public BigInteger[] fractionOut() {
        BigInteger[] frac = new BigInteger[2];
        frac[0] = number;
        frac[1] = BigInteger.ONE;
        return frac;
    }

    public BigInteger getNumerator() {
        return number;
    }

    public BigInteger getDenominator() {
        return BigInteger.ONE;
    }

    public String toString() {
        // The type code character is prefixed to the decimal digits, so -12 gives "6-12".
        return String.valueOf('6') + number.toString();
    }

    public MathObject identMat() {
        if (isNegative() || isZero() || this.toDouble()>10) {
            return Decimal.NAN;
        } else {
            return Matrix.identityMatrix(number.intValue());
        }
    }

    // Basic arithmetic operations

    public MathObject add(MathObject arg) {
        // The zero shortcuts return an operand object itself. A fraction a/d is added as (n·d +
        // a)/d, so 2 + 3/4 gives (8+3)/4 = 11/4.
        if (!arg.isRational()) {
            return (super.add(arg));
        }
        if (arg.isZero()) {
            return this;
        }
        if (this.isZero()) {
            return arg;
        }
        if (arg.type == '6') {
            return new MyInteger(number.add(((MyInteger)arg).number)).checkSize();
        } else {
            Fraction fraction = (Fraction) arg;
            return new Fraction(number.multiply(fraction.denominator).add(fraction.numerator), fraction.denominator).checkSize();
        }
    }

    public MathObject subtract(MathObject arg) {
        if (!arg.isRational()) {
            return (super.subtract(arg));
        }
        if (arg.isZero()) {
            return this;
        }
        if (this.isZero()) {
            // With this equal to zero, the result is the argument negated.
            return arg.negate();
        }
        if (arg.type == '6') {
            return new MyInteger(number.subtract(((MyInteger)arg).number)).checkSize();
        } else {
            Fraction fraction = (Fraction) arg;
            // The same common-denominator step as add, so 2 − 3/4 gives (8−3)/4 = 5/4.
            return new Fraction(number.multiply(fraction.denominator).subtract(fraction.numerator), fraction.denominator).checkSize();
        }
    }

    public MathObject multiply(MathObject arg) {
        // isReal admits more than isRational, so PI fractions, type '1' values and surds are
        // multiplied here.
        if (!arg.isReal()) {
            return (super.multiply(arg));
        }
        switch (arg.type) {
            // Codes '9' and '0' are both cast to Fraction, and only the numerator is scaled: 3 ×
            // 2/5 gives 6/5.
            case '9':
            case '0': {
                Fraction fraction = (Fraction) arg;
                return new Fraction(number.multiply(fraction.numerator), fraction.denominator).checkSize();
            }
            case '6':
                return new MyInteger(number.multiply(((MyInteger)arg).number)).checkSize();
            case '2': {
                PIFraction piFraction = (PIFraction) arg;
                // The rational PI multiplier is scaled recursively and the result is wrapped
                // again, so 3 × (2/3)π becomes 2π.
                return PIFraction.createFromRational(this.multiply(piFraction.piMultiplier)).checkSize();
            }
            case '1':
                // Type '1' is combined as doubles, so the result is no longer exact.
                return new Decimal(this.toDouble() * arg.toDouble()).checkSize();
            // Any other real code is treated as a Surd: the rational multiplier is scaled and the
            // radicand kept.
            default: {
                Surd surd = (Surd) arg;
                return Surd.createFromRationalSurd(this.multiply(surd.surdMultiplier), surd.surd).checkSize();
            }
        }
    }

    public MathObject divide(MathObject arg) {
        // Rationals and type '3' are handled here; a PrimeFactor ('9') is a Fraction, and type '3'
        // reaches the default branch, which casts to Surd.
        if (!arg.isRational() && (arg.type != '3')) {
            return (super.divide(arg));
        }
        switch (arg.type) {
            case '9':
            case '0': {
                Fraction fraction = (Fraction) arg;
                // Dividing by n/d multiplies by d/n, so 3 ÷ 2/5 gives 15/2.
                return new Fraction(number.multiply(fraction.denominator), fraction.numerator).checkSize();
            }
            case '6':
                // Even an exact quotient such as 6 ÷ 3 is built as a Fraction; what it becomes is
                // left to Fraction and checkSize.
                return new Fraction(number, ((MyInteger)arg).number).checkSize();
            default: {
                Surd surd = (Surd) arg;
                // x ÷ (m√s) is rewritten as (x/m)·(1/s)·√s. For 6 ÷ 2√3 that is 3·(1/3)·√3 = √3.
                return Surd.createFromRationalSurd(this.divide(surd.surdMultiplier).multiply(new Fraction(1L, surd.surd)), surd.surd).checkSize();
            }
        }
    }

    public MathObject remainder(MathObject arg) {
        if (!arg.isReal()) {
            return (super.remainder(arg));
        }
        if (arg.type == '6') {
            // Returning NAN here avoids the ArithmeticException that BigInteger.remainder throws
            // for a zero divisor.
            if (arg.isZero()) {
                return Decimal.NAN;
            }
            // BigInteger.remainder takes the sign of the dividend, so -7 rem 3 gives -1, not 2.
            return new MyInteger(number.remainder(((MyInteger)arg).number)).checkSize();
        } else {
            // For other real divisors, x − trunc(x/b)·b. For 7 rem 5/2: 7 ÷ 5/2 = 14/5, which
            // truncates to 2, and 7 − 5 = 2.
            return this.subtract(this.divide(arg).truncate().multiply(arg)).checkSize();
        }
    }

    public MathObject power(MathObject arg) {
        MathObject bigResult;
        if (!arg.isRational()) {
            return (super.power(arg));
        }
        if (isUndefined() || arg.isUndefined()) {
            return Decimal.NAN;
        }
        // Any finite base to the power zero gives ONE; an infinite base gives NAN.
        if (arg.isZero()) {
            if (isInfinite()) {
                return Decimal.NAN;
            }
            return ONE;
        }
        if (arg.type == '6') {
            MyInteger integer = (MyInteger) arg;
            // check for infinity, zero or undefined
            if (this.isInfinite() || this.isZero() || this.isUndefined() || arg.isInfinite() || arg.isZero() || arg.isUndefined()) {
                // With a zero base the double result is used, so 0^-2 becomes positive infinity
                // through Math.pow.
                return new Decimal(Math.pow(this.toDouble(), arg.toDouble())).checkSize();
            }
            // Estimated digit count of the result, floor(|e|·log10|b|) + 1. For 2^10 that is
            // floor(3.01) + 1 = 4, so 1024 stays exact. For 7^25 it is floor(21.1) + 1 = 22, above
            // 20, so a Decimal is used.
            double digits = Math.floor(integer.number.abs().doubleValue() * Math.log10(number.abs().doubleValue()) + 1);
            // too many digits, or exponent too large for an int: fall back to a decimal result
            if (digits > (double) MAX_DIGITS || integer.number.abs().compareTo(BigInteger.valueOf((long) Integer.MAX_VALUE)) > 0) {
                bigResult = new Decimal(Math.pow(this.toDouble(), arg.toDouble()));
            } else if (arg.isNegative()) {
                // A negative exponent gives the reciprocal of the exact power, so 2^-3 becomes
                // 1/8.
                bigResult = new Fraction(BigInteger.ONE, number.pow(integer.number.abs().intValue()));
            } else {
                bigResult = new MyInteger(number.pow(integer.number.abs().intValue()));
            }
        } else {
            Fraction fraction = (Fraction) arg;
            // check for infinity, zero or undefined
            if (this.isInfinite() || this.isZero() || this.isUndefined() || arg.isInfinite() || arg.isZero() || arg.isUndefined()) {
                return new Decimal(Math.pow(this.toDouble(), arg.toDouble())).checkSize();
            } else if (fraction.denominator.abs().compareTo(new BigInteger("2")) == 0) {
                // square root
                bigResult = this.root().power(new MyInteger(fraction.numerator.abs()));
                if (arg.isNegative()) {
                    // A negative exponent inverts the result, so 4^(-1/2) gives 1 ÷ 2.
                    bigResult = ONE.divide(bigResult);
                }
            } else {
                // Roots with denominators above 70 are computed only as decimals.
                if (fraction.denominator.abs().compareTo(new BigInteger("70")) > 0) {
                    bigResult =  new Decimal(this.toDouble()).power(arg);
                } else if (this.isNegative() && fraction.denominator.remainder(BigInteger.valueOf(2L)).compareTo(BigInteger.ZERO) == 0) {
                    // result will be undefined for even roots
                    bigResult = Decimal.NAN;
                } else {
                    boolean isNegativeResult = this.isNegative();
                    // Candidate integer root from a truncated floating-point power. Rounding error
                    // may leave it one below the true root, which is why the next check also tries
                    // root + 1. For 27^(1/3), a result of 2.999… truncates to 2, 2^3 ≠ 27, and 3
                    // then matches.
                    BigInteger root = BigInteger.valueOf((long)Math.pow(number.abs().doubleValue(), 1 / fraction.denominator.abs().doubleValue()));
                    boolean rootIsInteger = true;
                    if (root.pow(fraction.denominator.abs().intValue()).compareTo(number.abs()) != 0) {
                        // round up check
                        root = root.add(BigInteger.ONE);
                        if (root.pow(fraction.denominator.abs().intValue()).compareTo(number.abs()) != 0) {
                            rootIsInteger = false;
                        }
                    }
                    if (rootIsInteger) {
                        if (isNegativeResult) {
                            // The root was taken of the magnitude, so the sign is restored here.
                            // An even denominator was excluded above, so (-8)^(1/3) gives -2.
                            bigResult = new MyInteger(root).negate();
                        } else {
                            bigResult = new MyInteger(root);
                        }
                        // The exact root is raised to the numerator, so 8^(2/3) becomes 2^2 = 4.
                        bigResult = bigResult.power(new MyInteger(fraction.numerator.abs()));
                        if (arg.isNegative()) {
                            bigResult = ONE.divide(bigResult);
                        }
                    } else {
                        // When the base is not a perfect power, the result is computed as a
                        // decimal.
                        bigResult = new Decimal(this.toDouble()).power(arg);
                    }
                }
            }
        }
        // An undefined result becomes polar form when doComplex is set: |x|^a times cos(a·arg) +
        // i·sin(a·arg).
        if (bigResult.isUndefined() && doComplex) {
            // create a complex result if we have errors
            MathObject complexAbs = this.abs().power(arg);
            MathObject complexArg = this.argR().multiply(arg);
            MathObject realPart = complexArg.cosR();
            // Parts within 1E-14 of zero are snapped to exact zero, which clears floating-point
            // residue from the cosine and sine.
            if (realPart.compare(1E-14) < 0 && realPart.compare(-1E-14) > 0) {
                realPart = ZERO;
            }
            MathObject imagPart = complexArg.sinR();
            if (imagPart.compare(1E-14) < 0 && imagPart.compare(-1E-14) > 0) {
                imagPart = ZERO;
            }
            return new ComplexNumber(complexAbs.multiply(realPart), complexAbs.multiply(imagPart)).checkSize();
        } else {
            return bigResult.checkSize();
        }
    }

    public MathObject root() {
        if (isUndefined()) {
            return Decimal.NAN;
        }
        // With doComplex set, √-9 becomes an imaginary number built on √9; without it the result
        // is NAN.
        if (this.isNegative()) {
            if (doComplex) {
                return new ImaginaryNumber(this.negate().root()).checkSize();
            } else {
                return Decimal.NAN;
            }
        }
        // A non-negative integer becomes an exact surd through Surd.createFromInteger.
        return Surd.createFromInteger(this).checkSize();
    }

    public MathObject sinD() {
        // BigInteger.mod is never negative, so -30 maps to 330 and gives -1/2. Angles outside the
        // table go to the superclass.
        switch (number.mod(BigInteger.valueOf(360)).intValue()) {
            case 0:
                return ZERO;
            case 30:
                return Fraction.HALF;
            case 45:
                return Surd.ONE_OVER_ROOT2;
            case 60:
                return Surd.ROOT3_OVER_2;
            case 90:
                return ONE;
            case 120:
                return Surd.ROOT3_OVER_2;
            case 135:
                return Surd.ONE_OVER_ROOT2;
            case 150:
                return Fraction.HALF;
            case 180:
                return ZERO;
            case 210:
                return Fraction.HALF.negate();
            case 225:
                return Surd.ONE_OVER_ROOT2.negate();
            case 240:
                return Surd.ROOT3_OVER_2.negate();
            case 270:
                return ONE.negate();
            case 300:
                return Surd.ROOT3_OVER_2.negate();
            case 315:
                return Surd.ONE_OVER_ROOT2.negate();
            case 330:
                return Fraction.HALF.negate();
            default:
                return super.sinD();
        }
    }

    public MathObject cosD() {
        // The same reduction as sinD: each multiple of 30 or 45 degrees maps to an exact cosine.
        switch (number.mod(BigInteger.valueOf(360)).intValue()) {
            case 0:
                return ONE;
            case 30:
                return Surd.ROOT3_OVER_2;
            case 45:
                return Surd.ONE_OVER_ROOT2;
            case 60:
                return Fraction.HALF;
            case 90:
                return ZERO;
            case 120:
                return Fraction.HALF.negate();
            case 135:
                return Surd.ONE_OVER_ROOT2.negate();
            case 150:
                return Surd.ROOT3_OVER_2.negate();
            case 180:
                return ONE.negate();
            case 210:
                return Surd.ROOT3_OVER_2.negate();
            case 225:
                return Surd.ONE_OVER_ROOT2.negate();
            case 240:
                return Fraction.HALF.negate();
            case 270:
                return ZERO;
            case 300:
                return Fraction.HALF;
            case 315:
                return Surd.ONE_OVER_ROOT2;
            case 330:
                return Surd.ROOT3_OVER_2;
            default:
                return super.cosD();
        }
    }

    public MathObject tanD() {
        // At 90 and 270 degrees, signed infinities are returned instead of a computed value.
        switch (number.mod(BigInteger.valueOf(360)).intValue()) {
            case 0:
                return ZERO;
            case 30:
                return Surd.ONE_OVER_ROOT3;
            case 45:
                return ONE;
            case 60:
                return Surd.ROOT3;
            case 90:
                return Decimal.POS_INF;
            case 120:
                return Surd.ROOT3.negate();
            case 135:
                return ONE.negate();
            case 150:
                return Surd.ONE_OVER_ROOT3.negate();
            case 180:
                return ZERO;
            case 210:
                return Surd.ONE_OVER_ROOT3;
            case 225:
                return ONE;
            case 240:
                return Surd.ROOT3;
            case 270:
                return Decimal.NEG_INF;
            case 300:
                return Surd.ROOT3.negate();
            case 315:
                return ONE.negate();
            case 330:
                return Surd.ONE_OVER_ROOT3.negate();
            default:
                return super.tanD();
        }
    }

    public MathObject sinG() {
        // Grads: 400 per turn, with exact values at each multiple of 50.
        switch (number.mod(BigInteger.valueOf(400)).intValue()) {
            case 0:
                return ZERO;
            case 50:
                return Surd.ONE_OVER_ROOT2;
            case 100:
                return ONE;
            case 150:
                return Surd.ONE_OVER_ROOT2;
            case 200:
                return ZERO;
            case 250:
                return Surd.ONE_OVER_ROOT2.negate();
            case 300:
                return ONE.negate();
            case 350:
                return Surd.ONE_OVER_ROOT2.negate();
            default:
                return super.sinG();
        }
    }

    public MathObject cosG() {
        switch (number.mod(BigInteger.valueOf(400)).intValue()) {
            case 0:
                return ONE;
            case 50:
                return Surd.ONE_OVER_ROOT2;
            case 100:
                return ZERO;
            case 150:
                return Surd.ONE_OVER_ROOT2.negate();
            case 200:
                return ONE.negate();
            case 250:
                return Surd.ONE_OVER_ROOT2.negate();
            case 300:
                return ZERO;
            case 350:
                return Surd.ONE_OVER_ROOT2;
            default:
                return super.cosG();
        }
    }

    public MathObject tanG() {
        // At 100 and 300 grads, the tangent is returned as signed infinities.
        switch (number.mod(BigInteger.valueOf(400)).intValue()) {
            case 0:
                return ZERO;
            case 50:
                return ONE;
            case 100:
                return Decimal.POS_INF;
            case 150:
                return ONE.negate();
            case 200:
                return ZERO;
            case 250:
                return ONE;
            case 300:
                return Decimal.NEG_INF;
            case 350:
                return ONE.negate();
            default:
                return super.tanG();
        }
    }

    public MathObject arcSinD() {
        // Values outside [-10, 10] return NAN before intValue is called. This keeps a huge value
        // such as 2^32, whose intValue is 0, from matching a case.
        if (this.toDouble() < -10 || this.toDouble() > 10) {
            return Decimal.NAN;
        }
        switch (number.intValue()) {
            case 0:
                return ZERO;
            case 1:
                return new MyInteger(90);
            case -1:
                return new MyInteger(-90);
            default:
                return super.arcSinD();
        }
    }

    public MathObject arcCosD() {
        if (this.toDouble() < -10 || this.toDouble() > 10) {
            return Decimal.NAN;
        }
        switch (number.intValue()) {
            case 0:
                return new MyInteger(90);
            case 1:
                return ZERO;
            case -1:
                return new MyInteger(180);
            default:
                return super.arcCosD();
        }
    }

    public MathObject arcTanD() {
        // Arctangent never returns NAN here; large values only skip the switch, so a wrapped
        // intValue cannot match a case.
        if (this.toDouble() > -10 && this.toDouble() < 10) {
            switch (number.intValue()) {
                case 0:
                    return ZERO;
                case 1:
                    return new MyInteger(45);
                case -1:
                    return new MyInteger(-45);
            }
        }
        return super.arcTanD();
    }

    public MathObject arcSinR() {
        // The double value is compared directly, so there is no intValue wrapping and no range
        // check.
        double val = number.doubleValue();
        if (val == 0) {
            return ZERO;
        } else if (val == 1) {
            return PIFraction.PI_OVER_2;
        } else if (val == -1) {
            return PIFraction.PI_OVER_2.negate();
        } else {
            return super.arcSinR();
        }
    }

    public MathObject arcCosR() {
        double val = number.doubleValue();
        if (val == 0) {
            return PIFraction.PI_OVER_2;
        } else if (val == 1) {
            return ZERO;
        } else if (val == -1) {
            return PIFraction.PI;
        } else {
            return super.arcCosR();
        }
    }

    /**
     * The same range guard as arcTanD, with results given as fractions of PI.
     */
    public MathObject arcTanR() {
        if (this.toDouble() > -10 && this.toDouble() < 10) {
            switch (number.intValue()) {
                case 0:
                    return ZERO;
                case 1:
                    return PIFraction.PI_OVER_4;
                case -1:
                    return PIFraction.PI_OVER_4.negate();
            }
        }
        return super.arcTanR();
    }

    /**
     * The same guard as arcSinD, with results in grads.
     */
    public MathObject arcSinG() {
        if (this.toDouble() < -10 || this.toDouble() > 10) {
            return Decimal.NAN;
        }
        switch (number.intValue()) {
            case 0:
                return ZERO;
            case 1:
                return new MyInteger(100);
            case -1:
                return new MyInteger(-100);
            default:
                return super.arcSinG();
        }
    }

    public MathObject arcCosG() {
        if (this.toDouble() < -10 || this.toDouble() > 10) {
            return Decimal.NAN;
        }
        switch (number.intValue()) {
            case 0:
                return new MyInteger(100);
            case 1:
                return ZERO;
            case -1:
                return new MyInteger(200);
            default:
                return super.arcCosG();
        }
    }

    public MathObject arcTanG() {
        if (this.toDouble() > -10 && this.toDouble() < 10) {
            switch (number.intValue()) {
                case 0:
                    return ZERO;
                case 1:
                    return new MyInteger(50);
                case -1:
                    return new MyInteger(-50);
            }
        }
        return super.arcTanG();
    }

    /**
     * The table index is capped at 200, so any larger n reads entry 200; checkSize then applies.
     */
    public MathObject factorial() {
        int i;
        if (this.isNegative()) {
            return new Decimal(Double.NaN);
        }
        if (number.compareTo(BigInteger.valueOf(200)) > 0) {
            i = 200;
        } else {
            i = number.intValue();
        }
        return new MyInteger(Factorials.factorial[i]).checkSize();
    }

    public MathObject doubleFactorial() {
        int mod;
        if (this.isNegative()) {
            // A negative odd -m uses m ÷ m!!, with the sign chosen by m mod 4. For -5, 5 mod 4 = 1
            // gives 5/15 = 1/3. For -3, the remainder 3 gives -(3/3) = -1. Even negatives give
            // NAN.
            switch (number.negate().mod(BigInteger.valueOf(4)).intValue()) {
                case 0:
                case 2:
                    return Decimal.NAN;
                case 1:
                    return (this.negate().divide(this.negate().doubleFactorial())).checkSize();
                default:
                    return (this.negate().divide(this.negate().doubleFactorial())).negate().checkSize();
            }
        } else {
            // The double-factorial table index is capped at 320.
            if (number.compareTo(BigInteger.valueOf(320)) > 0) {
                mod = 320;
            } else {
                mod = number.intValue();
            }
            return new MyInteger(Factorials.doubleFactorial[mod]).checkSize();
        }
    }

    public MathObject nCr(MathObject arg) {
        // A non-integer r goes to the superclass.
        if  (arg.type != '6') {
            return super.nCr(arg);
        }
        MyInteger r = (MyInteger)arg;
        if (this.isNegative() || arg.isNegative()) {
            return new Decimal(Double.NaN);
        }
        long n = number.longValue();
        long R = r.number.longValue();
        if (R > n) {
            return new Decimal(Double.NaN);
        } else if (R > 600 && n - R > 600) {
            return new Decimal(Double.POSITIVE_INFINITY);
        } else {
            BigInteger result = BigInteger.valueOf(1);
            // Multiplies the top n−k+1 … n for the smaller k of R and n−R, then divides by k!. For
            // 10C3: 8·9·10 = 720 ÷ 3! = 120. For 10C8: 9·10 = 90 ÷ 2! = 45.
            if (R <= n / 2) {
                for (long i = (n - R) + 1; i < (n + 1); i++) {
                    result = result.multiply(BigInteger.valueOf(i));
                }
                return (new MyInteger(result)).divide(new MyInteger(BigInteger.valueOf(R)).factorial());
            } else {
                for (long i = R + 1; i < (n + 1); i++) {
                    result = result.multiply(BigInteger.valueOf(i));
                }
                return (new MyInteger(result)).divide(new MyInteger(BigInteger.valueOf(n - R)).factorial());
            }
        }
    }

    public MathObject nPr(MathObject arg) {
        if  (arg.type != '6') {
            return super.nPr(arg);
        }
        MyInteger r = (MyInteger)arg;
        if (this.isNegative() || arg.isNegative()) {
            return new Decimal(Double.NaN);
        }
        long n = number.longValue();
        long R = r.number.longValue();
        if (R > n) {
            return new Decimal(Double.NaN);
        } else if (R > 200) {
            return new Decimal(Double.POSITIVE_INFINITY);
        } else {
            BigInteger result = BigInteger.valueOf(1);
            // Falling product n·(n−1)···(n−R+1): 5P2 = 4·5 = 20. With R = 0 the loop is empty and
            // the result is 1.
            for (long i = (n - R) + 1; i < (n + 1); i++) {
                result = result.multiply(BigInteger.valueOf(i));
            }
            // A result beyond MAX_VALUE is returned as a Decimal.
            if (result.compareTo(MAX_VALUE) > 0) {
                return new Decimal(result.doubleValue());
            } else {
                return new MyInteger(result);
            }
        }
    }

    public MathObject gamma() {
        // gamma(n) = (n−1)!, so gamma(5) is 4! = 24 and gamma(0) takes the negative branch of
        // factorial and gives NaN.
        return this.subtract(ONE).factorial();
    }

    public MyInteger resolve() {
        return this;
    }

    public MathObject truncate() {
        return this;
    }

    public MathObject ceiling() {
        return this;
    }

    public MathObject floor() {
        return this;
    }

    public MathObject fracPart() {
        return ZERO;
    }

    /**
     * Trial division up to the square root. Each divisor i is added with its partner n/i, and
     * partners above max are left out. For 12 the list is [1,12,2,6,3,4], unsorted. The sign is
     * dropped, and zero gives an empty list.
     */
    public Long[] factorsList(long max) {
        long i = 1;
        long n = number.longValue();
        if (n < 0) {
            n = -n;
        }
        ArrayList<Long> list = new ArrayList<Long>();
        do {
            long j = n / i;
            boolean factor = n % i == 0;
            // Once i passes n/i, the square root has been passed and every pair has been found.
            if (i > j) {
                break;
            } else if (!factor || i != j) {
                if (factor) {
                    // i only grows, so once it exceeds max no later small divisor can qualify.
                    if (i > max) { break; }
                    list.add(i);
                    if (j <= max) {
                        list.add(j);
                    }
                }
                i++;
            } else {
                // For a perfect square, i equals its partner and is added once: 16 ends with 4.
                if (i <= max) {
                    list.add(i);
                }
                break;
            }
        } while (true);
        Long[] longs = new Long[list.size()];
        list.toArray(longs);
        return longs;
    }

    public MathObject negate() {
        return new MyInteger(number.negate());
    }

    /**
     * BigInteger.mod gives a non-negative result and throws ArithmeticException when n is zero or
     * negative.
     */
    public MathObject modulo(BigInteger n) {
        return new MyInteger(number.mod(n));
    }

    public boolean isInteger() {
        return true;
    }

    public boolean noMixedFraction() {
        return true;
    }

    public double toDouble() {
        return number.doubleValue();
    }

    /**
     * Callers use the returned object: it is either this or a Decimal of the same value.
     */
    public MathObject checkSize() {
        if (this.tooBig()) {
            return new Decimal(this.toDouble());
        } else {
            return this;
        }
    }

    public boolean tooBig() {
        return number.abs().compareTo(MAX_VALUE) > 0;
    }

    public boolean isInfinite() {
        return false;
    }

    public boolean isPlusInfinity() {
        return false;
    }

    public boolean isMinusInfinity() {
        return false;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isNegative() {
        return number.compareTo(BigInteger.ZERO) < 0;
    }

    public boolean isZero() {
        return number.compareTo(BigInteger.ZERO) == 0;
    }

    /**
     * Compared through a double, so very large values lose precision here.
     */
    public int compare(double d) {
        return Double.compare(this.toDouble(), d);
    }

    // Text shown on the calculator screen, either as a decimal or in the chosen number base
    public String screenString(int base, GlobalSettings settings, int displayMode, int bitCount, boolean showPadding, boolean showComplex) {
        int tens;
        String outputString = "";

        // Zero returns "0" in every mode, with no padding or base marker.
        if (number.compareTo(BigInteger.ZERO) == 0) {
            return "0";
        }
        switch (displayMode) {
            // Mode 0 shows a decimal. Modes 1 and 2 use the base: 0 for binary, 1 for octal, 2 for
            // plain decimal, 3 for hex. Each non-decimal form ends with its own private-use
            // character.
            case 0:
                return setDecimalOutput(this.toDouble(), base, settings);
            case 1:
            case 2: {
                switch (base) {
                    case 0: {
                        outputString = number.toString(2);
                        if (showPadding) {
                            // Zeros are padded up to bitCount digits; a string already that long
                            // makes tens zero or negative, so nothing is added.
                            tens = bitCount - outputString.length();
                            StringBuilder longPad = new StringBuilder();
                            for (int i = 0; i < tens; i++) {
                                longPad.append(0);
                            }
                            outputString = longPad.toString() + outputString;
                        }
                        return outputString + "\ue9d8";
                    }
                    case 1: {
                        outputString = number.toString(8);
                        if (showPadding) {
                            // Octal needs ceil(bitCount/3) digits, so 16 bits pad to 6.
                            if (bitCount % 3 == 0) {
                                tens = (bitCount / 3) - outputString.length();
                            } else {
                                tens = ((bitCount / 3) + 1) - outputString.length();
                            }
                            StringBuilder longPad = new StringBuilder();
                            for (int i = 0; i < tens; i++) {
                                longPad.append(0);
                            }
                            outputString = longPad.toString() + outputString;
                        }
                        return outputString + "\ue9d9";
                    }
                    case 2: {
                        return number.toString();
                    }
                    case 3: {
                        // Locale.ENGLISH keeps the locale from changing how the hex letters are
                        // upper-cased.
                        outputString = number.toString(16).toUpperCase(Locale.ENGLISH);
                        if (showPadding) {
                            // Hex needs ceil(bitCount/4) digits, so 10 bits pad to 3.
                            if (bitCount % 4 == 0) {
                                tens = (bitCount / 4) - outputString.length();
                            } else {
                                tens = ((bitCount / 4) + 1) - outputString.length();
                            }
                            StringBuilder longPad = new StringBuilder();
                            for (int i = 0; i < tens; i++) {
                                longPad.append(0);
                            }
                            outputString = longPad.toString() + outputString;
                        }
                        return outputString + "\ue9da";
                    }
                    // Any other base or display mode returns an empty string.
                    default:
                        return outputString;
                }
            }
            default:
                return outputString;
        }
    }

}

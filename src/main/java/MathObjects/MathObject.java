/*
 * Abstract root of every calculator value. Each instance carries a one-character type tag that
 * subclasses set and other code tests before casting. Every operation defaults to returning
 * Decimal.NAN, so subclasses override only what they support. Static factories build the fitting
 * subclass and normalize it with checkSize, and parseNumber rebuilds an object from text led by
 * its type tag. setDecimalOutput formats a double in decimal, binary, octal or hexadecimal per the
 * shared GlobalSettings. DRG and doComplex are static and shared by all instances.
 */
package MathObjects;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

import zaltara.scientificcalculatorprof.BigBinary;
import zaltara.scientificcalculatorprof.BigHexadecimal;
import zaltara.scientificcalculatorprof.BigOctal;
import zaltara.scientificcalculatorprof.GlobalSettings;
import zaltara.scientificcalculatorprof.MyBigDecimal;

public abstract class MathObject {
    public static boolean doComplex;
    //Types of objects
    static final char FRACTION = '0';
    static final char DECIMAL = '1';
    static final char PIFRACTION = '2';
    static final char SURD = '3';
    static final char COMPLEX = '4';
    static final char MATRIX = '5';
    static final char INTEGER = '6';
    static final char EQUATION = '7';
    static final char IMAGINARY = '8';
    static final char PRIME = '9';
    /**
     * Set by each subclass constructor to one of the constants above; the same characters lead
     * serialized strings that parseNumber switches on, so changing a constant would break reading
     * text already written.
     */
    char type;//To identify our type for operations.

    //Degrees, Radians, Gradians
    public final static int DEGREES = 0;
    public final static int RADIANS = 1;
    public final static int GRADIANS = 2;
    /**
     * Global angle unit holding DEGREES, RADIANS or GRADIANS; ImaginaryNumber.screenString reads
     * it to pick the marker after a polar angle.
     */
    public static int DRG;

    //Basic operations

    public MathObject add(MathObject number2) {
        // This default, like every operation through nil, returns Decimal.NAN; a subclass
        // overrides only those that apply, so an unsupported call yields NaN rather than an
        // exception.
        return Decimal.NAN;
    }

    public MathObject subtract(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject multiply(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject divide(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject remainder(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject nCr(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject nPr(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject angle(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject root() {
        return Decimal.NAN;
    }

    public MathObject power(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject dot(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject log() {
        return Decimal.NAN;
    }

    public MathObject logn(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject ln() {
        return Decimal.NAN;
    }

    public MathObject rootn(MathObject number2) {
        return Decimal.NAN;
    }

    public MathObject modulo(BigInteger n) {
        return Decimal.NAN;
    }

    public MathObject abs() {
        return Decimal.NAN;
    }

    public MathObject norm() {
        return Decimal.NAN;
    }

    public MathObject arg() {
        return Decimal.NAN;
    }

    public MathObject argD() {
        return Decimal.NAN;
    }

    public MathObject argR() {
        return Decimal.NAN;
    }

    public MathObject argG() {
        return Decimal.NAN;
    }

    public MathObject negate() {
        return Decimal.NAN;
    }

    public MathObject exponential() {
        return Decimal.NAN;
    }

    public MathObject sinD() {
        return Decimal.NAN;
    }

    public MathObject cosD() {
        return Decimal.NAN;
    }

    public MathObject tanD() {
        return Decimal.NAN;
    }

    public MathObject sinR() {
        return Decimal.NAN;
    }

    public MathObject cosR() {
        return Decimal.NAN;
    }

    public MathObject tanR() {
        return Decimal.NAN;
    }

    public MathObject sinG() {
        return Decimal.NAN;
    }

    public MathObject cosG() {
        return Decimal.NAN;
    }

    public MathObject tanG() {
        return Decimal.NAN;
    }

    public MathObject sin() {
        return Decimal.NAN;
    }

    public MathObject cos() {
        return Decimal.NAN;
    }

    public MathObject tan() {
        return Decimal.NAN;
    }

    public MathObject arcSinD() {
        return Decimal.NAN;
    }

    public MathObject arcCosD() {
        return Decimal.NAN;
    }

    public MathObject arcTanD() {
        return Decimal.NAN;
    }

    public MathObject arcSinR() {
        return Decimal.NAN;
    }

    public MathObject arcCosR() {
        return Decimal.NAN;
    }

    public MathObject arcTanR() {
        return Decimal.NAN;
    }

    public MathObject arcSinG() {
        return Decimal.NAN;
    }

    public MathObject arcCosG() {
        return Decimal.NAN;
    }

    public MathObject arcTanG() {
        return Decimal.NAN;
    }

    public MathObject arcSin() {
        return Decimal.NAN;
    }

    public MathObject arcCos() {
        return Decimal.NAN;
    }

    public MathObject arcTan() {
        return Decimal.NAN;
    }

    public MathObject sinh() {
        return Decimal.NAN;
    }

    public MathObject cosh() {
        return Decimal.NAN;
    }

    public MathObject tanh() {
        return Decimal.NAN;
    }

    public MathObject arcSinh() {
        return Decimal.NAN;
    }

    public MathObject arcCosh() {
        return Decimal.NAN;
    }

    public MathObject arcTanh() {
        return Decimal.NAN;
    }

    public MathObject conjugate() {
        return Decimal.NAN;
    }

    public MathObject degree() {
        return Decimal.NAN;
    }

    public MathObject minute() {
        return Decimal.NAN;
    }

    public MathObject second() {
        return Decimal.NAN;
    }

    public MathObject radian() {
        return Decimal.NAN;
    }

    public MathObject gradian() {
        return Decimal.NAN;
    }

    public MathObject factorial() {
        return Decimal.NAN;
    }

    public MathObject doubleFactorial() {
        return Decimal.NAN;
    }

    public MathObject transposed() {
        return Decimal.NAN;
    }

    public MathObject cofactors() {
        return Decimal.NAN;
    }

    public MathObject PLU() {
        return Decimal.NAN;
    }

    public MathObject LU() {
        return Decimal.NAN;
    }

    public MathObject identMat() {
        return Decimal.NAN;
    }

    //Return the real part
    public MathObject re() {
        return Decimal.NAN;
    }

    //Return the imaginary part
    public MathObject im() {
        return Decimal.NAN;
    }

    public MathObject gcd() {
        return Decimal.NAN;
    }

    public MathObject lcm() {
        return Decimal.NAN;
    }

    public MathObject statMean() {
        return Decimal.NAN;
    }

    public MathObject statN() {
        return Decimal.NAN;
    }

    public MathObject statSigma() {
        return Decimal.NAN;
    }

    public MathObject statS() {
        return Decimal.NAN;
    }

    public MathObject statSum() {
        return Decimal.NAN;
    }

    public MathObject statSum2() {
        return Decimal.NAN;
    }

    public MathObject statSumXY() {
        return Decimal.NAN;
    }

    public MathObject statCov() {
        return Decimal.NAN;
    }

    public MathObject statCorr() {
        return Decimal.NAN;
    }

    public MathObject gamma() {
        return Decimal.NAN;
    }

    public MathObject diGamma() {
        return Decimal.NAN;
    }

    public MathObject triGamma() {
        return Decimal.NAN;
    }

    public MathObject lnGamma() {
        return Decimal.NAN;
    }

    public MathObject ceiling() {
        return Decimal.NAN;
    }

    public MathObject floor() {
        return Decimal.NAN;
    }

    public MathObject fracPart() {
        return Decimal.NAN;
    }

    public MathObject truncate() {
        return Decimal.NAN;
    }

    //Bitwise operations
    public MathObject and(MathObject number) {
        return Decimal.NAN;
    }

    public MathObject or(MathObject number) {
        return Decimal.NAN;
    }

    public MathObject xor(MathObject number) {
        return Decimal.NAN;
    }

    public MathObject not() {
        return Decimal.NAN;
    }

    public MathObject nil() {
        return Decimal.NAN;
    }

    /**
     * Unlike the operations above these have no default body, so every concrete subclass must
     * answer them.
     */
    abstract public boolean isUndefined();

    abstract public boolean isInfinite();

    abstract public boolean isInteger();

    abstract public boolean isNegative();

    abstract public boolean isPlusInfinity();

    abstract public boolean isMinusInfinity();

    abstract public boolean noMixedFraction();

    public boolean hasImaginary() {
        return (type == COMPLEX || type == IMAGINARY);
    }

    public boolean isReal() {
        // Six tags count as real; MATRIX and EQUATION are neither real nor imaginary, so isNumber
        // is false for them.
        return (type == INTEGER || type == FRACTION || type == DECIMAL || type == PIFRACTION || type == SURD || type == PRIME);
    }

    public boolean isRational() {
        return (type == FRACTION || type == INTEGER || type == PRIME);
    }

    public boolean isCalcString() {
        return type == EQUATION;
    }

    public boolean isComplexNumber() {
        return type == COMPLEX;
    }

    public boolean isDecimal() {
        return type == DECIMAL;
    }

    public boolean isFraction() {
        return type == FRACTION;
    }

    public boolean isMatrix() {
        return type == MATRIX;
    }

    public boolean isVector() {
        // The && short-circuit keeps the Matrix cast from running on other types; a vector here is
        // a one-column matrix.
        return type == MATRIX && ((Matrix) this).columns == 1;
    }

    public boolean isNumber() {
        return this.isReal() || this.hasImaginary();
    }

    public boolean isMyInteger() {
        return type == INTEGER;
    }

    public boolean isPiFraction() {
        return type == PIFRACTION;
    }

    public boolean isSurd() {
        return type == SURD;
    }

    public boolean isPrimeObject() {
        return type == PRIME;
    }

    //Test the number size to value, -1 if less than, 0 if equal to, +1 if greater than
    abstract public int compare(double value);

    abstract public boolean isZero();

    abstract public double toDouble();

    /**
     * The factories below and parseNumber return this call's result, letting a subclass swap a
     * fresh object for a simpler form or NaN, as ImaginaryNumber does for zero and non-real
     * multipliers.
     */
    abstract public MathObject checkSize();

    public static MathObject valueOf(BigDecimal big) {
        // Used only by the non-integer branches, to judge the value's magnitude.
        double rounded = big.doubleValue();
        // A value is whole when its scale after stripTrailingZeros is at most zero: 1200.00 strips
        // to 1.2E+3 with scale -2. Whole values no larger in magnitude than MyInteger.MAX_VALUE
        // become MyInteger.
        if (big.stripTrailingZeros().scale() <= 0 && big.toBigInteger().abs().compareTo(MyInteger.MAX_VALUE) <= 0) {
            return new MyInteger(big.toBigInteger());
        } else {
            // Values exactly zero as a double, or with magnitude above 1e-15 and at most
            // 0.999999999999999e15, become exact fractions; a tiny nonzero value whose double
            // underflows to 0.0 also lands here.
            if (rounded == 0.0 || (rounded >= -0.999999999999999e15 && rounded < -0.000000000000001) || (rounded > 0.000000000000001 && rounded <= 0.999999999999999e15)) {
                BigDecimal strip = big.stripTrailingZeros();
                BigInteger numerator;
                BigInteger denominator;
                // Scale at most zero here means a whole number too big for MyInteger, which
                // becomes n/1; otherwise 0.125 gives unscaled 125 over 10^3, i.e. 125/1000, before
                // checkSize.
                if (strip.scale() <= 0) {
                    numerator = strip.toBigInteger();
                    denominator = BigInteger.ONE;
                } else {
                    numerator = strip.unscaledValue();
                    denominator = BigInteger.TEN.pow(strip.scale());
                }
                return new Fraction(numerator, denominator).checkSize();
            }
            // Outside the fraction window only the double is kept, so digits beyond double
            // precision are lost.
            return new Decimal(rounded).checkSize();
        }
    }

    public static MathObject valueOf(BigInteger big) {
        return new MyInteger(big).checkSize();
    }

    public static MyInteger valueOf(long value) {
        return new MyInteger(value);
    }

    public static MathObject valueOf(String[] expression) {
        return new Equation(expression);
    }

    public static MathObject valueOf(long numerator, long denominator) {
        return new Fraction(numerator, denominator).checkSize();
    }

    public static MathObject valueOf(double value) {
        return new Decimal(value).checkSize();
    }

    public static MathObject valueOf(double re, double im) {
        // Each part goes through valueOf(double), and so through checkSize, before the complex
        // number is built and checked again.
        return new ComplexNumber(valueOf(re), valueOf(im)).checkSize();
    }

    public static PrimeFactor valueOfForPrime(long prime, int power) {
        return new PrimeFactor(prime, power);
    }

    public static Matrix valueOf(MathObject[][] data) {
        return new Matrix(data);
    }

    public static Matrix valueOf(MathObject[][] data, int columns) {
        return new Matrix(data, columns);
    }

    public static Matrix valueOf(MathObject[] data) {
        return new Matrix(data);
    }

    public static Matrix valueOf(MathObject[] data, int columns) {
        return new Matrix(data, columns);
    }

    public static MathObject parseNumber(String s) {
        MathObject number;
        // The first character is the type tag and the rest goes to that type's String constructor;
        // an empty string throws from charAt, which sits outside every try block.
        switch (s.charAt(0)) {
            case DECIMAL:
                try {
                    number = new Decimal(s.substring(1));
                } catch (Exception e) {
                    // Here and in each case below, any exception from the constructor, malformed
                    // text included, is swallowed and replaced by integer zero.
                    number = MyInteger.ZERO;
                }
                break;
            case COMPLEX:
                try {
                    number = new ComplexNumber(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case FRACTION:
                try {
                    number = new Fraction(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case INTEGER:
                try {
                    number = new MyInteger(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case SURD:
                try {
                    number = new Surd(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case PIFRACTION:
                try {
                    number = new PIFraction(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case IMAGINARY:
                try {
                    number = new ImaginaryNumber(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case PRIME:
                try {
                    number = new PrimeFactor(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case MATRIX:
                try {
                    number = new Matrix(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            case EQUATION:
                try {
                    number = new Equation(s.substring(1));
                } catch (Exception e) {
                    number = MyInteger.ZERO;
                }
                break;
            default:
                // An unknown tag returns zero directly, skipping the checkSize applied to every
                // other case.
                return MyInteger.ZERO;
        }
        return number.checkSize();
    }

    //Produce output to be viewed in the editor and on the main screen.
    abstract public String screenString(int precision, GlobalSettings globalSettings, int mixedMinWidth, int numDecimalPlaces, boolean addSpaces, boolean polardeg);

    //Convert a decimal to a string according to precision and radix.
    public String setDecimalOutput(double mant, int radix, GlobalSettings globalSettings) {
        // NaN and both infinities map to fixed single characters before any big-decimal
        // conversion.
        if (Double.isNaN(mant)) return String.valueOf((char) 0xe9e0);
        if (mant == Double.NEGATIVE_INFINITY) return String.valueOf((char) 0xe91c);
        if (mant == Double.POSITIVE_INFINITY) return String.valueOf('\u221e');
        // The sign is stripped here and restored as a leading minus at the end, so each radix
        // branch formats only the magnitude.
        boolean neg = false;
        if (mant < 0) neg = true;
        mant = Math.abs(mant);
        MyBigDecimal mantBD = new MyBigDecimal(mant);
        // Rounds to globalSettings.precision significant digits; mantPos is then the number of
        // digits before the point, e.g. 123.45 gives 5 − 2 = 3 and 0.00123 gives 3 − 5 = −2.
        mantBD = mantBD.round(new MathContext(globalSettings.precision)).stripTrailingZeros();
        int mantPos = mantBD.precision() - mantBD.scale();
        String mantVal = "";
        switch (radix) {
            case 2://decimal
                // Plain notation needs output mode 0, fewer than 16 integer digits and scale below
                // 20; mode 2 gives engineering notation, and anything else, including mode-0
                // values past those limits, gives index form.
                if (globalSettings.decimalOutput == 0 && mantPos < 16 && mantBD.scale() < 20) mantVal = mantBD.toPlainString();
                else if (globalSettings.decimalOutput == 2) mantVal = mantBD.toEngineeringString();
                else mantVal = mantBD.toIndexFormString();
                break;
            case 0://binary
                BigBinary binary;
                long mantissa;
                long exponent;
                // Splits the IEEE 754 bits of the unrounded magnitude, so these digits ignore the
                // precision rounding, which only steers the notation choice below.
                long fullLong = Double.doubleToLongBits(mant);
                exponent = (long) ((fullLong & 0x7ff0000000000000L) >> 52);
                mantissa = (fullLong & 0xfffffffffffffL);
                // Normal numbers regain the implicit 2^52 bit and lose the 1023 bias; zero and
                // subnormals take exponent -1022 without it. The value is mantissa × 2^(exponent −
                // 52), hence 52 − exponent; e.g. 1.0 gives 2^52 with 52.
                if (exponent != 0)	//offset exponent and add extra bit to mantissa
                {
                    mantissa += 0x10000000000000L;
                    exponent -= 1023;
                } else	//denormalised
                    exponent = -1022;

                binary = new BigBinary(BigInteger.valueOf(mantissa), (int) (52 - exponent)).stripTrailingZeros();
                // Thresholds come from the decimal rounding and use a scale limit of 16, not 20;
                // each form ends with a radix marker character.
                if (globalSettings.decimalOutput == 0 && mantPos < 16 && mantBD.scale() < 16) mantVal = binary.toPlainString() + '\ue9d8';
                else if (globalSettings.decimalOutput == 2) mantVal = binary.toEngineeringString() + '\ue9d8';
                else mantVal = binary.toIndexFormString() + '\ue9d8';
                break;
            case 1://octal
                BigBinary tempbin;
                BigOctal octal;
                long mantissaoct;
                long exponentoct;
                // Same bit decomposition as the binary branch, then converted through
                // createBigOctal.
                long fullLongoct = Double.doubleToLongBits(mant);
                exponentoct = (long) ((fullLongoct & 0x7ff0000000000000L) >> 52);
                mantissaoct = (fullLongoct & 0xfffffffffffffL);
                if (exponentoct != 0)	//offset exponent and add extra bit to mantissa
                {
                    mantissaoct += 0x10000000000000L;
                    exponentoct -= 1023;
                } else	//denormalised
                    exponentoct = -1022;

                tempbin = new BigBinary(BigInteger.valueOf(mantissaoct), (int) (52 - exponentoct)).stripTrailingZeros();
                octal = tempbin.createBigOctal();
                if (globalSettings.decimalOutput == 0 && mantPos < 16 && mantBD.scale() < 16) mantVal = octal.toPlainString() + '\ue9d9';
                else if (globalSettings.decimalOutput == 2) mantVal = octal.toEngineeringString() + '\ue9d9';
                else mantVal = octal.toIndexFormString() + '\ue9d9';
                break;
            case 3://hexadecimal
                BigBinary tempbinhex;
                BigHexadecimal hexadecimal;
                long mantissahex;
                long exponenthex;
                // Same decomposition again, converted through createBigHexadecimal.
                long fullLonghex = Double.doubleToLongBits(mant);
                exponenthex = (long) ((fullLonghex & 0x7ff0000000000000L) >> 52);
                mantissahex = (fullLonghex & 0xfffffffffffffL);
                if (exponenthex != 0)	//offset exponent and add extra bit to mantissa
                {
                    mantissahex += 0x10000000000000L;
                    exponenthex -= 1023;
                } else	//denormalised
                    exponenthex = -1022;

                tempbinhex = new BigBinary(BigInteger.valueOf(mantissahex), (int) (52 - exponenthex)).stripTrailingZeros();
                hexadecimal = tempbinhex.createBigHexadecimal();
                if (globalSettings.decimalOutput == 0 && mantPos < 16 && mantBD.scale() < 16) mantVal = hexadecimal.toPlainString() + '\ue9da';
                else if (globalSettings.decimalOutput == 2) mantVal = hexadecimal.toEngineeringString() + '\ue9da';
                else mantVal = hexadecimal.toIndexFormString() + '\ue9da';
                break;
        }
        // A radix outside 0 to 3 leaves mantVal empty, giving an empty string or a lone minus
        // sign.
        if (neg) return "-" + mantVal;
        return mantVal;
    }
}

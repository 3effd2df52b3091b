package MathObjects;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.CalculatorActivity;
import zaltara.scientificcalculatorprof.Functions;

/**
 * Base of the real types: Decimal, Fraction, MyInteger, Surd and PIFraction. Each subclass keeps
 * the cases it can hold exactly and passes the rest here with super. Here a real operand is worked
 * out as a double; a complex operand of +, -, ×, ÷ or a power goes to the complex types, a matrix
 * factor multiplies by the matrix, and any other operand that is not real gives NaN. A result with
 * no real value becomes complex when doComplex is set, and NaN otherwise.
 */
public abstract class RealNumber extends Number {

    //Basic operations

    @Override
    public MathObject add(MathObject number2) {
        if (number2.type == MATRIX || number2.type == EQUATION) return super.add(number2);
        // Zero operands are returned as they are, so 0 + √3 stays exact.
        if (number2.isZero()) return this;
        if (isZero()) return number2;
        switch (number2.type) {
            case COMPLEX:
            case IMAGINARY:
                // Addition commutes, so the complex type adds this to its real part.
                return number2.add(this);
            default:
                return new Decimal(toDouble() + number2.toDouble()).checkSize();
        }
    }

    @Override
    public MathObject subtract(MathObject number2) {
        if (number2.type == MATRIX || number2.type == EQUATION) return super.subtract(number2);
        if (number2.isZero()) return this;
        if (isZero()) return number2.negate();
        switch (number2.type) {
            case COMPLEX:
            case IMAGINARY:
                // x - z = -z + x.
                return number2.negate().add(this);
            default:
                return new Decimal(toDouble() - number2.toDouble()).checkSize();
        }
    }

    @Override
    public MathObject multiply(MathObject number2) {
        switch (number2.type) {
            case COMPLEX:
            case IMAGINARY:
            case MATRIX:
                // The complex types and a matrix multiply by a real number themselves, so the
                // operands are swapped.
                return number2.multiply(this);
            case EQUATION:
                return super.multiply(number2);
            default:
                return new Decimal(toDouble() * number2.toDouble()).checkSize();
        }
    }

    @Override
    public MathObject divide(MathObject number2) {
        switch (number2.type) {
            case COMPLEX:
            case IMAGINARY:
                // x/z is worked out as (x + 0i)/z.
                return new ComplexNumber(this, MyInteger.ZERO).divide(number2);
            case MATRIX:
            case EQUATION:
                return super.divide(number2);
            default:
                // A zero divisor gives an infinity, or NaN for 0/0.
                return new Decimal(toDouble() / number2.toDouble()).checkSize();
        }
    }

    @Override
    public MathObject remainder(MathObject number2) {
        if (!number2.isReal()) return super.remainder(number2);
        // x - trunc(x/y)·y, so the sign follows the dividend and exact types stay exact: 7/2 rem 1
        // gives 1/2. A zero divisor truncates an infinity, which gives NaN.
        return subtract(divide(number2).truncate().multiply(number2)).checkSize();
    }

    @Override
    public MathObject nCr(MathObject number2) {
        if (!number2.isReal()) return super.nCr(number2);
        // Only whole values have a count; they are handed to MyInteger.nCr. Anything else,
        // infinities and NaN included, gives NaN.
        if (isInteger() && number2.isInteger()) return wholeValue(this).nCr(wholeValue(number2));
        return Decimal.NAN;
    }

    @Override
    public MathObject nPr(MathObject number2) {
        if (!number2.isReal()) return super.nPr(number2);
        if (isInteger() && number2.isInteger()) return wholeValue(this).nPr(wholeValue(number2));
        return Decimal.NAN;
    }

    /**
     * Polar entry r∠θ, with θ read in the current angle mode: r·cos θ + i·r·sin θ. So 2∠90 in
     * degrees gives 2i.
     */
    @Override
    public MathObject angle(MathObject number2) {
        if (!number2.isReal()) return super.angle(number2);
        MathObject cos = number2.cos();
        if (cos.compare(1E-14) < 0 && cos.compare(-1E-14) > 0) cos = MyInteger.ZERO;
        MathObject sin = number2.sin();
        if (sin.compare(1E-14) < 0 && sin.compare(-1E-14) > 0) sin = MyInteger.ZERO;
        return new ComplexNumber(multiply(cos), multiply(sin)).checkSize();
    }

    @Override
    public MathObject root() {
        if (isUndefined()) return Decimal.NAN;
        // A negative value uses the root of its negation as the imaginary part.
        if (isNegative()) {
            if (doComplex) return new ImaginaryNumber(negate().root()).checkSize();
            return Decimal.NAN;
        }
        return new Decimal(Math.sqrt(toDouble())).checkSize();
    }

    @Override
    public MathObject power(MathObject number2) {
        // A complex exponent uses z^w = e^(w·ln z), with the principal log ln|z| + i·arg z.
        if (number2.hasImaginary()) {
            MathObject ln = new ComplexNumber(abs().ln(), argR()).checkSize();
            return number2.multiply(ln).exponential().checkSize();
        }
        if (!number2.isReal()) return super.power(number2);
        if (isUndefined() || number2.isUndefined()) return Decimal.NAN;
        // x^0 is 1, except for an infinite base, which gives NaN.
        if (number2.isZero()) {
            if (isInfinite()) return Decimal.NAN;
            return MyInteger.ONE;
        }
        // Decimal.power takes the real odd root of a negative base for a Fraction power, so
        // (-8)^(1/3) gives -2 rather than NaN.
        if (number2.type == FRACTION && type != DECIMAL) return new Decimal(toDouble()).power(number2);
        MathObject out = new Decimal(Math.pow(toDouble(), number2.toDouble()));
        // A still-undefined result becomes complex through |x|^p(cos pθ + i sin pθ) when doComplex
        // is set.
        if (out.isUndefined() && doComplex) {
            MathObject abs = abs().power(number2);
            MathObject arg = argR().multiply(number2);
            MathObject cos = arg.cosR();
            if (cos.compare(1E-14) < 0 && cos.compare(-1E-14) > 0) cos = MyInteger.ZERO;
            MathObject sin = arg.sinR();
            if (sin.compare(1E-14) < 0 && sin.compare(-1E-14) > 0) sin = MyInteger.ZERO;
            return new ComplexNumber(abs.multiply(cos), abs.multiply(sin)).checkSize();
        }
        return out.checkSize();
    }

    @Override
    public MathObject exponential() {
        // e^0 comes out as an exact 1 through checkSize.
        return new Decimal(Math.exp(toDouble())).checkSize();
    }

    @Override
    public MathObject ln() {
        // ln(-x) = ln x + iπ. Zero gives negative infinity.
        if (isNegative()) {
            if (doComplex) return new ComplexNumber(negate().ln(), PIFraction.PI).checkSize();
            return Decimal.NAN;
        }
        return new Decimal(Math.log(toDouble())).checkSize();
    }

    @Override
    public MathObject log() {
        // log(-x) = log x + iπ/ln 10. Powers of ten come out whole: 1000 gives 3.
        if (isNegative()) {
            if (doComplex) return new ComplexNumber(negate().log(), PIFraction.PI.divide(new Decimal(Math.log(10)))).checkSize();
            return Decimal.NAN;
        }
        return new Decimal(Math.log10(toDouble())).checkSize();
    }

    @Override
    public MathObject abs() {
        if (isNegative()) return negate();
        return this;
    }

    //A real number lies on the real axis, so its argument is a half turn when negative and 0 otherwise
    @Override
    public MathObject argD() {
        if (isNegative()) return new MyInteger(180);
        return MyInteger.ZERO;
    }

    @Override
    public MathObject argR() {
        if (isNegative()) return PIFraction.PI;
        return MyInteger.ZERO;
    }

    @Override
    public MathObject argG() {
        if (isNegative()) return new MyInteger(200);
        return MyInteger.ZERO;
    }

    @Override
    public MathObject conjugate() {
        return this;
    }

    //Return the real part
    @Override
    public MathObject re() {
        return this;
    }

    //Return the imaginary part
    @Override
    public MathObject im() {
        return MyInteger.ZERO;
    }

    //Trigonometry; the exact angles are kept by the subclasses, and the rest are worked out here as doubles

    @Override
    public MathObject sinD() {
        return new Decimal(Math.sin(Math.PI * toDouble() / 180)).checkSize();
    }

    @Override
    public MathObject cosD() {
        return new Decimal(Math.cos(Math.PI * toDouble() / 180)).checkSize();
    }

    @Override
    public MathObject tanD() {
        return new Decimal(Math.tan(Math.PI * toDouble() / 180)).checkSize();
    }

    @Override
    public MathObject sinR() {
        return new Decimal(Math.sin(toDouble())).checkSize();
    }

    @Override
    public MathObject cosR() {
        return new Decimal(Math.cos(toDouble())).checkSize();
    }

    @Override
    public MathObject tanR() {
        return new Decimal(Math.tan(toDouble())).checkSize();
    }

    @Override
    public MathObject sinG() {
        return new Decimal(Math.sin(Math.PI * toDouble() / 200)).checkSize();
    }

    @Override
    public MathObject cosG() {
        return new Decimal(Math.cos(Math.PI * toDouble() / 200)).checkSize();
    }

    @Override
    public MathObject tanG() {
        return new Decimal(Math.tan(Math.PI * toDouble() / 200)).checkSize();
    }

    /**
     * True when the value is past ±1, where arcsin and arccos have no real value.
     */
    private boolean outsideUnit() {
        return compare(1) > 0 || compare(-1) < 0;
    }

    @Override
    public MathObject arcSinD() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcSinD();
            return Decimal.NAN;
        }
        return new Decimal(Math.asin(toDouble()) * 180 / Math.PI).checkSize();
    }

    @Override
    public MathObject arcCosD() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcCosD();
            return Decimal.NAN;
        }
        return new Decimal(Math.acos(toDouble()) * 180 / Math.PI).checkSize();
    }

    @Override
    public MathObject arcTanD() {
        return new Decimal(Math.atan(toDouble()) * 180 / Math.PI).checkSize();
    }

    @Override
    public MathObject arcSinR() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcSinR();
            return Decimal.NAN;
        }
        return new Decimal(Math.asin(toDouble())).checkSize();
    }

    @Override
    public MathObject arcCosR() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcCosR();
            return Decimal.NAN;
        }
        return new Decimal(Math.acos(toDouble())).checkSize();
    }

    @Override
    public MathObject arcTanR() {
        return new Decimal(Math.atan(toDouble())).checkSize();
    }

    @Override
    public MathObject arcSinG() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcSinG();
            return Decimal.NAN;
        }
        return new Decimal(Math.asin(toDouble()) * 200 / Math.PI).checkSize();
    }

    @Override
    public MathObject arcCosG() {
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcCosG();
            return Decimal.NAN;
        }
        return new Decimal(Math.acos(toDouble()) * 200 / Math.PI).checkSize();
    }

    @Override
    public MathObject arcTanG() {
        return new Decimal(Math.atan(toDouble()) * 200 / Math.PI).checkSize();
    }

    //Hyperbolic functions

    @Override
    public MathObject sinh() {
        return new Decimal(Math.sinh(toDouble())).checkSize();
    }

    @Override
    public MathObject cosh() {
        return new Decimal(Math.cosh(toDouble())).checkSize();
    }

    @Override
    public MathObject tanh() {
        return new Decimal(Math.tanh(toDouble())).checkSize();
    }

    @Override
    public MathObject arcSinh() {
        // ln(x + √(x² + 1)), real for every x; worked out on |x| and given the sign of x.
        double x = toDouble();
        double a = Math.abs(x);
        double r = Math.log(a + Math.sqrt(a * a + 1));
        return new Decimal(x < 0 ? -r : r).checkSize();
    }

    @Override
    public MathObject arcCosh() {
        // ln(x + √(x² - 1)), real from 1 up: 1 gives 0.
        if (isUndefined()) return Decimal.NAN;
        if (compare(1) < 0) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcCosh();
            return Decimal.NAN;
        }
        double x = toDouble();
        return new Decimal(Math.log(x + Math.sqrt(x * x - 1))).checkSize();
    }

    @Override
    public MathObject arcTanh() {
        // ln((1 + x)/(1 - x))/2, real between -1 and 1; ±1 give the infinities.
        if (isUndefined()) return Decimal.NAN;
        if (outsideUnit()) {
            if (doComplex) return new ComplexNumber(this, MyInteger.ZERO).arcTanh();
            return Decimal.NAN;
        }
        double x = toDouble();
        return new Decimal(Math.log((1 + x) / (1 - x)) * 0.5).checkSize();
    }

    //Angle units: each takes a value in its unit and gives it in the current angle mode

    @Override
    public MathObject degree() {
        // 90° stays 90, gives π/2 in radians and 100 in gradians.
        switch (DRG) {
            case DEGREES:
                return this;
            case RADIANS:
                return multiply(PIFraction.PI).divide(new MyInteger(180));
            default:
                return multiply(new Fraction(10, 9));
        }
    }

    @Override
    public MathObject minute() {
        // 30' gives 1/2 degree, π/360 radians or 5/9 gradian.
        switch (DRG) {
            case DEGREES:
                return divide(new MyInteger(60));
            case RADIANS:
                return multiply(PIFraction.PI).divide(new MyInteger(10800));
            default:
                return multiply(new Fraction(1, 54));
        }
    }

    @Override
    public MathObject second() {
        // 3600" gives 1 degree, π/180 radians or 10/9 gradians.
        switch (DRG) {
            case DEGREES:
                return divide(new MyInteger(3600));
            case RADIANS:
                return multiply(PIFraction.PI).divide(new MyInteger(648000));
            default:
                return multiply(new Fraction(1, 3240));
        }
    }

    @Override
    public MathObject radian() {
        // π radians give 180 degrees, stay π, or give 200 gradians.
        switch (DRG) {
            case DEGREES:
                return multiply(new MyInteger(180)).divide(PIFraction.PI);
            case RADIANS:
                return this;
            default:
                return multiply(new MyInteger(200)).divide(PIFraction.PI);
        }
    }

    @Override
    public MathObject gradian() {
        // 100 gradians give 90 degrees, π/2 radians, or stay 100.
        switch (DRG) {
            case DEGREES:
                return multiply(new Fraction(9, 10));
            case RADIANS:
                return multiply(PIFraction.PI).divide(new MyInteger(200));
            default:
                return this;
        }
    }

    @Override
    public MathObject doubleFactorial() {
        if (isUndefined()) return Decimal.NAN;
        // Whole values use the MyInteger table.
        if (isInteger()) return wholeValue(this).doubleFactorial();
        // n!! = 2^((1 + 2n - cos πn)/4) · π^((cos πn - 1)/4) · Γ(n/2 + 1) for any other n.
        double x = toDouble();
        double cos = Math.cos(Math.PI * x);
        return new Decimal(Math.pow(2, (2 * x + 1 - cos) / 4) * Math.pow(Math.PI, (cos - 1) / 4) * Functions.gamma(0.5 * x + 1)).checkSize();
    }

    //Rounding; infinities and NaN are returned as they are

    @Override
    public MathObject floor() {
        if (isInfinite() || isUndefined()) return this;
        // Truncation goes toward zero, so a negative value with a fraction part steps down one:
        // -7/2 truncates to -3 and floors to -4.
        MathObject whole = truncate();
        if (isNegative() && !subtract(whole).isZero()) whole = whole.subtract(MyInteger.ONE);
        return whole.checkSize();
    }

    @Override
    public MathObject ceiling() {
        if (isInfinite() || isUndefined()) return this;
        // A positive value with a fraction part steps up one: 7/2 gives 4, -7/2 gives -3.
        MathObject whole = truncate();
        if (!isNegative() && !subtract(whole).isZero()) whole = whole.add(MyInteger.ONE);
        return whole.checkSize();
    }

    @Override
    public MathObject fracPart() {
        // Measured up from the floor, so -9/4 gives 3/4. An infinity gives NaN.
        if (isInfinite()) return Decimal.NAN;
        return subtract(floor()).checkSize();
    }

    //Bitwise operations, on the whole value reduced to the word size CalculatorActivity.bits

    /**
     * The value truncated toward zero and reduced mod 2^bits, so with 8 bits -1 becomes 255 and
     * 12.7 becomes 12. Null when there is no whole value to take.
     */
    private static BigInteger word(MathObject number) {
        if (!number.isReal() || number.isUndefined() || number.isInfinite()) return null;
        MathObject word = number.modulo(BigInteger.valueOf(2).pow(CalculatorActivity.bits));
        if (word.type != INTEGER) return null;
        return ((MyInteger) word).number;
    }

    @Override
    public MathObject and(MathObject number) {
        BigInteger left = word(this);
        BigInteger right = word(number);
        if (left == null || right == null) return Decimal.NAN;
        return new MyInteger(left.and(right)).checkSize();
    }

    @Override
    public MathObject or(MathObject number) {
        BigInteger left = word(this);
        BigInteger right = word(number);
        if (left == null || right == null) return Decimal.NAN;
        return new MyInteger(left.or(right)).checkSize();
    }

    @Override
    public MathObject xor(MathObject number) {
        BigInteger left = word(this);
        BigInteger right = word(number);
        if (left == null || right == null) return Decimal.NAN;
        return new MyInteger(left.xor(right)).checkSize();
    }

    @Override
    public MathObject not() {
        BigInteger value = word(this);
        if (value == null) return Decimal.NAN;
        BigInteger size = BigInteger.valueOf(2).pow(CalculatorActivity.bits);
        if (CalculatorActivity.twosCompliment && CalculatorActivity.BODH == 2) {
            // Two's complement with decimal output: NOT as -(x + 1). When the top bit is set the
            // result is wrapped back into the word: with 8 bits 5 gives -6, and 200 gives -201,
            // which wraps to 55.
            BigInteger not = value.add(BigInteger.ONE).negate();
            if (value.compareTo(size.shiftRight(1)) >= 0) not = not.mod(size);
            return new MyInteger(not).checkSize();
        }
        // Otherwise NOT flips every bit of the word: with 8 bits 5 gives 250 (FA in hexadecimal).
        return new MyInteger(value.xor(size.subtract(BigInteger.ONE))).checkSize();
    }

    @Override
    public MathObject nil() {
        BigInteger value = word(this);
        if (value == null) return Decimal.NAN;
        BigInteger size = BigInteger.valueOf(2).pow(CalculatorActivity.bits);
        // In two's complement with decimal output a set top bit reads as negative: with 8 bits 200
        // gives -56.
        if (CalculatorActivity.twosCompliment && CalculatorActivity.BODH == 2 && value.compareTo(size.shiftRight(1)) >= 0) {
            return new MyInteger(value.subtract(size)).checkSize();
        }
        return new MyInteger(value).checkSize();
    }

    /**
     * A whole real value as a MyInteger, for the operations MyInteger does exactly.
     */
    private static MyInteger wholeValue(MathObject number) {
        if (number.type == INTEGER) return (MyInteger) number;
        // A whole rational, such as a PrimeFactor, is its numerator over 1.
        if (number.isRational()) return new MyInteger(((RationalNumber) number).getNumerator());
        return new MyInteger(BigDecimal.valueOf(number.toDouble()).toBigInteger());
    }
}

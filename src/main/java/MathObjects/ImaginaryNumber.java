/*
 * Represents a purely imaginary value as a real multiplier times i, with the multiplier held as
 * another MathObject and all arithmetic delegated to it. Each binary operation first answers
 * equation operands with Decimal.NAN. Most also do so for matrices. It then branches on the
 * operand's type tag: imaginary operands stay in this class, complex ones are split into real and
 * imaginary parts, and any other operand is treated as real. Results pass through checkSize, which
 * turns a zero multiplier into integer zero and a non-real multiplier into NaN.
 */
package MathObjects;

import zaltara.scientificcalculatorprof.GlobalSettings;

public class ImaginaryNumber extends HasImaginary {
    /**
     * Coefficient of i; checkSize keeps the object only while this is a real type, so a complex or
     * matrix multiplier turns the result into NaN.
     */
    final MathObject iMultiplier;

    public static final ImaginaryNumber i = new ImaginaryNumber();

    ImaginaryNumber() {
        iMultiplier = MyInteger.ONE;
        type = IMAGINARY;
    }

    ImaginaryNumber(MathObject iMultiplier) {
        this.iMultiplier = iMultiplier;
        type = IMAGINARY;
    }

    ImaginaryNumber(String iMult) {
        // The text is the multiplier's own serialized form, type character first, as written by
        // toString; malformed multiplier text becomes zero inside parseNumber instead of throwing.
        iMultiplier = parseNumber(iMult);
        type = IMAGINARY;
    }

    @Override
    public String toString() {
        // The IMAGINARY prefix lets parseNumber route the text back to the String constructor;
        // that round trip works only while the multiplier's toString also starts with its own type
        // character.
        return IMAGINARY + iMultiplier.toString();
    }

    @Override
    public boolean isUndefined() {
        return iMultiplier.isUndefined();
    }

    @Override
    public boolean isInfinite() {
        return iMultiplier.isInfinite();
    }

    @Override
    public boolean isInteger() {
        return false;
    }

    @Override
    public boolean isNegative() {
        return false;
    }

    @Override
    public boolean isPlusInfinity() {
        return false;
    }

    @Override
    public boolean isMinusInfinity() {
        return false;
    }

    //Basic operations
    @Override
    public MathObject add(MathObject number2) {
        // Zero operands short-circuit: a + 0 returns this object and 0 + b returns b itself, so
        // the result need not be imaginary.
        if(number2.type == EQUATION) return Decimal.NAN;
        if(number2.type == MATRIX) return Decimal.NAN;
        if(number2.isZero()) return this;
        if(isZero()) return number2;

        ImaginaryNumber imaginary2;
        if(number2.type == IMAGINARY) {
            imaginary2 = (ImaginaryNumber)number2;
            // Example: 2i + 3i gives 5i; 2i + (-2i) gives multiplier zero, which checkSize turns
            // into integer zero.
            return new ImaginaryNumber(iMultiplier.add(imaginary2.iMultiplier)).checkSize();
        } else if (number2.type == COMPLEX) {
            // Complex operand c + di keeps its real part and sums the multipliers, so 2i + (1 +
            // 3i) becomes 1 + 5i.
            return new ComplexNumber(((ComplexNumber)number2).real, iMultiplier.add(((ComplexNumber)number2).imaginary)).checkSize();
        } else {
            // Any other operand becomes the real part, so 2i + 3 becomes 3 + 2i.
            return new ComplexNumber(number2, iMultiplier).checkSize();
        }
    }

    @Override
    public MathObject subtract(MathObject number2) {
        if(number2.type == EQUATION) return Decimal.NAN;
        if(number2.type == MATRIX) return Decimal.NAN;
        if(number2.isZero()) return this;
        if(isZero()) return number2.negate();

        ImaginaryNumber imaginary2;
        if(number2.type == IMAGINARY) {
            imaginary2 = (ImaginaryNumber)number2;
            return new ImaginaryNumber(iMultiplier.subtract(imaginary2.iMultiplier)).checkSize();
        } else if (number2.type == COMPLEX) {
            // ai - (c + di) = -c + (a - d)i, e.g. 5i - (1 + 2i) gives -1 + 3i.
            return new ComplexNumber(((ComplexNumber)number2).real.negate(), iMultiplier.subtract(((ComplexNumber)number2).imaginary)).checkSize();
        } else {
            return new ComplexNumber(number2.negate(), iMultiplier).checkSize();
        }
    }

    @Override
    public MathObject multiply(MathObject number2) {
        if(number2.type == EQUATION) return Decimal.NAN;
        // Matrices are passed back to the matrix's multiply with the operands swapped, whereas
        // add, subtract and divide give NaN for them.
        if(number2.type == MATRIX) return number2.multiply(this);

        ImaginaryNumber imaginary2;
        if(number2.type == IMAGINARY) {
            imaginary2 = (ImaginaryNumber)number2;
            // i times i is -1, so ai · bi = -ab, a real result; e.g. 2i · 3i gives -6.
            return iMultiplier.multiply(imaginary2.iMultiplier).negate().checkSize();
        } else if (number2.type == COMPLEX) {
            // ai(c + di) = -ad + aci, e.g. 2i(1 + 3i) = -6 + 2i.
            return new ComplexNumber(iMultiplier.multiply(((ComplexNumber)number2).imaginary).negate(), iMultiplier.multiply(((ComplexNumber)number2).real)).checkSize();
        } else {
            return new ImaginaryNumber(iMultiplier.multiply(number2)).checkSize();
        }
    }

    @Override
    public MathObject divide(MathObject number2) {
        if(number2.type == EQUATION) return Decimal.NAN;
        if(number2.type == MATRIX) return Decimal.NAN;

        ImaginaryNumber imaginary2;
        MathObject denominator;
        if(number2.type == IMAGINARY) {
            imaginary2 = (ImaginaryNumber)number2;
            // ai / bi = a/b, a real result, e.g. 6i / 3i gives 2.
            return iMultiplier.divide(imaginary2.iMultiplier).checkSize();
        } else if (number2.type == COMPLEX) {
            // Multiplying by the conjugate gives ai / (c + di) = (ad + aci)/(c² + d²); e.g. 2i /
            // (1 + i) has denominator 2 and yields 1 + i.
            denominator = ((ComplexNumber)number2).real.multiply(((ComplexNumber)number2).real).add(((ComplexNumber)number2).imaginary.multiply(((ComplexNumber)number2).imaginary));
            return new ComplexNumber(iMultiplier.multiply(((ComplexNumber)number2).imaginary).divide(denominator), iMultiplier.multiply(((ComplexNumber)number2).real).divide(denominator)).checkSize();
        } else {
            return new ImaginaryNumber(iMultiplier.divide(number2)).checkSize();
        }
    }

    //Other operations
    @Override
    public MathObject root() {
        if(isUndefined()) return Decimal.NAN;
        // Uses √(ai) = √|a| · (1 ± i)/√2, the minus sign for a negative multiplier; e.g. 2i gives
        // √2 · (1 + i)/√2 = 1 + i.
        if(iMultiplier.isNegative()) return new ComplexNumber(Surd.ONE_OVER_ROOT2, Surd.ONE_OVER_ROOT2.negate()).multiply(iMultiplier.abs().root()).checkSize();
        return new ComplexNumber(Surd.ONE_OVER_ROOT2, Surd.ONE_OVER_ROOT2).multiply(iMultiplier.abs().root()).checkSize();
    }

    @Override
    public MathObject abs() {
        return iMultiplier.abs();
    }

    @Override
    public MathObject argD() {
        // Only the multiplier's sign matters; a zero multiplier is not negative and so reports
        // +90.
        if(iMultiplier.isNegative()) return new MyInteger(-90L);
        return new MyInteger(90L);
    }

    @Override
    public MathObject argR() {
        if(iMultiplier.isNegative()) return PIFraction.PI_OVER_2.negate();
        return PIFraction.PI_OVER_2;
    }

    @Override
    public MathObject argG() {
        if(iMultiplier.isNegative()) return new MyInteger(-100L);
        return new MyInteger(100L);
    }

    @Override
    public MathObject conjugate() {
        return new ImaginaryNumber(iMultiplier.negate());
    }

    //Return the real part
    @Override
    public MathObject re() {
        return MyInteger.ZERO;
    }

    //Return the imaginary part
    @Override
    public MathObject im() {
        return iMultiplier;
    }

    @Override
    public double toDouble() {
        return 0;
    }

    @Override
    public MathObject exponential() {
        // Euler's formula, cos a + i sin a, taken with cosR and sinR of the multiplier; the pair
        // is returned as a ComplexNumber without checkSize.
        MathObject real = iMultiplier.cosR();
        // Parts within 1e-14 of zero snap to exact zero, so a floating sine of about 1.2e-16
        // becomes 0.
        if(real.compare(1.0e-14) < 0 && real.compare(-1.0e-14) > 0) {
            real = MyInteger.ZERO;
        }
        MathObject imaginaryMult = iMultiplier.sinR();
        if(imaginaryMult.compare(1.0e-14) < 0 && imaginaryMult.compare(-1.0e-14) > 0) {
            imaginaryMult = MyInteger.ZERO;
        }
        return new ComplexNumber(real, imaginaryMult);
    }

    @Override
    public MathObject negate() {
        return new ImaginaryNumber(iMultiplier.negate());
    }

    @Override
    public boolean noMixedFraction() {
        //Returns true if the contents do not have imbedded mixedFractions.
        return iMultiplier.type != FRACTION || !((Fraction)iMultiplier).isMixedFraction();
    }

    @Override
    public MathObject checkSize() {
        // A non-real multiplier, such as a complex one, or an undefined one makes the whole value
        // NaN; a zero multiplier collapses to integer zero so 0i never leaves arithmetic.
        if(!iMultiplier.isReal() || isUndefined()) {
            return Decimal.NAN;
        } else {
            if(isZero()) return MyInteger.ZERO;
            return this;
        }
    }

    @Override
    public boolean isZero() {
        return iMultiplier.isZero();
    }

    //Test the number size to value, -1 if less than, 0 if equal to, +1 if greater than
    @Override
    public int compare(double value) {
        // Only a zero multiplier compares equal, and only to 0.0; otherwise the sign of value
        // alone decides, e.g. compare(0.0) or compare(-2.0) give 1 and compare(5.0) gives -1.
        if(iMultiplier.isZero() && value == 0.0) return 0;
        if(value <= 0.0) return 1;
        return -1;
    }

    //Produce output to be viewed in the editor and on the main screen.
    @Override
    public String screenString(int precision, GlobalSettings globalSettings, int mixedMinWidth, int numDecimalPlaces, boolean addSpaces, boolean polardeg) {
        String result = "";
        MathObject iMult;
        if(polardeg) {
            // Polar form: magnitude from abs() and angle from arg(), each rendered in polar mode
            // and joined by the angle sign, then a unit marker chosen by the global DRG setting.
            MathObject polarR = abs();
            MathObject polarTheta = arg();
            if(!polarR.isUndefined() && !polarTheta.isUndefined()) {
                result = polarR.screenString(precision, globalSettings, mixedMinWidth, numDecimalPlaces, addSpaces, true) + "\u2220";
                result = result + polarTheta.screenString(precision, globalSettings, mixedMinWidth, numDecimalPlaces, addSpaces, true);
                switch(DRG) {
                    case DEGREES:
                        result = result + "\u00b0";
                        break;
                    case RADIANS:
                        result = result + (char) 0xe8e1;
                        break;
                    case GRADIANS:
                        result = result + (char) 0xe8e0;
                        break;
                }
            } else {
                // If either polar part is undefined, one fixed character replaces the whole
                // output.
                result = String.valueOf((char) 0xe9e0);
            }
        }
        else {
            iMult = iMultiplier;
            // A multiplier of 1 or -1 is not printed: 1 leaves only the i symbol and -1 a bare
            // minus sign before it, while 3 prints as 3 then the symbol.
            if (iMult.compare(1.0) == 0 || iMult.compare(-1.0) == 0) {
                if(iMult.compare(-1.0) == 0) {
                    result = result + '-';
                }
            }
            else {
                result = result + iMult.screenString(precision, globalSettings, mixedMinWidth, numDecimalPlaces, addSpaces, false);
            }
            result = result + (char) 0xe8a7;//im
        }
        return result;
    }
}

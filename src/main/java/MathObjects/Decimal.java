package MathObjects;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.scientificcalculatorprof.GlobalSettings;

/**
 * An object with type == '1', a subclass of RealNumber which is a subclass of MathObject
 */
public class Decimal extends RealNumber {
    public static final Decimal NAN = new Decimal(Double.NaN); //Not a number Decimal
    public static final Decimal POS_INF = new Decimal(Double.POSITIVE_INFINITY); //Positive Infinity Decimal
    public static final Decimal NEG_INF = new Decimal(Double.NEGATIVE_INFINITY); //Negative Infinity Decimal
    public static final Decimal E = new Decimal(Math.E); //The number e
    /**
     * NaN and the infinities are stored as they are and are detected by the predicates below.
     */
    final double decimal;

    Decimal(double decimal){
        this.decimal = decimal;
        type = '1';
    }

    /**
     * Double.parseDouble throws NumberFormatException on malformed text.
     */
    Decimal(String decimal){
        this.decimal = Double.parseDouble(decimal);
        type = '1';
    }

    @Override
    public String toString(){
        // The type character followed by Double.toString: 2.5 gives "12.5".
        return type + Double.toString(decimal);
    }

    /**
     * Check if this is infinite
     * @return true if infinite
     */
    @Override
    public boolean isInfinite(){
        return Double.isInfinite(decimal);
    }

    /**
     * Check if this is negative infinity
     * @return true if negative infinity
     */
    @Override
    public boolean isMinusInfinity(){
        //Negative infinity
        return decimal == Double.NEGATIVE_INFINITY;
    }

    /**
     * Check if this is positive infinity
     * @return true if positive infinity
     */
    @Override
    public boolean isPlusInfinity(){
        return decimal == Double.POSITIVE_INFINITY;
    }

    /**
     * Check if this is undefined
     * @return true if undefined
     */
    @Override
    public boolean isUndefined(){
        return Double.isNaN(decimal);
    }

    /**
     * Get the remainder this % by that
     * @param that the other object
     * @return this % that
     */
    @Override
    public MathObject remainder(MathObject that){
        if(!that.isReal()) return super.remainder(that);
        // Java % keeps the sign of the dividend: -7.5 % 2 gives -1.5. A zero divisor gives NaN.
        return (new Decimal(decimal%that.toDouble())).checkSize();
    }

    /**
     * Raise this to a given power
     * @param power the power the raise this to
     * @return this to the appropriate power
     */
    @Override
    public MathObject power(MathObject power){
        // Only Fraction powers are handled here; others go to the superclass.
        if(power.type != '0') return super.power(power);
        if(isUndefined() || power.isUndefined()) return NAN;
        // x^0 is 1, except for an infinite base, which gives NaN.
        if(power.isZero()){
            if(isInfinite()) return NAN;
            else return MyInteger.ONE;
        }
        MathObject out;
        Fraction fPower = (Fraction) power;
        // For a negative base and an odd denominator above 1, the real odd root is taken first.
        // (-8)^(2/3) roots to about -2, then squares to 4, where Math.pow would give NaN.
        if(decimal < 0 && fPower.denominator.remainder(new BigInteger("2")).compareTo(BigInteger.ZERO)!=0 && fPower.denominator.compareTo(BigInteger.ONE)!=0){
            double val = -Math.pow(-decimal,1.0/fPower.denominator.doubleValue());
            out = new Decimal(Math.pow(val,fPower.numerator.doubleValue()));
        }
        else{
            out = new Decimal(Math.pow(decimal,power.toDouble()));
        }

        // A still-undefined result becomes complex through |x|^p(cos pθ + i sin pθ) when doComplex
        // is set; (-4)^(1/2) gives 2i.
        if(out.isUndefined() && doComplex){
            MathObject abs = abs().power(power);
            MathObject arg = argR().multiply(power);
            MathObject cos = arg.cosR();
            if(cos.compare(1E-14)<0&&cos.compare(-1E-14)>0) cos = MyInteger.ZERO;
            MathObject sin = arg.sinR();
            if(sin.compare(1E-14)<0&&sin.compare(-1E-14)>0) sin = MyInteger.ZERO;
            return (new ComplexNumber(abs.multiply(cos),abs.multiply(sin))).checkSize();
        }
        else{
            return out.checkSize();
        }
    }

    /**
     * Get the arctangent of this value in degrees
     * @return the arctangent of this in degrees
     */
    @Override
    public MathObject arcTanD(){
        // Infinite arguments give exact limits: arctan of ±∞ is ±90 degrees.
        if(decimal == Double.POSITIVE_INFINITY) return new MyInteger(90);
        if(decimal == Double.NEGATIVE_INFINITY) return new MyInteger(-90);
        return super.arcTanD();
    }

    /**
     * Get the arctangent of this value in radians
     * @return the arctangent of this in radians
     */
    @Override
    public MathObject arcTanR(){
        if(decimal == Double.POSITIVE_INFINITY) return PIFraction.PI_OVER_2;
        if(decimal == Double.NEGATIVE_INFINITY) return PIFraction.PI_OVER_2.negate();
        return super.arcTanR();
    }

    /**
     * Get the arctangent of this value in gradians
     * @return the arctangent of this in gradians
     */
    @Override
    public MathObject arcTanG(){
        if(decimal == Double.POSITIVE_INFINITY) return new MyInteger(100);
        if(decimal == Double.NEGATIVE_INFINITY) return new MyInteger(-100);
        return super.arcTanG();
    }

    /**
     * Negate this object
     * @return -this
     */
    @Override
    public MathObject negate(){
        return new Decimal(-decimal);
    }

    /**
     * This mod some integer value
     * @param that the integer to mod this by
     * @return MathObject equal to this mod that
     */
    @Override
    public MathObject modulo(BigInteger that){
        if(isUndefined() || isInfinite()) return NAN;
        // Truncates toward zero, then takes BigInteger.mod, which is never negative: -3.7 mod 8
        // gives 5. A non-positive modulus throws ArithmeticException.
        return new MyInteger(BigDecimal.valueOf(decimal).toBigInteger().mod(that));
    }

    /**
     * Get the integer portion of this value
     * @return the integer portion of this value
     */
    @Override
    public MathObject truncate(){
        if(isInfinite() || isUndefined()) return NAN;
        // Truncation toward zero uses ceil for negatives and floor otherwise: -2.5 gives -2.
        if(this.isNegative()) return new Decimal(Math.ceil(decimal)).checkSize();
        return (new Decimal(Math.floor(decimal))).checkSize();
    }

    /**
     *Convert this to a Java double
     * @return this as a Java double
     */
    @Override
    public double toDouble(){
        return decimal;
    }

    /**
     * Check if this is an integer and return appropriate MathObject
     * @return MyInteger.ZERO if zero, MyInteger if such if an integer, MathObject.this if normal
     */
    @Override
    public MathObject checkSize(){
        // Whole values below 1E9 in magnitude become MyInteger, so 3.0 gives 3. Larger values such
        // as 2E9 stay Decimal.
        if(Math.abs(decimal)<1E9) {
            if (decimal % 1 == 0) {
                return new MyInteger((long) decimal);
            }
        }
        if(isZero()) return MyInteger.ZERO;
        return this;
    }

    /**
     * Check if this is an integer
     * @return true if integer
     */
    @Override
    public boolean isInteger(){
        // NaN and the infinities give false, because % yields NaN for them.
        return decimal%1 == 0;
    }

    /**
     * Check if this is negative
     * @return true if this is negative
     */
    @Override
    public boolean isNegative(){
        return decimal < 0;
    }

    /**
     * Check if this is zero
     * @return true if this is zero
     */
    @Override
    public boolean isZero(){
        return decimal == 0;
    }

    /**
     * Compare this value with a Java double
     * @param that The double to compare this to
     * @return negative, zero or positive as this is less than, equal to or greater than that
     */
    @Override
    public int compare(double that){
        // Double.compare ranks NaN above every value and -0.0 below 0.0.
        return Double.compare(decimal,that);
    }

    /**
     * Check if this number has no mixed fractions
     * This object will always return true
     * @return true
     */
    @Override
    public boolean noMixedFraction(){
        return true;
    }

    /**
     * Get a String appropriate for display
     * @param precision The number of digits after the decimal point for decimal output
     * @param settings The Global settings, if any
     * @param mantLoc The location of the mantissa if lcd is true
     * @param significantDigits The number of significant digits if lcd is false
     * @param lcd true for LCD return String
     * @param isAns true if final answer
     * @return A String appropriate for display
     */
    @Override
    public String screenString(int precision, GlobalSettings settings, int mantLoc, int significantDigits, boolean lcd, boolean isAns){
        String out = "0";
        // Zero, including -0.0, is shown as "0" without formatting.
        if(decimal != 0){
            out = setDecimalOutput(decimal, precision, settings);
        }
        return out;
    }
}

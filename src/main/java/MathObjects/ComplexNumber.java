package MathObjects;

import zaltara.scientificcalculatorprof.GlobalSettings;

/**
 * An object with type == '4', a subclass of HasImaginary which is a subclass of MathObject
 */
public class ComplexNumber extends HasImaginary{
    /**
     * Both parts are final, so every operation builds a new object.
     */
    final MathObject real, imaginary;

    ComplexNumber(MathObject real, MathObject imaginary){
        this.real = real;
        this.imaginary = imaginary;
        type = '4';
    }

    /**
     * The string must hold '¬' after index 1, or substring throws; text before the last '¬' is the
     * real part, text after it is the imaginary part.
     */
    ComplexNumber(String complex){
        int separatorIndex = 0;
        for(int i = 2; i < complex.length(); i++){
            if(complex.charAt(i) == '¬') separatorIndex = i;
        }
        String real = complex.substring(2,separatorIndex);
        String imaginary = complex.substring(separatorIndex+1);
        this.real = parseNumber(real);
        this.imaginary = parseNumber(imaginary);
        type = '4';
    }

    @Override
    public String toString() {
        // Serialized as own type, both part types, the real part, '¬' and the imaginary part.
        return String.valueOf(type) + real.type + imaginary.type + real.toString() + '¬' + imaginary.toString();
    }

    /**
     * Check if undefined
     * @return true if undefined
     */
    @Override
    public boolean isUndefined(){
        return real.isUndefined()||imaginary.isUndefined();
    }

    /**
     * Check if infinite
     * @return true if infinite
     */
    @Override
    public boolean isInfinite(){
        return real.isInfinite()||imaginary.isInfinite();
    }

    /**
     * Add this by another object
     * @param that the other object
     * @return this + that
     */
    @Override
    public MathObject add(MathObject that){
        // Operands of type '7' or '5' give NaN here.
        if(that.type == '7' || that.type == '5'){
            return Decimal.NAN;
        }
        else if(that.isZero()){
            return this;
        }
        else if(isZero()){
            return that;
        }
        else if(that.type == '8'){
            ImaginaryNumber imaginary = (ImaginaryNumber)that;
            return (new ComplexNumber(real,this.imaginary.add(imaginary.iMultiplier))).checkSize();
        }
        else if(that.type == '4'){
            ComplexNumber complex = (ComplexNumber)that;
            return new ComplexNumber(real.add(complex.real),imaginary.add(complex.imaginary)).checkSize();
        }
        else{
            return (new ComplexNumber(real.add(that),imaginary)).checkSize();
        }
    }

    /**
     * Subtract by another object
     * @param that the other object
     * @return this - that
     */
    @Override
    public MathObject subtract(MathObject that){
        if(that.type == '7' || that.type == '5'){
            return Decimal.NAN;
        }
        else if(that.isZero()){
            return this;
        }
        else if(isZero()){
            // 0 - that is -that.
            return that.negate();
        }
        else if(that.type == '8'){
            ImaginaryNumber imaginary = (ImaginaryNumber)that;
            return (new ComplexNumber(real,this.imaginary.subtract(imaginary.iMultiplier))).checkSize();
        }
        else if(that.type == '4'){
            ComplexNumber complex = (ComplexNumber)that;
            return new ComplexNumber(real.subtract(complex.real),imaginary.subtract(complex.imaginary)).checkSize();
        }
        else{
            return (new ComplexNumber(real.subtract(that),imaginary)).checkSize();
        }
    }

    /**
     * Multiply this by another object
     * @param that the other object
     * @return this * that
     */
    @Override
    public MathObject multiply(MathObject that){
        if(that.type == '7'){
            return Decimal.NAN;
        }
        else if(that.type == '5'){
            // Type '5' is delegated with the operands swapped, which relies on multiplication
            // commuting.
            return that.multiply(this);
        }
        else if(that.type == '8'){
            ImaginaryNumber imaginary = (ImaginaryNumber)that;
            // (a+bi)(ci) = -bc + aci; for example (1+2i)(3i) = -6+3i.
            return (new ComplexNumber(this.imaginary.multiply(imaginary.iMultiplier).negate(),real.multiply(imaginary.iMultiplier))).checkSize();
        }
        else if(that.type == '4'){
            ComplexNumber complex = (ComplexNumber)that;
            // (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) = -5+10i.
            return new ComplexNumber(real.multiply(complex.real).subtract(imaginary.multiply(complex.imaginary)), real.multiply(complex.imaginary).add(imaginary.multiply(complex.real))).checkSize();
        }
        else{
            return new ComplexNumber(real.multiply(that),imaginary.multiply(that)).checkSize();
        }
    }

    /**
     * Divide this by another object
     * @param that the other object
     * @return this / that
     */
    @Override
    public MathObject divide(MathObject that){
        if(that.type == '7' || that.type == '5'){
            return Decimal.NAN;
        }
        else if(that.type == '8'){
            ImaginaryNumber imaginary = (ImaginaryNumber)that;
            // (a+bi)/(ci) = b/c - (a/c)i; for example (2+4i)/(2i) = 2-i.
            return (new ComplexNumber(this.imaginary.divide(imaginary.iMultiplier),this.real.divide(imaginary.iMultiplier).negate())).checkSize();
        }
        else if(that.type == '4'){
            ComplexNumber complex = (ComplexNumber)that;
            // (a+bi)/(c+di) = ((ac+bd) + (bc-ad)i)/(c²+d²); for example (1+2i)/(1+i) = 1.5+0.5i.
            return (new ComplexNumber((real.multiply(complex.real).add(imaginary.multiply(complex.imaginary))).divide(complex.real.multiply(complex.real).add(complex.imaginary.multiply(complex.imaginary)))
                    ,(imaginary.multiply(complex.real).subtract(complex.imaginary.multiply(real))).divide(complex.real.multiply(complex.real).add(complex.imaginary.multiply(complex.imaginary))))).checkSize();
        }
        else{
            return (new ComplexNumber(real.divide(that),imaginary.divide(that))).checkSize();
        }
    }

    /**
     * Calculate the square root of this
     * @return the square root of this
     */
    @Override
    public MathObject root(){
        // Principal root from the square root of the modulus and half the argument; for example
        // 3+4i gives 2+i.
        if(isUndefined()) return Decimal.NAN;
        MathObject absRoot = abs().root();
        MathObject angleRoot = argR().divide(MyInteger.TWO);
        MathObject cos = angleRoot.cosR();
        // Values within 1E-14 of zero snap to exact zero so checkSize can collapse the result. A
        // double cosine of π/2 is about 6E-17, not 0.
        if(cos.compare(1E-14)<0&&cos.compare(-1E-14)>0) cos = MyInteger.ZERO;
        MathObject sin = angleRoot.sinR();
        if(sin.compare(1E-14)<0&&sin.compare(-1E-14)>0) sin = MyInteger.ZERO;
        return (new ComplexNumber(absRoot.multiply(cos),absRoot.multiply(sin))).checkSize();
    }

    /**
     * Calculate the absolute value of this
     * @return the absolute value of this
     */
    @Override
    public MathObject abs(){
        // Any Decimal part uses double hypot, which avoids overflow in the squares. Other part
        // types stay exact through the root of a²+b².
        if(real.type == '1' || imaginary.type == '1'){
            return new Decimal(Math.hypot(real.toDouble(),imaginary.toDouble()));
        }
        else{
            MathObject squared = real.multiply(real);
            MathObject imagSquared = imaginary.multiply(imaginary);
            return squared.add(imagSquared).root();
        }
    }

    /**
     * Calculate the argument of this in degrees
     * @return the argument of this in degrees
     */
    @Override
    public MathObject argD(){
        if(imaginary.type == '1' || real.type == '1'){
            return (new Decimal(Math.atan2(imaginary.toDouble(),real.toDouble()))).divide(PIFraction.PI).multiply(new MyInteger(180));
        }
        else{
            // The arccos of re/|z| gives 0..180; the sign of the imaginary part picks the
            // half-plane.
            if(imaginary.toDouble() >= 0) return real.divide(abs()).arcCosD();
            else return real.divide(abs()).arcCosD().negate();
        }
    }

    /**
     * Calculate the argument of this in radians
     * @return the argument of this in radians
     */
    @Override
    public MathObject argR(){
        if(imaginary.type == '1' || real.type == '1'){
            double atan2 = Math.atan2(imaginary.toDouble(),real.toDouble());
            // Exact atan2 results for common angles map to exact π fractions so later trig stays
            // exact; both +π and -π map to π.
            if(atan2 == Math.PI || atan2 == -Math.PI) return PIFraction.PI;
            else if(atan2 == Math.PI/2f) return PIFraction.PI_OVER_2;
            else if(atan2 == Math.PI/4f) return PIFraction.PI_OVER_4;
            else if(atan2 == 3*Math.PI/4) return new MyInteger(3).multiply(PIFraction.PI_OVER_4);
            else if(atan2 == -Math.PI/2f) return PIFraction.PI_OVER_2.negate();
            else if(atan2 == -Math.PI/4f) return PIFraction.PI_OVER_4.negate();
            else if(atan2 == -3*Math.PI/4) return new MyInteger(3).multiply(PIFraction.PI_OVER_4).negate();
            return new Decimal(Math.atan2(imaginary.toDouble(), real.toDouble())).checkSize();
        }
        else{
            if(imaginary.toDouble() >= 0) return real.divide(abs()).arcCosR();
            else return real.divide(abs()).arcCosR().negate();
        }
    }

    /**
     * Calculate the argument of this in gradians
     * @return the argument of this in gradians
     */
    @Override
    public MathObject argG(){
        if(imaginary.type == '1' || real.type == '1'){
            return (new Decimal(Math.atan2(imaginary.toDouble(),real.toDouble()))).divide(PIFraction.PI).multiply(new MyInteger(200));
        }
        else{
            if(imaginary.toDouble() >= 0) return real.divide(abs()).arcCosG();
            else return real.divide(abs()).arcCosG().negate();
        }
    }

    /**
     * Calculate complex conjugate
     * @return this complex conjugate
     */
    @Override
    public MathObject conjugate(){
        // Not passed through checkSize, so the result stays complex even with a zero part.
        return new ComplexNumber(real,imaginary.negate());
    }

    /**
     * Calculate the real part of this
     * @return this real part
     */
    @Override
    public MathObject re(){
        return real;
    }

    /**
     * Calculate the imaginary part of this
     * @return this imaginary part
     */
    @Override
    public MathObject im(){
        return imaginary;
    }

    /**
     * Calculate e raised to this
     * @return e^this
     */
    @Override
    public MathObject exponential(){
        MathObject cos = imaginary.cosR();
        if(cos.compare(1E-14)<0&&cos.compare(-1E-14)>0) cos = MyInteger.ZERO;
        MathObject sin = imaginary.sinR();
        if(sin.compare(1E-14)<0&&sin.compare(-1E-14)>0) sin = MyInteger.ZERO;
        // e^(a+bi) = e^a(cos b + i sin b). Not passed through checkSize, so e^(πi) is -1 with a
        // zero imaginary part, still complex.
        return new ComplexNumber(real.exponential().multiply(cos), real.exponential().multiply(sin));
    }

    /**
     * Negate this
     * @return -this
     */
    @Override
    public MathObject negate(){
        return new ComplexNumber(real.negate(),imaginary.negate());
    }

    /**
     * Check if this is positive infinity
     * @return true if positive infinity
     */
    @Override
    public boolean isPlusInfinity(){
        return real.isPlusInfinity()&&imaginary.isZero();
    }

    /**
     * Check if this is negative infinity
     * @return true if negative infinity
     */
    @Override
    public boolean isMinusInfinity(){
        return real.isMinusInfinity()&&imaginary.isZero();
    }

    /**
     * Convert to Java double
     * @return the real part as a Java double
     */
    @Override
    public double toDouble(){
        // The imaginary part is dropped.
        return real.toDouble();
    }

    /**
     * Check if this is an integer
     * @return true if the value is an integer
     */
    @Override
    public boolean isInteger(){
        return imaginary.isZero() && real.isInteger();
    }

    /**
     * Check if this is undefined or is zero and return appropriate object
     * @return MyInteger.ZERO if zero, Decimal.NAN if undefined, MathObject.this if normal
     */
    @Override
    public MathObject checkSize(){
        // Collapses to the real part when the imaginary part is zero, and to an ImaginaryNumber
        // when the real part is zero. A non-real or undefined part gives NaN.
        if(real.isReal() && imaginary.isReal() && !isUndefined()){
            if(imaginary.isZero()) return real;
            else if(real.isZero()) return new ImaginaryNumber(imaginary);
            else if(this.isZero()) return MyInteger.ZERO;
            else return this;
        }
        else{
            return Decimal.NAN;
        }
    }

    /**
     * Check if this is negative
     * @return true if negative
     */
    @Override
    public boolean isNegative(){
        // Only the real part's sign counts.
        return real.isNegative();
    }

    /**
     * Check if this is zero
     * @return true if zero
     */
    @Override
    public boolean isZero(){
        return real.isZero()&&imaginary.isZero();
    }

    /**
     * Compare this to a Java double
     * @param that the double to compare to
     * @return negative, zero or positive as this is less than, equal to or greater than that
     */
    @Override
    public int compare(double that){
        // With a non-zero imaginary part the result is never 0. Only the real part is compared,
        // and ties count as greater, so 1+2i against 1 gives 1.
        if(imaginary.isZero()){
            return Double.compare(real.toDouble(), that);
        }
        else if(real.toDouble() >= that){
            return 1;
        }
        else{
            return -1;
        }
    }

    /**
     * Check if there are no mixed fractions
     * @return true if there are no mixed fractions
     */
    @Override
    public boolean noMixedFraction(){
        // A part of type '0' is a Fraction; either part being mixed gives false.
        return !(real.type == '0' && ((Fraction)real).isMixedFraction()) && !(imaginary.type == '0' && ((Fraction)imaginary).isMixedFraction());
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
        String out = "";
        // Final answers are shown in polar form: modulus, angle sign, argument, then a unit mark
        // chosen by DRG.
        if(isAns){
            MathObject abs = abs();
            MathObject arg = arg();
            if(abs.isUndefined() || arg.isUndefined()) return String.valueOf('\uE9E0');
            out += abs.screenString(precision, settings, mantLoc, significantDigits, lcd, true);
            out += '\u2220';
            out += arg.screenString(precision, settings, mantLoc, significantDigits, lcd, true);
            switch (DRG){
                case 0: out += '\u00B0'; break;
                case 1: out += '\uE8E1'; break;
                case 2: out += '\uE8E0'; break;
            }
            return out;
        }
        MathObject imag = imaginary;
        // Rectangular form omits a zero real part; a negative imaginary part is written as a minus
        // and its magnitude.
        if(!real.isZero()) {
            out += real.screenString(precision, settings, mantLoc, significantDigits, lcd, false);
            if(imaginary.isNegative()){
                out += '\u2212';
                imag = imaginary.negate();
            }
            else{
                out += '+';
            }
        }
        // A unit coefficient prints no digit, as in 1+i; a lone negative unit keeps only its minus
        // sign.
        if(imag.compare(1) == 0 || imag.compare(-1) == 0){
            if(imag.compare(-1) == 0 && out.length() == 0) out += '-';
        }
        else{
            out += imag.screenString(precision, settings, mantLoc, significantDigits, lcd, false);
        }
        out += '\uE8A7';
        return out;
    }
}

package MathObjects;

import java.math.BigInteger;

/**
 * Base of the values with an imaginary part, ComplexNumber and ImaginaryNumber. The two subclasses
 * keep the arithmetic, roots, abs and arg; the functions of a complex argument are worked out here
 * from re() and im() with the MathObject operations, so exact parts stay exact where they can.
 */
public abstract class HasImaginary extends Number {

    /**
     * A cos or sin within 1E-14 of zero snaps to an exact zero, as in ComplexNumber.root, so a part
     * that should vanish does not show as a residue.
     */
    private static MathObject snap(MathObject value) {
        if (value.compare(1E-14) < 0 && value.compare(-1E-14) > 0) return MyInteger.ZERO;
        return value;
    }

    //This value read as an angle with the given half turn (180 for degrees, 200 for gradians), in radians
    private MathObject toRadians(long halfTurn) {
        return multiply(PIFraction.PI).divide(new MyInteger(halfTurn));
    }

    //An angle in radians given with the half turn of degrees (180) or gradians (200)
    private static MathObject fromRadians(MathObject angle, long halfTurn) {
        return angle.multiply(new MyInteger(halfTurn)).divide(PIFraction.PI);
    }

    @Override
    public MathObject power(MathObject number2) {
        if (!number2.isNumber()) return super.power(number2);
        if (isUndefined() || number2.isUndefined()) return Decimal.NAN;
        if (number2.isZero()) return MyInteger.ONE;
        if (number2.type == INTEGER) {
            // Whole powers are multiplied out by repeated squaring, so exact parts stay exact:
            // (1 + 2i)² gives -3 + 4i and i² gives -1. A negative power takes the reciprocal.
            BigInteger n = ((MyInteger) number2).number.abs();
            MathObject result = MyInteger.ONE;
            MathObject square = this;
            while (true) {
                if (n.testBit(0)) result = result.multiply(square);
                n = n.shiftRight(1);
                if (n.signum() == 0) break;
                square = square.multiply(square);
            }
            if (number2.isNegative()) result = MyInteger.ONE.divide(result);
            return result.checkSize();
        }
        if (number2.isReal()) {
            // De Moivre: |z|^p(cos pθ + i sin pθ).
            MathObject abs = abs().power(number2);
            MathObject arg = argR().multiply(number2);
            MathObject cos = snap(arg.cosR());
            MathObject sin = snap(arg.sinR());
            return new ComplexNumber(abs.multiply(cos), abs.multiply(sin)).checkSize();
        }
        // z^w = e^(w·ln z).
        return number2.multiply(ln()).exponential().checkSize();
    }

    @Override
    public MathObject ln() {
        // Principal log ln|z| + i·arg z, with arg in (-π, π].
        return new ComplexNumber(abs().ln(), argR()).checkSize();
    }

    @Override
    public MathObject log() {
        return ln().divide(new Decimal(Math.log(10)));
    }

    //Trigonometry; a complex angle is read in radians, and in the other modes it is first converted to radians

    @Override
    public MathObject sinR() {
        // sin(a + bi) = sin a·cosh b + i·cos a·sinh b
        MathObject a = re();
        MathObject b = im();
        return new ComplexNumber(snap(a.sinR()).multiply(b.cosh()), snap(a.cosR()).multiply(b.sinh())).checkSize();
    }

    @Override
    public MathObject cosR() {
        // cos(a + bi) = cos a·cosh b - i·sin a·sinh b
        MathObject a = re();
        MathObject b = im();
        return new ComplexNumber(snap(a.cosR()).multiply(b.cosh()), snap(a.sinR()).multiply(b.sinh()).negate()).checkSize();
    }

    @Override
    public MathObject tanR() {
        return sinR().divide(cosR());
    }

    @Override
    public MathObject sinD() {
        return toRadians(180).sinR();
    }

    @Override
    public MathObject cosD() {
        return toRadians(180).cosR();
    }

    @Override
    public MathObject tanD() {
        return toRadians(180).tanR();
    }

    @Override
    public MathObject sinG() {
        return toRadians(200).sinR();
    }

    @Override
    public MathObject cosG() {
        return toRadians(200).cosR();
    }

    @Override
    public MathObject tanG() {
        return toRadians(200).tanR();
    }

    @Override
    public MathObject arcSinR() {
        // arcsin z = -i·ln(iz + √(1 - z²))
        MathObject iz = ImaginaryNumber.i.multiply(this);
        return iz.add(MyInteger.ONE.subtract(multiply(this)).root()).ln().multiply(ImaginaryNumber.i.negate());
    }

    @Override
    public MathObject arcCosR() {
        // arccos z = π/2 - arcsin z
        return PIFraction.PI_OVER_2.subtract(arcSinR());
    }

    @Override
    public MathObject arcTanR() {
        // arctan z = (i/2)·ln((1 - iz)/(1 + iz)); ±i have no value.
        MathObject iz = ImaginaryNumber.i.multiply(this);
        return MyInteger.ONE.subtract(iz).divide(MyInteger.ONE.add(iz)).ln().multiply(new ImaginaryNumber(Fraction.HALF));
    }

    @Override
    public MathObject arcSinD() {
        return fromRadians(arcSinR(), 180);
    }

    @Override
    public MathObject arcCosD() {
        return fromRadians(arcCosR(), 180);
    }

    @Override
    public MathObject arcTanD() {
        return fromRadians(arcTanR(), 180);
    }

    @Override
    public MathObject arcSinG() {
        return fromRadians(arcSinR(), 200);
    }

    @Override
    public MathObject arcCosG() {
        return fromRadians(arcCosR(), 200);
    }

    @Override
    public MathObject arcTanG() {
        return fromRadians(arcTanR(), 200);
    }

    //Hyperbolic functions

    @Override
    public MathObject sinh() {
        // sinh(a + bi) = sinh a·cos b + i·cosh a·sin b
        MathObject a = re();
        MathObject b = im();
        return new ComplexNumber(a.sinh().multiply(snap(b.cosR())), a.cosh().multiply(snap(b.sinR()))).checkSize();
    }

    @Override
    public MathObject cosh() {
        // cosh(a + bi) = cosh a·cos b + i·sinh a·sin b
        MathObject a = re();
        MathObject b = im();
        return new ComplexNumber(a.cosh().multiply(snap(b.cosR())), a.sinh().multiply(snap(b.sinR()))).checkSize();
    }

    @Override
    public MathObject tanh() {
        return sinh().divide(cosh());
    }

    @Override
    public MathObject arcSinh() {
        // arcsinh z = ln(z + √(z² + 1))
        return add(multiply(this).add(MyInteger.ONE).root()).ln();
    }

    @Override
    public MathObject arcCosh() {
        // arccosh z = ln(z + √(z + 1)·√(z - 1)); for real z below -1 this gives ln|...| + iπ.
        return add(add(MyInteger.ONE).root().multiply(subtract(MyInteger.ONE).root())).ln();
    }

    @Override
    public MathObject arcTanh() {
        // arctanh z = ln((1 + z)/(1 - z))/2; ±1 have no value.
        return MyInteger.ONE.add(this).divide(MyInteger.ONE.subtract(this)).ln().multiply(Fraction.HALF);
    }
}

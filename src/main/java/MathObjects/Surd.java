/*
 * Represents an exact real number q·√s, with a rational coefficient q and an integer radicand s,
 * and falls back to Decimal approximations whenever a result leaves that form. The static
 * factories take square roots of integers and fractions by pulling out the largest square factor,
 * and they keep the radicand at most MAX_INDEX. Addition, subtraction, multiplication, division
 * and integer powers stay exact when the other operand is rational or a surd, and all other cases
 * go to RealNumber. Most results pass through checkSize, which turns zero into MyInteger.ZERO and
 * an oversized coefficient into a Decimal. The inverse trigonometric methods return exact angles
 * for standard radicals, and screenString renders the value either as a decimal or as a radical in
 * four bases.
 */
package MathObjects;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

import zaltara.scientificcalculatorprof.Functions;
import zaltara.scientificcalculatorprof.GlobalSettings;

public class Surd extends RealNumber {

    /**
     * Largest radicand kept exactly; factories turn anything with a bigger radicand into a
     * Decimal. It also bounds the binary searches in createFromInteger and createFromFraction,
     * since any value below 1,000,000 has a square root below 1000.
     */
    static final int MAX_INDEX = 1000;
    /**
     * Each constant is multiplier times √index, so ROOT2 is 1·√2 and ONE_OVER_ROOT2 is (1/2)·√2,
     * the same number as 1/√2.
     */
    public static final Surd ROOT2 = new Surd(new MyInteger(1),2);
    public static final Surd ROOT3 = new Surd(new MyInteger(1),3);
    public static final Surd ONE_OVER_ROOT2 = new Surd(new Fraction(1,2),2);
    /**
     * Aliases reuse the same instances, because 1/√2 equals √2/2 and 1/√3 equals √3/3.
     */
    public static final Surd ROOT2_OVER_2 = ONE_OVER_ROOT2;
    public static final Surd ROOT3_OVER_2 = new Surd(new Fraction(1,2),3);
    public static final Surd ONE_OVER_ROOT3 = new Surd(new Fraction(1,3),3);
    public static final Surd ROOT3_OVER_3 = ONE_OVER_ROOT3;

    /**
     * Stores the coefficient and radicand as given, without reducing or range-checking them; the
     * create methods apply the MAX_INDEX limit before calling it.
     */
    private Surd(RationalNumber multiplier, int index) {
        // '3' is the type tag that add, subtract, multiply and divide test before casting another
        // operand to Surd.
        type = '3';
        surdMultiplier = multiplier;
        surd = index;
    }

    /**
     * Rebuilds a Surd from text split at the first '=', which is the form toString writes. If a
     * '}' appears before any '=', the coefficient text runs up to and including that brace and the
     * index is read from two characters after the brace.
     */
    Surd(String x) {
        //sqrt*a=b
        int i, j;
        boolean equalFound = false;
        for(i=j=0;j<x.length();j++) {
            if (x.charAt(j) == '}') {
                i=j+1; //skip closing brace
                break;
            }
            else if (x.charAt(j) == '=') {
                equalFound=true;
                i=j;
                break;
            }
        }

        // Both branches split identically around i; what differs is only where the scan above left
        // i.
        if (equalFound) {
            surdMultiplier = (RationalNumber) MathObject.parseNumber(x.substring(0, i)); //Now parse to fraction
            surd = Integer.parseInt(x.substring(i + 1));
        }
        else {
            surdMultiplier = (RationalNumber) MathObject.parseNumber(x.substring(0, i));
            surd = Integer.parseInt(x.substring(i + 1));
        }
        type = '3';
    }

    @Override
    public String toString() {
        // Writes the type tag, the coefficient and the radicand, with '=' between the last two.
        return type+surdMultiplier.toString()+"="+ Integer.toString(surd);
    }

    /**
     * Wraps a rational coefficient and radicand into a Surd without simplifying the radicand. A
     * coefficient that is not rational after checkSize, or an index above MAX_INDEX, gives a
     * Decimal of value·√index instead.
     */
    static MathObject createFromRationalSurd(MathObject value, int index) { //value must be rational
        value = value.checkSize();
        if (value.isRational() && index<=MAX_INDEX) {
            return new Surd((RationalNumber)value,index);
        }
        else return new Decimal(value.toDouble() * Math.sqrt(index));
    }

    /**
     * Builds q·√a·√b as one surd. With g = gcd(a,b), √a·√b = √(ab) = g·√(ab/g²); for a=6 and b=10,
     * g=2, so √6·√10 becomes 2·√15. A coefficient that is not rational gives a Decimal of q·√a·√b.
     */
    private static MathObject createFromRationalSurdCheck(MathObject value, int index1, int index2) { //value must be rational
        //Take the squared gcd of the two indices out of the root
        value=value.checkSize();
        if (value.isRational()) {
            int gcd = Functions.gcd(index1, index2);
            // When both radicands are at most MAX_INDEX their product is at most 1,000,000, so it
            // fits in an int.
            int i = index1 * index2 / (gcd * gcd);
            value = value.multiply(new MyInteger(BigInteger.valueOf(gcd)));
            if (value.isRational() && i<=MAX_INDEX) {
                return new Surd((RationalNumber) value, i);
            } else return new Decimal(value.toDouble() * Math.sqrt(i));
        }
        else return new Decimal(value.toDouble() * Math.sqrt(index1) * Math.sqrt(index2));
    }

    /**
     * Square root of a non-negative integer, returned as an exact integer, an exact surd or a
     * Decimal; negative input gives a NaN Decimal.
     */
    static MathObject createFromInteger(MyInteger v) { //checks whether to return integer or surd
        if (v.isNegative()) return new Decimal(Double.NaN);
        BigInteger value = v.getNumber();
        // At 1,000,000 and above, only exact squares stay exact. The double estimate of the root
        // and the next integer up are both tried, to cover the conversion rounding down;
        // everything else becomes a Decimal, even when it has a square factor.
        if (value.compareTo(BigInteger.valueOf(1000000))>=0) { //just check for perfect square
            boolean perfectSquare = true;
            BigInteger root = BigInteger.valueOf((long)Math.sqrt(v.number.abs().doubleValue()));
            if (root.pow(2).compareTo(v.number.abs())!=0) {
                root=root.add(BigInteger.ONE);
                if (root.pow(2).compareTo(v.number.abs())!=0) perfectSquare=false;
            }
            if (perfectSquare) return new MyInteger(root);
            else return new Decimal(Math.sqrt(v.toDouble()));
        } else {
            // Below 1,000,000 the binary search keeps low² < value < high², so it either finds
            // pivot² equal to the value or stops with pivot = high, the ceiling of the root. For
            // 72 it stops at pivot 9.
            boolean perfectSquare = false;
            int low = 0;
            int high = MAX_INDEX;
            int pivot;
            do {
                pivot = (high + low) / 2;
                int comparison = value.compareTo(BigInteger.valueOf(((long)pivot)*((long)pivot)));
                if (comparison == 0) {
                    perfectSquare = true;
                    break;
                } else if (comparison < 0) {
                    if (low != pivot) high = pivot;
                    else break;
                } else {
                    if (low != pivot) low = pivot;
                    else {
                        pivot++;
                        break;
                    }
                }
            } while (true);
            if (perfectSquare)
                return new MyInteger(BigInteger.valueOf(pivot));
            else {
                // Walks m down from that pivot to find the largest m with m² dividing the value,
                // which gives m·√(value/m²). For 72 the walk stops at m=6 and yields 6·√2. A
                // remaining radicand above MAX_INDEX gives a Decimal.
                for (int m = pivot; m > 1; m--) {
                    if (value.remainder(BigInteger.valueOf(((long)m)*((long)m))).compareTo(BigInteger.ZERO)==0) {
                        if (value.divide(BigInteger.valueOf(((long)m)*((long)m))).compareTo(BigInteger.valueOf(MAX_INDEX)) > 0)
                            return new Decimal(Math.sqrt(v.toDouble()));
                        else
                            return new Surd(new MyInteger(BigInteger.valueOf(m)), value.divide(BigInteger.valueOf(((long)m)*((long)m))).intValue());
                    }
                }
                // With no square factor above 1, the value itself becomes the radicand if it is at
                // most MAX_INDEX, so 7 gives 1·√7.
                if (value.compareTo(BigInteger.valueOf(MAX_INDEX))>0) return new Decimal(Math.sqrt(v.toDouble()));
                else return new Surd(new MyInteger(BigInteger.ONE), value.intValue());
            }
        }
    }

    /**
     * Square root of a non-negative fraction n/d via √(n/d) = √(n·d)/d, so only the product n·d
     * needs factoring; 1/2 gives (1/2)·√2. Negative input gives a NaN Decimal.
     */
    static MathObject createFromFraction(Fraction v) { //checks whether to return fraction or surd
        if (v.isNegative()) return new Decimal(Double.NaN);
        BigInteger numerator = v.getNumerator();
        BigInteger denominator = v.getDenominator();
        BigInteger value = numerator.multiply(denominator);
        // For large products, numerator and denominator are tested separately for being exact
        // squares, each by trying its double root and the next integer. Both must pass to give an
        // exact Fraction; otherwise the result is a Decimal.
        if (value.compareTo(BigInteger.valueOf(1000000))>=0) { //just check for perfect square, because our max is 1 million
            boolean perfectSquare = true;
            BigInteger numeratorRoot = BigInteger.valueOf((long)Math.sqrt(v.numerator.abs().doubleValue()));
            BigInteger denominatorRoot = BigInteger.valueOf((long)Math.sqrt(v.denominator.abs().doubleValue()));
            boolean nPerfect = true;
            if (numeratorRoot.pow(2).compareTo(v.numerator.abs())!=0) {
                numeratorRoot=numeratorRoot.add(BigInteger.ONE);
                if (numeratorRoot.pow(2).compareTo(v.numerator.abs())!=0) nPerfect=false;
            }
            if (denominatorRoot.pow(2).compareTo(v.denominator.abs())!=0) {
                denominatorRoot=denominatorRoot.add(BigInteger.ONE);
                // The flag named perfectSquare records only the denominator's test here, while
                // nPerfect holds the numerator's.
                if (denominatorRoot.pow(2).compareTo(v.denominator.abs())!=0) perfectSquare=false;
            }

            if (nPerfect && perfectSquare) return new Fraction(numeratorRoot,denominatorRoot);
            else return new Decimal(Math.sqrt(v.toDouble()));
        } else {
            // Same binary search as in createFromInteger, run on n·d.
            boolean perfectSquare = false;
            int low = 0;
            int high = MAX_INDEX;
            int pivot;
            do {
                pivot = (high + low) / 2;
                int comparison = value.compareTo(BigInteger.valueOf(((long)pivot)*((long)pivot)));
                if (comparison == 0) {
                    perfectSquare = true;
                    break;
                } else if (comparison < 0) {
                    if (low != pivot) high = pivot;
                    else break;
                } else {
                    if (low != pivot) low = pivot;
                    else {
                        pivot++;
                        break;
                    }
                }
            } while (true);
            // An exact root of n·d gives √(n·d)/d as a fraction; 4/9 has n·d = 36 and gives 6/9.
            if (perfectSquare)
                return new Fraction(BigInteger.valueOf(pivot),denominator);
            else {
                // Finds the largest square factor of n·d again, and the coefficient becomes that
                // factor's root over d. For 2/9, n·d = 18 = 9·2, which gives (3/9)·√2.
                for (int no = pivot; no > 1; no--) {
                    if (value.remainder(BigInteger.valueOf(((long)no)*((long)no))).compareTo(BigInteger.ZERO)==0) {
                        if (value.divide(BigInteger.valueOf(((long)no)*((long)no))).compareTo(BigInteger.valueOf(MAX_INDEX)) > 0)
                            return new Decimal(Math.sqrt(v.toDouble()));
                        else
                            return new Surd(new Fraction(BigInteger.valueOf(no), denominator), value.divide(BigInteger.valueOf(((long)no)*((long)no))).intValue());
                    }
                }
                // For a square-free product the result is (1/d)·√(n·d), provided n·d stays within
                // MAX_INDEX.
                if (value.compareTo(BigInteger.valueOf(MAX_INDEX))>0) return new Decimal(Math.sqrt(v.toDouble()));
                else return new Surd(new Fraction(BigInteger.ONE, denominator), value.intValue());
            }
        }
    }

    /**
     * The root factor is positive, so sign and infinity follow the coefficient alone.
     */
    @Override
    public boolean isNegative() {
        return surdMultiplier.isNegative();
    }

    @Override
    public boolean isMinusInfinity() {
        return surdMultiplier.isMinusInfinity();
    }

    @Override
    public boolean isPlusInfinity() {
        return surdMultiplier.isPlusInfinity();
    }

    @Override
    public boolean isInfinite() {
        return surdMultiplier.isInfinite();
    }

    /**
     * Like radicals add by adding coefficients, so 2√3 + 5√3 = 7√3; other radicands or operand
     * types go to RealNumber. Because && short-circuits, the cast runs only when the other operand
     * carries the Surd tag.
     */
    @Override
    public MathObject add(MathObject n) { //r.add(r2), does not do fractionOut
        if (n.type=='3' && surd==((Surd) n).surd) {
            // The zero shortcuts return an existing operand instead of building a new object.
            if (n.isZero()) return this;
            if (this.isZero()) return n;
            return createFromRationalSurd(surdMultiplier.add(((Surd)n).surdMultiplier),surd).checkSize();
        }
        else return super.add(n);
    }

    /**
     * Same rule as add with the coefficients subtracted; a zero left operand returns the negated
     * right operand.
     */
    @Override
    public MathObject subtract(MathObject n) {
        if (n.type=='3' && surd==((Surd) n).surd) {
            if (n.isZero()) return this;
            if (this.isZero()) return n.negate();
            return createFromRationalSurd(surdMultiplier.subtract(((Surd) n).surdMultiplier), surd).checkSize();
        }
        else return super.subtract(n);
    }

    /**
     * A rational factor scales the coefficient and keeps the radicand. Equal radicands give a
     * rational, since a√s·b√s = a·b·s, so 2√3·5√3 = 30. Differing radicands combine through
     * createFromRationalSurdCheck.
     */
    @Override
    public MathObject multiply(MathObject n) {
        if (n.isRational() || n.type=='3') {
            if (n.isRational()) return createFromRationalSurd(surdMultiplier.multiply(n), surd).checkSize();
            if (this.surd == ((Surd) n).surd)
                return ((surdMultiplier.multiply(((Surd) n).surdMultiplier)).multiply(new MyInteger(surd))).checkSize();
            else
                return createFromRationalSurdCheck(surdMultiplier.multiply(((Surd) n).surdMultiplier),surd,((Surd)n).surd).checkSize();
        }
        else return super.multiply(n);
    }

    /**
     * Equal radicands cancel and leave a/b. For differing ones, a√s ÷ b√t is rewritten as
     * (a/b)(1/t)·√s·√t and passed to createFromRationalSurdCheck, so √6 ÷ √10 gives (1/10)·2·√15 =
     * √15/5.
     */
    @Override
    public MathObject divide(MathObject n) {
        if (n.isRational()||n.type=='3') {
            if (n.isRational()) return createFromRationalSurd(surdMultiplier.divide(n), surd).checkSize();
            if (this.surd == ((Surd) n).surd)
                return (surdMultiplier.divide(((Surd) n).surdMultiplier)).checkSize();
            else
                return createFromRationalSurdCheck(surdMultiplier.divide(((Surd) n).surdMultiplier).multiply(new Fraction(BigInteger.ONE, BigInteger.valueOf(((Surd) n).surd))), surd, ((Surd) n).surd).checkSize();
        }
        else return super.divide(n);
    }

    /**
     * Exact powers are computed only when the exponent carries type tag '6', which is then cast to
     * MyInteger; other exponents go to RealNumber.
     */
    @Override
    public MathObject power(MathObject n) {
        if (n.type!='6') return super.power(n);
        else {
            if (this.isUndefined() || n.isUndefined()) return Decimal.NAN;
            // Any finite surd to the power zero is 1, and an infinite one gives NaN.
            if (n.isZero()) {
                if (this.isInfinite()) return Decimal.NAN;
                else return MyInteger.ONE;
            } else {
                MyInteger exp = (MyInteger) n;
                MathObject outerResultOverflow;
                if (exp.number.compareTo(BigInteger.ONE) == 0) outerResultOverflow = this;
                else if (exp.number.remainder(new BigInteger("2")).compareTo(BigInteger.ZERO) == 0) {
                    outerResultOverflow = surdMultiplier.power(n).multiply(
                            new MyInteger(BigInteger.valueOf(surd)).power(n.divide(new MyInteger(new BigInteger("2"))))
                    );
                } else {
                    // For an odd exponent k, (a√s)^|k| = a^|k|·s^((|k|−1)/2)·√s, so (2√3)^3 =
                    // 8·3·√3 = 24√3; a negative k takes the reciprocal of that surd.
                    MathObject tempPlus = surdMultiplier.power(n.abs());
                    MathObject tempSurd = new MyInteger(BigInteger.valueOf(surd)).power(new MyInteger(exp.number.abs().subtract(BigInteger.ONE).divide(BigInteger.valueOf(2))));
                    if (n.isNegative())
                        outerResultOverflow = MyInteger.ONE.divide(createFromRationalSurd(tempPlus.multiply(tempSurd), surd));
                    else
                        outerResultOverflow = createFromRationalSurd(tempPlus.multiply(tempSurd), surd);
                }
                // The fallback, used only when doComplex is set, is polar form: |x|^n·(cos nθ +
                // i·sin nθ), with θ taken from argR.
                if (outerResultOverflow.isUndefined() && doComplex) { //complex if surdMultiplier power and surd power calculated like this overflow (ie. are too big)
                    //convert to complex number approximations
                    MathObject r = this.abs().power(n);
                    MathObject theta = this.argR().multiply(n);
                    MathObject realPart = theta.cosR();
                    // Cosine or sine values within 1e-14 of zero are replaced by exact zero before
                    // they are scaled by the modulus.
                    if (realPart.compare(1e-14)<0 && realPart.compare(-1e-14)>0)
                        realPart = MyInteger.ZERO;
                    MathObject imagPart = theta.sinR();
                    if (imagPart.compare(1e-14)<0 && imagPart.compare(-1e-14)>0)
                        imagPart = MyInteger.ZERO;
                    realPart = r.multiply(realPart);
                    imagPart = r.multiply(imagPart);
                    return new ComplexNumber(realPart, imagPart).checkSize();
                } else
                    return outerResultOverflow.checkSize();
            }
        }
    }

    /**
     * The coefficient as a double is tested against exactly ±0.5. (1/2)√2 is sin 45° and (1/2)√3
     * is sin 60°; every other value takes the general RealNumber path.
     */
    @Override
    public MathObject arcSinD() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return new MyInteger(45);
        else if (n == 0.5 && surd == 3) return new MyInteger(60);
        else if (n == -0.5 && surd==2) return new MyInteger(-45);
        else if (n == -0.5 && surd == 3) return new MyInteger(-60);
        else return super.arcSinD();
    }

    /**
     * The same exact values for cosine: √2/2 gives 45° and √3/2 gives 30°, and their negatives
     * give 135° and 150°.
     */
    @Override
    public MathObject arcCosD() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return new MyInteger(45);
        else if (n == 0.5 && surd == 3) return new MyInteger(30);
        else if (n == -0.5 && surd==2) return new MyInteger(135);
        else if (n == -0.5 && surd == 3) return new MyInteger(150);
        else return super.arcCosD();
    }

    /**
     * Multiplying by 3 before dividing makes the test exact for a coefficient of 1/3. With
     * radicand 3, (1/3)√3 is tan 30° and 1·√3 is tan 60°.
     */
    @Override
    public MathObject arcTanD() {
        double n = surdMultiplier.getNumerator().doubleValue() * 3 / surdMultiplier.getDenominator().doubleValue();
        if (surd == 3 && n == 1) return new MyInteger(30);
        else if (surd == 3 && n == 3) return new MyInteger(60);
        else if (surd == 3 && n == -1) return new MyInteger(-30);
        else if (surd == 3 && n == -3) return new MyInteger(-60);
        else return super.arcTanD();
    }

    /**
     * Radian forms of the cases in arcSinD.
     */
    @Override
    public MathObject arcSinR() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return PIFraction.PI_OVER_4;
        else if (n == 0.5 && surd == 3) return PIFraction.PI_OVER_3;
        else if (n == -0.5 && surd==2) return PIFraction.PI_OVER_4.negate();
        else if (n == -0.5 && surd == 3) return PIFraction.PI_OVER_3.negate();
        else return super.arcSinR();
    }

    /**
     * Radian forms of the cases in arcCosD; the negative cases are 3π/4 and 5π/6.
     */
    @Override
    public MathObject arcCosR() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return PIFraction.PI_OVER_4;
        else if (n == 0.5 && surd == 3) return PIFraction.PI_OVER_6;
        else if (n == -0.5 && surd==2) return new Fraction(3,4).multiply(PIFraction.PI);
        else if (n == -0.5 && surd == 3) return new Fraction(5,6).multiply(PIFraction.PI);
        else return super.arcCosR();
    }

    /**
     * Radian forms of the cases in arcTanD.
     */
    @Override
    public MathObject arcTanR() {
        double n = surdMultiplier.getNumerator().doubleValue() * 3 / surdMultiplier.getDenominator().doubleValue();
        if (surd == 3 && n == 1) return PIFraction.PI_OVER_6;
        else if (surd == 3 && n == 3) return PIFraction.PI_OVER_3;
        else if (surd == 3 && n == -1) return PIFraction.PI_OVER_6.negate();
        else if (surd == 3 && n == -3) return PIFraction.PI_OVER_3.negate();
        else return super.arcTanR();
    }

    /**
     * Gradian forms, with 400 to a full turn: 45° is 50 and 60° is 200/3.
     */
    @Override
    public MathObject arcSinG() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return new MyInteger(50);
        else if (n == 0.5 && surd == 3) return new Fraction(200,3);
        else if (n == -0.5 && surd==2) return new MyInteger(-50);
        else if (n == -0.5 && surd == 3) return new Fraction(-200,3);
        else return super.arcSinG();
    }

    /**
     * 45°, 30°, 135° and 150° become 50, 100/3, 150 and 500/3 gradians.
     */
    @Override
    public MathObject arcCosG() {
        double n = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (n == 0.5 && surd==2) return new MyInteger(50);
        else if (n == 0.5 && surd == 3) return new Fraction(100,3);
        else if (n == -0.5 && surd==2) return new MyInteger(150);
        else if (n == -0.5 && surd == 3) return new Fraction(500,3);
        else return super.arcCosG();
    }

    /**
     * 30° and 60° are 100/3 and 200/3 gradians.
     */
    @Override
    public MathObject arcTanG() {
        double n = surdMultiplier.getNumerator().doubleValue() * 3 / surdMultiplier.getDenominator().doubleValue();
        if (surd == 3 && n == 1) return new Fraction(new BigInteger("100"),new BigInteger("3"));
        else if (surd == 3 && n == 3) return new Fraction(new BigInteger("200"),new BigInteger("3"));
        else if (surd == 3 && n == -1) return new Fraction(new BigInteger("-100"),new BigInteger("3"));
        else if (surd == 3 && n == -3) return new Fraction(new BigInteger("-200"),new BigInteger("3"));
        else return super.arcTanG();
    }

    /**
     * Rebuilt through createFromRationalSurd, which passes the coefficient through checkSize.
     */
    @Override
    public MathObject negate() {
        return createFromRationalSurd(surdMultiplier.negate(),surd);
    }

    /**
     * Truncates the double value toward zero with BigDecimal.toBigInteger, then applies
     * BigInteger.mod, whose result is never negative. So 2√2 ≈ 2.83 gives 2 mod 2 = 0, and −2.83
     * gives −2 mod 3 = 1. BigInteger.mod throws ArithmeticException for a non-positive n.
     */
    @Override
    public MathObject modulo(BigInteger n) { //n must be positive for now
        if (this.isUndefined()||this.isInfinite()) return Decimal.NAN;
        else return new MyInteger(BigDecimal.valueOf(this.toDouble()).toBigInteger().mod(n));
    }

    /**
     * Rounds the double value toward zero, using ceil for negatives and floor otherwise.
     */
    @Override
    public MathObject truncate() {
        if (this.isInfinite() || this.isUndefined()) return Decimal.NAN;
        else if (this.isNegative()) return (new Decimal(Math.ceil(this.toDouble()))).checkSize();
        else return (new Decimal(Math.floor(this.toDouble()))).checkSize();
    }

    @Override
    public boolean isInteger() {
        return false;
    }

    @Override
    public boolean isUndefined() {
        return surdMultiplier.isUndefined();
    }

    /**
     * Approximate value as a double, used by every fallback to Decimal.
     */
    @Override
    public double toDouble() {
        return surdMultiplier.toDouble()*Math.sqrt(surd);
    }

    public boolean tooBig() {
        return surdMultiplier.tooBig();
    }

    /**
     * A zero surd collapses to MyInteger.ZERO, and a coefficient that tooBig flags becomes a
     * Decimal approximation.
     */
    @Override
    public MathObject checkSize() {
        if (this.isZero()) return MyInteger.ZERO;
        else if (this.tooBig()) return (new Decimal(this.toDouble()));
        else return this;
    }

    public BigInteger getNumerator() { //of above rational part
        return surdMultiplier.getNumerator();
    }

    public BigInteger getDenominator() { //of above rational part
        return surdMultiplier.getDenominator();
    }

    /**
     * screenString takes the signed numerator and denominator from elements 0 and 1 of this array.
     */
    public BigInteger[] fractionOut() {
        return surdMultiplier.fractionOut();
    }

    /**
     * A radicand of 0 counts as zero, just as a zero coefficient does.
     */
    @Override
    public boolean isZero() {
        return (surdMultiplier.isZero() || surd==0);
    }

    @Override
    public boolean noMixedFraction() {
        return true;
    }

    /**
     * Copy with the coefficient's resolve applied and the same radicand; screenString reads its
     * digits from this copy.
     */
    public Surd resolve() {
        return new Surd(surdMultiplier.resolve(), surd);
    }

    @Override
    public int compare(double n) {
        return Double.compare(toDouble(), n);
    }

    /**
     * Mode 0 prints the double value as a decimal. Modes 1 and 2 share one radical layout: either
     * a coefficient before √radicand, or a brace group with the denominator after ⌟. A base or
     * mode code outside the handled cases leaves the string empty.
     */
    @Override
    public String screenString(int base, GlobalSettings globals, int decimalFractionMixed, int vectorStyle, boolean degOrRad, boolean graphDisp) {
        String s="";
        Surd resolve = resolve();
        if (resolve.surdMultiplier.getNumerator().compareTo(BigInteger.ZERO)==0)
            s = "0";
        else {
            switch (decimalFractionMixed) {
                case 0: //decimal
                    s = setDecimalOutput(this.toDouble(), base, globals);
                    break;
                case 1: //fraction
                case 2: //mixed fraction
                    // temp holds √ and the radicand in the chosen base. Non-decimal bases follow
                    // each number with their own marker character, and temp ends in '@'.
                    String temp = "";
                    switch (base) {
                        case 0: //binary
                            temp = "\u221A" + BigInteger.valueOf(resolve.surd).toString(2) + "\uE9D8@";
                            break;
                        case 1: //octal
                            temp = "\u221A" + BigInteger.valueOf(resolve.surd).toString(8) + "\uE9D9@";
                            break;
                        case 2: //decimal
                            temp = "\u221A" + Integer.toString(resolve.surd) + "@";
                            break;
                        case 3: //hexadecimal
                            temp = "\u221A" + BigInteger.valueOf(resolve.surd).toString(16).toUpperCase(Locale.ENGLISH) + "\uE9DA@";
                            break;
                    }
                    // For a whole coefficient, ±1 prints only the radical and any other integer
                    // goes in front of it.
                    if (resolve.getDenominator().compareTo(BigInteger.ONE) == 0) {
                        if (resolve.getNumerator().compareTo(BigInteger.ONE)==0) s=temp;
                        else if (resolve.getNumerator().compareTo(new BigInteger("-1"))==0) s="-"+temp;
                        else {
                            switch (base) {
                                case 0:
                                    s = resolve.getNumerator().toString(2) + "\uE9D8" + temp;
                                    break;
                                case 1:
                                    s = resolve.getNumerator().toString(8) + "\uE9D9" + temp;
                                    break;
                                case 2:
                                    s = resolve.getNumerator().toString() + temp;
                                    break;
                                case 3:
                                    s = resolve.getNumerator().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9DA" + temp;
                                    break;
                            }
                        }
                    } else {
                        // The sign is printed once, outside the braces, when exactly one of the
                        // two parts from fractionOut is negative; both parts are then printed as
                        // absolute values.
                        String signChar = "";
                        BigInteger[] fraction = resolve.fractionOut();
                        boolean numeratorNegative = fraction[0].compareTo(BigInteger.ZERO)<0;
                        boolean denominatorNegative = fraction[1].compareTo(BigInteger.ZERO)<0;
                        if (numeratorNegative^denominatorNegative) signChar = "-";
                        // A coefficient of ±1/d puts only the radical over d.
                        if (resolve.getNumerator().abs().compareTo(BigInteger.ONE)==0) { //then there's no whole number part of the fraction
                            switch (base) {
                                case 0:
                                    s = signChar+"{" + temp + "\u231F" + fraction[1].abs().toString(2) + "\uE9D8"+"}";
                                    break;
                                case 1:
                                    s = signChar+"{" + temp + "\u231F" + fraction[1].abs().toString(8) + "\uE9D9"+"}";
                                    break;
                                case 2:
                                    s = signChar+"{" + temp + "\u231F" + fraction[1].abs().toString() + "}";
                                    break;
                                case 3:
                                    s = signChar+"{" + temp + "\u231F" + fraction[1].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9DA"+"}";
                                    break;
                            }
                        } else {
                            // Otherwise numerator, radical and denominator all go inside the
                            // braces, so (3/4)√2 in decimal base reads {3√2@⌟4}.
                            switch (base) {
                                case 0:
                                    s = signChar+"{" + fraction[0].abs().toString(2) + "\uE9D8" + temp + "\u231F" + fraction[1].abs().toString(2)+ "\uE9D8"+"}";
                                    break;
                                case 1:
                                    s = signChar+"{" + fraction[0].abs().toString(8) + "\uE9D9" + temp + "\u231F" + fraction[1].abs().toString(8)+ "\uE9D9"+"}";
                                    break;
                                case 2:
                                    s = signChar+"{" + fraction[0].abs().toString() + temp + "\u231F" + fraction[1].abs().toString() + "}";
                                    break;
                                case 3:
                                    s = signChar+"{" + fraction[0].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9DA" + temp + "\u231F" + fraction[1].abs().toString(16).toUpperCase(Locale.ENGLISH) + "\uE9DA"+"}";
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
        return s;
    }

    /**
     * Rational coefficient in front of the root; it is final, so shared constants such as ROOT2
     * cannot change.
     */
    final RationalNumber surdMultiplier;
    /**
     * Integer under the square root; the factories keep it at most MAX_INDEX.
     */
    final int surd;
}

package MathObjects;

import java.math.BigInteger;

/**
 * Base of the exact rational types: Fraction and MyInteger (and PrimeFactor through Fraction).
 * Surd and PIFraction keep their multipliers as a RationalNumber and read them through the members
 * below.
 */
public abstract class RationalNumber extends RealNumber {

    //The numerator in lowest terms; it carries the sign once resolve() has been applied
    abstract public BigInteger getNumerator();

    //The denominator in lowest terms; 1 for a whole number
    abstract public BigInteger getDenominator();

    //The numerator and denominator as a pair, {numerator, denominator}
    abstract public BigInteger[] fractionOut();

    //True when a part is past the size the type keeps exactly, so checkSize gives a Decimal
    abstract public boolean tooBig();

    //The same value with any negative sign moved onto the numerator
    abstract public RationalNumber resolve();
}

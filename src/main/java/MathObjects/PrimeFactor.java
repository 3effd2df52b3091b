package MathObjects;

import java.math.BigInteger;

import zaltara.scientificcalculatorprof.GlobalSettings;

/**
 * One prime power p^k of a factor list from Functions.primeFactors, tagged PRIME. It is the whole
 * number p^k held as the Fraction p^k/1, so the rational arithmetic can take it as it takes any
 * Fraction; it keeps the prime and the power apart so that the list shows 2^3 rather than 8.
 */
public class PrimeFactor extends Fraction {
    final long prime;
    final int power;

    PrimeFactor(long prime, int power) {
        super(BigInteger.valueOf(prime).pow(power), BigInteger.ONE);
        this.prime = prime;
        this.power = power;
        type = PRIME;
    }

    /**
     * Reads the toString form without its leading tag: the prime, '^', then the power.
     */
    PrimeFactor(String s) {
        this(Long.parseLong(s.substring(0, s.indexOf('^'))), Integer.parseInt(s.substring(s.indexOf('^') + 1)));
    }

    @Override
    public String toString() {
        // 2^3 is stored as "92^3".
        return String.valueOf(PRIME) + prime + '^' + power;
    }

    /**
     * Kept as it is, so a factor read back from storage still shows as a power. Results of
     * arithmetic on it are plain Fractions and MyIntegers.
     */
    @Override
    public MathObject checkSize() {
        return this;
    }

    /**
     * The prime and the power each in the current base, written as a power: 2, '^', 3 and the
     * power close mark.
     */
    @Override
    public String screenString(int base, GlobalSettings globalSettings, int nbOfDecimalPlaces, int bits,
                               boolean padding, boolean polar) {
        return new MyInteger(prime).screenString(base, globalSettings, nbOfDecimalPlaces, bits, false, false) + '^' +
                new MyInteger(power).screenString(base, globalSettings, nbOfDecimalPlaces, bits, false, false) + '\u00bf';
    }
}

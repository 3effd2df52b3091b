package zaltara.scientificcalculatorprof;

import java.math.BigInteger;

/**
 * An octal number, unscaledValue × 8^-scale, made by BigBinary.createBigOctal.
 */
public class BigOctal extends BigRadixNumber {

    public BigOctal(BigInteger unscaledValue, int scale) {
        super(unscaledValue, scale, 8);
    }
}

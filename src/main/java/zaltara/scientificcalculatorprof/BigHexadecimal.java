package zaltara.scientificcalculatorprof;

import java.math.BigInteger;

/**
 * A hexadecimal number, unscaledValue × 16^-scale, made by BigBinary.createBigHexadecimal. Its
 * digits print in upper case, as MyInteger prints hexadecimal.
 */
public class BigHexadecimal extends BigRadixNumber {

    public BigHexadecimal(BigInteger unscaledValue, int scale) {
        super(unscaledValue, scale, 16);
    }
}

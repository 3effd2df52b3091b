package zaltara.scientificcalculatorprof;

import java.math.BigInteger;

/**
 * A binary number, unscaledValue × 2^-scale. MathObject.setDecimalOutput builds one from the
 * mantissa and exponent of a double, which it holds exactly, and prints it in base 2 or converts
 * it to octal or hexadecimal first.
 */
public class BigBinary extends BigRadixNumber {

    public BigBinary(BigInteger unscaledValue, int scale) {
        super(unscaledValue, scale, 2);
    }

    //Drops the zero bits at the end of the unscaled value; zero gets scale 0.
    public BigBinary stripTrailingZeros() {
        if (unscaledValue.signum() == 0) return new BigBinary(BigInteger.ZERO, 0);
        int zeros = unscaledValue.getLowestSetBit();
        return new BigBinary(unscaledValue.shiftRight(zeros), scale - zeros);
    }

    public BigOctal createBigOctal() {
        // An octal digit is 3 bits, so the scale goes up to the next multiple of 3 and the
        // unscaled value is shifted left by the bits that adds. Example: scale 4 (u/16) becomes
        // octal scale 2 with u × 4 (4u/64).
        int octalScale = scale / 3;
        if (octalScale * 3 < scale) octalScale++;
        return new BigOctal(unscaledValue.shiftLeft(octalScale * 3 - scale), octalScale);
    }

    public BigHexadecimal createBigHexadecimal() {
        // The same with 4 bits a digit.
        int hexScale = scale / 4;
        if (hexScale * 4 < scale) hexScale++;
        return new BigHexadecimal(unscaledValue.shiftLeft(hexScale * 4 - scale), hexScale);
    }
}

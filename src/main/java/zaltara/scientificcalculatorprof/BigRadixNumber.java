package zaltara.scientificcalculatorprof;

import java.math.BigInteger;
import java.util.Locale;

/**
 * A number held like a BigDecimal but in another radix: the value is unscaledValue × radix^-scale.
 * BigBinary, BigOctal and BigHexadecimal fix the radix. The three string forms follow
 * MyBigDecimal's, with every digit in the radix: the mantissa, the exponent, and the "10" before
 * the '^', which is the radix written in itself. Example, radix 2: unscaled 3 with scale -2
 * (3 × 2^2 = 12) prints as "1100" plain and "1.1×10^11¿" in index form.
 */
abstract class BigRadixNumber {

    final BigInteger unscaledValue;
    final int scale;
    private final int radix;

    BigRadixNumber(BigInteger unscaledValue, int scale, int radix) {
        this.unscaledValue = unscaledValue;
        this.scale = scale;
        this.radix = radix;
    }

    //The digits of a value in this radix, hexadecimal letters in upper case.
    private String digits(BigInteger value) {
        return value.toString(radix).toUpperCase(Locale.ENGLISH);
    }

    private static String zeros(int count) {
        StringBuilder zeros = new StringBuilder();
        for (int i = 0; i < count; i++) {
            zeros.append('0');
        }
        return zeros.toString();
    }

    /**
     * The digits of the unscaled value without the zeros at its end, which carry no digits after
     * the point; at least one digit is left.
     */
    private String strippedDigits() {
        String numToParse = digits(unscaledValue.abs());
        int end = numToParse.length();
        while (end > 1 && numToParse.charAt(end - 1) == '0') end--;
        return numToParse.substring(0, end);
    }

    //Like BigDecimal.toPlainString: all the digits, with a point when the scale is positive.
    public String toPlainString() {
        String numToParse = digits(unscaledValue.abs());
        String result;
        if (scale <= 0) {
            result = numToParse + zeros(-scale);
        } else if (numToParse.length() > scale) {
            result = numToParse.substring(0, numToParse.length() - scale) + "." + numToParse.substring(numToParse.length() - scale);
        } else {
            result = "0." + zeros(scale - numToParse.length()) + numToParse;
        }
        if (unscaledValue.signum() < 0) result = "-" + result;
        return result;
    }

    /**
     * Formats in scientific notation with one digit before the point and a trailing '¿', as
     * MyBigDecimal.toIndexFormString does.
     */
    public String toIndexFormString() {
        String numToParse = strippedDigits();
        String numDecimals = "";
        if (numToParse.length() > 1) numDecimals = "." + numToParse.substring(1);
        // The power of the radix of the first digit: the digit count minus the scale minus 1.
        int tenPower = digits(unscaledValue.abs()).length() - scale - 1;
        String result = numToParse.substring(0, 1) + numDecimals + '×' + "10" + "^" + digits(BigInteger.valueOf(tenPower)) + "¿";
        if (unscaledValue.signum() < 0) result = "-" + result;
        return result;
    }

    /**
     * As MyBigDecimal.toEngineeringString: the power is lowered to a multiple of 3, and one to
     * three digits stand before the point, padded with zeros when there are too few.
     */
    public String toEngineeringString() {
        String numToParse = strippedDigits();
        String numDecimals = "";
        String bigNumResult;
        int tenPower = digits(unscaledValue.abs()).length() - scale - 1;
        int tenPowerMod = tenPower % 3;
        if (tenPowerMod < 0) tenPowerMod = tenPowerMod + 3;
        int integerDigits = tenPowerMod + 1;
        if (numToParse.length() <= integerDigits) {
            bigNumResult = numToParse + zeros(integerDigits - numToParse.length());
        } else {
            bigNumResult = numToParse.substring(0, integerDigits);
            numDecimals = "." + numToParse.substring(integerDigits);
        }
        String result = bigNumResult + numDecimals + '×' + "10" + "^" + digits(BigInteger.valueOf(tenPower - tenPowerMod)) + "¿";
        if (unscaledValue.signum() < 0) result = "-" + result;
        return result;
    }
}

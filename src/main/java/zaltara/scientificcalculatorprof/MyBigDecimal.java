/*
 * Extends BigDecimal with two text formats for calculator output: scientific form with one leading
 * digit, and engineering form with an exponent that is a multiple of three. Both formats strip
 * trailing zeros, split the unsigned digits of the unscaled value around a point, and derive the
 * exponent from the digit count and the scale. Each result ends with ×10^, the exponent and a
 * trailing ¿. stripTrailingZeros and round are overridden to return this subclass, so the
 * formatters stay callable on their results.
 */
package zaltara.scientificcalculatorprof;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class MyBigDecimal extends BigDecimal{

    /**
     * BigDecimal(double) keeps the exact binary value of num, so 0.1 turns into a long digit
     * string unless it is rounded first.
     */
    public MyBigDecimal (double num){
        super(num);
    }

    public MyBigDecimal(BigInteger theValue, int scale) {
        super(theValue, scale);
    }

    /**
     * For example, 12345.6 strips to unscaled 123456 with scale 1, so the exponent is 6 - 1 - 1 =
     * 4 and the text is 1.23456×10^4¿. -0.05 gives digits 5 with scale 2, exponent -2, and
     * -5×10^-2¿.
     */
    public String toIndexFormString(){
        MyBigDecimal aNum = stripTrailingZeros();
        String numDecimals = "";
        String numToParse = aNum.unscaledValue().abs().toString();
        String bigNumResult = "";
        if (numToParse.length() == 1) {
            bigNumResult = new BigInteger(numToParse).toString();
        }
        else {  //if the length > 1
            bigNumResult = new BigInteger(numToParse.substring(0, 1)).toString();
            numDecimals = "." + numToParse.substring(1, numToParse.length());
        }
        int tenPower = numToParse.length() - aNum.scale() - 1;
        String tenPowerString = BigInteger.valueOf(tenPower).toString();
        String result = bigNumResult + numDecimals + String.valueOf('×') + "10" + "^" + tenPowerString + "¿";
        // The sign comes from the value itself because the digit string was built with abs().
        if(signum() < 0) {
            result = "-" + bigNumResult + numDecimals + String.valueOf('×') + "10" + "^" + tenPowerString + "¿";
        }
        return result;
    }

    @Override
    public String toEngineeringString(){
        MyBigDecimal aNum = stripTrailingZeros();
        String numDecimals = "";
        String numToParse = aNum.unscaledValue().abs().toString();
        String bigNumResult = "";
        String result = "";
        int tenPower = numToParse.length() - aNum.scale() - 1;
        int tenPowerMod = tenPower%3;
        // Java's % keeps the dividend's sign, so an exponent of -2 gives -2 % 3 = -2, which is
        // normalised to 1. The shown exponent then becomes -3, and 0.05 prints as 50×10^-3¿.
        if(tenPowerMod < 0) tenPowerMod = tenPowerMod + 3;
        if (tenPowerMod == 0){
            if (numToParse.length() == 1) {
                bigNumResult = new BigInteger(numToParse).toString();
            }
            else {  //if the length > 1
                bigNumResult = new BigInteger(numToParse.substring(0, 1)).toString();
                numDecimals = "." + numToParse.substring(1, numToParse.length());
            }
        }

        if (tenPowerMod == 1){
            if (numToParse.length() <= 2) {
                if (numToParse.length() == 1) {
                    bigNumResult = new BigInteger(numToParse).toString() + "0";
                }
                if (numToParse.length() == 2) {
                    bigNumResult = new BigInteger(numToParse).toString();
                }
            }
            else {  //if the length > 2
                bigNumResult = new BigInteger(numToParse.substring(0, 2)).toString();
                numDecimals = "." + numToParse.substring(2, numToParse.length());
            }
        }

        if (tenPowerMod == 2) {
            if (numToParse.length() <= 3) {
                if (numToParse.length() == 1) {
                    bigNumResult = new BigInteger(numToParse).toString() + "00";
                }
                if (numToParse.length() == 2) {
                    bigNumResult = new BigInteger(numToParse).toString() + "0";
                }
                if (numToParse.length() == 3) {
                    bigNumResult = new BigInteger(numToParse).toString();
                }
            }
            else{   //if the length > 3
                bigNumResult = new BigInteger(numToParse.substring(0, 3)).toString();
                numDecimals = "." + numToParse.substring(3, numToParse.length());
            }
        }

        // Subtracting the remainder rounds the exponent down to a multiple of three. For example,
        // 1234567 has exponent 6 and remainder 0, and prints as 1.234567×10^6¿.
        String tenPowerString = BigInteger.valueOf(tenPower - tenPowerMod).toString();

        result = bigNumResult + numDecimals + String.valueOf('×') + "10" + "^" + tenPowerString + "¿";
        if(signum() < 0){
            result = "-" + bigNumResult + numDecimals + String.valueOf('×') + "10" + "^" + tenPowerString + "¿";
        }
        return result;

    }

    @Override
    public MyBigDecimal stripTrailingZeros(){
        BigDecimal aNum = super.stripTrailingZeros();
        return new MyBigDecimal(aNum.unscaledValue(), aNum.scale());
    }

    @Override
    public MyBigDecimal round(MathContext mc){
        BigDecimal aNum = super.round(mc);
        return new MyBigDecimal(aNum.unscaledValue(), aNum.scale());
    }

}

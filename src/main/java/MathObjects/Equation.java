package MathObjects;

import zaltara.scientificcalculatorprof.GlobalSettings;

public class Equation extends MathObject {

    public final String[] calcElements;

    //Constructor
    Equation(String[] calcElements) {
        this.calcElements = calcElements;
        this.type = '7';
    }

    Equation(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\ue9d6') {
                count++;
            }
        }
        calcElements = new String[count];
        int x = 0;
        int s_elements = 0;
        int strStart = 0;
        while (x < s.length()) {
            if (s.charAt(x) == '\ue9d6') {
                calcElements[s_elements] = s.substring(strStart,x);
                s_elements++;
                strStart = x + 1;
            }
            x++;
        }
        this.type = '7';
    }

    @Override
    //This method will be inherited to all subclasses if they don't override it with their own method
    public String toString() {
        StringBuilder calcLineBuild = new StringBuilder();
        // The type code comes first, and each element is followed by its separator.
        calcLineBuild.append('7');
        for (String s: calcElements) {
            calcLineBuild.append(s);
            calcLineBuild.append('\ue9d6');
        }
        return calcLineBuild.toString();
    }

    @Override
    public boolean noMixedFraction() {
        boolean mixedFrac = false;
        for (String s : calcElements) {
            MathObject mo = parseNumber(s);
            if (mo.type == '0') {
                // Type '0' marks a Fraction; one mixed fraction is enough to make the method
                // return false.
                mixedFrac = mixedFrac || ((Fraction) mo).isMixedFraction();
            }
        }
        return !mixedFrac;
    }

    @Override
    public String screenString(int calculatorOutputType, GlobalSettings globalSettings, int decimalPlaces, int SIprefix, boolean decimalComma, boolean negativeRed) {
        StringBuilder screenStringBuilder = new StringBuilder();
        for (String s: calcElements) {
            // An empty element throws StringIndexOutOfBoundsException here.
            if (s.charAt(0) == '\ue9d5') {
                screenStringBuilder.append(s.substring(1));
            } else {
                MathObject mo = parseNumber(s);
                screenStringBuilder.append(mo.screenString(calculatorOutputType,globalSettings, decimalPlaces, SIprefix, decimalComma, negativeRed));
            }
        }
        return screenStringBuilder.toString();
    }

    @Override
    public MathObject checkSize() {
        return this;
    }

    @Override
    public boolean isUndefined() {
        return false;
    }

    @Override
    public boolean isPlusInfinity() {
        return false;
    }

    @Override
    public boolean isMinusInfinity() {
        return false;
    }

    public boolean isInfinite() {
        return false;
    }

    @Override
    public double toDouble() {return Double.NaN;}

    @Override
    public boolean isInteger() {
        return false;
    }

    @Override
    public int compare(double d) {
        // Returns -1 whatever d is.
        return -1;
    }

    @Override
    public boolean isZero() {
        return false;
    }

    @Override
    public boolean isNegative() {
        return false;
    }
}

package zaltara.scientificcalculatorprof;

import java.math.BigDecimal;

import MathObjects.MathObject;

/**
 * The unit conversions, one postfix char each (Validity.isConversion). Each pair converts a unit
 * to its SI unit and back, so the value is multiplied or divided by the size of the unit; the
 * temperature conversions add an offset as well. The MathObject version serves the exact tree
 * (ConversionsNode), the double version the graph and complex trees.
 */
public class Conversion {

    //Metres in a unit of length, exact by definition except the parsec
    private static final double INCH = 0.0254;
    private static final double FOOT = 0.3048;
    private static final double YARD = 0.9144;
    private static final double MILE = 1609.344;
    private static final double NAUTICAL_MILE = 1852;
    private static final double ASTRONOMICAL_UNIT = 149597870700.0;
    private static final double PARSEC = ASTRONOMICAL_UNIT * 648000 / Math.PI;
    //Square metres in an acre
    private static final double ACRE = 4046.8564224;
    //Litres in a UK gallon, a US gallon and a cubic metre
    private static final double GALLON = 4.54609;
    private static final double GALLON_US = 3.785411784;
    private static final double CUBIC_METRE = 1000;
    //Metres per second in a mile per hour, and kilometres per hour in a metre per second
    private static final double MPH = 0.44704;
    private static final double KPH_IN_MPS = 3.6;
    //Kilograms in an ounce and a pound
    private static final double OUNCE = 0.028349523125;
    private static final double POUND = 0.45359237;
    //Newtons in a pound-force, for the psi
    private static final double POUND_FORCE = 4.4482216152605;
    //Pascals in a millimetre of mercury, a psi and an atmosphere
    private static final double MMHG = 133.322387415;
    private static final double PSI = POUND_FORCE / (INCH * INCH);
    private static final double ATMOSPHERE = 101325;
    //Joules in an electronvolt and a (thermochemical) calorie
    private static final double ELECTRONVOLT = 1.602176634e-19;
    private static final double CALORIE = 4.184;
    //Watts in a (mechanical) horsepower, 550 ft·lbf/s
    private static final double HORSEPOWER = 745.69987158227022;
    //Kelvin at 0 °C, and °F at 0 °C
    private static final double ZERO_CELSIUS = 273.15;
    private static final double ZERO_CELSIUS_F = 32;

    /**
     * An exact factor as a MathObject: BigDecimal.valueOf takes the double's shortest decimal
     * form, so 0.0254 gives the fraction 127/5000. MathObject.valueOf keeps it a Fraction or
     * MyInteger when it fits, and a Decimal otherwise.
     */
    private static MathObject exact(double factor) {
        return MathObject.valueOf(BigDecimal.valueOf(factor));
    }

    /**
     * Converts an exact value with the MathObjects arithmetic, so exact results stay exact: 5 inches
     * give 127/1000 m. The psi is built as the fraction pound-force / square inch, as its decimals
     * do not end; the parsec involves π, so it is a Decimal.
     */
    public static MathObject conversion(char type, MathObject x) {
        switch (type) {
            case Validity.intom: return x.multiply(exact(INCH));
            case Validity.mtoin: return x.divide(exact(INCH));
            case Validity.fttom: return x.multiply(exact(FOOT));
            case Validity.mtoft: return x.divide(exact(FOOT));
            case Validity.ydtom: return x.multiply(exact(YARD));
            case Validity.mtoyd: return x.divide(exact(YARD));
            case Validity.mitom: return x.multiply(exact(MILE));
            case Validity.mtomi: return x.divide(exact(MILE));
            case Validity.nmtom: return x.multiply(exact(NAUTICAL_MILE));
            case Validity.mtonm: return x.divide(exact(NAUTICAL_MILE));
            case Validity.autom: return x.multiply(exact(ASTRONOMICAL_UNIT));
            case Validity.mtoau: return x.divide(exact(ASTRONOMICAL_UNIT));
            case Validity.pctom: return x.multiply(MathObject.valueOf(PARSEC));
            case Validity.mtopc: return x.divide(MathObject.valueOf(PARSEC));
            case Validity.actom2: return x.multiply(exact(ACRE));
            case Validity.m2toac: return x.divide(exact(ACRE));
            case Validity.galtol: return x.multiply(exact(GALLON));
            case Validity.ltogal: return x.divide(exact(GALLON));
            case Validity.galustol: return x.multiply(exact(GALLON_US));
            case Validity.ltogalus: return x.divide(exact(GALLON_US));
            case Validity.m3tol: return x.multiply(exact(CUBIC_METRE));
            case Validity.ltom3: return x.divide(exact(CUBIC_METRE));
            case Validity.mphtomps: return x.multiply(exact(MPH));
            case Validity.mpstomph: return x.divide(exact(MPH));
            case Validity.kphtomps: return x.divide(exact(KPH_IN_MPS));
            case Validity.mpstokph: return x.multiply(exact(KPH_IN_MPS));
            case Validity.oztokg: return x.multiply(exact(OUNCE));
            case Validity.kgtooz: return x.divide(exact(OUNCE));
            case Validity.lbtokg: return x.multiply(exact(POUND));
            case Validity.kgtolb: return x.divide(exact(POUND));
            case Validity.mmHgtoPa: return x.multiply(exact(MMHG));
            case Validity.PatommHg: return x.divide(exact(MMHG));
            case Validity.psitoPa: return x.multiply(exactPsi());
            case Validity.Patopsi: return x.divide(exactPsi());
            case Validity.atmtoPa: return x.multiply(exact(ATMOSPHERE));
            case Validity.Patoatm: return x.divide(exact(ATMOSPHERE));
            case Validity.eVtoJ: return x.multiply(exact(ELECTRONVOLT));
            case Validity.JtoeV: return x.divide(exact(ELECTRONVOLT));
            case Validity.caltoJ: return x.multiply(exact(CALORIE));
            case Validity.Jtocal: return x.divide(exact(CALORIE));
            case Validity.hptoW: return x.multiply(exact(HORSEPOWER));
            case Validity.Wtohp: return x.divide(exact(HORSEPOWER));
            // °C = (°F − 32) × 5/9 and °F = °C × 9/5 + 32
            case Validity.FtoC: return x.subtract(exact(ZERO_CELSIUS_F)).multiply(MathObject.valueOf(5, 9));
            case Validity.CtoF: return x.multiply(MathObject.valueOf(9, 5)).add(exact(ZERO_CELSIUS_F));
            case Validity.KtoC: return x.subtract(exact(ZERO_CELSIUS));
            case Validity.CtoK: return x.add(exact(ZERO_CELSIUS));
            default: return x;
        }
    }

    //A pound-force per square inch, the fraction 4.4482216152605 / 0.0254²
    private static MathObject exactPsi() {
        return exact(POUND_FORCE).divide(exact(INCH).multiply(exact(INCH)));
    }

    public static double conversion(char type, double x) {
        switch (type) {
            case Validity.intom: return x * INCH;
            case Validity.mtoin: return x / INCH;
            case Validity.fttom: return x * FOOT;
            case Validity.mtoft: return x / FOOT;
            case Validity.ydtom: return x * YARD;
            case Validity.mtoyd: return x / YARD;
            case Validity.mitom: return x * MILE;
            case Validity.mtomi: return x / MILE;
            case Validity.nmtom: return x * NAUTICAL_MILE;
            case Validity.mtonm: return x / NAUTICAL_MILE;
            case Validity.autom: return x * ASTRONOMICAL_UNIT;
            case Validity.mtoau: return x / ASTRONOMICAL_UNIT;
            case Validity.pctom: return x * PARSEC;
            case Validity.mtopc: return x / PARSEC;
            case Validity.actom2: return x * ACRE;
            case Validity.m2toac: return x / ACRE;
            case Validity.galtol: return x * GALLON;
            case Validity.ltogal: return x / GALLON;
            case Validity.galustol: return x * GALLON_US;
            case Validity.ltogalus: return x / GALLON_US;
            case Validity.m3tol: return x * CUBIC_METRE;
            case Validity.ltom3: return x / CUBIC_METRE;
            case Validity.mphtomps: return x * MPH;
            case Validity.mpstomph: return x / MPH;
            case Validity.kphtomps: return x / KPH_IN_MPS;
            case Validity.mpstokph: return x * KPH_IN_MPS;
            case Validity.oztokg: return x * OUNCE;
            case Validity.kgtooz: return x / OUNCE;
            case Validity.lbtokg: return x * POUND;
            case Validity.kgtolb: return x / POUND;
            case Validity.mmHgtoPa: return x * MMHG;
            case Validity.PatommHg: return x / MMHG;
            case Validity.psitoPa: return x * PSI;
            case Validity.Patopsi: return x / PSI;
            case Validity.atmtoPa: return x * ATMOSPHERE;
            case Validity.Patoatm: return x / ATMOSPHERE;
            case Validity.eVtoJ: return x * ELECTRONVOLT;
            case Validity.JtoeV: return x / ELECTRONVOLT;
            case Validity.caltoJ: return x * CALORIE;
            case Validity.Jtocal: return x / CALORIE;
            case Validity.hptoW: return x * HORSEPOWER;
            case Validity.Wtohp: return x / HORSEPOWER;
            case Validity.FtoC: return (x - ZERO_CELSIUS_F) * 5 / 9;
            case Validity.CtoF: return x * 9 / 5 + ZERO_CELSIUS_F;
            case Validity.KtoC: return x - ZERO_CELSIUS;
            case Validity.CtoK: return x + ZERO_CELSIUS;
            // The double and complex trees send every postfix char they have no node for here,
            // the transpose mark among them; a number is its own transpose, so it is returned
            // unchanged.
            default: return x;
        }
    }
}

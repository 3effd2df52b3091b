/*
 * Runs calculation strings end to end without the screen. The string helpers build each input the
 * way the keys and dialogs write it, evaluate turns it into a tree with
 * CalculationAlgorithm.createTree and runs that tree on a CalculationThread, and show or answer
 * turns the resulting MathObject into answer text with screenString. The angle, complex, base,
 * word and bracket modes are process-wide statics, so setUp and tearDown put them back to one
 * known state around every test. rootNodeIsLogic is filled by evaluate and read by the show call
 * right after it, so show must only follow its own evaluate. rejection covers the other path,
 * where createTree throws.
 */
package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import MathObjects.MathObject;
import MathObjects.MyInteger;

/**
 * The calculator's jobs as evaluations of calculation strings: each string is built as the keys
 * and dialogs insert it, turned into a tree by CalculationAlgorithm.createTree, run on a
 * CalculationThread as CalculatorActivity.calculate runs it, and the result is read as
 * CalculatorActivity.displayResult shows it. The application from the manifest sets up
 * GlobalSettings, CalculatorTexts and Factorials first.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    // Output states of displayResult: decimal, fraction, mixed fraction
    private static final int DECIMAL = 0, FRACTION = 1, MIXED = 2;
    // Marks in the answer text: fraction bar, imaginary unit, NaN, binary and hexadecimal suffixes
    private static final String BAR = "\u231f", I = "\ue8a7", NAN = "\ue9e0", BIN = "\ue9d8", HEX = "\ue9da";

    /**
     * Set by each evaluate and passed to screenString by show, which is how a logic result such as
     * AND or NAND gets its own formatting.
     */
    private boolean rootNodeIsLogic;

    /**
     * Modes left over from an earlier test in the same process would otherwise change results
     * here, so every test starts from the defaults.
     */
    @Before
    public void setUp() {
        resetModes();
    }

    /**
     * The stored x, M1 and Ans values are cleared as well, because storedVariableAndMemory and
     * primeFactorsInArithmetic write them and a later test would read them through Validity.x, M1
     * or ANS.
     */
    @After
    public void tearDown() {
        resetModes();
        Constants.x = MyInteger.ZERO;
        Constants.M1 = MyInteger.ZERO;
        Constants.answer = MyInteger.ZERO;
    }

    /**
     * The defaults the tests assume: degrees, real mode, decimal base, an 8-bit two's-complement
     * word and auto-closed brackets. A test that changes one of these relies on tearDown to undo
     * it.
     */
    private static void resetModes() {
        MathObject.DRG = MathObject.DEGREES;
        MathObject.doComplex = false;
        CalculatorActivity.BODH = CalculatorActivity.DECIMAL;
        CalculatorActivity.bits = 8;
        CalculatorActivity.twosCompliment = true;
        GlobalSettings.autoBracket = true;
    }

    /** Builds the tree and runs it on a CalculationThread, as CalculatorActivity.calculate does. */
    private MathObject evaluate(String calculation) throws Exception {
        // createTree throws on rejected input, so a malformed string fails the test here, before
        // any thread is started.
        CalculationTree tree = CalculationAlgorithm.createTree(calculation);
        rootNodeIsLogic = Validity.isLogicNode(tree.rootNode);
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // pass values back from the calculation thread.
        final MathObject[] result = new MathObject[1];
        final Throwable[] fault = new Throwable[1];
        CalculationThread thread = new CalculationThread(tree);
        thread.addCalculationListener(res -> result[0] = res);
        // Without this handler an exception would only end the calculation thread, and the test
        // would then fail on a null result with no cause.
        thread.setUncaughtExceptionHandler((t, e) -> fault[0] = e);
        thread.start();
        // join ensures the thread has finished and that its writes to result and fault are visible
        // before they are read.
        thread.join();
        if (fault[0] != null) throw new AssertionError("calculation thread died", fault[0]);
        // A thread that ended without calling the listener leaves null, and that fails here.
        assertNotNull(result[0]);
        return result[0];
    }

    /** The answer text displayResult gives for the result in the given output state. */
    private String show(String calculation, int outputState) throws Exception {
        MathObject result = evaluate(calculation);
        // onCalculationResult drops mixed to plain fraction where a mixed fraction cannot be shown.
        if (outputState == MIXED && result.noMixedFraction()) outputState = FRACTION;
        // The activity's base, bit width and compact/polar default are passed in, so the text
        // matches what the screen would show under the same modes.
        return result.screenString(CalculatorActivity.BODH, GlobalSettings.getIntstance(), outputState,
                CalculatorActivity.bits, rootNodeIsLogic, GlobalSettings.getIntstance().defaultCompPolOutput);
    }

    /** The answer as first shown, in the default output state. */
    private String answer(String calculation) throws Exception {
        // defaultOutputState comes from the settings the application sets up. Tests that need a
        // fixed form call show directly.
        return show(calculation, GlobalSettings.getIntstance().defaultOutputState);
    }

    private double decimal(String calculation) throws Exception {
        // This only works in bases whose text parses as a plain number. A binary or hexadecimal
        // suffix would make parseDouble throw.
        return Double.parseDouble(show(calculation, DECIMAL));
    }

    /**
     * Returns createTree's exception message, and any string that does build a tree fails the
     * test. The return after fail is never reached but is needed to compile.
     */
    private static String rejection(String calculation) {
        try {
            CalculationAlgorithm.createTree(calculation);
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("accepted " + calculation);
        return null;
    }

    // Strings as the keys insert them: a function key adds its char and '(', √ adds '√' and '@',
    // x² adds "^2¿", and the dialogs add their chars with the ⌟ separators and closing char.
    private static String fn(char function, String inside) {
        // fn(sin, "30") gives the sin char, then "(30)", as the function key plus typing would.
        return "" + function + '(' + inside + ')';
    }

    private static String root(String inside) {
        return Validity.root + inside + Validity.rootClose;
    }

    private static String square(String base) {
        return base + "^2" + Validity.powerClose;
    }

    private static String list(char function, String... items) {
        // list(gcd, "12", "18") gives gcd 12 BAR 18 BAR listClose: every item, the last included,
        // is followed by a bar.
        return function + String.join(BAR, items) + BAR + Validity.listClose;
    }

    private static String matrix(String... rows) {
        // matrix("1,2", "3,4") gives [<1 BAR 2><3 BAR 4>]. Each row goes inside < >, and its
        // commas become bars.
        StringBuilder m = new StringBuilder("[");
        for (String row : rows) m.append('<').append(row.replace(",", BAR)).append('>');
        return m.append(']').toString();
    }

    private static String factors(String n) {
        return fn(Validity.factors, n);
    }

    // Jobs

    @Test
    public void multiplicationBeforeAddition() throws Exception {
        // Precedence: 2×3 = 6 is taken first, then 1+6 = 7.
        assertEquals("7", answer("1+2" + Validity.multiply + "3"));
    }

    @Test
    public void divisionStaysAFractionWithItsDecimal() throws Exception {
        String calculation = "7" + Validity.divide + "2";
        assertEquals("{7" + BAR + "2}", show(calculation, FRACTION));
        assertEquals("3.5", show(calculation, DECIMAL));
    }

    @Test
    public void squareRootIsSimplified() throws Exception {
        // √8 = √(4·2) = 2√2, written with the root's closing mark.
        assertEquals("2\u221a2@", answer(root("8")));
    }

    @Test
    public void sineOfThirtyDegreesIsAHalf() throws Exception {
        // This is exactly 1/2 only because resetModes sets degrees.
        assertEquals("{1" + BAR + "2}", answer(fn(Validity.sin, "30")));
    }

    @Test
    public void factorial() throws Exception {
        assertEquals("120", answer("5!"));
    }

    @Test
    public void numberShownInBinaryAndHexadecimal() throws Exception {
        CalculatorActivity.BODH = CalculatorActivity.BINARY;
        // 10 = 1010 in base 2 and 255 = FF in base 16, each followed by its base mark.
        assertEquals("1010" + BIN, answer("10"));
        CalculatorActivity.BODH = CalculatorActivity.HEXADECIMAL;
        assertEquals("FF" + HEX, answer("255"));
    }

    @Test
    public void primeFactorisation() throws Exception {
        // 360 = 2³·3²·5. Each power is written with ^ and the power-closing mark, and the factors
        // form a one-row list separated by bars.
        assertEquals("[<2^3\u00bf" + BAR + "3^2\u00bf" + BAR + "5>]", answer(factors("360")));
    }

    @Test
    public void inchToMetre() throws Exception {
        assertEquals("0.0254", show("1" + Validity.intom, DECIMAL));
    }

    @Test
    public void squareRootOfNegativeIsImaginaryInComplexMode() throws Exception {
        MathObject.doComplex = true;
        // √−4 = 2i only because doComplex is on; the NaN cases further down show the other branch.
        assertEquals("2" + I, answer(root("-4")));
    }

    @Test
    public void rejectedInputsGiveTheirMessages() {
        // "empty" blanks the answer; any other message is the error position for the cursor.
        assertEquals("empty", rejection(""));
        // For "2×" the message is "2", the length of the string, where the missing operand would
        // start. "(2" below likewise reports its end.
        assertEquals("2", rejection("2" + Validity.multiply));
        // With autoBracket off, an unclosed bracket is rejected instead of being closed
        // automatically.
        GlobalSettings.autoBracket = false;
        assertEquals("2", rejection("(2"));
    }

    // Further jobs

    @Test
    public void piFractionStaysExact() throws Exception {
        // The "" forces String concatenation. Without it, + on two chars would add their char
        // codes.
        String calculation = Validity.PI + "" + Validity.divide + "2";
        assertEquals("{\u03c0" + BAR + "2}", answer(calculation));
        assertEquals(Math.PI / 2, decimal(calculation), 1e-13);
    }

    @Test
    public void radianAndGradianModes() throws Exception {
        MathObject.DRG = MathObject.RADIANS;
        // sin(π/6) = 1/2 in radians, and 100 gradians is 90°, so its sine is 1.
        assertEquals("{1" + BAR + "2}", answer(fn(Validity.sin, Validity.PI + "" + Validity.divide + "6")));
        MathObject.DRG = MathObject.GRADIANS;
        assertEquals("1", answer(fn(Validity.sin, "100")));
    }

    @Test
    public void inverseFunctionsOfLargeValues() throws Exception {
        // arsinh(-10⁸) stays finite: -ln(10⁸ + √(10¹⁶ + 1)), nearly -ln(2·10⁸)
        assertEquals(-Math.log(2e8), decimal(fn(Validity.arcsinh, "-100000000")), 1e-9);
        // 2³² is outside arcsin's domain in radians too, though its low 32 bits are 0
        MathObject.DRG = MathObject.RADIANS;
        // 2³² is far outside [−1, 1], so arcsin has no real value and the NaN mark is shown.
        assertEquals(NAN, answer(fn(Validity.arcsin, "4294967296")));
    }

    @Test
    public void degreesMinutesSeconds() throws Exception {
        // 30°30′10″ = 30 + 1800/3600 + 10/3600 = 30 + 1810/3600 = 30 181/360, shown as a mixed
        // fraction.
        assertEquals("30{181" + BAR + "360}", answer("30" + Validity.degree + "30" + Validity.minute + "10" + Validity.second));
        MathObject.DRG = MathObject.RADIANS;
        // In radian mode a degree mark converts its value: 90° = π/2.
        assertEquals("{\u03c0" + BAR + "2}", answer("90" + Validity.degree));
    }

    @Test
    public void logicOperations() throws Exception {
        // 12 = 1100 and 10 = 1010, so AND = 1000 = 8, OR = 1110 = 14 and XOR = 0110 = 6.
        assertEquals("8", answer("12" + Validity.and + "10"));
        assertEquals("14", answer("12" + Validity.or + "10"));
        assertEquals("6", answer("12" + Validity.xor + "10"));
        // NOT in 8-bit two's complement
        assertEquals("-6", answer(fn(Validity.not, "5")));
        // A logic result in binary is padded to the word
        CalculatorActivity.BODH = CalculatorActivity.BINARY;
        // 8 is padded to 00001000, the 8-bit word set by resetModes. The NOT above is 5 = 00000101
        // flipped to 11111010, which is −6.
        assertEquals("00001000" + BIN, answer("12" + Validity.and + "10"));
    }

    @Test
    public void logicResultSignedOnlyInDecimal() throws Exception {
        String nand = "12" + Validity.nand + "10";
        // NAND gives NOT(1000) = 11110111 in 8 bits: −9 as a signed value, or F7 in hexadecimal.
        assertEquals("-9", answer(nand));
        // In another base the word itself shows
        CalculatorActivity.BODH = CalculatorActivity.HEXADECIMAL;
        assertEquals("F7" + HEX, answer(nand));
    }

    @Test
    public void complexArithmetic() throws Exception {
        MathObject.doComplex = true;
        String a = "(1+2" + Validity.i + ")", b = "(3" + Validity.subtract + Validity.i + ")";
        // Written side by side, the brackets multiply: (1+2i)(3−i) = 3 + 5i − 2i² = 5+5i.
        assertEquals("5+5" + I, answer(a + b));
        // (1+2i)/(3−i) = (1+2i)(3+i)/10 = (1+7i)/10.
        assertEquals("{1" + BAR + "10}+{7" + BAR + "10}" + I, answer(a + Validity.divide + b));
    }

    @Test
    public void matricesAndVectors() throws Exception {
        String m = matrix("1,2", "3,4");
        // det [[1,2],[3,4]] = 1·4 − 2·3 = −2, and the product with the column (5,6) is (5+12,
        // 15+24) = (17, 39).
        assertEquals("-2", answer(fn(Validity.det, m)));
        assertEquals("[<17><39>]", answer(m + Validity.multiply + matrix("5", "6")));
        // Dot product: 4 + 10 + 18 = 32. Two 3-element columns joined by × give their cross
        // product, here (0,0,1).
        assertEquals("32", answer(matrix("1", "2", "3") + Validity.dotProduct + matrix("4", "5", "6")));
        assertEquals("[<0><0><1>]", answer(matrix("1", "0", "0") + Validity.multiply + matrix("0", "1", "0")));
    }

    @Test
    public void definiteIntegral() throws Exception {
        // The dialog writes the bounds, then the integrand, separated by bars. The integral of x²
        // from 0 to 1 is 1/3, checked as a decimal within 1e-9.
        String integral = Validity.intx + "0" + BAR + "1" + BAR + square("" + Validity.x) + Validity.intxClose;
        assertEquals(1.0 / 3, decimal(integral), 1e-9);
    }

    @Test
    public void derivativeAtAPoint() throws Exception {
        // d/dx of x² at x = 3 is 2·3 = 6.
        assertEquals("6", answer(Validity.ddx + square("" + Validity.x) + BAR + "3" + Validity.ddxClose));
    }

    @Test
    public void gcdAndLcm() throws Exception {
        // gcd(12, 18) = 6 and lcm(4, 6) = 12.
        assertEquals("6", answer(list(Validity.gcd, "12", "18")));
        assertEquals("12", answer(list(Validity.lcm, "4", "6")));
    }

    @Test
    public void sumAndProductOverARange() throws Exception {
        // Over x = 1 to 4, the sum is 1+2+3+4 = 10 and the product is 24.
        assertEquals("10", answer(Validity.sigmax + "1" + BAR + "4" + BAR + Validity.x + Validity.sigmaxClose));
        assertEquals("24", answer(Validity.pix + "1" + BAR + "4" + BAR + Validity.x + Validity.pixClose));
    }

    @Test
    public void statisticsOfAList() throws Exception {
        // The mean is 12/4 = 3. The squared deviations are 4, 1, 0 and 9, which sum to 14, so sₓ =
        // √(14/3) = √42/3.
        assertEquals("3", answer(list(Validity.statMean, "1", "2", "3", "6")));
        assertEquals("{\u221a42@" + BAR + "3}", answer(list(Validity.statSx, "1", "2", "3", "6")));
    }

    @Test
    public void linearRegression() throws Exception {
        // Two rows hold x, then y, each item followed by a bar. The points (1,3), (2,5) and (3,7)
        // lie exactly on y = 2x+1.
        String data = "<1" + BAR + "2" + BAR + "3" + BAR + "><3" + BAR + "5" + BAR + "7" + BAR + ">";
        assertEquals("2" + Validity.x + "+1", answer(Validity.linreg + data + Validity.listClose));
    }

    @Test
    public void normalDistribution() throws Exception {
        // P(-1 < X < 1) for mean 0 and variance 1
        String calculation = Validity.PN + String.join(BAR, "0", "1", Validity.subtract + "1", "1") + Validity.ranClose;
        assertEquals(0.682689492137086, decimal(calculation), 1e-9);
    }

    @Test
    public void randomNumbersStayInTheirRange() throws Exception {
        // Thirty draws must all lie in 1–6, and seen must end up with more than one value, so a
        // die that always gives the same number fails.
        Set<String> seen = new HashSet<>();
        for (int n = 0; n < 30; n++) {
            String die = answer(Validity.ranint + "1" + BAR + "6" + Validity.ranClose);
            assertTrue(die, die.matches("[1-6]"));
            seen.add(die);
            double ran = evaluate("" + Validity.ran).toDouble();
            assertTrue(ran >= 0 && ran < 1);
        }
        assertTrue(seen.size() > 1);
    }

    @Test
    public void physicalConstant() throws Exception {
        assertEquals("299792458", answer("" + Validity.c));
    }

    @Test
    public void gammaFromTheCatalog() throws Exception {
        assertEquals("24", answer(fn(Validity.gamma, "5")));
    }

    @Test
    public void storedVariableAndMemory() throws Exception {
        // The store to x happens while 5→x is evaluated, so the next string reads x = 5: 5·2 = 10.
        // M1 works the same way: 7+1 = 8.
        answer("5" + Validity.tox);
        assertEquals("10", answer(Validity.x + "" + Validity.multiply + "2"));
        answer("7" + Validity.toM1);
        assertEquals("8", answer(Validity.M1 + "+1"));
    }

    @Test
    public void temperatureConversionTakesItsOffset() throws Exception {
        // (212 − 32)·5/9 = 100, so the offset is applied, not only the scale.
        assertEquals("100", answer("212" + Validity.FtoC));
    }

    // Rules of the number types that the jobs rest on

    @Test
    public void realResultsStayExactWhereTheyCan() throws Exception {
        // Adding zero keeps a surd; unlike surds give a decimal
        assertEquals("\u221a3@", answer("0+" + root("3")));
        // √2+√3 has no single-surd form, so only its decimal is checked. (−27/8)^(1/3) below is
        // −3/2 = −1 1/2.
        assertEquals(Math.sqrt(2) + Math.sqrt(3), decimal(root("2") + "+" + root("3")), 1e-13);
        // A fraction power of a negative base takes the real odd root
        assertEquals("-1{1" + BAR + "2}", answer("(-27" + Validity.divide + "8)^1" + Validity.divide + "3" + Validity.powerClose));
        // Remainder follows the dividend; floor, ceiling and fraction part of negatives
        assertEquals("-{1" + BAR + "2}", answer("-7" + Validity.divide + "2" + Validity.remainder + "1"));
        // With the remainder taking the dividend's sign, −3.5 rem 1 = −1/2. floor(−3.5) = −4 and
        // ceil(−3.5) = −3, and fracPart(−2.25) = −2.25 − (−3) = 3/4.
        assertEquals("-4", answer(Validity.floor + "-7" + Validity.divide + "2" + Validity.absClose));
        assertEquals("-3", answer(Validity.ceil + "-7" + Validity.divide + "2" + Validity.absClose));
        assertEquals("{3" + BAR + "4}", answer(Validity.fracPart + "-9" + Validity.divide + "4" + Validity.absClose));
        // 6C4 = 6!/(4!·2!) = 15, 6P4 = 6·5·4·3 = 360, and 5!! = 5·3·1 = 15.
        assertEquals("15", answer("6" + Validity.C + "4"));
        assertEquals("360", answer("6" + Validity.P + "4"));
        assertEquals("15", answer("5" + Validity.doubleFactorial));
        // Unsigned NOT flips the whole word
        CalculatorActivity.twosCompliment = false;
        // Unsigned NOT of 5 in 8 bits is 255 − 5 = 250.
        assertEquals("250", answer(fn(Validity.not, "5")));
    }

    @Test
    public void undefinedRealsAreComplexInComplexModeAndNaNOtherwise() throws Exception {
        String half = "1" + Validity.divide + "2";
        String lnOfMinusHalf = fn(Validity.ln, "-" + half);
        String rootOfMinusQuarter = "(-1" + Validity.divide + "4)^" + half + Validity.powerClose;
        String arctanhOfTwo = fn(Validity.arctanh, "2");
        // ln(−1/2), (−1/4)^(1/2) and artanh 2 have no real value, so in real mode each shows the
        // NaN mark.
        assertEquals(NAN, answer(lnOfMinusHalf));
        assertEquals(NAN, answer(rootOfMinusQuarter));
        assertEquals(NAN, answer(arctanhOfTwo));

        MathObject.doComplex = true;
        // ln(−1/2) = ln(1/2) + πi, so the real part is −ln 2.
        MathObject ln = evaluate(lnOfMinusHalf);
        assertEquals(-Math.log(2), ln.re().toDouble(), 1e-13);
        // The imaginary part is formatted on its own with explicit arguments, to check that it
        // stays exactly π and is not a decimal.
        assertEquals("\u03c0", ln.im().screenString(2, GlobalSettings.getIntstance(), MIXED, 8, false, false));
        // √(−1/4) = i/2.
        assertEquals("{1" + BAR + "2}" + I, answer(rootOfMinusQuarter));
        MathObject arctanh = evaluate(arctanhOfTwo);
        // artanh 2 = ½·ln((1+2)/(1−2)) = ½·ln(−3), which has real part ½·ln 3.
        assertEquals(0.5 * Math.log(3), arctanh.re().toDouble(), 1e-13);
        assertEquals(Math.PI / 2, arctanh.im().toDouble(), 1e-13);
        assertEquals("{\u03c0" + BAR + "2}" + I, answer(fn(Validity.arccosh, "0")));
        MathObject log = evaluate(fn(Validity.log, "-100"));
        // log₁₀(−100) = 2 + iπ/ln 10.
        assertEquals(2, log.re().toDouble(), 1e-13);
        assertEquals(Math.PI / Math.log(10), log.im().toDouble(), 1e-13);
    }

    @Test
    public void powersAndLogsOfImaginaryValues() throws Exception {
        MathObject.doComplex = true;
        // (1+2i)² = 1 + 4i + 4i² = −3+4i. Further on, i⁻¹ = −i and ln i = iπ/2.
        assertEquals("-3+4" + I, answer(square("(1+2" + Validity.i + ")")));
        assertEquals("-" + I, answer(Validity.i + "^-1" + Validity.powerClose));
        assertEquals("{\u03c0" + BAR + "2}" + I, answer(fn(Validity.ln, "" + Validity.i)));
        // i^i = e^(-π/2)
        assertEquals(Math.exp(-Math.PI / 2), decimal(Validity.i + "^" + Validity.i + Validity.powerClose), 1e-13);
    }

    @Test
    public void primeFactorsInArithmetic() throws Exception {
        // A single prime is itself; a prime power alone is still shown as a power
        assertEquals("7", answer(factors("7")));
        // 8 = 2³ keeps the list form even though it has one factor, unlike the prime 7 above it.
        assertEquals("[<2^3\u00bf>]", answer(factors("8")));
        // The list as Ans, scaled either way, gives plain numbers
        Constants.answer = evaluate(factors("360"));
        // Ans holds the factor list of 360. Scaling it evaluates each factor: 2³·2, 3²·2 and 5·2
        // give 16, 18 and 10.
        assertEquals("[<16" + BAR + "18" + BAR + "10>]", answer(Validity.ANS + "" + Validity.multiply + "2"));
        assertEquals("[<16" + BAR + "18" + BAR + "10>]", answer("2" + Validity.multiply + Validity.ANS));
        // A factor as the right operand of a product, 1×1 by 1×3
        assertEquals("[<16" + BAR + "18" + BAR + "10>]", answer(matrix("2") + Validity.multiply + Validity.ANS));
        // In binary the prime and the power are both in base 2
        CalculatorActivity.BODH = CalculatorActivity.BINARY;
        // 8 = 10₂^11₂: the prime and the exponent each carry the binary mark.
        assertEquals("[<10" + BIN + "^11" + BIN + "\u00bf>]", answer(factors("8")));
    }

    @Test
    public void nonWholeValuesInOtherBases() throws Exception {
        CalculatorActivity.BODH = CalculatorActivity.BINARY;
        // 5/2 = 10.1 in base 2, since .1 is one half.
        assertEquals("10.1" + BIN, show("5" + Validity.divide + "2", DECIMAL));
        CalculatorActivity.BODH = CalculatorActivity.OCTAL;
        assertEquals("1.324047463177167464\ue9d9", show(root("2"), DECIMAL));
        CalculatorActivity.BODH = CalculatorActivity.HEXADECIMAL;
        // 255.5 = FF.8 in base 16, since 0.5 = 8/16.
        assertEquals("FF.8" + HEX, show("255.5", DECIMAL));
        // 10^20 = 0x56BC75E2D63100000, shown in index form with the power in hexadecimal
        assertEquals("5.6BC75E2D631\u00d710^10\u00bf" + HEX, show("1" + Validity.E + "20", DECIMAL));
    }
}

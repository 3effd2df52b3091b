package zaltara.scientificcalculatorprof;

// Holds the colour scheme constants, the colour fields, and the code that loads scheme names
// and finds a scheme's index.
public class CalculatorColors {
    public static final int RED_HL = 0, BLUE_HL = 100, PURPLE_HL = 200, GREEN_HL = 400, PINK_HL = 600,
            RED = 1000000, BLUE = 2000000, PURPLE = 3000000, GREEN = 4000000, PINK = 6000000, DARK = 7000000,
            BLACK_RED = 100000000;
    private static CalculatorColors calculatorColors;
    /**
     * Entries must stay in the same order as schemeTexts, because a scheme's index here is also
     * the index of its name.
     */
    public final int[] schemeCodes = {RED_HL, BLUE_HL, PURPLE_HL, GREEN_HL, PINK_HL, RED, BLUE, PURPLE, GREEN, PINK,
            DARK, BLACK_RED};
    int screenColor, screenTextColor, backgroundColor, linesColor, fieldOutlinesColor, cursorColor, axesColor,
            elementPlusMinus, themeColor, themeBackground, themeTextColor, themeElementText,
            themeElementSmallText, AColor, BColor, CColor, DColor, EColor, answOpacity, toggleOffColor;
    int backgroundColor3D, axesColor3D, AColor3D, BColor3D, CColor3D, DColor3D, EColor3D;
    int dialogBackground, dialogGrayBackground, dialogText, dialogLink, dialogLinkPressed, dialogCheck,
            dialogCheckText, dialogDividers;
    int menuDividers;
    public String[] schemeTexts;

    private CalculatorColors() {
        setSchemeTexts();
    }

    public void setSchemeTexts() {
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        // Built fresh from CalculatorTexts each call, so calling again reloads the names; keep the
        // order matching schemeCodes.
        schemeTexts = new String[]{calculatorTexts.getString(R.string.red_hl),
                calculatorTexts.getString(R.string.blue_hl),
                calculatorTexts.getString(R.string.purple_hl),
                calculatorTexts.getString(R.string.green_hl),
                calculatorTexts.getString(R.string.pink_hl),
                calculatorTexts.getString(R.string.red),
                calculatorTexts.getString(R.string.blue),
                calculatorTexts.getString(R.string.purple),
                calculatorTexts.getString(R.string.green),
                calculatorTexts.getString(R.string.pink),
                calculatorTexts.getString(R.string.dark),
                calculatorTexts.getString(R.string.black_red)};
    }

    public int getInitialScheme(int schemeCode) {
        for (int i = 0; i < schemeCodes.length; i++) {
            if (schemeCodes[i] == schemeCode) {
                return i;
            }
        }
        // An unknown code falls back to index 0, the RED_HL scheme, rather than failing.
        return 0;
    }

    /**
     * Creates the instance only once; later calls keep the existing one.
     */
    public static void setUpCalculatorColors() {
        if (calculatorColors == null)
            calculatorColors = new CalculatorColors();
    }

    /**
     * Returns null until setUpCalculatorColors has run.
     */
    public static CalculatorColors getInstance() {
        return calculatorColors;
    }
}

/*
 * Keeps one shared set of colour values for the calculator, 2D graph, 3D graph, complex-function
 * graph and equation editor screens, and pushes them into those screens' views. A setUpColors
 * overload fills the fields from the palette of the scheme chosen in GlobalSettings. The matching
 * loadColors runs it first and then, when a custom slot is active, replaces the editable fields
 * with values read from SharedPreferences. The setColors methods read those fields, so one of the
 * load steps must have run before them, and the save methods write the editable fields back under
 * keys ending in the slot number. Every screen uses the single instance made by
 * setUpCalculatorColors, so each load overwrites the fields the previous screen loaded.
 */
package zaltara.scientificcalculatorprof;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

// Holds the colour scheme constants, the colour fields, and the code that loads scheme names
// and finds a scheme's index.
public class CalculatorColors {
    /**
     * Scheme codes. The setUpColors switches match these values through literal case labels (0,
     * 100, 200, 400, 600, 1000000 and so on), not through these names. Renumbering a constant
     * therefore also means changing the case label in all five overloads. A code with no label
     * would match no branch, and the fields would keep whatever the previous load left. No code
     * here computes anything from the gaps between the values; a scheme's position comes only from
     * where it sits in schemeCodes.
     */
    public static final int RED_HL = 0, BLUE_HL = 100, PURPLE_HL = 200, GREEN_HL = 400, PINK_HL = 600,
            RED = 1000000, BLUE = 2000000, PURPLE = 3000000, GREEN = 4000000, PINK = 6000000, DARK = 7000000,
            BLACK_RED = 100000000;
    /**
     * The one shared instance. It stays null until setUpCalculatorColors runs. The constructor is
     * private, so this is the only instance the class creates. The setColors methods read the link
     * colours through this static field rather than through this, which gives the same values
     * because they are called on this object.
     */
    private static CalculatorColors calculatorColors;
    /**
     * Scheme codes in display order. GlobalSettings' colorScheme is an index into this array, and
     * the same index into schemeTexts gives the scheme's name, so the two arrays must keep the
     * same twelve entries in the same order. For example, colorScheme 6 selects BLUE (2000000),
     * whose name comes from R.string.blue, and colorScheme 11 selects BLACK_RED (100000000).
     */
    public final int[] schemeCodes = {RED_HL, BLUE_HL, PURPLE_HL, GREEN_HL, PINK_HL, RED, BLUE, PURPLE, GREEN, PINK,
            DARK, BLACK_RED};
    /**
     * Colours for the calculator screen, the 2D graph (AColor to EColor, backgroundColor,
     * axesColor, linesColor) and the settings elements every screen shows. Each setUpColors
     * overload writes only the subset its own screen uses. Any field it skips keeps the value an
     * earlier overload left, or 0 if none has written it yet. answOpacity is not a colour;
     * setColors hands it to the calculator screen's setOpacity.
     */
    int screenColor, screenTextColor, backgroundColor, linesColor, fieldOutlinesColor, cursorColor, axesColor,
            elementPlusMinus, themeColor, themeBackground, themeTextColor, themeElementText,
            themeElementSmallText, AColor, BColor, CColor, DColor, EColor, answOpacity, toggleOffColor;
    /**
     * 3D graph colours shared by the 3D graph and complex-function screens. The Graph3DActivity
     * and FunctionZActivity versions of setUpColors and loadColors both write these same fields,
     * but the two screens save them under different keys (suffix 3D versus Complex). At any moment
     * the fields hold whichever of the two screens loaded last, and a save writes exactly those
     * values.
     */
    int backgroundColor3D, axesColor3D, AColor3D, BColor3D, CColor3D, DColor3D, EColor3D;
    /**
     * Dialog colours. Every setUpColors overload sets all eight of them from the scheme. No
     * loadColors or save method touches them, so a custom slot never changes them. Nothing else in
     * this class reads them.
     */
    int dialogBackground, dialogGrayBackground, dialogText, dialogLink, dialogLinkPressed, dialogCheck,
            dialogCheckText, dialogDividers;
    /**
     * Colour of the divider drawables between settings elements and of the three button-colour
     * divider views. Like the dialog colours, it comes from the scheme and is neither read from
     * nor written to a custom slot.
     */
    int menuDividers;
    /**
     * Scheme display names, aligned by index with schemeCodes. setSchemeTexts replaces the whole
     * array each time it runs.
     */
    public String[] schemeTexts;

    /**
     * Private, so setUpCalculatorColors is the only way to get an instance. Filling schemeTexts
     * here means CalculatorTexts.getInstance must already return an object when the instance is
     * made. If it returned null, getString would throw a NullPointerException and calculatorColors
     * would stay unset.
     */
    private CalculatorColors() {
        setSchemeTexts();
    }

    /**
     * Rebuilds the twelve scheme names from the current strings of CalculatorTexts. A new array is
     * assigned each time instead of the old one being edited in place. Code still holding the
     * previous array keeps the previous names until it reads schemeTexts again. The constructor
     * calls this once; any later refresh has to call it directly.
     */
    public void setSchemeTexts() {
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        // Entry order must mirror schemeCodes: position 0 is the RED_HL name, 5 the RED name, 10
        // DARK and 11 BLACK_RED. Inserting a name here without inserting its code at the same
        // position in schemeCodes would label every later scheme with its neighbour's name.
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

    /**
     * Maps a stored scheme code back to its index in schemeCodes, the form GlobalSettings'
     * colorScheme uses. For example, 400 (GREEN_HL) gives 3 and 7000000 (DARK) gives 10. An absent
     * code such as 5 gives 0. The result is therefore always a valid index, and an unknown code
     * falls back to RED_HL instead of failing.
     */
    public int getInitialScheme(int schemeCode) {
        // A linear scan over twelve entries that stops at the first match. The order only matters
        // if a code were listed twice.
        for (int i = 0; i < schemeCodes.length; i++) {
            if (schemeCodes[i] == schemeCode) {
                return i;
            }
        }
        // Fallback when nothing matched; returning 0 keeps later schemeCodes lookups inside the
        // array.
        return 0;
    }

    /**
     * Creates the instance on the first call only. Later calls neither rebuild the scheme names
     * nor reset any colour. To refresh the names after the strings change, call setSchemeTexts on
     * the instance.
     */
    public static void setUpCalculatorColors() {
        if (calculatorColors == null)
            calculatorColors = new CalculatorColors();
    }

    /**
     * Returns the instance as it is, without creating it. Before setUpCalculatorColors has run
     * this is null, and any method call on the result throws a NullPointerException.
     */
    public static CalculatorColors getInstance() {
        return calculatorColors;
    }

    // functions
    public void setUpColors(CalculatorActivity activity)
    {
        // colorScheme holds an index, and schemeCodes turns it into the code the cases match. An
        // index outside 0 to 11 throws ArrayIndexOutOfBoundsException before any field changes.
        // This overload fills the calculator screen, cursor and outline fields, the settings
        // element and dialog fields, and answOpacity. It leaves every 2D and 3D graph field as it
        // was.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // All themes have a coded colorScheme value, 100s are plain themes with white screen
            // and red keys, etc. and 1 millions are screen/keys combinations.
            case 0:{
                // RED_HL. themeColor is assigned first because dialogCheck copies it further down.
                // Moving this line below that copy would give the check mark the previous scheme's
                // theme colour.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                // RED_HL and RED use plain white for the theme text. The other schemes read a
                // ThemeText resource of their own colour.
                themeTextColor = activity.getResources().getColor(R.color.white);
                // Every highlight scheme has a white screen; the screen schemes read a Screen
                // resource of their own instead.
                screenColor = activity.getResources().getColor(R.color.white);
                // The highlight schemes have no screen text resource. They copy the static
                // CalculatorActivity.originalTextColor, so the result is whatever that field holds
                // when this runs. The equation editor overload copies the same field.
                screenTextColor = CalculatorActivity.originalTextColor;
                // RED_HL is the only highlight scheme with its own cursor resource; BLUE_HL to
                // PINK_HL copy themeColor as the cursor colour.
                cursorColor = activity.getResources().getColor(R.color.red_cursor);
                // One field holds both the key divider and the field outline colour. RED_HL reads
                // keypadDivider without a theme, while the other highlight schemes read their
                // colour's KeyDivider resource with the activity theme.
                fieldOutlinesColor = activity.getResources().getColor(R.color.keypadDivider);

                // From here the highlight branches read one shared group of highlight resources.
                // The settings and dialog colours are therefore the same from RED_HL to PINK_HL;
                // only the theme, theme text, cursor and outline colours differ.
                // ResourcesCompat.getColor gets a null theme, so these resolve without theme
                // attributes.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                // setColors passes toggleOffColor to each settings toggle through
                // setToggleOffColor, alongside themeColor through setToggleColor.
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                // In this overload the gray dialog background uses android.graphics.Color
                // constants: LTGRAY for the highlight schemes, GRAY for the coloured and dark
                // screen schemes, and DKGRAY for BLACK_RED.
                dialogGrayBackground = Color.LTGRAY;
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // There is no check resource for the highlight schemes, so the check reuses the
                // theme colour assigned at the top of the branch.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // answOpacity is 55 in the highlight branches and BLACK_RED, 154 in RED, and 80 in
                // BLUE, PURPLE, GREEN, PINK and DARK. In this class the value is used only by
                // screen.setOpacity in setColors, and a custom slot can replace it in loadColors.
                answOpacity = 55;
                // Each branch ends in break; without it, the next branch would run too and
                // overwrite every field just set.
                break;
            }
            // BLUE_HL. Same layout as RED_HL, except that the theme text comes from blueThemeText
            // and the cursor copies themeColor. Both the cursor and dialogCheck therefore depend
            // on themeColor being assigned first.
            case 100:{
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // The cursor copies themeColor, so the order of assignments inside this branch
                // matters for the cursor as well as for dialogCheck.
                cursorColor = themeColor;
                // The outline colour resolves with the activity theme, unlike the null-theme
                // lookups below, so any theme attributes that resource refers to are resolved.
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // Same opacity as the other highlight branches.
                answOpacity = 55;
                break;
            }
            // PURPLE_HL: the BLUE_HL layout with the purple theme, theme text and KeyDivider
            // resources; the screen stays white.
            case 200:{
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                answOpacity = 55;
                break;
            }
            // GREEN_HL: the BLUE_HL layout with green resources. Its code, 400, skips 300, and it
            // sits at schemeCodes index 3, so getInitialScheme(400) returns 3.
            case 400:{
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                answOpacity = 55;
                break;
            }
            // PINK_HL: the BLUE_HL layout with pink resources. Code 600 sits at schemeCodes index
            // 4, the last highlight entry before RED at index 5.
            case 600:{
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                // This branch sets the gray background before dialogBackground; the two fields are
                // independent, so the order has no effect.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                answOpacity = 55;
                break;
            }
            // RED, the first screen scheme. From here each branch reads its own Screen,
            // ScreenText, ScreenCursor, Element, Menu, Toggle and Dialog resources. dialogCheck
            // gets its own resource instead of copying themeColor, so the order of assignments
            // within these branches does not matter.
            case 1000000:{
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.redScreen);
                // Every screen scheme resolves its screen text with the activity theme, while the
                // highlight schemes copy the static original text colour.
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.redScreenText, activity.getTheme());
                // RED reads its cursor and key divider through Resources.getColor directly; the
                // other screen schemes read them through ResourcesCompat.
                cursorColor = activity.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.redKeyDivider);

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // The coloured screen schemes and DARK use Color.GRAY for the gray dialog
                // background, as opposed to LTGRAY in the highlight branches.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);

                // 154 is the highest opacity value of the twelve schemes, and only RED uses it.
                answOpacity = 154;
                break;
            }
            // BLUE: a blue screen with blueScreenText and blueScreenCursor, paired with the same
            // blueTheme and blueThemeText as BLUE_HL.
            case 2000000:{
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.blueScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueScreenText, activity.getTheme());
                // The cursor resolves with a null theme, while screen text and key divider use the
                // activity theme. PURPLE, GREEN, PINK, DARK and BLACK_RED split them the same way.
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLinkPressed, null);

                // BLUE, PURPLE, GREEN, PINK and DARK all use 80.
                answOpacity = 80;
                break;
            }
            // PURPLE: purple screen, cursor and element resources with the same theme and theme
            // text colours as PURPLE_HL.
            case 3000000:{
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                screenColor = activity.getResources().getColor(R.color.purpleScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLinkPressed, null);

                answOpacity = 80;
                break;
            }
            // GREEN: green screen resources with the GREEN_HL theme colours. Code 4000000 sits at
            // schemeCodes index 8.
            case 4000000:{
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                screenColor = activity.getResources().getColor(R.color.greenScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLinkPressed, null);

                answOpacity = 80;
                break;
            }
            // PINK: pink screen resources with the PINK_HL theme colours. Its code, 6000000, skips
            // 5000000, and it sits at schemeCodes index 9.
            case 6000000:{
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                screenColor = activity.getResources().getColor(R.color.pinkScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLinkPressed, null);

                answOpacity = 80;
                break;
            }
            // DARK: unlike RED to PINK, its theme colours come from darkTheme and darkThemeText
            // rather than from a highlight scheme's theme resources; BLACK_RED likewise has black
            // ones.
            case 7000000:{
                themeColor = activity.getResources().getColor(R.color.darkTheme);
                themeTextColor = activity.getResources().getColor(R.color.darkThemeText);
                screenColor = activity.getResources().getColor(R.color.darkScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkToggleOffColor, null);

                // DARK keeps Color.GRAY, the same as the coloured screen schemes.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLinkPressed, null);

                answOpacity = 80;
                break;
            }
            // BLACK_RED, code 100000000, the last entry of schemeCodes (index 11). Every resource
            // it reads carries the black prefix.
            case 100000000:{
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                screenColor = activity.getResources().getColor(R.color.blackScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackToggleOffColor, null);

                // BLACK_RED is the only scheme that uses Color.DKGRAY for the gray dialog
                // background.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLinkPressed, null);

                // BLACK_RED uses 55, the value of the highlight schemes, not the 80 of BLUE to
                // DARK.
                answOpacity = 55;
                break;
            }
        }
    }

    // Fills the colour fields from the palette of the colour scheme chosen in the settings.
    public void setUpColors(GraphActivity context)
    {

        // Same index-to-code lookup as the calculator overload. This version fills the theme,
        // settings element and dialog fields, plus AColor to EColor, backgroundColor, axesColor
        // and linesColor. The screen, cursor, outline, answOpacity and 3D fields keep whatever an
        // earlier load left.
        switch (schemeCodes [GlobalSettings.getIntstance().colorScheme])
        {
            case 0: //red themed color scheme
                // themeColor is assigned first because dialogCheck copies it below, as in the
                // calculator overload.
                themeColor  = context.getResources().getColor(R.color.red_theme);
                themeTextColor = context.getResources().getColor(R.color.white);
                // The settings element colours come from the same resources as the calculator
                // overload for the same scheme, so the settings pages of both screens match.
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                // The highlight schemes give the check the theme colour here too.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                // The highlight schemes draw equations A to E in fixed Color constants (BLUE, RED,
                // GREEN, MAGENTA, CYAN), identical in all five highlight branches. Switching from
                // RED_HL to BLUE_HL therefore changes only the interface colours, not the graph
                // colours.
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                // All highlight schemes share the standardBackground resource for the graph, with
                // black axes and gray grid lines.
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            case 100: //blue themed color scheme
                // BLUE_HL: only themeColor and themeTextColor differ from the RED_HL branch; every
                // other field gets the same value.
                themeColor =context.getResources().getColor( R.color.blueTheme);
                themeTextColor = context.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            case  200: //purple themed color scheme
                // PURPLE_HL: again only the two theme colours differ from RED_HL.
                themeColor = context.getResources().getColor(R.color.purpleTheme);
                themeTextColor = context.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            case 400: // green themed colour scheme
                // GREEN_HL: green theme and theme text colours; everything else is as in RED_HL.
                themeColor =context.getResources().getColor(R.color.greenTheme);
                themeTextColor = context.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            case 600: //pink themed color scheme
                // PINK_HL: pink theme colours; the rest repeats the shared highlight values.
                themeColor = context.getResources().getColor(R.color.pinkTheme);
                themeTextColor =  context.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            case 1000000: //red colour scheme
                // RED screen scheme. The theme and theme text match the calculator overload, and
                // the settings and dialog fields come from red resources. The graph fields come
                // from redAcolor to redEcolor plus redGraphBackground, redAxesColor and
                // redLinesColor.
                themeColor  = context.getResources().getColor(R.color.red_theme);
                themeTextColor = context.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.redToggleOffColor, null);
                // The screen schemes use Color.GRAY for the gray dialog background here as well.
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.redDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.redAcolor);
                // From RED on, each equation colour has a resource per scheme, so each screen
                // scheme can draw its five equations in its own colours. The highlight branches
                // above do not read these resources.
                BColor = context.getResources().getColor(R.color.redBcolor);
                CColor = context.getResources().getColor(R.color.redCcolor);
                DColor = context.getResources().getColor(R.color.redDcolor);
                EColor = context.getResources().getColor(R.color.redEcolor);
                // The graph background, axes and grid lines also come from the scheme's resources,
                // instead of the fixed standardBackground, BLACK and GRAY of the highlight
                // branches.
                backgroundColor = context.getResources().getColor(R.color.redGraphBackground);
                axesColor =  context.getResources().getColor(R.color.redAxesColor);
                linesColor = context.getResources().getColor(R.color.redLinesColor);
                break;

            case 2000000: //blue colour scheme
                // BLUE: blue element and dialog resources, with blueAcolor to blueEcolor and the
                // blue graph background, axes and lines.
                themeColor =context.getResources().getColor( R.color.blueTheme);
                themeTextColor = context.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.blueToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.blueDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.blueAcolor);
                BColor = context.getResources().getColor(R.color.blueBcolor);
                CColor = context.getResources().getColor(R.color.blueCcolor);
                DColor = context.getResources().getColor(R.color.blueDcolor);
                EColor = context.getResources().getColor(R.color.blueEcolor);
                backgroundColor = context.getResources().getColor(R.color.blueGraphBackground);
                axesColor =  context.getResources().getColor(R.color.blueAxesColor);
                linesColor = context.getResources().getColor(R.color.blueLinesColor);
                break;


            case  3000000: //purple colour scheme
                // PURPLE: purple resources throughout, including purpleAcolor to purpleEcolor and
                // the purple graph background, axes and lines.
                themeColor = context.getResources().getColor(R.color.purpleTheme);
                themeTextColor = context.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.purpleToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.purpleDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.purpleAcolor);
                BColor = context.getResources().getColor(R.color.purpleBcolor);
                CColor = context.getResources().getColor(R.color.purpleCcolor);
                DColor = context.getResources().getColor(R.color.purpleDcolor);
                EColor = context.getResources().getColor(R.color.purpleEcolor);
                backgroundColor = context.getResources().getColor(R.color.purpleGraphBackground);
                axesColor =  context.getResources().getColor(R.color.purpleAxesColor);
                linesColor = context.getResources().getColor(R.color.purpleLinesColor);
                break;

            case 4000000: //green colour scheme
                // GREEN: green resources throughout, including greenAcolor to greenEcolor and the
                // green graph background, axes and lines.
                themeColor =context.getResources().getColor(R.color.greenTheme);
                themeTextColor = context.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.greenToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.greenDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.greenAcolor);
                BColor = context.getResources().getColor(R.color.greenBcolor);
                CColor = context.getResources().getColor(R.color.greenCcolor);
                DColor = context.getResources().getColor(R.color.greenDcolor);
                EColor = context.getResources().getColor(R.color.greenEcolor);
                backgroundColor = context.getResources().getColor(R.color.greenGraphBackground);
                axesColor =  context.getResources().getColor(R.color.greenAxesColor);
                linesColor = context.getResources().getColor(R.color.greenLinesColor);
                break;

            case 6000000: //pink colour scheme
                // PINK: pink resources throughout, including the pink equation, background, axes
                // and line colours.
                themeColor = context.getResources().getColor(R.color.pinkTheme);
                themeTextColor =  context.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.pinkToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.pinkDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.pinkAcolor);
                BColor = context.getResources().getColor(R.color.pinkBcolor);
                CColor = context.getResources().getColor(R.color.pinkCcolor);
                DColor = context.getResources().getColor(R.color.pinkDcolor);
                EColor = context.getResources().getColor(R.color.pinkEcolor);
                backgroundColor = context.getResources().getColor(R.color.pinkGraphBackground);
                axesColor =  context.getResources().getColor(R.color.pinkAxesColor);
                linesColor = context.getResources().getColor(R.color.pinkLinesColor);
                break;

            case 7000000: //dark colour scheme
                // DARK: dark resources throughout, with darkTheme and darkThemeText as its own
                // theme colours.
                themeColor = context.getResources().getColor(R.color.darkTheme);
                themeTextColor = context.getResources().getColor(R.color.darkThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.darkToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.darkDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.darkAcolor);
                BColor = context.getResources().getColor(R.color.darkBcolor);
                CColor = context.getResources().getColor(R.color.darkCcolor);
                DColor = context.getResources().getColor(R.color.darkDcolor);
                EColor = context.getResources().getColor(R.color.darkEcolor);
                backgroundColor = context.getResources().getColor(R.color.darkGraphBackground);
                axesColor =  context.getResources().getColor(R.color.darkAxesColor);
                linesColor = context.getResources().getColor(R.color.darkLinesColor);
                break;

            case 100000000: //black colour scheme
                // BLACK_RED: black resources throughout, including blackAcolor to blackEcolor.
                themeColor = context.getResources().getColor(R.color.blackTheme);
                themeTextColor = context.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.blackToggleOffColor, null);
                // BLACK_RED is the only scheme using Color.DKGRAY here.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.blackDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.blackAcolor);
                BColor = context.getResources().getColor(R.color.blackBcolor);
                CColor = context.getResources().getColor(R.color.blackCcolor);
                DColor = context.getResources().getColor(R.color.blackDcolor);
                EColor = context.getResources().getColor(R.color.blackEcolor);
                backgroundColor = context.getResources().getColor(R.color.blackGraphBackground);
                axesColor =  context.getResources().getColor(R.color.blackAxesColor);
                linesColor = context.getResources().getColor(R.color.blackLinesColor);
                break;

            default:
                break;
        }


    }

    /**
     * Fills the theme, settings element and dialog fields plus AColor3D to EColor3D,
     * backgroundColor3D and axesColor3D. The 2D graph fields, screen fields and answOpacity keep
     * whatever an earlier load left. Every code schemeCodes can give has a case, so some branch
     * always runs even without a default.
     */
    public void setUpColors(Graph3DActivity graph3DActivity) {
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            case 0:
                // RED_HL: themeColor is assigned first because dialogCheck copies it further down.
                themeColor = graph3DActivity.getResources().getColor(R.color.red_theme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                // This overload writes the gray dialog backgrounds as literal colour integers,
                // where the calculator and 2D graph overloads use Color constants. Editing one set
                // does not change the other.
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                // Every branch takes the five 3D equation colours from the shared graph3D
                // resources. Only EColor3D varies: it reads graph3DYellow in BLUE, PURPLE and PINK
                // and graph3DCyan in the other nine schemes.
                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                // The highlight schemes place the 3D graph on standardBackground, the same
                // resource the 2D graph uses for them.
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                // The highlight axes colour is a literal here, while the screen schemes read their
                // AxesColor resource.
                axesColor3D = 0xFF000000;
                break;
            case 100:
                // BLUE_HL: only the two theme colours differ from RED_HL in this overload.
                themeColor = graph3DActivity.getResources().getColor(R.color.blueTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xFF000000;
                break;
            case 200:
                // PURPLE_HL: only the purple theme colours differ from RED_HL.
                themeColor = graph3DActivity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xFF000000;
                break;
            case 400:
                // GREEN_HL: only the green theme colours differ from RED_HL.
                themeColor = graph3DActivity.getResources().getColor(R.color.greenTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xFF000000;
                break;
            case 600:
                // PINK_HL: only the pink theme colours differ from RED_HL.
                themeColor = graph3DActivity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xFF000000;
                break;
            case 1000000:
                // RED: red settings and dialog resources. The 3D equation colours stay the shared
                // graph3D ones, but background and axes come from the same redGraphBackground and
                // redAxesColor the 2D graph uses, so editing those resources changes both graphs.
                themeColor = graph3DActivity.getResources().getColor(R.color.red_theme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redToggleOffColor, null);
                // The coloured screen schemes and DARK share this gray literal; BLACK_RED has a
                // literal of its own.
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                // Read with Resources.getColor here; the FunctionZ overload reads the same
                // resources through ResourcesCompat.
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.redGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.redAxesColor);
                break;
            case 2000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.blueTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueToggleOffColor, null);
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blueDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                // BLUE draws equation E in graph3DYellow instead of graph3DCyan; PURPLE and PINK
                // do the same.
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.blueGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.blueAxesColor);
                break;
            case 3000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleToggleOffColor, null);
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.purpleDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                // PURPLE also takes graph3DYellow for the fifth equation colour.
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.purpleGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.purpleAxesColor);
                break;
            case 4000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.greenTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenToggleOffColor, null);
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.greenDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                // GREEN returns to graph3DCyan for the fifth equation colour.
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.greenGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.greenAxesColor);
                break;
            case 6000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkToggleOffColor, null);
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.pinkDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                // PINK takes graph3DYellow for the fifth colour, like BLUE and PURPLE.
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.pinkGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.pinkAxesColor);
                break;

            case 7000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.darkTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.darkThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkToggleOffColor, null);
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.darkDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                // DARK uses graph3DCyan for the fifth colour.
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.darkGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.darkAxesColor);
                break;
            case 100000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.blackTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackToggleOffColor, null);
                // BLACK_RED has its own gray literal, different from the one shared by the other
                // screen schemes.
                dialogGrayBackground = 0xFF444444;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.blackGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.blackAxesColor);
                break;
        }

    }

    /**
     * Writes the same 3D fields as the Graph3DActivity overload, with the same resources and
     * literals in every branch, so the 3D graph and complex-function screens start from identical
     * defaults. The two screens then differ only in the preference keys their loadColors and save
     * methods use, and in which views setColors colours.
     */
    public void setUpColors(FunctionZActivity activity) {
        // Same index-to-code lookup. Each branch sets the same fields in the same order as the
        // matching Graph3DActivity branch.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            case 0:
                themeColor = activity.getResources().getColor(R.color.red_theme);  // Red
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightToggleOffColor, null);
                // The same literal value as the Graph3D overload's highlight gray, written in
                // lower-case hex.
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                // The check copies themeColor, which is set at the start of this branch.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                // The highlight schemes use standardBackground and the literal axes colour,
                // exactly as in the Graph3D overload.
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xff000000;
                break;
            case 100:  // Blue
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xff000000;
                break;
            case 200:  // Purple
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xff000000;
                break;
            case 400:  // Green
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xff000000;
                break;
            case 600:  // Pink
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightToggleOffColor, null);
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = 0xff000000;
                break;
            case 1000000:  // Red
                // RED: from here background and axes are read through ResourcesCompat with a null
                // theme. The Graph3D overload reads the same resources with Resources.getColor.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.redAxesColor, null);
                break;
            case 2000000:  // Blue3d
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                // BLUE, PURPLE and PINK take graph3DYellow for the fifth colour here too, which
                // keeps the complex and 3D defaults identical.
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blueAxesColor, null);
                break;
            case 3000000:  // Purple3d
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                // PURPLE: graph3DYellow, as in the Graph3D overload.
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.purpleAxesColor, null);
                break;
            case 4000000:  // Green3d
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                // GREEN keeps graph3DCyan.
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.greenAxesColor, null);
                break;
            case 6000000:  // Pink3d
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                // PINK: graph3DYellow, matching the 3D screen.
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkAxesColor, null);
                break;
            case 7000000:  // Dark3d
                themeColor = activity.getResources().getColor(R.color.darkTheme);
                themeTextColor = activity.getResources().getColor(R.color.darkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkToggleOffColor, null);
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.darkAxesColor, null);
                break;
            case 100000000:  // Black
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackToggleOffColor, null);
                // BLACK_RED's gray literal matches the Graph3D overload.
                dialogGrayBackground = 0xff444444;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackDialogLinkPressed, null);
                AColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.blackAxesColor, null);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the same screen, cursor, outline, settings element and dialog fields as the calculator
     * overload, with the same resources in each branch. It never sets answOpacity and writes no
     * graph field, so both keep whatever the last load left.
     */
    public void setUpColors(EquationEditActivity activity) {
        // Same index-to-code lookup as the other overloads; all twelve codes have a branch.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            case 0:
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.white);
                // The highlight schemes copy CalculatorActivity.originalTextColor here as well, so
                // the calculator and the equation editor both take whatever that static field
                // holds at call time.
                screenTextColor = CalculatorActivity.originalTextColor;
                // RED_HL keeps its own cursor resource; the other highlight branches copy
                // themeColor.
                cursorColor = activity.getResources().getColor(R.color.red_cursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.keypadDivider);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // The check copies themeColor, assigned at the top of this branch.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);

                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // Unlike the calculator overload, this branch and the others here set no
                // answOpacity.
                break;
            case 100:   // blue main theme
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // The cursor copies themeColor, assigned two lines above; swapping the order would
                // copy the previous scheme's colour.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                break;
            case 200:   // purple main theme
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // PURPLE_HL: the cursor again copies themeColor.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                break;
            case 400:   // green main theme
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // GREEN_HL: the cursor copies themeColor.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                break;
            case 600:   // pink main theme
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // PINK_HL: the cursor copies themeColor.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                break;
            // screen color themes
            case 1000000:   // red screen
                // RED screen scheme: the same resources as the calculator overload's RED branch,
                // including the direct Resources.getColor calls for cursor and key divider.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.redScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.redScreenText, activity.getTheme());
                cursorColor = activity.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.redKeyDivider);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // Screen schemes use Color.GRAY here, as in the calculator overload.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);
                break;
            case 2000000:   // blue screen
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                // BLUE screen: blueScreen, blueScreenText and blueScreenCursor, as in the
                // calculator overload.
                screenColor = activity.getResources().getColor(R.color.blueScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLinkPressed, null);
                break;
            case 3000000:   // purple screen
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                // PURPLE screen: purple screen resources, as in the calculator overload.
                screenColor = activity.getResources().getColor(R.color.purpleScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLinkPressed, null);
                break;
            case 4000000:   // green screen
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                // GREEN screen: green screen resources, as in the calculator overload.
                screenColor = activity.getResources().getColor(R.color.greenScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLinkPressed, null);
                break;
            case 6000000:   // pink screen
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                // PINK screen: pink screen resources, as in the calculator overload.
                screenColor = activity.getResources().getColor(R.color.pinkScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLinkPressed, null);
                break;
            case 7000000:   // dark screen
                themeColor = activity.getResources().getColor(R.color.darkTheme);
                themeTextColor = activity.getResources().getColor(R.color.darkThemeText);
                // DARK screen: dark screen resources, as in the calculator overload.
                screenColor = activity.getResources().getColor(R.color.darkScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLinkPressed, null);
                break;
            case 100000000:   // black screen
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                // BLACK_RED screen: black screen resources, as in the calculator overload.
                screenColor = activity.getResources().getColor(R.color.blackScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackScreenText, activity.getTheme());
                cursorColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackKeyDivider, activity.getTheme());
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackToggleOffColor, null);

                // BLACK_RED alone uses Color.DKGRAY.
                dialogGrayBackground = Color.DKGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLinkPressed, null);
                break;
        }
    }

    /**
     * Resets the calculator fields to the scheme palette and then, for a custom slot, replaces the
     * editable ones with saved values. Each key is a field name with the slot number appended, so
     * slot 3 reads "themeColor3", "screenColor3" and so on. A key that was never saved returns the
     * scheme value passed as its default, so that field is unchanged.
     */
    public void loadColors(SharedPreferences settings, CalculatorActivity calculatorAct)
    {
        setUpColors(calculatorAct);  // set up default colors in case user has no saved colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            // Every loadColors overload reads themeColor and themeTextColor under the same keys,
            // so a slot's theme colours are shared by all five screens.
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            // screenColor, screenTextColor, cursorColor and fieldOutlinesColor use the same keys
            // as the equation editor, so a slot's screen colours saved from either screen appear
            // in both.
            screenColor = settings.getInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            screenTextColor = settings.getInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            cursorColor = settings.getInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            fieldOutlinesColor = settings.getInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
            // answOpacity is read only in this overload; the equation editor load leaves it as the
            // last load set it.
            answOpacity = settings.getInt("answOpacity"+Integer.toString(GlobalSettings.customNumber), answOpacity);
        }
    }

    /**
     * Same pattern as the calculator version, covering the theme colours and the 2D graph fields.
     * Slot 2, for instance, reads "AColor2" and "graphBackgroundColor2". Missing keys leave the
     * scheme defaults in place.
     */
    public void loadColors(SharedPreferences settings, GraphActivity graphAct)
    {
        setUpColors(graphAct);  // set up default colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            // The A to E keys are the bare field name plus the slot number, for example "AColor1".
            // They differ from the 3D keys only by the 3D suffix, so the 2D and 3D screens keep
            // separate equation colours for the same slot.
            AColor = settings.getInt("AColor"+Integer.toString(GlobalSettings.customNumber), AColor);
            BColor = settings.getInt("BColor"+Integer.toString(GlobalSettings.customNumber), BColor);
            CColor = settings.getInt("CColor"+Integer.toString(GlobalSettings.customNumber), CColor);
            DColor = settings.getInt("DColor"+Integer.toString(GlobalSettings.customNumber), DColor);
            EColor = settings.getInt("EColor"+Integer.toString(GlobalSettings.customNumber), EColor);
            // Three keys carry a graph prefix that the field names lack: graphBackgroundColor,
            // graphAxesColor and graphLinesColor. saveGraphColors writes the same strings, and
            // both sides must keep them identical for a saved value to be read back.
            backgroundColor = settings.getInt("graphBackgroundColor"+Integer.toString(GlobalSettings.customNumber), backgroundColor);
            axesColor = settings.getInt("graphAxesColor"+Integer.toString(GlobalSettings.customNumber), axesColor);
            linesColor = settings.getInt("graphLinesColor"+Integer.toString(GlobalSettings.customNumber), linesColor);
        }
    }

    /**
     * Reads the 3D fields from keys ending in 3D, for example "AColor3D2" for slot 2. The theme
     * colours use the shared keys. Because the fields are shared with the complex-function screen,
     * this load replaces that screen's colours in memory.
     */
    public void loadColors(SharedPreferences settings, Graph3DActivity graph3DAct)
    {
        setUpColors(graph3DAct);
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            AColor3D = settings.getInt("AColor3D"+Integer.toString(GlobalSettings.customNumber), AColor3D);
            BColor3D = settings.getInt("BColor3D"+Integer.toString(GlobalSettings.customNumber), BColor3D);
            CColor3D = settings.getInt("CColor3D"+Integer.toString(GlobalSettings.customNumber), CColor3D);
            DColor3D = settings.getInt("DColor3D"+Integer.toString(GlobalSettings.customNumber), DColor3D);
            EColor3D = settings.getInt("EColor3D"+Integer.toString(GlobalSettings.customNumber), EColor3D);
            backgroundColor3D = settings.getInt("graphBackgroundColor3D"+Integer.toString(GlobalSettings.customNumber), backgroundColor3D);
            // The axes key puts 3D before Color (graphAxes3DColor), unlike the background key
            // graphBackgroundColor3D. saveGraph3DColors uses both exact spellings.
            axesColor3D = settings.getInt("graphAxes3DColor"+Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Fills the same 3D fields as the Graph3DActivity version, but from keys with the Complex tag.
     * The 3D graph and complex-function screens therefore keep separate custom graph colours per
     * slot while sharing the theme colours.
     */
    public void loadColors(SharedPreferences settings, FunctionZActivity functionZAct)
    {
        setUpColors(functionZAct);  // set up colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            themeColor = settings.getInt("themeColor" + Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor" + Integer.toString(GlobalSettings.customNumber), themeTextColor);
            AColor3D = settings.getInt("AColorComplex" + Integer.toString(GlobalSettings.customNumber), AColor3D);
            BColor3D = settings.getInt("BColorComplex" + Integer.toString(GlobalSettings.customNumber), BColor3D);
            CColor3D = settings.getInt("CColorComplex" + Integer.toString(GlobalSettings.customNumber), CColor3D);
            DColor3D = settings.getInt("DColorComplex" + Integer.toString(GlobalSettings.customNumber), DColor3D);
            EColor3D = settings.getInt("EColorComplex" + Integer.toString(GlobalSettings.customNumber), EColor3D);
            backgroundColor3D = settings.getInt("graphBackgroundColorComplex" + Integer.toString(GlobalSettings.customNumber), backgroundColor3D);
            // The axes key here is graphAxesComplexColor, again with the tag before Color,
            // matching saveGraphComplexColors.
            axesColor3D = settings.getInt("graphAxesComplexColor" + Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Reads the theme keys and the calculator's screen keys. A slot's screen, cursor and outline
     * colours set from either screen therefore show in both, while answOpacity is left alone.
     */
    public void loadColors(SharedPreferences settings, EquationEditActivity equationEditAct)
    {
        setUpColors(equationEditAct);  // set up colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);

            // add colors that can be modified on equation edit screen
            screenColor = settings.getInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            // These are the calculator's keys, so a value saved from either screen is read by
            // both.
            screenTextColor = settings.getInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            cursorColor = settings.getInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            fieldOutlinesColor = settings.getInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
        }
    }

    /**
     * Writes the calculator's editable fields into the given editor, under keys ending in the slot
     * number, only while a custom slot is active; with slot 0 nothing is written. The method only
     * puts values, so the editor still has to be committed or applied for them to be stored.
     */
    public void saveCalculatorColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            // Same key format as loadColors: field name plus slot number, for example
            // "cursorColor4" for slot 4.
            editor.putInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            editor.putInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            editor.putInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            editor.putInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
            // This is the only save that writes answOpacity.
            editor.putInt("answOpacity"+Integer.toString(GlobalSettings.customNumber), answOpacity);
        }
    }

    /**
     * Writes the theme colours and the 2D graph fields for the active slot; with slot 0 nothing is
     * written. The keys match loadColors for GraphActivity exactly.
     */
    public void saveGraphColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            editor.putInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor" + Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("AColor"+Integer.toString(GlobalSettings.customNumber), AColor);
            editor.putInt("BColor"+Integer.toString(GlobalSettings.customNumber), BColor);
            editor.putInt("CColor"+Integer.toString(GlobalSettings.customNumber), CColor);
            editor.putInt("DColor"+Integer.toString(GlobalSettings.customNumber), DColor);
            editor.putInt("EColor"+Integer.toString(GlobalSettings.customNumber), EColor);
            // The background, axes and grid keys carry the graph prefix that loadColors for
            // GraphActivity expects.
            editor.putInt("graphBackgroundColor"+Integer.toString(GlobalSettings.customNumber), backgroundColor);
            editor.putInt("graphAxesColor"+Integer.toString(GlobalSettings.customNumber), axesColor);
            editor.putInt("graphLinesColor"+Integer.toString(GlobalSettings.customNumber), linesColor);
        }
    }

    /**
     * Writes the theme colours and the shared 3D fields under 3D keys for the active slot. The
     * values saved are whatever the shared fields hold at call time, that is, the last loaded or
     * edited 3D or complex colours.
     */
    public void saveGraph3DColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            editor.putInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor" + Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("AColor3D"+Integer.toString(GlobalSettings.customNumber), AColor3D);
            editor.putInt("BColor3D"+Integer.toString(GlobalSettings.customNumber), BColor3D);
            editor.putInt("CColor3D"+Integer.toString(GlobalSettings.customNumber), CColor3D);
            editor.putInt("DColor3D"+Integer.toString(GlobalSettings.customNumber), DColor3D);
            editor.putInt("EColor3D"+Integer.toString(GlobalSettings.customNumber), EColor3D);
            editor.putInt("graphBackgroundColor3D"+Integer.toString(GlobalSettings.customNumber), backgroundColor3D);
            // The axes key spelling, graphAxes3DColor, must match the one loadColors reads.
            editor.putInt("graphAxes3DColor"+Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Writes the same shared 3D fields under Complex keys, which loadColors for FunctionZActivity
     * reads back. Which colours end up here depends on which screen last filled those fields.
     */
    public void saveGraphComplexColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            editor.putInt("themeColor" + Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor" + Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("AColorComplex" + Integer.toString(GlobalSettings.customNumber), AColor3D);
            editor.putInt("BColorComplex" + Integer.toString(GlobalSettings.customNumber), BColor3D);
            editor.putInt("CColorComplex" + Integer.toString(GlobalSettings.customNumber), CColor3D);
            editor.putInt("DColorComplex" + Integer.toString(GlobalSettings.customNumber), DColor3D);
            editor.putInt("EColorComplex" + Integer.toString(GlobalSettings.customNumber), EColor3D);
            editor.putInt("graphBackgroundColorComplex" + Integer.toString(GlobalSettings.customNumber), backgroundColor3D);
            editor.putInt("graphAxesComplexColor" + Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Writes the theme and screen fields under the calculator's keys, so saving here replaces the
     * calculator's custom screen colours for the same slot; answOpacity is not written.
     */
    public void saveEquationEditColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            editor.putInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            editor.putInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            editor.putInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            editor.putInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
        }
    }

    /**
     * Pushes the current fields into the calculator's views: screen, settings toggles and colour
     * pickers, title bar, answer lists, dividers, settings text, and the optional ad and link
     * views. It only reads fields, so setUpColors or loadColors must have run first. Each cast to
     * SettingsToggle, SettingsNumber, SettingsColor or SettingsSlider throws ClassCastException if
     * the element under that id is of another type.
     */
    public void setColors(CalculatorActivity activity) {

        //Set calculator colors
        activity.screen.setCursorColor(cursorColor);
        activity.screen.setBackgroundColor(screenColor);
        activity.screen.setTextColor(screenTextColor);
        activity.screenBlock.setBackgroundColor(screenColor);

        //Set settings screen colors
        if(activity.settings.titleView != null) {
            // The title view can be absent, so the menu title is coloured only when it exists.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        // Each settings toggle gets themeColor through setToggleColor and, through a cast to
        // SettingsToggle, toggleOffColor. This pair of calls repeats for every toggle listed
        // below.
        activity.settings.getSettingsElement(R.id.fadeCalculation).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.fadeCalculation)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.autoBrack).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.autoBrack)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.button_colors_on).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.button_colors_on)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.titleBarShow).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.titleBarShow)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.longPress2ndFunc).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.longPress2ndFunc)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.longPressAC).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.longPressAC)).setToggleOffColor(toggleOffColor);
        // opacity is a slider: it gets setSliderColor here and its cover paint near the end of the
        // method, but no off colour.
        activity.settings.getSettingsElement(R.id.opacity).setSliderColor(themeColor);
        activity.settings.getSettingsElement(R.id.screenSizeLock).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.screenSizeLock)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.compNumOnOff).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.compNumOnOff)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.showButtonDividers).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.showButtonDividers)).setToggleOffColor(toggleOffColor);
        // The colour-picker elements display the current field values. After loadColors they show
        // the slot's saved colours, or the scheme defaults where nothing was saved.
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        activity.settings.getSettingsElement(R.id.screenColor).setValueColor(screenColor);
        activity.settings.getSettingsElement(R.id.screenTextColor).setValueColor(screenTextColor);
        activity.settings.getSettingsElement(R.id.cursorColor).setValueColor(cursorColor);
        // keyPadDividerColor displays fieldOutlinesColor, the one field that holds both the key
        // divider and the field outline colour.
        activity.settings.getSettingsElement(R.id.keyPadDividerColor).setValueColor(fieldOutlinesColor);
        ((TextView) activity.findViewById(R.id.settings_button)).setTextColor(themeTextColor);
        ((TextView) activity.findViewById(R.id.answers_button)).setTextColor(themeTextColor);
        ((SimpleTextView) activity.findViewById(R.id.appTitile)).setTextColor(themeTextColor);
        // The title bar takes themeColor, the background partner of the themeTextColor given to
        // the buttons and title just above.
        activity.findViewById(R.id.action_bar).setBackgroundColor(themeColor);

        //Set answer screen colors
        activity.answers.title.setBackgroundColor(themeColor);
        // The answer and saved-answer titles use the theme colour pair, while the answer panel and
        // its entries use the screen colours.
        activity.answers.title.setTextColor(themeTextColor);
        activity.answers.savedTitle.setBackgroundColor(themeColor);
        activity.answers.savedTitle.setTextColor(themeTextColor);
        activity.answers.setBackgroundColor(screenColor);
        // Recolours previousAnswer entries 0 to elements minus 1. With elements at 0 the loop does
        // nothing, and the array must hold at least elements entries.
        for(int cnt = 0; cnt < activity.answers.elements; cnt++) { //Set the color for all the answer elements
            activity.answers.previousAnswer[cnt].setTextColor(screenTextColor);
        }

        //Set divider drawables
        GradientDrawable menuDivider = new GradientDrawable();
        // LinearLayout takes a divider's size from its drawable's intrinsic size, so setSize
        // supplies a width of 1000 pixels and the menu_divider_width dimension as the height.
        menuDivider.setShape(GradientDrawable.RECTANGLE);
        menuDivider.setColor(menuDividers);
        menuDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.elementsHolder)).setDividerDrawable(menuDivider);
        GradientDrawable answersDivider = new GradientDrawable();
        answersDivider.setShape(GradientDrawable.RECTANGLE);
        // The answer dividers use screenTextColor, the colour of the answer text, instead of
        // menuDividers. The same drawable object is set on both answer holders.
        answersDivider.setColor(screenTextColor);
        answersDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(answersDivider);
        ((LinearLayout)activity.findViewById(R.id.savedAnswersElementHolder)).setDividerDrawable(answersDivider);

        //Settings screen background colors
        activity.findViewById(R.id.dialogButtonColor).setBackgroundColor(themeBackground);
        // The dialog button colour area and screenBlock take themeBackground, the settings
        // background colour.
        activity.findViewById(R.id.screenBlock).setBackgroundColor(themeBackground);

        //Settings buttons
        ((SettingsButtonColor)activity.findViewById(R.id.buttonColorBox)).setTextColor(themeElementText);
        ((SettingsButtonColor)activity.findViewById(R.id.buttonTextColorBox)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)activity.findViewById(R.id.copyButtons)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)activity.findViewById(R.id.pasteButtons)).setTextColor(themeElementText);
        // The three button-colour dividers use menuDividers, the same colour as the drawable
        // between the settings elements.
        activity.findViewById(R.id.butColorDiv1).setBackgroundColor(menuDividers);
        activity.findViewById(R.id.butColorDiv2).setBackgroundColor(menuDividers);
        activity.findViewById(R.id.butColorDiv3).setBackgroundColor(menuDividers);

        //Set general settings colors
        activity.settings.setBackgroundColor(themeBackground);
        // The rows linking to the graph, 3D graph and complex-function screens take the element
        // text colour.
        activity.settings.getSettingsElement(R.id.graphActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        // Elements with a second line take themeElementSmallText for it. Numeric elements such as
        // volume, hapticFeedback, dps and logBits also take elementPlusMinus through a
        // SettingsNumber cast.
        activity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.dps).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.dps).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.dps)).setPlusMinusColor(elementPlusMinus);
        // Toggle rows get only a main text colour here; their toggle colours were set at the top
        // of the method.
        activity.settings.getSettingsElement(R.id.titleBarShow).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.screenSizeLock).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.secondFunctionText).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.secondFunctionText).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.longPress2ndFunc).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.longPressAC).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.defaultOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.defaultOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.decimalOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.logBits).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.logBits).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.logBits)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.logDecOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.logDecOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.compNumOnOff).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.compNumOnOff).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.complexOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.complexOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.autoBrack).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetZoom).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.resetZoom).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.fadeCalculation).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.showButtonDividers).setTextColor(themeElementText);
        // The scheme, slot and reset rows use the same element text colours as the other settings
        // rows.
        activity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        //Set custom color settings
        activity.settings.getSettingsElement(R.id.button_colors_on).setTextColor(themeElementText);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.button_colors_on)).setCoverPaint(themeBackground);
        // Each colour picker paints its block backing in themeBackground, the same colour as the
        // settings background set above.
        activity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.screenColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.screenColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.screenTextColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.screenTextColor)).setBlockBackPaint(themeBackground);
        // The opacity slider's cover paint also takes themeBackground, as does the cover of
        // button_colors_on.
        activity.settings.getSettingsElement(R.id.opacity).setTextColor(themeElementText);
        ((SettingsSlider)activity.settings.getSettingsElement(R.id.opacity)).setCoverPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.cursorColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.cursorColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.keyPadDividerColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.keyPadDividerColor)).setBlockBackPaint(themeBackground);
        //Misc. colors
        activity.keyboard.setDividerColor(fieldOutlinesColor);
        // The screen slider takes fieldOutlinesColor, the same colour as the keyboard dividers.
        activity.screenSlider.setBackgroundColor(fieldOutlinesColor);
        // answOpacity, from the scheme or the slot, is applied here and nowhere else in this
        // class.
        activity.screen.setOpacity(answOpacity);

        //Ad and link colors
        if(activity.mAdView != null) {
            // The ad view and the link labels can be null, so each is checked before use.
            activity.mAdView.setBackgroundColor(themeColor);
        }
        if(activity.linksLabel != null) {
            activity.linksLabel.setTextColor(themeElementText);
            activity.linksLabel.setSmallTextColor(themeElementSmallText);
        }
        if(activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor(themeElementText);
            activity.adFreeLink.setSmallTextColor(themeElementSmallText);
        }
        if(activity.consentChange != null || activity.privacyPolicy != null) {
            // ColorStateList uses the first state set that matches. A pressed link shows
            // themeElementSmallText, and every other state falls to StateSet.NOTHING, which
            // matches any state, so that entry must stay last or the pressed colour would never
            // show.
            int[][] textSelectionColors =
                    {{android.R.attr.state_pressed}, StateSet.NOTHING}; //default is StateSet.NOTHING
            // Colours are read through the static calculatorColors, which is this same object when
            // setColors is called on the singleton.
            int[] textColors = {calculatorColors.themeElementSmallText, calculatorColors.themeElementText}; //default is calculatorColors.themeElementText
            ColorStateList list = new ColorStateList(textSelectionColors, textColors);
            if (activity.consentChange != null) {
                activity.consentChange.setTextColor(list);
            }
            if (activity.privacyPolicy != null) {
                activity.privacyPolicy.setTextColor(list);
            }
        }
    }

    /**
     * Applies the screen, title bar, toggle, divider, settings text and optional ad and link
     * colours to the equation editor. This screen has no answer list, colour pickers or opacity
     * control, so answOpacity and the graph fields are not used.
     */
    public void setColors( EquationEditActivity activity) {
        // The editor screen takes the same cursor, background and text fields as the calculator
        // screen, so both show one slot's screen colours.
        activity.screen.setCursorColor( cursorColor);
        activity.screen.setBackgroundColor( screenColor);
        activity.screen.setTextColor( screenTextColor);

        ((TextView)activity.findViewById( R.id.back_button)).setTextColor( themeTextColor);
        ((SimpleTextView)activity.findViewById( R.id.appTitile)).setTextColor( themeTextColor);

        // The title view is optional here too.
        if( activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle( themeColor, themeTextColor);

        // Toggles on this screen are thouSep, autoBrack, titleBarShow, keepPhoneOn,
        // longPress2ndFunc and longPressAC. Each gets themeColor and, through a SettingsToggle
        // cast, toggleOffColor.
        activity.settings.getSettingsElement( R.id.thouSep).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.thouSep)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.autoBrack).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.autoBrack)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.titleBarShow).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.titleBarShow)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.keepPhoneOn).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.keepPhoneOn)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.longPress2ndFunc).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.longPress2ndFunc)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.longPressAC).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.longPressAC)).setToggleOffColor( toggleOffColor);

        //Divider between the settings elements
        GradientDrawable div = new GradientDrawable();
        // Same divider construction as in the calculator: width 1000 pixels, height
        // menu_divider_width, colour menuDividers.
        div.setShape( GradientDrawable.RECTANGLE);
        div.setColor( menuDividers);
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.elementsHolder)).setDividerDrawable( div);

        //Settings screen elements
        activity.settings.setBackgroundColor( themeBackground);

        // Settings rows use the element text colours; rows with a second line also take the small
        // text colour, and numeric rows take elementPlusMinus.
        activity.settings.getSettingsElement( R.id.language).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.language).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.volume).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.volume).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.volume)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.hapticFeedback).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.hapticFeedback).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.hapticFeedback)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.graphType).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.graphType).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.titleBarShow).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.keepPhoneOn).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.secondFunctionText).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.secondFunctionText).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.longPress2ndFunc).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.longPressAC).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.decimalMarker).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.decimalMarker).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.thouSep).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.thouSepType).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.thouSepType).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.hiddenMultiplySelect).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.hiddenMultiplySelect).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.logBits).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.logBits).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.logBits)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.logDecOutput).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.logDecOutput).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.autoBrack).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.powerShrink).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.powerShrink).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.resetZoom).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.resetZoom).setSmallTextColor( themeElementSmallText);

        // The title bar takes themeColor, matching the back button and title coloured with
        // themeTextColor at the top.
        activity.findViewById( R.id.action_bar).setBackgroundColor( themeColor);

        // Keyboard dividers use fieldOutlinesColor, as on the calculator.
        activity.keyboard.setDividerColor( fieldOutlinesColor);

        //Ad and consent controls
        if( activity.mAdView != null)
            activity.mAdView.setBackgroundColor( themeColor);

        // Optional link labels; each is coloured only if it exists.
        if( activity.linksLabel != null) {
            activity.linksLabel.setTextColor( themeElementText);
            activity.linksLabel.setSmallTextColor( themeElementSmallText);
        }

        if( activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor( themeElementText);
            activity.adFreeLink.setSmallTextColor( themeElementSmallText);
        }

        if( activity.consentChange != null || activity.privacyPolicy != null) {
            // Pressed state first, then StateSet.NOTHING as the catch-all; reversing them would
            // hide the pressed colour.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed},
                    StateSet.NOTHING
            };

            // Reads the static singleton, as in the calculator version.
            int[] colors = new int[] {
                    calculatorColors.themeElementSmallText,
                    calculatorColors.themeElementText
            };

            ColorStateList linkList = new ColorStateList( states, colors);

            if( activity.consentChange != null)
                activity.consentChange.setTextColor( linkList);
            if( activity.privacyPolicy != null)
                activity.privacyPolicy.setTextColor( linkList);
        }
    }

    /**
     * Applies the theme, 2D graph and settings colours to the graph screen: toggles, colour
     * pickers, title bar, graph view, equation list, dividers, settings text, the floating button,
     * and the optional ad and link views. It reads only fields filled by the GraphActivity
     * overloads of setUpColors and loadColors.
     */
    public void setColors( GraphActivity activity) {
        // The title view is optional.
        if( activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle( themeColor, themeTextColor);

        // Toggles here are thouSep, titleBarShow, keepPhoneOn and axesReset, each with themeColor
        // and, through a SettingsToggle cast, toggleOffColor.
        activity.settings.getSettingsElement( R.id.thouSep).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.thouSep)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.titleBarShow).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.titleBarShow)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.keepPhoneOn).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.keepPhoneOn)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.axesReset).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.axesReset)).setToggleOffColor( toggleOffColor);

        // The pickers show the loaded colours: the theme pair, graphAColor to graphEColor for
        // AColor to EColor in order, and the background, axes and grid-line colours.
        activity.settings.getSettingsElement( R.id.themeColor).setValueColor( themeColor);
        activity.settings.getSettingsElement( R.id.themeTextColor).setValueColor( themeTextColor);

        activity.settings.getSettingsElement( R.id.graphAColor).setValueColor( AColor);
        activity.settings.getSettingsElement( R.id.graphBColor).setValueColor( BColor);
        activity.settings.getSettingsElement( R.id.graphCColor).setValueColor( CColor);
        activity.settings.getSettingsElement( R.id.graphDColor).setValueColor( DColor);
        activity.settings.getSettingsElement( R.id.graphEColor).setValueColor( EColor);
        activity.settings.getSettingsElement( R.id.backgroundColor).setValueColor( backgroundColor);
        activity.settings.getSettingsElement( R.id.axesColor).setValueColor( axesColor);
        activity.settings.getSettingsElement( R.id.gridLinesColor).setValueColor( linesColor);

        ((TextView)activity.findViewById( R.id.settings_button)).setTextColor( themeTextColor);
        ((TextView)activity.findViewById( R.id.answers_button)).setTextColor( themeTextColor);
        ((SimpleTextView)activity.findViewById( R.id.appTitile)).setTextColor( themeTextColor);

        // The graph view takes the background, axes, grid lines and, below, the five equation
        // colours.
        activity.graph.setBackgroundColor( backgroundColor);
        activity.graph.setAxesColor( axesColor);
        activity.graph.setLinesColor( linesColor);
        // setEquationColors receives the colours in A to E order, the same order used for the five
        // equation text slots below.
        activity.graph.setEquationColors( AColor, BColor, CColor, DColor, EColor);

        activity.findViewById( R.id.action_bar).setBackgroundColor( themeColor);

        activity.equations.title.setBackgroundColor( themeColor);
        activity.equations.title.setTextColor( themeTextColor);
        // The equation list shares the graph background, so the equation texts appear on the same
        // colour as the drawn lines.
        activity.equations.setBackgroundColor( backgroundColor);
        // Slots 0 to 4 take AColor to EColor. equations must hold at least five entries, or the
        // higher index throws ArrayIndexOutOfBoundsException.
        activity.equations.equations[0].setTextColor( AColor);
        activity.equations.equations[1].setTextColor( BColor);
        activity.equations.equations[2].setTextColor( CColor);
        activity.equations.equations[3].setTextColor( DColor);
        activity.equations.equations[4].setTextColor( EColor);

        //Divider between the answer elements, in the axes color
        GradientDrawable div = new GradientDrawable();
        div.setShape( GradientDrawable.RECTANGLE);
        // In the graph screen the answer dividers use axesColor, not menuDividers or the screen
        // text colour as in the calculator.
        div.setColor( axesColor);
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.answersElementHolder)).setDividerDrawable( div);

        //Divider between the settings elements
        div = new GradientDrawable();
        div.setShape( GradientDrawable.RECTANGLE);
        // The settings dividers use menuDividers, the same as on the other screens.
        div.setColor( menuDividers);
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.elementsHolder)).setDividerDrawable( div);

        //Settings screen elements
        activity.settings.setBackgroundColor( themeBackground);

        // The rows linking to the calculator, 3D graph and complex-function screens take the
        // element text colour.
        activity.settings.getSettingsElement( R.id.calculatorActivity).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.graph3DActivity).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.functionFzActivity).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.language).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.language).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.volume).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.volume).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.volume)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.hapticFeedback).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.hapticFeedback).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.hapticFeedback)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.titleBarShow).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.keepPhoneOn).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.axesReset).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.rNegative).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.rNegative).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.areaSelect).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.areaSelect).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.decimalMarker).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.decimalMarker).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.thouSep).setTextColor( themeElementText);

        activity.settings.getSettingsElement( R.id.thouSepType).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.thouSepType).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.hiddenMultiplySelect).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.hiddenMultiplySelect).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.powerShrink).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.powerShrink).setSmallTextColor( themeElementSmallText);

        // lineWidth is a numeric element, so it also takes elementPlusMinus through a
        // SettingsNumber cast.
        activity.settings.getSettingsElement( R.id.lineWidth).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.lineWidth).setSmallTextColor( themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement( R.id.lineWidth)).setPlusMinusColor( elementPlusMinus);

        activity.settings.getSettingsElement( R.id.xAxisDirection).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.xAxisDirection).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.inequalities).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.inequalities).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.colorScheme).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.colorScheme).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.customNumber).setTextColor( themeElementText);
        activity.settings.getSettingsElement( R.id.customNumber).setSmallTextColor( themeElementSmallText);

        activity.settings.getSettingsElement( R.id.resetColors).setTextColor( themeElementText);

        // All ten colour pickers, from themeColor through gridLinesColor, get the element text
        // colour and a themeBackground block backing.
        activity.settings.getSettingsElement( R.id.themeColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.themeColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.themeTextColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.themeTextColor)).setBlockBackPaint( themeBackground);

        activity.settings.getSettingsElement( R.id.graphAColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.graphAColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.graphBColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.graphBColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.graphCColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.graphCColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.graphDColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.graphDColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.graphEColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.graphEColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.backgroundColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.backgroundColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.axesColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.axesColor)).setBlockBackPaint( themeBackground);
        activity.settings.getSettingsElement( R.id.gridLinesColor).setTextColor( themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement( R.id.gridLinesColor)).setBlockBackPaint( themeBackground);

        //Floating action button
        activity.fab.setBackgroundTintList( ColorStateList.valueOf( themeColor));

        //Ad and consent controls
        if( activity.mAdView != null)
            activity.mAdView.setBackgroundColor( themeColor);

        // Optional link labels; each is coloured only if it exists.
        if( activity.linksLabel != null) {
            activity.linksLabel.setTextColor(themeElementText);
            activity.linksLabel.setSmallTextColor(themeElementSmallText);
        }

        if( activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor( themeElementText);
            activity.adFreeLink.setSmallTextColor( themeElementSmallText);
        }

        if( activity.consentChange != null || activity.privacyPolicy != null) {
            // Same state order as the other screens: pressed first, then the StateSet.NOTHING
            // catch-all.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed},
                    StateSet.NOTHING
            };

            int[] colors = new int[] {
                    calculatorColors.themeElementSmallText,
                    calculatorColors.themeElementText
            };

            ColorStateList linkList = new ColorStateList( states, colors);

            if( activity.consentChange != null)
                activity.consentChange.setTextColor( linkList);
            if( activity.privacyPolicy != null)
                activity.privacyPolicy.setTextColor( linkList);
        }
    }

    //Changes color of most of graph3D's elements
    public void setColors(Graph3DActivity activity) {
        //action bar
        if(activity.settings.titleView != null) {
            // The title view is optional; when it exists it gets the theme colour pair.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        // Toggles here are thouSep, titleBarShow, keepPhoneOn and axesReset, as on the 2D graph
        // screen.
        activity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.titleBarShow).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.titleBarShow)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        // The pickers show the shared 3D fields in A to E order, with backgroundColor3D and
        // axesColor3D; there is no grid-line picker on this screen.
        activity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        activity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        activity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        activity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        activity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);
        activity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
        activity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor3D);
        ((TextView) activity.findViewById(R.id.settings_button)).setTextColor(themeTextColor);
        ((TextView) activity.findViewById(R.id.answers_button)).setTextColor(themeTextColor);
        ((SimpleTextView) activity.findViewById(R.id.appTitile)).setTextColor(themeTextColor);
        // The title bar takes themeColor.
        activity.findViewById(R.id.action_bar).setBackgroundColor(themeColor);
        //equation menu
        activity.equations.title.setBackgroundColor(themeColor);
        activity.equations.title.setTextColor(themeTextColor);
        // The equation list and the graph holder share backgroundColor3D.
        activity.equations.setBackgroundColor(backgroundColor3D);
        //3D graph
        activity.holder.setBackgroundColor(backgroundColor3D);
        // Slots 0 to 4 take AColor3D to EColor3D; equations must hold at least five entries.
        activity.equations.equations[0].setTextColor(AColor3D);
        activity.equations.equations[1].setTextColor(BColor3D);
        activity.equations.equations[2].setTextColor(CColor3D);
        activity.equations.equations[3].setTextColor(DColor3D);
        activity.equations.equations[4].setTextColor(EColor3D);
        // All three axis sliders take axesColor3D.
        activity.xSlider.setAxersColor(axesColor3D);
        activity.ySlider.setAxersColor(axesColor3D);
        activity.zSlider.setAxersColor(axesColor3D);
        GradientDrawable mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        // The answer dividers take the 3D axes colour, mirroring the 2D graph screen.
        mDivider.setColor(axesColor3D);
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(mDivider);
        mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        // The settings dividers use menuDividers.
        mDivider.setColor(menuDividers);
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.elementsHolder)).setDividerDrawable(mDivider);
        //settings
        activity.settings.setBackgroundColor(themeBackground);
        // The rows linking to the calculator, 2D graph and complex-function screens take the
        // element text colour.
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graphActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber) activity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber) activity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.titleBarShow).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.rNegative).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.rNegative).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        // The nine colour pickers, from themeColor to axesColor, get the element text colour and a
        // themeBackground block backing.
        activity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphAColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphAColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphBColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphBColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphCColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphCColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphDColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphDColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphEColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphEColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.backgroundColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.backgroundColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.axesColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.axesColor)).setBlockBackPaint(themeBackground);
        //fab
        activity.fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        //ad
        if (activity.mAdView != null) {
            // The ad view is optional and takes themeColor when present.
            activity.mAdView.setBackgroundColor(themeColor);
        }
        if (activity.linksLabel != null) {
            activity.linksLabel.setTextColor(themeElementText);
            activity.linksLabel.setSmallTextColor(themeElementSmallText);
        }
        if (activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor(themeElementText);
            activity.adFreeLink.setSmallTextColor(themeElementSmallText);
        }

        if (activity.consentChange != null || activity.privacyPolicy != null) {
            // Pressed first, StateSet.NOTHING last, as in the other setColors methods.
            int[][] cStates = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    StateSet.NOTHING
            };
            int[] cColors = new int[]{
                    calculatorColors.themeElementSmallText,
                    calculatorColors.themeElementText
            };
            ColorStateList textColor = new ColorStateList(cStates, cColors);
            if (activity.consentChange != null) {
                activity.consentChange.setTextColor(textColor);
            }
            if (activity.privacyPolicy != null) {
                activity.privacyPolicy.setTextColor(textColor);
            }
        }
    }

    //Changes color of most of the complex function graph's elements
    public void setColors(FunctionZActivity activity) {
        //action bar
        if(activity.settings.titleView != null) {
            // The title view is optional.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        // Toggles here are thouSep, titleBarShow, keepPhoneOn and axesReset.
        activity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.titleBarShow).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.titleBarShow)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        // The pickers show the shared 3D fields, which hold this screen's Complex colours after
        // loadColors for FunctionZActivity.
        activity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        activity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        activity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        activity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        activity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);
        activity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
        activity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor3D);
        ((TextView) activity.findViewById(R.id.settings_button)).setTextColor(themeTextColor);
        ((TextView) activity.findViewById(R.id.answers_button)).setTextColor(themeTextColor);
        ((SimpleTextView) activity.findViewById(R.id.appTitile)).setTextColor(themeTextColor);
        activity.findViewById(R.id.action_bar).setBackgroundColor(themeColor);
        //equation menu
        activity.equations.title.setBackgroundColor(themeColor);
        activity.equations.title.setTextColor(themeTextColor);
        // The equation list and the graph holder share backgroundColor3D.
        activity.equations.setBackgroundColor(backgroundColor3D);
        //3D graph
        activity.holder.setBackgroundColor(backgroundColor3D);
        // Slots 0 to 4 take AColor3D to EColor3D; equations must hold at least five entries.
        activity.equations.equations[0].setTextColor(AColor3D);
        activity.equations.equations[1].setTextColor(BColor3D);
        activity.equations.equations[2].setTextColor(CColor3D);
        activity.equations.equations[3].setTextColor(DColor3D);
        activity.equations.equations[4].setTextColor(EColor3D);
        activity.xSlider.setAxersColor(axesColor3D);
        activity.ySlider.setAxersColor(axesColor3D);
        activity.zSlider.setAxersColor(axesColor3D);
        // This screen has a fourth slider, zImSlider, which also takes axesColor3D.
        activity.zImSlider.setAxersColor(axesColor3D);
        GradientDrawable mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        // The answer dividers take the axes colour.
        mDivider.setColor(axesColor3D);
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(mDivider);
        mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        mDivider.setColor(menuDividers);
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.elementsHolder)).setDividerDrawable(mDivider);
        //settings
        activity.settings.setBackgroundColor(themeBackground);
        // The rows linking to the calculator, 2D graph and 3D graph screens.
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graphActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber) activity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber) activity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.titleBarShow).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);
        // complexOutput and complexGraphOutput are rows shown only on this screen's settings; both
        // use the element text colours.
        activity.settings.getSettingsElement(R.id.complexOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.complexOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.complexGraphOutput).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.complexGraphOutput).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        // The nine colour pickers get the element text colour and a themeBackground block backing.
        activity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphAColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphAColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphBColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphBColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphCColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphCColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphDColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphDColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphEColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.graphEColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.backgroundColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.backgroundColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.axesColor).setTextColor(themeElementText);
        ((SettingsColor) activity.settings.getSettingsElement(R.id.axesColor)).setBlockBackPaint(themeBackground);
        // complexSpacer takes the axes colour, so it matches the slider axes and the answer
        // dividers.
        activity.findViewById(R.id.complexSpacer).setBackgroundColor(axesColor3D);
        //fab
        activity.fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        //ad
        if (activity.mAdView != null) {
            // The ad view is optional and takes themeColor when present.
            activity.mAdView.setBackgroundColor(themeColor);
        }
        if (activity.linksLabel != null) {
            activity.linksLabel.setTextColor(themeElementText);
            activity.linksLabel.setSmallTextColor(themeElementSmallText);
        }
        if (activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor(themeElementText);
            activity.adFreeLink.setSmallTextColor(themeElementSmallText);
        }

        if (activity.consentChange != null || activity.privacyPolicy != null) {
            // Pressed first, StateSet.NOTHING last, as in the other setColors methods.
            int[][] cStates = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    StateSet.NOTHING
            };
            int[] cColors = new int[]{
                    calculatorColors.themeElementSmallText,
                    calculatorColors.themeElementText
            };
            ColorStateList textColor = new ColorStateList(cStates, cColors);
            if (activity.consentChange != null) {
                activity.consentChange.setTextColor(textColor);
            }
            if (activity.privacyPolicy != null) {
                activity.privacyPolicy.setTextColor(textColor);
            }
        }
    }
}

package zaltara.scientificcalculatorprof;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

/**
 * Holds the resolved ARGB color ints for one color scheme. The fields are package-private and only
 * setUpColors assigns them, so read them after that call. On a fresh instance every color is 0,
 * which as an Android color int is fully transparent black.
 */
public class CalculatorColors {

    /**
     * Main accent color. In the blue, purple, green and pink main themes, cursorColor and
     * dialogCheck are copied from it, so it must be assigned before them in each case.
     */
    int themeColor;
    int themeTextColor;             // font color to be used over theme color
    /**
     * White in all five main-theme schemes; only the screen schemes color it.
     */
    int screenColor;
    /**
     * The main-theme schemes copy this from CalculatorActivity.originalTextColor instead of
     * loading a resource.
     */
    int screenTextColor;
    /**
     * Equals themeColor in the blue, purple, green and pink main themes; every other scheme loads
     * its own cursor resource.
     */
    int cursorColor;                // text cursor color
    /**
     * A hue uses the same key-divider resource in its main theme and its screen scheme, so
     * blueKeyDivider serves both 100 and 2000000. Red is the exception: keypadDivider for code 0
     * and redKeyDivider for 1000000.
     */
    int fieldOutlinesColor;         // borders around text fields
    /**
     * From here through toggleOffColor, all five main-theme schemes share the highlight*
     * resources. Each screen scheme loads its own per-color resources.
     */
    int themeBackground;            // HIGHLIGHT color background
    int themeElementText;           // HIGHLIGHT color text labels
    int themeElementSmallText;      // HIGHLIGHT color small text labels
    int elementPlusMinus;           // HIGHLIGHT color plus and minus
    int menuDividers;               // HIGHLIGHT menu dividers
    int toggleOffColor;             // color of the toggle being off
    /**
     * The dialog colors split the same way as the HIGHLIGHT fields above. The one exception is
     * dialogCheck, which reuses themeColor in the main-theme schemes.
     */
    int dialogBackground;
    int dialogText;
    int dialogCheck;
    int dialogCheckText;
    int dialogDividers;
    int dialogLink;
    int dialogLinkPressed;
    /**
     * Not loaded from resources: Color.LTGRAY with a white screen, Color.GRAY with a colored or
     * dark screen, and Color.DKGRAY with the black screen.
     */
    int dialogGrayBackground;


    // scheme codes, indexed by the selected color scheme
    public final int[] schemeCodes = { 0, 100, 200, 400, 600, 1000000, 2000000, 3000000, 4000000, 6000000, 7000000, 100000000 };


    /**
     * Overwrites every field with the colors of the scheme currently selected in GlobalSettings.
     * Call it again after the setting changes to re-resolve all colors. A code that matches no
     * case leaves every field as it was, because the switch has no default.
     */
    public void setUpColors(EquationEditActivity activity) {
        // The stored setting is an index into schemeCodes, not a code. Index 0 gives 0 (red, white
        // screen), index 5 gives 1000000 (red screen) and index 11 gives 100000000 (black screen).
        // Any index outside 0..11 throws ArrayIndexOutOfBoundsException. Reordering the array
        // changes which scheme a saved index selects. A new scheme needs both a new array entry
        // and a case, and its code must differ from every existing case label.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes below 1000000 are main-theme schemes with a white screen; codes from 1000000
            // up color the screen itself. Code 0 is red. Unlike the other main themes, it takes
            // its cursor and outline from dedicated resources (red_cursor, keypadDivider) rather
            // than from themeColor and a per-hue key divider.
            case 0:
                // The one-argument Resources.getColor resolves without a theme and is deprecated
                // from API 23. The later lookups go through ResourcesCompat.getColor instead.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.white);
                // The int value is copied at call time. A later change to originalTextColor does
                // not reach this field until setUpColors runs again.
                screenTextColor = CalculatorActivity.originalTextColor;
                cursorColor = activity.getResources().getColor(R.color.red_cursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.keypadDivider);
                // A null theme means theme attributes are not resolved for this lookup. Only the
                // screen-text and key-divider lookups pass activity.getTheme().
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                // Light gray suits the white screen that every main-theme scheme uses.
                dialogGrayBackground = Color.LTGRAY;

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Depends on themeColor set earlier in this case. Moved above that line, it would
                // keep the value left over from the previous call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);

                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                break;
            case 100:   // blue main theme
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // Same ordering rule as dialogCheck: this reads the themeColor assigned two lines
                // above.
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
                // Shares themeColor, so the check mark matches the accent of the blue theme.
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
                // Follows the purple themeColor from this case; keep it below that assignment.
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
                // Follows the green themeColor from this case; keep it below that assignment.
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
                // Follows the pink themeColor from this case; keep it below that assignment.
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
                // Each screen scheme reuses the themeColor and themeTextColor of the main theme
                // with the same hue, here red_theme over white. Everything else, including cursor,
                // element and dialog colors, comes from the screen's own red* resources.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.redScreen);
                // The screen schemes load text color from resources with the activity theme. They
                // never use CalculatorActivity.originalTextColor.
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.redScreenText, activity.getTheme());
                // Unlike the blue, purple and green main themes, the screen schemes never tie the
                // cursor to themeColor.
                cursorColor = activity.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.redKeyDivider);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // GRAY rather than LTGRAY, because the screen behind the dialogs is colored here.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                // The screen schemes give dialogCheck its own resource instead of copying
                // themeColor.
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);
                break;
            case 2000000:   // blue screen
                // Shares blueTheme and blueThemeText with code 100; only the screen-dependent
                // colors differ.
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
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
                // Shares purpleTheme and purpleThemeText with code 200; only the screen-dependent
                // colors differ.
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
                break;
            case 4000000:   // green screen
                // Shares greenTheme and greenThemeText with code 400; only the screen-dependent
                // colors differ.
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
                break;
            case 6000000:   // pink screen
                // Shares pinkTheme and pinkThemeText with code 600; only the screen-dependent
                // colors differ.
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
                break;
            case 7000000:   // dark screen
                // The dark scheme has no main-theme counterpart, so even themeColor and
                // themeTextColor come from dark* resources.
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

                // Uses the same GRAY as the colored screens, not the DKGRAY of the black scheme.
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
                // The black scheme also has no main-theme counterpart; every color except
                // dialogGrayBackground comes from black* resources.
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

                // The darkest of the three grays. Only the black scheme uses it.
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
}

package zaltara.scientificcalculatorprof;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

/**
 * Holds the colour fields and fills them in for the selected colour scheme.
 */
public class CalculatorColors {

    // colors
    int themeColor;
    /**
     * Like themeColor, these are package-private ints read directly by other classes. They hold
     * packed ARGB colours from resources or Color constants and stay 0 until setUpColors has run.
     * Every case below assigns all twenty-one fields, so a scheme change fully replaces the
     * previous values. A case that skipped one would let the old scheme's colour leak through.
     */
    int themeTextColor;
    int screenColor;
    int screenTextColor;
    int fieldOutlinesColor;
    int cursorColor;

    /**
     * The plain schemes (codes 0 to 600) all load the same highlight-named resources for this
     * group. The combination schemes each load their own colour-named set.
     */
    int themeBackground;
    int themeElementText;
    int themeElementSmallText;
    int elementPlusMinus;
    int menuDividers;
    int toggleOffColor;

    /**
     * In plain schemes dialogCheck copies themeColor, while combination schemes load it from its
     * own resource. dialogGrayBackground always comes from a Color constant, never from resources.
     */
    int dialogBackground;
    int dialogGrayBackground;
    int dialogText;
    int dialogCheck;
    int dialogCheckText;
    int dialogDividers;
    int dialogLink;
    int dialogLinkPressed;

    /**
     * Not a colour but a plain number chosen per scheme. It is 55 for the plain schemes and for
     * code 100000000, 80 for the other combinations, and 154 only for code 1000000.
     */
    int answOpacity;

    // Color scheme codes
    public final int[] schemeCodes = {0, 100, 200, 400, 600, 1000000, 2000000, 3000000, 4000000, 6000000, 7000000, 100000000};

    // functions
    public void setUpColors(CalculatorActivity activity)
    {
        // Looks up the code for the scheme index held in colorScheme. The index must lie between 0
        // and 11, the bounds of schemeCodes; anything else throws ArrayIndexOutOfBoundsException
        // before any field is touched. The settings value is a position in schemeCodes, not a
        // code, so reordering the array changes which scheme an existing index selects. There is
        // no default branch: a code added to schemeCodes without a matching case leaves every
        // field at its previous value, or at 0 if this has never run. activity must not be null,
        // since every case dereferences it.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // All themes have a coded colorScheme value, 100s are plain themes with white screen
            // and red keys, etc. and 1 millions are screen/keys combinations.
            case 0:{
                // Code 0 pairs the red_theme key colour with a white screen. Code 1000000 reuses
                // red_theme with a red screen.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                // Resources.getColor(int) resolves without a theme, as the ResourcesCompat calls
                // that pass null do.
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.white);
                // Plain white-screen schemes reuse the activity's static originalTextColor instead
                // of a resource. It is read at call time, so it has to hold the intended colour
                // before setUpColors runs.
                screenTextColor = CalculatorActivity.originalTextColor;
                // Unlike the other plain schemes, code 0 has its own cursor resource instead of
                // reusing themeColor.
                cursorColor = activity.getResources().getColor(R.color.red_cursor);
                // Code 0 takes its outline colour from keypadDivider rather than a red-specific
                // divider resource.
                fieldOutlinesColor = activity.getResources().getColor(R.color.keypadDivider);

                // A null theme means theme attribute references inside the colour are not resolved
                // against the activity theme.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                // Plain schemes use LTGRAY, the combinations from 1000000 to 7000000 use GRAY, and
                // code 100000000 alone uses DKGRAY.
                dialogGrayBackground = Color.LTGRAY;
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copies the value assigned to themeColor earlier in this case. Moving it above
                // that assignment would copy the previous scheme's colour instead.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // Same value as the other plain schemes and code 100000000.
                answOpacity = 55;
                break;
            }
            // From here to 600 the plain schemes differ only in key colour, key text and key
            // divider; the rest matches code 0.
            case 100:{
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // Cursor follows the key colour in these plain schemes, so it must come after the
                // themeColor assignment above.
                cursorColor = themeColor;
                // Passing the activity theme here, unlike the null used for most fields, lets
                // theme attribute references in this colour resolve.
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
                // Depends on themeColor being set first in this case, as in code 0.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                answOpacity = 55;
                break;
            }
            case 200:{
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // Reads themeColor assigned above. The order matters for the same reason as in
                // code 100.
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
            case 400:{
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // Reads themeColor assigned above, as in the other plain schemes.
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
            case 600:{
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                screenColor = activity.getResources().getColor(R.color.white);
                screenTextColor = CalculatorActivity.originalTextColor;
                // Reads themeColor assigned above, as in the other plain schemes.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkKeyDivider, activity.getTheme());

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                // These dialog assignments are independent of each other, so the order swapped
                // relative to earlier cases has no effect.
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
            // First combination scheme: screen, cursor and every element and dialog colour come
            // from scheme-specific resources, not from the shared highlight set.
            case 1000000:{
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                screenColor = activity.getResources().getColor(R.color.redScreen);
                // Screen text now comes from a resource instead of originalTextColor, so it no
                // longer depends on the activity's static value.
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.redScreenText, activity.getTheme());
                // Cursor has its own resource here and does not follow themeColor.
                cursorColor = activity.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = activity.getResources().getColor(R.color.redKeyDivider);

                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // GRAY is darker than the LTGRAY used by the white-screen schemes.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                // Loaded from a resource rather than copied from themeColor, so the check colour
                // need not match the keys in combination schemes.
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);

                // The highest value of any scheme. No other case uses 154.
                answOpacity = 154;
                break;
            }
            case 2000000:{
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                screenColor = activity.getResources().getColor(R.color.blueScreen);
                screenTextColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueScreenText, activity.getTheme());
                // From here on, cursor resources are read through ResourcesCompat with a null
                // theme rather than Resources.getColor.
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

                // 80 is shared by codes 2000000 to 7000000.
                answOpacity = 80;
                break;
            }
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
            // Same field layout as the other combinations but with dark-prefixed resources
            // throughout.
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
            // The largest code, outside the one-million steps used by the other combinations.
            // Keys, screen, elements and dialogs all take black-prefixed resources.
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

                // DKGRAY is used only by this scheme.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLinkPressed, null);

                // Returns to 55, the value of the plain schemes, even though every colour here
                // comes from scheme-specific resources.
                answOpacity = 55;
                break;
            }
        }
    }
}

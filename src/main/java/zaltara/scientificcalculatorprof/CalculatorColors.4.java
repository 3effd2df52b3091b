package zaltara.scientificcalculatorprof;

import androidx.core.content.res.ResourcesCompat;

/**
 * Holds the resolved ARGB colour ints for the active colour scheme, so views can read plain ints
 * instead of resource ids. Every field is package-private and is written only by setUpColors.
 * Until that runs, each field keeps the int default 0, which as a colour is fully transparent
 * black.
 */
public class CalculatorColors {


    /**
     * The fields that style the interface: theme, menu, toggle and dialog colours. Each case below
     * writes every one of them, so a single call fully replaces the previous scheme. A new field
     * has to be assigned in every case, or it keeps whatever an earlier scheme left there.
     */
    int themeColor;
    int themeTextColor;
    int themeBackground;
    int themeElementText;
    int themeElementSmallText;
    int elementPlusMinus;
    int menuDividers;
    int toggleOffColor;
    int dialogGrayBackground;
    int dialogBackground;
    int dialogText;
    int dialogCheck;
    int dialogCheckText;
    int dialogDividers;
    int dialogLink;
    int dialogLinkPressed;

    /**
     * The colours for the 3D graph: background, axes and five series colours named A to E. In
     * every case, A to D resolve to the same blue, red, green and magenta resources. Only E, the
     * background and the axes vary between schemes.
     */
    int backgroundColor3D;
    int axesColor3D;
    int AColor3D;
    int BColor3D;
    int CColor3D;
    int DColor3D;
    int EColor3D;

    // The code numbers for the different color schemes, indexed by GlobalSettings.colorScheme
    public final int[] schemeCodes =
            {0,
            100,
            200,
            400,
            600,
            1000000,
            2000000,
            3000000,
            4000000,
            6000000,
            7000000,
            100000000
    };
    /**
     * Copies one scheme's colours into the fields, based on
     * GlobalSettings.getIntstance().colorScheme. Resources are read through the given activity, so
     * it must be attached to resources when this is called. Nothing is cached between calls, so
     * the method has to run again after the scheme setting changes, or the fields keep the old
     * scheme.
     */
    public void setUpColors(Graph3DActivity graph3DActivity) {
        // The setting is an index into schemeCodes, and the code found there picks the case. An
        // index below 0 or at or above the array length, which is 12, throws
        // ArrayIndexOutOfBoundsException. A code that has no matching case is not an error: the
        // switch does nothing and all fields keep their previous values. Adding a scheme therefore
        // needs both a new array entry and a case with the same code. Reordering the array changes
        // which scheme each stored setting selects.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes 0 to 600 form one group. They share the "highlight" element and dialog
            // resources, the standard graph background, black axes and the light dialog gray. Only
            // themeColor and themeTextColor differ between them. Code 0 uses the same theme pair
            // as code 1000000: red_theme with white text.
            case 0:
                themeColor = graph3DActivity.getResources().getColor(R.color.red_theme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightToggleOffColor, null);
                // A literal, fully opaque ARGB value. The top byte 0xFF is the alpha. The value is
                // the same for every code from 0 to 600, and the million-range and 100000000 codes
                // use darker literals.
                dialogGrayBackground = 0xFFCCCCCC;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogText, null);
                // This copies the themeColor assigned a few lines above, so the theme assignment
                // must stay ahead of this line. If it is moved below, dialogCheck takes the
                // previous scheme's theme colour, or 0 on the first call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.highlightDialogLinkPressed, null);

                // The series colours resolve without a theme, because null is passed as the theme
                // argument. They look the same whatever activity theme is active.
                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                // The background is read through the single-argument Resources.getColor rather
                // than ResourcesCompat. It still yields an ARGB int like the other fields.
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.standardBackground);
                // Opaque black axes, written as a literal rather than a resource. It is shared by
                // every code from 0 to 600. The million-range and 100000000 codes read their axes
                // colour from a per-scheme resource instead.
                axesColor3D = 0xFF000000;
                break;
            // The same layout as code 0, with only the theme and theme text resources swapped.
            // Cases 200, 400 and 600 follow the same pattern.
            case 100:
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
            // Codes in the millions form the second group. Every element, dialog, graph background
            // and axes colour comes from resources prefixed with the scheme's name. Unlike codes 0
            // to 600, dialogCheck here has its own resource and does not copy themeColor. That
            // means the order of assignments inside these cases does not matter.
            case 1000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.red_theme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redToggleOffColor, null);
                // A darker opaque gray than the 0xFFCCCCCC used by codes 0 to 600. It is shared by
                // all codes from 1000000 to 7000000.
                dialogGrayBackground = 0xFF888888;
                dialogBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.redDialogLinkPressed, null);

                // In the red scheme, series E stays cyan, as it does for codes 0 to 600.
                AColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                // The graph background and axes colour come from per-scheme resources in every
                // case from here on. They no longer use standardBackground and a literal black.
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
                // Series E switches to yellow in codes 2000000, 3000000 and 6000000. Codes
                // 1000000, 4000000, 7000000 and 100000000 keep cyan. Keep this in mind when adding
                // a scheme, because E does not follow a single rule across schemes.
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
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.pinkGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.pinkAxesColor);
                break;

            // The dark scheme follows the million-range layout: name-prefixed resources, the
            // 0xFF888888 dialog gray and a cyan series E.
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
                EColor3D = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = graph3DActivity.getResources().getColor(R.color.darkGraphBackground);
                axesColor3D = graph3DActivity.getResources().getColor(R.color.darkAxesColor);
                break;
            // The last entry in schemeCodes. It uses the "black" resources and the darkest dialog
            // gray, 0xFF444444. This is the only scheme whose dialog gray differs from the two
            // shared literals.
            case 100000000:
                themeColor = graph3DActivity.getResources().getColor(R.color.blackTheme);
                themeTextColor = graph3DActivity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(graph3DActivity.getResources(), R.color.blackToggleOffColor, null);
                // The darkest of the three dialog gray literals, used only by code 100000000.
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
}

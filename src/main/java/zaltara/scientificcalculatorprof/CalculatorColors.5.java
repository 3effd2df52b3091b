package zaltara.scientificcalculatorprof;

import androidx.core.content.res.ResourcesCompat;

// Color fields and a method that fills them in for the selected color scheme.
public class CalculatorColors {
    /**
     * Each color is an ARGB int as returned by getColor. Every field is 0 (transparent black)
     * until setUpColors matches a case.
     */
    int themeColor;
    int themeTextColor;
    int themeBackground;
    int themeElementText;
    int themeElementSmallText;

    int elementPlusMinus;  // + and - signs on keys
    int menuDividers;  // Dividers for menus
    int toggleOffColor;  // Color for toggles when off
    int dialogGrayBackground;  // Gray for dialog background
    int dialogBackground;  // Dialog box background colors
    int dialogText;  // Dialog text color
    int dialogCheck;
    int dialogCheckText;  // Text color for checked selection dialog
    int dialogDividers;
    int dialogLink;
    int dialogLinkPressed;

    /**
     * Series colors for the 3D graph. A through D read the same blue, red, green and magenta
     * resources in every case, and only E varies between cyan and yellow.
     */
    int AColor3D;
    int BColor3D;
    int CColor3D;
    int DColor3D;
    int EColor3D;

    int backgroundColor3D; // Background color of 3d view
    int axesColor3D;  // 3D Graphing axes colors

    /**
     * Each index holds the switch label in setUpColors for that scheme. setUpColors only tests for
     * equality, so the sizes of the codes and the gaps between them have no effect in this class.
     * Entries must stay distinct, and each must match a case exactly. A new scheme needs both a
     * new entry here and a new case below.
     */
    public final int[] schemeCodes = {0, 100, 200, 400, 600, 1000000, 2000000, 3000000,
            4000000, 6000000, 7000000, 100000000};

    /**
     * Overwrites every color field for the scheme selected in GlobalSettings. The fields are plain
     * ints copied at call time, so a later change of the setting shows up only after this runs
     * again. Every matching case assigns all twenty-four fields, so no value survives from the
     * previous scheme.
     */
    public void setUpColors(FunctionZActivity activity) {
        // colorScheme is used as an index into schemeCodes, not as a code itself, so index 5
        // selects case 1000000. A value below 0 or above 11 throws ArrayIndexOutOfBoundsException
        // before any field is written.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes 0 to 600 form one family. They share every highlight* resource, the light
            // dialog gray, the standardBackground 3D background and the black axes. They differ
            // only in themeColor and themeTextColor.
            case 0:
                // Theme colors use the single-argument Resources.getColor, while the rest go
                // through ResourcesCompat with a null theme. Both look the color up without
                // applying any theme.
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
                // Opaque light gray in ARGB form, with alpha ff. The 1000000+ schemes use
                // 0xff888888 and Black uses 0xff444444, so this gray darkens as the scheme gets
                // darker.
                dialogGrayBackground = 0xffcccccc;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(),
                        R.color.highlightDialogText, null);
                // This has to come after the themeColor assignment above. If it ran earlier it
                // would copy the previous scheme's themeColor, or 0 on the first call. Codes 0 to
                // 600 all do this, while the 1000000+ cases read a separate *DialogCheck resource
                // instead.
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
                // Opaque black axes. Together with standardBackground above, these stay fixed for
                // codes 0 to 600, while the 1000000+ schemes read both values from per-scheme
                // resources.
                axesColor3D = 0xff000000;
                break;
            // Identical to code 0 except for themeColor and themeTextColor.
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
            // Identical to code 0 except for themeColor and themeTextColor.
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
            // Identical to code 0 except for themeColor and themeTextColor.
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
            // Identical to code 0 except for themeColor and themeTextColor.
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
            // Uses the same themeColor and themeTextColor as code 0, but takes every other value
            // from red* resources, including the 3D background and axes. This is what separates it
            // from case 0, which carries the same Red label.
            case 1000000:  // Red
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
                // Read from its own resource here, so dialogCheck no longer depends on themeColor
                // in this or any later case.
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
            // From here on, each case takes all element, dialog, 3D background and axes colors
            // from resources prefixed with its own color name.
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
                // Blue3d, Purple3d and Pink3d set EColor3D to yellow. Every other case sets it to
                // cyan, so the fifth series color is the only 3D series color that varies between
                // schemes.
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
                EColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(),
                        R.color.pinkAxesColor, null);
                break;
            // Keeps the cyan fifth series color, like Red and Green3d, despite sitting among the
            // 3D schemes.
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
            // The highest code, reached from index 11, the last entry of schemeCodes.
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
                // Darkest dialog gray of all cases, matching the black scheme.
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
            // Any schemeCodes value without a case lands here. Every field then keeps its previous
            // value, which is 0 (fully transparent black) if no earlier call matched. activity is
            // only dereferenced inside a matching case, so a null activity passes through this
            // branch without error.
            default:
                break;
        }
    }

}

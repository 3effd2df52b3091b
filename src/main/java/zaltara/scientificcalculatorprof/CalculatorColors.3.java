package zaltara.scientificcalculatorprof;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

/**
 * Holds the ARGB colour ints for one colour scheme. Every field stays 0 until setUpColors runs,
 * and each call with a listed code overwrites all of them, so a value a caller copied out earlier
 * keeps the old scheme's colour.
 */
public class CalculatorColors {

    int AColor;
    int BColor;
    int CColor;
    int DColor;
    int EColor;
    int axesColor;
    int backgroundColor;
    int dialogBackground;
    int dialogCheck;
    int dialogCheckText;
    int dialogDividers;
    int dialogGrayBackground;
    int dialogLink;
    int dialogLinkPressed;
    int dialogText;
    int elementPlusMinus;
    int linesColor;
    int menuDividers;
    int themeBackground;
    int themeColor;
    int themeElementSmallText;
    int themeElementText;
    int themeTextColor;
    int toggleOffColor;

         /**
          * The colorScheme setting is an index into this array, not a code. Valid indices are 0 to
          * 11, and any other index throws ArrayIndexOutOfBoundsException before the switch runs.
          * For example, index 5 yields 1000000 and selects the red colour scheme, while index 11
          * yields 100000000 and selects the black one. The reference is final but the elements are
          * not, so every value stored here must match a case label below or the switch falls to
          * default.
          */
         public final int [] schemeCodes = {0, 100, 200, 400 , 600, 1000000, 2000000, 3000000, 4000000,
        6000000, 7000000 , 100000000};

    // Fills the colour fields from the palette of the colour scheme chosen in the settings.
    public void setUpColors(GraphActivity context)
    {

        // Codes 0 to 600 select the themed schemes. These take only themeColor and themeTextColor
        // from their own resources and share the highlight resources and fixed grapher colours.
        // Codes from 1000000 up select full schemes with their own resource for every field. Case
        // labels must stay distinct, so a new scheme needs a code not used by any other case.
        switch (schemeCodes [GlobalSettings.getIntstance().colorScheme])
        {
            // Shares themeColor and themeTextColor with the red colour scheme at code 1000000.
            // Every other field differs between the two.
            case 0: //red themed color scheme
                themeColor  = context.getResources().getColor(R.color.red_theme);
                themeTextColor = context.getResources().getColor(R.color.white);
                // ResourcesCompat.getColor with a null theme and Resources.getColor both resolve
                // the colour without applying a theme. The two call styles in this method
                // therefore give the same value for the same resource.
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.highlightToggleOffColor, null);
                // Themed schemes use Color.LTGRAY here. The full colour schemes use Color.GRAY and
                // the black scheme Color.DKGRAY.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogText, null);
                // dialogCheck copies themeColor, so themeColor must already be assigned earlier in
                // this case. Moved above it, this line would copy the colour left by the previous
                // call, or 0 on the first call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.highlightDialogLinkPressed, null);
                //grapher colours
                AColor = Color.BLUE;
                // In every themed case, the grapher colours are the same fixed Color constants.
                // Editing them in one case leaves the other themed schemes unchanged, so keep the
                // five themed cases in step.
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                // All themed cases use standardBackground for the graph. The full colour schemes
                // each read their own GraphBackground resource.
                backgroundColor = context.getResources().getColor( R.color.standardBackground);
                // Black axes and gray lines are shared by all themed schemes. They are not taken
                // from the highlight resources.
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // Differs from the red themed case only in themeColor and themeTextColor. Every other
            // field comes from the same highlight resources.
            case 100: //blue themed color scheme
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
                // Relies on themeColor being set earlier in this case, as in the other themed
                // cases.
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
            // Differs from the other themed cases only in themeColor and themeTextColor.
            case  200: //purple themed color scheme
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
                // Relies on themeColor being set earlier in this case, as in the other themed
                // cases.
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
            // Differs from the other themed cases only in themeColor and themeTextColor.
            case 400: // green themed colour scheme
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
                // Relies on themeColor being set earlier in this case, as in the other themed
                // cases.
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
            // Differs from the other themed cases only in themeColor and themeTextColor.
            case 600: //pink themed color scheme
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
                // Relies on themeColor being set earlier in this case, as in the other themed
                // cases.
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
            // Same themeColor and white themeTextColor as the red themed scheme at code 0. Every
            // element, dialog and grapher colour here comes from the red resources instead.
            case 1000000: //red colour scheme
                themeColor  = context.getResources().getColor(R.color.red_theme);
                themeTextColor = context.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.redToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground  = ResourcesCompat.getColor(context.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(context.getResources(), R.color.redDialogText, null);
                // Unlike the themed cases, dialogCheck has its own resource here, so it does not
                // follow themeColor and its position in this case does not matter.
                dialogCheck = ResourcesCompat.getColor(context.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(context.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(context.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(context.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed  = ResourcesCompat.getColor(context.getResources(), R.color.redDialogLinkPressed, null);
                //grapher colours
                AColor = context.getResources().getColor(R.color.redAcolor);
                BColor = context.getResources().getColor(R.color.redBcolor);
                CColor = context.getResources().getColor(R.color.redCcolor);
                DColor = context.getResources().getColor(R.color.redDcolor);
                EColor = context.getResources().getColor(R.color.redEcolor);
                backgroundColor = context.getResources().getColor(R.color.redGraphBackground);
                axesColor =  context.getResources().getColor(R.color.redAxesColor);
                linesColor = context.getResources().getColor(R.color.redLinesColor);
                break;

            // Shares themeColor and themeTextColor with the blue themed scheme at code 100. Every
            // other field uses the blue resources.
            case 2000000: //blue colour scheme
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


            // Shares themeColor and themeTextColor with the purple themed scheme at code 200.
            // Every other field uses the purple resources.
            case  3000000: //purple colour scheme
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

            // Shares themeColor and themeTextColor with the green themed scheme at code 400. Every
            // other field uses the green resources.
            case 4000000: //green colour scheme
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

            // Shares themeColor and themeTextColor with the pink themed scheme at code 600. Every
            // other field uses the pink resources.
            case 6000000: //pink colour scheme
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

            // Reached from index 10 of schemeCodes. It has no themed counterpart, so every field,
            // including themeColor, comes from the dark resources.
            case 7000000: //dark colour scheme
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

            // Reached from index 11, the last entry of schemeCodes. Like the dark scheme, it has
            // no themed counterpart and reads every field from its own resources.
            case 100000000: //black colour scheme
                themeColor = context.getResources().getColor(R.color.blackTheme);
                themeTextColor = context.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(context.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(context.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(context.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(context.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(context.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(context.getResources(), R.color.blackToggleOffColor, null);
                // This is the only scheme that uses Color.DKGRAY for the gray dialog background.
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

            // Every value in schemeCodes as declared has a case, so this branch is reached only if
            // the array is changed. No field is assigned here, so all colours keep the previous
            // scheme's values, or 0 (fully transparent in ARGB) if this is the first call.
            default:
                break;
        }


    }


}

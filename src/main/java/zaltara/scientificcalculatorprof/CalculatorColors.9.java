package zaltara.scientificcalculatorprof;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the color values for the calculator and graph screens and applies them to each screen's
 * views; the fields are set elsewhere and read when setColors runs.
 */
public class CalculatorColors {
    /**
     * Single shared instance; setColors reads the link colors from it.
     */
    private static CalculatorColors calculatorColors = null;

    //Basic colors
    int screenColor, screenTextColor, cursorColor;

    //Graph equation colors
    int AColor, BColor, CColor, DColor, EColor;

    //Graph view colors
    int backgroundColor, axesColor, linesColor;

    //Theme colors
    int themeColor, themeBackground, themeTextColor, elementPlusMinus;

    //Settings menu colors
    int themeElementText, themeElementSmallText, toggleOffColor;

    //Outlines and dividers
    int fieldOutlinesColor, menuDividers;

    /**
     * Repaints the equation edit screen from the current field values; calling it again after a
     * field changes reapplies the whole scheme.
     */
    public void setColors( EquationEditActivity activity) {
        activity.screen.setCursorColor( cursorColor);
        activity.screen.setBackgroundColor( screenColor);
        activity.screen.setTextColor( screenTextColor);

        ((TextView)activity.findViewById( R.id.back_button)).setTextColor( themeTextColor);
        ((SimpleTextView)activity.findViewById( R.id.appTitile)).setTextColor( themeTextColor);

        // The menu title view can be absent, so it is skipped when null; the other settings
        // elements are used without a check and must exist.
        if( activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle( themeColor, themeTextColor);

        // setToggleColor is reached through the base element type, but setToggleOffColor needs the
        // cast, so every id paired with it must be a SettingsToggle or the cast throws.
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
        div.setShape( GradientDrawable.RECTANGLE);
        div.setColor( menuDividers);
        // Size is width by height in pixels: a 1000 px strip as thick as menu_divider_width.
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.elementsHolder)).setDividerDrawable( div);

        //Settings screen elements
        activity.settings.setBackgroundColor( themeBackground);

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

        // The action bar uses the theme color, the same as the menu title and toggles.
        activity.findViewById( R.id.action_bar).setBackgroundColor( themeColor);

        activity.keyboard.setDividerColor( fieldOutlinesColor);

        //Ad and consent controls
        if( activity.mAdView != null)
            activity.mAdView.setBackgroundColor( themeColor);

        if( activity.linksLabel != null) {
            activity.linksLabel.setTextColor( themeElementText);
            activity.linksLabel.setSmallTextColor( themeElementSmallText);
        }

        if( activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor( themeElementText);
            activity.adFreeLink.setSmallTextColor( themeElementSmallText);
        }

        // The list is built once and shared by both links, and only when at least one of them
        // exists.
        if( activity.consentChange != null || activity.privacyPolicy != null) {
            // The first matching entry wins, and StateSet.NOTHING matches any state, so it must
            // stay last as the fallback: pressed links use the small-text color, all other states
            // use the element text color.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed},
                    StateSet.NOTHING
            };

            // These two colors are read from the static calculatorColors instance, not from this
            // object's fields, so that instance must be assigned before this runs and is what the
            // links show.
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
     * Repaints the graph screen, its equation list and its settings menu from the current field
     * values; calling it again reapplies everything.
     */
    public void setColors( GraphActivity activity) {
        // The menu title view can be absent, so it is skipped when null.
        if( activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle( themeColor, themeTextColor);

        activity.settings.getSettingsElement( R.id.thouSep).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.thouSep)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.titleBarShow).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.titleBarShow)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.keepPhoneOn).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.keepPhoneOn)).setToggleOffColor( toggleOffColor);

        activity.settings.getSettingsElement( R.id.axesReset).setToggleColor( themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement( R.id.axesReset)).setToggleOffColor( toggleOffColor);

        // The color rows show the currently chosen values, so they repaint whenever these fields
        // change.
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

        // The graph and the equation list share backgroundColor so the list blends with the plot.
        activity.graph.setBackgroundColor( backgroundColor);
        activity.graph.setAxesColor( axesColor);
        activity.graph.setLinesColor( linesColor);
        // Argument order A to E must match the order of the equation rows below.
        activity.graph.setEquationColors( AColor, BColor, CColor, DColor, EColor);

        activity.findViewById( R.id.action_bar).setBackgroundColor( themeColor);

        activity.equations.title.setBackgroundColor( themeColor);
        activity.equations.title.setTextColor( themeTextColor);
        activity.equations.setBackgroundColor( backgroundColor);
        // Indexes 0 to 4 map to equations A to E, so the array must hold at least five entries and
        // keep this order to match the graph colors.
        activity.equations.equations[0].setTextColor( AColor);
        activity.equations.equations[1].setTextColor( BColor);
        activity.equations.equations[2].setTextColor( CColor);
        activity.equations.equations[3].setTextColor( DColor);
        activity.equations.equations[4].setTextColor( EColor);

        //Divider between the answer elements, in the axes color
        GradientDrawable div = new GradientDrawable();
        div.setShape( GradientDrawable.RECTANGLE);
        // The answers divider takes the axes color rather than the menu divider color, so it
        // matches the graph.
        div.setColor( axesColor);
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.answersElementHolder)).setDividerDrawable( div);

        //Divider between the settings elements
        div = new GradientDrawable();
        div.setShape( GradientDrawable.RECTANGLE);
        div.setColor( menuDividers);
        div.setSize( 1000, activity.getResources().getDimensionPixelSize( R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById( R.id.elementsHolder)).setDividerDrawable( div);

        //Settings screen elements
        activity.settings.setBackgroundColor( themeBackground);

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

        if( activity.linksLabel != null) {
            activity.linksLabel.setTextColor(themeElementText);
            activity.linksLabel.setSmallTextColor(themeElementSmallText);
        }

        if( activity.adFreeLink != null) {
            activity.adFreeLink.setTextColor( themeElementText);
            activity.adFreeLink.setSmallTextColor( themeElementSmallText);
        }

        if( activity.consentChange != null || activity.privacyPolicy != null) {
            // Order matters: the pressed entry comes before the StateSet.NOTHING fallback, which
            // would otherwise match every state first.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_pressed},
                    StateSet.NOTHING
            };

            // These two colors are read from the static calculatorColors instance, not from this
            // object's fields, so that instance must be assigned before this runs.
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
}

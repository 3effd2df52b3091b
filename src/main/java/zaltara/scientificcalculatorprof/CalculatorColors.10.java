package zaltara.scientificcalculatorprof;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Applies the current colour values to the views of the graph activities. Each setColors overload
 * reaches into its activity's fields and settings elements directly, so the two must be kept in
 * step when a colour role is added or moved.
 */
public class CalculatorColors {
    /**
     * Shared instance. The pressed-state text colours for the consent and privacy links are read
     * from here rather than from this object, so it must be non-null before either link exists.
     */
    private static CalculatorColors calculatorColors;

    /**
     * Colours are packed ARGB ints, as the View and Paint setters take them.
     */
    int backgroundColor, themeColor, themeTextColor;
    /**
     * Graph colours A to E go, in order, to equations[0] through equations[4] and to the matching
     * settings swatches. axesColor3D also colours the sliders and the answer dividers;
     * menuDividers colours only the elements list dividers.
     */
    int AColor3D, BColor3D, CColor3D, DColor3D, EColor3D, backgroundColor3D, axesColor3D, axesColor, menuDividers;
    int themeBackground, themeElementText, themeElementSmallText, elementPlusMinus;
    /**
     * Colour of a settings toggle in its off state; the on state uses themeColor.
     */
    int toggleOffColor;

    //Changes color of most of graph3D's elements
    public void setColors(Graph3DActivity activity) {
        //action bar
        if(activity.settings.titleView != null) {
            // Only titleView is null-checked. Every getSettingsElement id used below must exist in
            // this activity's settings, or the call on its result fails.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        // The casts to SettingsToggle, SettingsNumber and SettingsColor throw ClassCastException
        // if the element with that id is of another type.
        activity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.titleBarShow).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.titleBarShow)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        // Swatches display the colour value itself, so they must be refreshed whenever that value
        // changes.
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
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
        // Painted with themeColor, the same colour passed to the title view above, so the bar and
        // the menu title match.
        activity.findViewById(R.id.action_bar).setBackgroundColor(themeColor);
        //equation menu
        activity.equations.title.setBackgroundColor(themeColor);
        activity.equations.title.setTextColor(themeTextColor);
        activity.equations.setBackgroundColor(backgroundColor3D);
        //3D graph
        activity.holder.setBackgroundColor(backgroundColor3D);
        // equations needs at least five entries; fewer throws ArrayIndexOutOfBoundsException.
        activity.equations.equations[0].setTextColor(AColor3D);
        activity.equations.equations[1].setTextColor(BColor3D);
        activity.equations.equations[2].setTextColor(CColor3D);
        activity.equations.equations[3].setTextColor(DColor3D);
        activity.equations.equations[4].setTextColor(EColor3D);
        activity.xSlider.setAxersColor(axesColor3D);
        activity.ySlider.setAxersColor(axesColor3D);
        activity.zSlider.setAxersColor(axesColor3D);
        // A fresh drawable is built for each holder. LinearLayout keeps the drawable it is given,
        // so recolouring one shared instance would leave both dividers in the last colour set.
        GradientDrawable mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        mDivider.setColor(axesColor3D);
        // The height from menu_divider_width sets the divider thickness. Without setSize a
        // GradientDrawable has no intrinsic size to report. The width of 1000 is a fixed nominal
        // value.
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(mDivider);
        mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
        mDivider.setColor(menuDividers);
        mDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout) activity.findViewById(R.id.elementsHolder)).setDividerDrawable(mDivider);
        //settings
        activity.settings.setBackgroundColor(themeBackground);
        // This overload recolours functionFzActivity, where the FunctionZActivity overload
        // recolours graph3DActivity instead.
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
        // The swatch backing uses themeBackground, so it matches the settings background set
        // above.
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
            // The ad view, the link labels and the consent entries may be absent, so each one is
            // null-checked.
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

        // One ColorStateList is built, and only when at least one of the two links exists. Both
        // links then share it.
        if (activity.consentChange != null || activity.privacyPolicy != null) {
            // Order matters. The first matching state set wins, and StateSet.NOTHING matches every
            // state, so it must stay last or the pressed colour would never show.
            int[][] cStates = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    StateSet.NOTHING
            };
            // Pressed text shows themeElementSmallText; any other state shows themeElementText.
            // Both values come from the static instance.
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
            // Mirrors the Graph3DActivity overload and adds zImSlider and complexSpacer. In
            // settings, complexOutput and complexGraphOutput take the place of rNegative.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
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
        activity.equations.setBackgroundColor(backgroundColor3D);
        //3D graph
        activity.holder.setBackgroundColor(backgroundColor3D);
        activity.equations.equations[0].setTextColor(AColor3D);
        activity.equations.equations[1].setTextColor(BColor3D);
        activity.equations.equations[2].setTextColor(CColor3D);
        activity.equations.equations[3].setTextColor(DColor3D);
        activity.equations.equations[4].setTextColor(EColor3D);
        activity.xSlider.setAxersColor(axesColor3D);
        activity.ySlider.setAxersColor(axesColor3D);
        activity.zSlider.setAxersColor(axesColor3D);
        // zImSlider takes the axes colour like the other three sliders.
        activity.zImSlider.setAxersColor(axesColor3D);
        // Separate drawables per holder, for the same reason as in the other overload.
        GradientDrawable mDivider = new GradientDrawable();
        mDivider.setShape(GradientDrawable.RECTANGLE);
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
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graphActivity).setTextColor(themeElementText);
        // graph3DActivity takes the place of functionFzActivity here.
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
        // These two elements are coloured only in this overload. The rNegative element coloured in
        // the other overload is not touched here.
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
        // complexSpacer shares the axes colour with the sliders and the answer dividers.
        activity.findViewById(R.id.complexSpacer).setBackgroundColor(axesColor3D);
        //fab
        activity.fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        //ad
        if (activity.mAdView != null) {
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

        // The same shared pressed-state list as in the other overload. It also reads the static
        // instance, so that instance must be set.
        if (activity.consentChange != null || activity.privacyPolicy != null) {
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

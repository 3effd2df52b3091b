package zaltara.scientificcalculatorprof;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.StateSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the current color scheme as packed ARGB ints and pushes it onto the activity's views in
 * one pass. The static instance field is shared by every caller.
 */
public class CalculatorColors {
    private static CalculatorColors calculatorColors;

    int cursorColor;
    int themeColor;
    int themeTextColor;
    int screenColor;
    int screenTextColor;
    int answOpacity;
    int themeBackground;
    int themeElementText;
    int themeElementSmallText;
    int fieldOutlinesColor;
    int menuDividers;
    int toggleOffColor;
    int elementPlusMinus;

    /**
     * Recolors every themed view from the fields above, so it can run again after any field
     * changes. The activity's screen, settings, answers, keyboard and screenSlider must already
     * exist, and so must every settings id used here. Only titleView, mAdView, linksLabel,
     * adFreeLink, consentChange and privacyPolicy are checked for null.
     */
    public void setColors(CalculatorActivity activity) {

        //Set calculator colors
        activity.screen.setCursorColor(cursorColor);
        activity.screen.setBackgroundColor(screenColor);
        activity.screen.setTextColor(screenTextColor);
        activity.screenBlock.setBackgroundColor(screenColor);

        //Set settings screen colors
        if(activity.settings.titleView != null) {
            // The title view may not exist yet, so it is only colored when present.
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        // Each toggle gets two calls. The "on" color comes through the common settings element,
        // and the off color needs the SettingsToggle cast. A cast throws ClassCastException if the
        // layout puts another element type under that id.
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
        // The opacity element is a slider, not a toggle, so it gets no off color.
        activity.settings.getSettingsElement(R.id.opacity).setSliderColor(themeColor);
        activity.settings.getSettingsElement(R.id.screenSizeLock).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.screenSizeLock)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.compNumOnOff).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.compNumOnOff)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.showButtonDividers).setToggleColor(themeColor);
        ((SettingsToggle) activity.settings.getSettingsElement(R.id.showButtonDividers)).setToggleOffColor(toggleOffColor);
        // The color swatches show the values currently in effect, so after a change they show the
        // new scheme.
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        activity.settings.getSettingsElement(R.id.screenColor).setValueColor(screenColor);
        activity.settings.getSettingsElement(R.id.screenTextColor).setValueColor(screenTextColor);
        activity.settings.getSettingsElement(R.id.cursorColor).setValueColor(cursorColor);
        activity.settings.getSettingsElement(R.id.keyPadDividerColor).setValueColor(fieldOutlinesColor);
        ((TextView) activity.findViewById(R.id.settings_button)).setTextColor(themeTextColor);
        ((TextView) activity.findViewById(R.id.answers_button)).setTextColor(themeTextColor);
        ((SimpleTextView) activity.findViewById(R.id.appTitile)).setTextColor(themeTextColor);
        activity.findViewById(R.id.action_bar).setBackgroundColor(themeColor);

        //Set answer screen colors
        activity.answers.title.setBackgroundColor(themeColor);
        activity.answers.title.setTextColor(themeTextColor);
        activity.answers.savedTitle.setBackgroundColor(themeColor);
        activity.answers.savedTitle.setTextColor(themeTextColor);
        activity.answers.setBackgroundColor(screenColor);
        // The loop stops at answers.elements, not at the array length. previousAnswer must hold at
        // least that many entries.
        for(int cnt = 0; cnt < activity.answers.elements; cnt++) { //Set the color for all the answer elements
            activity.answers.previousAnswer[cnt].setTextColor(screenTextColor);
        }

        //Set divider drawables
        GradientDrawable menuDivider = new GradientDrawable();
        menuDivider.setShape(GradientDrawable.RECTANGLE);
        menuDivider.setColor(menuDividers);
        // LinearLayout sizes dividers from the drawable's intrinsic size. The width is fixed at
        // 1000 px and the thickness comes from R.dimen.menu_divider_width.
        menuDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.elementsHolder)).setDividerDrawable(menuDivider);
        GradientDrawable answersDivider = new GradientDrawable();
        answersDivider.setShape(GradientDrawable.RECTANGLE);
        // The answer dividers use the screen text color, so they stand out against the
        // screen-colored answers background set above.
        answersDivider.setColor(screenTextColor);
        answersDivider.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(answersDivider);
        ((LinearLayout)activity.findViewById(R.id.savedAnswersElementHolder)).setDividerDrawable(answersDivider);

        //Settings screen background colors
        activity.findViewById(R.id.dialogButtonColor).setBackgroundColor(themeBackground);
        activity.findViewById(R.id.screenBlock).setBackgroundColor(themeBackground);

        //Settings buttons
        ((SettingsButtonColor)activity.findViewById(R.id.buttonColorBox)).setTextColor(themeElementText);
        ((SettingsButtonColor)activity.findViewById(R.id.buttonTextColorBox)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)activity.findViewById(R.id.copyButtons)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)activity.findViewById(R.id.pasteButtons)).setTextColor(themeElementText);
        // These dividers use the same menuDividers color as the settings list dividers.
        activity.findViewById(R.id.butColorDiv1).setBackgroundColor(menuDividers);
        activity.findViewById(R.id.butColorDiv2).setBackgroundColor(menuDividers);
        activity.findViewById(R.id.butColorDiv3).setBackgroundColor(menuDividers);

        //Set general settings colors
        activity.settings.setBackgroundColor(themeBackground);
        activity.settings.getSettingsElement(R.id.graphActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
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
        activity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        //Set custom color settings
        activity.settings.getSettingsElement(R.id.button_colors_on).setTextColor(themeElementText);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.button_colors_on)).setCoverPaint(themeBackground);
        // Each custom-color row gets the element text color plus a backing paint in
        // themeBackground that matches the panel behind it.
        activity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.screenColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.screenColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.screenTextColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.screenTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.opacity).setTextColor(themeElementText);
        ((SettingsSlider)activity.settings.getSettingsElement(R.id.opacity)).setCoverPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.cursorColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.cursorColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.keyPadDividerColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.keyPadDividerColor)).setBlockBackPaint(themeBackground);
        //Misc. colors
        activity.keyboard.setDividerColor(fieldOutlinesColor);
        // The screen slider shares fieldOutlinesColor with the keyboard dividers.
        activity.screenSlider.setBackgroundColor(fieldOutlinesColor);
        // The stored answOpacity value is passed straight to the screen with no scaling here.
        activity.screen.setOpacity(answOpacity);

        //Ad and link colors
        if(activity.mAdView != null) {
            // The ad view is optional, so it is only colored when present.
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
            // Builds one ColorStateList and shares it between the two links. It is built only when
            // at least one of them exists.
            int[][] textSelectionColors =
                    {{android.R.attr.state_pressed}, StateSet.NOTHING}; //default is StateSet.NOTHING
            // This reads the shared static instance, not this object's fields. The two arrays
            // match by index: a pressed link takes the small-text color, and any other state takes
            // the element-text color.
            int[] textColors = {calculatorColors.themeElementSmallText, calculatorColors.themeElementText}; //default is calculatorColors.themeElementText
            // ColorStateList picks the first state spec that matches, and the catch-all entry
            // matches every state. So the pressed entry must stay before it, or pressed links
            // never change color.
            ColorStateList list = new ColorStateList(textSelectionColors, textColors);
            if (activity.consentChange != null) {
                activity.consentChange.setTextColor(list);
            }
            if (activity.privacyPolicy != null) {
                activity.privacyPolicy.setTextColor(list);
            }
        }
    }
}

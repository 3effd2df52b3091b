/*
 * Holds the app's localized UI strings in one shared instance and writes them into the settings
 * panels, headers and dialog views of the calculator and graph screens. setUpCalculatorTexts
 * builds the instance once from a context, recording a fixed list of language codes with matching
 * display names. getInstance hands that instance out and returns null before setup has run.
 * setResources picks a Resources object for a chosen language index, and every setter then reads
 * its strings from that shared field, so setResources has to run before the setters for a new
 * language to appear. For each screen type, setCalculatorTexts fills titles,
 * setCalculatorOptionsTexts fills option lists and their selected index from the activity's
 * settings, and the View-taking methods label individual dialogs.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance is shared through a static field. The public resources field is the single source
 * every setter reads from. Swapping it with setResources changes the language of texts written
 * afterwards, but views already labelled keep their old text until the setters run again.
 */
public class CalculatorTexts {
    /**
     * Starts as the constructing context's resources and is replaced by each setResources call.
     * Every getString and set...Texts call uses whatever this field holds at that moment.
     */
    public Resources resources;

    /**
     * Display names for the language picker, kept index-for-index with langCodes. The array
     * reference is final, but entry 0 is rewritten by each setCalculatorOptionsTexts overload. The
     * other entries keep the text read from the constructing context.
     */
    private final String[] langTexts;

    /**
     * Created lazily by setUpCalculatorTexts and null until then, so getInstance callers depend on
     * setup having run first.
     */
    private static CalculatorTexts calculatorTexts;

    /**
     * Builds two parallel lists, one of language codes and one of their display names. Each
     * language is added to both lists in the same step, so position i in langCodes names the same
     * language as position i in langTexts. AUTOMATIC goes first, which is why setResources and the
     * pickers treat index 0 as the automatic choice.
     */
    private CalculatorTexts(Context context){
        ArrayList<Integer> langs = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();

        // Index 0 is reserved for automatic. setResources tests language == 0 rather than the
        // code, so this entry must stay first.
        langs.add(AUTOMATIC);
        texts.add(context.getString(R.string.automatic));
        String[] installedLanguages;

        Locale[] locales = Locale.getAvailableLocales();
        installedLanguages = new String[locales.length];
        for(int index = 0; index < installedLanguages.length; index++){
            installedLanguages[index] = locales[index].getLanguage();
        }

        // The remaining languages follow in a fixed order, and their position is the index that
        // setResources and the language picker work with: English 1, Spanish 2, French 3, German
        // 4, Italian 5, Portuguese 6, Russian 7.
        langs.add(ENGLISH);
        texts.add(context.getString(R.string.english));

        langs.add(SPANISH);
        texts.add(context.getString(R.string.spanish));

        langs.add(FRENCH);
        texts.add(context.getString(R.string.french));

        langs.add(GERMAN);
        texts.add(context.getString(R.string.german));

        langs.add(ITALIAN);
        texts.add(context.getString(R.string.italian));

        langs.add(PORTUGUESE);
        texts.add(context.getString(R.string.portuguese));

        langs.add(RUSSIAN);
        texts.add(context.getString(R.string.russian));

        // toArray with a zero-length array lets the list allocate a result of the right size,
        // eight entries with the current list. langCodes is final and declared further down, so it
        // must be assigned here in the constructor.
        langCodes = langs.toArray(new Integer[0]);
        langTexts = texts.toArray(new String[0]);

        // Default resources until setResources is first called, so strings fetched before then
        // follow the constructing context's configuration.
        resources = context.getResources();
    }

    /**
     * The language codes are spaced apart rather than contiguous, so they cannot serve as array
     * indexes. getInitialLanguage translates a code to its position in langCodes. AUTOMATIC is 0
     * and shares the fallback branch in setResources' switch.
     */
    public static final int AUTOMATIC = 0;
    public static final int ENGLISH = 100;
    public static final int SPANISH = 200;
    public static final int FRENCH = 400;
    public static final int GERMAN = 500;
    public static final int ITALIAN = 700;
    public static final int PORTUGUESE = 900;
    public static final int RUSSIAN = 1000;

    /**
     * Codes in picker order, built once in the constructor. Its indexes are the ones setResources
     * takes and getInitialLanguage returns.
     */
    public final Integer[] langCodes;

    /**
     * Creates the singleton on the first call only. Later calls, even with another context, keep
     * the first instance and its resources, so language changes go through setResources instead.
     */
    public static void setUpCalculatorTexts(Context context){
        if(calculatorTexts == null){
            calculatorTexts = new CalculatorTexts(context);
        }
    }

    /**
     * Returns null if setUpCalculatorTexts has not been called yet.
     */
    public static CalculatorTexts getInstance(){
        return calculatorTexts;
    }

    /**
     * A linear search that turns a language code into its index in langCodes. Example: code 400
     * (FRENCH) matches at index 3, so the method returns 3. A code not in the list, such as 300,
     * falls through the loop and returns 0, the automatic entry, so unknown codes become automatic
     * instead of raising an error.
     */
    public int getInitialLanguage(int code){
        for(int index = 0; index < langCodes.length; index++){
            // langCodes holds Integer objects. Comparing an element with the int parameter unboxes
            // it, so this is a value comparison rather than a reference check.
            if(langCodes[index] == code){
                return index;
            }
        }
        return 0;
    }

    /**
     * language is an index into langCodes, not a code, so values outside 0..7 throw
     * ArrayIndexOutOfBoundsException at the switch. The method only swaps the shared resources
     * field. The activity's configuration is copied before any change, so the activity keeps its
     * own, and views must be refreshed through the set...Texts methods to show the new language.
     */
    public void setResources(AppCompatActivity activity, int language){
        Locale locale;
        // The Integer element is unboxed for the switch, and the case labels are the compile-time
        // constants above. The locale chosen here is used only in the non-automatic branch further
        // down.
        switch(langCodes[language]){
            case ENGLISH:
                // English is pinned to the US locale rather than a language-only locale.
                locale = Locale.US;
                break;
            case SPANISH:
                locale = new Locale("");
                break;
            case FRENCH:
                locale = Locale.FRENCH;
                break;
            case GERMAN:
                locale = Locale.GERMAN;
                break;
            case ITALIAN:
                locale = Locale.ITALIAN;
                break;
            case PORTUGUESE:
                locale = new Locale("");
                break;
            case RUSSIAN:
                locale = new Locale("");
                break;
            // Automatic, and any code without its own case, take the device default locale. Index
            // 0 ignores this variable in the branch below, so the value matters only for codes
            // that reach default.
            case AUTOMATIC:
            default:
                locale = Locale.getDefault();
                break;
        }

        // Index 0 is automatic because the constructor adds AUTOMATIC first.
        if(language == 0){  //Automatic
            // On API 17 and later, the activity's resources are taken as they are, so strings
            // follow whatever configuration the activity already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                resources = activity.getResources();
            } else {
                // Before API 17, the configuration is copied first so that setting its locale does
                // not touch the activity's live configuration. A fresh Resources object is then
                // built over the same assets and display metrics.
                Configuration configuration = new Configuration(activity.getResources().getConfiguration());
                configuration.locale = Locale.getDefault();
                resources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(), configuration);
            }
        } else {
            // For a chosen language on API 17 and later, a copied configuration gets the locale.
            // createConfigurationContext then yields a separate context whose resources resolve
            // strings for that locale. The activity keeps its own locale, so only strings read
            // through this class change.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                Configuration configuration = new Configuration(activity.getResources().getConfiguration());
                configuration.setLocale(locale);
                Context context = activity.createConfigurationContext(configuration);
                resources = context.getResources();
            } else {
                // The pre-API 17 path for a chosen language uses the same copy-then-build approach
                // as the automatic case, but with the selected locale instead of the default.
                Configuration configuration = new Configuration(activity.getResources().getConfiguration());
                configuration.locale = locale;
                resources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(), configuration);
            }
        }
    }

    /**
     * Resolves a string resource id through the current resources field, so the result follows the
     * last setResources call. An id missing from those resources raises
     * Resources.NotFoundException.
     */
    public String getString(int value){
        return resources.getString(value);
    }

    /**
     * Writes the titles of the calculator screen's settings elements and headers from the current
     * resources. getSettingsElement is called with each id and the result is used without a null
     * check, so the settings panel must contain every one of them. The header lookups cast
     * findViewById results directly, so the layout must hold views of those types under appTitile,
     * settingsTitle, answersTitle and savedAnswersTitle.
     */
    public void setCalculatorTexts(CalculatorActivity activity){
        // The three entries for the other screens come first. The graph screens' overloads list
        // the calculator entry in place of their own.
        activity.settings.getSettingsElement(R.id.graphActivity).setTitleText(resources.getString(R.string.graph));
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTitleText(resources.getString(R.string.graph_3d));
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTitleText(resources.getString(R.string.graph_fz));

        // General settings titles. Each element is labelled by its own call. For a setting that
        // offers a list of choices, its option labels are set separately in
        // setCalculatorOptionsTexts.
        activity.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        activity.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        activity.settings.getSettingsElement(R.id.dps).setTitleText(resources.getString(R.string.sigfigs));
        activity.settings.getSettingsElement(R.id.titleBarShow).setTitleText(resources.getString(R.string.title_bar));
        activity.settings.getSettingsElement(R.id.screenSizeLock).setTitleText(resources.getString(R.string.screen_size_lock));
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        activity.settings.getSettingsElement(R.id.secondFunctionText).setTitleText(resources.getString(R.string.second_function_text));
        activity.settings.getSettingsElement(R.id.longPress2ndFunc).setTitleText(resources.getString(R.string.long_press_2ndfunc));
        activity.settings.getSettingsElement(R.id.longPressAC).setTitleText(resources.getString(R.string.long_press_AC));

        // Number format, output and appearance titles. customNumber is titled calculator colors
        // here, whereas the graph overloads give the same id the graph colors title.
        activity.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        activity.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        activity.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        activity.settings.getSettingsElement(R.id.defaultOutput).setTitleText(resources.getString(R.string.default_output));
        activity.settings.getSettingsElement(R.id.decimalOutput).setTitleText(resources.getString(R.string.decimal_output));
        activity.settings.getSettingsElement(R.id.logBits).setTitleText(resources.getString(R.string.logic_bits));
        activity.settings.getSettingsElement(R.id.logDecOutput).setTitleText(resources.getString(R.string.log_dec_out));
        activity.settings.getSettingsElement(R.id.compNumOnOff).setTitleText(resources.getString(R.string.complex_numbers));
        activity.settings.getSettingsElement(R.id.complexOutput).setTitleText(resources.getString(R.string.complex_output));
        activity.settings.getSettingsElement(R.id.autoBrack).setTitleText(resources.getString(R.string.auto_close_brackets));
        activity.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        activity.settings.getSettingsElement(R.id.resetZoom).setTitleText(resources.getString(R.string.reset_screen_zoom));
        activity.settings.getSettingsElement(R.id.fadeCalculation).setTitleText(resources.getString(R.string.fade_calculation));
        activity.settings.getSettingsElement(R.id.showButtonDividers).setTitleText(resources.getString(R.string.show_button_dividers));
        activity.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        activity.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.calculator_colors));
        activity.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));
        activity.settings.getSettingsElement(R.id.button_colors_on).setTitleText(resources.getString(R.string.set_button_colors));
        activity.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        activity.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        activity.settings.getSettingsElement(R.id.screenColor).setTitleText(resources.getString(R.string.screen_color));
        activity.settings.getSettingsElement(R.id.screenTextColor).setTitleText(resources.getString(R.string.screen_text_color));
        activity.settings.getSettingsElement(R.id.opacity).setTitleText(resources.getString(R.string.opacity));
        activity.settings.getSettingsElement(R.id.cursorColor).setTitleText(resources.getString(R.string.cursor_color));
        activity.settings.getSettingsElement(R.id.keyPadDividerColor).setTitleText(resources.getString(R.string.key_pad_divider_color));

        // These four fields may be null on this screen, so each is labelled only when present. The
        // settings elements above and the copy, paste and color-box fields below get no such
        // guard, so they must exist.
        if(activity.linksLabel != null){
            activity.linksLabel.setTitleText(resources.getString(R.string.also_available));
            activity.linksLabel.setSecondLabel(resources.getString(R.string.AlsoavailableExp));
        }
        if(activity.adFreeLink != null){
            activity.adFreeLink.setTitleText(resources.getString(R.string.link_1_text));
            activity.adFreeLink.setDeveloperText(resources.getString(R.string.developer));
        }
        if(activity.consentChange != null){
            activity.consentChange.setText(resources.getString(R.string.advertising_consent));
        }
        if(activity.privacyPolicy != null){
            activity.privacyPolicy.setText(resources.getString(R.string.privacy_policy));
        }

        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setText(resources.getString(R.string.app_name));

        ((TitleView)activity.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)activity.findViewById(R.id.answersTitle)).setTitle(resources.getString(R.string.previous_calculations));

        ((AnswersTitle)activity.findViewById(R.id.savedAnswersTitle)).setTitle(resources.getString(R.string.saved_calculations));

        // The activity's fields are read directly with no null check, so these objects must be
        // created before this method runs.
        activity.copyButtons.setTitleText(resources.getString(R.string.copy));
        activity.pasteButtons.setTitleText(resources.getString(R.string.paste));

        activity.buttonColorBox.setTitleText(resources.getString(R.string.button_color));
        activity.buttonTextColorBox.setTitleText(resources.getString(R.string.button_text_color));
    }

    /**
     * Fills each multi-choice setting with its option labels and the index currently selected.
     * Every selected index comes from a stored setting, so the label order in each array has to
     * match how that setting encodes its choices. Reordering a label array without changing the
     * stored encoding would highlight the wrong option.
     */
    public void setCalculatorOptionsTexts(CalculatorActivity activity){
        // Entry 0 is re-read from the current resources on every call, so the automatic label
        // follows the selected language. The language names themselves keep the text captured in
        // the constructor.
        langTexts[0] = resources.getString(R.string.automatic);
        // globalSettings.language is used as the selected index into langTexts. That is the same
        // index space as setResources' language parameter and getInitialLanguage's result.
        activity.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, activity.globalSettings.language);
        // defaultOutputState selects 0 decimal, 1 fraction or 2 mixed fraction.
        activity.settings.getSettingsElement(R.id.defaultOutput).setTextValueStringArray(
                new String[]{resources.getString(R.string.decimal), resources.getString(R.string.fraction), resources.getString(R.string.mixed_fraction)},
                activity.globalSettings.defaultOutputState);
        // The boolean becomes an index: hiddenMultiplier true selects 0, the CAS-style label, and
        // false selects 1. The flag is read as a static field of GlobalSettings, not through the
        // activity's instance.
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                GlobalSettings.hiddenMultiplier ? 0 : 1);
        // twosCompliment is a static flag on CalculatorActivity. True selects the two's complement
        // label at 0, and false selects the always-positive label at 1.
        activity.settings.getSettingsElement(R.id.logDecOutput).setTextValueStringArray(
                new String[]{resources.getString(R.string.twos_complement), resources.getString(R.string.always_positive)},
                (CalculatorActivity.twosCompliment) ? 0 : 1);
        // decimalOutput is used directly as the index: 0 automatic, 1 scientific, 2 engineering.
        activity.settings.getSettingsElement(R.id.decimalOutput).setTextValueStringArray(
                new String[]{resources.getString(R.string.automatic), resources.getString(R.string.scientific), resources.getString(R.string.engineering)},
                activity.globalSettings.decimalOutput);
        // compPolOutput true selects entry 1, and false selects entry 0.
        activity.settings.getSettingsElement(R.id.complexOutput).setTextValueStringArray(
                new String[]{"",""},
                activity.compPolOutput ? 1 : 0);
        // decimalMarker 0 is point and 1 is comma. The separator list at the end of this method
        // branches on the same value.
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)},
                activity.globalSettings.decimalMarker);
        // shrinkType is a static field of ScreenDrawable, so every screen's options method shows
        // the same shared value: 0 always reduce, 1 reduce once, 2 never.
        activity.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once), resources.getString(R.string.never_reduce)},
                ScreenDrawable.shrinkType);
        // resetZoomType selects 0 after each calculation, 1 on calculator restart, 2 never.
        activity.settings.getSettingsElement(R.id.resetZoom).setTextValueStringArray(
                new String[]{resources.getString(R.string.after_each_calculation), resources.getString(R.string.on_calculator_restart), resources.getString(R.string.never)},
                activity.globalSettings.resetZoomType);

        // schemeTexts is read right after setSchemeTexts, so the picker receives whatever list
        // that call leaves in CalculatorColors. The same two-step sequence repeats in every
        // options overload that has a color scheme.
        CalculatorColors.getInstance().setSchemeTexts();
        activity.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(CalculatorColors.getInstance().schemeTexts, activity.globalSettings.colorScheme);
        // Six labels: entry 0 is the default colors text, and entries 1 through 5 all carry the
        // custom colors text. A static customNumber from 0 to 5 therefore selects an existing
        // entry.
        activity.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors), resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);

        // Two booleans fold into four choices: show and switch gives 2, show only gives 0, switch
        // only gives 3, and neither gives 1. Example: with show2ndText false and switch2ndText
        // true, the outer false branch and then the inner true branch give 3, the hide-and-switch
        // label.
        activity.settings.getSettingsElement(R.id.secondFunctionText).setTextValueStringArray(
                new String[]{resources.getString(R.string.show), resources.getString(R.string.hide), resources.getString(R.string.show_and_switch), resources.getString(R.string.hide_and_switch)},
                activity.globalSettings.show2ndText ? (activity.globalSettings.switch2ndText ? 2 : 0) :
                        (activity.globalSettings.switch2ndText ? 3 : 1));

        // The thousands separator options leave out whichever character is the decimal marker.
        // With marker 0 (point) the choices are space or comma; otherwise they are space or point.
        // separatorType 0 selects space in both lists, and 1 selects the mark that is not the
        // decimal marker.
        if(activity.globalSettings.decimalMarker == 0){
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)},
                    activity.globalSettings.separatorType);
        } else {
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)},
                    activity.globalSettings.separatorType);
        }
    }

    /**
     * The graph screen's title setter follows the same pattern and preconditions as the calculator
     * one. Its graph-specific settings include axes reset, polar equations, area select, line
     * width, axis direction, inequalities and graph colors. Its headers are appTitile,
     * settingsTitle and equationsTitle, each found by id and cast without checks.
     */
    public void setCalculatorTexts(GraphActivity activity){
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTitleText(resources.getString(R.string.calculator));
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTitleText(resources.getString(R.string.graph_3d));
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTitleText(resources.getString(R.string.graph_fz));

        activity.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        activity.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        activity.settings.getSettingsElement(R.id.titleBarShow).setTitleText(resources.getString(R.string.title_bar));
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        activity.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        // rNegative is titled polar equations here. The 3D overload reuses the same id with the
        // spherical equations title.
        activity.settings.getSettingsElement(R.id.rNegative).setTitleText(resources.getString(R.string.polar_equations));
        activity.settings.getSettingsElement(R.id.areaSelect).setTitleText(resources.getString(R.string.area_select));

        activity.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        activity.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        activity.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        activity.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        activity.settings.getSettingsElement(R.id.lineWidth).setTitleText(resources.getString(R.string.line_width));

        activity.settings.getSettingsElement(R.id.xAxisDirection).setTitleText(resources.getString(R.string.x_axis_direction));
        activity.settings.getSettingsElement(R.id.inequalities).setTitleText(resources.getString(R.string.inequalities));

        activity.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        // customNumber is titled graph colors on the graph screens, unlike the calculator screen.
        activity.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        activity.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));

        activity.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        activity.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        // Five per-graph color titles, A to E, are followed by background, axes and grid lines.
        // The 3D and complex overloads omit the grid lines entry.
        activity.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        activity.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        activity.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        activity.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        activity.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        activity.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        activity.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));
        activity.settings.getSettingsElement(R.id.gridLinesColor).setTitleText(resources.getString(R.string.grid_lines_color));

        // Optional labels, guarded by null checks as in the calculator overload.
        if(activity.linksLabel != null){
            activity.linksLabel.setTitleText(resources.getString(R.string.also_available));
            activity.linksLabel.setSecondLabel(resources.getString(R.string.AlsoavailableExp));
        }
        if(activity.adFreeLink != null){
            activity.adFreeLink.setTitleText(resources.getString(R.string.link_1_text));
            activity.adFreeLink.setDeveloperText(resources.getString(R.string.developer));
        }
        if(activity.consentChange != null){
            activity.consentChange.setText(resources.getString(R.string.advertising_consent));
        }
        if(activity.privacyPolicy != null){
            activity.privacyPolicy.setText(resources.getString(R.string.privacy_policy));
        }

        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setText(resources.getString(R.string.app_name));

        ((TitleView)activity.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)activity.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));
    }

    /**
     * Option lists for the graph screen. It has no default output, decimal output, reset zoom,
     * logic output or second-function lists, and it adds polar r, area select, axis direction and
     * inequality shading.
     */
    public void setCalculatorOptionsTexts(GraphActivity activity){
        langTexts[0] = resources.getString(R.string.automatic);
        activity.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, activity.globalSettings.language);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                GlobalSettings.hiddenMultiplier ? 0 : 1);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)},
                activity.globalSettings.decimalMarker);
        // rNegative true selects include negative r at 0, and false selects exclude at 1.
        activity.settings.getSettingsElement(R.id.rNegative).setTextValueStringArray(
                new String[]{resources.getString(R.string.include_neg_r), resources.getString(R.string.exclude_neg_r)},
                activity.globalSettings.rNegative ? 0 : 1);
        // graphBoxType is used directly as the index: 0 intersection, 1 zoom.
        activity.settings.getSettingsElement(R.id.areaSelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.intersection), resources.getString(R.string.zoom)},
                activity.globalSettings.graphBoxType);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once), resources.getString(R.string.never_reduce)},
                ScreenDrawable.shrinkType);

        // Same separator rule as the calculator overload: the option matching the decimal marker
        // is left out.
        if(activity.globalSettings.decimalMarker == 0){
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)},
                    activity.globalSettings.separatorType);
        } else {
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)},
                    activity.globalSettings.separatorType);
        }

        // xHorizontal true selects horizontal at 0, and false selects vertical at 1.
        activity.settings.getSettingsElement(R.id.xAxisDirection).setTextValueStringArray(
                new String[]{resources.getString(R.string.horizontal), resources.getString(R.string.vertical)},
                activity.globalSettings.xHorizontal ? 0 : 1);
        // shadeIn true selects shade in at 0, and false selects shade out at 1.
        activity.settings.getSettingsElement(R.id.inequalities).setTextValueStringArray(
                new String[]{resources.getString(R.string.shade_in), resources.getString(R.string.shade_out)},
                activity.globalSettings.shadeIn ? 0 : 1);

        // The scheme and custom color pickers are built the same way as in the calculator
        // overload, with the same six-entry custom list.
        CalculatorColors.getInstance().setSchemeTexts();
        activity.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(CalculatorColors.getInstance().schemeTexts, activity.globalSettings.colorScheme);
        activity.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors), resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * The 3D graph version is like the graph overload without area select, line width, axis
     * direction, inequalities and the grid lines color. Here rNegative is titled for spherical
     * equations.
     */
    public void setCalculatorTexts(Graph3DActivity activity){
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTitleText(resources.getString(R.string.calculator));
        activity.settings.getSettingsElement(R.id.graphActivity).setTitleText(resources.getString(R.string.graph));
        activity.settings.getSettingsElement(R.id.functionFzActivity).setTitleText(resources.getString(R.string.graph_fz));

        activity.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        activity.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        activity.settings.getSettingsElement(R.id.titleBarShow).setTitleText(resources.getString(R.string.title_bar));
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        activity.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        activity.settings.getSettingsElement(R.id.rNegative).setTitleText(resources.getString(R.string.spherical_equations));

        activity.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        activity.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        activity.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        activity.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));

        activity.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        activity.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        activity.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));

        activity.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        activity.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        activity.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        activity.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        activity.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        activity.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        activity.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        activity.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        activity.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));

        if(activity.linksLabel != null){
            activity.linksLabel.setTitleText(resources.getString(R.string.also_available));
            activity.linksLabel.setSecondLabel(resources.getString(R.string.AlsoavailableExp));
        }
        if(activity.adFreeLink != null){
            activity.adFreeLink.setTitleText(resources.getString(R.string.link_1_text));
            activity.adFreeLink.setDeveloperText(resources.getString(R.string.developer));
        }
        if(activity.consentChange != null){
            activity.consentChange.setText(resources.getString(R.string.advertising_consent));
        }
        if(activity.privacyPolicy != null){
            activity.privacyPolicy.setText(resources.getString(R.string.privacy_policy));
        }

        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setText(resources.getString(R.string.app_name));

        ((TitleView)activity.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)activity.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));
    }

    /**
     * The 3D option lists are the graph overload's set without area select, axis direction and
     * inequalities.
     */
    public void setCalculatorOptionsTexts(Graph3DActivity activity){
        langTexts[0] = resources.getString(R.string.automatic);
        activity.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, activity.globalSettings.language);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                GlobalSettings.hiddenMultiplier ? 0 : 1);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)},
                activity.globalSettings.decimalMarker);
        // The same include and exclude labels as the 2D graph, selected by the same rNegative
        // flag.
        activity.settings.getSettingsElement(R.id.rNegative).setTextValueStringArray(
                new String[]{resources.getString(R.string.include_neg_r), resources.getString(R.string.exclude_neg_r)},
                activity.globalSettings.rNegative ? 0 : 1);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once), resources.getString(R.string.never_reduce)},
                ScreenDrawable.shrinkType);

        if(activity.globalSettings.decimalMarker == 0){
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)},
                    activity.globalSettings.separatorType);
        } else {
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)},
                    activity.globalSettings.separatorType);
        }

        CalculatorColors.getInstance().setSchemeTexts();
        activity.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(CalculatorColors.getInstance().schemeTexts, activity.globalSettings.colorScheme);
        activity.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors), resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * The complex function screen's version replaces the polar and area entries with complex
     * output and complex graph output titles. It keeps the other graph titles and the same header
     * and null-guard pattern.
     */
    public void setCalculatorTexts(FunctionZActivity activity){
        activity.settings.getSettingsElement(R.id.calculatorActivity).setTitleText(resources.getString(R.string.calculator));
        activity.settings.getSettingsElement(R.id.graphActivity).setTitleText(resources.getString(R.string.graph));
        activity.settings.getSettingsElement(R.id.graph3DActivity).setTitleText(resources.getString(R.string.graph_3d));

        activity.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        activity.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        activity.settings.getSettingsElement(R.id.titleBarShow).setTitleText(resources.getString(R.string.title_bar));
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        activity.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        activity.settings.getSettingsElement(R.id.complexOutput).setTitleText(resources.getString(R.string.complex_output));
        activity.settings.getSettingsElement(R.id.complexGraphOutput).setTitleText(resources.getString(R.string.complex_graph_output));

        activity.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        activity.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        activity.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        activity.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));

        activity.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        activity.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        activity.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));

        activity.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        activity.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        activity.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        activity.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        activity.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        activity.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        activity.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        activity.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        activity.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));

        if(activity.linksLabel != null){
            activity.linksLabel.setTitleText(resources.getString(R.string.also_available));
            activity.linksLabel.setSecondLabel(resources.getString(R.string.AlsoavailableExp));
        }
        if(activity.adFreeLink != null){
            activity.adFreeLink.setTitleText(resources.getString(R.string.link_1_text));
            activity.adFreeLink.setDeveloperText(resources.getString(R.string.developer));
        }
        if(activity.consentChange != null){
            activity.consentChange.setText(resources.getString(R.string.advertising_consent));
        }
        if(activity.privacyPolicy != null){
            activity.privacyPolicy.setText(resources.getString(R.string.privacy_policy));
        }

        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setText(resources.getString(R.string.app_name));

        ((TitleView)activity.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)activity.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));
    }

    /**
     * Options for the complex function screen. complexOutput and complexGraphOutput take their
     * selected indexes from globalSettings rather than from activity fields.
     */
    public void setCalculatorOptionsTexts(FunctionZActivity activity){
        langTexts[0] = resources.getString(R.string.automatic);
        activity.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, activity.globalSettings.language);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                GlobalSettings.hiddenMultiplier ? 0 : 1);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)},
                activity.globalSettings.decimalMarker);
        // compPolGraph true selects entry 1, and false selects entry 0.
        activity.settings.getSettingsElement(R.id.complexOutput).setTextValueStringArray(
                new String[]{"",""},
                activity.globalSettings.compPolGraph ? 1 : 0);
        if(activity.globalSettings.compPolGraph) {
            activity.settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(
                    new String[]{"", "", ""},
                    activity.globalSettings.compGraphOutput);
        } else {
            activity.settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(
                    new String[]{"", "", ""},
                    activity.globalSettings.compGraphOutput);
        }
        // powerShrink reads the shared static shrinkType, like every other screen.
        activity.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once), resources.getString(R.string.never_reduce)},
                ScreenDrawable.shrinkType);

        // The separator list excludes the current decimal marker, as on the other screens.
        if(activity.globalSettings.decimalMarker == 0){
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)},
                    activity.globalSettings.separatorType);
        } else {
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)},
                    activity.globalSettings.separatorType);
        }

        CalculatorColors.getInstance().setSchemeTexts();
        activity.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(CalculatorColors.getInstance().schemeTexts, activity.globalSettings.colorScheme);
        activity.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors), resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * The equation editor's version covers only language, sound, graph type, display,
     * second-function, number format and input settings, with no screen-switch or color entries.
     * Its only headers are appTitile and settingsTitle.
     */
    public void setCalculatorTexts(EquationEditActivity activity){
        activity.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        activity.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        activity.settings.getSettingsElement(R.id.graphType).setTitleText(resources.getString(R.string.graph_type));
        activity.settings.getSettingsElement(R.id.titleBarShow).setTitleText(resources.getString(R.string.title_bar));
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));

        activity.settings.getSettingsElement(R.id.secondFunctionText).setTitleText(resources.getString(R.string.second_function_text));
        activity.settings.getSettingsElement(R.id.longPress2ndFunc).setTitleText(resources.getString(R.string.long_press_2ndfunc));
        activity.settings.getSettingsElement(R.id.longPressAC).setTitleText(resources.getString(R.string.long_press_AC));

        activity.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        activity.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        activity.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));

        activity.settings.getSettingsElement(R.id.logBits).setTitleText(resources.getString(R.string.logic_bits));
        activity.settings.getSettingsElement(R.id.logDecOutput).setTitleText(resources.getString(R.string.log_dec_out));
        activity.settings.getSettingsElement(R.id.autoBrack).setTitleText(resources.getString(R.string.auto_close_brackets));
        activity.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        activity.settings.getSettingsElement(R.id.resetZoom).setTitleText(resources.getString(R.string.reset_screen_zoom));

        if(activity.linksLabel != null){
            activity.linksLabel.setTitleText(resources.getString(R.string.also_available));
            activity.linksLabel.setSecondLabel(resources.getString(R.string.AlsoavailableExp));
        }
        if(activity.adFreeLink != null){
            activity.adFreeLink.setTitleText(resources.getString(R.string.link_1_text));
            activity.adFreeLink.setDeveloperText(resources.getString(R.string.developer));
        }
        if(activity.consentChange != null){
            activity.consentChange.setText(resources.getString(R.string.advertising_consent));
        }
        if(activity.privacyPolicy != null){
            activity.privacyPolicy.setText(resources.getString(R.string.privacy_policy));
        }

        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setText(resources.getString(R.string.app_name));

        ((TitleView)activity.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
    }

    /**
     * The editor's options mix calculator lists, such as logic output, second-function text and
     * reset zoom, with a graph type list whose contents depend on the editor's dimension.
     */
    public void setCalculatorOptionsTexts(EquationEditActivity activity){
        langTexts[0] = resources.getString(R.string.automatic);
        activity.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, activity.globalSettings.language);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                GlobalSettings.hiddenMultiplier ? 0 : 1);
        // Reads the static twosCompliment flag of CalculatorActivity, so this list reflects that
        // shared flag rather than one held by the editor.
        activity.settings.getSettingsElement(R.id.logDecOutput).setTextValueStringArray(
                new String[]{resources.getString(R.string.twos_complement), resources.getString(R.string.always_positive)},
                (CalculatorActivity.twosCompliment) ? 0 : 1);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)},
                activity.globalSettings.decimalMarker);
        // The same four-way fold as in the calculator overload; for example, both flags true give
        // 2.
        activity.settings.getSettingsElement(R.id.secondFunctionText).setTextValueStringArray(
                new String[]{resources.getString(R.string.show), resources.getString(R.string.hide), resources.getString(R.string.show_and_switch), resources.getString(R.string.hide_and_switch)},
                activity.globalSettings.show2ndText ? (activity.globalSettings.switch2ndText ? 2 : 0) :
                        (activity.globalSettings.switch2ndText ? 3 : 1));
        activity.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once), resources.getString(R.string.never_reduce)},
                ScreenDrawable.shrinkType);
        activity.settings.getSettingsElement(R.id.resetZoom).setTextValueStringArray(
                new String[]{resources.getString(R.string.after_each_calculation), resources.getString(R.string.on_calculator_restart), resources.getString(R.string.never)},
                activity.globalSettings.resetZoomType);

        // activity.type is folded to a list index: 0 stays 0, 1 and 2 both become 1, 3 becomes 2,
        // and any other value falls back to 0. Example: type 2 yields 1, the second label in
        // whichever list below is used.
        int type;
        switch(activity.type){          //map the graph type to its position in the graph type list
            case 0:
                type = 0;
                break;
            case 1:
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            default:
                type = 0;
        }

        // dimen 0 offers cartesian and polar, and dimen 1 offers cartesian, spherical and
        // cylindrical. Any other dimen leaves the graphType list as it was.
        if(activity.dimen == 0){
            activity.settings.getSettingsElement(R.id.graphType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.cartesian), resources.getString(R.string.polar)},
                    type);
        }
        if(activity.dimen == 1){
            activity.settings.getSettingsElement(R.id.graphType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.cartesian), resources.getString(R.string.spherical), resources.getString(R.string.cylindrical)},
                    type);
        }

        // Same separator rule: the option equal to the decimal marker is replaced by the other
        // mark.
        if(activity.globalSettings.decimalMarker == 0){
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)},
                    activity.globalSettings.separatorType);
        } else {
            activity.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)},
                    activity.globalSettings.separatorType);
        }
    }

    /**
     * Labels the rate-app dialog. The view must contain TextViews under all five ids, because each
     * lookup is cast and used without a null check.
     */
    public void setRateAppTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));
        ((TextView) view.findViewById(R.id.rateText)).setText(resources.getString(R.string.rate_app));
        ((TextView) view.findViewById(R.id.dontShowRate)).setText(resources.getString(R.string.dont_show_again));
        ((TextView) view.findViewById(R.id.rateButton)).setText(resources.getString(R.string.rate_now));
        ((TextView) view.findViewById(R.id.closeRate)).setText(resources.getString(R.string.close));
    }

    /**
     * Regression dialog: the title plus six regression labels, each found by id in the given view.
     */
    public void setRegressionsTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.regressions));
        ((TextView) view.findViewById(R.id.dialogLinReg)).setText(resources.getString(R.string.lin_reg));
        ((TextView) view.findViewById(R.id.dialogQuadReg)).setText(resources.getString(R.string.quad_reg));
        ((TextView) view.findViewById(R.id.dialogCubeReg)).setText(resources.getString(R.string.cube_reg));
        ((TextView) view.findViewById(R.id.dialogLnReg)).setText(resources.getString(R.string.ln_reg));
        ((TextView) view.findViewById(R.id.dialogExpReg)).setText(resources.getString(R.string.exp_reg));
        ((TextView) view.findViewById(R.id.dialogPowReg)).setText(resources.getString(R.string.pow_reg));
    }

    /**
     * Complex numbers dialog: the title plus the constants and functions menu labels.
     */
    public void setComplexTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.complex_numbers));
        ((TextView) view.findViewById(R.id.menuConsts)).setText(resources.getString(R.string.menu_const));
        ((TextView) view.findViewById(R.id.menuFuncs)).setText(resources.getString(R.string.menu_func));
    }

    /**
     * Statistics dialog. The two chi-squared entries use format strings: Resources.getString
     * substitutes the single character passed as an argument into the string's placeholder, so
     * those resources must declare one format argument.
     */
    public void setStatisticsTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.statistics_functions));
        ((TextView) view.findViewById(R.id.dialogStatOneVar)).setText(resources.getString(R.string.stat_one_var));
        ((TextView) view.findViewById(R.id.dialogStatOneVarTab)).setText(resources.getString(R.string.stat_one_var_tab));
        ((TextView) view.findViewById(R.id.dialogStatTwoVar)).setText(resources.getString(R.string.stat_two_var));
        ((TextView) view.findViewById(R.id.dialogConfInt)).setText(resources.getString(R.string.stat_conf_int));
        ((TextView) view.findViewById(R.id.dialogChiSqFit)).setText(resources.getString(R.string.stat_chisq_fit, String.valueOf('\ue9e7')));
        ((TextView) view.findViewById(R.id.dialogChiSqInd)).setText(resources.getString(R.string.stat_chisq_ind, String.valueOf('\ue9e6')));
    }

    /**
     * Save dialog: the title and five slot labels, one per save slot id.
     */
    public void setSaveEquationTexts(View view) {
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.save_calculation));
        ((TextView) view.findViewById(R.id.dialogsave1)).setText(resources.getString(R.string.slot_1));
        ((TextView) view.findViewById(R.id.dialogsave2)).setText(resources.getString(R.string.slot_2));
        ((TextView) view.findViewById(R.id.dialogsave3)).setText(resources.getString(R.string.slot_3));
        ((TextView) view.findViewById(R.id.dialogsave4)).setText(resources.getString(R.string.slot_4));
        ((TextView) view.findViewById(R.id.dialogsave5)).setText(resources.getString(R.string.slot_5));
    }

    /**
     * Random numbers dialog: the title and seven generator labels.
     */
    public void setRandomTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.random_numbers));
        ((TextView) view.findViewById(R.id.dialogran)).setText(resources.getString(R.string.ran));
        ((TextView) view.findViewById(R.id.dialogranint)).setText(resources.getString(R.string.ranint));
        ((TextView) view.findViewById(R.id.dialogranN)).setText(resources.getString(R.string.ranN));
        ((TextView) view.findViewById(R.id.dialogranB)).setText(resources.getString(R.string.ranB));
        ((TextView) view.findViewById(R.id.dialogranP)).setText(resources.getString(R.string.ranP));
        ((TextView) view.findViewById(R.id.dialogranE)).setText(resources.getString(R.string.ranE));
        ((TextView) view.findViewById(R.id.dialogranU)).setText(resources.getString(R.string.ranU));
    }


    /**
     * Number functions dialog: the gcd, lcm, primes and prime factors labels.
     */
    public void setNumberTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.number_functions));
        ((TextView) view.findViewById(R.id.dialogNumGcd)).setText(resources.getString(R.string.num_gcd));
        ((TextView) view.findViewById(R.id.dialogNumLcm)).setText(resources.getString(R.string.num_lcm));
        ((TextView) view.findViewById(R.id.dialogNumPrimes)).setText(resources.getString(R.string.num_primes));
        ((TextView) view.findViewById(R.id.dialogNumPrimeFactors)).setText(resources.getString(R.string.num_prime_factors));
    }

    /**
     * Matrix and vector dialog. It shares the menuConsts id with the complex and variables
     * dialogs, and each of them fills it with the same constants label.
     */
    public void setMatrixTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.matrix_vector));
        ((TextView) view.findViewById(R.id.menuMat)).setText(resources.getString(R.string.menu_mat));
        ((TextView) view.findViewById(R.id.menuVec)).setText(resources.getString(R.string.menu_vec));
        ((TextView) view.findViewById(R.id.menuConsts)).setText(resources.getString(R.string.menu_const));
    }

    /**
     * Only the title is localized for the derivative dialog.
     */
    public void setDerivativeTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.derivatives));
    }

    /**
     * Logic dialog: the title and eight operator labels.
     */
    public void setLogicTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.logic));
        ((TextView) view.findViewById(R.id.dialogLogicAnd)).setText(resources.getString(R.string.logic_and));
        ((TextView) view.findViewById(R.id.dialogLogicOr)).setText(resources.getString(R.string.logic_or));
        ((TextView) view.findViewById(R.id.dialogLogicXor)).setText(resources.getString(R.string.logic_xor));
        ((TextView) view.findViewById(R.id.dialogLogicNand)).setText(resources.getString(R.string.logic_nand));
        ((TextView) view.findViewById(R.id.dialogLogicNor)).setText(resources.getString(R.string.logic_nor));
        ((TextView) view.findViewById(R.id.dialogLogicXnor)).setText(resources.getString(R.string.logic_xnor));
        ((TextView) view.findViewById(R.id.dialogLogicNot)).setText(resources.getString(R.string.logic_not));
        ((TextView) view.findViewById(R.id.dialogLogicNil)).setText(resources.getString(R.string.logic_nil));
    }

    /**
     * Equations dialog: two menu labels, followed by the table, function and solver entries.
     */
    public void setEquationTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.equations));
        ((TextView) view.findViewById(R.id.menuSolver)).setText(resources.getString(R.string.menu_solver));
        ((TextView) view.findViewById(R.id.menuTable)).setText(resources.getString(R.string.menu_table));
        ((TextView) view.findViewById(R.id.dialogTable)).setText(resources.getString(R.string.table));
        ((TextView) view.findViewById(R.id.dialogTableRec)).setText(resources.getString(R.string.tableRec));
        ((TextView) view.findViewById(R.id.dialogFuncEqn)).setText(resources.getString(R.string.func_eqn));
        ((TextView) view.findViewById(R.id.dialogFuncEqnFree)).setText(resources.getString(R.string.func_eqn_free));
        ((TextView) view.findViewById(R.id.dialogLinEqn)).setText(resources.getString(R.string.lin_eqn));
        ((TextView) view.findViewById(R.id.dialogQuadEqn)).setText(resources.getString(R.string.quad_eqn));
        ((TextView) view.findViewById(R.id.dialogCubeEqn)).setText(resources.getString(R.string.cub_eqn));
        ((TextView) view.findViewById(R.id.dialogSim2Eqn)).setText(resources.getString(R.string.sim2_eqn));
        ((TextView) view.findViewById(R.id.dialogSim3Eqn)).setText(resources.getString(R.string.sim3_eqn));
    }

    /**
     * Variables dialog: the title with the variables, constants and functions menu labels.
     */
    public void setVarsTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.variables));
        ((TextView) view.findViewById(R.id.menuVars)).setText(resources.getString(R.string.menu_var));
        ((TextView) view.findViewById(R.id.menuConsts)).setText(resources.getString(R.string.menu_const));
        ((TextView) view.findViewById(R.id.menuFuncs)).setText(resources.getString(R.string.menu_func));
    }

    /**
     * Distribution dialog: the title and nine distribution labels.
     */
    public void setDistributionTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.probability_dists));
        ((TextView) view.findViewById(R.id.dialognorm)).setText(resources.getString(R.string.PN));
        ((TextView) view.findViewById(R.id.dialoginvnorm)).setText(resources.getString(R.string.PinvN));
        ((TextView) view.findViewById(R.id.dialogbinom)).setText(resources.getString(R.string.PB));
        ((TextView) view.findViewById(R.id.dialogpoisson)).setText(resources.getString(R.string.PP));
        ((TextView) view.findViewById(R.id.dialogstudentt)).setText(resources.getString(R.string.Pt));
        ((TextView) view.findViewById(R.id.dialogPF)).setText(resources.getString(R.string.PF));
        ((TextView) view.findViewById(R.id.dialogPx)).setText(resources.getString(R.string.Px));
        ((TextView) view.findViewById(R.id.dialogPE)).setText(resources.getString(R.string.PE));
        ((TextView) view.findViewById(R.id.dialogPG)).setText(resources.getString(R.string.PG));
    }

    /**
     * Catalog dialog: the title and fifteen function labels.
     */
    public void setCatalogTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.catalog));
        ((TextView) view.findViewById(R.id.dialogCatGamma)).setText(resources.getString(R.string.cat_gamma));
        ((TextView) view.findViewById(R.id.dialogCatLnGamma)).setText(resources.getString(R.string.cat_ln_gamma));
        ((TextView) view.findViewById(R.id.dialogCatDoubFact)).setText(resources.getString(R.string.cat_doub_fac));
        ((TextView) view.findViewById(R.id.dialogCatSec)).setText(resources.getString(R.string.cat_sec));
        ((TextView) view.findViewById(R.id.dialogCatCosec)).setText(resources.getString(R.string.cat_cosec));
        ((TextView) view.findViewById(R.id.dialogCatCot)).setText(resources.getString(R.string.cat_cot));
        ((TextView) view.findViewById(R.id.dialogCatArcSec)).setText(resources.getString(R.string.cat_arcsec));
        ((TextView) view.findViewById(R.id.dialogCatArcCosec)).setText(resources.getString(R.string.cat_arccosec));
        ((TextView) view.findViewById(R.id.dialogCatArcCot)).setText(resources.getString(R.string.cat_arccot));
        ((TextView) view.findViewById(R.id.dialogCatSech)).setText(resources.getString(R.string.cat_sech));
        ((TextView) view.findViewById(R.id.dialogCatCosech)).setText(resources.getString(R.string.cat_cosech));
        ((TextView) view.findViewById(R.id.dialogCatCoth)).setText(resources.getString(R.string.cat_coth));
        ((TextView) view.findViewById(R.id.dialogCatArcSech)).setText(resources.getString(R.string.cat_arcsech));
        ((TextView) view.findViewById(R.id.dialogCatArcCosech)).setText(resources.getString(R.string.cat_arccosech));
        ((TextView) view.findViewById(R.id.dialogCatArcCoth)).setText(resources.getString(R.string.cat_arccoth));
    }

    /**
     * Matrix size dialog: title only.
     */
    public void setMatrixSelectTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.matrix_size));
    }

    /**
     * Help dialog. helpTextId is a string resource id resolved through the current resources, so
     * the body text follows the selected language just like the fixed labels.
     */
    public void setHelpTexts(View view, int helpTextId){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));
        ((TextView) view.findViewById(R.id.helpText)).setText(resources.getString(helpTextId));
        ((TextView) view.findViewById(R.id.dontShowHelp)).setText(resources.getString(R.string.dont_show_again));
        ((TextView) view.findViewById(R.id.closeHelp)).setText(resources.getString(R.string.close));
    }

    /**
     * Memory dialog: title only.
     */
    public void setMemoryTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.memory));
    }

    /**
     * Integration dialog: title only.
     */
    public void setIntegrateTexts(View view){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.integration));
    }

    /**
     * Yes/no dialog. stringId supplies the question and is resolved like helpTextId, and the title
     * reuses the app name.
     */
    public void setYesNoTexts(View view, int stringId){
        ((TextView) view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));
        ((TextView) view.findViewById(R.id.yesNoText)).setText(resources.getString(stringId));
        ((TextView) view.findViewById(R.id.yes)).setText(resources.getString(R.string.yes));
        ((TextView) view.findViewById(R.id.no)).setText(resources.getString(R.string.no));
    }
}

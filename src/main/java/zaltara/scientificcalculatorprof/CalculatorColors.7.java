package zaltara.scientificcalculatorprof;

import android.content.SharedPreferences;

/**
 * Each screen loads and saves only its own subset of these fields. Fields outside that subset keep
 * whatever setUpColors gave them.
 */
public class CalculatorColors
{
    // Colors for the calculator, equation edit and graph screens.  Custom colors are stored
    // in SharedPreferences under keys that end with the number of the custom theme.
    int themeColor;
    int themeTextColor;
    int backgroundColor;
    int screenColor;
    int screenTextColor;
    int cursorColor;
    int fieldOutlinesColor;
    int AColor;
    int BColor;
    int CColor;
    int DColor;
    int EColor;
    int answOpacity;
    int AColor3D;
    int BColor3D;
    int CColor3D;
    int DColor3D;
    int EColor3D;
    int backgroundColor3D;
    int linesColor;
    int axesColor;
    int axesColor3D;

    public void loadColors(SharedPreferences settings, CalculatorActivity calculatorAct)
    {
        // This must come first, because each getInt below passes the current field as its default.
        // A theme with no saved value for a key then keeps this value.
        setUpColors(calculatorAct);  // set up default colors in case user has no saved colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            // Each key is the base name followed by the custom theme number. For example,
            // themeColor with customNumber 3 gives "themeColor3". The field's current value is the
            // fallback when the key is absent.
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            screenColor = settings.getInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            screenTextColor = settings.getInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            cursorColor = settings.getInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            fieldOutlinesColor = settings.getInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
            // answOpacity is read and written only by the calculator screen. The equation edit
            // screen never changes its stored value.
            answOpacity = settings.getInt("answOpacity"+Integer.toString(GlobalSettings.customNumber), answOpacity);
        }
    }

    public void loadColors(SharedPreferences settings, GraphActivity graphAct)
    {
        setUpColors(graphAct);  // set up default colors
        if (GlobalSettings.customNumber != 0)  // only use the custom colors if using custom theme
        {
            // themeColor and themeTextColor use the same keys on every screen. A value saved from
            // one screen is what every other screen loads for that theme.
            themeColor = settings.getInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            themeTextColor = settings.getInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            AColor = settings.getInt("AColor"+Integer.toString(GlobalSettings.customNumber), AColor);
            BColor = settings.getInt("BColor"+Integer.toString(GlobalSettings.customNumber), BColor);
            CColor = settings.getInt("CColor"+Integer.toString(GlobalSettings.customNumber), CColor);
            DColor = settings.getInt("DColor"+Integer.toString(GlobalSettings.customNumber), DColor);
            EColor = settings.getInt("EColor"+Integer.toString(GlobalSettings.customNumber), EColor);
            // The field backgroundColor is stored under "graphBackgroundColor". The key, not the
            // field name, is what has to match saveGraphColors.
            backgroundColor = settings.getInt("graphBackgroundColor"+Integer.toString(GlobalSettings.customNumber), backgroundColor);
            axesColor = settings.getInt("graphAxesColor"+Integer.toString(GlobalSettings.customNumber), axesColor);
            linesColor = settings.getInt("graphLinesColor"+Integer.toString(GlobalSettings.customNumber), linesColor);
        }
    }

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
            // The axes key puts "3D" before "Color", while the background key puts it after. Load
            // and save must spell each key identically, or the saved value is never found and the
            // default is used instead.
            axesColor3D = settings.getInt("graphAxes3DColor"+Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * This screen reuses the 3D fields but reads them from keys ending in "Complex". The 3D and
     * complex colors therefore share fields in memory but are stored apart, and
     * saveGraphComplexColors must write exactly these keys.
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
            axesColor3D = settings.getInt("graphAxesComplexColor" + Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Uses the same screen, text, cursor and outline keys as the calculator screen, so colors
     * saved here are what the calculator loads for the same theme.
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
            screenTextColor = settings.getInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            cursorColor = settings.getInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            fieldOutlinesColor = settings.getInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
        }
    }

    /**
     * This only stages values in the editor, and the caller still has to commit or apply it. When
     * customNumber is 0 nothing is staged, so the built-in themes never get stored values.
     */
    public void saveCalculatorColors(SharedPreferences.Editor editor)
    {
        if (GlobalSettings.customNumber != 0)
        {
            editor.putInt("themeColor"+Integer.toString(GlobalSettings.customNumber), themeColor);
            editor.putInt("themeTextColor"+Integer.toString(GlobalSettings.customNumber), themeTextColor);
            editor.putInt("screenColor"+Integer.toString(GlobalSettings.customNumber), screenColor);
            editor.putInt("screenTextColor"+Integer.toString(GlobalSettings.customNumber), screenTextColor);
            editor.putInt("cursorColor"+Integer.toString(GlobalSettings.customNumber), cursorColor);
            editor.putInt("fieldOutlinesColor"+Integer.toString(GlobalSettings.customNumber), fieldOutlinesColor);
            editor.putInt("answOpacity"+Integer.toString(GlobalSettings.customNumber), answOpacity);
        }
    }

    /**
     * Must use the same keys as the GraphActivity overload of loadColors, including
     * "graphBackgroundColor", "graphAxesColor" and "graphLinesColor".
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
            editor.putInt("graphBackgroundColor"+Integer.toString(GlobalSettings.customNumber), backgroundColor);
            editor.putInt("graphAxesColor"+Integer.toString(GlobalSettings.customNumber), axesColor);
            editor.putInt("graphLinesColor"+Integer.toString(GlobalSettings.customNumber), linesColor);
        }
    }

    /**
     * Must use the same keys as the Graph3DActivity overload of loadColors. Note
     * "graphAxes3DColor" here against "graphBackgroundColor3D".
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
            editor.putInt("graphAxes3DColor"+Integer.toString(GlobalSettings.customNumber), axesColor3D);
        }
    }

    /**
     * Writes the shared 3D fields under the "Complex" keys, so saving from the complex screen
     * leaves the stored 3D graph colors unchanged.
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
     * Same keys as saveCalculatorColors except answOpacity, which this screen does not write.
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
}

/*
 * Keeps one background color and one text color for each calculator key, in a single shared
 * instance. setUpColors turns the active scheme into nine role colors and copies them into two
 * 50-slot arrays indexed by key code. loadColors rebuilds those scheme colors and then, when a
 * custom slot is selected, overlays values stored in SharedPreferences; saveColors writes the
 * arrays back under the same key names. setColors pushes both arrays onto every key of a keyboard,
 * and setButtonColor and setButtonTextColor change one slot and its key together. Both arrays
 * start as all zeros, so setUpColors or loadColors must run before any colors are pushed to a
 * keyboard.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

public class ButtonColors {

    /**
     * The one shared instance, created by the first getInstance call and reused for the life of
     * the process.
     */
    private static ButtonColors buttonColors;

    /**
     * Private, so getInstance is the only way to get an instance. Both arrays get 50 slots, one
     * for each key code from 0 to 49, and hold zeros until setUpColors fills them.
     */
    private ButtonColors()
    {
        backgroundColor = new int[50];
        textColor = new int[50];
    }

    /**
     * Every caller gets the same object, so a color that one screen changes through setButtonColor
     * is what another screen later reads or pushes with setColors.
     */
    public static ButtonColors getInstance()
    {
        if(buttonColors == null)
        {
            buttonColors = new ButtonColors();
        }
        return buttonColors;
    }



    //Key codes
    final static int key_0         =  0;
    final static int key_1         =  1;
    final static int key_2         =  2;
    final static int key_3         =  3;
    final static int key_4         =  4;
    final static int key_5         =  5;
    final static int key_6         =  6;
    final static int key_7         =  7;
    final static int key_8         =  8;
    final static int key_9         =  9;
    final static int key_delete    =  10;
    final static int key_AC        =  11;
    final static int key_equals    =  12;
    final static int key_dp        =  13;
    final static int key_plus      =  14;
    final static int key_subtract  =  15;
    final static int key_multiply  =  16;
    final static int key_divide    =  17;
    final static int key_ans       =  18;
    final static int key_left      =  19;
    final static int key_right     =  20;
    final static int key_fraction  =  21;
    final static int key_brack_left    =  22;
    final static int key_brack_right   =  23;
    final static int key_sd        =  24;
    final static int key_E         =  25;
    final static int key_minus  =     26;
    final static int key_root  =      27;
    final static int key_lnN  =       28;
    final static int key_x2  =        29;
    final static int key_power  =     30;
    final static int key_PI  =        31;
    final static int key_shift  =     32;
    final static int key_i  =         33;
    final static int key_abs  =       34;
    final static int key_mat  =       35;
    final static int key_ln  =        36;
    final static int key_log  =       37;
    final static int key_DRG  =       38;
    final static int key_dms  =       39;
    final static int key_hyp  =       40;
    final static int key_sin  =       41;
    final static int key_cos  =       42;
    final static int key_tan  =       43;
    final static int key_int  =       44;
    final static int key_ddx  =       45;
    final static int key_sigma  =     46;
    final static int key_x  =         47;
    final static int key_dist   =       48;
    /**
     * This is the highest code. Each code is used as an index into both arrays and into a
     * keyboard's keys, so adding a code above 49 also means enlarging the arrays built in the
     * constructor.
     */
    final static int key_stat   =       49;

    //Other color variables
    int operators;
    /**
     * Working values for the five key roles. setUpColors fills them from the scheme and then
     * copies them into the arrays; nothing else reads them. They keep their last values between
     * calls.
     */
    int functions;
    int numbers;
    int equals;
    int operatorsText;
    int functionsText;
    int numbersText;
    int equalsText;
    /**
     * Text color for the delete, AC and ans keys, which share the operator background but do not
     * take the operator text color.
     */
    int withOperatorsText;

    //The master color arrays
    int[] backgroundColor;
    /**
     * Each array is indexed by key code. Slot i must describe the key at index i of a keyboard's
     * keys, because setColors pairs them by position.
     */
    int[] textColor;

    //This method sets up the colors
    public void setUpColors(Context context)
    {
        // The scheme code comes from a lookup chain: the scheme index in GlobalSettings picks an
        // entry in CalculatorColors.schemeCodes. Several themes answer to two codes each, so 600
        // and 6000000 both give pink. A code with no matching case sets no role colors, so the
        // fields keep what the last call set (zeros on the first call), and the copy below still
        // spreads those values over every key.
        switch(CalculatorColors.getInstance().schemeCodes[GlobalSettings.getIntstance().colorScheme])
        {
            // The default scheme mixes fixed white, color resources and
            // CalculatorActivity.originalTextColor. That static value is read when this method
            // runs, so it must already be set by then.
            case 0: //default
                numbers = Color.WHITE;
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.red_function, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.red_operators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.red_equals, null);
                // Numbers, functions and the delete/AC/ans group all use the original text color,
                // while the four arithmetic keys get their own resource color.
                numbersText = CalculatorActivity.originalTextColor;
                functionsText = CalculatorActivity.originalTextColor;
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.operatorsTextColor, null);
                withOperatorsText = CalculatorActivity.originalTextColor;
                equalsText = Color.WHITE;
                break;

            // Both codes fall into the same pink branch, so all nine role colors come from the
            // pink resources either way.
            case 600: //Pink theme
            case 6000000:
                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.pinkEqualsText, null);
                break;

            case 200: //Purple theme
            case 3000000:

                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.purpleEqualsText, null);
                break;

            // This case has no statements, so code 400 falls through into the 4000000 branch
            // despite the blank line between them.
            case 400: //Green theme

            case 4000000:
                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.greenEqualsText, null);
                break;

            case 100: //Blue theme
            case 2000000:

                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blueEqualsText, null);
                break;

            // Unlike the pink, purple, green and blue themes, red, dark and black are each reached
            // by a single code.
            case 1000000: //Red theme
                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.redNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.redFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.redOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.redEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.redNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.redFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.redOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.redWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.redEqualsText, null);
                break;

            case 7000000: //Dark theme
                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.darkEqualsText, null);
                break;

            case 100000000: //Black theme

                numbers = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(),
                        R.color.blackEqualsText, null);
                break;
        }
        // Digits, the decimal point and the E key share the numbers background.
        backgroundColor[key_0] = numbers;
        backgroundColor[key_1] = numbers;
        backgroundColor[key_2] = numbers;
        backgroundColor[key_3] = numbers;
        backgroundColor[key_4] = numbers;
        backgroundColor[key_5] = numbers;
        backgroundColor[key_6] = numbers;
        backgroundColor[key_7] = numbers;
        backgroundColor[key_8] = numbers;
        backgroundColor[key_9] = numbers;
        backgroundColor[key_E] = numbers;
        backgroundColor[key_dp] = numbers;

        // Delete, AC and ans take the operator background along with the four arithmetic keys.
        // Their text colors are split further down.
        backgroundColor[key_delete] = operators;
        backgroundColor[key_AC] = operators;
        backgroundColor[key_plus] = operators;
        backgroundColor[key_subtract] = operators;
        backgroundColor[key_multiply] = operators;
        backgroundColor[key_divide] = operators;
        backgroundColor[key_ans] = operators;

        // The equals key is the only key with its own background role.
        backgroundColor[key_equals] = equals;

        // Along with the blocks above, this block writes each of the 50 slots exactly once: codes
        // 19 to 24 and 26 to 49 are functions, and 25 was covered as a number. So no color from an
        // earlier scheme survives in the background array.
        backgroundColor[key_left] = functions;
        backgroundColor[key_right] = functions;
        backgroundColor[key_fraction] = functions;
        backgroundColor[key_brack_left] = functions;
        backgroundColor[key_brack_right] = functions;
        backgroundColor[key_sd] = functions;
        backgroundColor[key_minus] = functions;
        backgroundColor[key_root] = functions;
        backgroundColor[key_lnN] = functions;
        backgroundColor[key_x2] = functions;
        backgroundColor[key_power] = functions;
        backgroundColor[key_PI] = functions;
        backgroundColor[key_shift] = functions;
        backgroundColor[key_i] = functions;
        backgroundColor[key_abs] = functions;
        backgroundColor[key_mat] = functions;
        backgroundColor[key_ln] = functions;
        backgroundColor[key_log] = functions;
        backgroundColor[key_DRG] = functions;
        backgroundColor[key_dms] = functions;
        backgroundColor[key_hyp] = functions;
        backgroundColor[key_sin] = functions;
        backgroundColor[key_cos] = functions;
        backgroundColor[key_tan] = functions;
        backgroundColor[key_int] = functions;
        backgroundColor[key_ddx] = functions;
        backgroundColor[key_sigma] = functions;
        backgroundColor[key_x] = functions;
        backgroundColor[key_dist] = functions;
        backgroundColor[key_stat] = functions;

        //Set text color arrays up
        textColor[key_0] = numbersText;
        textColor[key_1] = numbersText;
        textColor[key_2] = numbersText;
        textColor[key_3] = numbersText;
        textColor[key_4] = numbersText;
        textColor[key_5] = numbersText;
        textColor[key_6] = numbersText;
        textColor[key_7] = numbersText;
        textColor[key_8] = numbersText;
        textColor[key_9] = numbersText;
        textColor[key_dp] = numbersText;
        textColor[key_E] = numbersText;

        // Delete, AC and ans share the operator background but use withOperatorsText. In the
        // default scheme that is the original text color, while plus, subtract, multiply and
        // divide use the operatorsTextColor resource.
        textColor[key_delete] = withOperatorsText;
        textColor[key_AC] = withOperatorsText;
        textColor[key_ans] = withOperatorsText;

        textColor[key_plus] = operatorsText;
        textColor[key_subtract] = operatorsText;
        textColor[key_multiply] = operatorsText;
        textColor[key_divide] = operatorsText;

        // Equals text has its own role; in the default scheme it is fixed white to sit on the
        // equals background.
        textColor[key_equals] = equalsText;

        // As with the backgrounds, these assignments together with the ones above cover all 50
        // codes, so the text array is fully rewritten on each call.
        textColor[key_left] = functionsText;
        textColor[key_right] = functionsText;
        textColor[key_fraction] = functionsText;
        textColor[key_brack_left] = functionsText;
        textColor[key_brack_right] = functionsText;
        textColor[key_sd] = functionsText;
        textColor[key_minus] = functionsText;
        textColor[key_root] = functionsText;
        textColor[key_lnN] = functionsText;
        textColor[key_x2] = functionsText;
        textColor[key_power] = functionsText;
        textColor[key_PI] = functionsText;
        textColor[key_i] = functionsText;
        textColor[key_shift] = functionsText;
        textColor[key_abs] = functionsText;
        textColor[key_mat] = functionsText;
        textColor[key_ln] = functionsText;
        textColor[key_log] = functionsText;
        textColor[key_DRG] = functionsText;
        textColor[key_dms] = functionsText;
        textColor[key_hyp] = functionsText;
        textColor[key_sin] = functionsText;
        textColor[key_cos] = functionsText;
        textColor[key_tan] = functionsText;
        textColor[key_int] = functionsText;
        textColor[key_ddx] = functionsText;
        textColor[key_sigma] = functionsText;
        textColor[key_x] = functionsText;
        textColor[key_dist] = functionsText;
        textColor[key_stat] = functionsText;
    }

    //This method loads colors
    public void loadColors(SharedPreferences sp, Context context)
    {
        //Call set up colors again to reset before replacing with custom
        setUpColors(context);

        // Scheme colors are rebuilt first, so a customNumber of 0 leaves plain scheme colors.
        // Otherwise each slot reads a key built from its index and the slot number: for index 12
        // and custom number 3 the keys are "backgroundColor12n3" and "textColor12n3". The default
        // passed to getInt is the scheme value just computed, so a key never saved keeps its
        // scheme color.
        if(GlobalSettings.customNumber != 0)
        {
            for(int i = 0; i < backgroundColor.length; i++)
            {
                backgroundColor[i] = sp.getInt("backgroundColor" +
                        Integer.toString(i) + "n" +
                        Integer.toString(GlobalSettings.customNumber),
                        backgroundColor[i]);
                textColor[i] = sp.getInt("textColor" +
                                Integer.toString(i) + "n" +
                                Integer.toString(GlobalSettings.customNumber),
                        textColor[i]);
            }
        }

    }

    //This method saves the values in these arrays
    public void saveColors(SharedPreferences.Editor e)
    {
        // Uses the same key pattern as loadColors, so a saved slot reads back into the same index.
        // Nothing is written when customNumber is 0. putInt only stages values on the editor; they
        // reach storage when the caller applies or commits it.
        if(GlobalSettings.customNumber != 0)
        {
            for(int i = 0; i < backgroundColor.length; i++)
            {
                e.putInt("backgroundColor" +
                                Integer.toString(i) + "n" +
                                Integer.toString(GlobalSettings.customNumber),
                        backgroundColor[i]);
                e.putInt("textColor" +
                                Integer.toString(i) + "n" +
                                Integer.toString(GlobalSettings.customNumber),
                        textColor[i]);
            }
        }
    }

    /**
     * n is a key code from 0 to 49; any other value throws ArrayIndexOutOfBoundsException. The
     * value is whatever setUpColors, loadColors or setButtonColor last stored.
     */
    public int getButtonColor(int n)
    {
        return backgroundColor[n];
    }

    /**
     * Same index range and source as getButtonColor, but read from the text array.
     */
    public int getButtonTextColor(int n)
    {
        return textColor[n];
    }

    /**
     * Stores the color and repaints the live key in one step, so the key on screen and a later
     * saveColors agree. Nothing is persisted here; the change reaches SharedPreferences only
     * through saveColors, and a later loadColors or setUpColors overwrites it.
     */
    public void setButtonColor(int n, int c, CalculatorActivity c_act)
    {
        backgroundColor[n] = c;
        c_act.keyboard.keys[n].setKeyBackgroundColor(c);
    }

    /**
     * Mirrors setButtonColor for text: stores the color and repaints the key's text right away,
     * without persisting it.
     */
    public void setButtonTextColor(int n, int c, CalculatorActivity c_act)
    {
        textColor[n] = c;
        c_act.keyboard.keys[n].setTextColor(c);
    }

    //This method sets all the colors in the keyboard
    public void setColors(CalculatorActivity act)
    {
        // Walks all 50 codes and paints the key at the same index. The keyboard must have at least
        // 50 keys, ordered so that index i is the key with code i.
        for(int i = 0; i < textColor.length; i++)
        {
            act.keyboard.keys[i].setTextColor(textColor[i]);
            act.keyboard.keys[i].setKeyBackgroundColor(backgroundColor[i]);
        }
    }

    //This method sets all the colors in the keyboard
    public void setColors(EquationEditActivity act)
    {
        // Same loop as the CalculatorActivity overload, for the equation editor's keyboard. Both
        // read the same shared arrays, so the two screens show the same colors.
        for(int i = 0; i < textColor.length; i++)
        {
            act.keyboard.keys[i].setTextColor(textColor[i]);
            act.keyboard.keys[i].setKeyBackgroundColor(backgroundColor[i]);
        }
    }


}

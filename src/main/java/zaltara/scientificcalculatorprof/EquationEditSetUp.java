/*
 * Sizes and styles the equation-editing screen once its layout has been measured, because every
 * text size here is derived from measured view widths and heights. As a global-layout listener,
 * onGlobalLayout unregisters itself and loads the Roboto font. It then scales the privacy and
 * consent text from the policy view's width and fits the back button text to the action bar.
 * Finally it sets the typeface and baseline mode of the keyboard keys and calls setKeySizes. The
 * static textSize, secondTextSize and key fields are scratch state shared by these methods, so the
 * order of calls decides which size each key receives.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class EquationEditSetUp implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Scratch size handed between steps: each fit stores its result here, and the setButtonSize
     * calls after it reuse that value until the next fit overwrites it.
     */
    static float textSize;
    /**
     * Size for each key's second text, computed once per setKeySizes run and applied to every key
     * that is sized.
     */
    static float secondTextSize;
    /**
     * Key currently being styled; it is static so the static setKeySizes and setButtonSize can
     * share it, and it is set back to null when a pass ends.
     */
    static Key key;
    Typeface font;
    EquationEditActivity activity;
    TextView textView;

    public EquationEditSetUp(EquationEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout(){
        // Removing the listener first makes this run once; otherwise every later layout pass would
        // reload the font and resize everything again.
        activity.findViewById(R.id.top_level).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        font = Typeface.createFromAsset(activity.getAssets(),"Roboto-Regular.ttf");

        TextView privacyPolicyBody = (TextView)activity.findViewById(R.id.privacyPolicyShow);
        privacyPolicyBody.setTypeface(font);
        // Width times 0.055 gives pixels, and dividing by scaledDensity converts that to sp, the
        // unit setTextSize(float) expects; a 720 px wide view at scaledDensity 2 gives 720*0.055/2
        // = 19.8 sp.
        textSize = privacyPolicyBody.getWidth()*0.055f/CalculatorActivity.scaledDensity;
        privacyPolicyBody.setTextSize(textSize);

        TextView consentChange = (TextView)activity.findViewById(R.id.consentChange);
        consentChange.setTypeface(font);
        consentChange.setTextSize(textSize);

        activity.screen.setFont(font);

        Paint paint = new Paint();

        textView = (TextView)activity.findViewById(R.id.back_button);
        textView.setTypeface(font);
        // Copying the view's paint lets TextSize measure with the typeface just set, without
        // touching the view's own paint.
        paint.set(textView.getPaint());
        // The target height is a quarter of the action bar height in pixels; the next line divides
        // the result by scaledDensity, as was done for the policy text.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(),paint,activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height)*0.25f);
        textSize /= CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);


        // The glyph shown on key 13 follows the decimal-marker setting: 0 selects one character
        // and any other value selects the other.
        if(GlobalSettings.getIntstance().decimalMarker == 0){
            activity.keyboard.keys[13].setText(String.valueOf((char)183));
        }
        else{
            activity.keyboard.keys[13].setText(String.valueOf((char)6152));
        }

        // The boolean goes straight to setBaselineAlign, and it differs from key to key, so each
        // key is listed with its own value.
        setButton(11,false);
        setButton(0,false);
        setButton(1,false);
        setButton(2,false);
        setButton(3,false);
        setButton(4,false);
        setButton(5,false);
        setButton(6,false);
        setButton(7,false);
        setButton(8,false);
        setButton(9,false);
        setButton(10,false);
        setButton(18,false);
        setButton(13,false);
        setButton(25,false);
        setButton(14,false);
        setButton(12,false);
        setButton(15,false);
        setButton(16,false);
        setButton(17,false);
        setButton(21,false);
        setButton(24,false);
        setButton(19,false);
        setButton(20,false);
        setButton(23,false);
        setButton(22,false);
        setButton(28,true);
        setButton(27,false);
        setButton(29,true);
        setButton(30,true);
        setButton(31,true);
        setButton(32,false);
        setButton(33,true);
        setButton(34,false);
        setButton(35,true);
        setButton(36,true);
        setButton(37,true);
        setButton(38,false);
        setButton(39,true);
        setButton(40,true);
        setButton(41,true);
        setButton(42,true);
        setButton(43,true);
        setButton(44,false);
        setButton(45,false);
        setButton(46,false);
        setButton(47,true);
        setButton(48,true);
        setButton(49,true);
        setButton(26,true);

        activity.setScreen();

        // Sizing uses getWidth and getHeight of the keys, which hold real values here because
        // layout has already completed.
        setKeySizes(activity);

        key = null;
    }

    public void setButton(int index,boolean superOff){
        key = activity.keyboard.keys[index];
        key.setTypeface(font);
        key.setBaselineAlign(superOff);
    }

    /**
     * Fits sample text into chosen keys and copies each fit to groups of other keys. Each
     * textSizeForRect result is stored in textSize, and the setButtonSize calls after it apply
     * that value until the next fit, so moving a call changes the size a key gets.
     */
    public static void setKeySizes(EquationEditActivity activity){
        key = activity.keyboard.keys[44];
        // The second-text size is a quarter of key 44's height; a key 120 px high gives 30.
        secondTextSize = key.getHeight()*0.25f;

        Paint paint = new Paint();

        key = activity.keyboard.keys[14];
        paint.set(key.getPaint());
        // The fit box is half the key's width by 27% of its height, sized for a plus sign; keys 15
        // to 17 then take this same size.
        textSize = TextSize.textSizeForRect("+",paint,key.getWidth()*.5f,key.getHeight()*.27f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        setButtonSize(15,activity);
        setButtonSize(16,activity);
        setButtonSize(17,activity);

        key = activity.keyboard.keys[11];
        paint.set(key.getPaint());
        // Refit with "ANS" in 60% by 50% of key 11; the digit-row keys listed next get this size.
        textSize = TextSize.textSizeForRect("ANS",paint,key.getWidth()*.6f,key.getHeight()*.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        setButtonSize(0,activity);
        setButtonSize(1,activity);
        setButtonSize(2,activity);
        setButtonSize(3,activity);
        setButtonSize(4,activity);
        setButtonSize(5,activity);
        setButtonSize(6,activity);
        setButtonSize(7,activity);
        setButtonSize(8,activity);
        setButtonSize(9,activity);
        setButtonSize(10,activity);
        setButtonSize(18,activity);
        setButtonSize(13,activity);
        setButtonSize(25,activity);

        // Keys 14 to 17 receive the key 11 fit here, not the plus-sign size they were given
        // earlier, because textSize has since been overwritten.
        activity.keyboard.keys[14].setSecondAsFirstTextSize(textSize);
        activity.keyboard.keys[15].setSecondAsFirstTextSize(textSize);
        activity.keyboard.keys[16].setSecondAsFirstTextSize(textSize);
        activity.keyboard.keys[17].setSecondAsFirstTextSize(textSize);

        key = activity.keyboard.keys[12];
        paint.set(key.getPaint());
        textSize = TextSize.textSizeForRect("+",paint,key.getWidth()*.45f,key.getHeight()*.37f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = activity.keyboard.keys[21];
        paint.set(key.getPaint());
        // Key 21 is fitted to its own label instead of a fixed sample string.
        textSize = TextSize.textSizeForRect(key.getText(),paint,key.getWidth()*.6f,key.getHeight()*.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = activity.keyboard.keys[26];
        paint.set(key.getPaint());
        textSize = TextSize.textSizeForRect("ANS",paint,key.getWidth()*.9f,key.getHeight()*.8f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = activity.keyboard.keys[24];
        paint.set(key.getPaint());
        textSize = TextSize.textSizeForRect("ANS",paint,key.getWidth()*.6f,key.getHeight()*.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = activity.keyboard.keys[19];
        paint.set(key.getPaint());
        // The key 19 fit is the size that every setButtonSize call below applies.
        textSize = TextSize.textSizeForRect("ANS",paint,key.getWidth()*.7f,key.getHeight()*.6f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        setButtonSize(20,activity);
        setButtonSize(23,activity);
        setButtonSize(22,activity);
        setButtonSize(28,activity);
        setButtonSize(27,activity);

        setButtonSize(29,activity);
        setButtonSize(30,activity);
        setButtonSize(31,activity);
        setButtonSize(32,activity);
        setButtonSize(33,activity);
        setButtonSize(34,activity);
        setButtonSize(35,activity);
        setButtonSize(36,activity);
        setButtonSize(37,activity);
        setButtonSize(38,activity);
        setButtonSize(39,activity);
        setButtonSize(40,activity);
        setButtonSize(41,activity);
        setButtonSize(42,activity);
        setButtonSize(43,activity);
        setButtonSize(44,activity);
        setButtonSize(45,activity);
        setButtonSize(46,activity);
        setButtonSize(47,activity);
        setButtonSize(48,activity);
        setButtonSize(49,activity);

        // At this point textSize holds the key 19 fit, so keys 26 and 21 get that as their
        // second-as-first size.
        activity.keyboard.keys[26].setSecondAsFirstTextSize(textSize);
        activity.keyboard.keys[21].setSecondAsFirstTextSize(textSize);

        // Drops the static reference to the last key so it is not held after setup.
        key = null;
    }

    /**
     * Applies whatever textSize and secondTextSize hold right now; a fit must store textSize
     * before this is called.
     */
    public static void setButtonSize(int index,EquationEditActivity activity){
        key = activity.keyboard.keys[index];
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);
    }

}

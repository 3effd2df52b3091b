/*
 * Does the one-time sizing and styling of the calculator screen once its layout has been measured.
 * As a global layout listener it removes itself, then sets fonts, text sizes, widths and positions
 * from measured view sizes, and finally sizes the keyboard keys. The static fields textSize,
 * secondTextSize and key are scratch state shared with the static setKeySizes and setButtonSize.
 * setButtonSize must therefore follow a step that has set textSize and secondTextSize, and the
 * order of calls in setKeySizes decides which size each key gets.
 */
package zaltara.scientificcalculatorprof;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class MainScreenSetUp implements ViewTreeObserver.OnGlobalLayoutListener {
    CalculatorActivity activity;
    TextView textView;
    Typeface font;
    /**
     * Scratch size reused for several views in turn; setButtonSize applies whatever value it last
     * held.
     */
    static float textSize;
    /**
     * Size for every key's second text, a quarter of key 44's height, set at the start of
     * setKeySizes.
     */
    static float secondTextSize;
    /**
     * Key currently being set up; reset to null after each pass so the static field does not keep
     * a view referenced.
     */
    static Key key;

    public MainScreenSetUp(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Remove the observer so this only runs once.
        ViewTreeObserver vto = activity.findViewById(R.id.top_level).getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(this);

        // Create the font.
        AssetManager am = activity.getAssets();
        font = Typeface.createFromAsset(am, "Roboto-Regular.ttf");

        // set the size of the answerTabs.
        int answerTabWidth = (int)(activity.answers.getWidth() * 0.2f);
        activity.findViewById(R.id.answerTab).getLayoutParams().width = answerTabWidth;
        activity.findViewById(R.id.answerTab2).getLayoutParams().width = answerTabWidth;

        // set the size and font of the privacy text.
        textView = activity.findViewById(R.id.privacyPolicyShow);
        textView.setTypeface(font);
        // Size is 5.5% of the view width converted to sp; e.g. 900 px * 0.055 = 49.5 px, divided
        // by a scaledDensity of 3 gives 16.5 sp.
        textSize = textView.getWidth();
        textSize *= 0.055f;
        textSize /= CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        // The consent text reuses the privacy text size so both match.
        textView = activity.findViewById(R.id.consentChange);
        textView.setTypeface(font);
        textView.setTextSize(textSize);

        activity.screen.setFont(font);

        // size and place the button color dialog over the screen.
        int width = activity.screen.width;
        // Width that fits the screen height less 1.9 box strokes divided by 0.58125, capped at the
        // screen width; e.g. height 600 and stroke 10 give 581 / 0.58125 = 999 px, leaving a
        // margin of 0.5 * (1080 - 999) = 40.5, placed at x = 40.
        int buttonWidth = (int)((double) (activity.screen.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.box_stroke)*1.9f) /
                0.58125);
        buttonWidth = Math.min(width,buttonWidth);
        float margin = 0.5f * (float)(activity.screen.width - buttonWidth);
        activity.buttonColorDialog.setX((int) margin);
        activity.buttonColorDialog.setY(activity.screen.getY());
        activity.buttonColorDialog.getLayoutParams().width = buttonWidth;
        activity.buttonColorDialog.requestLayout();

        // Makes screenBlock cover the screen exactly, with the same position and size.
        activity.screenBlock.setY(activity.screen.getY());
        activity.screenBlock.setX(activity.screen.getX());
        activity.screenBlock.getLayoutParams().width = activity.screen.getWidth();
        activity.screenBlock.getLayoutParams().height = activity.screen.getHeight();
        activity.screenBlock.requestLayout();

        // 'answers' and 'saved answers' text same size.
        textSize = Math.min(((AnswersTitle) activity.findViewById(R.id.answersTitle)).getTextSize()
                ,((AnswersTitle) activity.findViewById(R.id.savedAnswersTitle)).getTextSize());
        ((AnswersTitle) activity.findViewById(R.id.answersTitle)).setTextSize(textSize);
        ((AnswersTitle) activity.findViewById(R.id.savedAnswersTitle)).setTextSize(textSize);

        // One paint is reused as a copy of each view's paint, so measuring leaves the views' own
        // paints unchanged.
        Paint paint = new Paint();

        // set the setting and answers button size.
        textView = activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);
        paint.set(textView.getPaint());
        // The settings text fits 30% of the action bar height, and the answers text below fits
        // 35%.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), paint, activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height)*0.30f);
        textSize /= CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);
        textView = activity.findViewById(R.id.answers_button);
        textView.setTypeface(font);
        paint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), paint, activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height)*0.35f);
        textSize /= CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        // set the decimal point based on the decimal marker setting.
        if(GlobalSettings.getIntstance().decimalMarker == 0) {
            activity.keyboard.keys[13].setText(String.valueOf('\u00B7'));
        } else {
            activity.keyboard.keys[13].setText(String.valueOf('\u1808'));
        }

        // set the font and baseline alignment of the keys.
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

        // set up the screens now that the layout has changed a little.
        activity.setScreen();
        activity.calculate();
        setKeySizes(activity);
        key = null;
    }
    public void setButton(int number, boolean baseAlignFlag) {
        key = activity.keyboard.keys[number];
        key.setTypeface(font);
        key.setBaselineAlign(baseAlignFlag);
    }
    /**
     * Each size fits sample text into a fraction of a reference key, then setButtonSize copies it
     * to the keys that follow until the next reference key is measured.
     */
    public static void setKeySizes(CalculatorActivity calculatorActivity) {
        // set up keys.
        key = calculatorActivity.keyboard.keys[44];
        secondTextSize = key.getHeight() * 0.25f;
        Paint paint = new Paint();

        key = calculatorActivity.keyboard.keys[14];
        paint.set(key.getPaint());
        // Fits "+" into 50% of key 14's width and 27% of its height; keys 15 to 17 then take the
        // same size.
        textSize = TextSize.textSizeForRect("+", paint, key.getWidth() * 0.5f, key.getHeight() * 0.27f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);
        setButtonSize(15, calculatorActivity);
        setButtonSize(16, calculatorActivity);
        setButtonSize(17, calculatorActivity);

        key = calculatorActivity.keyboard.keys[11];
        paint.set(key.getPaint());

        // Key 11 fits "ANS" into 60% by 50%, and the digit-row keys that follow share that size.
        textSize = TextSize.textSizeForRect("ANS", paint, key.getWidth() * 0.60f, key.getHeight() * 0.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);
        setButtonSize(0, calculatorActivity);
        setButtonSize(1, calculatorActivity);
        setButtonSize(2, calculatorActivity);
        setButtonSize(3, calculatorActivity);
        setButtonSize(4, calculatorActivity);
        setButtonSize(5, calculatorActivity);
        setButtonSize(6, calculatorActivity);
        setButtonSize(7, calculatorActivity);
        setButtonSize(8, calculatorActivity);
        setButtonSize(9, calculatorActivity);
        setButtonSize(10, calculatorActivity);
        setButtonSize(18, calculatorActivity);
        setButtonSize(13, calculatorActivity);
        setButtonSize(25, calculatorActivity);
        // Keys 14 to 17 get key 11's size for their second text, so it matches the digit size.
        calculatorActivity.keyboard.keys[14].setSecondAsFirstTextSize(textSize);
        calculatorActivity.keyboard.keys[15].setSecondAsFirstTextSize(textSize);
        calculatorActivity.keyboard.keys[16].setSecondAsFirstTextSize(textSize);
        calculatorActivity.keyboard.keys[17].setSecondAsFirstTextSize(textSize);

        key = calculatorActivity.keyboard.keys[12];
        paint.set(key.getPaint());
        // Key 12 gets its own, larger "+" fit, 45% wide by 37% high, shared with no other key.
        textSize = TextSize.textSizeForRect("+", paint, key.getWidth() * 0.45f, key.getHeight() * 0.37f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = calculatorActivity.keyboard.keys[21];
        paint.set(key.getPaint());
        // Key 21 is fitted to its own label rather than a sample string.
        textSize = TextSize.textSizeForRect(key.getText(), paint, key.getWidth() * 0.60f, key.getHeight() * 0.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = calculatorActivity.keyboard.keys[26];
        paint.set(key.getPaint());
        textSize = TextSize.textSizeForRect("ANS", paint, key.getWidth() * 0.9f, key.getHeight() * 0.8f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = calculatorActivity.keyboard.keys[24];
        paint.set(key.getPaint());
        textSize = TextSize.textSizeForRect("ANS", paint, key.getWidth() * 0.60f, key.getHeight() * 0.5f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        key = calculatorActivity.keyboard.keys[19];
        paint.set(key.getPaint());
        // Key 19's "ANS" fit at 70% by 60% sets the size that setButtonSize copies to key 20, keys
        // 22 and 23, and keys 27 to 49.
        textSize = TextSize.textSizeForRect("ANS", paint, key.getWidth() * 0.70f, key.getHeight() * 0.60f);
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);

        setButtonSize(20, calculatorActivity);
        setButtonSize(23, calculatorActivity);
        setButtonSize(22, calculatorActivity);
        setButtonSize(28, calculatorActivity);
        setButtonSize(27, calculatorActivity);
        setButtonSize(29, calculatorActivity);
        setButtonSize(30, calculatorActivity);
        setButtonSize(31, calculatorActivity);
        setButtonSize(32, calculatorActivity);
        setButtonSize(33, calculatorActivity);
        setButtonSize(34, calculatorActivity);
        setButtonSize(35, calculatorActivity);
        setButtonSize(36, calculatorActivity);
        setButtonSize(37, calculatorActivity);
        setButtonSize(38, calculatorActivity);
        setButtonSize(39, calculatorActivity);
        setButtonSize(40, calculatorActivity);
        setButtonSize(41, calculatorActivity);
        setButtonSize(42, calculatorActivity);
        setButtonSize(43, calculatorActivity);
        setButtonSize(44, calculatorActivity);
        setButtonSize(45, calculatorActivity);
        setButtonSize(46, calculatorActivity);
        setButtonSize(47, calculatorActivity);
        setButtonSize(48, calculatorActivity);
        setButtonSize(49, calculatorActivity);

        // Keys 26 and 21 take key 19's size for their second text.
        calculatorActivity.keyboard.keys[26].setSecondAsFirstTextSize(textSize);
        calculatorActivity.keyboard.keys[21].setSecondAsFirstTextSize(textSize);

        // Drops the last key from the static field once sizing is done.
        key = null;
    }
    /**
     * Applies the current static textSize and secondTextSize to one key, so callers must have set
     * both first.
     */
    public static void setButtonSize(int number, CalculatorActivity calculatorActivity) {
        key = calculatorActivity.keyboard.keys[number];
        key.setTextSize(textSize);
        key.setSecondTextsize(secondTextSize);
    }
}

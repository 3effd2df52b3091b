/*
 * Fits the function screen's text to the measured layout once, then sets slider ticks.
 * onGlobalLayout first unregisters itself from the top-level view's observer, so later layout
 * passes do not repeat the work. It then loads one typeface and sizes the settings and answers
 * buttons from a fraction of the action bar height. Next it gives zImSlider the text size of
 * zSlider, and only after that calls setTicks on all four sliders.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class FunctionZSetup implements ViewTreeObserver.OnGlobalLayoutListener {
    // Sizes the action bar text and slider ticks once the layout is known.

    FunctionZActivity activity;
    TextView textView;

    // Typeface to be used for text.
    Typeface font;
    /**
     * Static, so one value is shared by every instance; after onGlobalLayout it holds the answers
     * button's size in scaled units.
     */
    static float textSize;

    public FunctionZSetup(FunctionZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Remove itself as a ViewTreeObserver, and then get things done.
        View current = activity.findViewById(R.id.top_level);
        ViewTreeObserver vto = current.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(this);

        // Create font to be used for all text.
        font = Typeface.createFromAsset(activity.getAssets(), "Roboto-Regular.ttf");

        Paint mTextPaint = new Paint();
        textView = (TextView) activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        // The target glyph height is 30% of action_bar_height in pixels;
        // TextSize.textSizeForHeight finds a pixel text size for the button's own text at that
        // height.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.30f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        // TextView.setTextSize(float) reads its argument as sp, so the pixel size is divided by
        // scaledDensity; 24px at scaledDensity 2 gives 12sp.
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        textView = (TextView) activity.findViewById(R.id.answers_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.35f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        // Copied before the setTicks calls below, so zImSlider already has zSlider's size when its
        // ticks are set.
        activity.zImSlider.setTextSize(activity.zSlider.getTextSize());

        // Set ticks
        activity.xSlider.setTicks();
        activity.ySlider.setTicks();
        activity.zSlider.setTicks();
        activity.zImSlider.setTicks();
    }
}

/*
 * Sizes the 3D graph screen's text once the real view sizes are known, then sets slider ticks.
 * onGlobalLayout unregisters itself first so it runs only once. It scales the privacy and consent
 * texts from the privacy text's measured width, and the settings and answers buttons from
 * fractions of the action bar height. All four texts get the same Roboto typeface, and the x, y
 * and z sliders get their ticks last.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class Graph3DSetup implements ViewTreeObserver.OnGlobalLayoutListener {
    // Sizes the clickable texts, the action bar text and slider ticks once the layout is known.

    Graph3DActivity activity;
    TextView textView;

    // Typeface to be used for text.
    Typeface font;
    /**
     * Static and overwritten in turn by each size step; the last value kept is the answers
     * button's size in sp.
     */
    static float textSize;

    public Graph3DSetup(Graph3DActivity activity) {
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

        TextView textClickable;
        textClickable = (TextView) activity.findViewById(R.id.privacyPolicyShow);
        textClickable.setTypeface(font);
        // getWidth is only non-zero after layout, which is why this runs in a global layout
        // listener; a 400px-wide view gives 22px, then 11sp at scaledDensity 2.
        textSize = 0.055f * (float)textClickable.getWidth();
        textSize = textSize / CalculatorActivity.scaledDensity;
        textClickable.setTextSize(textSize);
        // consentChange reuses the size computed from privacyPolicyShow's width rather than its
        // own.
        textClickable = (TextView) activity.findViewById(R.id.consentChange);
        textClickable.setTypeface(font);
        textClickable.setTextSize(textSize);


        Paint mTextPaint = new Paint();
        textView = (TextView) activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        // The settings button targets 30% of the action bar height and the answers button below
        // targets 35%.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.30f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        // Converted to sp because setTextSize(float) treats its value as scaled pixels.
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        textView = (TextView) activity.findViewById(R.id.answers_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.35f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        // Set ticks
        activity.xSlider.setTicks();
        activity.ySlider.setTicks();
        activity.zSlider.setTicks();
    }
}

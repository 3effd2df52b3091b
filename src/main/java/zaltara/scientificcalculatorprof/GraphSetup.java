/*
 * Sizes the 2D graph screen's text once layout gives real sizes, then calls the activity's
 * setGraphBig. onGlobalLayout unregisters itself first so it runs once. It sets the privacy and
 * consent texts from the privacy text's measured width, and the settings and answers buttons from
 * 30% and 35% of the action bar height. All four texts use the Roboto typeface loaded from assets.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class GraphSetup implements ViewTreeObserver.OnGlobalLayoutListener {
    // Sizes the clickable texts and the action bar text once the layout is known.

    GraphActivity activity;
    TextView textView;

    // Typeface to be used for text.
    Typeface font;
    /**
     * Static and reused for every size step; it ends holding the answers button's size in sp.
     */
    static float textSize;

    public GraphSetup(GraphActivity activity) {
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
        // Needs the measured width, which exists only after layout; a 300px width gives 16.5px, or
        // 5.5sp at scaledDensity 3.
        textSize = 0.055f * (float)textClickable.getWidth();
        textSize = textSize / CalculatorActivity.scaledDensity;
        textClickable.setTextSize(textSize);
        textClickable = (TextView) activity.findViewById(R.id.consentChange);
        textClickable.setTypeface(font);
        // consentChange gets the same size as privacyPolicyShow rather than one from its own
        // width.
        textClickable.setTextSize(textSize);


        Paint mTextPaint = new Paint();
        textView = (TextView) activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        // The target height is 30% of action_bar_height in pixels, and the result is then divided
        // by scaledDensity because setTextSize(float) takes sp.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.30f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        textView = (TextView) activity.findViewById(R.id.answers_button);
        textView.setTypeface(font);
        mTextPaint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), mTextPaint, (float)(0.35f * activity.getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
        textSize = textSize / CalculatorActivity.scaledDensity;
        textView.setTextSize(textSize);

        // Called last, after all text sizes have been set.
        activity.setGraphBig();
    }
}

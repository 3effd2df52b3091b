/*
 * Settings row that acts as a plain button. It draws its title text, and a click plays the click
 * sound and reports the row's index and id to the listener. Enabling or disabling it fades the
 * text alpha between 255 and 50 over 300 ms. Its height follows its width.
 */
package zaltara.scientificcalculatorprof;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class SettingsButton extends SettingsElement {
    /**
     * Current text alpha. The animator updates it and onDrawFunction applies it on every draw.
     */
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();

    public SettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setIntValues makes the animated values Integers, so the cast holds.
                alphaConstant = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void setFont(Typeface tf) {
        textPaint.setTypeface(tf);
        invalidate();
    }

    @Override
    protected void onSizeChangedFunction() {}

    @Override
    protected int onMeasureFunction(int widthSpecSize) {
        // Height is 0.875 of the width, so an 800 px width gives 700 px.
        heightP = (int) (widthSpecSize * 0.875f);
        return heightP;
    }

    @Override
    public void setSmallTextColor(int textColor) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        int intendedAlpha = 255;
        if (!enabled) {
            intendedAlpha = 50;
        }
        // The fade starts from the current alpha, so a toggle made mid-fade carries on from where
        // the alpha is instead of jumping.
        alphaAnimator.setIntValues(alphaConstant, intendedAlpha);
        alphaAnimator.start();
        super.setEnabled(enabled);
    }

    @Override
    protected void onDrawFunction(Canvas canvas) {
        textPaint.setAlpha(alphaConstant);
        // The text baseline sits at 0.625 of the height, which is 437.5 px for a 700 px row.
        canvas.drawText(titleText, paddingLeft, heightP - heightP * 0.375f, textPaint);
    }

    @Override
    public void onClick(View v) {

        ButtonClick.playSound();

        if (listener != null) {
            listener.onButtonPress(index, id);
        }

    }
}

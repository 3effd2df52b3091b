/*
 * Draws a labelled horizontal slider and turns drags on its knob into a fraction from 0 to 1. The
 * slider is a rounded track with a round knob below the title. The fraction in position and the
 * knob's pixel offset in sliderPosition are kept in step. onSizeChangedFunction derives the track
 * geometry and the offset from position, touch moves update the offset and recompute position, and
 * setSliderRects rebuilds the knob ovals from the offset before each draw. During a drag the
 * listeners are told to lock scrolling, and each move and the final release report the fraction.
 * Enabling or disabling fades the drawn alpha over 300 ms.
 */
package zaltara.scientificcalculatorprof;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SettingsSlider extends SettingsElement {

    /**
     * Fraction of the track from 0 to 1. It is clamped into that range in the constructor.
     */
    float position;
    int sliderColor;
    Paint sliderPaint;
    Paint sliderRectPaint;
    RectF sliderRect;
    RectF sliderCircle;
    RectF outsideCircle;
    float sliderSize;
    float sliderEdgeWidth;
    float sliderMaxPosition;
    /**
     * Knob offset in pixels from sliderStart. A drag keeps it between 0 and sliderMaxPosition.
     */
    float sliderPosition;
    /**
     * Touch X from the previous event, so moves are applied as deltas and the knob does not jump
     * to the finger.
     */
    float lastPosition;
    final float buttonEdgeMultiplier = 0.01f;
    float buttonWidth;
    float sliderStart;
    boolean sliderSliding;

    Paint coverPaint;

    /**
     * Alpha applied to the text, track and knob paints on every draw. alphaAnimator drives it
     * between 50 and 255, and coverPaint is left opaque.
     */
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();

    public SettingsSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

        sliderSliding = false;

        type = 2;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsSlider, 0, 0);
        try {
            position = a.getFloat(0,1);
            sliderColor = a.getInt(1,getContext().getResources().getColor(R.color.red_theme));
        } finally {
            a.recycle();
        }

        // Attribute values outside 0..1 are clamped: 1.5 becomes 1 and -0.2 becomes 0.
        if(position > 1) {
            position = 1;
        }

        if(position < 0) {
            position = 0;
        }

        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderPaint.setColor(sliderColor);
        sliderPaint.setStyle(Paint.Style.FILL);

        sliderRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderRectPaint.setColor(Color.GRAY);
        sliderRectPaint.setStyle(Paint.Style.FILL);

        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(getContext().getResources().getColor(R.color.standardBackground));

        sliderRect = new RectF();
        sliderCircle = new RectF();
        outsideCircle = new RectF();

        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaConstant = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setFont(Typeface p) {
        textPaint.setTypeface(p);
        invalidate();
    }

    public void setCoverPaint(int input) {
        coverPaint.setColor(input);
    }

    public void setSliderColor(int input) {
        sliderColor = input;
        sliderPaint.setColor(sliderColor);
        invalidate();
    }

    public int getSliderColor() {
        return sliderColor;
    }

    /**
     * Stores the fraction as given and converts it to pixels using the current travel. Before the
     * first size pass sliderMaxPosition is still 0, so the offset stays 0 until
     * onSizeChangedFunction recomputes it from position.
     */
    public void setPosition(float input) {
        position = input;
        sliderPosition = position*sliderMaxPosition;
        invalidate();
    }

    public float getPosition() {
        return position;
    }

    @Override
    protected int onMeasureFunction(int newHeight) {
        // heightP, which scales every drawing coordinate, is set 20% above the incoming value
        // while the returned value is unchanged. For example, 100 gives heightP 120.
        heightP = (int) (newHeight * 1.2f);

        return newHeight;
    }

    @Override
    protected void onSizeChangedFunction() {
        // Both paddings count twice. With width 500 and both paddings 20, buttonWidth is 420 and
        // sliderStart works out to 2*paddingLeft = 40.
        buttonWidth = width - paddingLeft - paddingLeft - paddingRight - paddingRight;
        sliderStart = (width-paddingRight) - paddingRight - buttonWidth;
        sliderEdgeWidth = Math.max(1.0f,buttonEdgeMultiplier*heightForText);
        sliderRect = new RectF(width-paddingRight-paddingRight-buttonWidth*0.99f,heightP*0.5f,width-paddingRight-paddingRight-buttonWidth*0.02f,heightP*0.65f);
        sliderSize = heightP*0.27f;
        // Knob travel is 92% of buttonWidth, 386.4 in the example above, so the knob's left edge
        // ends near the track's right end.
        sliderMaxPosition = buttonWidth*0.92f;
        sliderPosition = (float) (buttonWidth*0.92f*position);
        setSliderRects();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Animates from the current alpha rather than a fixed start, so toggling enabled mid-fade
        // continues smoothly to 255 or 50.
        final int targetAlpha = (enabled) ? 255 : 50;
        alphaAnimator.setIntValues(alphaConstant,targetAlpha);
        alphaAnimator.start();

        super.setEnabled(enabled);
    }

    public void setSliderRects() {
        outsideCircle = new RectF(sliderStart + sliderPosition, heightP*0.44f, sliderStart + sliderSize + sliderPosition, heightP*0.71f);
        sliderCircle = new RectF(outsideCircle.left + sliderEdgeWidth, outsideCircle.top + sliderEdgeWidth, outsideCircle.right - sliderEdgeWidth, outsideCircle.bottom - sliderEdgeWidth);
    }

    @Override
    protected void onDrawFunction(Canvas canvas) {
        textPaint.setAlpha(alphaConstant);
        sliderRectPaint.setAlpha(alphaConstant);
        sliderPaint.setAlpha(alphaConstant);

        // Rebuilt here because sliderPosition changes during drags and through setPosition without
        // the ovals being updated.
        setSliderRects();

        canvas.drawText(titleText,paddingLeft,heightP*0.33f,textPaint);
        canvas.drawRoundRect(sliderRect, heightP*0.1f, heightP*0.1f, sliderRectPaint);
        // Painting the background-coloured oval first hides the track behind the knob, which would
        // otherwise show through when the ring and knob paints are faded to alpha 50.
        canvas.drawOval(outsideCircle, coverPaint);
        canvas.drawOval(outsideCircle, sliderRectPaint);
        canvas.drawOval(sliderCircle, sliderPaint);
    }

    public boolean isInCircle(MotionEvent event) {
        // Only X is tested. The zone reaches one knob diameter left of the knob's left edge and
        // one diameter past its right edge, three diameters in all, which makes the small knob
        // easier to grab.
        return (((sliderStart + sliderPosition - sliderSize) < event.getX()) && ((sliderStart + sliderPosition + sliderSize * 2.0f) > event.getX()));
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInCircle(event)) {
                        lastPosition = event.getX();
                        sliderSliding = true;

                        if (listener != null) {
                            listener.onScrollLockChange(true);
                        }
                        settingsListener.scrollLock(true);

                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (sliderSliding) {
                        // Example: offset 100, previous X 300 and current X 330 give 130, which is
                        // then clamped into 0..sliderMaxPosition.
                        sliderPosition = sliderPosition + event.getX() - lastPosition;
                        lastPosition = event.getX();

                        if (sliderPosition > sliderMaxPosition) {
                            sliderPosition = sliderMaxPosition;
                        }
                        if (sliderPosition < 0) {
                            sliderPosition = 0;
                        }

                        // With travel 386.4, an offset of 193.2 gives 0.5. The listener receives
                        // this on every move.
                        position = sliderPosition / sliderMaxPosition;

                        if (listener != null) {
                            listener.onSliderChange(index, id, position);
                        }

                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Scroll lock is released on every up or cancel, even when no drag was in
                    // progress.
                    if (listener != null) {
                        listener.onScrollLockChange(false);
                    }

                    settingsListener.scrollLock(false);

                    if (sliderSliding) {
                        sliderSliding = false;

                        // The final fraction is reported once more on release, so a listener may
                        // act only on this last call.
                        if (listener != null) {
                            listener.onSliderChange(index, id, position);
                        }

                        return true;
                    }
                    break;
                default:
                    break;
            }

            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setSmallTextColor(int col) {
    }

}

/*
 * Draws a labelled on/off switch at the right edge: a short rounded track with a round knob. The
 * knob sits left when off and right when on, coloured with the on or off paint. A click flips the
 * state. A drag that starts on the knob moves it along the track, and on release it snaps to the
 * nearer end. Both paths report the state to the listener and then animate togglePosition toward
 * its end point, with setToggleRects rebuilding the knob ovals on every frame and draw. Enabling
 * or disabling fades the drawn alpha over 300 ms.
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
import android.view.View;

public class SettingsToggle extends SettingsElement {

    boolean isOn;
    Paint togglePaint;
    Paint toggleRectPaint;
    Paint toggleOffPaint;
    Paint switchPaint;
    int toggleColor;
    RectF toggleRect;
    RectF toggleCircle;
    RectF outsideCircle;
    float toggleSize;
    float toggleEdgeWidth;
    float toggleMaxPosition;
    /**
     * Knob offset in pixels from toggleStart. Once an animation ends it is 0 when off and
     * toggleMaxPosition when on.
     */
    float togglePosition;
    float lastPosition;
    final float buttonEdgeMultiplier = 0.01f;
    float buttonWidth;
    float toggleStart;
    boolean toggleSliding = false;
    ValueAnimator alphaAnimator;

    Paint coverPaint;

    int alphaConstant = 255;

    public SettingsToggle(Context context, AttributeSet attrs) {
        super(context, attrs);

        alphaAnimator = new ValueAnimator();

        type = 2;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsToggle, 0, 0);
        try {
            isOn = a.getBoolean(0,false);
            toggleColor = a.getInt(1,getContext().getResources().getColor(R.color.red_theme));
        } finally {
            a.recycle();
        }

        togglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        togglePaint.setColor(toggleColor);
        togglePaint.setStyle(Paint.Style.FILL);

        toggleOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        toggleOffPaint.setColor(Color.LTGRAY);
        toggleOffPaint.setStyle(Paint.Style.FILL);

        toggleRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        toggleRectPaint.setColor(Color.GRAY);
        toggleRectPaint.setStyle(Paint.Style.FILL);

        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(getContext().getResources().getColor(R.color.standardBackground));

        toggleRect = new RectF();
        toggleCircle = new RectF();
        outsideCircle = new RectF();

        setOnClickListener(this);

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

    @Override
    public void setToggleColor(int col) {
        toggleColor = col;
        togglePaint.setColor(toggleColor);
        invalidate();
    }

    public void setToggleOffColor(int input) {
        toggleOffPaint.setColor(input);
        invalidate();
    }

    public void setCoverPaint(int input) {
        coverPaint.setColor(input);
    }

    public int getToggleColor() {
        return toggleColor;
    }

    @Override
    public void setIsOn(boolean onOrOff) {
        isOn = onOrOff;
        toggleAnimation();
    }

    @Override
    protected int onMeasureFunction(int newHeight) {
        // The compound assignment truncates back to int, so 80 becomes 70. That value is both
        // stored as heightP and returned.
        newHeight *= 0.875f;
        heightP = newHeight;

        return newHeight;
    }

    @Override
    protected void onSizeChangedFunction() {
        // With heightP 70, buttonWidth is 56, the knob diameter is 35 and its travel is 21. The
        // track spans buttonWidth*0.9 to buttonWidth*0.1 left of the right padding.
        buttonWidth = heightP * 0.80f;
        toggleStart = width-paddingRight - buttonWidth;
        toggleEdgeWidth = Math.max(1.0f,buttonEdgeMultiplier*heightForText);
        toggleRect = new RectF(width-paddingRight-buttonWidth*0.9f,heightP*0.35f,width-paddingRight-buttonWidth*0.1f,heightP*0.65f);
        toggleSize = heightP*0.5f;
        toggleMaxPosition = heightP*0.3f;
        // Sets the knob directly at its end without animating, because the geometry has only just
        // been computed.
        if(isOn) {
            togglePosition = toggleMaxPosition;
        }else {
            togglePosition = 0;
        }
        setToggleRects();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Fades from the current alpha, so a change mid-fade continues from where it is.
        final int targetAlpha = (enabled) ? 255 : 50;
        alphaAnimator.setIntValues(alphaConstant,targetAlpha);
        alphaAnimator.start();

        super.setEnabled(enabled);
    }

    public void setToggleRects() {
        outsideCircle = new RectF(toggleStart + togglePosition, heightP*0.25f, toggleStart+ toggleSize + togglePosition, heightP*0.75f);
        toggleCircle = new RectF(outsideCircle.left+toggleEdgeWidth, outsideCircle.top+toggleEdgeWidth, outsideCircle.right-toggleEdgeWidth, outsideCircle.bottom-toggleEdgeWidth);
    }

    @Override
    protected void onDrawFunction(Canvas canvas) {
        textPaint.setAlpha(alphaConstant);
        toggleRectPaint.setAlpha(alphaConstant);
        togglePaint.setAlpha(alphaConstant);
        toggleOffPaint.setAlpha(alphaConstant);

        setToggleRects();

        canvas.drawText(titleText,paddingLeft,heightP-heightP*0.375f,textPaint);
        canvas.drawRoundRect(toggleRect, heightP*0.2f, heightP*0.2f, toggleRectPaint);
        // The background-coloured oval hides the track behind the knob, even when the other paints
        // are faded.
        canvas.drawOval(outsideCircle, coverPaint);
        canvas.drawOval(outsideCircle, toggleRectPaint);
        // The colour follows isOn and not the knob's offset, so during a drag the colour changes
        // only after release.
        if(isOn) {
            switchPaint = togglePaint;
        }else {
            switchPaint = toggleOffPaint;
        }
        canvas.drawOval(toggleCircle, switchPaint);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        // The state flips and is reported before the animation starts, so the listener sees the
        // new value immediately.
        isOn = !isOn;

        if(listener != null) {
            listener.onOnOffChange(index,id,isOn);
        }
        toggleAnimation();
    }

    public void toggleAnimation() {
        float targetVal;
        if(isOn) {
            targetVal = toggleMaxPosition;
        } else {
            targetVal = 0;
        }

        // Starts from the current offset, so a knob already partway along travels only the
        // remaining distance.
        ValueAnimator animator = ValueAnimator.ofFloat(togglePosition, targetVal);
        // Duration is proportional to the distance left: full travel takes 250 ms and half travel
        // 125 ms. With no distance left the duration is 0.
        animator.setDuration((long) ((float) ((float) 250.0 * Math.abs((targetVal - togglePosition) / (float) toggleMaxPosition))));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                togglePosition = (float) animation.getAnimatedValue();
                setToggleRects();
                invalidate();
            }
        });
        animator.start();
    }

    public boolean isInCircle(MotionEvent event) {
        // Only X is checked, against the knob's current diameter.
        return (( (toggleStart + togglePosition) < event.getX()) && ( (toggleStart + togglePosition + toggleSize) > event.getX()));
    }

    public boolean onTouchEvent(MotionEvent event) {
        if(isEnabled())
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInCircle(event)) {
                        lastPosition = event.getX();
                        toggleSliding = true;

                        if(listener != null) {
                            listener.onScrollLockChange(true);
                        }

                        settingsListener.scrollLock(true);

                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (toggleSliding) {
                        togglePosition = togglePosition + event.getX() - lastPosition;
                        lastPosition = event.getX();

                        if (togglePosition > toggleMaxPosition) {
                            togglePosition = toggleMaxPosition;
                        }
                        if (togglePosition < 0) {
                            togglePosition = 0;
                        }
                        // A drag moves the knob but leaves isOn and the listener untouched until
                        // release.
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Scroll lock is released on every up or cancel, whether or not a drag was in
                    // progress.
                    if(listener != null) {
                        listener.onScrollLockChange(false);
                    }

                    settingsListener.scrollLock(false);

                    if (toggleSliding) {
                        toggleSliding = false;

                        // With travel 21, a release at offset 10 snaps off and one at 10.5 or more
                        // snaps on.
                        if (togglePosition < toggleMaxPosition * 0.5f) {
                            isOn = false;
                        } else {
                            isOn = true;
                        }

                        if(listener != null) {
                            listener.onOnOffChange(index,id,isOn);
                        }

                        toggleAnimation();

                        return true;
                    }
                    break;
                default:
                    break;
            }

            // Touches not claimed above, such as a tap that starts off the knob, go to the
            // standard View handling. Because the view has a click listener, that handling
            // delivers the tap to onClick.
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setSmallTextColor(int col) {
    }

}

/*
 * Draws a settings row with a title, the current integer value beneath it, and minus and plus
 * buttons at the right, and steps the value between a minimum and maximum on touch. A press on a
 * button steps once at once; a Handler then repeats the step after 500 ms and every 100 ms while
 * the finger stays on that button. The plussing and minusing flags gate the repetition. Each step
 * either writes GlobalSettings.volume or vibLength directly or reports the new value to the
 * listener. onSizeChangedFunction sets the hit areas and glyph positions and must run before
 * touches are handled.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SettingsNumber extends SettingsElement {

    /**
     * Settings element showing a number that is stepped with plus and minus buttons; holding a button repeats the step.
     *
     * */

    Handler handler;
    PlusRunnable plusRunnable;
    MinusRunnable minusRunnable;
    RectF minusRect;
    RectF plusRect;
    float minusVertPosition;
    float minusWidth;
    float plusMinusPadding;
    Paint smallTextPaint;
    Paint plusMinusPaint;
    float plusVertPosition;
    float plusWidth;
    /**
     * True while a press on plus is active. Once cleared, the repeater stops at its next run
     * instead of reposting.
     */
    boolean plussing = false;
    boolean minusing = false;
    int valueNumber;
    int maxValueNumber;
    int minValueNumber;
    int smallTextColor;
    /**
     * When true, stepping past the maximum wraps to the minimum and past the minimum wraps to the
     * maximum, instead of clamping.
     */
    boolean clockable;
    /**
     * Volume and vibration rows write GlobalSettings directly and never call the listener's
     * onNumberChange.
     */
    boolean isVolume;
    boolean isVibration;
    /**
     * Bounds of the button last pressed, applied to the background drawable when drawing. All zero
     * until the first press.
     */
    Rect maskRect;
    Rect plusMinusRect;
    Drawable drawable;
    float smallTextSize;
    /**
     * Delays in milliseconds: repeat is between held steps and firstRepeat is before the first
     * repeat.
     */
    final long repeat = 100;
    final long firstRepeat = 500;

    public SettingsNumber(Context context, AttributeSet attrs){
        super(context, attrs);

        type = 1;

        // new Handler() binds to the Looper of the thread building the view, so the repeat
        // runnables run on that thread.
        handler = new Handler();

        //get settings from XML file
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsNumber, 0, 0);

        try{
            valueNumber = a.getInt(6, 0);
            maxValueNumber = a.getInt(3, 10);
            minValueNumber = a.getInt(4, 0);
            clockable = a.getBoolean(2, false);
            smallTextColor = a.getInt(5, 0xFF888888);
            isVolume = a.getBoolean(1, false);
            isVibration = a.getBoolean(0, false);
        }finally {
            a.recycle();
        }

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(smallTextColor);

        plusMinusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plusMinusPaint.setColor(Color.DKGRAY);

        minusRunnable = new MinusRunnable();
        plusRunnable = new PlusRunnable();

        maskRect = new Rect();
        plusMinusRect = new Rect();

        // The background drawable is kept so its bounds can follow the pressed button.
        drawable = this.getBackground();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //remove callbacks from handler if the view is destroyed
        handler.removeCallbacks(minusRunnable);
        handler.removeCallbacks(plusRunnable);
    }

    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        smallTextPaint.setTypeface(font);
        plusMinusPaint.setTypeface(font);

        invalidate();
    }

    public void setSmallTextColor(int color) {
        smallTextColor = color;
        smallTextPaint.setColor(smallTextColor);
        invalidate();
    }

    /**
     * Does not invalidate, so the new color shows on the next redraw.
     */
    public void setPlusMinusColor(int color) {
        plusMinusPaint.setColor(color);
    }

    /**
     * num is checked against the new maximum first and the minimum last, so the minimum wins when
     * both apply. For example, num 15 with max 10 stores 10.
     */
    public void setValueNumber(int num, int max) {
        valueNumber = num;
        maxValueNumber = max;
        if(num > maxValueNumber){
            valueNumber = maxValueNumber;
        }
        if(num < minValueNumber){
            valueNumber = minValueNumber;
        }

        invalidate();
    }

    public int getValueNumber(){
        return valueNumber;
    }



    protected int onMeasureFunction(int widthMeasureSpec) {
        //set height equal to the normal height of the menu
        heightP = widthMeasureSpec;
        return heightP;
    }

    /**
     * Glyphs are half the row height and plusMinusPadding is 7% of the width. Each glyph's
     * baseline is heightP/2 minus the centre of its bounds, which centers it vertically. For
     * example, heightP 100 with a bounds centre of -18 gives 68.
     */
    protected void onSizeChangedFunction() {
        smallTextSize = 0.9f * textSize;
        smallTextPaint.setTextSize(smallTextSize);
        plusMinusPaint.setTextSize((float) heightP * 0.5f);
        plusMinusPadding = (float) width * 0.07f;
        plusWidth = plusMinusPaint.measureText("+");
        minusWidth = plusMinusPaint.measureText("−");

        plusMinusPaint.getTextBounds("+", 0, 1, plusMinusRect);
        plusVertPosition = ((float) heightP * 0.5f) - plusMinusRect.centerY();

        plusMinusPaint.getTextBounds("−", 0, 1, plusMinusRect);
        minusVertPosition = ((float) heightP * 0.5f) - plusMinusRect.centerY();

        // These press rectangles feed only maskRect. They reach past the hit areas into the right
        // padding.
        plusRect = new RectF((float) width - (float) paddingRight * 2f - plusWidth - (plusMinusPadding * 0.5f), 0,
                (float) width + (float) paddingRight, (float) heightP);
        minusRect = new RectF((float) width - (float) paddingRight * 2f - plusWidth - plusMinusPadding - minusWidth - (plusMinusPadding * 0.5f), 0,
                (float) width - plusWidth - (plusMinusPadding * 0.5f), (float) heightP);
    }

    protected void onDrawFunction(Canvas canvas) {
        // From Lollipop on, the background drawable is limited to maskRect, the area of the button
        // last pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setBounds(maskRect);
        }

        //draw text
        canvas.drawText(Integer.toString(valueNumber),
                (float) paddingLeft,
                heightP - ((float) heightP * 0.25f),
                smallTextPaint);
        canvas.drawText(titleText,
                (float) paddingLeft,
                heightP - ((float) heightP * 0.55f),
                textPaint);

        //draw plus/minus
        canvas.drawText("+",
                (float) width - (float) paddingRight - plusWidth,
                plusVertPosition,
                plusMinusPaint);
        // Minus sits plusMinusPadding left of plus. With width 400, paddingRight 20, both glyph
        // widths 30 and padding 28, plus is drawn at x 350 and minus at 292.
        canvas.drawText("−",
                (float) width - (float) paddingRight - plusWidth - plusMinusPadding - minusWidth,
                minusVertPosition,
                plusMinusPaint);
    }

    /**
     * All bounds are strict. The area runs from half a padding left of the plus glyph to the
     * view's right edge, which is 336 to 400 in the example above.
     */
    private boolean isInPlus(MotionEvent event){
        return event.getX() > (float) width - (float) paddingRight - plusWidth - (plusMinusPadding * 0.5f)
                && event.getX() < (float) width
                && event.getY() > 0
                && event.getY() < heightP;
    }

    /**
     * The minus area ends where the plus area begins (336 in the example) and starts
     * plusMinusPadding + minusWidth further left (278). A touch exactly at 336 hits neither.
     */
    private boolean isInMinus(MotionEvent event){
        return event.getX() > (float) width - (float) paddingRight - plusWidth - plusMinusPadding - minusWidth - (plusMinusPadding * 0.5f)
                && event.getX() < (float) width - (float) paddingRight - plusWidth - (plusMinusPadding * 0.5f)
                && event.getY() > 0
                && event.getY() < heightP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isInPlus(event)) {
                    // Both pending runnables are removed first, so only one repeater is ever
                    // queued even after a quick re-press.
                    handler.removeCallbacks(plusRunnable);
                    handler.removeCallbacks(minusRunnable);

                    // The first step happens on touch-down itself, not after the delay.
                    doPlus();

                    plussing = true;

                    if (listener != null){
                        // The true state sent here is reset to false on ACTION_UP or
                        // ACTION_CANCEL.
                        listener.onScrollLockChange(true);
                    }

                    // After this first 500 ms wait, PlusRunnable reposts itself every 100 ms.
                    handler.postDelayed(plusRunnable, firstRepeat);

                    // Records the pressed button's area for the background bounds used in
                    // onDrawFunction.
                    plusRect.round(maskRect);

                    return super.onTouchEvent(event);
                }

                else if (isInMinus(event)) {
                    handler.removeCallbacks(plusRunnable);
                    handler.removeCallbacks(minusRunnable);

                    doMinus();

                    minusing = true;

                    if (listener != null){
                        listener.onScrollLockChange(true);
                    }

                    handler.postDelayed(minusRunnable, firstRepeat);

                    minusRect.round(maskRect);

                    return super.onTouchEvent(event);
                }
                // A press outside both buttons skips super and reaches the final return true,
                // consuming the event.
                break;


            case MotionEvent.ACTION_MOVE:
                if (plussing) {
                    if (!isInPlus(event)) {
                        // Clearing the flag ends the repeat chain; the action is then rewritten so
                        // the superclass sees a cancel.
                        plussing = false;

                        //turn the move into a cancel once the finger leaves the button
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }

                if (minusing) {
                    if (!isInMinus(event)) {
                        minusing = false;

                        //turn the move into a cancel once the finger leaves the button
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }

                return super.onTouchEvent(event);


            // Up and cancel both release the lock and clear both flags, so any queued repeat does
            // nothing when it runs.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null){
                    listener.onScrollLockChange(false);
                }

                plussing = false;
                minusing = false;

                return super.onTouchEvent(event);

            default:
                break;
        }

        // Also reached for actions not listed above, which are consumed without calling super.
        return true;
    }

    /**
     * Example: with min 0, max 10 and value 10, the value becomes 11, then 0 if clockable,
     * otherwise back to 10.
     */
    private void doPlus(){
        valueNumber++;
        if(valueNumber > maxValueNumber){
            if(clockable){
                valueNumber = minValueNumber;
            }
            else{
                valueNumber = maxValueNumber;
            }
        }

        if(isVolume){
            GlobalSettings.volume = valueNumber;
        }
        if(isVibration){
            GlobalSettings.vibLength = valueNumber;
        }

        // Only rows that are neither volume nor vibration report the change, with this element's
        // index and id.
        if(!isVolume && !isVibration) {
            if (listener != null) {
                listener.onNumberChange(index, id, valueNumber);
            }
        }

        ButtonClick.playSound();

        invalidate();
    }

    /**
     * Mirrors doPlus: going below the minimum wraps to the maximum when clockable, otherwise
     * clamps at the minimum.
     */
    private void doMinus(){
        valueNumber--;
        if(valueNumber < minValueNumber){
            if(clockable){
                valueNumber = maxValueNumber;
            }
            else{
                valueNumber = minValueNumber;
            }
        }

        if(isVolume){
            GlobalSettings.volume = valueNumber;
        }
        if(isVibration){
            GlobalSettings.vibLength = valueNumber;
        }

        if(!isVolume && !isVibration) {
            if (listener != null) {
                listener.onNumberChange(index, id, valueNumber);
            }
        }

        ButtonClick.playSound();

        invalidate();
    }

    /**
     * Clicks do nothing here; all stepping is done in onTouchEvent.
     */
    @Override
    public void onClick(View view) {

    }



    /**
     * Steps and reposts itself while plussing is true. The first run after the flag is cleared
     * returns without posting, which ends the chain.
     */
    private class PlusRunnable implements Runnable{
        public void run(){
            if (plussing) {
                doPlus();

                handler.postDelayed(plusRunnable, repeat);
            }
        }
    }


    /**
     * Same chain as PlusRunnable, gated by minusing and stepping down.
     */
    private class MinusRunnable implements Runnable{
        public void run(){
            if(minusing) {
                doMinus();

                handler.postDelayed(minusRunnable, repeat);
            }
        }
    }
}

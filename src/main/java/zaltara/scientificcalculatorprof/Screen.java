/*
 * Draws a calculator display with two panes: an upper pane showing the calculation with a blinking
 * cursor, and a lower pane showing the answer, split by a divider line at y = height. Each pane's
 * text is laid out by a DrawLine and measured in setTextSizes or setAnswerTextSizes. onDraw then
 * draws each pane inside its own clip rectangle, translated by that pane's scroll offsets; the
 * calculation pane is also scaled by sizeMult. Touch input goes through a GestureDetector (drag,
 * fling, tap to move the cursor, reported to a ScreenListener) and a ScaleGestureDetector (pinch
 * zoom), and the clamp methods bound every resulting scroll value. ValueAnimators fade the scroll
 * bars, slide the split when setAnswerGrow changes, and scroll the cursor into view, while a
 * Handler toggles the cursor colour every 500 ms. ScreenDrawable's static fields are shared state:
 * textSize is set to the current pane's size before that pane is measured or drawn, and
 * cursorScreenPoint is read after the calculation is drawn.
 */
package zaltara.scientificcalculatorprof;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;

public class Screen extends View {

    /**
     * Reused holder for the current canvas clip, passed to DrawLine.draw by both panes in onDraw.
     */
    RectF screenRect = new RectF();
    /**
     * View width in pixels, set in onSizeChanged; horizontal limits everywhere subtract padding on
     * both sides of it.
     */
    int width;
    int screenWidth, answerTextColor;
    /**
     * Total view height; onSizeChanged and the weight animator keep height + answerHeight equal to
     * it.
     */
    float screenHeight;
    HorizontalScrollView parent;

    /**
     * May be null; onSingleTapUp checks it before reporting a cursor move.
     */
    ScreenListener screenListener;
    String decimalMarker;

    //drawing variables
    Paint textPaint, answerTextPaint, cursorPaint;
    /**
     * textHeight is the font size in pixels given to setTextHeight, and the answer pane copies it.
     * YUpStartPoint and YDownStartPoint hold yScroll as it was when a vertical cursor-follow
     * animation started.
     */
    float textHeight, textWidth, answerTextHeight, answerTextWidth, cursorWidth, YUpStartPoint, YDownStartPoint;
    /**
     * halfHeight is 0.75 times the bounds height of "H" and converts DrawLine's relative heights
     * to pixels (upHeight = halfHeight × getTopHeight()). yPading is 0.4 × text size and serves as
     * the vertical margin. weight is the answer pane height while the split animates.
     */
    float baseLinePosition, answerBaseLinePosition, upHeight, answerUpHeight, downHeight, answerDownHeight, halfHeight, answerHalfHeight, padding, height, answerHeight, yPading, weight;
    /**
     * cursorPosition is a character index into text, from 0 up to text.length().
     */
    int transparent, currentCursorColor, textColor, cursorPosition;
    int cursorColor;
    /**
     * Both layouts are rebuilt whenever their text is set, so they always match text and
     * answerText.
     */
    DrawLine drawText, answerDrawText;
    String text = "", answerText = "";

    //calculation variables used for scrolling
    float scrollStart, scrollEnd;

    //timing of clicks
    long clickstart;

    //cursor variables
    Handler myHandler = new Handler();
    /**
     * Posted in the constructor and reposted by itself, so it keeps running until
     * onDetachedFromWindow removes it.
     */
    CursorRunnable cursorRunnable = new CursorRunnable();
    /**
     * XStartPoint is xScroll as it was when slowScrollX began; the x animator interpolates away
     * from it.
     */
    float cursorTop, cursorBottom, XStartPoint;

    /**
     * scrollCalc is decided in onDown: true when the touch began above the divider. Drags and
     * flings then move the calculation pane's scrolls, and otherwise the answer pane's.
     */
    boolean isDown = false, scrollCalc, isAnswerBox;

    // variables for text scrolling
    float xScroll = 0.0f;
    /**
     * Positive yScroll moves the calculation text down and shows its upper part; negative moves it
     * up.
     */
    float yScroll = 0.0f;
    /**
     * Scratch values in onDraw, reused for the calculation bar and then the answer bar.
     */
    float effectiveUpHeight, effectiveDownHeight;
    float answerXScroll = 0.0f;
    float answerYScroll = 0.0f;
    /**
     * The calculation clip reaches cursorWidth beyond the padding on each side and is inset by
     * half of yPading from the pane's top and bottom; answerBorderClip does the same for the lower
     * pane.
     */
    RectF borderClip = new RectF();
    RectF answerBorderClip = new RectF();

    //fling motion
    float speed;
    /**
     * Direction of the fling in radians, from atan2, so its cos and sin split each frame's
     * distance into x and y.
     */
    float angle;

    //resize and shrink
    ValueAnimator animator, yUpAnimator, yDownAnimator, weightAnimator, answerAnimator, answerYAnimator;
    /**
     * Runs the fling frame by frame until speed drops below zero or a new touch or new text
     * cancels it.
     */
    TimeAnimator timeAnimator;
    /**
     * Reused target for getTextBounds in setTextHeight.
     */
    Rect rect = new Rect();
    /**
     * setText sets textFlag and the end of each onDraw clears it. The cursor-follow check in
     * onDraw therefore runs only on the first frame after new text, and setScrolls clears the flag
     * so restored offsets are not replaced at once.
     */
    boolean textFlag = false;
    boolean equalsFlag = false;
    /**
     * When answerGrow is true, the calculation pane shrinks to staticAnswerHeight and the answer
     * pane takes the rest; when false, the answer pane has staticAnswerHeight.
     */
    boolean answerGrow = false;
    /**
     * True only while the answer pane is growing; it suppresses cursor-follow scrolling so that it
     * does not fight the resize animation.
     */
    boolean growing = false;
    /**
     * Extra alpha added to the emphasised pane, running from 0 to 255 - opacity; the other pane
     * gets 255 minus it.
     */
    int alpha = 200;
    /**
     * sizeMult is the calculation pane's zoom. onScale keeps it at or above 0.5 and limits it so
     * that one line (2 × halfHeight × sizeMult) fits within height - 2 × padding.
     */
    float sizeMult, answerSizeMult, staticAnswerHeight;
    ValueAnimator multAnimator;
    /**
     * Filled each draw with the clip in the pane's transformed coordinates.
     */
    Rect canvasClip = new Rect();

    /**
     * Scroll bar alphas, animated between 0 and 100.
     */
    int horizScrollAlpha = 0, vertScrollAlpha = 0, ansVertScrollAlpha = 0, answerScrollAlpha = 0;

    /**
     * Each flag records the target state of its bar, so a fade starts only when the need for that
     * bar changes, not on every frame.
     */
    boolean horizScrollOn = false, vertScrollOn = false, answerScrollOn = false, ansVertScrollOn = false;
    ValueAnimator horizScrAnimator, vertScrAnimator, ansVertScrAnimator, answerScrAnimator, yOnAnswerAnimator;

    //screen colours
    int opacity = 55;
    /**
     * When false, onDraw draws the calculation fully opaque no matter how the split is emphasised.
     */
    boolean fadeCalculation = true;

    /**
     * scrollPaint takes the text colour, and onDraw replaces its alpha for each bar before
     * drawing.
     */
    Paint scrollPaint, dividerPaint;

    GestureDetector scroller;
    ScaleGestureDetector scaler;

    /**
     * Creates every paint and animator once; later calls reuse the animators with cancel, set
     * values, start. Sizes measured here use a zero width and height until onSizeChanged runs.
     */
    public Screen(Context context, AttributeSet attr){
        super(context, attr);
        scrollPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sizeMult = 1f;
        answerSizeMult = 1f;
        animator = new ValueAnimator();
        Resources res = getContext().getResources();
        yUpAnimator = new ValueAnimator();
        yDownAnimator = new ValueAnimator();
        weightAnimator = new ValueAnimator();
        answerAnimator = new ValueAnimator();
        answerYAnimator = new ValueAnimator();
        horizScrAnimator = new ValueAnimator();
        vertScrAnimator = new ValueAnimator();
        ansVertScrAnimator = new ValueAnimator();
        answerScrAnimator = new ValueAnimator();
        yOnAnswerAnimator = new ValueAnimator();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.box_stroke));
        answerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        answerTextPaint.setAlpha(opacity);
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The cursor width is also published to ScreenDrawable's static field, where other code
        // can read it.
        cursorWidth = (float)res.getDimensionPixelSize(R.dimen.cursor_width);
        cursorPaint.setStrokeWidth(cursorWidth);
        ScreenDrawable.cursorWidth = cursorWidth;
        transparent = res.getColor(R.color.transparent);
        // First blink after 500 ms.
        myHandler.postDelayed(cursorRunnable, 500);
        padding = getContext().getResources().getDimension(R.dimen.screenPadding);
        setBackgroundColor(transparent);
        scroller = new GestureDetector(getContext(), new Scroller());
        // With long press off, a long hold can still end in onSingleTapUp, which is why that
        // method checks the press duration itself.
        scroller.setIsLongpressEnabled(false);
        scaler = new ScaleGestureDetector(getContext(), new Scaler());
        timeAnimator = new TimeAnimator();
        multAnimator = new ValueAnimator();

        //initial top text
        ScreenDrawable.cursorPos = 0;
        drawText = new DrawLine(text, textPaint);
        drawText.isFirstLine = true;
        setTextSizes();

        //initial answer text
        answerDrawText = new DrawLine(answerText, answerTextPaint);
        answerDrawText.isAnswerLine = true;
        setAnswerTextSizes();

        //alpha for scroll bars
        horizScrAnimator.setDuration(500);
        // The four scroll-bar listeners copy the animated int into their alpha field and redraw;
        // the setXxxScrollAlpha methods start them.
        horizScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                horizScrollAlpha = (int)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        vertScrAnimator.setDuration(500);
        vertScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                vertScrollAlpha = (int)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        ansVertScrAnimator.setDuration(500);
        ansVertScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ansVertScrollAlpha = (int)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        answerScrAnimator.setDuration(500);
        answerScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                answerScrollAlpha = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        //to adjust the results / input panes
        weightAnimator.setDuration(200);
        // Moves the split: the answer pane gets weight and the calculation pane the rest, then
        // both clips, text sizes and scroll clamps are recomputed.
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                weight = (float) valueAnimator.getAnimatedValue();
                height = screenHeight - weight;
                answerHeight = weight;
                //adjust opacity
                alpha = (int) ((255 - opacity) * valueAnimator.getAnimatedFraction());
                if (answerGrow) {
                    answerTextPaint.setAlpha(opacity + alpha);
                    textPaint.setAlpha(255 - alpha);
                }else{
                    answerTextPaint.setAlpha(255 - alpha);
                    textPaint.setAlpha(opacity + alpha);
                }
                calculationSizeChanged();
                answerSizeChanged();
            }
        });
        weightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // onAnimationEnd also fires after cancel(), so growing is cleared however the
                // split animation stops.
                growing = false;
            }
        });

        //to animate slide of text when flinging
        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // speed is in px/s and deltaTime in ms, so speed 1000 over a 16 ms frame moves 16
                // px along angle; the clamp methods stop it at the content edges.
                float newXScroll = (float)(speed * 0.001 * deltaTime * Math.cos(angle));
                float newYScroll = (float)(speed * 0.001 * deltaTime * Math.sin(angle));
                if(scrollCalc) {
                    xScroll = setXScroll(xScroll + newXScroll);
                    yScroll = setYScroll(yScroll + newYScroll);
                }else {
                    answerXScroll = setAnswerXScroll(answerXScroll + newXScroll);
                    answerYScroll = setAnswerYScroll(answerYScroll + newYScroll);
                }
                //linear deceleration = a * deltaT
                speed -= 2.5f * deltaTime;
                if(speed < 0f)
                    animation.cancel();
                invalidate();
            }
        });

        //to respond to size changes
        multAnimator.setDuration(200);
        multAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                sizeMult = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        answerAnimator.setDuration(200);
        answerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Writes answerXScroll directly, without the clamp; the animation always ends at
                // 0, which lies inside the clamp range.
                answerXScroll = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        answerYAnimator.setDuration(200);
        answerYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                answerYScroll = (float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        yOnAnswerAnimator.setDuration(200);
        yOnAnswerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                yScroll = (float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        //scrolling to bring the cursor into view
        animator.setDuration(200);
        // The float values are 1 to 2, but only the animated fraction is used, to move xScroll
        // from XStartPoint to the target.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Target: xScroll = -((cursorX - padding) × sizeMult + padding) + (width -
                // padding) / 2 puts the scaled cursor at x = (width - padding) / 2; the result is
                // still clamped.
                xScroll = setXScroll(XStartPoint + (-((ScreenDrawable.cursorScreenPoint.x - padding) * sizeMult + padding) + (width - padding) * 0.5f - XStartPoint) * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });

        yUpAnimator.setDuration(200);
        yUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Target puts the scaled cursor point at y = height - yPading, just above the
                // bottom margin, using the same scaling about height / 2 as onDraw.
                yScroll = setYScroll(YUpStartPoint + (-((ScreenDrawable.cursorScreenPoint.y  - height * 0.5f) * sizeMult + height * 0.5f) + height - yPading - YUpStartPoint) * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });

        yDownAnimator.setDuration(200);
        yDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Target puts the cursor's top (its y minus 2 × halfHeight) at y = yPading, just
                // below the top margin.
                yScroll = setYScroll(YDownStartPoint + (-((ScreenDrawable.cursorScreenPoint.y - halfHeight * 2f - height * 0.5f) * sizeMult + height * 0.5f) + yPading - YDownStartPoint) * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Removes the pending blink so the Handler stops reposting it.
        myHandler.removeCallbacks(cursorRunnable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // The pane that is not growing keeps staticAnswerHeight and the other takes what remains.
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        screenHeight = (float)h;
        if(answerGrow) {
            height = staticAnswerHeight;
            answerHeight = screenHeight - height;
        }else {
            answerHeight = staticAnswerHeight;
            height = screenHeight - answerHeight;
        }
        // weight mirrors answerHeight so the next split animation starts from the current layout.
        weight = answerHeight;
        calculationSizeChanged();
        answerSizeChanged();
    }

    private void calculationSizeChanged(){
        // Horizontal range runs from padding - cursorWidth to width - padding + cursorWidth, so a
        // cursor on either padding edge stays inside the clip.
        borderClip.set(padding - cursorWidth, yPading * 0.5f, width -  padding + cursorWidth, height - yPading * 0.5f);
        setTextSizes();
        invalidate();
    }

    /**
     * Sets the paints and derived sizes only; new widths and scroll limits appear once
     * setTextSizes or setAnswerTextSizes runs again, for example from onSizeChanged or setText.
     */
    public void setTextHeight(float h){
        textHeight = h;
        answerTextHeight = textHeight;
        textPaint.setTextSize(h);
        textPaint.getTextBounds("H", 0, 1, rect);
        // The yPading margin scales with the font: at 50 px text it is 20 px.
        halfHeight = 0.75f * rect.height();
        yPading = 0.4f * h;
        answerTextPaint.setTextSize(answerTextHeight);
        answerTextPaint.getTextBounds("H", 0, 1, rect);
        answerHalfHeight = 0.75f * rect.height();
    }

    /**
     * Sets the shared ScreenDrawable.textSize to this pane's size before the layout calls, the
     * same order onDraw uses, and then re-clamps the scrolls because the text's extent may have
     * changed.
     */
    private void setTextSizes(){
        ScreenDrawable.textSize = textHeight;
        textWidth = drawText.setWidth(1f, false);
        drawText.setHeights();
        drawText.setYpoint(0, 0, 0);
        // drawPosY is in halfHeight units; multiplying gives the baseline offset in pixels.
        baseLinePosition = drawText.drawPosY * halfHeight;
        upHeight = halfHeight * drawText.getTopHeight();
        downHeight = halfHeight * drawText.getBottomHeight();
        xScroll = setXScroll(xScroll);
        yScroll = setYScroll(yScroll);
    }

    private void answerSizeChanged(){
        // The answer clip starts just below the divider at y = height and ends half of yPading
        // above the view's bottom.
        answerBorderClip.set(padding - cursorWidth, height + yPading * 0.5f, width -  padding + cursorWidth, screenHeight - yPading * 0.5f);
        setAnswerTextSizes();
        invalidate();
    }

    private void setAnswerTextSizes(){
        ScreenDrawable.textSize = answerTextHeight;
        answerTextWidth = answerDrawText.setWidth(1f, false);
        answerDrawText.setHeights();
        answerDrawText.setYpoint(0, 0, 0);
        answerBaseLinePosition = answerDrawText.drawPosY * answerHalfHeight;
        answerUpHeight = answerHalfHeight * answerDrawText.getTopHeight();
        answerDownHeight = answerHalfHeight * answerDrawText.getBottomHeight();
        answerXScroll = setAnswerXScroll(answerXScroll);
        answerYScroll = setAnswerYScroll(answerYScroll);
    }


    /**
     * Does nothing if the state is unchanged. Otherwise it animates weight from its current value,
     * so a reversal in the middle of an animation continues smoothly. It also slides the answer
     * scrolls back to 0, and the calculation's y scroll too when growing.
     */
    public void setAnswerGrow(boolean b){
        if(answerGrow != b) {
            if(b)
                growing = true;
            answerGrow = b;
            float endWeightValue;
            if(b){
                endWeightValue = screenHeight - staticAnswerHeight;
            }else{
                endWeightValue = staticAnswerHeight;
            }
            weightAnimator.cancel();
            // The start is the live weight, not a fixed height, so an interrupted animation does
            // not jump.
            weightAnimator.setFloatValues(weight, endWeightValue);
            slowScrollAnswer();
            if(growing)
                slowScrollYonAnswer();
            weightAnimator.start();
        }
    }

    /**
     * Applies the final cross-fade state at once: with opacity 55, alpha becomes 200, so the
     * emphasised pane draws at 255 and the other at 55.
     */
    public void setOpacity(int o){
        opacity = o;
        dividerPaint.setAlpha(opacity);
        alpha = 255 - opacity;
        if(answerGrow){
            answerTextPaint.setAlpha(opacity + alpha);
            textPaint.setAlpha(255 - alpha);
        }else{
            answerTextPaint.setAlpha(255 - alpha);
            textPaint.setAlpha(opacity + alpha);
        }
        invalidate();
    }

    /**
     * Eases the zoom back to 1 over 200 ms; if it is already 1, any running zoom animation is just
     * cancelled.
     */
    public void animateSizeMult(){
        multAnimator.cancel();
        if(sizeMult != 1f){
            multAnimator.setFloatValues(sizeMult, 1f);
            multAnimator.start();
        }
    }

    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        answerTextPaint.setTypeface(font);
        invalidate();
    }

    /**
     * Moves the cursor to the end, cancels any fling, and lets the next onDraw scroll the cursor
     * into view through textFlag.
     */
    public void setText(String s){
        textFlag = true;
        text = s;
        cursorPosition = text.length();
        ScreenDrawable.cursorPos = 0;
        drawText = new DrawLine(text, textPaint);
        drawText.isFirstLine = true;
        setTextSizes();
        timeAnimator.cancel();
        invalidate();
    }

    public void setAnswerText(String s){
        answerText = s;
        answerDrawText = new DrawLine(answerText, answerTextPaint);
        answerDrawText.isAnswerLine = true;
        setAnswerTextSizes();
        timeAnimator.cancel();
        invalidate();
    }

    public void setFadeCalculation(boolean b){
        fadeCalculation = b;
        invalidate();
    }

    /**
     * Order is xScroll, yScroll, answerXScroll, answerYScroll; setScrolls reads the same order.
     */
    public float[] getScrolls(){
        return new float[]{xScroll, yScroll, answerXScroll, answerYScroll};
    }

    /**
     * Null is ignored; otherwise at least four values are needed, and each one is clamped against
     * the current layout.
     */
    public void setScrolls(float[] fs){
        if(fs != null){
            xScroll = setXScroll(fs[0]);
            yScroll = setYScroll(fs[1]);
            answerXScroll = setAnswerXScroll(fs[2]);
            answerYScroll = setAnswerYScroll(fs[3]);
            // Clearing textFlag and cancelling the x animator stops cursor-follow from moving away
            // from the restored x offset.
            textFlag = false;
            animator.cancel();
            invalidate();
        }
    }

    public float getTextSize(){
        return textHeight;
    }

    /**
     * setColor also replaces each paint's alpha with the colour's alpha, so the opacities are
     * applied again afterwards.
     */
    public void setTextColor(int c){
        textColor = c;
        textPaint.setColor(c);
        answerTextPaint.setColor(c);
        scrollPaint.setColor(c);
        dividerPaint.setColor(c);
        dividerPaint.setAlpha(opacity);
        if(answerGrow){
            answerTextPaint.setAlpha(opacity + alpha);
            textPaint.setAlpha(255 - alpha);
        }else{
            answerTextPaint.setAlpha(255 - alpha);
            textPaint.setAlpha(opacity + alpha);
        }
        invalidate();
    }

    /**
     * Shows the cursor at once; the next blink tick toggles it off.
     */
    public void setCursorColor(int c){
        cursorColor = c;
        currentCursorColor = cursorColor;
        invalidate();
    }

    public void updateScreen(){
        invalidate();
    }

    public void setCursorPosition(int pos){
        cursorPosition = pos;
    }

    private float measureForCursorPos(int pos){
        return padding + textPaint.measureText(text, 0, pos + 1);
    }

    /**
     * Fades from the current alpha toward 100 or 0 over 500 ms, so a fade reversed partway does
     * not jump; the other three bar methods work the same way.
     */
    private void setHorizScrollAlpha() {
        int start = horizScrollAlpha;
        int end = horizScrollOn ? 100 : 0;
        horizScrAnimator.cancel();
        horizScrAnimator.setIntValues(start, end);
        horizScrAnimator.start();
    }

    private void setVertScrollAlpha(){
        int start = vertScrollAlpha;
        int end = vertScrollOn ? 100 : 0;
        vertScrAnimator.cancel();
        vertScrAnimator.setIntValues(start, end);
        vertScrAnimator.start();
    }

    private void setAnsVertScrollAlpha(){
        int start = ansVertScrollAlpha;
        int end = ansVertScrollOn ? 100 : 0;
        ansVertScrAnimator.cancel();
        ansVertScrAnimator.setIntValues(start, end);
        ansVertScrAnimator.start();
    }

    private void setAnswerScrollAlpha(){
        int start = answerScrollAlpha;
        int end = answerScrollOn ? 100 : 0;
        answerScrAnimator.cancel();
        answerScrAnimator.setIntValues(start, end);
        answerScrAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas){

        super.onDraw(canvas);

        // Applied on every frame, so turning fadeCalculation back on restores the cross-fade
        // alpha.
        if(fadeCalculation){
            if(answerGrow)
                textPaint.setAlpha(255 - alpha);
            else
                textPaint.setAlpha(opacity + alpha);
        }else
            textPaint.setAlpha(255);

        //==================== draw top scroll bar ========================
        boolean scrollNeeded = textWidth > width - padding * 2f;
        // The bar shows only when the text is wider than the space between the paddings.
        if(scrollNeeded){
            if(!horizScrollOn){
                horizScrollOn = true;
                setHorizScrollAlpha();
            }
        }else if(horizScrollOn){
            horizScrollOn = false;
            setHorizScrollAlpha();
        }
        // Bar start is the scrolled fraction of the text times width, and its length is width
        // times the visible fraction: with width 1000, padding 50, textWidth 1800 and xScroll
        // -400, it runs from about 222 to 722.
        scrollStart = -xScroll / textWidth * width;
        scrollEnd = scrollStart + width * (width - padding * 2f) / textWidth;
        scrollPaint.setAlpha(horizScrollAlpha);
        canvas.drawRect(scrollStart, 0, scrollEnd, 0.5f * yPading, scrollPaint);

        //==================== draw right scroll bar ========================
        if((upHeight * sizeMult > height * 0.5f - yPading) || (downHeight * sizeMult > height * 0.5f - yPading)){
            if(!vertScrollOn){
                vertScrollOn = true;
                setVertScrollAlpha();
            }
        }else if(vertScrollOn){
            vertScrollOn = false;
            setVertScrollAlpha();
        }
        // Each side counts as at least half the pane less half of yPading, so text that fits
        // produces a bar covering the full height.
        effectiveUpHeight = Math.max(upHeight * sizeMult, height * 0.5f - 0.5f * yPading);
        effectiveDownHeight = Math.max(downHeight * sizeMult, height * 0.5f - 0.5f * yPading);
        // Example: height 400, yPading 40, scaled upHeight 300, effective down 180, total 480,
        // yScroll 0; start = 400 × 120 / 480 = 100 and end = 100 + 400 × 360 / 480 = 400.
        scrollStart = height * (effectiveUpHeight - height * 0.5f + 0.5f * yPading - yScroll) / (effectiveUpHeight + effectiveDownHeight);
        scrollEnd = scrollStart + height * (height - yPading) /(effectiveUpHeight + effectiveDownHeight);
        scrollPaint.setAlpha(vertScrollAlpha);
        canvas.drawRect(width - padding * 0.3f, scrollStart, width, scrollEnd, scrollPaint);

        //draw horizontal line
        canvas.drawLine(0f, height, width, height, dividerPaint);
        //================= draw text of calculation ======================
        canvas.save();
        canvas.clipRect(borderClip);
        canvas.translate(xScroll, yScroll);
        // After the translate, scaling about (padding, height / 2) keeps the left edge and
        // vertical middle fixed; onScale, onSingleTapUp and the cursor animators use this same
        // transform.
        canvas.scale(sizeMult, sizeMult, padding, height * 0.5f);
        ScreenDrawable.textSize = textHeight;
        // getClipBounds returns the clip in the translated and scaled coordinates, so DrawLine
        // gets the visible area in text coordinates.
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        // Baseline sits at the pane's middle plus halfHeight plus the layout's own baseline
        // offset.
        drawText.draw(padding, canvas,height * 0.5f + halfHeight + baseLinePosition, halfHeight, canvasClip.top, canvasClip.bottom, screenRect);
        drawText.drawCursor(cursorPosition, cursorPaint, canvas);
        canvas.restore();

        //================= generate horizontal scrollbar ======================
        scrollNeeded = answerTextWidth > width - padding * 2f;
        if(scrollNeeded){
            if(!answerScrollOn){
                answerScrollOn = true;
                setAnswerScrollAlpha();
            }
        }else if(answerScrollOn){
            answerScrollOn = false;
            setAnswerScrollAlpha();
        }
        scrollStart = -answerXScroll / answerTextWidth * width;
        scrollEnd = scrollStart + width * (width - padding * 2f) / answerTextWidth;
        scrollPaint.setAlpha(answerScrollAlpha);
        canvas.drawRect(scrollStart, screenHeight - yPading * 0.4f, scrollEnd, screenHeight, scrollPaint);

        //================= generate vertical scrollbar ======================
        if((answerUpHeight * answerSizeMult > answerHeight * 0.5f - yPading * 0.5f) || (answerDownHeight * answerSizeMult > answerHeight * 0.5f - yPading * 0.5f)){
            if(!ansVertScrollOn){
                ansVertScrollOn = true;
                setAnsVertScrollAlpha();
            }
        }else if(ansVertScrollOn){
            ansVertScrollOn = false;
            setAnsVertScrollAlpha();
        }
        effectiveUpHeight = Math.max(answerUpHeight * answerSizeMult, answerHeight * 0.5f - 0.5f * yPading);
        effectiveDownHeight = Math.max(answerDownHeight * answerSizeMult, answerHeight * 0.5f - 0.5f * yPading);
        // Offset by height because the answer pane begins at the divider.
        scrollStart = height + answerHeight * (effectiveUpHeight - answerHeight * 0.5f + 0.5f * yPading - answerYScroll) / (effectiveUpHeight + effectiveDownHeight);
        scrollEnd = scrollStart + answerHeight * (answerHeight - yPading) /(effectiveUpHeight + effectiveDownHeight);
        scrollPaint.setAlpha(ansVertScrollAlpha);
        canvas.drawRect(width - padding * 0.3f, scrollStart, width, scrollEnd, scrollPaint);

        //================= draw text of answer ======================
        canvas.save();
        canvas.clipRect(answerBorderClip);
        canvas.translate(answerXScroll, answerYScroll);
        //draw text
        ScreenDrawable.textSize = answerTextHeight;
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        // Answer text that fits is right-aligned (starting at width - padding - answerTextWidth);
        // longer text starts at padding and relies on answerXScroll.
        if(answerTextWidth < width - padding * 2f)
           answerDrawText.draw(width - padding - answerTextWidth, canvas, height + answerHeight * 0.5f + answerHalfHeight + answerBaseLinePosition, answerHalfHeight, canvasClip.top, canvasClip.bottom, screenRect);
        else
            answerDrawText.draw(padding, canvas, height + answerHeight * 0.5f + answerHalfHeight + answerBaseLinePosition, answerHalfHeight, canvasClip.top, canvasClip.bottom, screenRect);

        canvas.restore();

        //scroll animation for cursor position
        if(textFlag && !growing) {
            // Adding (x - padding) × (sizeMult - 1) turns the unscaled x into its zoomed position:
            // x 300, padding 50, sizeMult 2 and xScroll 0 give 550, past a right limit of 450 on a
            // 500 px view, so the view scrolls.
            if (ScreenDrawable.cursorScreenPoint.x + xScroll + (ScreenDrawable.cursorScreenPoint.x - padding) * (sizeMult - 1f) > width - padding)
                slowScrollX();
            else if (ScreenDrawable.cursorScreenPoint.x + xScroll + (ScreenDrawable.cursorScreenPoint.x - padding) * (sizeMult - 1f) < padding)
                slowScrollX();
            // Cursor point below the bottom margin: scroll the text up.
            if(ScreenDrawable.cursorScreenPoint.y + yScroll + (ScreenDrawable.cursorScreenPoint.y - height * 0.5f) * (sizeMult - 1f) > height - yPading)
                slowScrollYtop();
            // Cursor top (y - 2 × halfHeight) above the top margin: scroll the text down.
            if(ScreenDrawable.cursorScreenPoint.y - halfHeight * 2f + yScroll + (ScreenDrawable.cursorScreenPoint.y - halfHeight * 2f - height * 0.5f) * (sizeMult - 1f) < yPading)
                slowScrollYbottom();
        }
        // Cleared on every frame, so the cursor check reruns only after the next setText.
        textFlag = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Both detectors see every event. On a down, the scroller returns onDown's true, so this
        // view keeps receiving the rest of the gesture.
        boolean scale = scaler.onTouchEvent(ev);
        boolean scroll = scroller.onTouchEvent(ev);
        // onScroll and onScale write raw offsets; they are clamped here, once per event.
        xScroll = setXScroll(xScroll);
        yScroll = setYScroll(yScroll);
        answerXScroll = setAnswerXScroll(answerXScroll);
        answerYScroll = setAnswerYScroll(answerYScroll);
        invalidate();
        return scale || scroll;
    }

    public void setScreenListener(ScreenListener sl){
        screenListener = sl;
    }

    /**
     * Allowed range is from -(textWidth × sizeMult) + width - 2 × padding up to 0, or exactly 0
     * when the zoomed text fits: textWidth 1800, sizeMult 1, width 1000, padding 50 give a minimum
     * of -900.
     */
    private float setXScroll(float scroll){
        if(textWidth * sizeMult < width - padding * 2f)
            return 0f;
        if(scroll > 0)
            scroll = 0;
        if(scroll < -textWidth * sizeMult + width - padding * 2f)
            scroll = -textWidth * sizeMult + width - padding * 2f;
        return scroll;
    }

    /**
     * Same as setXScroll but unscaled, because the answer pane is not zoomed.
     */
    private float setAnswerXScroll(float scroll){
        if(answerTextWidth < width - padding * 2f)
            return 0f;
        if(scroll > 0)
            scroll = 0;
        if(scroll < -answerTextWidth + width - padding * 2f)
            scroll = -answerTextWidth + width - padding * 2f;
        return scroll;
    }

    /**
     * Positive values show the top of the answer text, limited to how far it extends above half
     * the pane less half of yPading; negative values work the same way for the bottom, and any
     * side that fits is held at 0.
     */
    private float setAnswerYScroll(float scroll){
        if(answerUpHeight * answerSizeMult > answerHeight * 0.5f - yPading * 0.5f){
            if(scroll > answerUpHeight * answerSizeMult - answerHeight * 0.5f + yPading * 0.5f)
                scroll = answerUpHeight * answerSizeMult - answerHeight * 0.5f + yPading * 0.5f;
        }else{
            if(scroll > 0f)//only fixed if totally on screen
                scroll = 0f;
        }
        if(answerDownHeight * answerSizeMult > answerHeight * 0.5f - yPading * 0.5f){
            if(scroll < -answerDownHeight * answerSizeMult + answerHeight * 0.5f - yPading * 0.5f)
                scroll = -answerDownHeight * answerSizeMult + answerHeight * 0.5f - yPading * 0.5f;
        }else{
            if(scroll < 0f)//only fixed if totally on screen
                scroll = 0f;
        }
        return scroll;
    }

    /**
     * Example: height 400, yPading 40, scaled upHeight 300 exceeds 160, so the maximum is 300 -
     * 200 + 20 = 120. The entry test uses the full yPading, but the bound uses half of it.
     */
    private float setYScroll(float scroll){
        if(upHeight * sizeMult > height * 0.5f - yPading){
            if(scroll > upHeight * sizeMult - height * 0.5f + yPading * 0.5f)
                scroll =  upHeight * sizeMult - height * 0.5f + yPading * 0.5f;
        }else{
            if(scroll > 0f)//only fixed if totally on screen
                scroll = 0f;
        }
        if(downHeight * sizeMult > height * 0.5f - yPading){
            if(scroll < -downHeight * sizeMult + height * 0.5f - yPading * 0.5f)
                scroll = -downHeight * sizeMult + height * 0.5f - yPading * 0.5f;
        }else {
            if (scroll < 0f)//only fixed if totally on screen
                scroll = 0f;
        }
        return scroll;
    }

    /**
     * Animates only the answer axes that are not already 0 back to 0.
     */
    public void slowScrollAnswer(){
        if(answerXScroll != 0f){
            answerAnimator.cancel();
            answerAnimator.setFloatValues(answerXScroll, 0f);
            answerAnimator.start();
        }
        if(answerYScroll != 0f){
            answerYAnimator.cancel();
            answerYAnimator.setFloatValues(answerYScroll, 0f);
            answerYAnimator.start();
        }
    }

    /**
     * Always restarts, even when yScroll is already 0.
     */
    public void slowScrollYonAnswer(){
        yOnAnswerAnimator.cancel();
        yOnAnswerAnimator.setFloatValues(yScroll, 0f);
        yOnAnswerAnimator.start();
    }

    /**
     * Saves the start offset first, because the update listener interpolates from XStartPoint to a
     * target computed on each frame; the two slowScrollY methods work the same way.
     */
    public void slowScrollX(){
        XStartPoint = xScroll;
        animator.cancel();
        animator.setFloatValues(1.0f, 2.0f);
        animator.start();
    }

    public void slowScrollYtop(){
        YUpStartPoint = yScroll;
        yUpAnimator.cancel();
        yUpAnimator.setFloatValues(1.0f, 2.0f);
        yUpAnimator.start();
    }

    public void slowScrollYbottom(){
        YDownStartPoint = yScroll;
        yDownAnimator.cancel();
        yDownAnimator.setFloatValues(1.0f, 2.0f);
        yDownAnimator.start();
    }

    //notifies a listener when the cursor is moved by a tap
    public interface ScreenListener{
        /**
         * pos is the cursor index after the spacer and function adjustments, and id is this view's
         * getId().
         */
        void onCursorChanged(int pos, int id);
    }

    //takes in motion events of the user
    class Scroller extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            // The pane is fixed for the whole gesture by where the finger went down; a new touch
            // also stops any fling.
            scrollCalc = (e.getY() < height);
            timeAnimator.cancel();
            return true;
        }

        //positions the cursor on a tap
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps held 500 ms or longer are ignored.
            long timeDiff = e.getEventTime() - e.getDownTime();//detects pressed short enough for a single tap
            if(timeDiff < 500){
                //transform position
                float noScaleX = e.getX(), noScaleY = e.getY();
                int calcCursor;
                // A tap in the left padding while scrolled fully left puts the cursor at 0; a tap
                // in the right padding while scrolled fully right puts it at the end.
                if((noScaleX < padding && xScroll == 0f) || (noScaleX > width - padding && xScroll == -(textWidth * sizeMult) + width - padding * 2f)){
                    if(noScaleX < padding)
                        calcCursor = 0;
                    else
                        calcCursor = text.length();
                }else if(noScaleX > padding + textWidth * sizeMult)
                    calcCursor = text.length();
                else{
                    // The x is clamped into the text area, then mapped back through onDraw's
                    // scroll and scale so getCursorPos receives unscaled text coordinates.
                    float adjX = noScaleX < padding ? padding : noScaleX;
                    adjX = adjX > width - padding ? width - padding : adjX;
                    calcCursor = drawText.getCursorPos((adjX - xScroll - padding) / sizeMult + padding, (noScaleY - yScroll - height * 0.5f) / sizeMult + height * 0.5f);
                }
                // Results outside 0 to text.length(), such as -1, leave the cursor alone and the
                // tap unconsumed.
                if(calcCursor > -1 && calcCursor <= text.length()) {
                    cursorPosition = calcCursor;
                    //check it isn't a spacer or function
                    if(cursorPosition > 0 && Validity.isSpacer(text.charAt(cursorPosition - 1)))
                        cursorPosition--;
                    // A spacer before the cursor moves it back one; a function character before it
                    // moves it forward one.
                    if(cursorPosition > 0 && Validity.isFunction(text.charAt(cursorPosition - 1)))
                        cursorPosition++;
                    //notify listener
                    if(screenListener!= null)
                        screenListener.onCursorChanged(cursorPosition, getId());
                    return true;
                }else
                    return false;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(scrollCalc) {
                xScroll -= distanceX;
                yScroll -= distanceY;
            }else{
                answerXScroll -= distanceX;
                answerYScroll -= distanceY;
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity in px/s becomes a magnitude and direction; the 0.3 factor slows it before
            // timeAnimator moves the text on each frame.
            speed = (float)Math.hypot(velocityX, velocityY);
            angle = (float)Math.atan2(velocityY, velocityX);
            speed *= 0.3f;
            timeAnimator.start();
            return true;
        }
    }

    //handles gesture input of scaling
    public class Scaler implements ScaleGestureDetector.OnScaleGestureListener{

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float multFactor = detector.getScaleFactor();
            float noScaleX = (detector.getFocusX() - xScroll - padding) / sizeMult;
            float noScaleY = (detector.getFocusY() - yScroll - height * 0.5f) / sizeMult + height * 0.5f;
            sizeMult *= multFactor;
            // Upper limit example: halfHeight 30, height 400, padding 50 allow at most 300 / 60 =
            // 5. The 0.5 floor is applied after, so it wins when the pane is very short.
            if(2f * halfHeight * sizeMult > height - padding * 2f)
                sizeMult = (height - padding * 2f) / (2f * halfHeight);
            if(sizeMult < 0.5f)//safety net
                sizeMult = 0.5f;
            //keeps the focus point in place while scaling
            xScroll = -(noScaleX * sizeMult + padding - detector.getFocusX());//new scroll plus the padding gives the gap so must be negative for a scroll
            yScroll = -((noScaleY - height * 0.5f) * sizeMult + height * 0.5f - detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to report onScale.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    //blinks the cursor
    public class CursorRunnable implements Runnable{

        /**
         * Toggles between cursorColor and transparent, then reposts itself 500 ms later; if
         * cursorColor equals transparent, the cursor stays invisible.
         */
        @Override
        public void run() {
            if(currentCursorColor == transparent)
                currentCursorColor = cursorColor;
            else
                currentCursorColor = transparent;
            cursorPaint.setColor(currentCursorColor);
            myHandler.postDelayed(cursorRunnable, 500);
            invalidate();
        }
    }

}

package zaltara.scientificcalculatorprof;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom view for the answers list items.
 *
 * This view allows each element in the answers list to be dragged independently. Each
 * element holds and handles the scrolling logic.
 */
public class AnswersElement extends View {
    // Answers listener.
    Answers answersListener;

    // Screen dimensions.
    int width;
    float answerHeight;
    float height;
    float padding;
    float yPadding;
    RectF screenRect=new RectF();
    Rect canvasClip=new Rect();
    int screenHeight;

    int index;

    // Scroller vars.
    TimeAnimator timeAnimator=new TimeAnimator();
    float xScroll=0;
    float answerXScroll=0;
    float yScroll=0;
    float answerYScroll=0;
    float speed;
    float angle;
    GestureDetector scroller;
    boolean xLock;
    boolean yLock;
    boolean scrollCalc;
    Rect rect=new Rect();
    boolean xAnswerLock;
    boolean yAnswerLock;
    RectF borderClip =new RectF();
    RectF answerBorderClip =new RectF();

    boolean dontPress=true;

    // Text drawing vars.
    Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint answerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    float textWidth;
    float upHeight;
    float baseLinePosition;
    float downHeight;
    float halfHeight;
    float textHeight;
    DrawLine drawText;
    float answerTextWidth;
    float answerUpHeight;
    float answerBaseLinePosition;
    float answerDownHeight;
    float answerHalfHeight;
    float answerTextHeight;
    DrawLine answerDrawText;

    /**
     * AnswersElement constructor.
     */
    public AnswersElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        answerPaint.setAlpha(55);

        // Save button padding dimensions.
        padding = getContext().getResources().getDimension(
                R.dimen.screenPadding);
        yPadding = padding * 0.4f;

        // Create scroll and tap listener.
        scroller = new GestureDetector(getContext(),new Scroller());

        // Start with empty lines so drawText and answerDrawText are never null when onMeasure or
        // onDraw first runs.
        setText("", "");

        // Set up animator for fling animation.
        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // GestureDetector velocity is in pixels per second, so speed times deltaTime/1000
                // gives this frame's step. At speed 900 and a 16 ms frame, the content moves 14.4
                // px along angle.
                float x= (float) (speed * 0.001 * deltaTime * Math.cos(angle));
                float y= (float) (speed * 0.001 * deltaTime * Math.sin(angle));

                // scrollCalc is fixed in onDown, so a fling keeps moving whichever band the finger
                // first touched.
                if(scrollCalc){
                    xScroll=setXScroll(xScroll+x);
                    yScroll=setYScroll(yScroll+y);
                }else{
                    answerXScroll=setAnswerXScroll(answerXScroll+x);
                    answerYScroll=setAnswerYScroll(answerYScroll+y);
                }

                // Decays by 2500 px/s every second, so a fling that starts at 900 px/s stops after
                // about 360 ms.
                speed-=(2.5f*deltaTime);

                if(speed<0){animation.cancel();}

                invalidate();
            }
        });
    }

    /**
     * Called by Android to determine the size of this view.
     */
    @Override
    protected void onMeasure(int widthSpecMeasure, int heightSpecMeasure) {
        int widthMode = MeasureSpec.getMode(widthSpecMeasure);
        int widthSize = MeasureSpec.getSize(widthSpecMeasure);
        int heightMode = MeasureSpec.getMode(heightSpecMeasure);
        int heightSize = MeasureSpec.getSize(heightSpecMeasure);

        width = widthSize;

        // Calculate equation drawing dimensions.
        textHeight = (float) width * 0.1f;
        paint.setTextSize(textHeight);
        // ScreenDrawable.textSize is static and shared, so it is reassigned before each line is
        // measured or drawn.
        ScreenDrawable.textSize=textHeight;
        paint.getTextBounds("H", 0, 1, rect);
        // Three quarters of a capital H's height is the unit that the DrawLine heights and
        // drawPosY are scaled by.
        halfHeight = rect.height() * 0.75f;

        textWidth=drawText.setWidth(1, false);
        // When the equation is wider than the padded area, a drag on it claims the drawer gesture
        // in onDown.
        xLock = textWidth > width - (2.0f * padding);

        paint.setStrokeWidth(paint.getTextSize() * 0.05f);

        drawText.setHeights();
        drawText.setYpoint(0, 0, 0);
        baseLinePosition =drawText.drawPosY*halfHeight;
        upHeight =(drawText.getTopHeight()*halfHeight)+yPadding;
        downHeight =(drawText.getBottomHeight()*halfHeight)+yPadding;
        // Each band is capped at half the width (540 px on a 1080 px view). A capped band turns on
        // vertical scrolling.
        if(upHeight+downHeight+(yPadding*2)> width *0.5f){
            height= (float)width*0.5f;
            yLock=true;
        }else {
            height =upHeight+downHeight+(yPadding*2);
            yLock=false;
        }

        borderClip.set(padding, yPadding, this.width - padding, height - yPadding);

        // Calculate answer drawing dimensions.
        answerTextHeight=textHeight;
        answerPaint.setTextSize(answerTextHeight);
        ScreenDrawable.textSize=answerTextHeight;
        answerPaint.getTextBounds("H", 0, 1, rect);
        answerHalfHeight = rect.height() * 0.75f;

        answerPaint.setStrokeWidth(answerPaint.getTextSize() * 0.05f);

        answerTextWidth=answerDrawText.setWidth(1, false);
        xAnswerLock = answerTextWidth > width - (2 * padding);

        answerDrawText.setHeights();
        answerDrawText.setYpoint(0, 0, 0);
        answerBaseLinePosition =answerDrawText.drawPosY*answerHalfHeight;
        answerUpHeight=(answerDrawText.getTopHeight()*answerHalfHeight)+yPadding;
        answerDownHeight=(answerDrawText.getBottomHeight()*answerHalfHeight)+yPadding;
        if(answerUpHeight+answerDownHeight+(yPadding*2)>width*0.5f){
            answerHeight=width*0.5f;
            yAnswerLock=true;
        }else {
            answerHeight =answerUpHeight+answerDownHeight+(yPadding*2);
            yAnswerLock=false;
        }

        // The answer band starts where the equation band ends and is clipped yPadding short of its
        // bottom.
        answerBorderClip.set(padding, height, width - padding,
                height + answerHeight - yPadding);

        screenHeight= (int) (height +answerHeight);

        // Clamp scroll values to the text bounds.
        xScroll=setXScroll(xScroll);
        answerXScroll=setAnswerXScroll(answerXScroll);
        // Every measure resets the vertical scroll to its maximum, so a re-layout discards the
        // user's vertical position.
        yScroll=upHeight+downHeight-height;
        yScroll=setYScroll(yScroll);
        answerYScroll=answerUpHeight+answerDownHeight-answerHeight;
        answerYScroll=setAnswerYScroll(answerYScroll);

        // Determine view dimensions.
        if (widthMode == MeasureSpec.EXACTLY) {
            // All three branches leave width equal to widthSize.
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(widthSize, widthSize);
        } else {
            width = widthSize;
        }
        // AT_MOST lets a parent shrink the element below its content height, EXACTLY keeps the
        // parent's size, and UNSPECIFIED uses the content height.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(screenHeight, heightSize);
        } else if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = screenHeight;
        }

        setMeasuredDimension(width, heightSize);

        invalidate();
    }

    /**
     * Attach the answers listener to this view.
     */
    public void attachAnswersListener(Answers answers){
        answersListener =answers;
    }

    /**
     * Set the index of this AnswerElement.
     */
    public void setIndex(int value){index=value;}

    /**
     * Get the index of this AnswerElement.
     */
    public int getIndex(){return index;}

    /**
     * Set the font.
     */
    public void setFont(Typeface value){
        paint.setTypeface(value);
        answerPaint.setTypeface(value);

        requestLayout();
    }

    /**
     * Set the text of this AnswerElement from a String value.
     */
    public void setText(String value,String answerValue){
        drawText=new DrawLine(value,paint);
        answerDrawText=new DrawLine(answerValue,answerPaint);

        requestLayout();
    }

    /**
     * Set the text of this AnswerElement from DrawLine instances.
     */
    public void setDrawLines(DrawLine[] value){
        drawText=value[0];
        answerDrawText=value[1];

        requestLayout();
    }

    /**
     * Return the DrawLine values of this view.
     */
    public DrawLine[] getDrawLines(){
        return new DrawLine[]{drawText,answerDrawText};
    }

    /**
     * Set the text color for this view.
     */
    public void setTextColor(int value){
        paint.setColor(value);
        answerPaint.setColor(value);
        answerPaint.setAlpha(55);

        invalidate();
    }

    /**
     * Stop any fling and reset scrolling when closed.
     */
    public void closed(){
        timeAnimator.cancel();
        xScroll=0;
        answerXScroll=0;
        yScroll=0;
        answerYScroll=0;

        invalidate();
    }

    /**
     * Called by Android to draw this view to screen.
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // Draw text equation.
        canvas.save();
        canvas.clipRect(borderClip);
        canvas.translate(xScroll,yScroll);
        ScreenDrawable.textSize=textHeight;
        drawText.isAnswerLine =true;
        // Clip bounds are read after the translate, so they are already in scrolled text
        // coordinates.
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        drawText.draw(padding,canvas,height-yPadding,halfHeight,
                canvasClip.top,canvasClip.bottom,screenRect);
        canvas.restore();

        // Draw answer equation.
        canvas.save();
        canvas.clipRect(answerBorderClip);
        canvas.translate(answerXScroll,answerYScroll);
        ScreenDrawable.textSize=answerTextHeight;
        answerDrawText.isAnswerLine =true;
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        // An answer that fits is right-aligned. A wider one starts at the left padding and relies
        // on the x scroll.
        if(answerTextWidth <width-(2*padding)){
            answerDrawText.draw(width-padding-answerTextWidth,canvas,
                    screenHeight-yPadding,answerHalfHeight,
                    canvasClip.top,canvasClip.bottom,screenRect);
        }else{
            answerDrawText.draw(padding,canvas,screenHeight-yPadding,
                    answerHalfHeight,canvasClip.top,canvasClip.bottom,screenRect);
        }
        canvas.restore();
    }

    /**
     * Set the x scroll value of this view.
     */
    private float setXScroll(float value){
        float scroll=value;

        // Valid range is from -(textWidth - available width) to 0. With textWidth 1200, width 1080
        // and padding 40, the range is -200 to 0. Text narrower than the area is pinned at 0.
        if(textWidth <width-(2*padding)){
            scroll=0;
        }else {
            if (scroll > 0) {
                scroll = 0;
            }
            if (scroll < -textWidth +width-(2*padding)) {
                scroll = -textWidth +width-(2*padding);
            }
        }

        return scroll;
    }

    /**
     * Set the x scroll value of this view for answers.
     */
    private float setAnswerXScroll(float value){
        float scroll=value;

        if(answerTextWidth <width-(2*padding)){
            scroll=0;
        }else {
            if (scroll > 0) {
                scroll = 0;
            }
            if (scroll < -answerTextWidth +width-(2*padding)) {
                scroll = -answerTextWidth +width-(2*padding);
            }
        }

        return scroll;
    }

    /**
     * Set the y scroll value of this view.
     */
    private float setYScroll(float value){
        float scroll=value;

        // Vertical scrolling exists only for a capped band, from 0 to the content height minus the
        // band height. Otherwise it is always 0.
        if(yLock) {
            if (scroll < 0) {
                scroll = 0;
            }
            if (scroll > upHeight +downHeight - height) {
                scroll =upHeight +downHeight - height;
            }
        }else {
            scroll=0;
        }

        return scroll;
    }

    /**
     * Set the y scroll value of this view for answers.
     */
    private float setAnswerYScroll(float value){
        float scroll=value;

        if(yAnswerLock) {
            if (scroll < 0) {
                scroll = 0;
            }
            if (scroll >answerUpHeight +answerDownHeight - answerHeight) {
                scroll =answerUpHeight +answerDownHeight - answerHeight;
            }
        }else {
            scroll=0;
        }

        return scroll;
    }

    /**
     * Handle touch events for this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Check screen touch is up.
        int action = event.getAction();
        // answersListener must be attached before the first touch. Locks taken in onDown are
        // released here on up or cancel.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Set pressed drawable.
            this.setPressed(false);

            // Ensure no longer pressed.
            dontPress=true;

            // Unlock answers list scrolling.
            answersListener.scrollLock(false);

            // Unlock drawer scrolling.
            answersListener.drawerScrollLock(false);
        }

        return scroller.onTouchEvent(event);
    }

    /**
     * Handle scrolling and tap gestures for this view.
     */
    class Scroller extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent event){
            // Touches above height drive the equation band, and those below drive the answer band,
            // for the rest of the gesture.
            scrollCalc=event.getY()<height;

            if(scrollCalc) {
                // Lock drawer to this element for scrolling.
                if (xLock) {
                    answersListener.drawerScrollLock(true);
                }
                // Lock answers list for scrolling.
                if (yLock) {
                    answersListener.scrollLock(true);
                }
            }else{
                // Lock drawer to this element for scrolling.
                if (xAnswerLock) {
                    answersListener.drawerScrollLock(true);
                }
                // Lock answers list for scrolling.
                if (yAnswerLock) {
                    answersListener.scrollLock(true);
                }
            }

            // A new touch stops any running fling.
            timeAnimator.cancel();

            // Delay press drawable to determine whether press is a scroll.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dontPress) {setPressed(true);}
                }
            }, 100);

            // Reset press.
            dontPress=false;

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event){
            // Set pressed drawable.
            setPressed(true);

            // Delay release drawable to indicate intentional button tap.
            postDelayed(new Runnable(){
                @Override
                public void run(){
                    // Simulate touch click.
                    callOnClick();

                    // Reset pressed drawable.
                    setPressed(false);
                }
            },100);

            return true;
        }

        @Override
        public void onLongPress(MotionEvent event){
            // Simulate long click.
            performLongClick();
        }

        @Override
        public boolean onScroll(MotionEvent eventDown, MotionEvent eventUp,
                                float distanceX, float distanceY){
            // Set pressed drawable.
            setPressed(false);

            // Ensure press drawable is not drawn.
            dontPress=true;

            if(scrollCalc) {
                // GestureDetector distances are the previous position minus the current one, so
                // subtracting them moves the text with the finger.
                xScroll=setXScroll(xScroll-distanceX);
                yScroll=setYScroll(yScroll-distanceY);
            }else{
                answerXScroll=setAnswerXScroll(answerXScroll-distanceX);
                answerYScroll=setAnswerYScroll(answerYScroll-distanceY);
            }

            invalidate();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY){

            // A 3000 px/s fling is scaled by 0.3 to 900 px/s. atan2 keeps the direction of the
            // finger's motion.
            speed= (float) Math.hypot(velocityX, velocityY);
            angle= (float) Math.atan2(velocityY, velocityX);
            speed *= 0.3f;

            timeAnimator.start();

            return true;
        }
    }
}

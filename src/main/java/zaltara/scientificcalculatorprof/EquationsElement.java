/*
 * Draws one equation row on a canvas: the equation text inside a clipped area that can scroll
 * sideways, with a tick box to its right. onMeasure derives every size from the available width
 * and from the heights of the current DrawLine. Touches go through a GestureDetector: a press
 * highlights the row, a tap is reported after a short delay to the EqClickListener, and a
 * horizontal drag scrolls the text and locks the parent Equations. A fling is continued by a
 * TimeAnimator that slows it down, and setXScroll clamps each new offset to the text's bounds.
 */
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

public class EquationsElement extends View{

    /**
     * Width of the text area, 90% of the row; the remaining space on the right holds the tick box.
     */
    float width;
    int screenWidth;
    int screenHeight;
    EqClickListener listener;
    float baseLinePosition;
    float upHeight;
    float downHeight;
    float halfHeight;
    float height;
    float textHeight;
    RectF screenRect = new RectF();
    int index;
    GestureDetector scroller;
    boolean pressed = false;
    Paint pressedPaint;
    boolean ticked = true;
    Paint tickPaint;
    Rect canvasClip = new Rect();
    TimeAnimator timeAnimator = new TimeAnimator();
    float speed;
    /**
     * Sign applied to each animator step: +1 raises xScroll and moves the text right, -1 moves it
     * left.
     */
    float flingDirection = -1;
    /**
     * Horizontal text offset, always 0 or negative; more negative values reveal text further to
     * the right.
     */
    float xScroll = 0;
    float textWidth;
    Rect rect = new Rect();
    float yPadding;
    float padding;
    RectF borderClip = new RectF();
    Equations equationsListener;
    RectF tickBox = new RectF();
    DrawLine drawText;
    boolean dontPress = true;
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EquationsElement(Context context,AttributeSet attrs){
        super(context,attrs);

        //get paints
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.tick_box_size));

        pressedPaint = new Paint();
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(getContext().getResources().getColor(R.color.transparentselect));

        // Horizontal padding around the text; the vertical padding is 40% of it.
        padding = getContext().getResources().getDimension(R.dimen.screenPadding);
        yPadding = padding * 0.4f;

        //set gesture detector
        scroller = new GestureDetector(getContext(),new Scroller());

        // Gives drawText a value before the first onMeasure, which calls into it.
        setText("");

        //set time animator for flings
        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animator, long totalTime, long deltaTime) {
                // speed is in pixels per second and deltaTime in milliseconds, so 0.001 converts
                // to this frame's distance; speed 1000 over 16 ms moves 16 px.
                double dist = flingDirection*(speed * 0.001*deltaTime);
                xScroll = setXScroll(xScroll+(float)dist);
                // Speed falls by 2.5 per millisecond, so a fling starting at 1000 px/s stops after
                // about 0.4 s, when speed goes negative.
                speed -= deltaTime*2.5f;
                if(speed<0) animator.cancel();
                invalidate();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        screenWidth = widthSize;

        // Text and tick box split the width 90/10; 1000 px gives width 900 and textHeight 100.
        width = widthSize*0.9f;

        textHeight = widthSize*0.1f;

        textPaint.setTextSize(textHeight);
        ScreenDrawable.textSize = textHeight;

        textPaint.getTextBounds("H",0,1,rect);
        // The height unit that DrawLine's heights are multiplied by is 75% of the height of a
        // capital H.
        halfHeight = rect.height()*0.75f;

        // The width returned here decides whether the text overflows and can be scrolled.
        textWidth = drawText.setWidth(1f,false);

        textPaint.setStrokeWidth(textPaint.getTextSize()*0.05f);

        drawText.setHeights();

        drawText.setYpoint(0f,0f,0f);
        baseLinePosition = drawText.drawPosY*halfHeight;
        upHeight = drawText.getTopHeight()*halfHeight;
        downHeight = drawText.getBottomHeight()*halfHeight;
        // Row height is the text's extent above and below plus yPadding on each side.
        height = upHeight + downHeight + 2 * yPadding;

        borderClip.set(padding,yPadding,width-padding,height-yPadding);

        screenHeight = (int)height;

        // The tick box runs from the end of the text area to 0.4 textHeight before the right edge,
        // and it is 0.6 textHeight tall and centred vertically; with a 1000 px row it spans x 900
        // to 960.
        tickBox.set(width,0.5f*screenHeight-textHeight*0.3f,screenWidth-0.4f*textHeight,0.5f*screenHeight+textHeight*0.3f);

        // Clamps the offset again because the text width or the visible width may have changed.
        xScroll = setXScroll(xScroll);

        int desiredHeight = screenHeight;
        int desiredWidth = widthSize;

        int measuredWidth =  widthSize;
        int measuredHeight = desiredHeight;

        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth =  widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = (desiredWidth > widthSize) ? widthSize : desiredWidth;
        } else {
            //must be unspecified
            measuredWidth =  desiredWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight =  heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = (desiredHeight > heightSize) ? heightSize : desiredHeight;
        } else {
            //must be unspecified
            measuredHeight =  desiredHeight;
        }

        setMeasuredDimension(measuredWidth,measuredHeight);

        invalidate();
    }

    public void attachEquationsListener(Equations listener){
        equationsListener = listener;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    public void setFont(Typeface font){
        textPaint.setTypeface(font);
    }

    public void setText(String text){
        // A new DrawLine needs a new measure, because the row height comes from it.
        drawText = new DrawLine(text,textPaint);
        requestLayout();
    }

    public void setDrawLine(DrawLine line){
        drawText = line;
        requestLayout();
    }

    public DrawLine getDrawLine(){
        return drawText;
    }

    public void setTextColor(int colour){
        textPaint.setColor(colour);
        tickPaint.setColor(colour);
        invalidate();
    }

    /**
     * The box is filled when ticked and drawn as an outline otherwise.
     */
    public void setTicked(boolean tick){
        ticked = tick;
        if(tick){
            tickPaint.setStyle(Paint.Style.FILL);
        }
        else{
            tickPaint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    public void closed(){
        //called when equations is closed so no auto scroll in progress when it reopens
        timeAnimator.cancel();
        xScroll = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Clips to the padded text area so that scrolled text never overlaps the padding or the
        // tick box.
        canvas.clipRect(borderClip);
        // ScreenDrawable.textSize is static and each row's onMeasure sets it, so it is set again
        // before this row draws.
        ScreenDrawable.textSize = textHeight;

        drawText.isAnswerLine = true;
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        drawText.draw(xScroll+padding,canvas,height-yPadding,halfHeight,canvasClip.top,canvasClip.bottom,screenRect);

        canvas.restore();


        canvas.drawRect(tickBox,tickPaint);
        // The press highlight covers only the text area, not the tick box.
        if(pressed) canvas.drawRect(0,0,width-padding,screenHeight,pressedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Only clean-up happens here; all gestures are left to the GestureDetector below, which
        // also supplies the return value.
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving off the text area removes the highlight but does not end the gesture.
                if(isOutside(ev)) pressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                dontPress = true;
                // Lifting the finger always unlocks the parent list, whether or not a drag locked
                // it.
                equationsListener.scrollLock(false);
                invalidate();
                break;
        }
        return scroller.onTouchEvent(ev);
    }

    public boolean isOutside(MotionEvent ev){
        return ev.getX() < 0 || ev.getX() > width-padding || ev.getY() < 0 || ev.getY() > screenHeight;
    }

    /**
     * Clamps an offset to the range from -(textWidth - visible) to 0, where visible is width -
     * 2*padding; text that fits returns 0. With width 900, padding 20 and textWidth 1200, visible
     * is 860 and the range is -340 to 0, so -500 becomes -340 and 50 becomes 0.
     */
    private float setXScroll(float pos){
        float result = 0;
        if(!(textWidth < width-2*padding)){
            if(pos > 0){
                result = 0;
            }
            else result = pos;
            if(result < -textWidth+width-2*padding){
                result = -textWidth+width-2*padding;
            }
        }
        return result;
    }

    class Scroller extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e){
            // A new touch stops any fling that is still running.
            timeAnimator.cancel();
            dontPress = false;
            // A touch over the tick box is not highlighted.
            if(e.getX() < width){
               pressed = true;
               invalidate();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e){
            final float x = e.getX();

            // The tap is reported 100 ms later, so the highlight stays on screen for that time; x
            // is captured as final for the delayed run.
            postDelayed(new Runnable(){

                @Override
                public void run(){
                    if(listener != null){
                        // Passing width-padding as the limit lets Equations tell a tap on the text
                        // from a tap on the tick box.
                        listener.onCLick(x,index,width-padding);
                        pressed = false;
                        invalidate();
                    }
                }

            }, 100);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Any drag clears the press highlight, including vertical drags that scroll the list
            // instead.
            pressed = false;
            dontPress = true;
            // Only mostly horizontal drags scroll the text, and only
            // when it overflows; these also lock the parent's vertical scrolling.
            if (Math.abs(distanceX) > Math.abs(distanceY) && textWidth > width - 2*padding) {
                equationsListener.scrollLock(true);
                xScroll = setXScroll(xScroll - distanceX);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //just set speed and initial acceleration. Then TimeAnimator does the work!
            speed = Math.abs(0.3f*velocityX);
            // The fling direction is dropped by abs, so it is kept separately for the animator.
            flingDirection = velocityX > 0 ? 1 : -1;
            // A velocity of -2000 px/s gives speed 600 and direction -1, so the text moves left
            // about 9.6 px in a 16 ms frame and stops after 0.24 s.
            timeAnimator.start();
            return true;
        }
    }

    public interface EqClickListener{
        void onCLick(float x,int index,float width);
    }

    public void addEqClickListener(EqClickListener listener){
        this.listener = listener;
    }

}

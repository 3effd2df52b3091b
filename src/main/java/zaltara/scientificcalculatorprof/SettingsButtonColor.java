/*
 * Draws a settings row with a title, a color swatch at the top right, a color wheel image and a
 * vertical brightness slider, and lets the user pick a color by touch. The color lives in the hsv
 * array: wheel touches set hue from the angle and saturation from the distance to the centre, and
 * slider drags set value. Each change repacks valueColor, recolors the swatch and reports through
 * listener.onColorChange. onSizeChanged lays out every rectangle from sizes that onMeasure
 * derives, and onDraw then places the slider knob from hsv[2].
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SettingsButtonColor extends View {

    int height;
    int width;
    String titleText;

    float heightP;
    float paddingLeft;
    float paddingRight;
    Paint textPaint;
    Paint outsideButtonP;
    float textSize;
    final float widthHeightRatio = 5;
    float buttonWidth;
    RectF colourWheel;
    RectF overLay;
    float heightForText;
    float buttonEdgeMultiplier;
    Paint buttonPaint;
    Paint valueOverlay;
    /**
     * Hue in degrees from 0 to 360, saturation from 0 to 1 and value from 0 to 1, kept in step
     * with valueColor by every setter and touch path.
     */
    float[] hsv=new float[3];
    float toggleEdgeWidth;
    float colorWheelRadius;
    float colWheelPadding;
    /**
     * Distance of the knob from the top of the track, from 0 (value 0) to vSliderRect.height()
     * (value 1).
     */
    float vPosition;
    int type;
    float vToggleWidth;
    RectF outsideVToggleCircle;
    RectF vToggleCircle;
    Paint vPaint;
    Paint vSliderOutline;
    Paint rectPaint;
    RectF vSliderRect;
    Path clipVPath;

    int valueColor;
    int textColor;
    int backgroundColor;
    boolean buttoning=false;
    boolean sliding=false; //if slider is being moved
    boolean vSliding=false;
    SettingsElement.SettingsElementListener listener;
    float lastPosition; //when sliding, saves the last position for updating
    int id; //id of this element
    int index; //index of this element

    public SettingsButtonColor(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SettingsElement,
                0, 0);

        try {
            titleText = a.getString(1);
            textColor = a.getInt(0, Color.BLACK);
            valueColor=a.getInt(0, Color.TRANSPARENT);
        } finally {
            a.recycle();
        }

        if (titleText == null) {
            titleText="";
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);

        id=this.getId();

        // Under the transparent default, value is 0, so the knob starts black and the overlay
        // starts fully opaque.
        Color.colorToHSV(valueColor,hsv);

        vSliderRect=new RectF();
        outsideVToggleCircle=new RectF();
        vToggleCircle=new RectF();

        rectPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.GRAY);
        rectPaint.setStyle(Paint.Style.FILL);

        vSliderOutline=new Paint(Paint.ANTI_ALIAS_FLAG);
        vSliderOutline.setStyle(Paint.Style.STROKE);
        vSliderOutline.setColor(Color.GRAY);

        vPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        vPaint.setColor(Color.HSVToColor(new float[]{0,0,hsv[2]}));
        vPaint.setStyle(Paint.Style.FILL);

        buttonPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(valueColor);
        buttonPaint.setStyle(Paint.Style.FILL);

        // Built here so the shared bitmaps exist before the first onDraw reads them.
        setVBitmap();
        setColorBitmap();

        clipVPath=new Path();

        valueOverlay=new Paint(Paint.ANTI_ALIAS_FLAG);
        valueOverlay.setStyle(Paint.Style.FILL);
        // Black with alpha (1 - value) * 255 darkens the wheel to the chosen brightness: value 1
        // gives alpha 0, 0.5 gives Math.round(127.5) = 128, and 0 hides the wheel.
        valueOverlay.setColor(Color.HSVToColor(Math.round((1-hsv[2])*255), new float[]{0,0,0}));

        outsideButtonP =new Paint(Paint.ANTI_ALIAS_FLAG);
        outsideButtonP.setStyle(Paint.Style.STROKE);
        outsideButtonP.setColor(Color.GRAY);

        backgroundColor=getResources().getColor(R.color.standardBackground);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpec=MeasureSpec.getMode(widthMeasureSpec);
        int wVal=MeasureSpec.getSize(widthMeasureSpec);
        int hSpec=MeasureSpec.getMode(heightMeasureSpec);
        int hVal=MeasureSpec.getSize(heightMeasureSpec);

        // Sizes scale from the offered width: 1000 gives heightForText 200, heightP 175 and a
        // desired height of (int)(175 * 5.5) = 962.
        heightForText=(wVal/widthHeightRatio);
        heightP=heightForText*0.875f;
        int desired=(int)(heightP*5.5f);

        if (wSpec==MeasureSpec.EXACTLY){

            width=wVal;
        } else if (wSpec==MeasureSpec.AT_MOST){

            width=wVal;
        } else {

            width=wVal;
        }

        // EXACTLY keeps the parent's height, AT_MOST caps the desired height at the limit, and
        // UNSPECIFIED takes it as is.
        if (hSpec==MeasureSpec.EXACTLY){

            height=hVal;
        } else if (hSpec==MeasureSpec.AT_MOST){

            height=Math.min(desired,hVal);
        } else{

            height=desired;
        }

        setMeasuredDimension(width,height);
    }

    //when the view is created, or the size changed programatically (i.e. layout changes)
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        width=w;
        height=h;

        // heightForText and heightP come from the last onMeasure, so measuring must happen before
        // a size change.
        textSize=(heightForText /3);

        textPaint.setTextSize(textSize);

        paddingLeft=((float)width)*0.05f;
        paddingRight=((float)width)*0.05f;
        buttonWidth=heightP *0.8f;

        // Never under 1 pixel, so the inner knob circle stays inset from its gray ring.
        toggleEdgeWidth=Math.max(1,buttonEdgeMultiplier*heightForText);

        colWheelPadding=heightP *0.5f;

        // Always square, both sides being height - heightP - paddingRight: with width 1000, height
        // 962, heightP 175 and padding 50 it spans 213 to 950 across and 175 to 912 down.
        colourWheel=new RectF(width-height+heightP,heightP,width-paddingRight,height-paddingRight);
        overLay=new RectF(colourWheel.left-1,colourWheel.top-1,colourWheel.right+1,colourWheel.bottom+1);
        colorWheelRadius=colourWheel.width()*0.5f;
        vToggleWidth=heightP *0.6f;
        // Half as wide as the knob and centred at half of (width - height + 0.9 * heightP); its
        // ends are inset by half a knob so the knob's centre can reach either end. With the
        // numbers above it is 52.5 wide, centred at 97.75, from 227.5 to 859.5.
        vSliderRect=new RectF(((width-height+heightP*0.9f-vToggleWidth*0.5f)*0.5f),(heightP+vToggleWidth*0.5f),((width-height+heightP*0.9f+vToggleWidth*0.5f)*0.5f),(height-paddingRight-vToggleWidth*0.5f));
        clipVPath.reset();
        // A corner radius of half the width rounds the ends; the same path later clips the
        // gradient.
        clipVPath.addRoundRect(vSliderRect,vSliderRect.width()*0.5f,vSliderRect.width()*0.5f, Path.Direction.CW);
        vPosition=vSliderRect.height()*hsv[2];

        outsideButtonP.setStrokeWidth(Math.min(1,heightP*0.01f));
    }

    /**
     * Only paints and hsv change here; the knob moves on the next draw, and listener is not
     * called.
     */
    public void setValueColor(int c){
        valueColor=c;
        Color.colorToHSV(valueColor,hsv);
        vPaint.setColor(Color.HSVToColor(new float[]{0,0,hsv[2]}));
        valueOverlay.setColor(Color.HSVToColor(Math.round((1-hsv[2])*255), new float[]{0,0,0}));
        buttonPaint.setColor(valueColor);
        invalidate();
    }

    public void setFont(Typeface Art){
        textPaint.setTypeface(Art);
        invalidate();
    }

    public void setTextColor(int c){
        textColor=c;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTitleText(String s){
        titleText=s;
        invalidate();
    }

    /**
     * The knob's top sits at heightP + vPosition, so its centre is at vSliderRect.top + vPosition:
     * with a 632 track and value 0.5 it is 316 below the track top.
     */
    public void setVToggleRects(){
        vPosition=vSliderRect.height()*hsv[2];
        outsideVToggleCircle=new RectF(((width-height+heightP*0.9f-vToggleWidth)*0.5f),(heightP+vPosition),((width-height+heightP*0.9f+vToggleWidth)*0.5f),(heightP+vPosition+vToggleWidth));
        vToggleCircle=new RectF(outsideVToggleCircle.left+toggleEdgeWidth,outsideVToggleCircle.top+toggleEdgeWidth,outsideVToggleCircle.right-toggleEdgeWidth,outsideVToggleCircle.bottom-toggleEdgeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawText(titleText,paddingLeft,(heightP *0.625f),textPaint);

        // Drawn twice, filled and then outlined, over the middle half of the top strip.
        canvas.drawRect(width-paddingRight-buttonWidth,heightP *0.25f,width-paddingRight,heightP *0.75f,buttonPaint);
        canvas.drawRect(width-paddingRight-buttonWidth,heightP *0.25f,width-paddingRight,heightP *0.75f,outsideButtonP);

        // Redone each frame because touches and setValueColor change hsv[2].
        setVToggleRects();

        canvas.drawBitmap(SettingsColor.colorBitmap,null,colourWheel,null);
        canvas.drawOval(overLay,valueOverlay);

        // Save and restore confine the rounded clip to the gradient so the outline and knob draw
        // whole.
        canvas.save();
        canvas.clipPath(clipVPath);

        // The 1x100 gradient stretches over the track, dark at the top, matching vPosition growing
        // downward.
        canvas.drawBitmap(SettingsColor.vBitmap,null,vSliderRect,null);
        canvas.restore();

        canvas.drawRoundRect(vSliderRect,vSliderRect.width()*0.5f,vSliderRect.width()*0.5f,vSliderOutline);
        canvas.drawOval(outsideVToggleCircle,rectPaint);
        canvas.drawOval(vToggleCircle,vPaint);

    }

    private boolean isInButtonArea(MotionEvent e){
        if (e.getX()>0 && e.getX()<width && e.getY()>0 && e.getY()<heightP){
            return true;
        }
        return false;
    }

    private boolean isInColorWheel(MotionEvent e){
        double d=Math.pow(e.getX()-colourWheel.centerX(),2)+Math.pow(e.getY()-colourWheel.centerY(),2); //see if it's in wheel
        if (d<(colorWheelRadius+paddingRight)*(colorWheelRadius+paddingRight)){ //padding widens the touch area
            return true;
        }
        return false;
    }

    private boolean isInVSlider(MotionEvent e){
        // A box around the knob widened by paddingRight; a touch elsewhere on the track starts no
        // drag.
        if (e.getX()>outsideVToggleCircle.left-paddingRight && e.getX()<outsideVToggleCircle.right+paddingRight && e.getY()>outsideVToggleCircle.top-paddingRight && e.getY()<outsideVToggleCircle.bottom+paddingRight) {
            return true;
        }
        return false;
    }

    /**
     * Gives degrees from 0 to 360, clockwise on screen from the positive x axis, since screen y
     * grows downward.
     */
    private float getAngle(float x, float y, float width, float height){ //width and height are the centre coordinates of the colour wheel

        x=x-width;
        y=y-height;

        float l=hypotenuse(x,y); //get length
        if (l==0){ //touch at the centre, angle undefined
            return 0; //0 is same as 360
        }

        // The cosine of the angle; the min keeps rounding from pushing it past 1, where acos would
        // give NaN.
        float a=(float)((float)Math.min(x,l)/l);

        a=(float)((Math.acos(a)*180)/Math.PI);
        // acos alone covers 0 to 180: a touch 10 above the centre gives acos(0) = 90, turned into
        // 270 here, while 10 below stays 90.
        if (y<0){ //top quadrants
            a=360-a;
        }
        return a;
    }

    private float hypotenuse(float x, float y){
        return (float)Math.sqrt(x*x+y*y);
    }

    /**
     * Distance over radius, capped at 1 for touches in the widened ring: 184.25 from the centre of
     * a 368.5 radius wheel gives 0.5.
     */
    private float getValueRadius(float mX, float mY,float width, float height, float radius){
        float r=hypotenuse(mX-width,mY-height);

        float v=(float)r/radius;
        if (v>1){
            v=1;
        }
        return v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // A press in the top strip belongs to the swatch and goes to View's own press and click
        // handling.
        if (isInButtonArea(e) && e.getAction()==MotionEvent.ACTION_DOWN){ //touch starts on the button
            buttoning=true;
            return super.onTouchEvent(e);
        }

        if (buttoning){ //if moving on from the button, press it up
            if (e.getAction()==MotionEvent.ACTION_CANCEL || e.getAction()==MotionEvent.ACTION_UP){
                buttoning=false;
            }

            // Dragging off the strip becomes a cancel, so the default handling drops the press and
            // fires no click.
            if (e.getAction()==MotionEvent.ACTION_MOVE && !isInButtonArea(e)){
                e.setAction(MotionEvent.ACTION_CANCEL);
            }

            return super.onTouchEvent(e);
        }

        if (e.getAction()==MotionEvent.ACTION_CANCEL || e.getAction()==MotionEvent.ACTION_UP){ //reset sliders if touch up
                sliding=false;
                vSliding=false;
        }

        if (e.getAction()==MotionEvent.ACTION_DOWN){ //check touch location

            if (isInColorWheel(e)){
                sliding=true;

                hsv[0]=getAngle(e.getX(),e.getY(),colourWheel.centerX(),colourWheel.centerY());
                hsv[1]=getValueRadius(e.getX(),e.getY(),colourWheel.centerX(),colourWheel.centerY(),colorWheelRadius);

                valueColor=Color.HSVToColor(hsv);
                buttonPaint.setColor(valueColor);

                if (listener!=null){
                    listener.onColorChange(index,id,valueColor);
                }

                invalidate();
            }

            // Checked apart from the wheel, so a down inside both regions starts both drags.
            if (isInVSlider(e)) {
                vSliding = true;
                lastPosition = e.getY();
            }
        }

        if (sliding && e.getAction()==MotionEvent.ACTION_MOVE){
            hsv[0]=getAngle(e.getX(),e.getY(),colourWheel.centerX(),colourWheel.centerY());
            hsv[1]=getValueRadius(e.getX(),e.getY(),colourWheel.centerX(),colourWheel.centerY(),colorWheelRadius);

            valueColor=Color.HSVToColor(hsv);
            buttonPaint.setColor(valueColor);

            if (listener!=null){
                listener.onColorChange(index,id,valueColor);
            }

            invalidate();
        }

        if (vSliding && e.getAction()==MotionEvent.ACTION_MOVE){
            // Moves by the change in y since the last event, so grabbing the knob off-centre does
            // not make it jump to the finger.
            vPosition=vPosition+e.getY()-lastPosition;

            if (vPosition<0){
                vPosition=0;
            }

            if (vPosition>vSliderRect.height()){
                vPosition=vSliderRect.height();
            }

            lastPosition=e.getY();

            // A 632 track with the knob at 316 moved down 100 gives 416 / 632, about 0.658.
            hsv[2]=vPosition/vSliderRect.height();

            valueColor=Color.HSVToColor(hsv);
            buttonPaint.setColor(valueColor);
            valueOverlay.setColor(Color.HSVToColor(Math.round((1-hsv[2])*255), new float[]{0,0,0}));
            vPaint.setColor(Color.HSVToColor(new float[]{0,0,hsv[2]}));

            if (listener!=null){
                listener.onColorChange(index,id,valueColor);
            }

            invalidate();
        }

        // Re-derive hsv from the packed color so the wheel, the slider and the button all agree
        // with what listeners were sent. The 8-bit round trip can shift hue and saturation
        // slightly. Black is skipped, since it would come back with hue and saturation 0.
        if ((valueColor & 0x00FFFFFF)!=0){
            Color.colorToHSV(valueColor,hsv);
        }

        // Consumes every event so moves and ups keep arriving after any down.
        return true;
    }

    /**
     * Decodes only while the static field is empty, so all instances share one bitmap.
     */
    public void setColorBitmap(){
        if (SettingsColor.colorBitmap==null){
            SettingsColor.colorBitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.colour_wheel);
        }
    }


    public void setVBitmap(){
        if (SettingsColor.vBitmap==null){
            // Row i holds value i / 100, from black at the top to 0.99 at the bottom.
            SettingsColor.vBitmap=Bitmap.createBitmap(1,100, Bitmap.Config.ARGB_8888);
            for (int i=0; i<100; i++){
                SettingsColor.vBitmap.setPixel(0,i,Color.HSVToColor(new float[]{0,0,((float)i)/100f}));
            }
        }
    }


}

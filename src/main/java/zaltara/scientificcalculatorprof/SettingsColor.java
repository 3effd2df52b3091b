/*
 * Draws a settings row with a title and a color swatch, and expands into a color picker: a
 * hue/saturation wheel beside a vertical brightness slider. Tapping the row runs two animation
 * stages in sequence. Opening grows the view's height through animateConst and requestLayout, then
 * fades fadePaint's mask out. Closing fades the mask back in, then shrinks the view. Touches edit
 * the shared hsv array in place and report each new color through the listener. The swatch and
 * valueColor change only when setValueColor is called.
 */
package zaltara.scientificcalculatorprof;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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

public class SettingsColor extends SettingsElement implements View.OnClickListener
{

	/**
	 * Shared by every instance and created lazily the first time, so later instances reuse the
	 * same wheel image and gradient.
	 */
	static Bitmap colorBitmap, vBitmap;
	/**
	 * Hue in degrees 0–360, then saturation and value, each 0–1; touch handling overwrites the
	 * entries one by one.
	 */
	float[] hsv = new float[3];
	
	/**
	 * alphaConstant (0–255) is applied to the title, swatch and swatch outline on every draw;
	 * setEnabled animates it between 255 and 50.
	 */
	int valueColor, backgroundColor, alphaConstant;
	RectF colourWheelOver, colourWheel, vSliderRect, vToggleCircle, outsideVToggleCircle;
	float buttonWidth, colorWheelRadius, toggleEdgeWidth;
	/**
	 * vPosition is the thumb's pixel offset from the top of the slider track, equal to track
	 * height × hsv[2]; lastPosition is the previous touch y, used to turn drags into deltas.
	 */
	float buttonEdgeMultiplier, colWheelPadding, lastPosition, vPosition, vToggleWidth;
	
	Paint buttonPaint, fadePaint, outsideButtonP, rectPaint, blockBackPaint;
	Paint vPaint, valueOverlay, vSliderOutline;
	
	ValueAnimator animator, animator2, alphaAnimator;
	/**
	 * Expansion fraction from 0 (closed) to 1 (open); onMeasureFunction adds animateConst × 3 ×
	 * heightP, so a fully open row is four row-heights tall.
	 */
	float animateConst = 0;
	boolean showColorSelect = false, highMask = false, animating = false, buttoning = false, sliding = false, vSliding = false;
	Path clipVPath;
	
	/**
	 * Set by onAnimationCancel because onAnimationEnd also runs after a cancel; the end handlers
	 * check it so a cancelled first stage does not start the second.
	 */
	boolean animCancelled;
	
	public SettingsColor(Context c, AttributeSet a)
	{
		super(c, a);
		
		type = 3;
	    animator = new ValueAnimator();
	    animator2 = new ValueAnimator();
	    
	    animCancelled = false;
	    
	  //Get values from xml
		TypedArray ta = c.getTheme().obtainStyledAttributes(a, R.styleable.SettingsColor, 0, 0);
		
		try
		{
			// Reads the attribute at index 0 of the SettingsColor styleable; when it is absent the
			// color is 0.
			valueColor = ta.getInt(0, 0);
			
		} finally {
		    ta.recycle();
		}
				
		Color.colorToHSV(valueColor, hsv);
		
		vSliderRect = new RectF();
		outsideVToggleCircle = new RectF();
		vToggleCircle = new RectF();
		
		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setColor(Color.GRAY);
		rectPaint.setStyle(Paint.Style.FILL);
		
		vSliderOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
		vSliderOutline.setStyle(Paint.Style.STROKE);
		vSliderOutline.setColor(Color.GRAY);
		
		vPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Gray with the selected brightness only, used to fill the slider thumb.
		vPaint.setColor(Color.HSVToColor( new float[]{0, 0, hsv[2]} ));
		vPaint.setStyle(Paint.Style.FILL);
		
		buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		buttonPaint.setColor(valueColor);
		buttonPaint.setStyle(Paint.Style.FILL);
		
		setVBitmap();
		
		setColorBitmap();
		
		clipVPath = new Path();
		
		valueOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
		valueOverlay.setStyle(Paint.Style.FILL);
		// Black with alpha 255 × (1 − V) darkens the wheel to the chosen brightness; for example V
		// = 0.25 gives alpha round(191.25) = 191.
		valueOverlay.setColor( Color.HSVToColor(Math.round(255*(1-hsv[2])), new float[]{0, 0, 0}) );
		
		outsideButtonP = new Paint(Paint.ANTI_ALIAS_FLAG);
		outsideButtonP.setStyle(Paint.Style.STROKE);
		outsideButtonP.setColor(Color.GRAY);
		
		alphaConstant = 255;
		
		// Both masks start as the background color; at full alpha, fadePaint hides the picker
		// while it opens or closes.
		backgroundColor = getResources().getColor(R.color.standardBackground);
		
		fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fadePaint.setStyle(Paint.Style.FILL);
		fadePaint.setColor( backgroundColor );
		
		blockBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blockBackPaint.setStyle(Paint.Style.FILL);
		blockBackPaint.setColor( backgroundColor );
		
		this.setOnClickListener(this);
		
		// One animator is reused; setEnabled supplies new start and end values each time.
		alphaAnimator = new ValueAnimator();
		alphaAnimator.setDuration(300);
		alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{          
			public void onAnimationUpdate(ValueAnimator valueAnimator) 
			{
				alphaConstant = (Integer) valueAnimator.getAnimatedValue();
				invalidate();
			}
		});
	}
	
	@Override
	public void setSmallTextColor(int c)
	{
		
	}
	
	@Override
	public void setFont(Typeface ta)
	{
		textPaint.setTypeface(ta);
		invalidate();
	}
	
	public void setBlockBackPaint(int c)
	{
		blockBackPaint.setColor(c);
		// setColor also replaces alpha, so the current alpha is saved and restored to keep an
		// in-progress fade where it was.
		int alpha = fadePaint.getAlpha();
		fadePaint.setColor(c);
		fadePaint.setAlpha(alpha);
	}
	
	@Override
	public void setValueColor(int c)
	{
		if(type==3)
		{
			valueColor = c;
			Color.colorToHSV(valueColor, hsv);
			
			vPaint.setColor( Color.HSVToColor( new float[]{0, 0, hsv[2]} ) );
			valueOverlay.setColor( Color.HSVToColor(Math.round(255*(1-hsv[2])), new float[]{0, 0, 0}) );
			
			buttonPaint.setColor(valueColor);
			invalidate();
		}
	}
	
	public int getValueColor()
	{
		return valueColor;
	}
	
	@Override
	public void collapse()
	{
		// Closes immediately without animation; requestLayout re-measures to the single-row height
		// because animateConst is now 0.
		if(type==3)
		{
			//Close color panel
			animateConst = 0;
			showColorSelect = false;
			fadePaint.setAlpha(255);
			highMask = false;
			requestLayout();
		}
	}
	
	@Override
	protected int onMeasureFunction(int h)
	{
		// heightP is 87.5% of heightForText. For a width of 1000: heightForText 200, heightP 175,
		// and a fully open row requests 175 + 525 = 700.
		heightP = (int) (h*0.875f);
		return (heightP + Math.round(animateConst*heightP*3));
	}
	
	@Override
	protected void onSizeChangedFunction()
	{
		buttonWidth = heightP*0.8f;
		toggleEdgeWidth = Math.max(1, buttonEdgeMultiplier*heightForText);
		
		colWheelPadding = heightP*0.5f;
		// The wheel fills the space below the row, inset by paddingRight and colWheelPadding on
		// the right. Its width and height both work out to height − heightP − paddingRight, so it
		// is square. It is rebuilt on every size change during the open animation.
		colourWheel = new RectF(width-height + heightP - colWheelPadding, heightP, width - paddingRight - colWheelPadding, height - paddingRight);
		// One pixel larger on each side, so the darkening oval also covers the bitmap's edge.
		colourWheelOver = new RectF(colourWheel.left-1, colourWheel.top-1, colourWheel.right+1, colourWheel.bottom+1);
	
		colorWheelRadius = colourWheel.width()*0.5f;
		
		//Set up the value slider
		vToggleWidth = heightP*0.6f;
		// Centred at half the wheel's left edge, so the slider sits midway in the strip left of
		// the wheel. It is vToggleWidth wide and inset half a thumb at top and bottom, keeping the
		// thumb inside the open area.
		vSliderRect = new RectF((width - height + heightP*0.5f - vToggleWidth*0.5f)*0.5f, heightP + vToggleWidth*0.5f, (width - height + heightP*0.5f + vToggleWidth*0.5f)*0.5f, height - paddingRight - vToggleWidth*0.5f);
		
		clipVPath.reset();
		clipVPath.addRoundRect(vSliderRect, vSliderRect.width()*0.5f, vSliderRect.width()*0.5f, Path.Direction.CW);
		
		vPosition = vSliderRect.height()*hsv[2];
		
		// Math.min caps the outline stroke at 1 pixel.
		outsideButtonP.setStrokeWidth( Math.min(1, heightP*0.01f) );
	}
	
	@Override
	public void setEnabled(boolean en)
	{
		int toAlpha;
		if(en)
		{
			toAlpha = 255;
		}else
		{
			toAlpha = 50;
		}
		
		// Starting from the current alphaConstant lets a repeated call continue smoothly from
		// wherever the last fade stopped.
		alphaAnimator.setIntValues(alphaConstant, toAlpha);
		alphaAnimator.start();
		
		// Any enable change while the picker is open or animating closes it.
		if(animating || showColorSelect)
		{
			animating = true;
			
			//Animate everything to fade out
			animator.cancel();
			// animator2's listeners are removed before cancelling, so its end handler does not
			// clear the flags or start a further stage.
			animator2.removeAllListeners();
			animator2.cancel();
			
			animator = ValueAnimator.ofInt(fadePaint.getAlpha(), 255);
		    // Duration scales with the mask alpha still to cover; for example alpha 0 gives 300 ms
		    // and alpha 153 gives 120 ms.
		    animator.setDuration( (long) ((255 - fadePaint.getAlpha())*300/255f) );
		    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		    {          
		    	public void onAnimationUpdate(ValueAnimator valueAnimator) 
		    	{
		    		fadePaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
		    		invalidate();
		    	}
		    });
		    animator.addListener(new AnimatorListenerAdapter() 
		    {
		    	@Override
		    	public void onAnimationEnd(Animator anim) 
		    	{
		    		showColorSelect = false;
		    		
		    		animator2 = ValueAnimator.ofFloat(animateConst, 0);
		    		// Shrink time scales with the current expansion, so fully open (1) takes 500
		    		// ms.
		    		animator2.setDuration((long) (animateConst*500));
		    		animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		    		{            
		    			public void onAnimationUpdate(ValueAnimator valueAnimator) 
		    			{
		    				animateConst = (Float) valueAnimator.getAnimatedValue();
		    				requestLayout();
		    			}   
		    		});
		    		animator2.addListener(new AnimatorListenerAdapter() 
		    		{
		    			@Override
		    			public void onAnimationEnd(Animator anim) 
		    			{
		    				animating = false;
		    				highMask = false;
		    			}
		    		});
		    		animator2.start();                          
		    	}
		    });
		    animator.start();
		}
		super.setEnabled(en);
	}
	
	public void setVToggleRects()
	{
		// Recomputed from hsv[2] on each draw. The outer circle is vToggleWidth across with its
		// top at heightP + vPosition. The inner circle is inset by toggleEdgeWidth, leaving a gray
		// ring around the brightness fill.
		vPosition = vSliderRect.height()*hsv[2];
		
		outsideVToggleCircle = new RectF((width - height + heightP*0.5f - vToggleWidth)*0.5f, heightP + vPosition, (width - height + heightP*0.5f + vToggleWidth)*0.5f, heightP + vPosition + vToggleWidth);
		vToggleCircle = new RectF(outsideVToggleCircle.left + toggleEdgeWidth, outsideVToggleCircle.top + toggleEdgeWidth, outsideVToggleCircle.right - toggleEdgeWidth, outsideVToggleCircle.bottom - toggleEdgeWidth);
	}
	
	@Override
	protected void onDrawFunction(Canvas canvas)
	{
		//Set the current transparency
		textPaint.setAlpha(alphaConstant);
		buttonPaint.setAlpha(alphaConstant);
		outsideButtonP.setAlpha(alphaConstant);
		
		//Draw title text
		canvas.drawText(titleText, paddingLeft, heightP - 0.375f*heightP, textPaint);
		
		//Draw button
		canvas.drawRect(width - paddingRight - buttonWidth, heightP*0.25f, width - paddingRight, heightP*0.75f, buttonPaint);
		
		//Button outside stroke
		canvas.drawRect(width - paddingRight - buttonWidth, heightP*0.25f, width - paddingRight, heightP*0.75f, outsideButtonP);
		
		// Once fully open (highMask), the backing block starts slightly above the row's bottom
		// edge.
		if(highMask)
			canvas.drawRect(0, heightP*0.9f, width, height, blockBackPaint);
		else
			canvas.drawRect(0, heightP, width, height, blockBackPaint);
		
		if(showColorSelect)
		{
			setVToggleRects();
			
			//Draw the color wheel
			canvas.drawBitmap(colorBitmap, null, colourWheel, null);
			
			//Draw the value overlay
			canvas.drawOval(colourWheelOver, valueOverlay);
			
			//Draw the v slider
			canvas.save();
			// Clipping to the rounded track gives the stretched gradient bitmap rounded ends.
			canvas.clipPath(clipVPath);
			canvas.drawBitmap(vBitmap, null, vSliderRect, null);
			canvas.restore();
			canvas.drawRoundRect(vSliderRect, vSliderRect.width()*0.5f, vSliderRect.width()*0.5f, vSliderOutline);
			
			//Draw the draggable thing
			canvas.drawOval(outsideVToggleCircle, rectPaint);
			canvas.drawOval(vToggleCircle, vPaint);
			
			//Mask
			canvas.drawRect(0, heightP, width, height, fadePaint);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		ButtonClick.playSound();
		// When open and idle, this closes: mask 0→255 over 300 ms, then shrink 1→0 over 500 ms.
		// When closed and idle, it opens in the reverse order. Taps during any animation only play
		// the sound.
		if(showColorSelect && !animating)
		{
	    	animating = true;
		    animator = ValueAnimator.ofInt(0, 255);
		    animator.setDuration(300);
		    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		    {          
		    	public void onAnimationUpdate(ValueAnimator valueAnimator) 
		    	{
		    		fadePaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
		    		invalidate();
		    	}
		    });
		    animator.addListener(new AnimatorListenerAdapter() 
		    {
		    	@Override
		    	public void onAnimationCancel(Animator anim)
		    	{
		    		animCancelled = true;
		    	}
		    	@Override
		    	public void onAnimationEnd(Animator anim) 
		    	{
		    		// A cancelled fade leaves showColorSelect and animating as they were.
		    		if(!animCancelled)
		    		{
		    			showColorSelect = false;
		                
			    		animator2 = ValueAnimator.ofFloat(1, 0);
			    		animator2.setDuration(500);
			    		animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			    		{            
			    			public void onAnimationUpdate(ValueAnimator valueAnimator) 
			    			{
			    				animateConst = (Float) valueAnimator.getAnimatedValue();
			    				requestLayout();
			    			}   
			    		});
			    		animator2.addListener(new AnimatorListenerAdapter() 
			    		{
			    			@Override
			    			public void onAnimationEnd(Animator anim) 
			    			{
			    				animating = false;
			    				highMask = false;
			    			}
			    		});
			    		animator2.start();   
			    		
		    		}
		    	}
		    });
		    // Reset after the listener is built and before start, so a cancel from an earlier run
		    // cannot block this one.
		    animCancelled = false;
		    animator.start();
		}else if(!animating)
	    {
	    	animating = true;
		    animator = ValueAnimator.ofFloat(0, 1);
		    animator.setDuration(500);
		    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		    {          
		    	public void onAnimationUpdate(ValueAnimator valueAnimator) 
		    	{
		    		animateConst = (Float) valueAnimator.getAnimatedValue();
		    		requestLayout();
		    		
		    		// The settings owner is notified on every frame of the growth.
		    		if(settingsListener!=null)
		    			settingsListener.elementExpand(index);
		    	}
		    });
		    animator.addListener(new AnimatorListenerAdapter() 
		    {
		    	@Override
		    	public void onAnimationCancel(Animator anim)
		    	{
		    		animCancelled = true;
		    	}
		    	@Override
		    	public void onAnimationEnd(Animator anim) 
		    	{
		    		if(!animCancelled)
		    		{
		    			showColorSelect = true;
		                
			    		animator2 = ValueAnimator.ofInt(255, 0);
			    		animator2.setDuration(300);
			    		animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			    		{            
			    			public void onAnimationUpdate(ValueAnimator valueAnimator) 
			    			{
			    				fadePaint.setAlpha((Integer) valueAnimator.getAnimatedValue());
			    				invalidate();
			    			}   
			    		});
			    		animator2.addListener(new AnimatorListenerAdapter() 
			    		{
			    			@Override
			    			public void onAnimationEnd(Animator anim) 
			    			{
			    				animating = false;
			    				// highMask turns on only after a completed opening.
			    				highMask = true;
			    			}
			    		});
			    		animator2.start();   
			    		
		    		}
		    	}
		    });
		    animCancelled = false;
		    animator.start();
	    }
	}
	
	private boolean isInButtonArea(MotionEvent event)
	{
		// The tappable header is the full width of the top heightP strip, with edges excluded.
		return event.getX()>0 && event.getX()<width && event.getY()>0 && event.getY()<heightP;
	}
	
	private boolean isInColorWheel(MotionEvent event)
	{
		// The hit circle is widened by paddingRight, so touches just outside the rim still count;
		// getValueRadius clamps them to full saturation.
		return Math.pow(event.getX() - colourWheel.centerX(), 2) + Math.pow(event.getY() - colourWheel.centerY(), 2) < (colorWheelRadius+paddingRight)*(colorWheelRadius+paddingRight);
	}
	
	private boolean isInVSlider(MotionEvent event)
	{
		// The thumb's rectangle from the last draw, grown by paddingRight on every side.
		return event.getX()>outsideVToggleCircle.left-paddingRight && event.getX()<outsideVToggleCircle.right+paddingRight && event.getY()>outsideVToggleCircle.top-paddingRight && event.getY()<outsideVToggleCircle.bottom+paddingRight;
	}
	
	private float getAngle(float x, float y, float centerX, float centerY)
	{
		float xDiff = x - centerX;
		float yDiff = y - centerY;
		
		float h = hypotenuse(xDiff, yDiff);
		
		if(h==0)
			return 0;
		
		// acos gives 0–180°; Math.min keeps the ratio at or below 1 against rounding. Points above
		// the centre (yDiff < 0) are mirrored to 360 − angle. A point straight above yields 90
		// then 270, and one straight below yields 90, so hue increases clockwise on screen.
		float angle = (float) (Math.acos(Math.min(xDiff, h) / h)*180/Math.PI);
		
		if(yDiff<0)
			return 360 - angle;
		return angle;
	}
	
	private float hypotenuse(float a, float b)
	{
		return (float) Math.sqrt(a*a + b*b);
	}
	
	private float getValueRadius(float x, float y, float centerX, float centerY, float radius)
	{
		float xDiff = x - centerX;
		float yDiff = y - centerY;
		float radiusDiff = hypotenuse(xDiff, yDiff);
		
		// Distance over radius, capped at 1; a touch halfway out gives saturation 0.5.
		return Math.min(1, radiusDiff/radius);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A press in the header goes to the base View's handling, which produces the click that
		// reaches onClick; buttoning routes the rest of the gesture there too.
		if(isInButtonArea(event) && event.getAction()==MotionEvent.ACTION_DOWN)
		{
			//Pressed inside the button area
			buttoning = true;
			
			return super.onTouchEvent(event);
		}
		if(buttoning)
		{
			//The button gesture ends on ACTION_UP or ACTION_CANCEL
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				buttoning = false;
			
			//MotionEvent.MOVE -> CANCEL if its outside the box
			if(event.getAction() == MotionEvent.ACTION_MOVE && !isInButtonArea(event))
			{
				// Rewriting a move outside the header as a cancel makes the base handling treat
				// the gesture as cancelled.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			
			return super.onTouchEvent(event);
		}
		
		switch (event.getAction())
		{
			// The wheel and slider tests are independent, so one press can start both drags; both
			// lock the surrounding scroll.
			case MotionEvent.ACTION_DOWN:
				//Check if on color wheel
				if(isInColorWheel(event))
				{
					if(settingsListener!=null)
						settingsListener.scrollLock(true);
					if(listener!=null)
						listener.onScrollLockChange(true);
					sliding = true;
					// The first touch sets hue and saturation immediately, not only on movement.
					hsv[0] = getAngle(event.getX(), event.getY(), colourWheel.centerX(), colourWheel.centerY());
					hsv[1] = getValueRadius(event.getX(), event.getY(), colourWheel.centerX(), colourWheel.centerY(), colorWheelRadius);
					
					int newColor = Color.HSVToColor( hsv );
					if(listener!=null)
						listener.onColorChange(index, id, newColor);
					invalidate();
				}
				if(isInVSlider(event))
				{
					if(settingsListener!=null)
						settingsListener.scrollLock(true);
					if(listener!=null)
						listener.onScrollLockChange(true);
					vSliding = true;
					// The slider works on relative movement, so grabbing the thumb does not make
					// it jump to the finger.
					lastPosition = event.getY();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if(sliding)
				{
					hsv[0] = getAngle(event.getX(), event.getY(), colourWheel.centerX(), colourWheel.centerY());
					hsv[1] = getValueRadius(event.getX(), event.getY(), colourWheel.centerX(), colourWheel.centerY(), colorWheelRadius);
					
					int newColor = Color.HSVToColor( hsv );
					if(listener!=null)
						listener.onColorChange(index, id, newColor);
					invalidate();
				}
				if(vSliding)
				{
					// The delta is added and clamped to the track. Example: track 400, vPosition
					// 100, finger moves down 50 gives 150, so V = 0.375. Dragging down brightens,
					// matching the gradient.
					vPosition = vPosition + (event.getY() - lastPosition);
					if(vPosition<0)
						vPosition = 0;
					if(vPosition>vSliderRect.height())
						vPosition = vSliderRect.height();
					
					lastPosition = event.getY();
					
					hsv[2] = vPosition/vSliderRect.height();
					int newColor = Color.HSVToColor( hsv );
					if(listener!=null)
						listener.onColorChange(index, id, newColor);
					invalidate();
				}
				return true;
			// Release or cancel unlocks scrolling and ends both drags, whichever was active.
			case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:
				if(listener!=null)
					listener.onScrollLockChange(false);
				if(settingsListener!=null)
					settingsListener.scrollLock(false);
				sliding = false;
				vSliding = false;
				return true;
			default:
				return true;
		}
	}
	
	public void setColorBitmap()
	{
		if(colorBitmap==null)
			colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.colour_wheel);
	}
	
	public void setVBitmap()
	{
		if(vBitmap==null)
		{
			//Create the bitmap for the v side
			int vStops = 100;
			vBitmap = Bitmap.createBitmap(1, vStops, Bitmap.Config.ARGB_8888);
			for(int i=0; i<vStops; i++)
			{
				vBitmap.setPixel(0, i, Color.HSVToColor(new float[]{0, 0, i/((float)vStops)}));
			}
		}
	}
}

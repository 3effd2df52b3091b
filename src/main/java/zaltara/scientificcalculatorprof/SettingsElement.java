/*
 * Abstract base for the settings row views. It reads a title and text color from XML, sizes itself
 * from the available width, and passes measuring, resizing and drawing to the subclass hooks
 * onMeasureFunction, onSizeChangedFunction and onDrawFunction. Layout rests on heightForText, one
 * fifth of the width, which subclasses turn into their own height. Many setters are empty so each
 * row type overrides only what applies to it. Callers attach the two listeners.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public abstract class SettingsElement extends View implements View.OnClickListener
{

	/**
	 * heightForText is set in onMeasure and then read in onSizeChanged, so sizes there use the
	 * width from the latest measure pass.
	 */
	int index, heightForText, width, height, heightP, id, textColor, type;
	Paint textPaint;
	String titleText;
	float paddingLeft, paddingRight, titleWidth, textSize;
	SettingsElementListener listener;
	Settings settingsListener;
	final float widthHeightRatio = 5;
	
	/**
	 * Values for type; SettingsColor sets 3.
	 */
	public static final int SWITCHER = 0, NUMBER = 1, TOGGLE = 2, COLOR_SELECT = 3;
	
	public SettingsElement(Context c, AttributeSet a)
	{
		super(c, a);
		
		//Get values from xml
		TypedArray ta = c.getTheme().obtainStyledAttributes(a, R.styleable.SettingsElement, 0, 0);
		
		try
		{
			// Index 1 is the title and index 0 the text color, which defaults to black.
			titleText = ta.getString(1);
			textColor = ta.getInt(0, Color.BLACK);
			
		} finally {
		    ta.recycle();
		}
		
		// An empty title keeps measureText and drawText working when the attribute is missing.
		if(titleText==null)
			titleText = "";
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		
		titleWidth = textPaint.measureText(titleText);
		
		// Captured once at construction; a later setId is not reflected here.
		id = getId();
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setTextColor(int col)
	{
		textColor = col;
		textPaint.setColor(textColor);
		invalidate();
	}
	
	public abstract void setSmallTextColor(int col);
	
	public abstract void setFont(Typeface ta); //Font to use
	
	public void attachSettingsListener(Settings listen)
	{
		settingsListener = listen;
	}
	
	public void setToggleColor(int col)
	{
		
	}
	
	public void setIsOn(boolean on)
	{
		
	}
	
	public void setDeveloperText(String s)
	{
		
	}
	
	public void setSecondLabel(String s)
	{
		
	}
	
	public void setSliderColor(int col)
	{
		
	}
	
	public void setTitleText(String title)
	{
		titleText = title;
		titleWidth = textPaint.measureText(titleText);
		invalidate();
	}
	
	public String getTitleText()
	{
		return titleText;
	}
	
	public void setTextValueStringArray(String[] array, int index)
	{
		
	}
	
	public void setPosition(float position)
	{
		
	}
	
	public void setValueColor(int col)
	{
		//Used for color picker
	}
	
	public void collapse()
	{
		//Used for color picker
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int in)
	{
		index = in;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		// Get width and height from measure spec.
		int wM = MeasureSpec.getMode(widthMeasureSpec);
		int wS = MeasureSpec.getSize(widthMeasureSpec);
		int hM = MeasureSpec.getMode(heightMeasureSpec);
		int hS = MeasureSpec.getSize(heightMeasureSpec);
		
		// With widthHeightRatio 5, a width of 1000 gives 200.
		heightForText = (int) (((float)wS) / widthHeightRatio);
		
		int h = onMeasureFunction(heightForText);

		// Set the dimension of the view.
		if(wM==MeasureSpec.EXACTLY)
			width = wS;
		else if(wM==MeasureSpec.AT_MOST)
			width = wS;
		else
			width = wS;
      
		// An exact height wins, AT_MOST caps the subclass's height, and UNSPECIFIED uses it as is.
		if(hM==MeasureSpec.EXACTLY)
			height = hS;
		else if(hM==MeasureSpec.AT_MOST)
			height = Math.min(h, hS);
		else
			height = h;
		
		this.setMeasuredDimension(width, height);
	}
	
	//For subclass size measuring
	protected abstract int onMeasureFunction(int heightForText);
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		width = w;
		height = h;
		
		// Text is a quarter of heightForText (50 for width 1000), and each side padding is 5% of
		// the width.
		textSize = heightForText/4.f;
		
		textPaint.setTextSize(textSize);
		
		paddingLeft = 0.05f*width;
		paddingRight = 0.05f*width;
		
		titleWidth = textPaint.measureText(titleText);
		
		// Called last so the subclass sees the updated width, height, text size and padding.
		onSizeChangedFunction();
	}
	
	protected abstract void onSizeChangedFunction();
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		onDrawFunction(canvas);
	}
	
	protected abstract void onDrawFunction(Canvas canvas);
	
	public void setValueNumber(int n, int max)
	{
		
	}
	
	public void addSettingsElementListener(SettingsElementListener s)
	{
		listener = s;
	}
	
	//Listener for user input
	public interface SettingsElementListener 
	{
		public void onButtonPress(int tag, int id);
		public void onNumberChange(int tag, int id, int newValue);
		public void onOnOffChange(int tag, int id, boolean newIsOn);
		public void onSliderChange(int tag, int id, float value);
		public void onScrollLockChange(boolean shouldLock);
		/**
		 * SettingsColor passes its index as the tag and the color as a packed ARGB int.
		 */
		public void onColorChange(int tag, int id, int newColor);
		public void onSwitcherChange(int tag, int id, int index, String newText);
	}
	
	@Override
	public void onClick(View v)
	{
		
	}

}

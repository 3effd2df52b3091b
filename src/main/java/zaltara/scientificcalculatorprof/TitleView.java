/*
 * Draws an icon, tinted in the title color, with a title centered below it on a solid background.
 * The constructor reads the title, colors and icon from XML attributes, and setMenuTitle recolors
 * the icon bitmap in place. onSizeChanged stores the view's size, from which setBitmapRect places
 * the icon and setTextSize fits the title. onDraw paints both from those cached values.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class TitleView extends View {
	RectF drawRect;
	Paint titlePaint;
	String title;
	Bitmap image;
	int height;
	int width;
	int titleColor;
	Rect textRect;
	
	// Constructor
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoded icon must be mutable because setMenuTitle draws into it through a Canvas.
		options.inMutable = true;
		
		drawRect = new RectF();
		textRect = new Rect();
		
		titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		TypedArray a  = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.TitleView,
				0, 0);
		
		try {
			// Attributes are read by position in the TitleView styleable: 0 is the background
			// color, 1 the icon resource, 2 the title and 3 the title color.
			title = a.getString(2);
			titleColor = a.getInt(3, 0xFFFFFFFF);
			int backColor = a.getInt(0, 0xFFFF0000);
			image = BitmapFactory.decodeResource(getResources(), a.getResourceId(1, 0), options);
			// The title color from XML is also used to tint the icon.
			setMenuTitle(backColor, titleColor);
		} finally {
			a.recycle();
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	
		// The desired height is 9/16 of the offered width; for example, 800 px wide gives 450 px.
		int desiredHeight = (int) (0.5625f * widthSize);
		
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(widthSize, widthSize);
		} else {
			width = widthSize;
		}
	
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(desiredHeight, heightSize);
		} else {
			height = desiredHeight;
		}
	
		// MUST CALL THIS
		setMeasuredDimension(width, height);
	}
	
	public void setTitle(String title){
		this.title = title;
		setTextSize();
		invalidate();
	}
	
	public void setFont(Typeface tf){
		titlePaint.setTypeface(tf);
		setTextSize();
		invalidate();
	}
	
	public void setTitleColor(int color){
		titleColor = color;
		titlePaint.setColor(titleColor);
		invalidate();
	}
	
	public void setTextSize(){
		// Fits the title within 90% of the width and 14% of the height, then stores its bounds so
		// onDraw can center it.
		titlePaint.setTextSize(TextSize.textSizeForRect(title, new Paint(titlePaint), width * 0.9f, height * 0.14f));
		titlePaint.getTextBounds(title, 0, title.length(), textRect);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached for setBitmapRect, setTextSize and onDraw.
		height = h;
		width = w;
		setBitmapRect();
		setTextSize();
	}
	
	private void setBitmapRect(){
		if(image != null){
			float top = height * 0.05f;
			float bottom = height * 0.65f;
			// Half the vertical span, scaled by the bitmap's aspect ratio, gives half the drawn
			// width. For example, a square icon on a 450 px tall view spans 22.5 to 292.5 px,
			// making it 270 px high and 270 px wide, centered horizontally.
			float sideLength = (bottom - top) * 0.5f;
			float imageWidth = sideLength * image.getWidth() / image.getHeight();
			drawRect.set((width * 0.5f) - imageWidth, top, (width * 0.5f) + imageWidth, bottom);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.drawBitmap(image, null, drawRect, null);
		// Subtracting the bounds' center puts the middle of the text, not its baseline, at the
		// horizontal center and at 82.5% of the height.
		canvas.drawText(title, width * 0.5f - textRect.centerX(), height * 0.825f - textRect.centerY(), titlePaint);
	}

	// Tints the image with the icon color and applies the background and title colors
	public void setMenuTitle(int backColor, int iconColor){
		// Create colored bitmap
		Bitmap coloredBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		coloredBitmap.eraseColor(iconColor);

		// Fill the image's shape with the color of coloredBitmap
		Canvas canvas = new Canvas(image);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff000000);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the icon's alpha and takes the color from the solid bitmap, so every
		// visible pixel of the icon becomes iconColor.
		canvas.drawBitmap(coloredBitmap, 0, 0, paint);

		// Recycle coloredBitmap
		coloredBitmap.recycle();
		
		// Recomputed because the icon changed; before the first layout the stored width and height
		// are still zero.
		setBitmapRect();
		setBackgroundColor(backColor);
		setTitleColor(iconColor);
	}
	
}

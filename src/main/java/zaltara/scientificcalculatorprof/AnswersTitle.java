package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom view for the answer drawer title region.
 */
public class AnswersTitle extends View {

    // Title text vars.
    Paint textPaint;
    Rect textRect=new Rect();
    String title;
    int titleColor;
    int width;
    int height;

    /**
     * AnswersTitle constructor.
     */
    public AnswersTitle(Context context, AttributeSet attrs){
        super(context,attrs);

        // Load initial state from XML attributes.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AnswersTitle, 0, 0);
        try {
            // Index 0 is the title and index 1 is the color, in R.styleable.AnswersTitle order.
            // title is dereferenced when sizing and drawing, so it must be set.
            title = a.getString(0);
            titleColor = a.getInt(1, Color.WHITE);
        } finally {
            // The finally block makes sure the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }

        // Set text paint.
        textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(titleColor);

        // Set background.
        this.setBackgroundColor(
                getContext().getResources().getColor(R.color.red_theme));
    }

    /**
     * Set the text color for the title.
     */
    public void setTextColor(int value){
        // The color shows on the next redraw, because this method does not invalidate.
        titleColor=value;
        textPaint.setColor(titleColor);
    }

    /**
     * Set the title font.
     */
    public void setFont(Typeface value){
        textPaint.setTypeface(value);

        // The text is fitted to a box 85% of the width by 35% of the height, for example 850 x 70
        // px on a 1000 x 200 px view.
        float textSize= TextSize.textSizeForRect(title,textPaint,
                width *0.85f, height *0.35f);
        textPaint.setTextSize(textSize);
        // The bounds are cached so that onDraw can centre the text.
        textPaint.getTextBounds(title, 0, title.length(), textRect);

        invalidate();
    }

    /**
     * Set the title string.
     */
    public void setTitle(String newTitle){
        title=newTitle;

        // Reset the text size.
        float textSize= TextSize.textSizeForRect(title,textPaint,
                width *0.85f, height *0.35f);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(title, 0, title.length(), textRect);

        invalidate();
    }

    /**
     * Recalculate the size of the text if the view size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int x, int y){
        super.onSizeChanged(w,h,x,y);

        // Set the size vars.
        width=w;
        height=h;

        // Calculate the text size.
        float textSize= TextSize.textSizeForRect(title,textPaint,
                width *0.85f, height *0.35f);
        // A size change refits the text, so a fit made before the first layout is replaced here.
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(title, 0, title.length(), textRect);
    }

    /**
     * Set the text size.
     */
    public void setTextSize(float size){
        // This size holds until the next setFont, setTitle or size change refits the text.
        textPaint.setTextSize(size);
        textPaint.getTextBounds(title, 0, title.length(), textRect);
    }

    /**
     * Return the text size.
     */
    public float getTextSize(){
        return textPaint.getTextSize();
    }

    /**
     * Draw this view onto the screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw title text.
        canvas.drawText(title,(width*0.5f)-(textRect.centerX()),
                (height*0.5f)-(textRect.centerY()),textPaint);
    }

}

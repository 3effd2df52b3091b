/*
 * Draws a one-row setting: a title on the left and, on the right, two small swatches, the inner
 * one filled with buttonColor and the outer one with buttonTextColor, each framed by a thin gray
 * outline. Height follows width at a 5:1 ratio unless the parent fixes it. onSizeChanged turns the
 * final size into the text size, paddings and swatch width that onDraw reads. A tap plays the
 * click sound and hands type and both stored colors to the single registered listener.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CopyPasteButtonColors extends View implements View.OnClickListener {

    /**
     * Values for type. setType treats any value other than COPY as paste.
     */
    final static int COPY = 0;
    final static int PASTE = 1;

    final float widthHeightRatio = 5.0f; // The height of the view is the width divided by this number
    int type;
    Paint textPaint, buttonPaint, buttonTextPaint, outsideButtonP;
    String titleText;
    /**
     * buttonColor and buttonTextColor start at 0, which Android reads as fully transparent, so
     * both swatches show only their outlines until setValueColor runs.
     */
    int textColor, buttonColor, buttonTextColor;
    float textSize;
    int width, height;
    float paddingLeft, paddingRight, buttonWidth;

    CopyPasteButtonColorsListener listener;
    public interface CopyPasteButtonColorsListener {
        public void onButtonColorsChange(int type, int buttonColor, int textColor);
    }

    public CopyPasteButtonColors(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = getContext().getString(R.string.copy);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textColor = Color.BLACK;
        textPaint.setColor(textColor);

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(buttonColor);
        buttonPaint.setStyle(Paint.Style.FILL);

        buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint.setColor(buttonTextColor);
        buttonTextPaint.setStyle(Paint.Style.FILL);

        outsideButtonP = new Paint(Paint.ANTI_ALIAS_FLAG);
        outsideButtonP.setStyle(Paint.Style.STROKE);
        outsideButtonP.setColor(Color.GRAY);

        this.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With a 500 px width this gives 100 px, used whenever the height is not fixed exactly.
        int heightCalculated = (int) (widthSize / widthHeightRatio);

        // Every width mode takes the offered size, so the view fills whatever width it is given.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            //Be whatever you want
            width = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Example: offered at most 80 px with a 500 px width, min(100, 80) gives 80.
            height = Math.min(heightCalculated, heightSize);
        } else {
            //Be whatever you want
            height = heightCalculated;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // All drawing sizes come from here, so a draw before the first size change sees zeros.
        // With height 100 and width 500 the text is 33.3 px, each padding 25 px and each swatch 80
        // px wide.
        textSize = height / 3f;
        textPaint.setTextSize(textSize);
        paddingLeft = width * .05f;
        paddingRight = width * 0.05f;
        buttonWidth = height * 0.8f;
        // Capped at 1 px; a 50 px tall view gets a 0.5 px outline.
        outsideButtonP.setStrokeWidth(Math.min(1f, height * 0.01f));
    }

    public void addCopyPasteButtonColorsListener(CopyPasteButtonColorsListener l) {
        listener = l;
    }

    /**
     * Any value other than COPY selects the paste title.
     */
    public void setType(int t) {
        type = t;

        if (type == COPY) {
            titleText = getContext().getString(R.string.copy);
        } else {
            titleText = getContext().getString(R.string.paste);
        }
        invalidate();
    }

    public void setTitleText(String title) {
        titleText = title;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setValueColor(int color, int textColor) {
        buttonColor = color;
        buttonPaint.setColor(buttonColor);

        buttonTextColor = textColor;
        buttonTextPaint.setColor(buttonTextColor);
        invalidate();
    }

    public void setFont(Typeface font) {
        textPaint.setTypeface(font);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the title text
        canvas.drawText(titleText, paddingLeft, height - height * 0.375f, textPaint);

        // Draw the text buttons
        canvas.drawRect(width - paddingRight - buttonWidth, height * 0.25f, width - paddingRight, height * 0.75f, buttonTextPaint);
        // The outline is drawn after the fill so it stays on top. For width 500 and height 100
        // this swatch spans x 395 to 475 and y 25 to 75.
        canvas.drawRect(width - paddingRight - buttonWidth, height * 0.25f, width - paddingRight, height * 0.75f, outsideButtonP);

        // Draw the background colored buttons
        canvas.drawRect(width - paddingRight - buttonWidth - paddingRight - buttonWidth, height * 0.25f, width - paddingRight - buttonWidth - paddingRight, height * 0.75f, buttonPaint);
        // This swatch sits one padding and one swatch width further left, x 290 to 370 in the same
        // example.
        canvas.drawRect(width - paddingRight - buttonWidth - paddingRight - buttonWidth, height * 0.25f, width - paddingRight - buttonWidth - paddingRight, height * 0.75f, outsideButtonP);
    }

    @Override
    public void onClick(View view) {
        ButtonClick.playSound();

        if (listener != null) {
            // Only the last listener passed to addCopyPasteButtonColorsListener is called; with
            // none set the tap only plays the sound.
            listener.onButtonColorsChange(type, buttonColor, buttonTextColor);
        }
    }
}

/*
 * Draws one line of text vertically centred and aligned left, centre or right. The font is sized
 * so the text fits the view width, but never above a cap tied to the action bar height. Every
 * change of text, typeface or view size goes through setTextSize, which also refreshes the cached
 * text width and the vertical offset that onDraw uses.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class SimpleTextView extends View {

    static final int LEFT = 0;
    static final int CENTER = 1;
    static final int RIGHT = 2;

    int align = LEFT;
    int width;
    int height;
    String text = "";
    float maxTextSize;
    float textSize = 10;
    float textCenterVertical;
    float textWidth;
    Paint paint;

    public SimpleTextView( Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleTextView, 0, 0);
        try {
            align = a.getInt(0, LEFT);
            text = a.getString(1);
            textSize = a.getFloat(2, 10);
        } finally {
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.originalTextColor));
        paint.setTextSize(textSize);
        // The ascent is negative, so this is 35% of the text height above the baseline. An ascent
        // of -20 gives 7, which in a 50 px view puts the baseline at 32.
        textCenterVertical = ((paint.ascent() * -0.7f) * 0.5f);
        textWidth = paint.measureText(text);
        setBackgroundColor(0x00000000);
        // The cap comes from TextSize.textSizeForHeight for "H" against 30% of the action bar
        // height dimension.
        maxTextSize = TextSize.textSizeForHeight("H",paint,getResources().getDimensionPixelSize(R.dimen.action_bar_height) * 0.3f);
    }

    public void setTypeface(Typeface input) {
        paint.setTypeface(input);
        // Until the first onSizeChanged, width is 0. onSizeChanged recomputes the size once the
        // real width is known.
        setTextSize(Math.min(maxTextSize,TextSize.textSizeForWidth(text, getPaint(), width)));
    }

    public void setTextColor(int col) {
        paint.setColor(col);
        invalidate();
    }

    private void setTextSize(float input) {
        textSize = input;
        paint.setTextSize(textSize);
        textCenterVertical = ((paint.ascent() * -0.7f) * 0.5f);
        textWidth = paint.measureText(text);
        invalidate();
    }

    public void setText(String input) {
        text = input;
        setTextSize(Math.min(maxTextSize,TextSize.textSizeForWidth(text, getPaint(), width)));
    }

    public Paint getPaint() {
        // Returns a copy, so the sizing helpers can change it without altering the paint used for
        // drawing.
        return new Paint(paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        setTextSize(Math.min(maxTextSize,TextSize.textSizeForWidth(text, getPaint(), width)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any align value other than the three constants draws nothing.
        switch(align) {
            case LEFT:
                canvas.drawText(text, 0, (height * 0.5f) + textCenterVertical, paint);
                break;
            case CENTER:
                canvas.drawText(text, (width - textWidth) * 0.5f, (height * 0.5f) + textCenterVertical, paint);
                break;
            case RIGHT:
                // The text ends exactly at the right edge, since textWidth was measured at the
                // current size.
                canvas.drawText(text, width - textWidth, (height * 0.5f) + textCenterVertical, paint);
                break;
        }
    }

}

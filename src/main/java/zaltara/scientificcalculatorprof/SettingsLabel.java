/*
 * Draws a settings row with a title and, when a second text is set, a smaller line under it, each
 * aligned left, center or right on its own. Alignments, the second text and its color come from
 * XML attributes. onSizeChangedFunction derives the second line's size cap from the title size,
 * and setFont and setSecondLabel refit that line to the width between the paddings. onDrawFunction
 * picks a one-line or two-line layout by whether secondText is null.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class SettingsLabel extends SettingsElement {

    /**
     * Settings element that shows a title and an optional second line of text.
     *
     * */

    final static int LEFT = 0;
    final static int CENTER = 1;
    final static int RIGHT = 2;

    /**
     * Title alignment, one of LEFT, CENTER or RIGHT. Any other value matches no case in
     * onDrawFunction, so the title is not drawn.
     */
    int align;
    int secondAlign;
    /**
     * Width of secondText at its fitted size, used for CENTER and RIGHT placement of the second
     * line.
     */
    float secondWidth;
    /**
     * Null selects the single-line layout; any string, even empty, selects two lines.
     */
    String secondText;
    int secondTextColor;
    Paint secondTextPaint;
    /**
     * Upper bound on the second line's size, 90% of the title size, set in onSizeChangedFunction.
     */
    float secondTextSize;

    /**
     * Both alignments default to LEFT (0) and the second color to grey. secondText stays null when
     * the attribute is absent.
     */
    public SettingsLabel(Context context, AttributeSet attrs){
        super(context, attrs);


        //get settings from XML file
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsLabel, 0, 0);

        try{
            align = a.getInt(0, 0);
            secondText = a.getString(2);
            secondAlign = a.getInt(1, 0);
            secondTextColor = a.getInt(3, 0xFF888888);
        }finally {
            a.recycle();
        }

        secondTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondTextPaint.setColor(secondTextColor);
    }


    /**
     * Only the title width is remeasured; the title size is kept. The second line's size is
     * min(secondTextSize, the size that fits width - paddingLeft - paddingRight), and its width is
     * remeasured so centered and right placement match.
     */
    public void setFont(Typeface font){
        textPaint.setTypeface(font);

        titleWidth = textPaint.measureText(titleText);

        if(secondText != null){
            secondTextPaint.setTypeface(font);
            secondTextPaint.setTextSize(Math.min(secondTextSize, TextSize.textSizeForWidth(secondText,secondTextPaint,
                    (width - paddingLeft - paddingRight))));
            secondWidth = secondTextPaint.measureText(secondText);
        }

        invalidate();
    }

    public void setSmallTextColor(int color) {
        secondTextColor = color;
        secondTextPaint.setColor(secondTextColor);
        invalidate();
    }

    /**
     * Passing null switches to the single-line layout. Otherwise the new text is refit and
     * remeasured as in setFont.
     */
    public void setSecondLabel(String s){
        secondText = s;

        if(secondText != null){
            secondTextPaint.setTextSize(Math.min(secondTextSize, TextSize.textSizeForWidth(secondText,secondTextPaint,
                    (width - paddingLeft - paddingRight))));
            secondWidth = secondTextPaint.measureText(secondText);
        }

        invalidate();
    }




    /**
     * Stores the given value as heightP, the base of all vertical positions, and returns it.
     */
    protected int onMeasureFunction(int widthMeasureSpec) {
        //set height equal to the normal height of the menu
        heightP = widthMeasureSpec;
        return heightP;
    }

    /**
     * The second line is capped below the title, e.g. a title size of 40 gives 36, then refit if
     * present.
     */
    protected void onSizeChangedFunction() {
        secondTextSize = textSize * 0.9f;

        if (secondText != null) {
            secondTextPaint.setTextSize(Math.min(secondTextSize, TextSize.textSizeForWidth(secondText, secondTextPaint,
                    (width - paddingLeft - paddingRight))));
            secondWidth = secondTextPaint.measureText(secondText);
        }
    }

    /**
     * x positions: LEFT puts the text at paddingLeft. CENTER uses (width - textWidth)/2, e.g.
     * width 400 and width of text 100 give 150. RIGHT uses width - paddingRight - textWidth, so
     * the text ends at the right padding.
     */
    protected void onDrawFunction(Canvas canvas) {
        //draw title
        if(secondText == null) {
            // Alone, the title sits lower, with its baseline at 62.5% of heightP from the top.
            switch (align) {
                case LEFT:
                    canvas.drawText(titleText,
                            paddingLeft,
                            heightP - ((float) heightP * 0.375f),
                            textPaint);
                    break;
                case CENTER:
                    canvas.drawText(titleText,
                            (width - titleWidth) * 0.5f,
                            heightP - ((float) heightP * 0.375f),
                            textPaint);
                    break;
                case RIGHT:
                    canvas.drawText(titleText,
                            width - paddingRight - titleWidth,
                            heightP - ((float) heightP * 0.375f),
                            textPaint);
                    break;
            }
        }
        else{
            // With a second line, the title baseline moves up to 45% of heightP.
            switch (align) {
                case LEFT:
                    canvas.drawText(titleText,
                            paddingLeft,
                            heightP - ((float) heightP * 0.55f),
                            textPaint);
                    break;
                case CENTER:
                    canvas.drawText(titleText,
                            (width - titleWidth) * 0.5f,
                            heightP - ((float) heightP * 0.55f),
                            textPaint);
                    break;
                case RIGHT:
                    canvas.drawText(titleText,
                            width - paddingRight - titleWidth,
                            heightP - ((float) heightP * 0.55f),
                            textPaint);
                    break;
            }

            // The second line's baseline is at 75% of heightP, and it uses its own alignment and
            // measured width.
            switch (secondAlign){
                case LEFT:
                    canvas.drawText(secondText,
                            paddingLeft,
                            heightP - ((float) heightP * 0.25f),
                            secondTextPaint);
                    break;
                case CENTER:
                    canvas.drawText(secondText,
                            (width - secondWidth) * 0.5f,
                            heightP - ((float) heightP * 0.25f),
                            secondTextPaint);
                    break;
                case RIGHT:
                    canvas.drawText(secondText,
                            width - paddingRight - secondWidth,
                            heightP - ((float) heightP * 0.25f),
                            secondTextPaint);
                    break;
            }
        }
    }
}

/*
 * Draws a settings row with a square icon at the left and, beside it, a title above a smaller
 * developer line, and plays a sound and notifies the listener when clicked. onSizeChangedFunction
 * must run before drawing, because it sets the icon bounds and both text sizes. setFont and
 * setTitleText later refit the title against the size saved there.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class SettingsGoogleLink extends SettingsElement {

    /**
     * Settings element showing an icon with a title and a developer line that reports a button press when clicked.
     *
     * */

    int iconPadding;
    Drawable bitmap;
    Paint smallTextPaint;
    String developerText;
    int developerTextColor;
    /**
     * Title size as it was before layout shrank it to fit; later refits never go above it.
     */
    float defaultTextSize;
    float smallTextSize;

    /**
     * Reads the developer text, its color (grey by default) and the icon from the styled
     * attributes. A missing text becomes empty so drawText never gets null. The view registers
     * itself as its own click listener.
     */
    public SettingsGoogleLink(Context context, AttributeSet attrs){
        super(context, attrs);

        type = 0;

        //get settings from XML file
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsGoogleLink, 0, 0);

        try{
            developerText = a.getString(0);
            developerTextColor = a.getInt(1, 0xFF888888);
            bitmap = a.getDrawable(2);
        }finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }

        if(developerText == null){
            developerText = "";
        }

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(developerTextColor);

        setOnClickListener(this);
    }


    /**
     * Refits the title to the space right of the icon. Text starts at x = paddingLeft*0.5 -
     * 2*iconPadding + height, and a further paddingLeft stays free. For example, paddingLeft 40,
     * height 100 and iconPadding 8 give x 104 and width - 144 for the title. The result is capped
     * at defaultTextSize, and the developer line keeps its size.
     */
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        smallTextPaint.setTypeface(font);

        //adjust text size if too long
        textSize = Math.min(defaultTextSize, TextSize.textSizeForWidth(titleText,new Paint(textPaint),
                (width) - ((float) paddingLeft * 0.5f - iconPadding * 2 + height + paddingLeft)));
        textPaint.setTextSize(textSize);
        titleWidth = textPaint.measureText(titleText);

        invalidate();
    }

    public void setSmallTextColor(int color){
        developerTextColor = color;
        smallTextPaint.setColor(developerTextColor);
        invalidate();
    }

    /**
     * Only redraws; the developer line's size is not refit to the new text.
     */
    public void setDeveloperText(String s){
        developerText = s;
        invalidate();
    }

    /**
     * Uses the same width fit and defaultTextSize cap as setFont.
     */
    public void setTitleText(String s){
        titleText = s;
        textSize = Math.min(defaultTextSize, TextSize.textSizeForWidth(titleText,new Paint(textPaint),
                (width) - ((float) paddingLeft * 0.5f - iconPadding * 2 + height + paddingLeft)));
        textPaint.setTextSize(textSize);
        titleWidth = textPaint.measureText(titleText);

        invalidate();
    }


    /**
     * Stores the given value as heightP, which every vertical position below is computed from, and
     * returns it.
     */
    protected int onMeasureFunction(int widthMeasureSpec) {
        //set height equal to the normal height of the menu
        heightP = widthMeasureSpec;
        return heightP;
    }

    protected void onSizeChangedFunction() {
        // Saved before the title is shrunk below, so setFont and setTitleText can restore it.
        defaultTextSize = textSize;
        smallTextSize = 0.9f * textSize;
        smallTextPaint.setTextSize(smallTextSize);

        //adjust text size if too long
        textSize = Math.min(textSize, TextSize.textSizeForWidth(titleText,new Paint(textPaint),
                (width) - ((float) paddingLeft * 0.5f - iconPadding * 2 + height + paddingLeft)));
        textPaint.setTextSize(textSize);

        // The icon inset is 20% of paddingLeft. For example, paddingLeft 40 gives 8, so with
        // height 100 the icon bounds are (10, 8, 94, 92), a square of side height - 2*iconPadding.
        iconPadding = (int) ((float) paddingLeft * 0.2f);

        //size the icon from the height of the menu
        bitmap.setBounds((int) ((float) paddingLeft * 0.25f), iconPadding,
                (int) ((float) paddingLeft * 0.25f + height - 2 * iconPadding), height - iconPadding);
    }

    /**
     * Both lines start at the same x right of the icon. The title baseline is at 45% of heightP
     * from the top and the developer line at 75%.
     */
    protected void onDrawFunction(Canvas canvas) {
        //draw the icon
        bitmap.draw(canvas);

        //draw text
        canvas.drawText(developerText,
                (float) paddingLeft * 0.5f - iconPadding * 2 + height,
                heightP - ((float) heightP * 0.25f),
                smallTextPaint);
        canvas.drawText(titleText,
                (float) paddingLeft * 0.5f - iconPadding * 2 + height,
                heightP - ( (float) heightP * 0.55f),
                textPaint);
    }

    @Override
    public void onClick(View view) {
        // The sound plays on every click; with no listener, the press is not reported.
        ButtonClick.playSound();

        if (listener != null){
            listener.onButtonPress(index, id);
        }
    }
}

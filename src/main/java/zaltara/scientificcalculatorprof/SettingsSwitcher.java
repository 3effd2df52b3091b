/*
 * Shows a title with the current choice beneath it in smaller text, and advances through a string
 * array on each click. After the last entry it wraps to the first. setTextValueStringArray
 * supplies the array and starting index. Layout attributes can supply the initial text and index.
 * Each click plays the click sound, redraws and reports the new index and text to the listener.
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

public class SettingsSwitcher extends SettingsElement {

    int smallTextColor;
    Paint smallTextPaint;
    float smallTextSize;
    String valueText;
    String[] valueTextStringArray;
    int valueTextIndex;

    public SettingsSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        type = 0;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsSwitcher, 0, 0);
        try {
            valueText = a.getString(1);
            valueTextIndex = a.getInt(2,0);
            smallTextColor = a.getInt(0,Color.GRAY);
        } finally {
            a.recycle();
        }

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(smallTextColor);

        setOnClickListener(this);
    }

    public void setFont(Typeface p) {
        textPaint.setTypeface(p);
        smallTextPaint.setTypeface(p);
        invalidate();
    }

    @Override
    public void setSmallTextColor(int col) {
        smallTextColor = col;
        smallTextPaint.setColor(smallTextColor);
        invalidate();
    }

    @Override
    public void setTextValueStringArray(String[] input, int index) {
        valueTextStringArray = input;
        valueTextIndex = index;
        // An index past the end selects the last entry: index 5 with three entries becomes 2.
        if(valueTextIndex >= valueTextStringArray.length) {
            valueTextIndex = valueTextStringArray.length - 1;
        }
        valueText = valueTextStringArray[valueTextIndex];
        invalidate();
    }

    @Override
    protected int onMeasureFunction(int newHeight) {
        heightP = newHeight;

        return newHeight;
    }

    @Override
    protected void onSizeChangedFunction() {
        // The value text is drawn at 90% of the title size, and is recomputed whenever the size
        // changes.
        smallTextSize = textSize * 0.9f;
        smallTextPaint.setTextSize(smallTextSize);
    }

    @Override
    protected void onDrawFunction(Canvas canvas) {
        // Baselines at 75% and 45% of the height place the title above the value.
        canvas.drawText(valueText,paddingLeft,heightP-heightP*0.25f,smallTextPaint);
        canvas.drawText(titleText,paddingLeft,heightP-heightP*0.55f,textPaint);
    }

    public void onClick(View v) {
        ButtonClick.playSound();

        // With three entries, index 2 becomes 3, which wraps to 0.
        valueTextIndex++;
        if(valueTextIndex >= valueTextStringArray.length) {
            valueTextIndex = 0;
        }
        valueText = valueTextStringArray[valueTextIndex];
        invalidate();

        if(listener != null) {
            listener.onSwitcherChange(index,id,valueTextIndex,valueText);
        }
    }

}

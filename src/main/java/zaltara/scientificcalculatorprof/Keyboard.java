/*
 * Draws a grid of 50 calculator keys as one custom view and passes touches and clicks on. The
 * constructor builds the keys in nine rows: six per row in rows 0–4 and five per row in rows 5–8.
 * onSizeChanged splits the view by row weight and places each key, and onDraw lets each key paint
 * itself before drawing optional dividers on top. switchText fades the key text out, flips shift,
 * then fades it back in, and the stopped flag keeps these fades from overlapping. click,
 * longPressed and disabledClick look up a key by index and hand it to the single registered
 * listener.
 */
package zaltara.scientificcalculatorprof;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Keyboard extends View {
    /**
     * Relative heights of the nine rows; rows 0–4 weigh .833 and rows 5–8 weigh 1, so each upper
     * row is about 83% as tall as a lower row.
     */
    float[] rowWeights = new float[9];
    /**
     * Denominator for the row heights: 5 × .833 + 4 × 1 = 8.165.
     */
    float sumWeights;
    /**
     * Indexed by key id, and the constructor fills every slot 0–49; onDraw and onTouchEvent walk
     * the whole array without null checks, so an empty slot would throw a NullPointerException.
     */
    Key[] keys = new Key[50];

    /**
     * View size in pixels; both stay zero until onSizeChanged first runs.
     */
    float height, width;
    /**
     * Array of dimens of height or width for the different rows/columns
     */
    float[] rowHeights = new float[9], rowWidths = new float[9];

    /**
     * Paint used to draw the button dividers
     */
    Paint dividerPaint;
    /**
     * Location in pixels to draw the button divider
     */
    float dividerX, dividerY;

    boolean show2ndText;
    boolean switch2ndText;
    /**
     * Which label set is current; it changes only at the midpoint of the fade, in the end listener
     * of shiftAnimator.
     */
    boolean shift = false;
    /**
     * Alpha setting for button text
     */
    int keyAlpha = 255;
    /**
     * Two chained animators; the first fades alpha 255→0 and its end listener starts the second,
     * which fades 0→255.
     */
    ValueAnimator shiftAnimator = new ValueAnimator(), shiftAnimatorBack = new ValueAnimator();
    ClickedKeyListener listener;
    /**
     * Pending shift value stored by switchText and applied once the text has faded out.
     */
    boolean toShift;
    /**
     * True when no fade is running; switchText clears it and the end of shiftAnimatorBack sets it
     * again.
     */
    boolean stopped = true;
    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        show2ndText = true;
        switch2ndText = false;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.GRAY);
        dividerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.box_stroke));

        // Both static outline and padding values come from the same dimension resource.
        shiftKeyOutline = getContext().getResources().getDimensionPixelSize(R.dimen.shift_outline);

        keyPadding = shiftKeyOutline;

        /**
         * Row 0, 6 items
         */
        keys[44] = new Key(44, 0, 0, "\ue8ff", "eqn", this);
        // The first three arguments match the array slot, the row and the column that
        // onSizeChanged uses to place the key.
        keys[45] = new Key(45, 0, 1, "\ue901", "num", this);
        keys[46] = new Key(46, 0, 2,  "\ue93a", "\ue957", this);
        keys[47] = new Key(47, 0, 3, "\ue8e7", "vars", this);
        keys[48] = new Key(48, 0, 4, "dist", "ran", this);
        keys[49] = new Key(49, 0, 5,  "stat", "reg", this);

        /**
         * Row 1, 6 items
         */
        keys[21] = new Key(21, 1, 0, "\ue86f", "%", this);
        keys[27] = new Key(27, 1, 1, "\ue93d", "\ue933", this);
        keys[29] = new Key(29, 1, 2, "\ue8e7" + "\u00B2", "\ue8e7" + "\u00B3", this);
        keys[30] = new Key(30, 1, 3, "\ue925", "\ue93e", this);
        keys[36] = new Key(36, 1, 4, "\ue880", "\ue931", this);
        keys[37] = new Key(37, 1, 5, "\ue881", "\ue932", this);

        /**
         * Row 2, 6 items
         */
        keys[26] = new Key(26, 2, 0, "\ue9cc", "cplx", this);
        keys[33] = new Key(33, 2, 1, "\ue8a7", "\u2220", this);
        keys[31] = new Key(31, 2, 2, "\u03c0", "\ue936", this);
        keys[34] = new Key(34, 2, 3, "|\ue8e7|", "\ue8e7" + "\ue8aa", this);
        keys[35] = new Key(35, 2, 4, "mat", "mtrx", this);
        keys[28] = new Key(28, 2, 5, "\ue93f", "\ue8e7" + "!", this);

        /**
         * Row 3, 6 items
         */
        keys[38] = new Key(38, 3, 0, "DRG", null, this);
        keys[38].isDRGKey = true;
        keys[39] = new Key(39, 3, 1, "\ue910", "logic", this);
        keys[40] = new Key(40, 3, 2, "hyp", "conv", this);
        keys[41] = new Key(41, 3, 3, "\ue874", "\ue877", this);
        keys[42] = new Key(42, 3, 4, "\ue875", "\ue878", this);
        keys[43] = new Key(43, 3, 5, "\ue876", "\ue879", this);

        /**
         * Row 4, 6 items
         */
        keys[32] = new Key(32, 4, 0, "\ue915", null, this);
        keys[22] = new Key(22, 4, 1, "(", "\ue938", this);
        keys[23] = new Key(23, 4, 2, ")", "\ue939", this);
        keys[24] = new Key(24, 4, 3, "F\ue872D", null, this);
        keys[19] = new Key(19, 4, 4, "\u25c0", null, this);
        keys[20] = new Key(20, 4, 5, "\u25b6", null, this);

        /**
         * Row 5, 5 items
         */
        keys[7] = new Key(7, 5, 0, "7", "\ue8e7" + "\ue9d8", this);
        keys[8] = new Key(8, 5, 1, "8", "\ue8e7" + "\ue9d9", this);
        keys[9] = new Key(9, 5, 2, "9", "\ue8e7" + "\ue9da", this);
        keys[10] = new Key(10, 5, 3, "\u232b", null, this);
        keys[11] = new Key(11, 5, 4, "AC", null, this);
        keys[11].isACKey = true;

        /**
         * Row 6, 5 items
         */
        keys[4] = new Key(4, 6, 0, "4", "D", this);
        keys[5] = new Key(5, 6, 1, "5", "E", this);
        keys[6] = new Key(6, 6, 2, "6", "F", this);
        keys[16] = new Key(16, 6, 3, "\u00d7", "\ue9ec", this);
        keys[17] = new Key(17, 6, 4, "\u00f7", "R", this);

        /**
         * Row 7, 5 items
         */
        keys[1] = new Key(1, 7, 0, "1", "A", this);
        keys[2] = new Key(2, 7, 1, "2", "B", this);
        keys[3] = new Key(3, 7, 2, "3", "C", this);
        keys[14] = new Key(14, 7, 3, "+", "\ue934", this);
        keys[15] = new Key(15, 7, 4, "\u2212", "\ue935", this);

        /**
         * Row 8, 5 items
         */
        keys[0] = new Key(0, 8, 0, "0", "cat", this);
        keys[13] = new Key(13, 8, 1, "\u00b7", "\ue91c", this);
        keys[25] = new Key(25, 8, 2, "\ue86e", "\u221e", this);
        keys[18] = new Key(18, 8, 3, "\ue882", "mem", this);
        keys[12] = new Key(12, 8, 4, "=", "BODH", this);

        // Changing these needs no other edit, because onSizeChanged scales every row by the weight
        // sum.
        rowWeights[0] = .833f;
        rowWeights[1] = .833f;
        rowWeights[2] = .833f;
        rowWeights[3] = .833f;
        rowWeights[4] = .833f;
        rowWeights[5] = 1;
        rowWeights[6] = 1;
        rowWeights[7] = 1;
        rowWeights[8] = 1;

        // Summed once here, so a weight changed later would leave sumWeights stale.
        sumWeights = 0;
        for (int i = 0; i < rowWeights.length; i++) {
            sumWeights += rowWeights[i];
        }

        // Fade the key text out, swap the labels, then fade back in
        shiftAnimator.setDuration(50);
        shiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is an Integer because setIntValues is used, so the cast
                // holds; invalidate redraws so the keys pick up the new keyAlpha.
                keyAlpha = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        shiftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping shift while alpha is 0 means the label swap is never seen.
                shift = toShift;
                // The values are set again before each start, so the fade-in always runs from 0
                // back to 255.
                shiftAnimatorBack.setIntValues(0, 255);
                shiftAnimatorBack.start();
            }
        });

        shiftAnimatorBack.setDuration(50);
        shiftAnimatorBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                keyAlpha = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        shiftAnimatorBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // switchText is only allowed again here, after the full cycle of about 100 ms.
                stopped = true;
            }
        });
    }

    /**
     * Sets the color used to draw the dividers between keys, see {@link Keyboard#onDraw(Canvas)}
     */
    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which uses them for the divider lengths.
        height = h;
        width = w;

        for (int i = 0; i < rowHeights.length; i++) {
            // Example: h = 1633 gives 1633 / 8.165 = 200, so rows 0–4 are 166.6 px and rows 5–8
            // are 200 px, which add back up to 1633.
            rowHeights[i] = rowWeights[i] * height / sumWeights;
        }

        // Upper rows split the width into six columns and lower rows into five; at 1080 px that
        // gives 180 and 216.
        rowWidths[0] = width / 6;
        rowWidths[1] = width / 6;
        rowWidths[2] = width / 6;
        rowWidths[3] = width / 6;
        rowWidths[4] = width / 6;
        rowWidths[5] = width / 5;
        rowWidths[6] = width / 5;
        rowWidths[7] = width / 5;
        rowWidths[8] = width / 5;
        // Row 0
        keys[44].setSizes(rowWidths[0], rowHeights[0], 0, 0);
        // setSizes gets the key width, key height, left edge and top edge, and the left edge is
        // column × column width; at 1080 px this key starts at x = 180.
        keys[45].setSizes(rowWidths[0], rowHeights[0], rowWidths[0], 0);
        keys[46].setSizes(rowWidths[0], rowHeights[0], rowWidths[0] * 2, 0);
        keys[47].setSizes(rowWidths[0], rowHeights[0], rowWidths[0] * 3, 0);
        keys[48].setSizes(rowWidths[0], rowHeights[0], rowWidths[0] * 4, 0);
        keys[49].setSizes(rowWidths[0], rowHeights[0], rowWidths[0] * 5, 0);
        // Row 1
        float top = rowHeights[0];
        // top adds up the heights of the rows above, so row 1 starts at rowHeights[0] and each
        // later row adds one more height.
        keys[21].setSizes(rowWidths[1], rowHeights[1], 0, top);
        keys[27].setSizes(rowWidths[1], rowHeights[1], rowWidths[1], top);
        keys[29].setSizes(rowWidths[1], rowHeights[1], rowWidths[1] * 2, top);
        keys[30].setSizes(rowWidths[1], rowHeights[1], rowWidths[1] * 3, top);
        keys[36].setSizes(rowWidths[1], rowHeights[1], rowWidths[1] * 4, top);
        keys[37].setSizes(rowWidths[1], rowHeights[1], rowWidths[1] * 5, top);
        // Row 2
        top += rowHeights[1];
        keys[26].setSizes(rowWidths[2], rowHeights[2], 0, top);
        keys[33].setSizes(rowWidths[2], rowHeights[2], rowWidths[2], top);
        keys[31].setSizes(rowWidths[2], rowHeights[2], rowWidths[2] * 2, top);
        keys[34].setSizes(rowWidths[2], rowHeights[2], rowWidths[2] * 3, top);
        keys[35].setSizes(rowWidths[2], rowHeights[2], rowWidths[2] * 4, top);
        keys[28].setSizes(rowWidths[2], rowHeights[2], rowWidths[2] * 5, top);
        // Row 3
        top += rowHeights[2];
        keys[38].setSizes(rowWidths[3], rowHeights[3], 0, top);
        keys[39].setSizes(rowWidths[3], rowHeights[3], rowWidths[3], top);
        keys[40].setSizes(rowWidths[3], rowHeights[3], rowWidths[3] * 2, top);
        keys[41].setSizes(rowWidths[3], rowHeights[3], rowWidths[3] * 3, top);
        keys[42].setSizes(rowWidths[3], rowHeights[3], rowWidths[3] * 4, top);
        keys[43].setSizes(rowWidths[3], rowHeights[3], rowWidths[3] * 5, top);
        // Row 4
        top += rowHeights[3];
        keys[32].setSizes(rowWidths[4], rowHeights[4], 0, top);
        keys[22].setSizes(rowWidths[4], rowHeights[4], rowWidths[4], top);
        keys[23].setSizes(rowWidths[4], rowHeights[4], rowWidths[4] * 2, top);
        keys[24].setSizes(rowWidths[4], rowHeights[4], rowWidths[4] * 3, top);
        keys[19].setSizes(rowWidths[4], rowHeights[4], rowWidths[4] * 4, top);
        keys[20].setSizes(rowWidths[4], rowHeights[4], rowWidths[4] * 5, top);
        // Row 5
        top += rowHeights[4];
        // Lower rows hold five keys, so the last key starts at 4 × width/5 and ends at the right
        // edge.
        keys[7].setSizes(rowWidths[5], rowHeights[5], 0, top);
        keys[8].setSizes(rowWidths[5], rowHeights[5], rowWidths[5], top);
        keys[9].setSizes(rowWidths[5], rowHeights[5], rowWidths[5] * 2, top);
        keys[10].setSizes(rowWidths[5], rowHeights[5], rowWidths[5] * 3, top);
        keys[11].setSizes(rowWidths[5], rowHeights[5], rowWidths[5] * 4, top);
        // Row 6
        top += rowHeights[5];
        keys[4].setSizes(rowWidths[6], rowHeights[6], 0, top);
        keys[5].setSizes(rowWidths[6], rowHeights[6], rowWidths[6], top);
        keys[6].setSizes(rowWidths[6], rowHeights[6], rowWidths[6] * 2, top);
        keys[16].setSizes(rowWidths[6], rowHeights[6], rowWidths[6] * 3, top);
        keys[17].setSizes(rowWidths[6], rowHeights[6], rowWidths[6] * 4, top);
        // Row 7
        top += rowHeights[6];
        keys[1].setSizes(rowWidths[7], rowHeights[7], 0, top);
        keys[2].setSizes(rowWidths[7], rowHeights[7], rowWidths[7], top);
        keys[3].setSizes(rowWidths[7], rowHeights[7], rowWidths[7] * 2, top);
        keys[14].setSizes(rowWidths[7], rowHeights[7], rowWidths[7] * 3, top);
        keys[15].setSizes(rowWidths[7], rowHeights[7], rowWidths[7] * 4, top);
        // Row 8
        top += rowHeights[7];
        keys[0].setSizes(rowWidths[8], rowHeights[8], 0, top);
        keys[13].setSizes(rowWidths[8], rowHeights[8], rowWidths[8], top);
        keys[25].setSizes(rowWidths[8], rowHeights[8], rowWidths[8] * 2, top);
        keys[18].setSizes(rowWidths[8], rowHeights[8], rowWidths[8] * 3, top);
        keys[12].setSizes(rowWidths[8], rowHeights[8], rowWidths[8] * 4, top);
    }

    public void switchText(boolean toShift) {
        // A call made while a fade is running is dropped, not queued, so a quick second toggle
        // within about 100 ms has no effect.
        if (stopped) {
            stopped = false;
            this.toShift = toShift;
            // The values are reset on each call because the animator is reused.
            shiftAnimator.setIntValues(255, 0);
            shiftAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;

        // Keys are painted first so the dividers drawn below lie on top of them.
        for (i = 0; i < keys.length; i++) {
            keys[i].draw(canvas);
        }

        if (GlobalSettings.getIntstance().showButtonDividers) {
            // Draw horizontal lines
            dividerY = 0;
            // Draws the top edge of each of the nine rows, starting at y = 0; no line is drawn at
            // the bottom of the last row.
            for (i = 0; i < rowHeights.length; i++) {
                canvas.drawLine(0, dividerY, width, dividerY, dividerPaint);
                dividerY += rowHeights[i];
            }

            // Draw vertical lines
            dividerY = rowHeights[0] + rowHeights[1] + rowHeights[2] + rowHeights[3] + rowHeights[4];
            // Vertical lines in the upper block run from 0 down to the end of row 4 at x = w/6 …
            // 5w/6; at 1080 px that is 180, 360, 540, 720 and 900.
            dividerX = rowWidths[0];
            for (i = 0; i < 5; i++) {
                canvas.drawLine(dividerX, 0, dividerX, dividerY, dividerPaint);
                dividerX += rowWidths[0];
            }
            // The lower block gets four lines at multiples of width/5, running from the end of row
            // 4 down to the bottom of the view.
            dividerX = rowWidths[8];
            for (i = 0; i < 4; i++) {
                canvas.drawLine(dividerX, dividerY, dividerX, height, dividerPaint);
                dividerX += rowWidths[8];
            }
        }
    }

    /**
     * Static, so every Keyboard instance shares these values and each constructor overwrites them.
     */
    static float shiftKeyOutline, keyPadding;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = 0;
        for (i = 0; i < keys.length; i++) {
            // A key whose clicking flag is set keeps getting events after the touch leaves its
            // bounds, and any key that matches gets the same event.
            if (keys[i].isInside(event) || keys[i].clicking) {
                keys[i].touchEvent(event);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * i is a key index; with no listener registered the click is dropped.
     */
    public void click(int i) {
        if (listener != null) {
            listener.onKeyClicked(keys[i], false);
        }
    }

    /**
     * Reports a press on a key that is treated as disabled, through its own callback.
     */
    public void disabledClick(int i) {
        if (listener != null) {
            listener.onDisabledKeyClicked(keys[i]);
        }
    }

    public void longPressed(int i) {
        if (listener != null) {
            // Long presses go through the same callback as clicks, with longPress set to true.
            listener.onKeyClicked(keys[i], true);
        }
    }
    
    public void addClickedKeyListener(ClickedKeyListener listener) {
        // Only one listener is held, so a second call replaces the first.
        this.listener = listener;
    }
    
    /**
     * Callbacks for key presses; onKeyClicked receives the key object and whether the press was
     * long.
     */
    interface ClickedKeyListener {
        void onKeyClicked(Key key, boolean longPress);
        void onDisabledKeyClicked(Key key);
    }
}

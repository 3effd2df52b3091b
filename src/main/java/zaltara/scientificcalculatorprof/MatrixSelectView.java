/*
 * Draws a scrollable 10×10 grid of squares labelled "row,col", of which about four fit across. A
 * touch selects every square whose top-left corner lies above and to the left of the finger, and
 * release reports that block's size to the listener. Holding the finger in the outer 5% of any
 * side sets direction flags. A TimeAnimator reads those flags each frame, moves the scroll offsets
 * by the elapsed milliseconds, clamps them, and recomputes the selection, so the block keeps
 * growing while content scrolls under a still finger. boxSelected is shared state: touch handling
 * and the animator write it, and onDraw and the release logic read it.
 */
package zaltara.scientificcalculatorprof;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MatrixSelectView extends View {
    Paint drawPaint;
    Paint textPaint;
    Paint fillPaint;
    Paint outlinePaint;
    PointF screenPoint;
    /**
     * Touch position in grid coordinates, that is, the screen point with the scroll offset
     * removed.
     */
    PointF points;

    int width;
    int height;
    float spacer;
    float squareSize;
    /**
     * Canvas offsets: always between the negative maxScrollX/maxScrollY and 0, where 0 shows the
     * first row and column.
     */
    float scrollHorizontal = 0f;
    float scrollVertical = 0f;
    float maxScrollX;
    float maxScrollY;

    /**
     * Edge-scroll flags set on each touch event and read by the animator on every frame.
     */
    boolean lefting;
    boolean righting;
    boolean upping;
    boolean downing;

    final int size = 10;
    RectF rect[][] = new RectF[size][size];
    boolean boxSelected[][] = new boolean[size][size];
    String drawText;
    Rect textRect = new Rect();

    MatrixViewListener listener;

    TimeAnimator timeAnimator;

    public MatrixSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new PointF();
        screenPoint = new PointF();

        timeAnimator = new TimeAnimator();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.DKGRAY);
        outlinePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.LTGRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++)
                boxSelected[r][c] = false;

        // Each square needs an object before onSizeChanged fills in its bounds.
        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++)
                rect[r][c] = new RectF();


        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // deltaTime is in milliseconds, so scrolling runs at one pixel per millisecond; a
                // negative offset moves the content left to show later columns.
                if (righting)
                    scrollHorizontal -= deltaTime;

                if (lefting)
                    scrollHorizontal += deltaTime;

                if (upping)
                    scrollVertical += deltaTime;

                if (downing)
                    scrollVertical -= deltaTime;

                // Clamps into [maxScroll, 0] so the grid cannot be dragged past either end.
                if (scrollHorizontal > 0)
                    scrollHorizontal = 0;
                if (scrollHorizontal < maxScrollX)
                    scrollHorizontal = maxScrollX;

                if (scrollVertical > 0)
                    scrollVertical = 0;
                if (scrollVertical < maxScrollY)
                    scrollVertical = maxScrollY;

                // Runs every frame even with no flag set, which also keeps the view invalidated
                // continuously.
                updateSelected();
            }
        });
        timeAnimator.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already starts the animator; this restarts it after a detach ended it.
        if (!timeAnimator.isStarted())
            timeAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the animator stops frame callbacks while the view is off screen.
        timeAnimator.end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height defaults to the width, giving a square view when the height is unspecified; in
        // every mode the width ends up as the spec size.
        int width = wSize;
        //height follows the width unless constrained
        int height = wSize;

        if (wMode == MeasureSpec.EXACTLY)
            width = wSize;
        else if (wMode == MeasureSpec.AT_MOST)
            width = Math.min(wSize, wSize);

        if (hMode == MeasureSpec.EXACTLY)
            height = hSize;
        else if (hMode == MeasureSpec.AT_MOST)
            height = Math.min(wSize, hSize);

        setMeasuredDimension(width, height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // For a width of 1000: spacer = 30 and squareSize = (1000 - 150) / 4.2 ≈ 202.4. Column 0
        // spans 30–232.4 and column 1 spans 262.4–464.8.
        spacer = width * .03f;
        squareSize = (width - spacer * 5f) / 4.2f;//only about four squares fit across
        //draw squares
        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++)
                rect[r][c].set(spacer * (c + 1) + c * squareSize, spacer * (r + 1) + r * squareSize, spacer * (c + 1) + (c + 1) * squareSize, spacer * (r + 1) + (r + 1) * squareSize);

        // With width 1000 the last square ends at 2323.8, so maxScrollX = -2323.8 + 1000 - 30 =
        // -1353.8, leaving one spacer of margin at full scroll.
        maxScrollX = -rect[size - 1][size - 1].right + width - spacer;
        maxScrollY = -rect[size - 1][size - 1].bottom + height - spacer;
        setTextSize();
    }

    private void setTextSize() {
        //find the size needed to fit the view
        float s = TextSize.textSizeForRect("HH,HH", textPaint, rect[0][0].width() * 0.8f, rect[0][0].width() * 0.8f);
        textPaint.setTextSize(s);
    }

    public void setFont(Typeface tf) {
        textPaint.setTypeface(tf);
        setTextSize();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
    }

    public void setOutlineColor(int outlineColor) {
        outlinePaint.setColor(outlineColor);
        // The text uses the outline colour, so labels match the square borders.
        textPaint.setColor(outlineColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rectangles stay in grid coordinates; only the canvas is shifted.
        canvas.translate(scrollHorizontal, scrollVertical);

        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++) {
                if (boxSelected[r][c])
                    drawPaint = fillPaint;
                else
                    drawPaint = outlinePaint;

                canvas.drawRect(rect[r][c], drawPaint);
                drawText = Integer.toString(r + 1) + "," + Integer.toString(c + 1);
                textPaint.getTextBounds(drawText, 0, drawText.length(), textRect);
                // Text bounds are relative to the baseline, so subtracting their centre puts each
                // label's visual centre on the square's centre.
                canvas.drawText(drawText, rect[r][c].centerX() - textRect.centerX(), rect[r][c].centerY() - textRect.centerY(), textPaint);
            }

        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean up = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                screenPoint.set(event.getX(), event.getY());
                up = false;
                break;
            case MotionEvent.ACTION_MOVE:
                screenPoint.set(event.getX(), event.getY());
                up = false;
                break;
            case MotionEvent.ACTION_UP:
                screenPoint.set(event.getX(), event.getY());
                up = true;
                break;
        }

        // Edge zones are 5% of the view, for example x > 950 on a 1000-pixel view scrolls right;
        // release or cancel clears every flag.
        righting = screenPoint.x > width * .95f;
        lefting = screenPoint.x < width * .05f;
        upping = screenPoint.y < height * .05f;
        downing = screenPoint.y > height * .95f;
        if (up || action == MotionEvent.ACTION_CANCEL)
            righting = lefting = upping = downing = false;

        points.x = screenPoint.x + scrollHorizontal;
        points.y = screenPoint.y + scrollVertical;

        updateSelected();

        // The selection is always a top-left block, so the highest selected row in column 0 and
        // the highest selected column in row 0 give its size. A grid point of (500, 300) at width
        // 1000 covers column lefts 30, 262.4 and 494.8, and row tops 30 and 262.4, which reports 2
        // rows and 3 columns. A release above or left of the first square reports nothing.
        if (up && listener != null) {
            int rows = 0;
            int cols = 0;
            for (int r = 0; r < size; r++)
                if (boxSelected[r][0])
                    rows = r + 1;
            for (int c = 0; c < size; c++)
                if (boxSelected[0][c])
                    cols = c + 1;
            if (rows > 0 && cols > 0)
                listener.onMatrixViewSelect(rows, cols);
        }
        return true;
    }

    public void updateSelected() {
        // Subtracting the non-positive offset converts the screen point to grid coordinates, and
        // this overwrites the value set in onTouchEvent.
        points.x = screenPoint.x - scrollHorizontal;
        points.y = screenPoint.y - scrollVertical;
        for (int r = 0; r < size; r++)
            for (int c = 0; c < size; c++) {
                // The comparison is strict, so a finger exactly on a square's left or top edge
                // does not select it.
                boxSelected[r][c] = points.x > rect[r][c].left && points.y > rect[r][c].top;
            }
        invalidate();
    }

    public void setMatrixViewListener(MatrixViewListener listener) {
        this.listener = listener;
    }

    public interface MatrixViewListener {
        void onMatrixViewSelect(int row, int col);
    }
}

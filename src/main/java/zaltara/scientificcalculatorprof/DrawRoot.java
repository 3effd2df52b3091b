/*
 * Draws a square-root sign over one DrawLine and maps taps around it to cursor slots. setWidth
 * fixes a lead width for the radical and a small end margin, setHeights adds 0.32*hMultiplier
 * above the line for the overbar, and setYpoint puts the line's baseline one hMultiplier above the
 * midline. draw then relies on these stored values, so that order of calls is needed. Taps go to
 * the inner line first, and misses inside the bounds split into four slots.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawRoot extends ScreenDrawable {

    DrawLine line;

    float endWidth;
    float startWidth;

    float midPoint;

    Path path = new Path();

    /**
     * Captured before the constructor body runs; cursorEnd is read after the line is built, so the
     * line's positions fall between them.
     */
    int cursorStart = cursorPos;
    int cursorEnd;

    public DrawRoot (String sIn, Paint pIn) {
        super();
        cursorPos ++;
        type = 4;
        line = new DrawLine (sIn, pIn);
        cursorEnd = cursorPos;
        cursorPos++;
        textPaint = pIn;
    }

    public void draw (float xPosIn, Canvas canvasIn, float screenYIn, float scrollYIn, float topCutOffIn, float botCutOffIn, RectF cursorRectIn) {
        float xPos = xPosIn;
        bounds.set(xPos, topCutOffIn, width + xPos, botCutOffIn);
        //coordinates converted to screen coordinates
        cursorDraw.set(xPos, screenYIn - (midPoint * scrollYIn), width + xPos, screenYIn - ((midPoint + 2* hMultiplier) * scrollYIn));
        // Width is line width + startWidth + 3*endWidth, so this reduces to xPosIn + startWidth +
        // endWidth: with startWidth 10, endWidth 2 and a line of 40, width is 56 and the line
        // starts at x + 12.
        line.draw((0.5f*(width + 2*xPosIn - endWidth + startWidth - line.getWidth())), canvasIn, screenYIn, scrollYIn, topCutOffIn, botCutOffIn, cursorRectIn);

        textPaint.setStrokeWidth(0.05f*textSize* hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        //outside length to left point, larger numbers push line higher
        path.rewind();
        path.moveTo(xPos + endWidth, screenYIn - ((bottom + hMultiplier*1.32f) * scrollYIn));
        //inside length top to lower right point (inside)
        path.lineTo(xPos + 0.25f*startWidth + endWidth, screenYIn - ((bottom + hMultiplier*1.32f) * scrollYIn));
        //lower right point to upper left point (stem)
        path.lineTo(xPos + 0.5f*startWidth + 0.25f*endWidth, screenYIn - ((bottom + hMultiplier*0.32f) * scrollYIn));
        //upper left point to far right point
        path.lineTo(xPos + startWidth, screenYIn - ((top - hMultiplier*0.32f) * scrollYIn));
        //far right point to end point along midline
        path.lineTo(xPos + width - endWidth, screenYIn - ((top - hMultiplier*0.32f) * scrollYIn));
        canvasIn.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public int getCursorPos (float xPos, float yPos) {
        int val = line.getCursorPos(xPos, yPos);
        if (val != -1) {
            return val;
        }

        // The split between cursorStart+1 and cursorEnd lies halfway between left + startWidth and
        // right - endWidth; the final endWidth maps to cursorEnd+1.
        if (bounds.contains(xPos, yPos)) {
            if (xPos < (bounds.left + 0.5f*startWidth))
                return cursorStart;
            else if (xPos >= (bounds.left + 0.5f * startWidth) && xPos < (bounds.left + startWidth + bounds.right - endWidth)*0.5f)
                return cursorStart + 1;
            else if (xPos >= (bounds.left + startWidth + bounds.right - endWidth)*0.5f && xPos < bounds.right - endWidth)
                return cursorEnd;
            else if (xPos >= bounds.right - endWidth)
                return cursorEnd + 1;
        }
        return -1;

    }

    public void drawCursor (int cursorPosIn, Paint linePaintIn, Canvas canvasIn) {
        // Only the slot right after the whole root is drawn here; inner slots are left to the
        // line.
        if (cursorEnd + 1 == cursorPosIn) {
            linePaintIn.setStrokeWidth(cursorWidth*hMultiplier);
            canvasIn.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, linePaintIn);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        line.drawCursor(cursorPosIn, linePaintIn, canvasIn);
    }

    public void setYpoint(float midLineIn, float topIn, float bottomIn) {
        midPoint = midLineIn;
        drawPosY = midLineIn - line.getBottomHeight() + 1*hMultiplier;
        bottom = drawPosY;
        top = drawPosY + line.getHeight() + 0.32f*hMultiplier;
        line.setYpoint(drawPosY, 0, 0);

    }

    public float[] setHeights() {
        float vals[] = line.setHeights();
        // Only the top gains the overbar allowance; bottomHeight stays the line's own.
        height = vals[0] + 0.32f*hMultiplier;
        topHeight = vals[1] + 0.32f*hMultiplier;
        bottomHeight = vals[2];
        return new float[] {height, topHeight, bottomHeight};
    }

    public float getHeight () { return height; }

    public float getBottomHeight () { return bottomHeight; }

    public float getTopHeight () { return topHeight; }

    public float getWidth () { return width; }

    public float setWidth (float hMultiplierIn, boolean shrunkIn) {
        hMultiplier = hMultiplierIn;
        textPaint.setTextSize(textSize*hMultiplier);
        // The radical takes half the width of an H and the end margin a quarter of an exclamation
        // mark, both at the current text size.
        startWidth = textPaint.measureText("H")*0.5f;
        endWidth = textPaint.measureText("!")*0.25f;
        width = line.setWidth(hMultiplierIn, shrunkIn) + startWidth + 3*endWidth;
        return width;
    }
}

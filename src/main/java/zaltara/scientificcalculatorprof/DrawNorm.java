/*
 * Wraps one editable DrawLine between pairs of vertical bars, two on each side, and handles its
 * layout, painting and cursor hits. Callers run setWidth first, since it stores hMultiplier and
 * the bar widths that setHeights, setYpoint and draw rely on; setYpoint then fixes the vertical
 * extent that draw uses. Each tap is offered to the inner line first, and only misses fall back to
 * the four slots around the bars. The cursor indexes are read from the inherited cursorPos counter
 * before and after the inner line is built.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawNorm extends ScreenDrawable {

    DrawLine line;
    float endWidth = 0;
    float startWidth = 0;

    float midPoint;

    /**
     * Field initialisers run after super() but before the constructor body, so this captures
     * cursorPos before the increments below.
     */
    int cursorStart = cursorPos;
    int cursorEnd;

    public DrawNorm (String sIn, Paint pIn) {
        super();
        cursorPos++;
        type = 8;
        line = new DrawLine (sIn, pIn);
        // Read after the inner line is built, so any positions the line takes lie between
        // cursorStart and cursorEnd.
        cursorEnd = cursorPos;
        cursorPos++;
        textPaint = pIn;
    }

    public void draw (float xPosIn, Canvas canvasIn, float screenYIn, float scrollYIn, float topCutOffIn, float botCutOffIn, RectF cursorRectIn) {
        float xPos = xPosIn;
        bounds.set(xPos, topCutOffIn, width + xPos, botCutOffIn);
        //coordinates converted to screen coordinates
        cursorDraw.set(xPos, screenYIn - (midPoint * scrollYIn), width + xPos, screenYIn - ((midPoint + 2 * hMultiplier) * scrollYIn));
        // Since width is line width plus startWidth plus endWidth, this reduces to xPosIn +
        // startWidth: with x 10, both bar widths 20 and a line of 50, width is 90 and
        // 0.5*(90+20-20+20-50) gives 30.
        line.draw((0.5f * (width + 2 * xPosIn -endWidth + startWidth - line.getWidth())), canvasIn, screenYIn, scrollYIn, topCutOffIn, botCutOffIn, cursorRectIn);
        textPaint.setStyle(Paint.Style.STROKE);
        // textPaint is the same Paint handed to the inner line, so the style is switched back to
        // FILL once the bars are drawn.
        textPaint.setStrokeWidth(0.05f*textSize*hMultiplier);
        //double bars from (top - 0.1*hMultiplier) to (bottom + 0.1*hMultiplier)
        canvasIn.drawLine(xPos + 0.33f*startWidth, screenYIn - (top - 0.1f*hMultiplier) * scrollYIn, xPos + 0.33f*startWidth, screenYIn - (bottom + 0.1f*hMultiplier) * scrollYIn, textPaint);
        canvasIn.drawLine(xPos + 0.66f*startWidth, screenYIn - (top - 0.1f*hMultiplier) * scrollYIn, xPos + 0.66f*startWidth, screenYIn - (bottom + 0.1f*hMultiplier) * scrollYIn, textPaint);
        canvasIn.drawLine(xPos + width - 0.33f*endWidth, screenYIn - (top - 0.1f*hMultiplier) * scrollYIn, xPos + width - 0.33f*endWidth, screenYIn - (bottom + 0.1f*hMultiplier) * scrollYIn, textPaint);
        canvasIn.drawLine(xPos + width - 0.66f*endWidth, screenYIn - (top - 0.1f*hMultiplier) * scrollYIn, xPos + width - 0.66f*endWidth, screenYIn - (bottom + 0.1f*hMultiplier) * scrollYIn, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public int getCursorPos (float xPos, float yPos) {
        int val = line.getCursorPos(xPos, yPos);
        if (val != -1) {
            return val;
        }

        // Left to right: the outer half of the left bar area, then up to the centre, then up to
        // the outer half of the right bar area, then that last half, giving cursorStart,
        // cursorStart+1, cursorEnd and cursorEnd+1.
        if (bounds.contains(xPos, yPos)) {
            if (xPos < (bounds.left + 0.5f*startWidth))
                return cursorStart;
            else if (xPos >= (bounds.left + 0.5f * startWidth) && xPos < bounds.centerX())
                return cursorStart + 1;
            else if (xPos < (bounds.right - 0.5f*endWidth) && xPos > bounds.centerX())
                return cursorEnd;
            else if (xPos >= bounds.right - 0.5f * endWidth)
                return cursorEnd + 1;
        }
        return -1;
    }

    public void drawCursor (int cursorPosIn, Paint linePaintIn, Canvas canvasIn) {
        // Only the slot just after the whole element is drawn here, at the right edge of
        // cursorDraw; all other slots are left to the inner line.
        if (cursorEnd + 1 == cursorPosIn) {
            linePaintIn.setStrokeWidth(cursorWidth*hMultiplier);
            canvasIn.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, linePaintIn);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        line.drawCursor(cursorPosIn, linePaintIn, canvasIn);
    }

    public void setYpoint(float midLineIn, float topIn, float bottomIn) {
        //args set here do nothing
        midPoint = midLineIn;
        // Places the line's baseline one hMultiplier above the midline, with its bottom height
        // hanging below that baseline.
        drawPosY = midLineIn - line.getBottomHeight() + 1*hMultiplier;
        bottom = drawPosY;
        top = drawPosY + line.getHeight();
        line.setYpoint(drawPosY, 0, 0);
    }

    public float[] setHeights() {
        float vals[] = line.setHeights();
        // The bars reach 0.1*hMultiplier past top and bottom when drawn but add nothing to these
        // heights.
        height = vals[0];
        topHeight = vals[1];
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
        // Both bar zones are sized from the width of two closing brackets at the current text
        // size.
        startWidth = textPaint.measureText("))");
        endWidth = textPaint.measureText("))");
        width = line.setWidth(hMultiplierIn, shrunkIn) + startWidth + endWidth;
        return width;
    }
}

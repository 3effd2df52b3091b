/*
 * Lays out an exponent: one DrawLine drawn at the caller's x and raised position, followed by a
 * narrow trailing gap that gives the slot after the exponent. setWidth picks the line's scale,
 * shrinking it to 0.8 according to shrinkType, and adds the gap; setHeights and setYpoint then
 * size and place it. Nothing else is painted; draw records bounds and the cursor box and paints
 * the line.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawPower extends ScreenDrawable {

    DrawLine line;

    float extraWidth;
    float offSet;

    int cursorStart = cursorPos;
    int cursorEnd;

    public DrawPower (String sIn, Paint pIn) {
        super();
        cursorPos ++;
        type = 5;
        line = new DrawLine (sIn, pIn);
        cursorEnd = cursorPos;
        cursorPos++;
        textPaint = pIn;
    }

    public void draw (float xPosIn, Canvas canvasIn, float screenYIn, float scrollYIn, float topCutOffIn, float botCutOffIn, RectF cursorRectIn) {
        float xPos = xPosIn;
        bounds.set(xPos, topCutOffIn, width + xPos, botCutOffIn);
        // The cursor box spans two hMultiplier upward from bottom, converted to screen
        // coordinates.
        cursorDraw.set(xPos, screenYIn - ((bottom + 2*hMultiplier)*scrollYIn), width + xPos, screenYIn - (bottom*scrollYIn));
        line.draw(xPos, canvasIn, screenYIn, scrollYIn, topCutOffIn, botCutOffIn, cursorRectIn);
    }

    public int getCursorPos (float xPos, float yPos) {
        int val = line.getCursorPos(xPos, yPos);
        if (val != -1) return val;

        if (bounds.contains(xPos, yPos)) {
            // A hit in the trailing gap goes to the position after the exponent.
            if (xPos > bounds.right - extraWidth) {
                return cursorEnd + 1;
            }
        }
        return -1;
    }

    public void drawCursor (int cursorPosIn, Paint linePaintIn, Canvas canvasIn) {
        if (cursorEnd + 1 == cursorPosIn) {
            linePaintIn.setStrokeWidth(cursorWidth*hMultiplier);
            canvasIn.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, linePaintIn);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        line.drawCursor(cursorPosIn, linePaintIn, canvasIn);
    }

    public void setYpoint(float bottomIn, float topIn, float extra) {
        drawPosY = bottomIn;
        // top and bottom are offsets from extra, while the line itself is placed at bottomIn.
        top = height + extra;
        bottom = extra;
        line.setYpoint(drawPosY, 0, 0);
    }

    public float[] setHeights() {
        // This is read after bottomHeight is assigned, so offSet holds the value for this call.
        bottomHeight = hMultiplier;
        offSet = bottomHeight;
        topHeight = line.setHeights()[0] + offSet;
        height = topHeight + bottomHeight;
        return new float[] {height, topHeight, bottomHeight};
    }

    public float getHeight () { return height; }

    public float getBottomHeight () { return bottomHeight; }

    public float getTopHeight () { return topHeight; }

    public float getWidth () { return width; }

    public float setWidth (float hMultiplierIn, boolean shrunkIn) {
        hMultiplier = hMultiplierIn;

        // Under SHRINK, or SHRINK_ONCE when not yet shrunk, the line uses 0.8 of the scale (10
        // becomes 8) and is told it is already shrunk; otherwise the caller's flag passes through.
        if (shrinkType == SHRINK || (shrinkType == SHRINK_ONCE && !shrunkIn))
            width = line.setWidth(hMultiplier*0.8f, true); //shrink line

        else width = line.setWidth(hMultiplier, shrunkIn);

        // The text size is reset to full scale before measuring, so the trailing gap is a quarter
        // of an exclamation mark at full size, whatever scale the line used.
        textPaint.setTextSize(textSize*hMultiplier);
        extraWidth = 0.25f*textPaint.measureText("!");
        width += extraWidth;

        return width;
    }
}

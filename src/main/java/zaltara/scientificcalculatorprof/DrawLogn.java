/*
 * Lays out a logarithm with a base: the log symbol, then a lowered base line drawn at 0.7 scale,
 * then the bracketed argument. The constructor takes cursorStart, builds the base, records
 * cursorMiddle, builds the bracket and records cursorEnd, all from the shared cursorPos counter.
 * setWidth must run first because it stores hMultiplier, which setYpoint uses, and draw sets
 * bounds and cursorDraw for getCursorPos. Drawing the cursor and hit-testing go to the two
 * children first.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * DrawLogn.java
 *
 * Draw a logarithm with a base.  This consists of the log symbol, a
 * lowered line for the base, plus the bracketed argument.
 *
 * **/

public class DrawLogn extends ScreenDrawable
{
    float nWidth;
    float startWidth;
    int cursorStart;
    int cursorMiddle;
    int cursorEnd;
    DrawLine nLine;
    DrawBracket logLine;
    Paint textPaint;

    public DrawLogn(String nLineString, String logLineString, Paint myPaint)
    {
        super();
        cursorStart = cursorPos;
        cursorPos++;
        type = 6;
        nLine = new DrawLine(nLineString, myPaint);
        // Read after the base line is built, so it marks where the argument's positions begin.
        cursorMiddle = cursorPos;
        logLine = new DrawBracket(logLineString, myPaint, DrawBracket.NORMAL);
        cursorEnd = cursorPos;
        textPaint = myPaint;
    }

    @Override
    public void draw(float drawPosX, Canvas canvas, float oldMidPoint,
                     float vMultiplier, float top, float bottom, RectF drawBounds)
    {
        bounds.set(drawPosX, top, drawPosX + width, bottom);
        cursorDraw.set(drawPosX, -drawPosY*vMultiplier + oldMidPoint,
                drawPosX + width, -(drawPosY + 2f * hMultiplier)
                        * vMultiplier + oldMidPoint);
        nLine.draw(drawPosX + startWidth, canvas, oldMidPoint, vMultiplier, top, bottom, drawBounds);
        logLine.draw(drawPosX + startWidth + nWidth, canvas, oldMidPoint, vMultiplier, top, bottom, drawBounds);
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(String.valueOf('\uE881'), drawPosX,
                -(drawPosY + 0.32f * hMultiplier) * vMultiplier + oldMidPoint, textPaint);
    }

    @Override
    public int getCursorPos(float x, float y)
    {
        int tester1 = nLine.getCursorPos(x, y);
        int tester2 = logLine.getCursorPos(x, y);
        if (tester1 != -1)
            return tester1;
        if (tester2 != -1)
            return tester2;
        if (!bounds.contains(x, y))
            return -1;
        // The left half of the symbol selects the slot before the log; the right half selects
        // cursorStart + 1, the first slot of the base.
        if (x < bounds.left + startWidth * 0.5f)
            return cursorStart;
        else if (x >= bounds.left + startWidth*0.5f && x <= bounds.left + startWidth)
            return cursorStart + 1;
        return -1;
    }

    @Override
    public void drawCursor(int cursorSelect, Paint myPaint, Canvas canvas)
    {
        nLine.drawCursor(cursorSelect, myPaint, canvas);
        logLine.drawCursor(cursorSelect, myPaint, canvas);
    }

    @Override
    public void setYpoint(float nextMidPoint, float length1, float length2)
    {
        drawPosY = nextMidPoint;
        // The base is dropped by its own height below one hMultiplier above drawPosY, so a taller
        // base hangs lower.
        float nLineY = drawPosY + hMultiplier - nLine.getHeight();
        // The bottom edge is the lower of the bracket's bottom and the base's bottom.
        bottom = Math.min(drawPosY - logLine.getBottomHeight() + hMultiplier, nLineY);
        top = drawPosY + logLine.getTopHeight() + hMultiplier;
        nLine.setYpoint(nLineY, 0f, 0f);
        logLine.setYpoint(drawPosY, 0f, 0f);
    }

    @Override
    public float[] setHeights()
    {
        float[] heights1 = nLine.setHeights();
        float[] heights2 = logLine.setHeights();
        topHeight = heights2[1];
        // Below the midline the log needs room for whichever is larger, the bracket's lower part
        // or the whole base.
        bottomHeight = Math.max(heights2[2], heights1[0]);
        height = topHeight + bottomHeight;
        return new float[]{height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight()
    {
        return height;
    }
    @Override
    public float getBottomHeight()
    {
        return bottomHeight;
    }
    @Override
    public float getTopHeight()
    {
        return topHeight;
    }
    @Override
    public float getWidth()
    {
        return width;
    }

    @Override
    public float setWidth(float hMult, boolean limitWidth)
    {
        hMultiplier = hMult;
        textPaint.setTextSize(textSize * hMultiplier);
        startWidth = textPaint.measureText(String.valueOf('\uE881'));
        // The base is measured at 0.7 of the scale, so it renders smaller than the argument.
        nWidth = nLine.setWidth(0.7f * hMult, limitWidth);
        width = startWidth + nWidth + logLine.setWidth(hMult, limitWidth);
        return width;
    }
}

/*
 * Lays out and draws a notation string at 1.7× size, followed by an editable function line, a
 * stroked vertical bar, and a lowered small label with an editable x line at 0.7× zoom. The
 * constructor reserves cursor indices around the two lines. setWidth fixes the zoom, the spacing
 * and xLower, which setHeights, setYpoint and draw then read. getCursorPos walks the same
 * horizontal offsets that draw uses.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawGradient extends ScreenDrawable {

    float funcWidth, midWidth, endWidth, xWidth, xEqualswidth, midPoint, startWidth, xBottom, topRaise, xLower;
    DrawLine funcLine;
    DrawLine xLine;
    String xequals = String.valueOf('\ue8e7') + "=";
    String deriv;
    int cursorFuncStart, cursorEnd, cursorXStart;
    /**
     * cursorXStart is read after funcLine is built, and cursorEnd after xLine. So any indices that
     * the DrawLine constructors take from cursorPos fall between these three.
     */
    public DrawGradient(String derivNotation, String funcText, String xText, Paint paint){
        funcWidth = midWidth = endWidth = xWidth = xEqualswidth = topRaise = 0;
        deriv = derivNotation;
        cursorFuncStart = cursorPos;
        cursorPos += 1;
        type = 11;
        funcLine = new DrawLine(funcText, paint);
        cursorXStart = cursorPos;
        cursorPos += 1;
        xLine = new DrawLine(xText, paint);
        cursorEnd = cursorPos;
        cursorPos += 1;
        textPaint = paint;
    }

    @Override
    public void draw(float drawPointX, Canvas canvas, float screenOriginY, float screenOriginX, float topHeightOfScreen, float bottomHeightOfScreen, RectF drawArea) {
        bounds.set(drawPointX, topHeightOfScreen, drawPointX + width, bottomHeightOfScreen);
        cursorDraw.set(drawPointX, -midPoint*screenOriginX + screenOriginY, drawPointX + width, -(midPoint + hMultiplier*2f)*screenOriginX + screenOriginY);
        funcLine.draw(drawPointX + startWidth, canvas, screenOriginY, screenOriginX, topHeightOfScreen, bottomHeightOfScreen, drawArea);
        xLine.draw(drawPointX + startWidth + funcWidth + endWidth + xEqualswidth, canvas, screenOriginY, screenOriginX, topHeightOfScreen, bottomHeightOfScreen, drawArea);
        textPaint.setTextSize(hMultiplier*textSize*1.7f);
        canvas.drawText(deriv, drawPointX + midWidth, -(midPoint + 0.1f*hMultiplier)*screenOriginX + screenOriginY, textPaint);
        textPaint.setTextSize(hMultiplier*textSize*0.7f);
        canvas.drawText(xequals, drawPointX + startWidth + funcWidth + endWidth, -(midPoint - xLower - 1.2f*hMultiplier)*screenOriginX + screenOriginY, textPaint);
        textPaint.setTextSize(textSize * hMultiplier);
        textPaint.setStrokeWidth(0.08f*textSize*hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        // The bar runs down the middle of endWidth. With hMultiplier 1 and xLower -0.3, it spans
        // from 3.2 above midPoint to 1.2 below it.
        canvas.drawLine(drawPointX + startWidth + funcWidth + endWidth*0.5f, -(midPoint + topRaise + 1.5f*hMultiplier)*screenOriginX + screenOriginY, drawPointX + startWidth + funcWidth + endWidth*0.5f, -(midPoint - xLower - 1.5f*hMultiplier)*screenOriginX + screenOriginY, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float touchX, float touchY) {
        // The x line wins a touch first and then the function line. Only after both does this
        // drawable resolve its own zones.
        int tempCursorX = xLine.getCursorPos(touchX, touchY);
        int tempCursorFunc = funcLine.getCursorPos(touchX, touchY);
        if(tempCursorX != -1){
            return tempCursorX;
        }
        if(tempCursorFunc != -1){
            return tempCursorFunc;
        }
        if(bounds.contains(touchX, touchY)) {
            // Zones split at their midpoints. The notation space gives cursorFuncStart or
            // cursorFuncStart + 1, and the bar-and-label gap gives cursorXStart or cursorXStart +
            // 1. The trailing midWidth gives cursorEnd, and the right half of endWidth measured
            // from the right edge gives cursorEnd + 1. Anything else returns -1.
            if (touchX < bounds.left + startWidth*0.5f) {
                return cursorFuncStart;
            }
            if (touchX >= bounds.left + startWidth*0.5f && touchX <= bounds.left + startWidth)
                return cursorFuncStart + 1;
            if (touchX >= bounds.left + startWidth + funcWidth && touchX < bounds.left + startWidth + funcWidth + (endWidth + xEqualswidth) * 0.5f)
                return cursorXStart;
            if (touchX >= bounds.left + startWidth + funcWidth + (endWidth + xEqualswidth) * 0.5f && touchX <= bounds.left + startWidth + funcWidth + endWidth + xEqualswidth)
                return cursorXStart + 1;
            if (touchX >= bounds.right - midWidth && touchX < bounds.right - midWidth * 0.5f)
                return cursorEnd;
            if (touchX >= bounds.right - endWidth * 0.5f)
                return cursorEnd + 1;
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorToDraw, Paint paint, Canvas canvas) {
        if(cursorEnd + 1 == cursorToDraw){
            paint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        funcLine.drawCursor(cursorToDraw, paint, canvas);
        xLine.drawCursor(cursorToDraw, paint, canvas);
        funcLine.drawCursor(cursorToDraw, paint, canvas);
    }

    @Override
    public void setYpoint(float centerPosY, float oldCenterPosY, float parentCenterY) {
        midPoint = centerPosY;
        // With centerPosY 0, hMultiplier 1 and an x line of height 2, xBottom is 0.3 - 2 = -1.7.
        // bottom is the lowest of that, the function line's point and 1.6·hMultiplier below the
        // centre.
        drawPosY = centerPosY - funcLine.getBottomHeight() + hMultiplier;
        xBottom = centerPosY - xLower - xLine.getHeight();
        bottom = Math.min(centerPosY - 1.6f*hMultiplier, Math.min(drawPosY, xBottom));
        top = Math.max(centerPosY + 3.6f*hMultiplier, drawPosY + funcLine.getHeight());
        funcLine.setYpoint(drawPosY, 0, 0);
        xLine.setYpoint(centerPosY - xLower - xLine.getHeight(), 0, 0);
    }

    @Override
    public float[] setHeights() {
        float[] xHeights = xLine.setHeights();
        float[] funcHeights = funcLine.setHeights();
        // Both halves are at least 2.6·hMultiplier. The lower half must also hold the x line: with
        // hMultiplier 1 and an x height of 2, it needs -0.3 + 2 + 1 = 2.7.
        topHeight = Math.max(2.6f*hMultiplier, funcHeights[1]);
        bottomHeight = Math.max(2.6f*hMultiplier, Math.max(funcHeights[2], xLower + xHeights[0] + hMultiplier));
        height = topHeight + bottomHeight;
        float[] ret = {height, topHeight, bottomHeight};
        return ret;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getBottomHeight() {
        return bottomHeight;
    }

    @Override
    public float getTopHeight() {
        return topHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float setWidth(float zoomLevel, boolean variableZoom) {
        hMultiplier = zoomLevel;
        xLower = - 0.3f*hMultiplier;
        textPaint.setTextSize(textSize * hMultiplier*1.7f);
        float derivWidth = textPaint.measureText(deriv);
        textPaint.setTextSize(textSize*hMultiplier);
        midWidth = textPaint.measureText("!");
        startWidth = midWidth*2f + derivWidth;
        endWidth = textPaint.measureText("H")*0.8f;
        funcWidth = funcLine.setWidth(zoomLevel, variableZoom);
        textPaint.setTextSize(textSize * hMultiplier*0.7f);
        xEqualswidth = textPaint.measureText(xequals);
        // The x value is drawn at reduced size
        xWidth = xLine.setWidth(zoomLevel*0.7f, variableZoom);
        width = startWidth + funcWidth + endWidth + xEqualswidth + xWidth + midWidth;
        topRaise = 1.7f*hMultiplier;
        return width;
    }
}

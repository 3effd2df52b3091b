/*
 * Lays out and paints one text token and maps taps on it to cursor indices. The constructor claims
 * one index from the inherited cursorPos counter, so cursorPoint is the position before the token
 * and cursorPoint+1 the one after. setWidth fixes hMultiplier and width and must come before
 * setHeights, then setYpoint, then draw. draw fills bounds and cursorDraw, which getCursorPos and
 * drawCursor read later. Layout y grows upward and is turned into screen y as startY - y*zoom.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawElement extends ScreenDrawable{
    String element;
    float offSet =0;
    float bottomExtra;
    Rect textRect=new Rect();
    int cursorPoint;
    public DrawElement(String e, Paint p){
        // Flags raised tokens; setHeights then lifts the token by offSet.
        if (Validity.isIndexRaise(e.charAt(0))){
            isIndexRaise = true;
        }
        // marker character for an undefined result
        if(e.charAt(0)=='\ue9e0'){
            e = CalculatorTexts.getInstance().getString(R.string.undefined);
        }
        // marker character for a syntax error
        if(e.charAt(0)=='\ue9ea'){
            e = CalculatorTexts.getInstance().getString(R.string.syntax_error);
        }
        cursorPoint = cursorPos;
        cursorPos++;
        type=0;
        element = e;
        textPaint = p;
    }

    @Override
    public void draw(float startX, Canvas c, float startY, float zoom, float drawTop,
                     float drawBottom, RectF screenWindow) {
        textPaint.setTextSize(textSize*hMultiplier);
        // The cursor box runs from the baseline up by 2*hMultiplier, and drawCursor uses its right
        // edge.
        cursorDraw.set(startX,-(drawPosY+2*hMultiplier)*zoom+startY,
                startX+width, -(drawPosY)*zoom+startY);
        bounds.set(startX, drawTop, startX+width, drawBottom);
        // The baseline sits 0.32*hMultiplier above drawPosY, plus offSet for raised tokens.
        c.drawText(element, startX, -(drawPosY+offSet+0.32f*hMultiplier)*zoom+startY,textPaint);
    }

    @Override
    public int getCursorPos(float screenX, float screenY) {
        if(bounds.contains(screenX, screenY)){
            // A tap on the left half puts the cursor before the token; a tap on the right half
            // puts it after.
            if(screenX<bounds.centerX()){
                return cursorPoint;
            } else {
                return cursorPoint+1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        // Only the position just after this token is drawn here.
        if(cursorPoint+1==cursorPos){
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom,
                    paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
    }

    @Override
    public float[] setHeights() {
        if(isIndexRaise){
            // Reads bottomHeight as left by the previous setHeights call, because it is recomputed
            // only further down.
            offSet=bottomHeight;
        }
        topHeight=1*hMultiplier+offSet;
        textPaint.setTextSize(textSize*hMultiplier);
        textPaint.getTextBounds(element, 0, 1, textRect);
        // Takes the descent of the first character only and scales it back to layout units: with
        // textSize 40 and a glyph bottom of 6 pixels, 6/40/0.75 = 0.2.
        bottomExtra = ((float) textRect.bottom)/textSize/(float) 0.75;
        bottomHeight=1*hMultiplier+bottomExtra;
        height =topHeight+bottomHeight;
        return new float[]{height, topHeight,bottomHeight};
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float setWidth(float multiplier, boolean overFloor) {
        hMultiplier = multiplier;
        textPaint.setTextSize(textSize*hMultiplier);
        width = textPaint.measureText(element);
        return width;
    }

    @Override
    public void setYpoint(float newBottom, float overFrac, float underFrac) {
        // Subtracting bottomExtra leaves top at newBottom + topHeight + hMultiplier, with
        // newBottom doubling as the baseline.
        top = newBottom+height-bottomExtra;
        bottom=newBottom;
        drawPosY=newBottom;
    }

    @Override
    public float getBottomHeight() {
        return bottomHeight;
    }

    @Override
    public float getTopHeight() {
        return topHeight;
    }
}

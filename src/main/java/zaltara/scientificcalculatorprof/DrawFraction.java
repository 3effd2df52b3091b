/*
 * Stacks a numerator line over a denominator line with a horizontal bar between them, each centred
 * in the shared width. drawPosY is the bar's layout y: the numerator's reference sits on the bar
 * and the denominator's sits one full denominator height below it. Cursor indices are cursorStart
 * (before), cursorStart+1 and cursorMiddle (numerator start and end), cursorMiddle+1 and cursorEnd
 * (denominator start and end), and cursorEnd+1 (after). setHeights must come before setYpoint,
 * which reads the lines' heights.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawFraction extends ScreenDrawable{
    DrawLine topLine;
    DrawLine bottomLine;
    int cursorStart = cursorPos;
    int cursorMiddle;
    int cursorEnd;
    float midPoint;
    float extraWidth;
    Paint textPaint;

    public DrawFraction(String topE, String bottomE, Paint p){
        cursorPos++;
        type=2;
        topLine =new DrawLine(topE,p);
        // cursorMiddle and cursorEnd are read only after each nested line is built, so they follow
        // any indices the lines take.
        cursorMiddle=cursorPos;
        cursorPos++;
        bottomLine =new DrawLine(bottomE,p);
        cursorEnd=cursorPos;
        cursorPos++;
        textPaint=p;
    }

    @Override
    public void draw(float startX, Canvas c, float startY, float zoom, float drawTop,
                     float drawBottom, RectF screenWindow) {
        bounds.set(startX,drawTop,startX+width,drawBottom);
        // Unlike drawPosY, midPoint holds the bar's screen y, which getCursorPos compares against.
        midPoint=-drawPosY*zoom+startY;
        cursorDraw.set(startX, -(drawPosY+ hMultiplier)*zoom+startY, startX+width,-(drawPosY- hMultiplier)*zoom+startY);

        // The top line is given drawTop and NaN for its lower edge, while the bottom line is given
        // NaN for its upper edge and drawBottom.
        topLine.draw((width-topLine.getWidth())* (float)0.5+startX,c,
                startY,zoom,drawTop,Float.NaN, screenWindow);
        bottomLine.draw((width-bottomLine.getWidth())* (float)0.5+startX,c,
                startY,zoom,Float.NaN,drawBottom, screenWindow);
        textPaint.setStrokeWidth(textSize*(float)0.05* hMultiplier);
        // The bar stops extraWidth short of each side, so it overhangs the wider line by
        // extraWidth. For example, widths 40 and 60 with extraWidth 2 give width 68, a bar from 2
        // to 66 and a denominator from 4 to 64.
        c.drawLine((startX +extraWidth),midPoint,startX+width-extraWidth,midPoint,textPaint);
    }

    @Override
    public int getCursorPos(float screenX, float screenY) {

        // Both lines are always queried, and a denominator hit takes priority.
        int n=bottomLine.getCursorPos(screenX,screenY);
        int q=topLine.getCursorPos(screenX,screenY);
        if(n!=-1){
            return n;
        }
        if(q!=-1){
            return q;
        }
        if(bounds.contains(screenX, screenY)){
            // Side strips of extraWidth select positions outside the fraction. Elsewhere, a
            // smaller screen y than the bar means the numerator, and the centre line splits start
            // from end.
            if(screenX<bounds.left +extraWidth){
                return cursorStart;
            } else if(screenX>bounds.right-extraWidth){
                return cursorEnd+1;
            } else if (screenY<midPoint){
                if(screenX<bounds.centerX()){
                    return cursorStart+1;
                }else {
                    return cursorMiddle;
                }
            } else {
                if(screenX<bounds.centerX()){
                    return cursorMiddle+1;
                }else {
                    return cursorEnd;
                }
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        // Only the position after the whole fraction is drawn here; the lines handle their own
        // inner positions.
        if(cursorEnd+1==cursorPos){
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom,
                    paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        topLine.drawCursor(cursorPos,paint,canvas);
        bottomLine.drawCursor(cursorPos,paint,canvas);
    }

    @Override
    public void setYpoint(float newMidPoint, float overFrac, float underFrac) {
        drawPosY=newMidPoint;
        // The denominator hangs a full height below the bar, and the numerator rises from it.
        bottom = drawPosY-bottomLine.getHeight();
        top = drawPosY+topLine.getHeight();
        bottomLine.setYpoint(drawPosY-bottomLine.getHeight(),0,0);
        topLine.setYpoint(drawPosY,0,0);
    }

    @Override
    public float[] setHeights() {
        // topHeight and bottomHeight are each line's full height, not its upper or lower part.
        float h[] =topLine.setHeights();
        float j[] =bottomLine.setHeights();
        topHeight=h[0];
        bottomHeight=j[0];
        height = topHeight+bottomHeight;
        return new float[]{height, topHeight,bottomHeight};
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
    public float setWidth(float multiplier, boolean overFloor) {
        hMultiplier = multiplier;
        textPaint.setTextSize(textSize*hMultiplier);
        // The margin is a quarter of the width of "!" and width adds four of them, so each side
        // gets two.
        extraWidth = textPaint.measureText("!")* (float)0.25;
        width =Math.max(topLine.setWidth(multiplier,overFloor),bottomLine.setWidth(multiplier,overFloor))+4*extraWidth;
        return width;
    }


}

package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a DrawLine between two vertical bars for an absolute value. Same layout and slot
 * numbering as DrawFloor.
 */
public class DrawAbs extends ScreenDrawable{
    DrawLine line;
    /**
     * Field initializers run before the constructor body, so this holds the counter value before
     * the first increment in the constructor.
     */
    int cursorStart = cursorPos;
    int cursorEnd;
    float midPoint;
    float endWidth =0;
    float startWidth = 0;
    Path path = new Path();

    public DrawAbs(String e, Paint p){
        cursorPos++;
        type=8;
        // The line is built between the two increments so its contents are numbered after
        // cursorStart and before cursorEnd.
        line =new DrawLine(e,p);
        cursorEnd=cursorPos;
        cursorPos++;
        textPaint=p;
    }

    @Override
    public void draw(float startX, Canvas c, float startY, float zoom, float drawTop,
                     float drawBottom, RectF screenWindow) {
        bounds.set(startX,drawTop,startX+width,drawBottom);
        cursorDraw.set(startX, -midPoint*zoom+startY, startX+width, -(midPoint+2*hMultiplier)*zoom+startY);

        // This centres the line between the brackets. Example: startX=10, startWidth=endWidth=5,
        // line 20, width 30 gives (20+30-5+5-20)/2 = 15 = startX+startWidth.
        line.draw((startX *2+width-endWidth+startWidth-line.getWidth())*(float)0.5, c,
                startY, zoom, drawTop, drawBottom, screenWindow);

        // The paint is shared, so its style is reset to FILL at the end.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize*(float)0.05* hMultiplier);
        path.rewind();
        // Each bar is a vertical in the middle of its width, inset 0.15*hMultiplier from top and
        // bottom.
        path.moveTo(startX+startWidth*(float)0.5, -(top-0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+startWidth*(float)0.5, -(bottom+0.15f*hMultiplier)*zoom+startY);
        c.drawPath(path, textPaint);

        path.rewind();
        path.moveTo(startX+width-endWidth*(float)0.5, -(top-0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+width-endWidth*(float)0.5, -(bottom+0.15f*hMultiplier)*zoom+startY);
        c.drawPath(path, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float screenX, float screenY) {
        // The contents are tested first, so taps inside the line win over the bar zones.
        int n=line.getCursorPos(screenX,screenY);
        if(n!=-1){
            return n;
        }
        if(bounds.contains(screenX, screenY)){
            // The outer half of each bar maps to the outside slot. The rest of each half maps to
            // the slot just inside.
            if(screenX<bounds.left +startWidth*(float)0.5){
                return cursorStart;
            } else if(screenX>=bounds.left +startWidth*(float)0.5
                    && screenX<bounds.centerX()){
                return cursorStart+1;
            } else if(screenX<bounds.right-endWidth*(float)0.5
                    && screenX>bounds.centerX()) {
                return cursorEnd;
            } else if(screenX>=bounds.right-endWidth*(float)0.5){
                return cursorEnd+1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        if(cursorEnd+1==cursorPos){
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom,
                    paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        // Always forwarded, so a cursor inside the line is drawn as well.
        line.drawCursor(cursorPos,paint, canvas);
    }

    @Override
    public void setYpoint(float newMiddle, float overFrac, float underFrac) {
        midPoint = newMiddle;
        // Example: newMiddle=10, line bottomHeight=3 and hMultiplier=1 give drawPosY=8.
        drawPosY=newMiddle-line.getBottomHeight()+1*hMultiplier;
        bottom = drawPosY;
        top = drawPosY+line.getHeight();
        line.setYpoint(drawPosY, 0,0);
    }

    @Override
    public float[] setHeights() {
        // The heights come straight from the line; the bars add none.
        float h[] = line.setHeights();
        height = h[0];
        topHeight = h[1];
        bottomHeight = h[2];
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
        // Both bar widths are measured with ")" at the current size, as in DrawFloor.
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        width = line.setWidth(multiplier,overFloor)+startWidth+endWidth;
        return width;
    }



}

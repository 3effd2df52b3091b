/*
 * Draws curly braces around a nested DrawLine and passes layout, painting and hit-testing on to
 * that line. Four cursor indices surround the content: cursorStart before, cursorStart+1 and
 * cursorEnd just inside each brace, and cursorEnd+1 after. The line is placed exactly between the
 * braces, since width is the line width plus one brace width per side. Each brace is a single
 * stroked path of four elliptical arcs, with curls at top and bottom and two middle arcs that meet
 * at (bottom+top)/2 to form the point. The shared paint goes back to FILL afterwards.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawFracPart extends ScreenDrawable{
    DrawLine line;
    int cursorStart = cursorPos;
    int cursorEnd;
    float midPoint;
    float endWidth =0;
    float startWidth = 0;
    Path path = new Path();
    /**
     * These arc boxes are filled in for the left brace and then refilled for the right brace on
     * each draw.
     */
    RectF curlTop = new RectF();
    RectF curlMidTop = new RectF();
    RectF curlMidBottom = new RectF();
    RectF curlBottom = new RectF();

    public DrawFracPart(String e, Paint p){
        // Keeps cursorStart+1 for the inside of the left brace; cursorEnd is taken only once the
        // DrawLine has been constructed.
        cursorPos++;
        type=8;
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

        // Works out to startX + startWidth, so the content begins right after the left brace
        // whatever the line's width.
        line.draw((startX *2+width-endWidth+startWidth-line.getWidth())*(float)0.5, c,
                startY,zoom, drawTop, drawBottom,screenWindow);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize*(float)0.05* hMultiplier);
        path.rewind();

        // The top curl box is one hMultiplier tall, starts 0.15*hMultiplier below top and spans
        // 0.7 to 1.5 brace widths from startX.
        curlTop.set(startX + startWidth*(float)0.7, -(top-0.15f*hMultiplier)*zoom+startY,
                startX+startWidth*(float)1.5, -(top-1.15f*hMultiplier)*zoom+startY);
        // The two middle boxes meet at the vertical centre, and the arcs chosen from them join at
        // 0.3 brace widths from startX.
        curlMidTop.set(startX+startWidth*(float)-0.1, -((bottom+top)*(float) 0.5+ hMultiplier)*zoom+
                startY, startX+startWidth*(float)0.7, -((bottom+top)*(float) 0.5)*zoom+startY);
        curlMidBottom.set(startX + startWidth*(float)-0.1, -((bottom+top)*(float) 0.5)*zoom+
                        startY, startX+startWidth*(float)0.7, -((bottom+top)*(float) 0.5- hMultiplier)*zoom+
                startY);
        curlBottom.set(startX+startWidth*(float)0.7, -(bottom+1.15f*hMultiplier)*zoom+startY,
                startX+startWidth*(float)1.5, -(bottom+0.15f*hMultiplier)*zoom+startY);
        // arcTo without forceMoveTo joins each arc to the end of the previous one with a straight
        // segment, which draws the brace's stems at 0.7 brace widths. The path runs from the
        // bottom curl up to the top curl.
        path.arcTo(curlBottom,90,90);
        path.arcTo(curlMidBottom, 0,-90);
        path.arcTo(curlMidTop, 90,-90);
        path.arcTo(curlTop, 180,90);
        c.drawPath(path, textPaint);

        path.rewind();

        // The right brace mirrors the left, with stems at 0.6 brace widths in from the right edge
        // and its point at 0.2.
        curlTop.set(startX + width-endWidth*(float)1.4,
                -(top-0.15f*hMultiplier)*zoom+startY,
                startX+width-endWidth*(float)0.6, -(top-1.15f*hMultiplier)*zoom+startY);

        curlMidTop.set(startX+width-endWidth*(float)0.6, -((bottom+top)*(float) 0.5+ hMultiplier)*zoom+
                startY, startX+width-endWidth*(float)-0.2, -((bottom+top)*(float) 0.5)*zoom+startY);

        curlMidBottom.set(startX + width-endWidth*(float)0.6, -((bottom+top)*(float) 0.5)*zoom+
                startY, startX+width-endWidth*(float)-0.2, -((bottom+top)*(float) 0.5- hMultiplier)*zoom+
                startY);

        curlBottom.set(startX+width-endWidth*(float) 1.4, -(bottom+1.15f*hMultiplier)*zoom+startY,
                startX+width-endWidth*(float)0.6, -(bottom+0.15f*hMultiplier)*zoom+startY);

        // Drawn from top to bottom: the top curl, then the two arcs of the point, then the bottom
        // curl.
        path.arcTo(curlTop, 270,90);
        path.arcTo(curlMidTop, 180,-90);
        path.arcTo(curlMidBottom, 270,-90);
        path.arcTo(curlBottom, 0,90);

        c.drawPath(path, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float screenX, float screenY) {
        // A hit inside the content is resolved by the line itself and returned as is.
        int n=line.getCursorPos(screenX,screenY);
        if(n!=-1){
            return n;
        }
        if(bounds.contains(screenX, screenY)){
            // A tap on the outer half of a brace lands outside the whole element. A tap between
            // that half and the centre lands on the content's first or last inner position.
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
        // Draws only the position after the closing brace, then leaves inner positions to the
        // line.
        if(cursorEnd+1==cursorPos){
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom,
                    paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        line.drawCursor(cursorPos, paint, canvas);
    }

    @Override
    public void setYpoint(float newMiddle, float overFrac, float underFrac) {
        midPoint = newMiddle;
        // drawPosY = newMiddle - line bottomHeight + hMultiplier; for example 10 - 3 + 1 = 8.
        drawPosY=newMiddle-line.getBottomHeight()+1*hMultiplier;
        bottom = drawPosY;
        top = drawPosY+line.getHeight();
        line.setYpoint(drawPosY, 0,0);
    }

    @Override
    public float[] setHeights() {
        float h[] = line.setHeights();
        height = h[0];
        topHeight = h[1];
        bottomHeight = h[2];
        return new float[]{height, topHeight,bottomHeight};
    }

    @Override
    public float getHeight() {
        return  height;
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
        // Each brace reserves 1.2 times the width of ")" at the current text size.
        startWidth = textPaint.measureText(")") * (float)1.2;
        endWidth = textPaint.measureText(")") * (float)1.2;
        width = line.setWidth(multiplier,overFloor)+startWidth+endWidth;
        return width;
    }



}

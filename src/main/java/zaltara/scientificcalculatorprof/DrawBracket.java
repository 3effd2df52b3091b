package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a DrawLine between round brackets that grow with its height. Same layout as DrawFloor.
 * bracketType tells which brackets are in the text: NORMAL has both, UNOPENED only the closing
 * one and UNCLOSED only the opening one. A bracket missing from the text is drawn faint and takes
 * no cursor slot.
 */
public class DrawBracket extends ScreenDrawable{
    static final int UNOPENED = 0;
    static final int NORMAL = 1;
    static final int UNCLOSED = 2;

    DrawLine line;
    int bracketType;
    /**
     * Field initializers run before the constructor body, so this holds the counter value before
     * the opening bracket's increment.
     */
    int cursorStart = cursorPos;
    int cursorEnd;
    float midPoint;
    float endWidth =0;
    float startWidth = 0;
    Path path = new Path();
    RectF oval = new RectF();

    public DrawBracket(String e, Paint p, int bracketType){
        this.bracketType = bracketType;
        // An unopened bracket has no '(' in the text, so its line starts at cursorStart.
        if(bracketType!=UNOPENED){
            cursorPos++;
        }
        type=3;
        line =new DrawLine(e,p);
        cursorEnd=cursorPos;
        // An unclosed bracket has no ')' in the text, so no slot follows the line.
        if(bracketType!=UNCLOSED){
            cursorPos++;
        }
        textPaint=p;
    }

    @Override
    public void draw(float startX, Canvas c, float startY, float zoom, float drawTop,
                     float drawBottom, RectF screenWindow) {
        bounds.set(startX,drawTop,startX+width,drawBottom);
        cursorDraw.set(startX, -midPoint*zoom+startY, startX+width, -(midPoint+2*hMultiplier)*zoom+startY);

        // The offset reduces to startX+startWidth, as in DrawFloor.
        line.draw((startX *2+width-endWidth+startWidth-line.getWidth())*(float)0.5, c,
                startY, zoom, drawTop, drawBottom, screenWindow);

        // The paint is shared, so its style and alpha are restored at the end.
        int alpha = textPaint.getAlpha();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize*(float)0.05* hMultiplier);

        // Each bracket is an arc of an oval 3 bracket widths wide, from 50 degrees above to 50
        // degrees below its widest point, so it bulges about 0.54 of the bracket width. The arc
        // ends sit 0.15*hMultiplier inside the top and the bottom, like DrawFloor's strokes.
        float arcTop = -(top-0.15f*hMultiplier)*zoom+startY;
        float arcBottom = -(bottom+0.15f*hMultiplier)*zoom+startY;
        // The arc ends lie sin(50 degrees) = 0.766 of the oval's half height from its middle.
        float halfHeight = (arcBottom-arcTop)*(float)0.5/(float)0.766;
        float middle = (arcTop+arcBottom)*(float)0.5;

        if(bracketType==UNOPENED){
            textPaint.setAlpha(alpha/3);
        }
        path.rewind();
        oval.set(startX+startWidth*(float)0.3, middle-halfHeight,
                startX+startWidth*(float)3.3, middle+halfHeight);
        path.addArc(oval, 130, 100);
        c.drawPath(path, textPaint);
        textPaint.setAlpha(alpha);

        if(bracketType==UNCLOSED){
            textPaint.setAlpha(alpha/3);
        }
        path.rewind();
        oval.set(startX+width-endWidth*(float)3.3, middle-halfHeight,
                startX+width-endWidth*(float)0.3, middle+halfHeight);
        path.addArc(oval, -50, 100);
        c.drawPath(path, textPaint);
        textPaint.setAlpha(alpha);

        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float screenX, float screenY) {
        // The contents are tested first, so taps inside the line win over the bracket zones.
        int n=line.getCursorPos(screenX,screenY);
        if(n!=-1){
            return n;
        }
        if(bounds.contains(screenX, screenY)){
            // As in DrawFloor, the outer half of each bracket maps to the outside slot and the
            // rest to the slot just inside. A bracket missing from the text has only the inside
            // slot.
            if(screenX<bounds.left +startWidth*(float)0.5){
                return cursorStart;
            } else if(screenX>=bounds.left +startWidth*(float)0.5
                    && screenX<bounds.centerX()){
                return bracketType==UNOPENED ? cursorStart : cursorStart+1;
            } else if(screenX<bounds.right-endWidth*(float)0.5
                    && screenX>bounds.centerX()) {
                return cursorEnd;
            } else if(screenX>=bounds.right-endWidth*(float)0.5){
                return bracketType==UNCLOSED ? cursorEnd : cursorEnd+1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        // After an unclosed bracket, cursorEnd+1 belongs to whatever follows, which draws it.
        if(bracketType!=UNCLOSED && cursorEnd+1==cursorPos){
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
        drawPosY=newMiddle-line.getBottomHeight()+1*hMultiplier;
        bottom = drawPosY;
        top = drawPosY+line.getHeight();
        line.setYpoint(drawPosY, 0,0);
    }

    @Override
    public float[] setHeights() {
        // The heights come straight from the line; the brackets add none.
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
        startWidth = textPaint.measureText("(");
        endWidth = textPaint.measureText(")");
        width = line.setWidth(multiplier,overFloor)+startWidth+endWidth;
        return width;
    }



}

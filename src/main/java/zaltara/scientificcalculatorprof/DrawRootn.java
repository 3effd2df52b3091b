/*
 * Lays out and paints an nth-root: a smaller index line, a radicand line and a stroked radical
 * sign joining them. setWidth runs first, setting hMultiplier, the paint size and the horizontal
 * metrics, then setHeights and setYpoint, then draw. setHeights and setYpoint measure heights from
 * the line midPoint+hMultiplier. draw records bounds and cursorDraw, and getCursorPos and
 * drawCursor read them afterwards. The constructor reserves slots in the shared cursor counter
 * around the two child lines.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawRootn extends ScreenDrawable {

    // values to position the n
    DrawLine nLine;
    // value to position the expression
    DrawLine rootLine;
    float midPoint;
    float rootTop;


    int cursorStart= 0;
    int cursorMiddle;
    int cursorEnd;

    Path path=new Path();

    float nWidth;
    float startWidth;
    float endWidth;

    public DrawRootn(String str1, String str2, Paint paint){

        // Each slot takes the counter's current value and advances it. cursorMiddle is read after
        // the index line is built, so any positions taken while building it fall between
        // cursorStart and cursorMiddle.
        cursorStart=(cursorPos);
        cursorPos++;
        type=7;
        nLine=new DrawLine(str1,paint);
        cursorMiddle=(cursorPos);
        cursorPos++;
        rootLine=new DrawLine(str2,paint);
        cursorEnd=(cursorPos);
        cursorPos++;

        textPaint=paint;
    }


    @Override
    public void draw(float x, Canvas canvas, float y, float scale, float superTop, float superBottom, RectF restrictBounds) {

        bounds.set(x, superTop, x + width, superBottom);
        // Screen y grows downward, so layout heights are negated and scaled from the baseline y.
        // This makes a cursor strip two hMultiplier tall above midPoint.
        cursorDraw.set(x, -midPoint*scale+y, x + width, -(midPoint+hMultiplier*2f)*scale+y);

        // centre the expression under the root sign
        rootLine.draw((x*2+nWidth-startWidth*0.4f+width-endWidth+startWidth-rootLine.getWidth())*0.5f,canvas,y,scale, superTop, superBottom,restrictBounds);

        nLine.draw(x,canvas,y, scale,superTop, superBottom,restrictBounds);

        // n at 70% of the text size


        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        path.rewind();
        // The stroke has a short lead-in at bottom+1.32h, then dips to bottom+0.32h for the tick,
        // then rises to just above rootTop. It then runs flat to the right end as the bar.
        path.moveTo(x+nWidth-startWidth*0.4f+endWidth,-(bottom+hMultiplier*1.32f)*scale+y);
        path.lineTo(startWidth*0.25f+x+nWidth-startWidth*0.4f+endWidth,-(bottom+hMultiplier*1.32f)*scale+y);
        path.lineTo(x+startWidth*0.5f+nWidth-startWidth*0.4f+endWidth*0.25f,-(bottom+hMultiplier*0.32f)*scale+y);
        path.lineTo(x+startWidth+nWidth-startWidth*0.4f,-(rootTop-hMultiplier*0.32f)*scale+y);
        path.lineTo(x+width-endWidth,-(rootTop-hMultiplier*0.32f)*scale+y);
        canvas.drawPath(path,textPaint);
        // textPaint is shared, so FILL is restored for text drawn after this.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float x, float y) {
        int pos1=nLine.getCursorPos(x,y);
        int pos2=rootLine.getCursorPos(x,y);
        if(pos1!=-1)
            return pos1;
        if(pos2!=-1)
            return pos2;
        // root sign treated as a single symbol
        if(bounds.contains(x,y))
        {
            // The first zone is left of the tick's middle, x < left+nWidth+0.1*startWidth. For
            // example, with nWidth 20 and startWidth 10 it ends at 21. Points between the zones
            // return -1.
            if(x<(bounds.left+nWidth)-startWidth*0.4f+startWidth*0.5f)
                return cursorMiddle-1;
            if(x>=(bounds.left+nWidth)-startWidth*0.4f+startWidth*0.5f &&
                    x<=(bounds.left+nWidth)-startWidth*0.4f+startWidth+endWidth)
                return cursorMiddle;
            if(x>=bounds.right-endWidth*2f&&x<bounds.right-endWidth)
                return cursorEnd;
            if(x>=bounds.right-endWidth)
                return cursorEnd+1;
        }


        return -1;
    }

    @Override
    public void drawCursor(int pos,Paint textPaint, Canvas canvas) {

        // Only the position just after the whole root is drawn here, at cursorDraw's right edge.
        // The children draw every other position.
        if (cursorEnd+1 == pos) {
            textPaint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top,
                    cursorDraw.right, cursorDraw.bottom, textPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        nLine.drawCursor(pos, textPaint, canvas);
        rootLine.drawCursor(pos, textPaint, canvas);
    }

    @Override
    public void setYpoint(float d, float superTop, float superBottom) {
        midPoint=d;

        // set the bounds based on whichever is largest
        float rootBottom=d;
        // The radicand sits one hMultiplier above midPoint, minus its own bottom height.
        drawPosY=rootBottom-rootLine.getBottomHeight()+1*hMultiplier;

        float botTrans=drawPosY;
        bottom=botTrans;
        // The bar is 0.32h above the radicand's top, and top is whichever is higher, the bar or
        // the index.
        rootTop=botTrans+ rootLine.getHeight()+0.32f*hMultiplier;
        top=Math.max(rootTop, botTrans+ hMultiplier +nLine.height);

        // write the other y values
        rootLine.setYpoint(botTrans,0,0);

        // The index baseline is raised 1.35h above the radicand baseline.
        nLine.setYpoint(botTrans+1.35f*hMultiplier,0,0);

    }

    @Override
    public float[] setHeights() {
        float nh[]=nLine.setHeights();
        float rh[]=rootLine.setHeights();


        // The top height is the higher of the bar and the raised index. Only the radicand reaches
        // below, so the bottom height is just rh[2].
        topHeight=Math.max(rh[1]+0.32f*hMultiplier, nh[0]-rh[2]+hMultiplier*1.35f);
        bottomHeight=rh[2];
        height=topHeight+bottomHeight;

        return new float[]{height,topHeight,bottomHeight};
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
    public float getWidth(){
        return width;

    }


    @Override
    public float setWidth(float multiplier, boolean rootMode) {
        hMultiplier=multiplier;
        // The measurements below depend on this size being set first.
        textPaint.setTextSize(textSize*hMultiplier);
        startWidth=textPaint.measureText("H")*0.5f;
        // measure different amount for root
        endWidth=textPaint.measureText("!")*0.25f;

        nWidth=nLine.setWidth(multiplier*0.7f,rootMode);
        // The index overlaps the sign by 0.4*startWidth, so the sign adds 0.6*startWidth plus
        // three endWidth of padding.
        width=nWidth+rootLine.setWidth(multiplier,rootMode)-startWidth*0.4f+startWidth+endWidth*3f;


        return width;
    }
}

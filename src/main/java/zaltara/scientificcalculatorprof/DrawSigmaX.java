/*
 * Lays out and paints a summation: a labelled lower limit, an upper limit and a bracketed body.
 * Both limits run at 70% scale, stacked in a left column whose width is the widest of the symbol,
 * the labelled lower limit and the upper limit. The body goes to the column's right. Call order
 * and height reference (midPoint+hMultiplier) match the other drawables: setWidth, setHeights,
 * setYpoint, draw.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawSigmaX extends ScreenDrawable {

    // value to position the lower limit
    DrawLine botLine;

    float botLower;
    float botBottom;
    // value to position the expression
    DrawBracket funcLine;
    // value to position the top expression
    DrawLine topLine;
    float topRaise;
    float topTop;
    float centrePoint;
    float midPoint;
    // set the x= value
    String xlab ="\uE8E7"+"=";


    int cursorBotStart= 0;
    int cursorTopStart;
    int cursorFuncStart;
    int cursorEnd;

    Path path=new Path();

    float botWidth;
    float topWidth;
    float midWidth;
    float xlabWidth;
    float startWidth;
    float endWidth;
    float limitWidth;

    public DrawSigmaX(String str1, String str2,String str3, Paint paint){

        cursorBotStart=(cursorPos);
        cursorPos++;
        type=12;
        botLine=new DrawLine(str1,paint);

        cursorTopStart=(cursorPos);
        cursorPos++;
        topLine=new DrawLine(str2,paint);

        // No slot is claimed for the body here; cursorFuncStart and cursorEnd bracket any
        // positions taken while building the bracket.
        cursorFuncStart=(cursorPos);

        funcLine=new DrawBracket(str3,paint,DrawBracket.NORMAL);

        cursorEnd=(cursorPos);
        textPaint=paint;
    }


    @Override
    public void draw(float x, Canvas canvas, float y, float scale, float superTop, float superBottom, RectF restrictBounds) {

        bounds.set(x, superTop, x + width, superBottom);
        // centrePoint is the screen y that splits the column into upper-limit and lower-limit
        // halves. getCursorPos also uses it.
        centrePoint=-(midPoint+hMultiplier)*scale+y;


        cursorDraw.set(x, -midPoint*scale+y, x + width, -(midPoint+hMultiplier*2f)*scale+y);

        // botWidth already includes xlabWidth, so the label and limit are centred together, with
        // the limit following the label. The limit's area starts at the split line.
        botLine.draw((limitWidth-botWidth)*0.5f+x+xlabWidth,canvas,y,scale,-(midPoint+hMultiplier)*scale+y, superBottom,restrictBounds);

        topLine.draw(x+(limitWidth-topWidth)*0.5f,canvas,y, scale,superTop, -(midPoint+hMultiplier)*scale+y,restrictBounds);

        funcLine.draw(x+limitWidth+midWidth,canvas,y, scale,superTop, superBottom,restrictBounds);

        // textPaint is shared, so each size change is undone by resetting the base size once the
        // glyphs are drawn.
        textPaint.setTextSize(textSize*hMultiplier*1.3f);
        // draw sigma x
        canvas.drawText("\uE93C",(limitWidth-startWidth)*0.5f+x,-(midPoint+hMultiplier*0.12f)*scale+y,textPaint);
        textPaint.setTextSize(textSize*hMultiplier*0.7f);
        canvas.drawText(xlab,x+(limitWidth-botWidth)*0.5f,-(midPoint-hMultiplier*1.05f)*scale+y,textPaint);

        textPaint.setTextSize(textSize*hMultiplier);

    }

    @Override
    public int getCursorPos(float x, float y) {
        int pos1=botLine.getCursorPos(x,y);
        int pos2=topLine.getCursorPos(x,y);
        int pos3=funcLine.getCursorPos(x,y);
        if(pos1!=-1)
            return pos1;
        if(pos2!=-1)
            return pos2;
        if(pos3!=-1)
            return pos3;
        // sigma sign treated as a single symbol
        if(bounds.contains(x,y))
        {
            // In screen coordinates smaller y is higher. The left half of the column picks a
            // position by half: above the split goes to the upper limit's slot, below it to the
            // lower limit's. Points right of the column that no child claims return -1.
            if (x<bounds.left+limitWidth*0.5f){
                if(y<centrePoint)
                    return cursorTopStart+1;
                else
                    return cursorBotStart+1;
            }
            if(x>=bounds.left+limitWidth*0.5f&&x<=bounds.left+limitWidth){
                if(y<centrePoint)
                    return cursorFuncStart;
                else
                    return cursorTopStart;
            }

        }


        return -1;
    }

    @Override
    public void drawCursor(int pos,Paint textPaint, Canvas canvas) {

        // The sum draws no cursor of its own. Every position belongs to a child.
        botLine.drawCursor(pos, textPaint, canvas);
        topLine.drawCursor(pos, textPaint, canvas);
        funcLine.drawCursor(pos,textPaint,canvas);

    }

    @Override
    public void setYpoint(float d, float superTop, float superBottom) {
        midPoint=d;

        drawPosY=d-funcLine.getBottomHeight()+hMultiplier;
        // botLower is -0.1h, so the lower limit's bottom is at d+0.1h minus its height. Measured
        // from d+h, that is its height plus 0.9h, as in setHeights.
        float botTrans=d-botLower-botLine.getHeight();
        botBottom=botTrans;
        bottom=Math.min(drawPosY,botBottom);
        float topTrans=d+topRaise+topLine.getHeight();
        topTop=topTrans;
        // Each extreme takes whichever reaches further, the body or the limit.
        top=Math.max(drawPosY+funcLine.getHeight(),topTrans);
        // write the other y values
        funcLine.setYpoint(midPoint,0,0);
        topLine.setYpoint(d+topRaise,0,0);
        botLine.setYpoint(d-botLower-botLine.getHeight(),0,0);

    }

    @Override
    public float[] setHeights() {
        float botDim[]=botLine.setHeights();
        float topDim[]=topLine.setHeights();
        float funcDim[]=funcLine.setHeights();
        // Both are measured from d+h. For example, with h 1 and a lower limit 2 tall, the lower
        // part needs 2+1-0.1 = 2.9.
        topHeight=Math.max(funcDim[1],topRaise+ topDim[0]-hMultiplier);
        bottomHeight=Math.max(funcDim[2],botDim[0]+hMultiplier+ botLower);
        height=bottomHeight+topHeight;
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
    public float setWidth(float mult,boolean pow) {
        hMultiplier=mult;
        // Limit offsets scale with the multiplier so the layout keeps its proportions at any size.
        topRaise=hMultiplier*1.9f;
        botLower=hMultiplier*-0.1f;

        textPaint.setTextSize(textSize*hMultiplier*1.3f);
        startWidth=textPaint.measureText("\uE93C");


        textPaint.setTextSize(textSize*hMultiplier);
        botWidth=botLine.setWidth((mult*0.7f),pow);


        topWidth=topLine.setWidth((mult*0.7f),pow);


        textPaint.setTextSize(textSize*hMultiplier*0.7f);
        xlabWidth=textPaint.measureText(xlab);
        botWidth=xlabWidth+botWidth;
        // For example, with a symbol width of 30, a lower limit of 12 plus a label of 10, and an
        // upper limit of 18, the column is 30 wide.
        limitWidth=Math.max(startWidth, Math.max(botWidth, topWidth));
        width=limitWidth+funcLine.setWidth(mult,pow);


        return width;
    }
}

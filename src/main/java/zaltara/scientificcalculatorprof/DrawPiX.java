/*
 * Lays out a product expression: a large glyph with an upper limit line above it, a labelled lower
 * limit line below it, and a bracketed function to the right. The limits are sized at 0.7 of the
 * scale and share a column as wide as the widest of the glyph, the lower label plus limit, and the
 * upper limit. setWidth must run before setHeights and setYpoint because it sets hMultiplier,
 * topRaise and botLower. Taps are offered to the lower limit, upper limit and function in that
 * order, and misses inside the limit column fall to four edge slots split by centrePoint.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawPiX extends ScreenDrawable {

    DrawLine botLine;
    DrawLine topLine;
    DrawBracket funcLine;

    float startWidth;
    float endWidth;
    float midWidth;

    float topWidth, botWidth, xlabWidth, limitWidth;

    //to draw limits lower and higher appropriately
    float topTop, topRaise, botBottom, botLower;

    float centrePoint; //screen y dividing the upper and lower limit for cursor hits

    float midPoint;

    Path path = new Path();

    String xlab = String.valueOf('\ue8e7') + "=";

    int cursorTopStart;
    /**
     * Captured from cursorPos before the constructor's increments; the other three indexes are
     * read between building the children, so each child's positions come after the index before
     * it.
     */
    int cursorBotStart = cursorPos;
    int cursorFuncStart;
    int cursorEnd;


    public DrawPiX (String sIn, String jIn, String kIn, Paint pIn) {
        super();
        cursorPos ++;
        type = 15;
        botLine = new DrawLine (sIn, pIn);
        cursorTopStart = cursorPos;
        cursorPos ++;
        topLine = new DrawLine (jIn, pIn);
        cursorFuncStart = cursorPos;
        funcLine = new DrawBracket(kIn, pIn, DrawBracket.NORMAL);
        cursorEnd = cursorPos;
        textPaint = pIn;
    }

    public void draw (float xPosIn, Canvas canvasIn, float screenYIn, float scrollYIn, float topCutOffIn, float botCutOffIn, RectF cursorRectIn) {
        float xPos = xPosIn;
        bounds.set(xPos, topCutOffIn, width + xPos, botCutOffIn);
        // Screen y of midPoint + hMultiplier; screen y grows downward, so a yPos smaller than this
        // is above the divide.
        centrePoint = screenYIn - ((midPoint + hMultiplier)* scrollYIn);
        cursorDraw.set(xPos, screenYIn - (midPoint * scrollYIn), width + xPos, screenYIn - ((midPoint + 2 * hMultiplier) * scrollYIn));
        // The divide is passed as the lower limit's top cut-off and as the upper limit's bottom
        // cut-off, keeping each limit to its own side.
        botLine.draw(xPos + xlabWidth + ((limitWidth - botWidth)*0.5f), canvasIn, screenYIn, scrollYIn, screenYIn - ((midPoint + hMultiplier) * scrollYIn), botCutOffIn, cursorRectIn);
        topLine.draw(xPos + ((limitWidth - topWidth)*0.5f), canvasIn, screenYIn, scrollYIn, topCutOffIn, screenYIn - ((midPoint + hMultiplier) * scrollYIn), cursorRectIn);

        //function being multiplied
        funcLine.draw(xPos + limitWidth + midWidth, canvasIn, screenYIn, scrollYIn, topCutOffIn, botCutOffIn, cursorRectIn);

        // The glyph is drawn at 1.3 times the base size, the same size used to measure startWidth.
        textPaint.setTextSize(textSize*hMultiplier*1.3f);
        canvasIn.drawText(String.valueOf('\ue958'), xPos + ((limitWidth - startWidth)*0.5f), screenYIn - ((midPoint + hMultiplier*0.12f)*scrollYIn), textPaint);
        textPaint.setTextSize(textSize*hMultiplier*0.7f);
        // Label and lower limit are centred as one block: with limitWidth 30, a lower line of 12
        // and a label of 8, botWidth is 20, the label starts at x+5 and the line at x+13.
        canvasIn.drawText(xlab,  xPos + ((limitWidth - botWidth)*0.5f), screenYIn - ((midPoint - hMultiplier*1.05f)*scrollYIn), textPaint);
        // textPaint is the same Paint given to the children, so its size is reset to the base
        // after the enlarged glyph and shrunken label.
        textPaint.setTextSize(textSize*hMultiplier);
    }

    public int getCursorPos (float xPos, float yPos) {
        // All three children are queried even when an earlier one hits; the return order gives the
        // lower limit precedence, then the upper, then the function.
        int botVal = botLine.getCursorPos(xPos, yPos);
        int topVal = topLine.getCursorPos(xPos, yPos);
        int funcVal = funcLine.getCursorPos(xPos, yPos);

        if (botVal != -1) return botVal;
        if (topVal != -1) return topVal;
        if (funcVal != -1) return funcVal;

        // Only the limit column is handled: its left half maps to the slot after the start of the
        // upper or lower limit, its right half to cursorFuncStart above the divide and
        // cursorTopStart below it; taps right of the column return -1.
        if (bounds.contains(xPos, yPos)) {
            if (xPos < (bounds.left + 0.5f*limitWidth)) {
                if (yPos < centrePoint) {
                    return cursorTopStart + 1;
                }
                else {
                    return cursorBotStart + 1;
                }
            }
            else if (xPos >= (bounds.left + 0.5f*limitWidth) && xPos <= bounds.left + limitWidth) {
                if (yPos < centrePoint) {
                    return cursorFuncStart;
                }
                else {
                    return cursorTopStart;
                }
            }
        }
        return -1;
    }

    public void drawCursor (int cursorPosIn, Paint linePaintIn, Canvas canvasIn) {
        botLine.drawCursor(cursorPosIn, linePaintIn, canvasIn);
        topLine.drawCursor(cursorPosIn, linePaintIn, canvasIn);
        funcLine.drawCursor(cursorPosIn, linePaintIn, canvasIn);
    }

    public void setYpoint(float midLineIn, float topIn, float bottomIn) {
        midPoint = midLineIn;
        drawPosY = midLineIn - funcLine.getBottomHeight() + hMultiplier;

        botBottom = midLineIn - botLower - botLine.getHeight();
        bottom = Math.min(drawPosY, botBottom);
        topTop = midLineIn + topRaise + topLine.getHeight();
        top = Math.max(drawPosY + funcLine.getHeight(), topTop);

        // The function is placed at the midline itself, not at drawPosY.
        funcLine.setYpoint(midPoint, 0, 0);
        topLine.setYpoint(midLineIn + topRaise, 0, 0);
        botLine.setYpoint(midLineIn - botLower - botLine.getHeight(), 0, 0);
    }

    public float[] setHeights() {
        float verticalShift = hMultiplier;
        //Get Heights
        float[] botHeights = botLine.setHeights();
        float[] topHeights = topLine.setHeights();
        float[] funcHeights = funcLine.setHeights();
        topHeight = Math.max(funcHeights[1], topRaise + topHeights[0] - verticalShift);
        bottomHeight = Math.max(funcHeights[2], botLower + botHeights[0] + verticalShift);

        height = topHeight + bottomHeight;

        return new float[] {height, topHeight, bottomHeight};
    }

    public float getHeight () { return height; }

    public float getBottomHeight () { return bottomHeight; }

    public float getTopHeight () { return topHeight; }

    public float getWidth () { return width; }

    public float setWidth (float hMultiplierIn, boolean shrunkIn) {
        hMultiplier = hMultiplierIn;
        topRaise = hMultiplier*1.9f;
        botLower = hMultiplier*-0.1f;
        //width of the product symbol
        textPaint.setTextSize(textSize*hMultiplier*1.3f);
        startWidth = textPaint.measureText(String.valueOf('\ue958'));
        textPaint.setTextSize(textSize*hMultiplier);
        // Limits are measured at 0.7 of the scale, the same factor used for the label text.
        botWidth = botLine.setWidth(hMultiplierIn*0.7f, shrunkIn);
        topWidth = topLine.setWidth(hMultiplierIn*0.7f, shrunkIn);
        textPaint.setTextSize(textSize*hMultiplier*0.7f);
        xlabWidth = textPaint.measureText(xlab);
        // botWidth now covers the label and the lower limit together, which is the block that draw
        // centres in the column.
        botWidth += xlabWidth;
        limitWidth = Math.max(startWidth, Math.max(botWidth, topWidth));
        width =  limitWidth + funcLine.setWidth (hMultiplierIn, shrunkIn);

        return width;
    }
}

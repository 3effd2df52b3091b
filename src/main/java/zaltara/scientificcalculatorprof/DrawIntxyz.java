/*
 * Lays out and paints a triple integral with lower and upper limits for three variables, an
 * integrand and three trailing differential glyphs, built from seven child DrawLine objects.
 * setWidth must run first because it sets hMultiplier, topRaise, botLower and every horizontal
 * width. setHeights and setYpoint then place the limits vertically in font-height units, with
 * positive values upward. draw turns those units into screen coordinates and stores bounds,
 * centrePoint and cursorDraw, which getCursorPos and drawCursor read afterwards. Cursor indices
 * are assigned once in the constructor and shared by the hit test and the cursor drawing.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawIntxyz extends ScreenDrawable {

    /**
     * Each limit line is drawn at 0.7 of the scale used for the integrand line.
     */
    DrawLine botzLine;
    DrawLine topzLine;
    DrawLine botyLine;
    DrawLine topyLine;
    DrawLine botxLine;
    DrawLine topxLine;
    DrawLine funcLine;

    /**
     * topRaise lifts the upper limits above midPoint; botLower is negative, so subtracting it
     * raises the lower limits by 0.3 units.
     */
    float topRaise;
    float botLower;
    float dxWidth;
    float botzWidth;
    float topzWidth;
    /**
     * Each limit column is as wide as the wider of its two limits, so that both fit above and
     * below the same curl.
     */
    float limitzWidth;
    float botyWidth;
    float topyWidth;
    float limityWidth;
    float botxWidth;
    float topxWidth;
    float limitxWidth;

    /**
     * These rectangles and the path are reused for all three curls on every draw to avoid
     * allocation.
     */
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();
    Path path = new Path();

    float endWidth;

    float startWidth;
    float midWidth;

    /**
     * centrePoint is the screen y of the level midPoint + hMultiplier, which separates the upper
     * limits from the lower ones in draw and in getCursorPos.
     */
    float centrePoint;
    float midPoint;
    float topTop;
    float botBottom;

    /**
     * Slot indices taken consecutively from the inherited cursorPos counter, one for each part
     * plus one for the end.
     */
    int cursorBotzStart;
    int cursorTopzStart;
    int cursorBotyStart;
    int cursorTopyStart;
    int cursorBotxStart;
    int cursorTopxStart;
    int cursorFuncStart;
    int cursorEnd;

    public DrawIntxyz(String botInt, String topInt, String botInty, String topInty, String botIntx, String topIntx, String func, Paint textPaint){
        super();

        type = 10;

        // Starting from p, the slots run from p for the lower z limit through p + 7 for cursorEnd,
        // and cursorPos ends at p + 8.
        cursorBotzStart = cursorPos;
        cursorPos++;
        botzLine = new DrawLine(botInt, textPaint);
        cursorTopzStart = cursorPos;
        cursorPos++;
        topzLine = new DrawLine(topInt, textPaint);
        cursorBotyStart = cursorPos;
        cursorPos++;
        botyLine = new DrawLine(botInty, textPaint);
        cursorTopyStart = cursorPos;
        cursorPos++;
        topyLine = new DrawLine(topInty, textPaint);
        cursorBotxStart = cursorPos;
        cursorPos++;
        botxLine = new DrawLine(botIntx, textPaint);
        cursorTopxStart = cursorPos;
        cursorPos++;
        topxLine = new DrawLine(topIntx, textPaint);
        cursorFuncStart = cursorPos;
        cursorPos++;
        funcLine = new DrawLine(func, textPaint);
        cursorEnd = cursorPos;
        cursorPos++;

        this.textPaint = textPaint;

    }

    public void draw(float x, Canvas canvas, float y, float fontHeight, float top, float bottom, RectF screen){

        // Stored bounds are used by getCursorPos for hits that fall between the child lines.
        bounds.set(x,top,
                x+width,bottom);

        centrePoint = y - ((midPoint + hMultiplier) * fontHeight);
        // The cursor box spans midPoint to midPoint + 2·hMultiplier; drawCursor uses its right
        // edge for the position after the whole integral.
        cursorDraw.set(x,y - (midPoint * fontHeight),
                x + width, y - ((midPoint + (2 * hMultiplier)) * fontHeight));

        // Lower limits are given centrePoint as their top edge and upper limits are given it as
        // their bottom edge, so each occupies its own half.
        botzLine.draw(x + startWidth, canvas, y, fontHeight, y - ((midPoint + hMultiplier) * fontHeight), bottom, screen);
        topzLine.draw(x + startWidth, canvas, y, fontHeight, top, y - ((midPoint + hMultiplier) * fontHeight), screen);
        // Each column starts after the previous curl, its limit column and midWidth, plus
        // startWidth for the next curl.
        botyLine.draw(x + startWidth + limitzWidth + midWidth + startWidth, canvas, y, fontHeight, y - ((midPoint + hMultiplier) * fontHeight), bottom, screen);
        topyLine.draw(x + startWidth + limitzWidth + midWidth + startWidth, canvas, y, fontHeight, top, y - ((midPoint + hMultiplier) * fontHeight), screen);
        botxLine.draw(x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth, canvas, y, fontHeight, y - ((midPoint + hMultiplier) * fontHeight), bottom, screen);
        topxLine.draw(x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth, canvas, y, fontHeight, top, y - ((midPoint + hMultiplier) * fontHeight), screen);
        // The integrand follows the third limit column and a midWidth gap and receives the full
        // top and bottom.
        funcLine.draw(x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth +
                              startWidth + limitxWidth + midWidth, canvas, y, fontHeight, top, bottom, screen);

        // Size and stroke are set here because the glyphs and curls below are drawn with
        // textPaint.
        textPaint.setTextSize(textSize * hMultiplier);
        textPaint.setStrokeWidth((textSize * 0.1f) * hMultiplier);
        // The three glyph strings sit in the last three dxWidth slots, ending at the right edge of
        // the width.
        canvas.drawText("d\ue8e7",x + width - dxWidth - dxWidth - dxWidth, y - ((midPoint + (0.32f * hMultiplier)) * fontHeight), textPaint);
        canvas.drawText("d\ue900",x + width - dxWidth - dxWidth, y - ((midPoint + (0.32f * hMultiplier)) * fontHeight), textPaint);
        canvas.drawText("d\ue8fa",x + width - dxWidth, y - ((midPoint + (0.32f * hMultiplier)) * fontHeight), textPaint);

        // The curls are stroked, and FILL is restored at the end.
        textPaint.setStyle(Paint.Style.STROKE);
        path.rewind();
        // curlTop spans 0.5–0.85 of startWidth horizontally and sits between midPoint + topRaise +
        // 1 and + 1.5 units; curlBottom spans 0.15–0.5 and sits between midPoint − botLower − 1
        // and − 1.5 units.
        curlTop.set(x + (startWidth * 0.5f), y - ((midPoint + topRaise + (1.5f * hMultiplier)) * fontHeight),
                x + (startWidth * 0.85f), y - ((midPoint + topRaise + (1 * hMultiplier)) * fontHeight));
        curlBottom.set(x + (startWidth * 0.15f), y - ((midPoint - botLower - (1 * hMultiplier)) * fontHeight),
                x + (startWidth * 0.5f), y - ((midPoint - botLower - (1.5f * hMultiplier)) * fontHeight));
        // From the left point, a −180° sweep traces the lower half of curlBottom. The second arcTo
        // first joins a line to curlTop's left point, forming the vertical stem, then traces
        // curlTop's upper half.
        path.arcTo(curlBottom,180,-180);
        path.arcTo(curlTop,180,180);
        canvas.drawPath(path,textPaint);
        path.rewind();
        // The second and third curls repeat the first, shifted by the preceding limit column and
        // midWidth.
        curlTop.set(x + startWidth + limitzWidth + midWidth + (startWidth * 0.5f), y - ((midPoint + topRaise + (1.5f * hMultiplier)) * fontHeight),
                x + startWidth + limitzWidth + midWidth + (startWidth * 0.85f), y - ((midPoint + topRaise + (1 * hMultiplier)) * fontHeight));
        curlBottom.set(x + startWidth + limitzWidth + midWidth + (startWidth * 0.15f), y - ((midPoint - botLower - (1 * hMultiplier)) * fontHeight),
                x + startWidth + limitzWidth + midWidth + (startWidth * 0.5f), y - ((midPoint - botLower - (1.5f * hMultiplier)) * fontHeight));
        path.arcTo(curlBottom,180,-180);
        path.arcTo(curlTop,180,180);
        canvas.drawPath(path,textPaint);
        path.rewind();
        curlTop.set(x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + (startWidth * 0.5f), y - ((midPoint + topRaise + (1.5f * hMultiplier)) * fontHeight),
                x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + (startWidth * 0.85f), y - ((midPoint + topRaise + (1 * hMultiplier)) * fontHeight));
        curlBottom.set(x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + (startWidth * 0.15f), y - ((midPoint - botLower - (1 * hMultiplier)) * fontHeight),
                x + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + (startWidth * 0.5f), y - ((midPoint - botLower - (1.5f * hMultiplier)) * fontHeight));
        path.arcTo(curlBottom,180,-180);
        path.arcTo(curlTop,180,180);
        canvas.drawPath(path,textPaint);

        textPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Child lines are asked first, and the first match in the order z, y, x, then the integrand
     * wins. Otherwise, a point inside bounds is matched by horizontal band, and some bands are
     * split at centrePoint into upper and lower halves.
     */
    public int getCursorPos(float x, float y){
        int tempBotz = botzLine.getCursorPos(x,y);
        int tempTopz = topzLine.getCursorPos(x,y);
        int tempBoty = botyLine.getCursorPos(x,y);
        int tempTopy = topyLine.getCursorPos(x,y);
        int tempBotx = botxLine.getCursorPos(x,y);
        int tempTopx = topxLine.getCursorPos(x,y);
        int tempFunc = funcLine.getCursorPos(x,y);

        if(tempBotz != -1){
            return tempBotz;
        } else if(tempTopz != -1){
            return tempTopz;
        } else if(tempBoty != -1){
            return tempBoty;
        } else if(tempTopy != -1){
            return tempTopy;
        } else if(tempBotx != -1){
            return tempBotx;
        } else if(tempTopx != -1){
            return tempTopx;
        } else if(tempFunc != -1){
            return tempFunc;
        } else if(bounds.contains(x,y)) {
            // Map the gaps between the integral signs and limits to cursor positions
            if (x < bounds.left + (startWidth * 0.5f)) {
                // The left half of the first curl maps to the slot before the integral.
                return cursorBotzStart;
            } else if (x >= bounds.left + (startWidth * 0.5f) && x <= bounds.left + startWidth) {
                // With consecutive slots, cursorTopzStart + 1 equals cursorBotyStart and
                // cursorBotzStart + 1 equals cursorTopzStart.
                if (y < centrePoint) {
                    return cursorTopzStart + 1;
                } else {
                    return cursorBotzStart + 1;
                }
            } else if (x > bounds.left + startWidth && x <= bounds.left + startWidth + limitzWidth + (midWidth + startWidth) * 0.5f) {
                // The band between the z limits and the middle of the following gap, split at
                // centrePoint.
                if (y < centrePoint) {
                    return cursorBotyStart;
                } else {
                    return cursorTopzStart;
                }
            } else if (x > bounds.left + startWidth + limitzWidth + (midWidth + startWidth) * 0.5f &&
                    x <= bounds.left + startWidth + limitzWidth + midWidth + startWidth) {
                if (y < centrePoint) {
                    return cursorTopyStart + 1;
                } else {
                    return cursorBotyStart + 1;
                }
            } else if (x > bounds.left + startWidth + limitzWidth + midWidth + startWidth && x <= bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + (midWidth + startWidth) * 0.5f) {
                if (y < centrePoint) {
                    return cursorBotxStart;
                } else {
                    return cursorTopyStart;
                }
            } else if (x > bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + (midWidth + startWidth) * 0.5f &&
                    x <= bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth) {
                if (y < centrePoint) {
                    return cursorTopxStart + 1;
                } else {
                    return cursorBotxStart + 1;
                }
            } else if (x > bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth &&
                    x <= bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth * 0.5f) {
                if (y < centrePoint) {
                    return cursorFuncStart;
                } else {
                    return cursorTopxStart;
                }
            } else if (x > bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth * 0.5f &&
                    x <= bounds.left + startWidth + limitzWidth + midWidth + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth) {
                // The second half of the gap before the integrand.
                return cursorFuncStart + 1;
            } else if (x >= bounds.right - endWidth - midWidth && x < bounds.right - (endWidth * 0.5f)) {
                // The start of the trailing region up to its midpoint maps to cursorEnd, and the
                // remainder maps to cursorEnd + 1.
                return cursorEnd;
            } else if (x >= bounds.right - (endWidth * 0.5f)) {
                return cursorEnd + 1;
            }
        }
        // −1 tells the caller that this element was not hit.
        return -1;
    }

    /**
     * This reads cursorDraw, so draw must have run before it.
     */
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        if(cursorEnd + 1 == cursorPos) {
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }

        // Each child draws the cursor only if the position falls within its own slots.
        botzLine.drawCursor(cursorPos,paint,canvas);
        topzLine.drawCursor(cursorPos,paint,canvas);
        botyLine.drawCursor(cursorPos,paint,canvas);
        topyLine.drawCursor(cursorPos,paint,canvas);
        botxLine.drawCursor(cursorPos,paint,canvas);
        topxLine.drawCursor(cursorPos,paint,canvas);
        funcLine.drawCursor(cursorPos,paint,canvas);

    }

    /**
     * midPoint is in font-height units; the yPoint and yDePoint arguments are not read here.
     */
    public void setYpoint(float midPoint, float yPoint, float yDePoint){
        this.midPoint = midPoint;

        // The integrand's bottom sits hMultiplier above midPoint, minus its own bottom height.
        drawPosY = midPoint - funcLine.getBottomHeight() + hMultiplier;
        // botBottom is the lowest edge of the tallest lower limit, hung below midPoint − botLower.
        botBottom = midPoint - botLower - Math.max(botxLine.getHeight(),Math.max(botyLine.getHeight(),botzLine.getHeight()));
        // The element's bottom is the lowest of the integrand, the lower limits and midPoint − 1.6
        // units; top is the highest of the integrand top, the upper limits and midPoint + 3.6
        // units.
        bottom = Math.min(midPoint - (1.6f * hMultiplier), Math.min(drawPosY,botBottom));
        topTop = midPoint + topRaise + Math.max(topxLine.getHeight(),Math.max(topyLine.getHeight(),topzLine.getHeight()));
        top = Math.max(midPoint + (3.6f * hMultiplier), Math.max(drawPosY + funcLine.getHeight(),topTop));


        // Each child gets its own baseline; upper limits rest on midPoint + topRaise, and each
        // lower limit is hung by its own height.
        funcLine.setYpoint(drawPosY,0,0);
        topxLine.setYpoint(midPoint + topRaise,0,0);
        botxLine.setYpoint(midPoint - botLower - botxLine.getHeight(),0,0);
        topyLine.setYpoint(midPoint + topRaise,0,0);
        botyLine.setYpoint(midPoint - botLower - botyLine.getHeight(),0,0);
        topzLine.setYpoint(midPoint + topRaise,0,0);
        botzLine.setYpoint(midPoint - botLower - botzLine.getHeight(),0,0);

    }

    /**
     * Child arrays are read as [height, top, bottom], and this method returns the same layout. It
     * needs topRaise and botLower from setWidth.
     */
    public float[] setHeights(){
        float[] tempbotx = botxLine.setHeights();
        float[] temptopx = topxLine.setHeights();
        float[] tempboty = botyLine.setHeights();
        float[] temptopy = topyLine.setHeights();
        float[] tempbotz = botzLine.setHeights();
        float[] temptopz = topzLine.setHeights();
        float[] tempfunc = funcLine.setHeights();

        // Example with hMultiplier 1 and limit heights of 1: the upper limits give 1.7 + 1 − 1 =
        // 1.7 and the lower limits give −0.3 + 1 + 1 = 1.7, so both heights clamp to the 2.6
        // minimum when the integrand is smaller.
        topHeight = Math.max((2.6f * hMultiplier),Math.max(tempfunc[1],Math.max(topRaise + temptopx[0] - hMultiplier,Math.max(topRaise + temptopy[0] - hMultiplier,topRaise + temptopz[0] - hMultiplier))));
        bottomHeight = Math.max((2.6f * hMultiplier),Math.max(tempfunc[2],Math.max(botLower + tempbotx[0] + hMultiplier,Math.max(botLower + tempboty[0] + hMultiplier,botLower + tempbotz[0] + hMultiplier))));

        height = bottomHeight + topHeight;

        return new float[]{height,topHeight,bottomHeight};
    }

    public float getHeight(){
        return height;
    }

    public float getBottomHeight(){
        return bottomHeight;
    }

    public float getTopHeight(){
        return topHeight;
    }

    public float getWidth(){
        return width;
    }

    /**
     * The limits are sized at 0.7 of hMultiplier and the integrand at the full hMultiplier.
     */
    public float setWidth(float hMultiplier, boolean isPortrait){

        this.hMultiplier = hMultiplier;

        topRaise = (1.7f * hMultiplier);
        botLower = (-0.3f * hMultiplier);
        textPaint.setTextSize(textSize * hMultiplier);

        // The glyph widths are measured at the scaled text size set just above.
        startWidth = textPaint.measureText("H");
        dxWidth = textPaint.measureText("d\ue8e7");
        midWidth = textPaint.measureText("!");
        // Example: with dxWidth 12 and midWidth 4, endWidth = (12 + 4) × 3 = 48.
        endWidth = (dxWidth + midWidth) * 3;

        botxWidth = botxLine.setWidth(0.7f * hMultiplier,isPortrait);
        topxWidth = topxLine.setWidth(0.7f * hMultiplier,isPortrait);
        // Example: a lower limit of width 20 and an upper limit of width 15 give a limitxWidth of
        // 20.
        limitxWidth = Math.max(botxWidth,topxWidth);
        botyWidth = botyLine.setWidth(0.7f * hMultiplier,isPortrait);
        topyWidth = topyLine.setWidth(0.7f * hMultiplier,isPortrait);
        limityWidth = Math.max(botyWidth,topyWidth);
        botzWidth = botzLine.setWidth(0.7f * hMultiplier,isPortrait);
        topzWidth = topzLine.setWidth(0.7f * hMultiplier,isPortrait);
        limitzWidth = Math.max(botzWidth,topzWidth);

        // The total is the integrand, the three limit columns, the three curls, one midWidth and
        // endWidth.
        width = funcLine.setWidth(hMultiplier,isPortrait) + limitxWidth + limityWidth + limitzWidth +
                    startWidth + startWidth + startWidth + midWidth + endWidth;

        return width;
    }

}

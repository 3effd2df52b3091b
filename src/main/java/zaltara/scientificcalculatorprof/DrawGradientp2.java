/*
 * Lays out and paints an operator applied to a function, followed by small "x=" and "y=" labels,
 * each with its own value line, all on one row of a calculator expression. setWidth sets the scale
 * and measures every piece. setHeights combines the children's heights with fixed minimums, and
 * setYpoint places the children vertically around the baseline it is given. draw then paints at
 * the stored offsets, so setWidth must run before setHeights, setYpoint and draw, and setYpoint
 * before draw. Clicks are mapped to cursor numbers recorded at construction, and the three child
 * lines get the first chance to claim them.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Derivative operator applied to func, evaluated at the given x and y values
 */

public class DrawGradientp2 extends ScreenDrawable {
    DrawLine funcLine, xLine, yLine;
    float xBottom, yBottom;
    float midPoint;     //midPoint along height of screen, where zero on graph is for this object
    /**
     * Horizontal layout from left to right: a midWidth gap, the operator text and another midWidth
     * gap (together startWidth), the function line, endWidth holding the bar, the x label and
     * line, xySpacer, the y label and line, then a closing midWidth.
     */
    float startWidth, endWidth, midWidth, xEqualswidth, xWidth, yEqualswidth, yWidth, funcWidth, topRaise, xySpacer;
    /**
     * setWidth makes both negative (-0.3 × hMultiplier), so subtracting them in setYpoint and draw
     * lifts the value lines and labels by that amount.
     */
    float xLower, yLower;
    String deriv;
    int cursorXStart, cursorYStart;     //cursor numbers relative to parent object
    int cursorFuncStart;                //cursor numbers relative to parent object
    int cursorEnd;
    String xequals = String.valueOf('\ue8e7') + "=";
    String yequals = String.valueOf('\ue900') + "=";

    /**
     * The shared cursorPos counter is read and advanced once before each child line is built and
     * once after the last. The stored numbers therefore follow the order function, x, y, end, and
     * changing the construction order would change them.
     */
    public DrawGradientp2(String document, String func, String xdoc, String ydoc, Paint textP) {
        deriv = document;

        cursorFuncStart = cursorPos;
        cursorPos++;

        type = 11;

        funcLine = new DrawLine(func, textP);
        cursorXStart = cursorPos;
        cursorPos++;

        xLine = new DrawLine(xdoc, textP);
        cursorYStart = cursorPos;
        cursorPos++;

        yLine = new DrawLine(ydoc, textP);
        cursorEnd = cursorPos;
        cursorPos++;

        textPaint = textP;
    }

    @Override
    public void draw(float left, Canvas drawCanvas, float zeroPointY, float yMultiplier, float topBounds, float lowerBounds, RectF docScreenRect) {
        // bounds spans the full row height given by the parent, so hit testing covers the whole
        // line vertically. Layout values grow upward and are turned into screen y by -value ×
        // yMultiplier + zeroPointY, so cursorDraw runs from midPoint to 2 × hMultiplier above it.
        bounds.set(left, topBounds, left+width, lowerBounds);
        cursorDraw.set(left, -midPoint*yMultiplier+zeroPointY, left+width, -(midPoint+hMultiplier*2)*yMultiplier+zeroPointY);

        funcLine.draw(left+startWidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);

        // Each child's left edge is the running sum of the widths before it, in the same order as
        // the total in setWidth and the zones in getCursorPos.
        xLine.draw(left+startWidth+funcWidth+endWidth+xEqualswidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);
        yLine.draw(left+startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xySpacer+yEqualswidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);

        // Uses the same 1.7× size that setWidth used to measure the operator, raised 0.1 ×
        // hMultiplier above midPoint.
        textPaint.setTextSize(textSize * hMultiplier  * 1.7f);
        drawCanvas.drawText(deriv, left + midWidth, -(midPoint + hMultiplier * 0.1f)*yMultiplier + zeroPointY, textPaint);

        textPaint.setTextSize(textSize * hMultiplier  * 0.7f);
        // With xLower = -0.3h, midPoint - xLower - 1.2h is 0.9h below midPoint, so the 0.7× labels
        // sit low like subscripts.
        drawCanvas.drawText(xequals, left + startWidth+funcWidth+endWidth, -(midPoint - xLower - hMultiplier*1.2f)*yMultiplier + zeroPointY, textPaint);
        drawCanvas.drawText(yequals, left + startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xySpacer, -(midPoint - xLower - hMultiplier*1.2f)*yMultiplier + zeroPointY, textPaint);

        textPaint.setTextSize(textSize * hMultiplier);
        textPaint.setStrokeWidth(textSize * 0.08f * hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);

        // The bar is centred in the endWidth gap. With hMultiplier 1, topRaise is 1.7, so it runs
        // from midPoint + 3.2 down to midPoint - 1.2.
        drawCanvas.drawLine(left + startWidth+funcWidth+endWidth*0.5f, -(midPoint + topRaise + hMultiplier*1.5f)*yMultiplier + zeroPointY,
                left + startWidth+funcWidth+endWidth*0.5f, -(midPoint - xLower - hMultiplier*1.5f)*yMultiplier + zeroPointY, textPaint);

        // textPaint is shared, so without restoring FILL any later text drawn with it would come
        // out as outlines.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float clickX, float clickY) {
        // Child lines are asked first, and the first hit in the order x, y, function wins. This
        // object's own gaps are tested only when no child claims the click.
        int cursor = -1;
        int leftCursorCheck, rightCursorCheck, squareCursorCheck;
        leftCursorCheck = xLine.getCursorPos(clickX, clickY);
        rightCursorCheck = yLine.getCursorPos(clickX, clickY);
        squareCursorCheck = funcLine.getCursorPos(clickX, clickY);
        if (leftCursorCheck != -1) return leftCursorCheck;
        if (rightCursorCheck != -1) return rightCursorCheck;
        if (squareCursorCheck != -1) return squareCursorCheck;

        // Each gap is split in half around a cursor number. For example, with bounds.left 0 and
        // startWidth 40, a click at 15 gives cursorFuncStart and one at 30 gives cursorFuncStart +
        // 1. A click inside bounds that falls in no zone returns -1.
        if (bounds.contains(clickX, clickY)) {
            if (clickX < bounds.left + startWidth*0.5f) cursor = cursorFuncStart; //cursor is in the left half of the operator area
            else if (clickX >= bounds.left + startWidth*0.5f && clickX <= bounds.left + startWidth) cursor = cursorFuncStart + 1; // cursor is in right half of the operator area
            else if (clickX >= bounds.left + startWidth+funcWidth && clickX < bounds.left + startWidth+funcWidth+(endWidth+xEqualswidth)*0.5f) cursor = cursorXStart; //cursor is in the left half of the x= area
            else if (clickX >= bounds.left + startWidth+funcWidth+(endWidth+xEqualswidth)*0.5f && clickX <= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth) cursor = cursorXStart + 1; // cursor is in the right half of the x= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + (xySpacer+yEqualswidth)*0.5f) cursor = cursorYStart; //cursor is in the left half of the y= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + (xySpacer+yEqualswidth)*0.5f && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xySpacer + yEqualswidth) cursor = cursorYStart + 1; // cursor is in the right half of the y= area
            else if (clickX >= bounds.right - midWidth && clickX < bounds.right - midWidth*0.5f) cursor = cursorEnd; //cursor is in the left half of the end area
            else if (clickX >= bounds.right - endWidth*0.5f) cursor = cursorEnd + 1; // cursor is in right half of the end area
        }

        return cursor;
    }

    @Override
    public void drawCursor(int pos, Paint cursorP, Canvas drawCanvas) {
        // Only the position just past this object is drawn here, on the right edge of the
        // cursorDraw box from the last draw call, and it is recorded in cursorScreenPoint. Every
        // pos is still passed unchanged to all three child lines.
        if (cursorEnd+1 == pos) {
            cursorP.setStrokeWidth(cursorWidth*hMultiplier);
            drawCanvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorP);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        funcLine.drawCursor(pos, cursorP, drawCanvas);
        xLine.drawCursor(pos, cursorP, drawCanvas);
        yLine.drawCursor(pos, cursorP, drawCanvas);
    }

    @Override
    public void setYpoint(float parentPoint, float parentLeft, float parentRight) {
        midPoint = parentPoint; //add offset only, will be multiplied just when drawing
        float topSpot, bottomSpot;    //top and bottom points for the drawing point of each segment

        // For example, with hMultiplier 1 and a function bottom height of 2, drawPosY is midPoint
        // - 1.
        drawPosY = midPoint - funcLine.getBottomHeight() + hMultiplier;
        xBottom = midPoint - xLower - xLine.getHeight();
        yBottom = midPoint - yLower - yLine.getHeight();
        bottomSpot = midPoint - hMultiplier*1.6f;
        // bottom is the lowest of a floor 1.6h under midPoint, the function position and both
        // value lines. top is the higher of 3.6h above midPoint and the top of the function line.
        bottom = Math.min(Math.min(bottomSpot, Math.min(drawPosY, xBottom)), yBottom);
        topSpot = (midPoint + hMultiplier*3.6f);
        top = Math.max(topSpot, drawPosY + funcLine.getHeight());

        funcLine.setYpoint(drawPosY,0,0);
        xLine.setYpoint(midPoint - xLower - xLine.getHeight(),0,0);
        yLine.setYpoint(midPoint - yLower - yLine.getHeight(),0,0);
    }

    @Override
    public float[] setHeights() {
        float[] insideFuncHeight, insidexHeight, insideyHeight;

        // Children report {total, top, bottom}. The function's top and bottom parts feed this
        // object's halves directly, while the x and y lines count whole because they hang below
        // the baseline.
        insidexHeight = xLine.setHeights();
        insideyHeight = yLine.setHeights();
        insideFuncHeight = funcLine.setHeights();

        topHeight = Math.max(hMultiplier*2.6f, insideFuncHeight[1]);
        // Both halves have a floor of 2.6h. For a value line with h = 1 and height 1.4, -0.3 + 1.4
        // + 1 = 2.1, so the floor wins.
        bottomHeight = Math.max(Math.max(hMultiplier*2.6f, Math.max(insideFuncHeight[2], xLower + insidexHeight[0] + hMultiplier)), yLower + insideyHeight[0] + hMultiplier);

        height = bottomHeight + topHeight;

        return new float[]{height, topHeight, bottomHeight};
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
    public float setWidth(float hMult, boolean userChosenSize) {
        // Every later size, offset and the lower offsets read by setHeights come from this scale.
        hMultiplier = hMult;
        xLower = -0.3f*hMultiplier;
        yLower = -0.3f*hMultiplier;

        textPaint.setTextSize(textSize * hMultiplier * 1.7f);
        float derivWidth = textPaint.measureText(deriv);

        textPaint.setTextSize(textSize * hMultiplier);
        // The width of "!" at base size is the gap unit, and endWidth is 0.8 of an "H", leaving
        // room for the bar.
        midWidth = textPaint.measureText("!");
        startWidth = derivWidth + midWidth*2;
        endWidth = textPaint.measureText("H")*0.8f;

        funcWidth = funcLine.setWidth(hMult, userChosenSize);

        textPaint.setTextSize(textSize * hMultiplier  * 0.7f);
        xEqualswidth = textPaint.measureText(xequals);
        xySpacer = textPaint.measureText(" ");
        yEqualswidth = textPaint.measureText(yequals);

        // The value lines are scaled to 0.7 to match their smaller labels.
        xWidth = xLine.setWidth(hMult*0.7f, userChosenSize);
        yWidth = yLine.setWidth(hMult*0.7f, userChosenSize);

        // This total must match the offsets summed in draw and getCursorPos.
        width = startWidth + funcWidth + endWidth + xEqualswidth + xySpacer + yEqualswidth + xWidth + yWidth + midWidth;
        topRaise = hMultiplier*1.7f;

        return width;
    }
}

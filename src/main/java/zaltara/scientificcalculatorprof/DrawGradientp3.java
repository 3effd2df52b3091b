/*
 * Lays out and paints an operator applied to a function, followed by small "x=", "y=" and "z="
 * labels, each with its own value line, all on one row. The first character of the operator text
 * picks its size and lift, which setWidth uses to measure it and draw uses to paint it. setWidth
 * fixes the scale and every width, setHeights combines the four children's heights with fixed
 * minimums, setYpoint places them around the baseline, and draw paints at the stored offsets.
 * setWidth must therefore run before setHeights, setYpoint and draw. Clicks go to the child lines
 * first and then to this object's gaps, which map to cursor numbers taken at construction.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Derivative operator applied to func, evaluated at the given x, y and z values
 */

public class DrawGradientp3 extends ScreenDrawable {
    DrawLine funcLine, xLine, yLine, zLine;
    float xBottom, yBottom, zBottom;
    float midPoint;     //midPoint along height of screen, where zero on graph is for this object
    /**
     * Horizontal order: a midWidth gap, the operator, a midWidth gap (together startWidth), the
     * function, endWidth with the bar, x label and line, xyzSpacer, y label and line, xyzSpacer, z
     * label and line, then a closing midWidth.
     */
    float startWidth, endWidth, midWidth, xEqualswidth, xWidth, yEqualswidth, yWidth, zEqualswidth, zWidth, funcWidth, topRaise, xyzSpacer;
    /**
     * Set to -0.3 × hMultiplier in setWidth, so subtracting them lifts the value lines.
     */
    float xLower, yLower, zLower;
    String deriv;
    /**
     * derivMultiplier scales the operator's text size, and upMultiplier lifts it above midPoint in
     * units of hMultiplier.
     */
    float derivMultiplier, upMultiplier;
    int cursorXStart, cursorYStart, cursorZStart;   //cursor numbers relative to parent object
    int cursorFuncStart;                //cursor number relative to parent object
    int cursorEnd;
    String xequals = String.valueOf('\ue8e7') + "=";
    String yequals = String.valueOf('\ue900') + "=";
    String zequals = String.valueOf('\ue8fa') + "=";

    public DrawGradientp3(String document, String func, String xdoc, String ydoc, String zdoc, Paint textP) {
        // deriv must be non-empty and non-null, since charAt(0) is read at once and would throw
        // otherwise.
        deriv = document;
        // these operator symbols are drawn at normal size and raised higher
        if (deriv.charAt(0) == '\uea53' || deriv.charAt(0) == '\uea54' ||
                deriv.charAt(0) == '\uea55' || deriv.charAt(0) == '\uea56') {
            // For these four characters the operator is drawn at base size and raised 0.4h. Any
            // other first character gets 1.7× size raised 0.1h.
            derivMultiplier = 1.0f;
            upMultiplier = 0.4f;
        } else {
            derivMultiplier = 1.7f;
            upMultiplier = 0.1f;
        }

        // cursorPos is read and advanced before each child line and after the last, so the stored
        // numbers follow the order function, x, y, z, end. Reordering the constructions would
        // reorder them.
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
        cursorZStart = cursorPos;
        cursorPos++;

        zLine = new DrawLine(zdoc, textP);
        cursorEnd = cursorPos;
        cursorPos++;

        textPaint = textP;
    }

    @Override
    public void draw(float left, Canvas drawCanvas, float zeroPointY, float yMultiplier, float topBounds, float lowerBounds, RectF docScreenRect) {
        // bounds covers the full row height for hit testing. cursorDraw spans from midPoint to 2 ×
        // hMultiplier above it, converted with -value × yMultiplier + zeroPointY because layout
        // values grow upward.
        bounds.set(left, topBounds, left+width, lowerBounds);
        cursorDraw.set(left, -midPoint*yMultiplier+zeroPointY, left+width, -(midPoint+hMultiplier*2)*yMultiplier+zeroPointY);

        funcLine.draw(left+startWidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);

        // Each left edge is the sum of the widths before it, in the same order as the total in
        // setWidth and the zones in getCursorPos.
        xLine.draw(left+startWidth+funcWidth+endWidth+xEqualswidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);
        yLine.draw(left+startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xyzSpacer+yEqualswidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);
        // The z line starts after the y line and a second spacer.
        zLine.draw(left+startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xyzSpacer+yEqualswidth+yWidth+xyzSpacer+zEqualswidth, drawCanvas, zeroPointY, yMultiplier, topBounds, lowerBounds, docScreenRect);

        // The same size and lift chosen in the constructor. For example, with hMultiplier 1 and a
        // first character outside the four, the text is 1.7 × textSize and its baseline is 0.1
        // above midPoint.
        textPaint.setTextSize(textSize * hMultiplier  * derivMultiplier);
        drawCanvas.drawText(deriv, left + midWidth, -(midPoint + hMultiplier * upMultiplier)*yMultiplier + zeroPointY, textPaint);

        textPaint.setTextSize(textSize * hMultiplier  * 0.7f);
        // All three 0.7× labels share one baseline at 0.9h below midPoint, because xLower is
        // -0.3h.
        drawCanvas.drawText(xequals, left + startWidth+funcWidth+endWidth, -(midPoint - xLower - hMultiplier*1.2f)*yMultiplier + zeroPointY, textPaint);
        drawCanvas.drawText(yequals, left + startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xyzSpacer, -(midPoint - xLower - hMultiplier*1.2f)*yMultiplier + zeroPointY, textPaint);
        drawCanvas.drawText(zequals, left + startWidth+funcWidth+endWidth+xEqualswidth+xWidth+xyzSpacer+yEqualswidth+yWidth+xyzSpacer, -(midPoint - xLower - hMultiplier*1.2f)*yMultiplier + zeroPointY, textPaint);

        textPaint.setTextSize(textSize * hMultiplier);
        textPaint.setStrokeWidth(textSize * 0.08f * hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);

        // The bar is centred in endWidth. With hMultiplier 1 it runs from midPoint + 3.2 (topRaise
        // 1.7 plus 1.5) down to midPoint - 1.2.
        drawCanvas.drawLine(left + startWidth+funcWidth+endWidth*0.5f, -(midPoint + topRaise + hMultiplier*1.5f)*yMultiplier + zeroPointY,
                left + startWidth+funcWidth+endWidth*0.5f, -(midPoint - xLower - hMultiplier*1.5f)*yMultiplier + zeroPointY, textPaint);

        // Restores FILL on the shared paint so later text is not drawn as outlines.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float clickX, float clickY) {
        // Child lines are asked in the order x, y, z, function, and the first that returns other
        // than -1 wins. Only then are the gaps tested.
        int cursor = -1;
        int leftCursorCheck, rightCursorCheck, zCursorCheck, squareCursorCheck;
        leftCursorCheck = xLine.getCursorPos(clickX, clickY);
        rightCursorCheck = yLine.getCursorPos(clickX, clickY);
        zCursorCheck = zLine.getCursorPos(clickX, clickY);
        squareCursorCheck = funcLine.getCursorPos(clickX, clickY);
        if (leftCursorCheck != -1) return leftCursorCheck;
        if (rightCursorCheck != -1) return rightCursorCheck;
        if (zCursorCheck != -1) return zCursorCheck;
        if (squareCursorCheck != -1) return squareCursorCheck;

        // Each gap is split in half between two cursor numbers. With bounds.left 0 and startWidth
        // 40, a click at 15 gives cursorFuncStart and one at 30 gives cursorFuncStart + 1. Clicks
        // inside bounds but in no zone return -1.
        if (bounds.contains(clickX, clickY)) {
            if (clickX < bounds.left + startWidth*0.5f) cursor = cursorFuncStart; //cursor is in the left half of the operator area
            else if (clickX >= bounds.left + startWidth*0.5f && clickX <= bounds.left + startWidth) cursor = cursorFuncStart + 1; // cursor is in right half of the operator area
            else if (clickX >= bounds.left + startWidth+funcWidth && clickX < bounds.left + startWidth+funcWidth+(endWidth+xEqualswidth)*0.5f) cursor = cursorXStart; //cursor is in the left half of the x= area
            else if (clickX >= bounds.left + startWidth+funcWidth+(endWidth+xEqualswidth)*0.5f && clickX <= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth) cursor = cursorXStart + 1; // cursor is in the right half of the x= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + (xyzSpacer+yEqualswidth)*0.5f) cursor = cursorYStart; //cursor is in the left half of the y= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + (xyzSpacer+yEqualswidth)*0.5f && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xyzSpacer + yEqualswidth) cursor = cursorYStart + 1; // cursor is in the right half of the y= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xyzSpacer + yEqualswidth + yWidth && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xyzSpacer + yEqualswidth + yWidth + (xyzSpacer+zEqualswidth)*0.5f) cursor = cursorZStart; //cursor is in the left half of the z= area
            else if (clickX >= bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xyzSpacer + yEqualswidth + yWidth + (xyzSpacer+zEqualswidth)*0.5f && clickX < bounds.left + startWidth+funcWidth+endWidth + xEqualswidth + xWidth + xyzSpacer + yEqualswidth + yWidth + xyzSpacer + zEqualswidth) cursor = cursorZStart + 1; // cursor is in the right half of the z= area
            else if (clickX >= bounds.right - midWidth && clickX < bounds.right - midWidth*0.5f) cursor = cursorEnd; //cursor is in the left half of the end area
            else if (clickX >= bounds.right - endWidth*0.5f) cursor = cursorEnd + 1; // cursor is in right half of the end area
        }

        return cursor;
    }

    @Override
    public void drawCursor(int pos, Paint cursorP, Canvas drawCanvas) {
        // Only cursorEnd + 1, the place just past this object, is drawn here, using the cursorDraw
        // box from the last draw call. pos is then handed unchanged to all four children.
        if (cursorEnd+1 == pos) {
            cursorP.setStrokeWidth(cursorWidth*hMultiplier);
            drawCanvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorP);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        funcLine.drawCursor(pos, cursorP, drawCanvas);
        xLine.drawCursor(pos, cursorP, drawCanvas);
        yLine.drawCursor(pos, cursorP, drawCanvas);
        zLine.drawCursor(pos, cursorP, drawCanvas);
    }

    @Override
    public void setYpoint(float parentPoint, float parentLeft, float parentRight) {
        midPoint = parentPoint; //add offset only, will be multiplied just when drawing
        float topSpot, bottomSpot;    //top and bottom points for the drawing point of each segment

        // For example, with hMultiplier 1 and a function bottom height of 2, drawPosY is midPoint
        // - 1.
        drawPosY = midPoint - funcLine.getBottomHeight() + hMultiplier;
        // Each value line sits its own height below midPoint, lifted 0.3h. With h = 1 and height
        // 1.4 it lands at midPoint - 1.1.
        xBottom = midPoint - xLower - xLine.getHeight();
        yBottom = midPoint - yLower - yLine.getHeight();
        zBottom = midPoint - zLower - zLine.getHeight();
        bottomSpot = midPoint - hMultiplier*1.6f;
        // bottom is the lowest of the 1.6h floor, the function position and the three value lines.
        // top is the higher of 3.6h above midPoint and the function's top.
        bottom = Math.min(Math.min(Math.min(bottomSpot, Math.min(drawPosY, xBottom)), yBottom), zBottom);
        topSpot = (midPoint + hMultiplier*3.6f);
        top = Math.max(topSpot, drawPosY + funcLine.getHeight());

        // The same positions just computed are handed to the children, and 0 is passed for left
        // and right.
        funcLine.setYpoint(drawPosY,0,0);
        xLine.setYpoint(midPoint - xLower - xLine.getHeight(),0,0);
        yLine.setYpoint(midPoint - yLower - yLine.getHeight(),0,0);
        zLine.setYpoint(midPoint - zLower - zLine.getHeight(),0,0);
    }

    @Override
    public float[] setHeights() {
        float[] insideFuncHeight, insidexHeight, insideyHeight, insidezHeight;

        // Each child returns {total, top, bottom}. The value lines count whole toward the bottom
        // half because they hang below the baseline.
        insidexHeight = xLine.setHeights();
        insideyHeight = yLine.setHeights();
        insidezHeight = zLine.setHeights();
        insideFuncHeight = funcLine.setHeights();

        topHeight = Math.max(hMultiplier*2.6f, insideFuncHeight[1]);
        bottomHeight = Math.max(Math.max(Math.max(hMultiplier*2.6f, Math.max(insideFuncHeight[2], xLower + insidexHeight[0] + hMultiplier)), yLower + insideyHeight[0] + hMultiplier), zLower + insidezHeight[0] + hMultiplier);

        height = bottomHeight + topHeight;

        // Same {total, top, bottom} order that is read from the children.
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
        // Everything after this and the lower offsets used by setHeights and setYpoint derive from
        // this scale.
        hMultiplier = hMult;
        xLower = -0.3f*hMultiplier;
        yLower = -0.3f*hMultiplier;
        zLower = -0.3f*hMultiplier;

        // Measured at the same size draw will use, so startWidth fits the operator whichever
        // multiplier the constructor chose.
        textPaint.setTextSize(textSize * hMultiplier * derivMultiplier);
        float derivWidth = textPaint.measureText(deriv);

        textPaint.setTextSize(textSize * hMultiplier);
        // The width of "!" at base size is the gap unit, and endWidth is 0.8 of an "H", room for
        // the bar.
        midWidth = textPaint.measureText("!");
        startWidth = derivWidth + midWidth*2;
        endWidth = textPaint.measureText("H")*0.8f;

        // The function line is at full scale, while labels and value lines use 0.7 so they read as
        // subscripts.
        funcWidth = funcLine.setWidth(hMult, userChosenSize);

        textPaint.setTextSize(textSize * hMultiplier  * 0.7f);
        xEqualswidth = textPaint.measureText(xequals);
        xyzSpacer = textPaint.measureText(" ");
        yEqualswidth = textPaint.measureText(yequals);
        zEqualswidth = textPaint.measureText(zequals);

        // Value lines are scaled to 0.7 to match their labels.
        xWidth = xLine.setWidth(hMult*0.7f, userChosenSize);
        yWidth = yLine.setWidth(hMult*0.7f, userChosenSize);
        zWidth = zLine.setWidth(hMult*0.7f, userChosenSize);

        // Two spacers are counted, one before y and one before z. This total must match the
        // offsets in draw and getCursorPos.
        width = startWidth + funcWidth + endWidth + xEqualswidth + xyzSpacer + yEqualswidth + xyzSpacer + zEqualswidth + xWidth + yWidth + zWidth + midWidth;
        // topRaise makes the bar reach 1.7h above the rest of its top offset.
        topRaise = hMultiplier*1.7f;

        return width;
    }
}

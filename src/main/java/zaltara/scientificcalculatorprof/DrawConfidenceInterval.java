package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawConfidenceInterval extends ScreenDrawable {

    String funcText;
    String secondString;
    DrawLine[] lines;
    int columns;
    /**
     * Value of cursorPos recorded just before each row's DrawLine is built; used as that row's
     * start position when hit-testing.
     */
    int[] cursorPositions;
    float funcWidth = 0;
    float startWidth;
    float secondWidth;
    float midWidth;
    float endWidth;
    float midPoint;
    float rowHeight;
    float widths[];
    float[] heights;
    /**
     * Running x offsets from the left edge that end each row's hit zone, filled by setWidth.
     */
    float[] screenWidths;
    /**
     * Cursor positions before the symbol, after the last row, and past the closing bracket.
     */
    int cursorStart, cursorEndPosition, cursorEnd;
    Path path = new Path();
    RectF curlTop = new RectF(), curlBottom = new RectF();

    public DrawConfidenceInterval(String input, char func, Paint textPaint) {

        this.textPaint = textPaint;
        type = 16;
        funcText = String.valueOf(func);
        secondString = "% " + String.valueOf('\uE8E7') + ": ";

        //Scan through input and count the top-level separators
        columns = 1;
        // Separators inside extra braces belong to a nested expression, so only those at depth
        // zero add a column; for example "a⌟b⌟c" gives three columns.
        int extraOpenBraceCount = 0;
        for (int i = 0; i < input.length(); i++) {
            if (Validity.isExtraOpen(input.charAt(i))) extraOpenBraceCount++;
            if (Validity.isExtraClose(input.charAt(i))) extraOpenBraceCount--;
            if (input.charAt(i) == '\u231F'){
                if (extraOpenBraceCount == 0) columns++;
            }
        }
        lines = new DrawLine[columns];
        cursorPositions = new int[columns];
        heights = new float[columns];
        widths = new float[columns];
        screenWidths = new float[columns];

        //Create a line for each separated section
        int startSlice = 0;
        int index = 0;
        extraOpenBraceCount = 0;
        // One cursor slot is taken before the first row, so placing the cursor left of the symbol
        // is possible.
        cursorStart = cursorPos;
        cursorPos++;
        for (int i = 0; i < input.length(); i++) {
            if (Validity.isExtraOpen(input.charAt(i))) extraOpenBraceCount++;
            if (Validity.isExtraClose(input.charAt(i))) extraOpenBraceCount--;
            if (input.charAt(i) == '\u231F') {
                if (extraOpenBraceCount == 0) {
                    cursorPositions[index] = cursorPos;
                    lines[index] = new DrawLine(input.substring(startSlice, i), textPaint);
                    cursorPos++;
                    startSlice = i + 1;
                    index++;
                }
            }
        }
        // The text after the last separator becomes the final row; with no separator the whole
        // input is row 0.
        cursorPositions[index] = cursorPos;
        lines[index] = new DrawLine(input.substring(startSlice, input.length()), textPaint);
        cursorEndPosition = cursorPos;
        cursorPos++;
        cursorEnd = cursorPos;

    }

    @Override
    public void draw(float xFactor, Canvas canvas, float yOrigin, float yMultiplier, float topRangeEuclid, float bottomRangeEuclid, RectF boundsRect) {

        //Update the bounds and cursorBounds
        bounds.set(xFactor, topRangeEuclid, xFactor + width, bottomRangeEuclid);
        // The cursor box is 2 * hMultiplier tall and extends upward from the row's midpoint.
        cursorDraw.set(xFactor, yOrigin - (midPoint) * yMultiplier,
                xFactor + width, yOrigin - (midPoint + (hMultiplier * 2)) * yMultiplier);

        //Draw the function symbol and each line
        float offset = startWidth + funcWidth;
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, xFactor, yOrigin - (midPoint + hMultiplier * 0.32f) * yMultiplier, textPaint);
        lines[0].draw(xFactor + offset, canvas, yOrigin, yMultiplier, topRangeEuclid, bottomRangeEuclid, boundsRect);

        offset += widths[0] + secondWidth;
        for (int i = 1; i < columns; i++) {
            lines[i].draw(xFactor + offset, canvas, yOrigin, yMultiplier, topRangeEuclid, bottomRangeEuclid, boundsRect);
            offset += widths[i] + midWidth;
        }
        // The same Paint was given to every DrawLine, which may resize it while drawing, so the
        // size is set again before the label is drawn.
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(secondString, xFactor + funcWidth + startWidth + widths[0],
                yOrigin - (midPoint + hMultiplier * 0.32f) * yMultiplier, textPaint);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
        path.rewind();
        curlTop.set(xFactor + funcWidth + startWidth * 0.3f,
                yOrigin - (top - hMultiplier * 0.15f) * yMultiplier,
                xFactor + funcWidth + startWidth * 1.3f,
                yOrigin - (top - hMultiplier * 1.15f) * yMultiplier);
        curlBottom.set(xFactor + funcWidth + startWidth * 0.3f,
                yOrigin - (bottom + hMultiplier * 1.15f) * yMultiplier,
                xFactor + funcWidth + startWidth * 1.3f,
                yOrigin - (bottom + hMultiplier * 0.15f) * yMultiplier);
        // Android angles run clockwise from the right, so 90 to 180 then 180 to 270 traces from
        // the bottom, up the left side, to the top, forming the opening bracket; arcTo joins the
        // two arcs with a straight line.
        path.arcTo(curlBottom, 90, 90);
        path.arcTo(curlTop, 180, 90);
        canvas.drawPath(path, textPaint);
        path.rewind();
        curlTop.set(xFactor + width - endWidth * 1.3f,
                yOrigin - (top - hMultiplier * 0.15f) * yMultiplier,
                xFactor + width - endWidth * 0.3f,
                yOrigin - (top - hMultiplier * 1.15f) * yMultiplier);
        curlBottom.set(xFactor + width - endWidth * 1.3f,
                yOrigin - (bottom + hMultiplier * 1.15f) * yMultiplier,
                xFactor + width - endWidth * 0.3f,
                yOrigin - (bottom + hMultiplier * 0.15f) * yMultiplier);
        // Mirrors the left bracket: top arc from 270 to 360, then bottom arc from 0 to 90.
        path.arcTo(curlTop, 270, 90);
        path.arcTo(curlBottom, 0, 90);
        canvas.drawPath(path, textPaint);
        // Style goes back to FILL because the shared paint is also used for text.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float xPixel, float yPixel) {

        // A row that can place the cursor itself takes priority over the zones of this element.
        for (int i = 0; i < columns; i++) {
            int cursor = lines[i].getCursorPos(xPixel, yPixel);
            if (cursor != -1) return cursor;
        }

        if (bounds.contains(xPixel, yPixel)) {
            // Each row's zone is split in half: with startWidth + funcWidth = 20, widths[0] = 40
            // and midWidth = 10, screenWidths[0] is 65, so x below 10 gives cursorStart, 10 to 40
            // gives the row's start, and 40 to 65 gives its end.
            if (xPixel < bounds.left + (startWidth + funcWidth)*0.5f)  return cursorStart;
            else if (xPixel >= bounds.left + (startWidth + funcWidth)*0.5f &&
                    (xPixel < bounds.left + screenWidths[0] - (widths[0] + midWidth)*0.5f))  return cursorPositions[0];
            else if (xPixel >= bounds.left + screenWidths[0] - (widths[0] + midWidth)*0.5f &&
                    (xPixel < bounds.left + screenWidths[0])){
                // The end of a row is one before the next row's recorded position, or
                // cursorEndPosition when there is only one row.
                if (columns == 1) return cursorEndPosition;
                else return  cursorPositions[1] - 1;
            }
            else {
                for (int i = 1; i < columns-1; i++) {
                    if (xPixel >= bounds.left + screenWidths[i - 1] &&
                            (xPixel < bounds.left + screenWidths[i] - (widths[i] + midWidth)*0.5f)) {
                        return cursorPositions[i];
                    }
                    else if (xPixel >= bounds.left + screenWidths[i] - (widths[i] + midWidth)*0.5f &&
                            (xPixel < bounds.left + screenWidths[i])) {
                        return cursorPositions[i + 1] - 1;
                    }
                }
                // The last row is handled apart because its end maps to cursorEndPosition rather
                // than to a following row.
                if (columns > 1) {
                    if (xPixel >= bounds.left + screenWidths[columns-2] &&
                            (xPixel < bounds.left + screenWidths[columns - 1] - (widths[columns - 1] + midWidth)*0.5f))
                        return cursorPositions[columns - 1];
                    if (xPixel >= bounds.left + screenWidths[columns-1] - (widths[columns - 1] + midWidth)*0.5f &&
                            (xPixel < bounds.right - startWidth*0.5f))
                        return cursorEndPosition;
                }
                // The right half of the closing bracket's width selects the position after the
                // whole element.
                if (xPixel >= bounds.right - startWidth*0.5f) return cursorEnd;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPosition, Paint cursorPaint, Canvas canvas) {

        // Only the position after the element is drawn here, at the right edge of cursorDraw; all
        // other positions are left to the rows.
        if (cursorEnd == cursorPosition){
            cursorPaint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }

        for (int i = 0; i < columns; i++) {
            lines[i].drawCursor(cursorPosition, cursorPaint, canvas);
        }
    }

    @Override
    public void setYpoint(float midPoint, float topPoint, float bottomPoint) {
        this.midPoint = midPoint;
        // Centres the row band on midPoint, then lifts it by hMultiplier; top and bottom give the
        // bracket its vertical extent.
        drawPosY = midPoint - rowHeight * 0.5f + hMultiplier;
        top = drawPosY + rowHeight;
        bottom = drawPosY - hMultiplier * 0.2f;

        for (int i = 0; i < columns; i++) {
            // Each row is centred inside the tallest row's height, so shorter rows sit in the
            // middle.
            lines[i].setYpoint(drawPosY + (rowHeight - heights[i]) * 0.5f, 0, 0);
        }
    }

    @Override
    public float[] setHeights() {

        rowHeight = 0;
        for (int i = 0; i < columns; i++) {
            // Adds 0.2 * hMultiplier padding to each row; rowHeight keeps the maximum.
            heights[i] = lines[i].setHeights()[0] + hMultiplier*0.2f;
            rowHeight = Math.max(rowHeight, heights[i]);
        }
        // The extra 0.2 * hMultiplier goes below the row, which is why bottomHeight is larger than
        // topHeight by that amount.
        height = rowHeight + hMultiplier*0.2f;
        topHeight = rowHeight * 0.5f;
        bottomHeight = rowHeight * 0.5f + hMultiplier*0.2f;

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
    public float setWidth(float textSize, boolean finalDraw) {

        // The argument is a scale factor; the base size stays in the textSize field and the
        // product is the drawn size.
        hMultiplier = textSize;
        int i;
        textPaint.setTextSize(this.textSize * hMultiplier);
        funcWidth = textPaint.measureText(funcText);
        secondWidth = textPaint.measureText(secondString);
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        midWidth = textPaint.measureText("5");
        // Total width is the symbol and opening bracket, row 0 plus the label, later rows each
        // plus midWidth, then the last row plus endWidth; with one column the label width is not
        // counted.
        width = startWidth + funcWidth;
        for (i = 0; i < columns - 1; i++) {
            widths[i] = lines[i].setWidth(textSize, finalDraw);
            if (i == 0) width += widths[i] + secondWidth;
            else width += widths[i] + midWidth;
        }
        widths[columns - 1] = lines[columns - 1].setWidth(textSize, finalDraw);
        width += widths[columns - 1] + endWidth;

        // Boundaries fall midway through each gap: for example 20 + 40 + 5 = 65, then with
        // secondWidth 30 and widths[1] 50 the next is 145.
        screenWidths[0] = startWidth + funcWidth + widths[0] + midWidth * 0.5f;
        for (i = 1; i < columns; i++) {
            if (i == 1) screenWidths[i] = screenWidths[0] + secondWidth + widths[1];
            else screenWidths[i] = screenWidths[i-1] + widths[i] + midWidth;
        }

        return width;
    }
}

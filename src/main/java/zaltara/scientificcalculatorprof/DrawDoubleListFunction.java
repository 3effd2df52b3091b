/*
 * Lays out and paints a function symbol followed by a two-row grid of editable expression cells,
 * each row led by a text label picked from the function character, with the grid set between two
 * curved brackets. The constructor splits the input string into rows and columns, builds a
 * DrawLine for each cell and records the cursor indices around every cell. Layout must run in
 * order: setWidth sets the multiplier and column widths, setHeights uses that multiplier for row
 * heights, setYpoint places rows and cells vertically, and draw paints everything and stores the
 * screen row edges. getCursorPos reads those stored edges, so it maps a touch correctly only after
 * a draw.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawDoubleListFunction extends ScreenDrawable {
    /**
     * rows is fixed at two below, one per label; columns is counted from the separators in the
     * first row's group and is used for every row.
     */
    int rows;
    int columns;

    DrawLine lines[][];
    /**
     * cursorPositions holds the cursor counter taken just before each cell's DrawLine is built,
     * where that cell begins; cursorEndPositions holds the counter right after a row's last cell
     * is built.
     */
    int cursorPositions[][];
    int cursorEndPositions[];

    /**
     * Per-cell sizes from the last layout pass, heights including 0.2 padding; columnWidths and
     * rowHeights are the maxima that align the grid.
     */
    float heights[][];
    float widths[][];
    float columnWidths[];
    float rowHeights[];
    /**
     * heightsBelow[r] is the summed height of the rows below row r, measured up from drawPosY.
     */
    float heightsBelow[];
    /**
     * Cached for hit testing: screenHeights[r] is the screen y of row r's bottom edge, written in
     * draw; screenWidths[c] is the x offset from the left edge to the middle of the gap after
     * column c, written in setWidth.
     */
    float screenHeights[];
    float screenWidths[];

    /**
     * Cursor indices before the function symbol and after the whole construct.
     */
    int cursorStart, cursorEnd;

    /**
     * Ovals for the bracket curls, reset on every draw so drawing allocates none.
     */
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();

    /**
     * Measured in setWidth at the scaled text size: startWidth and endWidth are bracket widths,
     * midWidth is the gap between columns, upperLowerWidth is the wider label.
     */
    float funcWidth = 0;
    float startWidth;
    float endWidth;
    float midWidth;
    float upperLowerWidth;

    String funcText;
    String upperString;
    String lowerString;

    /**
     * Vertical reference from setYpoint; the symbol, the cursor box and the row base are placed
     * from it.
     */
    float midPoint;

    Path path = new Path();

    /**
     * The counting pass starts at index 1, so the first character does not count toward nesting,
     * while the building pass starts at 0 and does count it.
     */
    public DrawDoubleListFunction(String strIn, char funcType, Paint textPaintIn) {
        textPaint = textPaintIn;
        type = 17;
        funcText = String.valueOf(funcType);
        // Labels for the upper and lower rows depend on the function character; any other
        // character gets the default pair.
        switch (funcType) {
            case '\ue9e7':
                upperString = "n" + String.valueOf('\ue8e7') + ": ";
                lowerString = "p" + String.valueOf('\ue8e7') + ": ";
                break;
            case '\ue9e6':
                upperString = "n" + String.valueOf('\ue8e7') + ": ";
                lowerString = "n" + String.valueOf('\ue900') + ": ";
                break;
            case '\ue9e2':
                upperString = String.valueOf('\ue8e7') + ": ";
                lowerString = "n: ";
                break;
            default:
                upperString = String.valueOf('\ue8e7') + ": ";
                lowerString = String.valueOf('\ue900') + ": ";
                break;
        }

        rows = 2;
        columns = 1;
        // Count the column separators at the top nesting level
        int parenLevel = 0;
        for (int n = 1; n < strIn.length(); n++) {
            if (Validity.isExtraOpen(strIn.charAt(n)))
                parenLevel++;
            if (Validity.isExtraClose(strIn.charAt(n)))
                parenLevel--;
            if (strIn.charAt(n) == '\u231f'
                    && parenLevel == 0)
                columns++;
            // Once the level drops below zero the first row's group has closed, so the count
            // covers only that row, and every row is given that many columns.
            if (parenLevel < 0)
                break;
        }
        lines = new DrawLine[rows][columns];
        cursorPositions = new int[rows][columns];
        cursorEndPositions = new int[rows];
        heights = new float[rows][columns];
        widths = new float[rows][columns];
        columnWidths = new float[columns];
        rowHeights = new float[rows];
        heightsBelow = new float[rows];
        screenHeights = new float[rows];
        screenWidths = new float[columns];

        // cursorStart marks the spot before the function; the counter then skips two positions
        // before the first cell begins.
        cursorStart = cursorPos;
        cursorPos += 2;
        parenLevel = 0;
        int rowCount = 0;
        int colCount = 0;
        int innerStartIndex = 1;
        // Because index 0 is counted here, cell separators match at level one, and a '>' met when
        // the level is back at zero ends a row.
        for (int n = 0; n < strIn.length(); n++) {
            if (Validity.isExtraOpen(strIn.charAt(n)))
                parenLevel++;
            if (Validity.isExtraClose(strIn.charAt(n)))
                parenLevel--;
            // Row end: the cell text runs up to the '>', the counter advances two, and the next
            // row's text starts two characters on, past the '>' and the character after it.
            if (strIn.charAt(n) == '>'
                    && parenLevel == 0) {
                cursorPositions[rowCount][colCount] = cursorPos;
                String str = strIn.substring(innerStartIndex, n);
                lines[rowCount][colCount] = new DrawLine(str, textPaint);
                cursorEndPositions[rowCount] = cursorPos;
                cursorPos += 2;
                rowCount++;
                colCount = 0;
                innerStartIndex = n + 2;
            }
            // Cell separator: the cell ends here, the counter advances one for the separator, and
            // the next cell starts just after it.
            if (strIn.charAt(n) == '\u231f'
                    && parenLevel == 1) {
                cursorPositions[rowCount][colCount] = cursorPos;
                String str = strIn.substring(innerStartIndex, n);
                lines[rowCount][colCount] = new DrawLine(str, textPaint);
                cursorPos++;
                colCount++;
                innerStartIndex = n + 1;
            }
        }

        cursorEnd = cursorPos;
    }

    @Override
    public void draw(float xPoint, Canvas canvas, float startXIn, float hMultIn, float minYIn, float maxYIn, RectF selectBounds) {
        bounds.set(xPoint, minYIn, xPoint + width, maxYIn);
        cursorDraw.set(xPoint, -midPoint * hMultIn + startXIn, xPoint + width, -(midPoint + hMultiplier * 2) * hMultIn + startXIn);

        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, xPoint,
                -(midPoint + hMultiplier * 0.32f) * hMultIn + startXIn,
                textPaint);

        float xPointStart = xPoint + startWidth + funcWidth + upperLowerWidth;
        // Each cell is centred in its column by half the spare width, so a 30 cell in a 40 column
        // shifts 5 right. The top row's clip starts at minYIn and the bottom row's ends at maxYIn,
        // so the outer rows take the spare vertical space.
        lines[0][0].draw(xPointStart + (columnWidths[0] - widths[0][0]) * 0.5f,
                canvas, startXIn, hMultIn,
                minYIn,
                -(heightsBelow[0] + drawPosY) * hMultIn + startXIn,
                selectBounds);
        int j;
        // With two rows this loop does not run and j is left at 1, the bottom row.
        for (j = 1; j < rows - 1; j++)
            lines[j][0].draw(xPointStart + (columnWidths[0] - widths[j][0]) * 0.5f,
                    canvas, startXIn, hMultIn,
                    -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                    -(heightsBelow[j] + drawPosY) * hMultIn + startXIn,
                    selectBounds);
        lines[j][0].draw(xPointStart + (columnWidths[0] - widths[j][0]) * 0.5f,
                canvas, startXIn, hMultIn,
                -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                maxYIn, selectBounds);

        float xPointCurrent = xPointStart + columnWidths[0] + midWidth;
        int k;
        // Inner columns; k ends at columns - 1, which the block below uses for the last column,
        // and xPointCurrent advances by each column plus one gap.
        for (k = 1; k < columns - 1; k++) {
            lines[0][k].draw(xPointCurrent + (columnWidths[k] - widths[0][k]) * 0.5f,
                    canvas, startXIn, hMultIn,
                    minYIn,
                    -(heightsBelow[0] + drawPosY) * hMultIn + startXIn,
                    selectBounds);
            for (j = 1; j < rows - 1; j++)
                lines[j][k].draw(xPointCurrent + (columnWidths[k] - widths[j][k]) * 0.5f,
                        canvas, startXIn, hMultIn,
                        -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                        -(heightsBelow[j] + drawPosY) * hMultIn + startXIn,
                        selectBounds);
            lines[j][k].draw(xPointCurrent + (columnWidths[k] - widths[j][k]) * 0.5f,
                    canvas, startXIn, hMultIn,
                    -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                    maxYIn, selectBounds);
            xPointCurrent += columnWidths[k] + midWidth;
        }
        // With one column, the only column was already drawn above.
        if (columns > 1) {
            lines[0][k].draw(xPointCurrent + (columnWidths[k] - widths[0][k]) * 0.5f,
                    canvas, startXIn, hMultIn,
                    minYIn,
                    -(heightsBelow[0] + drawPosY) * hMultIn + startXIn,
                    selectBounds);
            for (j = 1; j < rows - 1; j++)
                lines[j][k].draw(xPointCurrent + (columnWidths[k] - widths[j][k]) * 0.5f,
                        canvas, startXIn, hMultIn,
                        -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                        -(heightsBelow[j] + drawPosY) * hMultIn + startXIn,
                        selectBounds);
            lines[j][k].draw(xPointCurrent + (columnWidths[k] - widths[j][k]) * 0.5f,
                    canvas, startXIn, hMultIn,
                    -(heightsBelow[j] + rowHeights[j] + drawPosY) * hMultIn + startXIn,
                    maxYIn, selectBounds);
        }

        // Each row's bottom edge in screen coordinates, read later by getCursorPos.
        for (j = 0; j < rows; j++)
            screenHeights[j] = -(heightsBelow[j] + drawPosY) * hMultIn + startXIn;

        textPaint.setTextSize(textSize * hMultiplier);
        // Labels sit at the vertical centre of rows 0 and 1, lowered 0.7 multiplier units so the
        // text's baseline falls below that centre.
        canvas.drawText(upperString, xPoint + funcWidth + startWidth, -(heightsBelow[0] + rowHeights[0] * 0.5f + drawPosY - hMultiplier * 0.7f) * hMultIn + startXIn, textPaint);
        canvas.drawText(lowerString, xPoint + funcWidth + startWidth, -(heightsBelow[1] + rowHeights[1] * 0.5f + drawPosY - hMultiplier * 0.7f) * hMultIn + startXIn, textPaint);

        // The brackets are stroked with the shared paint, the stroke scaling with text size.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(0.05f * textSize * hMultiplier);
        path.rewind();
        curlTop.set(xPoint + 0.3f * startWidth + funcWidth,
                -(top - 0.15f * hMultiplier) * hMultIn + startXIn,
                xPoint + 1.3f * startWidth + funcWidth,
                -(top - 1.15f * hMultiplier) * hMultIn + startXIn);
        curlBottom.set(xPoint + 0.3f * startWidth + funcWidth,
                -(bottom + 1.15f * hMultiplier) * hMultIn + startXIn,
                xPoint + 1.3f * startWidth + funcWidth,
                -(bottom + 0.15f * hMultiplier) * hMultIn + startXIn);
        // Left bracket: a quarter arc from the bottom to the left side of the lower oval, then
        // from the left side to the top of the upper oval; arcTo joins them with a straight line
        // that forms the vertical stroke. The ovals lie 0.15 to 1.15 multiplier units inside top
        // and bottom.
        path.arcTo(curlBottom, 90, 90);
        path.arcTo(curlTop, 180, 90);
        canvas.drawPath(path, textPaint);

        path.rewind();
        curlTop.set(xPoint + width - 1.3f * endWidth,
                -(top - 0.15f * hMultiplier) * hMultIn + startXIn,
                xPoint + width - 0.3f * endWidth,
                -(top - 1.15f * hMultiplier) * hMultIn + startXIn);
        curlBottom.set(xPoint + width - 1.3f * endWidth,
                -(bottom + 1.15f * hMultiplier) * hMultIn + startXIn,
                xPoint + width - 0.3f * endWidth,
                -(bottom + 0.15f * hMultiplier) * hMultIn + startXIn);
        // The right bracket mirrors it: top of the upper oval round to its right side, a line
        // down, then the lower oval's right side round to its bottom.
        path.arcTo(curlTop, 270, 90);
        path.arcTo(curlBottom, 0, 90);

        canvas.drawPath(path, textPaint);


        // Fill style is restored because the same paint draws text.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float pointX, float pointY) {
        int row;
        int col;

        for (row = 0; row < rows; row++)
            for (col = 0; col < columns; col++) {
                int tempCursor = lines[row][col].getCursorPos(pointX, pointY);
                if (tempCursor != -1)
                    return tempCursor;
            }

        if (bounds.contains(pointX, pointY)) {

            // The left half of the symbol and label area gives the spot before the function.
            if (pointX < bounds.left + (startWidth + funcWidth + upperLowerWidth) * 0.5f)
                return cursorStart;

            // Smaller screen y than row 0's bottom edge means the top row.
            if (pointY < screenHeights[0]) {
                // Example: startWidth 10, funcWidth 20, upperLowerWidth 30, columnWidths[0] 40 and
                // midWidth 8 give screenWidths[0] = 104 and a split at 104 - 24 = 80, the middle
                // of column 0, which spans 60 to 100.
                if (pointX >= bounds.left + (startWidth + funcWidth + upperLowerWidth) * 0.5f &&
                        pointX < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f)
                    return cursorPositions[0][0];
                if (pointX >= (bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) &&
                        pointX < bounds.left + screenWidths[0])
                    if (columns == 1)
                        return cursorEndPositions[0];
                    else
                        return cursorPositions[0][1] - 1;

                for (col = 1; col < columns - 1; col++) {
                    if (pointX >= bounds.left + screenWidths[col - 1] &&
                            pointX < bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f)
                        return cursorPositions[0][col];
                    if (pointX >= (bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f) &&
                            pointX < bounds.left + screenWidths[col])
                        return cursorPositions[0][col + 1] - 1;
                }

                if (columns > 1) {
                    if (pointX >= (bounds.left + screenWidths[columns - 2]) &&
                            pointX < (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f))
                        return cursorPositions[0][columns - 1];
                    if (pointX >= (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) &&
                            pointX < (bounds.right - startWidth * 0.5f))
                        return cursorEndPositions[0];
                }
            }

            // Inner rows; with two rows this loop does not run.
            for (row = 1; row < rows - 1; row++) {
                if (pointY >= screenHeights[row - 1] && pointY < screenHeights[row]) {

                    if (pointX >= bounds.left + startWidth * 0.5f &&
                            pointX < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f)
                        return cursorPositions[row][0];
                    if (pointX >= (bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) &&
                            pointX < bounds.left + screenWidths[0])
                        if (columns == 1)
                            return cursorEndPositions[row];
                        else
                            return cursorPositions[row][1] - 1;

                    for (col = 1; col < columns - 1; col++) {
                        if (pointX >= bounds.left + screenWidths[col - 1] &&
                                pointX < bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f)
                            return cursorPositions[row][col];
                        if (pointX >= (bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f) &&
                                pointX < bounds.left + screenWidths[col])
                            return cursorPositions[row][col + 1] - 1;
                    }

                    if (columns > 1) {
                        if (pointX >= (bounds.left + screenWidths[columns - 2]) &&
                                pointX < (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f))
                            return cursorPositions[row][columns - 1];
                        if (pointX >= (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) &&
                                pointX < (bounds.right - startWidth * 0.5f))
                            return cursorEndPositions[row];
                    }
                }
            }

            // At or below row 0's bottom edge is the last row, with the same bands as the top row.
            if (pointY >= screenHeights[rows - 2]) {
                if (pointX >= bounds.left + startWidth * 0.5f &&
                        pointX < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f)
                    return cursorPositions[rows - 1][0];
                if (pointX >= (bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) &&
                        pointX < bounds.left + screenWidths[0])
                    if (columns == 1)
                        return cursorEndPositions[rows - 1];
                    else
                        return cursorPositions[rows - 1][1] - 1;

                for (col = 1; col < columns - 1; col++) {
                    if (pointX >= bounds.left + screenWidths[col - 1] &&
                            pointX < bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f)
                        return cursorPositions[rows - 1][col];
                    if (pointX >= (bounds.left + screenWidths[col] - (columnWidths[col] + midWidth) * 0.5f) &&
                            pointX < bounds.left + screenWidths[col])
                        return cursorPositions[rows - 1][col + 1] - 1;
                }

                if (columns > 1) {
                    if (pointX >= (bounds.left + screenWidths[columns - 2]) &&
                            pointX < (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f))
                        return cursorPositions[rows - 1][columns - 1];
                    if (pointX >= (bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) &&
                            pointX < (bounds.right - startWidth * 0.5f))
                        return cursorEndPositions[rows - 1];
                }
            }

            // The strip right of half the closing bracket gives the end of the construct.
            if (pointX >= bounds.right - startWidth * 0.5f)
                return cursorEnd;
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorLocationIn, Paint selectPaint, Canvas canvas) {
        // The caret is drawn here only at cursorEnd, on the right edge of the cursorDraw box set
        // in draw, and its point is recorded; every other index is left to the cells.
        if (cursorEnd == cursorLocationIn) {
            selectPaint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top,
                    cursorDraw.right, cursorDraw.bottom, selectPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for (int n = 0; n < rows; n++)
            for (int m = 0; m < columns; m++)
                lines[n][m].drawCursor(cursorLocationIn,
                        selectPaint, canvas);
    }

    @Override
    public void setYpoint(float yPointIn, float drawPosXIn, float drawPoxYIn) {
        // Example with hMultiplier 1 and rows 2.2 and 1.7: midPoint 5 gives drawPosY = 5 - 1.7 + 1
        // = 4.3, top = 8.2 and bottom = 4.1. Needs rowHeights from setHeights.
        midPoint = yPointIn;
        drawPosY = midPoint - rowHeights[1] + hMultiplier;
        top = drawPosY + rowHeights[0] + rowHeights[1];
        bottom = drawPosY - 0.2f * hMultiplier;

        heightsBelow[rows - 1] = 0;
        // Built from the bottom up: rows 2.2 and 1.7 give heightsBelow 1.7 and 0.
        for (int n = rows - 2; n >= 0; n--)
            heightsBelow[n] = heightsBelow[n + 1] + rowHeights[n + 1];

        // Each cell is centred vertically in its row, so a 1.5 cell in a 2.2 row sits 0.35 above
        // the row base.
        for (int n = 0; n < rows; n++)
            for (int m = 0; m < columns; m++)
                lines[n][m].setYpoint(drawPosY + heightsBelow[n] + (rowHeights[n] - heights[n][m]) * 0.5f, 0, 0);
    }

    @Override
    public float[] setHeights() {
        // Each cell gets 0.2 multiplier units of padding. Example with hMultiplier 1: cells 2.0
        // and 1.5 give rows 2.2 and 1.7, height 4.1, top 2.2 and bottom 1.9; top plus bottom
        // equals height.
        height = 0;
        for (int n = 0; n < rows; n++) {
            rowHeights[n] = 0;
            for (int m = 0; m < columns; m++) {
                // A cell's own height is the first element of its setHeights result, using
                // hMultiplier from the last setWidth.
                heights[n][m] = lines[n][m].setHeights()[0] + 0.2f * hMultiplier;
                rowHeights[n] = Math.max(rowHeights[n], heights[n][m]);
            }
            height += rowHeights[n];
        }
        height += 0.2f * hMultiplier;

        // The split falls on the boundary between the rows: topHeight is the upper row,
        // bottomHeight the lower row plus the bottom padding.
        topHeight = rowHeights[0];
        bottomHeight = rowHeights[1] + 0.2f * hMultiplier;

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
    public float setWidth(float hMultIn, boolean highBase) {
        // Every later layout step uses this multiplier, so setWidth must run before setHeights.
        hMultiplier = hMultIn;

        textPaint.setTextSize(textSize * hMultiplier);

        funcWidth = textPaint.measureText(funcText);
        upperLowerWidth = Math.max(textPaint.measureText(upperString), textPaint.measureText(lowerString));

        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        midWidth = textPaint.measureText("5");
        // Example: startWidth 10, funcWidth 20, upperLowerWidth 30, columns 40 and 25, midWidth 8
        // and endWidth 10 give 60 + 48 + 35 = 143.
        width = startWidth + funcWidth + upperLowerWidth;

        int j;
        // The last column is handled after the loop because endWidth follows it instead of a gap;
        // j ends at columns - 1.
        for (j = 0; j < columns - 1; j++) {
            columnWidths[j] = 0;
            for (int k = 0; k < rows; k++) {
                widths[k][j] = lines[k][j].setWidth(hMultiplier, highBase);
                // A column is as wide as its widest cell.
                columnWidths[j] = Math.max(columnWidths[j], widths[k][j]);
            }
            width += columnWidths[j] + midWidth;
        }
        columnWidths[j] = 0;
        for (int k = 0; k < rows; k++) {
            widths[k][j] = lines[k][j].setWidth(hMultiplier, highBase);
            columnWidths[j] = Math.max(columnWidths[j], widths[k][j]);
        }
        width += columnWidths[j] + endWidth;

        // With the widths above, screenWidths are 104 and 137; the closing strip in getCursorPos
        // starts at 143 - 5 = 138.
        screenWidths[0] = startWidth + funcWidth + upperLowerWidth + columnWidths[0] + midWidth * 0.5f;
        for (int n = 1; n < columns; n++)
            screenWidths[n] = screenWidths[n - 1] + columnWidths[n] + midWidth;

        return width;
    }
}

/*
 * Lays out and draws a matrix expression as a grid of DrawLine cells between two square brackets,
 * with optional labels to the left of the rows. The constructor splits the input text into cells
 * and assigns cursor positions; setWidth and setHeights size each cell, column, row and the whole
 * block; setYpoint places the rows around a vertical midpoint; draw paints the cells, labels and
 * brackets. getCursorPos and drawCursor rely on offsets recorded in screenWidths by setWidth and
 * in screenHeights by draw, so hit testing only works after a draw. Vertical values are heights
 * above the baseline y, mapped to the screen as y minus value times scale, so a larger value lies
 * higher on screen.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawMatrix extends ScreenDrawable {
    Path path;
    int matrixType;
    int columns;
    int rows;
    /**
     * cursorStart is the cursor position just before the matrix and cursorEnd the one just after
     * it.
     */
    int cursorStart;
    int cursorEnd;
    DrawLine[][] lines;
    /**
     * cursorPositions[r][c] holds the shared cursorPos counter as it stood just before cell (r,
     * c)'s DrawLine was built; cursorEndPositions[r] holds it after the row's last cell was built.
     */
    int[][] cursorPositions;
    int[] cursorEndPositions;
    String text1 = "";
    String text2 = "";
    String text3 = "";
    /**
     * Per-cell heights include 0.2 * hMultiplier padding; columnWidths and rowHeights hold the
     * maxima over each column and row.
     */
    float[][] heights;
    float[][] widths;
    float[] columnWidths;
    float[] rowHeights;
    /**
     * heightsBelow[i] is the summed height of all rows below row i, so the last row's entry is 0.
     */
    float[] heightsBelow;
    float startWidth;
    float funcWidth = 0;
    float text1Width = 0;
    float text2Width = 0;
    float text3Width = 0;
    float endWidth;
    float midPoint;
    float midWidth;
    /**
     * screenHeights[i] is the screen y of row i's lower edge, filled by draw; screenWidths[c] is
     * the x-offset from the left edge to the middle of the gap after column c, filled by setWidth.
     */
    float[] screenHeights;
    float[] screenWidths;

    public DrawMatrix(String text, Paint paint, int mType) {
        path = new Path();
        textPaint = paint;
        type = 9;
        matrixType = mType;
        rows = 0;
        columns = 1;

        //Find how many rows and columns there are in the matrix
        int nestCount = 0;
        // A '>' met with the depth back at zero ends a row, so each one counts a row; any '>'
        // inside nested brackets is ignored.
        for (int i = 0; i < text.length(); i++) {
            if (Validity.isExtraOpen(text.charAt(i)))
                nestCount++;
            if (Validity.isExtraClose(text.charAt(i)))
                nestCount--;
            if (text.charAt(i) == '>' && nestCount == 0)
                rows++;
        }
        nestCount = 0;
        // Scanning from index 1 leaves out the first character, so depths here run one lower than
        // in the cell loop below; the loop stops once the depth goes negative, so only separators
        // before that point set the column count.
        for (int i = 1; i < text.length(); i++) {
            if (Validity.isExtraOpen(text.charAt(i)))
                nestCount++;
            if (Validity.isExtraClose(text.charAt(i)))
                nestCount--;
            if (text.charAt(i) == '\u231f' && nestCount == 0)
                columns++;
            if (nestCount < 0)
                break;
        }

        //Create Arrays
        lines = new DrawLine[this.rows][columns];
        cursorPositions = new int[this.rows][columns];
        cursorEndPositions = new int[this.rows];
        heights = new float[this.rows][columns];
        widths = new float[this.rows][columns];
        columnWidths = new float[columns];
        rowHeights = new float[this.rows];
        heightsBelow = new float[this.rows];
        screenHeights = new float[this.rows];
        screenWidths = new float[this.columns];

        //Create lines for each row and find cursor positions
        //Positions Outside: cursorStart, and then at end of each row, then cursorEnd
        //Positions Within: At the beginning of each row, and before the next column
        cursorStart = cursorPos;
        cursorPos++;
        cursorPos++;
        int rowStart = 1;
        int row = 0;
        int col = 0;
        nestCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Validity.isExtraOpen(text.charAt(i)))
                nestCount++;
            if (Validity.isExtraClose(text.charAt(i)))
                nestCount--;
            // A depth-zero '>' closes the last cell of the row, which spans from rowStart up to
            // here. The counter advances two for the row end, and the next row's text begins two
            // characters on, skipping the '>' and the character after it.
            if (text.charAt(i) == '>' && nestCount == 0) {
                cursorPositions[row][col] = cursorPos;
                lines[row][col] = new DrawLine(text.substring(rowStart, i), paint);
                cursorEndPositions[row] = cursorPos;
                cursorPos++;
                cursorPos++;
                rowStart = i + 2;
                row++;
                col = 0;
            }
            // Depth one here matches depth zero in the column count above, because index 0 is
            // counted in this loop; the separator closes a cell, costs one cursor step, and the
            // next cell starts right after it.
            if (text.charAt(i) == '\u231f' && nestCount == 1) {
                cursorPositions[row][col] = cursorPos;
                lines[row][col] = new DrawLine(text.substring(rowStart, i), paint);
                cursorPos++;
                rowStart = i+1;
                col++;
            }
        }
        //Functions
        switch(matrixType) {
            case 5:
                text1 = String.valueOf('\uE8E7') + ": ";
                text2 = String.valueOf('\uE900') + ": ";
                break;
            case 6:
                text1 = String.valueOf('\uE8E7') + ": ";
                text2 = String.valueOf('\uE9FA') + ": ";
                text3 = String.valueOf('\uE9FB') + ": ";
                break;
            case 7:
                text1 = "n: ";
                text2 = String.valueOf('\uE9F7') + ": ";
                break;
        }
        cursorEnd = cursorPos;
    }

    @Override
    public void draw(float x, Canvas canvas, float y, float scale, float hideTop, float hideBottom, RectF restrictiveRect) {
        // bounds spans the whole visible vertical range; cursorDraw spans upward from midPoint by
        // 2 * hMultiplier and is used only for the end cursor.
        bounds.set(x, hideTop, x+width, hideBottom);
        cursorDraw.set(x, y - midPoint*scale, x+width, y - (midPoint + hMultiplier*2)*scale);
        // Cells start after the left bracket and the label column.
        float lineX = x + startWidth + funcWidth;
        float textY;
        //Draw First Column
        if (rows == 1) {
            lines[0][0].draw(lineX + (columnWidths[0] - widths[0][0]) * 0.5f, canvas, y, scale, hideTop, hideBottom, restrictiveRect);
        } else {
            lines[0][0].draw(lineX + (columnWidths[0] - widths[0][0]) * 0.5f, canvas, y, scale, hideTop, y - (heightsBelow[0] + drawPosY) * scale, restrictiveRect);
        }
        for (int i = 1; i < rows - 1; i++) {
            lines[i][0].draw(lineX + (columnWidths[0] - widths[i][0]) * 0.5f, canvas, y, scale, y - (heightsBelow[i] + rowHeights[i] + drawPosY) * scale, y - (heightsBelow[i] + drawPosY) * scale, restrictiveRect);
        }
        if (rows > 1)
            lines[rows-1][0].draw(lineX + (columnWidths[0] - widths[rows-1][0]) * 0.5f, canvas, y, scale, y - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY) * scale, hideBottom, restrictiveRect);
        // Moves past the column and the gap that follows it.
        lineX += columnWidths[0] + midWidth;
        //Draw Middle Columns
        for (int c = 1; c < columns - 1; c++) {
            if (rows == 1) {
                lines[0][c].draw(lineX + (columnWidths[c] - widths[0][c]) * 0.5f, canvas, y, scale, hideTop, hideBottom, restrictiveRect);
            } else {
                lines[0][c].draw(lineX + (columnWidths[c] - widths[0][c]) * 0.5f, canvas, y, scale, hideTop, y - (heightsBelow[0] + drawPosY) * scale, restrictiveRect);
            }
            for (int i = 1; i < rows - 1; i++) {
                lines[i][c].draw(lineX + (columnWidths[c] - widths[i][c]) * 0.5f, canvas, y, scale, y - (heightsBelow[i] + rowHeights[i] + drawPosY) * scale, y - (heightsBelow[i] + drawPosY) * scale, restrictiveRect);
            }
            if (rows > 1)
                lines[rows-1][c].draw(lineX + (columnWidths[c] - widths[rows-1][c]) * 0.5f, canvas, y, scale, y - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY) * scale, hideBottom, restrictiveRect);
            lineX += columnWidths[c] + midWidth;
        }
        //Draw Last Column
        if (columns > 1) {
            if (rows == 1) {
                lines[0][columns - 1].draw(lineX + (columnWidths[columns - 1] - widths[0][columns - 1]) * 0.5f, canvas, y, scale, hideTop, hideBottom, restrictiveRect);
            } else {
                lines[0][columns - 1].draw(lineX + (columnWidths[columns - 1] - widths[0][columns - 1]) * 0.5f, canvas, y, scale, hideTop, y - (heightsBelow[0] + drawPosY) * scale, restrictiveRect);
            }
            for (int i = 1; i < rows - 1; i++) {
                lines[i][columns - 1].draw(lineX + (columnWidths[columns - 1] - widths[i][columns - 1]) * 0.5f, canvas, y, scale, y - (heightsBelow[i] + rowHeights[i] + drawPosY) * scale, y - (heightsBelow[i] + drawPosY) * scale, restrictiveRect);
            }
            if (rows > 1)
                lines[rows-1][columns-1].draw(lineX + (columnWidths[columns-1] - widths[rows-1][columns-1]) * 0.5f, canvas, y, scale, y - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY) * scale, hideBottom, restrictiveRect);
        }
        //Set screen heights
        for (int i = 0; i < rows; i++) {
            // Records each row's lower edge in screen y so getCursorPos can tell which row a touch
            // falls in.
            screenHeights[i] = y - (heightsBelow[i] + drawPosY)*scale;
        }
        // The same Paint object was handed to every cell, so its size is set again before the
        // labels are drawn.
        textPaint.setTextSize(textSize*hMultiplier);
        //Functions
        switch(matrixType) {
            // Labels are right-aligned to end at the label column edge and placed at each row's
            // centre, shifted down by 0.7 * hMultiplier. Types 5 and 7 read rows 0 and 1 and type
            // 6 reads rows 0 to 2, so they need that many rows.
            case 5:
                textY = y - (heightsBelow[0] + rowHeights[0]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text1, x + startWidth + funcWidth - text1Width, textY, textPaint);
                textY = y - (heightsBelow[1] + rowHeights[1]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text2, x + startWidth + funcWidth - text2Width, textY, textPaint);
                break;
            case 6:
                textY = y - (heightsBelow[0] + rowHeights[0]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text1, x + startWidth + funcWidth - text1Width, textY, textPaint);
                textY = y - (heightsBelow[1] + rowHeights[1]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text2, x + startWidth + funcWidth - text2Width, textY, textPaint);
                textY = y - (heightsBelow[2] + rowHeights[2]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text3, x + startWidth + funcWidth - text3Width, textY, textPaint);
                break;
            case 7:
                textY = y - (heightsBelow[0] + rowHeights[0]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text1, x + startWidth + funcWidth - text1Width, textY, textPaint);
                textY = y - (heightsBelow[1] + rowHeights[1]*0.5f + drawPosY - hMultiplier*0.7f) * scale;
                canvas.drawText(text2, x + startWidth + funcWidth - text2Width, textY, textPaint);
                break;
        }

        //Draw Brackets
        textPaint.setStrokeWidth(textSize*0.05f*hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        path.rewind();
        // Left bracket: from the inner edge of the bracket space out to 30% of startWidth, down
        // the full height, and back in; top and bottom are extended by 0.15 * hMultiplier.
        path.moveTo(x + startWidth, y - (top - hMultiplier*0.15f)*scale);
        path.lineTo(x + startWidth*0.3f, y - (top - hMultiplier*0.15f)*scale);
        path.lineTo(x + startWidth*0.3f, y - (bottom + hMultiplier*0.15f)*scale);
        path.lineTo(x + startWidth, y - (bottom + hMultiplier*0.15f)*scale);
        canvas.drawPath(path, textPaint);
        path.rewind();
        // The right bracket mirrors the left one, measured back from the right edge with endWidth.
        path.moveTo(x + width-endWidth, y - (top - hMultiplier*0.15f)*scale);
        path.lineTo(x + width-endWidth*0.3f, y - (top - hMultiplier*0.15f)*scale);
        path.lineTo(x + width-endWidth*0.3f, y - (bottom + hMultiplier*0.15f)*scale);
        path.lineTo(x + width-endWidth, y - (bottom + hMultiplier*0.15f)*scale);
        canvas.drawPath(path, textPaint);
        // The shared paint goes back to FILL so later text drawing is not stroked.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float x, float y) {
        int value;
        //Check DrawLine array
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Cells are asked first, so a touch inside any cell's own area takes that cell's
                // answer.
                value = lines[i][j].getCursorPos(x, y);
                if (value != -1) {
                    return value;
                }
            }
        }

        if (!bounds.contains(x, y)) {
            return -1;
        }
        // The left half of the bracket-and-label area maps to the position before the matrix.
        if (x < bounds.left + (startWidth + funcWidth) * 0.5f) {
            return cursorStart;
        }
        // Screen y grows downward, so y above row 0's lower edge is the top row; a single row
        // takes every y.
        if (y < screenHeights[0] || rows == 1) {
            //Top row, start of first column
            if (x >= bounds.left + (startWidth + funcWidth) * 0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) {
                return cursorPositions[0][0];
            }
            //Top row, end of first column
            if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f && x < bounds.left + screenWidths[0]) {
                // The end of a cell is one step before the next cell's start; with a single column
                // it is the row's end position.
                value = columns == 1 ? cursorEndPositions[0] : cursorPositions[0][1] - 1;
                return value;
            }
            //Top row, middle columns
            for (int i = 1; i < columns - 1; i++) {
                if (x >= bounds.left + screenWidths[i - 1] && x < bounds.left + screenWidths[i] - (columnWidths[i] + midWidth) * 0.5f) {
                    return cursorPositions[0][i];
                }
                if (x >= bounds.left + screenWidths[i] - (columnWidths[i] + midWidth) * 0.5f && x < bounds.left + screenWidths[i]) {
                    return cursorPositions[0][i + 1] - 1;
                }
            }
            //Top row, last column
            if (columns > 1) {
                if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) {
                    return cursorPositions[0][columns - 1];
                }
                // From the last column's centre to the middle of the right bracket maps to the
                // row's end position.
                if (x >= bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f && x < bounds.right - startWidth * 0.5f) {
                    return cursorEndPositions[0];
                }
            }
        }
        for (int i = 1; i < rows - 1; i++) {
            // A middle row is the band between the lower edges of the row above and of this row.
            if (y >= screenHeights[i - 1] && y < screenHeights[i]) {
                //Middle row, start of first column
                if (x >= bounds.left + startWidth * 0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) {
                    return cursorPositions[i][0];
                }
                //Middle row, end of first column
                if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f && x < bounds.left + screenWidths[0]) {
                    value = columns == 1 ? cursorEndPositions[i] : cursorPositions[i][1] - 1;
                    return value;
                }
                //Middle row, middle columns
                for (int j = 1; j < columns - 1; j++) {
                    if (x >= bounds.left + screenWidths[j - 1] && x < bounds.left + screenWidths[j] - (columnWidths[j] + midWidth) * 0.5f) {
                        return cursorPositions[i][j];
                    }
                    if (x >= bounds.left + screenWidths[j] - (columnWidths[j] + midWidth) * 0.5f && x < bounds.left + screenWidths[j]) {
                        return cursorPositions[i][j + 1] - 1;
                    }
                }
                //Middle row, last column
                if (columns > 1) {
                    if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) {
                        return cursorPositions[i][columns - 1];
                    }
                    if (x >= bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f && x < bounds.right - startWidth * 0.5f) {
                        return cursorEndPositions[i];
                    }
                }
            }
        }
        if (rows > 1) {
            // The bottom row takes everything below the second-to-last row's lower edge.
            if (y >= screenHeights[rows - 2]) {
                //Bottom row, start of first column
                if (x >= bounds.left + startWidth * 0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f) {
                    return cursorPositions[rows - 1][0];
                }
                //Bottom row, end of first column
                if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + midWidth) * 0.5f && x < bounds.left + screenWidths[0]) {
                    value = columns == 1 ? cursorEndPositions[rows - 1] : cursorPositions[rows - 1][1] - 1;
                    return value;
                }
                //Bottom row, middle columns
                for (int i = 1; i < columns - 1; i++) {
                    if (x >= bounds.left + screenWidths[i - 1] && x < bounds.left + screenWidths[i] - (columnWidths[i] + midWidth) * 0.5f) {
                        return cursorPositions[rows - 1][i];
                    }
                    if (x >= bounds.left + screenWidths[i] - (columnWidths[i] + midWidth) * 0.5f && x < bounds.left + screenWidths[i]) {
                        return cursorPositions[rows - 1][i + 1] - 1;
                    }
                }
                //Bottom row, last column
                if (columns > 1) {
                    if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f) {
                        return cursorPositions[rows - 1][columns - 1];
                    }
                    if (x >= bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1] + midWidth) * 0.5f && x < bounds.right - startWidth * 0.5f) {
                        return cursorEndPositions[rows - 1];
                    }
                }
            }
        }
        // The right half of the right bracket maps to the position after the matrix; anything else
        // is a miss.
        if (x >= bounds.right - startWidth * 0.5f) {
            return cursorEnd;
        }
        return -1;
    }

    @Override
    public void drawCursor(int pos, Paint textPaint, Canvas canvas) {
        // Only the end position is drawn here, as a vertical line at cursorDraw's right edge;
        // every cell is also asked and draws the cursor itself if pos is one of its own.
        if (cursorEnd == pos) {
            textPaint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, textPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                lines[i][j].drawCursor(pos, textPaint, canvas);
            }
        }
    }

    @Override
    public void setYpoint(float y, float renewScaleAfter, float drawingScale) {
        // y is where the matrix's vertical centre goes; drawPosY becomes the lower edge of the
        // bottom row plus hMultiplier.
        midPoint = y;
        // Even row counts put the centre between the two middle rows, odd ones through the middle
        // row's centre. With rowHeights {3, 4}, y 10 and hMultiplier 1: drawPosY = 10 - 4 + 1 = 7,
        // top = 14, bottom = 6.8.
        if (rows % 2 == 0) {
            drawPosY = y;
            for (int i = rows - 1; i >= rows/2; i--) {
                drawPosY -= rowHeights[i];
            }
            drawPosY += hMultiplier;
        }
        else {
            drawPosY = y;
            for (int i = rows - 1; i > rows/2; i--) {
                drawPosY -= rowHeights[i];
            }
            drawPosY -= rowHeights[rows/2]*0.5f;
            drawPosY += hMultiplier;
        }
        top = drawPosY;
        for (int i = 0; i < rows; i++) {
            top += rowHeights[i];
        }
        // The bottom edge sits 0.2 * hMultiplier below the last row, matching the padding that
        // setHeights adds to the total.
        bottom = drawPosY - hMultiplier * 0.2f;

        //Set drawing heights
        heightsBelow[rows - 1] = 0;
        for (int i = rows - 2; i >= 0; i--) {
            heightsBelow[i] = heightsBelow[i+1] + rowHeights[i+1];
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Each cell is centred vertically in its row by half the difference between row
                // and cell height.
                lines[i][j].setYpoint(drawPosY + heightsBelow[i] + (rowHeights[i] - heights[i][j])*0.5f, 0, 0);
            }
        }
    }

    @Override
    public float[] setHeights() {
        // Each cell gets 0.2 * hMultiplier of padding before taking the row maximum.
        height = 0;
        for (int i = 0; i < rows; i++) {
            rowHeights[i] = 0;
            for (int j = 0; j < columns; j++) {
                // Uses the cells' first returned value, their full height; hMultiplier is the
                // value last stored by setWidth.
                heights[i][j] = lines[i][j].setHeights()[0] + hMultiplier * 0.2f;
                rowHeights[i] = Math.max(rowHeights[i], heights[i][j]);
            }
            height += rowHeights[i];
        }
        height += hMultiplier * 0.2f;
        topHeight = 0;
        bottomHeight = 0;
        // topHeight and bottomHeight split the height at the centre used by setYpoint. With
        // rowHeights {2, 3, 2} and hMultiplier 1: topHeight = 2 + 1.5 = 3.5, bottomHeight = 1.5 +
        // 2 + 0.2 = 3.7, height = 7.2.
        if (rows % 2 == 0) {
            int i;
            for (i = 0; i < rows/2; i++) {
                topHeight += rowHeights[i];
            }
            for (; i < rows; i++) {
                bottomHeight += rowHeights[i];
            }
            bottomHeight += hMultiplier * 0.2f;
        }
        else {
            int i;
            for (i = 0; i < (rows -1)/2; i++) {
                topHeight += rowHeights[i];
            }
            topHeight += rowHeights[i]*0.5f;
            bottomHeight += rowHeights[i]*0.5f;
            for (i = i+1; i < rows; i++) {
                bottomHeight += rowHeights[i];
            }
            bottomHeight += hMultiplier * 0.2f;
        }
        return new float[]{height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight() {
        return this.height;
    }

    @Override
    public float getBottomHeight() {
        return this.bottomHeight;
    }

    @Override
    public float getTopHeight() {
        return this.topHeight;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    @Override
    public float setWidth(float hMult, boolean wide) {
        // Stores the scale factor that setHeights, setYpoint and draw read later.
        this.hMultiplier = hMult;
        textPaint.setTextSize(textSize*hMultiplier);
        // A measured ")" sets the space for each bracket and a measured "5" sets the gap between
        // columns.
        startWidth = textPaint.measureText(")");
        text1Width = textPaint.measureText(text1);
        text2Width = textPaint.measureText(text2);
        text3Width = textPaint.measureText(text3);
        // The label column is as wide as the widest of the three labels.
        funcWidth = text1Width;
        funcWidth = Math.max(funcWidth, text2Width);
        funcWidth = Math.max(funcWidth, text3Width);

        endWidth = textPaint.measureText(")");
        midWidth = textPaint.measureText("5");
        width = startWidth + funcWidth;
        int c;
        // Every column but the last is followed by a gap; after the loop c equals columns - 1.
        for (c = 0; c < columns - 1; c++) {
            columnWidths[c] = 0;
            for (int i = 0; i < rows; i++) {
                widths[i][c] = lines[i][c].setWidth(hMultiplier, wide);
                columnWidths[c] = Math.max(columnWidths[c], widths[i][c]);
            }
            width += columnWidths[c] + midWidth;
        }
        // The last column is followed by the right bracket instead of a gap, so with the example
        // numbers the total width is 10 + 30 + 8 + 20 + 10 = 78.
        columnWidths[c] = 0;
        for (int i = 0; i < rows; i++) {
            widths[i][c] = lines[i][c].setWidth(hMultiplier, wide);
            columnWidths[c] = Math.max(columnWidths[c], widths[i][c]);
        }
        width += columnWidths[c] + endWidth;

        //Set screen widths
        screenWidths[0] = startWidth + funcWidth + columnWidths[0] + midWidth*0.5f;
        for (int i = 1; i < columns; i++) {
            screenWidths[i] = screenWidths[i-1] + columnWidths[i] + midWidth;
        }
        return width;
    }
}

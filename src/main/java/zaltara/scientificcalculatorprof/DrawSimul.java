/*
 * Lays out and paints a system of equations as one bracketed unit: a function glyph, a left curly
 * bracket, a grid of DrawLine cells with glyph strings between the columns, and a right curly
 * bracket. The needed call order is setWidth, then setHeights, then setYpoint, then draw, and only
 * after that getCursorPos. Each step reads values the one before stored: hMultiplier, the column
 * and row sizes, drawPosY and heightsBelow, then bounds and screenHeights. Cursor positions run in
 * sequence through the cells in row-major order, between cursorStart before the grid and cursorEnd
 * after it.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Drawable of type 14 whose size comes from its cells. Each column is as wide as its widest cell,
 * and each row is as tall as its tallest cell.
 */
public class DrawSimul extends ScreenDrawable
{
    RectF curlTop, curlBottom;
    Path path;
    Rect textRect;
    /**
     * Count of the texts passed in. Only the first rows*columns are used as cells.
     */
    int elements, rows, columns;
    float[][] heights;//store these from setHeights
    float[][] widths;//store these from setWidth
    /**
     * Cursor position given to each cell in the constructor. getCursorPos returns these for a tap
     * on the left half of a cell.
     */
    int[][] cursorPositions;
    /**
     * Position of the last cell in each row, returned for a tap right of that row's last column.
     */
    int[] cursorEndPositions;
    float[] rowHeights;
    /**
     * Model-space distance from drawPosY up to the bottom edge of each row. The last row is 0.
     */
    float[] heightsBelow;
    float[] columnWidths;
    float[] textWidths;
    DrawLine[][] lines;//stores lines of text as rows
    String[] texts;//stores text drawn before each column, the first one is empty
    String funcText;
    float midPoint;//Y point at center of entire drawable screen
    float endWidth, startWidth, funcWidth;//Width of end bracket, start bracket and function symbol
    float drawWidth;
    /**
     * Screen y of each row's bottom edge, refreshed on every draw. Row 0 has the smallest value
     * because model y is flipped onto the screen.
     */
    float[] screenHeights;
    /**
     * Offset from bounds.left to the middle of the separator text after each column. The last
     * entry equals the full width.
     */
    float[] screenWidths;
    int cursorStart, cursorEnd;

    public DrawSimul(String[] newtexts, char f, Paint textPt)
    {
        endWidth = 0;
        startWidth = 0;
        funcWidth = 0;
        curlTop = new RectF();
        curlBottom = new RectF();
        path = new Path();
        textRect = new Rect();
        type = 14;
        if (f == '\ue9c7')
        {
            rows = 2;
            columns = 3;
        }
        else
        {
            rows = 3;
            columns = 4;
        }
        heights = new float[rows][columns];
        cursorPositions = new int[rows][columns];
        cursorEndPositions = new int[rows];
        rowHeights = new float[rows];
        screenHeights = new float[rows];
        heightsBelow = new float[rows];
        columnWidths = new float[columns];
        lines = new DrawLine[rows][columns];
        elements = newtexts.length;
        texts = new String[columns];
        widths = new float[rows][columns];
        textWidths = new float[elements];
        screenWidths = new float[columns];
        int c = 0;
        // cursorPos is inherited and moves forward once per cell here. Starting from 5 with a 2x3
        // grid, the cells get 6 to 11 and cursorEnd becomes 12.
        cursorStart = cursorPos;
        for(int i = 0; i < rows; i++)
        {
            for (int j = 0; j < columns; j++)
            {
                cursorPos++;
                cursorPositions[i][j] = cursorPos;
                // Builds the cell before the next pass reads cursorPos again, so the next cell's
                // stored position comes after whatever this cell used.
                lines[i][j] = new DrawLine(newtexts[c], textPt);
                cursorEndPositions[i] = cursorPos;
                c++;
            }
        }
        // One more position after the last cell, so the spot after the closing bracket differs
        // from the end of the last cell.
        cursorPos++;
        cursorEnd = cursorPos;
        textPaint = textPt;
        funcText = String.valueOf(f);
        switch (f)
        {
            case '\ue9c7':
            {
                texts[0] = "";
                texts[1] = String.valueOf('\ue8e7') + "+";
                texts[2] = String.valueOf('\ue900') + "=";
                break;
            }
            case '\ue9c8':
            {
                texts[0] = "";
                texts[1] = String.valueOf('\ue8e7') + "+";
                texts[2] = String.valueOf('\ue900') + "+";
                texts[3] = String.valueOf('\ue8fa') + "=";
                break;
            }
            default:break;
        }
    }

    /**
     * Paints the cells column by column, then the separator texts, the function glyph and both
     * brackets. Model y grows upward, so each y becomes -(value)*prevDensity + ypoint.
     */
    @Override
    public void draw(float x, Canvas canvas, float ypoint, float prevDensity, float s, float b, RectF clip)
    {
        bounds.set(x, s, x + width, b);
        // Cursor strip from midPoint to midPoint+2*hMultiplier. drawCursor uses its right edge for
        // the cursor at cursorEnd.
        cursorDraw.set(x, -midPoint * prevDensity + ypoint, x + width, -(midPoint + (hMultiplier * 2)) * prevDensity + ypoint);
        // Left edge of column 0: past the function glyph, the opening bracket and the empty
        // leading text.
        float xend = x + funcWidth + startWidth + textWidths[0];
        // Each cell is centred in its column. A 40-wide column holding a 30-wide cell shifts it
        // right by 5. The top row is clipped from s down to its own bottom edge.
        lines[0][0].draw(xend + (columnWidths[0] -  widths[0][0]) * 0.5f, canvas, ypoint, prevDensity, s, -(drawPosY + heightsBelow[0]) * prevDensity + ypoint, clip);
        // Middle rows clip to their own band. The bottom row clips down to b.
        for(int i = 1; i < rows-1; i++)
        {
            lines[i][0].draw(xend + (columnWidths[0] -  widths[i][0]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[i] + rowHeights[i]) * prevDensity + ypoint, -(drawPosY + heightsBelow[i]) * prevDensity + ypoint, clip);
        }
        lines[rows-1][0].draw(xend + (columnWidths[0] -  widths[rows-1][0]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[rows-1] + rowHeights[rows-1]) * prevDensity + ypoint, b, clip);

        // Moves past column 0 and the separator before column 1, so xend is the left edge of the
        // next column.
        xend += columnWidths[0] + textWidths[1];

        for(int j = 1; j < columns-1; j++)//Columns until last column
        {
            lines[0][j].draw(xend + (columnWidths[j] -  widths[0][j]) * 0.5f, canvas, ypoint, prevDensity, s, -(drawPosY + heightsBelow[0]) * prevDensity + ypoint, clip);
            for(int i = 1; i < rows-1; i++)
            {
                lines[i][j].draw(xend + (columnWidths[j] -  widths[i][j]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[i] + rowHeights[i]) * prevDensity + ypoint, -(drawPosY + heightsBelow[i]) * prevDensity + ypoint, clip);
            }
            lines[rows-1][j].draw(xend + (columnWidths[j] -  widths[rows-1][j]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[rows-1] + rowHeights[rows-1]) * prevDensity + ypoint, b, clip);
            xend += columnWidths[j] + textWidths[j+1];
        }
        lines[0][columns-1].draw(xend + (columnWidths[columns-1] -  widths[0][columns-1]) * 0.5f, canvas, ypoint, prevDensity, s, -(drawPosY + heightsBelow[0]) * prevDensity + ypoint, clip);
        for(int i = 1; i < rows-1; i++)
        {
            lines[i][columns-1].draw(xend + (columnWidths[columns-1] -  widths[i][columns-1]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[i] + rowHeights[i]) * prevDensity + ypoint, -(drawPosY + heightsBelow[i]) * prevDensity + ypoint, clip);
        }
        lines[rows-1][columns-1].draw(xend + (columnWidths[columns-1] -  widths[rows-1][columns-1]) * 0.5f, canvas, ypoint, prevDensity, -(drawPosY + heightsBelow[rows-1] + rowHeights[rows-1]) * prevDensity + ypoint, b, clip);

        // Stored for getCursorPos, which picks the row a tap falls in from these values.
        for(int i = 0; i < rows; i++)
        {
            screenHeights[i] = -(drawPosY + heightsBelow[i]) * prevDensity + ypoint;
        }
        textPaint.setTextSize(textSize * hMultiplier);
        // Baseline sits 0.32*hMultiplier above midPoint.
        canvas.drawText(funcText, x, -(midPoint + hMultiplier * 0.32f) * prevDensity + ypoint, textPaint);//Function symbol
        for(int i = 0; i < rows; i++)
        {
            float tw = x + funcWidth + startWidth;
            for(int j = 0; j < columns; j++)
            {
                // Each separator is drawn once per row. Its baseline is 0.7*hMultiplier below the
                // row's middle.
                canvas.drawText(texts[j], tw, -(drawPosY + heightsBelow[i] + rowHeights[i] * 0.5f - 0.7f*hMultiplier) * prevDensity + ypoint, textPaint);
                // Advances past column j and text j, which lands just right of column j where
                // texts[j+1] belongs.
                tw = tw + columnWidths[j] + textWidths[j];
            }
        }
        // Stroke mode is set for the brackets and FILL is restored at the end, because textPaint
        // is shared with the text calls.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
        path.rewind();//Left curly bracket
        // Both arc ovals are startWidth wide and hMultiplier tall, set in from the top and bottom
        // edges stored by setYpoint.
        curlTop.set(x + funcWidth + 0.3f*startWidth, -(top - 0.15f*hMultiplier) * prevDensity + ypoint, x + funcWidth+1.3f*startWidth, -(top - 1.15f*hMultiplier) * prevDensity + ypoint);
        curlBottom.set(x + funcWidth + 0.3f*startWidth, -(bottom + 1.15f*hMultiplier) * prevDensity + ypoint, x + funcWidth + 1.3f*startWidth, -(bottom + 0.15f*hMultiplier) * prevDensity + ypoint);
        // The first arcTo on the rewound path starts at the bottom point and sweeps to the left
        // side. The second arcTo links to the top oval with a straight line, which forms the tall
        // left bracket.
        path.arcTo(curlBottom, 90.0f, 90.0f);
        path.arcTo(curlTop, 180.0f, 90.0f);
        canvas.drawPath(path, textPaint);

        path.rewind();//Right curly bracket
        curlTop.set(x + width - 1.3f*endWidth, -(top - 0.15f*hMultiplier) * prevDensity + ypoint, x + width - 0.3f*endWidth, -(top - 1.15f*hMultiplier) * prevDensity + ypoint);
        curlBottom.set(x + width - 1.3f*endWidth, -(bottom + 1.15f*hMultiplier) * prevDensity + ypoint, x + width - 0.3f*endWidth, -(bottom + 0.15f*hMultiplier) * prevDensity + ypoint);
        // Mirror image: top oval from its top point to its right side, a line down, then the
        // bottom oval from its right side to its bottom point.
        path.arcTo(curlTop, 270.0f, 90.0f);
        path.arcTo(curlBottom, 0.0f, 90.0f);
        canvas.drawPath(path, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each cell gets the first chance at a hit. Otherwise the grid maps the tap to a position
     * using bounds and screenHeights from the last draw. It returns -1 when nothing matches.
     */
    @Override
    public int getCursorPos(float x, float y)
    {
        int ret;
        for(int i = 0; i < rows; i++)
        {
            for(int j = 0; j < columns; j++)
            {
                ret = lines[i][j].getCursorPos(x,y);
                if (ret != -1)
                {
                    return ret;
                }
            }
        }
        // Taps inside bounds but outside every cell fall to the gaps between cells, brackets and
        // separators.
        if(bounds.contains(x,y))
        {
            // The left half of the glyph-plus-bracket area means before the whole unit.
            if (x < bounds.left + (startWidth+funcWidth)*0.5f)//Before the opening bracket
            {
                return cursorStart;
            }
            // Top row, where y is above row 0's bottom edge.
            if(y < screenHeights[0])//If in first row, which is special because on top
            {
                // screenWidths[0] minus half of (column 0 width + text 1 width) is the middle of
                // column 0. With left 0, glyph 10, bracket 6, column 40 and separator 12, that is
                // 62 - 26 = 36. So x = 30 gives the cell start, and x = 50 falls to the next test.
                if (x >= bounds.left + (startWidth+funcWidth)*0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                {
                    return cursorPositions[0][0];
                }
                // The right half of a column maps to the position just before the next cell's
                // start.
                if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && x < bounds.left + screenWidths[0])
                {
                    return cursorPositions[0][1]-1;
                }
                for (int k = 1; k < columns - 1; k++)
                {
                    if (x >= bounds.left + screenWidths[k - 1] && x < bounds.left + screenWidths[k] - (columnWidths[k] + textWidths[k + 1]) * 0.5f)
                    {
                        return cursorPositions[0][k];
                    }
                    if (x >= bounds.left + screenWidths[k] - (columnWidths[k] + textWidths[k + 1]) * 0.5f && x < bounds.left + screenWidths[k])
                    {
                        return cursorPositions[0][k + 1] - 1;
                    }
                }
                // For the last column the split sits half a column left of
                // screenWidths[columns-1], which equals the full width.
                if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f)
                {
                    return cursorPositions[0][columns - 1];
                }
                // Up to half a bracket width from the right edge, the tap maps to the end of this
                // row's last cell.
                if (x >= bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f && x < bounds.right - startWidth*0.5f)
                {
                    return cursorEndPositions[0];
                }
            }
            else
            {
                // Middle rows lie between consecutive screenHeights. For 2 rows this loop does not
                // run.
                for (int k = 1; k < rows - 1; k++)
                {
                    if (y >= screenHeights[k - 1] && y < screenHeights[k])
                    {
                        if (x >= bounds.left + startWidth*0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                        {
                            return cursorPositions[k][0];
                        }
                        if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && x < bounds.left + screenWidths[0])
                        {
                            return cursorPositions[k][1] - 1;
                        }
                        for (int m = 1; m < columns - 1; m++)
                        {
                            if (x >= bounds.left + screenWidths[m - 1] && x < bounds.left + screenWidths[m] - (columnWidths[m] + textWidths[m + 1]) * 0.5f)
                            {
                                return cursorPositions[k][m];
                            }
                            if (x >= bounds.left + screenWidths[m] - (columnWidths[m] + textWidths[m + 1]) * 0.5f && x < bounds.left + screenWidths[m])
                            {
                                return cursorPositions[k][m + 1] - 1;
                            }
                        }
                        if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f)
                        {
                            return cursorPositions[k][columns - 1];
                        }
                        if (x >= bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f && x < bounds.right - startWidth*0.5f)
                        {
                            return cursorEndPositions[k];
                        }
                    }
                }
                // Below the second-to-last row's bottom edge means the bottom row. The column
                // tests repeat the top-row layout.
                if (y >= screenHeights[rows - 2])//Bottom row
                {
                    if (x >= bounds.left + startWidth*0.5f && x < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                    {
                        return cursorPositions[rows-1][0];
                    }
                    if (x >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && x < bounds.left + screenWidths[0])
                    {
                        return cursorPositions[rows-1][1] - 1;
                    }
                    for (int k = 1; k < columns - 1; k++)
                    {
                        if (x >= bounds.left + screenWidths[k - 1] && x < bounds.left + screenWidths[k] - (columnWidths[k] + textWidths[k + 1]) * 0.5f)
                        {
                            return cursorPositions[rows-1][k];
                        }
                        if (x >= bounds.left + screenWidths[k] - (columnWidths[k] + textWidths[k + 1]) * 0.5f && x < bounds.left + screenWidths[k])
                        {
                            return cursorPositions[rows-1][k + 1] - 1;
                        }
                    }
                    if (x >= bounds.left + screenWidths[columns - 2] && x < bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f)
                    {
                        return cursorPositions[rows-1][columns - 1];
                    }
                    if (x >= bounds.left + screenWidths[columns-1] - columnWidths[columns - 1] * 0.5f && x < bounds.right - startWidth*0.5f)
                    {
                        return cursorEndPositions[rows-1];
                    }
                }
            }
            // The right half of the closing bracket means after the whole unit. Taps inside bounds
            // that no test matched return -1.
            if(x >= bounds.right - startWidth*0.5f)
            {
                return cursorEnd;
            }
        }
        return -1;
    }

    /**
     * The cursor line is drawn here only when pos is cursorEnd. Otherwise every cell is asked, so
     * a position inside a cell is drawn by that cell.
     */
    @Override
    public void drawCursor(int pos, Paint p, Canvas c)
    {
        if(cursorEnd == pos)
        {
            p.setStrokeWidth(cursorWidth * hMultiplier);
            c.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, p);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for(int i = 0; i < rows; i++)
        {
            for (int j = 0; j < columns; j++)
            {
                lines[i][j].drawCursor(pos, p, c);
            }
        }
    }

    /**
     * Needs rowHeights and heights from setHeights. pt becomes midPoint, and drawPosY is the
     * bottom edge of the grid.
     */
    @Override
    public void setYpoint(float pt, float maxH, float minH)
    {
        midPoint = pt;
        switch (rows)
        {
            case 2:
            {
                // Two rows: the line between the rows sits hMultiplier above pt.
                drawPosY = pt - rowHeights[1] + hMultiplier;
                top = drawPosY+rowHeights[0]+rowHeights[1];
                break;
            }
            case 3:
            {
                // Three rows: the middle row's centre sits hMultiplier above pt. With rowHeights
                // {3,4,5}, hMultiplier 1 and pt 10, drawPosY = 4, heightsBelow = {9,5,0}, top =
                // 16, and row 1 spans 9 to 13.
                drawPosY = pt - rowHeights[2] - rowHeights[1] * 0.5f + hMultiplier;
                top = drawPosY+rowHeights[0]+rowHeights[1]+rowHeights[2];
                break;
            }
            default:break;
        }
        // The bracket's lower end sits 0.2*hMultiplier under the grid, matching the padding
        // setHeights adds.
        bottom = drawPosY - hMultiplier * 0.2f;
        // Filled from the bottom row up, so each entry adds the height of the row just below.
        heightsBelow[rows-1] = 0;
        for(int i = rows-2; i >= 0; i--)
        {
            heightsBelow[i] = heightsBelow[i+1] + rowHeights[i+1];
        }
        for(int i = 0; i < rows; i++)
        {
            for(int j = 0; j < columns; j++)
            {
                // Centres each cell vertically in its row by splitting the spare height evenly
                // above and below.
                lines[i][j].setYpoint(drawPosY+heightsBelow[i] + (rowHeights[i] -  heights[i][j])*0.5f, 0, 0);
            }
        }
    }

    /**
     * Uses hMultiplier set by setWidth. Returns a new array of total, top and bottom height. Top
     * plus bottom equals the total, with the split placed where setYpoint puts the reference line.
     */
    @Override
    public float[] setHeights()
    {
        height = 0;
        for(int i = 0; i < rows; i++)
        {
            rowHeights[i] = 0;
            for(int j = 0; j < columns; j++)
            {
                // Each cell is padded by 0.2*hMultiplier, and the row keeps the largest padded
                // height.
                heights[i][j] = lines[i][j].setHeights()[0] + hMultiplier*0.2f;
                rowHeights[i] = Math.max(rowHeights[i], heights[i][j]);
            }
            height+=rowHeights[i];
        }
        // Extra bottom padding that leaves room under the grid for the bracket's lower end.
        height+=hMultiplier*0.2f;
        switch (rows)
        {
            case 2:
            {
                topHeight = rowHeights[0];
                bottomHeight = rowHeights[1] + hMultiplier*0.2f;
                break;
            }
            case 3:
            {
                // Three rows split through the middle row. With rowHeights {3,4,5} and hMultiplier
                // 1: height 12.2, top 5, bottom 7.2.
                topHeight = rowHeights[0] + 0.5f*rowHeights[1];
                bottomHeight = rowHeights[2] + 0.5f*rowHeights[1] + hMultiplier*0.2f;
                break;
            }
            default:break;
        }
        return new float[] { height, topHeight, bottomHeight };
    }

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public float getBottomHeight()
    {
        return bottomHeight;
    }

    @Override
    public float getTopHeight()
    {
        return topHeight;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    /**
     * Sets hMultiplier and the paint size that all later layout steps use. Width = glyph + bracket
     * + the sum of column and text widths + closing bracket.
     */
    @Override
    public float setWidth(float hmult, boolean underline)
    {
        hMultiplier = hmult;
        textPaint.setTextSize(textSize*hMultiplier);
        funcWidth = textPaint.measureText(funcText);
        // Both brackets are sized by measuring the same ")" glyph.
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        width = funcWidth + startWidth;
        int i, j;
        // All columns but the last. The last is handled after the loop so it can add endWidth.
        for(j = 0; j < columns-1; j++)
        {
            columnWidths[j] = 0;
            for (i = 0; i < rows; i++)
            {
                widths[i][j] = lines[i][j].setWidth(hmult, underline);
                columnWidths[j] = Math.max(columnWidths[j], widths[i][j]);
            }
            // texts has one slot per column. Text j is measured with column j because it is drawn
            // just before it.
            textWidths[j] = textPaint.measureText(texts[j]);
            width = width + columnWidths[j] + textWidths[j];
        }
        j = columns-1;
        columnWidths[j] = 0;
        for (i = 0; i < rows; i++)
        {
            widths[i][j] = lines[i][j].setWidth(hmult, underline);
            columnWidths[j] = Math.max(columnWidths[j], widths[i][j]);
        }
        textWidths[j] = textPaint.measureText(texts[j]);
        width = width + columnWidths[j] + textWidths[j] + endWidth;

        // Middle of the separator after column 0. That is the split point between column 0 and
        // column 1 for taps.
        screenWidths[0] = funcWidth+startWidth+textWidths[0]+columnWidths[0]+textWidths[1]*0.5f;
        for(j = 1; j < columns-1; j++)
        {
            // Half the separator before the column, the column, then half the separator after it.
            screenWidths[j] = screenWidths[j-1] + textWidths[j]*0.5f + columnWidths[j] + textWidths[j+1]*0.5f;
        }
        // j equals columns-1 after the loop. This entry reaches the right edge, so it equals
        // width.
        screenWidths[j] = screenWidths[j-1]+ textWidths[j]*0.5f +columnWidths[j] + endWidth;
        return width;
    }
}

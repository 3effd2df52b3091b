/*
 * Lays out and paints a list function as a symbol, then a curly bracket, then a label, then the
 * entries separated by gaps, then a closing curly bracket, and maps taps back to cursor positions.
 * The constructor splits the text into one DrawLine per column and hands out cursor positions from
 * the shared cursorPos counter. Calls must come in order: setWidth stores hMultiplier and the
 * widths, setHeights uses that hMultiplier, setYpoint uses rowHeight and heights, and draw sets
 * bounds and cursorDraw. getCursorPos and drawCursor rely on the values draw leaves behind.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * DrawListFunction.java
 *
 * Draws a list function: the function symbol and a label, followed by the
 * list entries laid out side by side between curly brackets.  Entries are
 * separated by the '\u231F' character at bracket depth zero.
 * **/

public class DrawListFunction extends ScreenDrawable
{
    /**
     * Equals one plus the number of separators found at bracket depth zero, so it is never below
     * one.
     */
    int columns;
    int cursorStart;
    int cursorEndPosition;
    int cursorEnd;
    /**
     * For each column, the cursor position held just before that column's DrawLine was built; the
     * end of column i is found as cursorPositions[i+1] - 1.
     */
    int[] cursorPositions;
    String upperString;
    String funcText;
    float[] heights;
    float[] widths;
    /**
     * Running x offset from the left edge to the middle of the gap after each entry; getCursorPos
     * uses these as the column boundaries.
     */
    float[] screenWidths;
    float upperWidth;
    float funcWidth;
    float startWidth;
    float endWidth;
    float midWidth;
    float rowHeight;
    float midPoint;

    DrawLine[] lines;

    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();

    Path path = new Path();

    public DrawListFunction(String upperFuncText, char drawFuncId, Paint paint)
    {
        super();
        textPaint = paint;
        type = 16;
        funcWidth = 0;
        funcText = String.valueOf(drawFuncId);
        upperString = String.valueOf('\uE8E7') + ": ";
        columns = 1;
        // First pass only counts columns so the arrays can be sized; z tracks nesting so
        // separators inside inner brackets are skipped, e.g. "a⌟f(b⌟c)⌟d" gives 3 columns.
        int z = 0;
        for (int i =0; i < upperFuncText.length(); i++)
        {
            if (Validity.isExtraOpen(upperFuncText.charAt(i)))
                z++;
            if (Validity.isExtraClose(upperFuncText.charAt(i)))
                z--;
            if (upperFuncText.charAt(i) == '\u231F' && z == 0)
                columns++;
        }
        lines = new DrawLine[columns];
        cursorPositions = new int[columns];
        heights = new float[columns];
        widths = new float[columns];
        screenWidths = new float[columns];

        // cursorStart is the slot before the whole function; the increment reserves it before any
        // column takes a position.
        cursorStart = cursorPos;
        cursorPos++;

        int last = 0;
        int index= 0;
        z = 0;
        for (int i =0; i < upperFuncText.length(); i++)
        {
            if (Validity.isExtraOpen(upperFuncText.charAt(i)))
                z++;
            if (Validity.isExtraClose(upperFuncText.charAt(i)))
                z--;
            if (upperFuncText.charAt(i) == '\u231F' && z == 0)
            {
                // The position is captured before the DrawLine is constructed, and the extra
                // increment after it gives the separator its own slot.
                cursorPositions[index] = cursorPos;
                lines[index] = new DrawLine(upperFuncText.substring(last, i), paint);
                cursorPos++;
                last = i + 1;
                index++;
            }
        }
        // The text after the last separator, or all of it when there are none, becomes the final
        // column, so an empty string still gives one empty line.
        cursorPositions[index] = cursorPos;
        lines[index] = new DrawLine(upperFuncText.substring(last, upperFuncText.length()), paint);
        // cursorEndPosition is the slot after the last entry and inside the bracket; cursorEnd,
        // one past it, is the slot after the closing bracket.
        cursorEndPosition = cursorPos;
        cursorPos++;
        cursorEnd = cursorPos;
    }

    @Override
    public void draw(float drawPosX, Canvas canvas, float oldMidPoint, float vMultiplier,
                     float drawTop, float drawBottom, RectF drawBounds)
    {
        bounds.set(drawPosX, drawTop, drawPosX + width, drawBottom);
        // Cursor box from midPoint up to two hMultiplier above it; drawCursor uses its right edge
        // for the end caret.
        cursorDraw.set(drawPosX, -midPoint * vMultiplier + oldMidPoint,
                drawPosX + width, -(midPoint + 2f * hMultiplier) *
                        vMultiplier + oldMidPoint);
        // Entries start after the symbol, the opening bracket and the label; each later entry is
        // placed after the previous width plus one gap.
        float xpos = startWidth + funcWidth + upperWidth;
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, drawPosX, -(midPoint + 0.32f * hMultiplier)
                * vMultiplier + oldMidPoint, textPaint);
        for (int i = 0; i < columns; i++)
        {
            lines[i].draw(drawPosX + xpos, canvas, oldMidPoint, vMultiplier, drawTop, drawBottom, drawBounds);
            xpos = xpos + widths[i] + midWidth;
        }
        // The paint is shared with every entry line, so its size is set again before the label is
        // drawn.
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(upperString, drawPosX + funcWidth + startWidth,
                -(midPoint + 0.32f * hMultiplier) * vMultiplier + oldMidPoint, textPaint);
        textPaint.setStyle(Paint.Style.STROKE);
        // The brackets are stroked with the shared paint, so style and width change here and FILL
        // is restored at the end.
        textPaint.setStrokeWidth(0.05f * textSize * hMultiplier);

        path.rewind();

        curlTop.set(drawPosX + funcWidth + startWidth * 0.3f, -(top - 0.15f * hMultiplier) * vMultiplier +
                        oldMidPoint, drawPosX + funcWidth + 1.3f * startWidth,
                -(top - 1.15f * hMultiplier ) * vMultiplier + oldMidPoint);
        curlBottom.set(drawPosX + funcWidth + startWidth * 0.3f, -(bottom + 1.15f * hMultiplier) *
                        vMultiplier + oldMidPoint, drawPosX + funcWidth + 1.3f * startWidth,
                -(bottom + 0.15f * hMultiplier) * vMultiplier + oldMidPoint);

        // Left bracket: a quarter arc in the lower box joined to a quarter arc in the upper box,
        // each box one startWidth wide, inset 0.3 of it.
        path.arcTo(curlBottom, 90f, 90f);
        path.arcTo(curlTop, 180f, 90f);
        canvas.drawPath(path, textPaint);

        path.rewind();

        curlTop.set(drawPosX + width - 1.3f * endWidth, -(top - 0.15f * hMultiplier) * vMultiplier +
                        oldMidPoint, drawPosX + width - 0.3f * endWidth,
                -(top - 1.15f * hMultiplier ) * vMultiplier + oldMidPoint);
        curlBottom.set(drawPosX + width - 1.3f * endWidth, -(bottom + 1.15f * hMultiplier) *
                        vMultiplier + oldMidPoint, drawPosX + width  - 0.3f * endWidth,
                -(bottom + 0.15f * hMultiplier) * vMultiplier + oldMidPoint);

        // The right bracket mirrors the left inside the endWidth slot at the right edge, drawn
        // from top to bottom.
        path.arcTo(curlTop, 270f, 90f);
        path.arcTo(curlBottom, 0f, 90f);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float x, float y)
    {
        int tester;
        for (int i = 0; i < columns; i++)
        {
            // A hit inside any entry wins over the zones of the function itself.
            tester = lines[i].getCursorPos(x, y);
            if (tester != -1)
                return tester;
        }
        if (!bounds.contains(x, y))
            return -1;
        // Zones example with lead-in 30, widths {20,40}, gap 10 and bracket 6: screenWidths
        // {55,105}, width 106; x<15 gives cursorStart, 15–40 cursorPositions[0], 40–55
        // cursorPositions[1]-1, 55–80 cursorPositions[1], 80–103 cursorEndPosition, and 103 or
        // more cursorEnd.
        if (x < bounds.left + 0.5f*(startWidth + funcWidth + upperWidth))
            return cursorStart;
        else if (x >= bounds.left + 0.5f*(startWidth + funcWidth + upperWidth) &&
                x < bounds.left + screenWidths[0] - 0.5f * (widths[0] + midWidth))
            return cursorPositions[0];
        else if (x >= bounds.left + screenWidths[0] - 0.5f*(widths[0] + midWidth) &&
                x < bounds.left + screenWidths[0])
        {
            // With a single column there is no next column, so the right half of the entry maps to
            // the slot before the closing bracket.
            if (columns == 1)
                return cursorEndPosition;
            return cursorPositions[1] - 1;
        }
        // Middle columns only; the first and last columns are handled by the branches around this
        // loop.
        for (int i =1; i < columns -1; i++)
        {
             if (x >= bounds.left + screenWidths[i-1] && x < bounds.left + screenWidths[i] - 0.5f*(widths[i] + midWidth))
                return cursorPositions[i];
            else if (x >= bounds.left + screenWidths[i] - 0.5f*(widths[i] + midWidth) && x < bounds.left + screenWidths[i])
                 return cursorPositions[i+1] - 1;
        }
        if (columns > 1)
        {
            if ((x >= bounds.left + screenWidths[columns - 2]) && x < bounds.left + screenWidths[columns - 1] -
                    0.5f * (widths[columns - 1] + midWidth))
                return cursorPositions[columns - 1];
            if (x >= bounds.left + screenWidths[columns - 1] - 0.5f*(widths[columns - 1] +
                    midWidth) && x < bounds.right - 0.5f*startWidth)
                return cursorEndPosition;
        }
        // The right half of the closing bracket selects the slot after the whole function.
        if (x >= bounds.right - 0.5f*startWidth)
            return cursorEnd;
        return -1;
    }

    @Override
    public void drawCursor(int cursorSelect, Paint myPaint, Canvas canvas)
    {
        // Only the slot after the closing bracket is drawn here; every other slot belongs to an
        // entry line.
        if (cursorEnd == cursorSelect)
        {
            myPaint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right,
                    cursorDraw.bottom, myPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for (int i = 0; i < columns; i++)
            lines[i].drawCursor(cursorSelect, myPaint, canvas);
    }

    @Override
    public void setYpoint(float nextMidPoint, float length1, float length2)
    {
        midPoint = nextMidPoint;
        // drawPosY is the row's base, placed so the row is centred on midPoint and raised by one
        // hMultiplier.
        drawPosY = midPoint - 0.5f * rowHeight + hMultiplier;
        top = drawPosY + rowHeight;
        bottom = drawPosY - 0.2f*hMultiplier;
        for (int i = 0; i < columns; i++)
            lines[i].setYpoint(drawPosY + 0.5f*(rowHeight - heights[i]), 0f, 0f);
    }

    @Override
    public float[] setHeights()
    {
        rowHeight = 0;
        for (int i = 0; i < columns; i++)
        {
            // Each entry gets 0.2 hMultiplier of padding, and the row takes the largest padded
            // height.
            heights[i] = lines[i].setHeights()[0] + 0.2f*hMultiplier;
            rowHeight = Math.max(rowHeight, heights[i]);
        }
        // The extra 0.2 hMultiplier goes below the row, so bottomHeight is the larger half.
        height = rowHeight + 0.2f*hMultiplier;
        topHeight = rowHeight * 0.5f;
        bottomHeight = 0.5f * rowHeight + 0.2f*hMultiplier;
        return new float[]{height, topHeight, bottomHeight};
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

    @Override
    public float setWidth(float hMult, boolean limitWidth)
    {
        hMultiplier = hMult;
        textPaint.setTextSize(textSize * hMultiplier);
        funcWidth = textPaint.measureText(funcText);
        upperWidth = textPaint.measureText(upperString);
        // Both curly brackets are given the width of a round bracket.
        startWidth = textPaint.measureText(")");  // same bracket
        endWidth = textPaint.measureText(")");
        // The gap between entries is the width of one digit.
        midWidth = textPaint.measureText("5");
        width = startWidth + funcWidth + upperWidth;
        for (int i = 0; i < columns -1; i++)
        {
            widths[i] = lines[i].setWidth(hMult, limitWidth);
            width += widths[i] + midWidth;
        }
        widths[columns - 1] = lines[columns - 1].setWidth(hMult, limitWidth);
        width += widths[columns-1] + endWidth;
        // Adding half a gap places each boundary in the middle of the gap, e.g. 30 + 20 + 5 = 55.
        screenWidths[0] = startWidth + funcWidth + upperWidth + widths[0] + 0.5f*midWidth;
        for (int i = 1; i < columns; i++)
            screenWidths[i] = screenWidths[i-1] + widths[i] + midWidth;
        return width;
    }
}

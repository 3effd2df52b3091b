/*
 * Lays out and draws a bracketed row of sub-expressions, each preceded by a text label, and maps
 * touches on it to cursor positions. Each element is a DrawLine, and the constructor picks the
 * label strings from the selector character. Layout runs through setWidth (measures brackets,
 * labels and lines and stores hMultiplier), then setHeights (combines the lines' heights with
 * label descent), then setYpoint (places each line vertically), and then draw, which walks the
 * same widths left to right. getCursorPos and drawCursor reuse the bounds and cursor rectangle
 * that draw records.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawStat extends ScreenDrawable
{
    int elements;
    /**
     * Per-element widths reported by each line's setWidth; textWidths holds the matching label
     * widths, and draw and getCursorPos both read them back to step across the row.
     */
    float[] widths;
    float[] textWidths;
    float endWidth = 0;
    float startWidth = 0;
    DrawLine[] lines;
    /**
     * Baseline height passed to setYpoint; the labels and the cursor rectangle are positioned
     * relative to it.
     */
    float midPoint;
    String[] texts;
    Path path = new Path();
    /**
     * cursorStart is the position before the first element and cursorEnd is the last position
     * handed out, so cursorEnd + 1 is the slot just after the object.
     */
    int cursorEnd;
    int cursorStart;
    /**
     * Running x coordinate that draw and getCursorPos both use as scratch; each resets it before
     * use.
     */
    float drawWidth;
    /**
     * Cursor index taken for each element as it was created, used to map touches on label i to the
     * slot before it and to its own index.
     */
    int[] cursorPositions;
    Rect textRect = new Rect();

    public DrawStat(String[] expressions, char text, Paint paint)
    {
        super();
        type = 18;
        elements = expressions.length;
        lines = new DrawLine[elements];
        cursorPositions = new int[elements];
        texts = new String[elements];
        widths = new float[elements];
        textWidths = new float[elements];
        // Claims cursor indices from the shared counter, recording each element's index just
        // before its DrawLine is built. With no other increments, a counter at 5 and three
        // elements give cursorStart 5, cursorPositions {6, 7, 8}, cursorEnd 8, and a counter left
        // at 9.
        cursorStart = cursorPos;
        for (int i = 0; i < elements; i++)
        {
            cursorPos++;
            cursorPositions[i] = cursorPos;
            lines[i] = new DrawLine(expressions[i], paint); // One line per element
        }
        cursorEnd = cursorPos;
        cursorPos++;
        textPaint = paint;
        // Each case fills one label per element, and the first case writes indices 0 to 10, so
        // expressions must have at least as many entries as the chosen case writes. Labels after
        // the first start with " : " so that consecutive elements read as separated pairs.
        switch (text) // Add text strings to draw depending on the type
        {
            case '\ue9de':
                texts[0] = "" + '\ue8bf' + "=";
                texts[1] = " : " + '\ue8c0' + "=";
                texts[2] = " : " + '\ue8c1' + "=";
                texts[3] = " : " + '\ue8c2' + "=";
                texts[4] = " : " + '\ue8c3' + "=";
                texts[5] = " : " + '\ue913' + "=";
                texts[6] = " : \ue8a8=";
                texts[7] = " : \ue8fc=";
                texts[8] = " : \ue8c4=";
                texts[9] = " : \ue8fd=";
                texts[10] = " : \ue8a9=";
                break;
            case '\ue9e3':
                texts[0] = "" + '\ue8e9' + "=";
                texts[1] = " : " + '\ue9e4' + "=";
                texts[2] = " : " + '\ue8e8' + "=";
                break;
            case '\ue9e8':
                texts[0] = "";
                texts[1] = "<" + '\ue8e7' + "<";
                break;
            case '\ue9e9':
                texts[0] = CalculatorTexts.getInstance().getString(R.string.crit_sig) + "=";
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(float drawBoundsX, Canvas canvas, float boundsBottom, float zoom, float topDraw, float actualBottomPos, RectF drawRectangle)
    {
        bounds.set(drawBoundsX, topDraw, drawBoundsX + width, actualBottomPos); // Draw bounds, used to select
        // The cursor rectangle spans the full width and runs 2·hMultiplier up from midPoint.
        // Layout y grows upward, so every y is negated, scaled by zoom and offset from
        // boundsBottom to get screen coordinates.
        cursorDraw.set(drawBoundsX, -midPoint * zoom + boundsBottom, drawBoundsX + width, -(midPoint + hMultiplier * 2) * zoom + boundsBottom);
        // Start after the left bracket. For each element, draw its label, advance by the label
        // width, draw the line there and advance by the line width, which matches the total
        // computed in setWidth.
        drawWidth = drawBoundsX + startWidth; // Draw stat elements
        textPaint.setTextSize(hMultiplier * textSize);
        for (int i = 0; i < elements; i++)
        {
            textPaint.setTextSize(hMultiplier * textSize);
            canvas.drawText(texts[i], drawWidth, -(midPoint + hMultiplier * 0.32f) * zoom + boundsBottom, textPaint); // Draw label
            drawWidth += textWidths[i];
            lines[i].draw(drawWidth, canvas, boundsBottom, zoom, topDraw, actualBottomPos, drawRectangle);
            drawWidth += widths[i];
        }
        // The brackets are stroked with the same paint used for labels, so the style is switched
        // to STROKE here and restored to FILL at the end.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
        path.rewind();
        // The left bracket is a three-segment path from the bracket's right edge out to 30% of its
        // width and back, inset 0.15·hMultiplier inside top and bottom.
        path.moveTo(drawBoundsX + startWidth, -(top - hMultiplier * 0.15f) * zoom + boundsBottom); // Draw left bracket
        path.lineTo(drawBoundsX + startWidth * 0.3f, -(top - hMultiplier * 0.15f) * zoom + boundsBottom);
        path.lineTo(drawBoundsX + startWidth * 0.3f, -(bottom + hMultiplier * 0.15f) * zoom + boundsBottom);
        path.lineTo(drawBoundsX + startWidth, -(bottom + hMultiplier * 0.15f) * zoom + boundsBottom);
        canvas.drawPath(path, textPaint);
        path.rewind();
        // The right bracket mirrors the left one, measured back from the right edge by endWidth.
        path.moveTo(drawBoundsX + width - endWidth, -(top - hMultiplier * 0.15f) * zoom + boundsBottom); // Draw right bracket
        path.lineTo(drawBoundsX + width - endWidth * 0.3f, -(top - hMultiplier * 0.15f) * zoom + boundsBottom);
        path.lineTo(drawBoundsX + width - endWidth * 0.3f, -(bottom + hMultiplier * 0.15f) * zoom + boundsBottom);
        path.lineTo(drawBoundsX + width - endWidth, -(bottom + hMultiplier * 0.15f) * zoom + boundsBottom);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float xPos, float yPos)
    {
        // Children are tested first, so a touch inside any line returns that line's index before
        // the label and bracket regions are checked.
        for (int i = 0; i < elements; i++)
        {
            int index = lines[i].getCursorPos(xPos, yPos);
            if (index != -1)
            {
                return index;
            }
        }

        if (bounds.contains(xPos, yPos)) // Check if in object bounds
        {
            // The region from the left edge through the first label is split in half: the left
            // half returns cursorStart and the right half cursorStart + 1. With startWidth 10 and
            // textWidths[0] 20, x offsets below 15 give cursorStart and offsets from 15 to 30 give
            // cursorStart + 1.
            if (xPos < bounds.left + (startWidth + textWidths[0]) * 0.5f) // Cursor in left side
            {
                return cursorStart;
            }
            else if (xPos >= bounds.left + (startWidth + textWidths[0]) * 0.5f && xPos <= bounds.left + startWidth + textWidths[0]) // Cursor in right side
            {
                return cursorStart + 1;
            }
            // Walk labels 1 onward from the x where each one starts; the left half of label i maps
            // to the slot before element i, and the right half to element i's own index.
            drawWidth = bounds.left + startWidth + textWidths[0] + widths[0];
            for (int i = 1; i < elements; i++)
            {
                if (xPos >= drawWidth && xPos < drawWidth + textWidths[i] * 0.5f) // Cursor in left side of label
                {
                    return cursorPositions[i] - 1;
                }
                else if (xPos >= drawWidth + textWidths[i] * 0.5f && xPos <= drawWidth + textWidths[i]) // Cursor in right side of label
                {
                    return cursorPositions[i];
                }
                drawWidth += textWidths[i] + widths[i];
            }
            // The right bracket is split the same way into cursorEnd and cursorEnd + 1. Other
            // touches inside bounds that no line claimed fall through to -1.
            if (xPos >= bounds.right - endWidth && xPos < bounds.right - endWidth * 0.5f) // Cursor left side
            {
                return cursorEnd;
            }
            else if (xPos >= bounds.right - endWidth * 0.5f) // Cursor right side
            {
                return cursorEnd + 1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint highlightPaint, Canvas canvas)
    {
        // Only the slot just after the object is drawn here, as a vertical bar on the right edge
        // of the rectangle set in draw; every other position is handed to the lines to check.
        if (cursorEnd + 1 == cursorPos) // Draw at end of function
        {
            highlightPaint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, highlightPaint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }

        for (int i = 0; i < elements; i++)
        {
            lines[i].drawCursor(cursorPos, highlightPaint, canvas);
        }
    }

    @Override
    public void setYpoint(float startY, float positionx, float positiony)
    {
        // Each line is lowered by its own bottom height and raised by hMultiplier. With startY 0,
        // hMultiplier 1 and a line bottom height of 2, the line is placed at -1; bottom is the
        // lowest of these placements.
        midPoint = startY;
        drawPosY = Float.POSITIVE_INFINITY;
        for (int i = 0; i < elements; i++)
        {
            float divideDraw = startY - lines[i].getBottomHeight() + hMultiplier;
            lines[i].setYpoint(divideDraw, 0, 0);
            drawPosY = Math.min(divideDraw, drawPosY);
        }
        bottom = drawPosY; // Function bottom = draw pos
        // top is the highest line top measured from startY plus hMultiplier; draw uses top and
        // bottom for the bracket ends.
        top = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < elements; i++)
        {
            top = Math.max(top, lines[i].getTopHeight() + startY + hMultiplier);
        }
    }

    @Override
    public float[] setHeights()
    {
        // This local array shadows the widths field and holds each line's {height, top, bottom}
        // triple.
        float[][] widths = new float[elements][]; // Get elements heights
        for (int i = 0; i < elements; i++)
        {
            widths[i] = lines[i].setHeights();
        }
        // Own top and bottom start at hMultiplier. The bottom grows by the largest label descent
        // scaled back from pixels (divided by textSize and by 0.75), and both then take the
        // maximum over the lines.
        topHeight = hMultiplier;
        bottomHeight = hMultiplier;
        textPaint.setTextSize(hMultiplier * textSize);
        bottomHeight += textRect.bottom / textSize / 0.75f; // Add text descent
        for (String text : texts)
        {
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            bottomHeight = Math.max(bottomHeight, hMultiplier + textRect.bottom / textSize / 0.75f);
        }
        for (int i = 0; i < elements; i++) // Go down heirarchy
        {
            topHeight = Math.max(topHeight, widths[i][1]);
            bottomHeight = Math.max(bottomHeight, widths[i][2]);
        }
        height = topHeight + bottomHeight;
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
    public float setWidth(float heightMultiplier, boolean moveChildren)
    {
        // Stores the scale that every later layout and draw step uses, so this must run before
        // setHeights, setYpoint and draw.
        hMultiplier = heightMultiplier;
        textPaint.setTextSize(hMultiplier * textSize);
        // Both bracket allowances are the width of ")" at the current text size; the total width
        // is the two brackets plus every line and label width.
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        width = startWidth + endWidth;
        for (int i = 0; i < elements; i++)
        {
            widths[i] = lines[i].setWidth(heightMultiplier, moveChildren); // Measure elements
            textWidths[i] = textPaint.measureText(texts[i]);
            width += widths[i] + textWidths[i];
        }
        return width;
    }
}

/*
 * Lays out and draws a function call on the calculator screen. The call is drawn as a
 * one-character symbol and a stroked opening bracket, then each argument as a fixed label followed
 * by an editable DrawLine, then a closing bracket. The constructor takes a block of cursor indices
 * from the inherited cursorPos counter and picks the labels by symbol. setWidth fixes the zoom and
 * the horizontal sizes, and setHeights and setYpoint fix the vertical extents from the argument
 * lines. draw and getCursorPos then walk the same left-to-right run of widths.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawFunction extends ScreenDrawable {

    /**
     * Pixel sizes from setWidth: funcWidth is the symbol, startWidth and endWidth the two
     * brackets. drawWidth is a running x that draw and getCursorPos both overwrite.
     */
    float funcWidth, startWidth, endWidth, midPoint, drawWidth;
    RectF curlTop, curlBottom;
    Path path;
    String funcText;
    /**
     * Per-argument arrays indexed alike: texts[i] is the label before lines[i], widths[i] and
     * textWidths[i] are their measured widths, and cursorPositions[i] is that argument's cursor
     * index.
     */
    String[] texts;
    DrawLine[] lines;
    int elements, cursorStart, cursorEnd;
    float[] widths;
    float[] textWidths;
    Rect textRect;
    int[] cursorPositions;
    public DrawFunction(String[] textSegments, char funcSymbol, Paint paint){
        funcWidth = startWidth = endWidth = 0;
        curlTop = new RectF();
        curlBottom = new RectF();
        path = new Path();
        textRect = new Rect();
        type = 13;
        elements = textSegments.length;
        lines = new DrawLine[elements];
        cursorPositions = new int[elements];
        texts = new String[elements];
        widths = new float[elements];
        textWidths = new float[elements];
        // With cursorPos at 10 and three segments, cursorStart is 10 and cursorPositions holds 11,
        // 12 and 13. Each index is read after the increment but before that argument's DrawLine is
        // built, and the next drawable starts one past cursorEnd.
        cursorStart = cursorPos;
        for(int i = 0; i < elements; i++){
            cursorPos += 1;
            cursorPositions[i] = cursorPos;
            lines[i] = new DrawLine(textSegments[i], paint);
        }
        cursorEnd = cursorPos;
        cursorPos += 1;
        textPaint = paint;
        funcText = String.valueOf(funcSymbol);
        // Label text drawn in front of each argument
        switch (funcSymbol){
            // Each case writes labels from index 0 upward, so textSegments needs more entries than
            // the highest index a case writes, or the assignment throws
            // ArrayIndexOutOfBoundsException. A symbol with no case leaves every label null.
            case '\ue891':
                texts[0] = "";
                texts[1] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue892':
                texts[0] = "n=";
                texts[1] = "   p=";
                break;
            case '\ue893':
                texts[0] = "\u03BC=";
                texts[1] = "   \u03C3" + String.valueOf('\u00B2') + "=";
                break;
            case '\ue894':
                texts[0] = "\u03BB=";
                break;
            case '\ue895':
                texts[0] = "";
                texts[1] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue896':
                texts[0] = "\u03BC=";
                texts[1] = "   \u03C3" + String.valueOf('\u00B2') + "=";
                texts[2] = "   ";
                texts[3] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue897':
                texts[0] = "n=";
                texts[1] = "   p=";
                texts[2] = "   ";
                texts[3] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue898':
                texts[0] = "\u03BB=";
                texts[1] = "   ";
                texts[2] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue899':
                texts[0] = "\u03BC=";
                texts[1] = "   \u03C3" + String.valueOf('\u00B2') + "=";
                texts[2] = "   p=";
                break;
            case '\ue908':
                texts[0] = "\ue918=";
                texts[1] = "   ";
                texts[2] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue909':
                texts[0] = "\ue919=";
                texts[1] = "   \ue91a=";
                texts[2] = "   ";
                texts[3] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue90a':
                texts[0] = "k=";
                texts[1] = "   ";
                texts[2] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue916':
                texts[0] = "\u03BB=";
                texts[1] = "   ";
                texts[2] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue917':
                texts[0] = "p=";
                texts[1] = "   ";
                texts[2] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue959':
            case '\ue95a':
            case '\ue95b':
                texts[0] = "";
                break;
            case '\ue9c3':
                texts[0] = "P\u2265";
                texts[1] = "   n=";
                break;
            case '\ue9c4':
                texts[0] = "";
                texts[1] = String.valueOf('\ue8e7') + "+";
                texts[2] = "=";
                break;
            case '\ue9c5':
                texts[0] = "";
                texts[1] = String.valueOf('\ue8e7') + String.valueOf('\u00B2') + "+";
                texts[2] = String.valueOf('\ue8e7') + "+";
                texts[3] = "=";
                break;
            case '\ue9c6':
                texts[0] = "";
                texts[1] = String.valueOf('\ue8e7') + String.valueOf('\u00B3') + "+";
                texts[2] = String.valueOf('\ue8e7') + String.valueOf('\u00B2') + "+";
                texts[3] = String.valueOf('\ue8e7') + "+";
                texts[4] = "=";
                break;
            case '\ue9c9':
                texts[0] = "";
                texts[1] = "=";
                texts[2] = "   ";
                texts[3] = String.valueOf('\u2264') +  String.valueOf('\ue8e7') + String.valueOf('\u2264');
                break;
            case '\ue9ca':
                texts[0] = "";
                texts[1] = "=";
                break;
            case '\uea38':
            case '\uea39':
            case '\uea3a':
                texts[0] = "";
                texts[1] = ", ";
                break;
            case '\uea3b':
            case '\uea3c':
            case '\uea3d':
                texts[0] = "";
                texts[1] = ", ";
                texts[2] = ", ";
                break;
            case '\ue902':
                texts[0] = String.valueOf('\ue9fc') + "=";
                texts[1] = "   \ue9fe=";
                texts[2] = "   n=";
                texts[3] = "   \ue9fa=";
                texts[4] = "   \ue9fb=";
                break;
            case '\ue91b':
                texts[0] = "\u03BB=";
                break;
            case '\ue92c':
                texts[0] = "m=";
                texts[1] = "  n=";
                texts[2] = "  \ue8e7=";
                break;
            case '\ue9f5':
                texts[0] = String.valueOf('\ue9f7') + "=";
                texts[1] = "   n=";
                texts[2] = "   \ue9fc=";
                texts[3] = "   \ue9fd=";
                break;
        }
    }

    @Override
    public void draw(float drawPointX, Canvas canvas, float screenOriginY, float screenOriginX, float topHeightOfScreen, float bottomHeightOfScreen, RectF drawArea) {
        // bounds covers the full screen height over this call's width, so taps above or below the
        // call still land here. Layout y maps to the screen as screenOriginY - y*screenOriginX, so
        // larger values sit higher.
        bounds.set(drawPointX, topHeightOfScreen, drawPointX + width, bottomHeightOfScreen);
        cursorDraw.set(drawPointX, -midPoint*screenOriginX + screenOriginY, drawPointX + width, -(midPoint + hMultiplier*2f)*screenOriginX + screenOriginY);
        // Arguments start past the symbol and the opening bracket. Each pass draws the label on
        // the baseline 0.32·hMultiplier above midPoint, steps past it, draws the argument line
        // there, then steps past that line.
        drawWidth = drawPointX + funcWidth + startWidth;
        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, drawPointX, -(midPoint + 0.32f*hMultiplier)*screenOriginX + screenOriginY, textPaint);
        for(int i = 0; i < elements; i++){
            textPaint.setTextSize(textSize * hMultiplier);
            canvas.drawText(texts[i], drawWidth, -(midPoint + 0.32f*hMultiplier)*screenOriginX + screenOriginY, textPaint);
            drawWidth += textWidths[i];
            lines[i].draw(drawWidth, canvas, screenOriginY, screenOriginX, topHeightOfScreen, bottomHeightOfScreen, drawArea);
            drawWidth += widths[i];
        }
        // The paint goes back to FILL at the end so that later text drawn with textPaint is
        // filled.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(0.05f*textSize*hMultiplier);
        path.rewind();
        // Left bracket ovals are one startWidth wide, from 0.3 to 1.3 startWidth past the symbol,
        // and one hMultiplier tall, just inside top and bottom. The bottom arc runs from 90°
        // (lowest point) to 180°, and arcTo then draws a straight line to the top arc at
        // 180°–270°, forming the vertical stroke.
        curlTop.set(drawPointX + funcWidth + 0.3f*startWidth, -(top - 0.15f*hMultiplier)*screenOriginX + screenOriginY,drawPointX + funcWidth + 1.3f*startWidth, -(top - 1.15f*hMultiplier)*screenOriginX + screenOriginY);
        curlBottom.set(drawPointX + funcWidth + 0.3f*startWidth, -(bottom + 1.15f*hMultiplier)*screenOriginX + screenOriginY, drawPointX + funcWidth + 1.3f*startWidth, -(bottom + 0.15f*hMultiplier)*screenOriginX + screenOriginY);
        path.arcTo(curlBottom, 90f, 90f);
        path.arcTo(curlTop, 180f, 90f);
        canvas.drawPath(path, textPaint);
        path.rewind();
        // The right bracket mirrors the left inside the last endWidth: top arc 270°–360°, a line
        // down, then bottom arc 0°–90°.
        curlTop.set(drawPointX + width - 1.3f*endWidth, -(top - 0.15f*hMultiplier)*screenOriginX + screenOriginY, drawPointX + width - 0.3f*endWidth, -(top - 1.15f*hMultiplier)*screenOriginX + screenOriginY);
        curlBottom.set(drawPointX + width - 1.3f*endWidth, -(bottom + 1.15f*hMultiplier)*screenOriginX + screenOriginY, drawPointX + width - 0.3f*endWidth, -(bottom + 0.15f*hMultiplier)*screenOriginX + screenOriginY);
        path.arcTo(curlTop, 270f, 90f);
        path.arcTo(curlBottom, 0f, 90f);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float touchX, float touchY) {
        int tempCursor = -1;
        for(int i = 0; i < elements; i++){
            tempCursor = lines[i].getCursorPos(touchX, touchY);
            if(tempCursor != -1) {
                return tempCursor;
            }
        }
        if(bounds.contains(touchX, touchY)) {
            // An argument line that claims the touch wins. Otherwise each own zone is split at its
            // midpoint. With bounds.left 100, funcWidth 20, startWidth 10 and an empty first
            // label, x below 115 gives cursorStart and 115–130 gives cursorStart + 1.
            // textWidths[0] is read, so elements must be at least one.
            if (touchX < bounds.left + 0.5f*(funcWidth + startWidth + textWidths[0])) {
                return cursorStart;
            }
            if (touchX >= bounds.left + 0.5f*(funcWidth + startWidth + textWidths[0]) && touchX <= bounds.left + funcWidth + startWidth + textWidths[0])
                return cursorStart + 1;
            // For each later label, the left half gives the index before that argument and the
            // right half gives the argument's own index. An x that matches no zone returns -1.
            drawWidth = bounds.left + funcWidth + startWidth + textWidths[0] + widths[0];
            for(int i = 1; i < elements; i++){
                if(touchX >= drawWidth && touchX < drawWidth + 0.5f*textWidths[i]){
                    return cursorPositions[i] - 1;
                }
                if(touchX >= drawWidth + 0.5f*textWidths[i] && touchX <= drawWidth + textWidths[i]){
                    return cursorPositions[i];
                }
                drawWidth += textWidths[i] + widths[i];
            }
            if (touchX >= bounds.right - endWidth && touchX < bounds.right - 0.5f * endWidth) {
                return cursorEnd;
            }
            if (touchX >= bounds.right - 0.5f * endWidth)
                return cursorEnd + 1;
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorToDraw, Paint paint, Canvas canvas) {
        // Only the index after the call is drawn here, at cursorDraw's right edge, and its lower
        // end is stored in cursorScreenPoint. Every other index goes to the argument lines.
        if(cursorEnd + 1 == cursorToDraw){
            paint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for(int i = 0; i < elements; i++){
            lines[i].drawCursor(cursorToDraw, paint, canvas);
        }
    }

    @Override
    public void setYpoint(float centerPosY, float oldCenterPosY, float parentCenterY) {
        // With centerPosY 0, hMultiplier 1 and a line bottomHeight of 3, that line's y point is
        // -2. bottom is the lowest such point, and both bottom and top place the bracket arcs in
        // draw. The child heights read here come from setHeights, so setHeights must run first.
        midPoint = centerPosY;
        drawPosY = Float.POSITIVE_INFINITY;
        for(int i = 0; i < elements; i++){
            float newLineCenter = centerPosY - lines[i].getBottomHeight() + hMultiplier;
            lines[i].setYpoint(newLineCenter, 0, 0);
            drawPosY = Math.min(newLineCenter, drawPosY);
        }
        bottom = drawPosY;
        // top starts at negative infinity, so it takes the highest argument top.
        top = Float.NEGATIVE_INFINITY;
        for(int i = 0; i < elements; i++){
            top = Math.max(top, centerPosY + lines[i].getTopHeight() + hMultiplier);
        }
    }

    @Override
    public float[] setHeights() {
        // Children are measured first because their results feed the maxima below. bottomHeight
        // starts from the glyph descent: with textSize 40, hMultiplier 1 and textRect.bottom 9 it
        // is 1 + 9/40/0.75 = 1.3. It then grows to the deepest child bottom (index 2), while
        // topHeight takes the tallest child top (index 1).
        float[][] heights = new float[elements][];
        for(int i = 0; i < elements; i++){
            heights[i] = lines[i].setHeights();
        }
        topHeight = 0;
        textPaint.setTextSize(hMultiplier*textSize);
        textPaint.getTextBounds(funcText, 0, 1, textRect);
        bottomHeight = hMultiplier + (float) textRect.bottom / textSize / 0.75f;
        for(int i = 0; i < texts.length; i++){
            textPaint.getTextBounds(texts[i], 0, texts[i].length(), textRect);
            bottomHeight = Math.max(bottomHeight, hMultiplier + (float) textRect.bottom / textSize / 0.75f);
        }
        for(int i = 0; i < elements; i++){
            topHeight = Math.max(topHeight, heights[i][1]);
            bottomHeight = Math.max(bottomHeight, heights[i][2]);
        }
        height = topHeight + bottomHeight;
        float[] ret = {height, topHeight, bottomHeight};
        return ret;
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
    public float setWidth(float zoomLevel, boolean variableZoom) {
        // setHeights, setYpoint and draw read hMultiplier as set here. Both brackets use the width
        // of a closing bracket glyph. A symbol of 20, brackets of 10 each, one label of 15 and one
        // argument of 40 give a width of 95.
        hMultiplier = zoomLevel;
        textPaint.setTextSize(hMultiplier*textSize);
        funcWidth = textPaint.measureText(funcText);
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        width = funcWidth + startWidth + endWidth;
        for(int i = 0; i < elements; i++){
            widths[i] = lines[i].setWidth(zoomLevel , variableZoom);
            textWidths[i] = textPaint.measureText(texts[i]);
            width += widths[i] + textWidths[i];
        }
        return width;
    }
}

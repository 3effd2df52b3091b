/*
 * Lays out, draws and hit-tests a double integral built from five child DrawLine rows (two y
 * limits, two x limits and the integrand), followed by two differential glyphs. setWidth measures
 * the glyphs, sizes the limit rows at 0.7 of the scale and sets topRaise and botLower, which
 * setHeights then uses together with the children's heights. setYpoint places every child
 * vertically around one mid point. draw paints the children at horizontal offsets rebuilt from the
 * stored widths and strokes both integral signs as paths. getCursorPos and drawCursor map between
 * screen points and the cursor indices reserved in the constructor.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * DrawIntxy displays a double integral: an outer integral sign
 * with its y limits, an inner integral sign with its x limits,
 * the function and the two differentials at the end.
 */
public class DrawIntxy extends ScreenDrawable {
    DrawLine botyLine;
    DrawLine topyLine;
    DrawLine botxLine;
    DrawLine topxLine;
    DrawLine funcLine;
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();
    Path path = new Path();
    /**
     * Indices taken from the shared cursorPos counter in construction order; cursorEnd + 1 is the
     * slot drawn at the right edge of the whole integral.
     */
    int cursorFuncStart;
    int cursorTopyStart;
    int cursorBotyStart;
    int cursorTopxStart;
    int cursorBotxStart;
    int cursorEnd;
    // The end width holds the two differentials.
    float limitxWidth;
    float limityWidth;
    float startWidth;
    float endWidth;
    float dxWidth;
    float midWidth;
    /**
     * Screen y of the line between upper and lower limits; it is set only in draw, and
     * getCursorPos compares taps against it.
     */
    float centrePoint;
    /**
     * Layout y given to setYpoint; draw turns layout heights into screen y as marginTop minus
     * height times modifier.
     */
    float midPoint;
    // How far the top mid super limit is raised above the draw point.
    float topRaise;
    // How far the bot mid sub limit is lowered below the draw point.
    float botLower;
    /**
     * Layout y of the highest upper limit and the lowest lower limit, worked out in setYpoint.
     */
    float topTop;
    float botBottom;
    /**
     * Per-row widths at 0.7 scale; the wider row of each pair becomes limitxWidth or limityWidth,
     * so both limits share one column.
     */
    float botxWidth;
    float topxWidth;
    float botyWidth;
    float topyWidth;

    /**
     * Each start index is read from cursorPos, and cursorPos is advanced before the matching row
     * is built. Reordering these steps shifts every index that getCursorPos returns.
     */
    public DrawIntxy(String functionBot, String functionTop, String functionBotx, String functionTopx, String functionDraw, Paint paint) {
        type = 10;
        cursorBotyStart = cursorPos;
        cursorPos++;
        botyLine = new DrawLine(functionBot, paint);
        cursorTopyStart = cursorPos;
        cursorPos++;
        topyLine = new DrawLine(functionTop, paint);
        cursorBotxStart = cursorPos;
        cursorPos++;
        botxLine = new DrawLine(functionBotx, paint);
        cursorTopxStart = cursorPos;
        cursorPos++;
        topxLine = new DrawLine(functionTopx, paint);
        cursorFuncStart = cursorPos;
        cursorPos++;
        funcLine = new DrawLine(functionDraw, paint);
        cursorEnd = cursorPos;
        cursorPos++;

        textPaint = paint;
    }

    @Override
    public void draw(float startX, Canvas canvas, float marginTop, float modifier, float nextLineTop, float marginBot, RectF visible) {
        // The hit box covers the full band from nextLineTop to marginBot, not only the integral's
        // own height.
        bounds.set(startX, nextLineTop, startX + width, marginBot);
        centrePoint = -(midPoint + hMultiplier) * modifier + marginTop;
        cursorDraw.set(startX, marginTop - midPoint * modifier, startX + width, marginTop - (midPoint + hMultiplier * 2) * modifier);
        // Lower limits draw from the centre line down to marginBot, and upper limits from
        // nextLineTop down to that line, at layout height midPoint + hMultiplier.
        botyLine.draw(startX + startWidth, canvas, marginTop, modifier, -(midPoint + hMultiplier) * modifier + marginTop, marginBot, visible);
        topyLine.draw(startX + startWidth, canvas, marginTop, modifier, nextLineTop, -(midPoint + hMultiplier) * modifier + marginTop, visible);
        // The x limits start after the outer sign, the y limit column, one midWidth gap and the
        // inner sign.
        botxLine.draw(startX + startWidth + limityWidth + midWidth + startWidth, canvas, marginTop, modifier, -(midPoint + hMultiplier) * modifier + marginTop, marginBot, visible);
        topxLine.draw(startX + startWidth + limityWidth + midWidth + startWidth, canvas, marginTop, modifier, nextLineTop, -(midPoint + hMultiplier) * modifier + marginTop, visible);
        funcLine.draw(startX + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth, canvas, marginTop, modifier, nextLineTop, marginBot, visible);
        textPaint.setTextSize(textSize * hMultiplier);
        textPaint.setStrokeWidth(textSize * 0.1f * hMultiplier);
        // The two differentials sit flush with the right edge, each dxWidth wide, so the rest of
        // endWidth stays as spacing before them.
        canvas.drawText("d\ue8e7", startX + width - dxWidth - dxWidth, -(midPoint + hMultiplier * 0.32f) * modifier + marginTop, textPaint);
        canvas.drawText("d\ue900", startX + width - dxWidth, -(midPoint + hMultiplier * 0.32f) * modifier + marginTop, textPaint);

        // Stroke style outlines the sign paths; FILL is restored at the end so later text is not
        // drawn hollow.
        textPaint.setStyle(Paint.Style.STROKE);
        path.rewind();
        curlTop.set(startX + 0.5f * startWidth, -(midPoint + topRaise + hMultiplier * 1.5f) * modifier + marginTop,
                startX + 0.85f * startWidth, -(midPoint + topRaise + hMultiplier * 1.0f) * modifier + marginTop);
        curlBottom.set(startX + 0.15f * startWidth, -(midPoint - botLower - hMultiplier * 1.0f) * modifier + marginTop,
                startX + 0.5f * startWidth, -(midPoint - botLower - hMultiplier * 1.5f) * modifier + marginTop);
        // The first arc sweeps back from the left of the lower oval through its bottom to its
        // right edge at 0.5 startWidth. The second arcTo adds a line up to the upper oval's left
        // edge, giving the stem, then sweeps over its top. With hMultiplier 1, the hooks span
        // midPoint - 1.2 to - 0.7 and + 2.7 to + 3.2.
        path.arcTo(curlBottom, 180, -180);
        path.arcTo(curlTop, 180, 180);
        canvas.drawPath(path, textPaint);

        path.rewind();
        // Same sign, shifted right by startWidth + limityWidth + midWidth so it sits just before
        // the x limits.
        curlTop.set(startX + startWidth + limityWidth + midWidth + 0.5f * startWidth, -(midPoint + topRaise + hMultiplier * 1.5f) * modifier + marginTop,
                startX + startWidth + limityWidth + midWidth + 0.85f * startWidth, -(midPoint + topRaise + hMultiplier * 1.0f) * modifier + marginTop);
        curlBottom.set(startX + startWidth + limityWidth + midWidth + 0.15f * startWidth, -(midPoint - botLower - hMultiplier * 1.0f) * modifier + marginTop,
                startX + startWidth + limityWidth + midWidth + 0.5f * startWidth, -(midPoint - botLower - hMultiplier * 1.5f) * modifier + marginTop);
        path.arcTo(curlBottom, 180, -180);
        path.arcTo(curlTop, 180, 180);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float x, float y) {
        // A hit inside any child row wins, checked in the order boty, topy, botx, topx, func. Only
        // then are the gaps between rows mapped by x and by which side of centrePoint the tap
        // falls.
        int cursorByPos = -1;
        int cursorTyPos = -1;
        int cursorBxPos = -1;
        int cursorTxPos = -1;
        int cursorFunPos = -1;
        cursorByPos = botyLine.getCursorPos(x, y);
        cursorTyPos = topyLine.getCursorPos(x, y);
        cursorBxPos = botxLine.getCursorPos(x, y);
        cursorTxPos = topxLine.getCursorPos(x, y);
        cursorFunPos = funcLine.getCursorPos(x, y);


        if (cursorByPos != -1) {
            return cursorByPos;
        } else if (cursorTyPos != -1) {
            return cursorTyPos;
        } else if (cursorBxPos != -1) {
            return cursorBxPos;
        } else if (cursorTxPos != -1) {
            return cursorTxPos;
        } else if (cursorFunPos != -1) {
            return cursorFunPos;
        } else if (bounds.contains(x, y)) {
            // Example with startWidth 20, limityWidth 30, midWidth 10: the boundaries from the
            // left are 10, 20, 65 and 80. A tap at 70 above the centre gives cursorTopxStart + 1.
            if (x < bounds.left + startWidth * 0.5f) {
                return cursorBotyStart;
            } else if (x >= bounds.left + startWidth * 0.5f && x <= bounds.left + startWidth) {
                if (y < centrePoint) {
                    return cursorTopyStart + 1;
                } else {
                    return cursorBotyStart + 1;
                }
            } else if (x > bounds.left + startWidth && x <= bounds.left + startWidth + limityWidth + (startWidth + midWidth) * 0.5f) {
                if (y < centrePoint) {
                    return cursorBotxStart;
                } else {
                    return cursorTopyStart;
                }
            } else if (x > bounds.left + startWidth + limityWidth + (startWidth + midWidth) * 0.5f && x <= bounds.left + startWidth + limityWidth + startWidth + midWidth) {
                if (y < centrePoint) {
                    return cursorTopxStart + 1;
                } else {
                    return cursorBotxStart + 1;
                }
            } else if (x > bounds.left + startWidth + limityWidth + startWidth + midWidth && x <= bounds.left + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth * 0.5f) {
                if (y < centrePoint) {
                    return cursorFuncStart;
                } else {
                    return cursorTopxStart;
                }
            } else if (x > bounds.left + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth * 0.5f && x <= bounds.left + startWidth + limityWidth + midWidth + startWidth + limitxWidth + midWidth) {
                return cursorFuncStart + 1;
            } else if (x >= bounds.right - endWidth - midWidth && x < bounds.right - endWidth * 0.5f) {
                return cursorEnd;
            } else if (x >= bounds.right - endWidth * 0.5f) {
                return cursorEnd + 1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int pos, Paint paint, Canvas canvas) {
        // Only the slot after the whole integral is drawn here, as a line at cursorDraw.right.
        // Every other index is left to the children, which all receive the same pos.
        if (cursorEnd + 1 == pos) {
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        botyLine.drawCursor(pos, paint, canvas);
        topyLine.drawCursor(pos, paint, canvas);
        botxLine.drawCursor(pos, paint, canvas);
        topxLine.drawCursor(pos, paint, canvas);
        funcLine.drawCursor(pos, paint, canvas);
    }

    @Override
    public void setYpoint(float userDraw, float topPlus, float botMinus) {
        midPoint = userDraw;
        // Raising by hMultiplier past the integrand's bottom height keeps the integrand clear of
        // the lower limits.
        drawPosY = userDraw - funcLine.getBottomHeight() + hMultiplier;
        topTop = userDraw + topRaise + Math.max(topxLine.getHeight(), topyLine.getHeight());
        botBottom = userDraw - botLower - Math.max(botxLine.getHeight(), botyLine.getHeight());
        // Because the bot limit could be close to the bottom of f(x) and the
        // top limit could be far from the top of f(x) we need to make sure
        // that the cursor stays between a minimum height as well.
        bottom = Math.min(userDraw - hMultiplier * 1.6f, Math.min(drawPosY, botBottom));
        top = Math.max(userDraw + hMultiplier * 3.6f, Math.max(drawPosY + funcLine.getHeight(), topTop));
        funcLine.setYpoint(drawPosY, 0, 0);
        // Upper limits rest on userDraw + topRaise. Lower limits hang by their own height below
        // userDraw - botLower, and since botLower is negative they end up 0.3 hMultiplier above
        // userDraw.
        topxLine.setYpoint(userDraw + topRaise, 0, 0);
        botxLine.setYpoint(userDraw - botLower - botxLine.getHeight(), 0, 0);
        topyLine.setYpoint(userDraw + topRaise, 0, 0);
        botyLine.setYpoint(userDraw - botLower - botyLine.getHeight(), 0, 0);
    }

    @Override
    public float[] setHeights() {
        // The children's arrays follow this method's own order {height, top, bottom}, so [0] is a
        // full row height.
        float[] tempBxH = botxLine.setHeights();
        float[] tempTxH = topxLine.setHeights();
        float[] tempByH = botyLine.setHeights();
        float[] tempTyH = topyLine.setHeights();
        float[] tempFunH = funcLine.setHeights();
        // Example at hMultiplier 1 with 1.2-high limits: 1.2 + 1.7 - 1 = 1.9 at the top and 1.2 -
        // 0.3 + 1 = 1.9 at the bottom. Both lose to the 2.6 minimum unless the integrand is
        // taller.
        topHeight = Math.max(hMultiplier * 2.6f, Math.max(tempFunH[1], Math.max(tempTxH[0] + topRaise - hMultiplier, tempTyH[0] + topRaise - hMultiplier)));
        bottomHeight = Math.max(hMultiplier * 2.6f, Math.max(tempFunH[2], Math.max(tempBxH[0] + botLower + hMultiplier, tempByH[0] + botLower + hMultiplier)));
        height = topHeight + bottomHeight;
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
    public float setWidth(float hMultiplier, boolean lastSection) {
        this.hMultiplier = hMultiplier;
        // setHeights and setYpoint read these offsets, so this method has to run before them or
        // both offsets are still zero.
        topRaise = this.hMultiplier * 1.7f;
        botLower = this.hMultiplier * -0.3f;
        textPaint.setTextSize(textSize * this.hMultiplier);
        startWidth = textPaint.measureText("H");
        dxWidth = textPaint.measureText("d\ue8e7");
        midWidth = textPaint.measureText("!");
        // The space for two differentials plus two midWidth gaps.
        endWidth = 2 * (dxWidth + midWidth);
        botxWidth = botxLine.setWidth(this.hMultiplier * 0.7f, lastSection);
        topxWidth = topxLine.setWidth(this.hMultiplier * 0.7f, lastSection);
        limitxWidth = Math.max(botxWidth, topxWidth);
        botyWidth = botyLine.setWidth(this.hMultiplier * 0.7f, lastSection);
        topyWidth = topyLine.setWidth(this.hMultiplier * 0.7f, lastSection);
        limityWidth = Math.max(botyWidth, topyWidth);
        // The total follows the draw offsets: outer sign, y limits, a gap, inner sign, x limits,
        // the integrand at full scale, then the differentials.
        width = startWidth + limityWidth + midWidth + startWidth + limitxWidth + funcLine.setWidth(this.hMultiplier, lastSection) + endWidth;
        return width;
    }
}

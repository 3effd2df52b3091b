package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a DrawLine between two ceiling-bracket strokes. Same layout and slot numbering as
 * DrawFloor, with each bracket's foot at the top instead of the bottom.
 */
public class DrawCeil extends DrawFloor{

    public DrawCeil(String e, Paint p){
        super(e, p);
    }

    @Override
    public void draw(float startX, Canvas c, float startY, float zoom, float drawTop,
                     float drawBottom, RectF screenWindow) {
        bounds.set(startX,drawTop,startX+width,drawBottom);
        cursorDraw.set(startX, -midPoint*zoom+startY, startX+width, -(midPoint+2*hMultiplier)*zoom+startY);

        // This centres the line between the brackets. Example: startX=10, startWidth=endWidth=5,
        // line 20, width 30 gives (20+30-5+5-20)/2 = 15 = startX+startWidth.
        line.draw((startX *2+width-endWidth+startWidth-line.getWidth())*(float)0.5, c,
                startY, zoom, drawTop, drawBottom, screenWindow);

        // The paint is shared, so its style is reset to FILL at the end.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize*(float)0.05* hMultiplier);
        path.rewind();
        // Each bracket is a vertical at 0.3 of its width, inset 0.15*hMultiplier from top and
        // bottom, with a foot running outward along the top.
        path.moveTo(startX+startWidth*(float)0.3, -(bottom+0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+startWidth*(float)0.3, -(top-0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+startWidth, -(top-0.15f*hMultiplier)*zoom+startY);
        c.drawPath(path, textPaint);

        path.rewind();
        path.moveTo(startX+width-endWidth*(float)0.3, -(bottom+0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+width-endWidth*(float)0.3, -(top-0.15f*hMultiplier)*zoom+startY);
        path.lineTo(startX+width-endWidth, -(top-0.15f*hMultiplier)*zoom+startY);
        c.drawPath(path, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
    }
}

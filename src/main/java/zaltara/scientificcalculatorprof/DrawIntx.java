/*
 * Lays out and draws a composite element: a stroked two-arc curve, a lower and an upper DrawLine
 * stacked in one column at 0.7 scale, a full-size DrawLine, then trailing text; it also maps taps
 * to cursor positions. setWidth runs first, as it sets hMultiplier, topRaise and botLower, which
 * setHeights and setYpoint use. draw fills bounds, cursorDraw and centrePoint, which getCursorPos
 * and drawCursor read. The three lines take consecutive cursor ranges from the shared counter:
 * bottom, then top, then function.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawIntx extends ScreenDrawable
     {

     DrawLine     botLine;
     DrawLine     topLine;
     DrawLine     funcLine;

     float        startWidth;
     float        dxWidth;
     float        limitWidth;
     float        midWidth;
     float        endWidth;
     float        botWidth;
     float        topWidth;

     float        midPoint;
     float        topRaise;
     float        botLower;
     float        topTop;
     float        botBottom;
     float        centrePoint;

     RectF        curlTop    = new RectF();
     RectF        curlBottom = new RectF();
     Path         path       = new Path();

     /**
      * Each start field is the counter before its line is built, so start + 1 is the first
      * position handed to that line and the next start marks where the previous line ended.
      */
     int          cursorBotStart = cursorPos;
     int          cursorTopStart;
     int          cursorFuncStart;
     int          cursorEnd;

     public DrawIntx(String botBound, String topBound, String funcx, Paint paint)
	   {
	   cursorPos++;
	   type = 10;

	   botLine = new DrawLine(botBound, paint);
	   cursorTopStart = cursorPos;
	   cursorPos++;
	   topLine = new DrawLine(topBound, paint);
	   cursorFuncStart = cursorPos;
	   cursorPos++;
	   funcLine = new DrawLine(funcx, paint);
	   cursorEnd = cursorPos;
	   cursorPos++;
	   textPaint = paint;

	   }

	public void draw(float x, Canvas screen, float y, float mult, float topBound, float bottomBound, RectF dirtyArea)
		  {

		  bounds.set(x, topBound, x + width, bottomBound);
		  centrePoint = y - (midPoint + hMultiplier) * mult;
		  cursorDraw.set(x, y - (midPoint) * mult, x + width, y - (midPoint + hMultiplier * 2) * mult);

		  // The lower line is clipped from the centre down and the upper one from the top to the
		  // centre, so the two share one column without overlapping.
		  botLine.draw(x + startWidth, screen, y, mult, y - (midPoint + hMultiplier) * mult, bottomBound, dirtyArea);
		  topLine.draw(x + startWidth, screen, y, mult, topBound, y - (midPoint + hMultiplier) * mult, dirtyArea);
		  funcLine.draw(x + startWidth + limitWidth + midWidth, screen, y, mult, topBound, bottomBound, dirtyArea);

		  textPaint.setTextSize(textSize * hMultiplier);
		  textPaint.setStrokeWidth(textSize * 0.1f * hMultiplier);
		  screen.drawText("d\ue8e7", x + width - dxWidth, y - (midPoint + hMultiplier * 0.32f) * mult, textPaint);

		  // STROKE is set only for the curve and FILL restored afterward, because the same paint
		  // also draws the text.
		  textPaint.setStyle(Paint.Style.STROKE);

		  path.rewind();
		  curlTop.set(x + startWidth * 0.5f, y - (midPoint + topRaise + hMultiplier * 1.5f) * mult, x + startWidth * 0.85f, y - (midPoint + topRaise + hMultiplier * 1.0f) * mult);
		  curlBottom.set(x + startWidth * 0.15f, y - (midPoint - botLower - hMultiplier * 1.0f) * mult, x + startWidth * 0.5f, y - (midPoint - botLower - hMultiplier * 1.5f) * mult);

		  // The second arcTo joins the lower arc's end to the upper arc's start with a straight
		  // segment, giving one connected stroke.
		  path.arcTo(curlBottom, 180, -180);
		  path.arcTo(curlTop, 180, 180);

		  screen.drawPath(path, textPaint);

		  textPaint.setStyle(Paint.Style.FILL);

		  }

     public int getCursorPos(float xm, float ym)
	   {
	   int botResult = botLine.getCursorPos(xm, ym);
	   int topResult = topLine.getCursorPos(xm, ym);
	   int funcResult = funcLine.getCursorPos(xm, ym);

	   // Nested lines win in a fixed order: bottom, top, then function; only after that are the
	   // gaps inside bounds split up.
	   if (botResult != -1) return botResult;
	   if (topResult != -1) return topResult;
	   if (funcResult != -1) return funcResult;

	   if (bounds.contains(xm, ym))
		 {

		 if (xm < bounds.left + startWidth * 0.5f) return cursorBotStart;
		 if (xm >= bounds.left + startWidth * 0.5f && xm <= bounds.left + startWidth)
			{
			// Smaller ym is higher on screen, so the upper half goes to the upper line's start and
			// the lower half to the lower line's start.
			if (ym < centrePoint) return cursorTopStart + 1;
			else return cursorBotStart + 1;
			}
		 if (xm > bounds.left + startWidth && xm <= bounds.left + startWidth + limitWidth + midWidth * 0.5f)
			{
			// Left part of the gap before the function line: above the centre gives
			// cursorFuncStart, the end of the upper line, and below gives cursorTopStart, the end
			// of the lower line.
			if (ym < centrePoint) return cursorFuncStart;
			else return cursorTopStart;
			}
		 if (xm > bounds.left + startWidth + limitWidth + midWidth * 0.5f && xm <= bounds.left + startWidth + limitWidth + midWidth)
			{
			return cursorFuncStart + 1;
			}
		 // The trailing area splits in two: the first half gives cursorEnd, the second the
		 // position after the element; points in bounds that no branch covers return -1.
		 if (xm >= bounds.right - endWidth && xm < bounds.right - endWidth * 0.5f) return cursorEnd;
		 if (xm >= bounds.right - endWidth * 0.5f) return cursorEnd + 1;

		 }

	   return -1;

	   }

     public void drawCursor(int drawCursorPos, Paint paint, Canvas screen)
	   {
	   if (cursorEnd + 1 == drawCursorPos)
		 {

		 paint.setStrokeWidth(cursorWidth * hMultiplier);
		 screen.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
		 cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		 }

	   botLine.drawCursor(drawCursorPos, paint, screen);
	   topLine.drawCursor(drawCursorPos, paint, screen);
	   funcLine.drawCursor(drawCursorPos, paint, screen);

	   }

     public void setYpoint(float positionY, float a, float b)
	   {

	   midPoint = positionY;

	   drawPosY = midPoint - funcLine.getBottomHeight() + hMultiplier;
	   botBottom = midPoint - botLower - botLine.getHeight();
	   bottom = Math.min(midPoint - hMultiplier * 1.6f, Math.min(drawPosY, botBottom));

	   topTop = midPoint + topRaise + topLine.getHeight();
	   top = Math.max(midPoint + hMultiplier * 3.6f, Math.max(drawPosY + funcLine.getHeight(), topTop));

	   funcLine.setYpoint(drawPosY, 0, 0);
	   topLine.setYpoint(midPoint + topRaise, 0, 0);
	   botLine.setYpoint(midPoint - botLower - botLine.getHeight(), 0, 0);

	   }

     public float[] setHeights()
	   {

	   float[] botHeights = botLine.setHeights();
	   float[] topHeights = topLine.setHeights();
	   float[] funcHeights = funcLine.setHeights();

	   topHeight = Math.max(hMultiplier * 2.6f, Math.max(funcHeights[1], topHeights[0] + topRaise - hMultiplier));
	   bottomHeight = Math.max(hMultiplier * 2.6f, Math.max(funcHeights[2], botHeights[0] + botLower + hMultiplier));
	   height = topHeight + bottomHeight;

	   return new float[] { height, topHeight, bottomHeight };
	   }

     public float getHeight()
	   {
	   return height;
	   }

     public float getBottomHeight()
	   {
	   return bottomHeight;
	   }

     public float getTopHeight()
	   {
	   return topHeight;
	   }

     public float getWidth()
	   {
	   return width;
	   }

     public float setWidth(float mult, boolean dimOnly)
	   {
	   hMultiplier = mult;
	   topRaise = hMultiplier * 1.7f;
	   botLower = hMultiplier * (-0.3f);

	   textPaint.setTextSize(textSize * hMultiplier);
	   startWidth = textPaint.measureText("H");
	   dxWidth = textPaint.measureText("d!\ue8e7");
	   midWidth = textPaint.measureText("!");
	   endWidth = dxWidth + midWidth;
	   botWidth = botLine.setWidth(mult * 0.7f, dimOnly);
	   topWidth = topLine.setWidth(mult * 0.7f, dimOnly);

	   // The function line starts after the wider limit; e.g. startWidth 12, limits 20 and 14,
	   // midWidth 5, dxWidth 25 and a function width of 40 give 40 + 20 + 12 + 5 + 30 = 107.
	   limitWidth = Math.max(botWidth, topWidth);
	   width = funcLine.setWidth(mult, dimOnly) + limitWidth + startWidth + midWidth + endWidth;
	   return width;
	   }

     }

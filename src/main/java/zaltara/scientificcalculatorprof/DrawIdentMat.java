/*
 * Lays out and draws one glyph followed by a nested DrawLine at 0.7 scale, and maps taps to cursor
 * positions around it. setWidth must run first, since it stores hMultiplier, then setHeights,
 * setYpoint and draw. draw fills bounds and cursorDraw, which getCursorPos and drawCursor then
 * read. Vertical positions grow upward, because draw subtracts them from the baseline y.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawIdentMat extends ScreenDrawable
     {

     float    startWidth;
     float    nWidth;
     DrawLine nLine;
     /**
      * The initializer runs before the constructor body, so this keeps the shared counter's value
      * from before the increment; the counter is stepped again after cursorEnd so the next element
      * starts past it.
      */
     int      cursorStart = cursorPos;
     int      cursorEnd;

     Paint    textPaint;

     public DrawIdentMat(String n, Paint paint)
	   {

	   cursorPos++;
	   type = 19;

	   nLine = new DrawLine(n, paint);
	   cursorEnd = cursorPos;
	   cursorPos++;
	   textPaint = paint;

	   }

     public void draw(float x, Canvas screen, float y, float mult, float topBound, float bottomBound, RectF dirtyArea)
	   {

	   bounds.set(x, topBound, x + width, bottomBound);
	   cursorDraw.set(x, y - (drawPosY) * mult, x + width, y - (drawPosY + hMultiplier * 2) * mult);
	   nLine.draw(x + startWidth, screen, y, mult, topBound, bottomBound, dirtyArea);

	   textPaint.setTextSize(textSize * hMultiplier);
	   screen.drawText(String.valueOf('\uea17'), x, y - (drawPosY + hMultiplier * 0.32f) * mult, textPaint);

	   }

     public int getCursorPos(float xm, float ym)
	   {
	   int result = nLine.getCursorPos(xm, ym);
	   if (result != -1)
		 {
		 return result;
		 }

	   if (bounds.contains(xm, ym))
		 {

		 // Left half of the glyph maps to before the element, right half to cursorStart + 1, the
		 // counter value nLine was built at; e.g. left 100, startWidth 20: x 105 gives
		 // cursorStart, 115 gives cursorStart + 1, 130 falls through to -1.
		 if (xm < bounds.left + startWidth * 0.5f)
			{
			return cursorStart;
			}

		 if (xm >= bounds.left + startWidth * 0.5f && xm <= bounds.left + startWidth)
			{
			return cursorStart + 1;
			}

		 }

	   return -1;

	   }

     public void drawCursor(int drawCursorPos, Paint paint, Canvas screen)
	   {

	   // Only the position just after the element is drawn here, at cursorDraw's right edge;
	   // positions inside are left to nLine.
	   if (cursorEnd + 1 == drawCursorPos)
		 {

		 paint.setStrokeWidth(cursorWidth * hMultiplier);
		 screen.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
		 cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);

		 }


	   nLine.drawCursor(drawCursorPos, paint, screen);

	   }

     public void setYpoint(float positionY, float a, float b)
	   {

	   drawPosY = positionY;
	   // Hangs the nested line below the glyph band: with hMultiplier 10, drawPosY 0 and nLine
	   // height 7, yPos is 3, bottom 3 and top 20.
	   float yPos = drawPosY + hMultiplier - nLine.getHeight();

	   bottom = Math.min(drawPosY + hMultiplier, yPos);
	   top = drawPosY + hMultiplier * 2;

	   nLine.setYpoint(yPos, 0, 0);
	   }

     public float[] setHeights()
	   {
	   float[] nHeights = nLine.setHeights();

	   topHeight = hMultiplier;
	   bottomHeight = nHeights[0];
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

     public float setWidth(float mult, boolean initWidgets)
	   {

	   hMultiplier = mult;

	   textPaint.setTextSize(textSize * hMultiplier);
	   startWidth = textPaint.measureText(String.valueOf('\uea17'));
	   nWidth = nLine.setWidth(mult * 0.7f, initWidgets);

	   width = startWidth + nWidth;
	   return width;
	   }

     }

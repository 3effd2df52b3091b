/*
 * Finds the largest whole text size at which a string still fits a given width, a given height, or
 * both. It steps the size of a copied Paint until the measured text reaches the limit, and returns
 * 0 for null or empty text.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextSize {
	
	public static float textSizeForRect(String text, Paint paint, float width, float height){
		float heightSize = textSizeForHeight(text, paint, height);
		float widthSize = textSizeForWidth(text, paint, width);
		
		// The smaller of the two sizes satisfies both limits at once.
		if(heightSize < widthSize)
			return heightSize;
		else
			return widthSize;
	}
	
	public static float textSizeForWidth(String text, Paint paint, float width){
		if(text == null || text.length() == 0)return 0;
		Paint temporary = new Paint(paint);
		Rect bounds = new Rect();
		
		// Coarse-to-fine search, the step shrinks tenfold on each overshoot
		int size = 1000;
		int step = 1000;
		while(true){
			temporary.setTextSize(size);
			if(temporary.measureText(text) >= width){
				if(step == 1){
					break;
				}
				size -= step;
				step /= 10;
			}
			size += step;
		}
		
		return size - 1;
	}
	
	public static float textSizeForHeight(String text, Paint paint, float height){
		if(text == null || text.length() == 0)return 0;
		Paint temporary = new Paint(paint);
		Rect bounds = new Rect();
		
		// Coarse-to-fine search, the step shrinks tenfold on each overshoot
		int size = 1000;
		int step = 1000;
		while(true){
			temporary.setTextSize(size);
			temporary.getTextBounds(text, 0, text.length(), bounds);
			// Uses the tight bounds of the actual glyphs, not the font's full line height.
			if(bounds.height() >= height){
				if(step == 1){
					break;
				}
				size -= step;
				step /= 10;
			}
			size += step;
		}
		
		return size - 1;
	}
	
}

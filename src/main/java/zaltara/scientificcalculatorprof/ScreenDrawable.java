/*
 * Abstract base for items that are laid out and drawn on the calculator display. Subclasses report
 * their width and heights, place themselves vertically, draw onto a Canvas, map a touch point to a
 * cursor position, and draw the cursor. Static fields hold state shared by every drawable: the
 * cursor position, its screen point and width, the text size and the shrink mode. The integer
 * constants are the tags kept in each instance's type field.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class ScreenDrawable {
    /**
     * Tags 0 to 19, stored in the type field.
     */
    static final int ELEMENT = 0;
    static final int LINE = 1;
    static final int FRACTION = 2;
    static final int BRACKET = 3;
    static final int ROOT = 4;
    static final int POWER = 5;
    static final int LOGN = 6;
    static final int ROOTN = 7;
    static final int ABS = 8;
    static final int MATRIX = 9;
    static final int INTEGRAL = 10;
    static final int GRADIENT = 11;
    static final int SIGMAX = 12;
    static final int FUNCTION = 13;
    static final int SIMUL = 14;
    static final int PIX = 15;
    static final int LISTFUNCTION = 16;
    static final int DOUBLELISTFUNCTION = 17;
    static final int DRAWSTAT = 18;
    static final int IDENT = 19;
    /**
     * Static, so every drawable on the display shares a single cursor.
     */
    static int cursorPos = 0;
    static PointF cursorScreenPoint = new PointF();
    static float cursorWidth = 0.0f;

    static float textSize;
    static String dp = ".";

    /**
     * The three shrink modes that shrinkType can hold. These fields are not final, so only
     * convention keeps shrinkType set to one of them.
     */
    static int SHRINK = 0;
    static int SHRINK_ONCE = 1;
    static int NO_SHRINK = 2;

    /**
     * Starts as SHRINK and is shared by every drawable.
     */
    static int shrinkType = SHRINK;

    Paint textPaint;
    float drawPosY = 0.0f;
    float width = 0.0f;
    float height = 0.0f;
    float topHeight = 0.0f, bottomHeight = 0.0f;
    float top, bottom;
    /**
     * Each instance keeps its own drawing-area rectangle; draw also receives bounds as a
     * parameter.
     */
    RectF bounds = new RectF(); // bounds of drawing area
    RectF cursorDraw = new RectF(); // for drawing cursor if the cursor should
    // end up in this one
    float hMultiplier = 1.0f;
    int type;

    boolean isIndexRaise = false;

    public ScreenDrawable() {

    }

    public abstract void setYpoint(float mid_y, float top_y, float bottom_y);

    public abstract float setWidth(float allowable_width, boolean do_center);

    public abstract float[] setHeights();

    public abstract int getCursorPos(float xTest, float yTest);

    public abstract void draw(float canvasWidth, Canvas c, float left_x,
                              float mid_y, float xAdj, float yAdj, RectF bounds);

    public abstract void drawCursor(int plotCursorPos, Paint textPaint, Canvas c);

    public abstract float getTopHeight();

    public abstract float getBottomHeight();

    public abstract float getWidth();

    public abstract float getHeight();
}

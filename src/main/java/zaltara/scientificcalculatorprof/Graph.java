/*
 * Custom Android View that plots up to five equations, labelled A to E, with grid lines, axis
 * labels, shaded regions, an integral fill, a gradient line, a cursor readout and crosshairs.
 * Callers push precomputed arrays and positions through the setters, which mostly just store them,
 * and onDraw reads all of that shared state on each redraw. Most positions are fractions of the
 * view, with 0 at the left or bottom and 1 at the right or top. Sampled function values are mapped
 * through the x1..x2 and y1..y2 data window instead, and inequality and implicit arrays are
 * already in pixels. onDraw paints in layers, so later layers cover earlier ones.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import android.graphics.Canvas;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Graph extends View {

	/**
	 * View size in pixels, replaced in onSizeChanged; the starting value 1 keeps the scale
	 * arithmetic in onDraw positive before the first layout.
	 */
	public int width = 1;
	public int height = 1;

	/**
	 * Slope of the curve edge in setPath, in pixels of height per pixel of width, used to raise or
	 * lower each fill line in turn.
	 */
	double multiplier;

	/**
	 * Scratch values for toText and drawAxis; coord keeps the cursor readout built by
	 * setCursorVals, which onDraw prints beside the cursor dot.
	 */
	BigDecimal temp;
	String number, display, coord;
	/**
	 * Loop state for setPath: stop is the number of pixel columns to fill, step the current one,
	 * pointx its x and pointy the curve height above it.
	 */
	int step, stop, pointx;
	/**
	 * Visible data window: y2 is the value at the top edge and x1 the value at the left edge, with
	 * yHeight = y2 - y1 and xHeight = x2 - x1 kept in step by setY1Y2X1X2.
	 */
	double pointy, yHeight, xHeight, y1, y2, x1, x2;
	/**
	 * Integral bounds as fractions of the width; the fill covers the sample strips lying strictly
	 * between them, plus a partial strip at each end.
	 */
	private double lowerLimit, upperLimit;
	/**
	 * Curve heights at the two integral bounds, as fractions of the height from the bottom; NaN
	 * leaves out the partial strip at that end.
	 */
	double integralStartY, integralFinishY;
	/**
	 * Pivot point, in pixels, for the rotated x labels in drawAxis.
	 */
	float rotX, rotY;

	/**
	 * limits enables the integral fill, coords the dots from setCoords, and gradientSet the
	 * gradient line; setGradient sets gradientSet only when all three of its y values are numbers.
	 */
	public boolean limits = false;
	public boolean coords = false;
	public boolean gradientSet = false;	
	/**
	 * Corners of the area setPath fills, in whole pixels: point1 and point4 on the x axis, point2
	 * and point3 on the curve, with the left pair first.
	 */
	Point point1 = new Point();
	Point point2 = new Point();
	Point point3 = new Point();
	Point point4 = new Point();
	/**
	 * Crosshair centres in pixels, exactly as passed in, with no scaling by the view size.
	 */
	Point crossHair = new Point();
	Point secCrossHair = new Point();
		
	/**
	 * numberRect is overwritten by every text measurement in drawAxis, so a measurement must come
	 * directly before the draw that uses it; crossRect is the box between the two crosshairs.
	 */
	Rect numberRect = new Rect();
	RectF crossRect = new RectF();
	
	/**
	 * State of the integral pass: first stays true until the first strip inside the bounds, and
	 * last is true while strips are inside, so the end strip is added once on leaving.
	 */
	boolean first = true;
	boolean last = false;
	
	/**
	 * Point, as fractions of the view, that equation A's line is routed through; the default x of
	 * -1 lies left of every sample, so no segment contains it until setZeroValue runs.
	 */
	boolean zeroValueSet = false;
			
	float zeroValueX = -1, zeroValueY = Float.NaN;
	
	/**
	 * Gradient line as fractions of the view: (gradx, grady) is the point it passes through, and
	 * the lower and upper pairs are its two ends.
	 */
	double gradx, grady, lowerGradx, lowerGrady, upperGradx, upperGrady;
	
	/**
	 * Cursor position as fractions of the view; a NaN cursory hides both the dot and the readout.
	 */
	private double cursorx;
	private double cursory;
	
	/**
	 * Reused by every layer; each user rewinds it first, so nothing carries over from an earlier
	 * layer or frame.
	 */
	Path path = new Path();
	Path tickPath = new Path();
	
	/** Settings */
				
	boolean showNumbers = false;
	boolean showCursor = false;
	boolean ticks = false;
	/**
	 * Line width in dp shared by all five equations; it is multiplied by screen density when
	 * applied to a paint.
	 */
	float lineThickness = 0.5f;
	/**
	 * Radius in pixels of the cursor dot and of the setCoords dots, read from a dimension
	 * resource.
	 */
	float cursorSize = getResources().getDimensionPixelSize(R.dimen.cursorSize);
	/**
	 * When true, the grid, labels and axes are drawn after all plots instead of under them.
	 */
	boolean axisOnTop = false;
	/**
	 * Plot mode per equation, set together with its samples: 0 draws a line, 2 shades toward the
	 * top (or the right, when the samples are x values), and any other value shades toward the
	 * bottom (or the left).
	 */
	private int functionTypeA;
	private int functionTypeB;
	private int functionTypeC;
	private int functionTypeD;
	private int functionTypeE;	
	/**
	 * Alpha out of 255 given to every shading paint; 100 keeps shading translucent, so overlapping
	 * regions stay visible.
	 */
	int opacity = 100;	
	/**
	 * False makes drawAxis rotate the x labels so they run from bottom to top.
	 */
	boolean xHorizontal = true;
	private boolean drawCrossHair;
	private boolean drawSecCrossHair;
	
	/** Points */
	
	private double[] xcoords;
	private double[] ycoords;
	
	/**
	 * Sampled values for each equation, evenly spaced across the width (or up the height when that
	 * equation's isY flag is false); NaN marks an undefined sample.
	 */
	private double[] pointsa;
	private double[] pointsb;	
	private double[] pointsc;
	private double[] pointsd;
	private double[] pointse;
		
	/**
	 * Axis label values, and where each one goes as a fraction of the view along its axis.
	 */
	private double[] xNumbers;
	private double[] yNumbers;
	
	private double[] xNumbersPos;
	private double[] yNumbersPos;
	
	/**
	 * Grid line positions as fractions of the view; the minor ones use the fading paints from
	 * setTicks, and the major ones use linePaint and are drawn over them.
	 */
	private double[] xticks;
	private double[] yticks;
	
	private double[] bigxticks;
	private double[] bigyticks;
		
	/**
	 * Breaks per equation, stored as triples: the position as a fraction along the sampling
	 * direction, the value just before, and the value just after. onDraw walks them in order
	 * alongside the samples, so the triples must be sorted by position.
	 */
	double[] singularitiesA;
	double[] singularitiesB;
	double[] singularitiesC;
	double[] singularitiesD;
	double[] singularitiesE;
	
	/**
	 * Shading polygons per equation; each row is one polygon as interleaved x, y pixel coordinates
	 * and needs an even length of at least two.
	 */
	float[][] inequalityA;
	float[][] inequalityB;
	float[][] inequalityC;
	float[][] inequalityD;
	float[][] inequalityE;
	
	/**
	 * Curve pieces in pixels, four floats per segment (start x, start y, end x, end y), so each
	 * length must be a multiple of four.
	 */
	float[] implicitPointsa;
	float[] implicitPointsb;
	float[] implicitPointsc;
	float[] implicitPointsd;
	float[] implicitPointse;
	
	/**
	 * Curves given as interleaved x, y fractions of the view, up to three per equation;
	 * consecutive points are joined by straight lines.
	 */
	float[] polarPointsa, polarPointsa2, polarPointsa3, polarPointsb, polarPointsb2, polarPointsb3, polarPointsc, polarPointsc2, polarPointsc3, polarPointsd, polarPointsd2, polarPointsd3, polarPointse, polarPointse2, polarPointse3;
	    
    /**
     * xAxis is the height of the x axis above the bottom and yAxis the distance of the y axis from
     * the left, both fractions clamped to [0, 1] by setAxis.
     */
    private double xAxis;
    private double yAxis;
    /**
     * tickLength is the pixel gap between an axis and its labels; tickLengthX and tickLengthY hold
     * ten times the tx and ty values given to setNumbers.
     */
    private double tickLength;
    private double tickLengthX;
    private double tickLengthY;
    
    private Paint graphPaint, cursorPaint, crossHairPaint, crossHairRectPaint, tickxLinePaint, tickyLinePaint, linePaint, equationaPaint, inequalityAPaint, integralPaint, equationbPaint, inequalityBPaint, equationcPaint, inequalityCPaint, equationdPaint, inequalityDPaint, equationePaint, inequalityEPaint;
    private Paint numberXPaint, numberYPaint, numberBoldPaint;
    
    /**
     * Visibility per equation; the inequality, plot, implicit and polar layers of that equation,
     * and A's integral, all check it.
     */
    boolean showA = true;
    boolean showB = true;
    boolean showC = true;
    boolean showD = true;
    boolean showE = true;
    
    /**
     * True when an equation's samples are y values over evenly spaced x; false when they are x
     * values over evenly spaced y, running from the bottom up.
     */
    boolean isYA = true;
    boolean isYB = true;
    boolean isYC = true;
    boolean isYD = true;
    boolean isYE = true;
    
    /**
     * Pixel gap between the cursor dot and the start of its readout text.
     */
    float leftShift = 10*CalculatorActivity.density;
    
    GlobalSettings globalSettings = GlobalSettings.getIntstance();

    /**
     * Creates every Paint once, so the setters and onDraw only recolour or resize them afterwards.
     */
    public Graph(Context context, AttributeSet attrs) {
        super(context, attrs);       
	    setBackgroundColor(0xFFF3F3F3);

	    // Axis stroke width comes from a dimension resource; the anti-alias flag passed to the
	    // constructor is cleared on the next line, so axes are drawn aliased.
	    int size = getContext().getResources().getDimensionPixelSize(R.dimen.graph_axes_width);
	    graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        graphPaint.setAntiAlias(false);
        graphPaint.setStrokeWidth(size);
        graphPaint.setStyle(Paint.Style.STROKE);
        graphPaint.setColor(Color.BLACK);
        
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(Color.BLACK);
        cursorPaint.setStyle(Paint.Style.FILL);
        
        crossHairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossHairPaint.setColor(Color.BLACK);
        crossHairPaint.setStyle(Paint.Style.STROKE);
        crossHairPaint.setStrokeWidth(2);
        
        crossHairRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossHairRectPaint.setColor(Color.BLACK);
        cursorPaint.setStyle(Paint.Style.FILL);
        // The crosshair box is black at alpha 50 of 255, so whatever lies under it stays visible.
        crossHairRectPaint.setAlpha(50);
        
        // All three grid paints share one width; setTicks later replaces the alpha of the two
        // minor ones.
        int size2 = getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
    	tickxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	tickxLinePaint.setAntiAlias(false);
    	tickxLinePaint.setStrokeWidth(size2);
		tickxLinePaint.setStyle(Paint.Style.STROKE);        
		tickxLinePaint.setColor(Color.LTGRAY);
		
		tickyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tickyLinePaint.setAntiAlias(false);
		tickyLinePaint.setStrokeWidth(size2);
		tickyLinePaint.setStyle(Paint.Style.STROKE);        
		tickyLinePaint.setColor(Color.LTGRAY);
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setAntiAlias(false);
		linePaint.setStrokeWidth(size2);
		linePaint.setStyle(Paint.Style.STROKE);        
		linePaint.setColor(Color.LTGRAY);
		
        equationaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		equationaPaint.setColor(Color.BLUE);
        equationaPaint.setStyle(Paint.Style.STROKE);
        // Width is the dp thickness times density: the default 0.5 on a density-3 screen gives 1.5
        // px.
        equationaPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        // Shading paints fill in the equation colour at alpha opacity, with anti-aliasing off.
        inequalityAPaint = new Paint();
        inequalityAPaint.setColor(Color.BLUE);
        inequalityAPaint.setAlpha(opacity);
        inequalityAPaint.setAntiAlias(false);
		inequalityAPaint.setStyle(Paint.Style.FILL);
		inequalityAPaint.setStrokeWidth(0);
		
		// A stroke width of 0 is Android's hairline, one pixel wide at any scale; setPath draws
		// the integral fill lines with it, in equation A's colour.
		integralPaint = new Paint();
        integralPaint.setColor(Color.BLUE);
        integralPaint.setAntiAlias(false);
		integralPaint.setStrokeWidth(0);
		
		equationbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		equationbPaint.setColor(Color.RED);
        equationbPaint.setStyle(Paint.Style.STROKE);
        equationbPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        inequalityBPaint = new Paint();
        inequalityBPaint.setColor(Color.RED);
        inequalityBPaint.setAlpha(opacity);
        inequalityBPaint.setAntiAlias(false);
		inequalityBPaint.setStyle(Paint.Style.FILL);
		inequalityBPaint.setStrokeWidth(0);
		
		equationcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		equationcPaint.setColor(Color.GREEN);
        equationcPaint.setStyle(Paint.Style.STROKE);
        equationcPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        inequalityCPaint = new Paint();
        inequalityCPaint.setColor(Color.GREEN);
        inequalityCPaint.setAlpha(opacity);
        inequalityCPaint.setAntiAlias(false);
		inequalityCPaint.setStyle(Paint.Style.FILL);
		inequalityCPaint.setStrokeWidth(0);
		
		equationdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		equationdPaint.setColor(Color.MAGENTA);
        equationdPaint.setStyle(Paint.Style.STROKE);
        equationdPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        inequalityDPaint = new Paint();
        inequalityDPaint.setColor(Color.MAGENTA);
        inequalityDPaint.setAlpha(opacity);
        inequalityDPaint.setAntiAlias(false);
		inequalityDPaint.setStyle(Paint.Style.FILL);
		inequalityDPaint.setStrokeWidth(0);
		
		equationePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		equationePaint.setColor(Color.YELLOW);
        equationePaint.setStyle(Paint.Style.STROKE);
        equationePaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        inequalityEPaint = new Paint();
        inequalityEPaint.setColor(Color.YELLOW);
        inequalityEPaint.setAlpha(opacity);
        inequalityEPaint.setAntiAlias(false);
		inequalityEPaint.setStyle(Paint.Style.FILL);
		inequalityEPaint.setStrokeWidth(0);
		
		// Label text is 12 dp. numberBoldPaint draws the labels on multiples of the major spacing
		// and the cursor readout; the other two paints draw the remaining x and y labels.
		numberXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberXPaint.setColor(Color.BLACK);
		numberXPaint.setTextSize(12 * CalculatorActivity.density);	
		
		numberYPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberYPaint.setColor(Color.BLACK);
		numberYPaint.setTextSize(12 * CalculatorActivity.density);
				
		numberBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberBoldPaint.setColor(Color.BLACK);
		numberBoldPaint.setTextSize(12 * CalculatorActivity.density);
		
		// Gap of 5 dp between each axis and its labels.
		tickLength = 5 * CalculatorActivity.density;
    }	

    /**
     * Switches the x labels between horizontal and rotated text, then redraws.
     */
    public void setxHorizontal(boolean xHorizontal) {
    	this.xHorizontal = xHorizontal;
    	invalidate();
    }
    
	/**
	 * Sets the typeface of all label and readout text; there is no invalidate here, so the change
	 * shows on the next redraw.
	 */
	public void setFont(Typeface font) {
		numberXPaint.setTypeface(font);
		numberYPaint.setTypeface(font);
		numberBoldPaint.setTypeface(font);
	}
	
	/**
	 * Axes, labels, cursor and crosshairs share this colour. setColor replaces the alpha as well,
	 * so the box is set back to 50, and any label fading from setNumbers is lost until setNumbers
	 * runs again.
	 */
	public void setAxesColor(int col) {		
		graphPaint.setColor(col);
		cursorPaint.setColor(col);
		crossHairPaint.setColor(col);
		numberBoldPaint.setColor(col);
		numberYPaint.setColor(col);
		numberXPaint.setColor(col);
		crossHairRectPaint.setColor(col);
		crossHairRectPaint.setAlpha(50);
	}
	
	/**
	 * Replaces the grid colours along with their alpha, so any fading from setTicks is undone
	 * until the next setTicks call.
	 */
	public void setLinesColor(int col) {
		tickxLinePaint.setColor(col);
		tickyLinePaint.setColor(col);
		linePaint.setColor(col);
	}
	
	/**
	 * Takes the thickness in half-dp steps: val 3 gives 1.5 dp, which is 4.5 px at density 3.
	 * Redraws at once.
	 */
	public void setLineThickness(int val) {
		lineThickness = val / 2.0f;
		equationaPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
		equationbPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
		equationcPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
		equationdPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
		equationePaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
		invalidate();
	}
	
	/**
	 * setColor also copies each colour's own alpha, so every shading paint gets setAlpha(opacity)
	 * straight after; the integral paint follows equation A.
	 */
	public void setEquationColors(int col1, int col2, int col3, int col4, int col5) {
		equationaPaint.setColor(col1);
        inequalityAPaint.setColor(col1);
        inequalityAPaint.setAlpha(opacity);
        integralPaint.setColor(col1);
		equationbPaint.setColor(col2);
        inequalityBPaint.setColor(col2);
        inequalityBPaint.setAlpha(opacity);
		equationcPaint.setColor(col3);
        inequalityCPaint.setColor(col3);
        inequalityCPaint.setAlpha(opacity);
		equationdPaint.setColor(col4);
        inequalityDPaint.setColor(col4);
        inequalityDPaint.setAlpha(opacity);
		equationePaint.setColor(col5);
        inequalityEPaint.setColor(col5);
        inequalityEPaint.setAlpha(opacity);
        invalidate();
	}
	
	public void setEquationAColor(int col) {
		equationaPaint.setColor(col);
        // Builds A's shading colour with alpha opacity in a single argb call, rather than calling
        // setColor and then setAlpha.
        inequalityAPaint.setColor(Color.argb(opacity, Color.red(col), Color.green(col), Color.blue(col)));
        integralPaint.setColor(col);
        invalidate();
	}	
	
	/**
	 * Position is in pixels; marks the crosshair visible and redraws.
	 */
	public void setCrossHair(int x, int y) {	
		crossHair.set(x, y);
		drawCrossHair = true;
		invalidate();		
	}	
	
	/**
	 * Also turns on the translucent box between both crosshairs, which uses the first crosshair's
	 * last position.
	 */
	public void setSecondCrossHair(int x, int y) {	
		secCrossHair.set(x, y);	
		drawSecCrossHair = true;
		invalidate();		
	}		
    
    /**
     * Hides both crosshairs and the box; the stored positions are kept.
     */
    public void unsetCrossHair() {	
		drawCrossHair = false;
		drawSecCrossHair = false;
		invalidate();		
	}	
    
    /**
     * Position as fractions of the view; there is no invalidate here, so the dot moves on the next
     * redraw, such as a reDrawGraph call.
     */
    public void setCursor(double x, double y) {
    	cursorx = x;
    	cursory = y;
    	showCursor = true;
    }
    
    /**
     * Builds "(x , y)" by passing each value through Functions.roundSF with 8 and then toText.
     * onDraw prints coord whenever the cursor is shown, so this must have run by then.
     */
    public void setCursorVals(double x, double y) {
    	coord = "(" + toText(Functions.roundSF(x, 8)) + " , " + toText(Functions.roundSF(y, 8)) + ")";
    }
    
    /**
     * Fractions of the view; only equation A's line uses this point.
     */
    public void setZeroValue(double x, double y) {
    	zeroValueX = (float)x;
    	zeroValueY = (float)y;
    	zeroValueSet = true;
    }
    
    /**
     * a and b are minor grid positions, c and d major ones. al and al2 are fades from 0 to 1,
     * turned into alpha (1 - al) * 255 while keeping the paint's current RGB; for example, al =
     * 0.25 gives 191.
     */
    public void setTicks(double[] a, double[] b, double al, double al2, double[] c, double[] d) {
    	xticks = a;
    	yticks = b;
    	bigxticks = c;
    	bigyticks = d;
    	
    	tickxLinePaint.setColor(Color.argb((int)((1 - al) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
    	tickyLinePaint.setColor(Color.argb((int)((1 - al2) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
    	
    	ticks = true;
    }
    
    public void setAxisOnTop(boolean val) {
    	axisOnTop = val;
    	invalidate();
    }
    
    /**
     * Fades work as in setTicks. tx and ty are stored times ten; drawAxis divides by ten again to
     * hide labels near zero, and uses the stored value to pick the bold labels.
     */
    public void setNumbers(double[] xn, double[] xnp, double[] yn, double[] ynp, double al, double al2, double tx, double ty) {
    	xNumbers = xn;
    	yNumbers = yn;
    	xNumbersPos = xnp;
    	yNumbersPos = ynp;
    	
    	numberXPaint.setColor(Color.argb((int)((1 - al) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
        numberYPaint.setColor(Color.argb((int)((1 - al2) * 255), Color.red(numberYPaint.getColor()), Color.green(numberYPaint.getColor()), Color.blue(numberYPaint.getColor())));
    	
    	tickLengthX = (tx * 10);
        tickLengthY = (ty * 10);
    	
    	showNumbers = true;
    }
    
    /**
     * Keeps both axes inside the view: x = -0.2 becomes 0, which draws the x axis along the bottom
     * edge.
     */
    public void setAxis(double x, double y) {    	
    	if (x < 0) x = 0;
    	if (x > 1) x = 1;    	
    	if (y < 0) y = 0;
    	if (y > 1) y = 1;    	
    	xAxis = x;
        yAxis = y;    	
    }
    
    /**
     * Stores A's samples, plot mode and orientation; the array is held rather than copied, and it
     * is read again on every draw.
     */
    public void setPointsa(double[] list, int type, boolean isY) {   	
    	pointsa = list;
    	functionTypeA = type;
    	isYA = isY;
    }
    
    public void setPointsb(double[] list, int type, boolean isY) {	 
    	pointsb = list;
    	functionTypeB = type;
    	isYB = isY;
    }
    
    public void setPointsc(double[] list, int type, boolean isY) { 	
    	pointsc = list;
    	functionTypeC = type;
    	isYC = isY;
    }
    
    public void setPointsd(double[] list, int type, boolean isY) {	
    	pointsd = list;
    	functionTypeD = type;
    	isYD = isY;
    }
    
    public void setPointse(double[] list, int type, boolean isY) {
    	pointse = list;
    	functionTypeE = type;
    	isYE = isY;
    }
    
    /**
     * Break triples for A; null means A has none, and onDraw then takes the simpler loops.
     */
    public void setSingularitiesA(double[] list) {
    	singularitiesA = list;
    }
    
    public void setSingularitiesB(double[] list) {
    	singularitiesB = list;
    }
    
    public void setSingularitiesC(double[] list) {
    	singularitiesC = list;
    }
    
    public void setSingularitiesD(double[] list) {
    	singularitiesD = list;
    }
    
    public void setSingularitiesE(double[] list) {
    	singularitiesE = list;
    }
    
    /**
     * Also stores the spans that onDraw divides by to get its pixel scales; equal bounds make
     * stepy or stepx infinite.
     */
    public void setY1Y2X1X2(double y_1, double y_2, double x_1, double x_2) {
    	y1 = y_1;
    	y2 = y_2;
    	x1 = x_1;
    	x2 = x_2;
    	yHeight = y2 - y1;
        xHeight = x2 - x1;
    }
    
    /**
     * First set of A's polar points; the setters below fill B to E and the second and third sets.
     */
    public void setPolarPointsa(float[] list) {
    	polarPointsa = list;
    }
    
    public void setPolarPointsb(float[] list) {
    	polarPointsb = list;
    }
    
    public void setPolarPointsc(float[] list) {
    	polarPointsc = list;
    }
    
    public void setPolarPointsd(float[] list) {
    	polarPointsd = list;
    }
    
    public void setPolarPointse(float[] list) {
    	polarPointse = list;
    }
    
    public void setPolarPointsa2(float[] list) {
    	polarPointsa2 = list;
    }
    
    public void setPolarPointsb2(float[] list) {
    	polarPointsb2 = list;
    }
    
    public void setPolarPointsc2(float[] list) {
    	polarPointsc2 = list;
    }
    
    public void setPolarPointsd2(float[] list) {
    	polarPointsd2 = list;
    }
    
    public void setPolarPointse2(float[] list) {
    	polarPointse2 = list;
    }
    
    public void setPolarPointsa3(float[] list) {
    	polarPointsa3 = list;
    }
    
    public void setPolarPointsb3(float[] list) {
    	polarPointsb3 = list;
    }
    
    public void setPolarPointsc3(float[] list) {
    	polarPointsc3 = list;
    }
    
    public void setPolarPointsd3(float[] list) {
    	polarPointsd3 = list;
    }
    
    public void setPolarPointse3(float[] list) {
    	polarPointse3 = list;
    }
    
    /**
     * Polygon rows for A's shading, in pixels.
     */
    public void setInequalityA(float[][] list) {
    	inequalityA = list;
    }
    
    public void setInequalityB(float[][] list) {
    	inequalityB = list;
    }
    
    public void setInequalityC(float[][] list) {
    	inequalityC = list;
    }
    
    public void setInequalityD(float[][] list) {
    	inequalityD = list;
    }
    
    public void setInequalityE(float[][] list) {
    	inequalityE = list;
    }
    
    /**
     * Segment list for A, in pixels.
     */
    public void setImplicitPointsa(float[] list) {
    	implicitPointsa = list;
    }
    
    public void setImplicitPointsb(float[] list) {
    	implicitPointsb = list;
    }
    
    public void setImplicitPointsc(float[] list) {
    	implicitPointsc = list;
    }
    
    public void setImplicitPointsd(float[] list) {
    	implicitPointsd = list;
    }
    
    public void setImplicitPointse(float[] list) {
    	implicitPointse = list;
    }
    
    /**
     * Bounds are fractions of the width and curve heights are fractions of the height; this also
     * turns the integral fill on.
     */
    public void setLimits(double low, double up, double start, double finish) {
    	lowerLimit = low;
    	upperLimit = up;
    	integralStartY = start;
    	integralFinishY = finish;
    	limits = true;
    }
    
    /**
     * Dot positions as fractions of the view; this also turns the dots on.
     */
    public void setCoords(double[] list1, double[] list2) {
    	xcoords = list1;
    	ycoords = list2;
    	coords = true;
    }
    
    /**
     * All values are fractions of the view. Only the y values are tested for NaN, and any NaN
     * among them hides the line.
     */
    public void setGradient(double gx, double gy, double lgx, double lgy, double ugx, double ugy) {
    	gradx = gx;
    	grady = gy;
    	lowerGradx = lgx;
    	lowerGrady = lgy;
    	upperGradx = ugx;
    	upperGrady = ugy;
    	
    	if (Double.isNaN(grady) || Double.isNaN(lowerGrady) || Double.isNaN(upperGrady))
    		gradientSet = false;
    	else
    		gradientSet = true;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Keeps the size at least 1 pixel each way, so the scale factors in onDraw stay positive.
        super.onSizeChanged(w, h, oldw, oldh);
        width = Math.max(w, 1);
        height = Math.max(h, 1);
    }
    
    /** Redraw graph */
    
    public void reDrawGraph() {
    	// Schedules onDraw. Setters that do not invalidate, such as setCursor and the point
    	// setters, only show after a call like this.
    	invalidate();
    }

    /**
     * Paints in a fixed order: grid (unless on top), then each equation's inequality polygons and
     * shaded plot from A to E, then A's line, integral and gradient, the other lines, implicit
     * segments, polar curves, the grid if on top, dots, cursor and crosshairs. Later layers cover
     * earlier ones, so moving a block changes what is visible.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Pixels per data unit vertically: y1 = -5 and y2 = 5 on 500 px give 50, so a value of 2
        // is drawn (5 - 2) * 50 = 150 px down.
        double stepy = height / yHeight;
        // Pixels per data unit across: x1 = 0 and x2 = 4 on 400 px give 100, so a value of 1.5
        // lands at 150 px.
        double stepx = width / xHeight;

        // Grid and axes go under the plots unless axisOnTop asks for them to be drawn last.
        if (!axisOnTop){
            drawAxis(canvas);
        }

        // Equation A's shading polygons are collected into one path and filled in a single draw.
        if(inequalityA != null && showA){
            path.rewind();
            int l = inequalityA.length;
            for(int i = 0; i < l; i++){
                int m = inequalityA[i].length;
                // A single NaN coordinate anywhere in the row drops the whole polygon; the scan
                // runs to the end of the row even after finding one.
                boolean isNan = false;
                for(int j = 0; j < m; j++){
                    if(isNan || Double.isNaN(inequalityA[i][j])) {
                        isNan = true;
                    }
                }
                if(!isNan){
                    // Starts at the first vertex, draws lines through every vertex (including the
                    // first one again) and returns to the start, closing the outline.
                    path.moveTo(inequalityA[i][0],inequalityA[i][1]);
                    for (int k = 0; k < m; k+=2) {
                        path.lineTo(inequalityA[i][k], inequalityA[i][k+1]);
                    }
                    path.lineTo(inequalityA[i][0],inequalityA[i][1]);
                }
            }
            canvas.drawPath(path, inequalityAPaint);
        }

        //If we have a graph then draw it.
        if (pointsa != null && functionTypeA != 0 && showA) {
            path.rewind();
            int pointsLength = pointsa.length;
            float lastX;
            float lastY;
            float y;
            boolean gap = false;
            boolean firstGap = true;
            if(isYA){
                // 10 px above the top for type 2, and 10 px below the bottom otherwise.
                float yDefault = functionTypeA == 2 ? -10 : height + 10;
                // Horizontal spacing between samples: 101 samples on 500 px gives 5 px.
                double width2 = width / (double) (pointsLength - 1);
                // Clamping to ±1000 view heights keeps huge values drawable as floats. NaN passes
                // through Math.max and Math.min unchanged, so the later NaN tests still see it.
                y = (float)(Math.min(Math.max((y2 - pointsa[0]) * stepy, -1000d * height), 1000d * height));
                // gap tells whether the previous sample was undefined; when set, it suppresses
                // strips until the next break.
                gap = Double.isNaN(y);
                if (singularitiesA == null) {
                    lastX = 0;
                    lastY = y;
                    // Without breaks, every neighbouring pair gets its strip, with no NaN test.
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsa[i]) * stepy, -1000d * height), 1000d * height));
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, yDefault);
                        path.lineTo(x, yDefault);
                        path.lineTo(x, y2);
                        path.lineTo(lastX, lastY);
                        lastX = x;
                        lastY = y2;
                    }
                } else {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsa[i]) * stepy, -1000d * height), 1000d * height));
                        // Splits the strip whose span holds the next break at singularitiesA[j] *
                        // width. Example: with 5 px strips, a break at 0.505 on 500 px sits at
                        // 252.5. The strip from 250 to 255 becomes one piece ending there with the
                        // value before the break, and one piece starting there with the value
                        // after it.
                        if(firstGap && lastX <= singularitiesA[j] * width && x > singularitiesA[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesA[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesA[j + 2]) * stepy, -1000d * height), 1000d * height));
                            // The left piece is added only when the previous sample was defined.
                            if (!gap) {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, yDefault);
                                path.lineTo((float) singularitiesA[j] * width, yDefault);
                                path.lineTo((float) singularitiesA[j] * width, y3);
                                path.lineTo(lastX, lastY);
                            }
                            // The right piece needs a defined current sample; otherwise gap stays
                            // set and strips are skipped until a later break.
                            if (!Double.isNaN(y2)) {
                                gap = false;
                                path.moveTo((float) singularitiesA[j] * width, y4);
                                path.lineTo((float) singularitiesA[j] * width, yDefault);
                                path.lineTo(x, yDefault);
                                path.lineTo(x, y2);
                                path.lineTo((float) singularitiesA[j] * width, y4);
                            } else {
                                gap = true;
                            }
                            // Moves to the next triple. Once all triples are used, firstGap turns
                            // false, so singularitiesA is never indexed past its end.
                            j += 3;
                            firstGap = j < singularitiesA.length;
                        } else if (!gap) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, yDefault);
                            path.lineTo(x, yDefault);
                            path.lineTo(x, y2);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                }
            } else {
                float xDefault = functionTypeA == 2 ? width + 10 : -10;
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                y = (float)(Math.min(Math.max((pointsa[0] - x1) * stepx, -1000d * width), 1000d * width));
                gap = Double.isNaN(y);
                if (singularitiesA == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsa[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.moveTo(y, lastY);
                        path.lineTo(xDefault, lastY);
                        path.lineTo(xDefault, y2);
                        path.lineTo(x, y2);
                        path.lineTo(y, lastY);
                        lastY = y2;
                        y = x;
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsa[i] - x1) * stepx, -1000d * width), 1000d * width));
                        // A break at fraction s sits on row (1 - s) * height, and the strip is
                        // split where it crosses that row going up. Example: s = 0.25 on 400 px is
                        // row 300, which is crossed by the strip from row 302 to row 298.
                        if(firstGap && lastY >= (1 - singularitiesA[j]) * height && y2 < (1 - singularitiesA[j]) * height) {
                            float x3 = (float)(Math.min(Math.max((singularitiesA[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x4 = (float)(Math.min(Math.max((singularitiesA[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.moveTo(y, lastY);
                                path.lineTo(xDefault, lastY);
                                path.lineTo(xDefault, (float) (1 - singularitiesA[j]) * height);
                                path.lineTo(x3, (float) (1 - singularitiesA[j]) * height);
                                path.lineTo(y, lastY);
                            }
                            if (!Double.isNaN(x)) {
                                gap = false;
                                path.moveTo(x4, (float) (1 - singularitiesA[j]) * height);
                                path.lineTo(xDefault, (float) (1 - singularitiesA[j]) * height);
                                path.lineTo(xDefault, y2);
                                path.lineTo(x, y2);
                                path.lineTo(x4, (float) (1 - singularitiesA[j]) * height);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesA.length;
                        } else if (!gap) {
                            path.moveTo(y, lastY);
                            path.lineTo(xDefault, lastY);
                            path.lineTo(xDefault, y2);
                            path.lineTo(x, y2);
                            path.lineTo(y, lastY);
                        }
                        lastY = y2;
                        y = x;
                    }
                }
            }
            // Fills all of A's strips in one call with the translucent shading paint.
            canvas.drawPath(path, inequalityAPaint);
        }

        // Equation B's polygons, built like A's and filled after A's shaded plot, so B's
        // translucent colour blends over A's.
        if(inequalityB != null && showB){
            path.rewind();
            int l = inequalityB.length;
            for(int i = 0; i < l; i++){
                int m = inequalityB[i].length;
                boolean isNan = false;
                for(int j = 0; j < m; j++){
                    if(isNan || Double.isNaN(inequalityB[i][j])) {
                        isNan = true;
                    }
                }
                if(!isNan){
                    path.moveTo(inequalityB[i][0],inequalityB[i][1]);
                    for (int k = 0; k < m; k+=2) {
                        path.lineTo(inequalityB[i][k], inequalityB[i][k+1]);
                    }
                    path.lineTo(inequalityB[i][0],inequalityB[i][1]);
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }

        // B's shaded plot follows A's block step for step, using B's samples, breaks, mode and
        // paint.
        if (pointsb != null && functionTypeB != 0 && showB) {
            path.rewind();
            int pointsLength = pointsb.length;
            float lastX;
            float lastY;
            float y;
            boolean firstGap = true;
            boolean gap = false;
            if(isYB){
                float yDefault = functionTypeB == 2 ? -10 : height + 10;
                // With 201 samples on 1000 px, each strip is 1000 / 200 = 5 px wide; a single
                // sample makes the divisor zero and the spacing infinite.
                double width2 = width / (double) (pointsLength - 1);
                y = (float)(Math.min(Math.max((y2 - pointsb[0]) * stepy, -1000d * height), 1000d * height));
                gap = Double.isNaN(y);
                if (singularitiesB == null) {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsb[i]) * stepy, -1000d * height), 1000d * height));
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, yDefault);
                        path.lineTo(x, yDefault);
                        path.lineTo(x, y2);
                        path.lineTo(lastX, lastY);
                        lastX = x;
                        lastY = y2;
                    }
                } else {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsb[i]) * stepy, -1000d * height), 1000d * height));
                        // The left test is inclusive. A break at 0.4 on 1000 px sits at 400, so
                        // with 5 px strips it splits the strip from 400 to 405, not the one ending
                        // at 400.
                        if(firstGap && lastX <= singularitiesB[j] * width && x > singularitiesB[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesB[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesB[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, yDefault);
                                path.lineTo((float) singularitiesB[j] * width, yDefault);
                                path.lineTo((float) singularitiesB[j] * width, y3);
                                path.lineTo(lastX, lastY);
                            }
                            if (!Double.isNaN(y2)) {
                                gap = false;
                                path.moveTo((float) singularitiesB[j] * width, y4);
                                path.lineTo((float) singularitiesB[j] * width, yDefault);
                                path.lineTo(x, yDefault);
                                path.lineTo(x, y2);
                                path.lineTo((float) singularitiesB[j] * width, y4);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesB.length;
                        } else if (!gap) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, yDefault);
                            path.lineTo(x, yDefault);
                            path.lineTo(x, y2);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                }
            } else {
                // Horizontal strips run from the curve to 10 px past the right edge for type 2,
                // and past the left edge otherwise.
                float xDefault = functionTypeB == 2 ? width + 10 : -10;
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                y = (float)(Math.min(Math.max((pointsb[0] - x1) * stepx, -1000d * width), 1000d * width));
                gap = Double.isNaN(y);
                if (singularitiesB == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsb[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.moveTo(y, lastY);
                        path.lineTo(xDefault, lastY);
                        path.lineTo(xDefault, y2);
                        path.lineTo(x, y2);
                        path.lineTo(y, lastY);
                        lastY = y2;
                        y = x;
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsb[i] - x1) * stepx, -1000d * width), 1000d * width));
                        // The row test is inclusive below: a break exactly on lastY's row splits
                        // the strip that starts there.
                        if(firstGap && lastY >= (1 - singularitiesB[j]) * height && y2 < (1 - singularitiesB[j]) * height) {
                            float x3 = (float)(Math.min(Math.max((singularitiesB[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x4 = (float)(Math.min(Math.max((singularitiesB[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.moveTo(y, lastY);
                                path.lineTo(xDefault, lastY);
                                path.lineTo(xDefault, (float) (1 - singularitiesB[j]) * height);
                                path.lineTo(x3, (float) (1 - singularitiesB[j]) * height);
                                path.lineTo(y, lastY);
                            }
                            if (!Double.isNaN(x)) {
                                gap = false;
                                path.moveTo(x4, (float) (1 - singularitiesB[j]) * height);
                                path.lineTo(xDefault, (float) (1 - singularitiesB[j]) * height);
                                path.lineTo(xDefault, y2);
                                path.lineTo(x, y2);
                                path.lineTo(x4, (float) (1 - singularitiesB[j]) * height);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesB.length;
                        } else if (!gap) {
                            path.moveTo(y, lastY);
                            path.lineTo(xDefault, lastY);
                            path.lineTo(xDefault, y2);
                            path.lineTo(x, y2);
                            path.lineTo(y, lastY);
                        }
                        lastY = y2;
                        y = x;
                    }
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }

        // Equation C's polygons, with the same format and NaN rule as A's.
        if(inequalityC != null && showC){
            path.rewind();
            int l = inequalityC.length;
            for(int i = 0; i < l; i++){
                int m = inequalityC[i].length;
                boolean isNan = false;
                for(int j = 0; j < m; j++){
                    if(isNan || Double.isNaN(inequalityC[i][j])) {
                        isNan = true;
                    }
                }
                if(!isNan){
                    path.moveTo(inequalityC[i][0],inequalityC[i][1]);
                    for (int k = 0; k < m; k+=2) {
                        path.lineTo(inequalityC[i][k], inequalityC[i][k+1]);
                    }
                    path.lineTo(inequalityC[i][0],inequalityC[i][1]);
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }

        // C's shaded plot, layered above A's and B's shading.
        if (pointsc != null && functionTypeC != 0 && showC) {
            path.rewind();
            int pointsLength = pointsc.length;
            float lastX;
            float lastY;
            float y;
            boolean firstGap = true;
            boolean gap = false;
            if(isYC){
                float yDefault = functionTypeC == 2 ? -10 : height + 10;
                double width2 = width / (double) (pointsLength - 1);
                y = (float)(Math.min(Math.max((y2 - pointsc[0]) * stepy, -1000d * height), 1000d * height));
                gap = Double.isNaN(y);
                if (singularitiesC == null) {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsc[i]) * stepy, -1000d * height), 1000d * height));
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, yDefault);
                        path.lineTo(x, yDefault);
                        path.lineTo(x, y2);
                        path.lineTo(lastX, lastY);
                        lastX = x;
                        lastY = y2;
                    }
                } else {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsc[i]) * stepy, -1000d * height), 1000d * height));
                        // Same split rule as A; j steps by three through C's triples.
                        if(firstGap && lastX <= singularitiesC[j] * width && x > singularitiesC[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesC[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesC[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, yDefault);
                                path.lineTo((float) singularitiesC[j] * width, yDefault);
                                path.lineTo((float) singularitiesC[j] * width, y3);
                                path.lineTo(lastX, lastY);
                            }
                            if (!Double.isNaN(y2)) {
                                gap = false;
                                path.moveTo((float) singularitiesC[j] * width, y4);
                                path.lineTo((float) singularitiesC[j] * width, yDefault);
                                path.lineTo(x, yDefault);
                                path.lineTo(x, y2);
                                path.lineTo((float) singularitiesC[j] * width, y4);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesC.length;
                        } else if (!gap) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, yDefault);
                            path.lineTo(x, yDefault);
                            path.lineTo(x, y2);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                }
            } else {
                // Rotated case for C: rows run upward from the bottom, and samples give pixel x
                // positions.
                float xDefault = functionTypeC == 2 ? width + 10 : -10;
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                y = (float)(Math.min(Math.max((pointsc[0] - x1) * stepx, -1000d * width), 1000d * width));
                gap = Double.isNaN(y);
                if (singularitiesC == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsc[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.moveTo(y, lastY);
                        path.lineTo(xDefault, lastY);
                        path.lineTo(xDefault, y2);
                        path.lineTo(x, y2);
                        path.lineTo(y, lastY);
                        lastY = y2;
                        y = x;
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsc[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesC[j]) * height && y2 < (1 - singularitiesC[j]) * height) {
                            float x3 = (float)(Math.min(Math.max((singularitiesC[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x4 = (float)(Math.min(Math.max((singularitiesC[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.moveTo(y, lastY);
                                path.lineTo(xDefault, lastY);
                                path.lineTo(xDefault, (float) (1 - singularitiesC[j]) * height);
                                path.lineTo(x3, (float) (1 - singularitiesC[j]) * height);
                                path.lineTo(y, lastY);
                            }
                            if (!Double.isNaN(x)) {
                                gap = false;
                                path.moveTo(x4, (float) (1 - singularitiesC[j]) * height);
                                path.lineTo(xDefault, (float) (1 - singularitiesC[j]) * height);
                                path.lineTo(xDefault, y2);
                                path.lineTo(x, y2);
                                path.lineTo(x4, (float) (1 - singularitiesC[j]) * height);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesC.length;
                        } else if (!gap) {
                            path.moveTo(y, lastY);
                            path.lineTo(xDefault, lastY);
                            path.lineTo(xDefault, y2);
                            path.lineTo(x, y2);
                            path.lineTo(y, lastY);
                        }
                        lastY = y2;
                        y = x;
                    }
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }

        // Equation D's polygons, filled with D's shading paint.
        if(inequalityD != null && showD){
            path.rewind();
            int l = inequalityD.length;
            for(int i = 0; i < l; i++){
                int m = inequalityD[i].length;
                boolean isNan = false;
                for(int j = 0; j < m; j++){
                    if(isNan || Double.isNaN(inequalityD[i][j])) {
                        isNan = true;
                    }
                }
                if(!isNan){
                    path.moveTo(inequalityD[i][0],inequalityD[i][1]);
                    for (int k = 0; k < m; k+=2) {
                        path.lineTo(inequalityD[i][k], inequalityD[i][k+1]);
                    }
                    path.lineTo(inequalityD[i][0],inequalityD[i][1]);
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }

        // D's shaded plot, drawn the same way as A's.
        if (pointsd != null && functionTypeD != 0 && showD) {
            path.rewind();
            int pointsLength = pointsd.length;
            float lastX;
            float lastY;
            float y;
            boolean firstGap = true;
            boolean gap = false;
            if(isYD){
                float yDefault = functionTypeD == 2 ? -10 : height + 10;
                double width2 = width / (double) (pointsLength - 1);
                y = (float)(Math.min(Math.max((y2 - pointsd[0]) * stepy, -1000d * height), 1000d * height));
                gap = Double.isNaN(y);
                if (singularitiesD == null) {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsd[i]) * stepy, -1000d * height), 1000d * height));
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, yDefault);
                        path.lineTo(x, yDefault);
                        path.lineTo(x, y2);
                        path.lineTo(lastX, lastY);
                        lastX = x;
                        lastY = y2;
                    }
                } else {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsd[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for D, matched against D's own triples.
                        if(firstGap && lastX <= singularitiesD[j] * width && x > singularitiesD[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesD[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesD[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, yDefault);
                                path.lineTo((float) singularitiesD[j] * width, yDefault);
                                path.lineTo((float) singularitiesD[j] * width, y3);
                                path.lineTo(lastX, lastY);
                            }
                            if (!Double.isNaN(y2)) {
                                gap = false;
                                path.moveTo((float) singularitiesD[j] * width, y4);
                                path.lineTo((float) singularitiesD[j] * width, yDefault);
                                path.lineTo(x, yDefault);
                                path.lineTo(x, y2);
                                path.lineTo((float) singularitiesD[j] * width, y4);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesD.length;
                        } else if (!gap) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, yDefault);
                            path.lineTo(x, yDefault);
                            path.lineTo(x, y2);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                }
            } else {
                // Rotated case for D, with strips reaching past the left or right edge.
                float xDefault = functionTypeD == 2 ? width + 10 : -10;
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                y = (float)(Math.min(Math.max((pointsd[0] - x1) * stepx, -1000d * width), 1000d * width));
                gap = Double.isNaN(y);
                if (singularitiesD == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsd[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.moveTo(y, lastY);
                        path.lineTo(xDefault, lastY);
                        path.lineTo(xDefault, y2);
                        path.lineTo(x, y2);
                        path.lineTo(y, lastY);
                        lastY = y2;
                        y = x;
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsd[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesD[j]) * height && y2 < (1 - singularitiesD[j]) * height) {
                            float x3 = (float)(Math.min(Math.max((singularitiesD[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x4 = (float)(Math.min(Math.max((singularitiesD[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.moveTo(y, lastY);
                                path.lineTo(xDefault, lastY);
                                path.lineTo(xDefault, (float) (1 - singularitiesD[j]) * height);
                                path.lineTo(x3, (float) (1 - singularitiesD[j]) * height);
                                path.lineTo(y, lastY);
                            }
                            if (!Double.isNaN(x)) {
                                gap = false;
                                path.moveTo(x4, (float) (1 - singularitiesD[j]) * height);
                                path.lineTo(xDefault, (float) (1 - singularitiesD[j]) * height);
                                path.lineTo(xDefault, y2);
                                path.lineTo(x, y2);
                                path.lineTo(x4, (float) (1 - singularitiesD[j]) * height);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesD.length;
                        } else if (!gap) {
                            path.moveTo(y, lastY);
                            path.lineTo(xDefault, lastY);
                            path.lineTo(xDefault, y2);
                            path.lineTo(x, y2);
                            path.lineTo(y, lastY);
                        }
                        lastY = y2;
                        y = x;
                    }
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }

        // Equation E's polygons, the last shading layer; everything after this is lines and
        // markers drawn over all shading.
        if(inequalityE != null && showE){
            path.rewind();
            int l = inequalityE.length;
            for(int i = 0; i < l; i++){
                int m = inequalityE[i].length;
                boolean isNan = false;
                for(int j = 0; j < m; j++){
                    if(isNan || Double.isNaN(inequalityE[i][j])) {
                        isNan = true;
                    }
                }
                if(!isNan){
                    path.moveTo(inequalityE[i][0],inequalityE[i][1]);
                    for (int k = 0; k < m; k+=2) {
                        path.lineTo(inequalityE[i][k], inequalityE[i][k+1]);
                    }
                    path.lineTo(inequalityE[i][0],inequalityE[i][1]);
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }

        // E's shaded plot, built like A's.
        if (pointse != null && functionTypeE != 0 && showE) {
            path.rewind();
            int pointsLength = pointse.length;
            float lastX;
            float lastY;
            float y;
            boolean firstGap = true;
            boolean gap = false;
            if(isYE){
                float yDefault = functionTypeE == 2 ? -10 : height + 10;
                double width2 = width / (double) (pointsLength - 1);
                y = (float)(Math.min(Math.max((y2 - pointse[0]) * stepy, -1000d * height), 1000d * height));
                gap = Double.isNaN(y);
                if (singularitiesE == null) {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointse[i]) * stepy, -1000d * height), 1000d * height));
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, yDefault);
                        path.lineTo(x, yDefault);
                        path.lineTo(x, y2);
                        path.lineTo(lastX, lastY);
                        lastX = x;
                        lastY = y2;
                    }
                } else {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointse[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for E, matched against E's triples.
                        if(firstGap && lastX <= singularitiesE[j] * width && x > singularitiesE[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesE[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesE[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, yDefault);
                                path.lineTo((float) singularitiesE[j] * width, yDefault);
                                path.lineTo((float) singularitiesE[j] * width, y3);
                                path.lineTo(lastX, lastY);
                            }
                            if (!Double.isNaN(y2)) {
                                gap = false;
                                path.moveTo((float) singularitiesE[j] * width, y4);
                                path.lineTo((float) singularitiesE[j] * width, yDefault);
                                path.lineTo(x, yDefault);
                                path.lineTo(x, y2);
                                path.lineTo((float) singularitiesE[j] * width, y4);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesE.length;
                        } else if (!gap) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, yDefault);
                            path.lineTo(x, yDefault);
                            path.lineTo(x, y2);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                }
            } else {
                // Rotated case for E.
                float xDefault = functionTypeE == 2 ? width + 10 : -10;
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                y = (float)(Math.min(Math.max((pointse[0] - x1) * stepx, -1000d * width), 1000d * width));
                gap = Double.isNaN(y);
                if (singularitiesE == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointse[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.moveTo(y, lastY);
                        path.lineTo(xDefault, lastY);
                        path.lineTo(xDefault, y2);
                        path.lineTo(x, y2);
                        path.lineTo(y, lastY);
                        lastY = y2;
                        y = x;
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointse[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesE[j]) * height && y2 < (1 - singularitiesE[j]) * height) {
                            float x3 = (float)(Math.min(Math.max((singularitiesE[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x4 = (float)(Math.min(Math.max((singularitiesE[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.moveTo(y, lastY);
                                path.lineTo(xDefault, lastY);
                                path.lineTo(xDefault, (float) (1 - singularitiesE[j]) * height);
                                path.lineTo(x3, (float) (1 - singularitiesE[j]) * height);
                                path.lineTo(y, lastY);
                            }
                            if (!Double.isNaN(x)) {
                                gap = false;
                                path.moveTo(x4, (float) (1 - singularitiesE[j]) * height);
                                path.lineTo(xDefault, (float) (1 - singularitiesE[j]) * height);
                                path.lineTo(xDefault, y2);
                                path.lineTo(x, y2);
                                path.lineTo(x4, (float) (1 - singularitiesE[j]) * height);
                            } else {
                                gap = true;
                            }
                            j += 3;
                            firstGap = j < singularitiesE.length;
                        } else if (!gap) {
                            path.moveTo(y, lastY);
                            path.lineTo(xDefault, lastY);
                            path.lineTo(xDefault, y2);
                            path.lineTo(x, y2);
                            path.lineTo(y, lastY);
                        }
                        lastY = y2;
                        y = x;
                    }
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }

        // Line plot for A, drawn over all shading, for plot mode 0 only.
        if (pointsa != null && functionTypeA == 0 && showA) {
            path.rewind();
            double[] points = pointsa;
            int pointsLength = points.length;
            float lastX;
            float lastY;
            boolean firstGap = true;
            boolean gap = false;
            if(isYA){
                double width2 = width / (double) (pointsLength - 1);
                // The path starts at the left edge with the first sample; when that sample is NaN,
                // the path is not started and gap is set instead.
                float y = (float)(Math.min(Math.max((y2 - pointsa[0]) * stepy, - 1000d * height), 1000d * height));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(0, y);
                }
                // With a zero point set, A is drawn segment by segment with drawLine instead of
                // through the path, and A's breaks are not consulted on this branch.
                if (zeroValueSet) {
                    lastX = 0;
                    lastY = y;
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsa[i]) * stepy, - 1000d * height), 1000d * height));
                        // A segment is bent through the zero point only when that point lies
                        // strictly inside the segment. Example: zeroValueX 0.505 on 500 px is
                        // 252.5, which falls inside the segment from 250 to 255; its height is (1
                        // - zeroValueY) * height.
                        if( zeroValueX * width > lastX && zeroValueX * width < x) {
                            canvas.drawLine(lastX, lastY, zeroValueX * width, (1 - zeroValueY) * height, equationaPaint);
                            canvas.drawLine(zeroValueX * width, (1 - zeroValueY) * height, x, y2, equationaPaint);
                        } else {
                            canvas.drawLine(lastX, lastY, x, y2, equationaPaint);
                        }
                        lastX = x;
                        lastY = y2;
                    }
                } else if (singularitiesA != null) {
                    lastX = 0;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsa[i]) * stepy, - 1000d * height), 1000d * height));
                        if(firstGap && lastX <= singularitiesA[j] * width && x > singularitiesA[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesA[j + 1]) * stepy, - 1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesA[j + 2]) * stepy, - 1000d * height), 1000d * height));
                            // The line into the break is drawn only from a defined sample, so no
                            // line comes out of a gap.
                            if (!gap) {
                                path.lineTo((float) singularitiesA[j] * width, y3);
                            }
                            // moveTo starts a new piece at the after-value, so nothing joins the
                            // two sides of the break.
                            path.moveTo((float) singularitiesA[j] * width, y4);
                            if(Double.isNaN(y2)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesA.length;

                        } else if (!gap) {
                            // Between breaks, each sample extends the line unless a gap is open.
                            path.lineTo(x, y2);
                        }
                        lastX = x;
                    }
                } else {
                    // With no breaks, all samples are joined in order.
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsa[i]) * stepy, - 1000d * height), 1000d * height));
                        path.lineTo(x, y2);
                    }
                }
            } else {
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                float y = (float)(Math.min(Math.max((pointsa[0] - x1) * stepx, - 1000d * width), 1000d * width));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(y, lastY);
                }
                if (singularitiesA == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsa[i] - x1) * stepx, - 1000d * width), 1000d * width));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsa[i] - x1) * stepx, - 1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesA[j]) * height && y2 < (1 - singularitiesA[j]) * height) {
                            // Pixel x positions of the values just before and just after the
                            // break.
                            float x2 = (float)(Math.min(Math.max((singularitiesA[j + 1]  - x1) * stepx, - 1000d * width), 1000d * width));
                            float x3 = (float)(Math.min(Math.max((singularitiesA[j + 2] - x1) * stepx, - 1000d * width), 1000d * width));
                            if (!gap) {
                                path.lineTo(x2, (float) (1 - singularitiesA[j]) * height);
                            }
                            path.moveTo(x3, (float) (1 - singularitiesA[j]) * height);
                            if(Double.isNaN(x)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesA.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastY = y2;
                    }
                }
            }
            // Strokes A's whole line in one call.
            canvas.drawPath(path, equationaPaint);
        }
        // Integral fill under A between the bounds, drawn by setPath as vertical pixel lines from
        // the x axis to the curve.
        if(pointsa != null && limits && showA){
            // Resets the range flags so each frame finds the range afresh.
            first = true;
            last = false;
            int pointsLength = pointsa.length;
            double width2 = (float) width / (pointsLength - 1);
            float lastX = 0;
            // These heights are not clamped the way the plot's heights are.
            float lastY = (float)((y2 - pointsa[0]) * stepy);
            for(int i = 1; i < pointsLength; i++){
                float x = (float) (i * width2);
                float y = (float)((y2 - pointsa[i]) * stepy);
                // Only strips whose two samples are both defined can be filled or can end the
                // range.
                if(!Double.isNaN(pointsa[i - 1]) && !Double.isNaN(pointsa[i])) {
                    // Strips must lie strictly inside the bounds. Example: with 101 samples on 500
                    // px and lowerLimit 0.31 (155 px), the strip starting at 155 is out, and the
                    // strip from 160 to 165 is the first one in.
                    if(lastX > lowerLimit * width && x < upperLimit * width) {
                        if (first) {
                            // On the first strip inside, the partial strip between the lower bound
                            // and lastX is filled too, with its curve end at integralStartY; in
                            // the example it covers 155 to 160. It is skipped when i is 1, where
                            // lastX is the left edge.
                            if(!Double.isNaN(integralStartY) && i > 1) {
                                point1.x = (int) (lowerLimit * width);
                                point1.y = (int) ((1 - xAxis) * height);
                                point2.x = (int) (lowerLimit * width);
                                point2.y = (int) ((1 - integralStartY) * height);
                                point3.x = (int) (lastX);
                                point3.y = (int) (lastY);
                                point4.x = (int) (lastX);
                                point4.y = (int) ((1 - xAxis) * height);
                                setPath(canvas);
                            }
                            first = false;
                            last = true;
                        }
                        // Fills the strip itself, from lastX to x.
                        point1.x = (int) (lastX);
                        point1.y = (int) ((1 - xAxis) * height);
                        point2.x = (int) (lastX);
                        point2.y = (int) (lastY);
                        point3.x = (int) (x);
                        point3.y = (int) (y);
                        point4.x = (int) (x);
                        point4.y = (int) ((1 - xAxis) * height);
                        setPath(canvas);
                    } else if(last) {
                        if (!Double.isNaN(integralFinishY) && i < pointsa.length - 1) {
                            point1.x = (int) lastX;
                            point1.y = (int) ((1 - xAxis) * height);
                            point2.x = (int) lastX;
                            point2.y = (int) (lastY);
                            point3.x = (int) (upperLimit * width);
                            point3.y = (int) ((1 - integralFinishY) * height);
                            point4.x = (int) (upperLimit * width);
                            point4.y = (int) ((1 - xAxis) * height);
                            setPath(canvas);
                        }
                        // Clearing last means only one end strip is added.
                        last = false;
                    }
                }
                lastX = x;
                lastY = y;
            }
        }

        // Gradient: two lines from the ends to the touching point, in B's line paint and over A's
        // line.
        if (gradientSet) {
            canvas.drawLine((float)(lowerGradx * width), (float)((1 - lowerGrady) * height), (float)(gradx * width), (float)((1 - grady) * height), equationbPaint);
            canvas.drawLine((float)(upperGradx * width), (float)((1 - upperGrady) * height), (float)(gradx * width), (float)((1 - grady) * height), equationbPaint);
        }

        // Line plot for B, in mode 0, following A's line branch without the zero-point case.
        if (pointsb != null && functionTypeB == 0 && showB) {
            path.rewind();
            double[] points = pointsb;
            int pointsLength = points.length;
            float lastX;
            float lastY;
            boolean gap = false;
            boolean firstGap = true;
            if(isYB){
                double width2 = width / (double) (pointsLength - 1);
                float y = (float)(Math.min(Math.max((y2 - pointsb[0]) * stepy, -1000d * height), 1000d * height));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(0, y);
                }
                // With no breaks, B's samples are joined in order.
                if (singularitiesB == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsb[i]) * stepy, -1000d * height), 1000d * height));
                        path.lineTo(x, y2);
                    }
                } else {
                    lastX = 0;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsb[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for B, inclusive at lastX, as for A.
                        if(firstGap && lastX <= singularitiesB[j] * width && x > singularitiesB[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesB[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesB[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.lineTo((float) singularitiesB[j] * width, y3);
                            }
                            path.moveTo((float) singularitiesB[j] * width, y4);
                            if(Double.isNaN(y2)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesB.length;

                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastX = x;
                    }
                }
            } else {
                // Rotated line for B, built upward from the bottom row.
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                float y = (float)(Math.min(Math.max((pointsb[0] - x1) * stepx, -1000d * width), 1000d * width));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(y, lastY);
                }
                if (singularitiesB == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsb[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsb[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesB[j]) * height && y2 < (1 - singularitiesB[j]) * height) {
                            float x2 = (float)(Math.min(Math.max((singularitiesB[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x3 = (float)(Math.min(Math.max((singularitiesB[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.lineTo(x2, (float) (1 - singularitiesB[j]) * height);
                            }
                            path.moveTo(x3, (float) (1 - singularitiesB[j]) * height);
                            if(Double.isNaN(x)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesB.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastY = y2;
                    }
                }
            }
            canvas.drawPath(path, equationbPaint);
        }

        // Line plot for C, in mode 0.
        if (pointsc != null && functionTypeC == 0 && showC) {
            path.rewind();
            double[] points = pointsc;
            int pointsLength = points.length;
            float lastX;
            float lastY;
            boolean gap = false;
            boolean firstGap = true;
            if(isYC){
                double width2 = (float) width / (pointsLength - 1);
                float y = (float)(Math.min(Math.max((y2 - pointsc[0]) * stepy, -1000d * height), 1000d * height));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(0, y);
                }
                if(singularitiesC == null){
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsc[i]) * stepy, -1000d * height), 1000d * height));
                        path.lineTo(x, y2);
                    }
                } else {
                    lastX = 0;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float) (Math.min(Math.max((this.y2 - pointsc[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for C; the path jumps from the before-value to the
                        // after-value at the break.
                        if (firstGap && lastX <= singularitiesC[j] * width && x > singularitiesC[j] * width) {
                            float y3 = (float) (Math.min(Math.max((this.y2 - singularitiesC[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float) (Math.min(Math.max((this.y2 - singularitiesC[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.lineTo((float) singularitiesC[j] * width, y3);
                            }
                            path.moveTo((float) singularitiesC[j] * width, y4);
                            if (Double.isNaN(y2)) {
                                gap = true;
                            } else {
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesC.length;

                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastX = x;
                    }
                }
            } else {
                // Rotated line for C.
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                float y = (float)(Math.min(Math.max((pointsc[0] - x1) * stepx, -1000d * width), 1000d * width));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(y, lastY);
                }
                if (singularitiesC == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsc[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsc[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesC[j]) * height && y2 < (1 - singularitiesC[j]) * height) {
                            float x2 = (float)(Math.min(Math.max((singularitiesC[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x3 = (float)(Math.min(Math.max((singularitiesC[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.lineTo(x2, (float) (1 - singularitiesC[j]) * height);
                            }
                            path.moveTo(x3, (float) (1 - singularitiesC[j]) * height);
                            if(Double.isNaN(x)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesC.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastY = y2;
                    }
                }
            }
            canvas.drawPath(path, equationcPaint);
        }

        // Line plot for D, in mode 0.
        if (pointsd != null && functionTypeD == 0 && showD) {
            path.rewind();
            double[] points = pointsd;
            int pointsLength = points.length;
            float lastX;
            float lastY;
            boolean gap = false;
            boolean firstGap = true;
            if(isYD){
                double width2 = (float) width / (pointsLength - 1);
                float y = (float)(Math.min(Math.max((y2 - pointsd[0]) * stepy, -1000d * height), 1000d * height));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(0, y);
                }
                if(singularitiesD == null){
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsd[i]) * stepy, -1000d * height), 1000d * height));
                        path.lineTo(x, y2);
                    }
                } else {
                    lastX = 0;
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointsd[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for D.
                        if(firstGap && lastX <= singularitiesD[j] * width && x > singularitiesD[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesD[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesD[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.lineTo((float) singularitiesD[j] * width, y3);
                            }
                            path.moveTo((float) singularitiesD[j] * width, y4);
                            if(Double.isNaN(y2)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesD.length;

                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastX = x;
                    }
                }
            } else {
                // Rotated line for D.
                double height2 = height / (double) (pointsLength - 1);
                lastY = height;
                float y = (float)(Math.min(Math.max((pointsd[0] - x1) * stepx, -1000d * width), 1000d * width));
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(y, lastY);
                }
                if (singularitiesD == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsd[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointsd[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesD[j]) * height && y2 < (1 - singularitiesD[j]) * height) {
                            float x2 = (float)(Math.min(Math.max((singularitiesD[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x3 = (float)(Math.min(Math.max((singularitiesD[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.lineTo(x2, (float) (1 - singularitiesD[j]) * height);
                            }
                            path.moveTo(x3, (float) (1 - singularitiesD[j]) * height);
                            if(Double.isNaN(x)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesD.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastY = y2;
                    }
                }
            }
            canvas.drawPath(path, equationdPaint);
        }

        // Line plot for E, in mode 0.
        if (pointse != null && functionTypeE == 0 && showE) {
            path.rewind();
            double[] points = pointse;
            int pointsLength = points.length;
            float lastX;
            float lastY;
            boolean gap = false;
            boolean firstGap = true;
            if(isYE){
                double width2 = (float) width / (pointsLength - 1);
                float y = (float)(Math.min(Math.max((y2 - pointse[0]) * stepy, -1000d * height), 1000d * height));
                if(Double.isNaN(y)){
                    // lastX is set on both branches, so the break loop can test it from the first
                    // sample on.
                    gap = true;
                    lastX = 0;
                }else{
                    lastX = 0;
                    path.moveTo(0, y);
                }
                if(singularitiesE == null){
                    for (int i = 1; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointse[i]) * stepy, -1000d * height), 1000d * height));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float x = (float) (i * width2);
                        float y2 = (float)(Math.min(Math.max((this.y2 - pointse[i]) * stepy, -1000d * height), 1000d * height));
                        // Break test for E.
                        if(firstGap && lastX <= singularitiesE[j] * width && x > singularitiesE[j] * width) {
                            float y3 = (float)(Math.min(Math.max((this.y2 - singularitiesE[j + 1]) * stepy, -1000d * height), 1000d * height));
                            float y4 = (float)(Math.min(Math.max((this.y2 - singularitiesE[j + 2]) * stepy, -1000d * height), 1000d * height));
                            if (!gap) {
                                path.lineTo((float) singularitiesE[j] * width, y3);
                            }
                            path.moveTo((float) singularitiesE[j] * width, y4);
                            if(Double.isNaN(y2)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesE.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastX = x;
                    }
                }
            } else {
                // Rotated line for E.
                double height2 = height / (double) (pointsLength - 1);
                float y = (float)(Math.min(Math.max((pointse[0] - x1) * stepx, -1000d * width), 1000d * width));
                lastY = height;
                if(Double.isNaN(y)){
                    gap = true;
                }else{
                    path.moveTo(y, lastY);
                }
                if (singularitiesE == null) {
                    for (int i = 1; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointse[i] - x1) * stepx, -1000d * width), 1000d * width));
                        path.lineTo(x, y2);
                    }
                } else {
                    for (int i = 1, j = 0; i < pointsLength; i++) {
                        float y2 = (float) (height - i * height2);
                        float x = (float)(Math.min(Math.max((pointse[i] - x1) * stepx, -1000d * width), 1000d * width));
                        if(firstGap && lastY >= (1 - singularitiesE[j]) * height && y2 < (1 - singularitiesE[j]) * height) {
                            float x2 = (float)(Math.min(Math.max((singularitiesE[j + 1]  - x1) * stepx, -1000d * width), 1000d * width));
                            float x3 = (float)(Math.min(Math.max((singularitiesE[j + 2] - x1) * stepx, -1000d * width), 1000d * width));
                            if (!gap) {
                                path.lineTo(x2, (float) (1 - singularitiesE[j]) * height);
                            }
                            path.moveTo(x3, (float) (1 - singularitiesE[j]) * height);
                            if(Double.isNaN(x)){
                                gap = true;
                            }else{
                                gap = false;
                                path.lineTo(x, y2);
                            }
                            j += 3;
                            firstGap = j < singularitiesE.length;
                        } else if (!gap) {
                            path.lineTo(x, y2);
                        }
                        lastY = y2;
                    }
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        // A's implicit segments, each added as its own moveTo and lineTo and all stroked in one
        // draw.
        if (implicitPointsa != null && showA) {
            int pointsLength = implicitPointsa.length;
            path.rewind();
            // Steps four floats at a time; a segment with any NaN coordinate is left out.
            for(int i = 0; i < pointsLength; i+=4) {
                if(!Float.isNaN(implicitPointsa[i]) && !Float.isNaN(implicitPointsa[i + 1]) && !Float.isNaN(implicitPointsa[i + 2]) && !Float.isNaN(implicitPointsa[i + 3])) {
                    path.moveTo(implicitPointsa[i], implicitPointsa[i + 1]);
                    path.lineTo(implicitPointsa[i + 2], implicitPointsa[i + 3]);
                }
            }
            canvas.drawPath(path, equationaPaint);
        }
        // B's implicit segments, same format and NaN rule.
        if (implicitPointsb != null && showB) {
            int pointsLength = implicitPointsb.length;
            path.rewind();
            for(int i = 0; i < pointsLength; i+=4) {
                if(!Float.isNaN(implicitPointsb[i]) && !Float.isNaN(implicitPointsb[i + 1]) && !Float.isNaN(implicitPointsb[i + 2]) && !Float.isNaN(implicitPointsb[i + 3])) {
                    path.moveTo(implicitPointsb[i], implicitPointsb[i + 1]);
                    path.lineTo(implicitPointsb[i + 2], implicitPointsb[i + 3]);
                }
            }
            canvas.drawPath(path, equationbPaint);
        }
        if (implicitPointsc != null && showC) {
            int pointsLength = implicitPointsc.length;
            path.rewind();
            for(int i = 0; i < pointsLength; i+=4) {
                if(!Float.isNaN(implicitPointsc[i]) && !Float.isNaN(implicitPointsc[i + 1]) && !Float.isNaN(implicitPointsc[i + 2]) && !Float.isNaN(implicitPointsc[i + 3])) {
                    path.moveTo(implicitPointsc[i], implicitPointsc[i + 1]);
                    path.lineTo(implicitPointsc[i + 2], implicitPointsc[i + 3]);
                }
            }
            canvas.drawPath(path, equationcPaint);
        }
        if (implicitPointsd != null && showD) {
            int pointsLength = implicitPointsd.length;
            path.rewind();
            for(int i = 0; i < pointsLength; i+=4) {
                if(!Float.isNaN(implicitPointsd[i]) && !Float.isNaN(implicitPointsd[i + 1]) && !Float.isNaN(implicitPointsd[i + 2]) && !Float.isNaN(implicitPointsd[i + 3])) {
                    path.moveTo(implicitPointsd[i], implicitPointsd[i + 1]);
                    path.lineTo(implicitPointsd[i + 2], implicitPointsd[i + 3]);
                }
            }
            canvas.drawPath(path, equationdPaint);
        }
        if (implicitPointse != null && showE) {
            int pointsLength = implicitPointse.length;
            path.rewind();
            for(int i = 0; i < pointsLength; i+=4) {
                if(!Float.isNaN(implicitPointse[i]) && !Float.isNaN(implicitPointse[i + 1]) && !Float.isNaN(implicitPointse[i + 2]) && !Float.isNaN(implicitPointse[i + 3])) {
                    path.moveTo(implicitPointse[i], implicitPointse[i + 1]);
                    path.lineTo(implicitPointse[i + 2], implicitPointse[i + 3]);
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        // A's first polar curve: consecutive x, y fractions are joined, with y flipped so that 1
        // is the top.
        if (polarPointsa != null && showA) {
            // The bound length - 3 keeps i + 3 in range: 6 floats (3 points) give i = 0 and i = 2,
            // which is two segments.
            int pointsLength = polarPointsa.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsa[i] * width, (1 - polarPointsa[i + 1]) * height, polarPointsa[i + 2] * width, (1 - polarPointsa[i + 3]) * height, equationaPaint);
            }
        }
        if (polarPointsb != null && showB) {
            int pointsLength = polarPointsb.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsb[i] * width, (1 - polarPointsb[i + 1]) * height, polarPointsb[i + 2] * width, (1 - polarPointsb[i + 3]) * height, equationbPaint);
            }
        }
        if (polarPointsc != null && showC) {
            int pointsLength = polarPointsc.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsc[i] * width, (1 - polarPointsc[i + 1]) * height, polarPointsc[i + 2] * width, (1 - polarPointsc[i + 3]) * height, equationcPaint);
            }
        }
        if (polarPointsd != null && showD) {
            int pointsLength = polarPointsd.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsd[i] * width, (1 - polarPointsd[i + 1]) * height, polarPointsd[i + 2] * width, (1 - polarPointsd[i + 3]) * height, equationdPaint);
            }
        }
        if (polarPointse != null && showE) {
            int pointsLength = polarPointse.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointse[i] * width, (1 - polarPointse[i + 1]) * height, polarPointse[i + 2] * width, (1 - polarPointse[i + 3]) * height, equationePaint);
            }
        }

        // Second polar curve set for each equation, drawn in the same way.
        if (polarPointsa2 != null && showA) {
            int pointsLength = polarPointsa2.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsa2[i] * width, (1 - polarPointsa2[i + 1]) * height, polarPointsa2[i + 2] * width, (1 - polarPointsa2[i + 3]) * height, equationaPaint);
            }
        }
        if (polarPointsb2 != null && showB) {
            int pointsLength = polarPointsb2.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsb2[i] * width, (1 - polarPointsb2[i + 1]) * height, polarPointsb2[i + 2] * width, (1 - polarPointsb2[i + 3]) * height, equationbPaint);
            }
        }
        if (polarPointsc2 != null && showC) {
            int pointsLength = polarPointsc2.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsc2[i] * width, (1 - polarPointsc2[i + 1]) * height, polarPointsc2[i + 2] * width, (1 - polarPointsc2[i + 3]) * height, equationcPaint);
            }
        }
        if (polarPointsd2 != null && showD) {
            int pointsLength = polarPointsd2.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsd2[i] * width, (1 - polarPointsd2[i + 1]) * height, polarPointsd2[i + 2] * width, (1 - polarPointsd2[i + 3]) * height, equationdPaint);
            }
        }
        if (polarPointse2 != null && showE) {
            int pointsLength = polarPointse2.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointse2[i] * width, (1 - polarPointse2[i + 1]) * height, polarPointse2[i + 2] * width, (1 - polarPointse2[i + 3]) * height, equationePaint);
            }
        }

        // Third polar curve set for each equation.
        if (polarPointsa3 != null && showA) {
            int pointsLength = polarPointsa3.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsa3[i] * width, (1 - polarPointsa3[i + 1]) * height, polarPointsa3[i + 2] * width, (1 - polarPointsa3[i + 3]) * height, equationaPaint);
            }
        }
        if (polarPointsb3 != null && showB) {
            int pointsLength = polarPointsb3.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsb3[i] * width, (1 - polarPointsb3[i + 1]) * height, polarPointsb3[i + 2] * width, (1 - polarPointsb3[i + 3]) * height, equationbPaint);
            }
        }
        if (polarPointsc3 != null && showC) {
            int pointsLength = polarPointsc3.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsc3[i] * width, (1 - polarPointsc3[i + 1]) * height, polarPointsc3[i + 2] * width, (1 - polarPointsc3[i + 3]) * height, equationcPaint);
            }
        }
        if (polarPointsd3 != null && showD) {
            int pointsLength = polarPointsd3.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointsd3[i] * width, (1 - polarPointsd3[i + 1]) * height, polarPointsd3[i + 2] * width, (1 - polarPointsd3[i + 3]) * height, equationdPaint);
            }
        }
        if (polarPointse3 != null && showE) {
            int pointsLength = polarPointse3.length - 3;
            for(int i = 0; i < pointsLength; i+=2) {
                canvas.drawLine(polarPointse3[i] * width, (1 - polarPointse3[i + 1]) * height, polarPointse3[i + 2] * width, (1 - polarPointse3[i + 3]) * height, equationePaint);
            }
        }

        // Grid, labels and axes drawn over the plots when axisOnTop is set.
        if (axisOnTop){
            drawAxis(canvas);
        }

        // Marked dots in B's line paint; nothing is drawn when the two arrays differ in length.
        if(coords && xcoords.length == ycoords.length){
            for(int i = 0; i < xcoords.length; i++){
                // Coordinates are truncated to whole pixels, with y flipped.
                canvas.drawCircle((int) (xcoords[i] * width), (int) (height * (1 - ycoords[i])), cursorSize, equationbPaint);
            }
        }

        // Cursor dot and readout, skipped while cursory is NaN.
        if(showCursor && !Double.isNaN(cursory)){
            canvas.drawCircle((int) (cursorx * width), (int) (height * (1 - cursory)), cursorSize, cursorPaint);
            // The readout starts leftShift to the right of the dot, with its baseline at the dot's
            // centre.
            canvas.drawText(coord, (int) (cursorx * width + leftShift), (int) (height * (1 - cursory)), numberBoldPaint);
        }

        // Crosshair arms reach 10 px each side of the centre.
        if(drawCrossHair){
            canvas.drawLine(crossHair.x - 10, crossHair.y, crossHair.x + 10, crossHair.y, crossHairPaint);
            canvas.drawLine(crossHair.x, crossHair.y - 10, crossHair.x, crossHair.y + 10, crossHairPaint);
        }
        if(drawSecCrossHair){
            canvas.drawLine(secCrossHair.x - 10, secCrossHair.y, secCrossHair.x + 10, secCrossHair.y, crossHairPaint);
            canvas.drawLine(secCrossHair.x, secCrossHair.y - 10, secCrossHair.x, secCrossHair.y + 10, crossHairPaint);
            // Math.min and Math.max order the corners, so the box is valid whichever crosshair
            // lies left or above.
            crossRect.set(Math.min(crossHair.x, secCrossHair.x), Math.min(crossHair.y, secCrossHair.y), Math.max(crossHair.x, secCrossHair.x), Math.max(crossHair.y, secCrossHair.y));
            canvas.drawRect(crossRect, crossHairRectPaint);
        }
    }



    /**
     * Fills the area under the segment from point2 to point3 with vertical lines down to point1.y.
     */
    private void setPath(Canvas canvas) {
        // Skips the fill when both curve ends lie on the axis line, where every fill line would
        // have zero length.
        if ((!((point1.y == point2.y) && (point1.y == point3.y)))) {
            // Number of pixel columns with both ends included: from 155 to 160 gives 6.
            stop = point4.x - point1.x + 1;
            // Slope from point2 to point3. Every caller here sets point2.x = point1.x and point3.x
            // = point4.x, so when they share an x the slope is infinite or NaN, but stop is then 1
            // and the slope goes unused.
            multiplier = (double) (point3.y - point2.y) / (double) (point3.x - point2.x);
            if (stop == 1) {
                // A single column gives one line from the axis to point2.
                canvas.drawLine(point1.x, point1.y, point1.x, point2.y, integralPaint);
            }
            else {
                for (step = 0; step < stop; step++) {
                    pointx = point1.x + step;
                    // Curve height at this column by linear interpolation: point2.y 200 and
                    // point3.y 212 over columns 155 to 160 give a slope of 2.4, so column 157
                    // reaches 204.8, which is truncated to 204.
                    pointy = (double) point2.y + (double) step * multiplier;
                    canvas.drawLine(pointx, point1.y, pointx, (int) pointy, integralPaint);
                }
            }
        }
    }

    /**
     * Change numbers into strings with ten digits of precision
     */
    public String toText(double number) {
        // NaN and infinities print as the app's "undefined" text resource.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return CalculatorTexts.getInstance().getString(R.string.undefined);
        }

        // Rounds to 10 significant digits (MathContext's default, HALF_UP) and drops trailing
        // zeros, so 2.50000 becomes 2.5.
        temp = new BigDecimal(number, new MathContext(10)).stripTrailingZeros();

        // Plain form never uses an exponent: 1.23456789E+12 becomes "1234567890000".
        display = temp.toPlainString();
        int strlen = display.length();
        int decimalPos = 0;
        // A leading minus is counted out together with the decimal point below, so length ends up
        // as the number of digits.
        if (display.charAt(0) == '-') {
            decimalPos = 1;
        }
        for (int i = 0; i < strlen; i++) {
            if (display.charAt(i) == '.') {
                decimalPos++;
                break;
            }
        }
        // Digit count: "-12.5" has 5 characters minus 2, which gives 3.
        int length = strlen - decimalPos;

        // Switch to scientific notation when there are too many digits
        if (length > 11 || (((number < -1) || (number > 1)) && (length > 10))) {
            // Scientific form applies with more than 11 digits, or more than 10 for values beyond
            // ±1. For example, 1234567890000 (13 digits) prints as 1.23456789E12, and
            // 0.0000012345678 (14 digits, counting leading zeros) as 1.2345678E-6. English symbols
            // keep '.' so the next step can find it.
            DecimalFormat formatDecimal = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            formatDecimal.setRoundingMode(RoundingMode.HALF_UP);
            display = formatDecimal.format(temp);
        }

        // set decimal marker
        int size = display.length();
        // Swaps '.' for ',' when the decimal marker setting is 1; the string keeps its length, so
        // size stays valid.
        for (int i = 0; i < size; i++) {
            if ((display.charAt(i) == '.') && (globalSettings.decimalMarker == 1)) {
                display = display.substring(0, i) + "," + display.substring(i + 1, size);
            }
        }
        // The result goes through CalculatorActivity.setAnswerSpacer with the global settings
        // before it is returned.
        return CalculatorActivity.setAnswerSpacer(display, globalSettings);
    }


    /**
     * Draws the minor grid, the major grid, the labels and then both axes, so the axis lines sit
     * on top. It reads the tick and number arrays without null checks, so setTicks and setNumbers
     * must run before the first draw.
     */
    public void drawAxis(Canvas canvas) {
        tickPath.rewind();
        for (int i = 0; i < xticks.length; i++) {
            // Vertical grid lines run 10 px past both the top and bottom edges.
            tickPath.moveTo((float) (xticks[i] * width), -10);
            tickPath.lineTo((float) (xticks[i] * width), height + 10);
        }

        // Minor vertical lines are drawn with their own faded paint, before the path is reused for
        // horizontal lines.
        canvas.drawPath(tickPath, tickxLinePaint);
        tickPath.rewind();
        for (int i = 0; i < yticks.length; i++) {
            // Horizontal lines flip the fraction, so 0 is the bottom row.
            tickPath.moveTo(-10, (float) (height * (1 - yticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - yticks[i])));
        }
        canvas.drawPath(tickPath, tickyLinePaint);
        tickPath.rewind();
        // Major lines in both directions go into one path with linePaint, drawn over the minor
        // lines.
        for (int i = 0; i < bigxticks.length; i++) {
            tickPath.moveTo((float) (bigxticks[i] * width), -10);
            tickPath.lineTo((float) (bigxticks[i] * width), height + 10);
        }
        for (int i = 0; i < bigyticks.length; i++) {
            tickPath.moveTo(-10, (float) (height * (1 - bigyticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - bigyticks[i])));
        }
        canvas.drawPath(tickPath, linePaint);

        if (xHorizontal) {
            for (int i = 0; i < xNumbers.length; i++) {
                // Hides labels within half of tx of zero: with tx = 2, labels 0 and 0.5 are
                // skipped and 2 is drawn.
                if (((xNumbers[i] / (tickLengthX / 10.0)) > 0.5) || ((xNumbers[i] / (tickLengthX / 10.0)) < -0.5)) {

                    number = toText(xNumbers[i]);
                    // A label is bold when its value is a multiple of tickLengthX within a
                    // relative 0.000001 either side; the second test catches values just under a
                    // multiple, such as 19.9999999 with a spacing of 20. With tickLengthX 5, 10 is
                    // bold and 2.5 is plain.
                    if ((Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001) || (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999)) {
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        // Centred on its position, with the baseline tickLength plus text height
                        // plus 2 px below the x axis, capped so the label stays above the bottom
                        // edge. Example: height 600, axis at row 300, tickLength 10 and text 24
                        // high give 336; with the axis at the bottom the baseline is capped at
                        // 574.
                        canvas.drawText(number, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (float) (Math.min((height * (1 - xAxis) + tickLength + numberRect.height() + 2), (height - numberRect.height() - 2))), numberBoldPaint);
                    } else {
                        numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (float) (Math.min((height * (1 - xAxis) + tickLength + numberRect.height() + 2), (height - numberRect.height() - 2))), numberXPaint);
                    }
                }
            }
        } else {

            // Rotated x labels, using the same near-zero and bold rules, measured with the paint
            // that will draw them.
            for (int i = 0; i < xNumbers.length; i++) {
                if (((xNumbers[i] / (tickLengthX / 10.0)) > 0.5) || ((xNumbers[i] / (tickLengthX / 10.0)) < -0.5)) {
                    number = toText(xNumbers[i]);

                    ((Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001) || (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) ? numberBoldPaint : numberXPaint).getTextBounds(number, 0, number.length(), numberRect);
                    // After the -90° turn, text runs upward from (rotX, rotY) and extends left by
                    // its height, so adding half the height centres it on the position.
                    rotX = (float) xNumbersPos[i] * width + numberRect.height() / 2;
                    // Rotated text extends upward by its width, so its start sits that far below
                    // the axis plus the gap, capped at tickLength + 2 px above the bottom edge.
                    rotY = (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.width() + 2, height - tickLength - 2));
                    // save and restore confine the rotation to this one label.
                    canvas.save();
                    canvas.rotate(-90, rotX, rotY);
                    if ((Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001) || (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999)) {
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberBoldPaint);
                    } else {
                        numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberXPaint);
                    }
                    canvas.restore();
                }
            }
        }
        // Y labels, with the same near-zero and bold rules using tickLengthY.
        for (int i = 0; i < yNumbers.length; i++) {
            if (((yNumbers[i] / (tickLengthY / 10.0)) > 0.5) || ((yNumbers[i] / (tickLengthY / 10.0)) < -0.5)) {
                number = toText(yNumbers[i]);
                if ((Math.abs(yNumbers[i] % tickLengthY / tickLengthY) < 0.000001) || (Math.abs(yNumbers[i] % tickLengthY / tickLengthY) > 0.99999)) {
                    numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                    // Right-aligned to the left of the y axis, tickLength + 2 px away, and held at
                    // tickLength + 2 px from the left edge when it would cross it. Example: width
                    // 400, axis at 200, tickLength 10 and text 30 wide give x = 158. The baseline
                    // at the position plus half the text height centres the label vertically.
                    canvas.drawText(number, (float) (Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2)), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2), numberBoldPaint);
                } else {
                    numberYPaint.getTextBounds(number, 0, number.length(), numberRect);
                    canvas.drawText(number, (float) (Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2)), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2), numberYPaint);
                }
            }
        }

        // Axes are drawn last so they cover the grid lines beneath them.
        canvas.drawLine(0, (float) (height * (1 - xAxis)), width, (float) (height * (1 - xAxis)), graphPaint);   // x axis
        canvas.drawLine((float) (yAxis * width), 0, (float) (yAxis * width), height, graphPaint);   // y axis

    }

}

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

/**
 * View that keeps data prepared elsewhere for up to five functions, a to e, plus axes, ticks,
 * numbers, cursor and cross-hairs. Most setters only store a reference to the caller's array.
 * Later changes to that array show up on the next draw, and nothing repaints until invalidate() or
 * reDrawGraph() is called.
 */
public class Graph extends View {

	public int width = 1;
	public int height = 1;

	double multiplier;

	BigDecimal temp;
	String number, display, coord;
	int step, stop, pointx;
	double pointy, yHeight, xHeight, y1, y2, x1, x2;
	private double lowerLimit, upperLimit;
	double integralStartY, integralFinishY;
	float rotX, rotY;

	public boolean limits = false;
	public boolean coords = false;
	public boolean gradientSet = false;	
	Point point1 = new Point();
	Point point2 = new Point();
	Point point3 = new Point();
	Point point4 = new Point();
	Point crossHair = new Point();
	Point secCrossHair = new Point();
		
	Rect numberRect = new Rect();
	RectF crossRect = new RectF();
	
	boolean first = true;
	boolean last = false;
	
	boolean zeroValueSet = false;
			
	/**
	 * Sentinel values stay in place until setZeroValue runs, and zeroValueSet stays false until
	 * then.
	 */
	float zeroValueX = -1, zeroValueY = Float.NaN;
	
	double gradx, grady, lowerGradx, lowerGrady, upperGradx, upperGrady;
	
	private double cursorx;
	private double cursory;
	
	Path path = new Path();
	Path tickPath = new Path();
	
	/** Settings */
				
	boolean showNumbers = false;
	boolean showCursor = false;
	boolean ticks = false;
	float lineThickness = 0.5f;
	/**
	 * Field initializers run before the constructor body, so this resource value is read once at
	 * construction.
	 */
	float cursorSize = getResources().getDimensionPixelSize(R.dimen.cursorSize);
	boolean axisOnTop = false;
	private int functionTypeA;
	private int functionTypeB;
	private int functionTypeC;
	private int functionTypeD;
	private int functionTypeE;	
	int opacity = 100;	
	boolean xHorizontal = true;
	private boolean drawCrossHair;
	private boolean drawSecCrossHair;
	
	/** Points */
	
	private double[] xcoords;
	private double[] ycoords;
	
	private double[] pointsa;
	private double[] pointsb;	
	private double[] pointsc;
	private double[] pointsd;
	private double[] pointse;
		
	private double[] xNumbers;
	private double[] yNumbers;
	
	private double[] xNumbersPos;
	private double[] yNumbersPos;
	
	private double[] xticks;
	private double[] yticks;
	
	private double[] bigxticks;
	private double[] bigyticks;
		
	double[] singularitiesA;
	double[] singularitiesB;
	double[] singularitiesC;
	double[] singularitiesD;
	double[] singularitiesE;
	
	float[][] inequalityA;
	float[][] inequalityB;
	float[][] inequalityC;
	float[][] inequalityD;
	float[][] inequalityE;
	
	float[] implicitPointsa;
	float[] implicitPointsb;
	float[] implicitPointsc;
	float[] implicitPointsd;
	float[] implicitPointse;
	
	float[] polarPointsa, polarPointsa2, polarPointsa3, polarPointsb, polarPointsb2, polarPointsb3, polarPointsc, polarPointsc2, polarPointsc3, polarPointsd, polarPointsd2, polarPointsd3, polarPointse, polarPointse2, polarPointse3;
	    
    private double xAxis;
    private double yAxis;
    private double tickLength;
    private double tickLengthX;
    private double tickLengthY;
    
    private Paint graphPaint, cursorPaint, crossHairPaint, crossHairRectPaint, tickxLinePaint, tickyLinePaint, linePaint, equationaPaint, inequalityAPaint, integralPaint, equationbPaint, inequalityBPaint, equationcPaint, inequalityCPaint, equationdPaint, inequalityDPaint, equationePaint, inequalityEPaint;
    private Paint numberXPaint, numberYPaint, numberBoldPaint;
    
    boolean showA = true;
    boolean showB = true;
    boolean showC = true;
    boolean showD = true;
    boolean showE = true;
    
    boolean isYA = true;
    boolean isYB = true;
    boolean isYC = true;
    boolean isYD = true;
    boolean isYE = true;
    
    /**
     * 10 density-independent units turned into pixels.
     */
    float leftShift = 10*CalculatorActivity.density;
    
    GlobalSettings globalSettings = GlobalSettings.getIntstance();

    public Graph(Context context, AttributeSet attrs) {
        super(context, attrs);       
	    // Opaque ARGB colour, alpha 0xFF.
	    setBackgroundColor(0xFFF3F3F3);

	    int size = getContext().getResources().getDimensionPixelSize(R.dimen.graph_axes_width);
	    graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The constructor flag is cleared here, so axis strokes are drawn without anti-aliasing.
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
        // 50 out of 255, which is about 20% coverage.
        crossHairRectPaint.setAlpha(50);
        
        int size2 = getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
    	tickxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	// Grid lines stay aliased, like the axes.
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
        equationaPaint.setStrokeWidth(lineThickness * CalculatorActivity.density);
        
        inequalityAPaint = new Paint();
        inequalityAPaint.setColor(Color.BLUE);
        // Out of 255, so the fill starts at about 39% coverage.
        inequalityAPaint.setAlpha(opacity);
        inequalityAPaint.setAntiAlias(false);
		inequalityAPaint.setStyle(Paint.Style.FILL);
		// Stroke width 0 is a hairline in Android's Paint.
		inequalityAPaint.setStrokeWidth(0);
		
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
        inequalityEPaint.setColor(Color.CYAN);
        inequalityEPaint.setAlpha(opacity);
        inequalityEPaint.setAntiAlias(false);
		inequalityEPaint.setStyle(Paint.Style.FILL);
		inequalityEPaint.setStrokeWidth(0);
		
		numberXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberXPaint.setColor(Color.BLACK);
		numberXPaint.setTextSize(12 * CalculatorActivity.density);	
		
		numberYPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberYPaint.setColor(Color.BLACK);
		numberYPaint.setTextSize(12 * CalculatorActivity.density);
				
		numberBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		numberBoldPaint.setColor(Color.BLACK);
		numberBoldPaint.setTextSize(12 * CalculatorActivity.density);
		
		tickLength = 5 * CalculatorActivity.density;
    }	

    public void setxHorizontal(boolean xHorizontal) {
    	this.xHorizontal = xHorizontal;
    	invalidate();
    }
    
	public void setFont(Typeface font) {
		numberXPaint.setTypeface(font);
		numberYPaint.setTypeface(font);
		numberBoldPaint.setTypeface(font);
	}
	
	public void setAxesColor(int col) {		
		graphPaint.setColor(col);
		cursorPaint.setColor(col);
		crossHairPaint.setColor(col);
		numberBoldPaint.setColor(col);
		numberYPaint.setColor(col);
		numberXPaint.setColor(col);
		crossHairRectPaint.setColor(col);
		// setColor resets alpha, so the translucent 50 out of 255 is applied again after it.
		crossHairRectPaint.setAlpha(50);
	}
	
	public void setLinesColor(int col) {
		tickxLinePaint.setColor(col);
		tickyLinePaint.setColor(col);
		linePaint.setColor(col);
	}
	
	/**
	 * Each unit of val is half a density-scaled pixel. For example, val = 3 gives 1.5 * density.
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
	 * setColor also replaces alpha, so each fill paint gets opacity back afterwards. integralPaint
	 * keeps the full alpha of col1.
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
        // The fill takes col's RGB with opacity as alpha, and col's own alpha is dropped. With
        // opacity 100 that is about 39% coverage.
        inequalityAPaint.setColor(Color.argb(opacity, Color.red(col), Color.green(col), Color.blue(col)));
        integralPaint.setColor(col);
        invalidate();
	}	
	
	/**
	 * Showing the first cross-hair does not affect the second one. unsetCrossHair hides both at
	 * once.
	 */
	public void setCrossHair(int x, int y) {	
		crossHair.set(x, y);
		drawCrossHair = true;
		invalidate();		
	}	
	
	public void setSecondCrossHair(int x, int y) {	
		secCrossHair.set(x, y);	
		drawSecCrossHair = true;
		invalidate();		
	}		
    
    public void unsetCrossHair() {	
		drawCrossHair = false;
		drawSecCrossHair = false;
		invalidate();		
	}	
    
    /**
     * Does not invalidate, so the cursor appears on the next redraw.
     */
    public void setCursor(double x, double y) {
    	cursorx = x;
    	cursory = y;
    	showCursor = true;
    }
    
    /**
     * Builds the text "(x , y)" from both values after roundSF with 8. Only the label is updated
     * here, not the cursor position.
     */
    public void setCursorVals(double x, double y) {
    	coord = "(" + toText(Functions.roundSF(x, 8)) + " , " + toText(Functions.roundSF(y, 8)) + ")";
    }
    
    /**
     * The doubles are narrowed to float, so precision past float range is lost.
     */
    public void setZeroValue(double x, double y) {
    	zeroValueX = (float)x;
    	zeroValueY = (float)y;
    	zeroValueSet = true;
    }
    
    /**
     * al and al2 set tick-line transparency, not tick spacing. The arrays are kept by reference.
     */
    public void setTicks(double[] a, double[] b, double al, double al2, double[] c, double[] d) {
    	xticks = a;
    	yticks = b;
    	bigxticks = c;
    	bigyticks = d;
    	
    	// Only the alpha changes, to (1 - al) * 255, and the current RGB is kept. For example, al
    	// = 0 gives 255 (opaque), al = 0.4 gives 153 and al = 1 gives 0. A later setLinesColor
    	// replaces this alpha with the new colour's own alpha.
    	tickxLinePaint.setColor(Color.argb((int)((1 - al) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
    	tickyLinePaint.setColor(Color.argb((int)((1 - al2) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
    	
    	ticks = true;
    }
    
    public void setAxisOnTop(boolean val) {
    	axisOnTop = val;
    	invalidate();
    }
    
    /**
     * al and al2 set number transparency, and tx and ty set tick lengths. showNumbers stays true
     * once any call has been made.
     */
    public void setNumbers(double[] xn, double[] xnp, double[] yn, double[] ynp, double al, double al2, double tx, double ty) {
    	xNumbers = xn;
    	yNumbers = yn;
    	xNumbersPos = xnp;
    	yNumbersPos = ynp;
    	
    	// Same alpha rule as the tick lines. A later setAxesColor replaces this alpha with the
    	// alpha of its colour.
    	numberXPaint.setColor(Color.argb((int)((1 - al) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
        numberYPaint.setColor(Color.argb((int)((1 - al2) * 255), Color.red(numberYPaint.getColor()), Color.green(numberYPaint.getColor()), Color.blue(numberYPaint.getColor())));
    	
    	// Scaled by 10, so tx = 0.5 gives a length of 5.
    	tickLengthX = (tx * 10);
        tickLengthY = (ty * 10);
    	
    	showNumbers = true;
    }
    
    /**
     * Clamps both values into [0, 1], so -0.2 becomes 0 and 1.3 becomes 1. NaN fails both
     * comparisons and is stored unchanged.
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
     * The list, type and isY are stored together. The same pattern repeats for b to e.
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
     * The spans are derived once here. For example, y1 = -5 and y2 = 5 give yHeight = 10. Order is
     * not checked, so x2 < x1 gives a negative xHeight, and equal ends give 0.
     */
    public void setY1Y2X1X2(double y_1, double y_2, double x_1, double x_2) {
    	y1 = y_1;
    	y2 = y_2;
    	x1 = x_1;
    	x2 = x_2;
    	yHeight = y2 - y1;
        xHeight = x2 - x1;
    }
    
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
     * Turns limits on for good, because nothing in this class sets it back to false.
     */
    public void setLimits(double low, double up, double start, double finish) {
    	lowerLimit = low;
    	upperLimit = up;
    	integralStartY = start;
    	integralFinishY = finish;
    	limits = true;
    }
    
    /**
     * Both arrays are stored as given, and their lengths are not compared.
     */
    public void setCoords(double[] list1, double[] list2) {
    	xcoords = list1;
    	ycoords = list2;
    	coords = true;
    }
    
    public void setGradient(double gx, double gy, double lgx, double lgy, double ugx, double ugy) {
    	gradx = gx;
    	grady = gy;
    	lowerGradx = lgx;
    	lowerGrady = lgy;
    	upperGradx = ugx;
    	upperGrady = ugy;
    	
    	// The gradient counts as set only when none of the three y components is NaN. The x
    	// components are not checked.
    	if (Double.isNaN(grady) || Double.isNaN(lowerGrady) || Double.isNaN(upperGrady))
    		gradientSet = false;
    	else
    		gradientSet = true;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height never drop below 1, even when the view is laid out at zero size. The
        // field defaults of 1 keep the same range before the first layout.
        width = Math.max(w, 1);
        height = Math.max(h, 1);
    }
    
    /** Redraw graph */
    
    public void reDrawGraph() {
    	invalidate();
    }

}

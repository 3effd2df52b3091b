/*
 * Draws a horizontal number ruler for the range x1..x2 and lets the user pan it by dragging, zoom
 * it by pinching and throw it with a fling that slows to a stop. setTicks turns the range into
 * small-tick, big-tick and label positions stored as fractions of the width. onDraw scales those
 * fractions to the view, and getBitmap draws them into a fixed 300-pixel strip of a shared canvas.
 * The touch code in onTouchEvent, Scaler, Mover and Flinger edits x1 and x2 directly, recomputes
 * the ticks and reports the range to the SliderListener. It passes isPopupNumber as true while the
 * range is still moving and false once it settles.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Graph3DSlider extends View {
    public int width, height;
    int sliderLetter;
    /**
     * x1 and x2 are the values at the left and right edges. xscale is value units per pixel; it is
     * refreshed on every touch event and reused by scrolling and by the fling.
     */
    double x1, x2, oldX1, oldX2, xscale;
    private double tickLengthX;
    private Paint tickxLinePaint, linePaint;
    private Paint numberXPaint, numberBoldPaint;
    /**
     * Positions are fractions of the width, with 0 at the left edge and 1 at the right; entries
     * outside 0..1 are drawn off-screen.
     */
    private double[] xticks, bigxticks;
    private double[] xNumbers, xNumbersPos;
    Rect numberRect = new Rect();
    private Paint bitmapPaint;
    float textSize, textMid;

    /**
     * Slider types. Each one picks the label glyph and, in getBitmap, the strip offset and whether
     * the ruler is mirrored.
     */
    static final int X = 0;
    static final int Y = 1;
    static final int Z = 2;
    static final int YI = 3;
    static final int ReZ = 4;
    static final int ImZ = 5;
    static final int absZ = 6;
    static final int argZ = 7;
    int type;
    /**
     * +1 or -1, the sign of the fling's horizontal velocity.
     */
    float direction;
    boolean isFling = false;
    Path tickPath = new Path();
    long timer;
    /**
     * Fling speed in pixels per second. animRate is the delay in milliseconds between fling
     * frames.
     */
    double speed = 0;
    long animRate = 20;
    ScaleGestureDetector scaler;
    GestureDetector mover;
    BigDecimal temp;
    GlobalSettings globalSettings;
    Handler handler = new Handler();
    Flinger flinger = new Flinger();

    interface SliderListener {
        void onSliderChange(int sliderLetter, double x1, double x2, boolean isPopupNumber);
    }

    SliderListener listener;
    /**
     * The same value is reported to the listener and drives type-based drawing.
     */
    public void setSliderLetter(int sliderLetter) {
        this.sliderLetter = sliderLetter;
        this.type = sliderLetter;
    }
    public void addSliderListener(SliderListener listener) { this.listener = listener; }

    public Graph3DSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        globalSettings = GlobalSettings.getIntstance();
        int seperatingLineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
        tickxLinePaint = new Paint();
        tickxLinePaint.setAntiAlias(false);
        tickxLinePaint.setStrokeWidth(seperatingLineWidth);
        tickxLinePaint.setStyle(Paint.Style.STROKE);
        tickxLinePaint.setColor(Color.BLACK);
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setStrokeWidth(seperatingLineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setStrokeWidth(seperatingLineWidth*2);
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setColor(Color.BLACK);
        numberXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberXPaint.setColor(Color.BLACK);
        numberBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberBoldPaint.setColor(Color.BLACK);
        scaler = new ScaleGestureDetector(context, new Scaler());
        mover = new GestureDetector(context, new Mover());
        mover.setIsLongpressEnabled(false);
    }

    public void setFont(Typeface typeface) {
        numberXPaint.setTypeface(typeface);
        numberBoldPaint.setTypeface(typeface);
    }

    /**
     * setTicks must run at least once before the first draw, because onDraw and getBitmap read the
     * arrays it creates.
     */
    public void setLeftRight(double x1, double x2) {
        this.x1 = x1;
        this.x2 = x2;
        setTicks();
    }

    /**
     * Paint.setColor also replaces alpha, so setTicks runs again to restore the fade alpha on the
     * small ticks and plain numbers.
     */
    public void setAxersColor(int backgroundColor) {
        numberBoldPaint.setColor(backgroundColor);
        numberXPaint.setColor(backgroundColor);
        tickxLinePaint.setColor(backgroundColor);
        linePaint.setColor(backgroundColor);
        bitmapPaint.setColor(backgroundColor);
        setTicks();
        invalidate();
    }

    public void setTicks() {
        // Small-tick spacing is the power of ten at or below 5% of the range times density. For
        // example, with density 2 and range 0..150, 0.05*2*150 = 15, so log10 is 1.176 and the
        // spacing is 10.
        tickLengthX = Math.pow(10., Math.floor(Math.log10(0.05 * CalculatorActivity.density * (x2 - x1))));
        // The +2 covers the tick at or left of x1 and the partial step past x2.
        xticks = new double[(int)((x2 - x1) / tickLengthX + 2)];
        bigxticks = new double[(int)((x2 - x1) / (tickLengthX * 10.) + 2)];
        double aboveExactFraction = Math.log10(0.05 * CalculatorActivity.density * (x2 - x1));
        // Java's % keeps the sign of the dividend, so a log of -0.3 gives -0.3, and the next line
        // maps it to 0.7. The fraction therefore lies in [0,1) and measures how far the range has
        // grown towards the next decade.
        aboveExactFraction = aboveExactFraction % 1;
        if (aboveExactFraction < 0) aboveExactFraction = 1+aboveExactFraction;
        // Value of the last small tick at or left of x1, so the first position may be slightly
        // negative.
        double leftLocation = tickLengthX * Math.floor(x1 / tickLengthX);

        for (int i = 0; i < xticks.length; i++) {
            xticks[i] = (tickLengthX * i + leftLocation - x1) / (x2 - x1);
        }
        // Big ticks are ten small steps apart and are aligned the same way.
        tickLengthX *= 10;
        leftLocation = tickLengthX * Math.floor(x1 / tickLengthX);
        for (int i = 0; i < bigxticks.length; i++) {
            bigxticks[i] = (tickLengthX * i + leftLocation - x1) / (x2 - x1);
        }
        // One label per big tick. The labels start five big steps left of the first big tick, and
        // ten spare entries let labels partly outside the range still be drawn at the edges.
        xNumbers = new double[(int)((x2 - x1) / tickLengthX + 10)];
        xNumbersPos = new double[xNumbers.length];

        for (int i = 0; i < xNumbers.length; i++) {
            xNumbers[i] = leftLocation - 5 * tickLengthX + i * tickLengthX;
            xNumbersPos[i] = (xNumbers[i] - x1) / (x2 - x1);
        }

        // Small ticks and plain numbers fade as the range nears the next decade. With fraction
        // 0.176, alpha is 255*0.824, about 210, so they vanish just before the spacing jumps
        // tenfold.
        tickxLinePaint.setAlpha((int)(255 * (1 - aboveExactFraction)));
        numberXPaint.setAlpha((int)(255 * (1 - aboveExactFraction)));
        // From here tickLengthX is 100 small steps: tickLengthX/10 is the label spacing, and
        // multiples of tickLengthX get bold labels.
        tickLengthX *= 10;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Text is half the view height. textMid is the (negative) top of a capital H relative to
        // its baseline, so a baseline at height*0.5 - textMid puts the top of the digits at
        // mid-height, below the ticks.
        textSize = height / 2;
        numberXPaint.setTextSize(height / 2);
        numberBoldPaint.setTextSize(height / 2);
        Rect rect = new Rect();
        numberBoldPaint.getTextBounds("H", 0, 1, rect);
        textMid =  rect.top;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        numberXPaint.setTextSize(textSize);
        numberBoldPaint.setTextSize(textSize);
        Rect rect = new Rect();
        numberBoldPaint.getTextBounds("H", 0, 1, rect);
        textMid =  rect.top;
        invalidate();
    }

    /**
     * Draws this slider into a 300-pixel-wide strip of a shared canvas. X uses offset 0, Y and YI
     * use 300, and every Z-related type uses 600; the clip keeps each slider inside its own strip.
     */
    public void getBitmap(Canvas canvas) {
        int height = canvas.getHeight();
        int startOffset = 0;
        switch (type) {
            case X:
                startOffset = 0;
                break;
            case Y:
            case YI:
                startOffset = 300;
                break;
            case Z:
            case ReZ:
            case ImZ:
            case absZ:
            case argZ:
                startOffset = 600;
                break;
        }
        canvas.save();
        canvas.clipRect(startOffset, 0, startOffset + 300, height);
        // Z-type sliders are drawn mirrored, from the right edge of their 300px strip
        if (type == X || type == Z || type == ReZ || type == ImZ || type == absZ || type == argZ) {
            tickPath.rewind();

            for (int i = 0; i < bigxticks.length; i++) {
                // Mirrored: a fraction f lands at startOffset + 300 - 300f, so the range's low end
                // is at the strip's right side.
                tickPath.moveTo((float) (startOffset + 300 - bigxticks[i] * 300), 0);
                tickPath.lineTo((float) (startOffset + 300 - bigxticks[i] * 300), height * 0.3f);
            }
            canvas.drawPath(tickPath, bitmapPaint);

            for (int i = 0; i < xNumbers.length; i++) {
                String xText;
                // A label within half a label spacing of zero is drawn as a literal "0". Without
                // this, a value like 1e-17, left over from adding multiples of tickLengthX, would
                // print instead of zero.
                if (xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5) {
                    xText = toBitmapText(xNumbers[i]);
                    // The label is bold when it is a multiple of tickLengthX, with tolerance on
                    // both sides. A ratio just under 1, such as 0.9999999, catches values that
                    // floating error left slightly below a multiple.
                    if (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 ||
                            Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                        numberBoldPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                        // Subtracting half the text width centres the label on its tick.
                        canvas.drawText(xText, (float) (startOffset + 300 - xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
                    } else {
                        numberXPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                        canvas.drawText(xText, (float) (startOffset + 300 - xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberXPaint);
                    }
                } else {
                    numberBoldPaint.getTextBounds("0", 0, 1, numberRect);
                    canvas.drawText("0", (float) (startOffset + 300 - xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
                }
            }
        } else {
            // Unmirrored: fraction f lands at startOffset + 300f.
            tickPath.rewind();
            for (int i = 0; i < bigxticks.length; i++) {
                tickPath.moveTo((float) (startOffset + bigxticks[i] * 300), 0);
                tickPath.lineTo((float) (startOffset + bigxticks[i] * 300), height * 0.3f);
            }
            canvas.drawPath(tickPath, bitmapPaint);

            for (int i = 0; i < xNumbers.length; i++) {
                String xText;
                if (xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5) {
                    xText = toBitmapText(xNumbers[i]);
                    if (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 ||
                            Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                        numberBoldPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                        canvas.drawText(xText, (float) (startOffset + xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
                    } else {
                        numberXPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                        canvas.drawText(xText, (float) (startOffset + xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberXPaint);
                    }
                } else {
                    numberBoldPaint.getTextBounds("0", 0, 1, numberRect);
                    canvas.drawText("0", (float) (startOffset + xNumbersPos[i] * 300 - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
                }
            }
        }
        String xtext;
        // Each type's strip gets its own private-use glyph from the typeface set with setFont; the
        // glyph is centred at pixel 150 of the strip.
        switch (type) {
            case X:
                xtext = String.valueOf('\ue930');
                break;
            case Y:
                xtext = String.valueOf('\ue94b');
                break;
            case Z:
                xtext = String.valueOf('\ue966');
                break;
            case YI:
                xtext = String.valueOf('\ue9f1');
                break;
            case ReZ:
                xtext = String.valueOf('\ue9ef');
                break;
            case ImZ:
                xtext = String.valueOf('\ue9f0');
                break;
            case absZ:
                xtext = String.valueOf('\ue9f3');
                break;
            case argZ:
                xtext = String.valueOf('\ue9f2');
                break;
            default:
                xtext = String.valueOf('\ue966');
                break;
        }
        numberBoldPaint.getTextBounds(xtext, 0, 1, numberRect);
        canvas.drawText(xtext, 150 + startOffset - numberRect.centerX(), height * 0.5f, numberBoldPaint);
        // Restores the clip so the next slider can draw into its own strip.
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        tickPath.rewind();
        // Small ticks use tickxLinePaint, whose alpha fades with the range, and cover the top 30%
        // of the view.
        for (int i = 0; i < xticks.length; i++) {
            tickPath.moveTo((float) (xticks[i] * width), 0);
            tickPath.lineTo((float) (xticks[i] * width), height * 0.3f);
        }
        canvas.drawPath(tickPath, tickxLinePaint);

        // Big ticks use linePaint, which is never faded.
        tickPath.rewind();
        for (int i = 0; i < bigxticks.length; i++) {
            tickPath.moveTo((float) (bigxticks[i] * width), 0);
            tickPath.lineTo((float) (bigxticks[i] * width), height * 0.3f);
        }
        canvas.drawPath(tickPath, linePaint);

        for (int i = 0; i < xNumbers.length; i++) {
            String xText;
            // Uses the same zero snapping and bold rule as getBitmap, but with toText and the
            // view's own width.
            if (xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5) {
                xText = toText(xNumbers[i]);
                if (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 ||
                        Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                    numberBoldPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                    canvas.drawText(xText, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
                } else {
                    numberXPaint.getTextBounds(xText, 0, xText.length(), numberRect);
                    canvas.drawText(xText, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (height * 0.5f) - textMid, numberXPaint);
                }
            } else {
                numberBoldPaint.getTextBounds("0", 0, 1, numberRect);
                canvas.drawText("0", (float) (xNumbersPos[i] * width - numberRect.width() / 2), (height * 0.5f) - textMid, numberBoldPaint);
            }
        }

        String xtext;
        // Glyphs here are chosen per type but differ from the getBitmap set. Some types share a
        // glyph, for example Z, ImZ and argZ.
        switch (type) {
            case X:
                xtext = String.valueOf('\ue8e7');
                break;
            case Y:
                xtext = String.valueOf('\ue900');
                break;
            case Z:
            case ImZ:
            case argZ:
                xtext = String.valueOf('\ue8fa');
                break;
            case YI:
                xtext = String.valueOf('\ue9ed');
                break;
            case ReZ:
            case absZ:
                xtext = String.valueOf('\ue9ee');
                break;
            default:
                xtext = String.valueOf('\ue8fa');
                break;
        }
        numberBoldPaint.getTextBounds(xtext, 0, 1, numberRect);
        // Centred horizontally and on a quarter of the height, inside the tick band.
        canvas.drawText(xtext, width * 0.5f - numberRect.centerX(), (height * 0.25f) - numberRect.centerY(), numberBoldPaint);
    }

    /**
     * Formats a label value with 10 significant digits and trailing zeros removed, so 2.50000
     * becomes "2.5".
     */
    public String toText(double num) {
        temp = new BigDecimal(num, new MathContext(10));
        temp = temp.stripTrailingZeros();
        String num1 = temp.toPlainString();

        // intsum counts the minus sign and the decimal point, so length - intsum is the digit
        // count, including leading zeros after the point.
        int intsum = 0;
        int length = num1.length();

        if (num1.charAt(0) == '-') {
            intsum = 1;
        }
        for (int i = 0; i < length; i++) {
            if (num1.charAt(i) == '.') {
                intsum += 1;
                break;
            }
        }

        // Switches to scientific notation when there are more than 11 digits, or more than 10 when
        // the magnitude exceeds 1. For example, 1e12 gives "1000000000000", which has 13 digits
        // and becomes "1E12", and 0.0000000000123 has 14 digits and becomes "1.23E-11".
        if ((length - intsum) > 11 || ((num < -1 || num > 1) && (length - intsum) > 10)) {
            // English symbols make the decimal separator '.', so the comma swap below finds it.
            DecimalFormat sci = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            sci.setRoundingMode(RoundingMode.HALF_UP);
            num1 = sci.format(temp);
        }

        length = num1.length();

        // decimalMarker 1 replaces '.' with ','. The swap keeps the length, so the loop bound
        // stays valid.
        if (globalSettings.decimalMarker == 1) {
            for (int i = 0; i < length; i++) {
                if (num1.charAt(i) == '.') {
                    num1 = num1.substring(0, i) + ',' + num1.substring(i + 1, length);
                }
            }
        }

        // The final string goes through CalculatorActivity.setAnswerSpacer with the global
        // settings.
        return CalculatorActivity.setAnswerSpacer(num1, globalSettings);
    }

    /**
     * Applies the same digit-count rule, scientific switch and decimal marker as toText; getBitmap
     * uses it for its labels.
     */
    public String toBitmapText(double num) {
        temp = new BigDecimal(num, new MathContext(10));
        temp = temp.stripTrailingZeros();
        String num1 = temp.toPlainString();

        int intsum = 0;
        int length = num1.length();

        if (num1.charAt(0) == '-') {
            intsum = 1;
        }
        for (int i = 0; i < length; i++) {
            if (num1.charAt(i) == '.') {
                intsum += 1;
                break;
            }
        }

        if ((length - intsum) > 11 || ((num < -1 || num > 1) && (length - intsum) > 10)) {
            DecimalFormat sci = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            sci.setRoundingMode(RoundingMode.HALF_UP);
            num1 = sci.format(temp);
        }

        length = num1.length();

        if (globalSettings.decimalMarker == 1) {
            for (int i = 0; i < length; i++) {
                if (num1.charAt(i) == '.') {
                    num1 = num1.substring(0, i) + ',' + num1.substring(i + 1, length);
                }
            }
        }

        return CalculatorActivity.setAnswerSpacer(num1, globalSettings);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops any running fling so the finger takes over at once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flinger);
            isFling = false;
        }
        // The scaler runs first, so xscale below reflects any zoom from this same event before
        // Mover pans with it.
        scaler.onTouchEvent(event);
        xscale = (x2 - x1) / width;
        mover.onTouchEvent(event);
        // During a fling, the Flinger sends updates instead. A fling begins on the lifting event,
        // so that event sends no final report here; the Flinger's last frame does.
        if (!isFling) {
            // Lifting the finger reports the settled range (false); every other event reports it
            // as still changing (true).
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setTicks();
                if (listener != null) { listener.onSliderChange(sliderLetter, x1, x2, false); }
            } else {
                setTicks();
                if (listener != null) { listener.onSliderChange(sliderLetter, x1, x2, true); }
            }
        }
        return true;
    }

    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {
        double fx, fy;
        double sfx, sfy;
        double min;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            oldX1 = x1;
            oldX2 = x2;
            min = 20 * CalculatorActivity.density;
            // The ratio is previous span over current span, so spreading the fingers from 200 to
            // 400 pixels gives 0.5 and halves the range, which zooms in.
            sfx = detector.getPreviousSpanX() / detector.getCurrentSpanX();
            sfy = detector.getPreviousSpanY() / detector.getCurrentSpanY();
            // fx is the value under the pinch focus; both ends are scaled about it so that value
            // stays under the fingers. For example, range 0..10, width 1000, focus at 500 and
            // ratio 0.5 give fx 5 and a new range of 2.5..7.5.
            fx = x1 + (x2 - x1) * detector.getFocusX() / (double)(width);

            // Spans of 20 density-pixels or less are ignored, which avoids huge jumps from fingers
            // that are almost touching.
            if (detector.getPreviousSpanX() > min && detector.getCurrentSpanX() > min) {
                x1 = fx - (fx - x1) * sfx;
                x2 = fx + (x2 - fx) * sfx;
            }

            // Undo the zoom when the range gets too small or too large to represent
            if (((x2 - x1) < (oldX2 - oldX1)) &&
                    ((x2 - x1) < Math.abs(x2 / 10000000000.) || (x2 - x1) < Math.abs(x1 / 10000000000.)
                    || (x2 - x1) < 1.0e-200) ||(((x2 - x1) > (oldX2 - oldX1)) && (x2 - x1) > 1.0e+210)) {
                // Restores the range saved at the start of this callback, so a rejected step
                // leaves the view unchanged.
                x1 = oldX1;
                x2 = oldX2;
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    class Mover extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x. Dragging left makes it positive and
            // moves the range to higher values, so the numbers follow the finger.
            x1 += distanceX * xscale;
            x2 += distanceX * xscale;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent event2, float velocityX, float velocityY) {
            isFling = true;
            // Only the sign of velocityX sets direction; its magnitude becomes speed.
            if (velocityX > 0) {
                direction = 1.0f;
            } else {
                direction = -1.0f;
            }
            // Half the fling velocity becomes the starting speed in pixels per second.
            speed = Math.abs(velocityX);
            speed = speed / 2;
            // timer is the time base for the first frame's deltaT.
            timer = SystemClock.uptimeMillis();
            handler.postDelayed(flinger, animRate);
            return true;
        }
    }

    /**
     * Cancels a pending fling frame. isFling is left unchanged until the next ACTION_DOWN clears
     * it.
     */
    public void removeCallbacks() {
        handler.removeCallbacks(flinger);
    }

    public class Flinger implements Runnable {
        @Override
        public void run() {
            // Milliseconds since the previous frame, measured on the same uptime clock as timer.
            double deltaT = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();
            // Subtracting the elapsed milliseconds from the speed gives a steady deceleration of
            // 1000 px/s each second. A 3000 px/s fling starts at 1500 and stops after about 1.5 s;
            // its first 20 ms frame moves about 29.6 px, since 1480*0.02 = 29.6.
            speed = speed - deltaT;
            if (speed < 0) {
                speed = 0;
            }

            // Moves opposite to direction, to match scrolling: a rightward fling lowers both ends.
            // Pixels are converted to value units with the xscale saved at the last touch event.
            x1 += (double) (-speed * direction * deltaT / 1000.0) * xscale;
            x2 += (double) (-speed * direction * deltaT / 1000.0) * xscale;

            // While speed is non-zero, each frame reports a moving range and schedules the next
            // frame.
            if (speed != 0) {
                setTicks();
                if (listener != null) { listener.onSliderChange(sliderLetter, x1, x2, true); }
                handler.postDelayed(flinger, animRate);
            } else {
                // The final frame clears isFling and reports the settled range.
                isFling = false;
                setTicks();
                if (listener != null) { listener.onSliderChange(sliderLetter, x1, x2, false); }
            }
        }
    }
}

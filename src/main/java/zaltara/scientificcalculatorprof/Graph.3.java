package zaltara.scientificcalculatorprof;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Chart view whose tick, label and axis positions are stored as fractions of the view size (0 =
 * left or bottom, 1 = right or top) and scaled by width and height when drawn.
 */
public class Graph extends View {
    public int width = 1, height = 1;
    Point point1 = new Point();
    Point point2 = new Point();
    Point point3 = new Point();
    Point point4 = new Point();
    int pointx, stop, step;
    double pointy, multiplier;
    Rect numberRect = new Rect();
    private double tickLength, tickLengthX, tickLengthY;
    boolean xHorizontal = true;
    float rotX, rotY;
    private Paint graphPaint;
    private Paint linePaint;
    Path tickPath = new Path();
    private Paint tickxLinePaint;
    private Paint tickyLinePaint;
    private Paint integralPaint;
    private Paint numberXPaint;
    private Paint numberBoldPaint;
    private Paint numberYPaint;
    String number;
    private double[] xNumbers;
    private double[] yNumbers;
    private double[] xNumbersPos;
    private double[] yNumbersPos;
    private double xAxis, yAxis;
    private double[] bigxticks, bigyticks, xticks, yticks;
    GlobalSettings globalSettings = GlobalSettings.getIntstance();



    /**
     * Fills the area under the segment from point2 to point3 with vertical lines down to point1.y.
     */
    private void setPath(Canvas canvas) {
        // Nothing is filled when point2 and point3 both lie on the baseline point1.y.
        if ((!((point1.y == point2.y) && (point1.y == point3.y)))) {
            // Column count from point1.x to point4.x inclusive, one pixel per column.
            stop = point4.x - point1.x + 1;
            multiplier = (double) (point3.y - point2.y) / (double) (point3.x - point2.x);
            // A one-pixel-wide segment gets a single line from the baseline to point2.y.
            if (stop == 1) {
                canvas.drawLine(point1.x, point1.y, point1.x, point2.y, integralPaint);
            }
            else {
                for (step = 0; step < stop; step++) {
                    pointx = point1.x + step;
                    // Linear interpolation from point2.y; e.g. point2.y 100, point3.y 80 over 10
                    // px gives multiplier -2, so step 3 reaches y 94.
                    pointy = (double) point2.y + (double) step * multiplier;
                    canvas.drawLine(pointx, point1.y, pointx, (int) pointy, integralPaint);
                }
            }
        }
    }

    BigDecimal temp;
    String display;

    /**
     * Change numbers into strings with ten digits of precision
     */
    public String toText(double number) {
        if (Double.isNaN(number)) {
            return CalculatorTexts.getInstance().getString(R.string.undefined);
        }

        // Rounds to 10 significant digits and drops trailing zeros, e.g. 1/3 becomes 0.3333333333.
        temp = new BigDecimal(number, new MathContext(10)).stripTrailingZeros();

        display = temp.toPlainString();
        int strlen = display.length();
        int decimalPos = 0;
        if (display.charAt(0) == '-') {
            decimalPos = 1;
        }
        for (int i = 0; i < strlen; i++) {
            if (display.charAt(i) == '.') {
                decimalPos++;
                break;
            }
        }
        // Counts digits only, excluding sign and decimal point: "-12.5" gives 5 - 2 = 3.
        int length = strlen - decimalPos;

        // Switch to scientific notation when there are too many digits
        if (length > 11 || (((number < -1) || (number > 1)) && (length > 10))) {
            // Locale.ENGLISH keeps '.' as the separator so the decimal-marker loop below can find
            // it.
            DecimalFormat formatDecimal = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            formatDecimal.setRoundingMode(RoundingMode.HALF_UP);
            display = formatDecimal.format(temp);
        }

        // set decimal marker
        int size = display.length();
        // Swapping '.' for ',' keeps the length unchanged, so size stays valid as the loop bound.
        for (int i = 0; i < size; i++) {
            if ((display.charAt(i) == '.') && (globalSettings.decimalMarker == 1)) {
                display = display.substring(0, i) + "," + display.substring(i + 1, size);
            }
        }
        return CalculatorActivity.setAnswerSpacer(display, globalSettings);
    }


    public void drawAxis(Canvas canvas) {
        tickPath.rewind();
        for (int i = 0; i < xticks.length; i++) {
            // Grid lines run 10 px past both edges so no gap shows at the border; y fractions are
            // flipped with (1 - y) because screen y grows downward.
            tickPath.moveTo((float) (xticks[i] * width), -10);
            tickPath.lineTo((float) (xticks[i] * width), height + 10);
        }

        canvas.drawPath(tickPath, tickxLinePaint);
        tickPath.rewind();
        for (int i = 0; i < yticks.length; i++) {
            tickPath.moveTo(-10, (float) (height * (1 - yticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - yticks[i])));
        }
        canvas.drawPath(tickPath, tickyLinePaint);
        tickPath.rewind();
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
                // Skips labels within half a tenth of a major tick of zero, so no label is drawn
                // at the origin.
                if (((xNumbers[i] / (tickLengthX / 10.0)) > 0.5) || ((xNumbers[i] / (tickLengthX / 10.0)) < -0.5)) {

                    number = toText(xNumbers[i]);
                    // Bold when the value is a whole multiple of tickLengthX; the > 0.99999 test
                    // catches remainders just under one tick caused by floating-point error.
                    if ((Math.abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001) || (Math.abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999)) {
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        // Placed below the x axis but clamped so the text stays inside the bottom
                        // of the view.
                        canvas.drawText(number, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (float) (Math.min((height * (1 - xAxis) + tickLength + numberRect.height() + 2), (height - numberRect.height() - 2))), numberBoldPaint);
                    } else {
                        numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, (float) (xNumbersPos[i] * width - numberRect.width() / 2), (float) (Math.min((height * (1 - xAxis) + tickLength + numberRect.height() + 2), (height - numberRect.height() - 2))), numberXPaint);
                    }
                }
            }
        } else {

            for (int i = 0; i < xNumbers.length; i++) {
                if (((xNumbers[i] / (tickLengthX / 10.0)) > 0.5) || ((xNumbers[i] / (tickLengthX / 10.0)) < -0.5)) {
                    number = toText(xNumbers[i]);

                    rotX = (float) xNumbersPos[i] * width + numberRect.height() / 2;
                    rotY = (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.width() + 2, height - tickLength - 2));
                    // save/restore keeps the -90 degree rotation from affecting later drawing.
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
        for (int i = 0; i < yNumbers.length; i++) {
            if (((yNumbers[i] / (tickLengthY / 10.0)) > 0.5) || ((yNumbers[i] / (tickLengthY / 10.0)) < -0.5)) {
                number = toText(yNumbers[i]);
                if ((Math.abs(yNumbers[i] % tickLengthY / tickLengthY) < 0.000001) || (Math.abs(yNumbers[i] % tickLengthY / tickLengthY) > 0.99999)) {
                    numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                    // Placed left of the y axis but clamped so the text does not leave the left
                    // edge.
                    canvas.drawText(number, (float) (Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2)), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2), numberBoldPaint);
                } else {
                    numberYPaint.getTextBounds(number, 0, number.length(), numberRect);
                    canvas.drawText(number, (float) (Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2)), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2), numberYPaint);
                }
            }
        }

        // Axes are drawn last so they sit above the grid lines and labels.
        canvas.drawLine(0, (float) (height * (1 - xAxis)), width, (float) (height * (1 - xAxis)), graphPaint);   // x axis
        canvas.drawLine((float) (yAxis * width), 0, (float) (yAxis * width), height, graphPaint);   // y axis

    }
}

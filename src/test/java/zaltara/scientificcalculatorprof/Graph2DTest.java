package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zaltara.scientificcalculatorprof.GraphTestSupport.GREATER;
import static zaltara.scientificcalculatorprof.GraphTestSupport.LESS;
import static zaltara.scientificcalculatorprof.GraphTestSupport.MINUS;
import static zaltara.scientificcalculatorprof.GraphTestSupport.SQUARED;
import static zaltara.scientificcalculatorprof.GraphTestSupport.X;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Y;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;
import static zaltara.scientificcalculatorprof.GraphTestSupport.returnFromEditor;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The 2D graph screen: equations from the editor are graphed, and a tapped box finds where curves meet. */
@RunWith(RobolectricTestRunner.class)
public class Graph2DTest {
    private GraphActivity screen;

    @Before
    public void setUp() {
        GraphTestSupport.resetSettings();
        screen = Robolectric.buildActivity(GraphActivity.class).setup().get();
        idle();
    }

    /** Waits for the background refinement and runs what it posted, until no newer one was started. */
    private void settle() throws InterruptedException {
        GraphActivity.GraphThread thread;
        do {
            thread = screen.graphThread;
            thread.join();
            idle();
        } while (screen.graphThread != thread);
    }

    /** Two taps at graph coordinates mark a box, as on the screen. */
    private void tapBox(double gx1, double gy1, double gx2, double gy2) {
        Graph view = screen.graph;
        long t = SystemClock.uptimeMillis() + 1000;
        for (double[] p : new double[][]{{gx1, gy1}, {gx2, gy2}}) {
            float px = (float) ((p[0] - screen.x1) / (screen.x2 - screen.x1) * view.getWidth());
            float py = (float) ((screen.y2 - p[1]) / (screen.y2 - screen.y1) * view.getHeight());
            // A second apart, so the two taps are not taken for a double tap.
            GraphTestSupport.tap(view, px, py, t);
            t += 1000;
        }
    }

    @Test
    public void typedEquationIsGraphedAndItsRootsFound() throws Exception {
        // y = x² − 1 typed in the editor the screen opens for slot A, and "=" sends it back.
        screen.onEquationSelected(0, false);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        EquationEditActivity editor = Robolectric.buildActivity(EquationEditActivity.class, request).setup().get();
        idle();
        GraphTestSupport.tapKeys(editor.keyboard, 48, 20, 47, 29, 15, 1, 12); // y → x x² − 1 =
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();

        assertEquals(Y + "=" + X + SQUARED + MINUS + "1", screen.equations.equationText[0]);
        // The graph shows the refined samples, spread evenly from x1 to x2.
        Field points = Graph.class.getDeclaredField("pointsa");
        points.setAccessible(true);
        double[] ys = (double[]) points.get(screen.graph);
        assertEquals(1001, ys.length);
        for (int i : new int[]{0, 250, 500, 900}) {
            double x = screen.x1 + i * (screen.x2 - screen.x1) / 1000;
            assertEquals(x * x - 1, ys[i], 1e-9);
        }

        // With y = 0 in slot B, a box tapped around each crossing puts the cursor on the root.
        returnFromEditor(screen, 1, Y + "=0", 0);
        tapBox(0.5, -0.5, 1.5, 0.5);
        assertEquals(1, screen.cursorx, 1e-9);
        assertEquals(0, screen.cursory, 1e-9);
        tapBox(-1.6, 0.4, -0.7, -0.3);
        assertEquals(-1, screen.cursorx, 1e-9);
        assertEquals(0, screen.cursory, 1e-9);
        // A box with no crossing clears the cursor.
        tapBox(3, 3, 4, 4);
        assertTrue(Double.isNaN(screen.cursorx));
        settle();
    }

    @Test
    public void equationKindsTreesAndShading() {
        // Which variable stands alone, and on which side, picks the kind of graph.
        assertEquals(GraphActivity.SYNTAX_ERROR, screen.getType("=", 0));
        assertEquals(GraphActivity.SYNTAX_ERROR, screen.getType(Y + "=", 0));
        assertEquals(GraphActivity.SYNTAX_ERROR, screen.getType(X + SQUARED, 0));
        assertEquals(GraphActivity.FUNCTION_RIGHT, screen.getType(Y + "=" + X + SQUARED, 0));
        assertEquals(GraphActivity.FUNCTION_LEFT, screen.getType(X + SQUARED + "=" + Y, 0));
        assertEquals(GraphActivity.FUNCTION_RIGHT_X, screen.getType(X + "=" + Y + SQUARED, 0));
        assertEquals(GraphActivity.FUNCTION_LEFT_X, screen.getType(Y + SQUARED + "=" + X, 0));
        assertEquals(GraphActivity.IMPLICIT, screen.getType(Y + "=" + X + "+" + Y, 0));
        assertEquals(GraphActivity.INEQUALITY, screen.getType(X + SQUARED + "+" + Y + SQUARED + LESS + "25", 0));
        // An r or θ marks a slot polar; polar equations are always traced as implicit curves.
        screen.initCheck("r=5", 1);
        assertEquals(1, screen.globalSettings.coordTypeb);
        assertEquals(GraphActivity.IMPLICIT_POL, screen.getType("r=5", 1));
        assertEquals(GraphActivity.INEQUALITY_POL, screen.getType("r" + LESS + "5", 1));

        // Explicit trees keep the expression; implicit ones are right side minus left side.
        DoubleCalculationTree left = screen.getTree(X + SQUARED + MINUS + "1=" + Y, GraphActivity.FUNCTION_LEFT);
        assertEquals(8, left.rootNode.result(3, 0, 0), 1e-12);
        DoubleCalculationTree circle = screen.getTree(X + SQUARED + "+" + Y + SQUARED + "=25", GraphActivity.IMPLICIT);
        assertEquals(0, circle.rootNode.result(3, 4, 0), 1e-12);
        assertEquals(25, circle.rootNode.result(0, 0, 0), 1e-12);
        assertNull(screen.getTree("=", GraphActivity.SYNTAX_ERROR));
        assertNull(screen.getTree(Y + "=" + X + "+", GraphActivity.FUNCTION_RIGHT));

        // y < x² and x² > y shade the same side (below the curve) while shading is in; turning it
        // off shades the other side.
        String below = Y + LESS + X + SQUARED, belowSwapped = X + SQUARED + GREATER + Y;
        assertEquals(GraphActivity.FUNCTION_GREATER, screen.getFunctionType(below, GraphActivity.FUNCTION_RIGHT));
        assertEquals(GraphActivity.FUNCTION_GREATER, screen.getFunctionType(belowSwapped, GraphActivity.FUNCTION_LEFT));
        assertEquals(GraphActivity.FUNCTION_NORMAL, screen.getFunctionType(Y + "=" + X, GraphActivity.FUNCTION_RIGHT));
        // The shaded region of an implicit inequality is where its tree is positive.
        String disc = X + SQUARED + "+" + Y + SQUARED + LESS + "25";
        assertTrue(screen.getTree(disc, GraphActivity.INEQUALITY).rootNode.result(0, 0, 0) > 0);
        screen.globalSettings.shadeIn = false;
        assertEquals(GraphActivity.FUNCTION_LESS, screen.getFunctionType(below, GraphActivity.FUNCTION_RIGHT));
        assertEquals(GraphActivity.FUNCTION_LESS, screen.getFunctionType(belowSwapped, GraphActivity.FUNCTION_LEFT));
        assertTrue(screen.getTree(disc, GraphActivity.INEQUALITY).rootNode.result(0, 0, 0) < 0);
    }

    @Test
    public void polesAndDomainEdgesAreMarked() throws Exception {
        returnFromEditor(screen, 0, Y + "=1\u00f7(" + X + MINUS + "3)", 0);
        returnFromEditor(screen, 1, Y + "=\u221a" + X + "@", 0);
        returnFromEditor(screen, 2, Y + "=" + X + MINUS + "3", 0);
        settle();
        double width = screen.x2 - screen.x1;
        // The pole of 1/(x − 3), as a fraction of the width, with the values on either side: the
        // curve is not joined across it.
        double[] pole = screen.graph.singularitiesA;
        assertEquals(3, pole.length);
        assertEquals((3 - screen.x1) / width, pole[0], 1e-5);
        assertEquals(Double.NEGATIVE_INFINITY, pole[1], 0);
        assertEquals(Double.POSITIVE_INFINITY, pole[2], 0);
        // √x ends at 0, where it is 0.
        double[] edge = screen.graph.singularitiesB;
        assertEquals(3, edge.length);
        assertEquals(-screen.x1 / width, edge[0], 1e-5);
        assertEquals(0, edge[1], 1e-12);
        // A root is a sign change too, but no break.
        assertNull(screen.graph.singularitiesC);
    }

    @Test
    public void implicitPolarAndInequalityCurvesAreTraced() throws Exception {
        returnFromEditor(screen, 0, X + SQUARED + "+" + Y + SQUARED + "=25", 0);
        // Polar, as the editor returns it once its graph type is switched.
        returnFromEditor(screen, 1, "r=5", 1);
        returnFromEditor(screen, 2, X + SQUARED + "+" + Y + SQUARED + LESS + "25", 0);
        assertEquals(GraphActivity.IMPLICIT, screen.typeA);
        assertEquals(GraphActivity.IMPLICIT_POL, screen.typeB);
        assertEquals(GraphActivity.INEQUALITY, screen.typeC);
        settle();

        // Segment ends (pixel pairs) of both curves lie on the circle of radius 5.
        for (float[] segments : new float[][]{screen.graph.implicitPointsa, screen.graph.implicitPointsb}) {
            assertTrue(segments.length > 100);
            for (int i = 0; i < segments.length; i += 2)
                assertEquals(5, radius(segments[i], segments[i + 1]), 0.01);
        }
        // The shaded polygons lie in the disc and fill it: their areas add up to 25π.
        double area = 0;
        for (float[] polygon : screen.graph.inequalityC) {
            double twiceArea = 0;
            for (int i = 0; i < polygon.length; i += 2) {
                assertTrue(radius(polygon[i], polygon[i + 1]) < 5.01);
                int j = (i + 2) % polygon.length;
                twiceArea += polygon[i] * polygon[j + 1] - polygon[j] * polygon[i + 1];
            }
            area += Math.abs(twiceArea) / 2;
        }
        double unitsPerPixel2 = (screen.x2 - screen.x1) / screen.graph.width * (screen.y2 - screen.y1) / screen.graph.height;
        assertEquals(25 * Math.PI, area * unitsPerPixel2, 0.2);
    }

    /** Distance from the origin of a pixel of the graph view. */
    private double radius(float px, float py) {
        double x = screen.x1 + px / screen.graph.width * (screen.x2 - screen.x1);
        double y = screen.y2 - py / screen.graph.height * (screen.y2 - screen.y1);
        return Math.hypot(x, y);
    }
}

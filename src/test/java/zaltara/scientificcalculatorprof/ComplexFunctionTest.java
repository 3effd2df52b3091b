package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zaltara.scientificcalculatorprof.GraphTestSupport.FZ;
import static zaltara.scientificcalculatorprof.GraphTestSupport.MINUS;
import static zaltara.scientificcalculatorprof.GraphTestSupport.SQUARED;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Z;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;
import static zaltara.scientificcalculatorprof.GraphTestSupport.returnFromEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

/**
 * The f(z) screen: an equation from the editor becomes a complex tree, and its real and imaginary
 * parts are meshed over the z plane.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexFunctionTest {
    private FunctionZActivity screen;

    @Before
    public void setUp() {
        GraphTestSupport.resetSettings();
        screen = Robolectric.buildActivity(FunctionZActivity.class).setup().get();
        idle();
    }

    /** The quick meshes, as the renderer asks for them once its surface exists. */
    private void surfaceCreated() throws InterruptedException {
        screen.mGLView.mRenderer.onSurfaceCreated(null, null);
        idle();
        screen.graphThread.join();
    }

    /**
     * The value the mesh shows at z = re + i·im: the height of the vertex over that grid point,
     * turned back from the renderer's ±1 units into the screen's value range.
     */
    private double at(FloatBuffer mesh, int length, double re, double im) {
        float gx = (float) ((re - screen.x1) / (screen.x2 - screen.x1) * 2 - 1);
        float gy = (float) ((im - screen.y1) / (screen.y2 - screen.y1) * 2 - 1);
        for (int i = 0; i < length; i += 3)
            if (Math.abs(mesh.get(i) - gx) < 1e-4 && Math.abs(mesh.get(i + 1) - gy) < 1e-4)
                return screen.z1 + (mesh.get(i + 2) + 1) / 2 * (screen.z2 - screen.z1);
        throw new AssertionError("no vertex over " + re + " + " + im + "i");
    }

    @Test
    public void zSquaredPlusOneAndSinZAreMeshed() throws Exception {
        returnFromEditor(screen, 0, FZ + "=" + Z + SQUARED + "+1", 0);
        returnFromEditor(screen, 1, FZ + "=\ue874(" + Z + ")", 0);
        surfaceCreated();

        // The default grid is 30 cells over -12..12, so 0.8 apart; values worked out by hand:
        // z² + 1 at 0 is 1, at 1.6 + 0.8i is 2.92 + 2.56i, at 4i is -15.
        double[][] zSquaredPlusOne = {{0, 0, 1, 0}, {1.6, 0.8, 2.92, 2.56}, {0, 4, -15, 0}};
        for (double[] v : zSquaredPlusOne) {
            assertEquals(v[2], at(screen.vertexA, screen.vertexALength, v[0], v[1]), 1e-4);
            assertEquals(v[3], at(screen.vertexA2, screen.vertexALength2, v[0], v[1]), 1e-4);
        }
        // sin(a + bi) = sin a cosh b + i cos a sinh b: at 1.6 + 0.8i that is 1.3363 - 0.0259i.
        assertEquals(Math.sin(1.6) * Math.cosh(0.8), at(screen.vertexB, screen.vertexBLength, 1.6, 0.8), 1e-4);
        assertEquals(Math.cos(1.6) * Math.sinh(0.8), at(screen.vertexB2, screen.vertexBLength2, 1.6, 0.8), 1e-4);
        assertEquals(0, at(screen.vertexB2, screen.vertexBLength2, -2.4, 0), 1e-6);
    }

    @Test
    public void poleClampAndModulusArgumentOutput() throws Exception {
        surfaceCreated();
        // 1/z has a pole at 0: the tree gives NaN there, and the mesh keeps the NaN (the renderer
        // leaves a hole) while its neighbours are finite.
        returnFromEditor(screen, 0, FZ + "=1\u00f7" + Z, 0);
        // Heights are clamped at 100 renderer units, 1200 over the ±12 range: 2000z at 0.8 is 1600.
        returnFromEditor(screen, 1, FZ + "=2000" + Z, 0);
        // Text the tree cannot read leaves the slot empty.
        returnFromEditor(screen, 2, FZ + "=" + Z + MINUS, 0);
        assertNull(screen.treeC);
        screen.setGraphSmall();
        assertTrue(Double.isNaN(at(screen.vertexA, screen.vertexALength, 0, 0)));
        assertTrue(Double.isNaN(at(screen.vertexA2, screen.vertexALength2, 0, 0)));
        assertEquals(1.25, at(screen.vertexA, screen.vertexALength, 0.8, 0), 1e-4);
        assertEquals(-0.625, at(screen.vertexA2, screen.vertexALength2, 0, 1.6), 1e-4);
        assertNull(screen.vertexC);
        assertEquals(1200, at(screen.vertexB, screen.vertexBLength, 0.8, 0), 1e-3);
        assertEquals(0, at(screen.vertexB, screen.vertexBLength, 0, 0), 1e-6);

        // The output switch in the settings drawer: modulus and argument instead of real and imaginary.
        screen.onSwitcherChange(0, R.id.complexOutput, 1, "");
        assertTrue(screen.globalSettings.compPolGraph);
        screen.graphThread.join();
        returnFromEditor(screen, 0, FZ + "=" + Z + SQUARED + "+1", 0);
        screen.setGraphSmall();
        assertEquals(15, at(screen.vertexA, screen.vertexALength, 0, 4), 1e-4);
        assertEquals(Math.PI, at(screen.vertexA2, screen.vertexALength2, 0, 4), 1e-4);
    }

    @Test
    public void logGammaWhereReflectionMeetsItself() {
        // Real part ½ is where the reflection 1 - z gives the same real part back: ln Γ(½) = ln √π.
        returnFromEditor(screen, 0, FZ + "=\ue907(" + Z + ")", 0);
        double[] value = new double[2];
        screen.treeA.rootNode.result(0.5, 0, 0, value);
        assertEquals(Math.log(Math.sqrt(Math.PI)), value[0], 1e-9);
    }
}

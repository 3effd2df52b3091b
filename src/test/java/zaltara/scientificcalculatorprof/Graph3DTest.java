package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zaltara.scientificcalculatorprof.GraphTestSupport.SQUARED;
import static zaltara.scientificcalculatorprof.GraphTestSupport.X;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Y;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Z3D;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;
import static zaltara.scientificcalculatorprof.GraphTestSupport.returnFromEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;

/** The 3D screen: surfaces from the editor are meshed, implicit ones by marching cubes. */
@RunWith(RobolectricTestRunner.class)
public class Graph3DTest {
    private static final String SPHERE = X + SQUARED + "+" + Y + SQUARED + "+" + Z3D + SQUARED + "=100";
    private Graph3DActivity screen;

    @Before
    public void setUp() {
        GraphTestSupport.resetSettings();
        screen = Robolectric.buildActivity(Graph3DActivity.class).setup().get();
        idle();
    }

    /**
     * The GL thread does not run here, so the surface creation it would report on the way back
     * from the editor is reported by hand; the renderer then asks the screen for its meshes.
     */
    private void surfaceCreated() {
        screen.mGLView.mRenderer.onSurfaceCreated(null, null);
        idle();
    }

    /** Largest distance from the sphere of radius r of the mesh's vertices, in graph units. */
    private double offSphere(FloatBuffer mesh, int length, double r) {
        assertTrue(length > 0 && length % 9 == 0);
        double worst = 0;
        for (int i = 0; i < length; i += 3) {
            double x = screen.x1 + (mesh.get(i) + 1) / 2 * (screen.x2 - screen.x1);
            double y = screen.y1 + (mesh.get(i + 1) + 1) / 2 * (screen.y2 - screen.y1);
            double z = screen.z1 + (mesh.get(i + 2) + 1) / 2 * (screen.z2 - screen.z1);
            worst = Math.max(worst, Math.abs(Math.sqrt(x * x + y * y + z * z) - r));
        }
        return worst;
    }

    @Test
    public void sphereIsMeshedOnTheSphere() throws Exception {
        returnFromEditor(screen, 0, SPHERE, 0);
        assertEquals(Graph3DActivity.IMPLICIT, screen.typeA);
        surfaceCreated();

        // The quick mesh, built on the UI thread over a 10-cell grid (2.4 units a cell).
        assertTrue(offSphere(screen.vertexA, screen.vertexALength, 10) < 0.3);
        assertEquals(screen.vertexALength, screen.normalA.capacity());
        // The refinement thread's last pass, 150 cells a side, lies closer still.
        Graph3DActivity.GraphThread refinement = screen.graphThread;
        refinement.join();
        assertTrue(refinement.vertexALength > screen.vertexALength);
        assertTrue(offSphere(refinement.vertexA, refinement.vertexALength, 10) < 0.01);
    }

    @Test
    public void surfaceKindsAndTheirMeshes() throws Exception {
        // A variable alone on one side gives an explicit surface; otherwise it is implicit.
        assertEquals(Graph3DActivity.SYNTAX_ERROR, screen.getType("=", 0));
        assertEquals(Graph3DActivity.FUNCTION_RIGHT, screen.getType(Z3D + "=" + X + "+" + Y, 0));
        assertEquals(Graph3DActivity.FUNCTION_LEFT, screen.getType(X + "+" + Y + "=" + Z3D, 0));
        assertEquals(Graph3DActivity.FUNCTION_RIGHT_X, screen.getType(X + "=" + Y + "+" + Z3D, 0));
        assertEquals(Graph3DActivity.FUNCTION_LEFT_Y, screen.getType(X + "+" + Z3D + "=" + Y, 0));
        assertEquals(Graph3DActivity.IMPLICIT, screen.getType(Z3D + "=" + Z3D + "+" + X, 0));
        assertNull(screen.getTree("=", Graph3DActivity.SYNTAX_ERROR));
        // r, θ or Φ in a stored equation marks the slot spherical; the editor's switch sets 2 or 3.
        screen.initCheck("r=10", 1);
        assertEquals(2, screen.globalSettings.coordType3Db);
        assertEquals(Graph3DActivity.IMPLICIT_SPH, screen.getType("r=10", 1));
        screen.globalSettings.coordType3Db = 3;
        assertEquals(Graph3DActivity.IMPLICIT_CYL, screen.getType("r=10", 1));

        // z = x + y over the default ±12 box: each vertex has z = x + y in the renderer's ±1 units.
        returnFromEditor(screen, 0, Z3D + "=" + X + "+" + Y, 0);
        // A spherical r = 10 is the same sphere as above.
        returnFromEditor(screen, 1, "r=10", 2);
        assertEquals(Graph3DActivity.IMPLICIT_SPH, screen.typeB);
        screen.setGraphSmall();
        assertEquals(30 * 30 * 18, screen.vertexALength);
        for (int i = 0; i < screen.vertexALength; i += 3)
            assertEquals(screen.vertexA.get(i) + screen.vertexA.get(i + 1), screen.vertexA.get(i + 2), 1e-5);
        assertTrue(offSphere(screen.vertexB, screen.vertexBLength, 10) < 0.3);
    }
}

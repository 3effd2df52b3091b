/*
 * Robolectric tests that build each graph screen and the equation editor through a full setup, run
 * the main looper's posted work, and check that every view id in the given lists resolves. A few
 * tests then check one thing particular to their screen. The last test presses each
 * settings-drawer button on the three graph screens and checks which screen is started next.
 * Settings are reset to their defaults before every test, so no test depends on what an earlier
 * one changed.
 */
package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The graph screens start with every view they look up, and their settings drawers switch screens. */
@RunWith(RobolectricTestRunner.class)
public class GraphScreensTest {
    // The views each screen's onCreate and its layout listener look up.
    private static final int[] COMMON = {R.id.action_bar, R.id.adView, R.id.appTitile, R.id.consentChange,
            R.id.consentChangeSpace, R.id.drawer_top_level, R.id.menuTop, R.id.privacyPolicyShow,
            R.id.settingsDrawer, R.id.settingsTitle, R.id.top_level};
    /**
     * Only the three graph screens get this list; the equation editor is checked against COMMON
     * plus its own ids.
     */
    private static final int[] GRAPH_SCREENS = {R.id.adFreeLink, R.id.alsoAvailableLabel, R.id.equationsDrawer,
            R.id.equationsTitle, R.id.equationsTop, R.id.fab, R.id.settings_button, R.id.answers_button};

    @Before
    public void setUp() {
        GraphTestSupport.resetSettings();
    }

    /**
     * Each id array is checked in turn, and a failure names the screen and the resource entry, for
     * example "GraphActivity lacks fab"; a null intent starts the screen with no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent, int[]... idLists) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Work posted to the main thread during setup, such as the layout listener, only runs
        // here, so views and sizes are checked after it.
        idle();
        for (int[] ids : idLists)
            for (int id : ids)
                assertNotNull(screen.getSimpleName() + " lacks " + activity.getResources().getResourceEntryName(id),
                        activity.findViewById(id));
        return activity;
    }

    @Test
    public void graphScreenStarts() {
        GraphActivity graph = start(GraphActivity.class, null, COMMON, GRAPH_SCREENS, new int[]{R.id.graphView});
        // The layout listener has sized the graph and drawn it once.
        assertTrue(graph.graph.width > 1 && graph.graph.height > 1);
        // Being non-null shows a drawing thread was created by the time setup and idle finished.
        assertNotNull(graph.graphThread);
    }

    @Test
    public void graph3DScreenStarts() {
        Graph3DActivity graph3D = start(Graph3DActivity.class, null, COMMON, GRAPH_SCREENS,
                new int[]{R.id.graph3dview, R.id.holder, R.id.xSlider, R.id.ySlider, R.id.zSlider});
        // The GL view must be added as the first child of the graph3dview container.
        assertEquals(graph3D.mGLView, ((android.view.ViewGroup) graph3D.findViewById(R.id.graph3dview)).getChildAt(0));
    }

    @Test
    public void functionZScreenStarts() {
        start(FunctionZActivity.class, null, COMMON, GRAPH_SCREENS, new int[]{R.id.graph3dview, R.id.graph3dview2,
                R.id.complexSpacer, R.id.holder, R.id.xSlider, R.id.ySlider, R.id.zSlider, R.id.zSlider2});
    }

    @Test
    public void equationEditorStarts() {
        // These are the same three extras that returnFromEditor puts on a result, here for slot 0.
        Intent intent = new Intent().putExtra("type", 0).putExtra("calculation", "=").putExtra("eqNum", 0);
        EquationEditActivity editor = start(EquationEditActivity.class, intent, COMMON,
                new int[]{R.id.calculationBox, R.id.keyBoard, R.id.back_button});
        // Exactly 50 keys, a tighter check than the calculator's lower bound in StartTest.
        assertEquals(50, editor.keyboard.keys.length);
    }

    @Test
    public void settingsDrawersSwitchScreens() {
        // Nine cases: each graph screen can open the calculator and the other two graph screens.
        switchesTo(GraphActivity.class, R.id.calculatorActivity, CalculatorActivity.class);
        switchesTo(GraphActivity.class, R.id.graph3DActivity, Graph3DActivity.class);
        switchesTo(GraphActivity.class, R.id.functionFzActivity, FunctionZActivity.class);
        switchesTo(Graph3DActivity.class, R.id.calculatorActivity, CalculatorActivity.class);
        switchesTo(Graph3DActivity.class, R.id.graphActivity, GraphActivity.class);
        switchesTo(Graph3DActivity.class, R.id.functionFzActivity, FunctionZActivity.class);
        switchesTo(FunctionZActivity.class, R.id.calculatorActivity, CalculatorActivity.class);
        switchesTo(FunctionZActivity.class, R.id.graphActivity, GraphActivity.class);
        switchesTo(FunctionZActivity.class, R.id.graph3DActivity, Graph3DActivity.class);
    }

    /** Presses the drawer's button: the other screen starts and this one finishes. */
    private static void switchesTo(Class<? extends Activity> from, int button, Class<? extends Activity> to) {
        Activity screen = Robolectric.buildActivity(from).setup().get();
        idle();
        screen.findViewById(button).performClick();
        // If the click started nothing, this is null and the next line fails with an exception
        // rather than an assertion message.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The message is the source screen's name, so a failure shows which of the nine cases
        // broke.
        assertEquals(from.getSimpleName(), to.getName(), next.getComponent().getClassName());
        // The old screen must call finish as well as start the new one.
        assertTrue(screen.isFinishing());
    }
}

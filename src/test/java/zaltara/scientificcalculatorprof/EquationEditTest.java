package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zaltara.scientificcalculatorprof.GraphTestSupport.FZ;
import static zaltara.scientificcalculatorprof.GraphTestSupport.LESS;
import static zaltara.scientificcalculatorprof.GraphTestSupport.SQUARED;
import static zaltara.scientificcalculatorprof.GraphTestSupport.X;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Y;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Z;
import static zaltara.scientificcalculatorprof.GraphTestSupport.Z3D;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;
import static zaltara.scientificcalculatorprof.GraphTestSupport.tapKeys;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equation editor, opened by each graph screen for a result, sends back what is typed on its keys. */
@RunWith(RobolectricTestRunner.class)
public class EquationEditTest {
    @Before
    public void setUp() {
        GraphTestSupport.resetSettings();
    }

    /** Opens the editor with the request the screen started, types the keys, and hands its result back. */
    private static <T extends Activity & Equations.EquationsListener> Intent edit(T screen, int eqNum, int... keys) {
        screen.onEquationSelected(eqNum, false);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        EquationEditActivity editor = Robolectric.buildActivity(EquationEditActivity.class, request).setup().get();
        idle();
        tapKeys(editor.keyboard, keys);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void eachScreenGetsItsEquationBack() {
        // 2D (type 0), slot C: y = x² + 1, typed after the "=" the empty slot holds.
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class).setup().get();
        idle();
        Intent result = edit(graph, 2, 48, 20, 47, 29, 14, 1, 12); // y → x x² + 1 =
        assertEquals(2, result.getIntExtra("eqNum", -1));
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals(Y + "=" + X + SQUARED + "+1", graph.equations.equationText[2]);
        assertEquals(GraphActivity.FUNCTION_RIGHT, graph.typeC);
        assertEquals(2, graph.treeC.rootNode.result(1, 0, 0), 1e-12);

        // 3D (type 1), slot B: z = x·y.
        Graph3DActivity graph3D = Robolectric.buildActivity(Graph3DActivity.class).setup().get();
        idle();
        edit(graph3D, 1, 49, 20, 47, 16, 48, 12); // z → x × y =
        assertEquals(Z3D + "=" + X + "\u00d7" + Y, graph3D.equations.equationText[1]);
        assertEquals(Graph3DActivity.FUNCTION_RIGHT, graph3D.typeB);
        assertEquals(6, graph3D.treeB.rootNode.result(2, 3, 0), 1e-12);

        // f(z) (type 2), slot A: the editor starts after the fixed "f(z)=" and z is on key 49.
        FunctionZActivity functionZ = Robolectric.buildActivity(FunctionZActivity.class).setup().get();
        idle();
        edit(functionZ, 0, 49, 29, 14, 1, 12); // z x² + 1 =
        assertEquals(FZ + "=" + Z + SQUARED + "+1", functionZ.equations.equationText[0]);
        assertNotNull(functionZ.treeA);
    }

    @Test
    public void keysSignsBracketsAndBack() {
        // In 2D, < replaces the sign, sin brings its own bracket, and "=" closes it on the way back.
        Intent intent = new Intent().putExtra("type", 0).putExtra("calculation", "=").putExtra("eqNum", 3);
        EquationEditActivity editor = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().get();
        idle();
        tapKeys(editor.keyboard, 48, 45, 20, 41, 47); // y < → sin x
        assertEquals(Y + LESS + "\ue874(" + X, editor.calculation);
        // z (key 49) has no place in a 2D equation: the key is disabled and types nothing.
        tapKeys(editor.keyboard, 49);
        assertEquals(Y + LESS + "\ue874(" + X, editor.calculation);
        tapKeys(editor.keyboard, 12);
        assertEquals(Y + LESS + "\ue874(" + X + ")", shadowOf(editor).getResultIntent().getStringExtra("calculation"));
        assertEquals(3, shadowOf(editor).getResultIntent().getIntExtra("eqNum", -1));

        // The graph type switch starts a polar equation: the slot comes back as type 1 and the keys
        // read r and θ; back returns it like "=".
        editor = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().get();
        idle();
        editor.onSwitcherChange(0, R.id.graphType, 1, "");
        assertEquals("r", editor.keyboard.keys[47].getText());
        tapKeys(editor.keyboard, 47, 20, 5); // r → 5
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals("r=5", shadowOf(editor).getResultIntent().getStringExtra("calculation"));
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("type", -1));

        // In f(z) the "f(z)=" prefix cannot be walked into or deleted, and < and > are disabled.
        intent = new Intent().putExtra("type", 2).putExtra("calculation", FZ + "=").putExtra("eqNum", 0);
        editor = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().get();
        idle();
        tapKeys(editor.keyboard, 19, 19, 10, 10, 45, 1); // ← ← ⌫ ⌫ < 1
        assertEquals(FZ + "=1", editor.calculation);
        // The digit keys lose their second labels here, so shift 7 types a plain 7.
        tapKeys(editor.keyboard, 32, 7);
        assertEquals(FZ + "=17", editor.calculation);
    }
}

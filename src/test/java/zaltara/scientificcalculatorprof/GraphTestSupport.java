package zaltara.scientificcalculatorprof;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

/** Steps the graph-screen tests share: default settings, the main looper, touches, results. */
final class GraphTestSupport {
    // Calculation-string characters as the editor's keys insert them.
    static final String X = "\ue8e7", Y = "\ue900", Z3D = "\ue8fa", Z = "\ue92b", FZ = "\ue9ee";
    static final String SQUARED = "^2\u00bf", MINUS = "\u2212", LESS = "\ue911", GREATER = "\ue912";

    private GraphTestSupport() {
    }

    /** The settings singleton outlives each test's application, so every test starts from the defaults. */
    static void resetSettings() {
        GlobalSettings.getIntstance().setInitialValues(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps each key at its centre, as a finger would. */
    static void tapKeys(Keyboard keyboard, int... ids) {
        for (int id : ids) {
            Key key = keyboard.keys[id];
            tap(keyboard, key.x + key.width / 2, key.y + key.height / 2, SystemClock.uptimeMillis());
        }
    }

    /** A finger down and up at (x, y) of the view, starting at time t. */
    static void tap(View view, float x, float y, long t) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Hands the screen an equation the way the editor returns it, after the screen itself asked
     * for slot eqNum (its onEquationSelected starts the editor for a result).
     */
    static <T extends Activity & Equations.EquationsListener> void returnFromEditor(
            T screen, int eqNum, String calculation, int type) {
        screen.onEquationSelected(eqNum, false);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("calculation", calculation).putExtra("eqNum", eqNum)
                .putExtra("type", type);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }
}

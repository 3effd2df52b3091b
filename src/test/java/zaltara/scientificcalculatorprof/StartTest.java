/*
 * Follows the launch path: the launcher screen forwards to the calculator screen and finishes. The
 * intent it sent is then used to build the calculator, which must show its calculation box and
 * keyboard.
 */
package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher opens the calculator screen with its screen and keyboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensCalculator() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Built from the very intent the launcher sent, so any extras on it reach the calculator
        // as they would at launch.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, next).setup().get();
        assertNotNull(calculator.findViewById(R.id.calculationBox));
        Keyboard keyboard = calculator.findViewById(R.id.keyBoard);
        // A lower bound, unlike the editor test's exact count of 50.
        assertTrue(keyboard.keys.length > 40);
        System.out.println("Calculator started: screen and keyboard shown");
    }
}

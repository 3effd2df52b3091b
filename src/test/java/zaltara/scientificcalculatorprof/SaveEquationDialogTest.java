package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static zaltara.scientificcalculatorprof.GraphTestSupport.idle;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A long press on an answer opens the save dialog, and its slot buttons copy the answer into a saved slot. */
@RunWith(RobolectricTestRunner.class)
public class SaveEquationDialogTest {
    @Test
    public void answerIsSavedInTheChosenSlot() {
        GraphTestSupport.resetSettings();
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
        Answers answers = calculator.findViewById(R.id.answersTop);
        answers.update("12+30", "42");
        answers.update("7\u00d76", "42");

        answers.previousAnswer[1].performLongClick();
        idle();
        DialogFragment dialog = (DialogFragment) calculator.getSupportFragmentManager().findFragmentByTag("tageqsavefrag");
        dialog.getDialog().findViewById(R.id.dialogsave2).performClick();
        // The slot is handed over 100 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("12+30", answers.previousCalculation[11]);
        assertEquals("42", answers.previousResult[11]);
        assertEquals("", answers.previousCalculation[10]);
        assertNull(calculator.getSupportFragmentManager().findFragmentByTag("tageqsavefrag"));
    }
}

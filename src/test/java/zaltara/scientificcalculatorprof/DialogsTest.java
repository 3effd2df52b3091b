package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MathObjects.MathObject;
import MathObjects.MyInteger;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The dialogs of the calculator screen, each opened by its key as the user opens it, each choice
 * made by clicking its view, and the result the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    CalculatorActivity a;

    @After
    public void resetStatics() {
        // These outlive the activity in the test JVM.
        MathObject.doComplex = false;
        Constants.M1 = MyInteger.ZERO;
        Constants.x = MyInteger.ZERO;
        GlobalSettings.getIntstance().complexOffHelp = true;
        EquationDialogFragment.state = EquationDialogFragment.SOLVER;
    }

    void start() {
        a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        idle();
    }

    // Covers the dialogs' 100 ms delay before they send a choice back.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    void press(int id) {
        Key k = a.keyboard.keys[id];
        touch(a.keyboard, k.x + k.width / 2, k.y + k.height / 2);
    }

    void shifted(int id) {
        press(32);
        press(id);
    }

    /** Digits by their keys; '>' is the right key, which steps over an argument separator. */
    void type(String keys) {
        for (char k : keys.toCharArray())
            press(k == '>' ? 20 : k - '0');
    }

    DialogFragment shown(String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        assertTrue(tag, f.getDialog().isShowing());
        return f;
    }

    void click(String tag, View item) {
        item.performClick();
        idle();
        assertNull(tag + " closes", a.getSupportFragmentManager().findFragmentByTag(tag));
    }

    void choose(String tag, int viewId) {
        click(tag, shown(tag).getView().findViewById(viewId));
    }

    /** The constants and conversions lists tag each row with the char it sends. */
    void chooseTagged(String tag, char c) {
        click(tag, shown(tag).getView().findViewWithTag(c));
    }

    /** Presses equals and returns the answer the screen shows once the calculation is done. */
    String equalsAnswer() {
        press(12);
        try {
            a.calculationThread.join(10000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
        return a.screen.answerText;
    }

    // The constants, conversions, distributions and catalog dialogs.

    @Test
    public void constantsDialogInsertsConstant() {
        start();
        shifted(31);
        chooseTagged("tagconstfrag", Validity.c);
        assertEquals("299792458", equalsAnswer());
    }

    @Test
    public void conversionsDialogConvertsInchToMetre() {
        start();
        type("1");
        shifted(40);
        chooseTagged("tagconvfrag", Validity.intom);
        assertEquals("{127\u231f5000}", equalsAnswer());
        press(24);
        assertEquals("0.0254", a.screen.answerText);
    }

    @Test
    public void distributionsDialogGivesNormalProbability() {
        start();
        press(48);
        // A second tap before the reply goes out is not a second choice.
        View normal = shown("tagdistfrag").getView().findViewById(R.id.dialognorm);
        normal.performClick();
        click("tagdistfrag", normal);
        // mean 0, variance 1, from 0 to 1
        type("0>1>0>1");
        assertTrue(a.screen.answerText, equalsAnswer().startsWith("0.341344746"));
    }

    @Test
    public void catalogDialogGivesGamma() {
        start();
        shifted(0);
        choose("tagcatfrag", R.id.dialogCatGamma);
        type("5");
        assertEquals("24", equalsAnswer());
    }

    // The other dialogs of the calculator screen.

    @Test
    public void complexDialogGivesModulus() {
        start();
        a.findViewById(R.id.compNumOnOff).performClick();
        shifted(26);
        choose("tagcplxfrag", R.id.dialogCplxMod);
        type("3");
        press(14);
        type("4");
        press(33);
        assertEquals("5", equalsAnswer());
    }

    @Test
    public void derivativeDialogGivesSlope() {
        start();
        press(45);
        choose("tagderfrag", R.id.dialogDdx);
        // d/dx x² at x = 3
        press(47);
        press(29);
        type(">3");
        assertEquals("6", equalsAnswer());
    }

    @Test
    public void mixedPartialSurvivesADeletedDigit() {
        start();
        press(45);
        shown("tagderfrag").getView().findViewById(R.id.menuSecond).performClick();
        choose("tagderfrag", R.id.dialogP3d2dxdy);
        // A digit typed and deleted leaves the derivative whole: d²/dxdy of xy² at (1, 2, 3)
        type("5");
        press(10);
        press(47);
        shifted(47);
        choose("tagvarsfrag", R.id.dialogY);
        press(29);
        type(">1>2>3");
        assertEquals("4", equalsAnswer());
    }

    @Test
    public void integrateDialogGivesArea() {
        start();
        press(44);
        choose("tagintfrag", R.id.dialogIntx);
        // from 0 to 2 of x
        type("0>2>");
        press(47);
        assertEquals("2", equalsAnswer());
    }

    @Test
    public void equationDialogSolvesQuadratic() {
        start();
        shifted(44);
        choose("tageqnfrag", R.id.dialogQuadEqn);
        // x² + 3x + 2 = 0
        type("1>3>2>0");
        assertEquals("[<-2\u231f-1>]", equalsAnswer());
    }

    @Test
    public void equationDialogGivesTables() {
        start();
        shifted(44);
        // The table tab keeps the dialog open.
        shown("tageqnfrag").getView().findViewById(R.id.menuTable).performClick();
        choose("tageqnfrag", R.id.dialogTable);
        // x² from x0 = 1 in steps of 1, 3 points, no second function
        type("1>1>3>");
        press(47);
        press(29);
        assertEquals("\ue9ff<1\u231f2\u231f3><1\u231f4\u231f9>]", equalsAnswer());
        press(11);
        // x(n+1) = xn + x(n-1), 5 terms from x0 = 1, x1 = 1; the dialog reopens on its table tab
        shifted(44);
        choose("tageqnfrag", R.id.dialogTableRec);
        shifted(44);
        choose("tageqnfrag", R.id.dialogxn);
        press(14);
        shifted(44);
        choose("tageqnfrag", R.id.dialogxnmin1);
        type(">5>1>1");
        assertEquals("\uea01<0\u231f1\u231f2\u231f3\u231f4><1\u231f1\u231f2\u231f3\u231f5>]", equalsAnswer());
    }

    @Test
    public void logicDialogGivesAnd() {
        start();
        type("6");
        shifted(39);
        choose("taglogicfrag", R.id.dialogLogicAnd);
        type("3");
        assertEquals("2", equalsAnswer());
    }

    @Test
    public void matrixDialogsGiveDeterminant() {
        // The matrix select view runs a TimeAnimator for its whole life; with frames drawn only as
        // the clock moves, idling the looper ends.
        ShadowChoreographer.setPaused(true);
        start();
        shifted(35);
        choose("tagmatfrag", R.id.dialogMtrxDet);
        press(35);
        MatrixSelectView grid = shown("tagmatselectfrag").getView().findViewById(R.id.matSelectView);
        // a 2×2 template
        touch(grid, grid.rect[1][1].centerX(), grid.rect[1][1].centerY());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("tagmatselectfrag"));
        type("1>2>3>4");
        assertEquals("-2", equalsAnswer());
    }

    @Test
    public void memoryDialogStoresAndRecalls() {
        start();
        type("5");
        shifted(18);
        choose("tagmemfrag", R.id.dialogtoM1);
        equalsAnswer();
        press(11);
        shifted(18);
        choose("tagmemfrag", R.id.dialogM1);
        assertEquals("5", a.calculation);
        assertEquals("5", equalsAnswer());
    }

    @Test
    public void numberDialogGivesGcd() {
        start();
        shifted(45);
        choose("tagnumfrag", R.id.dialogNumGcd);
        type("12>18");
        assertEquals("6", equalsAnswer());
    }

    @Test
    public void randomDialogGivesIntegerInRange() {
        start();
        shifted(48);
        choose("tagstatfrag", R.id.dialogranint);
        type("1>6");
        int n = Integer.parseInt(equalsAnswer());
        assertTrue(String.valueOf(n), n >= 1 && n <= 6);
    }

    @Test
    public void rateAppDialogShowsAfterDaysOfUseUntilDeclined() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
        start();
        DialogFragment rate = shown("tagrateappfrag");
        ((CheckBox) rate.getView().findViewById(R.id.dontShowRate)).setChecked(true);
        choose("tagrateappfrag", R.id.closeRate);
        assertFalse(app.getSharedPreferences("rate_app", 0).getBoolean("rateShow", true));
        start();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("tagrateappfrag"));
    }

    @Test
    public void regressionsDialogGivesLine() {
        start();
        shifted(49);
        choose("tagregfrag", R.id.dialogLinReg);
        // x 1, 2, 3 and y 2, 4, 6
        type("1>2>3>>2>4>6");
        assertEquals("2\ue8e7", equalsAnswer());
    }

    @Test
    public void statisticsDialogGivesOneVariableSummary() {
        start();
        press(49);
        choose("tagstatfrag", R.id.dialogStatOneVar);
        type("1>2>3");
        // mean 2, Σx 6, Σx² 14 lead the summary
        assertTrue(a.screen.answerText, equalsAnswer().startsWith("\ue9de2\u231f6\u231f14\u231f"));
    }

    @Test
    public void varsDialogStoresX() {
        start();
        type("7");
        shifted(47);
        choose("tagvarsfrag", R.id.dialogtoX);
        equalsAnswer();
        press(11);
        press(47);
        assertEquals("7", equalsAnswer());
    }

    @Test
    public void yesNoDialogResetsColours() {
        start();
        int theme = a.calculatorColors.themeColor;
        a.calculatorColors.themeColor = 0xff123456;
        a.findViewById(R.id.resetColors).performClick();
        idle();
        choose("tagynfrag", R.id.yes);
        assertEquals(theme, a.calculatorColors.themeColor);
        assertNotEquals(0xff123456, theme);
    }
}

/*
 * Drives a real CalculatorActivity under Robolectric, the way the user works it. Keys are touched
 * down and up at their centres, settings rows and buttons are clicked, and the tests then read the
 * activity's calculation string, cursor, screen answer text, settings, answers and key colours.
 * open builds the activity and drains the main looper. tap sends each key press and then settle
 * waits for that press's calculation thread and runs the posted result, so every answer is in
 * place before the next key. Long-press, repeat and animation timers fire only when a test
 * advances the looper clock with idleFor. resetSettings restores the settings statics and the
 * recorded clicks before each test, because both outlive a single test.
 */
package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import MathObjects.MathObject;

/**
 * The calculator screen as the user works it: keys are touched on the Keyboard view (down and up
 * at the key's centre, the path Key.touchEvent → Keyboard.click → onKeyClicked), settings and
 * answers rows are clicked, and the answer is read from the Screen once the calculation thread has
 * finished and the main looper has run its result.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorScreenTest {
    // Key ids, see Keyboard's constructor.
    static final int ZERO = 0, ONE = 1, TWO = 2, THREE = 3, FOUR = 4, FIVE = 5, SIX = 6, SEVEN = 7, EIGHT = 8,
            DEL = 10, AC = 11, EQUALS = 12, POINT = 13, PLUS = 14, TIMES = 16, DIVIDE = 17, LEFT = 19, RIGHT = 20, OPEN = 22, CLOSE = 23,
            FD = 24, ROOT = 27, SQUARE = 29, SHIFT = 32, COMPLEX = 33, ABS = 34, DRG = 38, SIN = 41;

    /**
     * Kept so a test can pause, stop and destroy the activity, which saves its state, and then
     * call open again to check what comes back.
     */
    ActivityController<CalculatorActivity> controller;
    CalculatorActivity a;

    @Before
    public void resetSettings() {
        // The settings and their statics (angle mode, volume, long-press AC, ...) outlive one test
        // in the same run, so each test starts from the program's defaults.
        GlobalSettings.getIntstance().setInitialValues(RuntimeEnvironment.getApplication());
        // clicks is static and shared by every test run with the shadow, so it is emptied here.
        ClickShadowAudioManager.clicks.clear();
    }

    void open() {
        // setup moves the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        a = controller.get();
        // Work posted during start-up runs now, so a test begins on a settled screen.
        idle();
    }

    /**
     * Runs only tasks that are already due. Delayed tasks wait until idleFor moves the clock.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Advances the paused looper clock by ms and runs everything that falls due in that span. This
     * is how long-press and repeat delays are crossed.
     */
    static void idleFor(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same. The length of a hold comes from the idleFor calls
        // made between the down and the up.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        e.recycle();
    }

    void touchKey(int id, int action) {
        Key k = a.keyboard.keys[id];
        // Key positions are relative to the keyboard view, so the centre is the key's x or y plus
        // half its size. That halving uses integer division, so it can be up to half a pixel off.
        touch(a.keyboard, action, k.getX() + k.getWidth() / 2, k.getY() + k.getHeight() / 2);
    }

    /** Key presses at a person's pace: each one's calculation has finished before the next. */
    void tap(int... ids) {
        for (int id : ids) {
            touchKey(id, MotionEvent.ACTION_DOWN);
            touchKey(id, MotionEvent.ACTION_UP);
            // Settling after every key keeps each press's answer from racing the next one.
            settle();
        }
    }

    void settle() {
        try {
            // Waits up to 10 s for the most recent calculation. Before any calculation the field
            // is null and there is nothing to wait for.
            if (a.calculationThread != null) a.calculationThread.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    String shown() {
        settle();
        return a.screen.answerText;
    }

    SettingsElement setting(int id) { return a.settings.getSettingsElement(id); }

    DialogFragment dialog(String tag) {
        // Finds a dialog by the tag it was shown with. It is null when that dialog is not showing.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void typedExpressionShowsAnswer() {
        open();
        tap(ONE, PLUS, TWO, TIMES, THREE, EQUALS);
        assertEquals("1+2\u00d73", a.calculation);
        assertEquals("7", shown());
    }

    @Test
    public void fdKeyTogglesFractionAndSurdWithDecimal() {
        open();
        tap(ONE, DIVIDE, THREE, EQUALS);
        // 1/3 first shows as a fraction. FD switches to a 15-digit decimal, and a second FD
        // switches back.
        assertEquals("{1\u231f3}", shown());
        tap(FD);
        assertEquals("0.333333333333333", shown());
        tap(FD);
        assertEquals("{1\u231f3}", shown());

        // AC clears the expression, then √8 shows in the surd form 2√2.
        tap(AC, ROOT, EIGHT, EQUALS);
        assertEquals("2\u221a2@", shown());
        tap(FD);
        assertEquals("2.82842712474619", shown());
        tap(FD);
        assertEquals("2\u221a2@", shown());
    }

    @Test
    public void drgKeyChangesSin30() {
        open();
        // sin 30 is exact in degrees. Each DRG press moves the mode 0 → 1 → 2 → 0 and the answer
        // is shown again in the new mode.
        tap(SIN, THREE, ZERO, CLOSE, EQUALS);
        assertEquals("{1\u231f2}", shown());
        tap(DRG);
        assertEquals(1, MathObject.DRG);
        // sin of 30 radians is about −0.988.
        assertTrue(shown(), shown().startsWith("-0.98803162409"));
        tap(DRG);
        assertEquals(2, MathObject.DRG);
        // 30 gradians is 27°, and sin 27° is about 0.454.
        assertTrue(shown(), shown().startsWith("0.45399049973"));
        tap(DRG);
        assertEquals(0, MathObject.DRG);
        assertEquals("{1\u231f2}", shown());
    }

    @Test
    public void answersDrawerRecallsAndSavesAnswers() {
        open();
        tap(ONE, PLUS, TWO, TIMES, THREE, EQUALS);
        shown();
        tap(FOUR, EQUALS);
        shown();
        // Index 0 holds the newest calculation and index 1 the one before it.
        assertEquals("4", a.answers.previousCalculation[0]);
        assertEquals("1+2\u00d73", a.answers.previousCalculation[1]);
        assertEquals("7", a.answers.previousResult[1]);

        // Open the drawer and pick the older answer: it replaces the expression.
        a.findViewById(R.id.answers_button).performClick();
        idle();
        // previousAnswer[1] is the row for 1+2×3, the older of the two entries.
        AnswersElement older = a.answers.previousAnswer[1];
        touch(older, MotionEvent.ACTION_DOWN, older.getWidth() * 0.5f, older.getHeight() * 0.5f);
        touch(older, MotionEvent.ACTION_UP, older.getWidth() * 0.5f, older.getHeight() * 0.5f);
        idleFor(100);
        assertEquals("1+2\u00d73", a.calculation);
        // A recalled expression puts the cursor at its end.
        assertEquals(a.calculation.length(), a.cursorPosition);
        assertEquals("7", shown());

        // A long press offers the save slots; the first one is slot 10.
        touch(older, MotionEvent.ACTION_DOWN, older.getWidth() * 0.5f, older.getHeight() * 0.5f);
        // The press is held for 600 ms before release, which makes it a long press and not a tap.
        idleFor(600);
        touch(older, MotionEvent.ACTION_UP, older.getWidth() * 0.5f, older.getHeight() * 0.5f);
        idle();
        DialogFragment save = dialog("tageqsavefrag");
        assertNotNull(save);
        save.requireView().findViewById(R.id.dialogsave1).performClick();
        idleFor(100);
        assertEquals("1+2\u00d73", a.answers.previousCalculation[10]);
        assertEquals("7", a.answers.previousResult[10]);

        // Saved with the settings when the screen goes away, and back on the next start.
        controller.pause().stop().destroy();
        // After the restart, both the saved slot and the recent entry at index 0 are back.
        open();
        assertEquals("1+2\u00d73", a.answers.previousCalculation[10]);
        assertEquals("7", a.answers.previousResult[10]);
        assertEquals("4", a.answers.previousCalculation[0]);
    }

    @Test
    public void colourSchemeSettingAppliesColours() {
        open();
        View bar = a.findViewById(R.id.action_bar);
        // The action bar starts in the red theme colour.
        assertEquals(a.getResources().getColor(R.color.red_theme), ((ColorDrawable) bar.getBackground()).getColor());

        setting(R.id.colorScheme).performClick();   // red → blue
        int blue = a.getResources().getColor(R.color.blueTheme);
        // The colour scheme index moves from 0 to 1, and both the action bar and the ad view take
        // the blue background.
        assertEquals(1, a.globalSettings.colorScheme);
        assertEquals(blue, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) a.mAdView.getBackground()).getColor());
    }

    @Test
    public void settingsButtonOpensADrawerWhoseRowsAllDraw() {
        open();
        a.findViewById(R.id.settings_button).performClick();
        // The time lets the drawer open, so its rows are laid out with a non-zero height.
        idleFor(300);
        assertTrue(setting(R.id.volume).getHeight() > 0);
        // Drawing every row into a bitmap fails the test only if some row's drawing throws.
        Bitmap bitmap = Bitmap.createBitmap(a.settings.getWidth(), a.settings.getHeight(), Bitmap.Config.ARGB_8888);
        a.settings.draw(new Canvas(bitmap));
    }

    @Test
    public void customThemeColourPickedOnTheWheelColoursTheTitleBar() {
        open();
        int red = a.getResources().getColor(R.color.red_theme);
        // Custom colours 1 must be on for the theme colour row to apply.
        setting(R.id.customNumber).performClick();
        SettingsColor theme = (SettingsColor) setting(R.id.themeColor);
        theme.performClick();       // opens the colour wheel below the row
        idleFor(1000);
        // Half the wheel radius right of its centre is a point inside the wheel, so the tap picks
        // a colour other than red.
        touch(theme, MotionEvent.ACTION_DOWN, theme.colourWheel.centerX() + theme.colorWheelRadius * 0.5f, theme.colourWheel.centerY());
        touch(theme, MotionEvent.ACTION_UP, theme.colourWheel.centerX() + theme.colorWheelRadius * 0.5f, theme.colourWheel.centerY());
        int picked = a.calculatorColors.themeColor;
        assertNotEquals(red, picked);
        assertEquals(picked, ((ColorDrawable) a.findViewById(R.id.action_bar).getBackground()).getColor());
        // The picked colour reaches the activity's theme, the action bar and the row's own value.
        assertEquals(picked, theme.valueColor);
    }

    @Test
    public void buttonColoursAreEditedCopiedAndPasted() {
        open();
        setting(R.id.customNumber).performClick();      // custom colours 1: the colour boxes take effect
        setting(R.id.button_colors_on).performClick();  // colour-editing mode
        idleFor(300);
        assertTrue(a.changeButtonColors);
        assertEquals(View.VISIBLE, a.buttonColorDialog.getVisibility());

        // In editing mode a key press picks the key instead of typing.
        tap(EQUALS);
        // currentButton holds the picked key's id, which is 12 for equals. The empty calculation
        // shows the key did not type.
        assertEquals(12, a.globalSettings.currentButton);
        assertEquals("", a.calculation);

        // Touch the colour wheel right of its centre: hue 0, half saturation.
        SettingsButtonColor box = a.buttonColorBox;
        // The background is read before the wheel tap, so the check below proves that the tap
        // changed it.
        int before = a.keyboard.keys[EQUALS].getKeyBackgroundColor();
        touch(box, MotionEvent.ACTION_DOWN, box.colourWheel.centerX() + box.colorWheelRadius * 0.5f, box.colourWheel.centerY());
        touch(box, MotionEvent.ACTION_UP, box.colourWheel.centerX() + box.colorWheelRadius * 0.5f, box.colourWheel.centerY());
        int picked = box.valueColor;
        assertNotEquals(before, picked);
        assertEquals(picked, a.keyboard.keys[EQUALS].getKeyBackgroundColor());
        assertEquals(picked, ButtonColors.getInstance().getButtonColor(EQUALS));

        // Copy the equals key's colours, pick key 1 and paste them onto it.
        a.copyButtons.performClick();
        // In editing mode, tapping key 1 only selects it as the paste target.
        tap(ONE);
        assertEquals(1, a.globalSettings.currentButton);
        a.pasteButtons.performClick();
        assertEquals(picked, a.keyboard.keys[ONE].getKeyBackgroundColor());
        // Pasting copies both the background and the text colour, and still types nothing.
        assertEquals(a.keyboard.keys[EQUALS].getTextColor(), a.keyboard.keys[ONE].getTextColor());
        assertEquals("", a.calculation);
    }

    @Test
    public void languageSettingAppliesTexts() {
        open();
        // Automatic → English → Spanish → French
        for (int i = 0; i < 3; i++) setting(R.id.language).performClick();
        // Three clicks from Automatic (0) land on French (3), and the volume row's title is then
        // in French.
        assertEquals(3, a.globalSettings.language);
        assertEquals("Son des touches", setting(R.id.volume).getTitleText());
        assertEquals(a.getString(R.string.french), ((SettingsSwitcher) setting(R.id.language)).valueText);
        // → German → Italian → Portuguese → Russian → Automatic
        for (int i = 0; i < 5; i++) setting(R.id.language).performClick();
        // Eight clicks in all bring it back to 0, so the switcher cycles through eight values, 0
        // to 7.
        assertEquals(0, a.globalSettings.language);
        assertEquals(a.getString(R.string.volume_noise), setting(R.id.volume).getTitleText());
    }

    /** Records the key clicks the program asks the audio manager to play. */
    @Implements(AudioManager.class)
    public static class ClickShadowAudioManager extends ShadowAudioManager {
        /**
         * Each key click's requested volume, in the order played. It is shared by all tests and
         * cleared in resetSettings.
         */
        static final List<Float> clicks = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            // Other sound effects are ignored, so the list counts only key clicks.
            if (effectType == AudioManager.FX_KEY_CLICK) clicks.add(volume);
        }
    }

    void touchPlus(SettingsNumber n) {
        // One pixel in from the right edge is where the row's plus control is, as the volume test
        // relies on.
        touch(n, MotionEvent.ACTION_DOWN, n.getWidth() - 1, n.getHeight() * 0.5f);
        touch(n, MotionEvent.ACTION_UP, n.getWidth() - 1, n.getHeight() * 0.5f);
    }

    @Test
    @Config(shadows = ClickShadowAudioManager.class)
    public void volumeAndVibrationSettingsDriveKeyClicks() {
        open();
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        List<Float> clicks = ClickShadowAudioManager.clicks;

        // Volume 7 → 8 of 20; the plus press itself clicks at the new loudness.
        touchPlus((SettingsNumber) setting(R.id.volume));
        assertEquals(8, GlobalSettings.volume);
        // At 8 of 20 the click plays at 8/20 = 0.4.
        assertEquals(0.4f, clicks.get(clicks.size() - 1), 1e-6);

        // Vibration 0 (off) → 1 ms.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        touchPlus((SettingsNumber) setting(R.id.hapticFeedback));
        assertEquals(1, GlobalSettings.vibLength);
        // The shadow records the most recent vibration, here the 1 ms one made by the plus press
        // itself.
        assertEquals(1, shadowOf(vibrator).getMilliseconds());

        // A key press clicks and vibrates with these settings.
        idleFor(10);
        // After 10 ms the 1 ms vibration is over, so the check after the key press sees only that
        // press's vibration.
        assertFalse(shadowOf(vibrator).isVibrating());
        clicks.clear();
        tap(FIVE);
        // Exactly one click per key press, at the same 0.4.
        assertEquals(1, clicks.size());
        assertEquals(0.4f, clicks.get(0), 1e-6);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void screenSliderResizesTheScreen() {
        open();
        setting(R.id.screenSizeLock).performClick();
        // Turning the lock off shows the slider that resizes the screen.
        assertFalse(a.globalSettings.screenLockOn);
        assertEquals(View.VISIBLE, a.screenSlider.getVisibility());
        idle();

        int start = a.screen.getLayoutParams().height;
        touch(a.screenSlider, MotionEvent.ACTION_DOWN, 10, 100);
        touch(a.screenSlider, MotionEvent.ACTION_MOVE, 10, 130);
        touch(a.screenSlider, MotionEvent.ACTION_UP, 10, 130);
        idle();
        // Dragging the slider from y = 100 to y = 130 grows the screen by 30 pixels, both in its
        // layout params and in its laid-out height.
        assertEquals(start + 30, a.screen.getLayoutParams().height);
        assertEquals(start + 30, a.screen.getHeight());
        // The stored multiplier is the new height divided by the default display height.
        assertEquals((float) (start + 30) / a.defaultDispY, a.globalSettings.screenHeightMultiplier, 1e-6);

        // Dragged past the limit, the screen stops at half the display.
        touch(a.screenSlider, MotionEvent.ACTION_DOWN, 10, 100);
        touch(a.screenSlider, MotionEvent.ACTION_MOVE, 10, 2000);
        touch(a.screenSlider, MotionEvent.ACTION_UP, 10, 2000);
        // 2000 is far past the limit, so the height stops at half of defaultDispY, truncated to an
        // int.
        int half = (int) (a.defaultDispY * 0.5f);
        assertEquals(half, a.screen.getLayoutParams().height);

        // The next start opens the screen at that height.
        controller.pause().stop().destroy();
        open();
        // A one-pixel tolerance allows for rounding when the height is restored on the next start.
        assertEquals(half, a.screen.getLayoutParams().height, 1);
    }

    @Test
    public void heldDeleteLeftAndRightKeysRepeat() {
        open();
        tap(ONE, TWO, THREE, FOUR, FIVE);

        touchKey(DEL, MotionEvent.ACTION_DOWN);
        // Delete acts once on the press itself: 12345 becomes 1234.
        assertEquals("1234", a.calculation);
        idleFor(500);
        // The first repeat comes after 500 ms, and later ones every 100 ms: 1234 → 123 → 12.
        assertEquals("123", a.calculation);
        idleFor(100);
        assertEquals("12", a.calculation);
        touchKey(DEL, MotionEvent.ACTION_UP);
        idleFor(500);
        // After release no more repeats come, so "12" stays.
        assertEquals("12", a.calculation);

        touchKey(LEFT, MotionEvent.ACTION_DOWN);
        // The cursor moves from 2 to 1 on the press, and after the 500 ms repeat it reaches 0.
        assertEquals(1, a.cursorPosition);
        idleFor(500);
        assertEquals(0, a.cursorPosition);
        touchKey(LEFT, MotionEvent.ACTION_UP);

        touchKey(RIGHT, MotionEvent.ACTION_DOWN);
        assertEquals(1, a.cursorPosition);
        idleFor(500);
        // Right moves the cursor 0 → 1 on the press and 1 → 2 on the repeat, which is the end of
        // "12".
        assertEquals(2, a.cursorPosition);
        touchKey(RIGHT, MotionEvent.ACTION_UP);
        idleFor(500);
        assertEquals(2, a.cursorPosition);
    }

    @Test
    public void settingsButtonsSwitchToTheOtherScreens() {
        // Each of the three settings rows starts another screen and finishes the calculator, so
        // the loop opens a fresh activity every time.
        int[] buttons = {R.id.graphActivity, R.id.graph3DActivity, R.id.functionFzActivity};
        Class<?>[] screens = {GraphActivity.class, Graph3DActivity.class, FunctionZActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            open();
            setting(buttons[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    @Config(shadows = ClickShadowAudioManager.class)
    public void keysClickOnTheScreenSwitchedTo() {
        open();
        setting(R.id.graphActivity).performClick();
        // Android starts the new screen before it stops the old one.
        controller.pause();
        // The graph screen is built from the intent the calculator started, as the system would
        // build it.
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        controller.stop();
        ClickShadowAudioManager.clicks.clear();
        graph.findViewById(R.id.settings_button).performClick();
        // One click shows that the new screen's keys play through the audio manager after the old
        // screen has stopped.
        assertEquals(1, ClickShadowAudioManager.clicks.size());
    }

    @Test
    public void rateAppPromptShowsFromTheSixthDayAfterInstall() {
        open();
        // On a fresh install the rate prompt is not shown.
        assertNull(dialog("tagrateappfrag"));

        Application app = RuntimeEnvironment.getApplication();
        // Moving the install time back 10 days puts it past the sixth day, so the next open shows
        // the prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
        open();
        DialogFragment rate = dialog("tagrateappfrag");
        assertNotNull(rate);

        rate.requireView().findViewById(R.id.rateButton).performClick();
        Intent market = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate button opens the store page, with the app's package name as its id.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // Rating stores rateShow = false in the rate_app preferences.
        assertFalse(app.getSharedPreferences("rate_app", 0).getBoolean("rateShow", true));
    }

    @Test
    public void disabledComplexKeyShowsHelpUntilTurnedOff() {
        open();
        // In real mode the complex key is disabled. Tapping it opens help and types nothing.
        assertTrue(a.keyboard.keys[COMPLEX].isDisabled);
        tap(COMPLEX);
        DialogFragment help = dialog("taghelpfrag");
        assertNotNull(help);
        assertEquals("", a.calculation);

        help.requireView().findViewById(R.id.dontShowHelp).performClick();
        help.requireView().findViewById(R.id.closeHelp).performClick();
        idle();
        // Ticking dontShowHelp clears complexOffHelp, so the second tap below opens no dialog.
        assertFalse(a.globalSettings.complexOffHelp);
        assertNull(dialog("taghelpfrag"));
        tap(COMPLEX);
        assertNull(dialog("taghelpfrag"));
    }

    /**
     * Sets the string and cursor directly and lays out the screen without any keys, then returns
     * the width of the laid-out text.
     */
    float laidOutWidth(String calculation) {
        a.calculation = calculation;
        a.cursorPosition = calculation.length();
        a.setScreen();
        return a.screen.textWidth;
    }

    /** Brackets, absolute values and ceilings are laid out and grow with their content. */
    @Test
    public void bracketsAbsAndCeilAreLaidOutAroundTheirContent() {
        open();
        // (1)+|1|+⌈1⌉ typed: brackets and abs from the keys, the ceiling from the catalog.
        tap(OPEN, ONE, CLOSE, PLUS, ABS, ONE, RIGHT, PLUS);
        // The catalog inserts the ceiling. The abs key wrote & with its closing ;, and RIGHT
        // stepped the cursor past that closing ;.
        a.onCatalogSelect('\u2308');
        tap(ONE, EQUALS);
        assertEquals("(1)+&1;+\u23081;", a.calculation);
        // 1 + |1| + ⌈1⌉ = 3.
        assertEquals("3", shown());
        Bitmap bitmap = Bitmap.createBitmap(a.screen.getWidth(), a.screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the screen runs the bracket, abs and ceiling drawing, and fails the test only if
        // one of them throws.
        a.screen.draw(new Canvas(bitmap));

        // The width that the four extra digits add when they stand alone.
        float digits = laidOutWidth("12345") - laidOutWidth("1");
        assertTrue(digits > 0);
        String[][] pairs = {{"(1)", "(12345)"}, {"&1;", "&12345;"}, {"\u23081;", "\u230812345;"}};
        for (String[] p : pairs) {
            float narrow = laidOutWidth(p[0]);
            // Each pair is wider than a bare 1, because the brackets take up width of their own.
            assertTrue(p[0], narrow > laidOutWidth("1"));
            // The longer content adds the same width inside the brackets as it does alone, so the
            // brackets' own width does not grow with the content, within 0.01.
            assertEquals(p[1], narrow + digits, laidOutWidth(p[1]), 0.01f);
            a.screen.draw(new Canvas(bitmap));
        }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void errorInputShowsErrorMarkAndPutsCursorAtTheError() {
        open();
        tap(ONE, PLUS, TIMES, TWO, EQUALS);
        assertEquals(String.valueOf('\ue9ea'), shown());
        // For "1+×2" the cursor goes to 2, between + and ×, where the parser stopped.
        assertEquals(2, a.cursorPosition);
        // After an error the expression is kept and typing goes in at the error.
        tap(ONE, EQUALS);
        // 1 is inserted at the error position: 1+1×2 = 3.
        assertEquals("1+1\u00d72", a.calculation);
        assertEquals("3", shown());
    }

    @Test
    public void afterAnAnswerAnOperatorContinuesFromAnsAndADigitStartsAfresh() {
        open();
        tap(ONE, PLUS, TWO, TIMES, THREE, EQUALS);
        assertEquals("7", shown());
        tap(PLUS, ONE, EQUALS);
        // An operator right after an answer starts the new expression with the Ans char: 7+1 = 8.
        assertEquals("\ue882+1", a.calculation);
        assertEquals("8", shown());
        tap(FIVE);
        // A digit right after an answer replaces the expression instead of continuing it.
        assertEquals("5", a.calculation);
    }

    /**
     * Builds a column of rows ones times a row of columns ones, which gives a rows×columns matrix.
     * For example, (26, 20) gives 520 elements.
     */
    String matrixProduct(int rows, int columns) {
        StringBuilder column = new StringBuilder("[");
        for (int i = 0; i < rows; i++) column.append("<1>");
        column.append("]\u00d7[<1");
        for (int i = 1; i < columns; i++) column.append("\u231f1");
        return column.append(">]").toString();
    }

    @Test
    public void matrixOfMoreThan500ElementsShowsNaN() {
        open();
        a.calculation = matrixProduct(26, 20);
        a.cursorPosition = a.calculation.length();
        tap(EQUALS);
        // 26·20 = 520 elements shows the NaN mark.
        assertEquals(String.valueOf('\ue9e0'), shown());

        tap(AC);
        a.calculation = matrixProduct(25, 20);
        a.cursorPosition = a.calculation.length();
        tap(EQUALS);
        // 25·20 = 500 elements is still computed and shown.
        assertTrue(shown().startsWith("[<1\u231f1"));
    }

    @Test
    public void secondFunctionsComeFromShiftForOneKeyOrFromALongPress() {
        open();
        tap(TWO, SHIFT, SQUARE);
        // Shift turns the square key into ^3, and shift is off again after one key.
        assertEquals("2^3\u00bf", a.calculation);
        assertFalse(a.shift);
        tap(PLUS, TWO, SQUARE);
        assertEquals("2^3\u00bf+2^2\u00bf", a.calculation);

        // With this setting a long press gives the second function without shift.
        setting(R.id.longPress2ndFunc).performClick();
        tap(PLUS, TWO);
        touchKey(SQUARE, MotionEvent.ACTION_DOWN);
        idleFor(600);
        touchKey(SQUARE, MotionEvent.ACTION_UP);
        tap(EQUALS);
        assertEquals("2^3\u00bf+2^2\u00bf+2^3\u00bf", a.calculation);
        // 8 + 4 + 8 = 20.
        assertEquals("20", shown());
    }

    @Test
    public void withLongPressACSetAShortTapDoesNotClear() {
        open();
        setting(R.id.longPressAC).performClick();
        assertTrue(Key.longACPress);
        tap(ONE, TWO, AC);
        // With long-press AC set, a short AC tap leaves "12" in place. Only the 600 ms hold below
        // clears it.
        assertEquals("12", a.calculation);
        touchKey(AC, MotionEvent.ACTION_DOWN);
        idleFor(600);
        touchKey(AC, MotionEvent.ACTION_UP);
        idle();
        assertEquals("", a.calculation);
    }

    @Test
    public void thousandsSeparatorAndDecimalMarkerSettingsFormatNumbers() {
        open();
        setting(R.id.thouSep).performClick();
        tap(ONE, TWO, THREE, FOUR, FIVE, POINT, FIVE, SIX, SEVEN, EIGHT);
        // Digits of the integer part are grouped in threes, the fraction part is left alone, and
        // the cursor stays at the end.
        assertEquals("12\u2009345.5678", a.calculation);
        // Grouping with the thin space still leaves the cursor after the last digit.
        assertEquals(a.calculation.length(), a.cursorPosition);

        setting(R.id.decimalMarker).performClick();
        // Changing the decimal marker rewrites the calculation that is already typed.
        assertEquals("12\u2009345,5678", a.calculation);
        tap(EQUALS);
        setting(R.id.defaultOutput).performClick();   // mixed fraction → decimal
        // The decimal answer uses the same separator and marker as the input.
        assertEquals("12\u2009345,5678", shown());
    }

    @Test
    public void tappingTheScreenPutsTheCursorThere() {
        open();
        tap(ONE, TWO, THREE, FOUR, FIVE);
        Bitmap bitmap = Bitmap.createBitmap(a.screen.getWidth(), a.screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing lays the text out, so textWidth is set before it is split into five digit
        // widths.
        a.screen.draw(new Canvas(bitmap));
        // Left half of the third digit: the cursor goes before it.
        float digit = a.screen.textWidth / 5;
        // 2.2 digits past the padding is just inside the third digit. For example, with a digit
        // width of 10 the tap is at 22, in the left half of 20–30, so it maps to slot 2.
        touch(a.screen, MotionEvent.ACTION_DOWN, a.screen.padding + digit * 2.2f, a.screen.height * 0.5f);
        touch(a.screen, MotionEvent.ACTION_UP, a.screen.padding + digit * 2.2f, a.screen.height * 0.5f);
        assertEquals(2, a.cursorPosition);
        tap(ZERO);
        // The 0 goes in at position 2: 12|345 becomes 120345.
        assertEquals("120345", a.calculation);
    }

    @Test
    @Config(shadows = ClickShadowAudioManager.class)
    public void heldVolumeMinusStepsDownToSilence() {
        open();
        SettingsNumber volume = (SettingsNumber) setting(R.id.volume);
        // The minus control is found from the right: padding, then the plus, then the gap between
        // them, then half the minus width, which gives the minus centre.
        float x = volume.getWidth() - volume.paddingRight - volume.plusWidth - volume.plusMinusPadding - volume.minusWidth * 0.5f;
        touch(volume, MotionEvent.ACTION_DOWN, x, volume.getHeight() * 0.5f);
        // The press itself steps once, 7 → 6. The first repeat follows after 500 ms.
        assertEquals(6, GlobalSettings.volume);
        idleFor(500);
        assertEquals(5, GlobalSettings.volume);
        idleFor(1000);
        touch(volume, MotionEvent.ACTION_UP, x, volume.getHeight() * 0.5f);
        // The extra second keeps stepping down until it reaches 0, and it stops there.
        assertEquals(0, GlobalSettings.volume);
        assertEquals(0, volume.getValueNumber());

        List<Float> clicks = ClickShadowAudioManager.clicks;
        // The last click played at 1/20 = 0.05, so no click was played once the volume reached 0.
        assertEquals(0.05f, clicks.get(clicks.size() - 1), 1e-6);
        clicks.clear();
        tap(FIVE);
        assertEquals("5", a.calculation);
        // At volume 0 a key press still types but plays no click.
        assertTrue(clicks.isEmpty());
    }
}

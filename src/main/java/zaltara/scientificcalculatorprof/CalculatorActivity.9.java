/*
 * Android activity for a scientific calculator that handles ad consent and ad loading, a drag
 * handle that resizes the display area, and the delete, left and right keys. Those three keys
 * repeat while held: a press acts once, then a runnable on the shared handler keeps acting every
 * 100 ms until its flag is cleared. When changeButtonColors is set, the same keys stop acting and
 * a tap instead picks that key for colour editing. The picked key's index is stored in
 * globalSettings.currentButton, and its colours are pushed to the colour boxes and copy buttons.
 * All touch callbacks and posted runnables share the activity's fields.
 */
package zaltara.scientificcalculatorprof;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener,
        Screen.ScreenListener,
        Answers.AnswersListener,
        CopyPasteButtonColors.CopyPasteButtonColorsListener,
        MatrixSelectDialogFragment.MatrixSelectListener,
        ConstantsDialogFragment.ConstantsSelectListener,
        ConversionsDialogFragment.ConversionsSelectListener,
        StatisticsDialogFragment.StatisticsListener,
        RandomDialogFragment.RandomListener,
        DistributionsDialogFragment.DistributionListener,
        MemoryDialogFragment.MemoryListener,
        CalculationThread.CalculationListener,
        Keyboard.ClickedKeyListener,
        HelpDialogFragment.HelpListener,
        EquationDialogFragment.EquationListener,
        NumberDialogFragment.NumberDialogListener,
        RegressionsDialogFragment.RegressionListener,
        ComplexDialogFragment.ComplexDialogListener,
        MatrixDialogFragment.MatrixDialogListener,
        LogicDialogFragment.LogicDialogListener,
        CatalogDialogFragment.CatalogListener,
        YesNoDialogFragment.YesNoListener,
        VarsDialogFragment.VarsListener,
        DerivativeDialogFragment.DerivativeDialogListener,
        IntegrateDialogFragment.IntegrateListener {


    RelativeLayout topLevel;

    /**
     * Reference display height in pixels: the slider caps the screen at half of it and stores the
     * chosen height as a fraction of it.
     */
    int defaultDispY;

    Screen screen;
    AdView mAdView;

    //Variables for deleting, can use holding down to change value
    boolean deleting = false;
    //Variables for right,can use holding down to change value
    boolean righting = false;
    //Variables for left,can use holding down to change value
    boolean lefting = false;

    /**
     * Built with no looper argument while the activity is constructed, so it binds to the main
     * thread's looper and the repeat runnables run on the UI thread.
     */
    Handler myHandler = new Handler();

    DeleteRunnable deleteRunnable = new DeleteRunnable();
    RightRunnable rightRunnable = new RightRunnable();
    LeftRunnable leftRunnable = new LeftRunnable();

    LinearLayout buttonColorDialog;

    SettingsButtonColor buttonColorBox;
    SettingsButtonColor buttonTextColorBox;

    CopyPasteButtonColors copyButtons;

    Boolean changeButtonColors = false;

    View screenBlock;
    View screenSlider;

    /**
     * Shared by all three key listeners in colour-edit mode: set on press and cleared by cancel or
     * by dragging off the key, so only a press released on the key counts as a tap.
     */
    boolean clicking;

    ButtonColors buttonColors;
    CalculatorColors calculatorColors;

    /**
     * When true, showConsent does nothing, so the consent dialog is never raised while this flag
     * is set.
     */
    boolean isPaused = false;

    boolean consentUpdated = false;
    AdRequest adRequest;
    AdRequest adRequestUnPersonalized;
    boolean personalized;
    /**
     * Only cleared by AdRunnable just before it retries the load.
     */
    boolean adFailed = false;

    GlobalSettings globalSettings;

    /**
     * Each of the first two choices stores the consent status, records it in personalized and
     * loads an ad at once, so loadAd never runs with a stale flag.
     */
    public void showConsent() {
        if (!isPaused) {
            ConsentDialogFragment fragment = new ConsentDialogFragment();
            fragment.setConsentListener(new ConsentDialogFragment.ConsentListener() {
                @Override
                public void setPersonalised() {
                    ConsentInformation.getInstance(getApplicationContext())
                            .setConsentStatus(ConsentStatus.PERSONALIZED);
                    personalized = true;
                    loadAd();
                }

                @Override
                public void setUnpersonalised() {
                    ConsentInformation.getInstance(getApplicationContext())
                            .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    personalized = false;
                    loadAd();
                }

                // Opens the store listing through a VIEW intent and then finishes this activity
                // instead of showing ads.
                @Override
                public void setAdFree() {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=zaltara.scientificcalculatorprofadfree"));
                    startActivity(intent);
                    finish();
                }
            });
            fragment.show(getSupportFragmentManager(), "tagconsentfrag");
        }
    }

    /**
     * Chooses between the two prepared requests by the personalized flag; mAdView and both
     * requests must already be built before this is called.
     */
    public void loadAd() {
        if (personalized) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.loadAd(adRequestUnPersonalized);
        }
    }

    /**
     * Retry task: it clears the failure flag before loading again.
     */
    public class AdRunnable implements Runnable {
        @Override
        public void run() {
            adFailed = false;
            loadAd();
        }
    }

    /**
     * Asks for consent again only while consentUpdated is still false, so a late post after
     * consent has been recorded does nothing.
     */
    public class ConsentRunnable implements Runnable {
        @Override
        public void run() {
            if (!consentUpdated) {
                getConsent();
            }
        }
    }

    // Drag handle that resizes the screen area between its minimum and half the display height
    public class ScreenSliderListener implements View.OnTouchListener {
        public int currentHeight;
        /**
         * The oldX and newX fields hold raw Y coordinates, because the handle is dragged
         * vertically.
         */
        public int newX;
        public int oldX;
        /**
         * Reused on every press so no array is allocated per touch.
         */
        public float[] hsvCols = new float[3];

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // MotionEvent.ACTION_DOWN: remember where the drag starts.
                case 0: {
                    oldX = (int) event.getRawY();
                    // Highlight the handle by shifting its brightness
                    Color.colorToHSV(calculatorColors.fieldOutlinesColor, hsvCols);
                    // For example, a brightness of 0.8 becomes 0.55 and one of 0.3 becomes 0.55,
                    // so the highlight differs from the outline colour whether that colour is
                    // light or dark.
                    if (hsvCols[2] > 0.5F) {
                        hsvCols[2] -= 0.25F;
                    } else {
                        hsvCols[2] += 0.25F;
                    }
                    screenSlider.setBackgroundColor(Color.HSVToColor(hsvCols));
                    break;
                }
                // ACTION_UP restores the normal outline colour.
                case 1:
                    screenSlider.setBackgroundColor(calculatorColors.fieldOutlinesColor);
                    // release also applies the final position
                case 2: {
                    newX = (int) event.getRawY();
                    currentHeight = screen.getLayoutParams().height;
                    // The new height is the current layout height plus the finger's movement since
                    // oldX.
                    currentHeight = currentHeight + newX - oldX;
                    // Allowed range is above twice staticAnswerHeight and below half of
                    // defaultDispY; for example, with staticAnswerHeight 100 and defaultDispY 2000
                    // the range is 200 to 1000.
                    if (currentHeight > screen.staticAnswerHeight * 2.0F
                            && currentHeight < defaultDispY * 0.5F) {
                        // oldX advances only when the height stays in range; after clamping, the
                        // finger must move back past the point where the limit was hit before the
                        // height changes again.
                        oldX = newX;
                    } else if (currentHeight <= screen.staticAnswerHeight * 2.0F) {
                        // Rounded up so the clamped height is never below twice the answer height.
                        currentHeight = (int) Math.ceil(screen.staticAnswerHeight * 2.0F);
                    } else {
                        currentHeight = (int) (defaultDispY * 0.5F);
                    }
                    screen.getLayoutParams().height = currentHeight;
                    // For example, a height of 1000 on a 2000 pixel display stores 0.5.
                    globalSettings.screenHeightMultiplier = (float) currentHeight / defaultDispY;
                    int width = screen.width;
                    // The box stroke, scaled by 1.9, is taken from the height before it is
                    // converted to a width.
                    double availableHeight = currentHeight
                            - getResources().getDimensionPixelSize(R.dimen.box_stroke) * 1.9F;
                    // The colour dialog width is the height divided by 0.58125, capped at the
                    // screen width; for example, with height 400 and stroke 10, (400 - 19) /
                    // 0.58125 gives 655, so on a 1080 wide screen the width is 655.
                    int min = Math.min(width, (int) (availableHeight / 0.58125));
                    double remainingWidth = screen.width - min;
                    // This centres the dialog: in the example above, (1080 - 655) / 2 puts it at x
                    // = 212.
                    buttonColorDialog.setX((int) (remainingWidth * 0.5));
                    buttonColorDialog.getLayoutParams().width = min;
                    screenBlock.getLayoutParams().height = currentHeight;
                    screen.requestLayout();
                    // Key sizes depend on the new screen height, so they are recomputed only after
                    // the next layout pass.
                    topLevel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The listener removes itself after its first call, so each move event
                            // causes exactly one key size recalculation.
                            v.removeOnLayoutChangeListener(this);
                            MainScreenSetUp.setKeySizes((CalculatorActivity) v.getContext());
                        }
                    });
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Repeats the delete every 100 ms; once deleting is false the chain ends because nothing is
     * posted again.
     */
    public class DeleteRunnable implements Runnable {
        @Override
        public void run() {
            if (deleting) {
                delPress();
                myHandler.postDelayed(deleteRunnable, 100L);
            }
        }
    }

    /**
     * Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
     */
    public class DeleteListener implements Key.OnTouchListener {
        @Override
        public void onTouch(Key key, MotionEvent event) {
            // In colour-edit mode the key never deletes; a tap only selects it for colouring.
            if (changeButtonColors) {
                switch (event.getAction()) {
                    case 0:
                        clicking = true;
                        break;
                    case 1:
                        if (clicking) {
                            ButtonClick.playSound();
                            // Stores this key's index, then loads its background and text colours
                            // into both colour boxes and the copy and paste buttons.
                            globalSettings.currentButton = 10;
                            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
                            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
                            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                                    buttonColors.getButtonTextColor(globalSettings.currentButton));
                        }
                        break;
                    case 2:
                        if (key.outOfBounds(event)) {
                            clicking = false;
                        }
                        break;
                    case 3:
                        clicking = false;
                        break;
                    default:
                        break;
                }
            } else {
                switch (event.getAction()) {
                    case 0:
                        // The first delete happens immediately on press, and repeating starts only
                        // after a 500 ms hold.
                        delPress();
                        deleting = true;
                        // Removing any pending runnable first stops a quick second press from
                        // running two repeat chains at once.
                        myHandler.removeCallbacks(deleteRunnable);
                        myHandler.postDelayed(deleteRunnable, 500L);
                        break;
                    // Releasing or cancelling clears the flag, so the runnable stops at its next
                    // run.
                    case 1:
                    case 3:
                        deleting = false;
                        break;
                    case 2:
                        // Dragging off the key also stops repeating, even though the finger is
                        // still down.
                        if (key.outOfBounds(event)) {
                            deleting = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Repeats a left move every 100 ms while lefting is true, in the same way as DeleteRunnable.
     */
    public class LeftRunnable implements Runnable {
        @Override
        public void run() {
            if (lefting) {
                leftPress();
                myHandler.postDelayed(leftRunnable, 100L);
            }
        }
    }

    /**
     * Uses the same touch handling as DeleteListener, but with leftPress, the lefting flag and its
     * own index for colour editing.
     */
    public class LeftListener implements Key.OnTouchListener {
        @Override
        public void onTouch(Key key, MotionEvent event) {
            if (changeButtonColors) {
                switch (event.getAction()) {
                    case 0:
                        clicking = true;
                        break;
                    case 1:
                        if (clicking) {
                            ButtonClick.playSound();
                            globalSettings.currentButton = 19;
                            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
                            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
                            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                                    buttonColors.getButtonTextColor(globalSettings.currentButton));
                        }
                        break;
                    case 2:
                        if (key.outOfBounds(event)) {
                            clicking = false;
                        }
                        break;
                    case 3:
                        clicking = false;
                        break;
                    default:
                        break;
                }
            } else {
                // A press moves left once, then starts repeating after 500 ms if the key is still
                // held.
                switch (event.getAction()) {
                    case 0:
                        leftPress();
                        lefting = true;
                        myHandler.removeCallbacks(leftRunnable);
                        myHandler.postDelayed(leftRunnable, 500L);
                        break;
                    case 1:
                    case 3:
                        lefting = false;
                        break;
                    case 2:
                        if (key.outOfBounds(event)) {
                            lefting = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Repeats a right move every 100 ms while righting is true, in the same way as DeleteRunnable.
     */
    public class RightRunnable implements Runnable {
        @Override
        public void run() {
            if (righting) {
                rightPress();
                myHandler.postDelayed(rightRunnable, 100L);
            }
        }
    }

    /**
     * Uses the same touch handling as DeleteListener, but with rightPress, the righting flag and
     * its own index for colour editing.
     */
    public class RightListener implements Key.OnTouchListener {
        @Override
        public void onTouch(Key key, MotionEvent event) {
            if (changeButtonColors) {
                switch (event.getAction()) {
                    case 0:
                        clicking = true;
                        break;
                    case 1:
                        if (clicking) {
                            ButtonClick.playSound();
                            globalSettings.currentButton = 20;
                            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
                            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
                            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                                    buttonColors.getButtonTextColor(globalSettings.currentButton));
                        }
                        break;
                    case 2:
                        if (key.outOfBounds(event)) {
                            clicking = false;
                        }
                        break;
                    case 3:
                        clicking = false;
                        break;
                    default:
                        break;
                }
            } else {
                // A press moves right once; cancelling any pending runnable before posting keeps
                // only one repeat chain running.
                switch (event.getAction()) {
                    case 0:
                        rightPress();
                        righting = true;
                        myHandler.removeCallbacks(rightRunnable);
                        myHandler.postDelayed(rightRunnable, 500L);
                        break;
                    case 1:
                    case 3:
                        righting = false;
                        break;
                    case 2:
                        if (key.outOfBounds(event)) {
                            righting = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


}

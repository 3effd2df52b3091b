/*
 * Edits one graph equation held as a marker-laden string in `calculation`, with an insertion index
 * in `cursorPosition`, and hands the result back to the caller through setResult. Key presses
 * reach onKeyClicked or the delete and arrow touch listeners, dialog choices come back through the
 * listener callbacks, and every handler splices characters around the cursor and ends in
 * setScreen. setScreen re-normalises digit separators and degree marks and pushes text and cursor
 * to the Screen view. The lifecycle methods save settings and zoom on pause, swap MathObject.DRG
 * in and out for the complex mode, and drive the consent request and ad loading with delayed
 * retries.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.MathObject;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Implements every listener so that the settings drawer, the Screen, the Keyboard and each dialog
 * fragment call back into this one object, and all of them edit the same calculation and
 * cursorPosition pair.
 */
public class EquationEditActivity extends AppCompatActivity
        implements
        SettingsElement.SettingsElementListener,
        Screen.ScreenListener,
        ConstantsDialogFragment.ConstantsSelectListener,
        ConversionsDialogFragment.ConversionsSelectListener,
        MemoryDialogFragment.MemoryListener,
        Keyboard.ClickedKeyListener,
        LogicDialogFragment.LogicDialogListener,
        CatalogDialogFragment.CatalogListener,
        ComplexDialogFragment.ComplexDialogListener
{
    RelativeLayout topLevel;
    /**
     * Starts as just the sign "=", so an empty equation has nothing on either side; signKeyPress
     * and sendBack both locate the first character Validity.isSign accepts.
     */
    String calculation = "=";
    /**
     * Index in calculation where the next character goes, from 0 to calculation.length(); in the
     * GRAPH_COMP mode the handlers keep it at 2 or more so the two-character prefix stays left of
     * the cursor.
     */
    int cursorPosition = 0;
    /**
     * These three flags are set on key-down and cleared on release or when the finger leaves the
     * key; the matching repeat runnables stop re-posting once their flag is false.
     */
    boolean deleting = false;
    boolean righting = false;
    boolean lefting = false;
    /**
     * Single handler that carries the delete, right and left repeat runnables; onPause removes all
     * three so no repeat survives the activity leaving the foreground.
     */
    Handler myHandler = new Handler();
    DeleteRunnable deleteRunnable = new DeleteRunnable();
    RightRunnable rightRunnable = new RightRunnable();
    LeftRunnable leftRunnable = new LeftRunnable();
    /**
     * Pending second-function state; setShiftKey flips it, and each press handler that uses it
     * calls setShiftKey again, so shift applies to one key only.
     */
    boolean shift = false;
    /**
     * Chooses which glyph set hypPress puts on the sin, cos and tan keys; hypPress flips it on
     * each plain press.
     */
    boolean hypOn =  false;
    /**
     * Graph kind taken from the intent's "type" extra (0, 1 or GRAPH_COMP); it chooses the
     * disabled keys, currentActivity, the default equation and whether type comes from the
     * per-slot settings.
     */
    int dimen;
    /**
     * Slot index from the intent; it is never changed here and goes back unchanged in the result
     * so the caller knows which equation was edited.
     */
    int eqNum;
    /**
     * Coordinate kind that decides the labels setKeys puts on keys 47 to 49; it is returned in the
     * result and changed by the graphType switcher.
     */
    int type;
    boolean calculating;
    Keyboard keyboard;
    Key sinKey;
    Key cosKey;
    Key tanKey;
    Key hypKey;
    Key complexKey;
    Key matrixKey;
    Key sdKey;
    Key shiftKey;
    Screen screen;
    CalculatorTexts texts;
    CalculatorColors calculatorColors;
    ButtonColors buttonColors;
    Settings settings;
    SettingsLabel linksLabel;
    SettingsGoogleLink adFreeLink;
    ViewGroup settingsDrawer;
    DrawerLayout drawerLayout;
    GlobalSettings globalSettings;
    ValueAnimator titleAnimator = new ValueAnimator();
    /**
     * Angle mode in force when this screen opened; GRAPH_COMP forces MathObject.DRG to 1, and
     * onPause puts this value back.
     */
    int oldDRG;
    /**
     * Read by the consent callback, which may arrive after the activity is gone, before it touches
     * any view.
     */
    boolean isDestroyed = false;
    Handler consentHandler =  new Handler();
    ConsentRunnable consentRunnable = new ConsentRunnable();
    /**
     * Stops consent retries from being scheduled and the consent dialog from being shown while the
     * activity is paused.
     */
    boolean isPaused = false;
    /**
     * Becomes true when the first consent response is handled; later responses, retries and
     * onResume calls then do nothing.
     */
    boolean consentUpdated = false;
    AdView mAdView;
    AdRequest adRequest;
    AdRequest adRequestUnPersonalized;
    boolean personalized;
    TextView privacyPolicy;
    TextView consentChange;
    Handler adHandler = new Handler();
    AdRunnable adRunnable = new AdRunnable();
    /**
     * Set when an ad load fails so that onResume tries again; AdRunnable clears it before each
     * reload so a new failure sets it afresh.
     */
    boolean adFailed = false;
    /**
     * These values are compared against both dimen and type, so GRAPH_COMP means the complex graph
     * kind in dimen and a polar-style labelling in setKeys.
     */
    final static int GRAPH_2D = 0;
    final static int GRAPH_3D = 1;
    final static int GRAPH_COMP = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature and the fullscreen flag are set before setContentView, because window
        // features must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_equation_edit);

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        // The "npa" = "1" network extra on the AdMob adapter asks for non-personalized ads; loadAd
        // uses this request whenever personalized is false.
        adRequestUnPersonalized = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adFailed = true;
                // A no-fill error retries after 30 s and any other error after 1 s; AdRunnable
                // then reloads, and onPause cancels a pending retry.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) adHandler.postDelayed(adRunnable,30000);
                else adHandler.postDelayed(adRunnable,1000);
            }
        });

        // The consent-change controls stay hidden until getConsent learns that the user is in the
        // EEA or that the location is unknown.
        findViewById(R.id.consentChange).setVisibility(View.GONE);
        findViewById(R.id.consentChangeSpace).setVisibility(View.GONE);

        // Hardware volume keys adjust STREAM_MUSIC while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Typeface robotoFont = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        ((SimpleTextView)findViewById(R.id.appTitile)).setTypeface(robotoFont);
        ((TitleView)findViewById(R.id.settingsTitle)).setFont(robotoFont);
        topLevel = (RelativeLayout) findViewById(R.id.top_level);
        buttonColors = ButtonColors.getInstance();
        calculatorColors = CalculatorColors.getInstance();
        keyboard = (Keyboard) findViewById(R.id.keyBoard);
        keyboard.addClickedKeyListener(this);
        // Keys are taken by fixed positions in keyboard.keys; if the keyboard layout order
        // changes, these fields and every keys[n] call below point at different keys.
        sinKey = keyboard.keys[41];
        cosKey = keyboard.keys[42];
        tanKey = keyboard.keys[43];
        hypKey = keyboard.keys[40];
        complexKey = keyboard.keys[33];
        matrixKey = keyboard.keys[35];
        sdKey = keyboard.keys[24];
        shiftKey = keyboard.keys[32];
        // An outlined shift label means shift is off; setShiftKey switches the paint to FILL while
        // shift is pending.
        shiftKey.textPaint.setStyle(Paint.Style.STROKE);

        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        // Each colour set is first set up and then overwritten with the values saved in the global
        // settings file, before setColors applies them at the end of onCreate.
        calculatorColors.setUpColors(this);
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);
        buttonColors.setUpColors(this);
        buttonColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);

        if(globalSettings.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        texts.setResources(this,globalSettings.language);
        screen = (Screen) findViewById(R.id.calculationBox);
        screen.setScreenListener(this);
        screen.setCursorPosition(0);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Text height is 3.5% of the display height; a display 1920 px tall gives 67.2 px.
        screen.setTextHeight(size.y*.035f);
        // An answer height of 0 leaves the whole Screen to the equation, because this screen never
        // shows a result.
        screen.staticAnswerHeight = 0;
        screen.weight = screen.staticAnswerHeight;
        // Screen height is the display height times screenHeightMultiplier, so the keyboard takes
        // the rest.
        screen.getLayoutParams().height = (int)(size.y * globalSettings.screenHeightMultiplier);
        // The intent's "type" extra fills dimen, not type; the type field is derived from the
        // stored per-slot coordinate settings further down.
        dimen = getIntent().getIntExtra("type",0);
        eqNum = getIntent().getIntExtra("eqNum",0);
        calculation = getIntent().getStringExtra("calculation");
        oldDRG = MathObject.DRG;
        // Per graph kind this disables the keys that do not apply, records currentActivity as 1, 2
        // or 3, and supplies a default when no equation was passed; GRAPH_COMP defaults to a
        // two-character prefix ending in "=" and forces DRG to 1.
        switch(dimen){
            case 0:
                keyboard.keys[49].setDisabled(true);
                globalSettings.currentActivity = 1;
                if(calculation == null) calculation ="=";
                break;
            case 1:
                keyboard.keys[45].setDisabled(true);
                keyboard.keys[46].setDisabled(true);
                globalSettings.currentActivity = 2;
                if(calculation == null) calculation ="=";
                break;
            case 2:
                keyboard.keys[47].setDisabled(true);
                keyboard.keys[48].setDisabled(true);
                keyboard.keys[45].setDisabled(true);
                keyboard.keys[46].setDisabled(true);
                globalSettings.currentActivity = 3;
                if (calculation == null) calculation = String.valueOf('\ue9ee')+"=";
                MathObject.DRG = 1;
                break;
        }
        // A one-character equation (just the sign) puts the cursor before it so typing fills the
        // left side; otherwise the cursor goes to the end. "=" gives 0, "y=x" gives 3, and the
        // GRAPH_COMP default of two characters gives 2.
        if(calculation.length() == 1) cursorPosition = 0;
        else cursorPosition = calculation.length();

        // For dimen 0 and 1, eqNum 0 to 4 picks the stored coordinate kind of that slot; any other
        // eqNum leaves type at its default of 0, which is GRAPH_2D.
        if (dimen == 1) {
            switch (eqNum) {
                case 0:
                    type = globalSettings.coordType3Da;
                    break;
                case 1:
                    type = globalSettings.coordType3Db;
                    break;
                case 2:
                    type = globalSettings.coordType3Dc;
                    break;
                case 3:
                    type = globalSettings.coordType3Dd;
                    break;
                case 4:
                    type = globalSettings.coordType3De;
                    break;
            }
        }

        if (dimen == 0) {
            switch (eqNum) {
                case 0:
                    type = globalSettings.coordTypea;
                    break;
                case 1:
                    type = globalSettings.coordTypeb;
                    break;
                case 2:
                    type = globalSettings.coordTypec;
                    break;
                case 3:
                    type = globalSettings.coordTyped;
                    break;
                case 4:
                    type = globalSettings.coordTypee;
                    break;
            }
        }

        // The complex graph kind always uses the GRAPH_2D labelling.
        if (dimen == GRAPH_COMP) {
            type = GRAPH_2D;
        }

        // Keys 44 to 46 become sign keys with no second label; onKeyClicked sends these ids to
        // signKeyPress, which swaps the existing sign for the key's text.
        keyboard.keys[44].setText(String.valueOf('='));
        keyboard.keys[44].setSecondText(null);
        keyboard.keys[45].setText(String.valueOf('\ue911'));
        keyboard.keys[45].setSecondText(null);
        keyboard.keys[46].setText(String.valueOf('\ue912'));
        keyboard.keys[46].setSecondText(null);
        // setKeys relies on type, so it must run after type has been chosen above.
        setKeys();
        // Key 12 is labelled as a return key; onKeyClicked sends id 12 to equalsPress, which
        // returns the equation to the caller.
        keyboard.keys[12].setText(String.valueOf("\u21B5"));
        // Outside GRAPH_COMP key 26 loses its second label, and minusPress reads that null to
        // insert '-' instead of opening the complex dialog.
        if (dimen != GRAPH_COMP) {
            keyboard.keys[26].setSecondText(null);
        }
        // In GRAPH_COMP the second labels of keys 1 to 9 and 39 are cleared, so those keys show
        // only their primary text.
        if (dimen == GRAPH_COMP) {
            keyboard.keys[39].setSecondText(null);
            keyboard.keys[1].setSecondText(null);
            keyboard.keys[2].setSecondText(null);
            keyboard.keys[3].setSecondText(null);
            keyboard.keys[4].setSecondText(null);
            keyboard.keys[5].setSecondText(null);
            keyboard.keys[6].setSecondText(null);
            keyboard.keys[7].setSecondText(null);
            keyboard.keys[8].setSecondText(null);
            keyboard.keys[9].setSecondText(null);
        }

        keyboard.keys[12].setSecondText(null);

        // The title bar height is set directly here; later toggles from the settings drawer
        // animate it through titleAnimator.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams)findViewById(R.id.action_bar).getLayoutParams());
        if (globalSettings.eqEditTitleBarShow) params.height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        else  params.height = 0;
        findViewById(R.id.action_bar).setLayoutParams(params);

        // On a fresh start with resetZoomType other than 2 the zoom is reset to 1; a saved
        // instance keeps the current zoom.
        if(globalSettings.resetZoomType != 2 && savedInstanceState == null){
            screen.sizeMult =1;
        }

        settings = (Settings) findViewById(R.id.menuTop);
        settings.setup(this);
        // The complex graph kind has a fixed type, so the graph-type switcher is hidden.
        if(dimen==GRAPH_COMP) {
            SettingsElement temp = settings.getSettingsElement(R.id.graphType);
            temp.setVisibility(View.GONE);
        }
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_top_level);
        // Closing the drawer tells Settings it closed and unlocks the drawer, undoing the lock
        // that onScrollLockChange may have set.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                settings.settingsClosed();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
        settingsDrawer = (ViewGroup)findViewById(R.id.settingsDrawer);
        SharedPreferences globalSettingsPreferences = globalSettings.getGlobalSettingsFile(this);
        // The zoom saved by onPause is loaded here, with the current sizeMult as the fallback when
        // nothing is stored.
        screen.sizeMult = globalSettingsPreferences.getFloat("sizeMult", screen.sizeMult);
        keyboard.show2ndText = globalSettings.show2ndText;
        keyboard.switch2ndText = globalSettings.switch2ndText;

        // The complex key is enabled only for GRAPH_COMP; the matrix and sd keys are disabled for
        // every graph kind.
        if(dimen != GRAPH_COMP) complexKey.setDisabled(true);
        matrixKey.setDisabled(true);
        sdKey.setDisabled(true);

        // This check runs after the stored sizeMult was loaded, so on a fresh start with
        // resetZoomType other than 2 the final zoom is 1 whatever was saved.
        if(globalSettings.resetZoomType != 2 && savedInstanceState == null){
            screen.sizeMult =1;
        }

        // These three keys use raw touch listeners rather than click callbacks so that holding
        // them repeats: one action on press, the first repeat after 500 ms, then one every 100 ms.
        keyboard.keys[10].addOnTouchListener(new DeleteListener());
        keyboard.keys[20].addOnTouchListener(new RightListener());
        keyboard.keys[19].addOnTouchListener(new LeftListener());

        titleAnimator.setDuration(40L);
        // Each animation frame sets the title bar height and then adds a one-shot layout listener
        // that recomputes key sizes once the new height is laid out; the listener removes itself
        // so each frame's listener runs once.
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams)findViewById(R.id.action_bar).getLayoutParams());
                params.height = (int)animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(params);
                topLevel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        EquationEditSetUp.setKeySizes((EquationEditActivity) v.getContext());
                    }
                });
            }
        });

        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);
        calculatorColors.setColors(this);
        buttonColors.setColors(this);
        // Final sizing is left to a global layout listener because view sizes are only known after
        // the first layout pass.
        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new EquationEditSetUp(this));
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so that a consent callback arriving late sees it
        // and does not touch the views.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // Consent is requested again on every resume until one response has been handled, and an
        // ad that failed while away is reloaded.
        if(!consentUpdated) getConsent();
        if(adFailed) loadAd();

        // onPause restores the saved angle mode, so the complex mode has to force DRG back to 1
        // each time it returns.
        if(dimen == GRAPH_COMP){
            MathObject.DRG = 1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        // Pending consent and ad retries and all key repeats are dropped so that none of them runs
        // while the activity is paused.
        consentHandler.removeCallbacks(consentRunnable);
        adHandler.removeCallbacks(adRunnable);
        myHandler.removeCallbacks(deleteRunnable);
        myHandler.removeCallbacks(rightRunnable);
        myHandler.removeCallbacks(leftRunnable);
        // Global settings, zoom and colours go into one editor; DRG is restored before the
        // synchronous commit at the end.
        globalSettings.saveSettings(this);
        SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
        editor.putFloat("sizeMult", screen.sizeMult);
        calculatorColors.saveEquationEditColors(editor);
        buttonColors.saveColors(editor);
        if(dimen == GRAPH_COMP) MathObject.DRG = oldDRG;
        editor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ButtonClick is bound in onStart and released in onStop, so the playSound calls in the
        // handlers run between the two.
        ButtonClick.set(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ButtonClick.remove();
    }

    /**
     * Relabels keys 47 to 49 from type: GRAPH_2D shows two glyphs and a third that differs in
     * GRAPH_COMP, GRAPH_3D and GRAPH_COMP show r, θ and Φ, and 3 shows r, θ and the non-complex 2D
     * third glyph. Any other value leaves the labels as they were; the final invalidate redraws
     * the keyboard.
     */
    public void setKeys(){
        switch (type) {
            case GRAPH_2D:
                keyboard.keys[47].setText(String.valueOf('\ue8e7'));
                keyboard.keys[47].setSecondText(null);
                keyboard.keys[48].setText(String.valueOf('\ue900'));
                keyboard.keys[48].setSecondText(null);
                if (dimen == GRAPH_COMP) {
                    keyboard.keys[49].setText(String.valueOf('\ue92b'));
                } else {
                    keyboard.keys[49].setText(String.valueOf('\ue8fa'));
                }
                keyboard.keys[49].setSecondText(null);
                break;
            case GRAPH_3D:
            case GRAPH_COMP:
                keyboard.keys[47].setText(String.valueOf('r'));
                keyboard.keys[47].setSecondText(null);
                keyboard.keys[48].setText(String.valueOf('\u03B8'));
                keyboard.keys[48].setSecondText(null);
                keyboard.keys[49].setText(String.valueOf('\u03A6'));
                keyboard.keys[49].setSecondText(null);
                break;
            case 3:
                keyboard.keys[47].setText(String.valueOf('r'));
                keyboard.keys[47].setSecondText(null);
                keyboard.keys[48].setText(String.valueOf('\u03B8'));
                keyboard.keys[48].setSecondText(null);
                keyboard.keys[49].setText(String.valueOf('\ue8fa'));
                keyboard.keys[49].setSecondText(null);
        }
        keyboard.invalidate();
    }

    @Override
    public void onCursorChanged(int cursor, int anchor) {
        cursorPosition = cursor;
        if(cursorPosition<2&&dimen == GRAPH_COMP) cursorPosition=2;
        setScreen();
    }

    /**
     * Press-and-hold delete: key-down deletes once and schedules DeleteRunnable after 500 ms,
     * removing any earlier pending run so two quick presses do not start two chains. Lifting,
     * cancelling or sliding off the key clears the flag, which ends the chain.
     */
    public class DeleteListener implements Key.OnTouchListener
    {

        @Override
        public void onTouch(Key key, MotionEvent event) {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    delPress();

                    deleting = true;
                    myHandler.removeCallbacks(deleteRunnable);
                    myHandler.postDelayed(deleteRunnable,500);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    deleting = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(key.outOfBounds(event)) deleting = false;
                    break;

            }
        }
    }

    /**
     * Same press-and-hold pattern as DeleteListener, driving rightPress through RightRunnable.
     */
    public class RightListener implements Key.OnTouchListener
    {

        @Override
        public void onTouch(Key key, MotionEvent event) {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    rightPress();

                    righting = true;
                    myHandler.removeCallbacks(rightRunnable);
                    myHandler.postDelayed(rightRunnable,500);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    righting = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(key.outOfBounds(event)) righting = false;
                    break;

            }
        }
    }

    /**
     * Same press-and-hold pattern as DeleteListener, driving leftPress through LeftRunnable.
     */
    public class LeftListener implements Key.OnTouchListener
    {

        @Override
        public void onTouch(Key key, MotionEvent event) {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    leftPress();

                    lefting = true;
                    myHandler.removeCallbacks(leftRunnable);
                    myHandler.postDelayed(leftRunnable,500);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lefting = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(key.outOfBounds(event)) lefting = false;
                    break;

            }
        }
    }

    /**
     * Re-posts itself every 100 ms while deleting is true; a 1.5 s hold runs at 500, 600 and so on
     * up to 1500 ms, which is 11 repeats plus the initial delete, 12 deletions in all.
     */
    public class DeleteRunnable implements Runnable
    {

        @Override
        public void run() {
            if(deleting){
                delPress();
                myHandler.postDelayed(deleteRunnable,100);
            }
        }
    }

    /**
     * Repeats rightPress every 100 ms while righting is true, the same way DeleteRunnable repeats
     * deletes.
     */
    public class RightRunnable implements Runnable
    {

        @Override
        public void run() {
            if(righting){
                rightPress();
                myHandler.postDelayed(rightRunnable,100);
            }
        }
    }

    /**
     * Repeats leftPress every 100 ms while lefting is true, the same way DeleteRunnable repeats
     * deletes.
     */
    public class LeftRunnable implements Runnable
    {

        @Override
        public void run() {
            if(lefting){
                leftPress();
                myHandler.postDelayed(leftRunnable,100);
            }
        }
    }

    /**
     * Shift ignores longPress; it only plays the click and toggles the pending shift state.
     */
    public void shiftPress(Key key,boolean longPress){
        ButtonClick.playSound();
        setShiftKey();
    }

    /**
     * Flips shift and shows it two ways, depending on switch2ndText: either the keyboard swaps
     * primary and second labels, or only keyboard.shift is set. Calling it twice returns to the
     * original state, which is how handlers consume a one-shot shift.
     */
    public void setShiftKey(){
        shift = !shift;
        if(shift){
            shiftKey.textPaint.setStyle(Paint.Style.FILL);
            if(globalSettings.switch2ndText)keyboard.switchText(true);
            else keyboard.shift = true;
        }
        else {
            shiftKey.textPaint.setStyle(Paint.Style.STROKE);
            if(globalSettings.switch2ndText)keyboard.switchText(false);
            else keyboard.shift = false;
        }
        shiftKey.invalidate();
    }

    /**
     * Replaces the first character Validity.isSign accepts with the pressed key's text, so "y=x"
     * keeps y and x and changes only the sign; without a sign character the string is unchanged,
     * and the cursor never moves.
     */
    public void signKeyPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift) setShiftKey();
        for (int i = 0; i < calculation.length(); i++) {
            if (Validity.isSign(calculation.charAt(i))) {
                calculation = calculation.substring(0, i) + key.getText() + calculation.substring(i + 1, calculation.length());
                break;
            }
        }
        setScreen();
    }

    /**
     * The shifted or long press appends an exponent of -1 as "^-1¿" and moves the cursor 4 places
     * past the '¿'. It is refused when the previous character is already a '¿', the same rule
     * x2Press and powerPress apply, so a '^' never directly follows a '¿'.
     */
    public void absPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift)setShiftKey();

            if(cursorPosition != 0 && calculation.charAt(cursorPosition-1)=='\u00BF'){
                setScreen();
                return;
            }
            calculation = calculation.substring(0,cursorPosition)+"^-1\u00BF"+calculation.substring(cursorPosition,calculation.length());
            cursorPosition +=4;
        }
        else{
            // With a '(' at the cursor, the bracket group is wrapped in '&' and ';'. The scan
            // finds the ')' that closes it at bracket depth 0, stopping early before an
            // extra-close, '⌟' or sign character outside any extra-open structure. For "(2+3)="
            // with the cursor at 0, endBracket is 4, giving "&(2+3);=" with the cursor at 7, right
            // after ';'.
            if(cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '('){
                int endBracket = calculation.length()-1;
                int brackets = 0;
                int openBrackets = 0;
                for(int i = cursorPosition + 1; i < calculation.length(); i++){
                    if((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && openBrackets == 0){
                        endBracket = i-1;
                        break;
                    }
                    if(calculation.charAt(i) == ')' && brackets == 0&&openBrackets == 0){
                        endBracket = i;
                        break;
                    }
                    if(Validity.isExtraOpen(calculation.charAt(i)))openBrackets++;
                    if(Validity.isExtraClose(calculation.charAt(i)))openBrackets--;
                    if(calculation.charAt(i) == '(' && openBrackets == 0)brackets++;
                    if(calculation.charAt(i) == ')'&&openBrackets == 0)brackets--;
                }
                // The cursor ends up at endBracket + 3: the two inserted characters shift the
                // group by one, plus one more to step past ';'.
                calculation = calculation.substring(0,cursorPosition)+"&"+calculation.substring(cursorPosition,endBracket+1)+";"+calculation.substring(endBracket+1,calculation.length());
                cursorPosition = endBracket+3;
            }else {
                // With nothing to wrap, an empty pair "&;" is inserted and the cursor sits between
                // them.
                calculation = calculation.substring(0, cursorPosition) + "&;" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition++;
            }
        }
        setScreen();
    }

    /**
     * A shifted or long press inserts '-' when key 26 has no second label (outside GRAPH_COMP);
     * otherwise it opens the complex dialog, whose choice returns through onComplexSelect.
     */
    public void minusPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            if(keyboard.keys[26].getSecondText() == null){
                insert('-');
            }
            else{
                ComplexDialogFragment cplx = new ComplexDialogFragment();
                cplx.addComplexListener(this);
                cplx.show(getSupportFragmentManager(),"tagcplxfrag");
            }
        }else{
            insert('-');
        }
    }

    @Override
    public void onComplexSelect(char key) {
        insert(key);
    }

    public void lnNPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            insert('!');
        }else{
            // spaceBracket becomes false when the ')' before the cursor closes a group opened
            // right after a function character, since that group is a function's argument and is
            // not pulled into the structure.
            boolean spaceBracket = true;
            int bracketCount = 0;
            int bracketCountOpen = 0;
            if(cursorPosition>0 && calculation.charAt(cursorPosition-1) == ')'){
                // The loop stops at i > 0, never at 0, so charAt(i - 1) in the function test stays
                // in range.
                for(int i = cursorPosition-2;i>0;i--){
                    if(calculation.charAt(i) == '(' && bracketCount==0 && bracketCountOpen==0){
                        if((Validity.isFunction(calculation.charAt(i-1)))){
                            spaceBracket = false;
                        }
                        break;
                    }
                    if((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) break;
                    if(Validity.isExtraOpen(calculation.charAt(i)))bracketCountOpen++;
                    if(Validity.isExtraClose(calculation.charAt(i)))bracketCountOpen--;
                    if(calculation.charAt(i) == '(' && bracketCountOpen==0)bracketCount++;
                    if(calculation.charAt(i) == ')'&&bracketCountOpen==0)bracketCount--;
                }
            }

            if((cursorPosition>0 && cursorPosition<calculation.length()) && (calculation.charAt(cursorPosition-1) == ')')&&(calculation.charAt(cursorPosition) == '(') && spaceBracket){
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for(int i = cursorPosition-2;i>=0;i--){
                    if((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0){
                        startBracket = i+1;
                        break;
                    }
                    if(calculation.charAt(i) == '(' && bracketCount==0&&bracketCountOpen==0){
                        startBracket = i;
                        break;
                    }
                    if(Validity.isExtraOpen(calculation.charAt(i)))bracketCountOpen++;
                    if(Validity.isExtraClose(calculation.charAt(i)))bracketCountOpen--;
                    if(calculation.charAt(i) == '(' && bracketCountOpen==0)bracketCount++;
                    if(calculation.charAt(i) == ')'&&bracketCountOpen==0)bracketCount--;
                }
                int endBracket = calculation.length()-1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for(int i = cursorPosition+1;i<calculation.length();i++){
                    if((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0){
                        endBracket = i-1;
                        break;
                    }
                    if(calculation.charAt(i) == ')' && bracketCount==0&&bracketCountOpen == 0){
                        endBracket = i;
                        break;
                    }
                    if(Validity.isExtraOpen(calculation.charAt(i)))bracketCountOpen++;
                    if(Validity.isExtraClose(calculation.charAt(i)))bracketCountOpen--;
                    if(calculation.charAt(i) == '(' && bracketCountOpen==0)bracketCount++;
                    if(calculation.charAt(i) == ')'&&bracketCountOpen==0)bracketCount--;
                }
                calculation = calculation.substring(0,startBracket)+"\uE93F"+calculation.substring(startBracket,cursorPosition)+'\u231F'+calculation.substring(cursorPosition,endBracket+1)+"\u00A1"+calculation.substring(endBracket+1,calculation.length());
                cursorPosition = endBracket + 4;
            }else if(cursorPosition>0 && calculation.charAt(cursorPosition-1) == ')' && spaceBracket){
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for(int i = cursorPosition-2;i>=0;i--){
                    if((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0){
                        startBracket = i+1;
                        break;
                    }
                    if(calculation.charAt(i) == '(' && bracketCount==0&&bracketCountOpen==0){
                        startBracket = i;
                        break;
                    }
                    if(Validity.isExtraOpen(calculation.charAt(i)))bracketCountOpen++;
                    if(Validity.isExtraClose(calculation.charAt(i)))bracketCountOpen--;
                    if(calculation.charAt(i) == '(' && bracketCountOpen==0)bracketCount++;
                    if(calculation.charAt(i) == ')'&&bracketCountOpen==0)bracketCount--;
                }
                calculation = calculation.substring(0,startBracket)+"\uE93F"+calculation.substring(startBracket,cursorPosition)+'\u231F'+"\u00A1"+calculation.substring(cursorPosition,calculation.length());
                cursorPosition += 2;
            }else if(cursorPosition<calculation.length() && calculation.charAt(cursorPosition) == '('){
                int endBracket = calculation.length()-1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for(int i = cursorPosition+1;i<calculation.length();i++){
                    if((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0){
                        endBracket = i-1;
                        break;
                    }
                    if(calculation.charAt(i) == ')' && bracketCount==0&&bracketCountOpen == 0){
                        endBracket = i;
                        break;
                    }
                    if(Validity.isExtraOpen(calculation.charAt(i)))bracketCountOpen++;
                    if(Validity.isExtraClose(calculation.charAt(i)))bracketCountOpen--;
                    if(calculation.charAt(i) == '(' && bracketCountOpen==0)bracketCount++;
                    if(calculation.charAt(i) == ')'&&bracketCountOpen==0)bracketCount--;
                }
                calculation = calculation.substring(0,cursorPosition)+"\uE93F"+'\u231F'+calculation.substring(cursorPosition,endBracket+1)+"\u00A1"+calculation.substring(endBracket+1,calculation.length());
                cursorPosition ++;
            }else{
                // Nothing to wrap: an empty structure is inserted and the cursor sits in its first
                // slot.
                calculation = calculation.substring(0,cursorPosition)+"\uE93F"+'\u231F'+"\u00A1"+calculation.substring(cursorPosition,calculation.length());
                cursorPosition ++;
            }
        }
        setScreen();
    }

    /**
     * Cycles MathObject.DRG 0 → 1 → 2 → 0 and redraws the key; in GRAPH_COMP the mode stays at the
     * 1 that onCreate forced.
     */
    public void DRGPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift) setShiftKey();
        if(dimen != GRAPH_COMP) {
            MathObject.DRG += 1;
            if (MathObject.DRG > 2) MathObject.DRG = 0;
            key.invalidate();
        }
    }

    /**
     * A shifted or long press opens the logic dialog, whose choice comes back through
     * onLogicSelect; a plain press inserts '°', which setDMS later turns into a minute or second
     * mark by its position.
     */
    public void dmsPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            LogicDialogFragment log = new LogicDialogFragment();
            log.addLogicListener(this);
            log.show(getSupportFragmentManager(), "taglogicfrag");
        }
        else {
            insert('\u00B0');
        }
    }

    @Override
    public void onLogicSelect(char key) {
        insert(key);
    }

    /**
     * Handles ids 7 to 9. A shifted or long press inserts character 1 of the second label when
     * there is one, otherwise the first primary character.
     */
    public void basePress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress) {
            if(shift) setShiftKey();
            if(key.getSecondText() == null) insert(key.getText().charAt(0));
            else insert(key.getSecondText().charAt(1));
        }else{
            insert(key.getText().charAt(0));
        }
    }

    /**
     * A shifted or long press opens the catalog dialog, which answers through onCatalogSelect;
     * otherwise the key's own character is inserted.
     */
    public void zeroPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            CatalogDialogFragment catalog = new CatalogDialogFragment();
            catalog.addCatalogListener(this);
            catalog.show(getSupportFragmentManager(),"tagcatfrag");
        }
        else {
            insert(key.getText().charAt(0));
        }
    }

    @Override
    public void onCatalogSelect(char key) {
        if(!Validity.isFunction(key)&&!Validity.isOperatorFunction(key)){
            if(key =='\u0392'){
                calculation = calculation.substring(0,cursorPosition)+key+'\u231F'+"\u1EDB"+calculation.substring(cursorPosition);
            }else if((key == '\u230a')||(key == '\u2308')||(key =='\uE92D')){
                calculation = calculation.substring(0,cursorPosition) + key+';' + calculation.substring(cursorPosition);
            }
            cursorPosition ++;
            setScreen();
        }else insert(key);
    }

    /**
     * A shifted or long press opens the conversions dialog. A plain press swaps both labels of the
     * sin, cos and tan keys between two glyph sets and flips hypKey's label between "hyp" and
     * "trig".
     */
    public void hypPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if (shift || longPress) {
            if(shift) setShiftKey();
            ConversionsDialogFragment convert = new ConversionsDialogFragment();
            convert.addConversionsSelectListener(this);
            convert.show(getSupportFragmentManager(), "tagconvfrag");
        }else{
            if (hypOn) {
                sinKey.setText(String.valueOf('\ue874'));
                sinKey.setSecondText(String.valueOf('\ue877'));
                cosKey.setText(String.valueOf('\ue875'));
                cosKey.setSecondText(String.valueOf('\ue878'));
                tanKey.setText(String.valueOf('\ue876'));
                tanKey.setSecondText(String.valueOf('\ue879'));
                hypKey.setText("hyp");
                hypOn = false;
            } else {
                sinKey.setText(String.valueOf('\ue87a'));
                sinKey.setSecondText(String.valueOf('\ue87d'));
                cosKey.setText(String.valueOf('\ue87b'));
                cosKey.setSecondText(String.valueOf('\ue87e'));
                tanKey.setText(String.valueOf('\ue87c'));
                tanKey.setSecondText(String.valueOf('\ue87f'));
                hypKey.setText("trig");
                hypOn = true;
            }
        }
    }

    @Override
    public void onConversionSelect(char key) {
        insert(key);
    }

    public void Epress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            insert('\u221e');

        }
        else insert('\uE86D');
    }

    /**
     * The character comes from the primary label unless shift or a long press is active and the
     * key has a second label. Some characters open the memory or constants dialog, two start a
     * power through setTenePower with base "e" or "10", some are swapped for another character,
     * and the rest are inserted as is.
     */
    public void numberPress(Key key,boolean longPress){
        ButtonClick.playSound();
        char d;
        boolean longShift = (shift||longPress);
        if(!longShift) d = key.getText().charAt(0);
        else{
            if(shift) setShiftKey();
            if(key.hasSecond) d = key.getSecondText().charAt(0);
            else d = key.getText().charAt(0);
        }
        switch(d){
            case 'm':
                MemoryDialogFragment mem = new MemoryDialogFragment();
                mem.addMemoryListener(this);
                mem.show(getSupportFragmentManager(),"tagmemfrag");
                break;
            case '\ue931':
                setTenePower(String.valueOf('e'));
                break;
            case '\ue932':
                setTenePower(String.valueOf("10"));
                break;
            case '\ue934':
                insert('\uE9DC');
                break;
            case '\ue935':
                insert('\uE9DD');
                break;
            case '\ue936':
                ConstantsDialogFragment con = new ConstantsDialogFragment();
                con.addConstantsSelectListener(this);
                con.show(getSupportFragmentManager(),"tagconstfrag");
                break;
            case '\ue938':
                insert('\uE8E1');
                break;
            case '\ue939':
                insert('\uE8E0');
                break;
            default:
                insert(d);
        }
    }

    /**
     * The five memory characters insert the stored value's screen text, formatted through
     * screenString, and move the cursor past all of it; any other character is inserted normally.
     */
    @Override
    public void onMemorySelect(char key) {
        if(key == '\uE8BA' || key == '\uE8BB' || key =='\uE8BC' || key =='\uE8BD' || key == '\uE8BE'){
            MathObject temp = null;
            switch(key){
                case '\uE8BA':
                    temp = Constants.M1;
                    break;
                case '\uE8BB':
                    temp = Constants.M2;
                    break;
                case '\uE8BC':
                    temp = Constants.M3;
                    break;
                case '\uE8BD':
                    temp = Constants.M4;
                    break;
                case '\uE8BE':
                    temp = Constants.M5;
                    break;
            }
            String tempString = temp.screenString(2,
                    globalSettings,globalSettings.defaultOutputState,
                    8,false,
                    globalSettings.defaultCompPolOutput);
            calculation = calculation.substring(0,cursorPosition)+tempString+calculation.substring(cursorPosition,calculation.length());
            cursorPosition += tempString.length();
            setScreen();
        }else insert(key);
    }

    @Override
    public void onConstantSelect(char key) {
        insert(key);
    }

    public void rootPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress) {
            if(shift) setShiftKey();
            calculation = calculation.substring(0,cursorPosition)+"\uE93E"+3+'\u231F'+":"+calculation.substring(cursorPosition,calculation.length());
            cursorPosition += 3;
        }else {
            // A plain press wraps a '(' group at the cursor as '√' group '@': "(4)=" with the
            // cursor at 0 becomes "√(4)@=" with the cursor at 5, just past '@'. Without a group an
            // empty "√@" is inserted and the cursor goes between them.
            if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {
                int endBracket = calculation.length() - 1;
                int brackets = 0;

                int openBrackets = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && openBrackets == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && brackets == 0 && openBrackets == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) openBrackets++;
                    if (Validity.isExtraClose(calculation.charAt(i))) openBrackets--;
                    if (calculation.charAt(i) == '(' && openBrackets == 0) brackets++;
                    if (calculation.charAt(i) == ')' && openBrackets == 0) brackets--;
                }
                calculation = calculation.substring(0, cursorPosition) + "\u221A" + calculation.substring(cursorPosition, endBracket + 1) + "@" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition = endBracket + 3;
            } else {
                calculation = calculation.substring(0, cursorPosition) + "\u221A" + "@" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition++;
            }
        }
        setScreen();
    }

    /**
     * Appends "^2¿", or "^3¿" when shifted or long-pressed, and moves the cursor 3 places past the
     * '¿'. It does nothing when the previous character is a '¿', so a '^' never directly follows a
     * '¿'.
     */
    public void x2Press(Key key,boolean longPress){
        ButtonClick.playSound();
        String x;
        if(shift||longPress) {
            if(shift) setShiftKey();
            x = "3";
        }else x = "2";
        if(cursorPosition != 0 && calculation.charAt(cursorPosition-1)=='\u00BF')return;
        calculation = calculation.substring(0,cursorPosition)+"^"+x+"\u00BF"+calculation.substring(cursorPosition,calculation.length());
        cursorPosition +=3;
        setScreen();
    }

    public void powerPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if (shift || longPress) {
            if(shift) setShiftKey();
            boolean spaceBracket = true;
            int bracketCount = 0;
            int bracketCountOpen = 0;
            if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {
                for (int i = cursorPosition - 2; i > 0; i--) {
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        if ((Validity.isFunction(calculation.charAt(i - 1)))) {
                            spaceBracket = false;
                        }
                        break;
                    }
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0)
                        break;
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
            }

            if ((cursorPosition > 0 && cursorPosition < calculation.length()) && (calculation.charAt(cursorPosition - 1) == ')') && (calculation.charAt(cursorPosition) == '(') && spaceBracket) {
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition - 2; i >= 0; i--) {
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        startBracket = i + 1;
                        break;
                    }
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        startBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                int endBracket = calculation.length() - 1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && bracketCount == 0 && bracketCountOpen == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, startBracket) + "\uE93E" + calculation.substring(startBracket, cursorPosition) + '\u231F' + calculation.substring(cursorPosition, endBracket + 1) + ":" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition = endBracket + 4;
            } else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && spaceBracket) {
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition - 2; i >= 0; i--) {
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        startBracket = i + 1;
                        break;
                    }
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        startBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, startBracket) + "\uE93E" + calculation.substring(startBracket, cursorPosition) + '\u231F' + ":" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition += 2;
            } else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {
                int endBracket = calculation.length() - 1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && bracketCount == 0 && bracketCountOpen == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, cursorPosition) + "\uE93E" + '\u231F' + calculation.substring(cursorPosition, endBracket + 1) + ":" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition++;
            } else {
                calculation = calculation.substring(0, cursorPosition) + "\uE93E" + '\u231F' + ":" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition++;
            }
        } else {
            // An exponent is not started directly after a '¿', the same rule x2Press and absPress
            // apply.
            if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == '\u00BF') {
                setScreen();
                return;
            }
            if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {
                int endBracket = calculation.length() - 1;
                int brackets = 0;
                int openBrackets = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F' || Validity.isSign(calculation.charAt(i))) && openBrackets == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && brackets == 0 && openBrackets == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) openBrackets++;
                    if (Validity.isExtraClose(calculation.charAt(i))) openBrackets--;
                    if (calculation.charAt(i) == '(' && openBrackets == 0) brackets++;
                    if (calculation.charAt(i) == ')' && openBrackets == 0) brackets--;
                }
                calculation = calculation.substring(0, cursorPosition) + "^" + calculation.substring(cursorPosition, endBracket + 1) + "\u00BF" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition = endBracket + 3;
            } else {
                calculation = calculation.substring(0, cursorPosition) + "^\u00BF" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition++;
            }
        }
        setScreen();
    }

    /**
     * A shifted or long press inserts the first character of the second label; a plain press
     * inserts '.' or ',' according to decimalMarker.
     */
    public void dpPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
            insert(key.getSecondText().charAt(0));
        }else {
            if(globalSettings.decimalMarker == 0)insert('.');
            else insert(',');
        }
    }

    /**
     * Moves right one character, or two when the character at the cursor is a spacer, a function
     * character, '[' or '>'; a function character and its '(' are therefore crossed in one step,
     * so "F(x" with F a function goes from 0 to 2.
     */
    public void rightPress(){
        ButtonClick.playSound();
            if(shift) setShiftKey();
            if(cursorPosition < calculation.length()) {
                if(Validity.isSpacer(calculation.charAt(cursorPosition))||Validity.isFunction(calculation.charAt(cursorPosition))||calculation.charAt(cursorPosition) == '['||calculation.charAt(cursorPosition) == '>')cursorPosition++;
                cursorPosition++;
            }
            setScreen();
    }

    /**
     * Moves left one character and then one more if it would land just after a spacer, a function
     * character, '[' or '>', mirroring rightPress; in GRAPH_COMP the cursor never goes below 2.
     */
    public void leftPress(){
        ButtonClick.playSound();
        if(shift) setShiftKey();
        if(cursorPosition > 0){
            cursorPosition--;
            if(cursorPosition>0){
                if(Validity.isSpacer(calculation.charAt(cursorPosition-1))||Validity.isFunction(calculation.charAt(cursorPosition-1))||calculation.charAt(cursorPosition-1) == '['||calculation.charAt(cursorPosition-1)=='>')cursorPosition--;
            }
            if(cursorPosition<2&&dimen==GRAPH_COMP)cursorPosition=2;
        }
        setScreen();
    }

    /**
     * Removes or steps over the character left of the cursor according to its kind. nextChar is
     * the first character at or after the cursor that is neither '⌟' nor an extra-close, and it is
     * 'a' when there is none; the opener case uses it.
     */
    public void delPress(){
        ButtonClick.playSound();
        if(shift) setShiftKey();
        if(cursorPosition>0){
            char nextChar = 'a';
            for(int i = cursorPosition;i<calculation.length();i++){
                if(calculation.charAt(i) != '\u231F'&&!Validity.isExtraClose(calculation.charAt(i))){
                    nextChar = calculation.charAt(i);
                    break;
                }
            }
            char c = calculation.charAt(cursorPosition-1);
            switch(c){
                // The pair "><" is only stepped over. Otherwise the scan runs forward from the
                // cursor to the ']' or '»' that closes this structure, counting extra-open and
                // extra-close nesting, and removes everything from the character before '<'
                // through that closer.
                case '<':
                    if(calculation.charAt(cursorPosition -2)=='>'){
                        cursorPosition -=2;
                        break;
                    }
                    int bracketCount1 = 1;
                    int i1 = cursorPosition;
                    while(!(calculation.charAt(i1) == ']' ||calculation.charAt(i1) == '\u00BB')||bracketCount1 != 0){
                        if(Validity.isExtraOpen(calculation.charAt(i1)))bracketCount1++;
                        if(Validity.isExtraClose(calculation.charAt(i1)))bracketCount1--;
                        i1++;
                    }
                    calculation = calculation.substring(0,cursorPosition-2)+calculation.substring(i1+1,calculation.length());
                    cursorPosition -=2;
                    break;
                // A '»' preceded by '>' is stepped over as a pair; a lone '»' is stepped over by
                // one place.
                case '\u00BB':
                    if(cursorPosition>1&&calculation.charAt(cursorPosition-2)=='>'){
                        cursorPosition -=2;
                        break;
                    }
                    cursorPosition--;
                    break;
                case ']':
                    cursorPosition -=2;
                    break;
                // Deleting at the sign only moves the cursor left, except in GRAPH_COMP, where the
                // cursor stays so the prefix before the sign remains intact.
                case '=':
                    if(dimen != GRAPH_COMP)cursorPosition--;
                    break;
                // closing parts of a structure: the cursor only steps over them
                case ':':
                case ';':
                case '@':
                case '}':
                case '\u00A1':
                case '\u00BF':
                case '\u2113':
                case '\u231F':
                case '\uE9F9':
                case '\u1ED8':
                case '\u1ED9':
                case '\u1EDA':
                case '\u1EDB':
                case '\uE911':
                case '\uE912':
                case '\uE9D4':
                    cursorPosition--;
                    break;
                // opening parts of a structure: the structure is removed, its contents are kept
                case '^':
                case '&':
                case '{':
                case '\u00A3':
                case '\u221A':
                case '\u2308':
                case '\u230A':
                case '\uE8FF':
                case '\uE902':
                case '\uE91B':
                case '\uE92D':
                case '\uE9F5':
                case '\uEA17':
                case '\uE891':
                case '\uE892':
                case '\uE893':
                case '\uE894':
                case '\uE895':
                case '\uE896':
                case '\uE897':
                case '\uE898':
                case '\uE899':
                case '\uE8BF':
                case '\uE8C0':
                case '\uE8C1':
                case '\uE8C2':
                case '\uE8C3':
                case '\uE905':
                case '\uE906':
                case '\uE908':
                case '\uE909':
                case '\uE90A':
                case '\uE913':
                case '\uE916':
                case '\uE917':
                case '\uE93B':
                case '\uE93C':
                case '\uE93E':
                case '\uE93F':
                case '\uE958':
                case '\uE959':
                case '\uE95A':
                case '\uE95B':
                case '\uE9C2':
                case '\uE9C3':
                case '\uE9C4':
                case '\uE9C5':
                case '\uE9C6':
                case '\uE9C7':
                case '\uE9C8':
                case '\uE9C9':
                case '\uE9CA':
                case '\uE9D3':
                case '\uE9DE':
                case '\uE9DF':
                case '\uE9E1':
                case '\uE9E2':
                case '\uE9E3':
                case '\uE9E5':
                case '\uE9E6':
                case '\uE9E7':
                case '\uE9E8':
                case '\uE9E9':
                case '\uEA38':
                case '\uEA39':
                case '\uEA3A':
                case '\uEA3B':
                case '\uEA3C':
                case '\uEA3D':
                    // Nothing happens when a '¿' sits two places back and nextChar is '^', the
                    // same guard as the default case, using nextChar because the structure's
                    // separators and closer disappear with it.
                    if(cursorPosition>2&&calculation.charAt(cursorPosition-2)=='\u00BF'&&nextChar=='^') break;
                    calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                    cursorPosition--;
                    // After the opener is removed, the loop walks to the extra-close at depth 0
                    // that ends the structure, dropping each '⌟' separator it meets at depth 0
                    // (without advancing i, since the string shifted), and then removes that
                    // closer. A structure holding A '⌟' B thus leaves AB in place.
                    int bracketCount = 0;
                    int i = cursorPosition;
                    while (!Validity.isExtraClose(calculation.charAt(i))||bracketCount != 0) {
                        if(Validity.isExtraOpen(calculation.charAt(i)))bracketCount++;
                        if(Validity.isExtraClose(calculation.charAt(i)))bracketCount--;
                        if(calculation.charAt(i) == '\u231F' && bracketCount == 0) {
                            calculation = calculation.substring(0, i) + calculation.substring(i + 1, calculation.length());
                        }else {
                            i++;
                        }
                    }
                    calculation = calculation.substring(0, i) + calculation.substring(i + 1, calculation.length());
                    break;
                default:
                    // Nothing happens when deleting one character would join a '¿' directly to a
                    // following '^'.
                    if(cursorPosition>2&&cursorPosition<calculation.length()&&calculation.charAt(cursorPosition-2)=='\u00BF'&&calculation.charAt(cursorPosition)=='^') break;
                    calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                    cursorPosition--;
                    // After the delete the cursor steps back over a spacer, and a function
                    // character left without its '(' is removed too: deleting '(' in "F(" with F a
                    // function leaves "", with the cursor at 0.
                    if(cursorPosition>0){
                        if(Validity.isSpacer(calculation.charAt(cursorPosition-1)))cursorPosition--;
                        if(Validity.isFunction(calculation.charAt(cursorPosition-1))){
                            calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                            cursorPosition--;
                        }
                    }
                    break;
            }
            setScreen();
        }
    }

    /**
     * When the long-AC setting is on, only a long press clears. The equation then returns to the
     * same empty form onCreate uses: "=" at cursor 0, or the two-character GRAPH_COMP prefix at
     * cursor 2.
     */
    public void acPress(Key key,boolean longPress){
        if (!Key.longACPress || longPress) {
            ButtonClick.playSound();
            if (shift) setShiftKey();
            if (dimen == GRAPH_COMP) {
                calculation = String.valueOf('\ue9ee') + "=";
                cursorPosition = 2;
            } else {
                calculation = "=";
                cursorPosition = 0;
            }
            setScreen();
        }
    }

    /**
     * The shifted or long press inserts '%'. The plain press builds the two-slot '{' A '⌟' B '}'
     * structure, with the same bracket-group capture and cursor placement as lnNPress.
     */
    public void fractionPress(Key key,boolean longPress){
        ButtonClick.playSound();
        if(shift||longPress){
            if(shift) setShiftKey();
                insert('%');
        }else {
            boolean spaceBracket = true;
            int bracketCount = 0;
            int bracketCountOpen = 0;
            if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {
                for (int i = cursorPosition - 2; i > 0; i--) {
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        if ((Validity.isFunction(calculation.charAt(i - 1)))) {
                            spaceBracket = false;
                        }
                        break;
                    }
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) break;
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
            }

            if ((cursorPosition > 0 && cursorPosition < calculation.length()) && (calculation.charAt(cursorPosition - 1) == ')') && (calculation.charAt(cursorPosition) == '(') && spaceBracket) {
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition - 2; i >= 0; i--) {
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        startBracket = i + 1;
                        break;
                    }
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        startBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                int endBracket = calculation.length() - 1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && bracketCount == 0 && bracketCountOpen == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, startBracket) + "{" + calculation.substring(startBracket, cursorPosition) + '\u231F' + calculation.substring(cursorPosition, endBracket + 1) + "}" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition = endBracket + 4;
            } else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && spaceBracket) {
                int startBracket = 0;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition - 2; i >= 0; i--) {
                    if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        startBracket = i + 1;
                        break;
                    }
                    if (calculation.charAt(i) == '(' && bracketCount == 0 && bracketCountOpen == 0) {
                        startBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, startBracket) + "{" + calculation.substring(startBracket, cursorPosition) + '\u231F' + "}" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition += 2;
            } else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {
                int endBracket = calculation.length() - 1;
                bracketCount = 0;
                bracketCountOpen = 0;
                for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                    if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231F'|| Validity.isSign(calculation.charAt(i))) && bracketCountOpen == 0) {
                        endBracket = i - 1;
                        break;
                    }
                    if (calculation.charAt(i) == ')' && bracketCount == 0 && bracketCountOpen == 0) {
                        endBracket = i;
                        break;
                    }
                    if (Validity.isExtraOpen(calculation.charAt(i))) bracketCountOpen++;
                    if (Validity.isExtraClose(calculation.charAt(i))) bracketCountOpen--;
                    if (calculation.charAt(i) == '(' && bracketCountOpen == 0) bracketCount++;
                    if (calculation.charAt(i) == ')' && bracketCountOpen == 0) bracketCount--;
                }
                calculation = calculation.substring(0, cursorPosition) + "{" + '\u231F' + calculation.substring(cursorPosition, endBracket + 1) + "}" + calculation.substring(endBracket + 1, calculation.length());
                cursorPosition++;
            } else {
                calculation = calculation.substring(0, cursorPosition) + "{" + '\u231F' + "}" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition++;
            }
            setScreen();
        }
    }

    /**
     * A function character is inserted together with its '(' and the cursor goes after both:
     * inserting F into "a=" at 1 gives "aF(=" with the cursor at 3; any other character moves the
     * cursor by one.
     */
    public void insert(char in){
        if(Validity.isFunction(in)){
            calculation = calculation.substring(0,cursorPosition)+in+"("+calculation.substring(cursorPosition,calculation.length());
            cursorPosition+=2;
        }else {
            calculation = calculation.substring(0, cursorPosition) + in + calculation.substring(cursorPosition, calculation.length());
            cursorPosition += 1;
        }
        setScreen();
    }

    /**
     * Returns the equation to the caller the same way the back key does when the drawer is closed.
     */
    public void equalsPress(Key key,boolean longPress){
        if(shift) setShiftKey();
        ButtonClick.playSound();
        sendBack();
    }

    /**
     * With autoBracket on, the text is split around the first sign and each side goes through
     * CalculationAlgorithm.setBrackets separately; if either call throws, that side is kept as it
     * was. Without a sign pos stays 0, so character 0 is kept as the separator.
     */
    public void sendBack(){
        if(GlobalSettings.autoBracket) {
            int pos = 0;
            for (int i = 0; i < calculation.length(); i++) {
                if (Validity.isSign(calculation.charAt(i))) {
                    pos = i;
                    break;
                }
            }
            String token1 = calculation.substring(0, pos);
            String token2 = calculation.substring(pos + 1, calculation.length());
            try {
                token1 = CalculationAlgorithm.setBrackets(token1);
            }catch(Exception e){}
            try {
                token2 = CalculationAlgorithm.setBrackets(token2);
            }catch(Exception e){}
            calculation = token1 + calculation.charAt(pos) + token2;

        }
        // The caller reads the equation, slot and coordinate kind from these extras; finish runs
        // after setResult so the result is delivered.
        Intent result = new Intent();
        result.putExtra("calculation", calculation);
        result.putExtra("eqNum",eqNum);
        result.putExtra("type",type);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The separators are normalised first because they shift indices, then the degree marks, and
     * only then are the text and cursor pushed to the Screen.
     */
    public void setScreen(){
        setSpacer();
        setDMS();
        screen.setText(calculation);
        screen.setCursorPosition(cursorPosition);
    }

    /**
     * First every decimal marker is rewritten to '.' or ',' per the setting and every spacer is
     * stripped, moving the cursor left for each spacer before it. Then, if grouping is on,
     * separators are re-inserted so the result follows the current settings.
     */
    public void setSpacer(){
        for(int i = 0;i<calculation.length();i++){
            if(Validity.isDecimalMarker(calculation.charAt(i))){
                if(globalSettings.decimalMarker == 0)calculation= calculation.substring(0,i)+'.'+ calculation.substring(i + 1,calculation.length());
                else calculation= calculation.substring(0,i)+','+ calculation.substring(i + 1,calculation.length());
            }
            if(Validity.isSpacer(calculation.charAt(i))){
                if(cursorPosition>i)cursorPosition--;
                calculation= calculation.substring(0,i)+ calculation.substring(i + 1,calculation.length());
            }
        }
        if(globalSettings.isSeparator) {
            int spaceReturner;
            // The separator is the thin space U+2009 for separator type 0; otherwise one of two
            // glyphs chosen by the decimal marker.
            if(globalSettings.separatorType == 0) spaceReturner = '\u2009';
            else spaceReturner = (globalSettings.decimalMarker == 0 ? '\uE921' : '\uE922');
            int digs = 0;
            for (int i = calculation.length() - 1; i > 0; i--) {
                if (Validity.isNumberDigit(calculation.charAt(i))) digs++;
                else digs = 0;
                if (digs == 3) {
                    boolean good = true;
                    for (int i1 = i - 1; i1 >= 0; i1--) {
                        if (!(Validity.isValueDigit(calculation.charAt(i1)))) break;
                        if (calculation.charAt(i1) == '.' || calculation.charAt(i1) == ',' || calculation.charAt(i1) == '\uE86D') {
                            good = false;
                            break;
                        }
                    }
                    if (Validity.isNumberDigit(calculation.charAt(i - 1)) && good) {
                        calculation = calculation.substring(0, i) + (char) spaceReturner + calculation.substring(i, calculation.length());
                        digs = 0;
                        if(cursorPosition>i)cursorPosition++;
                    }
                }
            }
        }
    }

    /**
     * Opens the settings drawer from the view's click handler.
     */
    public void backPress(View v){
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    /**
     * Back closes an open drawer first; otherwise it returns the equation as a result exactly like
     * equalsPress.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(settingsDrawer)) drawerLayout.closeDrawer(settingsDrawer);
        else sendBack();
    }

    /**
     * Renumbers the degree, minute and second marks so that in each group the first is '°', the
     * next '’' and the third '”'. "1°2°3°" becomes "1°2’3”". A later mark counts as part of the
     * group only when the text before it is a plain unsigned number or a single constant
     * character; otherwise it is reset to '°' and starts a new group.
     */
    public void setDMS(){
        for(int i0 = 0;i0 != calculation.length();i0++){
            if(calculation.charAt(i0) == '\u00B0'||calculation.charAt(i0) == '\u2019'||calculation.charAt(i0) == '\u201D') {
                if(calculation.charAt(i0) == '\u2019'||calculation.charAt(i0) == '\u201D')calculation = calculation.substring(0,i0)+'\u00B0'+calculation.substring(i0+1,calculation.length());
                int j0 = i0 + 1;
                while (true) {
                    // Reaching the end without a further mark ends the whole normalisation, since
                    // nothing after it can pair up.
                    if (j0 == calculation.length()) return;
                    if (calculation.charAt(j0) == '\u00B0' || calculation.charAt(j0) == '\u2019' || calculation.charAt(j0) == '\u201D')
                        break;
                    j0++;
                }
                if(!Validity.isDouble(calculation.substring(i0+1,j0))|| calculation.charAt(i0 + 1) == '+' || calculation.charAt(i0 + 1) == '-'){
                    i0+=2;
                    if(j0 != i0 || !Validity.isConstant(calculation.charAt(i0-1))) {
                        calculation = calculation.substring(0, j0) + '\u00B0' + calculation.substring(j0 + 1, calculation.length());
                        i0 = j0-1;
                        continue;
                    }
                }
                calculation = calculation.substring(0, j0) + '\u2019' + calculation.substring(j0 + 1, calculation.length());
                i0 = j0 + 1;
                while (i0 != calculation.length()) {
                    if (calculation.charAt(i0) == '\u00B0' || calculation.charAt(i0) == '\u2019' || calculation.charAt(i0) == '\u201D'){
                        if(!Validity.isDouble(calculation.substring(j0 + 1,i0))|| calculation.charAt(j0 + 1) == '+'|| calculation.charAt(j0 + 1) == '-'){
                            j0 += 2;
                            if(i0 != j0 || !Validity.isConstant(calculation.charAt(j0-1))) {
                                calculation = calculation.substring(0, i0) + '\u00B0' + calculation.substring(i0 + 1, calculation.length());
                                i0 = i0-1;
                                break;
                            }
                        }
                        calculation = calculation.substring(0, i0) + '\u201D' + calculation.substring(i0 + 1, calculation.length());
                        break;
                    }
                    i0++;
                }
                if (i0 == calculation.length()) return;
            }
        }
    }

    /**
     * Inserts the base text and starts an exponent after it. A following '(' group is wrapped with
     * plain bracket counting: "(2)" with the cursor at 0 and "10" becomes "10^(2)¿" with the
     * cursor at 7. Otherwise "^¿" is inserted and the cursor sits between them.
     */
    public void setTenePower(String number){
        calculation = calculation.substring(0,cursorPosition)+number+calculation.substring(cursorPosition,calculation.length());
        cursorPosition+= number.length();

        if(cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '('){
            int endBracket = calculation.length()-1;
            int brackets = 0;
            for(int i = cursorPosition + 1; i < calculation.length(); i++){
                if(calculation.charAt(i) == ')' && brackets == 0){
                    endBracket = i;
                    break;
                }
                if(calculation.charAt(i) == '(')brackets++;
                if(calculation.charAt(i) == ')')brackets--;
            }
            calculation = calculation.substring(0,cursorPosition)+"^"+calculation.substring(cursorPosition,endBracket+1)+"\u00BF"+calculation.substring(endBracket+1,calculation.length());
            cursorPosition = endBracket + 3;
        }else{
            calculation = calculation.substring(0,cursorPosition)+"^\u00BF"+calculation.substring(cursorPosition,calculation.length());
            cursorPosition ++;
        }

        setScreen();
    }

    /**
     * Sends each key id to its handler; any id not listed goes to numberPress, which inserts the
     * label or handles special labels.
     */
    @Override
    public void onKeyClicked(Key key, boolean longPress) {
        switch (key.getId()) {
            case 0:
                zeroPress(key, longPress);
                break;
            case 7:
            case 8:
            case 9:
                basePress(key, longPress);
                break;
            case 11:
                acPress(key, longPress);
                break;
            case 12:
                equalsPress(key, longPress);
                break;
            case 13:
                dpPress(key, longPress);
                break;
            case 21:
                fractionPress(key, longPress);
                break;
            case 25:
                Epress(key, longPress);
                break;
            case 26:
                minusPress(key, longPress);
                break;
            case 27:
                rootPress(key, longPress);
                break;
            case 28:
                lnNPress(key, longPress);
                break;
            case 29:
                x2Press(key, longPress);
                break;
            case 30:
                powerPress(key, longPress);
                break;
            case 32:
                shiftPress(key, longPress);
                break;
            case 34:
                absPress(key, longPress);
                break;
            case 38:
                DRGPress(key, longPress);
                break;
            case 39:
                dmsPress(key, longPress);
                break;
            case 40:
                hypPress(key, longPress);
                break;
            case 44:
            case 45:
            case 46:
                signKeyPress(key, longPress);
                break;
            default:
                numberPress(key, longPress);
                break;
        }
    }

    /**
     * While a settings control is being scrolled the drawer is locked open so the gesture cannot
     * close it; the drawer-closed listener in onCreate also unlocks it.
     */
    @Override
    public void onScrollLockChange(boolean locked) {
        if(locked) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        else drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    /**
     * Applies each toggle at once. The title bar animation is cancelled before restarting from the
     * bar's current height, so repeated toggles start where the last one stopped; the grouping
     * toggle shows or hides the separator-type control and redraws the equation.
     */
    @Override
    public void onOnOffChange(int index, int id, boolean on) {
        switch(id){
            case R.id.autoBrack:
                GlobalSettings.autoBracket = on;
                break;
            case R.id.titleBarShow:
                globalSettings.eqEditTitleBarShow = on;
                int expandBy = globalSettings.eqEditTitleBarShow ? getResources().getDimensionPixelSize(R.dimen.action_bar_height):0;

                titleAnimator.cancel();
                titleAnimator.setIntValues(findViewById(R.id.action_bar).getHeight(),expandBy);
                titleAnimator.start();
                break;
            case R.id.keepPhoneOn:
                globalSettings.keepScreenOn = on;
                if(globalSettings.keepScreenOn)getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case R.id.thouSep:
                globalSettings.isSeparator = on;
                if(globalSettings.isSeparator)settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
                else settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
                setScreen();
                break;
            case R.id.longPress2ndFunc:
                Key.longPressShift = on;
                break;
            case R.id.longPressAC:
                Key.longACPress = on;
                break;
        }
    }

    @Override
    public void onSliderChange(int index, int id, float value) {}
    /**
     * Applies each switcher at once. For the second-function text, positions 0 to 3 give (switch,
     * show) as (off, on), (off, off), (on, on) and (on, off). Changing the graph type clears the
     * equation to "=" and relabels keys 47 to 49; for dimen 1 positions 0, 1 and 2 give types 0, 2
     * and 3, otherwise 0 and 1.
     */
    @Override
    public void onSwitcherChange(int index, int id, int pos, String option0) {
        switch (id) {
            case R.id.language:
                globalSettings.language = pos;
                texts.setResources(this, globalSettings.language);
                texts.setCalculatorTexts(this);
                texts.setCalculatorOptionsTexts(this);
                setScreen();
                break;
            case R.id.resetZoom:
                globalSettings.resetZoomType = pos;
                break;
            case R.id.thouSepType:
                globalSettings.separatorType = pos;
                setScreen();
                break;
            case R.id.secondFunctionText:
                switch(pos){
                    case 0:
                        keyboard.switch2ndText = false;
                        globalSettings.switch2ndText = false;
                        keyboard.show2ndText = true;
                        globalSettings.show2ndText = true;
                        break;
                    case 1:
                        keyboard.switch2ndText = false;
                        globalSettings.switch2ndText = false;
                        keyboard.show2ndText = false;
                        globalSettings.show2ndText = false;
                        break;
                    case 2:
                        keyboard.switch2ndText = true;
                        globalSettings.switch2ndText = true;
                        keyboard.show2ndText = true;
                        globalSettings.show2ndText = true;
                        break;
                    case 3:
                        keyboard.switch2ndText = true;
                        globalSettings.switch2ndText = true;
                        keyboard.show2ndText = false;
                        globalSettings.show2ndText = false;
                        break;
                }
                keyboard.invalidate();
                break;
            case R.id.powerShrink:
                ScreenDrawable.shrinkType = pos;
                setScreen();
                break;
            case R.id.hiddenMultiplySelect:
                GlobalSettings.hiddenMultiplier = (pos==0);
                break;
            case R.id.logDecOutput:
                CalculatorActivity.twosCompliment = (pos==0);
                break;
            case R.id.decimalMarker:
                globalSettings.decimalMarker = pos;
                if(globalSettings.decimalMarker == 0){
                    keyboard.keys[13].setText(String.valueOf('\u00B7'));
                    settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space),getString(R.string.comma)},globalSettings.separatorType);
                }else{
                    keyboard.keys[13].setText(String.valueOf('\u1808'));
                    settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space),getString(R.string.point)},globalSettings.separatorType);
                }
                setScreen();
                break;
            case R.id.graphType:
                calculation = String.valueOf('=');
                cursorPosition = 0;
                if (dimen == 1) {
                    switch (pos) {
                        case 0:
                            type = GRAPH_2D;
                            break;
                        case 1:
                            type = 2;
                            break;
                        case 2:
                            type = 3;
                            break;
                    }
                }
                else {
                    switch (pos) {
                        case 0:
                            type = GRAPH_2D;
                            break;
                        case 1:
                            type = GRAPH_3D;
                            break;
                    }
                }
                setKeys();
                setScreen();
                break;
        }
    }

    @Override
    public void onColorChange(int index, int id, int color) {}

    /**
     * The ad-free button opens the store listing through a VIEW intent.
     */
    @Override
    public void onButtonPress(int index, int id) {
        if(id == R.id.adFreeLink){
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=example.calculator.adfree"));
            startActivity(viewIntent);
        }
    }

    /**
     * Only the bit-count control is handled; it sets CalculatorActivity.bits directly.
     */
    @Override
    public void onNumberChange(int index, int id, int num) {
        if(id == R.id.logBits)CalculatorActivity.bits =  num;
    }

    @Override
    public void onDisabledKeyClicked(Key key) {}

    /**
     * Asks the consent SDK for the current status and handles only the first answer. In the EEA or
     * an unknown location the change-consent controls are shown, and a known status loads the
     * matching ad while an unknown one opens the consent dialog; elsewhere personalized ads load.
     * A failed request retries after 5 s unless the activity is paused.
     */
    public void getConsent(){
        EquationEditActivity context = this;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Guards against a second response, or a retry that overlapped, loading the ad
                // twice.
                if(!consentUpdated){
                    consentUpdated = true;
                    if(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()){
                        if(!isDestroyed){
                            findViewById(R.id.consentChange).setVisibility(View.VISIBLE);
                            findViewById(R.id.consentChangeSpace).setVisibility(View.VISIBLE);
                        }
                        switch (consentStatus){
                            case PERSONALIZED:
                                personalized = true;
                                loadAd();
                                break;
                            case NON_PERSONALIZED:
                                personalized = false;
                                loadAd();
                                break;
                            case UNKNOWN:
                                showConsent();
                                break;
                        }
                    }else {
                        personalized = true;
                        loadAd();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if(!isPaused)consentHandler.postDelayed(consentRunnable,5000);
            }
        });
    }

    /**
     * Lets the user reopen the consent dialog from the change-consent control.
     */
    public void adConsentChange(View v){
        ButtonClick.playSound();
        showConsent();
    }

    public void privacyPolicyShow(View v){
        ButtonClick.playSound();
        startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse( getString(R.string.privacy_statement))));
    }

    /**
     * Not shown while paused. Each choice records the status with ConsentInformation and loads the
     * matching ad, except ad-free, which opens the store listing and finishes this screen without
     * returning a result.
     */
    public void showConsent(){
        if(!isPaused) {
            ConsentDialogFragment cf = new ConsentDialogFragment();
            cf.setConsentListener(new ConsentDialogFragment.ConsentListener() {
                @Override
                public void setPersonalised() {
                    ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                    personalized = true;
                    loadAd();
                }

                @Override
                public void setUnpersonalised() {
                    ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    personalized = false;
                    loadAd();
                }

                @Override
                public void setAdFree() {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=example.calculator.adfree"));
                    startActivity(viewIntent);
                    finish();
                }
            });
            cf.show(getSupportFragmentManager(), "tagconsentfrag");
        }
    }

    /**
     * Picks the request matching the consent choice; both requests are built once in onCreate and
     * reused.
     */
    public void loadAd(){
        if(personalized) mAdView.loadAd(adRequest);
        else mAdView.loadAd(adRequestUnPersonalized);
    }

    /**
     * Retries the consent request only if no response has been handled in the meantime.
     */
    public class ConsentRunnable implements Runnable{

        @Override
        public void run() {
            if(!consentUpdated)getConsent();
        }
    }

    /**
     * Clears adFailed before reloading so that the listener's next failure marks it again for
     * onResume.
     */
    public class AdRunnable implements Runnable{

        @Override
        public void run() {
            adFailed = false;
            loadAd();
        }
    }

}

/*
 * Runs the main calculator screen. onCreate finds the keyboard, screen, answers and settings
 * drawers, loads colours, texts and saved answers from the global settings file, and registers
 * this activity as the listener for keys, the screen and every dialog. Key presses and dialog
 * choices edit the calculation string at cursorPosition, then call setScreen and calculate;
 * answerState marks a shown answer and is cleared by the next edit. Held keys repeat through
 * runnables on a shared Handler, and failed ad loads and pending consent retry through their own
 * Handlers. onPause cancels all of these posts and saves state, and onResume restarts whatever is
 * still pending.
 */
package zaltara.scientificcalculatorprof;
import GarleFen.MathObject;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener,
		Screen.ScreenListener, Answers.AnswersListener, CopyPasteButtonColors.CopyPasteButtonColorsListener,
		MatrixSelectDialogFragment.MatrixSelectListener, ConstantsDialogFragment.ConstantsSelectListener,
		ConversionsDialogFragment.ConversionsSelectListener, StatisticsDialogFragment.StatisticsListener,
		RandomDialogFragment.RandomListener, DistributionsDialogFragment.DistributionListener,
		MemoryDialogFragment.MemoryListener, CalculationThread.CalculationListener, Keyboard.ClickedKeyListener,
		HelpDialogFragment.HelpListener, EquationDialogFragment.EquationListener,
		NumberDialogFragment.NumberDialogListener, RegressionsDialogFragment.RegressionListener,
		ComplexDialogFragment.ComplexDialogListener, MatrixDialogFragment.MatrixDialogListener,
		LogicDialogFragment.LogicDialogListener, CatalogDialogFragment.CatalogListener,
		YesNoDialogFragment.YesNoListener, VarsDialogFragment.VarsListener,
		DerivativeDialogFragment.DerivativeDialogListener, IntegrateDialogFragment.IntegrateListener{
	/**
	 * Values for BODH, the number base that is currently selected; BODH starts at 2, which is
	 * DECIMAL, and onResume sets it back to DECIMAL.
	 */
	public static final int BINARY = 0, OCTAL = 1, DECIMAL = 2, HEXADECIMAL = 3;
	static final int MAX_BITS = 64;
	/**
	 * Word width in bits used for the non-decimal bases, starting at 8 and capped by MAX_BITS.
	 */
	public static int bits = 8;
	public static boolean twosCompliment = true, hadLogic;
	public static int BODH = 2;
	static float density, scaledDensity;
    static int originalTextColor, transparentSelect;
	SettingsButtonColor buttonColorBox, buttonTextColorBox;
	LinearLayout buttonColorDialog;
	View screenBlock;
	ButtonColors buttonColors;
	CalculatorColors calculatorColors;
    CopyPasteButtonColors copyButtons, pasteButtons;

	Keyboard keyboard;
	Screen screen;
	Answers answers;
	SettingsLabel linksLabel;
	Key hypKey, sinKey, cosKey, tanKey, shiftKey, complexKey;
	SettingsGoogleLink adFreeLink;
	TextView consentChange, privacyPolicy;
	View screenSlider;
	Settings settings;
	DrawerLayout drawerLayout;
	ViewGroup settingsDrawer, answersDrawer;
	CalculationThread calculationThread;
	/**
	 * calculation is edited with substring calls at cursorPosition, so cursorPosition must stay
	 * between 0 and calculation.length(), or those calls throw.
	 */
	String calculation = "", answer = "";
	GlobalSettings globalSettings;
	MathObject currentResult;
	char errorMessage;
	int answerOutputState, cursorPosition = 0;
	CalculatorTexts texts;
	boolean deleting = false, rootNodeIsLogic, calculating, noMixedFraction, compPolOutput, personalized, righting = false, lefting = false, clicking;
	/**
	 * Shared by the delete, right and left repeat runnables, so onPause can cancel all three on
	 * one Handler.
	 */
	Handler myHandler = new Handler();
	DeleteRunnable deleteRunnable = new DeleteRunnable();
	RightRunnable rightRunnable = new RightRunnable();
	LeftRunnable leftRunnable = new LeftRunnable();
	/**
	 * True while an answer is being shown; the next cursor move or insertion clears it and turns
	 * off the screen's answer-grow display.
	 */
	boolean answerState = false;
    Boolean changeButtonColors = false;
	ValueAnimator animator = new ValueAnimator();
	float buttonBoxAlpha = 0;
	int defaultDispY;
	RelativeLayout topLevel;
	boolean shift = false, hypOn = false, dmsOutput = false;
	ValueAnimator titleAnimator = new ValueAnimator();
	boolean isDestroyed = false;
	Handler consentHandler = new Handler();
	ConsentRunnable consentRunnable = new ConsentRunnable();
	boolean isPaused = false, consentUpdated = false;
	AdView mAdView;
	AdRequest adRequest, adRequestUnPersonalized;
	Handler adHandler = new Handler();
	AdRunnable adRunnable = new AdRunnable();
	boolean adFailed = false;
	int COMPLEX_OFF_TEXT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_calculator);

		mAdView = findViewById(R.id.adView);
		// Two requests are built once and reused: a plain one, and one whose extras bundle is
		// passed to the AdMob adapter with "npa" set, the library's flag for non-personalized ads.
		adRequest = new AdRequest.Builder().build();
		Bundle unpersonalizedExtras = new Bundle();
		unpersonalizedExtras.putString("npa", "1");
		adRequestUnPersonalized = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, unpersonalizedExtras).build();

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				adFailed = true;
				if(i == AdRequest.ERROR_CODE_NO_FILL)
					adHandler.postDelayed(adRunnable, 30000); //no fill: try again after 30 seconds
				else //other failures: try again after a second
                    adHandler.postDelayed(adRunnable, 1000);
			}
		});

		findViewById(R.id.consentChange).setVisibility(View.GONE);
		findViewById(R.id.consentChangeSpace).setVisibility(View.GONE);

		//make sure that when the volume media controls are pressed the correct sound is modified
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//change the fonts
		final Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		((SimpleTextView)findViewById(R.id.appTitile)).setTypeface(tf);
		((TitleView)findViewById(R.id.settingsTitle)).setFont(tf);
		((AnswersTitle)findViewById(R.id.answersTitle)).setFont(tf);
		((AnswersTitle)findViewById(R.id.savedAnswersTitle)).setFont(tf);

		// Static, so it would keep its value from an earlier instance of this activity; it is
		// reset here on each creation.
		hadLogic = false;

		answers = findViewById(R.id.answersTop);
		answers.setUp();

		answers.setAnswersListener(this);

		//store the layout of the whole page which is used a lot down the road
		topLevel = findViewById(R.id.top_level);

		//get the instances of color lists
		buttonColors = ButtonColors.getInstance();
		calculatorColors = CalculatorColors.getInstance();

		//get the keyboard setup the basic structure and listeners
		keyboard = findViewById(R.id.keyBoard);
        keyboard.addClickedKeyListener(this);
		//since some keys are required later have a quick reference to them
		hypKey = keyboard.keys[40];
		sinKey = keyboard.keys[41];
		cosKey = keyboard.keys[42];
		tanKey = keyboard.keys[43];
		shiftKey = keyboard.keys[32];
		complexKey = keyboard.keys[33];
		shiftKey.textPaint.setStyle(Paint.Style.STROKE);
		// Only this key gets the equal-key flag.
		keyboard.keys[12].isEqualKey = true;

		screenSlider = (View)findViewById(R.id.screenSlider);
		screenSlider.setOnTouchListener(new ScreenSliderListener());

		//get texts and global settings ready to use
		texts = CalculatorTexts.getInstance();
		globalSettings = GlobalSettings.getIntstance();
		calculatorColors.setUpColors(this);
		calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);
		buttonColors.setUpColors(this);
		buttonColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);

		if(globalSettings.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		//set the language
		texts.setResources(this, globalSettings.language);

		//set up the screen for display
		screen = (Screen)findViewById(R.id.calculationBox);
		screen.setScreenListener(this);
		screen.setCursorPosition(0);
		Point size = new Point();
		this.getWindowManager().getDefaultDisplay().getSize(size);
		defaultDispY = size.y;
		// Text and answer heights scale with the display height: on a 2000 px tall display the
		// text height is 70 px and the answer height 190 px, and with a screenHeightMultiplier of
		// 0.3 the screen box is 600 px tall.
		screen.setTextHeight(size.y * .035f);
		screen.staticAnswerHeight = size.y * .095f;
		screen.weight = screen.staticAnswerHeight;
		screen.getLayoutParams().height = (int)(size.y * globalSettings.screenHeightMultiplier);
		screen.setFadeCalculation(globalSettings.fadeCalculation);
		SharedPreferences prefs = globalSettings.getGlobalSettingsFile(this);
		answers.loadAnswers(prefs);
		// The saved zoom comes back from preferences first and is then reset to 1 further down
		// unless resetZoomType is 2 or the activity is being recreated from saved state.
		screen.sizeMult = prefs.getFloat("sizeMult", screen.sizeMult);

		//set up preferences
		globalSettings.currentActivity = 0;
		keyboard.show2ndText = globalSettings.show2ndText;
		keyboard.switch2ndText = globalSettings.switch2ndText;
		// With complex numbers off, the complex key is disabled and key 26 has its second label
		// removed.
		if(MathObject.doComplex)
			complexKey.setDisabled(false);
		else {
			complexKey.setDisabled(true);
			keyboard.keys[26].setSecondText(null);
		}

		compPolOutput = globalSettings.defaultCompPolOutput;

		//check the titlebar showing and set is accordingly
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)findViewById(R.id.action_bar).getLayoutParams();
		// Hiding the title bar sets its height to 0 rather than removing the view, so
		// titleAnimator can later animate the height.
		if(globalSettings.calcTitleBarShow)
			params.height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
		else
			params.height = 0;
		findViewById(R.id.action_bar).setLayoutParams(params);

		if(globalSettings.screenLockOn)
			screenSlider.setVisibility(View.GONE);
		else
			screenSlider.setVisibility(View.VISIBLE);

		//handle whether the answer zoom gets reset on a fresh start
		if(globalSettings.resetZoomType != 2 && savedInstanceState == null){
			screen.sizeMult = 1f;
		}

		//get settings ready
		settings = (Settings)findViewById(R.id.menuTop);
		settings.setup(this);
		linksLabel = (SettingsLabel)settings.findViewById(R.id.alsoAvailableLabel);
		adFreeLink = (SettingsGoogleLink)findViewById(R.id.adFreeLink);
		consentChange = (TextView)findViewById(R.id.consentChange);
		privacyPolicy = (TextView)findViewById(R.id.privacyPolicyShow);

		//set up the drawers so that only one of them can be open at a time
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_top_level);
		// onDrawerClosed dispatches on the drawer's id, and when a drawer opens the other one is
		// locked closed; closing either unlocks both. settingsDrawer and answersDrawer are looked
		// up just below, and the listener reads them only once a drawer opens.
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				if(drawerView.getId() == R.id.settingsDrawer)
					settings.settingsClosed();
				else
					answers.answersClosed();
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if(drawerView.getId() == R.id.settingsDrawer)
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,answersDrawer);
				else
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,settingsDrawer);
			}
		});
		settingsDrawer = (ViewGroup)findViewById(R.id.settingsDrawer);
		answersDrawer = (ViewGroup)findViewById(R.id.answersDrawer);

		//allow for delete, right and left presses being held down
		keyboard.keys[10].addOnTouchListener(new DeleteListener());
		keyboard.keys[20].addOnTouchListener(new RightListener());
		keyboard.keys[19].addOnTouchListener(new LeftListener());

		//set up element for changing the button colors
		buttonColorDialog = (LinearLayout)findViewById(R.id.dialogButtonColor);
		buttonColorDialog.setAlpha(0);
		buttonColorBox = (SettingsButtonColor)findViewById(R.id.buttonColorBox);
		buttonTextColorBox = (SettingsButtonColor)findViewById(R.id.buttonTextColorBox);

		//block the screen as well
		screenBlock = findViewById(R.id.screenBlock);
		screenBlock.setAlpha(0);

		// With the colour editor off, both overlays start hidden; animateButtonColors makes them
		// visible before fading them in.
		if(!changeButtonColors) {
			buttonColorDialog.setVisibility(View.GONE);
			screenBlock.setVisibility(View.GONE);
		}

		// The colour boxes start with the colours of the last key chosen for editing, held in
		// globalSettings.currentButton.
		buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
		buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
		buttonColorBox.listener = this;
		buttonTextColorBox.listener = this;

        copyButtons = (CopyPasteButtonColors)findViewById(R.id.copyButtons);
        pasteButtons = (CopyPasteButtonColors)findViewById(R.id.pasteButtons);

        copyButtons.setType(0);
        pasteButtons.setType(1);

        copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton), buttonColors.getButtonTextColor(globalSettings.currentButton));
        pasteButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton), buttonColors.getButtonTextColor(globalSettings.currentButton));

        copyButtons.addCopyPasteButtonColorsListener(this);
        pasteButtons.addCopyPasteButtonColorsListener(this);

		// Each 40 ms frame sets the title bar height and adds a one-shot layout listener, which
		// removes itself on first call so listeners don't pile up across frames, then resizes the
		// keys and moves the colour dialog and screen block to the screen's new Y.
		titleAnimator.setDuration(40);
		titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
				params.height = (int) valueAnimator.getAnimatedValue();
				findViewById(R.id.action_bar).setLayoutParams(params);
				topLevel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
						view.removeOnLayoutChangeListener(this);
						MainScreenSetUp.setKeySizes((CalculatorActivity)view.getContext());
						buttonColorDialog.setY(screen.getY());
						screenBlock.setY(screen.getY());
					}
				});
			}
		});

		// Fades the colour dialog and screen block together over 200 ms; at the end, if editing
		// was switched off, both are set GONE so they no longer take touches.
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				buttonBoxAlpha = (float)valueAnimator.getAnimatedValue();
				buttonColorDialog.setAlpha(buttonBoxAlpha);
				screenBlock.setAlpha(buttonBoxAlpha);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (!changeButtonColors) {
					buttonColorDialog.setVisibility(View.GONE);
					screenBlock.setVisibility(View.GONE);
				}
			}
		});

		// Texts and colours are applied only after every view above has been found and set up.
		texts.setCalculatorTexts(this);
		texts.setCalculatorOptionsTexts(this);
		calculatorColors.setColors(this);
		buttonColors.setColors(this);
		RateApp.show(this);

		// Ties MainScreenSetUp to layout passes of the whole page, so its work runs once view
		// sizes are known.
		topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new MainScreenSetUp(this));

	}

	@Override
	protected void onDestroy(){
		// Set before super.onDestroy, so the flag is already true while teardown runs.
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BODH = DECIMAL;
		displayResult();
		answer = setAnswerSpacer(answer, globalSettings);
		screen.setAnswerText(answer);
		isPaused = false;
		if(!consentUpdated) {
			getConsent();
		}
		if(adFailed)
			loadAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		// Cancels every pending repeat and retry so none of them runs while paused; onResume
		// starts the ad and consent work again if it is still needed.
		consentHandler.removeCallbacks(consentRunnable);
		adHandler.removeCallbacks(adRunnable);
		myHandler.removeCallbacks(deleteRunnable);
		myHandler.removeCallbacks(rightRunnable);
		myHandler.removeCallbacks(leftRunnable);
		globalSettings.saveSettings(this);
		SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
		answers.saveAnswers(editor);
		editor.putFloat("sizeMult", screen.sizeMult);
		calculatorColors.saveCalculatorColors(editor);
		buttonColors.saveColors(editor);
		// All settings, answers, zoom and colours go into one editor and are written together by a
		// single synchronous commit.
		editor.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// ButtonClick is set up in onStart and released in onStop. If no vibrator is available,
		// the haptic feedback setting is hidden.
		ButtonClick.set(this);
		if(ButtonClick.vibrator == null || !ButtonClick.vibrator.hasVibrator())
			settings.getSettingsElement(R.id.hapticFeedback).setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ButtonClick.remove();
	}

	@Override
	public void onCursorChanged(int p, int keyCode) {
		// Any cursor move ends answer mode, so the next edit works on the calculation instead of
		// the shown answer.
		if(answerState){
			answerState = false;
			screen.setAnswerGrow(false);
		}
		cursorPosition = p;
		setScreen();
	}

	public void animateButtonColors(){
		// Cancelling and starting from the current buttonBoxAlpha lets a reversal mid-fade
		// continue smoothly: stopped at 0.4 while opening, closing animates from 0.4 to 0 over the
		// full 200 ms.
		animator.cancel();
		float endVal;
		if(changeButtonColors){
			endVal = 1f;
			buttonColorDialog.setVisibility(View.VISIBLE);
			screenBlock.setVisibility(View.VISIBLE);
		} else {
			endVal = 0f;
		}
		animator.setFloatValues(buttonBoxAlpha, endVal);
		animator.start();
	}

	public void intPress(Key k, boolean longClick){
		ButtonClick.playSound();

		// In colour-editing mode a key press picks that key for editing and loads its colours into
		// the boxes instead of doing its usual action.
		if(changeButtonColors) {
            globalSettings.currentButton = k.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton), buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else if (shift || longClick) {
			// If shift is on, setShiftKey is called before the equation dialog opens.
			if(shift)
				setShiftKey();
            EquationDialogFragment dialog = new EquationDialogFragment();
            dialog.addEquationListener(this);
            dialog.show(getSupportFragmentManager(), "tageqnfrag");
		} else {
			//show dialog for the user to choose the kind of integral
			IntegrateDialogFragment dialog = new IntegrateDialogFragment();
			dialog.addIntegrateListener(this);
			dialog.show(getSupportFragmentManager(), "tagintfrag");
		}
	}

	@Override
	public void onIntegrateSelect(char c) {
		if(answerState){
			answerState = false;
			screen.setAnswerGrow(false);
			// When errorMessage holds this marker, the shown calculation is discarded and the
			// integral starts an empty expression.
			if(errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		//each integral type is inserted with its own number of empty argument slots
		switch(c){
			// Three integral kinds add two, four or six copies of one slot character and one
			// closing character after the chosen character, all at the cursor.
			case '\ue8ff':
				calculation = calculation.substring(0, cursorPosition) + c +
						"\u231f\u231f\u1ed8" +
						calculation.substring(cursorPosition);
				break;
			case '\ue914':
				calculation = calculation.substring(0, cursorPosition) + c +
						"\u231f\u231f\u231f\u231f\u1ed8" +
						calculation.substring(cursorPosition);
				break;
			case '\ue92f':
				calculation = calculation.substring(0, cursorPosition) + c +
						"\u231f\u231f\u231f\u231f\u231f\u231f\u1ed8" +
						calculation.substring(cursorPosition);
				break;
		}

		// The cursor moves past the integral character only, so it sits right after it, before the
		// first empty slot.
		cursorPosition++;
		setScreen();
		calculate();
	}

	/**
	 * Calls delPress about every 100 ms while deleting stays true; clearing the flag stops the
	 * loop at its next run.
	 */
	public class DeleteRunnable implements Runnable{
		@Override
		public void run(){
			if(deleting){
				delPress();
				myHandler.postDelayed(deleteRunnable, 100);
			}
		}
	}

	/**
	 * Same loop as DeleteRunnable, driven by lefting.
	 */
	public class LeftRunnable implements Runnable{
		@Override
		public void run(){
			if(lefting) {
				leftPress();
				myHandler.postDelayed(leftRunnable, 100);
			}
		}
	}

	/**
	 * Same loop as DeleteRunnable, driven by righting.
	 */
	public class RightRunnable implements Runnable{
		@Override
		public void run(){
			if(righting) {
				rightPress();
				myHandler.postDelayed(rightRunnable, 100);
			}
		}
	}

	/**
	 * Calls getConsent only while the consent hasn't been updated; once it has, a pending post
	 * does nothing.
	 */
	public class ConsentRunnable implements Runnable{
		@Override
		public void run(){
			if(!consentUpdated) {
				getConsent();
			}
		}
	}

	public class AdRunnable implements Runnable{
		@Override
		public void run(){
			// Clears adFailed before loading, so a later failure sets it again and schedules a new
			// retry.
			adFailed = false;
			loadAd();
		}
	}


}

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
import MathObjects.MathObject;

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
import MathObjects.Decimal;
import MathObjects.Matrix;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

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

	@Override
	public void onEquationSelect(char key) {
		if (answerState) {
			answerState = false;
			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		switch (key) {
			case '\ue902':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u231f\ue9f9" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9f5':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\ue9f9" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c4':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c5':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c6':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c7':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u231f\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c8':
				calculation = calculation.substring(0, cursorPosition) + key
						+ "\u231f\u231f\u231f\u231f\u231f\u231f\u231f\u231f\u231f\u231f\u231f\u1edb"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c9':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9ca':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			// Keys without their own trailing sequence return before the cursor step below, so
			// only insert acts on them.
			default:
				insert(key);
				return;
		}
		// Advances past the key character alone, so the cursor sits before the trailing characters
		// just added.
		cursorPosition = cursorPosition + 1;
		setScreen();
		calculate();
	}

	public void minusPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();

		// while editing button colors, a key press selects the key whose colors are edited
		if (changeButtonColors)
		{
			// Records the pressed key's id, then loads its fill and text colours into both editors
			// and the copy/paste buttons so they all show the same key.
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (!shift && !useAlternate) {
			insert('-');
		} else {
			// Shift is reset only if it caused the alternate action; a plain useAlternate press
			// leaves it alone.
			if (shift) {
				setShiftKey();
			}
			
			// The key at index 26 decides the alternate action: with no second text it falls back
			// to a plain minus, otherwise the complex dialog opens.
			if (keyboard.keys[26].getSecondText() == null) {
				insert('-');
			} else {
				ComplexDialogFragment complexFrag = new ComplexDialogFragment();
				complexFrag.addComplexListener(this);
				Bundle args = new Bundle();
				// The "isCalc" flag is passed in the arguments Bundle so the fragment can read it
				// after creation.
				args.putBoolean("isCalc", true);
				complexFrag.setArguments(args);
				complexFrag.show(getSupportFragmentManager(), "tagcplxfrag");
				// show() only commits a fragment transaction, so setScreen and calculate run on
				// the unchanged text before any choice returns through onComplexSelect.
				setScreen();
				calculate();
			}
		}
	}

	public void xPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (!shift && !useAlternate) {
			insert('\ue8e7');
		} else {
			if (shift) {
				setShiftKey();
			}
			VarsDialogFragment varsDialog = new VarsDialogFragment();
			varsDialog.addVarsListener(this);
			varsDialog.show(getSupportFragmentManager(), "tagvarsfrag");
		}
	}

	@Override
	public void onVarsSelect(char key) {
		// Only extra functions get a trailing sequence; every other variable key is handed to
		// insert unchanged.
		if (Validity.isExtraFunction(key)) {
			switch (key) {
				case '\ue959':
				case '\ue95a':
				case '\ue95b':
					calculation = calculation.substring(0, cursorPosition) + key + "\u1edb" +
							calculation.substring(cursorPosition, calculation.length());
					break;
			}
			switch (key) {
				case '\uea38':
				case '\uea39':
				case '\uea3a':
					calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1edb"
							+ calculation.substring(cursorPosition, calculation.length());
					break;
				case '\uea3b':
				case '\uea3c':
				case '\uea3d':
					calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u1edb"
							+ calculation.substring(cursorPosition, calculation.length());
					break;
			}
			// One step past the inserted key, as in the other dialog callbacks.
			cursorPosition = cursorPosition + 1;
			setScreen();
			calculate();
		} else {
			insert(key);
		}
	}

	@Override
	public void onComplexSelect(char key)
	{
		insert(key);
	}

	public void basePress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (!shift && !useAlternate) {
			// The plain press inserts the first character of the key's label.
			insert(b.getText().charAt(0));
		} else {
			if (shift) {
				setShiftKey();
			}
			// The alternate press inserts the second character of the second label, so that label
			// needs at least two characters.
			insert(b.getSecondText().charAt(1));
		}
	}

	public void zeroPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (!shift && !useAlternate) {
			insert(b.getText().charAt(0));
		} else {
			if (shift) {
				setShiftKey();
			}
			CatalogDialogFragment catalogDialog = new CatalogDialogFragment();
			catalogDialog.addCatalogListener(this);
			catalogDialog.show(getSupportFragmentManager(), "tagcatfrag");
		}
	}

	@Override
	public void onCatalogSelect(char key) {
		// Functions and operator functions go through insert; only the other catalog entries are
		// spliced here.
		if (Validity.isFunction(key) || Validity.isOperatorFunction(key)) {
			insert(key);
		} else {

			if (answerState) {
				answerState = false;

				screen.setAnswerGrow(false);
				if (errorMessage == '\u00aa') {
					calculation = "";
					cursorPosition = 0;
				}
			}
			switch (key) {
				case '\u0392':
					calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1edb" +
							calculation.substring(cursorPosition);
					break;
				case '\u2308':
				case '\u230a':
				case '\ue92d':
					calculation = calculation.substring(0, cursorPosition) + key + ";" +
							calculation.substring(cursorPosition);
					break;
			}
			cursorPosition = cursorPosition + 1;
			setScreen();
			calculate();
		}
	}

	public void ddxPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else {
			// The plain press opens the derivative dialog and the alternate one opens the number
			// dialog; both then refresh the screen straight away.
			if (!shift && !useAlternate) {
				DerivativeDialogFragment derivativeDialogFragment = new DerivativeDialogFragment();
				derivativeDialogFragment.addDerivativeListener(this);
				derivativeDialogFragment.show(getSupportFragmentManager(), "tagderfrag");
			} else {
				if (shift) {
					setShiftKey();
				}
				NumberDialogFragment numbersDialog = new NumberDialogFragment();
				numbersDialog.addNumberListener(this);
				numbersDialog.show(getSupportFragmentManager(), "tagnumfrag");
			}
			setScreen();
			calculate();
		}
	}

	@Override
	public void onDerivativeSelect(char key) {

		if (answerState) {
			answerState = false;

			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		switch (key) {
			case '\uea44':
			case '\uea45':
			case '\uea4a':
			case '\uea4b':
			case '\uea4c':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u1ed9"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
			case '\uea46':
			case '\uea47':
			case '\uea48':
			case '\uea4d':
			case '\uea4e':
			case '\uea4f':
			case '\uea50':
			case '\uea51':
			case '\uea52':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u1ed9"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue93b':
			case '\uea49':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1ed9"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
			// An unlisted key leaves calculation and cursorPosition unchanged but still refreshes
			// the screen and result.
			default:
				setScreen();
				calculate();
				return;
		}
		cursorPosition = cursorPosition + 1;
		setScreen();
		calculate();
	}


	@Override
	public void onNumberSelect(char key) {
		if (answerState) {
			answerState = false;

			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		switch (key) {
			// This key goes through insert and returns, skipping the cursor step below.
			case '\ue9c2':
				insert(key);
				return;
			case '\ue905':
			case '\ue906':
				calculation = calculation.substring(0, cursorPosition) + key + "\u00bb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue9c3':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1edb" +
						calculation.substring(cursorPosition, calculation.length());
				break;
		}
		cursorPosition = cursorPosition + 1;
		setScreen();
		calculate();
	}

	public void sigmaPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else {
			// Answer state is cleared here in this handler, since the sigma key splices text
			// directly with no dialog.
			if (answerState) {
				answerState = false;

				screen.setAnswerGrow(false);
				if (errorMessage == '\u00aa') {
					calculation = "";
					cursorPosition = 0;
				}
			}
			if (!shift && !useAlternate) {
				calculation = calculation.substring(0, cursorPosition) + "\ue93c\u231f\u231f\u1eda" +
						calculation.substring(cursorPosition, calculation.length());
				cursorPosition = cursorPosition + 1;
				setScreen();
				calculate();
			} else {
				if (shift) {
					setShiftKey();
				}
				calculation = calculation.substring(0, cursorPosition) + "\ue958\u231f\u231f\u2113" +
						calculation.substring(cursorPosition, calculation.length());
				cursorPosition = cursorPosition + 1;
				setScreen();
				calculate();
			}
		}
	}

	public void distPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else {
			// The plain press opens the distributions dialog and the alternate one opens the
			// random dialog.
			if (!shift && !useAlternate) {
				DistributionsDialogFragment distributionsDialog = new DistributionsDialogFragment();
				distributionsDialog.addDisributionListener(this);
				distributionsDialog.show(getSupportFragmentManager(), "tagdistfrag");
			} else {
				if (shift) {
					setShiftKey();
				}
				RandomDialogFragment randomDialog = new RandomDialogFragment();
				randomDialog.addRandomListener(this);
				randomDialog.show(getSupportFragmentManager(), "tagstatfrag");
			}
			setScreen();
			calculate();
		}
	}

	@Override
	public void onDistributionSelect(char key) {

		if (answerState) {
			answerState = false;

			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		switch (key) {
			case '\ue898':
			case '\ue899':
			case '\ue908':
			case '\ue90a':
			case '\ue916':
			case '\ue917':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u1edb"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
			case '\ue896':
			case '\ue897':
			case '\ue909':
				calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u231f\u231f\u1edb"
						+ calculation.substring(cursorPosition, calculation.length());
				break;
		}
		cursorPosition = cursorPosition + 1;
		setScreen();
		calculate();
	}

	@Override
	public void onRandomSelect(char key) {
		if (key == '\ue890') {
			insert(key);
		} else {
			if (answerState) {
				answerState = false;

				screen.setAnswerGrow(false);
				if (errorMessage == '\u00aa') {
					calculation = "";
					cursorPosition = 0;
				}
			}
			switch (key) {
				case '\ue891':
				case '\ue892':
				case '\ue893':
				case '\ue895':
					calculation = calculation.substring(0, cursorPosition) + key + "\u231f\u1edb" +
							calculation.substring(cursorPosition, calculation.length());
					break;
				case '\ue894':
				case '\ue91b':
					calculation = calculation.substring(0, cursorPosition) + key + "\u1edb" +
							calculation.substring(cursorPosition, calculation.length());
					break;
			}
			cursorPosition = cursorPosition + 1;
			setScreen();
			calculate();
		}
	}

	public void statPress(Key b, boolean useAlternate) {
		ButtonClick.playSound();
		if (changeButtonColors)
		{
			globalSettings.currentButton = b.getId();
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
					buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else {
			// The plain press opens the statistics dialog and the alternate one opens the
			// regressions dialog.
			if (!shift && !useAlternate) {
				StatisticsDialogFragment statisticsDialog = new StatisticsDialogFragment();
				statisticsDialog.addStatisticsListener(this);
				statisticsDialog.show(getSupportFragmentManager(), "tagstatfrag");
			} else {
				if (shift) {
					setShiftKey();
				}
				RegressionsDialogFragment regressionsDialog = new RegressionsDialogFragment();
				regressionsDialog.addRegressionListener(this);
				regressionsDialog.show(getSupportFragmentManager(), "tagregfrag");
			}
			setScreen();
			calculate();
		}
	}

	@Override
	public void onRegressionSelect(char key) {
		if (answerState) {
			answerState = false;

			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		calculation = calculation.substring(0, cursorPosition) + key + "<><>\u00bb"
				+ calculation.substring(cursorPosition, calculation.length());
		// +2 moves past the key and the first '<', so typing goes inside the first "<>" pair.
		cursorPosition = cursorPosition + 2;
		setScreen();
		calculate();
	}

	@Override
	public void onStatistcsSelect(char key) {
		if (answerState) {
			answerState = false;

			screen.setAnswerGrow(false);
			if (errorMessage == '\u00aa') {
				calculation = "";
				cursorPosition = 0;
			}
		}
		if (Validity.isListFunction(key)) {
			calculation = calculation.substring(0, cursorPosition) + key + "\u00bb" +
					calculation.substring(cursorPosition, calculation.length());
			cursorPosition = cursorPosition + 1;
		} else {
			calculation = calculation.substring(0, cursorPosition) + key + "<><>\u00bb"
					+ calculation.substring(cursorPosition, calculation.length());
			cursorPosition = cursorPosition + 2;
		}
		// The screen is redrawn before calculate, the same order every handler in this class uses.
		setScreen();
		calculate();
	}


    //DRG button
    public void DRGPress(Key key, boolean calc){
        //play a sound
        ButtonClick.playSound();

        // Color-edit mode: the key id becomes globalSettings.currentButton, and the key's button
        // and text colors are copied into both color boxes and copyButtons. The other handlers
        // repeat this block unchanged.
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{
            //shift mode off
            if (shift){ setShiftKey(); }
            //change DRG settings
            MathObject.DRG = MathObject.DRG + 1;
            // DRG cycles 0, 1, 2: from 2 the increment gives 3 and this resets it to 0, so three
            // presses return to the starting mode. calc does not change the action here.
            if (MathObject.DRG > 2){
                MathObject.DRG = 0;
            }
            // Recalculates so the shown result follows the new angle mode; invalidate makes the
            // key redraw itself.
            calculate();
            key.invalidate();
        }
    }

    //DMS button
    public void dmsPress(Key key, boolean calc){
        ButtonClick.playSound();
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{

            //shift mode off
            if (answerState && !shift && !calc){
                //degree minute second output
                if ( (Constants.answer.toDouble() < 1E9) && (Constants.answer.toDouble() > -1E9) ){
                    // Only answers whose magnitude is below 1E9 toggle the format. For example, an
                    // answer of 2.5E9 leaves dmsOutput and the screen unchanged.
                    dmsOutput = !dmsOutput;
                    displayResult();
                    // The answer is respaced only after displayResult has run, and is then handed
                    // to the screen.
                    answer = setAnswerSpacer(answer, globalSettings);
                    screen.setAnswerText(answer);
                    if (shift) { setShiftKey(); }
                }
            }else {
                //shift mode off
                if (!shift && !calc) {
                    // Reached when no answer is shown, or when an answer is shown with shift or
                    // calc set. A plain press inserts the character at the cursor.
                    insert('\u00b0');
                    //shift mode on logic key
                } else {
                    //shift mode off and exit
                    if (shift) { setShiftKey(); }
                    // The logic character chosen in this dialog comes back through onLogicSelect.
                    LogicDialogFragment dialogFragment = new LogicDialogFragment();
                    dialogFragment.addLogicListener(this);
                    dialogFragment.show(getSupportFragmentManager(), "taglogicfrag");
                }
            }
        }
    }

    //insert Logical function character that was selected in fragment
    @Override
    public void onLogicSelect(char logic) {
        // Delegates to insert, so a chosen logic character follows the same cursor rules as a
        // typed key.
        insert(logic);
    }

    //E button press
    public void Epress(Key key, boolean calc){

        //play a sound
        ButtonClick.playSound();

        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{

            //shift mode off
            if (!shift && !calc){
                insert('\ue86d');
            //shift mode on infinity key
            }else{
                //shift mode off and exit
                if (shift) { setShiftKey(); }
                insert('\u221e');
            }
        }
    }

    //matrix key: open matrix select fragment, or matrix fragment in shift mode
    public void matPress(Key key, boolean calc){

        ButtonClick.playSound();
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{
            //shift mode off
            if (!shift && !calc){
                // Choices made here come back through onMatrixSelect(char) or onMatrixSelect(int,
                // int).
                MatrixSelectDialogFragment dialogFragment = new MatrixSelectDialogFragment();
                dialogFragment.addMatrixSelectListener(this);
                dialogFragment.show(getSupportFragmentManager(), "tagmatselectfrag");
            //shift mode on
            }else {
                //shift mode off and exit
                if (shift) { setShiftKey(); }
                // Shift or calc opens the matrix dialog instead, with this activity as its
                // MatrixDialogListener.
                MatrixDialogFragment dialogFragment = new MatrixDialogFragment();
                dialogFragment.addMatrixListener(this);
                dialogFragment.show(getSupportFragmentManager(), "tagmatfrag");
            }
            // These run as soon as showing the dialog is requested, before anything is chosen. The
            // chosen text is inserted later by the callbacks.
            setScreen();
            calculate();
        }
    }

    //insert a character selected in the matrix select fragment
    @Override
    public void onMatrixSelect(char var) {
        //reset answer
        if (answerState){
            answerState = false;
            screen.setAnswerGrow(false);
            if (errorMessage == '\u00aa'){
                calculation = "";
                cursorPosition = 0;
            }
        }

        switch (var){
            case (char) 0xea53:
            case (char) 0xea54:
            case (char) 0xea55:
            case (char) 0xea56:
                calculation = calculation.substring(0, cursorPosition) + var +
                        "\u231f\u231f\u231f\u1ed9" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition = cursorPosition + 1;
                setScreen();
                calculate();
                break;
            case (char) 0xea17:
                calculation = calculation.substring(0, cursorPosition) + (char) 0xea17 +
                        "\u1edb" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition = cursorPosition + 1;
                setScreen();
                calculate();
                break;
            // This character is closed by ';' with one slot, like the '&;' pair written by
            // absPress.
            case (char) 0xea3e:
                calculation = calculation.substring(0, cursorPosition) + (char) 0xea3e +
                        ";" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition = cursorPosition + 1;
                setScreen();
                calculate();
                break;
            case '\ue92c':
                calculation = calculation.substring(0, cursorPosition) + '\ue92c' +
                        "\u231f\u231f\u1edb" + calculation.substring(cursorPosition, calculation.length());
                cursorPosition = cursorPosition + 1;
                setScreen();
                calculate();
                break;
            default:
                // Any other character is inserted the same way as a typed key.
                insert(var);
        }
    }

    //matrix template select from fragment
    @Override
    public void onMatrixSelect(int rows, int cols){
        //reset answer
        if (answerState){
            // Same answer reset as in onMatrixSelect(char), since a template is new input.
            answerState = false;
            screen.setAnswerGrow(false);
            if (errorMessage == '\u00aa'){
                calculation = "";
                cursorPosition = 0;
            }
        }
        String matTemplate = String.valueOf('[');
        //create matrix template
        for(int r = 0; r < rows; r++) {
            matTemplate += String.valueOf('<');
            for(int c = 0; c < cols - 1; c++) {
                matTemplate += "\u231f";
            }
            matTemplate += String.valueOf('>');
        }
        matTemplate += String.valueOf(']');

        calculation = calculation.substring(0, cursorPosition) + matTemplate +
                calculation.substring(cursorPosition, calculation.length());
        // Adding 2 skips '[' and the first '<', which puts the cursor in the first cell. This
        // holds only when rows is at least 1.
        cursorPosition = cursorPosition + 2;
        setScreen();
        calculate();
    }

    //shift key use
    public void shiftPress(Key key, boolean calc){

        ButtonClick.playSound();
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{
            // Only toggles shift. calc is not used by this key.
            setShiftKey();
        }
    }

    //key to control shift mode
    public void setShiftKey(){
        // Every handler calls this while shift is on, which makes shift last for exactly one key
        // press.
        shift = !shift;
        if (shift){
            // Filled text means shift is on and stroked text means it is off.
            shiftKey.textPaint.setStyle(Paint.Style.FILL);
            //switch text
            if (globalSettings.switch2ndText){
                // With switch2ndText the keyboard swaps its labels. Otherwise only keyboard.shift
                // is set and the labels stay as they are.
                keyboard.switchText(true);
            //set shift mode
            }else{
                keyboard.shift = true;
            }
        }else{
            shiftKey.textPaint.setStyle(Paint.Style.STROKE);
            //switch text
            if (globalSettings.switch2ndText){
                keyboard.switchText(false);
                //set shift mode
            }else{
                keyboard.shift = false;
            }
        }
    }

    //set absolute value
    public void absPress(Key key, boolean calc){

        ButtonClick.playSound();
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{
            //shift mode off
            if (!shift && !calc){
                //clear answer
                if (answerState){
                    // Reset happens only in the plain branch; the shift branch below has its own
                    // reset with a different error replacement.
                    answerState = false;
                    screen.setAnswerGrow(false);
                    if (errorMessage == '\u00aa'){
                        calculation = "";
                        cursorPosition = 0;
                    }
                }
                //cursor before an open parenthesis: wrap the parenthesised group
                if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '('){
                    // If the group's end is never found, tempLength stays at the last index and
                    // the wrap runs to the end of the expression. greatParen tracks nesting of
                    // Validity's extra open/close characters, and parenCount tracks '(' nesting
                    // outside them.
                    int tempLength = calculation.length() - 1;
                    int greatParen = 0;
                    int parenCount = 0;
                    //find end of the group
                    for(int i = cursorPosition + 1; i < calculation.length(); i++){
                        if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') &&
                                greatParen == 0){
                            tempLength = i - 1;
                            break;
                        }
                        // The matching ')' is tested before the counters change. Example "((1))":
                        // the inner ')' at index 3 sees parenCount 1 and only decrements it, and
                        // the ')' at index 4 matches, giving tempLength 4.
                        if (calculation.charAt(i) == ')' && parenCount == 0 && greatParen == 0){
                            tempLength = i;
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(i))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(i))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(i) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(i) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                    }
                    // '&' goes before the group and ';' after it. Example: "(2)" with cursor 0
                    // becomes "&(2);".
                    calculation = calculation.substring(0, cursorPosition) + "&" +
                            calculation.substring(cursorPosition, tempLength + 1) + ";" +
                            calculation.substring(tempLength + 1, calculation.length());
                    // The last wrapped char moves to tempLength+1 because of the '&', and ';'
                    // lands at tempLength+2, so the cursor ends after ';'. In the example it is 5,
                    // the end of "&(2);".
                    cursorPosition = tempLength + 3;
                }else {
                    // With no group to wrap, an empty "&;" pair is inserted and the cursor goes
                    // between the two characters.
                    calculation = calculation.substring(0, cursorPosition) + "&;" +
                            calculation.substring(cursorPosition, calculation.length());
                    cursorPosition = cursorPosition + 1;
                }
                //shift mode on inverse special key
            }else {
                //turn off shift mode
                if (shift) { setShiftKey(); }
                //clear answer
                if (answerState){
                    answerState = false;
                    screen.setAnswerGrow(false);
                    if (errorMessage == '\u00aa'){
                        calculation = String.valueOf('\ue882');
                        cursorPosition = 1;
                    }
                }
                if (cursorPosition == 0 || calculation.charAt(cursorPosition - 1) != '\u00bf') {
                    calculation = calculation.substring(0, cursorPosition) + "^-1\u00bf" +
                            calculation.substring(cursorPosition, calculation.length());
                    cursorPosition = cursorPosition + 4;
                }
            }
            setScreen();
            calculate();
        }
    }

    //lnN key
    public void lnNPress(Key key, boolean calc){

        ButtonClick.playSound();
        if (changeButtonColors){
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }else{
            //clear answer
            if (answerState){
                // Here the reset runs before the branch, so it applies to both the two-argument
                // function and the factorial.
                answerState = false;
                screen.setAnswerGrow(false);
                if (errorMessage == '\u00aa'){
                    calculation = "";
                    cursorPosition = 0;
                }
            }
            //shift mode off
            if (!shift && !calc) {
                //check whether the group closed before the cursor is a function call
                boolean notFunction = true;
                // Checks whether the ')' before the cursor closes a function call, meaning the
                // char before its matching '(' passes Validity.isFunction. Only groups that are
                // not function calls get wrapped.
                if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')'){
                    int parenCount = 0;
                    int greatParen = 0;
                    // The bound i > 0 keeps i - 1 a valid index, but it also means index 0 is
                    // never examined. For example, "(2)" with cursor 3 leaves notFunction true.
                    for(int i = cursorPosition - 2; i > 0; i--){
                        if (calculation.charAt(i) == '(' && parenCount == 0 && greatParen == 0){
                            if (Validity.isFunction(calculation.charAt(i - 1))){
                                notFunction = false;
                            }
                            break;
                        }
                        // At depth zero, an extra-open character or a separator means no matching
                        // '(' lies in this slot, so the group is not a function call.
                        if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') &&
                                greatParen == 0){
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(i))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(i))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(i) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(i) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                    }
                }
                //groups on both sides of the cursor become the two arguments
                if (cursorPosition > 0 && cursorPosition < calculation.length() &&
                        calculation.charAt(cursorPosition - 1) == ')' &&
                        calculation.charAt(cursorPosition) == '(' && notFunction){
                    //find start of the group before the cursor
                    int tempCursorPos = cursorPosition - 2;
                    int greatParen = 0;
                    int parenCount = 0;
                    // Walks back to the start of the group that ends before the cursor. It clamps
                    // to 0, starts just after a depth-zero separator or extra-open character, or
                    // stops on a '(' with parenCount 0.
                    while (true){
                        if (tempCursorPos < 0){
                            tempCursorPos = 0;
                            break;
                        }
                        if ((Validity.isExtraOpen(calculation.charAt(tempCursorPos)) ||
                                calculation.charAt(tempCursorPos) == '\u231f') && greatParen == 0){
                            tempCursorPos += 1;
                            break;
                        }
                        if (calculation.charAt(tempCursorPos) == '(' && parenCount == 0 && greatParen == 0){
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(tempCursorPos))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(tempCursorPos))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(tempCursorPos) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(tempCursorPos) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                        tempCursorPos -= 1;
                    }
                    //find end of the group after the cursor
                    int tempLength = calculation.length() - 1;
                    greatParen = 0;
                    parenCount = 0;
                    // Forward search for the end of the group after the cursor, with the same stop
                    // rules as in absPress.
                    for(int i = cursorPosition + 1; i < calculation.length(); i++){
                        if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') &&
                                greatParen == 0){
                            tempLength = i - 1;
                            break;
                        }
                        if (calculation.charAt(i) == ')' && parenCount == 0 && greatParen == 0){
                            tempLength = i;
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(i))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(i))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(i) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(i) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                    }
                    calculation = calculation.substring(0, tempCursorPos) + "\ue93f" +
                            calculation.substring(tempCursorPos, cursorPosition) + "\u231f" +
                            calculation.substring(cursorPosition, tempLength + 1) + "\u00a1" +
                            calculation.substring(tempLength + 1, calculation.length());
                    cursorPosition = tempLength + 4;
                //group before the cursor becomes the first argument
                }else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && notFunction){
                    //find start of the group before the cursor
                    int tempCursorPos = cursorPosition - 2;
                    int greatParen = 0;
                    int parenCount = 0;
                    while (true){
                        if (tempCursorPos < 0){
                            tempCursorPos = 0;
                            break;
                        }
                        if ((Validity.isExtraOpen(calculation.charAt(tempCursorPos)) ||
                                calculation.charAt(tempCursorPos) == '\u231f') && greatParen == 0){
                            tempCursorPos += 1;
                            break;
                        }
                        if (calculation.charAt(tempCursorPos) == '(' && parenCount == 0 && greatParen == 0){
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(tempCursorPos))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(tempCursorPos))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(tempCursorPos) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(tempCursorPos) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                        tempCursorPos -= 1;
                    }
                    calculation = calculation.substring(0, tempCursorPos) + "\ue93f" +
                            calculation.substring(tempCursorPos, cursorPosition) + "\u231f\u00a1" +
                            calculation.substring(cursorPosition, calculation.length());
                    cursorPosition = cursorPosition + 2;
                //group after the cursor becomes the second argument
                }else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '('){
                    int tempLength = calculation.length() - 1;
                    int greatParen = 0;
                    int parenCount = 0;
                    for(int i = cursorPosition + 1; i < calculation.length(); i++){
                        if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') &&
                                greatParen == 0){
                            tempLength = i - 1;
                            break;
                        }
                        if (calculation.charAt(i) == ')' && parenCount == 0 && greatParen == 0){
                            tempLength = i;
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(i))){
                            greatParen += 1;
                        }
                        if (Validity.isExtraClose(calculation.charAt(i))){
                            greatParen -= 1;
                        }
                        if (calculation.charAt(i) == '(' && greatParen == 0){
                            parenCount += 1;
                        }
                        if (calculation.charAt(i) == ')' && greatParen == 0){
                            parenCount -= 1;
                        }
                    }
                    // Only the group after the cursor is wrapped, and it becomes the second
                    // argument behind an empty first slot.
                    calculation = calculation.substring(0, cursorPosition) + "\ue93f\u231f" +
                            calculation.substring(cursorPosition, tempLength + 1) + "\u00a1" +
                            calculation.substring(tempLength + 1, calculation.length());
                    // +1 puts the cursor just after the function char, in the empty first slot.
                    cursorPosition = cursorPosition + 1;
                //put empty function into expression
                }else {
                    // With no adjacent group, an empty two-slot template is inserted and the
                    // cursor goes to its first slot.
                    calculation = calculation.substring(0, cursorPosition) + "\ue93f\u231f\u00a1" +
                            calculation.substring(cursorPosition, calculation.length());
                    cursorPosition = cursorPosition + 1;
                }
            //shift mode on factorial key
            }else{
                // Shift or calc inserts '!' instead. Shift is cleared first so the next key press
                // is plain again.
                if (shift){
                    setShiftKey();
                }
                insert('!');
            }
            // Runs for every branch after the edit, so the screen and the result follow the new
            // calculation and cursor.
            setScreen();
            calculate();
        }
    }

    /**
     * With shift on or shiftable set, this opens the conversions dialog, whose pick arrives later
     * through onConversionSelect. Otherwise it swaps sin/cos/tan/hyp between their two label sets.
     */
    public void hypPress(Key key, boolean shiftable) {
        ButtonClick.playSound();
        // Colour-editing mode: the press selects the key for recolouring and makes no change to
        // the calculation.
        if (changeButtonColors) {
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else {
            // DialogFragment.show only commits a fragment transaction, so setScreen and calculate
            // run at once with the unchanged calculation, before the user picks anything.
            if (shift || shiftable) {
                if (shift) setShiftKey();
                ConversionsDialogFragment cDF = new ConversionsDialogFragment();
                cDF.addConversionsSelectListener(this);
                cDF.show(getSupportFragmentManager(), "tagconvfrag");
                setScreen();
                calculate();
            }
            else {
                // Only the labels change here; each of the three keys gets a first and a second
                // text, and the hyp key's own label names the set it will switch to next.
                if (hypOn) {
                    sinKey.setText(String.valueOf('\uE874'));
                    sinKey.setSecondText(String.valueOf('\uE877'));
                    cosKey.setText(String.valueOf('\uE875'));
                    cosKey.setSecondText(String.valueOf('\uE878'));
                    tanKey.setText(String.valueOf('\uE876'));
                    tanKey.setSecondText(String.valueOf('\uE879'));
                    hypKey.setText("hyp");
                    hypOn = false;
                } else {
                    sinKey.setText(String.valueOf('\uE87A'));
                    sinKey.setSecondText(String.valueOf('\uE87D'));
                    cosKey.setText(String.valueOf('\uE87B'));
                    cosKey.setSecondText(String.valueOf('\uE87E'));
                    tanKey.setText(String.valueOf('\uE87C'));
                    tanKey.setSecondText(String.valueOf('\uE87F'));
                    hypKey.setText("trig");
                    hypOn = true;
                }
            }
        }
    }

    /**
     * A conversion pick is inserted as a single character at the cursor.
     */
    @Override
    public void onConversionSelect(char selection) {
        insert(selection);
    }

    /**
     * Reads the character to act on from the key's label: the second text when shift is on or
     * simpleKey is set and the key has one, otherwise the first text. Some characters trigger
     * actions and others are remapped or inserted as they are.
     */
    public void numberPress(Key key, boolean simpleKey) {
        ButtonClick.playSound();
        if (changeButtonColors) {
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else {
            //shift state as it was before the key press
            boolean shiftPressed = shift;
            // Only the first character of the chosen label is used; an empty label would make
            // charAt(0) throw.
            char keyValue;
            // Evaluated against the saved shiftPressed, because setShiftKey may change shift in
            // the next line.
            if (shiftPressed || simpleKey) {
                if (shift) setShiftKey();

                //use the second text of the key if it has one
                if (key.hasSecond) keyValue = key.getSecondText().charAt(0);
                else keyValue = key.getText().charAt(0);
            } else {
                //get button text for insert
                keyValue = key.getText().charAt(0);
            }

            // A few label characters run actions (power-of-e or power-of-10 prefix, constants and
            // memory dialogs, the display toggle); four are remapped to other characters before
            // insertion; every other character goes straight to insert.
            switch (keyValue) {
                case '\uE931':
                    setTenePower(String.valueOf('e'));
                    break;
                case '\uE932':
                    setTenePower("10");
                    break;
                case '\uE936':
                    ConstantsDialogFragment cDF = new ConstantsDialogFragment();
                    cDF.addConstantsSelectListener(this);
                    cDF.show(getSupportFragmentManager(), "tagconstfrag");
                    setScreen();
                    calculate();
                    break;
                // The isCalc=true argument lets the memory dialog know it was opened from the
                // calculator keypad; picks come back through onMemorySelect.
                case 'm':
                    MemoryDialogFragment mDF = new MemoryDialogFragment();
                    mDF.addMemoryListener(this);
                    Bundle memBundle = new Bundle();
                    memBundle.putBoolean("isCalc", true);
                    mDF.setArguments(memBundle);
                    mDF.show(getSupportFragmentManager(), "tagmemfrag");
                    break;
                // Remapped pair: the key's label character differs from the character written into
                // the calculation.
                case '\uE934':
                    insert('\uE9DC');
                    break;
                case '\uE935':
                    insert('\uE9DD');
                    break;
                case '\uE938':
                    insert('\uE8E1');
                    break;
                case '\uE939':
                    insert('\uE8E0');
                    break;
                // Both characters share one rule. A plain, unshifted press while an answer is
                // shown flips compPolOutput and redraws the answer through displayResult,
                // setAnswerSpacer and setAnswerText. In every other state the character is typed
                // as it is.
                case '\u2220':
                case '\uE8A7':
                    //toggle complex polar or rectangular answer display
                    if (answerState && !shiftPressed && !simpleKey) {
                        compPolOutput = !compPolOutput;
                        displayResult();
                        answer = setAnswerSpacer(answer, globalSettings);
                        screen.setAnswerText(answer);
                    } else insert(keyValue);
                    break;
                default:
                    insert(keyValue);
                    break;
            }
        }
    }

    @Override
    public void onMemorySelect(char selection) {
        if (selection == '\uE8BA' || selection == '\uE8BB' || selection == '\uE8BC'
                || selection == '\uE8BD' || selection == '\uE8BE') {
            if (answerState) {
                answerState = false;
                screen.setAnswerGrow(false);
                if (errorMessage == '\u00AA') {
                    calculation = "";
                    cursorPosition = 0;
                }
            }
            //parse variable M1, M2, M3, M4, or M5 from memory select dialog
            MathObject Mx = null;
            // The cases match the outer condition exactly, so Mx is always assigned before
            // screenString is called.
            switch (selection) {
                case '\uE8BA':
                    Mx = Constants.M1;
                    break;
                case '\uE8BB':
                    Mx = Constants.M2;
                    break;
                case '\uE8BC':
                    Mx = Constants.M3;
                    break;
                case '\uE8BD':
                    Mx = Constants.M4;
                    break;
                case '\uE8BE':
                    Mx = Constants.M5;
                    break;
            }

            // The value is rendered with the default output and default polar settings, not the
            // current compPolOutput. The result can be several characters, unlike a single
            // inserted symbol.
            String selectionString = Mx.screenString(2, globalSettings,
                    globalSettings.defaultOutputState, bits, false,
                    globalSettings.defaultCompPolOutput);
            // Splices at the cursor and advances it by the text length. For example, with
            // calculation "2+", cursor 2 and text "5", the result is "2+5" with the cursor at 3.
            String precalculation = calculation.substring(0, cursorPosition);
            String postcalculation = calculation.substring(cursorPosition, calculation.length());
            calculation = precalculation + selectionString + postcalculation;
            cursorPosition += selectionString.length();
            setScreen();
            calculate();
        }
        else insert(selection);
    }

    /**
     * A constant pick is inserted as a single character.
     */
    @Override
    public void onConstantSelect(char selection) {
        insert(selection);
    }

    public void rootPress(Key key, boolean simpleKey) {
        ButtonClick.playSound();
        if (changeButtonColors) {
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else {
            if (answerState) {
                answerState = false;
                screen.setAnswerGrow(false);
                if (errorMessage == '\u00AA') {
                    calculation = "";
                    cursorPosition = 0;
                }
            }

            if (shift || simpleKey) {
                if (shift) setShiftKey();

                //cube root
                String precalculation = calculation.substring(0, cursorPosition);
                String postcalculation = calculation.substring(cursorPosition, calculation.length());
                calculation = precalculation + "\uE93E3\u231F:" + postcalculation;
                cursorPosition += 3;
            } else {
                if (cursorPosition < calculation.length()
                        && calculation.charAt(cursorPosition) == '(') {
                    //match close paren or extra close paren
                    //according to matching scheme
                    int endExpr = calculation.length() - 1;
                    int countLPar = 0, countExtraParen = 0;
                    for(int i = cursorPosition + 1; i < calculation.length(); i++) {
                        //end condition for checking for matching paren
                        if((Validity.isExtraClose(calculation.charAt(i))
                                || calculation.charAt(i) == '\u231F') && countExtraParen == 0) {
                            endExpr = i - 1;
                            break;
                        }
                        if(calculation.charAt(i) == ')' && countLPar == 0
                                && countExtraParen == 0) {
                            endExpr = i;
                            break;
                        }

                        if(Validity.isExtraOpen(calculation.charAt(i))) countExtraParen++;
                        if(Validity.isExtraClose(calculation.charAt(i))) countExtraParen--;
                        if(calculation.charAt(i) == '(' && countExtraParen == 0) countLPar++;
                        if(calculation.charAt(i) == ')' && countExtraParen == 0) countLPar--;
                    }

                    String precalculation = calculation.substring(0, cursorPosition);
                    String middle = calculation.substring(cursorPosition, endExpr + 1);
                    String postcalculation = calculation.substring(endExpr + 1, calculation.length());
                    //place in middle expression + close noticer after close paren
                    calculation = precalculation + "\u221A" + middle + "@" + postcalculation;
                    cursorPosition = endExpr + 3;
                } else {
                    //no ( after cursor, insert rad and close noticer
                    String precalculation = calculation.substring(0, cursorPosition);
                    String postcalculation = calculation.substring(cursorPosition, calculation.length());
                    calculation = precalculation + "\u221A@" + postcalculation;
                    cursorPosition++;
                }
            }
            setScreen();
            calculate();
        }
    }

    public void x2Press(Key key, boolean simpleKey) {
        ButtonClick.playSound();
        if (changeButtonColors) {
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else {
            if (answerState) {
                answerState = false;
                screen.setAnswerGrow(false);
                if (errorMessage == '\u00AA') {
                    calculation = String.valueOf('\uE882');
                    cursorPosition = 1;
                }
            }

            String exponent = "2";
            if (shift || simpleKey) {
                if (shift) setShiftKey();
                exponent = "3";
            }
            // When this check fails, nothing is inserted and setScreen/calculate are skipped,
            // unlike in powerPress.
            if (cursorPosition == 0 || calculation.charAt(cursorPosition - 1) != '\u00BF') {
                String precalculation = calculation.substring(0, cursorPosition);
                String postcalculation = calculation.substring(cursorPosition, calculation.length());
                calculation = precalculation + "^" + exponent + "\u00BF" + postcalculation;
                cursorPosition += 3;
                setScreen();
                calculate();
            }
        }
    }

    public void powerPress(Key key, boolean simpleKey) {
        ButtonClick.playSound();
        if (changeButtonColors) {
            globalSettings.currentButton = key.getId();
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        } else {
            if (!shift && !simpleKey) {
                if (answerState) {
                    answerState = false;
                    screen.setAnswerGrow(false);
                    if (errorMessage == '\u00AA') {
                        calculation = String.valueOf('\uE882');
                        cursorPosition = 1;
                    }
                }

                // A marker right before the cursor blocks the insertion, but setScreen and
                // calculate at the end still run.
                if (cursorPosition <= 0 || calculation.charAt(cursorPosition - 1) != '\u00BF') {
                    if (cursorPosition < calculation.length()
                            && calculation.charAt(cursorPosition) == '(') {
                        //cursor is next to open paren, scan for matching close paren
                        //or extra matching close paren
                        int endExpr = calculation.length() - 1;
                        int countLPar = 0, countExtraParen = 0;
                        for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                            if ((Validity.isExtraClose(calculation.charAt(i))
                                    || calculation.charAt(i) == '\u231F') && countExtraParen == 0) {
                                endExpr = i - 1;
                                break;
                            }
                            if (calculation.charAt(i) == ')' && countLPar == 0
                                    && countExtraParen == 0) {
                                endExpr = i;
                                break;
                            }

                            if (Validity.isExtraOpen(calculation.charAt(i))) countExtraParen++;
                            if (Validity.isExtraClose(calculation.charAt(i))) countExtraParen--;
                            if (calculation.charAt(i) == '(' && countExtraParen == 0) countLPar++;
                            if (calculation.charAt(i) == ')' && countExtraParen == 0) countLPar--;
                        }

                        String precalculation = calculation.substring(0, cursorPosition);
                        String middle = calculation.substring(cursorPosition, endExpr + 1);
                        String postcalculation = calculation.substring(endExpr + 1, calculation.length());
                        //place exp inside uparrow + expression + noticer
                        calculation = precalculation + "^" + middle + "\u00BF" + postcalculation;
                        cursorPosition = endExpr + 3;
                    } else {
                        //place uparrow + noticer
                        String precalculation = calculation.substring(0, cursorPosition);
                        String postcalculation = calculation.substring(cursorPosition, calculation.length());
                        calculation = precalculation + "^\u00BF" + postcalculation;
                        cursorPosition += 1;
                    }
                }
            } else {
                if (shift) setShiftKey();

                if (answerState) {
                    answerState = false;
                    screen.setAnswerGrow(false);
                    if (errorMessage == '\u00AA') {
                        calculation = "";
                        cursorPosition = 0;
                    }
                }

                // Starts true and becomes false only when the '(' matching the ')' before the
                // cursor follows a character that Validity.isFunction accepts. In that case the
                // two wrapping branches below are skipped.
                boolean possibleUnit = true;
                if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {
                    //a function directly before the matching open paren means
                    //the preceding parens belong to that function
                    int metaPow = cursorPosition - 2;
                    int countLPar = 0, countExtraParen = 0;
                    while (metaPow > 0) {
                        if (calculation.charAt(metaPow) == '(' && countLPar == 0 && countExtraParen == 0) {
                            //check if there is function to the left of metaPow
                            if (Validity.isFunction(calculation.charAt(metaPow - 1))) {
                                possibleUnit = false;
                                break;
                            }
                            break;
                        }
                        if ((Validity.isExtraOpen(calculation.charAt(metaPow))
                                || calculation.charAt(metaPow) == '\u231F')
                                && countExtraParen == 0) {
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(metaPow))) countExtraParen++;
                        if (Validity.isExtraClose(calculation.charAt(metaPow))) countExtraParen--;
                        if (calculation.charAt(metaPow) == '(' && countExtraParen == 0) countLPar++;
                        if (calculation.charAt(metaPow) == ')' && countExtraParen == 0) countLPar--;
                        metaPow--;
                    }
                }

                // ')' before and '(' after the cursor: both neighbouring groups are wrapped, the
                // left one going into the first slot and the right one into the second.
                if (possibleUnit && cursorPosition > 0 && cursorPosition < calculation.length()
                        && calculation.charAt(cursorPosition - 1) == ')'
                        && calculation.charAt(cursorPosition) == '(') {
                    //match start open paren or extra open paren before the cursor
                    int metaPow = cursorPosition - 2;
                    int countLPar = 0, countExtra = 0;
                    while (true) {
                        if (metaPow < 0) {
                            metaPow = 0;
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(metaPow))
                                || calculation.charAt(metaPow) == '\u231F') {
                            if (countExtra == 0) {
                                metaPow++;
                                break;
                            }
                        }

                        if (calculation.charAt(metaPow) == '(' && countLPar == 0
                                && countExtra == 0) {
                            break;
                        }

                        if (Validity.isExtraOpen(calculation.charAt(metaPow))) countExtra++;
                        if (Validity.isExtraClose(calculation.charAt(metaPow))) countExtra--;
                        if (calculation.charAt(metaPow) == '(' && countExtra == 0) countLPar++;
                        if (calculation.charAt(metaPow) == ')' && countExtra == 0) countLPar--;
                        metaPow--;
                    }

                    //match close paren or extra close paren
                    int endExpr = calculation.length() - 1;
                    countLPar = 0;
                    countExtra = 0;
                    for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                        //end condition for checking for matching paren
                        if ((Validity.isExtraClose(calculation.charAt(i))
                                || calculation.charAt(i) == '\u231F') && countExtra == 0) {
                            endExpr = i - 1;
                            break;
                        }
                        if (calculation.charAt(i) == ')' && countLPar == 0 && countExtra == 0) {
                            endExpr = i;
                            break;
                        }

                        if (Validity.isExtraOpen(calculation.charAt(i))) countExtra++;
                        if (Validity.isExtraClose(calculation.charAt(i))) countExtra--;
                        if (calculation.charAt(i) == '(' && countExtra == 0) countLPar++;
                        if (calculation.charAt(i) == ')' && countExtra == 0) countLPar--;
                    }

                    String precalculation = calculation.substring(0, metaPow);
                    String beforeCursor = calculation.substring(metaPow, cursorPosition);
                    String afterCursor = calculation.substring(cursorPosition, endExpr + 1);
                    String postcalculation = calculation.substring(endExpr + 1, calculation.length());
                    //place in both expressions with separator and close noticer
                    calculation = precalculation + "\uE93E" + beforeCursor + "\u231F"
                            + afterCursor + ":" + postcalculation;
                    cursorPosition = endExpr + 4;
                } else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')'
                        && possibleUnit) {
                    //match start open paren or extra open paren before the cursor
                    int metaPow = cursorPosition - 2;
                    int countLPar = 0, countExtra = 0;
                    while (true) {
                        if (metaPow < 0) {
                            metaPow = 0;
                            break;
                        }
                        if (Validity.isExtraOpen(calculation.charAt(metaPow))
                                || calculation.charAt(metaPow) == '\u231F') {
                            if (countExtra == 0) {
                                metaPow++;
                                break;
                            }
                        }

                        if (calculation.charAt(metaPow) == '(' && countLPar == 0
                                && countExtra == 0) {
                            break;
                        }

                        if (Validity.isExtraOpen(calculation.charAt(metaPow))) countExtra++;
                        if (Validity.isExtraClose(calculation.charAt(metaPow))) countExtra--;
                        if (calculation.charAt(metaPow) == '(' && countExtra == 0) countLPar++;
                        if (calculation.charAt(metaPow) == ')' && countExtra == 0) countLPar--;
                        metaPow--;
                    }

                    String precalculation = calculation.substring(0, metaPow);
                    String beforeCursor = calculation.substring(metaPow, cursorPosition);
                    String postcalculation = calculation.substring(cursorPosition, calculation.length());
                    //place in inner expression + close noticer
                    calculation = precalculation + "\uE93E" + beforeCursor + "\u231F:"
                            + postcalculation;
                    cursorPosition += 2;
                } else if (cursorPosition < calculation.length()
                        && calculation.charAt(cursorPosition) == '(') {
                    //cursor is next to open paren, scan for matching close paren
                    //or extra matching close paren
                    int endExpr = calculation.length() - 1;
                    int countLPar = 0, countExtraParen = 0;
                    for (int i = cursorPosition + 1; i < calculation.length(); i++) {
                        if ((Validity.isExtraClose(calculation.charAt(i))
                                || calculation.charAt(i) == '\u231F') && countExtraParen == 0) {
                            endExpr = i - 1;
                            break;
                        }
                        if (calculation.charAt(i) == ')' && countLPar == 0 && countExtraParen == 0) {
                            endExpr = i;
                            break;
                        }

                        if (Validity.isExtraOpen(calculation.charAt(i))) countExtraParen++;
                        if (Validity.isExtraClose(calculation.charAt(i))) countExtraParen--;
                        if (calculation.charAt(i) == '(' && countExtraParen == 0) countLPar++;
                        if (calculation.charAt(i) == ')' && countExtraParen == 0) countLPar--;
                    }

                    String precalculation = calculation.substring(0, cursorPosition);
                    String middle = calculation.substring(cursorPosition, endExpr + 1);
                    String postcalculation = calculation.substring(endExpr + 1, calculation.length());
                    //place in inner expression + close noticer
                    calculation = precalculation + "\uE93E\u231F" + middle + ":" + postcalculation;
                    cursorPosition += 1;
                } else {
                    // No group beside the cursor: an empty layout is inserted with the cursor in
                    // its first slot.
                    String precalculation = calculation.substring(0, cursorPosition);
                    String postcalculation = calculation.substring(cursorPosition, calculation.length());
                    calculation = precalculation + "\uE93E\u231F:" + postcalculation;
                    cursorPosition += 1;
                }
            }
            setScreen();
            calculate();
        }
    }

    //************************Button Functions***************************

    //decimal point key
    public void dpPress(Key key, boolean trigFormat)
    {
        //Play Button Sound
        ButtonClick.playSound();
        //Change Button Colors
        if (changeButtonColors) {
            //set current button
            globalSettings.currentButton = key.getId();
            //set the colors
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            // The text color is read for the same key id, so the two boxes always describe one
            // key.
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            // The copy and paste buttons get both colors at once so they match the selected key.
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }
        //record the decimal marker
        else if ((!shift) && (!trigFormat)) {
            // A decimalMarker of 0 types '.', and any other value types ','.
            if (globalSettings.decimalMarker == 0) insert('.');
            else insert(',');
        }
        //record the alternate symbol
        else {
            // Reached when shift is held or trigFormat is true; shift is cleared first so it does
            // not stay on after the alternate symbol is typed.
            if (shift) setShiftKey();
            insert('\ue91c');
        }
    }

    //right button
    public void rightPress()
    {
        //Play Button Sound
        ButtonClick.playSound();
        //cancel the shift key if it is down
        if (shift) setShiftKey();
        //get out of the answer memory if that is what we are doing
        if (answerState) {
            // After this, the cursor moves right by one, or by two when the character under it is
            // a spacer, a function, '[', '>' or a double-list function, so a two-character entry
            // is passed in one press; at the end of the string it stays where it is.
            answerState = false;
            screen.setAnswerGrow(false);
        }

        //check if the cursor is at the end
        if (cursorPosition < calculation.length()) {
            //skip spacers, functions and list markers as one unit
            if ((Validity.isSpacer(calculation.charAt(cursorPosition))) ||
                    (Validity.isFunction(calculation.charAt(cursorPosition))) ||
                    (calculation.charAt(cursorPosition) == '[') ||
                    (calculation.charAt(cursorPosition) == '>') ||
                    (Validity.isDoubleListFunction(calculation.charAt(cursorPosition))))
                cursorPosition++;
            //move cursor over one space
            cursorPosition++;
        }
        //set the screen
        setScreen();
    }

    //left button
    public void leftPress()
    {
        //Play Button Sound
        ButtonClick.playSound();
        //cancel the shift key if it is down
        if (shift) setShiftKey();
        //get out of the answer memory if that is what we are doing
        if (answerState) {
            // After this, the cursor moves left by one, and by one more if it then sits just after
            // a spacer, function, '[', '>' or double-list function; e.g. with a marker at index 2
            // and the cursor at 4, it goes to 3, sees the marker at 2, and ends at 2 before the
            // pair.
            answerState = false;
            screen.setAnswerGrow(false);
        }

        //check that cursor is not fixed at the beginning of the string
        if (cursorPosition > 0) {
            //decrement the cursor position
            cursorPosition--;
            //check if cursor is at the very beginning
            if (cursorPosition > 0) {
                //check if we are at the beginning of a function
                if ((Validity.isSpacer(calculation.charAt(cursorPosition - 1))) ||
                        (Validity.isFunction(calculation.charAt(cursorPosition - 1))) ||
                        (calculation.charAt(cursorPosition - 1) == '[') ||
                        (calculation.charAt(cursorPosition - 1) == '>') ||
                        (Validity.isDoubleListFunction(calculation.charAt(cursorPosition - 1))))
                    //decrement cursor one more time to move it before the spacer
                    cursorPosition--;
            }
        }
        //set the screen
        setScreen();
    }

    //delete button
    public void delPress()
    {
        //Play Button Sound
        ButtonClick.playSound();
        //cancel the shift key if it is down
        if (shift) setShiftKey();
        //get out of the answer memory if that is what we are doing
        if (answerState) {
            // The character just before the cursor decides what the delete does below; nothing
            // happens when the cursor is at 0.
            answerState = false;
            screen.setAnswerGrow(false);
        }
        //make sure cursor is not at beginning
        if (cursorPosition > 0) {

            //check what kind of character is being removed
            switch (calculation.charAt(cursorPosition - 1)) {
                // Deleting the opening of a list.
                case '<':
                    // When '>' is directly before it, the cursor only steps back over the pair and
                    // no text is removed.
                    if (calculation.charAt(cursorPosition - 2) == '>') {
                        cursorPosition -= 2;
                    } else {
                        //find the end of the list
                        int workingCounter = cursorPosition;        //counter for finding the location of the list end
                        // Starts at 1 to count the list being opened; characters that
                        // Validity.isExtraOpen accepts raise it and those that isExtraClose
                        // accepts lower it.
                        int spacerCounter = 1;                      //counter for the spacers
                        // The scan ends only at a ']' or '»' reached once the count has fallen to
                        // 0, so ends that belong to nested lists are passed over.
                        while (((calculation.charAt(workingCounter) != ']') && (calculation.charAt(workingCounter) != '»')) ||
                                (spacerCounter != 0)) {
                            if (Validity.isExtraOpen(calculation.charAt(workingCounter)))
                                spacerCounter++;
                            if (Validity.isExtraClose(calculation.charAt(workingCounter)))
                                spacerCounter--;
                            //increment the working counter
                            workingCounter++;
                        }
                        //remove the list
                        calculation = calculation.substring(0, cursorPosition - 2) + calculation.substring(workingCounter + 1, calculation.length());
                        //change the cursor location
                        cursorPosition = cursorPosition - 2;
                    }
                    break;
                // The cursor steps back over the ']' and the character before it, and nothing is
                // deleted.
                case ']':
                    cursorPosition -= 2;
                    break;
                case '»':
                    // Steps back two over a '>' pair, else one; the cursorPosition > 1 test keeps
                    // the index cursorPosition - 2 from going below 0.
                    if ((cursorPosition > 1) && (calculation.charAt(cursorPosition - 2) == '>'))
                        cursorPosition -= 2;
                    else cursorPosition--;
                    break;
                //characters that are only stepped over
                case ':':
                // These characters are never removed by delete; the cursor only steps back one
                // place over them.
                case ';':
                case '\u1ed8': case '\u1ed9': case '\u1eda': case '\u1edb':
                case '\ue9d4':
                case '@':
                case '}':
                case '\u00a1':
                case '¿':
                case '\u2113':
                case '⌟':
                case '\ue9f9':
                    cursorPosition--;
                    break;
                //functions that hold their arguments up to a closing mark
                case '^':
                // Deleting one of these characters removes it and, at its own nesting level, every
                // '⌟' separator up to and including the matching closing character, while the
                // arguments stay. E.g. with F a ⌟ b C, where C passes Validity.isExtraClose and
                // the cursor is after F, the result is ab.
                case '\ue891': case '\ue892': case '\ue893': case '\ue894': case '\ue895':
                case '\ue896': case '\ue897': case '\ue898': case '\ue899':
                case '\ue8bf': case '\ue8c0': case '\ue8c1': case '\ue8c2': case '\ue8c3':
                case '\ue905': case '\ue906':
                case '\ue908': case '\ue909': case '\ue90a':
                case '\ue913': case '\ue914':
                case '\ue916': case '\ue917':
                case '\ue92c': case '\ue92d':
                case '\ue93b': case '\ue93c':
                case '\ue93e': case '\ue93f':
                case '\ue958': case '\ue959': case '\ue95a': case '\ue95b':
                case '\ue9c2': case '\ue9c3': case '\ue9c4': case '\ue9c5': case '\ue9c6':
                case '\ue9c7': case '\ue9c8': case '\ue9c9': case '\ue9ca':
                case '\ue9d3':
                case '\ue9de': case '\ue9df':
                case '\ue9e1': case '\ue9e2': case '\ue9e3':
                case '\ue9e5': case '\ue9e6': case '\ue9e7': case '\ue9e8': case '\ue9e9':
                case '\uea38': case '\uea39': case '\uea3a': case '\uea3b': case '\uea3c':
                case '\uea3d': case '\uea3e':
                case '\uea44': case '\uea45': case '\uea46': case '\uea47': case '\uea48':
                case '\uea49': case '\uea4a': case '\uea4b': case '\uea4c': case '\uea4d':
                case '\uea4e': case '\uea4f': case '\uea50': case '\uea51': case '\uea52':
                case '\uea53': case '\uea54': case '\uea55': case '\uea56':
                case '&':
                case '{':
                case '\u00a3':
                case '√':
                case '⌈':
                case '⌊':
                case '\ue8ff':
                case '\ue902':
                case '\ue91b':
                case '\ue92f':
                case '\ue9f5':
                case '\uea17':
                    //find the first character after the cursor that isn't a separator or closing mark
                    char nextChar = 'a';
                    // Looks for the first character at or after the cursor that is neither '⌟' nor
                    // a closing character; if none exists nextChar keeps 'a', which never equals
                    // '^', so the test below does not stop the delete.
                    for (int a = cursorPosition; a < calculation.length(); a++) {
                        if ((calculation.charAt(a) != '⌟') && (!Validity.isExtraClose(calculation.charAt(a)))) {
                            nextChar = calculation.charAt(a);
                            break;
                        }
                    }
                    //leave it in place when it follows '¿' and comes before a power
                    if ((cursorPosition > 2) && (calculation.charAt(cursorPosition - 2) == '¿') && (nextChar == '^'))
                        break;
                    //take out the function character
                    calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                    // The cursor moves back with the removed character, so the scan below starts
                    // at its first argument.
                    cursorPosition--;
                    //remove the separators of this level up to the closing parentheses
                    int delCounter = cursorPosition;        //cursor to get rid of matching parentheses
                    // Counts nested opens and closes so that separators and closing characters
                    // inside inner groups are left alone.
                    int parenthesesDepth = 0;               //how deep in parentheses are we
                    // The loop ends only on a closing character at depth 0, which is the one
                    // matching the removed function.
                    while ((!Validity.isExtraClose(calculation.charAt(delCounter))) || (parenthesesDepth != 0)) {
                        if (Validity.isExtraOpen(calculation.charAt(delCounter)))
                            parenthesesDepth++;
                        if (Validity.isExtraClose(calculation.charAt(delCounter)))
                            parenthesesDepth--;
                        // After a '⌟' is removed the next character moves into its index, so
                        // delCounter is not advanced in that case.
                        if ((calculation.charAt(delCounter) == '⌟') && (parenthesesDepth == 0))
                            calculation = calculation.substring(0, delCounter) + calculation.substring(delCounter + 1, calculation.length());
                        else delCounter++;
                    }
                    //remove the closing parentheses
                    calculation = calculation.substring(0, delCounter) + calculation.substring(delCounter + 1, calculation.length());
                    // The closing character at delCounter is removed by the line above, and the
                    // cursor stays before the first argument.
                    break;
                // Any other character is deleted unless '¿' is two places back and '^' is just
                // after the cursor, in which case nothing changes.
                default:
                    //leave it in place when it follows '¿' and comes before a power
                    if ((cursorPosition > 2) && (cursorPosition < calculation.length()) && (calculation.charAt(cursorPosition - 2) == '¿')
                            && (calculation.charAt(cursorPosition) == '^')) {
                        //do not remove
                    } else {
                        //delete last character
                        calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                        // Once the character is gone, the cursor also steps back over a spacer
                        // that now sits before it, and a function character that then precedes it
                        // is removed as well.
                        cursorPosition--;
                        //check that the variable isn't after a spacer
                        if (cursorPosition > 0) {
                            // Stepping over the spacer keeps the cursor from resting inside a
                            // two-character pair.
                            if (Validity.isSpacer((calculation.charAt(cursorPosition - 1)))) {
                                cursorPosition--;
                            }
                            //remove a function left in front of it
                            if (Validity.isFunction((calculation.charAt(cursorPosition - 1)))) {
                                // The function character is taken out together with the cursor
                                // step, so it is not left with nothing after it.
                                calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition, calculation.length());
                                cursorPosition--;
                            }
                        }
                    }
                    break;
            }

            //set the screen
            setScreen();
            // Runs after every delete with the cursor above 0, even when the cursor only moved, so
            // the shown result always matches the text.
            calculate();
        }
    }

    //AC or clear button
    public void acPress(Key key, boolean long_press)
    {
        //Change Button Colors
        if (changeButtonColors) {
            //Play Button Sound
            ButtonClick.playSound();
            //set current button
            globalSettings.currentButton = key.getId();
            //set the colors
            buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
            // Recoloring mode also plays the sound here, since in this handler the sound is tied
            // to each branch.
            buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
            // Sets the copy and paste buttons to the selected key's colors, as dpPress does.
            copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
                    buttonColors.getButtonTextColor(globalSettings.currentButton));
        }
        //clear unless a long press is required and this was not one
        else if ((!Key.longACPress) || (long_press)) {
            //Play Button Sound
            ButtonClick.playSound();
            //cancel the shift key if it is down
            if (shift) setShiftKey();
            //get out of the answer memory if that is what we are doing
            if (answerState) {
                // This branch runs on any press when Key.longACPress is false, and only on a long
                // press when it is true; a short press in that case does nothing, with no sound.
                answerState = false;
                screen.setAnswerGrow(false);
            }
            //clear calculation and cursor position
            calculation = "";
            // The cursor goes back to 0, which is the only valid index once the text is empty.
            cursorPosition = 0;
            //set the screen
            setScreen();
            // Recalculating the empty expression refreshes the result so an old answer does not
            // stay on the screen.
            calculate();
        }
    }

	//called when fraction button is clicked
	public void fractionPress(Key key, boolean click)
	{
		ButtonClick.playSound();
		
		// In colour-editing mode the key is only selected: its id becomes the current button and
		// the two colour boxes and the copy buttons show its colours.
		if (changeButtonColors)
		{
			globalSettings.currentButton = key.getId();
			
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
										buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (shift || click)
		{
			// Shift, or the click variant, types '%' instead of building a fraction; an active
			// shift goes through setShiftKey first.
			if (shift)
				setShiftKey();
			insert('%');
		}
		else
		{
			if (answerState)
			{
				answerState = false;
				screen.setAnswerGrow(false);
				
				if (errorMessage == '\u00aa')
				{
					calculation = "";
					cursorPosition = 0;
				}
			}
			
			boolean connectFrac = true;
			
			// If a bracket closes just before the cursor, walk back to its opening '('; when a
			// function character precedes that '(', the bracket is a function argument and is not
			// taken as a numerator. The walk gives up at an unmatched extra opener or fraction
			// marker.
			if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')')
			{
				int openBracket = 0;
				int extraBracket = 0;
				
				for (int i = cursorPosition - 2; i > 0; --i)
				{
					if (calculation.charAt(i) == '(' && openBracket == 0 && extraBracket == 0)
					{
						if (Validity.isFunction(calculation.charAt(i - 1)))
						{
							connectFrac = false;
						}
						break;
					}
					else if (Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231f')
					{
						if (extraBracket == 0)
							break;
					}
					
					if (Validity.isExtraOpen(calculation.charAt(i)))
						++extraBracket;
					if (Validity.isExtraClose(calculation.charAt(i)))
						--extraBracket;
					
					if (calculation.charAt(i) == '(' && extraBracket == 0)
						++openBracket;
					if (calculation.charAt(i) == ')' && extraBracket == 0)
						--openBracket;
				}
			}
			
			// Cursor sits between ")" and "(": both bracket groups become numerator and
			// denominator.
			if (cursorPosition > 0 && cursorPosition < calculation.length() && calculation.charAt(cursorPosition - 1) == ')' && calculation.charAt(cursorPosition) == '(' && connectFrac)
			{
				int openBracket = 0;
				int extraBracket = 0;
				int startBracket = 0;
				int endBracket = calculation.length() - 1;
				
				// Scan left for the numerator's start, either the matching '(' or just past an
				// enclosing extra opener or marker, with depth counters skipping nested groups.
				for (int i = cursorPosition - 2; i >= 0; --i)
				{
					if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') && openBracket == 0)
					{
						startBracket = i + 1;
						break;
					}
					
					if (calculation.charAt(i) == '(' && extraBracket == 0 && openBracket == 0)
					{
						startBracket = i;
						break;
					}
					
					if (Validity.isExtraOpen(calculation.charAt(i)))
						++openBracket;
					if (Validity.isExtraClose(calculation.charAt(i)))
						--openBracket;
					
					if (calculation.charAt(i) == '(' && openBracket == 0)
						++extraBracket;
					if (calculation.charAt(i) == ')' && openBracket == 0)
						--extraBracket;
				}
				
				openBracket = 0;
				extraBracket = 0;
				
				// Mirror scan to the right for the denominator's end, stopping at the matching ')'
				// or just before an enclosing extra closer or marker.
				for (int i = cursorPosition + 1; i < calculation.length(); ++i)
				{
					if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') && openBracket == 0)
					{
						endBracket = i - 1;
						break;
					}
					if (calculation.charAt(i) == ')' && extraBracket == 0 && openBracket == 0)
					{
						endBracket = i;
						break;
					}
					
					if (Validity.isExtraOpen(calculation.charAt(i)))
						++openBracket;
					if (Validity.isExtraClose(calculation.charAt(i)))
						--openBracket;
					
					if (calculation.charAt(i) == '(' && openBracket == 0)
						++extraBracket;
					if (calculation.charAt(i) == ')' && openBracket == 0)
						--extraBracket;
				}
				
				calculation =	calculation.substring(0, startBracket) +
								"{" + calculation.substring(startBracket, cursorPosition) + '\u231f' + calculation.substring(cursorPosition, endBracket + 1) + "}" +
								calculation.substring(endBracket + 1, calculation.length());
				cursorPosition = endBracket + 4;
			}
			else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && connectFrac)
			{
				int openBracket = 0;
				int extraBracket = 0;
				int startBracket = 0;
				
				for (int i = cursorPosition - 2; i >= 0; --i)
				{
					if ((Validity.isExtraOpen(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') && openBracket == 0)
					{
						startBracket = i + 1;
						break;
					}
					
					if (calculation.charAt(i) == '(' && extraBracket == 0 && openBracket == 0)
					{
						startBracket = i;
						break;
					}
					
					if (Validity.isExtraOpen(calculation.charAt(i)))
						++openBracket;
					if (Validity.isExtraClose(calculation.charAt(i)))
						--openBracket;
					
					if (calculation.charAt(i) == '(' && openBracket == 0)
						++extraBracket;
					if (calculation.charAt(i) == ')' && openBracket == 0)
						--extraBracket;
				}
				
				calculation = calculation.substring(0, startBracket) + "{" + calculation.substring(startBracket, cursorPosition) + "\u231f}" + calculation.substring(cursorPosition, calculation.length());
				cursorPosition += 2;
			}
			else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(')
			{
				int openBracket = 0;
				int extraBracket = 0;
				int endBracket = calculation.length() - 1;
				
				for (int i = cursorPosition + 1; i < calculation.length(); ++i)
				{
					if ((Validity.isExtraClose(calculation.charAt(i)) || calculation.charAt(i) == '\u231f') && openBracket == 0)
					{
						endBracket = i - 1;
						break;
					}
					if (calculation.charAt(i) == ')' && extraBracket == 0 && openBracket == 0)
					{
						endBracket = i;
						break;
					}
					
					if (Validity.isExtraOpen(calculation.charAt(i)))
						++openBracket;
					if (Validity.isExtraClose(calculation.charAt(i)))
						--openBracket;
					
					if (calculation.charAt(i) == '(' && openBracket == 0)
						++extraBracket;
					if (calculation.charAt(i) == ')' && openBracket == 0)
						--extraBracket;
				}
				
				calculation =	calculation.substring(0, cursorPosition) +
								"{\u231f" + calculation.substring(cursorPosition, endBracket + 1) + "}" +
								calculation.substring(endBracket + 1, calculation.length());
				++cursorPosition;
			}
			else
			{
				calculation =	calculation.substring(0, cursorPosition) +
								"{\u231f}" + 
								calculation.substring(cursorPosition, calculation.length());
				++cursorPosition;
			}
			
			setScreen();
			calculate();
		}
	}
										
	//called when number or operator button is clicked
	public void insert(char input)
	{
		if (answerState)
		{
			answerState = false;
			screen.setAnswerGrow(false);
			
			if (errorMessage == '\u00aa')
			{
				calculation = "";
				cursorPosition = 0;
				
				if ((Validity.isOperator(input) && input != '-') || Validity.isOperatorFunction(input))
				{
					calculation += '\ue882';
					++cursorPosition;
				}
			}
		}
		
		if (Validity.isFunction(input))
		{
			if (Validity.isListFunction(input))
			{
				calculation =	calculation.substring(0, cursorPosition) + input + "(\u00a3\u00bb)" +
								calculation.substring(cursorPosition, calculation.length());
				cursorPosition += 3;
			}
			else
			{
				calculation =	calculation.substring(0, cursorPosition) + input + '(' +
								calculation.substring(cursorPosition, calculation.length());
				cursorPosition += 2;
			}
		}
		else
		{
			calculation =	calculation.substring(0, cursorPosition) + input + 
							calculation.substring(cursorPosition, calculation.length());
			++cursorPosition;
		}
		
		setScreen();
		calculate();
	}
								
	@Override
	public void onAnswerSelected(String calc)
	{
		if (answerState)
		{
			answerState = false;
			screen.setAnswerGrow(false);
		}
		
		// Picking a stored answer closes the drawer and replaces the whole expression, with the
		// cursor at its end.
		drawerLayout.closeDrawer(answersDrawer);
		
		calculation = calc;
		cursorPosition = calculation.length();
		
		setScreen();
		calculate();
	}

	//called when equals button is clicked
	public void equalsPress(Key key, boolean click)
	{
		ButtonClick.playSound();
		
		if (changeButtonColors)
		{
			globalSettings.currentButton = key.getId();
			
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
										buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else if (shift || click)
		{
			// Shifted equals changes only the display: BODH steps 2→3→0→1→2. When hadLogic is set
			// the expression is evaluated again; otherwise the stored result is reformatted.
			if (shift)
				setShiftKey();
			
			++BODH;
			if (BODH > 3)
				BODH = 0;
			
			if (hadLogic)
			{
				calculate();
			}
			else
			{
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				
				screen.setAnswerText(answer);
			}
		}
		else
		{
			// The first equals press finalizes the text: optional zoom animation, optional
			// auto-bracketing (a failure keeps the text as typed), and the cursor moved to the
			// end. A repeated press skips this and just recalculates.
			if (!answerState)
			{
				if (globalSettings.resetZoomType == 0)
					screen.animateSizeMult();
				
				if (GlobalSettings.autoBracket)
				{
					try
					{
						calculation = CalculationAlgorithm.setBrackets(calculation);
					}
					catch (Exception e) {}
				}
				
				cursorPosition = calculation.length();
				setScreen();
			}
			answerState = true;
			screen.setAnswerGrow(true);
			calculate();
		}
	}
	
	//called when sd button is clicked
	public void sdChange(Key key, boolean click)
	{
		ButtonClick.playSound();
		
		if (changeButtonColors)
		{
			globalSettings.currentButton = key.getId();
			
			buttonColorBox.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(buttonColors.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton),
										buttonColors.getButtonTextColor(globalSettings.currentButton));
		}
		else
		{
			if (shift)
				setShiftKey();
			
			// Cycles decimal → fraction → mixed fraction and back, skipping mixed when
			// noMixedFraction; e.g. from 1 with noMixedFraction the value 2 wraps to 0. DMS output
			// is switched off.
			dmsOutput = false;
			++answerOutputState;
			if (answerOutputState > 2 || (answerOutputState > 1 && noMixedFraction))
				answerOutputState = 0;
			
			displayResult();
			answer = setAnswerSpacer(answer, globalSettings);
			
			screen.setAnswerText(answer);
		}
	}
	
	//sets the answer text from the current result or the error message
	public void displayResult()
	{
		//null if error in calculation
		if (currentResult == null)
		{
			if (errorMessage == '\ue9ea' && !answerState)
				answer = "";
			else
				answer = String.valueOf(errorMessage);
		}
		else if (dmsOutput)
		{
			answer = getDmsOutput(currentResult);
		}
		else
		{
			answer = currentResult.screenString(BODH, globalSettings, answerOutputState, bits, rootNodeIsLogic, compPolOutput);
		}
	}
	
	@Override
	public void onCalculationResult(MathObject result)
	{
		// Called from the calculation thread, so all state changes and view updates are posted to
		// the UI thread.
		final MathObject result1 = result;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				calculating = false;
				currentResult = result1;
				
				// Results with over 500 elements are shown as NaN; e.g. 25×21 = 525 is replaced,
				// while 20×25 = 500 is kept.
				if (currentResult.isMatrix() && ((Matrix)currentResult).rows * ((Matrix)currentResult).columns > 500)
					currentResult = Decimal.NAN;
				
				// Only an evaluation in answer state becomes the stored answer and enters the
				// answer history.
				if (answerState)
				{
					errorMessage = '\u00aa';
					Constants.answer = currentResult;
				}
				
				// Mixed-fraction mode drops to plain fraction when the result cannot be shown that
				// way.
				noMixedFraction = currentResult.noMixedFraction();
				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				
				if (answerState)
					answers.update(calculation, answer);
				
				screen.setAnswerText(answer);
			}
		});
	}
	
	public void calculate()
	{
		// Each calculation resets the output modes to their defaults, so toggles from sdChange
		// only last until the next edit.
		hadLogic = false;
		answerOutputState = globalSettings.defaultOutputState;
		dmsOutput = false;
		
		CalculationTree calculationTree = null;
		try
		{
			calculationTree = CalculationAlgorithm.createTree(calculation);
		}
		catch (Exception e)
		{
			currentResult = null;
			
			if (e.getMessage() != null)
			{
				// "empty" shows a blank answer. Any other message is tried as an integer cursor
				// position, moving the cursor to the error after equals; a non-numeric message
				// leaves the cursor as it is.
				switch (e.getMessage())
				{
					case "empty":
					errorMessage = ' ';
					break;
					
					default:
					errorMessage = '\ue9ea';
					if (answerState)
					{
						try
						{
							cursorPosition = Integer.parseInt(e.getMessage());
						}
						catch (Exception f) {}
					}
					break;
				}
			}
			else
				errorMessage = '\ue9ea';
		}
		
		if (calculationTree != null)
		{
			rootNodeIsLogic = Validity.isLogicNode(calculationTree.rootNode);
			
			// A running calculation is flagged to stop before a new thread replaces it and is
			// started.
			if (calculationThread != null)
				calculationThread.stop = true;
			
			calculationThread = new CalculationThread(calculationTree);
			calculationThread.addCalculationListener(this);
			calculating = true;
			calculationThread.start();
			
			// The "calculating" text appears only if no result has arrived within 100 ms, which
			// avoids flicker for fast results.
			screen.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (calculating)
						screen.setAnswerText(getString(R.string.calculating));
				}
			}, 100);
		}
		else
		{
			// The cursor taken from an error message may lie outside the text, so it is clamped to
			// 0..length before drawing.
			if (cursorPosition > calculation.length())
				cursorPosition = calculation.length();
			
			if (cursorPosition < 0)
				cursorPosition = 0;
			
			setScreen();
			displayResult();
			screen.setAnswerText(answer);
		}
	}
	
	public void setScreen()
	{
		// Polar output is reset to its default each time the screen is redrawn.
		compPolOutput = globalSettings.defaultCompPolOutput;
		
		setSpacer();
		setDMS();
		setList();
		setDoubleList();
		
		screen.setText(calculation);
		screen.setCursorPosition(cursorPosition);
	}
	
	/**
	 * Normalizes the text on every redraw: decimal markers become '.' or ',' as set, old spacer
	 * characters are removed with the cursor shifted to match, and then separators are inserted
	 * again.
	 */
	public void setSpacer()
	{
		int i, j;
		
		for (int h = 0; h < calculation.length(); ++h)
		{
			if (Validity.isDecimalMarker(calculation.charAt(h)))
			{
				if (globalSettings.decimalMarker == 0)
					calculation = calculation.substring(0, h) + '.' + calculation.substring(h + 1, calculation.length());
				else
					calculation = calculation.substring(0, h) + ',' + calculation.substring(h + 1, calculation.length());
			}
			
			if (Validity.isSpacer(calculation.charAt(h)))
			{
				if (cursorPosition > h)
					--cursorPosition;
				
				calculation = calculation.substring(0, h) + calculation.substring(h + 1, calculation.length());
			}
		}
		
		if (globalSettings.isSeparator)
		{
			int separator;
			
			if (globalSettings.separatorType == 0)
				separator = '\u2009';
			else if (globalSettings.decimalMarker == 0)
				separator = '\ue921';
			else
				separator = '\ue922';
			
			// Scans right to left counting consecutive digits; j stops at 1, so no separator is
			// ever placed before index 0.
			i = 0; j = calculation.length() - 1;
			while (j > 0)
			{
				if (Validity.isNumberDigit(calculation.charAt(j)))
					++i;
				else
					i = 0;
				
				if (i == 3)
				{
					//no separator in the fractional part: look left through the number for a decimal point
					boolean integerPart = true;
					int k = j - 1;
					while (k >= 0 && Validity.isValueDigit(calculation.charAt(k)))
					{
						if (calculation.charAt(k) == '.' || calculation.charAt(k) == ',' || calculation.charAt(k) == '\ue86d')
						{
							integerPart = false;
							break;
						}
						--k;
					}
					
					// A separator goes in only if another digit follows to the left and the run is
					// not after a decimal point. E.g. "12345" gets one at index 2, giving "12",
					// separator, "345"; the count restarts, and "12" is too short for another. In
					// "0.12345" the leftward search finds '.', so nothing is inserted.
					if (Validity.isNumberDigit(calculation.charAt(j - 1)) && integerPart)
					{
						calculation = calculation.substring(0, j) + (char)separator + calculation.substring(j, calculation.length());
						// A separator inserted before the cursor moves the cursor right so it
						// stays after the same character.
						if (cursorPosition > j)
							++cursorPosition;
						i = 0;
					}
				}
				--j;
			}
		}
	}
	
	/**
	 * Rewrites an answer string to the current locale settings: it first normalizes decimal
	 * markers and strips old group spacers, then optionally inserts new group spacers into integer
	 * parts only. Because old spacers are removed first, calling it again on its own output gives
	 * the same grouping.
	 */
	public static String setAnswerSpacer(String answer, GlobalSettings settings)
	{
		String result = answer;
		
		//Set the decimal marker and remove existing spacers
		for (int i = 0; i < result.length(); i++)
		{
			// Every decimal marker is rewritten, whatever its form, so switching decimalMarker
			// converts an answer that is already on screen.
			if (Validity.isDecimalMarker(result.charAt(i)))
			{
				if (settings.decimalMarker == 0)
					result = result.substring(0, i) + "." + result.substring(i + 1, result.length());
				else
					result = result.substring(0, i) + "," + result.substring(i + 1, result.length());
			}
			// Removing a character here shortens the string, so the loop bound is re-read on each
			// pass.
			if (Validity.isSpacer(result.charAt(i)))
				result = result.substring(0, i) + result.substring(i + 1, result.length());
		}
		
		if (settings.isSeparator)
		{
			int spacer;
			// separatorType 0 uses one spacer for both marker settings; the other type depends on
			// decimalMarker, matching the thousands choices relabeled in onSwitcherChange.
			if (settings.separatorType == 0)
				spacer = 0x2009;
			else if (settings.decimalMarker == 0)
				spacer = 0xE921;
			else
				spacer = 0xE922;
			
			int digitCount = 0;
			// Walks from the right and counts consecutive digits. The condition i > 0 means a
			// spacer is never put in front of the first character. Worked example: "1234567"
			// reaches a count of 3 at index 4, giving "1234 567", then at index 1, giving "1 234
			// 567".
			for (int i = result.length() - 1; i > 0; i--)
			{
				if (Validity.isNumberDigit(result.charAt(i)))
					digitCount++;
				else
					digitCount = 0;
				
				// Before inserting, the code scans back over value characters and skips the insert
				// if a decimal marker lies to the left, so fractional digits such as those in
				// "0.12345" stay ungrouped.
				if (digitCount == 3)
				{
					//Only digits that are not behind a decimal marker get grouped
					boolean integerPart = true;
					int j = i - 1;
					while (j >= 0 && Validity.isValueDigit(result.charAt(j)))
					{
						if (result.charAt(j) == '.' || result.charAt(j) == ',' || result.charAt(j) == '\ue86d')
						{
							integerPart = false;
							break;
						}
						j--;
					}
					
					// The spacer goes only between two digits, and digitCount resets only when one
					// is inserted; in a fractional run the count moves past 3, so no spacer is
					// added there.
					if (Validity.isNumberDigit(result.charAt(i - 1)) && integerPart)
					{
						result = result.substring(0, i) + (char) spacer + result.substring(i, result.length());
						digitCount = 0;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public void onScrollLockChange(boolean scrollLocked)
	{
		// Keeps the settings drawer pinned open while a child control is scrolling, so a drag is
		// not taken as a drawer swipe.
		if (scrollLocked)
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
		}
	}

	@Override
	public void onAnswerScrollLockChange(boolean scrollLocked)
	{
		// Does the same for the answers drawer.
		if (scrollLocked)
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, answersDrawer);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, answersDrawer);
		}
	}

	@Override
	public void onSwitcherChange(int group, int id, int position, String setting)
	{
		switch (id)
		{
			// A new scheme reloads both color sets from the settings file and applies them at
			// once.
			case R.id.colorScheme:
				globalSettings.colorScheme = position;

				SharedPreferences settingsFile = globalSettings.getGlobalSettingsFile(this);
				//Load colors
				calculatorColors.loadColors(settingsFile, this);
				buttonColors.loadColors(settingsFile, this);
				//update our colors
				calculatorColors.setColors(this);
				buttonColors.setColors(this);

				break;
			case R.id.customNumber:
				// Position 0 also ends button-color editing mode and disables the color controls.
				if (position == 0)
				{
					changeButtonColors = false;
					complexKey.changeColors = false;
					animateButtonColors();
					settings.colorsDisabled();
				}
				if (position == 1)
				{
					settings.colorsEnabled();
				}


				//Save the customized colors, transfer existing colors to new custom
				SharedPreferences.Editor backup = globalSettings.getGlobalSettingsEditor(this);
				buttonColors.saveColors(backup);
				calculatorColors.saveCalculatorColors(backup);

				backup.commit();

				//Set the new custom
				GlobalSettings.customNumber = position;

				//load the colors in the new custom, including temp vars
				settingsFile = globalSettings.getGlobalSettingsFile(this);
				buttonColors.loadColors(settingsFile, this);
				calculatorColors.loadColors(settingsFile, this);

				//Sets our new colors
				buttonColors.setColors(this);
				calculatorColors.setColors(this);

				// Syncs the opacity slider with the newly loaded alpha, scaled from 0–255 back to
				// 0–1.
				settings.getSettingsElement(R.id.opacity).setPosition((float)calculatorColors.answOpacity/255);
				break;
			case R.id.language:
				globalSettings.language = position;

				texts.setResources(this, globalSettings.language);

				texts.setCalculatorTexts(this);
				texts.setCalculatorOptionsTexts(this);

				setScreen();
				displayResult();

				// Spacing is applied again after displayResult, so the marker and separators
				// follow the new settings.
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.decimalOutput:
				globalSettings.decimalOutput = position;
				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;

				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.decimalMarker:
				globalSettings.decimalMarker = position;

				// Relabels the thousands-separator choices so the non-space option is never the
				// current decimal marker: marker 0 offers comma, any other marker offers point.
				if (globalSettings.decimalMarker == 0)
				{
					keyboard.keys[13].setText(String.valueOf((char)0x00B7));
					settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.comma)} , globalSettings.separatorType);
				} else {
					keyboard.keys[13].setText(String.valueOf((char)0x1808));
					settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.point)} , globalSettings.separatorType);
				}

				setScreen();

				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.complexOutput:
				if (position == 0)
					globalSettings.defaultCompPolOutput = false;
				else
					globalSettings.defaultCompPolOutput = true;
				compPolOutput = globalSettings.defaultCompPolOutput;

				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.thouSepType:
				globalSettings.separatorType = position;

				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				setScreen();
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.secondFunctionText:
				// The four positions map onto two flags: switch2ndText is true for positions 2 and
				// 3, show2ndText is true for positions 0 and 2. For example, 3 gives switch true
				// and show false. Keyboard and globalSettings are always set together.
				switch (position)
				{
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
			// Sets both the live state and the stored default, then applies the mixed-fraction
			// fallback.
			case R.id.defaultOutput:
				answerOutputState = position;

				globalSettings.defaultOutputState = position;

				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.powerShrink:
				ScreenDrawable.shrinkType = position;

				setScreen();
				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.resetZoom:
				globalSettings.resetZoomType = position;
				break;
			case R.id.hiddenMultiplySelect:
				if (position == 0)
					GlobalSettings.hiddenMultiplier = true;
				else
					GlobalSettings.hiddenMultiplier = false;

				// Hidden multiplication changes how input is parsed, so the expression is
				// recalculated rather than just redisplayed.
				calculate();
				break;
			case R.id.logDecOutput:
				if (position == 0)
					twosCompliment = true;
				else
					twosCompliment = false;
				// Recalculates only when a logic result has been produced; otherwise the flag is
				// stored and takes effect on the next calculation.
				if (hadLogic)
				{
					calculate();
					setScreen();
				}
				break;
		}
	}

	@Override
	public void onNumberChange(int group, int id, int number) {
		switch (id)
		{
			case R.id.dps:
				// Precision changes run through the same redisplay path as the format switches.
				globalSettings.precision = number;

				setScreen();
				if (noMixedFraction && answerOutputState == 2)
					answerOutputState = 1;
				displayResult();
				answer = setAnswerSpacer(answer, globalSettings);
				screen.setAnswerText(answer);
				break;
			case R.id.logBits:
				CalculatorActivity.bits = number;
				if (hadLogic)
				{
					calculate();
					setScreen();
				}
				break;
		}
	}

	@Override
	public void onOnOffChange(int group, int id, boolean setting)
	{
		switch (id)
		{
			case R.id.screenSizeLock:
				globalSettings.screenLockOn = setting;
				if (setting)
				{
					screenSlider.setVisibility(View.GONE);
				} else {
					screenSlider.setVisibility(View.VISIBLE);
				}
				// Key sizes depend on the final layout after the slider's visibility changes. The
				// one-shot listener removes itself on the first layout pass and then recomputes
				// the sizes once.
				topLevel.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
				{
					@Override
					public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8)
					{
						view.removeOnLayoutChangeListener(this);
						MainScreenSetUp.setKeySizes((CalculatorActivity) view.getContext());
					}
				});
				break;
			case R.id.keepPhoneOn:
				globalSettings.keepScreenOn = setting;
				if (globalSettings.keepScreenOn)
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case R.id.showButtonDividers:
				globalSettings.showButtonDividers = setting;
				keyboard.invalidate();
				break;

			case R.id.titleBarShow:
				globalSettings.calcTitleBarShow = setting;
				int dest;
				if (globalSettings.calcTitleBarShow)
					dest = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
				else
					dest = 0;

				// Cancelling first lets the animation start from the bar's current height, so
				// toggling in the middle of an animation continues smoothly without jumping.
				titleAnimator.cancel();
				titleAnimator.setIntValues(findViewById(R.id.action_bar).getHeight(), dest);
				titleAnimator.start();
				break;

			case R.id.compNumOnOff:
				// doComplex is set before calculate, so the recalculated result uses the new mode;
				// the complexOutput option is visible only while complex numbers are on.
				MathObject.doComplex = setting;
				if (MathObject.doComplex)
					settings.getSettingsElement(R.id.complexOutput).setVisibility(View.VISIBLE);
				else
					settings.getSettingsElement(R.id.complexOutput).setVisibility(View.GONE);
				calculate();
				if (MathObject.doComplex)
				{
					complexKey.setDisabled(false);
					keyboard.keys[26].setSecondText("cplx");
				} else {
					complexKey.setDisabled(true);
					keyboard.keys[26].setSecondText(null);
				}
				complexKey.invalidate();
				break;
			case R.id.fadeCalculation:
				globalSettings.fadeCalculation = setting;
				screen.setFadeCalculation(globalSettings.fadeCalculation);
				break;
			case R.id.button_colors_on:
				changeButtonColors = setting;
				complexKey.changeColors = setting;
				// Both branches call animateButtonColors; the direction comes from
				// changeButtonColors, which has just been set.
				if (changeButtonColors)
				{
					animateButtonColors();
				} else {
					animateButtonColors();
				}
				break;
			case R.id.autoBrack:
				GlobalSettings.autoBracket = setting;
				break;
			case R.id.thouSep:
				// The separator-type option is shown only while grouping is on; the screen and
				// answer are both rebuilt so every number picks up the change.
				globalSettings.isSeparator = setting;
				if (globalSettings.isSeparator)
				{
					settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
				} else {
					settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
				}
				setScreen();
				calculate();
				break;
			case R.id.longPress2ndFunc:
				Key.longPressShift = setting;
				break;
			case R.id.longPressAC:
				Key.longACPress = setting;
				break;
		}
	}

	@Override
	public void onSliderChange(int group, int id, float setting)
	{
		switch (id)
		{
			case R.id.opacity:
				// Scales the slider range 0–1 to an alpha of 0–255 by truncating; a setting of 0.5
				// gives 127.
				calculatorColors.answOpacity = (int)(255*setting);
				calculatorColors.setColors(this);
				break;
		}
	}

	@Override
	public void onColorChange(int group, int id, int setting)
	{
		//We are not in custom colors
		if (GlobalSettings.customNumber == 0)
			return;
		switch(id)
		{
			case R.id.screenTextColor:
				calculatorColors.screenTextColor = setting;
				break;
			case R.id.screenColor:
				calculatorColors.screenColor = setting;
				break;
			case R.id.themeTextColor:
				calculatorColors.themeTextColor = setting;
				break;
			case R.id.themeColor:
				calculatorColors.themeColor = setting;
				break;
			case R.id.keyPadDividerColor:
				calculatorColors.fieldOutlinesColor = setting;
				break;
			case R.id.buttonColorBox:
				// The copy preview is updated to the new background color paired with the button's
				// current text color, so the pair shown stays complete.
				buttonColors.setButtonColor(globalSettings.currentButton, setting, this);

				copyButtons.setValueColor(setting, buttonColors.getButtonTextColor(globalSettings.currentButton));
				break;
			case R.id.buttonTextColorBox:
				buttonColors.setButtonTextColor(globalSettings.currentButton, setting, this);

				copyButtons.setValueColor(buttonColors.getButtonColor(globalSettings.currentButton), setting);
				break;
			case R.id.cursorColor:
				calculatorColors.cursorColor = setting;
				break;
		}

		//Set colors and draw
		calculatorColors.setColors(this);
		keyboard.invalidate();
	}

	@Override
	public void onButtonPress(int group, int id)
	{
		switch (id)
		{
			case R.id.adFreeLink:
				// Opens the store page through an ACTION_VIEW intent; if no app can handle the
				// URI, startActivity throws.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "zaltara.scientificcalculatorprofadfree"));
				startActivity(browserIntent);
				break;
			case R.id.resetColors:
				YesNoDialogFragment yesNo = new YesNoDialogFragment();

				Bundle set = new Bundle();
				set.putInt("textInt", R.string.reset_yes_no);
				// Code 0 tells onYesNoSelect that this confirmation is for the color reset.
				set.putInt("yesNoCode", 0);

				yesNo.setArguments(set);
				yesNo.setYesNoListener(this);
				yesNo.show(getSupportFragmentManager(), "tagynfrag");
				break;
			case R.id.functionFzActivity:
				startActivity(new Intent(this, FunctionZActivity.class));
				// The activity finishes after launching the other one, so switching modes replaces
				// this screen rather than stacking it.
				finish();
				break;
			case R.id.graphActivity:
				startActivity(new Intent(this, GraphActivity.class));
				finish();
				break;
			case R.id.graph3DActivity:
				startActivity(new Intent(this, Graph3DActivity.class));
				finish();
				break;
		}
	}

	@Override
	public void onYesNoSelect(boolean yes, int code)
	{
		// Acts only on a confirmed reset (code 0). The defaults are rebuilt, applied, synced to
		// the opacity slider and then committed, so the reset survives a restart.
		if (code == 0 && yes)
		{
			calculatorColors.setUpColors(this);
			calculatorColors.setColors(this);
			buttonColors.setUpColors(this);
			buttonColors.setColors(this);

			settings.getSettingsElement(R.id.opacity).setPosition((float)calculatorColors.answOpacity/255);

			SharedPreferences.Editor backup = globalSettings.getGlobalSettingsEditor(this);
			buttonColors.saveColors(backup);
			calculatorColors.saveCalculatorColors(backup);

			backup.commit();
		}
	}

	@Override
	public void onButtonColorsChange(int group, int color, int textColor)
	{
		//change copy
		if (group == 0)
		{
			pasteButtons.setValueColor(color, textColor);
		}
		//change current
		else
		{
			buttonColors.setButtonColor(globalSettings.currentButton, color, this);
			buttonColors.setButtonTextColor(globalSettings.currentButton, textColor, this);

			buttonColorBox.setValueColor(color);
			buttonTextColorBox.setValueColor(textColor);

			copyButtons.setValueColor(color, textColor);
		}
	}

	public void settingsPress(View view)
	{
		ButtonClick.playSound();
		drawerLayout.openDrawer(settingsDrawer);
	}
	
	public void answersPress(View view)
    {
		ButtonClick.playSound();
		drawerLayout.openDrawer(answersDrawer);
    }
	
	@Override
    public void onBackPressed() {
		
		// Back closes the settings drawer first, then the answers drawer, then leaves button-color
		// editing mode. It exits only when none of these applies.
		if (drawerLayout.isDrawerOpen(settingsDrawer))
		{
			drawerLayout.closeDrawer(settingsDrawer);
		}
		else if (drawerLayout.isDrawerOpen(answersDrawer))
			drawerLayout.closeDrawer(answersDrawer);
		else if (changeButtonColors) {
			// The switch is set off here as well, so the settings control matches the flags
			// cleared below.
			settings.getSettingsElement(R.id.button_colors_on).setIsOn(false);
			changeButtonColors = false;
			complexKey.changeColors = false;
			animateButtonColors();
		}
        else
            super.onBackPressed();
    }



    public void setTenePower(String equalsKey){
        if(answerState) {
            answerState = false;
            screen.setAnswerGrow(false);
            if(errorMessage == '\u00aa'){
                calculation = "";
                cursorPosition = 0;
            }
        }
        // Substrings are split at cursorPosition, so the cursor must lie within 0..length here.
        calculation = calculation.substring(0, cursorPosition) + equalsKey + calculation.substring(cursorPosition, calculation.length());
        cursorPosition += equalsKey.length();
        // Example: calculation "(2)" with cursor 0 and key "k" becomes "k(2)" with cursor 1, so
        // this '(' branch runs.
        if(cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '('){
            // Defaults to the last character, so an unclosed group makes the exponent run to the
            // end of the expression.
            int newCursorPos = calculation.length() - 1;
            int extraParen = 0;
            // extraParen counts nested pairs so that the ')' closing the group at the cursor is
            // found, not an inner one.
            for(int i = cursorPosition + 1; i < calculation.length(); i++){
                if(calculation.charAt(i) == ')' && extraParen == 0){
                    newCursorPos = i;
                    break;
                }
                if(calculation.charAt(i) == '(')
                    extraParen++;
                if(calculation.charAt(i) == ')')
                    extraParen--;
            }
            calculation = calculation.substring(0, cursorPosition) + "^" + calculation.substring(cursorPosition, newCursorPos + 1) +
                    "\u00bf" + calculation.substring(newCursorPos + 1, calculation.length());
            cursorPosition = newCursorPos + 3;
        }
        else{
            calculation = calculation.substring(0, cursorPosition) + "^" + "\u00bf" + calculation.substring(cursorPosition, calculation.length());
            cursorPosition++;
        }
        setScreen();
        calculate();
    }



    // turns the separators after each degree value into degree, minute and second marks
    public void setDMS(){
        // Every rewrite in this pass swaps one mark for another, so the string's length never
        // changes; only i jumps, moved forward by the inner scans.
        for(int i = 0; i != calculation.length(); i++){
            if(calculation.charAt(i) == '\u00b0' || calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d'){
                // A minute or second mark at the start of a group is reset to a degree mark, so
                // each group is renumbered from degrees.
                if(calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d'){
                    calculation = calculation.substring(0, i) + "\u00b0" + calculation.substring(i + 1, calculation.length());
                }
                int lastChar;
                // Finds the next mark of any kind; the text between i and it is the candidate
                // minutes value.
                for(lastChar = i + 1; lastChar != calculation.length(); lastChar++){
                    if(calculation.charAt(lastChar) == '\u00b0' || calculation.charAt(lastChar) == '\u2019' || calculation.charAt(lastChar) == '\u201d')
                        break;
                }
                // A final mark with no mark after it has no value to classify, so the pass ends.
                if(lastChar == calculation.length())
                    break;
                // A value counts only if it parses as a double without a leading sign, or is a
                // single constant character; anything else means the next mark starts a new degree
                // group instead.
                if(!Validity.isDouble(calculation.substring(i  + 1, lastChar)) || calculation.charAt(i  + 1) == '+' || calculation.charAt(i  + 1) == '-'){
                    if(lastChar != i + 2 || !Validity.isConstant(calculation.charAt(i + 1))){
                        calculation = calculation.substring(0, lastChar) + "\u00b0" + calculation.substring(lastChar + 1, calculation.length());
                        // Setting i just before lastChar makes the loop's i++ land on the new
                        // degree mark and restart from it.
                        i = lastChar - 1;
                        continue;
                    }
                }
                // Example: "30°15°20°" turns its second mark into a minute mark here, and the
                // inner scan turns the third into a second mark, giving "30°15’20”".
                calculation = calculation.substring(0, lastChar) + "\u2019" + calculation.substring(lastChar + 1, calculation.length());
                for(i = lastChar + 1; i != calculation.length(); i++){
                    if(calculation.charAt(i) == '\u00b0' || calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d'){
                        // Same value test as for minutes, applied to the text between the minute
                        // mark and this mark.
                        if(!Validity.isDouble(calculation.substring(lastChar + 1, i)) || calculation.charAt(lastChar + 1) == '+' || calculation.charAt(lastChar + 1) == '-'){
                            if(i != lastChar + 2 || !Validity.isConstant(calculation.charAt(lastChar + 1))){
                                calculation = calculation.substring(0, i) + "\u00b0" + calculation.substring(i + 1, calculation.length());
                                // Stepping back one lets the outer i++ revisit this mark as the
                                // start of a new degree group.
                                i--;
                                break;
                            }
                        }
                        calculation = calculation.substring(0, i) + "\u201d" + calculation.substring(i + 1, calculation.length());
                        break;
                    }
                }
                // The inner scan reached the end without a third mark, so nothing remains to
                // classify.
                if(i == calculation.length())
                    break;
            }
        }
    }

    /**
     * Converts mathObject to degrees and formats it as a degrees-minutes-seconds string, with
     * seconds rounded to five significant digits.
     */
    public String getDmsOutput(MathObject mathObject){
        double outputDouble;
        boolean negative = false;
        int degrees;
        int minutes;
        double secondDbl;
        String secondStr;
        String dmsAnswer;

        // DRG 1 divides by Constants.PI and multiplies by 180; DRG 2 scales by 9/10; any other
        // value yields 0.
        switch(MathObject.DRG) {
            case 0: // degrees
                outputDouble = mathObject.toDouble();
                break;
            case 1: // radians
                outputDouble = mathObject.divide(Constants.PI).multiply(MathObject.valueOf(180L)).toDouble();
                break;
            case 2: // gradians
                outputDouble = mathObject.multiply(MathObject.valueOf(9L, 10L)).toDouble();
                break;
            default:
                outputDouble = 0;
        }

        // The int cast truncates toward zero, so degrees keeps the sign while minutes and seconds
        // are worked out from the absolute value.
        degrees = (int) outputDouble;
        if(outputDouble < 0) {
            negative = true;
            outputDouble = -outputDouble;
        }
        // Example: 1.9999999 gives minutes (int)59.999994 = 59 and raw seconds 0.999994 × 60 =
        // 59.99964.
        minutes = (int)((outputDouble % 1) * 60);
        secondDbl = (((outputDouble % 1) * 60) % 1) * 60;
        // Rounding to five significant digits can turn 59.99964 into 60, which the checks below
        // carry into the next unit.
        secondDbl = (new BigDecimal(secondDbl, new MathContext(5))).setScale(5, RoundingMode.HALF_UP).stripTrailingZeros().doubleValue();
        secondStr = (new BigDecimal(secondDbl, new MathContext(5))).stripTrailingZeros().toPlainString();
        // Carrying the example: seconds "60" become "0" and minutes rise to 60, which then become
        // 0 and push degrees from 1 to 2, giving "2°0’0”".
        if(secondStr.equals("60")){
            secondStr = "0";
            minutes += 1;
        }
        // For a negative input degrees is already negative, so the carry decrements it to move
        // away from zero.
        if(minutes == 60){
            minutes = 0;
            if(negative)
                degrees--;
            else
                degrees++;
        }
        dmsAnswer = Integer.toString(degrees) + "\u00b0" + Integer.toString(minutes) + "\u2019" + secondStr + "\u201d";
        // Integer.toString(0) drops the sign, so for inputs between -1 and 0 the minus is added by
        // hand; -0.5 becomes "-0°30’0”".
        if(negative && degrees == 0)
            dmsAnswer = '-' + dmsAnswer;
        return dmsAnswer;
    }





    /**
     * For every function taking two lists, keeps their end markers and entries paired. The first
     * list runs from i + 2 to a '>', and the second starts after the following '<' and ends at the
     * next outer '>'. Removals adjust cursorPosition and re-run calculate.
     */
    public void setDoubleList(){
        int listOpenCount1;
        int listOpenCount2;
        for(int i = 0; i < calculation.length(); i++){
            if(Validity.isDoubleListFunction(calculation.charAt(i))){
                listOpenCount1 = 0;
                listOpenCount2 = 0;
                int listStart = i + 2;
                // make sure both lists end with an end marker
                for(int k = listStart; k < calculation.length(); k++){
                    if(Validity.isExtraOpen(calculation.charAt(k))){
                        listOpenCount1++;
                    }
                    if(Validity.isExtraClose(calculation.charAt(k))){
                        listOpenCount1--;
                    }
                    // listOpenCount1 below zero means this '>' closes the list; listOpenCount2 is
                    // used as a flag here, 0 while still in the first list.
                    if(calculation.charAt(k) == '>' && listOpenCount1 < 0 && listOpenCount2 == 0){
                        if(calculation.charAt(k-1) != '\u231f' && calculation.charAt(k-1) != '<'){
                            calculation = calculation.substring(0, k) + "\u231f" + calculation.substring(k, calculation.length());
                            // k is moved back onto the '>' now that the marker sits before it.
                            k = k + 1;
                            listOpenCount1 = 0;
                            // When the first list lacked its end marker, the second list's end
                            // marker is added too, before the next '>' found outside any nested
                            // group.
                            for(int j = k + 2; j < calculation.length(); j++) {
                                if (Validity.isExtraOpen(calculation.charAt(j))) {
                                    listOpenCount1++;
                                }
                                if (Validity.isExtraClose(calculation.charAt(j))) {
                                    listOpenCount1--;
                                }
                                if (calculation.charAt(j) == '>' && listOpenCount1 < 0) {
                                    calculation = calculation.substring(0, j) + "\u231f" + calculation.substring(j, calculation.length());
                                    break;
                                }
                            }
                        }
                        // Skips the '>' and the character after it so scanning continues inside
                        // the second list, now flagged by listOpenCount2 = 1.
                        k += 2;
                        listOpenCount1 = 0;
                        listOpenCount2 = 1;
                    }
                    // End of the second list: if its marker is missing, it is added, and the first
                    // list's marker is added as well, found by rescanning from listStart.
                    if(calculation.charAt(k) == '>' && listOpenCount1 < 0 && listOpenCount2 != 0 ){
                        if(calculation.charAt(k-1) != '\u231f' && calculation.charAt(k-1) != '<') {
                            calculation = calculation.substring(0, k) + "\u231f" + calculation.substring(k, calculation.length());
                            listOpenCount1 = 0;
                            for(int j = listStart; j < calculation.length(); j++) {
                                if (Validity.isExtraOpen(calculation.charAt(j))) {
                                    listOpenCount1++;
                                }
                                if (Validity.isExtraClose(calculation.charAt(j))) {
                                    listOpenCount1--;
                                }
                                if (calculation.charAt(j) == '>' && listOpenCount1 < 0) {
                                    calculation = calculation.substring(0, j) + "\u231f" + calculation.substring(j, calculation.length());
                                    break;
                                }
                            }
                            cursorPosition++;
                        }
                        break;
                    }
                }
                int listStart2 = 0;
                // listOpenCount2 is reused as an index: it stops on the first '<' outside nested
                // groups and is stepped past it, to the start of the second list.
                for(listOpenCount2 = listStart; listOpenCount2 < calculation.length(); listOpenCount2++){
                    if(Validity.isExtraOpen(calculation.charAt(listOpenCount2)))
                        listStart2++;
                    if(Validity.isExtraClose(calculation.charAt(listOpenCount2)))
                        listStart2--;
                    if(calculation.charAt(listOpenCount2) == '<' && listStart2 < 1){
                        listOpenCount2++;
                        break;
                    }
                }
                // Subtracting two backs over the '<' and the '>' before it, so firstListEnd is the
                // first list's closing '>'.
                int firstListEnd = listOpenCount2 - 2;
                listOpenCount1 = 0;
                listStart2 = 0;
                // remove end markers that close empty entries in both lists
                for(int j = listStart; j < firstListEnd; j++){
                    if(Validity.isExtraOpen(calculation.charAt(j)))
                        listOpenCount1++;
                    if(Validity.isExtraClose(calculation.charAt(j)))
                        listOpenCount1--;
                    // Each top-level marker in the first list ends one entry; the matching marker
                    // in the second list is found by advancing listOpenCount2, with its own depth
                    // kept in listStart2.
                    if(calculation.charAt(j) == '\u231f' && listOpenCount1 < 1){
                        for(; listOpenCount2 < calculation.length(); listOpenCount2++){
                            if(Validity.isExtraOpen(calculation.charAt(listOpenCount2)))
                                listStart2++;
                            if(Validity.isExtraClose(calculation.charAt(listOpenCount2)))
                                listStart2--;
                            if(calculation.charAt(listOpenCount2) == '\u231f' && listStart2 < 1)
                                break;
                        }
                        // A pair counts as empty only when each marker directly follows '<' or
                        // another marker; a pair is kept if the cursor sits on either marker, so
                        // an entry being typed is not removed.
                        if((calculation.charAt(j-1) == '\u231f' || calculation.charAt(j-1) == '<') && (calculation.charAt(listOpenCount2-1) == '\u231f' || calculation.charAt(listOpenCount2-1) == '<')){
                                if(cursorPosition != j && cursorPosition != listOpenCount2) {
                                    calculation = calculation.substring(0, j) + calculation.substring(j + 1, listOpenCount2) + calculation.substring(listOpenCount2 + 1, calculation.length());
                                    // Two characters go: positions after the first drop by one and
                                    // positions after the second drop by two, e.g. markers at 5
                                    // and 12 move cursor 8 to 7 and cursor 14 to 12.
                                    if(cursorPosition > j && cursorPosition <= listOpenCount2)
                                        cursorPosition--;
                                    if(cursorPosition > listOpenCount2)
                                        cursorPosition -= 2;
                                    calculate();
                                    break;
                                }
                        }
                        // Steps past the matched marker so the next search starts at the second
                        // list's next entry.
                        listOpenCount2++;
                    }
                }
            }
        }
    }

    public void setList(){
        int listOpenCount1;
        int i;
        for(i = 0; i < calculation.length(); i++){
            if(Validity.isListFunction(calculation.charAt(i))){
                listOpenCount1 = 0;
                // number of parentheses: if open += 1, if closed -= 1
                if(calculation.charAt(i) == '\ue9e5') {
                    for (int j = i + 1; j < calculation.length(); j++) {
                        if(Validity.isExtraOpen(calculation.charAt(j)))
                            listOpenCount1++;
                        if(Validity.isExtraClose(calculation.charAt(j)))
                            listOpenCount1--;
                        // A '»' at depth below zero is this list's own close, so the scan stops
                        // there.
                        if (calculation.charAt(j) == '\u00bb' && listOpenCount1 < 0){
                            if(calculation.charAt(j - 1) != '\u231f') {
                                calculation = calculation.substring(0, j) + "\u231f" + calculation.substring(j, calculation.length());
                            }
                            break;
                        }
                        // Only top-level doubled markers are collapsed, and never when the cursor
                        // sits between them.
                        if (calculation.charAt(j) == '\u231f' && calculation.charAt(j + 1) == '\u231f' && listOpenCount1 == 0 && cursorPosition != j + 1) {
                            calculation = calculation.substring(0, j) + calculation.substring(j + 1, calculation.length());
                            if (cursorPosition > 0 && cursorPosition > j)
                                cursorPosition--;
                            calculate();
                            // j-- rechecks the same position, since another marker may now follow.
                            j--;
                        }
                    }
                }
                else {
                    // For other list functions no end marker is added to a list that is still
                    // empty, that is, whose '»' follows an opener.
                    for (int j = i + 1; j < calculation.length(); j++) {
                        if (Validity.isExtraOpen(calculation.charAt(j)))
                            listOpenCount1++;
                        if (Validity.isExtraClose(calculation.charAt(j)))
                            listOpenCount1--;
                        if (calculation.charAt(j) == '\u00bb' && listOpenCount1 < 0) {
                            if (calculation.charAt(j - 1) != '\u231f' && !Validity.isListOpen(calculation.charAt(j - 1))) {
                                calculation = calculation.substring(0, j) + "\u231f" + calculation.substring(j, calculation.length());
                            }
                            break;
                        }
                        if (calculation.charAt(j) == '\u231f') {
                            // A marker directly after another marker or after the function
                            // character ends an empty entry and is removed unless the cursor is at
                            // its index.
                            if ((calculation.charAt(j - 1) == '\u231f' || Validity.isListFunction(calculation.charAt(j - 1))) && listOpenCount1 == 0 && cursorPosition != j) {
                                calculation = calculation.substring(0, j) + calculation.substring(j + 1, calculation.length());
                                if (cursorPosition > 0 && cursorPosition > j)
                                    cursorPosition--;
                                calculate();
                                // Rechecks the same index, because the removal pulled the next
                                // character into it.
                                j--;
                            }
                        }
                    }
                }
            }
        }
    }





    @Override
    public void onKeyClicked(Key key, boolean lp) {
        // A long press while shift is active calls setShiftKey before the key is handled.
        if(lp && shift)
            setShiftKey();
        // Dispatch by key id; 7, 8 and 9 share basePress, and any id not listed goes to
        // numberPress.
        switch(key.getId()){
            case 0:
                zeroPress(key, lp);
                break;
            case 7:
            case 8:
            case 9:
                basePress(key, lp);
                break;
            case 11:
                acPress(key, lp);
                break;
            case 12:
                equalsPress(key, lp);
                break;
            case 13:
                dpPress(key, lp);
                break;
            case 21:
                fractionPress(key, lp);
                break;
            case 24:
                sdChange(key, lp);
                break;
            case 25:
                Epress(key, lp);
                break;
            case 26:
                minusPress(key, lp);
                break;
            case 27:
                rootPress(key, lp);
                break;
            case 28:
                lnNPress(key, lp);
                break;
            case 29:
                x2Press(key, lp);
                break;
            case 30:
                powerPress(key, lp);
                break;
            case 32:
                shiftPress(key, lp);
                break;
            case 34:
                absPress(key, lp);
                break;
            case 35:
                matPress(key, lp);
                break;
            case 38:
                DRGPress(key, lp);
                break;
            case 39:
                dmsPress(key, lp);
                break;
            case 40:
                hypPress(key, lp);
                break;
            case 44:
                intPress(key, lp);
                break;
            case 45:
                ddxPress(key, lp);
                break;
            case 46:
                sigmaPress(key, lp);
                break;
            case 47:
                xPress(key, lp);
                break;
            case 48:
                distPress(key, lp);
                break;
            case 49:
                statPress(key, lp);
                break;
            default:
                numberPress(key, lp);
                break;
        }
    }

    @Override
    public void onDisabledKeyClicked(Key key) {
        // Help is shown only for key 33 and only while globalSettings.complexOffHelp is still set;
        // other disabled keys do nothing.
        if(key.getId() == 33 && globalSettings.complexOffHelp){
            HelpDialogFragment help = new HelpDialogFragment();
            help.setHelpListener(this);
            Bundle args = new Bundle();
            args.putInt("helpText", R.string.complex_off_text);
            args.putInt("index", COMPLEX_OFF_TEXT);
            help.setArguments(args);
            help.show(getSupportFragmentManager(), "taghelpfrag");
        }
    }

    @Override
    public void onHelpClose(boolean doNotShowAgain, int index) {
        // Clearing the setting here is what stops onDisabledKeyClicked from showing this help
        // again.
        if(index == COMPLEX_OFF_TEXT && doNotShowAgain){
            globalSettings.complexOffHelp = false;
        }
    }

    /**
     * Requests the consent status, then either loads an ad or shows the consent form; a failed
     * request schedules consentRunnable after five seconds.
     */
    public void getConsent(){
        final CalculatorActivity context = this;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Setting the flag first means any repeated callback does nothing.
                if(!consentUpdated){
                    consentUpdated = true;
                    // User's consent status successfully updated.
                    if(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()){
                        // Inside the consent region the consent-change controls are made visible,
                        // but only while the activity's views still exist.
                        if(!isDestroyed) {
                            findViewById(R.id.consentChange).setVisibility(View.VISIBLE);
                            findViewById(R.id.consentChangeSpace).setVisibility(View.VISIBLE);
                        }
                        // UNKNOWN status asks the user through showConsent instead of loading an
                        // ad; any other status does nothing.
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
                            default:
                                break;
                        }
                    }
                    else{
                        // Outside that region ads always load personalised.
                        personalized = true;
                        loadAd();
                    }
                }


            }

            // No retry is scheduled while the activity is paused, so the request is not repeated
            // in the background.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                if(!isPaused)
                    consentHandler.postDelayed(consentRunnable, 5000L);
            }
        });
    }

    /**
     * Click handler taking the clicked View, so it can be bound from a layout; plays the button
     * sound and reopens the consent form.
     */
    public void adConsentChange(View view){
        ButtonClick.playSound();
        showConsent();
    }

    /**
     * Plays the button sound, then opens the privacy statement address, read from a string
     * resource, with an ACTION_VIEW intent.
     */
    public void privacyPolicyShow(View v){
        ButtonClick.playSound();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_statement))));
    }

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

/*
 * Acts as the calculator's main screen and the single receiver for callbacks from the settings
 * drawer, the answers drawer, the keyboard and the many dialog fragments. Most settings callbacks
 * follow one path: write the new value into globalSettings or a static flag, then refresh what
 * depends on it. Format changes call setScreen and displayResult and then pass answer through
 * setAnswerSpacer before showing it. Logic and complex changes call calculate instead. Color edits
 * go to calculatorColors and buttonColors, are applied with setColors, and are saved to
 * SharedPreferences when the color set is switched or reset.
 */
package zaltara.scientificcalculatorprof;

import GarleFen.MathObject;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Implements every listener interface its children report through, so each drawer, dialog and the
 * calculation thread call straight back into this activity.
 */
public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener,
		Screen.ScreenListener, Answers.AnswersListener, CopyPasteButtonColors.CopyPasteButtonColorsListener, MatrixSelectDialogFragment.MatrixSelectListener,
		ConstantsDialogFragment.ConstantsSelectListener, ConversionsDialogFragment.ConversionsSelectListener,
		StatisticsDialogFragment.StatisticsListener, RandomDialogFragment.RandomListener, DistributionsDialogFragment.DistributionListener, MemoryDialogFragment.MemoryListener,
		CalculationThread.CalculationListener, Keyboard.ClickedKeyListener, HelpDialogFragment.HelpListener, EquationDialogFragment.EquationListener,
		NumberDialogFragment.NumberDialogListener, RegressionsDialogFragment.RegressionListener, ComplexDialogFragment.ComplexDialogListener,
		MatrixDialogFragment.MatrixDialogListener, LogicDialogFragment.LogicDialogListener, CatalogDialogFragment.CatalogListener, YesNoDialogFragment.YesNoListener,
		VarsDialogFragment.VarsListener, DerivativeDialogFragment.DerivativeDialogListener, IntegrateDialogFragment.IntegrateListener {
	
	DrawerLayout drawerLayout;
	ViewGroup settingsDrawer;
	ViewGroup answersDrawer;
	RelativeLayout topLevel;
	
	Keyboard keyboard;
	
	Key complexKey;
	
	GlobalSettings globalSettings;
	
	boolean noMixedFraction;
	
	/**
	 * Shared through static fields so other code can read them without a reference to the
	 * activity; changing either one triggers a recalculation only when hadLogic is set.
	 */
	public static int bits = 8;
	public static boolean twosCompliment = true;
	public static boolean hadLogic;
	
	//Options variables
	SettingsButtonColor buttonColorBox;
	SettingsButtonColor buttonTextColorBox;
	CopyPasteButtonColors copyButtons;
	CopyPasteButtonColors pasteButtons;
	
	//Calculator info
	String answer = "";
	
	//screen variables
	Screen screen;
	
	//display variables
	CalculatorColors calculatorColors;
	View screenSlider;
	
	
	//new display variables
	ButtonColors buttonColors;
	
	Boolean changeButtonColors = false;

	Settings settings;
	
	CalculatorTexts texts;

	//title bar animation
	ValueAnimator titleAnimator = new ValueAnimator();

	/**
	 * Output mode of the shown answer; whenever noMixedFraction is set, the value 2 is always
	 * folded back to 1 before displayResult runs.
	 */
	int answerOutputState;

	boolean compPolOutput;
	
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
	
}

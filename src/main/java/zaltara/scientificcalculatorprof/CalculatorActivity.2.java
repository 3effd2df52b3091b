/*
 * Edits a calculator expression held as text in calculation, one key press or dialog choice at a
 * time, with cursorPosition marking where new characters go. Each key handler does one of three
 * things: with changeButtonColors set it selects that key for colour editing, otherwise it inserts
 * a character or opens a dialog fragment that registers this activity as its listener. The
 * dialog's choice comes back through an on...Select callback, which splices the chosen character
 * and a fixed trailing sequence into calculation, moves cursorPosition, then calls setScreen and
 * calculate in that order. While answerState is set, the first new input clears it, and for one
 * errorMessage value it also discards the old text.
 */
package zaltara.scientificcalculatorprof;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements every dialog's listener interface so that each dialog built below can be given this
 * activity through its add...Listener call and hand its selection straight back here.
 */
public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener, Screen.ScreenListener,
														   Answers.AnswersListener, CopyPasteButtonColors.CopyPasteButtonColorsListener, MatrixSelectDialogFragment.MatrixSelectListener,
														   ConstantsDialogFragment.ConstantsSelectListener, ConversionsDialogFragment.ConversionsSelectListener,
														   StatisticsDialogFragment.StatisticsListener, RandomDialogFragment.RandomListener, DistributionsDialogFragment.DistributionListener,
														   MemoryDialogFragment.MemoryListener, CalculationThread.CalculationListener, Keyboard.ClickedKeyListener,
														   HelpDialogFragment.HelpListener, EquationDialogFragment.EquationListener, NumberDialogFragment.NumberDialogListener,
														   RegressionsDialogFragment.RegressionListener, ComplexDialogFragment.ComplexDialogListener, MatrixDialogFragment.MatrixDialogListener,
														   LogicDialogFragment.LogicDialogListener, CatalogDialogFragment.CatalogListener, YesNoDialogFragment.YesNoListener,
														   VarsDialogFragment.VarsListener, DerivativeDialogFragment.DerivativeDialogListener, IntegrateDialogFragment.IntegrateListener {
	/**
	 * Shows the fill colour of the key picked while changeButtonColors is set.
	 */
	SettingsButtonColor buttonColorBox;
	ButtonColors buttonColors;
	/**
	 * Shows the text colour of that same picked key.
	 */
	SettingsButtonColor buttonTextColorBox;
	CopyPasteButtonColors copyButtons;
	char errorMessage;
	GlobalSettings globalSettings;
	Keyboard keyboard;
	Screen screen;
	/**
	 * Every edit rebuilds this string from substring(0, cursorPosition) and
	 * substring(cursorPosition), so cursorPosition must stay within 0..length or those calls
	 * throw.
	 */
	String calculation = "";
	int cursorPosition = 0;
	/**
	 * Set while a result is on screen; the next input clears it and calls
	 * screen.setAnswerGrow(false) before editing.
	 */
	boolean answerState = false;
	/**
	 * A boxed Boolean, auto-unboxed in each if test, so it must never be null when a key is
	 * pressed.
	 */
	Boolean changeButtonColors = false;
	/**
	 * When true, the next key takes its alternate action and calls setShiftKey first.
	 */
	boolean shift = false;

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

}

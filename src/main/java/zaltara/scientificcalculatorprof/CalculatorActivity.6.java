/*
 * Drives the calculator's main screen. Key handlers edit the expression string and its cursor,
 * setScreen normalizes and draws that text, and calculate parses it and hands the tree to a
 * background CalculationThread. The thread's result returns through onCalculationResult, which
 * moves to the UI thread, stores the result and formats it through displayResult. The shared
 * fields (calculation, cursorPosition, answerState, errorMessage and the output modes) tie these
 * steps together. Every edit path ends with setScreen and then calculate, so the answer preview
 * follows the typing.
 */
package zaltara.scientificcalculatorprof;

import GarleFen.Decimal;
import GarleFen.MathObject;
import GarleFen.Matrix;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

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
					IntegrateDialogFragment.IntegrateListener
{
	/**
	 * Settings read throughout: decimal marker, separators, default output modes, zoom reset type
	 * and the button picked for recolouring.
	 */
	GlobalSettings globalSettings;
	
	/**
	 * The expression in the calculator's internal characters; cursorPosition is an index into it,
	 * from 0 to its length.
	 */
	String calculation = "";
	String answer = "";
	MathObject currentResult;
	char errorMessage;
	int cursorPosition = 0;
	/**
	 * True after equals until the next edit; while it is set, results are recorded as answers and
	 * parse errors may move the cursor.
	 */
	boolean answerState = false;
	boolean rootNodeIsLogic;
	
	/**
	 * Cycled 2, 3, 0, 1 by shifted equals and passed to screenString with bits.
	 */
	public static int BODH = 2;
	int answerOutputState; 		//0=decimal 1=fraction 2=mixed fraction
	boolean noMixedFraction;	//true if answer can't be mixed fraction
	boolean compPolOutput;
	boolean dmsOutput = false;
	
	public static int bits = 8;
	CalculationThread calculationThread;
	/**
	 * True from thread start until its result reaches the UI thread; the delayed "calculating"
	 * text only shows while it is still set.
	 */
	boolean calculating;
	public static boolean hadLogic;
	
	DrawerLayout drawerLayout;
	ViewGroup answersDrawer;
	Screen screen;
	Answers answers;
	CopyPasteButtonColors copyButtons;
	ButtonColors buttonColors;
	SettingsButtonColor buttonColorBox, buttonTextColorBox;
	
	/**
	 * When true, keys select a button for recolouring instead of editing the expression.
	 */
	Boolean changeButtonColors = false;
	
	boolean shift = false;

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
}

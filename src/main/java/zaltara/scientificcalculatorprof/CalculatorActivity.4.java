/*
 * Turns keypresses into edits of a typed calculation string, tracked together with a cursor index
 * into it. Every press handler first plays a click sound. When changeButtonColors is set, the
 * handler only records the pressed key's id as globalSettings.currentButton and loads that key's
 * colors into the color boxes. Otherwise it splices symbols into calculation at cursorPosition,
 * often wrapping the parenthesized group beside the cursor, which it finds by bracket-depth
 * scanning. It then calls setScreen followed by calculate. Dialog fragments receive this activity
 * as their listener and report picks back through the on...Select callbacks, which mostly forward
 * the picked character to insert.
 */
package zaltara.scientificcalculatorprof;
import GarleFen.MathObject;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shares the calculation, cursor, shift and answer state below between the key handlers and all
 * the dialog callbacks it implements, so any of them may leave the string in a state the others
 * must accept.
 */
public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener,
        Screen.ScreenListener, Answers.AnswersListener,
        CopyPasteButtonColors.CopyPasteButtonColorsListener,
        MatrixSelectDialogFragment.MatrixSelectListener,
        ConstantsDialogFragment.ConstantsSelectListener,
        ConversionsDialogFragment.ConversionsSelectListener,
        StatisticsDialogFragment.StatisticsListener,
        RandomDialogFragment.RandomListener,
        DistributionsDialogFragment.DistributionListener,
        MemoryDialogFragment.MemoryListener,
        CalculationThread.CalculationListener,
        Keyboard.ClickedKeyListener, HelpDialogFragment.HelpListener,
        EquationDialogFragment.EquationListener,
        NumberDialogFragment.NumberDialogListener,
        RegressionsDialogFragment.RegressionListener,
        ComplexDialogFragment.ComplexDialogListener,
        MatrixDialogFragment.MatrixDialogListener, LogicDialogFragment.LogicDialogListener,
        CatalogDialogFragment.CatalogListener, YesNoDialogFragment.YesNoListener,
        VarsDialogFragment.VarsListener, DerivativeDialogFragment.DerivativeDialogListener,
        IntegrateDialogFragment.IntegrateListener {
    /**
     * Passed as the bits argument of MathObject.screenString when a memory value is spliced in; it
     * is static, so it is shared by every instance rather than held per activity.
     */
    public static int bits = 8;

    //the typed calculation and the cursor position inside of it
    String calculation = "";
    /**
     * Receives the spaced form produced by setAnswerSpacer when the complex display toggle
     * rewrites the shown answer.
     */
    String answer = "";
    /**
     * Index into calculation, kept between 0 and calculation.length() because every substring
     * split depends on it; each insertion moves it to the slot where the next typed character
     * should go.
     */
    int cursorPosition = 0;
    /**
     * True while a result is shown; the first editing key clears it, and the angle/rectangular key
     * toggles the display only while it is true.
     */
    boolean answerState = false;
    boolean compPolOutput;
    char errorMessage;

    /**
     * Relabelled as a group by hypPress; hypOn records which of the two label sets is on them.
     */
    Key sinKey, cosKey, tanKey, hypKey;
    /**
     * Boxed Boolean, so it is auto-unboxed in every handler's first test; it must stay non-null or
     * that test throws.
     */
    Boolean changeButtonColors = false;
    /**
     * Handlers call setShiftKey only when this is true, so a shifted press passes through that
     * call exactly once.
     */
    boolean shift = false;
    boolean hypOn = false;
    GlobalSettings globalSettings;
    ButtonColors buttonColors;
    SettingsButtonColor buttonColorBox, buttonTextColorBox;
    CopyPasteButtonColors copyButtons;
    Screen screen;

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
}

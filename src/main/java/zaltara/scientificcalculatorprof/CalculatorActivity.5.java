/*
 * Keeps the expression being typed as a string plus a cursor index into it, and each key handler
 * edits that string or moves the cursor, then redraws with setScreen. Handlers that change the
 * text also call calculate so the result follows the expression. Some entries take two characters
 * (a marker followed by the character it belongs to, or list brackets), and the cursor and delete
 * logic step over such pairs as one unit. While changeButtonColors is set, dpPress and acPress
 * select the pressed key for recoloring instead of editing. Every editing handler first clears
 * shift and leaves answer-recall mode.
 */
package zaltara.scientificcalculatorprof;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The listener interfaces let the keyboard, screen, dialogs and calculation thread call back into
 * this activity, and the key handlers below all share the calculation string and cursorPosition.
 */
public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener,
        Screen.ScreenListener, Answers.AnswersListener, CopyPasteButtonColors.CopyPasteButtonColorsListener,
        MatrixSelectDialogFragment.MatrixSelectListener, ConstantsDialogFragment.ConstantsSelectListener,
        ConversionsDialogFragment.ConversionsSelectListener, StatisticsDialogFragment.StatisticsListener,
        RandomDialogFragment.RandomListener, DistributionsDialogFragment.DistributionListener,
        MemoryDialogFragment.MemoryListener, CalculationThread.CalculationListener,
        Keyboard.ClickedKeyListener, HelpDialogFragment.HelpListener,
        EquationDialogFragment.EquationListener, NumberDialogFragment.NumberDialogListener,
        RegressionsDialogFragment.RegressionListener, ComplexDialogFragment.ComplexDialogListener,
        MatrixDialogFragment.MatrixDialogListener, LogicDialogFragment.LogicDialogListener,
        CatalogDialogFragment.CatalogListener, YesNoDialogFragment.YesNoListener,
        VarsDialogFragment.VarsListener, DerivativeDialogFragment.DerivativeDialogListener,
        IntegrateDialogFragment.IntegrateListener
{
    /**
     * Supplies decimalMarker, which picks the decimal character, and currentButton, the key id
     * chosen while recoloring buttons.
     */
    GlobalSettings globalSettings;              //settings for the whole app
    //Calculation variables
    String calculation = "";                    //calculation on the screen
    /**
     * Ranges from 0 to calculation.length(), and the handlers move it so it does not rest between
     * a marker and the character after it.
     */
    int cursorPosition = 0;                     //location of the cursor
    /**
     * Each editing handler sets this false and turns off the screen's answer growth before it
     * acts.
     */
    boolean answerState = false;                //are we calling up an answer from memory
    Screen screen;                              //screen object
    //shift key
    boolean shift = false;                      //is the shift key selected

    //Buttons Color Variables
    ButtonColors buttonColors;                  //Button Colors class
    /**
     * A boxed Boolean; while true, dpPress and acPress store the pressed key's id in
     * globalSettings.currentButton and show its colors instead of typing.
     */
    Boolean changeButtonColors = false;         //are we in the process of changing button colors
    //Button Color Variables for settings
    SettingsButtonColor buttonColorBox;
    /**
     * Together with buttonColorBox, shows the text and background color of the key being
     * recolored; both are refreshed from buttonColors on each selection.
     */
    SettingsButtonColor buttonTextColorBox;
    //copy and paste colors
    CopyPasteButtonColors copyButtons;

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

}

/*
 * Handles a group of scientific-calculator key presses and dialog callbacks by editing the
 * expression string calculation at cursorPosition, then calling setScreen and calculate. Every
 * press handler checks changeButtonColors first. In that mode a press only makes the key the
 * current button in globalSettings and loads its colors into the color boxes, and no input
 * happens. Otherwise the shift flag, or a true calc argument, selects the key's second action, and
 * setShiftKey turns shift back off after one use. Dialogs are opened with this activity as
 * listener, and their choices come back through the onXxxSelect callbacks, which edit calculation
 * in the same way.
 */
package zaltara.scientificcalculatorprof;
import GarleFen.MathObject;
import android.graphics.Paint;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements the listener interfaces of the dialogs, screen, keyboard and calculation thread, so
 * all of them call back into this one activity and share its calculation, cursorPosition and mode
 * fields.
 */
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
        DerivativeDialogFragment.DerivativeDialogListener, IntegrateDialogFragment.IntegrateListener {

    //change member variables
    GlobalSettings globalSettings;
    /**
     * Gets the selected key's button color and text color together while button colors are being
     * edited.
     */
    CopyPasteButtonColors copyButtons;
    /**
     * When true, the answer is formatted in degree-minute-second form; only dmsPress flips it, and
     * only while an answer is shown.
     */
    boolean dmsOutput = false;

    //class members
    String calculation = "";
    /**
     * Formatted answer text; dmsPress passes it through setAnswerSpacer before giving it to the
     * screen.
     */
    String answer = "";
    /**
     * The fill or stroke style of this key's text paint is what shows whether shift is on.
     */
    Key shiftKey;
    ButtonColors buttonColors;
    SettingsButtonColor buttonColorBox;
    SettingsButtonColor buttonTextColorBox;
    boolean answerState = false;
    /**
     * When true, each press handler below only selects the pressed key for recoloring and enters
     * nothing.
     */
    Boolean changeButtonColors = false;
    /**
     * One-shot second-function flag. It is changed only through setShiftKey, so the shift key's
     * paint and the keyboard stay in step with it.
     */
    boolean shift = false;

    //calculator members
    Screen screen;
    /**
     * Insertion index into calculation, from 0 to calculation.length(). Each edit moves it past
     * what it inserted, or into the first empty slot of a template.
     */
    int cursorPosition = 0;
    char errorMessage;
    Keyboard keyboard;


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
}

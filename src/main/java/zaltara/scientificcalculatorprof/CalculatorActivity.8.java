/*
 * Holds the calculator's editable expression as one string plus a cursor index, and rewrites that
 * string in place in response to key presses and dialog callbacks, then redraws it with setScreen
 * and re-evaluates it with calculate. Normalising passes walk the string with depth counters over
 * Validity's open and close characters. They keep degree–minute–second marks and list separators
 * consistent after each edit, and shift cursorPosition whenever a character before it is inserted
 * or removed. Numeric results can be formatted as degrees, minutes and seconds according to
 * MathObject.DRG. The activity also runs an ad-consent request, retried on failure, whose outcome
 * decides whether ads load personalised.
 */
package zaltara.scientificcalculatorprof;
import GarleFen.MathObject;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Implements the listener interfaces of the keyboard, screen, calculation thread and every dialog
 * fragment, so all of them call back into this one instance, which owns the shared expression
 * state.
 */
public class CalculatorActivity extends AppCompatActivity implements SettingsElement.SettingsElementListener, Screen.ScreenListener, Answers.AnswersListener,
        CopyPasteButtonColors.CopyPasteButtonColorsListener, MatrixSelectDialogFragment.MatrixSelectListener, ConstantsDialogFragment.ConstantsSelectListener, ConversionsDialogFragment.ConversionsSelectListener,
        StatisticsDialogFragment.StatisticsListener, RandomDialogFragment.RandomListener, DistributionsDialogFragment.DistributionListener, MemoryDialogFragment.MemoryListener,
        CalculationThread.CalculationListener, Keyboard.ClickedKeyListener, HelpDialogFragment.HelpListener, EquationDialogFragment.EquationListener, NumberDialogFragment.NumberDialogListener, RegressionsDialogFragment.RegressionListener,
        ComplexDialogFragment.ComplexDialogListener, MatrixDialogFragment.MatrixDialogListener, LogicDialogFragment.LogicDialogListener, CatalogDialogFragment.CatalogListener, YesNoDialogFragment.YesNoListener,
        VarsDialogFragment.VarsListener, DerivativeDialogFragment.DerivativeDialogListener, IntegrateDialogFragment.IntegrateListener {

    //calculation variables
    String calculation = "";
    char errorMessage;
    /**
     * Insertion point into calculation, valid from 0 to calculation.length(); every method that
     * inserts or deletes characters ahead of it must shift it by the same amount.
     */
    int cursorPosition = 0;

    /**
     * True while a result is displayed; the next edit clears it and turns off the screen's answer
     * growth before touching the expression.
     */
    boolean answerState = false;
    boolean shift = false;
    /**
     * Checked before touching views from the asynchronous consent callback, which may arrive after
     * the activity is gone.
     */
    boolean isDestroyed = false;

    Screen screen;

    TextView consentChange;
    GlobalSettings globalSettings;

    /**
     * Used to schedule consentRunnable for the delayed retry after a failed consent request.
     */
    Handler consentHandler = new Handler();
    ConsentRunnable consentRunnable = new ConsentRunnable();
    /**
     * While true, a failed consent request is not rescheduled.
     */
    boolean isPaused = false;
    /**
     * Chooses the ad kind for loadAd: true outside the consent region or with PERSONALIZED status,
     * false with NON_PERSONALIZED.
     */
    boolean personalized;
    /**
     * Makes the consent result take effect once even if the update callback fires more than once.
     */
    boolean consentUpdated = false;


    //Help IDs
    int COMPLEX_OFF_TEXT = 0;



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

}

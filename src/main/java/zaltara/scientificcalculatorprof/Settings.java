/*
 * ScrollView that hosts the rows of a settings panel. Each setup overload serves one activity. It
 * gathers the SettingsElement children, numbers them and links them back to this view, then loads
 * their values from global state. Next it sets the font and registers the activity as each row's
 * listener, and it disables color rows when customNumber is 0. The other methods find rows by view
 * id, scroll an expanded row into view, lock scrolling, enable or disable color rows, and reset
 * the panel on close. Every method besides the constructor reads element, so a setup overload must
 * run first.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.MathObject;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class Settings extends ScrollView {

    /**
     * Null until a setup overload fills it.
     */
    SettingsElement[] element;
    LinearLayout child;
    TitleView titleView;
    /**
     * While true, both touch handlers return false, so the ScrollView neither scrolls nor takes
     * gestures away from its rows.
     */
    boolean scrollLock = false;

    public Settings(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(CalculatorActivity calculatorActivity) {

        GlobalSettings gs = GlobalSettings.getIntstance();

        child = (LinearLayout) findViewById(R.id.elementsHolder);
        titleView = (TitleView) findViewById(R.id.settingsTitle);
        // The holder's last child is left out: 15 children give 14 rows. Every child before it
        // must be a SettingsElement, or the cast below fails.
        element = new SettingsElement[child.getChildCount() - 1];

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii] = (SettingsElement) child.getChildAt(ii);
            // Each row's index equals its place in element, which lets elementExpand index the
            // array directly.
            element[ii].setIndex(ii);
            element[ii].attachSettingsListener(this);
        }

        // The second argument varies by row: 20 for volume and haptic feedback, 15 for dps and 64
        // for logBits.
        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int) GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.dps).setValueNumber(gs.precision, 15);
        getSettingsElement(R.id.logBits).setValueNumber(CalculatorActivity.bits, 64);
        getSettingsElement(R.id.compNumOnOff).setIsOn(MathObject.doComplex);
        getSettingsElement(R.id.thouSep).setIsOn(gs.isSeparator);
        getSettingsElement(R.id.titleBarShow).setIsOn(gs.calcTitleBarShow);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(gs.keepScreenOn);
        getSettingsElement(R.id.screenSizeLock).setIsOn(gs.screenLockOn);
        getSettingsElement(R.id.longPress2ndFunc).setIsOn(Key.longPressShift);
        getSettingsElement(R.id.longPressAC).setIsOn(Key.longACPress);
        getSettingsElement(R.id.autoBrack).setIsOn(GlobalSettings.autoBracket);
        getSettingsElement(R.id.showButtonDividers).setIsOn(gs.showButtonDividers);

        // The thouSepType row is visible only while isSeparator is true.
        if (gs.isSeparator) getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

        // The complexOutput row is visible only while complex numbers are on.
        if (MathObject.doComplex) getSettingsElement(R.id.complexOutput).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.complexOutput).setVisibility(View.GONE);

        // Scales answOpacity from the 0–255 range to 0–1 for the slider, so 204 becomes 0.8.
        getSettingsElement(R.id.opacity).setPosition((float) calculatorActivity.calculatorColors.answOpacity / 255.0f);

        Typeface tf = Typeface.createFromAsset(calculatorActivity.getAssets(), "Roboto-Regular.ttf");

        // Each row gets the activity as its listener only after the initial values above are set.
        for (int ii = 0; ii < element.length; ++ii) {
            element[ii].addSettingsElementListener(calculatorActivity);
            element[ii].setFont(tf);
        }

        getSettingsElement(R.id.button_colors_on).setIsOn(calculatorActivity.changeButtonColors);

        // When customNumber is 0, the button-color, opacity and reset rows and every row of type 3
        // are disabled.
        if (GlobalSettings.customNumber == 0) colorsDisabled();
    }

    /**
     * Equation-editor panel. It skips dps, complex numbers, opacity, button dividers and color
     * locking, and reads its title-bar flag from eqEditTitleBarShow.
     */
    public void setup(EquationEditActivity equationEditActivity) {

        GlobalSettings gs = GlobalSettings.getIntstance();

        child = (LinearLayout) findViewById(R.id.elementsHolder);
        titleView = (TitleView) findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount() - 1];

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii] = (SettingsElement) child.getChildAt(ii);
            element[ii].setIndex(ii);
            element[ii].attachSettingsListener(this);
        }

        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int) GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.logBits).setValueNumber(CalculatorActivity.bits, 64);
        getSettingsElement(R.id.thouSep).setIsOn(gs.isSeparator);
        getSettingsElement(R.id.titleBarShow).setIsOn(gs.eqEditTitleBarShow);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(gs.keepScreenOn);
        getSettingsElement(R.id.longPress2ndFunc).setIsOn(Key.longPressShift);
        getSettingsElement(R.id.longPressAC).setIsOn(Key.longACPress);
        getSettingsElement(R.id.autoBrack).setIsOn(GlobalSettings.autoBracket);

        if (gs.isSeparator) getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(equationEditActivity.getAssets(), "Roboto-Regular.ttf");

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii].addSettingsElementListener(equationEditActivity);
            element[ii].setFont(tf);
        }

    }

    /**
     * 3D-graph panel. It has no key or number rows, takes axesReset from showAxesReset3D, and
     * locks only the graph color rows.
     */
    public void setup(Graph3DActivity graphActivity3D) {

        GlobalSettings gs = GlobalSettings.getIntstance();

        child = (LinearLayout) findViewById(R.id.elementsHolder);
        titleView = (TitleView) findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount() - 1];

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii] = (SettingsElement) child.getChildAt(ii);
            element[ii].setIndex(ii);
            element[ii].attachSettingsListener(this);
        }


        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int) GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.thouSep).setIsOn(gs.isSeparator);
        getSettingsElement(R.id.titleBarShow).setIsOn(gs.graph3DTitleBarShow);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(gs.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(gs.showAxesReset3D);

        if (gs.isSeparator) getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(graphActivity3D.getAssets(), "Roboto-Regular.ttf");

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii].addSettingsElementListener(graphActivity3D);
            element[ii].setFont(tf);
        }

        if (GlobalSettings.customNumber == 0) graphColorsDisabled();
    }

    /**
     * FunctionZ panel. It matches the 3D panel except that it reads graphCompTitleBarShow and
     * showAxesResetfZ.
     */
    public void setup(FunctionZActivity functionZActivity) {
        GlobalSettings gs = GlobalSettings.getIntstance();

        child = (LinearLayout) findViewById(R.id.elementsHolder);
        titleView = (TitleView) findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount() - 1];

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii] = (SettingsElement) child.getChildAt(ii);
            element[ii].setIndex(ii);
            element[ii].attachSettingsListener(this);
        }

        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int) GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.thouSep).setIsOn(gs.isSeparator);
        getSettingsElement(R.id.titleBarShow).setIsOn(gs.graphCompTitleBarShow);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(gs.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(gs.showAxesResetfZ);

        if (gs.isSeparator) getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(functionZActivity.getAssets(), "Roboto-Regular.ttf");

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii].addSettingsElementListener(functionZActivity);
            element[ii].setFont(tf);
        }

        if (GlobalSettings.customNumber == 0) graphColorsDisabled();

    }

    /**
     * 2D-graph panel. It matches the other graph panels and adds the lineWidth row, whose second
     * argument is 10.
     */
    public void setup(GraphActivity graphActivity) {

        GlobalSettings gs = GlobalSettings.getIntstance();

        child = (LinearLayout) findViewById(R.id.elementsHolder);
        titleView = (TitleView) findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount() - 1];

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii] = (SettingsElement) child.getChildAt(ii);
            element[ii].setIndex(ii);
            element[ii].attachSettingsListener(this);
        }

        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int) GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.thouSep).setIsOn(gs.isSeparator);
        getSettingsElement(R.id.titleBarShow).setIsOn(gs.graphTitleBarShow);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(gs.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(gs.showAxesReset);

        if (gs.isSeparator) getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
        else getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

        getSettingsElement(R.id.lineWidth).setValueNumber(gs.lineWidth, 10);


        Typeface tf = Typeface.createFromAsset(graphActivity.getAssets(), "Roboto-Regular.ttf");

        for (int ii = 0; ii < element.length; ++ii) {
            element[ii].addSettingsElementListener(graphActivity);
            element[ii].setFont(tf);
        }

        if (GlobalSettings.customNumber == 0) graphColorsDisabled();

    }

    /**
     * Linear search that returns the first row with a matching id, or null when none matches. The
     * setup methods use the result at once, so each id they pass must exist in the layout.
     */
    public SettingsElement getSettingsElement(int id) {

        for (SettingsElement e : element) {
            if (e.getId() == id) return e;
        }

        return null;
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (scrollLock) return false;
        else return super.onTouchEvent(e);
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (scrollLock) return false;
        else return super.onInterceptTouchEvent(e);
    }

    /**
     * The parameter is a row index as set by setIndex, not a view id.
     */
    public void elementExpand(int id) {

        // scroll down so the expanded element is fully visible
        if (element[id].getY() + titleView.height + element[id].getHeight() > getHeight() + getScrollY() ) {
            // Scrolls just far enough for the row's bottom to meet the visible bottom. With y =
            // 900, title 100, row 300 and view height 1000, the bottom at 1300 exceeds 1000 + 0,
            // so the view scrolls to 300. The title height is added to the row's y.
            scrollTo(0, (int) element[id].getY() + element[id].getHeight() + titleView.height - getHeight());
        }
    }

    public void scrollLock(Boolean lock) {
        scrollLock = lock;
    }

    /**
     * Used for the calculator panel: locks the button-color, opacity and reset rows plus every row
     * whose type is 3.
     */
    public void colorsDisabled() {

        getSettingsElement(R.id.button_colors_on).setEnabled(false);
        getSettingsElement(R.id.opacity).setEnabled(false);
        getSettingsElement(R.id.resetColors).setEnabled(false);

        for (SettingsElement element : element) {

            if (element.getType() == 3) {
                element.setEnabled(false);
            }
        }
    }

    /**
     * Reverses colorsDisabled for the same rows.
     */
    public void colorsEnabled() {
        getSettingsElement(R.id.button_colors_on).setEnabled(true);
        getSettingsElement(R.id.opacity).setEnabled(true);
        getSettingsElement(R.id.resetColors).setEnabled(true);

        for (SettingsElement element : element) {

            if (element.getType() == 3) {
                element.setEnabled(true);
            }
        }
    }

    /**
     * Graph panels lock only resetColors and the type-3 rows, leaving button_colors_on and opacity
     * as they are.
     */
    public void graphColorsDisabled() {
        getSettingsElement(R.id.resetColors).setEnabled(false);

        for (SettingsElement element : element) {

            if (element.getType() == 3) {
                element.setEnabled(false);
            }
        }
    }

    public void graphColorsEnabled() {
        getSettingsElement(R.id.resetColors).setEnabled(true);

        for (SettingsElement element : element) {

            if (element.getType() == 3) {
                element.setEnabled(true);
            }
        }
    }

    /**
     * Collapses each type-3 row and scrolls back to the top, so the panel opens in its starting
     * state next time.
     */
    public void settingsClosed() {

        for (SettingsElement element : element) {

            if (element.getType() == 3) {
                element.collapse();
            }
        }

        scrollTo(0, 0);

    }
}

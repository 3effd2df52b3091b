/*
 * Shows a three-tab picker dialog with variable, constant and function tabs. Tapping a row sends
 * one char code back to the caller, and the dialog then closes. onCreateView builds the view,
 * binds every row and tab to onClick, applies the font, colours and texts, and draws the current
 * tab through setView. onClick either switches tabs by updating the static state and calling
 * setView again, or maps the tapped view id to a Validity code. That code is delivered to the
 * registered VarsListener through sendBack after a 100 ms delay, and the dialog is then dismissed.
 * One-shot layout listeners fit the title and tab labels to their measured sizes, and onStart
 * sizes the window against the display height.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Acts as both the dialog and the single click handler for every tab and row in the inflated
 * layout, so onClick must know every id that is bound in onCreateView.
 */
public class VarsDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tab codes stored in state; setView shows one row group per code, and values other than these
     * three leave the view untouched.
     */
    public static final int VAR = 0;
    /**
     * Selects the rows whose ids end in a to e, with the middle tab highlighted.
     */
    public static final int CONST = 1;
    /**
     * Selects the fx, gx and hx rows and their xy and xyz forms, with the right-hand tab
     * highlighted.
     */
    public static final int FUNC = 2;

    /**
     * Static, so it is shared by every instance and outlives a dismissed dialog; reopening the
     * picker shows the tab the user last chose, starting from VAR.
     */
    static int state = VAR;

    /**
     * Background for the middle tab, with both top corners rounded.
     */
    GradientDrawable tab;
    /**
     * Background for the leftmost tab; only its top-right corner is rounded.
     */
    GradientDrawable tabLeft;
    /**
     * Background for the rightmost tab; only its top-left corner is rounded.
     */
    GradientDrawable tabRight;

    // Set once a selection has been scheduled, so later taps before the dialog closes are ignored.
    private boolean selectionPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base call comes first so the fragment's own setup is done before the style is
        // changed.
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before the dialog is built, because the theme is read when the
        // dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    /**
     * Builds the whole view in a fixed order: listeners, fonts, colours, tab drawables, texts,
     * then setView, then the one-shot text-size listeners. setView relies on the drawables and the
     * listeners being set first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view to its own
        // window.
        View dialogFragment = inflater.inflate(R.layout.dialog_vars, container, false);
        // Cleared on each new view, so a freshly shown dialog accepts one selection even if this
        // instance scheduled one before.
        selectionPending = false;
        // The font is loaded from the app assets each time the view is built and shared by every
        // label below.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        // Kept in a local because it is styled here and also sized later by its own layout
        // listener.
        TextView titleBar = dialogFragment.findViewById(R.id.titleBar);

        // The three tab headers and every row route to onClick; setOnClickListener also makes each
        // of these views clickable, which setView later undoes for the selected tab.
        dialogFragment.findViewById(R.id.menuVars).setOnClickListener(this);
        dialogFragment.findViewById(R.id.menuConsts).setOnClickListener(this);
        dialogFragment.findViewById(R.id.menuFuncs).setOnClickListener(this);

        // The variable rows come in pairs for X, Y, Z and a to e: a dialogto… view and a plain
        // view, each mapped to its own Validity code in onClick.
        dialogFragment.findViewById(R.id.dialogtoX).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogX).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtoY).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogY).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtoZ).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogZ).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtoa).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoga).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtob).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogb).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtoc).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogc).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtod).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogd).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtoe).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoge).setOnClickListener(this);

        // The function rows start here, with single-argument fx, gx and hx pairs.
        dialogFragment.findViewById(R.id.dialogtofx).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogfx).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtogx).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoggx).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtohx).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoghx).setOnClickListener(this);

        // The two-argument xy function pairs follow.
        dialogFragment.findViewById(R.id.dialogtofxy).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogfxy).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtogxy).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoggxy).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtohxy).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoghxy).setOnClickListener(this);

        // The three-argument xyz function pairs follow.
        dialogFragment.findViewById(R.id.dialogtofxyz).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogfxyz).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtogxyz).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoggxyz).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialogtohxyz).setOnClickListener(this);
        dialogFragment.findViewById(R.id.dialoghxyz).setOnClickListener(this);

        ((TextView) dialogFragment.findViewById(R.id.menuVars)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.menuConsts)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.menuFuncs)).setTypeface(tf);

        ((TextView) dialogFragment.findViewById(R.id.dialogtoX)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogX)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoY)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogY)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoZ)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogZ)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoa)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoga)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtob)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogb)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoc)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogc)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtod)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogd)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoe)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoge)).setTypeface(tf);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofx)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogfx)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogx)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoggx)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohx)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoghx)).setTypeface(tf);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofxy)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogfxy)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogxy)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoggxy)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohxy)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoghxy)).setTypeface(tf);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofxyz)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogfxyz)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogxyz)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoggxyz)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohxyz)).setTypeface(tf);
        ((TextView) dialogFragment.findViewById(R.id.dialoghxyz)).setTypeface(tf);

        // The title gets the same font as the rows; its size is set later by the layout listener.
        titleBar.setTypeface(tf);

        // Set colors with CalculatorColors class
        CalculatorColors colors = CalculatorColors.getInstance();

        // The colour values come from the shared CalculatorColors instance, so the dialog follows
        // the app's current theme.
        dialogFragment.findViewById(R.id.dialogvarstop).setBackgroundColor(colors.dialogBackground);
        // The title bar uses the theme colour rather than the dialog background, which sets it
        // apart from the body.
        titleBar.setBackgroundColor(colors.themeColor);
        titleBar.setTextColor(colors.themeTextColor);
        // The strip behind the tab headers is gray; the selected tab's drawable is filled with
        // dialogBackground, so it blends into the body below.
        dialogFragment.findViewById(R.id.menuBackground).setBackgroundColor(colors.dialogGrayBackground);

        // A new drawable is built on each view creation, since the colour can differ between
        // openings.
        tab = new GradientDrawable();
        tab.setShape(GradientDrawable.RECTANGLE);
        // The dimension is read as whole pixels and widened to float for the radii array.
        float corner = getResources().getDimensionPixelSize(R.dimen.folderCorner);

        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left; with corner 12, the first four entries give 12 px rounding on both top
        // corners and square bottom corners.
        tab.setCornerRadii(new float[]{corner, corner, corner, corner,
                                       0.f, 0.f, 0.f, 0.f});
        // Filled with the body colour, so the selected tab looks joined to the content beneath it.
        tab.setColor(colors.dialogBackground);

        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);

        // Zeros in the first pair square off the top-left corner so the leftmost tab sits flush
        // with the dialog edge; only top-right gets the corner radius.
        tabLeft.setCornerRadii(new float[]{0.f, 0.f, corner, corner,
                                           0.f, 0.f, 0.f, 0.f});
        tabLeft.setColor(colors.dialogBackground);

        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);

        // Mirror of tabLeft: only the first pair, top-left, is rounded, so the rightmost tab sits
        // flush on its right.
        tabRight.setCornerRadii(new float[]{corner, corner, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f});
        tabRight.setColor(colors.dialogBackground);

        ((TextView) dialogFragment.findViewById(R.id.menuVars)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.menuConsts)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.menuFuncs)).setTextColor(colors.dialogText);

        ((TextView) dialogFragment.findViewById(R.id.dialogtoX)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogX)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoY)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogY)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoZ)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogZ)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoa)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoga)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtob)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogb)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoc)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogc)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtod)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogd)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtoe)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoge)).setTextColor(colors.dialogText);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofx)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogfx)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogx)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoggx)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohx)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoghx)).setTextColor(colors.dialogText);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofxy)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogfxy)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogxy)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoggxy)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohxy)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoghxy)).setTextColor(colors.dialogText);

        ((TextView) dialogFragment.findViewById(R.id.dialogtofxyz)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogfxyz)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtogxyz)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoggxyz)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialogtohxyz)).setTextColor(colors.dialogText);
        ((TextView) dialogFragment.findViewById(R.id.dialoghxyz)).setTextColor(colors.dialogText);

        // Set texts with CalculatorTexts class.
        CalculatorTexts texts = CalculatorTexts.getInstance();

        // Texts must be set before the first layout, because the size listeners below measure the
        // label text that is present then.
        texts.setVarsTexts(dialogFragment);

        // Applies the remembered static state. It must follow the drawable setup, because setView
        // installs tab, tabLeft or tabRight. It must also follow setOnClickListener, or the
        // selected tab would be made clickable again.
        setView(dialogFragment); // Show the current tab

        // Calculate size of title text.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Runs once after the title's first layout, when its real width and height are known.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so the setTextSize call below, which triggers a new layout, does
                // not call this listener again in a loop.
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                float size; // px
                Paint paint;
                paint = new Paint();
                paint.set(tv.getPaint());
                // Finds a pixel size that fits the text within 90% of the bar width and 50% of its
                // height. The paint is a copy, so measuring does not change the view's own paint.
                size = TextSize.textSizeForRect(tv.getText().toString(), paint,
                                                v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                // setTextSize(float) takes sp, so the pixel result is divided by scaledDensity;
                // for example, 42 px at a scaledDensity of 2.1 becomes 20 sp.
                tv.setTextSize(size / CalculatorActivity.scaledDensity);
            }
        });

        // Calculate size of menu text.
        dialogFragment.findViewById(R.id.menuVars).addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    // The three tab labels share one size; each listener computes its own fit and
                    // pushes the result to the other two, so whichever listener runs last decides
                    // the shared value.
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removed at once for the same reason as the title listener, since the
                        // setTextSize calls below relayout all three tabs.
                        v.removeOnLayoutChangeListener(this);
                        TextView tv = (TextView) v;
                        float size; // sp
                        float minSize; // sp
                        Paint paint;
                        // The current size is converted from px to sp so that it can be compared
                        // with the fitted size, which is also converted to sp.
                        minSize = tv.getTextSize() / CalculatorActivity.scaledDensity;
                        paint = new Paint();
                        paint.set(tv.getPaint());
                        size = TextSize.textSizeForWidth(tv.getText().toString(), paint,
                                                         v.getWidth() * 0.9f) / CalculatorActivity.scaledDensity;
                        // The label is never enlarged, only shrunk. With a layout size of 16 sp
                        // and a fit of 13 sp for 90% of the width, 13 sp is used; if the fit were
                        // 20 sp, the label would stay at 16.
                        minSize = Math.min(size, minSize);

                        // getView() is used for the sibling tabs; it holds the same view tree
                        // returned by onCreateView once layout is under way.
                        tv.setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuConsts)).setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuFuncs)).setTextSize(minSize);
                    }
                });
        // The same fitting as for menuVars, run from the middle tab and applied to the other two.
        dialogFragment.findViewById(R.id.menuConsts).addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        TextView tv = (TextView) v;
                        float size; // sp
                        float minSize; // sp
                        Paint paint;
                        minSize = tv.getTextSize() / CalculatorActivity.scaledDensity;
                        paint = new Paint();
                        paint.set(tv.getPaint());
                        size = TextSize.textSizeForWidth(tv.getText().toString(), paint,
                                                         v.getWidth() * 0.9f) / CalculatorActivity.scaledDensity;
                        minSize = Math.min(size, minSize);

                        tv.setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuVars)).setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuFuncs)).setTextSize(minSize);
                    }
                });
        // The same fitting again, run from the right-hand tab; its result overwrites the others if
        // it runs last.
        dialogFragment.findViewById(R.id.menuFuncs).addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        TextView tv = (TextView) v;
                        float size; // sp
                        float minSize; // sp
                        Paint paint;
                        minSize = tv.getTextSize() / CalculatorActivity.scaledDensity;
                        paint = new Paint();
                        paint.set(tv.getPaint());
                        size = TextSize.textSizeForWidth(tv.getText().toString(), paint,
                                                         v.getWidth() * 0.9f) / CalculatorActivity.scaledDensity;
                        minSize = Math.min(size, minSize);

                        tv.setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuConsts)).setTextSize(minSize);
                        ((TextView) getView().findViewById(R.id.menuVars)).setTextSize(minSize);
                    }
                });

        // A fragment restored from saved state is closed at once rather than shown again. The view
        // is still built and returned, because onCreateView must supply one.
        if (savedInstanceState != null) { // Dismiss when restored from a saved state
            dismissAllowingStateLoss();
        }

        // Returned with listeners attached but not yet sized; sizing happens on the first layout
        // pass.
        return dialogFragment;
    }

    /**
     * Runs before the base call so that the base class sees the corrected showsDialog flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When the fragment has no dialog, for example when it is embedded instead of shown,
        // turning off showsDialog stops the base class from placing the view into a dialog that
        // does not exist.
        if (getDialog() == null) {
            setShowsDialog(false);
        }

        // The base call must come after the flag change above, or it would act on the old
        // showsDialog value.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sizes and places the window only after super.onStart, because the dialog window is ready by
     * then. The values are set on the attributes and applied together at the end.
     */
    @Override
    public void onStart() {
        // The base call comes first; the dialog and its window must exist before getWindow below.
        super.onStart();
        Point size;
        Window window;
        WindowManager.LayoutParams layoutParams;
        size = new Point();

        // Fills size with the display dimensions in pixels; only size.y is used, for the height
        // and the vertical offset.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        // Window changes go through the dialog's own window, not the activity's.
        window = getDialog().getWindow();
        layoutParams = window.getAttributes();
        // With TOP gravity, layoutParams.y is measured from the top of the screen, which the
        // offset below relies on.
        window.setGravity(Gravity.TOP);
        // A 0.35 dim dims the activity behind the dialog by 35%.
        window.setDimAmount(0.35f); // dim the background
        // The width comes from a fixed dimension resource, not from the display width.
        layoutParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // Takes the lower 75% of the display, less the view's bottom padding; on a 2000 px display
        // with 16 px padding, the height is 1484 px.
        layoutParams.height = (int) (0.75f * size.y) - getView().getPaddingBottom();
        // Starts a quarter of the way down, so with the numbers above the dialog spans y 500 to
        // 1984 px.
        layoutParams.y = (int) (0.25f * size.y);

        // The modified attributes take effect only when passed back to the window.
        window.setAttributes(layoutParams);
    }

    /**
     * Makes the screen match state. Every row is set VISIBLE or GONE in each case, so the result
     * does not depend on which tab was shown before. The selected tab header gets its drawable and
     * is made unclickable; the other two are cleared and made clickable.
     */
    void setView(View dFrag) {
        // An unknown state value matches no case and leaves every view as it was.
        switch (state) {
            case VAR:
                dFrag.findViewById(R.id.dialogX).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoX).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogY).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoY).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogZ).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoZ).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoga).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogb).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtob).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogc).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogd).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtod).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoge).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoe).setVisibility(View.GONE);

                dFrag.findViewById(R.id.dialogfx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohx).setVisibility(View.GONE);

                dFrag.findViewById(R.id.dialogfxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohxy).setVisibility(View.GONE);

                dFrag.findViewById(R.id.dialogfxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohxyz).setVisibility(View.GONE);

                // The selected tab is not clickable, so tapping it never reaches onClick and
                // cannot redo this setup.
                dFrag.findViewById(R.id.menuVars).setBackground(tabLeft);
                dFrag.findViewById(R.id.menuVars).setClickable(false);
                // An ARGB of zero is fully transparent, so the gray menu strip shows through the
                // tabs that are not selected.
                dFrag.findViewById(R.id.menuConsts).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuConsts).setClickable(true);
                dFrag.findViewById(R.id.menuFuncs).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuFuncs).setClickable(true);
                // Without break, the CONST case would run next and undo this setup.
                break;
            case CONST:
                dFrag.findViewById(R.id.dialogX).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoX).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogY).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoY).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogZ).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoZ).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoga).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoa).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogb).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtob).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogc).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoc).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogd).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtod).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoge).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtoe).setVisibility(View.VISIBLE);

                dFrag.findViewById(R.id.dialogfx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohx).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogfxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohxy).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogfxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtofxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoggxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtogxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoghxyz).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtohxyz).setVisibility(View.GONE);

                // The same pattern as VAR, but here the middle tab is selected and the two outer
                // tabs are cleared.
                dFrag.findViewById(R.id.menuVars).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuVars).setClickable(true);
                // The middle tab uses tab, with both top corners rounded, since it has neighbours
                // on both sides.
                dFrag.findViewById(R.id.menuConsts).setBackground(tab);
                dFrag.findViewById(R.id.menuConsts).setClickable(false);
                dFrag.findViewById(R.id.menuFuncs).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuFuncs).setClickable(true);
                break;
            case FUNC:
                dFrag.findViewById(R.id.dialogX).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoX).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogY).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoY).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogZ).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoZ).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoga).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogb).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtob).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogc).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogd).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtod).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialoge).setVisibility(View.GONE);
                dFrag.findViewById(R.id.dialogtoe).setVisibility(View.GONE);

                dFrag.findViewById(R.id.dialogfx).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtofx).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoggx).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtogx).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoghx).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtohx).setVisibility(View.VISIBLE);

                dFrag.findViewById(R.id.dialogfxy).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtofxy).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoggxy).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtogxy).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoghxy).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtohxy).setVisibility(View.VISIBLE);

                dFrag.findViewById(R.id.dialogfxyz).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtofxyz).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoggxyz).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtogxyz).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialoghxyz).setVisibility(View.VISIBLE);
                dFrag.findViewById(R.id.dialogtohxyz).setVisibility(View.VISIBLE);

                dFrag.findViewById(R.id.menuVars).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuVars).setClickable(true);
                dFrag.findViewById(R.id.menuConsts).setBackgroundColor(0x00000000);
                dFrag.findViewById(R.id.menuConsts).setClickable(true);
                // The rightmost tab uses tabRight, rounded only on the side away from the dialog
                // edge.
                dFrag.findViewById(R.id.menuFuncs).setBackground(tabRight);
                dFrag.findViewById(R.id.menuFuncs).setClickable(false);
                break;
        }
    }

    /**
     * Handles tab headers and rows together. A tab switch returns early and keeps the dialog open;
     * any other view falls through to schedule one delayed selection.
     */
    @Override
    public void onClick(View v) {
        int id = 0;

        // The sound plays for every tap, including tab switches and taps ignored by the pending
        // guard below.
        ButtonClick.playSound();

        int resultId = v.getId();

        // Tab cases return before the delivery code, so they never set selectionPending or close
        // the dialog.
        switch (resultId) {
        // Changes the shared static state, so the new tab is also the one shown the next time the
        // picker opens.
        case R.id.menuVars:
            state = VAR;
            setView(getView());
            return;
        case R.id.menuConsts:
            state = CONST;
            setView(getView());
            return;
        case R.id.menuFuncs:
            state = FUNC;
            setView(getView());
            return;
        // Each row id maps to exactly one Validity field; the dialogto… view and the plain view
        // for the same letter map to different fields, such as tox and x.
        case R.id.dialogtoX:
            id = Validity.tox;
            break;

        case R.id.dialogX:
            id = Validity.x;
            break;

        case R.id.dialogtoY:
            id = Validity.toy;
            break;

        case R.id.dialogY:
            id = Validity.y;
            break;

        case R.id.dialogtoZ:
            id = Validity.toz;
            break;

        case R.id.dialogZ:
            id = Validity.z;
            break;

        case R.id.dialogtoa:
            id = Validity.toa;
            break;

        case R.id.dialoga:
            id = Validity.consta;
            break;

        case R.id.dialogtob:
            id = Validity.tob;
            break;

        case R.id.dialogb:
            id = Validity.constb;
            break;

        case R.id.dialogtoc:
            id = Validity.toc;
            break;

        case R.id.dialogc:
            id = Validity.constc;
            break;

        case R.id.dialogtod:
            id = Validity.tod;
            break;

        case R.id.dialogd:
            id = Validity.constd;
            break;

        case R.id.dialogtoe:
            id = Validity.toe;
            break;

        case R.id.dialoge:
            id = Validity.conste;
            break;

        case R.id.dialogtofx:
            id = Validity.tofx;
            break;

        case R.id.dialogfx:
            id = Validity.fxFunc;
            break;

        case R.id.dialogtogx:
            id = Validity.togx;
            break;

        case R.id.dialoggx:
            id = Validity.gxFunc;
            break;

        case R.id.dialogtohx:
            id = Validity.tohx;
            break;

        case R.id.dialoghx:
            id = Validity.hxFunc;
            break;

        case R.id.dialogtofxy:
            id = Validity.tofxy;
            break;

        case R.id.dialogfxy:
            id = Validity.fxyFunc;
            break;

        case R.id.dialogtogxy:
            id = Validity.togxy;
            break;

        case R.id.dialoggxy:
            id = Validity.gxyFunc;
            break;

        case R.id.dialogtohxy:
            id = Validity.tohxy;
            break;

        case R.id.dialoghxy:
            id = Validity.hxyFunc;
            break;

        case R.id.dialogtofxyz:
            id = Validity.tofxyz;
            break;

        case R.id.dialogfxyz:
            id = Validity.fxyzFunc;
            break;

        case R.id.dialogtogxyz:
            id = Validity.togxyz;
            break;

        case R.id.dialoggxyz:
            id = Validity.gxyzFunc;
            break;

        case R.id.dialogtohxyz:
            id = Validity.tohxyz;
            break;

        case R.id.dialoghxyz:
            id = Validity.hxyzFunc;
            break;

        // An id not listed above still leads to a selection, using code 97.
        default:
            id = 97;
            break;
    }

        // Send the selection back after a short delay.
        final char constantFinal = (char) id;
        // Only the first row tap is acted on. Further taps, whether within the 100 ms delay or
        // afterwards while this view lives, are ignored, because the flag is cleared only in
        // onCreateView.
        if (selectionPending) {
            return;
        }
        // The flag is set before the post, so a second tap that arrives before the Runnable runs
        // is already blocked.
        selectionPending = true;
        (new Handler()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the thread whose Looper the no-argument Handler was created
                        // with, which is the thread that called onClick. The char is captured in a
                        // final local, as the anonymous class requires.
                        VarsDialogFragment.this.sendBack(constantFinal);
                    }
                }, 100);
    }

    /**
     * Delivers the value and then closes the dialog. With no listener, the value is dropped but
     * the dialog still closes.
     */
    public void sendBack(char value) {
        // Only the one listener most recently set through addVarsListener is called.
        if (listener != null) {
            listener.onVarsSelect(value);
        }

        // The state-loss variant closes the dialog even if the host has already saved its state by
        // the time the delayed Runnable runs.
        dismissAllowingStateLoss();
    }

    // Listener for VarsDialogFragment
    public interface VarsListener {
        /**
         * Receives the Validity code of the tapped row as a char; it is called at most once per
         * shown view because of selectionPending.
         */
        void onVarsSelect(char value);
    }

    /**
     * Holds a single listener; it stays null until addVarsListener is called, and sendBack checks
     * for that.
     */
    VarsListener listener;

    /**
     * Replaces any earlier listener rather than adding to a list, so only the latest caller is
     * notified.
     */
    public void addVarsListener(VarsListener listener) {
        this.listener = listener;
    }
}

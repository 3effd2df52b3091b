/*
 * Shows a three-tab picker for matrix operations, vector operations and the stored-matrix symbols,
 * and reports the tapped entry as one character to a registered listener. onCreateView inflates
 * the layout and sends every button to onClick. It then applies the font, theme colours and
 * localized texts, builds three rounded tab backgrounds, and calls setView to show the group that
 * matches the static state field. One-shot layout listeners shrink the title and tab texts to fit
 * once their sizes are known. In onClick, a tab tap changes the state and redraws; any other tap
 * is mapped to a character code that sendBack delivers 100 ms later before closing the dialog.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Color;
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

import androidx.fragment.app.DialogFragment;

/**
 * Registers itself as the click listener for every button, so onClick tells the buttons apart only
 * by view id.
 */
public class MatrixDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and survives dismissal: reopening the dialog in
     * the same process shows the tab that was last selected. It starts at 0, which is the matrix
     * tab.
     */
    static int state;
    /**
     * These three values are the ones setView switches on as literal cases 0, 1 and 2, so they
     * must stay in step with that switch.
     */
    public static final int MAT = 0;
    public static final int VEC = 1;
    public static final int CONST = 2;
    /**
     * Rounded backgrounds for the selected tab. They are built in onCreateView before setView
     * runs, because setView assigns them directly.
     */
    GradientDrawable tab;
    GradientDrawable tabLeft;
    GradientDrawable tabRight;

    /**
     * Receives the single character that onClick chose for the tapped entry.
     */
    public interface MatrixDialogListener {
        void onMatrixSelect(char code);
    }

    /**
     * Set only through addMatrixListener and may be null, in which case sendBack only dismisses.
     */
    MatrixDialogListener listener;
    /**
     * Set on the first non-tab tap and never cleared, so later taps on this instance are ignored
     * while the delayed send is waiting.
     */
    boolean selectionPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the framework builds the dialog, or it
        // has no effect on the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {

        // Not attached to the container here; the fragment machinery attaches the returned view
        // itself.
        View view = inflator.inflate(R.layout.dialog_matrix, container, false);
        // The typeface is loaded from assets every time the view is created and is shared by all
        // the text views below.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        final TextView titleView = (TextView) view.findViewById(R.id.titleBar);

        // Each tab and each operation button routes to onClick. A view missing from this list
        // would not respond, even if setView makes it visible.
        view.findViewById(R.id.menuMat).setOnClickListener(this);
        view.findViewById(R.id.menuVec).setOnClickListener(this);
        view.findViewById(R.id.menuConsts).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxDet).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxTrsp).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxCof).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxAdj).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxLU).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxPLU).setOnClickListener(this);
        view.findViewById(R.id.dialogMtrxIn).setOnClickListener(this);
        view.findViewById(R.id.dialogVecNorm).setOnClickListener(this);
        view.findViewById(R.id.dialogVecDot).setOnClickListener(this);
        view.findViewById(R.id.dialogVecCross).setOnClickListener(this);
        view.findViewById(R.id.dialogVecGrad).setOnClickListener(this);
        view.findViewById(R.id.dialogVecDiv).setOnClickListener(this);
        view.findViewById(R.id.dialogVecCurl).setOnClickListener(this);
        view.findViewById(R.id.dialogVecLap).setOnClickListener(this);
        view.findViewById(R.id.dialogtoa).setOnClickListener(this);
        view.findViewById(R.id.dialoga).setOnClickListener(this);
        view.findViewById(R.id.dialogtob).setOnClickListener(this);
        view.findViewById(R.id.dialogb).setOnClickListener(this);
        view.findViewById(R.id.dialogtoc).setOnClickListener(this);
        view.findViewById(R.id.dialogc).setOnClickListener(this);
        view.findViewById(R.id.dialogtod).setOnClickListener(this);
        view.findViewById(R.id.dialogd).setOnClickListener(this);
        view.findViewById(R.id.dialogtoe).setOnClickListener(this);
        view.findViewById(R.id.dialoge).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.menuMat)).setTypeface(font);
        ((TextView) view.findViewById(R.id.menuVec)).setTypeface(font);
        ((TextView) view.findViewById(R.id.menuConsts)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxDet)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxTrsp)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxCof)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxAdj)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxLU)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxPLU)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogMtrxIn)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecDot)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecCross)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecNorm)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecGrad)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecDiv)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecCurl)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogVecLap)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogtoa)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialoga)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogtob)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogb)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogtoc)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogc)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogtod)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogd)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialogtoe)).setTypeface(font);
        ((TextView) view.findViewById(R.id.dialoge)).setTypeface(font);
        // The title gets the same font, so the measuring in its layout listener below uses this
        // typeface.
        titleView.setTypeface(font);

        // All colours come from the shared singleton and are read once, so a theme change shows
        // only when the view is created again.
        CalculatorColors colors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialogmatrixtop).setBackgroundColor(colors.dialogBackground);
        titleView.setBackgroundColor(colors.themeColor);
        titleView.setTextColor(colors.themeTextColor);
        view.findViewById(R.id.menuBackground).setBackgroundColor(colors.dialogGrayBackground);

        // Selected-tab background when the vector tab is active: both top corners are rounded and
        // both bottom corners are square.
        tab = new GradientDrawable();
        tab.setShape(GradientDrawable.RECTANGLE);
        // The radius is read as whole pixels. GradientDrawable takes eight values as x/y pairs for
        // top-left, top-right, bottom-right and bottom-left.
        float corners = getResources().getDimensionPixelSize(R.dimen.folderCorner);
        // For example, with a radius of 12 px the array rounds top-left and top-right by 12 and
        // leaves the bottom corners square.
        tab.setCornerRadii(new float[]{corners, corners, corners, corners, 0.0f, 0.0f, 0.0f, 0.0f});
        tab.setColor(colors.dialogBackground);

        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);
        // Used for the matrix tab. Only the top-right pair is nonzero, so only that corner is
        // rounded.
        tabLeft.setCornerRadii(new float[]{0.0f, 0.0f, corners, corners, 0.0f, 0.0f, 0.0f, 0.0f});
        tabLeft.setColor(colors.dialogBackground);

        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        // Used for the constants tab. Only the top-left pair is nonzero, so only that corner is
        // rounded.
        tabRight.setCornerRadii(new float[]{corners, corners, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        tabRight.setColor(colors.dialogBackground);

        ((TextView) view.findViewById(R.id.menuMat)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.menuVec)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.menuConsts)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxDet)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxCof)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxTrsp)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxAdj)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxLU)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxPLU)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogMtrxIn)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecNorm)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecDot)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecCross)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecGrad)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecDiv)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecCurl)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogVecLap)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogtoa)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialoga)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogtob)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogb)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogtoc)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogc)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogtod)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogd)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogtoe)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialoge)).setTextColor(colors.dialogText);

        // Texts are set before any measuring, because the layout listeners size the fonts from
        // whatever text each view holds.
        CalculatorTexts.getInstance().setMatrixTexts(view);
        // This runs after the three drawables exist. Called earlier, the selected tab would get a
        // null background.
        setView(view);
        // Widths and heights are zero until the first layout, so the fitting is deferred to this
        // callback.
        titleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Removed first so the callback runs only once, and the relayout caused by
                // setTextSize does not run it again.
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                Paint paint = new Paint();
                paint.set(textView.getPaint());
                // Fits the title into 90% of its width and 50% of its height. The pixel result is
                // divided by scaledDensity because setTextSize(float) takes sp; for example, 48 px
                // at scaledDensity 2 becomes 24 sp.
                float textSize = TextSize.textSizeForRect((textView.getText()).toString(), paint, 0.9f * view.getWidth(), 0.5f * view.getHeight()) / CalculatorActivity.scaledDensity;
                textView.setTextSize(textSize);
            }
        });

        // Each of the three tab callbacks fits its own label to 90% of its width and copies that
        // size to the other two tabs, so the labels end up the same size. Whichever callback runs
        // last sets the final shared size.
        view.findViewById(R.id.menuConsts).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                // The current size is converted from pixels to sp so it can be compared with the
                // fitted value in the same unit.
                float origTextSize = textView.getTextSize() / CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(textView.getPaint());
                // The min means a label can only shrink. For example, with an original 16 sp and a
                // fit of 12 sp, the result is 12; with a fit of 20 sp it stays 16.
                float textSize = Math.min(TextSize.textSizeForWidth((textView.getText()).toString(), paint, 0.9f * view.getWidth()) / CalculatorActivity.scaledDensity, origTextSize);
                textView.setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuMat)).setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuVec)).setTextSize(textSize);
            }
        });

        view.findViewById(R.id.menuMat).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                float origTextSize = textView.getTextSize() / CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(textView.getPaint());
                // Uses the same shrink-only rule as the constants tab, measured against this tab's
                // own text and width.
                float textSize = Math.min(TextSize.textSizeForWidth((textView.getText()).toString(), paint, 0.9f * view.getWidth()) / CalculatorActivity.scaledDensity, origTextSize);
                textView.setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuConsts)).setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuVec)).setTextSize(textSize);
            }
        });

        view.findViewById(R.id.menuVec).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                float origTextSize = textView.getTextSize() / CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(textView.getPaint());
                // Uses the same shrink-only rule again, so the shared size depends on this label's
                // width whenever this callback runs last.
                float textSize = Math.min(TextSize.textSizeForWidth((textView.getText()).toString(), paint, 0.9f * view.getWidth()) / CalculatorActivity.scaledDensity, origTextSize);
                textView.setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuConsts)).setTextSize(textSize);
                ((TextView) getView().findViewById(R.id.menuMat)).setTextSize(textSize);
            }
        });

        // A dialog restored from saved state is dismissed right away
        if (savedInstanceState != null) {
            // The view is still built and returned below, so view creation completes even though
            // the dialog is already closing.
            dismissAllowingStateLoss();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no dialog exists, showsDialog is turned off before calling super, so the superclass
        // does not try to put the view into a missing dialog window.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills point with the display size in pixels; only point.y is used below.
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP gravity, params.y is an offset from the top of the screen.
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.35f); // Change transparency of dimmed background
        // The width comes from a fixed dimension resource, not from the display size.
        params.width = (int) getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // For example, with point.y = 2000 and a bottom padding of 40, the height is 1500 − 40 =
        // 1460 and y is 500. The window then starts a quarter of the way down and ends 40 px short
        // of the bottom.
        params.height = (int) (0.75f * point.y) - getView().getPaddingBottom();
        // The offset is truncated to an int after scaling, like the height above.
        params.y = (int) (0.25f * point.y);
        window.setAttributes(params);
    }

    /**
     * Shows exactly one button group, chosen by the static state. The selected tab gets a rounded
     * drawable and is made unclickable; the other two become transparent and clickable. A value
     * other than 0, 1 or 2 matches no case and changes nothing.
     */
    void setView(View view) {
        switch (state) {
            // Matrix tab: only the seven matrix operations are visible. GONE rather than
            // INVISIBLE, so hidden groups take up no space.
            case 0:
                view.findViewById(R.id.dialogMtrxDet).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxTrsp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxCof).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxAdj).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxLU).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxPLU).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogMtrxIn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecNorm).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecDot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecCross).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecGrad).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecDiv).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecCurl).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecLap).setVisibility(View.GONE);
                view.findViewById(R.id.dialoga).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
                view.findViewById(R.id.dialogb).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtob).setVisibility(View.GONE);
                view.findViewById(R.id.dialogc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogd).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtod).setVisibility(View.GONE);
                view.findViewById(R.id.dialoge).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoe).setVisibility(View.GONE);
                // The unselected tabs get a transparent colour, which replaces any rounded
                // drawable set by an earlier call.
                view.findViewById(R.id.menuConsts).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuConsts).setClickable(true);
                view.findViewById(R.id.menuMat).setBackground(tabLeft);
                // Because the active tab is unclickable, tapping it again produces no click and no
                // sound.
                view.findViewById(R.id.menuMat).setClickable(false);
                view.findViewById(R.id.menuVec).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuVec).setClickable(true);
                break;
            // Vector tab: only the seven vector operations are visible, and this tab takes the
            // drawable rounded on both top corners.
            case 1:
                view.findViewById(R.id.dialogMtrxDet).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxTrsp).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxCof).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxAdj).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxLU).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxPLU).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxIn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecNorm).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecDot).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecCross).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecGrad).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecDiv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecCurl).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogVecLap).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialoga).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
                view.findViewById(R.id.dialogb).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtob).setVisibility(View.GONE);
                view.findViewById(R.id.dialogc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogd).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtod).setVisibility(View.GONE);
                view.findViewById(R.id.dialoge).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoe).setVisibility(View.GONE);
                view.findViewById(R.id.menuConsts).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuConsts).setClickable(true);
                view.findViewById(R.id.menuMat).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuMat).setClickable(true);
                view.findViewById(R.id.menuVec).setBackground(tab);
                view.findViewById(R.id.menuVec).setClickable(false);
                break;
            // Constants tab: the five symbol pairs are shown, each as a plain entry and its "to"
            // variant.
            case 2:
                view.findViewById(R.id.dialogMtrxDet).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxTrsp).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxCof).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxAdj).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxLU).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxPLU).setVisibility(View.GONE);
                view.findViewById(R.id.dialogMtrxIn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecNorm).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecDot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecCross).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecGrad).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecDiv).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecCurl).setVisibility(View.GONE);
                view.findViewById(R.id.dialogVecLap).setVisibility(View.GONE);
                view.findViewById(R.id.dialoga).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogtoa).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogb).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogtob).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogc).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogtoc).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogd).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogtod).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialoge).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogtoe).setVisibility(View.VISIBLE);
                // Gets the drawable rounded only at top-left.
                view.findViewById(R.id.menuConsts).setBackground(tabRight);
                view.findViewById(R.id.menuConsts).setClickable(false);
                view.findViewById(R.id.menuMat).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuMat).setClickable(true);
                view.findViewById(R.id.menuVec).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuVec).setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The sound plays before the switch, so it plays for tab switches and for taps ignored by
        // the pending check too.
        ButtonClick.playSound();
        // Declared final so the delayed Runnable below can capture it. Every path that reaches the
        // send assigns it exactly once.
        final char code;
        switch (view.getId()) {
            case R.id.dialogMtrxDet:
                code = Validity.det;
                break;
            case R.id.dialogMtrxTrsp:
                code = Validity.transposeT;
                break;
            case R.id.dialogMtrxCof:
                code = Validity.cofactors;
                break;
            case R.id.dialogMtrxAdj:
                code = Validity.adjunct;
                break;
            case R.id.dialogMtrxLU:
                code = Validity.LU;
                break;
            case R.id.dialogMtrxPLU:
                code = Validity.PLU;
                break;
            case R.id.dialogMtrxIn:
                code = Validity.identityMat;
                break;
            case R.id.dialogVecDot:
                code = Validity.dotProduct;
                break;
            case R.id.dialogVecCross:
                // This entry uses a literal character code instead of a Validity constant, so
                // changing the constants in Validity does not affect it.
                code = (char) 215;
                break;
            case R.id.dialogVecNorm:
                code = Validity.norm;
                break;
            case R.id.dialogVecGrad:
                code = Validity.grad;
                break;
            case R.id.dialogVecDiv:
                code = Validity.div;
                break;
            case R.id.dialogVecCurl:
                code = Validity.curl;
                break;
            case R.id.dialogVecLap:
                code = Validity.laplace;
                break;
            case R.id.dialogtoa:
                code = Validity.toA;
                break;
            case R.id.dialoga:
                code = Validity.matA;
                break;
            case R.id.dialogtob:
                code = Validity.toB;
                break;
            case R.id.dialogb:
                code = Validity.matB;
                break;
            case R.id.dialogtoc:
                code = Validity.toC;
                break;
            case R.id.dialogc:
                code = Validity.matC;
                break;
            case R.id.dialogtod:
                code = Validity.toD;
                break;
            case R.id.dialogd:
                code = Validity.matD;
                break;
            case R.id.dialogtoe:
                code = Validity.toE;
                break;
            case R.id.dialoge:
                code = Validity.matE;
                break;
            // Tab cases return before the pending check, so switching tabs never sends a code or
            // closes the dialog, even while a send is waiting.
            case R.id.menuMat: {
                state = MAT;
                // getView() returns the view inflated in onCreateView, so visibility and
                // backgrounds are updated in place.
                setView(getView());
                return;
            }
            case R.id.menuVec: {
                state = VEC;
                setView(getView());
                return;
            }
            case R.id.menuConsts: {
                state = CONST;
                setView(getView());
                return;
            }
            default:
                // Any unlisted id falls back to a fixed character and still goes through the
                // delayed send and dismissal.
                code = (char) 97;
        }

        // A second tap during the 100 ms delay returns here, so the listener hears about only the
        // first selection.
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        // A Handler built without arguments uses the current thread's looper, which is the UI
        // thread since onClick runs there. The send therefore runs on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBack(code);
            }
        }, 100);
    }

    /**
     * Notifies the listener, if one is set, and then dismisses. Allowing state loss lets the
     * dismissal go through even if the delayed call arrives after the activity has saved its
     * state.
     */
    public void sendBack(char code) {
        if (listener != null) {
            listener.onMatrixSelect(code);
        }
        // The dismissal happens whether or not a listener was set, so the dialog always closes
        // after a selection.
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any earlier listener. The reference lives only in this instance, so a recreated
     * fragment has none, and such a fragment is dismissed in onCreateView anyway.
     */
    public void addMatrixListener(MatrixDialogListener listenerParam) {
        listener = listenerParam;
    }
}

/*
 * Shows a two-tab picker of derivative operators, first-order options on one tab and second-order
 * options on the other, and reports the chosen one as a char to one listener. onCreateView
 * inflates the layout, applies font, colors and texts, builds the two tab backgrounds and calls
 * setView to show the tab held in the static state. onClick either switches tabs through setView
 * or maps the tapped option to a Validity code. After a 100 ms delay, sendBack delivers that code
 * and dismisses the dialog. Layout-change listeners shrink the title and tab labels once the views
 * have sizes, and onStart pins the window near the top of the screen.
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

public class DerivativeDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tab ids stored in state; setView handles only these two values.
     */
    public static final int DDX = 0, D2DX2 = 1;
    /**
     * Static, so the tab last chosen stays selected the next time any instance opens.
     */
    static int state = DDX;

    DerivativeDialogListener listener;
    /**
     * Set by the first option tap. Nothing in this class clears it, so later option taps in the
     * same instance are dropped, both while the delayed send is pending and after it.
     */
    boolean selectionPending;
    public interface DerivativeDialogListener {
        void onDerivativeSelect(char s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view becomes the dialog's
        // content.
        View v = inflater.inflate(R.layout.dialog_derivative, container, false);

        // Loaded from assets each time the view is created and shared by every label below.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView tvFirst, tvSecond;

        TextView title = (TextView) v.findViewById(R.id.titleBar);

        // Every tab and option label routes to onClick, which tells them apart by view id.
        v.findViewById(R.id.menuFirst).setOnClickListener(this);
        v.findViewById(R.id.menuSecond).setOnClickListener(this);
        v.findViewById(R.id.dialogDdx).setOnClickListener(this);
        v.findViewById(R.id.dialogP2ddx).setOnClickListener(this);
        v.findViewById(R.id.dialogP2ddy).setOnClickListener(this);
        v.findViewById(R.id.dialogP3ddx).setOnClickListener(this);
        v.findViewById(R.id.dialogP3ddy).setOnClickListener(this);
        v.findViewById(R.id.dialogP3ddz).setOnClickListener(this);
        v.findViewById(R.id.dialogD2dx2).setOnClickListener(this);
        v.findViewById(R.id.dialogP2d2dx2).setOnClickListener(this);
        v.findViewById(R.id.dialogP2d2dy2).setOnClickListener(this);
        v.findViewById(R.id.dialogP2d2dxdy).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dx2).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dy2).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dz2).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dxdy).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dxdz).setOnClickListener(this);
        v.findViewById(R.id.dialogP3d2dydz).setOnClickListener(this);

        tvFirst = (TextView) v.findViewById(R.id.menuFirst);
        tvFirst.setTypeface(font);
        tvSecond = (TextView) v.findViewById(R.id.menuSecond);
        tvSecond.setTypeface(font);

        ((TextView) v.findViewById(R.id.dialogDdx)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP2ddx)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP2ddy)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3ddx)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3ddy)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3ddz)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogD2dx2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP2d2dx2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP2d2dy2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP2d2dxdy)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dx2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dy2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dz2)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dxdy)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dxdz)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogP3d2dydz)).setTypeface(font);
        title.setTypeface(font);

        CalculatorColors colors = CalculatorColors.getInstance();
        // Colors come from the shared CalculatorColors instance, so the dialog follows the current
        // theme.
        v.findViewById(R.id.dialogderivativetop).setBackgroundColor(colors.dialogBackground);
        title.setBackgroundColor(colors.themeColor);
        title.setTextColor(colors.themeTextColor);
        v.findViewById(R.id.menuBackground).setBackgroundColor(colors.dialogGrayBackground);

        // Create a gradientdrawable and use this drawable for the background of the first menu item
        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);
        float radius = (float) getResources().getDimensionPixelSize(R.dimen.folderCorner);
        float[] corners = new float[]{0, 0, radius, radius, 0, 0, 0, 0};
        tabLeft.setCornerRadii(corners);
        tabLeft.setColor(colors.dialogBackground);

        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        // Mirror of tabLeft: only the top-left corner is rounded.
        float[] corners2 = new float[]{radius, radius, 0, 0, 0, 0, 0, 0};
        tabRight.setCornerRadii(corners2);
        tabRight.setColor(colors.dialogBackground);

        tvFirst.setTextColor(colors.dialogText);
        tvSecond.setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogDdx)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP2ddx)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP2ddy)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3ddx)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3ddy)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3ddz)).setTextColor(colors.dialogText);

        ((TextView) v.findViewById(R.id.dialogD2dx2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP2d2dx2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP2d2dy2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP2d2dxdy)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dx2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dy2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dz2)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dxdy)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dxdz)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogP3d2dydz)).setTextColor(colors.dialogText);

        CalculatorTexts texts = CalculatorTexts.getInstance();
        // Texts are set before the fit listeners below measure them.
        texts.setDerivativeTexts(v);

        // Shows the option group for the stored state and marks the matching tab.
        setView(v);

        // Scale if necessary
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Removed on first call, so the fit runs once and the resize it causes does not
                // trigger it again.
                view.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) view;

                Paint textP = new Paint();
                textP.set(tv.getPaint());
                // Fits the title into 90% of its width and half its height. Unlike the tabs, the
                // result is not capped at the original size, so the title may grow.
                float recommendedSizePx = TextSize.textSizeForRect(tv.getText().toString(), textP, view.getWidth() * 0.9f, view.getHeight() * .5f);
                // TextView.setTextSize(float) takes sp, so the pixel result is divided by
                // scaledDensity: 54 px at a scaled density of 3 becomes 18 sp.
                float recommendedSize = recommendedSizePx / CalculatorActivity.scaledDensity;

                tv.setTextSize(recommendedSize);
            }
        });

        v.findViewById(R.id.menuFirst).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) view;
                // The current size in sp, used as an upper bound so the tab text never grows.
                float originalSize = tv.getTextSize() / CalculatorActivity.scaledDensity;

                Paint textP = new Paint();
                textP.set(tv.getPaint());
                float recommendedSizePx = TextSize.textSizeForWidth(tv.getText().toString(), textP, view.getWidth() * 0.9f);
                float recommendedSize = recommendedSizePx / CalculatorActivity.scaledDensity;

                // The tab keeps its size when the text already fits within 90% of the width.
                float minSize = Math.min(recommendedSize, originalSize);

                tv.setTextSize(minSize);

                TextView textSecond = (TextView) getView().findViewById(R.id.menuSecond);
                // Both tabs get the same size. Whichever listener runs second starts from the size
                // the first one set, so both tabs end at the smallest of the two fits and the
                // original size.
                textSecond.setTextSize(minSize);
            }
        });

        v.findViewById(R.id.menuSecond).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) view;

                float originalSize = tv.getTextSize() / CalculatorActivity.scaledDensity;

                Paint textP = new Paint();
                textP.set(tv.getPaint());
                float recommendedSizePx = TextSize.textSizeForWidth(tv.getText().toString(), textP, view.getWidth() * 0.9f);
                float recommendedSize = recommendedSizePx / CalculatorActivity.scaledDensity;

                float minSize = Math.min(recommendedSize, originalSize);

                tv.setTextSize(minSize);

                // Mirrors the menuFirst listener so the two tabs always match.
                TextView textFirst = (TextView) getView().findViewById(R.id.menuFirst);
                textFirst.setTextSize(minSize);
            }
        });

        // A saved state means the dialog was recreated, for example after rotation; it is closed
        // at once rather than shown again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, showsDialog is turned off before super runs, so the base class treats
        // the fragment as a plain view instead of using a missing dialog.
        if (getDialog() == null)
            setShowsDialog(false);

        super.onActivityCreated(savedInstanceState);
    }

    GradientDrawable tabLeft, tabRight;

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        // The display size in pixels drives the window height and offset.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        window.setDimAmount(.35f);
        // The width comes from a fixed dimension resource, independent of the screen width.
        params.width = (int) (getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width));
        // For a 2000 px tall display the window is 1500 px minus the root view's bottom padding
        // and starts 500 px below the top, so it ends that padding above the bottom edge.
        params.height = (int) (size.y*(.75f))-getView().getPaddingBottom();
        params.y = (int) (size.y * (.25f));
        window.setAttributes(params);
    }

    void setView(View v) {
        // Any state other than DDX or D2DX2 leaves all views untouched.
        switch (state) {
            case DDX:
                v.findViewById(R.id.dialogDdx).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP2ddx).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP2ddy).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3ddx).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3ddy).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3ddz).setVisibility(View.VISIBLE);

                v.findViewById(R.id.dialogD2dx2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP2d2dx2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP2d2dy2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP2d2dxdy).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dx2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dy2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dz2).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dxdy).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dxdz).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3d2dydz).setVisibility(View.GONE);

                // The selected tab takes the rounded background and stops taking clicks, so
                // tapping it again does nothing. The other tab turns transparent and clickable.
                v.findViewById(R.id.menuFirst).setBackground(tabLeft);
                v.findViewById(R.id.menuFirst).setClickable(false);
                v.findViewById(R.id.menuSecond).setBackgroundColor(Color.TRANSPARENT);
                v.findViewById(R.id.menuSecond).setClickable(true);
                break;
            case D2DX2:
                v.findViewById(R.id.dialogDdx).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP2ddx).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP2ddy).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3ddx).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3ddy).setVisibility(View.GONE);
                v.findViewById(R.id.dialogP3ddz).setVisibility(View.GONE);

                v.findViewById(R.id.dialogD2dx2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP2d2dx2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP2d2dy2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP2d2dxdy).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dx2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dy2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dz2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dxdy).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dxdz).setVisibility(View.VISIBLE);
                v.findViewById(R.id.dialogP3d2dydz).setVisibility(View.VISIBLE);

                v.findViewById(R.id.menuFirst).setBackgroundColor(Color.TRANSPARENT);
                v.findViewById(R.id.menuFirst).setClickable(true);
                v.findViewById(R.id.menuSecond).setBackground(tabRight);
                v.findViewById(R.id.menuSecond).setClickable(false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The sound plays for every tap, including option taps that are then ignored.
        ButtonClick.playSound();
        int viewId = view.getId();
        int constantFinal;

        switch (viewId) {
            case R.id.menuFirst:
                state = DDX;
                setView(getView());
                // Tab switches return before the pending check, so the tabs stay usable after an
                // option was picked.
                return;
            case R.id.menuSecond:
                state = D2DX2;
                setView(getView());
                return;
            case R.id.dialogDdx:
                constantFinal = Validity.ddx;
                break;
            case R.id.dialogP2ddx:
                constantFinal = Validity.p2ddx;
                break;
            case R.id.dialogP2ddy:
                constantFinal = Validity.p2ddy;
                break;
            case R.id.dialogP3ddx:
                constantFinal = Validity.p3ddx;
                break;
            case R.id.dialogP3ddy:
                constantFinal = Validity.p3ddy;
                break;
            case R.id.dialogP3ddz:
                constantFinal = Validity.p3ddz;
                break;

            case R.id.dialogD2dx2:
                constantFinal = Validity.d2dx2;
                break;
            case R.id.dialogP2d2dx2:
                constantFinal = Validity.p2d2dx2;
                break;
            case R.id.dialogP2d2dy2:
                constantFinal = Validity.p2d2dy2;
                break;
            case R.id.dialogP2d2dxdy:
                constantFinal = Validity.p2d2dxdy;
                break;
            case R.id.dialogP3d2dx2:
                constantFinal = Validity.p3d2dx2;
                break;
            case R.id.dialogP3d2dy2:
                constantFinal = Validity.p3d2dy2;
                break;
            case R.id.dialogP3d2dz2:
                constantFinal = Validity.p3d2dz2;
                break;
            case R.id.dialogP3d2dxdy:
                constantFinal = Validity.p3d2dxdy;
                break;
            case R.id.dialogP3d2dxdz:
                constantFinal = Validity.p3d2dxdz;
                break;
            case R.id.dialogP3d2dydz:
                constantFinal = Validity.p3d2dydz;
                break;
            default:
                // Unknown ids fall back to a fixed code that is still sent.
                constantFinal = 97;
                break;
        }
        final int functionFinal = constantFinal;
        // Only the first option tap is acted on; see selectionPending.
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        // A Handler built with no argument posts to the calling thread's looper, so sendBack runs
        // 100 ms later on the same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The int code is narrowed to char, which keeps its low 16 bits.
                sendBack((char)functionFinal);
            }
        }, 100);
    }

    /**
     * Delivers the code if a listener is set and dismisses either way. State loss is allowed so
     * the call does not fail when it runs after the activity saved its state.
     */
    public void sendBack(char function) {
        if (listener != null) {
            listener.onDerivativeSelect(function);
        }
        dismissAllowingStateLoss();
    }

    public void addDerivativeListener(DerivativeDialogListener l) {
        // Holds a single listener; a later call replaces the earlier one.
        listener = l;
    }
}

/*
 * Shows a dialog holding a MatrixSelectView, themed from the CalculatorColors and CalculatorTexts
 * singletons and placed centred across the screen, a quarter of the way down. When the view
 * reports a rows-by-columns pick, the fragment plays the click sound, passes the pick to the
 * listener set through addMatrixSelectListener, and dismisses itself. If no listener is set, a
 * pick only closes the dialog. A fragment rebuilt from saved state dismisses itself right away.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class MatrixSelectDialogFragment extends DialogFragment implements MatrixSelectView.MatrixViewListener {
    /**
     * Set by addMatrixSelectListener; while it is null, onMatrixViewSelect skips the sound and the
     * callback but still dismisses.
     */
    MatrixSelectListener listener;

    /**
     * The fragment framework creates fragments through a public no-argument constructor, so this
     * one must stay.
     */
    public MatrixSelectDialogFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_matrix_select, container, false);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView tv = (TextView) rootView.findViewById(R.id.titleBar);
        MatrixSelectView msv = (MatrixSelectView) rootView.findViewById(R.id.matSelectView);
        // Routes the grid's release events to onMatrixViewSelect below.
        msv.setMatrixViewListener(this);
        tv.setTypeface(tf);
        //set colors
        CalculatorColors colors = CalculatorColors.getInstance();
        rootView.findViewById(R.id.dialogmatrixtop).setBackgroundColor(colors.dialogBackground);
        tv.setBackgroundColor(colors.themeColor);
        tv.setTextColor(colors.themeTextColor);
        ((MatrixSelectView) rootView.findViewById(R.id.matSelectView)).setFillColor(colors.themeElementSmallText);
        ((MatrixSelectView) rootView.findViewById(R.id.matSelectView)).setOutlineColor(colors.themeElementText);
        //set button text
        CalculatorTexts texts = CalculatorTexts.getInstance();
        texts.setMatrixSelectTexts(rootView);

        //this makes the text size adjust to fit the bar
        final TextView theBar = tv;
        // The bar's size is unknown until layout, so the fit runs in the first layout callback.
        tv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the fit run once; otherwise the text-size
                // change could lay the bar out again and call this repeatedly.
                v.removeOnLayoutChangeListener(this);

                TextView tv = (TextView) v;
                final Paint p = new Paint();
                p.set(tv.getPaint());
                //find the size needed to fit the view, remember to convert size back with density scale
                float s = TextSize.textSizeForRect(tv.getText().toString(), p, theBar.getWidth() * .90f, theBar.getHeight() * .50f);
                // setTextSize(float) takes scaled pixels while the paint measures in pixels, so
                // for example s = 42 with scaledDensity 3 gives 14.
                tv.setTextSize(s / CalculatorActivity.scaledDensity);
            }

        });
        //saved instance is null if not recreated, dismiss if recreated
        if (savedInstanceState != null)
            dismissAllowingStateLoss();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, switching showsDialog off before super stops the base class from using a
        // dialog that does not exist.
        if (getDialog() == null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Point size = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // TOP|LEFT gravity makes x and y absolute offsets from the top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setDimAmount(.35f);
        int width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        windowParams.width = width;
        // Centres the window horizontally: on a 1080-pixel-wide screen with an 800-pixel dialog, x
        // = 140; y then puts the top a quarter of the way down, for example 480 on a
        // 1920-pixel-tall screen.
        windowParams.x = (int) ((size.x - width) * 0.5f);
        windowParams.y = (int) (size.y * 0.25f);

        window.setAttributes(windowParams);
    }

    @Override
    public void onMatrixViewSelect(int rows, int cols) {
        // The sound and callback depend on a listener, but dismiss runs in either case.
        if (listener != null) {
            ButtonClick.playSound();
            listener.onMatrixSelect(rows, cols);
        }
        dismiss();
    }

    public interface MatrixSelectListener {
        void onMatrixSelect(int row, int col);
    }

    public void addMatrixSelectListener(MatrixSelectListener listener) {
        this.listener = listener;
    }
}

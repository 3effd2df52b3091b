/*
 * A dialog that offers three integration choices and reports the chosen one to a registered
 * listener as a char. Taps are mapped to Validity constants. The first tap is delivered after a
 * 100 ms delay, the dialog then dismisses itself, and later taps are ignored through the
 * selectionPending flag. The styling, the one-time title sizing, the dismiss-on-restore behaviour
 * and the top-left window placement follow the same sequence of steps as the help dialog.
 */
package zaltara.scientificcalculatorprof;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class IntegrateDialogFragment extends DialogFragment implements View.OnClickListener{

    IntegrateListener listener;
    /**
     * Set by the first handled tap and never cleared, so each instance delivers at most one
     * selection.
     */
    boolean selectionPending;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.Dialogtheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_integrate, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        TextView title = (TextView) rootView.findViewById(R.id.titleBar);
        rootView.findViewById(R.id.dialogIntx).setOnClickListener(this);
        rootView.findViewById(R.id.dialogIntxy).setOnClickListener(this);
        rootView.findViewById(R.id.dialogIntxyz).setOnClickListener(this);
        ((TextView)rootView.findViewById(R.id.dialogIntx)).setTypeface(font);
        ((TextView)rootView.findViewById(R.id.dialogIntxy)).setTypeface(font);
        ((TextView)rootView.findViewById(R.id.dialogIntxyz)).setTypeface(font);
        title.setTypeface(font);

        CalculatorColors colors = CalculatorColors.getInstance();
        rootView.findViewById(R.id.dialogintegratetop).setBackgroundColor(colors.dialogBackground);
        title.setBackgroundColor(colors.themeColor);
        title.setTextColor(colors.themeTextColor);

        ((TextView)rootView.findViewById(R.id.dialogIntx)).setTextColor(colors.dialogText);
        ((TextView)rootView.findViewById(R.id.dialogIntxy)).setTextColor(colors.dialogText);
        ((TextView)rootView.findViewById(R.id.dialogIntxyz)).setTextColor(colors.dialogText);

        CalculatorTexts texts = CalculatorTexts.getInstance();
        texts.setIntegrateTexts(rootView);

        // The listener runs once and converts the fitted pixel size to sp through scaledDensity,
        // because setTextSize(float) expects sp.
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                Paint testPaint = new Paint();
                TextView tp = (TextView) view;
                testPaint.set(tp.getPaint());
                float textSize = (TextSize.textSizeForRect(tp.getText().toString(), testPaint, view.getWidth() * 0.90f, view.getHeight() * 0.5f)) / CalculatorActivity.scaledDensity;
                tp.setTextSize(textSize);
            }
        });

        // A restored instance is dismissed instead of reshown, since its listener is not restored
        // with it.
        if (savedInstanceState != null){
            this.dismissAllowingStateLoss();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        final Dialog mDialog = getDialog();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // With TOP|LEFT gravity, the x and y below are offsets from the screen's top-left corner;
        // x centres the dialog, and y is a quarter of the screen height.
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        // Dim the content behind the dialog.
        window.setDimAmount(0.35f);

        windowParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        windowParams.x = (int) (width - windowParams.width) / 2;
        windowParams.y = (int) (height * 0.25f);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        final int input;
        // The sound and this mapping run before the pending check, so repeated taps are still
        // heard but are not delivered.
        switch(v.getId()){
            case R.id.dialogIntx: {
                input = Validity.intx;
                break;
            }
            case R.id.dialogIntxy: {
                input = Validity.intxy;
                break;
            }
            case R.id.dialogIntxyz: {
                input = Validity.intxyz;
                break;
            }
            default: {
                // Fallback for any view id other than the three registered ones.
                input = 97;
                break;
            }
        }

        if (selectionPending) {
            return;
        }
        selectionPending = true;
        // Handler() binds to the looper of the calling thread, the UI thread here, so the delayed
        // send runs there about 100 ms after the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The int constant is narrowed to char, because the listener takes a char.
                sendBack((char) input);
            }
        }, 100);
    }

    public void sendBack(char selection){
        if (listener != null) {
            listener.onIntegrateSelect(selection);
        }
        // The state-loss variant is used because this runs from a delayed post, possibly after the
        // activity has saved its state, when a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    public interface IntegrateListener {
        void onIntegrateSelect(char selection);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addIntegrateListener(IntegrateListener listener){
        this.listener = listener;
    }
}

/*
 * Dialog listing regression types; tapping one maps its view to a Validity regression character
 * and, after a 100 ms delay, passes it to the RegressionListener given by addRegressionListener,
 * then closes. onCreateView styles and sizes the views, onStart positions the window, and the
 * regressionSelected flag lets only the first tap through. A fragment recreated from saved state
 * dismisses itself at once.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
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

public class RegressionsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receiver of the chosen regression; if null, sendBack only dismisses.
     */
    RegressionListener sendBack;
    /**
     * Starts false; set on the first tap and never cleared, so taps during the delay are dropped
     * and only one selection is sent.
     */
    private boolean regressionSelected;

    public interface RegressionListener{
        void onRegressionSelect(char regressionCharacter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_regressions, rootView, false);

        // Typeface loaded from assets on each view creation and applied to all six options and the
        // title.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        view.findViewById(R.id.dialogLinReg).setOnClickListener(this);
        view.findViewById(R.id.dialogQuadReg).setOnClickListener(this);
        view.findViewById(R.id.dialogCubeReg).setOnClickListener(this);
        view.findViewById(R.id.dialogPowReg).setOnClickListener(this);
        view.findViewById(R.id.dialogExpReg).setOnClickListener(this);
        view.findViewById(R.id.dialogLnReg).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.dialogLinReg)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogQuadReg)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogCubeReg)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogPowReg)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogExpReg)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogLnReg)).setTypeface(tf);
        text_title.setTypeface(tf);
        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        // The root background, found by the dialograndomtop id in this layout, takes the dialog
        // background color; the options get the dialog text color.
        view.findViewById(R.id.dialograndomtop).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);
        ((TextView)view.findViewById(R.id.dialogLinReg)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogQuadReg)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogCubeReg)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogLnReg)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogExpReg)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogPowReg)).setTextColor(calculatorColors.dialogText);
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        // Label strings come from the shared CalculatorTexts instance.
        calculatorTexts.setRegressionsTexts(view);

        // Sizes the title once, on its first layout, to fit 90% of its width and 50% of its
        // height, removing the listener so later layouts keep that size.
        text_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                float textSize = TextSize.textSizeForRect(tv.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                // The single-argument setTextSize reads scaled pixels, hence the division by
                // CalculatorActivity.scaledDensity.
                tv.setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // The listener isn't kept across recreation, so a restored dialog is closed rather than
        // left showing with no receiver.
        if(savedInstanceState != null){
            dismissAllowingStateLoss();
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, dialog mode is switched off before the base call so it doesn't try to
        // use a dialog window.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Top-left gravity makes params.x and params.y offsets from the corner: on a 1080 x 1920
        // px screen with an 800 px wide dialog, x = (1080 - 800) * 0.5 = 140 centers it and y =
        // 480.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        dialogWindow.setDimAmount(0.35f);
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        params.x = (int)((point.x - params.width) * 0.5f);
        params.y = (int)(point.y * 0.25f);
        dialogWindow.setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        if (regressionSelected) {
            return;
        }
        regressionSelected = true;
        ButtonClick.playSound();

        final char regressionCharacter;
        switch (v.getId()) {
            case R.id.dialogLinReg:
                regressionCharacter = Validity.linreg;
                break;
            case R.id.dialogQuadReg:
                regressionCharacter = Validity.quadreg;
                break;
            case R.id.dialogCubeReg:
                regressionCharacter = Validity.cubereg;
                break;
            case R.id.dialogExpReg:
                regressionCharacter = Validity.expreg;
                break;
            case R.id.dialogPowReg:
                regressionCharacter = Validity.powreg;
                break;
            case R.id.dialogLnReg:
                regressionCharacter = Validity.lnreg;
                break;
            default:
                // Any unlisted view id falls back to (char) 97.
                regressionCharacter = (char) (97);
                break;
        }

        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        // The Runnable captures the final regressionCharacter and runs on the looper of the thread
        // that handled the click.
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(regressionCharacter);
            }
        }, 100);
    }


    /**
     * Notifies the listener, if set, then closes with dismissAllowingStateLoss so a call arriving
     * after the activity saved state doesn't fail.
     */
    public void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onRegressionSelect(letter);
        }
        dismissAllowingStateLoss();
    }


    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void addRegressionListener(RegressionListener regressionListener){
        this.sendBack = regressionListener;
    }
}

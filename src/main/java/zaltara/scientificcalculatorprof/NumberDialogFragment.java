/*
 * Shows a dialog of four choices, and a click on one is turned into Validity.gcd, lcm, primeGen or
 * primeFactors and passed as a char to the registered listener. The view takes its colors and
 * texts from the CalculatorColors and CalculatorTexts singletons, and the title is sized to fit
 * once its bar is laid out. A click plays a sound and sets selectionPending, and 100 ms later
 * sendBack notifies the listener and dismisses the dialog. addNumberListener must be called before
 * a click for the choice to reach anyone, because the dialog closes either way.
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

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class NumberDialogFragment extends DialogFragment implements View.OnClickListener {

    // This is a plain field that is not saved with the fragment state.
    NumberDialogListener listener;
    // Set by the first click and never cleared, so each instance delivers at most one selection,
    // even when several taps arrive within the 100 ms delay.
    boolean selectionPending;
    public interface NumberDialogListener {
            void onNumberSelect(char number);
    }

    @Override
    public void onCreate(@SuppressWarnings("UnusedParameters") Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_number, container, false);
        Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        final TextView titleBar = (TextView) view.findViewById(R.id.titleBar);
        view.findViewById(R.id.dialogNumGcd).setOnClickListener(this);
        view.findViewById(R.id.dialogNumLcm).setOnClickListener(this);
        view.findViewById(R.id.dialogNumPrimes).setOnClickListener(this);
        view.findViewById(R.id.dialogNumPrimeFactors).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.dialogNumGcd)).setTypeface(roboto);
        ((TextView) view.findViewById(R.id.dialogNumLcm)).setTypeface(roboto);
        ((TextView) view.findViewById(R.id.dialogNumPrimes)).setTypeface(roboto);
        ((TextView) view.findViewById(R.id.dialogNumPrimeFactors)).setTypeface(roboto);
        titleBar.setTypeface(roboto);

        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialognumbertop).setBackgroundColor(calculatorColors.dialogBackground);
        titleBar.setBackgroundColor(calculatorColors.themeColor);
        titleBar.setTextColor(calculatorColors.themeTextColor);
        ((TextView) view.findViewById(R.id.dialogNumGcd)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogNumLcm)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogNumPrimes)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogNumPrimeFactors)).setTextColor(calculatorColors.dialogText);
        CalculatorTexts.getInstance().setNumberTexts(view);

        // Fit the title text to its bar once the bar has been laid out
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the fit run only once, on the first layout,
                // when the bar has a real width and height.
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint paint = new Paint();
                paint.set(tv.getPaint());
                // The text may use 90% of the bar's width and half of its height; the size comes
                // back in pixels, and dividing by scaledDensity turns it into the sp units that
                // setTextSize(float) expects.
                float ts = TextSize.textSizeForRect(tv.getText().toString(), paint, (float) v.getWidth() * 0.9f, (float) v.getHeight() * 0.5f);
                tv.setTextSize(ts / CalculatorActivity.scaledDensity);
            }
        });

        // A fragment rebuilt from saved state has lost its listener, so it is dismissed instead of
        // being shown again.
        if(savedInstanceState!=null){
            dismissAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        // When there is no dialog, turning showsDialog off before calling super keeps super from
        // trying to place the view in a dialog.
        if (getDialog() == null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With top-left gravity, x and y are offsets from the top-left corner. x centres the
        // dialog and y puts it a quarter of the way down; a 1080x1920 screen with an 800 px width
        // gives x 140 and y 480.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setDimAmount(0.35F);
        wlp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        wlp.x = (int)((size.x - wlp.width) * 0.5f);
        wlp.y = (int)(size.y * 0.25f);
        window.setAttributes(wlp);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        // num stays 'a' if the clicked id matches none of the cases.
        int num = 'a';
        switch(v.getId()){
            case R.id.dialogNumGcd:
                num = Validity.gcd;
                break;
            case R.id.dialogNumLcm:
                num = Validity.lcm;
                break;
            case R.id.dialogNumPrimes:
                num = Validity.primeGen;
                break;
            case R.id.dialogNumPrimeFactors:
                num = Validity.primeFactors;
                break;
        }
        final int fnum = num;

        // The sound has already played at this point, so ignored extra taps are still heard.
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                sendBack((char)fnum);
            }
        }, 100);
    }

    // Skips the listener when it is null; dismissAllowingStateLoss avoids the exception that
    // dismiss throws once the activity has saved its state.
    public void sendBack(char number){
        if(listener!=null) listener.onNumberSelect(number);
        dismissAllowingStateLoss();
    }

    public void addNumberListener(NumberDialogListener listener){
        this.listener = listener;
    }
}

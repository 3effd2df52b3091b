/*
 * Dialog listing random-number functions; a tap maps the chosen view to a Validity character code
 * and hands it back through RandomListener after a short delay, then closes. Callers register the
 * listener with addRandomListener before showing. onCreateView styles and sizes the views, onStart
 * positions the window, and onClick uses the selectionMade flag so only the first tap counts. A
 * fragment recreated from saved state dismisses itself instead of reappearing.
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

public class RandomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receiver of the chosen code; if it is null, sendBack only dismisses.
     */
    RandomListener sendBack;
    /**
     * Set by the first click and never reset, so later taps during the 100 ms delay are ignored
     * and the listener fires once.
     */
    private boolean selectionMade = false;

    public interface RandomListener {
        void onRandomSelect(char randomCharacter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_random, rootView, false);

        // Loads the typeface from assets each time the view is created and applies it to every
        // option and the title.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        view.findViewById(R.id.dialogran).setOnClickListener(this);
        view.findViewById(R.id.dialogranB).setOnClickListener(this);
        view.findViewById(R.id.dialogranE).setOnClickListener(this);
        view.findViewById(R.id.dialogranint).setOnClickListener(this);
        view.findViewById(R.id.dialogranN).setOnClickListener(this);
        view.findViewById(R.id.dialogranP).setOnClickListener(this);
        view.findViewById(R.id.dialogranU).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.dialogran)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranU)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranP)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranN)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranint)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranE)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.dialogranB)).setTypeface(tf);
        text_title.setTypeface(tf);
        // Colors come from the shared CalculatorColors instance, so the dialog follows the current
        // theme.
        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialograndomtop).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);
        ((TextView)view.findViewById(R.id.dialogran)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranint)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranN)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranB)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranP)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranE)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.dialogranU)).setTextColor(calculatorColors.dialogText);
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setRandomTexts(view);

        // On the title's first layout, picks a text size that fits 90% of its width and 50% of its
        // height, then removes itself so later layouts don't resize again.
        text_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                float textSize = TextSize.textSizeForRect(tv.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                // Divided by CalculatorActivity.scaledDensity because the single-argument
                // setTextSize reads its value in scaled-pixel units.
                tv.setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // A restored fragment has lost its listener, which is only set through addRandomListener,
        // so it is closed instead of shown again.
        if(savedInstanceState != null){
            dismissAllowingStateLoss();
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, showsDialog is turned off before the base call so the view isn't
        // attached to a missing dialog window.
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
        // Top-left gravity makes x and y offsets from the screen corner; with a 1080 px wide
        // screen and an 800 px dialog, x is 140, centering it, and a 1920 px tall screen gives y =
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
        if (selectionMade) {
            return;
        }
        selectionMade = true;
        ButtonClick.playSound();

        final char randomCharacter;
        switch (v.getId()) {
            case R.id.dialogran:
                randomCharacter = Validity.ran;
                break;
            case R.id.dialogranint:
                randomCharacter = Validity.ranint;
                break;
            case R.id.dialogranB:
                randomCharacter = Validity.ranB;
                break;
            case R.id.dialogranN:
                randomCharacter = Validity.ranN;
                break;
            case R.id.dialogranP:
                randomCharacter = Validity.ranP;
                break;
            case R.id.dialogranU:
                randomCharacter = Validity.ranU;
                break;
            case R.id.dialogranE:
                randomCharacter = Validity.ranE;
                break;
            default:
                // Any other view id falls back to (char) 97.
                randomCharacter = (char) (97);
                break;
        }

        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        // The Runnable captures the final randomCharacter; the Handler is built on the looper of
        // the thread that handled the click.
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(randomCharacter);
            }
        }, 100);
    }


    /**
     * Notifies the listener, if any, then closes; dismissAllowingStateLoss keeps the delayed call
     * from failing if the activity has already saved its state.
     */
    public void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onRandomSelect(letter);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void addRandomListener(RandomListener randomListener){
        this.sendBack = randomListener;
    }

}

/*
 * Non-cancelable dialog asking the user to rate the app, with a close button, a rate button and a
 * don't-show-again checkbox. Either button reports the checkbox state and whether rating was
 * chosen to the RateAppListener set by setRateAppListener, then dismisses. onCreateView styles the
 * views and fits the title and checkbox text to their sizes; onStart places the window a quarter
 * of the way down the screen.
 */
package zaltara.scientificcalculatorprof;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;

public class RateAppDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Kept so onClick can read whether the don't-show-again box is checked.
     */
    CheckBox checkBox;
    /**
     * Starts false and is set only by the rate button; the close button leaves it false.
     */
    boolean rateApp = false;
    RateAppListener sendBack;

    public interface RateAppListener {
        void onRateClose(boolean notShowAgain, boolean rateApp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
        // Back presses and outside taps can't dismiss, so the listener is reached only through one
        // of the two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, rootView, false);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");

        view.findViewById(R.id.closeRate).setOnClickListener(this);
        view.findViewById(R.id.rateButton).setOnClickListener(this);
        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        ((TextView)view.findViewById(R.id.rateButton)).setTypeface(tf);
        ((TextView)view.findViewById(R.id.closeRate)).setTypeface(tf);
        checkBox = (CheckBox) view.findViewById(R.id.dontShowRate);
        checkBox.setTypeface(tf);
        // Clicking the box only plays the sound; its checked state is read when a button is
        // pressed.
        checkBox.setOnClickListener(new CheckBoxClick());
        ((TextView)view.findViewById(R.id.rateText)).setTypeface(tf);

        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        // Tints the box through CompoundButtonCompat with the theme's dialog check color.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(calculatorColors.dialogCheck));
        ((TextView)view.findViewById(R.id.rateText)).setTextColor(calculatorColors.dialogText);
        checkBox.setTextColor(calculatorColors.dialogCheckText);
        view.findViewById(R.id.dialogtoprate).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);
        view.findViewById(R.id.rateDialogDiv1).setBackgroundColor(calculatorColors.dialogDividers);
        view.findViewById(R.id.rateDialogDiv2).setBackgroundColor(calculatorColors.dialogDividers);
        ((TextView)view.findViewById(R.id.rateButton)).setTextColor(calculatorColors.dialogText);
        ((TextView)view.findViewById(R.id.closeRate)).setTextColor(calculatorColors.dialogText);
        text_title.setTypeface(tf);

        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setRateAppTexts(view);

        // Title text is fitted once, on first layout, to 90% of the width and half the height.
        text_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                float textSize = TextSize.textSizeForRect(tv.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                tv.setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // On first layout, fits the checkbox label to 97% of the width left after the box and its
        // padding, taking the smaller of that and the current size so the text only ever shrinks.
        checkBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                CheckBox tv = (CheckBox) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                float checkBoxSize = tv.getTextSize();
                float textSize = Math.min(checkBoxSize, TextSize.textSizeForWidth(tv.getText().toString(), textPaint, 0.97f * (tv.getWidth() - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight())));
                ((TextView)v).setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // A restored copy has no listener, which only setRateAppListener sets, so it is closed
        // instead of shown.
        if(savedInstanceState != null){
            dismissAllowingStateLoss();
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turns off dialog mode before the base call when no dialog exists, so the view isn't
        // attached to a missing window.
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
        // Only vertical gravity and y are set; y puts the top edge at a quarter of screen height,
        // for example 480 px on a 1920 px screen.
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setDimAmount(0.35f);
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        params.y = (int)(point.y * 0.25f);
        dialogWindow.setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        if(v.getId() == R.id.rateButton){
            rateApp = true;
        }

        if(sendBack != null){
            // Passes the checkbox state at the moment a button is tapped.
            sendBack.onRateClose(checkBox.isChecked(), rateApp);
        }
        dismiss();
    }

    public void setRateAppListener(RateAppListener rateAppListener){
        this.sendBack = rateAppListener;
    }

    public class CheckBoxClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ButtonClick.playSound();
        }
    }

}

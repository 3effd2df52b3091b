/*
 * Shows a dialog of five save slots, styled from the shared color and text singletons, and reports
 * which slot was tapped to one registered listener. onCreateView inflates and styles the layout
 * and fits the title text to its bar once the bar has been laid out; onStart sizes and places the
 * window. onClick turns the tapped view into a slot number from 10 to 14, and after a 100 ms delay
 * sendBack hands that number to the listener and dismisses the dialog. The listener must be
 * registered through addSaveEquationListener before a tap, or the slot is dropped.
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

public class SaveEquationDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set only through addSaveEquationListener. When it is null, sendBack just dismisses the
     * dialog.
     */
    SaveEquationListener listener;
    /**
     * Becomes true on the first click and is never reset, so at most one slot is delivered; taps
     * made during the 100 ms delay are ignored.
     */
    private boolean slotChosen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NORMAL;
        // Applied in onCreate, so the dialog theme is set before the dialog is built.
        setStyle(style, R.style.Dialogtheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_equation, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        TextView titleBar = view.findViewById(R.id.titleBar);
        view.findViewById(R.id.dialogsave1).setOnClickListener(this);
        view.findViewById(R.id.dialogsave2).setOnClickListener(this);
        view.findViewById(R.id.dialogsave3).setOnClickListener(this);
        view.findViewById(R.id.dialogsave4).setOnClickListener(this);
        view.findViewById(R.id.dialogsave5).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.dialogsave1)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogsave2)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogsave3)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogsave4)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogsave5)).setTypeface(typeface);
        titleBar.setTypeface(typeface);

        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        ((View) view.findViewById(R.id.dialogsaveequationtop)).setBackgroundColor(calculatorColors.dialogBackground);
        titleBar.setBackgroundColor(calculatorColors.themeColor);
        titleBar.setTextColor(calculatorColors.themeTextColor);
        ((TextView) view.findViewById(R.id.dialogsave1)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogsave2)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogsave3)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogsave4)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogsave5)).setTextColor(calculatorColors.dialogText);

        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setSaveEquationTexts(view);

        // The title can only be fitted after layout, because getWidth and getHeight are zero until
        // then.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener first makes the fitting run once only, not again on each
                // later layout change such as the one setTextSize can cause.
                v.removeOnLayoutChangeListener(this);
                TextView view = (TextView) v;
                Paint textPainter = new Paint();
                // Measures with a copy so the view's own Paint is not changed while sizes are
                // tried.
                textPainter.set(view.getPaint());
                // The text must fit a box 90% of the bar's width and 50% of its height; a 400×100
                // px bar gives a 360×50 px box.
                float textSize_f = TextSize.textSizeForRect(view.getText().toString(), textPainter, (float) view.getWidth() * 0.9f, (float) view.getHeight() * 0.5f);
                // setTextSize takes sp, so the pixel result is divided by scaledDensity: 42 px at
                // a scaledDensity of 2.0 becomes 21 sp.
                view.setTextSize(textSize_f / CalculatorActivity.scaledDensity);
            }
        });

        // After recreation the listener field is empty again, so a restored dialog is dismissed
        // rather than left showing with no listener.
        if (savedInstanceState != null)
            dismissAllowingStateLoss();

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, showsDialog is turned off before super, so the base class does not try
        // to put its view into a dialog that isn't there.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With LEFT|TOP gravity, layoutParams.x and y are offsets from the top-left corner of the
        // screen.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setDimAmount(0.35f);
        layoutParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // Centres the dialog across the screen and puts its top a quarter of the way down. On a
        // 1080×1920 screen with an 800 px dialog, x = 140 and y = 480.
        layoutParams.x = (int) ((size.x - layoutParams.width) * 0.5f);
        layoutParams.y = (int) ((size.y) * 0.25f);
        window.setAttributes(layoutParams);


    }

    @Override
    public void onClick(View v) {
        if (slotChosen) return;
        slotChosen = true;
        ButtonClick.playSound();
        int index;
        // Slots run from 10 to 14. Any view other than the first four buttons, which in this
        // layout means dialogsave5, maps to 14.
        switch (v.getId()) {
            case R.id.dialogsave1:
                index = 10;
                break;
            case R.id.dialogsave2:
                index = 11;
                break;
            case R.id.dialogsave3:
                index = 12;
                break;
            case R.id.dialogsave4:
                index = 13;
                break;
            default: index = 14; break;
        }
        final int tmpIndex = index;
        // The Handler is bound to the looper of the thread that handled the click, so sendBack
        // runs on that thread about 100 ms later.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        sendBack(tmpIndex);
                    }
                }, 100);
    }

    public interface SaveEquationListener {
        void onSlotSelect(int slot);
    }

    /**
     * Dismisses with state loss allowed, so it still works if the activity saved its state during
     * the delay.
     */
    public void sendBack(int slot) {
        if (listener != null) {
            listener.onSlotSelect(slot);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addSaveEquationListener(SaveEquationListener l) {
        listener = l;
    }


}

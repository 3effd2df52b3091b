/*
 * Shows a dialog with five memory buttons and, when the "isCalc" argument is true, five more
 * buttons; the second group is otherwise removed from the layout. All ten buttons share one click
 * handler. That handler plays a sound, takes the first character of the clicked button's text, and
 * after 100 ms hands it to the MemoryListener and dismisses. The memoryPicked flag lets only one
 * click per view creation reach the listener. Styling, title fitting and window placement (centred
 * across, a quarter down the screen) are set up in onCreateView and onStart.
 */
package zaltara.scientificcalculatorprof;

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

public class MemoryDialogFragment extends DialogFragment implements View.OnClickListener {
    MemoryListener listener;
    /**
     * When false, only the first five buttons are shown.
     */
    boolean isCalc;
    /**
     * Set by the first accepted click and reset when the view is created, so a second tap during
     * the 100 ms delay cannot send a second result.
     */
    private boolean memoryPicked;

    public MemoryDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
        // Missing arguments or a missing key both give false.
        if (getArguments() != null)
            isCalc = getArguments().getBoolean("isCalc", false);
        else
            isCalc = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_memory, container, false);
        // A newly built view starts unpicked.
        memoryPicked = false;
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView tv = (TextView) rootView.findViewById(R.id.titleBar);

        // Every button, from either group, goes to the same onClick; the clicked view's text tells
        // them apart.
        rootView.findViewById(R.id.dialogM1).setOnClickListener(this);
        rootView.findViewById(R.id.dialogM2).setOnClickListener(this);
        rootView.findViewById(R.id.dialogM3).setOnClickListener(this);
        rootView.findViewById(R.id.dialogM4).setOnClickListener(this);
        rootView.findViewById(R.id.dialogM5).setOnClickListener(this);
        rootView.findViewById(R.id.dialogtoM1).setOnClickListener(this);
        rootView.findViewById(R.id.dialogtoM2).setOnClickListener(this);
        rootView.findViewById(R.id.dialogtoM3).setOnClickListener(this);
        rootView.findViewById(R.id.dialogtoM4).setOnClickListener(this);
        rootView.findViewById(R.id.dialogtoM5).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.dialogM1)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogM2)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogM3)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogM4)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogM5)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogtoM1)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogtoM2)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogtoM3)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogtoM4)).setTypeface(tf);
        ((TextView) rootView.findViewById(R.id.dialogtoM5)).setTypeface(tf);
        tv.setTypeface(tf);
        //set colors
        CalculatorColors colors = CalculatorColors.getInstance();
        rootView.findViewById(R.id.dialogmemorytop).setBackgroundColor(colors.dialogBackground);
        tv.setBackgroundColor(colors.themeColor);
        tv.setTextColor(colors.themeTextColor);
        ((TextView) rootView.findViewById(R.id.dialogM1)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogM2)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogM3)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogM4)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogM5)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogtoM1)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogtoM2)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogtoM3)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogtoM4)).setTextColor(colors.dialogText);
        ((TextView) rootView.findViewById(R.id.dialogtoM5)).setTextColor(colors.dialogText);
        //set button text
        CalculatorTexts texts = CalculatorTexts.getInstance();
        texts.setMemoryTexts(rootView);

        if (!isCalc) {
            // GONE rather than INVISIBLE, so the hidden buttons also take no space.
            rootView.findViewById(R.id.dialogtoM1).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialogtoM2).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialogtoM3).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialogtoM4).setVisibility(View.GONE);
            rootView.findViewById(R.id.dialogtoM5).setVisibility(View.GONE);
        }

        //this makes the text size adjust to fit the bar
        final TextView theBar = tv;
        // The fit runs once, after layout gives the bar a size, and then removes itself; the
        // result is divided by scaledDensity because setTextSize(float) expects scaled pixels.
        tv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);

                TextView tv = (TextView) v;
                final Paint p = new Paint();
                p.set(tv.getPaint());
                //find the size needed to fit the view, remember to convert size back with density scale
                float s = TextSize.textSizeForRect(tv.getText().toString(), p, theBar.getWidth() * .90f, theBar.getHeight() * .50f);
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
        // Without a dialog, showsDialog is turned off before super so the base class does not try
        // to attach the view to one.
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
        // Top-left gravity makes x and y absolute: x centres the fixed-width window, and y starts
        // it at 25% of the screen height.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setDimAmount(.35f);
        int width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        windowParams.width = width;
        windowParams.x = (int) ((size.x - width) * 0.5f);
        windowParams.y = (int) (size.y * 0.25f);

        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the memoryPicked check, so ignored clicks still click.
        ButtonClick.playSound();
        // Reads the character before the delay, so a later text change cannot alter it; a button
        // with empty text would throw here.
        final char memNumber = ((TextView) v).getText().charAt(0);
        // The result and the dismissal happen 100 ms after the click, not within it. Only the
        // first click posts a sendBack; later clicks are ignored.
        if (memoryPicked)
            return;
        memoryPicked = true;
        // new Handler() binds to the calling thread's looper, which is the main thread for click
        // callbacks, so sendBack runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sendBack(memNumber);
            }
        }, 100);
    }

    public void sendBack(char number) {
        if (listener != null) {
            listener.onMemorySelect(number);
        }
        // The delayed call may land after the host has saved its state, when a plain dismiss would
        // throw; dismissAllowingStateLoss avoids that.
        dismissAllowingStateLoss();
    }

    public interface MemoryListener {
        void onMemorySelect(char number);
    }

    /**
     * Keeps a single listener; a new call replaces the earlier one.
     */
    public void addMemoryListener(MemoryListener listener) {
        this.listener = listener;
    }
}

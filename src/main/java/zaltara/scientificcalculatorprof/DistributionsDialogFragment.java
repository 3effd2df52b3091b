/*
 * Shows nine probability distributions in a dialog placed near the top of the screen, each view
 * tagged with its char from DISTRIBUTIONS and clicked through this fragment's onClick. A click
 * plays the button sound, sets selectionPending, and after 100 ms calls sendBack, which passes the
 * char to the listener, if one is set, and dismisses. The title's text size is fitted once, after
 * its first layout. A dialog rebuilt from saved state dismisses itself in onCreateView.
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

/**
 * Dialog of probability distributions. A tap hands the distribution's char to the listener, then
 * closes the dialog; the listener opens the distribution with its argument separators.
 */
public class DistributionsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Null until addDisributionListener is called; until then a pick only dismisses the dialog.
     */
    DistributionListener sendBack;
    /**
     * Set on the first click and never reset in this class, so each instance sends at most one
     * char, even if the user taps again during the 100 ms delay.
     */
    private boolean selectionPending;

    public interface DistributionListener {
        void onDistributionSelect(char distributionCharacter);
    }

    // The views that CalculatorTexts.setDistributionTexts labels, and the char each one sends, in
    // the same order.
    static final int[] ITEMS = {R.id.dialognorm, R.id.dialoginvnorm, R.id.dialogbinom, R.id.dialogpoisson,
            R.id.dialogstudentt, R.id.dialogPF, R.id.dialogPx, R.id.dialogPE, R.id.dialogPG};
    /**
     * Paired with ITEMS by index in onCreateView, so it must keep the same length and order.
     */
    static final char[] DISTRIBUTIONS = {Validity.PN, Validity.PinvN, Validity.PB, Validity.PP,
            Validity.Pt, Validity.PF, Validity.Px, Validity.PE, Validity.PG};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_distributions, rootView, false);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        CalculatorColors calculatorColors = CalculatorColors.getInstance();

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        text_title.setTypeface(tf);
        view.findViewById(R.id.dialogdistributionstop).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);
        for (int index = 0; index < ITEMS.length; index++) {
            TextView item = (TextView) view.findViewById(ITEMS[index]);
            // The char is autoboxed to Character, which onClick unboxes again.
            item.setTag(DISTRIBUTIONS[index]);
            item.setOnClickListener(this);
            item.setTypeface(tf);
            item.setTextColor(calculatorColors.dialogText);
        }
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setDistributionTexts(view);

        text_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so the font fit runs only once.
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                // Fits the title into 90% of its width and half its height; the pixel size is
                // divided by scaledDensity because setTextSize(float) takes sp.
                float textSize = TextSize.textSizeForRect(tv.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                tv.setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // This class saves no listener, so a recreated instance would have none; it closes instead
        // of showing again.
        if(savedInstanceState != null){
            dismissAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no Dialog, showsDialog is turned off so super.onActivityCreated does not try to put
        // the view into one.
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
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner: a 1080×1920 screen
        // and a 600 px dialog give x = 240, y = 480.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        dialogWindow.setDimAmount(0.35f);
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // Centred horizontally, top edge a quarter of the way down the screen.
        params.x = (int)((point.x - params.width) * 0.5f);
        params.y = (int)(point.y * 0.25f);
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        ButtonClick.playSound();

        // Read now, so the delayed Runnable sends the tapped item's char.
        final char distributionCharacter = (Character) v.getTag();

        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        // The Handler uses the calling thread's Looper, the UI thread here, so sendBack runs
        // there.
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(distributionCharacter);
            }
        }, 100);
    }

    /**
     * The listener is called before the dialog is dismissed; the state-loss variant covers the
     * delayed call landing after the state is saved.
     */
    public void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onDistributionSelect(letter);
        }
        dismissAllowingStateLoss();
    }

    // Spelled as its caller spells it.
    public void addDisributionListener(DistributionListener distributionListener){
        // Only one listener is kept, so a later call replaces the earlier one.
        this.sendBack = distributionListener;
    }
}

/*
 * Builds a two-tab picker in which every button maps to one character constant from Validity, and
 * hands the chosen character to the ComplexDialogListener registered through addComplexListener.
 * onCreate reads the isCalc argument. onCreateView inflates the layout, colours and translates
 * every control from the CalculatorColors and CalculatorTexts singletons, and calls setView to
 * show the controls for the current tab. onStart then sizes and places the window. A tab click
 * changes the static state and redraws through setView; any other click is debounced by
 * selectionPending and delivered about 100 ms later by sendBack, which also dismisses the dialog.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class ComplexDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Tab identifiers: they are stored in state and switched on by setView, which acts on these
     * two values and no other.
     */
    public static final int CONST = 0;
    public static final int FUNC = 1;

    ComplexDialogListener listener;
    /**
     * Set by the first non-tab click so that further clicks during the 100 ms delay can't schedule
     * a second sendBack. Nothing clears it, so each dialog instance delivers at most one
     * selection.
     */
    boolean selectionPending;
    /**
     * Static, so every instance shares it and it outlives each dialog: the next dialog opens on
     * whichever tab was last chosen in this process.
     */
    static int state = FUNC;       //display functions first
    /**
     * Background for the selected tab. Both tab drawables must exist before setView runs, which is
     * why onCreateView builds them before it calls setView.
     */
    GradientDrawable tabLeft;
    GradientDrawable tabRight;
    /**
     * Decides whether the store buttons (the "to" ids) may be shown; setView and onCreateView both
     * check it.
     */
    boolean isCalc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);

        //check to see if this dialog was opened from the calculator
        if (getArguments() != null) {
            // A missing key defaults to false, so a dialog opened without this flag hides the
            // store buttons.
            isCalc = getArguments().getBoolean("isCalc",false);
        }
        else {
            isCalc = false;
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View dialog = inflater.inflate(R.layout.dialog_complex, container, false);

        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

            final TextView titleBar = dialog.findViewById(R.id.titleBar);
            titleBar.setTypeface(tf);

            // The tab labels also go through onClick, where they switch tabs instead of sending a
            // character. These listeners are set before setView runs, and that order matters:
            // setOnClickListener makes a view clickable again, which would undo setView's
            // setClickable(false) on the selected tab.
            dialog.findViewById(R.id.menuConsts).setOnClickListener(this);       //enable swap of special consts
            dialog.findViewById(R.id.menuFuncs).setOnClickListener(this);       //enable swap of special functions

            dialog.findViewById(R.id.dialogCplxConj).setOnClickListener(this);    //enable button selection
            dialog.findViewById(R.id.dialogCplxRe).setOnClickListener(this);        //enable button selection
            dialog.findViewById(R.id.dialogCplxIm).setOnClickListener(this);        //enable button selection
            dialog.findViewById(R.id.dialogCplxMod).setOnClickListener(this);       //enable button selection
            dialog.findViewById(R.id.dialogCplxArg).setOnClickListener(this);       //enable button selection

            // Each value button (a to e) is paired with a store-to button, and each maps to its
            // own Validity constant in onClick.
            dialog.findViewById(R.id.dialogtoa).setOnClickListener(this);
            dialog.findViewById(R.id.dialoga).setOnClickListener(this);
            dialog.findViewById(R.id.dialogtob).setOnClickListener(this);
            dialog.findViewById(R.id.dialogb).setOnClickListener(this);
            dialog.findViewById(R.id.dialogtoc).setOnClickListener(this);
            dialog.findViewById(R.id.dialogc).setOnClickListener(this);
            dialog.findViewById(R.id.dialogtod).setOnClickListener(this);
            dialog.findViewById(R.id.dialogd).setOnClickListener(this);
            dialog.findViewById(R.id.dialogtoe).setOnClickListener(this);
            dialog.findViewById(R.id.dialoge).setOnClickListener(this);

            ((TextView)dialog.findViewById(R.id.menuConsts)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.menuFuncs)).setTypeface(tf);

            ((TextView)dialog.findViewById(R.id.dialogCplxConj)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogCplxRe)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogCplxIm)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogCplxMod)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogCplxArg)).setTypeface(tf);

            ((TextView)dialog.findViewById(R.id.dialogtoa)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialoga)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogtob)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogb)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogtoc)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogc)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogtod)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogd)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialogtoe)).setTypeface(tf);
            ((TextView)dialog.findViewById(R.id.dialoge)).setTypeface(tf);

        // Only colours are read from the shared singleton; the tab drawables below take the dialog
        // background colour, so the selected tab blends into the content area.
        CalculatorColors c = CalculatorColors.getInstance();

        dialog.findViewById(R.id.dialogcomplextop).setBackgroundColor(c.dialogBackground);
        titleBar.setBackgroundColor(c.themeColor);
        titleBar.setTextColor(c.themeTextColor);
        dialog.findViewById(R.id.menuBackground).setBackgroundColor(c.dialogGrayBackground);

        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);
        final float cornerRad = getResources().getDimensionPixelSize(R.dimen.folderCorner);
        // The radii come as four x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Only the top-right corner of the functions tab is rounded.
        tabLeft.setCornerRadii(new float[]{0, 0, cornerRad, cornerRad, 0, 0, 0, 0});
        tabLeft.setColor(c.dialogBackground);

        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        // Only the top-left corner of the constants tab is rounded, the mirror of tabLeft.
        tabRight.setCornerRadii(new float[]{cornerRad, cornerRad, 0, 0, 0, 0, 0, 0});
        tabRight.setColor(c.dialogBackground);


        ((TextView)dialog.findViewById(R.id.menuConsts)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.menuFuncs)).setTextColor(c.dialogText);

        ((TextView)dialog.findViewById(R.id.dialogCplxConj)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogCplxMod)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogCplxArg)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogCplxRe)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogCplxIm)).setTextColor(c.dialogText);

        ((TextView)dialog.findViewById(R.id.dialogtoa)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialoga)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogtob)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogb)).setTextColor(c.dialogText) ;
        ((TextView)dialog.findViewById(R.id.dialogtoc)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogc)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogtod)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogd)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialogtoe)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.dialoge)).setTextColor(c.dialogText);

        //translate the text
        final CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        // The size listeners below measure whatever text the views hold at first layout, so the
        // translated labels set here are the ones that get fitted.
        calculatorTexts.setComplexTexts(dialog);

        //show the controls for the current tab
        setView(dialog);

        // In the CONST branch, setView only ever makes the store buttons VISIBLE and never GONE,
        // so without this block their visibility outside the calculator would come from the layout
        // file.
        if (!isCalc) {                  //the store-to-variable buttons are only available from the calculator screen
            dialog.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialogtob).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialogtod).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialogtoe).setVisibility(View.GONE);
        }

        //automatically adjust title bar text size
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener makes the fitting run once, on the first layout. Later
                // layout changes, including any caused by setTextSize, do not refit.
                v.removeOnLayoutChangeListener(this);
                TextView t = (TextView) v;
                Paint paint = new Paint();
                // Copying the paint lets TextSize measure with the view's typeface and settings
                // without touching the TextView's own paint.
                paint.set(t.getPaint());
                // The text must fit within 90% of the bar's width and 50% of its height. The
                // result is divided by scaledDensity because setTextSize(float) takes sp; for
                // example, a result of 48 with scaledDensity 3 sets 16.
                t.setTextSize(TextSize.textSizeForRect(t.getText().toString(),
                        paint, v.getWidth() * .9f, v.getHeight() * .5f)/ CalculatorActivity.scaledDensity);
            }
        });

        dialog.findViewById(R.id.menuConsts).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView t = (TextView) v;
                // The size from the layout, converted to sp, becomes a ceiling, so a label can
                // shrink to fit but never grows past it.
                float maxTextSize = t.getTextSize()/ CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(t.getPaint());
                float textSize = TextSize.textSizeForWidth(t.getText().toString(),
                        paint, v.getWidth() * .9f)/ CalculatorActivity.scaledDensity;
                textSize = Math.min( textSize, maxTextSize);
                t.setTextSize(textSize);
                ((TextView)getView().findViewById(R.id.menuFuncs)).setTextSize(textSize);
            }
        });
        dialog.findViewById(R.id.menuFuncs).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView t = (TextView) v;
                float maxTextSize = t.getTextSize()/ CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(t.getPaint());
                float textSize = TextSize.textSizeForWidth(t.getText().toString(),
                        paint, v.getWidth() * .9f)/CalculatorActivity.scaledDensity;
                textSize = Math.min( textSize, maxTextSize);
                t.setTextSize(textSize);
                ((TextView)getView().findViewById(R.id.menuConsts)).setTextSize(textSize);
            }
        });

        // A dialog recreated from saved state is closed at once; its listener field isn't saved,
        // so it would have nowhere to send a selection.
        if (savedInstanceState!= null) {          //dismiss the dialog when it is being recreated
            dismissAllowingStateLoss();
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no Dialog exists, showsDialog is turned off before the superclass runs. The base
        // class then treats the fragment as an embedded view and doesn't try to attach it to a
        // missing dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {      //determines the position and dimensions of the dialog

        super.onStart();

        Point size = new Point();

        // The display size in pixels drives both the height and the top offset below.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        // With TOP gravity, params.y is measured from the top of the screen.
        win.setGravity(Gravity.TOP);
        win.setDimAmount(0.35f);            //dim the background

        // The width is a fixed dimension, not a share of the screen width.
        final int dialogWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        final float dialogHeightRatio = .75f;                                  //vertical dialog height ratio
        final float dialogTopRatio = .25f;                                     //vertical dialog top ratio on vertical screen

        //set the width and height of the dialog within the constraints of the screen

        int height = (int)(size.y * dialogHeightRatio) - getView().getPaddingBottom();
        // For a display 2000 px tall with 20 px bottom padding: height is 1500 - 20 = 1480 and top
        // is 500, so the window ends 20 px above the bottom edge.
        int top = (int)(size.y * dialogTopRatio);

        params.width = dialogWidth;
        params.height = height;
        params.y = top;

        win.setAttributes(params);

    }

    void setView(View view) {      //show the controls for the current const/func tab
        // A state value other than FUNC or CONST changes nothing.
        switch (state) {
            case FUNC:        //display special funcs
                view.findViewById(R.id.dialogCplxConj).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCplxRe).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCplxIm).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCplxMod).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCplxArg).setVisibility(View.VISIBLE);

                view.findViewById(R.id.dialoga).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoa).setVisibility(View.GONE);
                view.findViewById(R.id.dialogb).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtob).setVisibility(View.GONE);
                view.findViewById(R.id.dialogc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoc).setVisibility(View.GONE);
                view.findViewById(R.id.dialogd).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtod).setVisibility(View.GONE);
                view.findViewById(R.id.dialoge).setVisibility(View.GONE);
                view.findViewById(R.id.dialogtoe).setVisibility(View.GONE);

                // The unselected tab is transparent and clickable. The selected tab gets its
                // shaped background and can't be clicked, so tapping the current tab does nothing.
                view.findViewById(R.id.menuConsts).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuConsts).setClickable(true);

                view.findViewById(R.id.menuFuncs).setBackground(tabLeft);
                view.findViewById(R.id.menuFuncs).setClickable(false);
                break;

            case CONST:        //display special consts

                view.findViewById(R.id.dialogCplxConj).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCplxRe).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCplxIm).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCplxMod).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCplxArg).setVisibility(View.GONE);

                view.findViewById(R.id.dialoga).setVisibility(View.VISIBLE);
                // Each store button appears only when the dialog was opened with isCalc true;
                // otherwise it keeps the GONE set in onCreateView.
                if (isCalc){
                    view.findViewById(R.id.dialogtoa).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.dialogb).setVisibility(View.VISIBLE);
                if (isCalc){
                    view.findViewById(R.id.dialogtob).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.dialogc).setVisibility(View.VISIBLE);
                if (isCalc){
                    view.findViewById(R.id.dialogtoc).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.dialogd).setVisibility(View.VISIBLE);
                if (isCalc){
                    view.findViewById(R.id.dialogtod).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.dialoge).setVisibility(View.VISIBLE);
                if (isCalc){
                    view.findViewById(R.id.dialogtoe).setVisibility(View.VISIBLE);
                }

                view.findViewById(R.id.menuConsts).setBackground(tabRight);
                view.findViewById(R.id.menuConsts).setClickable(false);
                view.findViewById(R.id.menuFuncs).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuFuncs).setClickable(true);
                break;

        }

    }

    @Override
    public void onClick(View view) {                          //method to handle all on click events

        // The sound plays on every click, including tab switches and clicks that the
        // selectionPending check then ignores.
        ButtonClick.playSound();

        // Declared final so the delayed Runnable can capture it; every branch that reaches the
        // Runnable assigns it exactly once.
        final char c;

        switch (view.getId()) {                //handle button clicks
            case R.id.dialogCplxConj:                    //user selected conjugate
                c = Validity.conjugate;
                break;
            case R.id.dialogCplxMod:                     //user selected modulus
                c = Validity.mod;
                break;
            case R.id.dialogCplxArg:
                c = Validity.arg;
                break;
            case R.id.dialogCplxRe:
                c = Validity.Re;
                break;
            case R.id.dialogCplxIm:
                c = Validity.Im;
                break;

            case R.id.dialoga:   //user has selected a*
                c = Validity.constaz;
                break;
            case R.id.dialogtoa:   //user has selected a->
                c = Validity.toaz;
                break;

            case R.id.dialogb:   //user has selected b*
                c = Validity.constbz;
                break;
            case R.id.dialogtob:   //user has selected b->
                c = Validity.tobz;
                break;

            case R.id.dialogc:   //user has selected c*
                c = Validity.constcz;
                break;
            case R.id.dialogtoc:   //user has selected c->
                c = Validity.tocz;
                break;

            case R.id.dialogd:   //user has selected d*
                c = Validity.constdz;
                break;
            case R.id.dialogtod:   //user has selected d->
                c = Validity.todz;
                break;

            case R.id.dialoge:   //user has selected e*
                c = Validity.constez;
                break;
            case R.id.dialogtoe:   //user has selected e->
                c = Validity.toez;
                break;

            // The tab cases return before the debounce, so they never send a character or dismiss
            // the dialog.
            case R.id.menuConsts:
                state = CONST;
                setView(getView());
                return;
            case R.id.menuFuncs:
                state = FUNC;
                setView(getView());
                return;
            default:
                // Any view not listed above sends the character 'a'.
                c = 'a';
                break;
        }

        // Only the first selection per instance gets through; later clicks return here without
        // effect.
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        //send the selection after a short delay
        new Handler().postDelayed(new Runnable() {
            // The Handler was created on the thread running onClick, so this runs on that thread's
            // looper about 100 ms after the click.
            public void run() {
                sendBack(c);
            }
        }, 100);

    }

    /**
     * With no listener registered, the selection is dropped and the dialog still closes.
     * dismissAllowingStateLoss also works after the activity has saved its state.
     */
    public void sendBack(char c) {    //passes the selection to the listener and dismisses the dialog
        if (listener!=null) {
            listener.onComplexSelect(c);
        }

        dismissAllowingStateLoss();
    }

    /**
     * Holds a single listener: a later call replaces the earlier one. It must be set on each new
     * instance, because it is not kept across recreation.
     */
    public void addComplexListener(ComplexDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one Validity character per dialog instance, just before the dialog is dismissed.
     */
    public interface ComplexDialogListener {         //callback for the user's selection
        void onComplexSelect(char c);
    }

}

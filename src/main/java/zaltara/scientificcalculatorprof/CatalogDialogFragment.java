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
 * Catalog of further functions. A tap hands the function's char to the listener, then closes the
 * dialog; the listener inserts it or, for floor, ceiling and fractional part, opens it with its
 * closing mark.
 */
public class CatalogDialogFragment extends DialogFragment implements View.OnClickListener {

    CatalogListener sendBack;
    boolean selectionPending;

    public interface CatalogListener {
        void onCatalogSelect(char catalogCharacter);
    }

    // The views of the catalog and the char each one sends, in the same order. The first fifteen
    // are labelled by CalculatorTexts.setCatalogTexts, the last three by onCreateView.
    static final int[] ITEMS = {R.id.dialogCatGamma, R.id.dialogCatLnGamma, R.id.dialogCatDoubFact,
            R.id.dialogCatSec, R.id.dialogCatCosec, R.id.dialogCatCot,
            R.id.dialogCatArcSec, R.id.dialogCatArcCosec, R.id.dialogCatArcCot,
            R.id.dialogCatSech, R.id.dialogCatCosech, R.id.dialogCatCoth,
            R.id.dialogCatArcSech, R.id.dialogCatArcCosech, R.id.dialogCatArcCoth,
            R.id.dialogCatFloor, R.id.dialogCatCeil, R.id.dialogCatFracPart};
    static final char[] FUNCTIONS = {Validity.gamma, Validity.lngamma, Validity.doubleFactorial,
            Validity.sec, Validity.cosec, Validity.cot,
            Validity.arcsec, Validity.arccosec, Validity.arccot,
            Validity.sech, Validity.cosech, Validity.coth,
            Validity.arcsech, Validity.arccosech, Validity.arccoth,
            Validity.floor, Validity.ceil, Validity.fracPart};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_catalog, rootView, false);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        CalculatorColors calculatorColors = CalculatorColors.getInstance();

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        text_title.setTypeface(tf);
        view.findViewById(R.id.dialogcatalogtop).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);
        for (int index = 0; index < ITEMS.length; index++) {
            TextView item = (TextView) view.findViewById(ITEMS[index]);
            item.setTag(FUNCTIONS[index]);
            item.setOnClickListener(this);
            item.setTypeface(tf);
            item.setTextColor(calculatorColors.dialogText);
        }
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setCatalogTexts(view);
        ((TextView) view.findViewById(R.id.dialogCatFloor)).setText(calculatorTexts.getString(R.string.cat_floor));
        ((TextView) view.findViewById(R.id.dialogCatCeil)).setText(calculatorTexts.getString(R.string.cat_ceil));
        ((TextView) view.findViewById(R.id.dialogCatFracPart)).setText(calculatorTexts.getString(R.string.cat_frac_part));

        text_title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so the font fit runs only once.
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                Paint textPaint = new Paint();
                textPaint.set(tv.getPaint());
                float textSize = TextSize.textSizeForRect(tv.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
                tv.setTextSize(textSize / CalculatorActivity.scaledDensity);
            }
        });

        // The listener field is not saved, so a fragment recreated from saved state would have no
        // one to report to. Close it instead of restoring.
        if(savedInstanceState != null){
            dismissAllowingStateLoss();
        }
        return view;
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
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setDimAmount(0.35f);
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // The list scrolls within the lower three quarters of the screen.
        params.height = (int) (0.75f * point.y) - getView().getPaddingBottom();
        params.y = (int)(point.y * 0.25f);
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();

        final char catalogCharacter = (Character) v.getTag();

        if (selectionPending) {
            return;
        }
        selectionPending = true;
        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(catalogCharacter);
            }
        }, 100);
    }

    /**
     * Notifies the listener only if one was set, but always dismisses.
     */
    public void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onCatalogSelect(letter);
        }
        dismissAllowingStateLoss();
    }

    public void addCatalogListener(CatalogListener catalogListener){
        this.sendBack = catalogListener;
    }
}

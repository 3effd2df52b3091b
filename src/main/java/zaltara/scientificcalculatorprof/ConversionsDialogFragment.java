package zaltara.scientificcalculatorprof;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Scrolling list of the unit conversions. Each row shows the conversion's char as the display
 * draws it, then its name; a tap hands the char to the listener, then closes the dialog.
 */
public class ConversionsDialogFragment extends DialogFragment implements View.OnClickListener {

    ConversionsSelectListener sendBack;

    public interface ConversionsSelectListener {
        void onConversionSelect(char conversionCharacter);
    }

    // The 46 conversions of Validity.isConversion, in its order, each followed by its reverse.
    // R.array.conversion_names holds their names in the same order.
    static final char[] CONVERSIONS = {Validity.intom, Validity.mtoin, Validity.fttom, Validity.mtoft,
            Validity.ydtom, Validity.mtoyd, Validity.mitom, Validity.mtomi,
            Validity.nmtom, Validity.mtonm, Validity.autom, Validity.mtoau,
            Validity.pctom, Validity.mtopc, Validity.actom2, Validity.m2toac,
            Validity.galtol, Validity.ltogal, Validity.galustol, Validity.ltogalus,
            Validity.m3tol, Validity.ltom3, Validity.mphtomps, Validity.mpstomph,
            Validity.kphtomps, Validity.mpstokph, Validity.oztokg, Validity.kgtooz,
            Validity.lbtokg, Validity.kgtolb, Validity.mmHgtoPa, Validity.PatommHg,
            Validity.psitoPa, Validity.Patopsi, Validity.atmtoPa, Validity.Patoatm,
            Validity.eVtoJ, Validity.JtoeV, Validity.caltoJ, Validity.Jtocal,
            Validity.hptoW, Validity.Wtohp, Validity.FtoC, Validity.CtoF,
            Validity.KtoC, Validity.CtoK};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_conversions, rootView, false);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        text_title.setTypeface(tf);
        text_title.setText(calculatorTexts.getString(R.string.unit_conversions));
        view.findViewById(R.id.dialogconversionstop).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);

        // One row per conversion, with the pressed highlight of the dialog theme.
        LinearLayout list = (LinearLayout) view.findViewById(R.id.dialogConversionsList);
        String[] names = calculatorTexts.resources.getStringArray(R.array.conversion_names);
        TypedValue background = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < CONVERSIONS.length; index++) {
            TextView item = new TextView(getActivity());
            item.setText(CONVERSIONS[index] + "   " + names[index]);
            item.setTag(CONVERSIONS[index]);
            item.setTypeface(tf);
            item.setTextColor(calculatorColors.dialogText);
            item.setTextSize(18);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinHeight(3 * padding);
            item.setPadding(padding, 0, padding, 0);
            item.setBackgroundResource(background.resourceId);
            item.setOnClickListener(this);
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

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

        final char conversionCharacter = (Character) v.getTag();

        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(conversionCharacter);
            }
        }, 100);
    }

    /**
     * Notifies the listener only if one was set, but always dismisses.
     */
    public void sendBack(char letter){
        if(sendBack != null) {
            sendBack.onConversionSelect(letter);
        }
        dismiss();
    }

    public void addConversionsSelectListener(ConversionsSelectListener conversionsSelectListener){
        this.sendBack = conversionsSelectListener;
    }
}

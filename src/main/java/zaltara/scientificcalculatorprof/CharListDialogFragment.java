/*
 * Builds a top-anchored dialog whose rows are made at run time from a char array and a
 * string-array resource of names, with subclasses supplying the layout, view ids, title and data
 * through the constructor. onCreateView inflates and colours the view and fills the list, and
 * onStart sizes and places the window from the screen height. onClick ignores repeat taps and
 * posts the chosen char, after a short delay, to the subclass's sendBack. The selectionPending
 * flag is set on the first tap and never cleared, so a dialog hands on at most one tap.
 */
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
 * Scrolling list of chars, for the constants and conversions dialogs. Each row shows the char as
 * the display draws it, then its name; a tap hands the char to sendBack, which tells the
 * listener and closes the dialog.
 */
public abstract class CharListDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * layout, topId and listId are resource ids used when inflating and looking up views; title is
     * a string resource, and names is a string-array resource whose entries must line up index for
     * index with chars.
     */
    final int layout, topId, listId, title, names;
    final char[] chars;
    /**
     * Stays true once set, so every tap after the first is ignored, both while the delayed send
     * waits and afterwards.
     */
    boolean selectionPending;

    CharListDialogFragment(int layout, int topId, int listId, int title, int names, char[] chars) {
        this.layout = layout;
        this.topId = topId;
        this.listId = listId;
        this.title = title;
        this.names = names;
        this.chars = chars;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, rootView, false);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();

        TextView text_title = (TextView) view.findViewById(R.id.titleBar);
        text_title.setTypeface(tf);
        text_title.setText(calculatorTexts.getString(title));
        view.findViewById(topId).setBackgroundColor(calculatorColors.dialogBackground);
        text_title.setBackgroundColor(calculatorColors.themeColor);
        text_title.setTextColor(calculatorColors.themeTextColor);

        // One row per char, with the pressed highlight of the dialog theme.
        LinearLayout list = (LinearLayout) view.findViewById(listId);
        // The array must hold at least chars.length entries, or names[index] below throws
        // ArrayIndexOutOfBoundsException. This local shadows the field, hence this.names.
        String[] names = calculatorTexts.resources.getStringArray(this.names);
        TypedValue background = new TypedValue();
        // Resolved once before the loop, and each row then gets the same theme background
        // resource.
        getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        // 16 dp in pixels: at density 2.0 this is 32 px, so each row is at least 96 px high with
        // 32 px of side padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < chars.length; index++) {
            TextView item = new TextView(getActivity());
            // The char, three spaces, then its name from the resource array at the same index.
            item.setText(chars[index] + "   " + names[index]);
            // onClick reads this tag back and unboxes it as a Character.
            item.setTag(chars[index]);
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
                // Fits the title within 90% of its width and half its height; the result is
                // divided by scaledDensity because setTextSize(float) takes sp.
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
        // With no dialog, the fragment's view is used as a plain view instead of being placed in a
        // dialog.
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

        final char character = (Character) v.getTag();

        if (selectionPending) {
            return;
        }
        // Set before posting, so a second tap within the 100 ms delay returns early instead of
        // sending twice.
        selectionPending = true;
        // Wait 100ms before sending the selection back
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(character);
            }
        }, 100);
    }

    /**
     * Runs on the main thread once the delay has passed; each subclass tells its listener, if one
     * was set, and closes the dialog.
     */
    abstract void sendBack(char letter);
}

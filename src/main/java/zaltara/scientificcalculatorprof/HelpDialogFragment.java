/*
 * A help dialog that reads a help-text id and an index from its arguments, then styles its views
 * from the shared CalculatorColors and CalculatorTexts instances. After each view's first layout
 * it shrinks the title and checkbox text to fit, and in onStart it places the window horizontally
 * centred, a quarter of the way down the screen. The arguments must hold "helpText" and "index"
 * before onCreate runs. Pressing close passes the checkbox state and the unchanged index to the
 * listener, if one was set, and then dismisses the dialog.
 */
package zaltara.scientificcalculatorprof;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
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

public class HelpDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * helpText selects which texts setHelpTexts writes into the layout; index is only handed back
     * to the listener, so the caller can tell which help dialog closed.
     */
    int helpText,index;
    CheckBox checkBox;
    /**
     * Optional; when it is null, closing simply dismisses the dialog.
     */
    HelpListener sendBack;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.Dialogtheme;
        setStyle(style, theme);
        helpText = getArguments().getInt("helpText");
        index = getArguments().getInt("index");
        // Because the dialog is not cancelable, back presses and outside touches are ignored, so
        // the close button is the only path that reaches the listener.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_help, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        rootView.findViewById(R.id.closeHelp).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.closeHelp)).setTypeface(font);
        TextView title = (TextView) rootView.findViewById(R.id.titleBar);

        checkBox = (CheckBox) rootView.findViewById(R.id.dontShowHelp);
        checkBox.setTypeface(font);
        // A checkbox tap only plays the sound; the checked state is read once, when the dialog
        // closes.
        checkBox.setOnClickListener(new CheckBoxClick());
        ((TextView) rootView.findViewById(R.id.helpText)).setTypeface(font);

        CalculatorColors colors = CalculatorColors.getInstance();
        // A single-colour tint list gives the box the same colour in every state.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(colors.dialogCheck));
        ((TextView) rootView.findViewById(R.id.helpText)).setTextColor(colors.dialogText);
        checkBox.setTextColor(colors.dialogCheckText);
        rootView.findViewById(R.id.dialogtophelp).setBackgroundColor(colors.dialogBackground);
        title.setBackgroundColor(colors.themeColor);
        title.setTextColor(colors.themeTextColor);
        rootView.findViewById(R.id.dialogDiv1).setBackgroundColor(colors.dialogDividers);
        ((TextView) rootView.findViewById(R.id.closeHelp)).setTextColor(colors.dialogText);

        title.setTypeface(font);

        CalculatorTexts texts = CalculatorTexts.getInstance();
        texts.setHelpTexts(rootView, helpText);

        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Removing the listener first makes the resize run only once; otherwise
                // setTextSize would trigger another layout and call this again.
                view.removeOnLayoutChangeListener(this);
                Paint testPaint = new Paint();
                TextView tp = (TextView) view;
                testPaint.set(tp.getPaint());
                // The fitted size is in pixels, while setTextSize(float) takes sp, so it is
                // divided by scaledDensity; for example, 48 px at a scaledDensity of 3 becomes 16
                // sp, which renders as 48 px.
                float textSize = (TextSize.textSizeForRect(tp.getText().toString(), testPaint, view.getWidth() * 0.90f, view.getHeight() * 0.5f)) / CalculatorActivity.scaledDensity;
                tp.setTextSize(textSize);
            }
        });

        checkBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                Paint testPaint = new Paint();
                CheckBox tp = (CheckBox) view;
                testPaint.set(tp.getPaint());
                // Taking the smaller of the current size and the fitted size means the text can
                // only shrink; for example, with a current size of 42 px, a fit of 36 px and a
                // density of 3, the result is 12 sp.
                float limit1 = tp.getTextSize();
                // The compound paddings take out the space used by the check box graphic, so only
                // the label's width is measured.
                float limit2 = TextSize.textSizeForWidth(tp.getText().toString(), testPaint, (tp.getWidth() - tp.getCompoundPaddingLeft() - tp.getCompoundPaddingRight()) * 0.97f);
                float textSize = (Math.min(limit1, limit2)) / CalculatorActivity.scaledDensity;
                ((TextView) view).setTextSize(textSize);
            }
        });

        // A dialog restored after recreation is closed at once rather than shown again, because
        // its listener is not restored with it.
        if (savedInstanceState != null){
            this.dismissAllowingStateLoss();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no Dialog object, dialog mode is turned off before the super call, so the
        // fragment's view is not attached to a dialog that does not exist.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Point size = new Point();
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        final Dialog mDialog = getDialog();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // TOP|LEFT gravity makes x and y below offsets from the top-left corner of the screen.
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        // Dim the content behind the dialog.
        window.setDimAmount(0.35f);

        windowParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.help_dialog_width);
        // This centres the dialog horizontally; for example, a 1080 px screen and a 900 px dialog
        // give x = 90.
        windowParams.x = (int) (width - windowParams.width) / 2;
        // For example, a 1920 px tall screen gives y = 480.
        windowParams.y = (int) (height * 0.25f);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();

        if (sendBack != null) {
            sendBack.onHelpClose(checkBox.isChecked(), index);
        }
        dismiss();
    }

    public void setHelpListener(HelpListener listener) {
        sendBack = listener;
    }

    public interface HelpListener{
        void onHelpClose(boolean dontShow, int index);
    }

    public class CheckBoxClick implements View.OnClickListener {
        public void onClick(View v){
            ButtonClick.playSound();
        }
    }
}

/*
 * Shows a dialog of eight logic-operator buttons and reports the chosen one as a single char to a
 * LogicDialogListener. onCreateView inflates the layout, applies the Roboto font, CalculatorColors
 * theme colours and CalculatorTexts labels, and makes the fragment the click handler of every
 * button; onStart then sizes and places the window. A click plays a sound and maps the button id
 * to a fixed char code. After a 100 ms delay, sendBack hands that code to the listener and
 * dismisses the dialog. The caller must register the listener through addLogicListener before the
 * user clicks, or the choice is dropped.
 */
package zaltara.scientificcalculatorprof;

import android.content.res.AssetManager;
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

public class LogicDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the chosen symbol; stays null unless addLogicListener is called, in which case
     * sendBack only dismisses.
     */
    LogicDialogListener listener;
    /**
     * False until the first handled click; onClick checks it after playing the sound, so repeated
     * taps still sound but post nothing further.
     */
    private boolean symbolPending;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dialog theme in onCreate because setStyle takes effect only before the dialog
        // is created.
        setStyle(STYLE_NORMAL,R.style.Dialogtheme);
    }
    /**
     * Callback for the host; onLogicSelect receives the char code chosen in onClick.
     */
    public interface LogicDialogListener {
        void onLogicSelect(char symbol);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_logic, container, false);
        // Create the font.
        AssetManager am = getActivity().getAssets();
        // Loaded once per view creation and shared by the eight buttons and the title.
        final Typeface font = Typeface.createFromAsset(am, "Roboto-Regular.ttf");

        TextView title = v.findViewById(R.id.titleBar);
        // Every button routes to onClick, which tells them apart by view id.
        v.findViewById(R.id.dialogLogicNot).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicAnd).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicOr).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicXor).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicNand).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicNor).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicXnor).setOnClickListener(this);
        v.findViewById(R.id.dialogLogicNil).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.dialogLogicNot)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicAnd)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicOr)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicXor)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicNand)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicNor)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicXnor)).setTypeface(font);
        ((TextView) v.findViewById(R.id.dialogLogicNil)).setTypeface(font);
        title.setTypeface(font);

        // Shared singleton holding the current theme colours applied below.
        CalculatorColors colors = CalculatorColors.getInstance();
        v.findViewById(R.id.dialoglogictop).setBackgroundColor(colors.dialogBackground);
        title.setBackgroundColor(colors.themeColor);
        title.setTextColor(colors.themeTextColor);
        ((TextView) v.findViewById(R.id.dialogLogicAnd)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicOr)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicXor)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicNand)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicNor)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicXnor)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicNot)).setTextColor(colors.dialogText);
        ((TextView) v.findViewById(R.id.dialogLogicNil)).setTextColor(colors.dialogText);

        CalculatorTexts texts = CalculatorTexts.getInstance();
        // Fills in the title and button texts; the layout listener below measures the title text,
        // so the text must be in place before the first layout.
        texts.setLogicTexts(v);

        // show text at correct size.
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself first so the fit runs once, on the first layout, when the title
                // has a real width and height.
                v.removeOnLayoutChangeListener(this);
                TextView t = (TextView) v;
                Paint paint = new Paint();
                // Measures with a copy so the paint the title draws with is not altered.
                paint.set(t.getPaint());
                String hello = t.getText().toString();
                // Fits the text into 90% of the title's width and 50% of its height.
                float textSize = TextSize.textSizeForRect(hello, paint, v.getWidth() * 0.90f, v.getHeight() * 0.5f);
                // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity; e.g.
                // 48 px at a scaledDensity of 3 becomes 16 sp.
                textSize /= CalculatorActivity.scaledDensity;
                t.setTextSize(textSize);
            }
        });

        // When restored from saved state, the dialog closes itself at once instead of reappearing.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        // With no dialog, showsDialog is turned off before super runs so the base class does not
        // try to attach this view to a dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(arg0);
    }

    @Override
    public void onStart() {
        super.onStart();

        Point size = new Point();
        // Screen size in pixels, used below to centre the window horizontally.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();

        // "Gravity.Top | Gravity.Left" means that the origin (x=0,y=0)
        // is placed in the top left corner of the screen.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // Dims the content behind the dialog to 35%.
        window.setDimAmount(0.35f);

        // Set the width.
        windowParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);

        // Changing the X and Y is similar to change Width and Height,
        // but remember the default origin (0,0) is on the top left corner
        // of the screen.
        windowParams.x = (int) (((float) size.x - (float) windowParams.width) * 0.5f);
        // x centres the window and y puts its top a quarter of the way down; e.g. a 1080 x 1920
        // screen and an 800 px dialog give x = 140 and y = 480.
        windowParams.y = (int) ((float) size.y * 0.25f);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // Sound plays on every click, even those ignored by the pending check below.
        ButtonClick.playSound();
        final int code;
        // Maps each button id to its own fixed char code; any other view id falls back to 'a'.
        switch (v.getId()) {
            case R.id.dialogLogicNot:
                code = (int) '\uE8A0';
                break;
            case R.id.dialogLogicAnd:
                code = (int) '\uE89A';
                break;
            case R.id.dialogLogicOr:
                code = (int) '\uE89B';
                break;
            case R.id.dialogLogicXor:
                code = (int) '\uE89C';
                break;
            case R.id.dialogLogicNand:
                code = (int) '\uE89D';
                break;
            case R.id.dialogLogicNor:
                code = (int) '\uE89E';
                break;
            case R.id.dialogLogicXnor:
                code = (int) '\uE89F';
                break;
            case R.id.dialogLogicNil:
                code = (int) '\uE9DB';
                break;
            default:
                code = (int) 'a';
                break;
        }
        // The Handler uses this thread's Looper, so sendBack runs on the UI thread 100 ms after
        // the click. Only the first click is reported.
        if (symbolPending) {
            return;
        }
        symbolPending = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBack((char) code);
            }
        }, 100);
    }

    /**
     * Public, so callers may report a symbol directly; it dismisses with state loss allowed
     * whether or not a listener is set.
     */
    public void sendBack(char symbol) {
        if (listener != null) {
            listener.onLogicSelect(symbol);
        }
        dismissAllowingStateLoss();
    }
    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addLogicListener(LogicDialogListener listener) {
        this.listener = listener;
    }
}

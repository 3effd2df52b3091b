/*
 * Shows a picker with two tabs, one listing equation-solver options and one listing table and
 * sequence options, and hands the picked option to a listener as a single character. onCreateView
 * inflates and styles the layout, wires every button to onClick, and lets setView show the button
 * group for the current tab. The static state field is shared by all instances, so the last chosen
 * tab appears again the next time the picker opens. onClick maps a button to its character, and
 * after a 100 ms delay sendBack passes it to the listener registered through addEquationListener
 * and dismisses the dialog.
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

import androidx.fragment.app.DialogFragment;

public class EquationDialogFragment extends DialogFragment implements View.OnClickListener
{
    public static final int SOLVER = 0;
    public static final int TABLE = 1;
    /**
     * Current tab, either SOLVER or TABLE. It is static, so it outlives a single dialog instance,
     * and setView reads it whenever the view is built or a tab is clicked.
     */
    static int state;
    /**
     * Rounded backgrounds for the selected tab, built in onCreateView and reused by setView.
     */
    GradientDrawable tabLeft;
    GradientDrawable tabRight;
    /**
     * Receiver of the chosen character; it is set only through addEquationListener, and sendBack
     * skips it when null.
     */
    EquationListener listener;
    /**
     * Set by the first option tap so that further taps during the send delay are ignored.
     */
    boolean selectionPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app dialog theme before the view is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme); // Creates theme
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_equation, container, false); // Makes view
        // The same asset font is applied below to the title, both tabs and every option button.
        final Typeface robotoFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView title = view.findViewById(R.id.titleBar);
        // All thirteen buttons (two tabs and eleven options) route to onClick, which tells them
        // apart by id.
        view.findViewById(R.id.menuSolver).setOnClickListener(this);
        view.findViewById(R.id.menuTable).setOnClickListener(this);
        view.findViewById(R.id.dialogTable).setOnClickListener(this);
        view.findViewById(R.id.dialogTableRec).setOnClickListener(this);
        view.findViewById(R.id.dialogxn).setOnClickListener(this);
        view.findViewById(R.id.dialogxnmin1).setOnClickListener(this);
        view.findViewById(R.id.dialogLinEqn).setOnClickListener(this);
        view.findViewById(R.id.dialogQuadEqn).setOnClickListener(this);
        view.findViewById(R.id.dialogCubeEqn).setOnClickListener(this);
        view.findViewById(R.id.dialogSim2Eqn).setOnClickListener(this);
        view.findViewById(R.id.dialogSim3Eqn).setOnClickListener(this);
        view.findViewById(R.id.dialogFuncEqn).setOnClickListener(this);
        view.findViewById(R.id.dialogFuncEqnFree).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.menuSolver)).setTypeface(robotoFont); // Set text fonts
        ((TextView) view.findViewById(R.id.menuTable)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogTable)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogTableRec)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogxn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogxnmin1)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogLinEqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogQuadEqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogCubeEqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogSim2Eqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogSim3Eqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogFuncEqn)).setTypeface(robotoFont);
        ((TextView) view.findViewById(R.id.dialogFuncEqnFree)).setTypeface(robotoFont);
        title.setTypeface(robotoFont);
        // Colors come from the shared CalculatorColors instance: the dialog background, theme
        // colors for the title, a gray strip behind the tabs, and the dialog text color for every
        // button.
        CalculatorColors calculatorColors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialogequationtop).setBackgroundColor(calculatorColors.dialogBackground);
        title.setBackgroundColor(calculatorColors.themeColor);
        title.setTextColor(calculatorColors.themeTextColor);
        view.findViewById(R.id.menuBackground).setBackgroundColor(calculatorColors.dialogGrayBackground); // Set colors
        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE); // Set top tabs colors, corner
        // GradientDrawable radii come in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so tabLeft rounds only its top-right corner and tabRight only its top-left
        // corner.
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.folderCorner);
        tabLeft.setCornerRadii(new float[]{0,0,cornerRadius,cornerRadius,0,0,0,0});
        tabLeft.setColor(calculatorColors.dialogBackground);
        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        tabRight.setCornerRadii(new float[]{cornerRadius,cornerRadius,0,0,0,0,0,0});
        tabRight.setColor(calculatorColors.dialogBackground);
        ((TextView) view.findViewById(R.id.menuSolver)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.menuTable)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogTable)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogTableRec)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogxn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogxnmin1)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogFuncEqn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogFuncEqnFree)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogLinEqn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogQuadEqn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogCubeEqn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogSim2Eqn)).setTextColor(calculatorColors.dialogText);
        ((TextView) view.findViewById(R.id.dialogSim3Eqn)).setTextColor(calculatorColors.dialogText);
        // setView must run after tabLeft and tabRight exist, because it assigns them as tab
        // backgrounds.
        CalculatorTexts.getInstance().setEquationTexts(view); // Set text strings
        setView(view);
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int startX, int startY, int sizex, int sizey, int startXB, int startYB, int endXB, int endYB)
            {
                // Each layout listener removes itself first, so the text-size change, which
                // triggers another layout, does not run it again. The title is fitted to 90% of
                // its width and half its height; dividing by scaledDensity turns the pixel size
                // into the scaled units that setTextSize(float) expects.
                view.removeOnLayoutChangeListener(this); // Compress and resize title text
                TextView title = (TextView)view;
                Paint paint = new Paint();
                paint.set(title.getPaint());
                float textSize = TextSize.textSizeForRect(title.getText().toString(), paint, view.getWidth() * 0.9f,
                        view.getHeight() * 0.5f) / CalculatorActivity.scaledDensity;
                title.setTextSize(textSize);
            }
        });
        view.findViewById(R.id.menuSolver).addOnLayoutChangeListener(new View.OnLayoutChangeListener() // Set menu tab text size to match
        {
            @Override
            public void onLayoutChange(View view, int startX, int startY, int sizex, int sizey, int startXB, int startYB, int endXB, int endYB)
            {
                // Fit the tab label to 90% of its width but never larger than its current size,
                // then copy the result to the other tab so both read alike. Because each tab
                // listener sets both tabs, whichever runs second decides the shared size.
                view.removeOnLayoutChangeListener(this);
                TextView button = (TextView)view;
                float bigTextSize = button.getTextSize() / CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(button.getPaint());
                float textSize = TextSize.textSizeForWidth(button.getText().toString(), paint, view.getWidth() * 0.9f) / CalculatorActivity.scaledDensity;
                textSize = Math.min(textSize, bigTextSize);
                button.setTextSize(textSize);
                ((TextView)getView().findViewById(R.id.menuTable)).setTextSize(textSize);
            }
        });
        view.findViewById(R.id.menuTable).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View view, int startX, int startY, int sizex, int sizey, int startXB, int startYB, int endXB, int endYB)
            {
                // Same fitting as the solver tab, applied from the table tab's side.
                view.removeOnLayoutChangeListener(this);
                TextView button = (TextView)view;
                float bigTextSize = button.getTextSize() / CalculatorActivity.scaledDensity;
                Paint paint = new Paint();
                paint.set(button.getPaint());
                float textSize = TextSize.textSizeForWidth(button.getText().toString(), paint, view.getWidth() * 0.9f) / CalculatorActivity.scaledDensity;
                textSize = Math.min(textSize, bigTextSize);
                button.setTextSize(textSize);
                ((TextView)getView().findViewById(R.id.menuSolver)).setTextSize(textSize);
            }
        });
        // A dialog rebuilt from saved state is closed straight away rather than shown again.
        if (savedInstanceState != null) { // Close when recreated from saved state
            dismissAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // With no dialog, the fragment is switched to plain-fragment mode before super runs, so
        // the base class does not treat it as a dialog.
        if (getDialog() == null) {
            setShowsDialog(false); // Set if dialog fragment or fragment
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() // Sets height, width, y
    {
        // The window is pinned to the top with a y offset of a quarter of the screen height and a
        // height of three quarters minus the view's bottom padding. On a 2000 px tall screen it
        // starts 500 px down and is 1500 px minus padding tall; the width comes from a dimension
        // resource.
        super.onStart();
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.35f); // Sets window
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        params.height = (int)(size.y * 0.75f) - getView().getPaddingBottom();
        params.y = (int)(size.y * 0.25f);
        window.setAttributes(params);
    }

    void setView(View view)
    {
        // Shows only the buttons of the current tab: SOLVER shows the seven equation options and
        // hides the four table options, and TABLE does the reverse. The active tab gets its
        // rounded background and is made unclickable, while the other tab is transparent and
        // clickable so it can switch back.
        switch (state)
        {
            case SOLVER:
                view.findViewById(R.id.dialogTable).setVisibility(View.GONE);
                view.findViewById(R.id.dialogTableRec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogxn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogxnmin1).setVisibility(View.GONE);
                view.findViewById(R.id.dialogLinEqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogQuadEqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCubeEqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogSim2Eqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogSim3Eqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogFuncEqn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogFuncEqnFree).setVisibility(View.VISIBLE);
                view.findViewById(R.id.menuSolver).setBackground(tabLeft);
                view.findViewById(R.id.menuSolver).setClickable(false);
                view.findViewById(R.id.menuTable).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuTable).setClickable(true);
                break;
            case TABLE:
                view.findViewById(R.id.dialogTable).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogTableRec).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogxn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogxnmin1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogLinEqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogQuadEqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCubeEqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogSim2Eqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogSim3Eqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogFuncEqn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogFuncEqnFree).setVisibility(View.GONE);
                view.findViewById(R.id.menuSolver).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuSolver).setClickable(true);
                view.findViewById(R.id.menuTable).setBackground(tabRight);
                view.findViewById(R.id.menuTable).setClickable(false);
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Tab clicks only change state and redraw the button groups, returning before any
        // selection. Every option maps to a single character, with 'a' as the fallback for an
        // unknown id.
        ButtonClick.playSound();
        final char insertEquationChar;
        switch (view.getId())
        {
            case R.id.menuSolver:
                state = SOLVER; // Set menu tab
                setView(getView());
                return;
            case R.id.menuTable:
                state = TABLE; // Set menu tab
                setView(getView());
                return;
            case R.id.dialogTable:
                insertEquationChar = '\ue902';
                break;
            case R.id.dialogTableRec:
                insertEquationChar = '\ue9f5';
                break;
            case R.id.dialogxn:
                insertEquationChar = '\ue9f6';
                break;
            case R.id.dialogxnmin1:
                insertEquationChar = '\ue9f8';
                break;
            case R.id.dialogFuncEqn:
                insertEquationChar = '\ue9c9';
                break;
            case R.id.dialogFuncEqnFree:
                insertEquationChar = '\ue9ca';
                break;
            case R.id.dialogLinEqn:
                insertEquationChar = '\ue9c4';
                break;
            case R.id.dialogQuadEqn:
                insertEquationChar = '\ue9c5';
                break;
            case R.id.dialogCubeEqn:
                insertEquationChar = '\ue9c6';
                break;
            case R.id.dialogSim2Eqn:
                insertEquationChar = '\ue9c7';
                break;
            case R.id.dialogSim3Eqn:
                insertEquationChar = '\ue9c8';
                break;
            default:
                insertEquationChar = 'a';
        }

        // Only the first option tap counts; the character is sent 100 ms later through a Handler
        // bound to the calling thread's looper.
        if (selectionPending) {
            return;
        }
        selectionPending = true;
        Handler handler = new Handler(); // Send selection after a short delay
        handler.postDelayed(new Runnable() {
            public void run() {
                sendBack(insertEquationChar);
            }}, 100);
    }

    public void sendBack(char action)
    {
        // The listener is optional and the dialog is dismissed in either case.
        // dismissAllowingStateLoss keeps the delayed call from failing if the activity has already
        // saved its state.
        if (listener != null) {
            listener.onEquationSelect(action); // Insert a char, close dialog
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Registers the single receiver of selections, replacing any previous one.
     */
    public void addEquationListener(EquationListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to receive the chosen option character.
     */
    public interface EquationListener {
        void onEquationSelect(char equationChar);
    }
}

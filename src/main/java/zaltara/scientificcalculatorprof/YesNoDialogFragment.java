/*
 * Asks a yes-or-no question and reports the answer along with a code chosen by the caller.
 * onCreate reads the question's string resource and the code from the fragment arguments.
 * onCreateView builds the themed layout with that text, and onStart places the window near the
 * top. A tap on either button is delivered once, after 100 ms, through sendBack to the listener
 * from setYesNoListener, which then dismisses the dialog.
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

public class YesNoDialogFragment extends DialogFragment
		implements View.OnClickListener {

	// The code is used to verify what was asked yes or no to
	
	YesNoListener listener;
	/**
	 * Receives true for the yes button, plus the code from the arguments, so one listener can tell
	 * several questions apart.
	 */
	public interface YesNoListener{
		void onYesNoSelect(boolean yes, int code);
	}
	
	int textInt;
	int yesNoCode;
	/**
	 * Set by the first tap and never cleared, so only one answer is delivered.
	 */
	boolean answered;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
        
        // Arguments must be set before the fragment is created. Missing keys fall back to
        // R.string.no as the text and -1 as the code.
        textInt = getArguments().getInt("textInt", R.string.no);
        yesNoCode = getArguments().getInt("yesNoCode", -1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
	    
	    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
	    
	    view.findViewById(R.id.no).setOnClickListener(this);
	    view.findViewById(R.id.yes).setOnClickListener(this);
	    TextView doneText = (TextView) view.findViewById(R.id.titleBar);
	    
	    ((TextView) view.findViewById(R.id.no)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.yes)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.yesNoText)).setTypeface(tf);
	    
	    CalculatorColors calculatorColors = CalculatorColors.getInstance();
	    ((TextView) view.findViewById(R.id.yesNoText)).setTextColor(calculatorColors.dialogText);
	    view.findViewById(R.id.dialogtopyesno).setBackgroundColor(calculatorColors.dialogBackground);
	    doneText.setBackgroundColor(calculatorColors.themeColor);
	    doneText.setTextColor(calculatorColors.themeTextColor);
		view.findViewById(R.id.yesNoDialogDiv1).setBackgroundColor(calculatorColors.dialogDividers);
		view.findViewById(R.id.yesNoDialogDiv2).setBackgroundColor(calculatorColors.dialogDividers);
		((TextView) view.findViewById(R.id.no)).setTextColor(calculatorColors.dialogText);
		((TextView) view.findViewById(R.id.yes)).setTextColor(calculatorColors.dialogText);
	    doneText.setTypeface(tf);
	    
	    CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
	    calculatorTexts.setYesNoTexts(view, textInt);
	    
	    doneText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Runs only once. It fits the title within 90% of its width and 50% of its height,
				// then converts the pixel size to scaled pixels for setTextSize.
				v.removeOnLayoutChangeListener(this);
				TextView textView = (TextView) v;
				Paint paint = new Paint();
				paint.set(textView.getPaint());
				float size = TextSize.textSizeForRect(textView.getText().toString(), paint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
				textView.setTextSize(size / CalculatorActivity.scaledDensity);
			}
		});
	    
	    // A recreated instance closes immediately because its listener field is not restored with
	    // the saved state.
	    if(savedInstanceState != null){
	    	this.dismissAllowingStateLoss();
	    }
	    
	    return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Without a dialog, showsDialog is turned off before the base call, so the view is not
		// attached to a missing dialog.
		if(getDialog() == null){
			setShowsDialog(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	// Moving dialog
	@Override
	public void onStart(){

		super.onStart();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point mSize = new Point();
		display.getSize(mSize);
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		
		// Places the dialog at the top and moves it down by 25% of the screen height
		window.setGravity(Gravity.TOP);
		window.setDimAmount(0.35f);
		wlp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
		// With gravity TOP, y is the distance from the top edge; on a 2000 px display the dialog
		// sits 500 px down.
		wlp.y = (int) (mSize.y * 0.25f);
		window.setAttributes(wlp);
	}

	// Override onClick method for things in the view
	@Override
	public void onClick(View view) {
		// Checked before the sound plays, so repeated taps are silent as well as ignored.
		if(answered)
			return;
		answered = true;
		ButtonClick.playSound();
		
	    // Any view other than the yes button counts as no.
	    final boolean yesNoCheck = (view.getId() == R.id.yes);
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBack(yesNoCheck);
			}
		}, 100);
	}

	public void sendBack(boolean yesNoCheck){
		// Dismiss view and notify that a click has happened
		if(listener!=null)
			listener.onYesNoSelect(yesNoCheck, yesNoCode);
		// Dismissal still works if the activity saved its state during the delay.
		dismissAllowingStateLoss();
	}

	public void setYesNoListener(YesNoListener listener){
	    this.listener = listener;
	}
	
}

/*
 * Shows a themed menu of six statistics modes and reports the one the user picks. onCreateView
 * inflates the layout, wires each entry to onClick, and applies the shared font, colors and texts.
 * onStart pins the window near the top of the screen. onClick turns the tapped view's id into a
 * character code from Validity. After a 100 ms delay, sendBack hands that code to the listener set
 * by addStatisticsListener and dismisses the dialog, and the selectionPosted flag makes the first
 * tap the only one delivered.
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

public class StatisticsDialogFragment extends DialogFragment
		implements View.OnClickListener {

	/**
	 * Receives the chosen code. It is a plain field, so it is not restored when the fragment is
	 * recreated and stays null until addStatisticsListener runs.
	 */
	StatisticsListener listener;
	/**
	 * Set by the first click and never cleared, so taps during the 100 ms delay or before
	 * dismissal are ignored.
	 */
	private boolean selectionPosted = false;
	public interface StatisticsListener{
		void onStatistcsSelect(char code);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.dialog_statistics, container, false);
	    
	    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
	    
	    TextView doneText = (TextView) view.findViewById(R.id.titleBar);
	    
	    view.findViewById(R.id.dialogStatOneVar).setOnClickListener(this);
	    view.findViewById(R.id.dialogStatOneVarTab).setOnClickListener(this);
	    view.findViewById(R.id.dialogStatTwoVar).setOnClickListener(this);
	    view.findViewById(R.id.dialogConfInt).setOnClickListener(this);
	    view.findViewById(R.id.dialogChiSqInd).setOnClickListener(this);
	    view.findViewById(R.id.dialogChiSqFit).setOnClickListener(this);
	    
	    ((TextView) view.findViewById(R.id.dialogStatOneVar)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.dialogStatOneVarTab)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.dialogStatTwoVar)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.dialogConfInt)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.dialogChiSqFit)).setTypeface(tf);
	    ((TextView) view.findViewById(R.id.dialogChiSqInd)).setTypeface(tf);
	    doneText.setTypeface(tf);
	    
	    CalculatorColors calculatorColors = CalculatorColors.getInstance();
		view.findViewById(R.id.dialogstatisticstop).setBackgroundColor(calculatorColors.dialogBackground);
	    doneText.setBackgroundColor(calculatorColors.themeColor);
	    doneText.setTextColor(calculatorColors.themeTextColor);
	    ((TextView) view.findViewById(R.id.dialogStatOneVar)).setTextColor(calculatorColors.dialogText);
	    ((TextView) view.findViewById(R.id.dialogStatOneVarTab)).setTextColor(calculatorColors.dialogText);
	    ((TextView) view.findViewById(R.id.dialogStatTwoVar)).setTextColor(calculatorColors.dialogText);
	    ((TextView) view.findViewById(R.id.dialogConfInt)).setTextColor(calculatorColors.dialogText);
	    ((TextView) view.findViewById(R.id.dialogChiSqFit)).setTextColor(calculatorColors.dialogText);
	    ((TextView) view.findViewById(R.id.dialogChiSqInd)).setTextColor(calculatorColors.dialogText);
	    
	    CalculatorTexts texts = CalculatorTexts.getInstance();
	    texts.setStatisticsTexts(view);
	    
	    doneText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Removed on its first call so the fitting runs once rather than on every layout
				// pass.
				v.removeOnLayoutChangeListener(this);
				TextView textView = (TextView) v;
				Paint paint = new Paint();
				paint.set(textView.getPaint());
				// Largest size, in pixels, at which the title fits within 90% of the bar's width
				// and 50% of its height.
				float size = TextSize.textSizeForRect(textView.getText().toString(), paint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);
				// setTextSize(float) takes scaled pixels, so the pixel size is divided by
				// scaledDensity; for example, 60 px at a scaledDensity of 3 becomes 20 sp.
				textView.setTextSize(size / CalculatorActivity.scaledDensity);
			}
		});
	    
	    // A recreated instance is dismissed at once, since its listener would be null and a
	    // selection could not be delivered.
	    if(savedInstanceState != null){
	    	this.dismissAllowingStateLoss();
	    }
	    
	    return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// With no dialog, showsDialog is turned off before the base call, so the base class does
		// not try to put the view into a dialog that does not exist.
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
		wlp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.stats_dialog_width);
		// With gravity TOP this is the offset from the top edge in pixels; on a 2000 px tall
		// display the dialog starts 500 px down.
		wlp.y = (int) (mSize.y * 0.25f);
		// The changed width and y only take effect once the attributes are written back to the
		// window.
		window.setAttributes(wlp);
	}

	// Override onClick method for things in the view
	@Override
	public void onClick(View view) {
		ButtonClick.playSound();
		
	    int viewInt = view.getId();
	    char theChar;
	    
	    // Maps each menu entry to its mode code; any other id falls back to a fixed code.
	    switch(viewInt){
	    case R.id.dialogStatOneVar:
	    	theChar = Validity.oneVar;
	    	break;
	    case R.id.dialogStatTwoVar:
	    	theChar = Validity.twoVar;
	    	break;
	    case R.id.dialogConfInt:
	    	theChar = Validity.confInt;
	    	break;
	    case R.id.dialogStatOneVarTab:
	    	theChar = Validity.oneVarTab;
	    	break;
	    case R.id.dialogChiSqFit:
	    	theChar = Validity.chiFit;
	    	break;
	    case R.id.dialogChiSqInd:
	    	theChar = Validity.chiInd;
	    	break;
	    default:
	    	theChar = (char) 97;
	    	break;
	    }
	    
	    // The code is already computed, but it is dropped here if a selection is already on its
	    // way.
	    if(selectionPosted){
	    	return;
	    }
	    selectionPosted = true;
	    final char text = theChar;
	    // Created on the UI thread inside onClick, so the runnable also runs on that thread after
	    // 100 ms.
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBack(text);
			}
		}, 100);
	}

	public void sendBack(char theChar){
		// Dismiss view and notify that a click has happened
		if(listener!=null)
			listener.onStatistcsSelect(theChar);
		// dismissAllowingStateLoss still works if the activity has saved its state by the time the
		// delayed call runs.
		dismissAllowingStateLoss();
	}

	/**
	 * Holds a single listener, and a later call replaces the earlier one. If none is set before a
	 * tap, the dialog closes without reporting anything.
	 */
	public void addStatisticsListener(StatisticsListener listener){
	    this.listener = listener;
	}
	
}

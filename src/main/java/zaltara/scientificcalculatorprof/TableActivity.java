package zaltara.scientificcalculatorprof;

import AnswersPackage.AnswersTitle;

import EquationsPackage.Equations;

import GeneralPackage.Equation;
import GeneralPackage.EquationParser;
import GeneralPackage.FloatingActionButton;
import GeneralPackage.Localizer;
import GeneralPackage.Preferences;
import GeneralPackage.SimpleTextView;
import GeneralPackage.ThemeSettings;
import GeneralPackage.ViewUtils;

import SettingsPackage.SettingItem;
import SettingsPackage.Settings;
import SettingsPackage.TitleView;

import TablePackage.Table;
import TablePackage.TableState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import b.HelpDialog;
import b.YesNoDialog;

import c.Value;
import c.ValueConstants;

import h.BitmapUtils;
import h.Feedback;

/**
 * Screen that shows a table of values for up to five equations. Slots 0 to 4 of equationStrings
 * hold the equations, and slots 5 and 6 hold the start and end values. prefs.tableType selects the
 * mode: 0 is function mode, anything else is iterative mode. Only one of the three FABs is in use
 * at a time, picked by prefs.fabFunction (0, 1 or 2). The other two appear only while the FAB menu
 * is expanded.
 */
public class TableActivity extends BaseActivity implements SettingItem.ItemListener,
		Equations.EquationsListener, HelpDialog.Listener {

	//The top level view
	public FrameLayout topLevel;
	
	//The drawer
	DrawerLayout drawerLayout;
	//The settings drawer
	ViewGroup settingsDrawer;
	//The settings view
	public Settings settings;
	//The equations drawer
	ViewGroup equationsDrawer;
	//The equations view
	public Equations equations;
	//The drop down menu
	public LinearLayout dropDownMenu;
	//Is the drop down menu shown?
	public boolean dropDownShown = false;
	
	//The title views
	View settingsButton;
	View answersButton;
	SimpleTextView titleView;
	
	//The preferences
	public Preferences prefs;
	//The theme settings
	public ThemeSettings themeSettings;
	//The localizer
	Localizer localizer;
	//The table
	public Table table;

	//The first FloatingActionButton
	public FloatingActionButton fabFirst;
	//The second FloatingActionButton
	public FloatingActionButton fabSecond;
	//The third FloatingActionButton
	public FloatingActionButton fabThird;
	
	//The label color of equation zero
	public int labelColor0;
	//The label color of equation one
	public int labelColor1;
	//The label color of equation two
	public int labelColor2;
	//The label color of equation three
	public int labelColor3;
	//The label color of equation four
	public int labelColor4;
	
	//The equation strings
	String eqString0 = Character.toString('\uEB8A')+'\uE963';
	String eqString1 = Character.toString('\uEB8A')+'\uE963';
	String eqString2 = Character.toString('\uEB8A')+'\uE963';
	String eqString3 = Character.toString('\uEB8A')+'\uE963';
	String eqString4 = Character.toString('\uEB8A')+'\uE963';
	String eqString5 = ""+'\uEB90'+'0'+'\uE963';
	String eqString6 = ""+'\uEB91'+'1'+'\uE963';
			
	//The equations
	Equation eq0;
	Equation eq1;
	Equation eq2;
	Equation eq3;
	Equation eq4;
	
	//The values to start and end iteration
	Value eqValue5;
	Value eqValue6;
	
	//The bitmaps for mathematics and angle symbols
	public Bitmap mathBitmap;
	public Bitmap fdBitmap;
	public Bitmap angleBitmap;
	
	//Decoding options
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	//Floating action button animation
	FloatingActionButton animatedFab1;
	FloatingActionButton animatedFab2;
	ValueAnimator slideAnimator1 = new ValueAnimator();
	ValueAnimator slideAnimator2 = new ValueAnimator();
	/**
	 * Slide duration in milliseconds. The second animator uses double this value.
	 */
	long animDuration = 100;
	boolean fabsExpanded = false;
	
	boolean animation1Done = true;
	boolean animation2Done = true;
	
	/**
	 * This is only a starting value, replaced in onCreate by 3.5% of the display height.
	 */
	float baseTextHeight = 40;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_table;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Below API 19 the hide navigation bar option is removed and forced off.
		if(Build.VERSION.SDK_INT < 19){
			findViewById(R.id.hideNavigationBar).setVisibility(View.GONE);
			Preferences.getInstance().hideNavigationBar = false;
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Typeface rFont =
			Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		
		//Get the settings, answers and title views
		settingsButton = findViewById(R.id.settings_button);
		answersButton = findViewById(R.id.answers_button);
		titleView = (SimpleTextView)findViewById(R.id.appTitile);
		//Set the title font and add a listener
		titleView.setTypeface(rFont);
		titleView.setOnClickListener(new TitleClickListener());
		
		//Setup the navigation bar views
		SimpleTextView theView = (SimpleTextView)findViewById(R.id.goGraph);
		theView.setTypeface(rFont);
		theView.setOnClickListener(new NavigationClickListener());
		
		theView = (SimpleTextView)findViewById(R.id.goGraph3D);
		theView.setTypeface(rFont);
		theView.setOnClickListener(new NavigationClickListener());
		
		theView = (SimpleTextView)findViewById(R.id.goGraphFZ);
		theView.setTypeface(rFont);
		theView.setOnClickListener(new NavigationClickListener());
		
		theView = (SimpleTextView)findViewById(R.id.goCalc);
		theView.setTypeface(rFont);
		theView.setOnClickListener(new NavigationClickListener());
		
		theView = (SimpleTextView)findViewById(R.id.goListEditor);
		theView.setTypeface(rFont);
		theView.setOnClickListener(new NavigationClickListener());
		
		//Set the fonts for the two drawer titles
		TitleView settTitleView = (TitleView)findViewById(R.id.settingsTitle);
		settTitleView.setFont(rFont);
		
		AnswersTitle ansTitleView = (AnswersTitle)findViewById(R.id.equationsTitle);
		ansTitleView.setFont(rFont);
		
		//Grab the dropdown menu
		dropDownMenu = (LinearLayout)findViewById(R.id.dropDownMenu);
		//Make it invisible
		dropDownMenu.setVisibility(View.GONE);
		
		//Set the table view
		table = (Table)findViewById(R.id.theTable);
		
		//Add the preferences and theme settings
		prefs = Preferences.getInstance();
		themeSettings = ThemeSettings.getInstance();
		
		themeSettings.setDefaultColors(this);
		
		themeSettings.load(
				prefs.getPreferences(this), this);

		//Add the settings
		settings = (Settings)findViewById(R.id.menuTop);
		settings.setup(this);

		//Grab the drawer and listen to it opening and closing
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_top_level);
		DrawerLayout.g_2 drawListen = new DrawerLayout.g_2() {
			@Override
			public void b(View view, float v) {
				drawerLayout.bringChildToFront(view);
				drawerLayout.requestLayout();
			}

			@Override
			public void c(View view) {
				super.c(view);

				//Lock the other drawer closed
				if(view.getId() == R.id.settingsDrawer) {
					drawerLayout.O(1, equationsDrawer);
					// In touch mode focus is left alone. Only keyboard or D-pad use moves focus
					// into the opened drawer.
					if(drawerLayout.isInTouchMode())
						return;
					View focusView = findViewById(R.id.language);
					focusView.requestFocus();
				} else {
					drawerLayout.O(1, settingsDrawer);
					if(drawerLayout.isInTouchMode())
						return;
					View focusView = equations.elements[0];
					focusView.requestFocus();
				}
			}

			@Override
			public void d(View drawerView) {
				super.d(drawerView);
				//Tell the closed drawer
				if(drawerView.getId() == R.id.settingsDrawer) {
					settings.onClosed();
				} else { //Otherwise the equations
					equations.onClosed();
				}
				//Remove the restriction
				drawerLayout.setDrawerLockMode(0);
			}
		};
		drawerLayout.a(drawListen);

		//Grab the two different drawers
		settingsDrawer = (ViewGroup)findViewById(R.id.settingsDrawer);
		equationsDrawer = (ViewGroup)findViewById(R.id.equationsDrawer);

		localizer = Localizer.getInstance();
		localizer.setLanguage(this, prefs.language);
		
		SharedPreferences sett = prefs.getPreferences(this);
		
		equations = (Equations)findViewById(R.id.equationsTop);
		//Setup views
		equations.setupViews();
		//Add listener
		equations.setEquationsListener(this);
		
		// The table type decides which saved set of equations is read. onPause and the table type
		// change save with the same branch.
		if(prefs.tableType == 0) {
			//Add the preferences
			equations.load(sett);
		} else {
			//Add the preferences
			equations.loadIterative(sett);
		}
		
		topLevel = (FrameLayout)findViewById(R.id.top_level);
		prefs.currentActivity = 5;
		if(prefs.keepScreenOn)
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    else
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//Get the equations
		eqString0 = equations.equationStrings[0];
		eqString1 = equations.equationStrings[1];
		eqString2 = equations.equationStrings[2];
		eqString3 = equations.equationStrings[3];
		eqString4 = equations.equationStrings[4];
		
		eqString5 = equations.equationStrings[5];
		eqString6 = equations.equationStrings[6];
		
		//Parse them into equations
		eq0 = parseEquation(eqString0);
		eq1 = parseEquation(eqString1);
		eq2 = parseEquation(eqString2);
		eq3 = parseEquation(eqString3);
		eq4 = parseEquation(eqString4);
		
		//Parse the iterative values
		eqValue5 = parseValue(eqString5);
		eqValue6 = parseValue(eqString6);
		
		// Ticks mirror the saved visibility flags, which updateEquations reads for filtering.
		equations.elements[0].setTicked(prefs.showEq0);
		equations.elements[1].setTicked(prefs.showEq1);
		equations.elements[2].setTicked(prefs.showEq2);
		equations.elements[3].setTicked(prefs.showEq3);
		equations.elements[4].setTicked(prefs.showEq4);
		
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// The text height scales with the screen. A 1920 px tall display gives 67.2, and the table
		// then uses 67.2 × textHeight / 10, so a setting of 15 gives 100.8.
		baseTextHeight = size.y * 0.035f;
		table.setTextHeight(baseTextHeight * prefs.textHeight / 10f);
		
		slideAnimator1.setDuration(animDuration);
    slideAnimator2.setDuration(animDuration*2);

    slideAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
  	    //Animate it's moving
        animatedFab1.setTranslationY(
        		(Float) animation.getAnimatedValue());
      }
    });

    slideAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
      	//Animate it's moving
        animatedFab2.setTranslationY(
        		(Float) animation.getAnimatedValue());
      }
    });

    // Only after a collapse does an ending animation mark itself done. Whichever finishes second
    // hides the extra FABs, so neither disappears while the other is still sliding back.
    slideAnimator1.addListener(new AnimatorListenerAdapter() {
    	@Override
    	public void onAnimationEnd(Animator animation) {
    		Feedback.perform();
    		if(!fabsExpanded) {
    			animation1Done = true;
    			if(animation2Done) {
    	  		clearAnimatedFabs();
    	  	}
    		}
  	  	updateFocusOrder();
    	}
    });

    slideAnimator2.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
      	Feedback.perform();
      	if(!fabsExpanded) {
      		animation2Done = true;
      		if(animation1Done) {
        		clearAnimatedFabs();
        	}
      	}
  	  	updateFocusOrder();
      }
    });
		
		//Grab the three FABs
		fabFirst = (FloatingActionButton)findViewById(R.id.fab);
		fabSecond = (FloatingActionButton)findViewById(R.id.fab1);
		fabThird = (FloatingActionButton)findViewById(R.id.fab2);
		
		//Load the bitmaps
		decodeOptions.inMutable = true;
		// With inMutable set, the decoded bitmaps are mutable and can be changed after loading.
		mathBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mathematics,
					decodeOptions);
		fdBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fd,
					decodeOptions);
		
		//Load the angle bitmap
		if(Value.angleMode == 0) {
			// An angleMode outside 0 to 2 leaves angleBitmap null.
			angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d,
					decodeOptions);
		} else
		if(Value.angleMode == 1) {
			angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r,
					decodeOptions);
		} else
		if(Value.angleMode == 2) {
			angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.g,
					decodeOptions);
		}
		
		//Bring the main FAB to the front
		if(prefs.fabFunction == 0)
			fabFirst.bringToFront();
		else
		if(prefs.fabFunction == 1)
			fabSecond.bringToFront();
		else
		if(prefs.fabFunction == 2)
			fabThird.bringToFront();
		
		//Set the initial FAB state
		if(prefs.showFabs) {
			// Only the main FAB starts visible. The others appear only while the menu is expanded.
			if(prefs.fabFunction == 0) {
				fabFirst.show();
				fabSecond.hide();
				fabThird.hide();
			} else
			if(prefs.fabFunction == 1) {
				fabFirst.hide();
				fabSecond.show();
				fabThird.hide();
			} else
			if(prefs.fabFunction == 2) {
				fabFirst.hide();
				fabSecond.hide();
				fabThird.show();
			}
			//Show the FAB settings
			settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
			settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
		} else {
			fabFirst.hide();
			fabSecond.hide();
			fabThird.hide();
			//Hide the FAB settings
			settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
			settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
		}
		
		//Set the click listeners
		fabFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// While the menu is expanded with fabLongPress set to 1, a tap makes this FAB the
				// main one instead of running its action.
				if(fabsExpanded && prefs.fabLongPress == 1) {
					//Set the function to calculate
					prefs.fabFunction = 0;

					//Bring the main fab to the front
					fabFirst.bringToFront();

					//Update the function settings
					settings.getItem(R.id.fabFunc)
							.setValueTextIndex(0);

					//Close the menu
					toggleFabMenu();
				} else {
					onFirstFabClick();
				}
			}
		});

		fabSecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(fabsExpanded && prefs.fabLongPress == 1) {
					//Set the function to reset
					prefs.fabFunction = 1;

					//Bring the main fab to the front
					fabSecond.bringToFront();

					//Update the function settings
					settings.getItem(R.id.fabFunc)
							.setValueTextIndex(1);

					//Close the menu
					toggleFabMenu();
				} else
				{
					resetTable();
				}
			}
		});

		fabThird.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(fabsExpanded && prefs.fabLongPress == 1) {
					//Set the function to the angle unit
					prefs.fabFunction = 2;

					//Bring the main fab to the front
					fabThird.bringToFront();

					//Update the function settings
					settings.getItem(R.id.fabFunc)
							.setValueTextIndex(2);

					//Close the menu
					toggleFabMenu();
				} else
				{
					onSecondFabClick();
				}
			}
		});

		fabFirst.setOnLongClickListener(new FabLongClickListener());
		fabSecond.setOnLongClickListener(new FabLongClickListener());
		fabThird.setOnLongClickListener(new FabLongClickListener());
		
		//Setup the colors and localize the strings
		themeSettings.applyColors(this);
		localizer.updateStrings(this);
		localizer.updateViews(this);

		//Check if the help dialog should be shown first off
		if(prefs.showTableHelp) {
			HelpDialog diag = new HelpDialog();
			diag.setListener(this);
			Bundle args = new Bundle();
			args.putInt("helpText", R.string.table_type_help);
			args.putInt("index", 0);
			diag.C1(args);

			diag.V1(F0(), "taghelpfrag");
		}
		updateValueDisplay();
		updateEquations();

		topLevel.
	      getViewTreeObserver().
	      addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		
	}

	public void resetFocusHorizontal() {
		//The table has no horizontal navigation to speak of
		table.setNextFocusLeftId(table.getId());
		table.setNextFocusRightId(table.getId());
	}
	
	public void updateFocusOrder() {
		//Get the three views
		View viewLeft;
		View viewMiddle;
		View viewRight;
		
		// viewLeft is always the main FAB. viewMiddle and viewRight are the ones that slide up by
		// 72 dp and 144 dp when expanded.
		if(prefs.fabFunction == 1) {
			viewLeft = fabSecond;
			viewMiddle = fabFirst;
			viewRight = fabThird;
		} else
		if(prefs.fabFunction == 2) {
			viewLeft = fabThird;
			viewMiddle = fabFirst;
			viewRight = fabSecond;
		} else {
			viewLeft = fabFirst;
			viewMiddle = fabSecond;
			viewRight = fabThird;
		}
		
		//The FABs are shown
		if(prefs.showFabs) {
			// Expanded, up goes from main to middle to right to table, and down retraces that
			// path. Forward runs right, middle, main, then the settings button. Left and right
			// point each FAB at itself, so the D-pad cannot leave the column sideways.
			if(fabsExpanded) {
				viewLeft.setNextFocusUpId(viewMiddle.getId());
				viewMiddle.setNextFocusUpId(viewRight.getId());
				viewRight.setNextFocusUpId(table.getId());
				viewLeft.setNextFocusDownId(viewLeft.getId());
				viewLeft.setNextFocusForwardId(settingsButton.getId());
				viewMiddle.setNextFocusDownId(viewLeft.getId());
				viewMiddle.setNextFocusForwardId(viewLeft.getId());
				viewRight.setNextFocusDownId(viewMiddle.getId());
				viewRight.setNextFocusForwardId(viewMiddle.getId());
				//Stop the horizontal navigation
				viewLeft.setNextFocusRightId(viewLeft.getId());
				viewMiddle.setNextFocusRightId(viewMiddle.getId());
				viewRight.setNextFocusRightId(viewRight.getId());
				viewLeft.setNextFocusLeftId(viewLeft.getId());
				viewMiddle.setNextFocusLeftId(viewMiddle.getId());
				viewRight.setNextFocusLeftId(viewRight.getId());
				
			} else {
				//Work just for the three bottom FABs
				viewRight.setNextFocusForwardId(viewRight.getId());
				viewMiddle.setNextFocusForwardId(viewMiddle.getId());

				viewLeft.setNextFocusUpId(table.getId());
				viewLeft.setNextFocusDownId(viewLeft.getId());
				viewLeft.setNextFocusForwardId(settingsButton.getId());
				
				//Stop the horizontal navigation
				viewLeft.setNextFocusLeftId(viewLeft.getId());
				viewLeft.setNextFocusRightId(viewLeft.getId());
			}
		}
		
		//Setup the table's forward and down focus ids
		if(prefs.showFabs) {
			// Down and forward from the table reach the topmost visible FAB. When FABs are off,
			// forward jumps to the settings button and down stays on the table.
			if(fabsExpanded) {
				table.setNextFocusForwardId(viewRight.getId());
				table.setNextFocusDownId(viewRight.getId());
			} else {
				table.setNextFocusForwardId(viewLeft.getId());
				table.setNextFocusDownId(viewLeft.getId());
			}
		} else {
			table.setNextFocusForwardId(settingsButton.getId());
			table.setNextFocusDownId(table.getId());
		}
		
		
	}
	
public class FabLongClickListener implements View.OnLongClickListener {
		
		/**
		 * Only the FAB matching fabFunction opens the menu. A fabFunction outside 0 to 2 returns
		 * false and leaves the long press unconsumed.
		 */
		@Override
		public boolean onLongClick(View view) {
			
			//Only the main FAB opens the menu
			if(prefs.fabFunction < 0 || prefs.fabFunction > 2)
				return false;
			if(prefs.fabFunction == 1 &&
					!(view.getId() == R.id.fab1))
				return false;
			if(prefs.fabFunction == 2 &&
					!(view.getId() == R.id.fab2))
				return false;
			if(prefs.fabFunction == 0 &&
					!(view.getId() == R.id.fab))
				return false;
			
			//Toggle the menu
			toggleFabMenu();
			
			return true;
		}
		
	}

	class TitleClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Feedback.perform();
			//Show the dropdown or remove it
			if(dropDownShown)
				hideDropDown();
			else
				showDropDown();
		}
		
	}
	
	public void settingsPress(View view) {
		Feedback.perform();
		drawerLayout.G(settingsDrawer);
	}
	
	public void equationsPress(View view) {
		Feedback.perform();
		drawerLayout.G(equationsDrawer);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		//A touch outside the drop down menu closes it
		if(dropDownShown && ViewUtils.isTouchOutside(dropDownMenu, event)) {
			// Returning false without calling super means a tap outside only closes the menu and
			// never reaches the view underneath.
			hideDropDown();
			return false;
		}
		
		int[] location = new int[2];
		
		//Widen the touch area of the settings button
		settingsButton.getLocationInWindow(location);
		float width = settingsButton.getWidth();
		float height = settingsButton.getHeight();
		// The hit area grows to 1.4 times the button, to the right and below it. A 100×80 button
		// at (0, 0) accepts x up to 140 and y up to 112. A hit is moved to the button's center so
		// the button receives it.
		float right = location[0] + width * 1.4f;
		float top = location[1];
		float bottom = location[1] + height * 1.4f;
		float x = event.getX();
		float y = event.getY();
		if(x > 0 && x < right && y > top && y < bottom)
			event.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
		
		//Widen the touch area of the answers button
		answersButton.getLocationInWindow(location);
		width = answersButton.getWidth();
		height = answersButton.getHeight();
		// The answers area reaches 40% of its width to the left and runs all the way to the right
		// edge of the top level view.
		float left = location[0] - 0.4f * width;
		right = topLevel.getWidth();
		top = location[1];
		bottom = location[1] + height * 1.4f;
		if(x > left && x < right && y > top && y < bottom)
			event.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
		
		//Widen the touch area of the title
		if(!dropDownShown) {
			// This is skipped while the drop-down is open, so taps just below the title can reach
			// the menu items there.
			titleView.getLocationInWindow(location);
			width = titleView.getWidth();
			height = titleView.getHeight();
			left = location[0];
			right = location[0] + width;
			top = location[1];
			bottom = location[1] + 1.4f * height;
			if(x > left && x < right && y > top && y < bottom)
				event.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
		}
		
		return super.dispatchTouchEvent(event);
	}

@Override
public void lockDrawer(boolean lock) {
	//Keep the settings drawer open or unlock it again
	if(lock)
		drawerLayout.O(2, settingsDrawer);
	else
		drawerLayout.O(0, settingsDrawer);
}

@Override
public void onCheckChanged(int masterID, int settingID, boolean checkedValue) {
  if(settingID == R.id.hideStatusBar) {
    prefs.hideStatusBar = checkedValue;
    updateStatusBar();
  } else
  if(settingID == R.id.hideNavigationBar) {
    prefs.hideNavigationBar = checkedValue;
    updateNavigationBar();
  } else
  if(settingID == R.id.keepPhoneOn) {
    prefs.keepScreenOn = checkedValue;
    Window window = getWindow();
    if(checkedValue)
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    else
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  } else
  if(settingID == R.id.thouSep) {
		prefs.thousandsSeparator = checkedValue;
  	View thouSepView = settings.getItem(R.id.thouSepType);
  	//Make it visible or invisible based on the checkbox value
  	if(checkedValue)
  		thouSepView.setVisibility(View.VISIBLE);
  	else {
  		thouSepView.setVisibility(View.GONE);
  	}
  	
  	table.refreshFormat();
		
	} else
  if(settingID == R.id.axesReset) {
  	prefs.showFabs = checkedValue;
  	
  	if(checkedValue) {
  		//Set the fabs to their resting positions
  		fabFirst.setTranslationY(0.0f);
  		fabFirst.setTranslationY(0.0f);
  		fabFirst.setTranslationY(0.0f);
  		
  		animation1Done = true;
  		animation2Done = true;
  		
  		fabsExpanded = false;
  		//Show the FABs as normal
  		if(prefs.fabFunction == 0)
  			fabFirst.show();
  		else
  		if(prefs.fabFunction == 1)
  			fabSecond.show();
  		else
  		if(prefs.fabFunction == 2)
  			fabThird.show();
  		
  		//Show the FAB settings
  		settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
  		settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
  	} else {
  		fabFirst.hide();
  		fabSecond.hide();
  		fabThird.hide();
  			
  		//Hide the FAB settings
  		settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
  		settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
  	}
  	
  	//Update the focus order
		updateFocusOrder();
  	
	} else
	if(settingID == R.id.compNumOnOff) {
		prefs.complexNumbers = checkedValue;
		Value.complexEnabled = checkedValue;
  	View aView = settings.getItem(R.id.complexOutput);
  	//Make it visible or invisible based on the checkbox value
  	if(checkedValue)
  		aView.setVisibility(View.VISIBLE);
  	else {
  		aView.setVisibility(View.GONE);
  	}
		
		if(prefs.tableType == 0)
			table.refreshValues();
		else
			table.refreshIterativeValues();
	
	}
}

	/**
	 * settingID is the "index" argument given when each help dialog was built: 0 for table help
	 * and 1 for precision help.
	 */
	@Override
	public void onHelpClosed(boolean checkedValue, int settingID) {
		//Don't show the help message again
		if(settingID == 0 && checkedValue)
			prefs.showTableHelp = false;
		if(settingID == 1 && checkedValue)
			prefs.showPrecisionHelp = false;
	}

@Override
public void onButtonClick(int masterID, int settingID) {	

  if(settingID == R.id.resetColors) {

    //Add a confirmation dialog
    YesNoDialog diag = new YesNoDialog();

    //Add the arguments
    Bundle args = new Bundle();
    args.putInt("textInt", R.string.reset_yes_no);
    args.putInt("yesNoCode", 0);
    diag.C1(args);

    //Add the listener
    diag.setListener(this);

    //Show the dialog
    diag.V1(F0(), "tagynfrag");
    
  }
  
  onSettingButton(settingID);
}

  public void resetTable() {
  	Feedback.perform();
  	table.reset();
  }
  
  /**
   * Places the menu just under the title. With the action bar at y 0, the title at y 10 and a
   * title height of 50, the menu top is at 60.
   */
  public void showDropDown() {
  	dropDownShown = true;
		//Set the dropdown menu to the correct positions
  	dropDownMenu.setY(
  			findViewById(R.id.action_bar).getY()+
  			findViewById(R.id.appTitile).getY()+
  			findViewById(R.id.appTitile).getHeight());
  	dropDownMenu.setX(
  			findViewById(R.id.appTitile).getX());
  	//Make it visible
  	dropDownMenu.setVisibility(View.VISIBLE);
  	//Move the focus into the menu
  	findViewById(R.id.goCalc).requestFocus();
  }
  
  public void hideDropDown() {
  	dropDownShown = false;
  	//Make the dropdown invisible
  	dropDownMenu.setVisibility(View.GONE);
  }
  
	class NavigationClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Feedback.perform();
			int index = view.getId();
			// Navigation ids map to screen indexes 0 to 4, and any other id opens nothing.
			if(index == R.id.goCalc)
				openScreen(0);
			if(index == R.id.goGraph)
				openScreen(1);
			if(index == R.id.goGraph3D)
				openScreen(2);
			if(index == R.id.goGraphFZ)
				openScreen(3);
			if(index == R.id.goListEditor)
				openScreen(4);
		}

	}

	@Override
public void onNumberChanged(int masterID, int settingID, int value) {
	
	// Only precision and text height changes need a format refresh here. The logBits setting
	// recomputes values itself, and unknown ids do nothing.
	boolean refresh = true;
	
	if(settingID == R.id.dps) {
		
		if(prefs.showPrecisionHelp) {
			HelpDialog diag = new HelpDialog();
			diag.setListener(this);
			Bundle args = new Bundle();
			args.putInt("helpText", R.string.precision_message);
			args.putInt("index", 1);
			diag.C1(args);

			diag.V1(F0(), "tagpresfrag");
			
		}
		
  	// One number control serves both precision kinds. The value goes to whichever one
  	// precisionType selects.
  	if(prefs.precisionType == 0)
  		prefs.sigFigs = value;
  	else
  		prefs.decimalPlaces = value;
	} else
	if(settingID == R.id.scrTeHeight) {
		prefs.textHeight = value;
		// Uses the same formula as onCreate, so the setting stays relative to screen size.
		table.setTextHeight(baseTextHeight * value / 10f);
	} else
	if(settingID == R.id.logBits) {
		CalculatorActivity.logBits = value;
		if(prefs.tableType == 0)
			table.refreshValues();
		else
			table.refreshIterativeValues();
		refresh = false;
	} else
		refresh = false;
	
	if(refresh) {
		//Refresh
		table.refreshFormat();
	}
}

	@Override
public void onColorChanged(int masterID, int settingID, int value) {
	
	// Individual colors are taken only when customNumber is nonzero. The colors are applied again
	// in every case.
	ThemeSettings changedTheme = themeSettings;
	
	//Single colors only change when the custom number isn't zero
	if(Preferences.customNumber != 0) {
	if(settingID == R.id.themeColor) {
		changedTheme.themeColor = value;
	} else
	if(settingID == R.id.themeTextColor) {
		changedTheme.themeTextColor = value;
	} else
	if(settingID == R.id.backgroundColor) {
		changedTheme.backgroundColor = value;
	} else
	if(settingID == R.id.textColor) {
		changedTheme.textColor = value;
	} else
	if(settingID == R.id.graphAColor) {
		changedTheme.graphAColor = value;
	} else
	if(settingID == R.id.graphBColor) {
		changedTheme.graphBColor = value;
	} else
	if(settingID == R.id.graphCColor) {
		changedTheme.graphCColor = value;
	} else
	if(settingID == R.id.graphDColor) {
		changedTheme.graphDColor = value;
	} else
	if(settingID == R.id.graphEColor) {
		changedTheme.graphEColor = value;
	} else
	if(settingID == R.id.linesColor) {
		changedTheme.linesColor = value;
		changedTheme.applyColors(this);
	}
	}
	
	changedTheme.applyColors(this);
}

	@Override
public void onListChanged(int masterID, int settingID, int value, String stringValue) {
	if(settingID == R.id.language) {
		prefs.language = value;
		localizer.setLanguage(this, value);
		localizer.updateStrings(this);
		localizer.updateViews(this);
	} else
	if(settingID == R.id.precision) {
		if(prefs.showPrecisionHelp) {
			HelpDialog diag = new HelpDialog();
			diag.setListener(this);
			Bundle args = new Bundle();
			args.putInt("helpText", R.string.precision_message);
			args.putInt("index", 1);
			diag.C1(args);

			diag.V1(F0(), "tagpresfrag");
			
		}
		
		prefs.precisionType = value;
		
		//Update the dps
		SettingItem item = settings.getItem(R.id.dps);
		// The allowed ranges differ: significant figures run from 1 to 15, and decimal places from
		// 0 to 10.
		if(value == 0) {
			item.setTitleText(localizer.getString(R.string.sigfigs));
			settings.getItem(R.id.dps).setNumber(prefs.sigFigs,
					1, 15);
		} else {
			item.setTitleText(localizer.getString(R.string.dps));
			settings.getItem(R.id.dps).setNumber(prefs.decimalPlaces,
					0, 10);
		}
		
		table.refreshFormat();
	} else
	if(settingID == R.id.fabFunc) {
		// An open menu is collapsed before the other FABs are shown and hidden, so fabsExpanded is
		// false again afterwards.
		prefs.fabFunction = value;
		
		//If it's open, close it
		if(fabsExpanded)
			//Toggle it and set it's state
			toggleFabMenu();
		
		//Show only the chosen FAB and push it to the front
		if(prefs.fabFunction == 0) {
			fabFirst.show();
			fabFirst.bringToFront();
			fabSecond.hide();
			fabThird.hide();
		} else
		if(prefs.fabFunction == 1) {
			fabFirst.hide();
			fabSecond.show();
			fabSecond.bringToFront();
			fabThird.hide();
		} else
		if(prefs.fabFunction == 2) {
			fabFirst.hide();
			fabSecond.hide();
			fabThird.show();
			fabThird.bringToFront();
		}
		
		updateFocusOrder();
	} else
	if(settingID == R.id.fabLongPress) {
		prefs.fabLongPress = value;
	} else
	if(settingID == R.id.tableType) {
		
		// The current set is committed under the old table type before tableType changes. Swapping
		// the order would save one mode's equations into the other's slots.
		SharedPreferences.Editor editor = prefs.getEditor(this);
		
		if(prefs.tableType == 0)
			equations.save(editor);
		else
			equations.saveIterative(editor);
		
		editor.commit();
		
		// The type must be updated before loading and parsing, since parseEquation strips wrappers
		// only in function mode.
		prefs.tableType = value;
  	
  	SharedPreferences sett = prefs.getPreferences(this);
  	
  	if(prefs.tableType == 0)
			equations.load(sett);
  	else
  		equations.loadIterative(sett);
  	
		eqString0 = equations.equationStrings[0];
		eqString1 = equations.equationStrings[1];
		eqString2 = equations.equationStrings[2];
		eqString3 = equations.equationStrings[3];
		eqString4 = equations.equationStrings[4];
		eqString5 = equations.equationStrings[5];
		eqString6 = equations.equationStrings[6];

		eq0 = parseEquation(eqString0);
		eq1 = parseEquation(eqString1);
		eq2 = parseEquation(eqString2);
		eq3 = parseEquation(eqString3);
		eq4 = parseEquation(eqString4);
		
		//Parse the iterative values
		eqValue5 = parseValue(eqString5);
		eqValue6 = parseValue(eqString6);
		
		//Update the equations
		updateEquations();
		
		//Update the value bar
		updateValueDisplay();
		
	}
	if(settingID == R.id.decimalMarker) {
		
		prefs.decimalMarker = value;
  	
  	//Update the thousands separator item accordingly
  	SettingItem item = settings.getItem(R.id.thouSepType);
  	if(value == 0) //It's a comma
  		item.setList(new String[] {localizer.getString(R.string.space),localizer.getString(R.string.comma) },
  				prefs.thousandsSeparatorType);
  	else //it's a point
  		item.setList(new String[] {localizer.getString(R.string.space),localizer.getString(R.string.point) },
  				prefs.thousandsSeparatorType);
  	
  	//Update the table's contents
  	table.refreshFormat();

	} else
	if(settingID == R.id.thouSepType) {
  	prefs.thousandsSeparatorType = value;
  	//Update the table's contents
  	table.refreshFormat();
	} else
	if(settingID == R.id.hiddenMultiplySelect) {
		Preferences.hiddenMultiply = value == 0;
		// Changing hidden multiplication changes how strings parse, so all five equations are
		// parsed again. The start and end values are not parsed again.
		eq0 = parseEquation(eqString0);
		eq1 = parseEquation(eqString1);
		eq2 = parseEquation(eqString2);
		eq3 = parseEquation(eqString3);
		eq4 = parseEquation(eqString4);
		
		//Update the equations
		updateEquations();
	} else	if(settingID == R.id.defaultOutput) {
  	prefs.defaultOutput = value;
  	table.setFD(value);
	} else
	if(settingID == R.id.rootPiOutput) {
		prefs.rootPiOutput = value == 1;
		//Send change to table
		table.refreshFormat();
	} else
	if(settingID == R.id.decimalOutput) {
		prefs.decimalOutput = value;
		//Send change to table
		table.refreshFormat();
	} else
	if(settingID == R.id.logDecOutput) {
		CalculatorActivity.logDecOutputOn = value == 0;
		//Send change to table
		table.refreshFormat();
	} else	
	if(settingID == R.id.complexOutput) {
		// Any nonzero value selects polar output.
		prefs.complexPolarOutput = value != 0;
		//Send change to table
		table.setCompPolOutput(value != 0);
	} else
	if(settingID == R.id.colorScheme) {
  	
  	//The color scheme
  	prefs.colorScheme = value;
  	
  	//Save it before re-loading the color
  	SharedPreferences.Editor editor = prefs.getEditor(this);
  	// Saving comes before reloading, so unsaved color edits are written first. The colors then
  	// reload for the newly chosen scheme.
  	themeSettings.save(editor);
  	editor.commit();
  	
  	SharedPreferences sett = prefs.getPreferences(this);
  	
  	//Use it to change what is selected.
  	themeSettings.load(sett,this);
  	
  	//The function to change each item individually
  	themeSettings.applyColors(this);
  	
	} else
	if(settingID == R.id.customNumber) {
		
		if(value == 0)
			settings.showPresetColors();
		if(value == 1)
			settings.showCustomColors();
		
		//Save it before re-loading the color
  	SharedPreferences.Editor editor = prefs.getEditor(this);
  	// The save runs while customNumber still holds its old value. The new value is set only
  	// afterwards, and then the colors reload.
  	themeSettings.save(editor);
  	editor.commit();
  	
  	//Update the number of color schemes
  	Preferences.customNumber = value;
  	
  	//Use it to change what is selected.
  	SharedPreferences sett = prefs.getPreferences(this);
  	
  	//Use it to change what is selected.
  	themeSettings.load(sett,this);
  	
  	//The function to change each item individually
  	themeSettings.applyColors(this);
  	
	}
}

public void updateEquations() {
	
	// The shown equations are counted first so every array is sized exactly. The conditions here
	// must stay identical to the ones in the filling blocks below, or the arrays get gaps or
	// overflow.
	int visible = 0;
	if(eq0 != null && prefs.showEq0)
		visible++;
	if(eq1 != null && prefs.showEq1)
		visible++;
	if(eq2 != null && prefs.showEq2)
		visible++;
	if(eq3 != null && prefs.showEq3)
		visible++;
	if(eq4 != null && prefs.showEq4)
		visible++;
	
	Equation[] eqArray = new Equation[visible];
	// The label array is one longer because index 0 holds the header of the input column. For
	// example, if only eq0 and eq2 are shown, eqArray is [eq0, eq2], the labels are [header,
	// label0, label2], and themes is [0, 2].
	String[] eqLabelArray = new String[visible+1];
	int[] labelColArray = new int[visible];

	int out = 0;
	
	if(prefs.tableType == 0)
		eqLabelArray[0] = Character.toString('\uE8E7');
	else
		eqLabelArray[0] = Character.toString('\uEB9A');
	
	int[] themes = new int[visible];
	
	//Select the correct color for each equation
	if(eq0 != null && prefs.showEq0) {
		eqArray[out] = eq0;
		
		// Function mode gives each equation its own label character, while iterative mode uses one
		// shared character for all columns.
		if(prefs.tableType == 0)
			eqLabelArray[out+1] = Character.toString('\uEB8B');
		else
			eqLabelArray[out+1] = Character.toString((char)59894);
		
		labelColArray[out] = labelColor0;
		themes[out] = 0;
		out++;
	}	
	if(eq1 != null && prefs.showEq1) {
		eqArray[out] = eq1;
		
		if(prefs.tableType == 0)
			eqLabelArray[out+1] = Character.toString('\uEB8C');
		else
			eqLabelArray[out+1] = Character.toString((char)59894);
		
		labelColArray[out] = labelColor1;
		themes[out] = 1;
		out++;
	}
	if(eq2 != null && prefs.showEq2) {
		eqArray[out] = eq2;
		
		if(prefs.tableType == 0)
			eqLabelArray[out+1] = Character.toString('\uEB8D');
		else
			eqLabelArray[out+1] = Character.toString((char)59894);
		
		labelColArray[out] = labelColor2;
		themes[out] = 2;
		out++;
	}
	if(eq3 != null && prefs.showEq3) {
		eqArray[out] = eq3;
		
		if(prefs.tableType == 0)
			eqLabelArray[out+1] = Character.toString('\uEB8E');
		else
			eqLabelArray[out+1] = Character.toString((char)59894);
		
		labelColArray[out] = labelColor3;
		themes[out] = 3;
		out++;
	}
	if(eq4 != null && prefs.showEq4) {
		eqArray[out] = eq4;
		
		if(prefs.tableType == 0)
			eqLabelArray[out+1] = Character.toString('\uEB8F');
		else
			eqLabelArray[out+1] = Character.toString((char)59894);
		
		labelColArray[out] = labelColor4;
		// This is the last slot, so out is not advanced. A further slot would need the increment
		// restored here.
		themes[out] = 4;
	}
	
	if(prefs.tableType == 0)
		table.setEquations(eqArray, eqLabelArray, labelColArray);
	else
		table.setIterativeEquations(eqArray, eqLabelArray, labelColArray, themes);
}

/**
 * Uses the same filter and order as updateEquations, so the colors line up with the equations
 * already handed to the table.
 */
public void updateLabelColors() {
	int visible = 0;
	if(eq0 != null && prefs.showEq0)
		visible++;
	if(eq1 != null && prefs.showEq1)
		visible++;
	if(eq2 != null && prefs.showEq2)
		visible++;
	if(eq3 != null && prefs.showEq3)
		visible++;
	if(eq4 != null && prefs.showEq4)
		visible++;
	
	int[] labelColArray = new int[visible];

	int out = 0;
	
	//Select the correct color for each equation
	if(eq0 != null && prefs.showEq0) {
		labelColArray[out] = labelColor0;
		out++;
	}	
	if(eq1 != null && prefs.showEq1) {
		labelColArray[out] = labelColor1;
		out++;
	}
	if(eq2 != null && prefs.showEq2) {
		labelColArray[out] = labelColor2;
		out++;
	}
	if(eq3 != null && prefs.showEq3) {
		labelColArray[out] = labelColor3;
		out++;
	}
	if(eq4 != null && prefs.showEq4) {
		labelColArray[out] = labelColor4;
	}
	
	table.setLabelColors(labelColArray);
}

@Override
public void onFloatChanged(int masterID, int settingID, float value) {
	//Nothing to do here
}

	@Override
	protected void onResume() {
		
		//Restore the focus order
		resetFocusHorizontal();
		
		updateFocusOrder();
		
		super.onResume();
	}
	
	/**
	 * Saves the preferences, the equations of the current table type and the theme. The last two
	 * share one editor and a single commit.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
	prefs.save(this);
	
	SharedPreferences.Editor editor = prefs.getEditor(this);
	
	if(prefs.tableType == 0)
		equations.save(editor);
	else
		equations.saveIterative(editor);
	
	themeSettings.save(editor);
	
	editor.commit();
		
	}
	
	@Override
	public void onYesNo(boolean answer, int code) {
		
		//Call mother method
		super.onYesNo(answer, code);
		
		//Reset the colors
		if(code == 0 && answer) {
			// Code 0 is the reset colors confirmation built in onButtonClick. The defaults are
			// applied and saved immediately.
			themeSettings.setDefaultColors(this);
			themeSettings.applyColors(this);
			
			SharedPreferences.Editor editor = prefs.getEditor(this);
			themeSettings.save(editor);
			editor.commit();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		//Check the requestCode, note that finishing with a null intent will cause a NullPointerException.
		if(requestCode == 212) {
			// Request code 212 is used by both edit launches in onEquationClick. Only a RESULT_OK
			// return changes anything.
			if(resultCode == RESULT_OK) {
				
				onEditResult();
				
				// A missing result falls back to a default string, which differs per mode.
				if(prefs.tableType == 0) {
					//Get the equation
					String eq = data.getStringExtra("calculation");
					
					//If it's null
					if(eq == null)
						eq = Character.toString('\uEB8A')+'\uE963';
					
					//Get the number of the equation
					int eqNum = data.getIntExtra("eqNum", 0);
					
					//Save it
					equations.setEquation(eq, eqNum);
					
					//Parse the equation
		  		switch(eqNum) {
		  			// Equation slots fall through to updateEquations at the end of the method.
		  			case 0: eqString0 = eq; eq0 = parseEquation(eq); break;
		  			case 1: eqString1 = eq; eq1 = parseEquation(eq); break;
		  			case 2: eqString2 = eq; eq2 = parseEquation(eq); break;
		  			case 3: eqString3 = eq; eq3 = parseEquation(eq); break;
		  			case 4: eqString4 = eq; eq4 = parseEquation(eq); break;
		  			
		  			// Slots 5 and 6 only move the range, so they return before the equations are
		  			// rebuilt. Unknown slots change nothing.
		  			case 5: eqString5 = eq; eqValue5 = parseValue(eq); updateValueDisplay(); return;
		  			case 6: eqString6 = eq; eqValue6 = parseValue(eq); updateValueDisplay(); return;
		  			default: return;
		  		}
				} else {
	  			//Get the equation
	  			String eq = data.getStringExtra("calculation");

					//If it's null
					if(eq == null)
						eq = Character.toString((char)'\uEB92')+'\uE963';
					
					//Get the number of the equation
					int eqNum = data.getIntExtra("eqNum", 0);
					
					//Remove the marker characters before the closing character
					boolean replace = true;
					while(replace) {
						if(eq.charAt(eq.length()-2) == '\u231F') {
							eq = eq.substring(0, eq.length()-2)
									+eq.substring(eq.length()-1);
						} else {
							replace = false;
						}
					}
					
					//Save it
					equations.setEquation(eq, eqNum);
					
					//Parse the equation
		  		if(eqNum == 0) { eqString0 = eq; eq0 = parseEquation(eq); } else
		  		if(eqNum == 1) { eqString1 = eq; eq1 = parseEquation(eq); } else
		  		if(eqNum == 2) { eqString2 = eq; eq2 = parseEquation(eq); } else
		  		if(eqNum == 3) { eqString3 = eq; eq3 = parseEquation(eq); } else
		  		if(eqNum == 4) { eqString4 = eq; eq4 = parseEquation(eq); } else
		  		if(eqNum == 5) {
		  			// The start value is cast to int, which truncates toward zero, and then
		  			// clamped to ±1,000,000,000. So 2.7 becomes 2, -3.9 becomes -3, and 5e12
		  			// becomes 1000000000. A large double already saturates at Integer.MAX_VALUE on
		  			// the cast, and NaN becomes 0. The clamped number replaces eqValue5.
		  			eqString5 = eq;
		  			
		  			//Get the value
		  			eqValue5 = parseValue(eq);
		  			
		  			//Keep the start value a whole number within the limits
		  			TableState.iterationStart = Math.min(Math.max((int)eqValue5.toDouble(),
		  					-1000000000), 1000000000);
		  			eqValue5 = Value.fromInt(TableState.iterationStart);
		  			
		  			// The stored string is rebuilt from the clamped value, so the equations view
		  			// shows the number the table will actually use rather than what was typed.
		  			eqString5 = ""+'\uEB93'+eqValue5.format(2, prefs, 1, 8, false, false)+'\uE963';
		  			
		  			equations.setEquation(eqString5, 5);
		  			
		  			equations.refresh();
		  			
		  			//Update the value bar
		  			updateValueDisplay();
		  			
		  			//Only the value bar needs updating
		  			return;
		  		} else {
		  			// Iterative mode never opens slot 6 for editing, so any other slot number
		  			// returns unchanged.
		  			return;
		  		}
				}
				
				updateEquations();
			}
		}

	}
	
	public Equation parseEquation(String toParse) {
		//Handle the incoming string
		Equation eq = null;
		try {
			// Function-mode strings carry one wrapper character at each end, which substring
			// strips. Iterative strings are parsed whole. A string shorter than two characters
			// makes substring throw, and that lands in the catch and yields null.
			if(prefs.tableType == 0) {
				eq = EquationParser.parse(
						toParse.substring(1, toParse.length()-1));
			} else {
				eq = EquationParser.parse(
						toParse);
			}
					
		} catch (Exception e1) {
			eq = null;
		}
		
		// A null result means the equation is skipped by updateEquations and updateLabelColors,
		// not shown as an error.
		if(eq != null)
			eq = eq.simplify();
		//Return the equation
		return eq;
	}
	
	/**
	 * Unlike parseEquation, this always strips the first and last character, whatever the table
	 * type.
	 */
	public Value parseValue(String toParse) {

		// Any failure keeps DEFAULT, including a parse, an evaluation or a too-short string. An
		// exception from calling evaluate on a null parse result is caught the same way.
		Value val = ValueConstants.DEFAULT;
		try {
			
			//Parse the equation
			Equation eq = EquationParser.parse(toParse.substring(1, toParse.length()-1));

			//Grab the value
			val = eq.evaluate();
					
		} catch (Exception e1) {
			//Keep the default value
		}
		
		return val;
	}
	
	@Override
	public void onBackPressed() {
		//Check if either the drop down or the drawers are open
		if(drawerLayout.A(settingsDrawer)) {
			drawerLayout.d(settingsDrawer);
			} else
				if(drawerLayout.A(equationsDrawer)) {
					drawerLayout.d(equationsDrawer);
						} else {
							if(dropDownShown) {
								//Hide it
								hideDropDown();
							} else {
							//Default would be to exit
							super.onBackPressed();
			}
		}
	}

  @Override
  protected void onStart() {
    super.onStart();

    Feedback.start(this);

    //See if the device has a vibrator
    if(Feedback.vibrator == null
            || !Feedback.vibrator.hasVibrator()) {
      //Hide the feedback option
      settings.getItem(R.id.hapticFeedback)
              .setVisibility(View.GONE);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    Feedback.stop();
  }

	@Override
	public void onEquationClick(int eqNum, boolean tickPressed) {
		//Tell the table an equation was pressed
		table.onEquationPressed();

		if(!tickPressed) {
			// The editor type follows the table mode and the slot: 0 to 4 are equations, 5 is the
			// start value and 6 is the end value.
			if(prefs.tableType == 0) {
			Intent intent = new Intent(this, EquationEditActivity.class);
			//Switch based on the value passed in
			if(eqNum < 5)
				intent.putExtra("type", 3);
			if(eqNum == 5)
				intent.putExtra("type", 4);
			if(eqNum == 6)
				intent.putExtra("type", 5);
			
			//Put the equation in
			intent.putExtra("calculation", equations.equationStrings[eqNum]);
			
			//Put the equation number in too
			intent.putExtra("eqNum", eqNum);
			
			//Start the activity
			startActivityForResult(intent, 212);
			} else {
				//Don't do anything for the end value
				if(eqNum >= 6)
					return;
				
				// The end value cannot be edited in iterative mode, so only slots 0 to 5 reach
				// here.
				Intent intent = new Intent(this, EquationEditActivity.class);
				//Switch based on the value passed in
				if(eqNum < 5)
					intent.putExtra("type", 6);
				if(eqNum == 5)
					intent.putExtra("type", 7);
				
				//Put the equation in
				intent.putExtra("calculation", equations.equationStrings[eqNum]);
				
				//Put the equation number in too
				intent.putExtra("eqNum", eqNum);
				
				//Start the activity
				startActivityForResult(intent, 212);
			}
		}
		else {
			
			// Ticks toggle visibility only for slots 0 to 4. A tick on slot 5 or 6 just rebuilds
			// the table.
			boolean newBool = true;
			
			if(eqNum == 0) {
				newBool = !prefs.showEq0;
				prefs.showEq0 = newBool;
				equations.elements[0].setTicked(newBool);
			}
			if(eqNum == 1) {
				newBool = !prefs.showEq1;
				prefs.showEq1 = newBool;
				equations.elements[1].setTicked(newBool);
			}
			if(eqNum == 2) {
				newBool = !prefs.showEq2;
				prefs.showEq2 = newBool;
				equations.elements[2].setTicked(newBool);
			}
			if(eqNum == 3) {
				newBool = !prefs.showEq3;
				prefs.showEq3 = newBool;
				equations.elements[3].setTicked(newBool);
			}
			if(eqNum == 4) {
				newBool = !prefs.showEq4;
				prefs.showEq4 = newBool;
				equations.elements[4].setTicked(newBool);
			}
		
			//Update the equations
			updateEquations();
		}
	}
	
	public void updateValueDisplay() {
		
		// Function mode passes the parsed start and end values. Iterative mode takes none here.
		if(prefs.tableType == 0) {
			//Set up the start and end values
			table.setRange(eqValue5, eqValue6);
		} else {
			table.setIterativeRange();
		}
	}
	
	/**
	 * Collapsing reuses the FABs in animatedFab1 and animatedFab2 that were chosen when the menu
	 * was expanded. The two done flags stay false through an expansion and become true only at the
	 * end of a collapse.
	 */
	public void toggleFabMenu() {
  	//Reset both animations
  	animation1Done = false;
  	animation2Done = false;
  	if(fabsExpanded) {
  		//Set the values
  		slideAnimator1.setFloatValues(h.ScreenScale.toPixels(-72), 0f);
  		// The farther FAB moves twice the distance (-144 dp against -72 dp) over twice the
  		// duration (200 ms against 100 ms), so both move at the same speed.
  		slideAnimator2.setFloatValues(h.ScreenScale.toPixels(-144), 0f);
  	} else {
  		//Set the values
  		slideAnimator1.setFloatValues(0f, h.ScreenScale.toPixels(-72));
  		slideAnimator2.setFloatValues(0f, h.ScreenScale.toPixels(-144));
  		
  		if(prefs.fabFunction == 0) {
  			animatedFab1 = fabSecond;
  			animatedFab2 = fabThird;
  			fabSecond.show();
  			fabThird.show();
  		} else
  		if(prefs.fabFunction == 1) {
  			animatedFab1 = fabFirst;
  			animatedFab2 = fabThird;
  			fabFirst.show();
  			fabThird.show();
  		} else
  		if(prefs.fabFunction == 2) {
  			animatedFab1 = fabFirst;
  			animatedFab2 = fabSecond;
  			fabFirst.show();
  			fabSecond.show();
  		}
  	}
  	
  	//Toggle the value
  	fabsExpanded = !fabsExpanded;
  	
  	//Start the animation
  	slideAnimator1.start();
  	slideAnimator2.start();
	}
	
	/**
	 * Runs once a collapse has fully finished, leaving only the main FAB visible. It drops the
	 * view references that the animators held.
	 */
	public void clearAnimatedFabs() {
		if(prefs.fabFunction == 0) {
			//Hide the other FABs
			fabSecond.hide();
			fabThird.hide();
		} else
		if(prefs.fabFunction == 1) {
			//Hide the other FABs
			fabFirst.hide();
			fabThird.hide();
		} else
		if(prefs.fabFunction == 2) {
			//Hide the other FABs
			fabFirst.hide();
			fabSecond.hide();
		}
		//Remove the variables to avoid memory leaks
		animatedFab1 = null;
		animatedFab2 = null;
	}
	
	//Cycles the angle unit
	public void onSecondFabClick() {
		Feedback.perform();
		
  	//Update the angle
  	Value.angleMode++;
  	// Cycles the angle mode 0, 1, 2, 0. The bitmap is decoded fresh each time, then tinted and set
  	// on the third FAB.
  	if(Value.angleMode > 2)
  		Value.angleMode = 0;
  	
  	if(Value.angleMode == 0) {
  		angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d,
  				decodeOptions);
  	} else
  	if(Value.angleMode == 1) {
  		angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r,
  				decodeOptions);
  	} else
  	if(Value.angleMode == 2) {
  		angleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.g,
  				decodeOptions);
  	}
  	
    //Change the color
    BitmapUtils.tint(angleBitmap, themeSettings.themeTextColor);

    //Set the image to the third FAB
    fabThird.setImageBitmap(angleBitmap);
    
    if(prefs.tableType == 0)
    	table.refreshValues();
    else
    	table.refreshIterativeValues();
	}
	
	//Calculates the table
	public void onFirstFabClick() {
  	//This function is called whenever fab gets pressed
		Feedback.perform();
		
  	if(prefs.tableType == 0)
  		table.calculate();
  	else {
  		table.calculateIterative();
  	}
	}
	
}

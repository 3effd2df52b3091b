/*
 * Runs the graph screen: up to five stored equation texts are classified by getType, turned into
 * evaluation trees by getTree, and plotted on the Graph view over the visible range held in x1,
 * x2, y1 and y2. Each redraw first builds a quick coarse plot on the UI thread in setGraphSmall.
 * setGraphBig then starts a GraphThread that recomputes the same equations on finer grids and
 * posts each pass back through runOnUiThread, giving up once its stop flag is raised. Gestures,
 * the fling runnable, the reset button and the box zoom all change the shared range fields and
 * then call one of those two redraw methods. For each equation the type must be found before its
 * shading code and tree, and the tree before its polar singularity lists, the order used wherever
 * an equation changes.
 */
package zaltara.scientificcalculatorprof;

import DoubleCalculationTreeNodes.DoubleCalculationTreeNode;
import DoubleCalculationTreeNodes.SubtractDoubleNode;
import DoubleCalculationTreeNodes.XDoubleNode;
import DoubleCalculationTreeNodes.YDoubleNode;

import MathObjects.MathObject;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The activity is its own touch, settings, equations and yes/no listener, so every user action
 * ends in one of its callbacks. All graph state lives in plain fields read by the UI thread and,
 * during a fine redraw, by the GraphThread worker.
 */
public class GraphActivity extends AppCompatActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener, YesNoDialogFragment.YesNoListener {


    SettingsGoogleLink adFreeLink;

    SettingsLabel linksLabel;

    /**
     * Banner view loaded by loadAd with either adRequest or adRequestUnPersonalized, depending on
     * the personalized flag.
     */
    AdView mAdView;

    //request the ad
    AdRequest adRequest;
    //non-personalised ad request
    AdRequest adRequestUnPersonalized;

    // Reset  button
    FloatingActionButton fab;

    /**
     * Raw text of the five equations, indexed 0 to 4 as A to E. The default "=" has its sign at
     * index 0, so getType returns SYNTAX_ERROR for it, getTree returns null and nothing is drawn
     * for that slot.
     */
    String equationA = "=", equationB = "=", equationC = "=", equationD = "=", equationE = "=";
    // 0 is normal, 1 is y>f(x), 2 is y<f(x)
    int functionTypeA, functionTypeB, functionTypeC, functionTypeD, functionTypeE;

    /**
     * Equation type code per slot, one of FUNCTION_RIGHT (0), FUNCTION_LEFT (1) or the codes 2 to
     * 8 below. setGraphSmall, GraphThread and intersection all switch on these values.
     */
    int typeA, typeB, typeC, typeD, typeE;

    /**
     * Shading codes returned by getFunctionType and passed with explicit sample arrays to
     * graph.setPointsX.
     */
    static final int FUNCTION_NORMAL = 0;
    static final int FUNCTION_GREATER = 1;
    static final int FUNCTION_LESS = 2;
    /**
     * These equation-type codes share the values 0 and 1 with FUNCTION_NORMAL and
     * FUNCTION_GREATER. RIGHT means the lone variable stands before the sign and getTree parses
     * the text after it; LEFT means the expression comes first and the variable is the last
     * character.
     */
    static final int FUNCTION_RIGHT = 0;
    static final int FUNCTION_LEFT = 1;

    /**
     * Visible range in graph units: x1 is the left edge, x2 the right, y1 the bottom and y2 the
     * top, since tap positions are converted with y2 minus pixels times yscale. Written by
     * gestures, Flinger and the axes animator, and saved to globalSettings in onPause.
     */
    double x1, x2, y1, y2;

    /**
     * Distance from each animation target back to the starting edge. The axes animator multiplies
     * it by a fraction running from 1 down to 0.
     */
    double x1anim, x2anim, y1anim, y2anim;
    /**
     * Range the axes animator ends on: the default range for the reset button, or the selected box
     * for zoom.
     */
    double toX1, toX2, toY1, toY2;

    static final int MAX_WIDTH = 10;

    /**
     * Axis positions as fractions of the view: yAxis = -x1/(x2-x1), so a range of -5 to 15 puts
     * the vertical axis 0.25 of the way across.
     */
    double xAxis, yAxis;

    Graph graph;

    GlobalSettings globalSettings;
    CalculatorTexts texts;
    CalculatorColors calculatorColors;

    // Enums for the different types of valid equation
    static final int IMPLICIT = 2;
    static final int INEQUALITY = 3;
    static final int SYNTAX_ERROR = 4;
    /**
     * Explicit types whose lone variable is the 0xE8E7 character rather than 0xE900; they are
     * sampled with the last argument of Functions.graph set to false and analysed with
     * graphAnalysis_x.
     */
    static final int FUNCTION_RIGHT_X = 5;
    static final int FUNCTION_LEFT_X = 6;
    /**
     * Polar counterparts of IMPLICIT and INEQUALITY, chosen by getType whenever the slot's
     * coordinate type is not 0.
     */
    static final int IMPLICIT_POL = 7;
    static final int INEQUALITY_POL = 8;

    /**
     * Parsed and simplified tree per equation, null after a syntax error or a parse exception. For
     * implicit and inequality types the tree holds one side minus the other, so the curve is where
     * it equals zero.
     */
    DoubleCalculationTree treeA, treeB, treeC, treeD, treeE;

    /**
     * Coarse sample arrays from Functions.graph with 201 samples, kept so the same array feeds
     * both graphAnalysis and setPointsX.
     */
    double[] yvalsa, yvalsb, yvalsc, yvalsd, yvalse;

    /**
     * Range before the current pinch step, so Scaler can roll one axis back when the new width
     * would overflow or lose precision.
     */
    double oldX1, oldX2, oldY1, oldY2;

    // Settings
    Settings settings;

    // Scaling and moving objects
    ScaleGestureDetector scaler;
    GestureDetector mover;
    /**
     * Graph units per screen pixel, recomputed on every touch event from the current range and the
     * view size.
     */
    double xscale, yscale;
    /**
     * True after the first tap of a box selection; the next single tap completes the box.
     */
    boolean firstSet;
    /**
     * Set on the second tap when graphBoxType is 1, telling CrossHairRunnable to zoom into the box
     * after the crosshair is cleared.
     */
    boolean doZoom;
    /**
     * Corners of the tapped box in graph units, swapped after the second tap so boxx1 <= boxx2 and
     * boxy1 <= boxy2. intersection searches inside this box and zoom animates to it.
     */
    double boxx1, boxx2, boxy1, boxy2;

    // Drawers
    DrawerLayout drawerLayout;
    ViewGroup settingsDrawer;
    ViewGroup equationsDrawer;
    Equations equations;

    // animation variables
    double cursorx = Double.NaN, cursory = Double.NaN;
    /**
     * Flinger reposts itself on handler every animRate ms until its speed reaches zero;
     * ACTION_DOWN, the reset button, zoom and onPause remove it.
     */
    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    /**
     * Fling speed in pixels per second, with sin and cos giving the direction of the fling
     * velocity.
     */
    double speed = 0, sin, cos;
    /**
     * While isFling is true onTouch skips its own redraw, because Flinger draws each frame and
     * finishes with setGraphBig.
     */
    boolean isFling = false, isCursor = false;
    /**
     * animRate is the delay in ms between fling frames; timer is the uptime of the last frame,
     * used to measure elapsed time.
     */
    long animRate = 20, timer;

    //animation of the settings bar
    ValueAnimator titleAnimator = new ValueAnimator();
    /**
     * Animates the range between the current view and toX1..toY2; see the listeners set up in
     * onCreate.
     */
    ValueAnimator axesAnimator = new ValueAnimator();

    /**
     * Marching-squares helpers used by setGraphSmall on the UI thread; GraphThread creates its own
     * instances, so the worker never uses these objects.
     */
    MarchingSquares marchingSquares = new MarchingSquares();
    MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
    MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
    MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

    /**
     * Singularity lists for polar implicit equations, filled by getSingsTheta and getSingsR when a
     * slot's type is IMPLICIT_POL and passed to marchingSquaresPolar.drawCoords.
     */
    Double[] singThetaA, singRA, singThetaB, singRB, singThetaC, singRC,
            singThetaD, singRD, singThetaE, singRE;

    // Background thread drawing the finer graph
    GraphThread graphThread;

    // ads
    boolean isDestroyed = false;
    /**
     * Retries getConsent five seconds after a failed consent update; onPause removes any pending
     * retry.
     */
    Handler consentHandler = new Handler();
    ConsentRunnable consentRunnable = new ConsentRunnable();
    /**
     * isPaused stops consent retries and the consent dialog while the activity is in the
     * background; consentUpdated makes the first successful consent update the only one acted on.
     */
    boolean isPaused = false, consentUpdated = false;
    TextView consentChange, privacyPolicy;
    //boolean to indicate whether the user has chosen personalised ads
    boolean personalized;
    //runnable to try to load the ad again if it fails
    Handler adHandler = new Handler();
    /**
     * Reloads the banner after a failed load; the delay is chosen in the AdListener below.
     */
    AdRunnable adRunnable = new AdRunnable();
    boolean adFailed = false;

    // To remove cross hair
    Handler crossHairHandler = new Handler();
    /**
     * Clears the crosshair 100 ms after the second tap of a box and, when doZoom is set, starts
     * the zoom.
     */
    Runnable crossHairRunnable = new CrossHairRunnable();

    ////////////////////////
    //
    //        INITIALISER
    //
    ////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flag plus the no-title feature must be requested before setContentView for
        // the window to use them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Get the XML layout
        setContentView(R.layout.activity_graph);

        ////////////////////////
        //
        //       AD STUFF
        //
        ////////////////////////
        mAdView = findViewById(R.id.adView);

        // Default request for personalised ads; the other request below carries the "npa" network
        // extra, which asks the AdMob adapter for non-personalised ads.
        adRequest = new AdRequest.Builder().build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        adRequestUnPersonalized = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // On a failed load adFailed is set so onResume can retry. A no-fill result waits 30 s
        // before retrying, any other error 1 s.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                adFailed = true;
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    adHandler.postDelayed(adRunnable, 30000);
                } else {
                    adHandler.postDelayed(adRunnable, 1000);
                }
            }
        });


        // The consent-change link and its spacer stay hidden until getConsent learns the request
        // comes from the EEA or an unknown location.
        findViewById(R.id.consentChange).setVisibility(View.GONE);
        findViewById(R.id.consentChangeSpace).setVisibility(View.GONE);

        // Set volume control to correct stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Get a typeface
        AssetManager assetManager = getAssets();
        // One typeface from the assets is shared by the title, both drawer titles and the graph
        // labels.
        Typeface typeface = Typeface.createFromAsset(assetManager, "Roboto-Regular.ttf");

        // Set the font of the title
        SimpleTextView textView = findViewById(R.id.appTitile);
        textView.setTypeface(typeface);

        // Set the font for the settings
        TitleView settingsTitle = findViewById(R.id.settingsTitle);
        settingsTitle.setFont(typeface);

        // Set the font of the equations drawer
        AnswersTitle equationsTitle = findViewById(R.id.equationsTitle);
        equationsTitle.setFont(typeface);

        // Equations must be set up before loadEquations fills equationText, which is copied into
        // equationA..E just below.
        equations = findViewById(R.id.equationsTop);
        equations.setUp();
        equations.setEquationsListener(this);

        // Get the graph view
        graph = (Graph) findViewById(R.id.graphView);

        // Get instances of the colors and text
        calculatorColors = CalculatorColors.getInstance();
        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        // Default colours are set up first and then overwritten with any stored ones from the
        // settings file.
        calculatorColors.setUpColors(this);
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);

        // Whether the screen stays on always (if able to turn off)
        if (globalSettings.keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Loads the strings for the chosen language; setCalculatorTexts later applies them to the
        // views.
        texts.setResources(this, globalSettings.language);

        SharedPreferences sharedPreferences = globalSettings.getGlobalSettingsFile(this);

        equations.loadEquations(sharedPreferences);

        equationA = equations.equationText[0];
        equationB = equations.equationText[1];
        equationC = equations.equationText[2];
        equationD = equations.equationText[3];
        equationE = equations.equationText[4];

        globalSettings.currentActivity = 1;

        // Make the title have the right size
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
        // The title bar is hidden by giving it zero height rather than removing it, so
        // titleAnimator can later grow it back from 0.
        if (globalSettings.graphTitleBarShow)
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        else
            layoutParams.height = 0;
        findViewById(R.id.action_bar).setLayoutParams(layoutParams);

        settings = findViewById(R.id.menuTop);
        settings.setup(this);

        linksLabel = settings.findViewById(R.id.alsoAvailableLabel);
        adFreeLink = findViewById(R.id.adFreeLink);
        consentChange = findViewById(R.id.consentChange);
        privacyPolicy = findViewById(R.id.privacyPolicyShow);

        // initEqCheck lives in the shared GlobalSettings object, so the scan for polar variables
        // runs once and not on every recreation of this activity.
        if (!globalSettings.initEqCheck) {
            // look for implicit functions
            for (int i = 0; i < 5; i++) {
                initCheck(equations.equationText[i], i);
            }
            globalSettings.initEqCheck = true;
        }

        // getType reads the coordinate type that initCheck may just have set. Its result then
        // decides whether a shading code is needed, how getTree splits the text and whether polar
        // singularities are computed, so the order below must stay as it is.
        typeA = getType(equationA, 0);
        typeB = getType(equationB, 1);
        typeC = getType(equationC, 2);
        typeD = getType(equationD, 3);
        typeE = getType(equationE, 4);

        // This is for the inequality graphing functions
        if (typeA == FUNCTION_LEFT || typeA == FUNCTION_RIGHT
                || typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X)
            functionTypeA = getFunctionType(equationA, typeA);

        if (typeB == FUNCTION_LEFT || typeB == FUNCTION_RIGHT
                || typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X)
            functionTypeB = getFunctionType(equationB, typeB);

        if (typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT
                || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X)
            functionTypeC = getFunctionType(equationC, typeC);

        if (typeD == FUNCTION_LEFT || typeD == FUNCTION_RIGHT
                || typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X)
            functionTypeD = getFunctionType(equationD, typeD);

        if (typeE == FUNCTION_LEFT || typeE == FUNCTION_RIGHT
                || typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X)
            functionTypeE = getFunctionType(equationE, typeE);

        // getTree catches parse exceptions itself and returns null, so a bad equation only blanks
        // its own slot.
        treeA = getTree(equationA, typeA);
        treeB = getTree(equationB, typeB);
        treeC = getTree(equationC, typeC);
        treeD = getTree(equationD, typeD);
        treeE = getTree(equationE, typeE);

        // Only polar implicit equations need singularity lists; other types leave these arrays as
        // they were.
        if (typeA == IMPLICIT_POL) {
            singThetaA = getSingsTheta(treeA);
            singRA = getSingsR(treeA);
        }
        if (typeB == IMPLICIT_POL) {
            singThetaB = getSingsTheta(treeB);
            singRB = getSingsR(treeB);
        }
        if (typeC == IMPLICIT_POL) {
            singThetaC = getSingsTheta(treeC);
            singRC = getSingsR(treeC);
        }
        if (typeD == IMPLICIT_POL) {
            singThetaD = getSingsTheta(treeD);
            singRD = getSingsR(treeD);
        }
        if (typeE == IMPLICIT_POL) {
            singThetaE = getSingsTheta(treeE);
            singRE = getSingsR(treeE);
        }

        // Restores which equations were enabled; setGraphSmall, GraphThread and intersection all
        // skip unticked slots.
        equations.equations[0].setTicked(globalSettings.checkeda);
        equations.equations[1].setTicked(globalSettings.checkedb);
        equations.equations[2].setTicked(globalSettings.checkedc);
        equations.equations[3].setTicked(globalSettings.checkedd);
        equations.equations[4].setTicked(globalSettings.checkede);

        // The Scaler listener edits the range on pinch; Mover handles taps, drags and flings.
        graph.setxHorizontal(globalSettings.xHorizontal);
        graph.setAxisOnTop(false);

        // Scaling and moving listeners
        scaler = new ScaleGestureDetector(this, new Scaler());
        mover = new GestureDetector(this, new Mover());
        // Long presses are turned off so a held finger is treated as a drag rather than a separate
        // gesture.
        mover.setIsLongpressEnabled(false);

        graph.setOnTouchListener(this);
        graph.setLineThickness(globalSettings.lineWidth);

        graph.setFont(typeface);

        // The saved range is passed through Validity.initialGraphCheck before use, replacing all
        // four edges with its returned values.
        x1 = globalSettings.x1;
        x2 = globalSettings.x2;
        y1 = globalSettings.y1;
        y2 = globalSettings.y2;

        // To protect from stupid values
        double[] xys = Validity.initialGraphCheck(x1, x2, y1, y2);
        x1 = xys[0];
        x2 = xys[1];
        y1 = xys[2];
        y2 = xys[3];

        settingsDrawer = findViewById(R.id.settingsDrawer);
        equationsDrawer = findViewById(R.id.equationsDrawer);

        drawerLayout = findViewById(R.id.drawer_top_level);
        // While one drawer is open the other is locked closed, so only one drawer can be pulled at
        // a time; closing either drawer unlocks both and lets its owner react through
        // settingsClosed or equationsClosed.
        DrawerLayout.SimpleDrawerListener listener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (drawerView.getId() == R.id.settingsDrawer) {
                    settings.settingsClosed();
                } else
                    equations.equationsClosed();

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (drawerView.getId() == R.id.settingsDrawer)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, equationsDrawer);
                else
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, settingsDrawer);
            }
        };
        drawerLayout.addDrawerListener(listener);

        // Animator stuff
        titleAnimator.setDuration(40);
        // Each animation step writes the animated integer straight into the title bar's layout
        // height; onOnOffChange supplies the start and end heights.
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(layoutParams);
            }
        });

        // Animator of the axes
        axesAnimator.setDuration(200);
        // The fraction runs from 1 to 0, so each edge moves from its start to its target, e.g. x1
        // = -10 with toX1 = -5 gives x1anim = -5 and x1 = -7.5 at frac 0.5. Frames use the coarse
        // setGraphSmall to stay fast.
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float frac;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frac = (float) animation.getAnimatedValue();
                x1 = toX1 + frac * x1anim;
                x2 = toX2 + frac * x2anim;
                y1 = toY1 + frac * y1anim;
                y2 = toY2 + frac * y2anim;
                setGraphSmall();
            }
        });
        // At the end the range is set exactly to the targets, since the last float frame may not
        // land on them, and a fine redraw is started.
        axesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                x1 = toX1;
                x2 = toX2;
                y1 = toY1;
                y2 = toY2;
                setGraphBig();
            }
        });

        // Tapping the floating button animates the range back to the defaults stored in
        // globalSettings.
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Axes reset button
        if (globalSettings.showAxesReset)
            fab.show();
        else
            fab.hide();

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap during a running animation is ignored, so the offsets of the current
                // animation are not recomputed mid-way.
                if (axesAnimator.isRunning())
                    return;

                ButtonClick.playSound();

                // Stop the flinging of the graph
                handler.removeCallbacks(flinger);
                isFling = false;

                // Axis animator
                toX1 = globalSettings.x1Def;
                toX2 = globalSettings.x2Def;
                toY1 = globalSettings.y1Def;
                toY2 = globalSettings.y2Def;

                // Offsets are taken from the range at the moment of the tap, so the animation
                // starts exactly where the view is.
                x1anim = x1 - toX1;
                x2anim = x2 - toX2;
                y1anim = y1 - toY1;
                y2anim = y2 - toY2;

                // Make the animator go
                axesAnimator.setFloatValues(1f, 0f);
                axesAnimator.start();
            }
        });

        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);


        calculatorColors.setColors(this);

        // Set up the rest of the graph in a listener so it doesn't happen until
        // after the layout is done
        ViewTreeObserver viewTreeObserver = findViewById(R.id.top_level).getViewTreeObserver();
        // setGraphSmall and setTicks divide by graph.width and graph.height, so plotting has to
        // wait until the layout has given the view a size.
        viewTreeObserver.addOnGlobalLayoutListener(new GraphSetup(this));

    }   // end initialiser


    /**
     * isDestroyed stops a late consent callback from showing views on an activity that is gone.
     */
    @Override
    protected void onDestroy() {
        isDestroyed = true;

        super.onDestroy();
    }

    ////////////////////////
    //
    //  ON RESUME AND PAUSE (SAVE STUFF)
    //
    ////////////////////////
    @Override
    protected void onResume() {
        // A consent update that has not yet succeeded is retried on every resume, and an ad that
        // failed while away is reloaded.
        super.onResume();
        isPaused = false;
        if (!consentUpdated)
            getConsent();

        // Load ad if needs to
        if (adFailed)
            loadAd();
    }

    @Override
    protected void onPause() {
        // Pending consent and ad retries are cancelled so they do not fire in the background.
        super.onPause();
        isPaused = true;
        consentHandler.removeCallbacks(consentRunnable);
        adHandler.removeCallbacks(adRunnable);

        // The current range is copied into globalSettings before saveSettings so the next launch
        // opens on the same view.
        globalSettings.x1 = x1;
        globalSettings.x2 = x2;
        globalSettings.y1 = y1;
        globalSettings.y2 = y2;

        globalSettings.saveSettings(this);

        // Equations and graph colours share one editor; commit writes them synchronously before
        // the activity can be killed.
        SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);

        equations.saveEquations(editor);

        calculatorColors.saveGraphColors(editor);

        // Commit the stored settings
        editor.commit();

        // Stopping the fling and raising the worker's stop flag keeps background redraws from
        // running after the screen is left.
        handler.removeCallbacks(flinger);

        if (graphThread != null)
            graphThread.stop = true;

    }

    @Override
    protected void onStop() {
        super.onStop();

        // ButtonClick is set up in onStart and removed in onStop, so playSound is only used
        // between the two.
        ButtonClick.remove();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ButtonClick.set(this);
    }


    ////////////////////////
    //
    // TOUCH AND DRAW
    //
    ////////////////////////

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {

        // Any new touch cancels a running fling so the finger takes control of the view
        // immediately.
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flinger);
            isFling = false;
        }

        // The scaler runs first so a pinch has already changed the range before xscale and yscale
        // are measured for Mover.
        scaler.onTouchEvent(arg1);
        // get one unit on screen in graph measurements
        xscale = (x2 - x1) / (double) arg0.getWidth();
        yscale = (y2 - y1) / (double) arg0.getHeight();
        // Mover converts tap pixels and scroll distances with the xscale and yscale just computed
        // from the range after the pinch.
        mover.onTouchEvent(arg1);

        // draw the graph with just crude so as to speed up movement and scaling
        if (!isFling && !isCursor) {
            // Mover has already seen this UP event, so a fling detected on it has set isFling and
            // the full redraw is left to Flinger. Otherwise setGraphBig is posted with a 1 ms
            // delay so it runs after the current event has been handled.
            if (arg1.getAction() == MotionEvent.ACTION_UP)
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setGraphBig();
                    }
                }, 1);
            else
                setGraphSmall();
        }
        // isCursor is cleared after every event, so it can suppress at most the redraw of the
        // event that set it.
        isCursor = false;

        return true;
    }

    /**
     * Chooses tick spacing as a power of ten from the width in graph units, then gives the Graph
     * view every tick, bold tick and label position as a fraction of the view. Example: x range 10
     * with density 2 gives log10(0.05*10*2) = 0, spacing 1, 12 tick slots and 3 bold-tick slots.
     */
    public void setTicks() {
        // get the length in graph measurements between ticks
        // and set the increased number of ticks for a bold ticks line
        double xtickleng = Math.pow(10, Math.floor(Math.log10(0.05 * (x2 - x1) * CalculatorActivity.density)));
        // The y spacing is scaled by width over height so ticks on both axes come out at a similar
        // pixel distance on a non-square view.
        double ytickleng = Math.pow(10, Math.floor(Math.log10(0.05 * graph.width / graph.height * (y2 - y1) * CalculatorActivity.density)));

        // The +2 leaves room for a tick just before the left edge and one just past the right
        // edge.
        double[] xticks = new double[(int) ((x2 - x1) / xtickleng + 2)];
        double[] yticks = new double[(int) ((y2 - y1) / ytickleng + 2)];
        double[] xsupticks = new double[(int) ((x2 - x1) / (10 * xtickleng) + 2)];
        double[] ysupticks = new double[(int) ((y2 - y1) / (10 * ytickleng) + 2)];

        // then set the log fractions to adjust positioning
        double xfrac = Math.log10(0.05 * (x2 - x1) * CalculatorActivity.density) % 1;
        // The fractional part of the log tells the Graph how far the spacing is from the next
        // power of ten. Java's % keeps the sign, so a range of 0.5 at density 2 gives log10(0.05)
        // = -1.301, then -0.301, corrected below to 0.699.
        double yfrac = Math.log10(0.05 * graph.width / graph.height * (y2 - y1) * CalculatorActivity.density) % 1;
        if (xfrac < 0)
            xfrac = 1 + xfrac;
        if (yfrac < 0)
            yfrac = 1 + yfrac;

        // The first tick is the multiple of the spacing at or below the left edge: x1 = -3.7 with
        // spacing 1 starts at -4, which lands at a slightly negative fraction just off-screen.
        double xstart = Math.floor(x1 / xtickleng) * xtickleng;
        double ystart = Math.floor(y1 / ytickleng) * ytickleng;

        for (int i = 0; i < xticks.length; i++) {
            // Each tick is stored as a fraction across the view, 0 at x1 and 1 at x2.
            xticks[i] = (xstart + i * xtickleng - x1) / (x2 - x1);

        }
        for (int i = 0; i < yticks.length; i++) {
            yticks[i] = (ystart + i * ytickleng - y1) / (y2 - y1);
        }

        // start point of ticks
        double xrunny = Math.floor(x1 / (10 * xtickleng)) * (10 * xtickleng);
        // Bold ticks are every tenth tick, starting at the multiple of ten spacings at or below
        // the lower edge.
        double yrunny = Math.floor(y1 / (10 * ytickleng)) * (10 * ytickleng);

        // get positions of increased ticks
        for (int i = 0; i < xsupticks.length; i++) {
            xsupticks[i] = (xrunny + i * 10 * xtickleng - x1) / (x2 - x1);
        }
        for (int i = 0; i < ysupticks.length; i++) {
            ysupticks[i] = (yrunny + i * 10 * ytickleng - y1) / (y2 - y1);
        }

        // set the number arrays
        double[] xnums = new double[(int) ((x2 - x1) / (10 * xtickleng) + 10)];
        // Labels start five bold-tick steps before the first bold tick, and the +10 in the length
        // lets them run past both edges so numbers stay in place while the view moves.
        double[] ynums = new double[(int) ((y2 - y1) / (10 * ytickleng) + 10)];
        double[] xrestanumes = new double[xnums.length];
        double[] yrestanumes = new double[ynums.length];

        for (int i = 0; i < xnums.length; i++) {
            xnums[i] = xrunny - 5 * (10 * xtickleng) + i * (10 * xtickleng);
            xrestanumes[i] = (xnums[i] - x1) / (x2 - x1);
        }
        for (int i = 0; i < ynums.length; i++) {
            ynums[i] = yrunny - 5 * (10 * ytickleng) + i * (10 * ytickleng);
            yrestanumes[i] = (ynums[i] - y1) / (y2 - y1);
        }

        // Labels are placed at bold-tick multiples, which is why 10 times each spacing is passed
        // as the label step.
        graph.setNumbers(xnums, xrestanumes, ynums, yrestanumes, xfrac, yfrac, 10 * xtickleng, 10 * ytickleng);

        graph.setTicks(xticks, yticks, xfrac, yfrac, xsupticks, ysupticks);

    }

    /**
     * Fast plot on the calling thread: explicit equations get 201 samples and marching squares use
     * a 25-column grid. Any running fine pass is stopped first, so its pending UI update sees stop
     * and does not overwrite this plot with results for an old range.
     */
    public void setGraphSmall() {
        if (graphThread != null)
            graphThread.stop = true;
        // Rows keep the grid cells roughly square: a 800-pixel-wide, 1600-pixel-high view gives
        // 1600*25/800 = 50 rows.
        int yGraphvar = graph.height * 25 / graph.width;

        // Find the graph points
        if (treeA != null && globalSettings.checkeda) {
            // For each type only one of the three Graph inputs (sample points, implicit segments,
            // inequality shading) is set and the other two are cleared, so a slot whose type
            // changed loses its old drawing.
            switch (typeA) {
                case FUNCTION_RIGHT:
                    // The true flag samples the expression along the horizontal axis;
                    // graphAnalysis then finds singularities from those same samples.
                    yvalsa = Functions.graph(treeA, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesA(Functions.graphAnalysis(x1, x2, y1, y2, yvalsa, treeA));
                    graph.setPointsa(yvalsa, functionTypeA, true);
                    graph.setImplicitPointsa(null);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case FUNCTION_LEFT:
                    yvalsa = Functions.graph(treeA, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesA(Functions.graphAnalysis(x1, x2, y1, y2, yvalsa, treeA));
                    graph.setPointsa(yvalsa, functionTypeA, true);
                    graph.setImplicitPointsa(null);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case IMPLICIT:
                    graph.setPointsa(null, 0, true);
                    // Implicit curves are traced where the one-sided difference built by getTree
                    // changes sign across the 25 by yGraphvar grid.
                    float[] valsa = marchingSquares.drawCoords(treeA, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setImplicitPointsa(valsa);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case INEQUALITY:
                    graph.setPointsa(null, 0, true);
                    graph.setImplicitPointsa(null);
                    // Inequality shading comes back as a two-dimensional float array and goes to
                    // setInequalityA instead of the implicit points.
                    float[][] valsaI = marchingSquaresInequality.drawCoords(treeA, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityA (valsaI);
                    break;
                case FUNCTION_RIGHT_X:
                    // The _X types pass false and use graphAnalysis_x, the variant used for
                    // expressions in the 0xE8E7 variable.
                    yvalsa = Functions.graph(treeA, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesA(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsa, treeA));
                    graph.setPointsa(yvalsa, functionTypeA, false);
                    graph.setImplicitPointsa(null);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case FUNCTION_LEFT_X:
                    yvalsa = Functions.graph(treeA, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesA(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsa, treeA));
                    graph.setPointsa(yvalsa, functionTypeA, false);
                    graph.setImplicitPointsa(null);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case IMPLICIT_POL:
                    graph.setPointsa(null, 0, true);
                    // Polar curves also take the r-negative setting and the singularity lists
                    // computed for this slot when its tree was built.
                    float[] valsaP = marchingSquaresPolar.drawCoords(treeA, x1, y1, x2, y2, 25, yGraphvar, graph.width, graph.height,
                            globalSettings.rNegative, singThetaA, singRA);
                    graph.setImplicitPointsa(valsaP);
                    graph.setInequalityA ((float[][]) null);
                    break;
                case INEQUALITY_POL:
                    graph.setPointsa(null, 0, true);
                    graph.setImplicitPointsa(null);
                    float[][] valsaIP = marchingSquaresInequalityPolar.drawCoords(treeA, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityA (valsaIP);
                    break;
                default:
                    break;
            }
        } else {
            // A missing tree or an unticked equation clears all three inputs, so disabling an
            // equation removes it at the next redraw.
            graph.setPointsa(null, 0, true);
            graph.setImplicitPointsa(null);
            graph.setInequalityA ((float[][]) null);
        }
        // Axes and ticks depend only on the range, so they are refreshed once here between the
        // first and second equations.
        yAxis = -x1 / (x2 - x1);
        xAxis = -y1 / (y2 - y1);
        graph.setAxis(xAxis, yAxis);
        setTicks();

        if (treeB != null && globalSettings.checkedb) {
            switch (typeB) {
                case FUNCTION_RIGHT:
                    yvalsb = Functions.graph(treeB, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesB(Functions.graphAnalysis(x1, x2, y1, y2, yvalsb, treeB));
                    graph.setPointsb(yvalsb, functionTypeB, true);
                    graph.setImplicitPointsb(null);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case FUNCTION_LEFT:
                    yvalsb = Functions.graph(treeB, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesB(Functions.graphAnalysis(x1, x2, y1, y2, yvalsb, treeB));
                    graph.setPointsb(yvalsb, functionTypeB, true);
                    graph.setImplicitPointsb(null);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case IMPLICIT:
                    graph.setPointsb(null, 0, true);
                    float[] valsb = marchingSquares.drawCoords(treeB, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setImplicitPointsb(valsb);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case INEQUALITY:
                    graph.setPointsb(null, 0, true);
                    graph.setImplicitPointsb(null);
                    float[][] valsbI = marchingSquaresInequality.drawCoords(treeB, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityB (valsbI);
                    break;
                case FUNCTION_RIGHT_X:
                    yvalsb = Functions.graph(treeB, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesB(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsb, treeB));
                    graph.setPointsb(yvalsb, functionTypeB, false);
                    graph.setImplicitPointsb(null);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case FUNCTION_LEFT_X:
                    yvalsb = Functions.graph(treeB, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesB(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsb, treeB));
                    graph.setPointsb(yvalsb, functionTypeB, false);
                    graph.setImplicitPointsb(null);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case IMPLICIT_POL:
                    graph.setPointsb(null, 0, true);
                    float[] valsbP = marchingSquaresPolar.drawCoords(treeB, x1, y1, x2, y2, 25, yGraphvar, graph.width, graph.height,
                            globalSettings.rNegative, singThetaB, singRB);
                    graph.setImplicitPointsb(valsbP);
                    graph.setInequalityB ((float[][]) null);
                    break;
                case INEQUALITY_POL:
                    graph.setPointsb(null, 0, true);
                    graph.setImplicitPointsb(null);
                    float[][] valsbIP = marchingSquaresInequalityPolar.drawCoords(treeB, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityB (valsbIP);
                    break;
                default:
                    break;
            }
        } else {
            graph.setPointsb(null, 0, true);
            graph.setImplicitPointsb(null);
            graph.setInequalityB ((float[][]) null);
        }

        if (treeC != null && globalSettings.checkedc) {
            switch (typeC) {
                case FUNCTION_RIGHT:
                    yvalsc = Functions.graph(treeC, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesC(Functions.graphAnalysis(x1, x2, y1, y2, yvalsc, treeC));
                    graph.setPointsc(yvalsc, functionTypeC, true);
                    graph.setImplicitPointsc(null);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case FUNCTION_LEFT:
                    yvalsc = Functions.graph(treeC, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesC(Functions.graphAnalysis(x1, x2, y1, y2, yvalsc, treeC));
                    graph.setPointsc(yvalsc, functionTypeC, true);
                    graph.setImplicitPointsc(null);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case IMPLICIT:
                    graph.setPointsc(null, 0, true);
                    float[] valsc = marchingSquares.drawCoords(treeC, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setImplicitPointsc(valsc);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case INEQUALITY:
                    graph.setPointsc(null, 0, true);
                    graph.setImplicitPointsc(null);
                    float[][] valscI = marchingSquaresInequality.drawCoords(treeC, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityC (valscI);
                    break;
                case FUNCTION_RIGHT_X:
                    yvalsc = Functions.graph(treeC, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesC(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsc, treeC));
                    graph.setPointsc(yvalsc, functionTypeC, false);
                    graph.setImplicitPointsc(null);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case FUNCTION_LEFT_X:
                    yvalsc = Functions.graph(treeC, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesC(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsc, treeC));
                    graph.setPointsc(yvalsc, functionTypeC, false);
                    graph.setImplicitPointsc(null);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case IMPLICIT_POL:
                    graph.setPointsc(null, 0, true);
                    float[] valscP = marchingSquaresPolar.drawCoords(treeC, x1, y1, x2, y2, 25, yGraphvar, graph.width, graph.height,
                            globalSettings.rNegative, singThetaC, singRC);
                    graph.setImplicitPointsc(valscP);
                    graph.setInequalityC ((float[][]) null);
                    break;
                case INEQUALITY_POL:
                    graph.setPointsc(null, 0, true);
                    graph.setImplicitPointsc(null);
                    float[][] valscIP = marchingSquaresInequalityPolar.drawCoords(treeC, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityC (valscIP);
                    break;
                default:
                    break;
            }
        } else {
            graph.setPointsc(null, 0, true);
            graph.setImplicitPointsc(null);
            graph.setInequalityC ((float[][]) null);
        }

        if (treeD != null && globalSettings.checkedd) {
            switch (typeD) {
                case FUNCTION_RIGHT:
                    yvalsd = Functions.graph(treeD, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesD(Functions.graphAnalysis(x1, x2, y1, y2, yvalsd, treeD));
                    graph.setPointsd(yvalsd, functionTypeD, true);
                    graph.setImplicitPointsd(null);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case FUNCTION_LEFT:
                    yvalsd = Functions.graph(treeD, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesD(Functions.graphAnalysis(x1, x2, y1, y2, yvalsd, treeD));
                    graph.setPointsd(yvalsd, functionTypeD, true);
                    graph.setImplicitPointsd(null);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case IMPLICIT:
                    graph.setPointsd(null, 0, true);
                    float[] valsd = marchingSquares.drawCoords(treeD, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setImplicitPointsd(valsd);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case INEQUALITY:
                    graph.setPointsd(null, 0, true);
                    graph.setImplicitPointsd(null);
                    float[][] valsdI = marchingSquaresInequality.drawCoords(treeD, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityD (valsdI);
                    break;
                case FUNCTION_RIGHT_X:
                    yvalsd = Functions.graph(treeD, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesD(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsd, treeD));
                    graph.setPointsd(yvalsd, functionTypeD, false);
                    graph.setImplicitPointsd(null);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case FUNCTION_LEFT_X:
                    yvalsd = Functions.graph(treeD, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesD(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsd, treeD));
                    graph.setPointsd(yvalsd, functionTypeD, false);
                    graph.setImplicitPointsd(null);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case IMPLICIT_POL:
                    graph.setPointsd(null, 0, true);
                    float[] valsdP = marchingSquaresPolar.drawCoords(treeD, x1, y1, x2, y2, 25, yGraphvar, graph.width, graph.height,
                            globalSettings.rNegative, singThetaD, singRD);
                    graph.setImplicitPointsd(valsdP);
                    graph.setInequalityD ((float[][]) null);
                    break;
                case INEQUALITY_POL:
                    graph.setPointsd(null, 0, true);
                    graph.setImplicitPointsd(null);
                    float[][] valsdIP = marchingSquaresInequalityPolar.drawCoords(treeD, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityD (valsdIP);
                    break;
                default:
                    break;
            }
        } else {
            graph.setPointsd(null, 0, true);
            graph.setImplicitPointsd(null);
            graph.setInequalityD ((float[][]) null);
        }

        if (treeE != null && globalSettings.checkede) {
            switch (typeE) {
                case FUNCTION_RIGHT:
                    yvalse = Functions.graph(treeE, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesE(Functions.graphAnalysis(x1, x2, y1, y2, yvalse, treeE));
                    graph.setPointse(yvalse, functionTypeE, true);
                    graph.setImplicitPointse(null);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case FUNCTION_LEFT:
                    yvalse = Functions.graph(treeE, x1, y1, x2, y2, 201, true);
                    graph.setSingularitiesE(Functions.graphAnalysis(x1, x2, y1, y2, yvalse, treeE));
                    graph.setPointse(yvalse, functionTypeE, true);
                    graph.setImplicitPointse(null);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case IMPLICIT:
                    graph.setPointse(null, 0, true);
                    float[] valse = marchingSquares.drawCoords(treeE, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setImplicitPointse(valse);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case INEQUALITY:
                    graph.setPointse(null, 0, true);
                    graph.setImplicitPointse(null);
                    float[][] valseI = marchingSquaresInequality.drawCoords(treeE, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityE (valseI);
                    break;
                case FUNCTION_RIGHT_X:
                    yvalse = Functions.graph(treeE, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesE(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalse, treeE));
                    graph.setPointse(yvalse, functionTypeE, false);
                    graph.setImplicitPointse(null);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case FUNCTION_LEFT_X:
                    yvalse = Functions.graph(treeE, x1, y1, x2, y2, 201, false);
                    graph.setSingularitiesE(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalse, treeE));
                    graph.setPointse(yvalse, functionTypeE, false);
                    graph.setImplicitPointse(null);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case IMPLICIT_POL:
                    graph.setPointse(null, 0, true);
                    float[] valseP = marchingSquaresPolar.drawCoords(treeE, x1, y1, x2, y2, 25, yGraphvar, graph.width, graph.height,
                            globalSettings.rNegative, singThetaE, singRE);
                    graph.setImplicitPointse(valseP);
                    graph.setInequalityE ((float[][]) null);
                    break;
                case INEQUALITY_POL:
                    graph.setPointse(null, 0, true);
                    graph.setImplicitPointse(null);
                    float[][] valseIP = marchingSquaresInequalityPolar.drawCoords(treeE, x1, y1, x2, y2, 25, yGraphvar,
                            graph.width, graph.height);
                    graph.setInequalityE (valseIP);
                    break;
                default:
                    break;
            }
        } else {
            graph.setPointse(null, 0, true);
            graph.setImplicitPointse(null);
            graph.setInequalityE ((float[][]) null);
        }

        // The range is handed to the Graph after all equation data so the next redraw uses
        // matching data and range.
        graph.setY1Y2X1X2(y1, y2, x1, x2);

        // The cursor is recomputed because its fractional position moves whenever the range
        // changes.
        drawCursor();
        graph.reDrawGraph();

    }

    /**
     * Draws the coarse plot immediately and then starts a new worker for the finer passes.
     * setGraphSmall has already raised the old worker's stop flag, and stop is cleared on the new
     * one before start so its run does not return at once.
     */
    public void setGraphBig() {
        setGraphSmall();
        graphThread = new GraphThread();
        graphThread.stop = false;
        graphThread.start();
    }

    ////////////////////////
    //
    //  DRAWER STUFF
    //
    ////////////////////////

    @Override
    public void onBackPressed() {
        // Back first closes whichever drawer is open and leaves the activity only when neither is.
        if (drawerLayout.isDrawerOpen(settingsDrawer))
            drawerLayout.closeDrawer(settingsDrawer);
        else if (drawerLayout.isDrawerOpen(equationsDrawer))
            drawerLayout.closeDrawer(equationsDrawer);
        else
            super.onBackPressed();
    }

    ////////////////////////
    //
    //  SETTINGS LISTENER STUFF
    //
    ////////////////////////

    @Override
    public void onScrollLockChange(boolean isLocked) {
        // While a settings element needs the scroll lock, the settings drawer is locked open so a
        // drag cannot close it.
        if (isLocked)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    @Override
    public void onSliderChange(int groupId, int id, float value) {
        // no sliders in this settings bar
    }

    @Override
    public void onSwitcherChange(int groupId, int id, int value, String string) {

        // Every case ends with graph.reDrawGraph below, whether or not it has already redrawn
        // through setGraphBig.
        switch (id) {
            case R.id.rNegative:
                // Clearing the cursor before the redraw drops a cursor point found under the old
                // r-negative setting. Switcher value 0 means true for this and the other on/off
                // switches below.
                cursorx = Double.NaN;
                cursory = Double.NaN;
                drawCursor();
                globalSettings.rNegative = value == 0;
                setGraphBig();
                break;
            case R.id.areaSelect:
                // Only the stored value changes here; Mover reads graphBoxType on the second tap
                // to choose between intersection search and zoom.
                globalSettings.graphBoxType = value;
                break;
            case R.id.inequalities:
                // shadeIn sets the subtraction order in getTree and the shading code in
                // getFunctionType, so types, shading codes, trees and polar singularities are all
                // rebuilt in the same order as in onCreate.
                globalSettings.shadeIn = value == 0;

                typeA = getType(equationA, 0);
                typeB = getType(equationB, 1);
                typeC = getType(equationC, 2);
                typeD = getType(equationD, 3);
                typeE = getType(equationE, 4);

                // This is for the inequality graphing functions
                if (typeA == FUNCTION_LEFT || typeA == FUNCTION_RIGHT
                        || typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X)
                    functionTypeA = getFunctionType(equationA, typeA);

                if (typeB == FUNCTION_LEFT || typeB == FUNCTION_RIGHT
                        || typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X)
                    functionTypeB = getFunctionType(equationB, typeB);

                if (typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT
                        || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X)
                    functionTypeC = getFunctionType(equationC, typeC);

                if (typeD == FUNCTION_LEFT || typeD == FUNCTION_RIGHT
                        || typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X)
                    functionTypeD = getFunctionType(equationD, typeD);

                if (typeE == FUNCTION_LEFT || typeE == FUNCTION_RIGHT
                        || typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X)
                    functionTypeE = getFunctionType(equationE, typeE);

                treeA = getTree(equationA, typeA);
                treeB = getTree(equationB, typeB);
                treeC = getTree(equationC, typeC);
                treeD = getTree(equationD, typeD);
                treeE = getTree(equationE, typeE);

                if (typeA == IMPLICIT_POL) {
                    singThetaA = getSingsTheta(treeA);
                    singRA = getSingsR(treeA);
                }
                if (typeB == IMPLICIT_POL) {
                    singThetaB = getSingsTheta(treeB);
                    singRB = getSingsR(treeB);
                }
                if (typeC == IMPLICIT_POL) {
                    singThetaC = getSingsTheta(treeC);
                    singRC = getSingsR(treeC);
                }
                if (typeD == IMPLICIT_POL) {
                    singThetaD = getSingsTheta(treeD);
                    singRD = getSingsR(treeD);
                }
                if (typeE == IMPLICIT_POL) {
                    singThetaE = getSingsTheta(treeE);
                    singRE = getSingsR(treeE);
                }
                setGraphBig();
                break;
            case R.id.decimalMarker:
                globalSettings.decimalMarker = value;
                break;
            case R.id.thouSepType:
                globalSettings.separatorType = value;
                break;
            case R.id.xAxisDirection:
                // The Graph is told directly; no recomputation is needed because the plotted data
                // does not change.
                globalSettings.xHorizontal = value == 0;
                graph.setxHorizontal(globalSettings.xHorizontal);

                break;
            case R.id.colorScheme:
                // The new scheme's colours are read from the settings file and applied to the
                // views before the full redraw.
                globalSettings.colorScheme = value;

                SharedPreferences sharedPreferences = globalSettings.getGlobalSettingsFile(this);

                calculatorColors.loadColors(sharedPreferences, this);

                calculatorColors.setColors(this);

                setGraphBig();
                break;
            case R.id.powerShrink:
                ScreenDrawable.shrinkType = value;
                break;
            case R.id.customNumber:
                // Value 0 disables the colour pickers and value 1 enables them; onColorChange also
                // ignores changes while customNumber is 0.
                if (value == 0)
                    settings.graphColorsDisabled();
                if (value == 1)
                    settings.graphColorsEnabled();

                // The current graph colours are saved before customNumber changes and loaded again
                // after it, so the colours shown follow the new setting.
                SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);

                calculatorColors.saveGraphColors(editor);

                // Commit the stored settings
                editor.commit();

                GlobalSettings.customNumber = value;

                sharedPreferences = globalSettings.getGlobalSettingsFile(this);

                calculatorColors.loadColors(sharedPreferences, this);

                calculatorColors.setColors(this);
                setGraphBig();
                break;
            case R.id.language:
                // New strings are loaded for the language and reapplied to both the calculator
                // texts and the options texts.
                globalSettings.language = value;
                texts.setResources(this, globalSettings.language);
                texts.setCalculatorTexts(this);
                texts.setCalculatorOptionsTexts(this);
                break;
            case R.id.hiddenMultiplySelect:
                // After hiddenMultiplier changes every tree is rebuilt from its text, so the
                // cursor from the old trees is cleared first.
                cursorx = Double.NaN;
                cursory = Double.NaN;
                drawCursor();
                GlobalSettings.hiddenMultiplier = value == 0;

                // Types are not recomputed here, only trees and polar singularities.
                treeA = getTree(equationA, typeA);
                treeB = getTree(equationB, typeB);
                treeC = getTree(equationC, typeC);
                treeD = getTree(equationD, typeD);
                treeE = getTree(equationE, typeE);

                if (typeA == IMPLICIT_POL) {
                    singThetaA = getSingsTheta(treeA);
                    singRA = getSingsR(treeA);
                }
                if (typeB == IMPLICIT_POL) {
                    singThetaB = getSingsTheta(treeB);
                    singRB = getSingsR(treeB);
                }
                if (typeC == IMPLICIT_POL) {
                    singThetaC = getSingsTheta(treeC);
                    singRC = getSingsR(treeC);
                }
                if (typeD == IMPLICIT_POL) {
                    singThetaD = getSingsTheta(treeD);
                    singRD = getSingsR(treeD);
                }
                if (typeE == IMPLICIT_POL) {
                    singThetaE = getSingsTheta(treeE);
                    singRE = getSingsR(treeE);
                }
                setGraphBig();
                break;
        }
        graph.reDrawGraph();
    }

    @Override
    public void onNumberChange(int groupId, int id, int value) {
        switch (id) {
            case R.id.lineWidth:
                // The new thickness is stored and passed to the Graph; no recalculation of points
                // is needed.
                globalSettings.lineWidth = value;
                graph.setLineThickness(globalSettings.lineWidth);
                break;
        }
    }

    @Override
    public void onOnOffChange(int groupId, int id, boolean isOn) {
        switch (id) {
            case R.id.keepPhoneOn:
                globalSettings.keepScreenOn = isOn;
                // The window flag is added or cleared at once, matching what onCreate applies at
                // start-up.
                if (globalSettings.keepScreenOn)
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;

            case R.id.titleBarShow:
                // The bar animates from its current measured height to 0 or to the
                // action_bar_height dimension.
                globalSettings.graphTitleBarShow = isOn;

                // the true size of the action bar
                int newBarHeight;
                if (globalSettings.graphTitleBarShow)
                    newBarHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
                else
                    newBarHeight = 0;

                // Cancelling first means a second toggle during the 40 ms animation restarts from
                // the bar's present height instead of jumping.
                titleAnimator.cancel();
                titleAnimator.setIntValues(findViewById(R.id.action_bar).getHeight(), newBarHeight);
                titleAnimator.start();

                break;
            case R.id.axesReset:
                // The reset button's visibility follows the setting, as in onCreate.
                globalSettings.showAxesReset = isOn;
                if (globalSettings.showAxesReset)
                    fab.show();
                else
                    fab.hide();

                break;

            case R.id.thouSep:
                // The separator-type switch is only shown while separators are on.
                globalSettings.isSeparator = isOn;
                if (globalSettings.isSeparator)
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
                else
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

                setGraphBig();
                break;
        }

    }

    @Override
    public void onColorChange(int groupId, int id, int color) {
        // Custom colours can only be edited when customNumber is not 0; each picker writes one
        // field of CalculatorColors and setColors applies them all.
        if (GlobalSettings.customNumber != 0) {
            // Custom colors can be set so do it
            switch (id) {
                case R.id.backgroundColor:
                    calculatorColors.backgroundColor = color;
                    break;
                case R.id.themeColor:
                    calculatorColors.themeColor = color;
                    break;
                case R.id.themeTextColor:
                    calculatorColors.themeTextColor = color;
                    break;
                case R.id.gridLinesColor:
                    calculatorColors.linesColor = color;
                    break;
                case R.id.axesColor:
                    calculatorColors.axesColor = color;
                    break;
                case R.id.graphAColor:
                    calculatorColors.AColor = color;
                    break;
                case R.id.graphBColor:
                    calculatorColors.BColor = color;
                    break;
                case R.id.graphCColor:
                    calculatorColors.CColor = color;
                    break;
                case R.id.graphDColor:
                    calculatorColors.DColor = color;
                    break;
                case R.id.graphEColor:
                    calculatorColors.EColor = color;
                    break;
            }
            calculatorColors.setColors(this);
            graph.reDrawGraph();
        }
    }

    @Override
    public void onButtonPress(int groupId, int id) {
        switch (id) {
            case R.id.resetColors:
                // The dialog reports back through onYesNoSelect with yesNoCode 0, which is the
                // code that method checks for a colour reset.
                YesNoDialogFragment yesNoDialogFragment = new YesNoDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("textInt", R.string.reset_yes_no);
                bundle.putInt("yesNoCode", 0);

                yesNoDialogFragment.setArguments(bundle);

                yesNoDialogFragment.setYesNoListener(this);

                yesNoDialogFragment.show(getSupportFragmentManager(), "tagynfrag");
                setGraphBig();
                break;
            case R.id.adFreeLink:
                // Link to the ad free app
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.calculatoradfree"));
                startActivity(intent);
                break;
            // Moving to another screen starts that activity and finishes this one, so onPause
            // saves the current state first.
            case R.id.calculatorActivity:
                startActivity(new Intent(GraphActivity.this, CalculatorActivity.class));
                finish();
                break;
            case R.id.functionFzActivity:
                startActivity(new Intent(GraphActivity.this, FunctionZActivity.class));
                finish();
                break;
            case R.id.graph3DActivity:
                startActivity(new Intent(GraphActivity.this, Graph3DActivity.class));
                finish();
                break;
        }

    }

    /**
     * Only code 0 with a yes answer acts: default colours are rebuilt, applied and committed to
     * the settings file.
     */
    @Override
    public void onYesNoSelect(boolean yesSelect, int yesNo) {
        // check what dialog is sending this
        if (yesNo == 0 && yesSelect) {
            // dialog asking whether to reset the colors
            calculatorColors.setUpColors(this);
            calculatorColors.setColors(this);

            SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);

            calculatorColors.saveGraphColors(editor);

            // Commit the stored settings
            editor.commit();
        }
    }

    /**
     * Plays the click sound and opens the settings drawer; equationsPress below does the same for
     * the equations drawer.
     */
    public void settingsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    public void equationsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(equationsDrawer);
    }

    ////////////////////////
    //
    //  EQUATIONS LISTENER
    //
    ////////////////////////

    @Override
    public void onEquationSelected(int equationNum, boolean isTick) {
        // A tick toggles whether the equation is drawn; any other tap opens the editor for that
        // equation.
        if (isTick) {
            // Enabling or disabling a curve can remove the intersection the cursor sits on, so the
            // cursor is cleared before the redraw.
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();

            switch (equationNum) {
                case 0:
                    // The flag is flipped in globalSettings and the row's tick is set from it, so
                    // the two stay in step.
                    globalSettings.checkeda = !globalSettings.checkeda;
                    equations.equations[0].setTicked(globalSettings.checkeda);
                    break;
                case 1:
                    globalSettings.checkedb = !globalSettings.checkedb;
                    equations.equations[1].setTicked(globalSettings.checkedb);
                    break;
                case 2:
                    globalSettings.checkedc = !globalSettings.checkedc;
                    equations.equations[2].setTicked(globalSettings.checkedc);
                    break;
                case 3:
                    globalSettings.checkedd = !globalSettings.checkedd;
                    equations.equations[3].setTicked(globalSettings.checkedd);
                    break;
                case 4:
                    globalSettings.checkede = !globalSettings.checkede;
                    equations.equations[4].setTicked(globalSettings.checkede);
                    break;
            }
            setGraphBig();
        } else {
            // go to equation editing activity
            Intent intent = new Intent(GraphActivity.this, EquationEditActivity.class);
            // The editor receives the current text and slot number and returns them under the same
            // keys, read in onActivityResult with request code 0.
            intent.putExtra("type", 0);
            intent.putExtra("calculation", equations.equationText[equationNum]);
            intent.putExtra("eqNum", equationNum);

            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cursor is cleared for every result, including a cancelled edit.
        cursorx = Double.NaN;
        cursory = Double.NaN;
        drawCursor();
        // reset the text

        // check which request we're responding to
        if (requestCode == 0) {
            // make sure the request was successful
            if (resultCode == RESULT_OK) {
                // A missing text becomes "=", which getType classifies as SYNTAX_ERROR, so the
                // slot draws nothing.
                String eq = data.getStringExtra("calculation");
                if (eq == null)
                    eq = "=";

                // The slot number defaults to 0, so a result without eqNum updates equation A.
                int eqNum = data.getIntExtra("eqNum", 0); // the equation
                int coordType = data.getIntExtra("type", 0); // cartesian or polar
                equations.setEquation(eq, eqNum);


                switch (eqNum) {
                    case 0:
                        equationA = eq;
                        // The coordinate type is stored before getType runs, because getType reads
                        // it from globalSettings to choose between Cartesian and polar types.
                        globalSettings.coordTypea = coordType;
                        typeA = getType(equationA, 0);

                        // This is for the inequality graphing functions
                        if (typeA == FUNCTION_LEFT || typeA == FUNCTION_RIGHT
                                || typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X)
                            functionTypeA = getFunctionType(equationA, typeA);

                        // All five trees are rebuilt from their current texts, not just the edited
                        // one, and the polar singularities of every IMPLICIT_POL slot are
                        // recomputed.
                        treeA = getTree(equationA, typeA);
                        treeB = getTree(equationB, typeB);
                        treeC = getTree(equationC, typeC);
                        treeD = getTree(equationD, typeD);
                        treeE = getTree(equationE, typeE);

                        if (typeA == IMPLICIT_POL) {
                            singThetaA = getSingsTheta(treeA);
                            singRA = getSingsR(treeA);
                        }
                        if (typeB == IMPLICIT_POL) {
                            singThetaB = getSingsTheta(treeB);
                            singRB = getSingsR(treeB);
                        }
                        if (typeC == IMPLICIT_POL) {
                            singThetaC = getSingsTheta(treeC);
                            singRC = getSingsR(treeC);
                        }
                        if (typeD == IMPLICIT_POL) {
                            singThetaD = getSingsTheta(treeD);
                            singRD = getSingsR(treeD);
                        }
                        if (typeE == IMPLICIT_POL) {
                            singThetaE = getSingsTheta(treeE);
                            singRE = getSingsR(treeE);
                        }
                        break;
                    case 1:
                        equationB = eq;
                        globalSettings.coordTypeb = coordType;
                        typeB = getType(equationB, 1);

                        // This is for the inequality graphing functions
                        if (typeB == FUNCTION_LEFT || typeB == FUNCTION_RIGHT
                                || typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X)
                            functionTypeB = getFunctionType(equationB, typeB);

                        treeA = getTree(equationA, typeA);
                        treeB = getTree(equationB, typeB);
                        treeC = getTree(equationC, typeC);
                        treeD = getTree(equationD, typeD);
                        treeE = getTree(equationE, typeE);

                        if (typeA == IMPLICIT_POL) {
                            singThetaA = getSingsTheta(treeA);
                            singRA = getSingsR(treeA);
                        }
                        if (typeB == IMPLICIT_POL) {
                            singThetaB = getSingsTheta(treeB);
                            singRB = getSingsR(treeB);
                        }
                        if (typeC == IMPLICIT_POL) {
                            singThetaC = getSingsTheta(treeC);
                            singRC = getSingsR(treeC);
                        }
                        if (typeD == IMPLICIT_POL) {
                            singThetaD = getSingsTheta(treeD);
                            singRD = getSingsR(treeD);
                        }
                        if (typeE == IMPLICIT_POL) {
                            singThetaE = getSingsTheta(treeE);
                            singRE = getSingsR(treeE);
                        }
                        break;
                    case 2:
                        equationC = eq;
                        globalSettings.coordTypec = coordType;
                        typeC = getType(equationC, 2);

                        // This is for the inequality graphing functions
                        if (typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT
                                || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X)
                            functionTypeC = getFunctionType(equationC, typeC);

                        treeA = getTree(equationA, typeA);
                        treeB = getTree(equationB, typeB);
                        treeC = getTree(equationC, typeC);
                        treeD = getTree(equationD, typeD);
                        treeE = getTree(equationE, typeE);

                        if (typeA == IMPLICIT_POL) {
                            singThetaA = getSingsTheta(treeA);
                            singRA = getSingsR(treeA);
                        }
                        if (typeB == IMPLICIT_POL) {
                            singThetaB = getSingsTheta(treeB);
                            singRB = getSingsR(treeB);
                        }
                        if (typeC == IMPLICIT_POL) {
                            singThetaC = getSingsTheta(treeC);
                            singRC = getSingsR(treeC);
                        }
                        if (typeD == IMPLICIT_POL) {
                            singThetaD = getSingsTheta(treeD);
                            singRD = getSingsR(treeD);
                        }
                        if (typeE == IMPLICIT_POL) {
                            singThetaE = getSingsTheta(treeE);
                            singRE = getSingsR(treeE);
                        }
                        break;
                    case 3:
                        equationD = eq;
                        globalSettings.coordTyped = coordType;
                        typeD = getType(equationD, 3);

                        // This is for the inequality graphing functions
                        if (typeD == FUNCTION_LEFT || typeD == FUNCTION_RIGHT
                                || typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X)
                            functionTypeD = getFunctionType(equationD, typeD);

                        treeA = getTree(equationA, typeA);
                        treeB = getTree(equationB, typeB);
                        treeC = getTree(equationC, typeC);
                        treeD = getTree(equationD, typeD);
                        treeE = getTree(equationE, typeE);

                        if (typeA == IMPLICIT_POL) {
                            singThetaA = getSingsTheta(treeA);
                            singRA = getSingsR(treeA);
                        }
                        if (typeB == IMPLICIT_POL) {
                            singThetaB = getSingsTheta(treeB);
                            singRB = getSingsR(treeB);
                        }
                        if (typeC == IMPLICIT_POL) {
                            singThetaC = getSingsTheta(treeC);
                            singRC = getSingsR(treeC);
                        }
                        if (typeD == IMPLICIT_POL) {
                            singThetaD = getSingsTheta(treeD);
                            singRD = getSingsR(treeD);
                        }
                        if (typeE == IMPLICIT_POL) {
                            singThetaE = getSingsTheta(treeE);
                            singRE = getSingsR(treeE);
                        }
                        break;
                    case 4:
                        equationE = eq;
                        globalSettings.coordTypee = coordType;
                        typeE = getType(equationE, 4);

                        // This is for the inequality graphing functions
                        if (typeE == FUNCTION_LEFT || typeE == FUNCTION_RIGHT
                                || typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X)
                            functionTypeE = getFunctionType(equationE, typeE);

                        treeA = getTree(equationA, typeA);
                        treeB = getTree(equationB, typeB);
                        treeC = getTree(equationC, typeC);
                        treeD = getTree(equationD, typeD);
                        treeE = getTree(equationE, typeE);

                        if (typeA == IMPLICIT_POL) {
                            singThetaA = getSingsTheta(treeA);
                            singRA = getSingsR(treeA);
                        }
                        if (typeB == IMPLICIT_POL) {
                            singThetaB = getSingsTheta(treeB);
                            singRB = getSingsR(treeB);
                        }
                        if (typeC == IMPLICIT_POL) {
                            singThetaC = getSingsTheta(treeC);
                            singRC = getSingsR(treeC);
                        }
                        if (typeD == IMPLICIT_POL) {
                            singThetaD = getSingsTheta(treeD);
                            singRD = getSingsR(treeD);
                        }
                        if (typeE == IMPLICIT_POL) {
                            singThetaE = getSingsTheta(treeE);
                            singRE = getSingsR(treeE);
                        }
                        break;
                }
                // Any exception from the redraw is swallowed, so an equation that fails to plot
                // leaves the screen up instead of ending the activity.
                try {
                    setGraphBig();
                } catch (Exception e) {
                }
            }
        }
    }

    ////////////////////////
    //
    //  MATH FUNCTIONS
    //
    ////////////////////////

    // turns the string equation into a double tree
    public DoubleCalculationTree getTree(String equation, int type) {
        // Stays null for SYNTAX_ERROR and for any exception while cutting or parsing the text.
        DoubleCalculationTree treeout = null;

        try {

            switch (type) {
                case SYNTAX_ERROR:
                    break;
                case FUNCTION_RIGHT:
                    // Explicit forms drop the lone variable and the sign (the first two
                    // characters) and parse the rest; any inequality in them is drawn through the
                    // shading code, not the tree.
                    String eqstring = equation.substring(2, equation.length());
                    treeout = CalculationAlgorithm.createDoubleTree(eqstring);
                    break;
                case FUNCTION_LEFT:
                    // The other side drops the last two characters, the sign and the lone
                    // variable.
                    treeout = CalculationAlgorithm.createDoubleTree(equation.substring(0, equation.length() - 2));
                    break;
                case FUNCTION_RIGHT_X:
                    eqstring = equation.substring(2, equation.length());
                    treeout = CalculationAlgorithm.createDoubleTree(eqstring);
                    break;
                case FUNCTION_LEFT_X:
                    treeout = CalculationAlgorithm.createDoubleTree(equation.substring(0, equation.length() - 2));
                    break;
                default:
                    // implicit equations and inequalities: move everything to one side
                    // so that the tree is compared with zero for marching squares
                    int signPos2 = 0;
                    // The split is at the first character Validity.isSign accepts; with none,
                    // signPos2 stays 0.
                    for (int j = 0; j < equation.length(); j++)
                        if (Validity.isSign(equation.charAt(j))) {
                            signPos2 = j;
                            break;
                        }

                    // With sign 0xE911 and shading off, or 0xE912 and shading on, the tree is
                    // (left)−(right); otherwise (right)−(left), so "a=b" becomes "(b)−(a)". The
                    // marching-squares helpers then compare this difference with zero.
                    String eqstring2;

                    // the order of the subtraction depends on the sign and the shading setting
                    if ((equation.charAt(signPos2) == (char) 0xE911 && !globalSettings.shadeIn)
                            || (equation.charAt(signPos2) == (char) 0xE912 && globalSettings.shadeIn))
                        eqstring2 = "(" + equation.substring(0, signPos2) + ")\u2212(" +
                                equation.substring(signPos2 + 1, equation.length()) + ")";
                    else
                        eqstring2 = "(" + equation.substring(signPos2 + 1, equation.length()) + ")\u2212(" +
                                equation.substring(0, signPos2) + ")";

                    // Both sides are wrapped in brackets so the subtraction applies to each whole
                    // side.
                    treeout = CalculationAlgorithm.createDoubleTree(eqstring2);
                    break;
            }
        } catch (Exception ex) {
            // when there's a problem just make tree null
            treeout = null;
        }

        // Simplification runs only on a successfully built tree.
        if (treeout != null) {
            treeout = treeout.simplify();
        }

        return treeout;
    } // end of getTree

    // get the type of equation, whether explicit, implicit or inequality
    public int getType(String equation, int number) {

        // coordType 0 is cartesian, otherwise polar
        int theType = SYNTAX_ERROR, coordType = 0;

        // The coordinate type of the slot decides between the Cartesian types and the polar ones;
        // slot numbers outside 0 to 4 keep Cartesian.
        switch (number) {
            case 0:
                coordType = globalSettings.coordTypea;
                break;
            case 1:
                coordType = globalSettings.coordTypeb;
                break;
            case 2:
                coordType = globalSettings.coordTypec;
                break;
            case 3:
                coordType = globalSettings.coordTyped;
                break;
            case 4:
                coordType = globalSettings.coordTypee;
                break;
        }

        // Specifies the type, equation is explicit, implicit, or inequality
        // get position of the sign
        int signPos = 0;
        // The first sign character found decides the split; equations are expected to hold a
        // single sign.
        for (int j = 0; j < equation.length(); j++)
            if (Validity.isSign(equation.charAt(j))) {
                signPos = j;
                break;
            }

        // A sign at index 0 (or no sign at all) or a sign as the last character leaves
        // SYNTAX_ERROR, e.g. the default "=".
        if (signPos == 0 || ((equation.length() - signPos) == 1))
            return theType;

        if (coordType == 0) {
            // Both sides longer than one character, as in "ab=cd", can only be implicit.
            if (signPos > 1 && (equation.length() - signPos) > 2)
                theType = IMPLICIT;
            else if (signPos == 1) {
                // explicit or inequality of the form: y=... or y>...,y<...,y>=...,y<=...
                if (equation.charAt(0) == (char) 0xE900 || equation.charAt(0) == (char) 0xE8E7) {
                    // A lone 0xE900 before the sign makes an explicit equation unless the same
                    // character appears again on the right, which turns it implicit; the 0xE8E7
                    // branch below does the same for that character.
                    if (equation.charAt(0) == (char) 0xE900) {
                        theType = FUNCTION_RIGHT;
                        for (int j = 2; j < equation.length(); j++) {
                            if (equation.charAt(j) == (char) 0xE900) {
                                theType = IMPLICIT;
                                break;
                            }
                        }
                    } else {
                        theType = FUNCTION_RIGHT_X;
                        for (int j = 2; j < equation.length(); j++) {
                            if (equation.charAt(j) == (char) 0xE8E7) {
                                theType = IMPLICIT;
                                break;
                            }
                        }
                    }
                } else
                    theType = IMPLICIT;
            } else {
                // explicit or inequality of the form: ...=y or ...>y, ...<y, ...>=y, ...<=y
                if (equation.charAt(equation.length() - 1) == (char) 0xE900
                        || equation.charAt(equation.length() - 1) == (char) 0xE8E7) {
                    // With a single character after the sign, the same test runs mirrored: a lone
                    // 0xE900 or 0xE8E7 at the end is explicit unless it also appears on the left
                    // side.
                    if (equation.charAt(equation.length() - 1) == (char) 0xE900) {
                        theType = FUNCTION_LEFT;
                        for (int j = 0; j < equation.length() - 2; j++) {
                            if (equation.charAt(j) == (char) 0xE900) {
                                theType = IMPLICIT;
                                break;
                            }
                        }
                    } else {
                        theType = FUNCTION_LEFT_X;
                        for (int j = 0; j < equation.length() - 2; j++) {
                            if (equation.charAt(j) == (char) 0xE8E7) {
                                theType = IMPLICIT;
                                break;
                            }
                        }
                    }
                } else
                    theType = IMPLICIT;
            }
        } else {
            // In polar mode every valid equation is treated as implicit polar.
            theType = IMPLICIT_POL;
        }

        // Implicit forms with any sign other than '=' become inequalities; explicit forms keep
        // their type and are shaded through getFunctionType instead.
        if ((theType == IMPLICIT || theType == IMPLICIT_POL)
                && equation.charAt(signPos) != '=') {
            if (coordType == 0)
                theType = INEQUALITY;
            else
                theType = INEQUALITY_POL;
        }

        return theType; // returns the type of expression
        // could be syntax_error
    }

    /**
     * Turns the sign and the side of the lone variable into a shading code. Example with shading
     * off: FUNCTION_RIGHT with sign 0xE912 gives FUNCTION_GREATER, and the same equation with
     * shading on gives FUNCTION_LESS. '=' and any other sign give FUNCTION_NORMAL.
     */
    public int getFunctionType(String equation, int type) {
        int signPos = 0;

        for (int j = 0; j < equation.length(); j++)
            if (Validity.isSign(equation.charAt(j))) {
                signPos = j;
                break;
            }

        // default is a normal function
        int functionType = FUNCTION_NORMAL;

        // the shaded side depends on the sign, on which side the variable is
        // and on the shading setting
        if (equation.charAt(signPos) == (char) 0xE912) {
            // Turning shadeIn on swaps GREATER and LESS compared with the branch below.
            if (globalSettings.shadeIn) {
                if (type == FUNCTION_LEFT || type == FUNCTION_LEFT_X)
                    functionType = FUNCTION_GREATER;
                else
                    functionType = FUNCTION_LESS;
            } else {
                if (type == FUNCTION_RIGHT || type == FUNCTION_RIGHT_X)
                    functionType = FUNCTION_GREATER;
                else
                    functionType = FUNCTION_LESS;
            }
        }
        // Sign 0xE911 gives the opposite code to 0xE912 in every combination.
        if (equation.charAt(signPos) == (char) 0xE911) {
            if (globalSettings.shadeIn) {
                if (type == FUNCTION_LEFT || type == FUNCTION_LEFT_X)
                    functionType = FUNCTION_LESS;
                else
                    functionType = FUNCTION_GREATER;
            } else {
                if (type == FUNCTION_RIGHT || type == FUNCTION_RIGHT_X)
                    functionType = FUNCTION_LESS;
                else
                    functionType = FUNCTION_GREATER;
            }
        }

        return functionType;
    }

    /**
     * Marks a slot as polar (1) when its text contains 'r' or the character 0x03B8 anywhere,
     * otherwise Cartesian (0).
     */
    public void initCheck(String equation, int num) {
        // checks whether there are polar functions when the expression is entered for the first time
        int type = 0;
        for (int j = 0; j < equation.length(); j++)
            if (equation.charAt(j) == 'r' || equation.charAt(j) == (char) 0x03B8) {
                type = 1;
                break;
            }

        // Slot numbers outside 0 to 4 change nothing.
        switch (num) {
            case 0:
                globalSettings.coordTypea = type;
                break;
            case 1:
                globalSettings.coordTypeb = type;
                break;
            case 2:
                globalSettings.coordTypec = type;
                break;
            case 3:
                globalSettings.coordTyped = type;
                break;
            case 4:
                globalSettings.coordTypee = type;
                break;
        }
    }

    /**
     * Finds singularities of a polar tree over one full turn of the angle. An empty array is
     * returned for a null tree so callers can pass the result on without checks.
     */
    Double[] getSingsTheta(DoubleCalculationTree tree) {
        if (tree == null)
            return new Double[0];

        // A full turn is 360 when MathObject.DRG is 0, 400 when it is 2, and 2π for any other
        // value.
        double theSize;
        // get the whole interval for the angle mode
        if (MathObject.DRG == 0)
            theSize = 360;
        else if (MathObject.DRG == 2)
            theSize = 400;
        else
            theSize = Math.PI * 2;

        double thePos = 0.0;

        // Does tree exist at 0
        double theResult = tree.rootNode.result(0.0, 0, 0);
        // If the tree is infinite or NaN at the origin, a second fixed point is tried; if that
        // also fails, the search starts from a fixed nonzero position instead of 0.
        if (java.lang.Double.isInfinite(theResult)
                || java.lang.Double.isNaN(theResult)) {
            theResult = tree.rootNode.result(0.0, 0.0212467, 0);
            if (java.lang.Double.isInfinite(theResult)
                    || java.lang.Double.isNaN(theResult))
                thePos = 0.12324535654356736;
        }
        // The interval 0 to theSize and the start position go to Functions.singularitiesPolar.
        return Functions.singularitiesPolar(0.0, theSize, thePos, tree);
    }

    /**
     * Same probing as getSingsTheta, but for singularities in r; the fallback start position also
     * depends on MathObject.DRG.
     */
    Double[] getSingsR(DoubleCalculationTree tree) {
        if (tree == null)
            return new Double[0];

        double thePos = 0.0;

        // Does tree exist at 0
        double theResult = tree.rootNode.result(0.0, 0, 0);
        if (java.lang.Double.isInfinite(theResult)
                || java.lang.Double.isNaN(theResult)) {
            theResult = tree.rootNode.result(0.2, 0.0, 0);
            if (java.lang.Double.isInfinite(theResult)
                    || java.lang.Double.isNaN(theResult)) {
                // The default fallback is replaced when DRG is 0 or 2, so each angle mode has its
                // own fixed start position.
                thePos = 0.23245356543567355;
                if (MathObject.DRG == 0)
                    thePos = 13.318608232232206;
                else if (MathObject.DRG == 2)
                    thePos = 14.798453591369118;
            }
        }
        return Functions.singularitiesPolarR(thePos, tree);
    }

    // Find out whether there is a pretty closest point to draw the cursor on
    // and finds the point if there is only one
    public void intersection() {

        // Marks which slots are polar, so Functions.intersection evaluates those nodes as polar.
        boolean[] trueBool = new boolean[]{false, false, false, false, false};
        // One node per slot, null when the slot has no tree, a syntax error or is unticked; pairs
        // with a null node are skipped.
        DoubleCalculationTreeNode[] nodes = new DoubleCalculationTreeNode[5];

        if (treeA != null) {
            switch (typeA) {
                case FUNCTION_LEFT_X:
                    // Explicit trees hold only the expression, so the lone variable is subtracted
                    // to get a node that is zero on the curve, like the implicit trees.
                    nodes[0] = new SubtractDoubleNode(treeA.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_RIGHT_X:
                    nodes[0] = new SubtractDoubleNode(treeA.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_LEFT:
                    nodes[0] = new SubtractDoubleNode(treeA.clone().rootNode, new YDoubleNode());
                    break;
                case FUNCTION_RIGHT:
                    nodes[0] = new SubtractDoubleNode(treeA.clone().rootNode, new YDoubleNode());
                    break;
                case SYNTAX_ERROR:
                    nodes[0] = null;
                    break;
                default:
                    // Implicit and inequality trees already hold the one-sided difference from
                    // getTree and are used as they are.
                    nodes[0] = treeA.clone().rootNode;
                    break;
            }
        } else
            nodes[0] = null;
        // Unticked equations are dropped after the node is built, so hidden curves never give a
        // cursor.
        if (!globalSettings.checkeda)
            nodes[0] = null;
        if (treeB != null) {
            switch (typeB) {
                case FUNCTION_LEFT_X:
                    nodes[1] = new SubtractDoubleNode(treeB.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_RIGHT_X:
                    nodes[1] = new SubtractDoubleNode(treeB.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_LEFT:
                    nodes[1] = new SubtractDoubleNode(treeB.clone().rootNode, new YDoubleNode());
                    break;
                case FUNCTION_RIGHT:
                    nodes[1] = new SubtractDoubleNode(treeB.clone().rootNode, new YDoubleNode());
                    break;
                case SYNTAX_ERROR:
                    nodes[1] = null;
                    break;
                default:
                    nodes[1] = treeB.clone().rootNode;
                    break;
            }
        } else
            nodes[1] = null;
        if (!globalSettings.checkedb)
            nodes[1] = null;
        if (treeC != null) {
            switch (typeC) {
                case FUNCTION_LEFT_X:
                    nodes[2] = new SubtractDoubleNode(treeC.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_RIGHT_X:
                    nodes[2] = new SubtractDoubleNode(treeC.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_LEFT:
                    nodes[2] = new SubtractDoubleNode(treeC.clone().rootNode, new YDoubleNode());
                    break;
                case FUNCTION_RIGHT:
                    nodes[2] = new SubtractDoubleNode(treeC.clone().rootNode, new YDoubleNode());
                    break;
                case SYNTAX_ERROR:
                    nodes[2] = null;
                    break;
                default:
                    nodes[2] = treeC.clone().rootNode;
                    break;
            }
        } else
            nodes[2] = null;
        if (!globalSettings.checkedc)
            nodes[2] = null;
        if (treeD != null) {
            switch (typeD) {
                case FUNCTION_LEFT_X:
                    nodes[3] = new SubtractDoubleNode(treeD.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_RIGHT_X:
                    nodes[3] = new SubtractDoubleNode(treeD.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_LEFT:
                    nodes[3] = new SubtractDoubleNode(treeD.clone().rootNode, new YDoubleNode());
                    break;
                case FUNCTION_RIGHT:
                    nodes[3] = new SubtractDoubleNode(treeD.clone().rootNode, new YDoubleNode());
                    break;
                case SYNTAX_ERROR:
                    nodes[3] = null;
                    break;
                default:
                    nodes[3] = treeD.clone().rootNode;
                    break;
            }
        } else
            nodes[3] = null;
        if (!globalSettings.checkedd)
            nodes[3] = null;
        if (treeE != null) {
            switch (typeE) {
                case FUNCTION_LEFT_X:
                    nodes[4] = new SubtractDoubleNode(treeE.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_RIGHT_X:
                    nodes[4] = new SubtractDoubleNode(treeE.clone().rootNode, new XDoubleNode());
                    break;
                case FUNCTION_LEFT:
                    nodes[4] = new SubtractDoubleNode(treeE.clone().rootNode, new YDoubleNode());
                    break;
                case FUNCTION_RIGHT:
                    nodes[4] = new SubtractDoubleNode(treeE.clone().rootNode, new YDoubleNode());
                    break;
                case SYNTAX_ERROR:
                    nodes[4] = null;
                    break;
                default:
                    nodes[4] = treeE.clone().rootNode;
                    break;
            }
        } else
            nodes[4] = null;
        if (!globalSettings.checkede)
            nodes[4] = null;
        if (typeA == IMPLICIT_POL || typeA == INEQUALITY_POL)
            trueBool[0] = true;
        if (typeB == IMPLICIT_POL || typeB == INEQUALITY_POL)
            trueBool[1] = true;
        if (typeC == IMPLICIT_POL || typeC == INEQUALITY_POL)
            trueBool[2] = true;
        if (typeD == IMPLICIT_POL || typeD == INEQUALITY_POL)
            trueBool[3] = true;
        if (typeE == IMPLICIT_POL || typeE == INEQUALITY_POL)
            trueBool[4] = true;

        // loops through every intersection, 10 in total
        // and can stop once it's found one intersection
        boolean truether = false;
        // The 10 pairs of five slots are tried in order (0,1), (0,2) and so on; the search stops
        // at the first pair whose intersection is confirmed.
        for (int i = 0; i < nodes.length; i++) {
            for (int j = i + 1; j < nodes.length; j++) {
                if (nodes[i] == null || nodes[j] == null)
                    continue;
                // The search is limited to the tapped box boxx1..boxy2; intInt[0] says whether a
                // candidate was found and the other two flags are passed on unchanged.
                boolean[] intInt = Functions.intersection(nodes[i], nodes[j], trueBool[i], trueBool[j],
                        globalSettings.rNegative, boxx1, boxy1, boxx2, boxy2);// get the interval
                if (intInt[0]) {
                    // The candidate box is narrowed down by returnInter and the point is then
                    // checked again with Functions.isInter before it is accepted.
                    double[] xy = returnInter(nodes[i], nodes[j], trueBool[i],
                            trueBool[j], intInt[1], intInt[2], boxx1, boxy1, boxx2, boxy2);
                    if (Functions.isInter(nodes[i], nodes[j], trueBool[i],
                            trueBool[j], intInt[1], intInt[2], xy[0], xy[1])) {
                        cursorx = xy[0];
                        cursory = xy[1];
                        truether = true;
                    }
                }
                if (truether)
                    break;
            }
            if (truether)
                break;
        }

        if (truether) {
            // Values within 1e-50 of zero are snapped to exactly 0.0, so a point found at 3e-60 is
            // reported as 0.
            if (cursorx < 1e-50 && cursorx > -1e-50)
                cursorx = 0.0;
            if (cursory < 1e-50 && cursory > -1e-50)
                cursory = 0.0;
            drawCursor();
        } else {
            // With no confirmed intersection the cursor is cleared and hidden through drawCursor.
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
        }
    }

    /**
     * Narrows the box by testing quarters with Functions.intersection2 and keeping the first that
     * still holds an intersection: from x 0..4, y 0..2, a hit in the lower-left quarter leaves x
     * 0..2, y 0..1. The result is the centre of the final box.
     */
    public double[] returnInter(DoubleCalculationTreeNode node1,
                                DoubleCalculationTreeNode node2, boolean tFT,
                                boolean tFT2, boolean gorl, boolean gorl2, double x11,
                                double y11, double x22, double y22) {

        // An axis is frozen once its midpoint equals one of its ends, meaning double precision can
        // no longer split it; after that only the other axis is halved.
        boolean stopx = false;
        boolean stopy = false;
        // do a binary search to reach accuracy
        while (true) {
            double xh = (x11 + x22) / 2.0;
            double yh = (y11 + y22) / 2.0;

            // make sure there's no overflow error
            if (xh == x11 || xh == x22)
                stopx = true;
            if (yh == y11 || yh == y22)
                stopy = true;
            // The loop ends when both axes are frozen or when no tested part of the box reports an
            // intersection.
            if (!stopx || !stopy) {
                // x can't be halved any more, so only halve y
                if (stopx) {
                    // With x frozen, the lower and then the upper half in y are tried.
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, x11, y11, x22, yh)) {
                        y22 = yh;
                        continue;
                    }
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, x11, yh, x22, y22)) {
                        y11 = yh;
                        continue;
                    }
                }
                // y can't be halved any more, so only halve x
                if (stopy) {
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, x11, y11, xh, y22)) {
                        x22 = xh;
                        continue;
                    }
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, xh, y11, x22, y22)) {
                        x11 = xh;
                        continue;
                    }
                }
                // With neither axis frozen the four quarters are tried: lower-left, lower-right,
                // upper-left, then upper-right.
                if (!stopx && !stopy) {
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, x11, y11, xh, yh)) {
                        x22 = xh;
                        y22 = yh;
                        continue;
                    }
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, xh, y11, x22, yh)) {
                        x11 = xh;
                        y22 = yh;
                        continue;
                    }
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, x11, yh, xh, y22)) {
                        x22 = xh;
                        y11 = yh;
                        continue;
                    }
                    if (Functions.intersection2(node1, node2, tFT,
                            tFT2, gorl, gorl2, xh, yh, x22, y22)) {
                        x11 = xh;
                        y11 = yh;
                        continue;
                    }
                }
            }
            break;
        }
        // find the centre point of the box
        double xout = (x11 + x22) / 2.0;
        double yout = (y11 + y22) / 2.0;

        double[] ret = {xout, yout};

        return ret;
    }

    /**
     * The cursor is given both in graph units, for the shown values, and as fractions of the
     * range: (2, 3) in x 0..10 and y 0..6 becomes (0.2, 0.5). NaN coordinates stay NaN in both.
     */
    public void drawCursor() {
        graph.setCursorVals(cursorx, cursory);
        graph.setCursor((cursorx - x1) / (x2 - x1), (cursory - y1) / (y2 - y1));
    }

    /**
     * Pinch zoom that keeps the graph point under the gesture focus fixed, scaling each axis by
     * its own finger-span ratio.
     */
    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {
        // fx and fy are the coordinates of the focus in graph values
        // sfx and sfy are the scale factors of the move
        double fx, fy, sfx, sfy;

        /**
         * Minimum finger span in pixels for an axis to be scaled, 20 times the density factor.
         */
        double min;

        public boolean onScale(ScaleGestureDetector detector) {


            // The range before this step is kept so either axis can be restored by the checks
            // below.
            oldY1 = y1;
            oldY2 = y2;
            oldX1 = x1;
            oldX2 = x2;

            min = 20f * CalculatorActivity.density;

            // Previous over current span: spreading the fingers from 100 to 200 pixels gives 0.5
            // and halves the width, zooming in.
            sfx = detector.getPreviousSpanX() / detector.getCurrentSpanX();

            sfy = detector.getPreviousSpanY() / detector.getCurrentSpanY();

            // Screen x grows with graph x, so the focus is x1 plus its fraction of the width.
            fx = x1 + (x2 - x1) * (double) detector.getFocusX() / (double) graph.width;
            // screen y grows downwards while graph y grows upwards
            fy = y1 + (y2 - y1) * (1 - (double) detector.getFocusY() / (double) graph.height);

            // With range 0..10, focus 5 and factor 0.5, x1 becomes 5 - 5*0.5 = 2.5 and x2 becomes
            // 7.5. An axis whose span is at or below min on either side is left alone, since a
            // tiny span makes the ratio jump.
            if (detector.getPreviousSpanX() > min && detector.getCurrentSpanX() > min) {
                x1 = fx - (fx - x1) * sfx;
                x2 = fx + (x2 - fx) * sfx;
            }
            if (detector.getPreviousSpanY() > min && detector.getCurrentSpanY() > min) {
                y1 = fy - (fy - y1) * sfy;
                y2 = fy + (y2 - fy) * sfy;
            }
            // try to protect from overflow and too low precision errors
            if (((x2 - x1) < (oldX2 - oldX1) &&
                    ((x2 - x1) < Math.abs(x2 / 1E10)
                            || (x2 - x1) < Math.abs(x1 / 1E10)
                            || (x2 - x1) < 1E-200))
                    || ((x2 - x1) > (oldX2 - oldX1) &&
                    (x2 - x1) > 1E210)) {
                // Shrinking is undone when the width falls below 1e-10 of either edge's size or
                // below 1e-200, and growing is undone beyond 1e210: with x1 = 1e12 a width of 50
                // is under 100 and is reverted.
                x1 = oldX1;
                x2 = oldX2;
            }
            if (((y2 - y1) < (oldY2 - oldY1) &&
                    ((y2 - y1) < Math.abs(y2 / 1E10)
                            || (y2 - y1) < Math.abs(y1 / 1E10)
                            || (y2 - y1) < 1E-200))
                    || ((y2 - y1) > (oldY2 - oldY1) &&
                    (y2 - y1) > 1E210)) {
                y1 = oldY1;
                y2 = oldY2;
            }

            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * Turns single taps into the two corners of a selection box, drags into panning and flings
     * into the Flinger animation.
     */
    class Mover extends GestureDetector.SimpleOnGestureListener {

        public boolean onSingleTapUp(MotionEvent e2) {
            // The second tap completes the box; the first one starts it in the else branch below.
            if (firstSet) {
                ButtonClick.playSound();
                firstSet = false;
                // Pixels are turned into graph units with the scales from onTouch; y is taken down
                // from y2 because screen y grows downwards.
                boxx2 = x1 + (double) e2.getX() * xscale;
                boxy2 = y2 - (double) e2.getY() * yscale;
                graph.setSecondCrossHair(Math.round(e2.getX()), Math.round(e2.getY()));

                // The crosshair is cleared 100 ms later, and CrossHairRunnable also runs the zoom
                // at that time when doZoom is set.
                crossHairHandler.postDelayed(crossHairRunnable, 100);

                // fix these if they're the wrong way around
                if (boxx1 > boxx2) {
                    // Corners are swapped when needed so the box always runs from lower to upper
                    // values, as intersection and zoom expect.
                    double temp = boxx1;
                    boxx1 = boxx2;
                    boxx2 = temp;
                }
                if (boxy1 > boxy2) {
                    double temp = boxy1;
                    boxy1 = boxy2;
                    boxy2 = temp;
                }
                // Mode 0 searches the box for an intersection of two enabled curves; mode 1 marks
                // the box for zoom. Other values leave doZoom as it was.
                switch (globalSettings.graphBoxType) {
                    case 0:
                        doZoom = false;
                        intersection();
                        break;
                    case 1:
                        doZoom = true;
                        break;
                }
            } else {
                // The first tap stores one corner and shows the first crosshair; the cursor fields
                // are cleared but drawCursor is not called here.
                boxx1 = x1 + (double) e2.getX() * xscale;
                boxy1 = y2 - (double) e2.getY() * yscale;
                graph.setCrossHair(Math.round(e2.getX()), Math.round(e2.getY()));
                firstSet = true;
                cursorx = Double.NaN;
                cursory = Double.NaN;
            }
            return true;
        }

        /**
         * Starts the fling animation: speed is the velocity magnitude halved, direction is kept as
         * sin and cos, and the first frame runs after animRate ms.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isFling = true;
            // take the velocity amplitudes and find the direction of the fling
            speed = (Math.sqrt(velocityX * velocityX + velocityY * velocityY));
            // sin and cos are the unit direction of the velocity, so a fling of (3000, 4000) px/s
            // gives cos 0.6, sin 0.8 and speed 2500.
            sin = ((double) velocityY) / (speed);
            cos = ((double) velocityX) / (speed);
            speed = speed / 2.0;
            timer = SystemClock.uptimeMillis();
            handler.postDelayed(flinger, animRate);

            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            // The scroll distance is previous minus current position, so moving the finger left
            // gives a positive x and moves the range right; the content follows the finger.
            x1 += x * xscale;
            x2 += x * xscale;
            y1 -= y * yscale;
            y2 -= y * yscale;
            return true;
        }
    }

    /**
     * One frame of a fling: speed drops by one pixel per second for each elapsed millisecond, i.e.
     * 1000 px/s², and the range moves by speed times elapsed time.
     */
    public class Flinger implements Runnable {
        public void run() {
            // Elapsed time is measured rather than assumed to be animRate, so a late frame moves
            // the view further.
            double length = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();

            // Slow down the speed by the number of milliseconds
            speed -= length;
            // A fling of 2000 px/s starts at speed 1000 and stops after about one second.
            if (speed < 0)
                speed = 0;

            // The shift in pixels is negated so the range moves against the fling and the graph
            // follows the finger: after 20 ms at speed 980 the view shifts 19.6 pixels along the
            // fling direction.
            double lx = -speed * cos * length / 1000;
            double ly = -speed * sin * length / 1000;

            x1 += xscale * lx;
            x2 += xscale * lx;
            y1 -= yscale * ly;
            y2 -= yscale * ly;
            // While moving, each frame uses the coarse plot; the last frame clears isFling and
            // starts the fine redraw.
            if (speed != 0) {
                setGraphSmall();
                handler.postDelayed(flinger, animRate);
            } else {
                isFling = false;
                setGraphBig();
            }
        }
    }

    // This is to remove the crosshair after some time
    class CrossHairRunnable implements Runnable {
        @Override
        public void run() {
            // Removing the crosshair and then zooming happens 100 ms after the second tap, set up
            // in Mover.
            graph.unsetCrossHair();
            if (doZoom)
                zoom();
        }
    }

    /**
     * Animates the range to the tapped box using the same animator as the reset button; a running
     * animation makes the call do nothing.
     */
    public void zoom() {
        if (axesAnimator.isRunning())
            return;

        // Stop the flinging of the graph
        handler.removeCallbacks(flinger);
        isFling = false;

        // Axes animator
        toX1 = boxx1;
        toX2 = boxx2;
        toY1 = boxy1;
        toY2 = boxy2;

        // Offsets are measured from the current view, so the animation starts without a jump.
        x1anim = x1 - toX1;
        x2anim = x2 - toX2;
        y1anim = y1 - toY1;
        y2anim = y2 - toY2;

        // Make the animator go
        axesAnimator.setFloatValues(1f, 0f);
        axesAnimator.start();
    }

    /**
     * Background refinement: computes every enabled equation on grids of 50, 100, 200, 300 and
     * then 400 columns, posting each pass to the Graph. The stop flag is checked between steps so
     * a newer redraw or onPause ends the work early.
     */
    class GraphThread extends Thread {
        /**
         * Written by the UI thread and read by this worker, hence volatile; it starts true and
         * setGraphBig clears it before start.
         */
        volatile boolean stop = true;

        /**
         * Own helper instances, so the worker never shares marching-squares objects with
         * setGraphSmall on the UI thread.
         */
        MarchingSquares marchingSquares = new MarchingSquares();
        MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
        MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
        MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

        /**
         * Results of the latest pass, read by the UI-thread runnable in drawGraph.
         */
        double[] yvalsaThread, yvalsbThread, yvalscThread, yvalsdThread, yvalseThread,
                singularitiesA, singularitiesB, singularitiesC, singularitiesD, singularitiesE;
        float[] implicitPointsA, implicitPointsB, implicitPointsC, implicitPointsD, implicitPointsE;

        float[][] inequalityA, inequalityB, inequalityC, inequalityD, inequalityE;

        /**
         * The worker keeps its own tree references taken when it starts, so an equation edit that
         * replaces treeA..treeE does not change the trees in use.
         */
        DoubleCalculationTree treeAThread, treeBThread, treeCThread, treeDThread, treeEThread;

        /**
         * Each pass computes every equation in setUp and then posts it; stop is checked before and
         * after each computation so a stopped worker neither keeps computing nor posts stale
         * results.
         */
        public void run() {
            if (treeA != null)
                treeAThread = treeA.clone();
            else
                treeAThread = null;
            if (treeB != null)
                treeBThread = treeB.clone();
            else
                treeBThread = null;
            if (treeC != null)
                treeCThread = treeC.clone();
            else
                treeCThread = null;
            if (treeD != null)
                treeDThread = treeD.clone();
            else
                treeDThread = null;
            if (treeE != null)
                treeEThread = treeE.clone();
            else
                treeEThread = null;


            // Initial small grid set up
            if (stop)
                return;
            // An Error thrown while computing a pass, for example running out of memory on a large
            // grid, ends the worker and leaves the last drawn pass on screen.
            try {
                setUp(50);
            } catch (Error ex) {
                return;
            }
            if (stop)
                return;
            drawGraph();

            // Small grid set up
            if (stop)
                return;
            try {
                setUp(100);
            } catch (Error ex) {
                return;
            }
            if (stop)
                return;
            drawGraph();

            // Medium set up
            if (stop)
                return;
            try {
                setUp(200);
            } catch (Error ex) {
                return;
            }
            if (stop)
                return;
            drawGraph();

            // Larger medium set up
            if (stop)
                return;
            try {
                setUp(300);
            } catch (Error ex) {
                return;
            }
            if (stop)
                return;
            drawGraph();

            // Give it a few more squares
            if (stop)
                return;
            try {
                setUp(400);
            } catch (Error ex) {
                return;
            }
            if (stop)
                return;
            drawGraph();
        }

        public void setUp(int xCells) {
            // Rows follow the view's aspect ratio: a 800 by 1600 view with 200 columns gives 400
            // rows.
            int yCells = graph.height * xCells / graph.width;
            // The range, types and ticked flags are read from the activity fields as they are at
            // the moment each equation is computed.
            if (treeAThread != null && globalSettings.checkeda) {
                switch (typeA) {
                    case FUNCTION_RIGHT:
                        // Explicit equations use 1001 samples in every pass; only the
                        // marching-squares grid grows from pass to pass.
                        yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, 1001, true);
                        singularitiesA = Functions.graphAnalysis(x1, x2, y1, y2, yvalsaThread, treeAThread);
                        break;
                    case FUNCTION_LEFT:
                        yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, 1001, true);
                        singularitiesA = Functions.graphAnalysis(x1, x2, y1, y2, yvalsaThread, treeAThread);
                        break;
                    case IMPLICIT:
                        implicitPointsA = marchingSquares.drawCoords(treeAThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case INEQUALITY:
                        inequalityA = marchingSquaresInequality.drawCoords(treeAThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case FUNCTION_RIGHT_X:
                        yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, 1001, false);
                        singularitiesA = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsaThread, treeAThread);
                        break;
                    case FUNCTION_LEFT_X:
                        yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, 1001, false);
                        singularitiesA = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsaThread, treeAThread);
                        break;
                    case IMPLICIT_POL:
                        implicitPointsA = marchingSquaresPolar.drawCoords(treeAThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height, globalSettings.rNegative,
                                singThetaA, singRA);
                        break;
                    case INEQUALITY_POL:
                        inequalityA = marchingSquaresInequalityPolar.drawCoords(treeAThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    default:
                        break;
                }
            }

            // Checking stop between equations lets a cancel take effect after the current equation
            // instead of after all five.
            if (stop)
                return;
            if (treeBThread != null && globalSettings.checkedb) {
                switch (typeB) {
                    case FUNCTION_RIGHT:
                        yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, 1001, true);
                        singularitiesB = Functions.graphAnalysis(x1, x2, y1, y2, yvalsbThread, treeBThread);
                        break;
                    case FUNCTION_LEFT:
                        yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, 1001, true);
                        singularitiesB = Functions.graphAnalysis(x1, x2, y1, y2, yvalsbThread, treeBThread);
                        break;
                    case IMPLICIT:
                        implicitPointsB = marchingSquares.drawCoords(treeBThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case INEQUALITY:
                        inequalityB = marchingSquaresInequality.drawCoords(treeBThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case FUNCTION_RIGHT_X:
                        yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, 1001, false);
                        singularitiesB = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsbThread, treeBThread);
                        break;
                    case FUNCTION_LEFT_X:
                        yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, 1001, false);
                        singularitiesB = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsbThread, treeBThread);
                        break;
                    case IMPLICIT_POL:
                        implicitPointsB = marchingSquaresPolar.drawCoords(treeBThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height, globalSettings.rNegative,
                                singThetaB, singRB);
                        break;
                    case INEQUALITY_POL:
                        inequalityB = marchingSquaresInequalityPolar.drawCoords(treeBThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    default:
                        break;
                }
            }

            if (stop)
                return;
            if (treeCThread != null && globalSettings.checkedc) {
                switch (typeC) {
                    case FUNCTION_RIGHT:
                        yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, 1001, true);
                        singularitiesC = Functions.graphAnalysis(x1, x2, y1, y2, yvalscThread, treeCThread);
                        break;
                    case FUNCTION_LEFT:
                        yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, 1001, true);
                        singularitiesC = Functions.graphAnalysis(x1, x2, y1, y2, yvalscThread, treeCThread);
                        break;
                    case IMPLICIT:
                        implicitPointsC = marchingSquares.drawCoords(treeCThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case INEQUALITY:
                        inequalityC = marchingSquaresInequality.drawCoords(treeCThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case FUNCTION_RIGHT_X:
                        yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, 1001, false);
                        singularitiesC = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalscThread, treeCThread);
                        break;
                    case FUNCTION_LEFT_X:
                        yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, 1001, false);
                        singularitiesC = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalscThread, treeCThread);
                        break;
                    case IMPLICIT_POL:
                        implicitPointsC = marchingSquaresPolar.drawCoords(treeCThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height, globalSettings.rNegative,
                                singThetaC, singRC);
                        break;
                    case INEQUALITY_POL:
                        inequalityC = marchingSquaresInequalityPolar.drawCoords(treeCThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    default:
                        break;
                }
            }

            if (stop)
                return;
            if (treeDThread != null && globalSettings.checkedd) {
                switch (typeD) {
                    case FUNCTION_RIGHT:
                        yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, 1001, true);
                        singularitiesD = Functions.graphAnalysis(x1, x2, y1, y2, yvalsdThread, treeDThread);
                        break;
                    case FUNCTION_LEFT:
                        yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, 1001, true);
                        singularitiesD = Functions.graphAnalysis(x1, x2, y1, y2, yvalsdThread, treeDThread);
                        break;
                    case IMPLICIT:
                        implicitPointsD = marchingSquares.drawCoords(treeDThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case INEQUALITY:
                        inequalityD = marchingSquaresInequality.drawCoords(treeDThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case FUNCTION_RIGHT_X:
                        yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, 1001, false);
                        singularitiesD = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsdThread, treeDThread);
                        break;
                    case FUNCTION_LEFT_X:
                        yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, 1001, false);
                        singularitiesD = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsdThread, treeDThread);
                        break;
                    case IMPLICIT_POL:
                        implicitPointsD = marchingSquaresPolar.drawCoords(treeDThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height, globalSettings.rNegative,
                                singThetaD, singRD);
                        break;
                    case INEQUALITY_POL:
                        inequalityD = marchingSquaresInequalityPolar.drawCoords(treeDThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    default:
                        break;
                }
            }

            if (stop)
                return;
            if (treeEThread != null && globalSettings.checkede) {
                switch (typeE) {
                    case FUNCTION_RIGHT:
                        yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, 1001, true);
                        singularitiesE = Functions.graphAnalysis(x1, x2, y1, y2, yvalseThread, treeEThread);
                        break;
                    case FUNCTION_LEFT:
                        yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, 1001, true);
                        singularitiesE = Functions.graphAnalysis(x1, x2, y1, y2, yvalseThread, treeEThread);
                        break;
                    case IMPLICIT:
                        implicitPointsE = marchingSquares.drawCoords(treeEThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case INEQUALITY:
                        inequalityE = marchingSquaresInequality.drawCoords(treeEThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    case FUNCTION_RIGHT_X:
                        yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, 1001, false);
                        singularitiesE = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalseThread, treeEThread);
                        break;
                    case FUNCTION_LEFT_X:
                        yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, 1001, false);
                        singularitiesE = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalseThread, treeEThread);
                        break;
                    case IMPLICIT_POL:
                        implicitPointsE = marchingSquaresPolar.drawCoords(treeEThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height, globalSettings.rNegative,
                                singThetaE, singRE);
                        break;
                    case INEQUALITY_POL:
                        inequalityE = marchingSquaresInequalityPolar.drawCoords(treeEThread, x1, y1,
                                x2, y2, xCells, yCells, graph.width, graph.height);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Posts the latest results to the UI thread, where all Graph calls are made.
         */
        public void drawGraph() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This check runs on the UI thread, so a stop raised by setGraphSmall or
                    // onPause before the runnable runs keeps old results off the screen.
                    if (stop)
                        return;
                    // Axes and ticks are rebuilt from the current range, which may have moved
                    // since the pass was computed.
                    yAxis = -x1 / (x2 - x1);
                    xAxis = -y1 / (y2 - y1);
                    graph.setAxis(xAxis, yAxis);
                    setTicks();
                    // Each slot gets the same one-of-three treatment as in setGraphSmall, using
                    // this worker's arrays instead of the coarse ones.
                    if (treeAThread != null && globalSettings.checkeda) {
                        switch (typeA) {
                            case FUNCTION_RIGHT:
                                graph.setSingularitiesA(singularitiesA);
                                graph.setPointsa(yvalsaThread, functionTypeA, true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case FUNCTION_LEFT:
                                graph.setSingularitiesA(singularitiesA);
                                graph.setPointsa(yvalsaThread, functionTypeA, true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case IMPLICIT:
                                graph.setPointsa(null, 0, true);
                                graph.setImplicitPointsa(implicitPointsA);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case INEQUALITY:
                                graph.setPointsa(null, 0, true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA (inequalityA);
                                break;
                            case FUNCTION_RIGHT_X:
                                graph.setSingularitiesA(singularitiesA);
                                graph.setPointsa(yvalsaThread, functionTypeA, false);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case FUNCTION_LEFT_X:
                                graph.setSingularitiesA(singularitiesA);
                                graph.setPointsa(yvalsaThread, functionTypeA, false);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case IMPLICIT_POL:
                                graph.setPointsa(null, 0, true);
                                graph.setImplicitPointsa(implicitPointsA);
                                graph.setInequalityA ((float[][]) null);
                                break;
                            case INEQUALITY_POL:
                                graph.setPointsa(null, 0, true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA (inequalityA);
                                break;
                            default:
                                break;
                        }
                    } else {
                        graph.setPointsa(null, 0, true);
                        graph.setImplicitPointsa(null);
                        graph.setInequalityA ((float[][]) null);
                    }

                    if (treeBThread != null && globalSettings.checkedb) {
                        switch (typeB) {
                            case FUNCTION_RIGHT:
                                graph.setSingularitiesB(singularitiesB);
                                graph.setPointsb(yvalsbThread, functionTypeB, true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case FUNCTION_LEFT:
                                graph.setSingularitiesB(singularitiesB);
                                graph.setPointsb(yvalsbThread, functionTypeB, true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case IMPLICIT:
                                graph.setPointsb(null, 0, true);
                                graph.setImplicitPointsb(implicitPointsB);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case INEQUALITY:
                                graph.setPointsb(null, 0, true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB (inequalityB);
                                break;
                            case FUNCTION_RIGHT_X:
                                graph.setSingularitiesB(singularitiesB);
                                graph.setPointsb(yvalsbThread, functionTypeB, false);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case FUNCTION_LEFT_X:
                                graph.setSingularitiesB(singularitiesB);
                                graph.setPointsb(yvalsbThread, functionTypeB, false);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case IMPLICIT_POL:
                                graph.setPointsb(null, 0, true);
                                graph.setImplicitPointsb(implicitPointsB);
                                graph.setInequalityB ((float[][]) null);
                                break;
                            case INEQUALITY_POL:
                                graph.setPointsb(null, 0, true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB (inequalityB);
                                break;
                            default:
                                break;
                        }
                    } else {
                        graph.setPointsb(null, 0, true);
                        graph.setImplicitPointsb(null);
                        graph.setInequalityB ((float[][]) null);
                    }
                    if (treeCThread != null && globalSettings.checkedc) {
                        switch (typeC) {
                            case FUNCTION_RIGHT:
                                graph.setSingularitiesC(singularitiesC);
                                graph.setPointsc(yvalscThread, functionTypeC, true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case FUNCTION_LEFT:
                                graph.setSingularitiesC(singularitiesC);
                                graph.setPointsc(yvalscThread, functionTypeC, true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case IMPLICIT:
                                graph.setPointsc(null, 0, true);
                                graph.setImplicitPointsc(implicitPointsC);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case INEQUALITY:
                                graph.setPointsc(null, 0, true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC (inequalityC);
                                break;
                            case FUNCTION_RIGHT_X:
                                graph.setSingularitiesC(singularitiesC);
                                graph.setPointsc(yvalscThread, functionTypeC, false);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case FUNCTION_LEFT_X:
                                graph.setSingularitiesC(singularitiesC);
                                graph.setPointsc(yvalscThread, functionTypeC, false);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case IMPLICIT_POL:
                                graph.setPointsc(null, 0, true);
                                graph.setImplicitPointsc(implicitPointsC);
                                graph.setInequalityC ((float[][]) null);
                                break;
                            case INEQUALITY_POL:
                                graph.setPointsc(null, 0, true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC (inequalityC);
                                break;
                            default:
                                break;
                        }
                    } else {
                        graph.setPointsc(null, 0, true);
                        graph.setImplicitPointsc(null);
                        graph.setInequalityC ((float[][]) null);
                    }

                    if (treeDThread != null && globalSettings.checkedd) {
                        switch (typeD) {
                            case FUNCTION_RIGHT:
                                graph.setSingularitiesD(singularitiesD);
                                graph.setPointsd(yvalsdThread, functionTypeD, true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case FUNCTION_LEFT:
                                graph.setSingularitiesD(singularitiesD);
                                graph.setPointsd(yvalsdThread, functionTypeD, true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case IMPLICIT:
                                graph.setPointsd(null, 0, true);
                                graph.setImplicitPointsd(implicitPointsD);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case INEQUALITY:
                                graph.setPointsd(null, 0, true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD (inequalityD);
                                break;
                            case FUNCTION_RIGHT_X:
                                graph.setSingularitiesD(singularitiesD);
                                graph.setPointsd(yvalsdThread, functionTypeD, false);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case FUNCTION_LEFT_X:
                                graph.setSingularitiesD(singularitiesD);
                                graph.setPointsd(yvalsdThread, functionTypeD, false);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case IMPLICIT_POL:
                                graph.setPointsd(null, 0, true);
                                graph.setImplicitPointsd(implicitPointsD);
                                graph.setInequalityD ((float[][]) null);
                                break;
                            case INEQUALITY_POL:
                                graph.setPointsd(null, 0, true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD (inequalityD);
                                break;
                            default:
                                break;
                        }
                    } else {
                        graph.setPointsd(null, 0, true);
                        graph.setImplicitPointsd(null);
                        graph.setInequalityD ((float[][]) null);
                    }

                    if (treeEThread != null && globalSettings.checkede) {
                        switch (typeE) {
                            case FUNCTION_RIGHT:
                                graph.setSingularitiesE(singularitiesE);
                                graph.setPointse(yvalseThread, functionTypeE, true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case FUNCTION_LEFT:
                                graph.setSingularitiesE(singularitiesE);
                                graph.setPointse(yvalseThread, functionTypeE, true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case IMPLICIT:
                                graph.setPointse(null, 0, true);
                                graph.setImplicitPointse(implicitPointsE);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case INEQUALITY:
                                graph.setPointse(null, 0, true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE (inequalityE);
                                break;
                            case FUNCTION_RIGHT_X:
                                graph.setSingularitiesE(singularitiesE);
                                graph.setPointse(yvalseThread, functionTypeE, false);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case FUNCTION_LEFT_X:
                                graph.setSingularitiesE(singularitiesE);
                                graph.setPointse(yvalseThread, functionTypeE, false);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case IMPLICIT_POL:
                                graph.setPointse(null, 0, true);
                                graph.setImplicitPointse(implicitPointsE);
                                graph.setInequalityE ((float[][]) null);
                                break;
                            case INEQUALITY_POL:
                                graph.setPointse(null, 0, true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE (inequalityE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        graph.setPointse(null, 0, true);
                        graph.setImplicitPointse(null);
                        graph.setInequalityE ((float[][]) null);
                    }

                    // The range is passed after the equation data and the cursor is placed again
                    // before the redraw, as in setGraphSmall.
                    graph.setY1Y2X1X2(y1, y2, x1, x2);

                    // if the crosshair exists then put it in
                    drawCursor();

                    graph.reDrawGraph();
                }
            });
        }
    }

    /**
     * Posted after a failed consent update; it tries again only if no update has succeeded
     * meanwhile.
     */
    public class ConsentRunnable implements Runnable {
        @Override
        public void run() {
            if (!consentUpdated)
                getConsent();
        }
    }

    /**
     * Asks the consent library for the current consent status and then loads the matching ad or
     * shows the consent dialog.
     */
    public void getConsent() {
        final GraphActivity context = this;

        String[] publisherIds = {"pub-0000000000000000"};

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);

        // Success and failure both arrive as callbacks on the listener, not as a return value.
        consentInformation.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // Only the first successful update is acted on; later callbacks, such as
                        // one from a retry started by onResume, are ignored.
                        if (!consentUpdated) {
                            consentUpdated = true;
                            // Inside the EEA, or where the location is unknown, the user can
                            // change consent, so the change link is shown and the stored status
                            // decides the ad type.
                            if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                                // The views are only touched while the activity is not destroyed.
                                if (!isDestroyed) {
                                    findViewById(R.id.consentChange).setVisibility(View.VISIBLE);
                                    findViewById(R.id.consentChangeSpace).setVisibility(View.VISIBLE);
                                }

                                switch (consentStatus) {
                                    case PERSONALIZED:
                                        personalized = true;
                                        loadAd();
                                        break;
                                    case NON_PERSONALIZED:
                                        personalized = false;
                                        loadAd();
                                        break;
                                    // With no stored choice the consent dialog is shown and no ad
                                    // loads until the user picks an option.
                                    case UNKNOWN:
                                        showConsent();
                                        break;
                                }
                            } else {
                                // Outside the EEA a personalised ad is loaded without asking.
                                personalized = true;
                                loadAd();
                            }

                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // Failures retry every 5 s while the activity is in the foreground;
                        // onPause cancels pending retries and onResume starts again if needed.
                        if (!isPaused)
                            consentHandler.postDelayed(consentRunnable, 5000);
                    }
                });
    }

    /**
     * Lets the user reopen the consent dialog from the consent-change link.
     */
    public void adConsentChange(View view) {
        ButtonClick.playSound();
        showConsent();
    }

    /**
     * Opens the privacy statement from the string resource in an outside viewer.
     */
    public void privacyPolicyShow(View view) {
        ButtonClick.playSound();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_statement)));
        startActivity(browserIntent);
    }

    /**
     * Shows the consent dialog; its three choices either store a consent status and load an ad, or
     * leave for the ad-free app.
     */
    public void showConsent() {
        // Nothing is shown while the activity is paused.
        if (isPaused)
            return;

        ConsentDialogFragment consentDialogFragment = new ConsentDialogFragment();

        consentDialogFragment.setConsentListener(new ConsentDialogFragment.ConsentListener() {
            @Override
            public void setPersonalised() {
                // The choice is stored through ConsentInformation with the application context, so
                // later consent updates report it.
                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                personalized = true;
                loadAd();
            }

            @Override
            public void setUnpersonalised() {
                ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                personalized = false;
                loadAd();
            }

            // Choosing the ad-free option opens its store page and finishes this activity.
            @Override
            public void setAdFree() {
                // Link to the ad free app
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.calculatoradfree"));
                startActivity(intent);
                finish();
            }
        });

        consentDialogFragment.show(getSupportFragmentManager(), "tagconsentfrag");
    }

    //loads the ad, depending on whether the user has selected to have a personalised ad or nah
    public void loadAd() {
        // The personalized flag, set by getConsent or the consent dialog, chooses between the two
        // requests built in onCreate.
        if (personalized)
            mAdView.loadAd(adRequest);
        else
            mAdView.loadAd(adRequestUnPersonalized);
    }

    /**
     * Retry posted by the AdListener after a failed load.
     */
    public class AdRunnable implements Runnable {

        @Override
        public void run() {
            // load the ad (again)
            adFailed = false;

            // adFailed is cleared before loading, so a new failure sets it again and schedules
            // another retry.
            loadAd();

        }
    }

}   // end class

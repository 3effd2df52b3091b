/*
 * Draws up to five user-entered complex functions as 3D surfaces on two OpenGL views, with sliders
 * for the axis ranges and side drawers for settings and equations. Each ticked equation is parsed
 * by getTree into a tree. The tree is then turned into two meshes: the first feeds the top view
 * (mGLView) and the second the bottom view (mGLView2). While the user is interacting,
 * setGraphSmall builds a coarse mesh on the UI thread. setGraphBig then starts a GraphThread that
 * recomputes finer meshes in passes and stops early when a newer request arrives. The bounds
 * x1..z2 are shared by the sliders, the reset animation and both mesh builders, and onPause saves
 * them together with equations and colors. A consent lookup decides whether banner ads load
 * personalised or non-personalised, with timed retries on failure.
 */
package zaltara.scientificcalculatorprof;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Acts as the listener for the settings drawer, the equations list, the axis sliders and the
 * yes/no dialog, so every user change arrives through one of the callbacks below. The bounds x1,
 * x2, y1, y2, z1, z2, the animation targets toX1..toZ2, the deltas x1anim..z2anim and
 * calculatorColors are not declared in this class, so they come from Graph3DParent. Both this
 * activity and GraphThread read and write them.
 */
public class FunctionZActivity extends Graph3DParent implements SettingsElement.SettingsElementListener, Equations.EquationsListener, Graph3DSlider.SliderListener, YesNoDialogFragment.YesNoListener  {

    GlobalSettings globalSettings;
    CalculatorTexts texts;

    LinearLayout holder;
    Graph3DSlider xSlider;
    Graph3DSlider ySlider;
    Graph3DSlider zSlider;
    Graph3DSlider zImSlider;

    DrawerLayout drawerLayout;
    ViewGroup settingsDrawer;
    ViewGroup equationsDrawer;

    Settings settings;
    SettingsLabel linksLabel;
    SettingsGoogleLink adFreeLink;
    TextView consentChange;
    TextView privacyPolicy;

    Equations equations;

    /**
     * Default equation strings made of a two-character prefix. onCreate replaces them with the
     * loaded equationText values before any tree is built. getTree skips exactly these first two
     * characters, so every stored equation is expected to keep a prefix of that length.
     */
    String equationA = String.valueOf('\ue9ee') + "=";
    String equationB = String.valueOf('\ue9ee') + "=";
    String equationC = String.valueOf('\ue9ee') + "=";
    String equationD = String.valueOf('\ue9ee') + "=";
    String equationE = String.valueOf('\ue9ee') + "=";

    /**
     * Parsed form of each equation, or null when parsing failed. Both mesh builders skip a null
     * tree, so a bad equation just draws nothing instead of stopping the other four.
     */
    ComplexCalculationTree treeA;
    ComplexCalculationTree treeB;
    ComplexCalculationTree treeC;
    ComplexCalculationTree treeD;
    ComplexCalculationTree treeE;

    /**
     * Scratch array reused for every equation in setGraphSmall. Index 0 holds the mesh for the top
     * view and index 1 the mesh for the bottom view. Each index is then overwritten with its
     * normals once the vertices have been copied out.
     */
    float[][] temp = null;

    /**
     * Buffers handed to the top view's renderer for equation A. vertexALength is the number of
     * floats in the vertex array, not the number of vertices. The B to E groups below follow the
     * same pattern.
     */
    FloatBuffer vertexA;
    FloatBuffer normalA;
    int vertexALength;

    FloatBuffer vertexB;
    FloatBuffer normalB;
    int vertexBLength;

    FloatBuffer vertexC;
    FloatBuffer normalC;
    int vertexCLength;

    FloatBuffer vertexD;
    FloatBuffer normalD;
    int vertexDLength;

    FloatBuffer vertexE;
    FloatBuffer normalE;
    int vertexELength;

    /**
     * The groups whose names end in 2 hold the second mesh from calculateComplexMeshPos and are
     * sent only to mGLView2, the bottom view.
     */
    FloatBuffer vertexA2;
    FloatBuffer normalA2;
    int vertexALength2;

    FloatBuffer vertexB2;
    FloatBuffer normalB2;
    int vertexBLength2;

    FloatBuffer vertexC2;
    FloatBuffer normalC2;
    int vertexCLength2;

    FloatBuffer vertexD2;
    FloatBuffer normalD2;
    int vertexDLength2;

    FloatBuffer vertexE2;
    FloatBuffer normalE2;
    int vertexELength2;

    /**
     * titleAnimator animates the action bar's pixel height. axesAnimator drives the reset of the
     * axes to their defaults when the floating button is pressed.
     */
    ValueAnimator titleAnimator = new ValueAnimator();
    ValueAnimator axesAnimator = new ValueAnimator();

    FloatingActionButton fab;

    LinearLayout topGraphHolder;
    GraphGLSurfaceView mGLView;

    LinearLayout bottomGraphHolder;
    GraphGLSurfaceView mGLView2;

    AdView mAdView;

    View spacer;

    /**
     * Set in onDestroy so the asynchronous consent callback does not touch views of an activity
     * that has already been torn down.
     */
    boolean isDestroyed = false;

    /**
     * Back closes an open drawer before it leaves the screen. The settings drawer is checked
     * first, then the equations drawer. Only when neither is open does the default back behaviour
     * run.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(settingsDrawer)) {
            drawerLayout.closeDrawer(settingsDrawer);
        } else {
            if(drawerLayout.isDrawerOpen(equationsDrawer)) {
                drawerLayout.closeDrawer(equationsDrawer);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Two prebuilt ad requests. loadAd picks adRequest when personalized is true and
     * adRequestUnPersonalized otherwise, so each request is built once here and reused on every
     * retry.
     */
    AdRequest adRequest;
    AdRequest adRequestUnPersonalized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_function_z);

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        Bundle extras = new Bundle();
        extras.putString("", "1");
        // The non-personalised request carries an extras bundle for the AdMob adapter. It is used
        // whenever the consent result or the user's choice sets personalized to false.
        adRequestUnPersonalized = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // When a load fails, adFailed is set and a reload is scheduled. A no-fill error waits
        // 30000 ms and any other error waits 1000 ms. onPause cancels the pending retry, and
        // onResume reloads at once if adFailed is still true.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adFailed = true;
                if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    adHandler.postDelayed(adRunnable, 30000);
                } else {
                    adHandler.postDelayed(adRunnable, 1000);
                }
            }
        });

        // The consent-change row and its spacer start hidden. getConsent makes them visible only
        // when the request location is in the EEA or unknown.
        findViewById(R.id.consentChange).setVisibility(View.GONE);
        findViewById(R.id.consentChangeSpace).setVisibility(View.GONE);

        Typeface typeFace = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        ((SimpleTextView)findViewById(R.id.appTitile)).setTypeface(typeFace);
        ((TitleView)findViewById(R.id.settingsTitle)).setFont(typeFace);
        ((AnswersTitle)findViewById(R.id.equationsTitle)).setFont(typeFace);

        calculatorColors = CalculatorColors.getInstance();
        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        calculatorColors.setUpColors(this);
        // Colors are loaded from the shared settings file here but applied to views only by
        // setColors near the end of onCreate, after the texts are set.
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);

        if(globalSettings.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        texts.setResources(this, globalSettings.language);

        SharedPreferences pref = globalSettings.getGlobalSettingsFile(this);

        equations =  findViewById(R.id.equationsTop);
        equations.setUp();
        equations.setEquationsListener(this);

        // loadEquationsComplex fills equations.equationText, which is read into equationA..E a few
        // lines below. Keep this call before that copy.
        equations.loadEquationsComplex(pref);

        // Both views are always created and attached, whatever the output mode. Only their
        // visibility changes, so complexGraphOutput can switch modes later without rebuilding any
        // view. Mode 0 builds the views with argument 4 and any other mode with 5.
        if(globalSettings.compGraphOutput == 0) {
            mGLView = new GraphGLSurfaceView(this, 4);
            mGLView2 = new GraphGLSurfaceView(this, 4);
        } else {
            mGLView = new GraphGLSurfaceView(this, 5);
            mGLView2 = new GraphGLSurfaceView(this, 5);
        }

        topGraphHolder = (LinearLayout)findViewById(R.id.graph3dview);
        bottomGraphHolder = (LinearLayout)findViewById(R.id.graph3dview2);

        topGraphHolder.addView(mGLView);
        bottomGraphHolder.addView(mGLView2);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        equationA = equations.equationText[0];
        equationB = equations.equationText[1];
        equationC = equations.equationText[2];
        equationD = equations.equationText[3];
        equationE = equations.equationText[4];

        globalSettings.currentActivity = 3;

        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams)findViewById(R.id.action_bar).getLayoutParams();
        // The title bar is shown or hidden by setting its layout height: the action_bar_height
        // dimension when shown, 0 when hidden. The titleBarShow switch later animates between
        // these same two heights.
        if(globalSettings.graphCompTitleBarShow == true) {
            barParams.height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        } else {
            barParams.height = 0;
        }
        findViewById(R.id.action_bar).setLayoutParams(barParams);

        settings = (Settings) findViewById(R.id.menuTop);
        settings.setup(this);

        linksLabel = (SettingsLabel)settings.findViewById(R.id.alsoAvailableLabel);
        adFreeLink = (SettingsGoogleLink)findViewById(R.id.adFreeLink);
        consentChange = (TextView)findViewById(R.id.consentChange);
        privacyPolicy = (TextView)findViewById(R.id.privacyPolicyShow);

        // Parsing must come after equationA..E have been set from the loaded equations, otherwise
        // the defaults would be parsed instead.
        treeA = getTree(equationA);
        treeB = getTree(equationB);
        treeC = getTree(equationC);
        treeD = getTree(equationD);
        treeE = getTree(equationE);

        // Restores each equation's tick from the saved flags. The same flags decide in both mesh
        // builders whether an equation is drawn.
        equations.equations[0].setTicked(globalSettings.checkedaComp);
        equations.equations[1].setTicked(globalSettings.checkedbComp);
        equations.equations[2].setTicked(globalSettings.checkedcComp);
        equations.equations[3].setTicked(globalSettings.checkeddComp);
        equations.equations[4].setTicked(globalSettings.checkedeComp);

        spacer = findViewById(R.id.complexSpacer);

        // Output mode 1 keeps only the top view and mode 2 only the bottom view. The spacer
        // between the two views is hidden in both cases. Mode 0 leaves everything visible.
        if(globalSettings.compGraphOutput == 1) {
            bottomGraphHolder.setVisibility(View.GONE);
            mGLView2.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        }

        if(globalSettings.compGraphOutput == 2) {
            topGraphHolder.setVisibility(View.GONE);
            mGLView.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        }

        // Restores the axis ranges that onPause saved, so reopening the screen shows the same
        // region.
        x1 = globalSettings.x1fZ;
        x2 = globalSettings.x2fZ;
        y1 = globalSettings.y1fZ;
        y2 = globalSettings.y2fZ;
        z1 = globalSettings.z1fZ;
        z2 = globalSettings.z2fZ;

        holder = (LinearLayout)findViewById(R.id.holder);

        // The letters 0 and 3 set on the x and y sliders are the ids that onSliderChange switches
        // on, so changing them here means changing that switch too.
        xSlider = (Graph3DSlider)findViewById(R.id.xSlider);
        xSlider.setSliderLetter(0);
        xSlider.setLeftRight(x1, x2);
        xSlider.setFont(typeFace);
        xSlider.addSliderListener(this);

        ySlider = (Graph3DSlider)findViewById(R.id.ySlider);
        ySlider.setSliderLetter(3);
        ySlider.setLeftRight(y1, y2);
        ySlider.setFont(typeFace);
        ySlider.addSliderListener(this);

        zSlider = (Graph3DSlider)findViewById(R.id.zSlider);
        zSlider.setLeftRight(z1, z2);
        zSlider.setFont(typeFace);
        zSlider.addSliderListener(this);

        // The second output slider gets no listener. Its range is always copied from zSlider: in
        // onSliderChange cases 4 to 7, in both axes animator callbacks, and here from z1 and z2.
        zImSlider = (Graph3DSlider)findViewById(R.id.zSlider2);
        zImSlider.setLeftRight(z1, z2);
        zImSlider.setFont(typeFace);

        // The two output sliders use letters 6 and 7 when compPolGraph is set and 4 and 5
        // otherwise. onSliderChange handles all four in one case, so either pair moves z1 and z2.
        if(globalSettings.compPolGraph == true) {
            zSlider.setSliderLetter(6);
            zImSlider.setSliderLetter(7);
        } else {
            zSlider.setSliderLetter(4);
            zImSlider.setSliderLetter(5);
        }

        settingsDrawer = (ViewGroup)findViewById(R.id.settingsDrawer);
        equationsDrawer = (ViewGroup)findViewById(R.id.equationsDrawer);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_top_level);
        // Makes sure only one drawer is open at a time. Opening one drawer locks the other one
        // closed. Closing a drawer unlocks both again and tells its content that it has closed.
        // While a drawer slides, it is brought to the front and the layout is refreshed so it
        // draws above the other drawer.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if(drawerView.getId() == R.id.settingsDrawer) {
                    settings.settingsClosed();
                } else {
                    equations.equationsClosed();
                }

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if(drawerView.getId() == R.id.settingsDrawer) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, equationsDrawer);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, settingsDrawer);
                }
            }

        });


        // Runs for 40 ms over int pixel heights, from the bar's current height to the target set
        // in onOnOffChange. Each frame writes the height into the layout params.
        titleAnimator.setDuration(40);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams)findViewById(R.id.action_bar).getLayoutParams();
                barParams.height = (int)animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(barParams);
            }
        });

        // Animated values run from 1 down to 0 (see setFloatValues at the reset button). Each
        // bound is computed as target + frac × (start − target). Example: x1 = −10 and default −5
        // gives x1anim = −5. At frac 1 the bound is −10, at frac 0.5 it is −7.5, and at frac 0 it
        // is −5. Every frame rebuilds the axis labels and only the coarse mesh, which keeps frames
        // cheap.
        axesAnimator.setDuration(200);
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float frac;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frac = (float)(animation.getAnimatedValue());

                x1 = toX1 + frac * x1anim;
                x2 = toX2 + frac * x2anim;
                y1 = toY1 + frac * y1anim;
                y2 = toY2 + frac * y2anim;
                z1 = toZ1 + frac * z1anim;
                z2 = toZ2 + frac * z2anim;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);
                zImSlider.setLeftRight(z1, z2);

                setGraphAxis();
                setGraphSmall();

            }
        });

        axesAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // When the animation ends, the bounds are set exactly to the targets, so no
                // leftover from the last interpolated frame remains. Then one refined rebuild is
                // started through setGraphBig.
                x1 = toX1;
                x2 = toX2;
                y1 = toY1;
                y2 = toY2;
                z1 = toZ1;
                z2 = toZ2;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);
                zImSlider.setLeftRight(z1, z2);

                setGraphAxis();

                setGraphBig();

            }
        });

        fab = (FloatingActionButton)findViewById(R.id.fab);
        // Whether the reset button is shown is a saved setting, and the axesReset switch toggles
        // it later.
        if(globalSettings.showAxesResetfZ) {
            fab.show();
        } else {
            fab.hide();
        }

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Presses during a running reset are ignored, so the start values and deltas are
                // never recomputed in the middle of an animation. Pending slider callbacks are
                // cancelled before the bounds begin to move.
                if(!axesAnimator.isRunning()) {

                    ButtonClick.playSound();

                    xSlider.removeCallbacks();
                    ySlider.removeCallbacks();
                    zSlider.removeCallbacks();

                    toX1 = globalSettings.x1fZDef;
                    toX2 = globalSettings.x2fZDef;
                    toY1 = globalSettings.y1fZDef;
                    toY2 = globalSettings.y2fZDef;
                    toZ1 = globalSettings.z1fZDef;
                    toZ2 = globalSettings.z2fZDef;

                    // Each delta is the current bound minus its default, so the interpolation in
                    // the update listener starts exactly at the present view.
                    x1anim = x1 - toX1;
                    x2anim = x2 - toX2;
                    y1anim = y1 - toY1;
                    y2anim = y2 - toY2;
                    z1anim = z1 - toZ1;
                    z2anim = z2 - toZ2;

                    axesAnimator.setFloatValues(1, 0);
                    axesAnimator.start();
                }
            }
        });

        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);

        calculatorColors.setColors(this);

        // The remaining setup is handed to FunctionZSetup, which is registered as a global layout
        // listener on the top-level view. It is called after layout passes, when the views have
        // their measured sizes.
        findViewById(R.id.top_level).getViewTreeObserver().addOnGlobalLayoutListener(new FunctionZSetup(this));

    }

    /**
     * State for the consent and ad flow. consentUpdated makes sure a consent result is handled
     * only once. isPaused blocks retries and dialogs while the activity is in the background.
     * adFailed tells onResume that an ad load needs to be retried.
     */
    Handler consentHandler = new Handler();
    ConsentRunnable consentRunnable = new ConsentRunnable();
    boolean isPaused = false;
    boolean consentUpdated =  false;

    /**
     * Chooses between the two prebuilt ad requests in loadAd. It is set by the consent status or
     * by the user's choice in the consent dialog.
     */
    boolean personalized;

    Handler adHandler = new Handler();
    AdRunnable adRunnable = new AdRunnable();
    boolean adFailed = false;

    @Override
    protected void onDestroy() {
        // The flag is set before the superclass teardown so that a consent callback arriving later
        // sees it.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if(consentUpdated == false) {
            getConsent();
        }
        if(adFailed == true) {
            loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isPaused = true;

        consentHandler.removeCallbacks(consentRunnable);
        adHandler.removeCallbacks(adRunnable);

        xSlider.removeCallbacks();
        ySlider.removeCallbacks();
        zSlider.removeCallbacks();

        globalSettings.x1fZ = x1;
        globalSettings.x2fZ = x2;
        globalSettings.y1fZ = y1;
        globalSettings.y2fZ = y2;
        globalSettings.z1fZ = z1;
        globalSettings.z2fZ = z2;

        globalSettings.saveSettings(this);

        SharedPreferences.Editor edit = globalSettings.getGlobalSettingsEditor(this);

        equations.saveEquationsComplex(edit);
        calculatorColors.saveGraphComplexColors(edit);

        edit.commit();

        if(graphThread != null) {
            graphThread.stop = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        ButtonClick.remove();

        mGLView.onPause();
        mGLView2.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ButtonClick.set(this);

        mGLView.onResume();
        mGLView2.onResume();
    }

    /**
     * The refinement thread most recently started by setGraphBig. A new request sets stop on it
     * rather than waiting for it to finish.
     */
    GraphThread graphThread;

    /**
     * Builds a coarse preview on the UI thread at resolution 30 from the current bounds and the
     * polar/cartesian flag. Any running refinement is asked to stop first, because that thread
     * checks the flag between passes and before it would hand its own meshes to the renderers. For
     * each equation that parsed and is ticked, both meshes and their normals are copied into
     * direct buffers. Everything else is set to null. The results are then passed to both
     * renderers on their GL threads.
     */
    public void setGraphSmall() {

        if(graphThread != null) {
            graphThread.stop = true;
        }

        if(treeA != null && globalSettings.checkedaComp == true) {
            temp = Functions.calculateComplexMeshPos(treeA, x1, y1, z1, x2, y2, z2, 30, globalSettings.compPolGraph);
            // Each buffer is direct and in native byte order, with 4 bytes per float, so OpenGL
            // can read it as it is. For example, 2700 floats need a 10800-byte buffer. position(0)
            // rewinds the buffer after put, so the renderer reads from the start.
            vertexA = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexA.put(temp[0]).position(0);
            vertexALength = temp[0].length;
            // The vertex count must be read before this line, because temp[0] is replaced here by
            // the normals computed from those vertices.
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalA = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalA.put(temp[0]).position(0);
            vertexA2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexA2.put(temp[1]).position(0);
            vertexALength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalA2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalA2.put(temp[1]).position(0);
        } else {
            // An equation that is unticked or failed to parse passes null buffers, which tells its
            // renderer slot that there is nothing to draw for it.
            vertexA = null;
            normalA = null;
            vertexA2 = null;
            normalA2 = null;
        }

        if(treeB != null && globalSettings.checkedbComp == true) {
            temp = Functions.calculateComplexMeshPos(treeB, x1, y1, z1, x2, y2, z2, 30, globalSettings.compPolGraph);
            vertexB = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexB.put(temp[0]).position(0);
            vertexBLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalB = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalB.put(temp[0]).position(0);
            vertexB2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexB2.put(temp[1]).position(0);
            vertexBLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalB2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalB2.put(temp[1]).position(0);
        } else {
            vertexB = null;
            normalB = null;
            vertexB2 = null;
            normalB2 = null;
        }


        if(treeC != null && globalSettings.checkedcComp == true) {
            temp = Functions.calculateComplexMeshPos(treeC, x1, y1, z1, x2, y2, z2, 30, globalSettings.compPolGraph);
            vertexC = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexC.put(temp[0]).position(0);
            vertexCLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalC = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalC.put(temp[0]).position(0);
            vertexC2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexC2.put(temp[1]).position(0);
            vertexCLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalC2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalC2.put(temp[1]).position(0);
        } else {
            vertexC = null;
            normalC = null;
            vertexC2 = null;
            normalC2 = null;
        }


        if(treeD != null && globalSettings.checkeddComp == true) {
            temp = Functions.calculateComplexMeshPos(treeD, x1, y1, z1, x2, y2, z2, 30, globalSettings.compPolGraph);
            vertexD = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexD.put(temp[0]).position(0);
            vertexDLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalD = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalD.put(temp[0]).position(0);
            vertexD2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexD2.put(temp[1]).position(0);
            vertexDLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalD2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalD2.put(temp[1]).position(0);
        } else {
            vertexD = null;
            normalD = null;
            vertexD2 = null;
            normalD2 = null;
        }


        if(treeE != null && globalSettings.checkedeComp == true) {
            temp = Functions.calculateComplexMeshPos(treeE, x1, y1, z1, x2, y2, z2, 30, globalSettings.compPolGraph);
            vertexE = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexE.put(temp[0]).position(0);
            vertexELength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalE = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalE.put(temp[0]).position(0);
            vertexE2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexE2.put(temp[1]).position(0);
            vertexELength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalE2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalE2.put(temp[1]).position(0);
        } else {
            vertexE = null;
            normalE = null;
            vertexE2 = null;
            normalE2 = null;
        }

        // Renderer state is changed only inside queueEvent runnables, which run on that view's GL
        // thread. The runnable reads the activity's buffer fields at the moment it runs, not at
        // the moment it was queued.
        mGLView.queueEvent(new Runnable() {
            public void run() {
                mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
            }
        });

        mGLView2.queueEvent(new Runnable() {
            public void run() {
                mGLView2.mRenderer.setA(vertexA2, normalA2, vertexALength2);
                mGLView2.mRenderer.setB(vertexB2, normalB2, vertexBLength2);
                mGLView2.mRenderer.setC(vertexC2, normalC2, vertexCLength2);
                mGLView2.mRenderer.setD(vertexD2, normalD2, vertexDLength2);
                mGLView2.mRenderer.setE(vertexE2, normalE2, vertexELength2);
            }
        });

        // Asks both views to draw a frame, so the new meshes appear even if the views render only
        // on request.
        mGLView.requestRender();
        mGLView2.requestRender();

    }

    @Override
    public void setGraphBig() {
        setGraphSmall();
        graphThread = new GraphThread();
        graphThread.stop = false;
        graphThread.start();


    }

    /**
     * Background mesh builder. It has its own trees and buffer fields, so its passes never
     * overwrite the fields that setGraphSmall fills on the UI thread. It reads the activity's
     * bounds and tick flags when each pass begins.
     */
    class GraphThread extends Graph3DParent.GraphThread {

        ComplexCalculationTree treeAThread;
        ComplexCalculationTree treeBThread;
        ComplexCalculationTree treeCThread;
        ComplexCalculationTree treeDThread;
        ComplexCalculationTree treeEThread;

        float[][] temp = null;

        FloatBuffer vertexA;
        FloatBuffer normalA;
        int vertexALength;

        FloatBuffer vertexB;
        FloatBuffer normalB;
        int vertexBLength;

        FloatBuffer vertexC;
        FloatBuffer normalC;
        int vertexCLength;

        FloatBuffer vertexD;
        FloatBuffer normalD;
        int vertexDLength;

        FloatBuffer vertexE;
        FloatBuffer normalE;
        int vertexELength;

        FloatBuffer vertexA2;
        FloatBuffer normalA2;
        int vertexALength2;

        FloatBuffer vertexB2;
        FloatBuffer normalB2;
        int vertexBLength2;

        FloatBuffer vertexC2;
        FloatBuffer normalC2;
        int vertexCLength2;

        FloatBuffer vertexD2;
        FloatBuffer normalD2;
        int vertexDLength2;

        FloatBuffer vertexE2;
        FloatBuffer normalE2;
        int vertexELength2;

        /**
         * Takes the trees returned by clone() for the equations that parsed, then runs up to five
         * passes. Their resolutions are 60, 110, 150, 200 and 200, and each finished pass replaces
         * the previous mesh. stop is checked before every pass. If a pass throws an Error, such as
         * running out of memory on a large buffer, the thread ends and the last mesh handed over
         * stays on screen.
         */
        public void run() {

            if(treeA != null) {
                treeAThread = treeA.clone();
            } else {
                treeAThread = null;
            }
            if(treeB != null) {
                treeBThread = treeB.clone();
            } else {
                treeBThread = null;
            }
            if(treeC != null) {
                treeCThread = treeC.clone();
            } else {
                treeCThread = null;
            }

            if(treeD != null) {
                treeDThread = treeD.clone();
            } else {
                treeDThread = null;
            }

            if(treeE != null) {
                treeEThread = treeE.clone();
            } else {
                treeEThread = null;
            }

            if(stop) return;

            // Only Error is caught, not Exception. An Exception from a pass is not handled here
            // and ends the thread.
            try {
                setUp(60, 20);
            } catch (Error e) {
                return;
            }

            if(stop) return;

            try {
                setUp(110, 40);
            } catch (Error e) {
                return;
            }

            if(stop) return;

            try {
                setUp(150, 70);
            } catch (Error e) {
                return;
            }

            if(stop) return;

            try {
                setUp(200, 100);
            } catch (Error e) {
                return;
            }

            if(stop) return;

            try {
                setUp(200, 150);
            } catch (Error e) {
                return;
            }

        }

        /**
         * Works the same way as setGraphSmall but at the given resolution and on the thread's own
         * copies. Higher resolutions make larger buffers, and those allocations are where the
         * Error caught in run can come from.
         */
        public void setUp(int resolution, int detail) {

            if(treeAThread != null && globalSettings.checkedaComp == true) {
                temp = Functions.calculateComplexMeshPos(treeAThread, x1, y1, z1, x2, y2, z2, resolution, globalSettings.compPolGraph);
                vertexA = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexA.put(temp[0]).position(0);
                vertexALength = temp[0].length;
                temp[0] = Functions.calculateMeshNormals(temp[0]);
                normalA = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalA.put(temp[0]).position(0);
                vertexA2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexA2.put(temp[1]).position(0);
                vertexALength2 = temp[1].length;
                temp[1] = Functions.calculateMeshNormals(temp[1]);
                normalA2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalA2.put(temp[1]).position(0);
            } else {
                vertexA = null;
                normalA = null;
                vertexA2 = null;
                normalA2 = null;
            }

            if(treeBThread != null && globalSettings.checkedbComp == true) {
                temp = Functions.calculateComplexMeshPos(treeBThread, x1, y1, z1, x2, y2, z2, resolution, globalSettings.compPolGraph);
                vertexB = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexB.put(temp[0]).position(0);
                vertexBLength = temp[0].length;
                temp[0] = Functions.calculateMeshNormals(temp[0]);
                normalB = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalB.put(temp[0]).position(0);
                vertexB2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexB2.put(temp[1]).position(0);
                vertexBLength2 = temp[1].length;
                temp[1] = Functions.calculateMeshNormals(temp[1]);
                normalB2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalB2.put(temp[1]).position(0);
            } else {
                vertexB = null;
                normalB = null;
                vertexB2 = null;
                normalB2 = null;
            }

            if(treeCThread != null && globalSettings.checkedcComp == true) {
                temp = Functions.calculateComplexMeshPos(treeCThread, x1, y1, z1, x2, y2, z2, resolution, globalSettings.compPolGraph);
                vertexC = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexC.put(temp[0]).position(0);
                vertexCLength = temp[0].length;
                temp[0] = Functions.calculateMeshNormals(temp[0]);
                normalC = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalC.put(temp[0]).position(0);
                vertexC2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexC2.put(temp[1]).position(0);
                vertexCLength2 = temp[1].length;
                temp[1] = Functions.calculateMeshNormals(temp[1]);
                normalC2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalC2.put(temp[1]).position(0);
            } else {
                vertexC = null;
                normalC = null;
                vertexC2 = null;
                normalC2 = null;
            }

            if(treeDThread != null && globalSettings.checkeddComp == true) {
                temp = Functions.calculateComplexMeshPos(treeDThread, x1, y1, z1, x2, y2, z2, resolution, globalSettings.compPolGraph);
                vertexD = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexD.put(temp[0]).position(0);
                vertexDLength = temp[0].length;
                temp[0] = Functions.calculateMeshNormals(temp[0]);
                normalD = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalD.put(temp[0]).position(0);
                vertexD2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexD2.put(temp[1]).position(0);
                vertexDLength2 = temp[1].length;
                temp[1] = Functions.calculateMeshNormals(temp[1]);
                normalD2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalD2.put(temp[1]).position(0);
            } else {
                vertexD = null;
                normalD = null;
                vertexD2 = null;
                normalD2 = null;
            }

            if(treeEThread != null && globalSettings.checkedeComp == true) {
                temp = Functions.calculateComplexMeshPos(treeEThread, x1, y1, z1, x2, y2, z2, resolution, globalSettings.compPolGraph);
                vertexE = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexE.put(temp[0]).position(0);
                vertexELength = temp[0].length;
                temp[0] = Functions.calculateMeshNormals(temp[0]);
                normalE = ByteBuffer.allocateDirect(temp[0].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalE.put(temp[0]).position(0);
                vertexE2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                vertexE2.put(temp[1]).position(0);
                vertexELength2 = temp[1].length;
                temp[1] = Functions.calculateMeshNormals(temp[1]);
                normalE2 = ByteBuffer.allocateDirect(temp[1].length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                normalE2.put(temp[1]).position(0);
            } else {
                vertexE = null;
                normalE = null;
                vertexE2 = null;
                normalE2 = null;
            }

            // This check happens after the costly computation. A pass cancelled while it was
            // computing therefore never replaces a newer preview that the UI thread has already
            // queued.
            if(stop) return;

            mGLView.queueEvent(new Runnable() {
                public void run() {
                    mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                    mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                    mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                    mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                    mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
                }
            });

            mGLView2.queueEvent(new Runnable() {
                public void run() {
                    mGLView2.mRenderer.setA(vertexA2, normalA2, vertexALength2);
                    mGLView2.mRenderer.setB(vertexB2, normalB2, vertexBLength2);
                    mGLView2.mRenderer.setC(vertexC2, normalC2, vertexCLength2);
                    mGLView2.mRenderer.setD(vertexD2, normalD2, vertexDLength2);
                    mGLView2.mRenderer.setE(vertexE2, normalE2, vertexELength2);
                }
            });

            mGLView.requestRender();
            mGLView2.requestRender();

        }

    }

    /**
     * While a settings element asks for a scroll lock, the settings drawer is locked open so a
     * swipe inside the element cannot close it. Releasing the lock restores normal swiping.
     */
    @Override
    public void onScrollLockChange(boolean locked) {
        if(locked == true) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
        }
    }

    @Override
    public void onSwitcherChange(int settingsElementID, int switchID, int value, String newValue) {
        switch(switchID) {
            case R.id.hiddenMultiplySelect:
                if(value == 0) {
                    // The multiplier flag is static and changes how equations are parsed, so all
                    // five trees are parsed again before the meshes are rebuilt.
                    GlobalSettings.hiddenMultiplier = true;
                } else {
                    GlobalSettings.hiddenMultiplier = false;
                }

                treeA = getTree(equationA);
                treeB = getTree(equationB);
                treeC = getTree(equationC);
                treeD = getTree(equationD);
                treeE = getTree(equationE);

                setGraphBig();

                break;
            case R.id.colorScheme:
                // A new scheme reloads and applies the colors. Graph background, ticks, axes and
                // meshes are refreshed only when customNumber is 0. With any other value the graph
                // keeps its current colors.
                globalSettings.colorScheme = value;

                SharedPreferences pref = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(pref, this);
                calculatorColors.setColors(this);

                if(GlobalSettings.customNumber == 0) {

                    mGLView.queueEvent(new Runnable() {
                        public void run() {
                            mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                            mGLView.mRenderer.setClearColor();
                        }
                    });

                    mGLView2.queueEvent(new Runnable() {
                        public void run() {
                            mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                            mGLView2.mRenderer.setClearColor();
                        }
                    });

                    xSlider.setTicks();
                    ySlider.setTicks();
                    zSlider.setTicks();
                    zImSlider.setTicks();

                    setGraphBig();

                    setGraphAxis();
                    setAxis();

                }
                break;
            case R.id.customNumber:
                // Value 0 disables the graph color selectors in settings and value 1 enables them.
                // The current complex graph colors are saved before customNumber changes, then
                // colors are reloaded for the new mode and pushed to both renderers, the sliders
                // and the meshes.
                if(value == 0) {
                    settings.graphColorsDisabled();
                }
                if(value == 1) {
                    settings.graphColorsEnabled();
                }

                SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(FunctionZActivity.this);
                calculatorColors.saveGraphComplexColors(editor);
                editor.commit();

                GlobalSettings.customNumber = value;

                pref = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(pref, this);
                calculatorColors.setColors(this);

                mGLView.queueEvent(new Runnable() {
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });

                mGLView2.queueEvent(new Runnable() {
                    public void run() {
                        mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView2.mRenderer.setClearColor();
                    }
                });

                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();

                setGraphBig();

                setGraphAxis();
                setAxis();


                break;
            case R.id.thouSepType:
                // The separator and decimal-marker settings change how slider numbers are printed.
                // The sliders are therefore redrawn and the axis label bitmaps rebuilt for the GL
                // views.
                globalSettings.separatorType = value;

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();

                setGraphAxis();

                mGLView.requestRender();
                mGLView2.requestRender();

                break;
            case R.id.powerShrink:
                // Only the static shrink setting is stored. Nothing on this screen is redrawn for
                // it.
                ScreenDrawable.shrinkType = value;
                break;
            case R.id.decimalMarker:
                globalSettings.decimalMarker = value;

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();

                setGraphAxis();

                mGLView.requestRender();
                mGLView2.requestRender();

                break;
            case R.id.language:
                // The language switch reloads the text resources and then reapplies both the
                // calculator and the options texts.
                globalSettings.language = value;

                texts.setResources(this, globalSettings.language);
                texts.setCalculatorTexts(this);
                texts.setCalculatorOptionsTexts(this);

                break;
            case R.id.complexGraphOutput:
                // Applies the same visibility rules as onCreate. Mode 0 shows both views and the
                // spacer, mode 1 only the top view, and mode 2 only the bottom view. Then meshes
                // and axes are rebuilt for whatever is visible.
                globalSettings.compGraphOutput = value;

                if(globalSettings.compGraphOutput == 0) {
                    topGraphHolder.setVisibility(View.VISIBLE);
                    mGLView.setVisibility(View.VISIBLE);
                    bottomGraphHolder.setVisibility(View.VISIBLE);
                    mGLView2.setVisibility(View.VISIBLE);
                    spacer.setVisibility(View.VISIBLE);
                }

                if(globalSettings.compGraphOutput == 1) {
                    topGraphHolder.setVisibility(View.VISIBLE);
                    mGLView.setVisibility(View.VISIBLE);
                    bottomGraphHolder.setVisibility(View.GONE);
                    mGLView2.setVisibility(View.GONE);
                    spacer.setVisibility(View.GONE);
                }

                if(globalSettings.compGraphOutput == 2) {
                    topGraphHolder.setVisibility(View.GONE);
                    mGLView.setVisibility(View.GONE);
                    bottomGraphHolder.setVisibility(View.VISIBLE);
                    mGLView2.setVisibility(View.VISIBLE);
                    spacer.setVisibility(View.GONE);
                }

                setGraphBig();

                setGraphAxis();
                setAxis();

                break;
            case R.id.complexOutput:
                // Value 0 clears the polar flag and any other value sets it.
                // calculateComplexMeshPos receives this flag, so meshes are recomputed. The output
                // sliders swap letters between 4/5 and 6/7, and the output-mode element's labels
                // are reset.
                if(value == 0) {
                    globalSettings.compPolGraph = false;

                } else {
                    globalSettings.compPolGraph = true;
                }

                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();

                if(globalSettings.compPolGraph == true) {
                    SettingsElement elem = settings.getSettingsElement(R.id.complexGraphOutput);
                    String[] strings = new String[]{"", "", ""};
                    elem.setTextValueStringArray(strings, globalSettings.compGraphOutput);
                    zSlider.setSliderLetter(6);
                    zImSlider.setSliderLetter(7);
                } else {
                    SettingsElement elem = settings.getSettingsElement(R.id.complexGraphOutput);
                    String[] strings = new String[]{"", "", ""};
                    elem.setTextValueStringArray(strings, globalSettings.compGraphOutput);
                    zSlider.setSliderLetter(4);
                    zImSlider.setSliderLetter(5);
                }

                setGraphBig();

                setGraphAxis();
                setAxis();

                break;

        }
    }

    @Override
    public void onOnOffChange(int settingsElementID, int switchID, boolean value) {
        switch(switchID) {
            case R.id.thouSep:
                // The separator-type choice is shown only while separators are on. The sliders and
                // axis bitmaps are then redrawn with the new number format.
                globalSettings.isSeparator = value;

                if(globalSettings.isSeparator == true) {
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
                } else {
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
                }

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();

                setGraphAxis();

                mGLView.requestRender();
                mGLView2.requestRender();

                break;
            case R.id.keepPhoneOn:
                // The keep-screen-on window flag is added or cleared at once, matching the check
                // done in onCreate.
                globalSettings.keepScreenOn = value;

                if(globalSettings.keepScreenOn) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                break;
            case R.id.axesReset:
                globalSettings.showAxesResetfZ = value;

                if(globalSettings.showAxesResetfZ == true) {
                    fab.show();
                } else {
                    fab.hide();
                }

                break;
            case R.id.titleBarShow:
                // The title bar slides to its target height instead of jumping. The running
                // animation is cancelled first, and the new one starts from the bar's actual
                // current height. Toggling twice quickly therefore reverses the bar smoothly from
                // wherever it had reached.
                globalSettings.graphCompTitleBarShow = value;

                final int toValue;
                if(globalSettings.graphCompTitleBarShow == true) {
                    toValue = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
                } else {
                    toValue = 0;
                }

                titleAnimator.cancel();

                titleAnimator.setIntValues(findViewById(R.id.action_bar).getHeight(), toValue);

                titleAnimator.start();

                break;


        }
    }

    /**
     * Number settings have no effect on this screen.
     */
    @Override
    public void onNumberChange(int settingsElementID, int numberID, int value) {

    }

    @Override
    public void onColorChange(int settingsElementID, int colorSelectorID, int color) {

        if(GlobalSettings.customNumber != 0) {
            switch (colorSelectorID) {
                case R.id.themeColor:
                    calculatorColors.themeColor = color;
                    break;
                case R.id.themeTextColor:
                    calculatorColors.themeTextColor = color;
                    break;
                case R.id.axesColor:
                    calculatorColors.axesColor3D = color;
                    break;
                case R.id.backgroundColor:
                    calculatorColors.backgroundColor3D = color;

                    mGLView.queueEvent(new Runnable() {
                        public void run() {
                            mGLView.mRenderer.backgroundColor = color;
                            mGLView.mRenderer.setClearColor();
                        }
                    });

                    mGLView2.queueEvent(new Runnable() {
                        public void run() {
                            mGLView2.mRenderer.backgroundColor = color;
                            mGLView2.mRenderer.setClearColor();
                        }
                    });

                    mGLView.requestRender();
                    mGLView2.requestRender();

                    break;

                case R.id.graphAColor:
                    calculatorColors.AColor3D = color;
                    setGraphBig();
                    break;
                case R.id.graphBColor:
                    calculatorColors.BColor3D = color;
                    setGraphBig();
                    break;
                case R.id.graphCColor:
                    calculatorColors.CColor3D = color;
                    setGraphBig();
                    break;
                case R.id.graphDColor:
                    calculatorColors.DColor3D = color;
                    setGraphBig();
                    break;
                case R.id.graphEColor:
                    calculatorColors.EColor3D = color;
                    setGraphBig();
                    break;
            }

            calculatorColors.setColors(this);

            if(colorSelectorID == R.id.axesColor) {
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();

                setGraphAxis();
                setAxis();
            }
        }

    }


    @Override
    public void onButtonPress(int settingsElementID, int buttonID) {
        switch (buttonID) {
            case R.id.adFreeLink:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=zaltara.scientificcalculatorprofadfree"));
                startActivity(intent);
                break;
            case R.id.calculatorActivity:
                Intent calculatorActivity = new Intent(this, CalculatorActivity.class);
                startActivity(calculatorActivity);
                finish();
                break;
            case R.id.graphActivity:
                Intent graphActivity = new Intent(this, GraphActivity.class);
                startActivity(graphActivity);
                finish();
                break;
            case R.id.graph3DActivity:
                Intent graph3dActivity = new Intent(this, Graph3DActivity.class);
                startActivity(graph3dActivity);
                finish();
                break;
            case R.id.resetColors:
                // The dialog is tagged with yesNoCode 0. onYesNoSelect acts only on that code, and
                // only on a yes answer.
                YesNoDialogFragment dialog = new YesNoDialogFragment();
                Bundle args = new Bundle();
                args.putInt("textInt", R.string.reset_yes_no);
                args.putInt("yesNoCode", 0);
                dialog.setArguments(args);
                dialog.setYesNoListener(this);
                dialog.show(getSupportFragmentManager(), "tagynfrag");
                break;
        }

    }

    @Override
    public void onYesNoSelect(boolean yesNo, int yesNoCode) {

        if(yesNoCode == 0) {
            if(yesNo == true) {
                calculatorColors.setUpColors(this);
                calculatorColors.setColors(this);

                mGLView.queueEvent(new Runnable() {
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });

                mGLView2.queueEvent(new Runnable() {
                    public void run() {
                        mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView2.mRenderer.setClearColor();
                    }
                });

                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();

                setGraphAxis();
                setAxis();

                setGraphBig();

                SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(FunctionZActivity.this);
                calculatorColors.saveGraph3DColors(editor);
                editor.commit();
            }
        }


    }

    /**
     * Click handler for the settings button, which opens the left-side settings drawer with a
     * click sound.
     */
    public void settingsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    /**
     * Click handler for the equations button, which opens the equations drawer with a click sound.
     */
    public void equationsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(equationsDrawer);
    }

    @Override
    public void onEquationSelected(int equationNum, boolean checked) {
        if(checked == true) {
            switch(equationNum) {
                case 0:
                    globalSettings.checkedaComp = !globalSettings.checkedaComp;
                    equations.equations[0].setTicked(globalSettings.checkedaComp);
                    break;
                case 1:
                    globalSettings.checkedbComp = !globalSettings.checkedbComp;
                    equations.equations[1].setTicked(globalSettings.checkedbComp);
                    break;
                case 2:
                    globalSettings.checkedcComp = !globalSettings.checkedcComp;
                    equations.equations[2].setTicked(globalSettings.checkedcComp);
                    break;
                case 3:
                    globalSettings.checkeddComp = !globalSettings.checkeddComp;
                    equations.equations[3].setTicked(globalSettings.checkeddComp);
                    break;
                case 4:
                    globalSettings.checkedeComp = !globalSettings.checkedeComp;
                    equations.equations[4].setTicked(globalSettings.checkedeComp);
                    break;
            }
            try {
                setGraphBig();
            } catch(Exception e) {

            }
        } else {
            // The editor receives the stored text with its prefix and the equation index. It must
            // return both under the same keys, because onActivityResult reads "calculation" and
            // "eqNum".
            Intent intent = new Intent(this, EquationEditActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("calculation", equations.equationText[equationNum]);
            intent.putExtra("eqNum", equationNum);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 2 && resultCode == RESULT_OK) {
            String calculation = data.getStringExtra("calculation");
            if(calculation == null) {
                calculation = "";
            }
            int eqNum = data.getIntExtra("eqNum", 0);
            equations.setEquation(calculation, eqNum);
            switch(eqNum) {
                case 0:
                    equationA = calculation;
                    treeA = getTree(equationA);
                    break;
                case 1:
                    equationB = calculation;
                    treeB = getTree(equationB);
                    break;
                case 2:
                    equationC = calculation;
                    treeC = getTree(equationC);
                    break;
                case 3:
                    equationD = calculation;
                    treeD = getTree(equationD);
                    break;
                case 4:
                    equationE = calculation;
                    treeE = getTree(equationE);
                    break;
            }
        }
    }


    public ComplexCalculationTree getTree(String calculation) {
        // Parses an equation after removing its two-character prefix, so only the characters from
        // index 2 onwards reach the parser. A string shorter than two characters makes substring
        // throw. That exception, and any parse error, is swallowed and null is returned, which the
        // mesh builders treat as nothing to draw.
        ComplexCalculationTree tree = null;
        try {
            tree = CalculationAlgorithm.createComplexTree(calculation.substring(2, calculation.length()));
        } catch(Exception e) {

        }
        return tree;
    }

    @Override
    public void onSliderChange(int sliderID, int value1, float value2) {

    }

    @Override
    public void onSliderChange(int sliderID, double left, double right, boolean preview) {
        // The slider id is the slider letter: 0 for x, 3 for y, 4 to 7 for the output sliders
        switch (sliderID) {
            case 0:
                x1 = left;
                x2 = right;
                break;
            case 3:
                y1 = left;
                y2 = right;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                z1 = left;
                z2 = right;
                zImSlider.setLeftRight(z1, z2);
                break;
        }

        setGraphAxis();
        if(preview) {
            setGraphSmall();
        } else {
            setGraphBig();
        }

    }

    @Override
    public void setGraphAxis() {

        final int dimension = getResources().getDimensionPixelSize(R.dimen.slider_height);
        final Bitmap tempBitmap = Bitmap.createBitmap(900, dimension, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBitmap);
        c.drawColor(Color.TRANSPARENT);
        xSlider.getBitmap(c);
        ySlider.getBitmap(c);
        zSlider.getBitmap(c);

        mGLView.queueEvent(new Runnable() {
            public void run() {
                mGLView.mRenderer.setAxisScale(tempBitmap);
            }
        });


        Bitmap tempBitmap2 = Bitmap.createBitmap(900, dimension, Bitmap.Config.ARGB_8888);
        Canvas c2 = new Canvas(tempBitmap2);
        c.drawColor(Color.TRANSPARENT);
        xSlider.getBitmap(c2);
        ySlider.getBitmap(c2);
        zImSlider.getBitmap(c2);

        mGLView2.queueEvent(new Runnable() {
            public void run() {
                mGLView2.mRenderer.setAxisScale(tempBitmap2);
            }
        });

        mGLView.requestRender();
        mGLView2.requestRender();

    }

    @Override
    public void setAxis() {

        mGLView.queueEvent(new Runnable() {
            public void run() {
                mGLView.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });

        mGLView2.queueEvent(new Runnable() {
            public void run() {
                mGLView2.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });

        mGLView.requestRender();
        mGLView2.requestRender();

    }

    public void getConsent() {
        // Looks up consent status, and the result is handled only once because of consentUpdated.
        // Inside the EEA or where the location is unknown, the consent-change row is shown. A
        // stored personalised or non-personalised status loads the matching ad, and an unknown
        // status opens the consent dialog. Elsewhere ads load personalised. A failed lookup
        // retries every 5000 ms while the activity is not paused.
        FunctionZActivity context = this;
        // Make sure to ask for consent to do personalised advertising.
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {""};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if(consentUpdated == false) {
                    consentUpdated = true;
                    ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        // The callback can arrive after the activity has been destroyed, so the
                        // row is shown only while the activity is still alive.
                        if(isDestroyed == false) {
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
                            case UNKNOWN:
                                showConsent();
                                break;
                        }
                    } else {
                        personalized = true;
                        loadAd();
                    }
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if(isPaused == false) {
                    consentHandler.postDelayed(consentRunnable, 5000);
                }
            }
        });
    }

    /**
     * Click handler for the consent-change row. It lets the user answer the consent dialog again,
     * and the answer overwrites the stored status.
     */
    public void adConsentChange(View view) {
        ButtonClick.playSound();
        showConsent();
    }

    /**
     * Opens the privacy statement address stored in the string resources in an external viewer.
     */
    public void privacyPolicyShow(View view) {
        ButtonClick.playSound();
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_statement)));
        startActivity(webIntent);
    }

    public void showConsent() {
        // The dialog is shown only while the activity is not paused, since a fragment transaction
        // in the background can fail. Either answer stores the status and loads an ad of the
        // matching kind. The ad-free choice opens the store page and closes this screen.
        if(isPaused == false) {
            ConsentDialogFragment dialogFragment = new ConsentDialogFragment();
            dialogFragment.setConsentListener(new ConsentDialogFragment.ConsentListener() {
                @Override
                public void setPersonalised() {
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
                @Override
                public void setAdFree() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=zaltara.scientificcalculatorprofadfree"));
                    startActivity(intent);
                    finish();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "tagconsentfrag");
        }
    }

    /**
     * Timed retry posted by onFailedToUpdateConsentInfo. It does nothing if a consent result has
     * arrived in the meantime.
     */
    public class ConsentRunnable implements Runnable {
        @Override
        public void run() {
            if(consentUpdated == false) {
                getConsent();
            }
        }
    }

    public void loadAd() {
        // Sends one of the two prebuilt requests. A failure comes back through the ad listener set
        // in onCreate, which schedules AdRunnable.
        if(personalized == true) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.loadAd(adRequestUnPersonalized);
        }
    }

    /**
     * Timed ad retry. It clears adFailed before loading, so onResume does not load a second time
     * unless this attempt fails again.
     */
    public class AdRunnable implements Runnable {
        @Override
        public void run() {
            adFailed = false;
            loadAd();
        }
    }

}

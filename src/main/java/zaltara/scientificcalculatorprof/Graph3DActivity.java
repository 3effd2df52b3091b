/*
 * Shows up to five equations as shaded 3D surfaces in an OpenGL view, with three axis-range
 * sliders, a settings drawer, an equations drawer and a banner ad that waits on a consent lookup.
 * Each equation text is classified by getType and parsed by getTree into a DoubleCalculationTree.
 * The tree is then meshed either as an explicit function grid or by marching cubes in Cartesian,
 * spherical or cylindrical form. setGraphSmall builds a coarse mesh on the UI thread and hands
 * direct float buffers to the renderer through queueEvent; setGraphBig then starts a GraphThread
 * that repeats the work at finer resolutions and is cancelled through its stop flag whenever a
 * newer redraw begins. The ranges x1 to z2 are shared by the sliders, the axes-reset animation and
 * both mesh builders, and onPause writes them to GlobalSettings together with the equations and 3D
 * colours.
 */
package zaltara.scientificcalculatorprof;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.view.ViewTreeObserver;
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
 * Implements the listeners for the settings panel, the equations list, the range sliders and the
 * yes/no dialog, so every user change arrives through one of the callbacks below.
 */
public class Graph3DActivity extends Graph3DParent implements SettingsElement.SettingsElementListener, Equations.EquationsListener, Graph3DSlider.SliderListener, YesNoDialogFragment.YesNoListener{

    /**
     * Classification codes returned by getType and switched on by getTree and both mesh builders.
     * The RIGHT forms parse the text after the first two characters and the LEFT forms the text
     * before the last two. The _X and _Y suffixes select calculateMeshPos_x or calculateMeshPos_y
     * instead of calculateMeshPos.
     */
    static final int FUNCTION_RIGHT = 0;
    static final int FUNCTION_LEFT = 1;
    static final int IMPLICIT = 2;
    static final int IMPLICIT_SPH = 3;
    /**
     * Returned when no sign character is found, or when the sign is the first or last character;
     * getTree gives null for it, so such an equation is never drawn.
     */
    static final int SYNTAX_ERROR = 4;
    static final int FUNCTION_RIGHT_X = 5;
    static final int FUNCTION_LEFT_X = 6;
    static final int FUNCTION_RIGHT_Y = 7;
    static final int FUNCTION_LEFT_Y = 8;
    /**
     * Chosen by getType when the slot's coordinate setting is 3, next to IMPLICIT_SPH for setting
     * 2.
     */
    static final int IMPLICIT_CYL = 9;

    SettingsGoogleLink adFreeLink;

    SettingsLabel linksLabel;

    /**
     * Range sliders for the three axes; each reports the letter index it was given in onCreate as
     * groupType in onSliderChange.
     */
    Graph3DSlider xSlider, ySlider, zSlider;
    /**
     * One set of fields per equation slot A to E (indices 0 to 4): the type code from getType, and
     * below it the coarse mesh buffers, their lengths and the parsed trees.
     */
    int typeA, typeB, typeC, typeD, typeE;
    FloatBuffer vertexA, vertexB, vertexC, vertexD, vertexE;
    FloatBuffer normalA, normalB, normalC, normalD, normalE;
    /**
     * Number of floats in each vertex array, handed to the renderer together with the buffer.
     */
    int vertexALength, vertexBLength, vertexCLength, vertexDLength, vertexELength;
    DoubleCalculationTree treeA, treeB, treeC, treeD, treeE;
    /**
     * Scratch array that setGraphSmall fills first with positions and then with normals;
     * GraphThread declares its own so the two threads never write the same field.
     */
    float[] temp = null;

    /**
     * The refinement thread last started by setGraphBig; setGraphSmall and onPause set its stop
     * flag.
     */
    Graph3DActivity.GraphThread graphThread;

    TextView consentChange;
    LinearLayout holder;
    DrawerLayout drawerLayout;
    Settings settings;
    Equations equations;
    ViewGroup settingsDrawer;
    ViewGroup equationsDrawer;
    FloatingActionButton fab;

    /**
     * Raw equation texts copied from the Equations view in onCreate and replaced in
     * onActivityResult; "=" is also used there when the editor returns no text.
     */
    String equationA = "=";
    String equationB = "=";
    String equationC = "=";
    String equationD = "=";
    String equationE = "=";

    GlobalSettings globalSettings;
    CalculatorTexts texts;

    /**
     * Created once and reused; durations and listeners are attached in onCreate, and only their
     * start and end values change later.
     */
    ValueAnimator titleAnimator = new ValueAnimator();
    ValueAnimator axesAnimator = new ValueAnimator();

    /**
     * Decides in loadAd between adRequest and adRequestUnPersonalized; it is set from the consent
     * status or from the consent dialog.
     */
    boolean personalized;

    AdView mAdView;
    AdRequest adRequest, adRequestUnPersonalized;

    /**
     * Marching-cubes helpers for the coarse pass on the UI thread; GraphThread creates its own
     * instances so the two threads never share one.
     */
    MarchingCubes marchingCubes = new MarchingCubes();
    MarchingCubesPolar marchingCubesPolar = new MarchingCubesPolar();

    /**
     * Set in onDestroy so the asynchronous consent callback skips changing views of a destroyed
     * activity.
     */
    boolean isDestroyed = false;
    TextView privacyPolicy;
    GraphGLSurfaceView mGLView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature and full-screen flags are requested before setContentView inflates
        // the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_graph3d);

        mAdView = (AdView) findViewById(R.id.adView);

        // Two requests are prebuilt; the second carries the npa network extra for the AdMob
        // adapter, which asks for non-personalized ads.
        adRequest = new AdRequest.Builder().build();

        Bundle npaExtras = new Bundle();
        npaExtras.putString("npa", "1");
        adRequestUnPersonalized = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, npaExtras)
                .build();

        // A failed load sets adFailed and schedules AdRunnable on adHandler: 30 seconds later for
        // error code 3, 1 second later for any other code. onPause removes that pending retry, and
        // onResume then sees adFailed still true and reloads.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                adFailed = true;

                if (errorCode == 3) {
                    adHandler.postDelayed(adRunnable, 30000);
                } else {
                    adHandler.postDelayed(adRunnable, 1000);
                }
            }
        });

        // The consent-change controls stay hidden until getConsent learns the request location is
        // in the EEA or unknown.
        findViewById(R.id.consentChange).setVisibility(View.GONE);
        findViewById(R.id.consentChangeSpace).setVisibility(View.GONE);

        Typeface t = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");

        ((SimpleTextView) findViewById(R.id.appTitile)).setTypeface(t);
        ((zaltara.scientificcalculatorprof.TitleView) findViewById(R.id.settingsTitle)).setFont(t);
        ((zaltara.scientificcalculatorprof.AnswersTitle) findViewById(R.id.equationsTitle)).setFont(t);

        calculatorColors = CalculatorColors.getInstance();
        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        // Colours are first set up as defaults and then overwritten by the values stored in the
        // global settings file.
        calculatorColors.setUpColors(this);
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);

        // The keep-screen-on window flag follows the saved setting; onOnOffChange adds or clears
        // it later.
        if (globalSettings.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        texts.setResources(this, globalSettings.language);
        calculatorColors = CalculatorColors.getInstance();
        SharedPreferences instanceFile = globalSettings.getGlobalSettingsFile(this);

        // The stored equations are loaded before their texts are copied into equationA to
        // equationE below.
        equations = (Equations) findViewById(R.id.equationsTop);
        equations.setUp();
        equations.setEquationsListener(this);
        equations.loadEquations3D(instanceFile);

        // The GL surface is created in code and placed into the holder layout; mGLView.mRenderer
        // receives every mesh, colour and axis update in this class.
        mGLView = new GraphGLSurfaceView(this, 5);
        LinearLayout graph3dViewHolder = (LinearLayout) findViewById(R.id.graph3dview);
        graph3dViewHolder.addView(mGLView);

        // While this screen is shown, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        equationA = equations.equationText[0];
        equationB = equations.equationText[1];
        equationC = equations.equationText[2];
        equationD = equations.equationText[3];
        equationE = equations.equationText[4];

        globalSettings.currentActivity = 2;

        // At start-up the title bar is set to its full height or to 0 directly; later toggles
        // animate through titleAnimator.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
        if (globalSettings.graph3DTitleBarShow) titleParams.height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        else titleParams.height = 0;
        findViewById(R.id.action_bar).setLayoutParams(titleParams);

        settings = (Settings) findViewById(R.id.menuTop);
        settings.setup(this);

        linksLabel = (SettingsLabel) settings.findViewById(R.id.alsoAvailableLabel);
        adFreeLink = (SettingsGoogleLink) findViewById(R.id.adFreeLink);

        consentChange = (TextView) findViewById(R.id.consentChange);

        privacyPolicy = (TextView) findViewById(R.id.privacyPolicyShow);

        // initCheck writes each slot's coordinate type into globalSettings, so it runs before
        // getType below, which reads those types. Once initEqCheck3D is true the loop is skipped
        // and the stored types are kept.
        if (!globalSettings.initEqCheck3D) {
            for (int cnt = 0; cnt < 5; cnt++) {
                initCheck(equations.equationText[cnt], cnt);
            }

            globalSettings.initEqCheck3D = true;
        }

        // Types are computed before trees because getTree picks the part of the text to parse from
        // the type. SYNTAX_ERROR or a parse that throws leaves the tree null, and the mesh
        // builders then give that slot null buffers.
        typeA = getType(equationA, 0);
        typeB = getType(equationB, 1);
        typeC = getType(equationC, 2);
        typeD = getType(equationD, 3);
        typeE = getType(equationE, 4);

        treeA = getTree(equationA, typeA);
        treeB = getTree(equationB, typeB);
        treeC = getTree(equationC, typeC);
        treeD = getTree(equationD, typeD);
        treeE = getTree(equationE, typeE);

        // The ticks mirror the globalSettings flags that setGraphSmall and GraphThread check
        // before meshing a slot.
        equations.equations[0].setTicked(globalSettings.checkeda3D);
        equations.equations[1].setTicked(globalSettings.checkedb3D);
        equations.equations[2].setTicked(globalSettings.checkedc3D);
        equations.equations[3].setTicked(globalSettings.checkedd3D);
        equations.equations[4].setTicked(globalSettings.checkede3D);

        // Ranges restored from the values onPause saved; x1 to z2 are not declared in this class,
        // so they come from Graph3DParent and are shared with GraphThread.
        x1 = globalSettings.x13D;
        x2 = globalSettings.x23D;
        y1 = globalSettings.y13D;
        y2 = globalSettings.y23D;
        z1 = globalSettings.z13D;
        z2 = globalSettings.z23D;

        holder = (LinearLayout) findViewById(R.id.holder);

        // Each slider gets its letter index, current range, font and this activity as listener;
        // the index is the groupType it reports back in onSliderChange.
        xSlider = (Graph3DSlider) findViewById(R.id.xSlider);
        xSlider.setSliderLetter(0);
        xSlider.setLeftRight(x1, x2);
        xSlider.setFont(t);
        xSlider.addSliderListener(this);

        ySlider = (Graph3DSlider) findViewById(R.id.ySlider);
        ySlider.setSliderLetter(1);
        ySlider.setLeftRight(y1, y2);
        ySlider.setFont(t);
        ySlider.addSliderListener(this);

        zSlider = (Graph3DSlider) findViewById(R.id.zSlider);
        zSlider.setSliderLetter(2);
        zSlider.setLeftRight(z1, z2);
        zSlider.setFont(t);
        zSlider.addSliderListener(this);

        settingsDrawer = (ViewGroup) findViewById(R.id.settingsDrawer);
        equationsDrawer = (ViewGroup) findViewById(R.id.equationsDrawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_top_level);

        // Keeps only one drawer usable at a time and tells each panel when it has closed.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float v) {
                // Bringing the moving drawer to the front and requesting layout keeps it drawn
                // above its siblings while it slides.
                drawerLayout.bringChildToFront(view);
                drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View view) {
                // While one drawer is open the other is locked closed, so both cannot be open
                // together.
                if (view.getId() == R.id.settingsDrawer) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, equationsDrawer);
                else drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, settingsDrawer);
            }

            @Override
            public void onDrawerClosed(View view) {
                // The closed panel is notified first, then both drawers are unlocked again.
                if (view.getId() == R.id.settingsDrawer) settings.settingsClosed();
                else equations.equationsClosed();

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerStateChanged(int i) {}
        });

        // A 40 ms height animation for showing or hiding the title bar; its start and end heights
        // are set in onOnOffChange.
        titleAnimator.setDuration(40);

        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                // Each frame writes the animated integer height into the action bar's layout
                // params.
                par.height = (Integer) animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(par);
            }
        });

        // The axes-reset animation runs 200 ms over a float that the fab click handler sets to go
        // from 1 to 0.
        axesAnimator.setDuration(200);

        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float frac;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frac = (Float) animation.getAnimatedValue();

                // Each bound is target plus frac times (start minus target), so frac 1 gives the
                // starting range and 0 the default. Example: x1 = −20 moving to toX1 = −10 gives
                // x1anim = −10, and at frac 0.5 x1 = −10 + 0.5 × −10 = −15.
                x1 = toX1 + frac * x1anim;
                x2 = toX2 + frac * x2anim;
                y1 = toY1 + frac * y1anim;
                y2 = toY2 + frac * y2anim;
                z1 = toZ1 + frac * z1anim;
                z2 = toZ2 + frac * z2anim;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);

                // Each frame rebuilds only the coarse mesh; the full refinement waits for the end
                // listener.
                setGraphAxis();

                setGraphSmall();
            }
        });

        axesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // At the end the bounds are set exactly to the targets, without relying on the
                // last update frame. setGraphBig then starts the full refinement.
                x1 = toX1;
                x2 = toX2;
                y1 = toY1;
                y2 = toY2;
                z1 = toZ1;
                z2 = toZ2;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);

                setGraphAxis();

                setGraphBig();
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Visibility follows the saved showAxesReset3D flag; onOnOffChange shows or hides the
        // button later.
        if (globalSettings.showAxesReset3D) fab.show();
        else fab.hide();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while a reset is already running, so the start values are
                // never taken from a half-finished animation.
                if (axesAnimator.isRunning()) return;

                ButtonClick.playSound();

                // Pending slider callbacks are removed before the animation takes over the ranges.
                xSlider.removeCallbacks();
                ySlider.removeCallbacks();
                zSlider.removeCallbacks();

                // The targets are the stored default ranges; the deltas below are measured from
                // the current ranges, which the update listener scales from 1 down to 0.
                toX1 = globalSettings.x13DDef;
                toX2 = globalSettings.x23DDef;
                toY1 = globalSettings.y13DDef;
                toY2 = globalSettings.y23DDef;
                toZ1 = globalSettings.z13DDef;
                toZ2 = globalSettings.z23DDef;

                x1anim = x1 - toX1;
                x2anim = x2 - toX2;
                y1anim = y1 - toY1;
                y2anim = y2 - toY2;
                z1anim = z1 - toZ1;
                z2anim = z2 - toZ2;

                axesAnimator.setFloatValues(1, 0);

                axesAnimator.start();
            }
        });

        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);

        calculatorColors.setColors(this);

        // Graph3DSetup is registered as a global layout listener on the top-level view, so it is
        // called after layout passes instead of inside onCreate.
        ViewTreeObserver vto = findViewById(R.id.top_level).getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new Graph3DSetup(this));
    }

    protected void onDestroy() {
        // Read by the consent callback before it changes view visibility.
        isDestroyed = true;

        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

        // Cleared before getConsent, because showConsent and the consent retry both do nothing
        // while isPaused is set.
        isPaused = false;

        // The consent lookup is repeated on each resume until one succeeds. A failed ad load is
        // retried here because onPause dropped its scheduled retry.
        if (!consentUpdated) getConsent();

        if (adFailed) loadAd();
    }

    protected void onPause() {
        super.onPause();

        isPaused = true;

        // Pending consent and ad retries are dropped while paused; onResume starts them again as
        // needed.
        consentHandler.removeCallbacks(consentRunnable);
        adHandler.removeCallbacks(adRunnable);

        xSlider.removeCallbacks();
        ySlider.removeCallbacks();
        zSlider.removeCallbacks();

        // The current ranges, the equations and the 3D colours are written back. commit writes
        // synchronously, so the data is stored by the time onPause returns.
        globalSettings.x13D = x1;
        globalSettings.x23D = x2;
        globalSettings.y13D = y1;
        globalSettings.y23D = y2;
        globalSettings.z13D = z1;
        globalSettings.z23D = z2;

        globalSettings.saveSettings(this);

        SharedPreferences.Editor instanceEditor = globalSettings.getGlobalSettingsEditor(this);

        equations.saveEquations3D(instanceEditor);
        calculatorColors.saveGraph3DColors(instanceEditor);

        instanceEditor.commit();

        // With stop set, the refinement thread returns at its next check and queues nothing more.
        if (graphThread != null) graphThread.stop = true;
    }

    protected void onStop() {
        super.onStop();

        ButtonClick.remove();

        // The GL surface is paused here and resumed in onStart, tied to visibility instead of to
        // onPause and onResume.
        mGLView.onPause();

    }

    protected void onStart() {
        super.onStart();

        // ButtonClick is set up here and released in onStop, matching the GL surface's start and
        // stop.
        ButtonClick.set(this);
        mGLView.onResume();
    }

    /**
     * True between onPause and onResume.
     */
    boolean isPaused = false;

    // Quick low resolution mesh, drawn on the UI thread
    public void setGraphSmall () {
        // A running refinement is stopped first, so its older mesh cannot replace the one built
        // here.
        if (graphThread != null) graphThread.stop = true;

        // Slot A is meshed only when its tree parsed and its tick is on. Explicit types use
        // resolution 30 and implicit types use marching-cubes size 10. The left and right forms
        // share a builder because getTree has already removed the lone variable and the sign. An
        // unticked or unparsed slot gets null buffers.
        if (treeA != null & globalSettings.checkeda3D) {
            switch (typeA) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT:
                    temp = Functions.calculateMeshPos(treeA, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:
                    temp = Functions.calculateMeshPos_x(treeA, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:
                    temp = Functions.calculateMeshPos_y(treeA, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case IMPLICIT:
                    temp = marchingCubes.drawCoords(treeA, x1, y1, z1, x2, y2, z2, 10);
                    break;
                case IMPLICIT_SPH:
                    temp = marchingCubesPolar.drawCoords(treeA, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, false);
                    break;
                case IMPLICIT_CYL:
                    temp = marchingCubesPolar.drawCoords(treeA, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, true);
                    break;
            }

            // OpenGL reads direct buffers in native byte order. A float takes 4 bytes, so 300
            // floats need 1200 bytes. The position is reset to 0 after filling so reading starts
            // at the first float.
            FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            vertexA = fo;
            vertexALength = temp.length;
            // Normals are computed from the position array just built and packed the same way.
            temp = Functions.calculateMeshNormals(temp);
            fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            normalA = fo;
        } else {
            vertexA = null;
            normalA = null;
        }

        // Slot B repeats the slot A steps with its own type, tree and tick flag.
        if (treeB != null & globalSettings.checkedb3D) {
            switch (typeB) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT:
                    temp = Functions.calculateMeshPos(treeB, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:
                    temp = Functions.calculateMeshPos_x(treeB, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:
                    temp = Functions.calculateMeshPos_y(treeB, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case IMPLICIT:
                    temp = marchingCubes.drawCoords(treeB, x1, y1, z1, x2, y2, z2, 10);
                    break;
                case IMPLICIT_SPH:
                    temp = marchingCubesPolar.drawCoords(treeB, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, false);
                    break;
                case IMPLICIT_CYL:
                    temp = marchingCubesPolar.drawCoords(treeB, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, true);
                    break;
            }

            FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            vertexB = fo;
            vertexBLength = temp.length;
            temp = Functions.calculateMeshNormals(temp);
            fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            normalB = fo;
        } else {
            vertexB = null;
            normalB = null;
        }

        // Slot C, same steps as slot A.
        if (treeC != null & globalSettings.checkedc3D) {
            switch (typeC) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT:
                    temp = Functions.calculateMeshPos(treeC, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:
                    temp = Functions.calculateMeshPos_x(treeC, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:
                    temp = Functions.calculateMeshPos_y(treeC, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case IMPLICIT:
                    temp = marchingCubes.drawCoords(treeC, x1, y1, z1, x2, y2, z2, 10);
                    break;
                case IMPLICIT_SPH:
                    temp = marchingCubesPolar.drawCoords(treeC, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, false);
                    break;
                case IMPLICIT_CYL:
                    temp = marchingCubesPolar.drawCoords(treeC, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, true);
                    break;
            }

            FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            vertexC = fo;
            vertexCLength = temp.length;
            temp = Functions.calculateMeshNormals(temp);
            fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            normalC = fo;
        } else {
            vertexC = null;
            normalC = null;
        }

        // Slot D, same steps as slot A.
        if (treeD != null & globalSettings.checkedd3D) {
            switch (typeD) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT:
                    temp = Functions.calculateMeshPos(treeD, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:
                    temp = Functions.calculateMeshPos_x(treeD, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:
                    temp = Functions.calculateMeshPos_y(treeD, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case IMPLICIT:
                    temp = marchingCubes.drawCoords(treeD, x1, y1, z1, x2, y2, z2, 10);
                    break;
                case IMPLICIT_SPH:
                    temp = marchingCubesPolar.drawCoords(treeD, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, false);
                    break;
                case IMPLICIT_CYL:
                    temp = marchingCubesPolar.drawCoords(treeD, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, true);
                    break;
            }

            FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            vertexD = fo;
            vertexDLength = temp.length;
            temp = Functions.calculateMeshNormals(temp);
            fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            normalD = fo;
        } else {
            vertexD = null;
            normalD = null;
        }

        // Slot E, same steps as slot A.
        if (treeE != null & globalSettings.checkede3D) {
            switch (typeE) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT:
                    temp = Functions.calculateMeshPos(treeE, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:
                    temp = Functions.calculateMeshPos_x(treeE, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:
                    temp = Functions.calculateMeshPos_y(treeE, x1, y1, z1, x2, y2, z2, 30);
                    break;
                case IMPLICIT:
                    temp = marchingCubes.drawCoords(treeE, x1, y1, z1, x2, y2, z2, 10);
                    break;
                case IMPLICIT_SPH:
                    temp = marchingCubesPolar.drawCoords(treeE, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, false);
                    break;
                case IMPLICIT_CYL:
                    temp = marchingCubesPolar.drawCoords(treeE, x1, y1, z1, x2, y2, z2, 10, globalSettings.rNegative, true);
                    break;
            }

            FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            vertexE = fo;
            vertexELength = temp.length;
            temp = Functions.calculateMeshNormals(temp);
            fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            fo.put(temp);
            fo.position(0);
            normalE = fo;
        } else {
            vertexE = null;
            normalE = null;
        }

        // The buffers are copied into locals when the runnable is queued, so the GL thread always
        // gets one matching set even if this method runs again first.
        final FloatBuffer vA = vertexA, vB = vertexB, vC = vertexC, vD = vertexD, vE = vertexE;
        final FloatBuffer nA = normalA, nB = normalB, nC = normalC, nD = normalD, nE = normalE;
        final int lA = vertexALength, lB = vertexBLength, lC = vertexCLength, lD = vertexDLength, lE = vertexELength;
        // Every renderer update in this class goes through queueEvent so it runs on the GL thread;
        // requestRender then asks for a frame that uses the new buffers.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setA(vA, nA, lA);
                mGLView.mRenderer.setB(vB, nB, lB);
                mGLView.mRenderer.setC(vC, nC, lC);
                mGLView.mRenderer.setD(vD, nD, lD);
                mGLView.mRenderer.setE(vE, nE, lE);
            }
        });

        mGLView.requestRender();
    }

    // Quick mesh first, then progressively finer meshes on a background thread
    public void setGraphBig () {
        // The coarse pass runs first on the calling thread and also stops any older thread, so a
        // surface appears at once before refinement begins.
        setGraphSmall();

        // A new thread object is made each time, since a Java Thread can be started only once.
        graphThread = new Graph3DActivity.GraphThread();
        graphThread.stop = false;
        graphThread.start();
    }

    public void onBackPressed() {
        // Back closes an open drawer before it leaves the activity.
        if (drawerLayout.isDrawerOpen(settingsDrawer)) drawerLayout.closeDrawer(settingsDrawer);
        else if (drawerLayout.isDrawerOpen(equationsDrawer)) drawerLayout.closeDrawer(equationsDrawer);
        else super.onBackPressed();
    }

    public void onScrollLockChange(boolean lockState) {
        // While lockState is true the settings drawer is locked open; false unlocks it again.
        if (lockState) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        else drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    public void onSwitcherChange(int groupType, int Res, int newSwitcherSetting, String str) {
        // Res is the id of the settings element that changed; each case stores the new choice and
        // refreshes only what depends on it.
        switch(Res) {
            case R.id.language:
                globalSettings.language = newSwitcherSetting;

                // Texts are reloaded for the new language and applied to both the main screen and
                // the options panel.
                texts.setResources(this, globalSettings.language);
                texts.setCalculatorTexts(this);
                texts.setCalculatorOptionsTexts(this);

                break;
            case R.id.colorScheme:
                globalSettings.colorScheme = newSwitcherSetting;

                // Colours are reloaded from the stored file for the new scheme. The GL background,
                // slider ticks, surfaces and axes are refreshed only when
                // GlobalSettings.customNumber is 0.
                SharedPreferences instanceFile = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(instanceFile, this);
                calculatorColors.setColors(this);

                if (GlobalSettings.customNumber == 0) {
                    mGLView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                            mGLView.mRenderer.setClearColor();
                        }
                    });

                    xSlider.setTicks();
                    ySlider.setTicks();
                    zSlider.setTicks();

                    setGraphBig();
                    setGraphAxis();
                    setAxis();
                }

                break;
            case R.id.customNumber:
                // The options panel is told to disable or enable its graph colour controls for
                // positions 0 and 1.
                if (newSwitcherSetting == 0) settings.graphColorsDisabled();
                if (newSwitcherSetting == 1) settings.graphColorsEnabled();

                // The current 3D colours are saved before customNumber changes, and all colours
                // are then reloaded from the file under the new value.
                SharedPreferences.Editor instanceEditor = globalSettings.getGlobalSettingsEditor(this);
                calculatorColors.saveGraph3DColors(instanceEditor);
                instanceEditor.commit();

                GlobalSettings.customNumber = newSwitcherSetting;

                instanceFile = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(instanceFile, this);
                calculatorColors.setColors(this);

                // Unlike the colour-scheme case, this GL refresh is not gated on customNumber.
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });

                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();

                setGraphBig();
                setGraphAxis();
                setAxis();

                break;
            case R.id.powerShrink:
                // Only stored on ScreenDrawable; nothing is redrawn here.
                ScreenDrawable.shrinkType = newSwitcherSetting;
                break;
            case R.id.hiddenMultiplySelect:
                // Position 0 turns hiddenMultiplier on. The five trees are then rebuilt from their
                // texts after the flag is set, and the graph is redrawn from them.
                GlobalSettings.hiddenMultiplier = newSwitcherSetting == 0;

                treeA = getTree(equationA, typeA);
                treeB = getTree(equationB, typeB);
                treeC = getTree(equationC, typeC);
                treeD = getTree(equationD, typeD);
                treeE = getTree(equationE, typeE);

                setGraphBig();
                break;
            case R.id.decimalMarker:
                // Decimal-marker and separator changes affect only number labels: the sliders are
                // invalidated and the axis label bitmap is rebuilt, with no new meshes.
                globalSettings.decimalMarker = newSwitcherSetting;

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();

                setGraphAxis();
                mGLView.requestRender();

                break;
            case R.id.rNegative:
                // Position 0 sets rNegative, which is passed to the polar marching cubes, so the
                // surfaces are rebuilt.
                globalSettings.rNegative = newSwitcherSetting == 0;

                setGraphBig();
                break;
            case R.id.thouSepType:
                globalSettings.separatorType = newSwitcherSetting;

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();

                setGraphAxis();
                mGLView.requestRender();

                break;
            default:
                break;
        }
    }

    public void onOnOffChange(int groupType, int Res, boolean isOn){
        switch (Res) {
            case R.id.titleBarShow:
                globalSettings.graph3DTitleBarShow = isOn;

                // The target height is 0 when hidden and the action-bar dimension when shown.
                int toHeight = 0;

                if (globalSettings.graph3DTitleBarShow) toHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);

                // The animation is cancelled and restarted from the bar's current height, so a
                // toggle during a running animation continues from the height reached so far.
                titleAnimator.cancel();
                titleAnimator.setIntValues(findViewById(R.id.action_bar).getHeight(), toHeight);
                titleAnimator.start();

                break;
            case R.id.keepPhoneOn:
                globalSettings.keepScreenOn = isOn;

                // The keep-screen-on window flag is added or cleared to match the new setting.
                if (globalSettings.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case R.id.axesReset:
                globalSettings.showAxesReset3D = isOn;

                if (globalSettings.showAxesReset3D) fab.show();
                else fab.hide();

                break;
            case R.id.thouSep:
                globalSettings.isSeparator = isOn;

                // The separator-type option is visible only while separators are on.
                if (globalSettings.isSeparator) settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
                else settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);

                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();

                setGraphAxis();
                mGLView.requestRender();
            default:
                break;
        }
    }

    /**
     * Both number and slider callbacks are part of the listener interface and do nothing on this
     * screen.
     */
    public void onNumberChange(int groupType, int Res, int newValue){
    }

    public void onSliderChange(int groupType, int ResID, float newValue){
    }

    public void onColorChange(final int groupType, int Res, final int newColor) {
        // Colour edits are ignored while GlobalSettings.customNumber is 0.
        if (GlobalSettings.customNumber == 0) return;

        switch (Res) {
            case R.id.backgroundColor:
                // The background colour is stored and then passed to the renderer on the GL
                // thread, where the clear colour is reset.
                calculatorColors.backgroundColor3D = newColor;

                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = newColor;
                        mGLView.mRenderer.setClearColor();
                    }
                });

                mGLView.requestRender();

                break;
            case R.id.graphAColor:
                calculatorColors.AColor3D = newColor;

                // A surface colour change rebuilds the meshes through setGraphBig.
                setGraphBig();
                break;
            case R.id.graphBColor:
                calculatorColors.BColor3D = newColor;

                setGraphBig();
                break;
            case R.id.graphCColor:
                calculatorColors.CColor3D = newColor;

                setGraphBig();
                break;
            case R.id.graphDColor:
                calculatorColors.DColor3D = newColor;

                setGraphBig();
                break;
            case R.id.graphEColor:
                calculatorColors.EColor3D = newColor;

                setGraphBig();
                break;
            case R.id.axesColor:
                calculatorColors.axesColor3D = newColor;
                break;
            case R.id.themeColor:
                calculatorColors.themeColor = newColor;
                break;
            case R.id.themeTextColor:
                calculatorColors.themeTextColor = newColor;
                break;
            default:
                break;
        }

        // Colours are applied to the views for every case, which is all the theme colours need.
        calculatorColors.setColors(this);

        // An axes colour change also redraws the slider ticks, the axis label bitmap and the axis
        // lines.
        if (Res == R.id.axesColor) {
            xSlider.setTicks();
            ySlider.setTicks();
            zSlider.setTicks();

            setGraphAxis();

            setAxis();
        }
    }

    public void onButtonPress(int groupType, int nButtonID){
        switch(nButtonID) {
            case R.id.graphActivity:
                // Each mode switch starts the other activity and finishes this one, so Back does
                // not return here.
                Intent graphIntent = new Intent(this, zaltara.scientificcalculatorprof.GraphActivity.class);
                startActivity(graphIntent);
                finish();

                break;
            case R.id.functionFzActivity:
                Intent functionIntent = new Intent(this, zaltara.scientificcalculatorprof.FunctionZActivity.class);
                startActivity(functionIntent);
                finish();

                break;
            case R.id.calculatorActivity:
                Intent startIntent = new Intent(this, zaltara.scientificcalculatorprof.CalculatorActivity.class);
                startActivity(startIntent);

                finish();
                break;
            case R.id.resetColors:
                // A colour reset first asks for confirmation; yesNoCode 0 sends the answer to the
                // reset branch of onYesNoSelect.
                YesNoDialogFragment dialog = new YesNoDialogFragment();

                Bundle args = new Bundle();
                args.putInt("textInt", R.string.reset_yes_no);
                args.putInt("yesNoCode", 0);

                dialog.setArguments(args);
                dialog.setYesNoListener(this);

                dialog.show(getSupportFragmentManager(), "tagynfrag");
                break;
            case R.id.adFreeLink:
                // Opens the store listing for the ad-free app through a market URI.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=com.example.graphingcalc.adfree"));
                startActivity(marketIntent);
                break;
            default:
                break;
        }
    }

    public void onYesNoSelect(boolean yesNo, int yesNoCode) {
        // Only a yes with code 0 resets. Default colours go to the views, the GL background, the
        // ticks, the axes and the surfaces, and are then saved so the reset lasts past a restart.
        if (yesNoCode == 0 && yesNo) {
            calculatorColors.setUpColors(this);
            calculatorColors.setColors(this);

            mGLView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                    mGLView.mRenderer.setClearColor();
                }
            });

            xSlider.setTicks();
            ySlider.setTicks();
            zSlider.setTicks();

            setGraphAxis();

            setAxis();

            setGraphBig();

            SharedPreferences.Editor instanceEditor = globalSettings.getGlobalSettingsEditor(this);
            calculatorColors.saveGraph3DColors(instanceEditor);
            instanceEditor.commit();
        }
    }

    public void settingsPress(View v) {
        ButtonClick.playSound();

        // Opening one drawer makes the drawer listener lock the other closed.
        drawerLayout.openDrawer(settingsDrawer);
    }

    public void equationsPress(View v) {
        ButtonClick.playSound();

        drawerLayout.openDrawer(equationsDrawer);
    }

    public void onEquationSelected(int equationID, boolean equationClicked) {
        // A click on the tick toggles whether the slot is drawn; any other selection opens the
        // editor for that slot.
        if (equationClicked) {
            switch (equationID) {
                case 0:
                    globalSettings.checkeda3D = !globalSettings.checkeda3D;
                    equations.equations[0].setTicked(globalSettings.checkeda3D);
                    break;
                case 1:
                    globalSettings.checkedb3D = !globalSettings.checkedb3D;
                    equations.equations[1].setTicked(globalSettings.checkedb3D);
                    break;
                case 2:
                    globalSettings.checkedc3D = !globalSettings.checkedc3D;
                    equations.equations[2].setTicked(globalSettings.checkedc3D);
                    break;
                case 3:
                    globalSettings.checkedd3D = !globalSettings.checkedd3D;
                    equations.equations[3].setTicked(globalSettings.checkedd3D);
                    break;
                case 4:
                    globalSettings.checkede3D = !globalSettings.checkede3D;
                    equations.equations[4].setTicked(globalSettings.checkede3D);
                    break;
            }

            // Any exception from the redraw is swallowed, so the toggled tick stays even if
            // meshing fails.
            try {
                setGraphBig();
            } catch (Exception e) {}
        } else {
            // The editor receives type 1, the current text and the slot index; request code 1 is
            // matched in onActivityResult.
            Intent intent = new Intent(this, EquationEditActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("calculation", equations.equationText[equationID]);
            intent.putExtra("eqNum", equationID);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String returnedEquation = data.getStringExtra("calculation");

                // A missing text becomes "=", the same value the equation fields hold before
                // loading.
                if (returnedEquation == null) returnedEquation = "=";

                int equationNumber = data.getIntExtra("eqNum", 0);
                // The editor's coordinate type is stored in globalSettings before getType, which
                // reads it back for this slot.
                int coordType = data.getIntExtra("type", 0);

                // The Equations view is updated first; the slot's text, type and tree follow in
                // the switch, with no redraw started here.
                equations.setEquation(returnedEquation, equationNumber);

                switch (equationNumber) {
                    case 0:
                        equationA = returnedEquation;
                        globalSettings.coordType3Da = coordType;
                        typeA = getType(equationA, 0);
                        treeA = getTree(equationA, typeA);
                        break;
                    case 1:
                        equationB = returnedEquation;
                        globalSettings.coordType3Db = coordType;
                        typeB = getType(equationB, 1);
                        treeB = getTree(equationB, typeB);
                        break;
                    case 2:
                        equationC = returnedEquation;
                        globalSettings.coordType3Dc = coordType;
                        typeC = getType(equationC, 2);
                        treeC = getTree(equationC, typeC);
                        break;
                    case 3:
                        equationD = returnedEquation;
                        globalSettings.coordType3Dd = coordType;
                        typeD = getType(equationD, 3);
                        treeD = getTree(equationD, typeD);
                        break;
                    case 4:
                        equationE = returnedEquation;
                        globalSettings.coordType3De = coordType;
                        typeE = getType(equationE, 4);
                        treeE = getTree(equationE, typeE);
                        break;
                }
            }
        }
    }

    // Explicit functions keep the side without the single variable; implicit ones become (right)-(left)
    public DoubleCalculationTree getTree(String equation, int type) {
        // Null is returned for SYNTAX_ERROR and whenever parsing throws.
        DoubleCalculationTree returnTree = null;

        switch(type) {
            case FUNCTION_RIGHT:
            case FUNCTION_RIGHT_X:
            case FUNCTION_RIGHT_Y:
                try {
                    // Drops the characters at indices 0 and 1, the variable and the sign; for a
                    // 7-character text, indices 2 to 6 are parsed.
                    returnTree = CalculationAlgorithm.createDoubleTree(equation.substring(2, equation.length()));
                } catch (Exception e) {
                    break;
                }
                break;
            case FUNCTION_LEFT:
            case FUNCTION_LEFT_X:
            case FUNCTION_LEFT_Y:
                try {
                    // Drops the last two characters, the sign and the variable; for a 7-character
                    // text, indices 0 to 4 are parsed.
                    returnTree = CalculationAlgorithm.createDoubleTree(equation.substring(0, equation.length() - 2));
                } catch (Exception e) {
                    break;
                }
                break;
            case SYNTAX_ERROR:
                break;
            default:
                // Implicit types, whether Cartesian, spherical or cylindrical, split at the first
                // character Validity.isSign accepts; index stays 0 if there is none.
                int index = 0;
                for (int cnt = 0; cnt < equation.length(); cnt++) {
                    if (Validity.isSign(equation.charAt(cnt))) {
                        index = cnt;
                        break;
                    }
                }

                // Joins the two sides with the Unicode minus sign. Example: for a+b=c the sign is
                // at index 3, giving (c)−(a+b).
                String newEquation =
                        "(" + equation.substring(index + 1, equation.length()) + ")\u2212" +
                                "(" + equation.substring(0, index) + ")";

                try {
                    returnTree = CalculationAlgorithm.createDoubleTree(newEquation);
                } catch (Exception e) {
                    break;
                }
        }

        return returnTree;
    }

    // Explicit function types need a single variable alone on one side that does not appear on the other
    public int getType(String equation, int eqID) {
        // The slot's coordinate setting from globalSettings: 0 lets the text decide between
        // explicit and implicit, 2 gives IMPLICIT_SPH, 3 gives IMPLICIT_CYL, and any other value
        // leaves IMPLICIT.
        int dynamicSettings;

        switch(eqID) {
            case 0:
                dynamicSettings = globalSettings.coordType3Da;
                break;
            case 1:
                dynamicSettings = globalSettings.coordType3Db;
                break;
            case 2:
                dynamicSettings = globalSettings.coordType3Dc;
                break;
            case 3:
                dynamicSettings = globalSettings.coordType3Dd;
                break;
            case 4:
                dynamicSettings = globalSettings.coordType3De;
                break;
            default:
                dynamicSettings = 0;
                break;
        }

        // Position of the first sign character, or 0 if there is none.
        int isSignPos = 0;

        for (int cnt = 0; cnt < equation.length(); cnt++) {
            if (Validity.isSign(equation.charAt(cnt))) {
                isSignPos = cnt;
                break;
            }
        }

        // No sign or a sign at index 0 both give position 0; a sign at the end leaves length minus
        // position equal to 1. Example: a 4-character text with its sign at index 3 gives 4 − 3 =
        // 1, a syntax error.
        if (isSignPos == 0 || equation.length() - isSignPos == 1) return SYNTAX_ERROR;

        // Default for every text with a valid sign that matches no explicit form.
        int type = IMPLICIT;

        if (dynamicSettings == 0) {
            // A sign at index 1 leaves one character on the left. It counts as explicit only if it
            // is one of the three variable characters and that same character does not occur to
            // the right of the sign.
            if (isSignPos == 1) {
                char first = equation.charAt(0);

                if (first == '\ue8fa') {
                    type = FUNCTION_RIGHT;

                    // The scan starts at index 2, skipping the variable and the sign.
                    for (int cnt = 2; cnt < equation.length(); cnt++) {
                        if (equation.charAt(cnt) == '\ue8fa') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                } else if (first == '\ue8e7') {
                    type = FUNCTION_RIGHT_X;

                    for (int cnt = 2; cnt < equation.length(); cnt++) {
                        if (equation.charAt(cnt) == '\ue8e7') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                } else if (first == '\ue900') {
                    type = FUNCTION_RIGHT_Y;

                    for (int cnt = 2; cnt < equation.length(); cnt++) {
                        if (equation.charAt(cnt) == '\ue900') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                }
            } else if (equation.length() - isSignPos == 2) {
                // Mirror case with exactly one character after the sign. That character must not
                // occur in the first length − 2 characters, the part before the sign.
                char last = equation.charAt(equation.length() - 1);

                if (last == '\ue8fa') {
                    type = FUNCTION_LEFT;

                    for (int cnt = 0; cnt < equation.length() - 2; cnt++) {
                        if (equation.charAt(cnt) == '\ue8fa') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                } else if (last == '\ue8e7') {
                    type = FUNCTION_LEFT_X;

                    for (int cnt = 0; cnt < equation.length() - 2; cnt++) {
                        if (equation.charAt(cnt) == '\ue8e7') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                } else if (last == '\ue900') {
                    type = FUNCTION_LEFT_Y;

                    for (int cnt = 0; cnt < equation.length() - 2; cnt++) {
                        if (equation.charAt(cnt) == '\ue900') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                }
            }
        } else if (dynamicSettings == 2) {
            type = IMPLICIT_SPH;
        } else if (dynamicSettings == 3) {
            type = IMPLICIT_CYL;
        }

        return type;
    }

    @Override
    public void onSliderChange(int groupType, double newX1, double newX2, boolean isDuring) {
        // groupType matches the letter index each slider received in onCreate: 0 sets the x range,
        // 1 the y range and 2 the z range.
        switch(groupType) {
            case 0:
                x1 = newX1;
                x2 = newX2;
                break;
            case 1:
                y1 = newX1;
                y2 = newX2;
                break;
            case 2:
                z1 = newX1;
                z2 = newX2;
                break;
            default:
                break;
        }

        setGraphAxis();

        // The coarse mesh is rebuilt while the thumb moves and the full refinement once it is
        // released.
        if (isDuring) setGraphSmall();
        else setGraphBig();
    }

    public void setGraphAxis() {
        // All three sliders draw their scales onto one transparent bitmap, 900 pixels wide and one
        // slider height tall, which goes to the renderer's setAxisScale.
        Bitmap bmp1 = Bitmap.createBitmap(900, getResources().getDimensionPixelSize(R.dimen.slider_height), Bitmap.Config.ARGB_8888);

        Canvas c1 = new Canvas(bmp1);
        c1.drawColor(Color.TRANSPARENT);

        xSlider.getBitmap(c1);
        ySlider.getBitmap(c1);
        zSlider.getBitmap(c1);

        // A new bitmap is made on every call, so the queued runnable never receives one that a
        // later call is still drawing into.
        final Bitmap tempBitmap = bmp1;

        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxisScale(tempBitmap);
            }
        });

        mGLView.requestRender();
    }

    public void setAxis() {
        // The axis lines are rebuilt on the GL thread with the current axes colour.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });

        mGLView.requestRender();
    }

    // Equations using r, theta or phi start out in polar coordinates
    public void initCheck(String equation, int eqID) {
        // Any 'r', θ (U+03B8) or Φ (U+03A6) in the text sets type 2, which getType maps to
        // IMPLICIT_SPH; otherwise 0 leaves the choice to the text.
        int dynamicSettings = 0;

        for (int cnt = 0; cnt < equation.length(); cnt++) {
            if (equation.charAt(cnt) == 'r' ||
                    equation.charAt(cnt) == '\u03b8' ||
                    equation.charAt(cnt) == '\u03a6') {
                dynamicSettings = 2;
                break;
            }
        }

        switch (eqID) {
            case 0:
                globalSettings.coordType3Da = dynamicSettings;
                break;
            case 1:
                globalSettings.coordType3Db = dynamicSettings;
                break;
            case 2:
                globalSettings.coordType3Dc = dynamicSettings;
                break;
            case 3:
                globalSettings.coordType3Dd = dynamicSettings;
                break;
            case 4:
                globalSettings.coordType3De = dynamicSettings;
                break;
        }
    }

    /**
     * Background refinement of the meshes, started by setGraphBig. It reads the activity's types,
     * ranges and tick flags as they are at each step, and is abandoned once stop is set.
     */
    class GraphThread extends Graph3DParent.GraphThread {

        /**
         * Buffer and length fields of the same names as the activity's hide them, so this thread
         * never overwrites the coarse-mesh fields that setGraphSmall writes.
         */
        DoubleCalculationTree treeAThread, treeBThread, treeCThread, treeDThread, treeEThread;
        FloatBuffer vertexA, vertexB, vertexC, vertexD, vertexE;
        FloatBuffer normalA, normalB, normalC, normalD, normalE;
        int vertexALength, vertexBLength, vertexCLength, vertexDLength, vertexELength;
        float[] temp = null;

        MarchingCubes marchingCubes = new MarchingCubes();
        MarchingCubesPolar marchingCubesPolar = new MarchingCubesPolar();

        public void run() {
            // Works on the objects returned by clone() instead of the activity's trees, which
            // setGraphSmall keeps evaluating on the UI thread.
            if (treeA != null) treeAThread = treeA.clone();
            else treeAThread = null;
            if (treeB != null) treeBThread = treeB.clone();
            else treeBThread = null;
            if (treeC != null) treeCThread = treeC.clone();
            else treeCThread = null;
            if (treeD != null) treeDThread = treeD.clone();
            else treeDThread = null;
            if (treeE != null) treeEThread = treeE.clone();
            else treeEThread = null;

            if (stop) return;

            // Five passes of rising resolution: the first number goes to the explicit grid
            // builders and the second to marching cubes. The last pass keeps 200 and only raises
            // the cube size from 100 to 150. Each finished pass queues its whole mesh, so the view
            // sharpens step by step.
            try {
                setUp(60, 20);
            } catch (Error e) {
                return;
            }

            if (stop) return;

            try {
                setUp(110, 40);
            } catch (Error e) {
                return;
            }

            if (stop) return;

            try {
                setUp(150, 70);
            } catch (Error e) {
                return;
            }

            if (stop) return;

            try {
                setUp(200, 100);
            } catch (Error e) {
                return;
            }

            if (stop) return;

            try {
                setUp(200, 150);
            } catch (Error e) {
                return;
            }
        }

        /**
         * Same per-slot steps as setGraphSmall at the given resolutions, with a stop check after
         * every costly step.
         */
        public void setUp(int depth, int cSize) {
            if (treeAThread != null & globalSettings.checkeda3D) {
                switch (typeA) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT:
                        temp = Functions.calculateMeshPos(treeAThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        temp = Functions.calculateMeshPos_x(treeAThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:
                        temp = Functions.calculateMeshPos_y(treeAThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case IMPLICIT:
                        temp = marchingCubes.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, cSize);
                        break;
                    case IMPLICIT_SPH:
                        temp = marchingCubesPolar.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, false);
                        break;
                    case IMPLICIT_CYL:
                        temp = marchingCubesPolar.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, true);
                        break;
                }

                // Checked after each costly step so a cancelled pass ends quickly.
                if (stop) return;

                FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                vertexA = fo;
                vertexALength = temp.length;
                temp = Functions.calculateMeshNormals(temp);

                if (stop) return;

                fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                normalA = fo;
            } else {
                vertexA = null;
                normalA = null;
            }

            if (stop) return;

            if (treeBThread != null & globalSettings.checkedb3D) {
                switch (typeB) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT:
                        temp = Functions.calculateMeshPos(treeBThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        temp = Functions.calculateMeshPos_x(treeBThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:
                        temp = Functions.calculateMeshPos_y(treeBThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case IMPLICIT:
                        temp = marchingCubes.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, cSize);
                        break;
                    case IMPLICIT_SPH:
                        temp = marchingCubesPolar.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, false);
                        break;
                    case IMPLICIT_CYL:
                        temp = marchingCubesPolar.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, true);
                        break;
                }

                if (stop) return;

                FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                vertexB = fo;
                vertexBLength = temp.length;
                temp = Functions.calculateMeshNormals(temp);

                if (stop) return;

                fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                normalB = fo;
            } else {
                vertexB = null;
                normalB = null;
            }

            if (stop) return;

            if (treeCThread != null & globalSettings.checkedc3D) {
                switch (typeC) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT:
                        temp = Functions.calculateMeshPos(treeCThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        temp = Functions.calculateMeshPos_x(treeCThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:
                        temp = Functions.calculateMeshPos_y(treeCThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case IMPLICIT:
                        temp = marchingCubes.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, cSize);
                        break;
                    case IMPLICIT_SPH:
                        temp = marchingCubesPolar.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, false);
                        break;
                    case IMPLICIT_CYL:
                        temp = marchingCubesPolar.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, true);
                        break;
                }

                if (stop) return;

                FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                vertexC = fo;
                vertexCLength = temp.length;
                temp = Functions.calculateMeshNormals(temp);

                if (stop) return;

                fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                normalC = fo;
            } else {
                vertexC = null;
                normalC = null;
            }

            if (stop) return;

            if (treeDThread != null & globalSettings.checkedd3D) {
                switch (typeD) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT:
                        temp = Functions.calculateMeshPos(treeDThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        temp = Functions.calculateMeshPos_x(treeDThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:
                        temp = Functions.calculateMeshPos_y(treeDThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case IMPLICIT:
                        temp = marchingCubes.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, cSize);
                        break;
                    case IMPLICIT_SPH:
                        temp = marchingCubesPolar.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, false);
                        break;
                    case IMPLICIT_CYL:
                        temp = marchingCubesPolar.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, true);
                        break;
                }

                if (stop) return;

                FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                vertexD = fo;
                vertexDLength = temp.length;
                temp = Functions.calculateMeshNormals(temp);

                if (stop) return;

                fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                normalD = fo;
            } else {
                vertexD = null;
                normalD = null;
            }

            if (stop) return;

            if (treeEThread != null & globalSettings.checkede3D) {
                switch (typeE) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT:
                        temp = Functions.calculateMeshPos(treeEThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        temp = Functions.calculateMeshPos_x(treeEThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:
                        temp = Functions.calculateMeshPos_y(treeEThread, x1, y1, z1, x2, y2, z2, depth);
                        break;
                    case IMPLICIT:
                        temp = marchingCubes.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, cSize);
                        break;
                    case IMPLICIT_SPH:
                        temp = marchingCubesPolar.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, false);
                        break;
                    case IMPLICIT_CYL:
                        temp = marchingCubesPolar.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, cSize, globalSettings.rNegative, true);
                        break;
                }

                if (stop) return;

                FloatBuffer fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                vertexE = fo;
                vertexELength = temp.length;
                temp = Functions.calculateMeshNormals(temp);

                if (stop) return;

                fo = ByteBuffer.allocateDirect(temp.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                fo.put(temp);
                fo.position(0);
                normalE = fo;
            } else {
                vertexE = null;
                normalE = null;
            }

            // A stopped pass returns before this point, so only complete meshes from the current
            // request reach the renderer.
            if (stop) return;

            // The buffers are copied into locals when the runnable is queued, so the GL thread
            // gets one matching set even if this thread moves on.
            final FloatBuffer vA = vertexA, vB = vertexB, vC = vertexC, vD = vertexD, vE = vertexE;
            final FloatBuffer nA = normalA, nB = normalB, nC = normalC, nD = normalD, nE = normalE;
            final int lA = vertexALength, lB = vertexBLength, lC = vertexCLength, lD = vertexDLength, lE = vertexELength;
            mGLView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mGLView.mRenderer.setA(vA, nA, lA);
                    mGLView.mRenderer.setB(vB, nB, lB);
                    mGLView.mRenderer.setC(vC, nC, lC);
                    mGLView.mRenderer.setD(vD, nD, lD);
                    mGLView.mRenderer.setE(vE, nE, lE);
                }
            });

            mGLView.requestRender();
        }
    }

    /**
     * Set true by the first successful lookup and never reset in this class, so later resumes skip
     * getConsent.
     */
    boolean consentUpdated = false;
    /**
     * Both handlers are created on the thread that builds the activity, so their runnables run on
     * that thread.
     */
    Handler consentHandler = new Handler();
    ConsentRunnable consentRunnable = new ConsentRunnable();

    /**
     * Posted 5 seconds after a failed lookup; it does nothing if a lookup has since succeeded.
     */
    public class ConsentRunnable implements Runnable {
        public void run() {
            if (!consentUpdated) getConsent();
        }
    }

    Handler adHandler = new Handler();
    AdRunnable adRunnable = new AdRunnable();
    boolean adFailed = false;

    public class AdRunnable implements Runnable {
        public void run() {
            // adFailed is cleared before loading; the ad listener sets it again if this attempt
            // fails.
            adFailed = false;
            loadAd();
        }
    }

    public void getConsent() {
        Context context = this;

        // ConsentInformation looks up the stored consent status for the publisher id, and the
        // answer comes back through the listener below.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

        String[] publisherIds = {"pub-0000000000000000"};

        // The result arrives asynchronously, hence the consentUpdated guard against handling it
        // twice and the isDestroyed check before views are changed.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (!consentUpdated) {
                    // Inside the EEA, or when the location is unknown, the consent-change controls
                    // are shown and the stored status decides what happens next.
                    consentUpdated = true;

                    // User's consent status successfully updated.
                    if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                        if (!isDestroyed) {
                            findViewById(R.id.consentChange).setVisibility(View.VISIBLE);
                            findViewById(R.id.consentChangeSpace).setVisibility(View.VISIBLE);
                        }

                        // UNKNOWN asks the user through showConsent; a stored choice loads the
                        // matching ad at once.
                        switch (consentStatus) {
                            case UNKNOWN:
                                showConsent();
                                break;
                            case PERSONALIZED:
                                personalized = true;
                                loadAd();
                                break;
                            case NON_PERSONALIZED:
                                personalized = false;
                                loadAd();
                                break;
                        }
                    } else {
                        // Outside the EEA a personalized ad is loaded without any dialog.
                        personalized = true;
                        loadAd();
                    }
                }
            }

            // A failed lookup is retried 5 seconds later unless the activity is paused; onResume
            // starts a new lookup in that case.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                if (!isPaused) consentHandler.postDelayed(consentRunnable, 5000);
            }
        });
    }

    public void adConsentChange(View v) {
        ButtonClick.playSound();

        showConsent();
    }

    public void privacyPolicyShow(View v) {
        ButtonClick.playSound();

        // The policy address comes from a string resource and opens in whichever app handles
        // ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_statement)));
        startActivity(intent);
    }

    public void showConsent() {
        // The dialog is shown only while the activity is not paused.
        if (!isPaused) {
            ConsentDialogFragment dialog = new ConsentDialogFragment();

            dialog.setConsentListener(new ConsentDialogFragment.ConsentListener() {
                @Override
                public void setPersonalised() {
                    // Each choice is stored through ConsentInformation so later lookups return it,
                    // and the ad is then loaded.
                    ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
                    personalized = true;
                    loadAd();
                }

                @Override
                public void setUnpersonalised() {
                    ConsentInformation.getInstance(getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                    personalized = false;
                    loadAd();
                }

                @Override
                public void setAdFree() {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=com.example.graphingcalc.adfree"));
                    startActivity(marketIntent);

                    // The ad-free choice opens the store listing and finishes this activity.
                    finish();
                }
            });

            dialog.show(getSupportFragmentManager(), "tagconsentfrag");
        }
    }

    public void loadAd() {
        // The request is picked by the personalized flag; failures go to the ad listener set in
        // onCreate.
        if (personalized) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.loadAd(adRequestUnPersonalized);
        }
    }

}

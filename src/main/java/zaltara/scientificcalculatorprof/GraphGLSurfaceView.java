/*
 * GLSurfaceView that owns a GraphGLRenderer and turns touch gestures into camera motion. Pinch
 * changes the renderer's distance r, and drag changes its two angles directly. A fling records a
 * direction and speed, then Flinger reposts itself on the handler, slowing until both speeds reach
 * zero. Because rendering is on demand, each change calls requestRender; a new touch-down or
 * onPause removes any pending fling step.
 */
package zaltara.scientificcalculatorprof;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GraphGLSurfaceView extends GLSurfaceView {

    /**
     * Radians of rotation per pixel of movement, before scaling by distance and density.
     */
    private final float TOUCH_SCALE_FACTOR = 0.0008f;
    private final float TOUCH_SCALE_FACTOR_Z = 0.0008f;
    final GraphGLRenderer mRenderer;

    GestureDetector spinner;

    Flinger flinger;
    Handler handler;

    float directionx;
    float directiony;
    float speedx;
    float speedy;
    long timer;

    boolean isFling = false;
    /**
     * Delay in milliseconds between fling steps.
     */
    long animRate = 1;

    Graph3DParent activity;
    ScaleGestureDetector scaler;

    public GraphGLSurfaceView(Graph3DParent activity, int r) {
        super(activity);
        this.activity = activity;

        flinger = new Flinger();
        handler = new Handler();

        scaler = new ScaleGestureDetector(activity, new Scaler());
        spinner = new GestureDetector(activity, new Spinner());

        // Create an OpenGL ES 2.0 context
        setEGLContextClientVersion(2);
        // set the Renderer for drawing on the GLSurfaceView
        mRenderer = new GraphGLRenderer(activity, r);
        setRenderer(mRenderer);

        // Render the view only when there is a change in the drawing data
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause() {

        super.onPause();

        handler.removeCallbacks(flinger);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A new touch stops any fling still running.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flinger);
        }

        scaler.onTouchEvent(e);
        spinner.onTouchEvent(e);

        return true;
    }

    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {

        double oldX1;
        double oldX2;
        double oldY1;
        double oldY2;
        double oldZ1;
        double oldZ2;
        double fx;
        double fy;
        double fz;
        double sfx;
        double sfy;
        double sfz;
        double min;

        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom by changing the camera distance, kept within limits.
            mRenderer.r = (float) Math.min(Math.max(mRenderer.r*(1/detector.getScaleFactor()), 3.733), 15);
            requestRender();

            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    class Spinner extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float vX, float vY) {

            // getting move speed
            isFling = true;
            if (vX < 0) {
                directionx = -1;
            } else
                directionx = 1;
            if (vY < 0) {
                directiony = -1;
            } else
                directiony = 1;

            // Direction and speed are kept apart so Flinger can slow the speed toward zero without
            // flipping direction.
            speedx = Math.abs(vX) / 2;
            speedy = Math.abs(vY) / 2;
            timer = SystemClock.uptimeMillis();
            handler.postDelayed(flinger, animRate);

            return (true);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Rotation per pixel grows with r, so a distant camera turns faster for the same drag;
            // dividing by density makes it independent of screen resolution.
            mRenderer.setAngle(
                    mRenderer.getAngle() -
                            distanceX * TOUCH_SCALE_FACTOR * mRenderer.r / CalculatorActivity.density);
            float za = mRenderer.getzAngle() + distanceY * TOUCH_SCALE_FACTOR_Z * mRenderer.r / CalculatorActivity.density;
            // Keep the polar angle between 0.1 and 0.9 pi.
            if (za > 2.8274333f) {za = 2.8274333f;}
            if (za < 0.1f*(float) Math.PI) {za = 0.1f*(float) Math.PI;}
            mRenderer.setzAngle(za);
            requestRender();

            return true;
        }
    }

    public class Flinger implements Runnable {


        public void run() {
            float scrollx, scrolly, currx;
            // get move speed
            currx = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();
            // Horizontal speed drops by 2000 px/s each second and vertical speed by 3000, so the
            // vertical spin stops first. For example, speedx 1000 over 16ms becomes 968, giving a
            // scroll of about 15.5 px.
            speedx -= 2 * currx;
            speedy -= 3 * currx;
            if (speedx < 0)
                speedx = 0;
            if (speedy < 0)
                speedy = 0;

            // Distance moved since the last frame
            scrollx = speedx * directionx * currx / 1000.0f;
            scrolly = speedy * directiony * currx / 1000.0f;

            // Adds where onScroll subtracts, because fling velocity points along the finger's
            // motion while scroll distances point against it, so both turn the same way.
            mRenderer.setAngle(
                    mRenderer.getAngle() +
                            scrollx * TOUCH_SCALE_FACTOR * mRenderer.r / CalculatorActivity.density);
            float za = mRenderer.getzAngle() - scrolly * TOUCH_SCALE_FACTOR * mRenderer.r / CalculatorActivity.density;
            // Keep the polar angle between 0.1 and 0.9 pi.
            if (za > 2.8274333f) {za = 2.8274333f;}
            if (za < 0.1f*(float) Math.PI) {za = 0.1f*(float) Math.PI;}
            mRenderer.setzAngle(za);
            requestRender();
            // Reposts only while some speed remains, so the chain ends on its own.
            if (speedx != 0 || speedy != 0) {
                handler.postDelayed(flinger, animRate);
            }
        }
    }

}

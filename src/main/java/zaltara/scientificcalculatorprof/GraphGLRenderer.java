/*
 * Draws the 3D graph with OpenGL ES 2.0: up to five colored surface meshes, an axis frame and
 * three axis scales, seen from a camera orbiting the origin. The activity pushes data in through
 * setA to setE, setAxis and setAxisScale, each replacing one field that onDrawFrame draws only
 * when it is non-null. The surface view changes r and the two angles from touch input. When the
 * surface is created, the renderer copies the activity's ranges and asks it, on the UI thread, to
 * build the graph and axes. toText formats axis numbers with at most about ten digits, switching
 * to scientific notation when longer and honoring the comma decimal setting.
 */
package zaltara.scientificcalculatorprof;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GraphGLRenderer implements GLSurfaceView.Renderer {

    // mMVPMatrix is an abbreviation for "Model View Projection Matrix"
    private final float[] mMVPMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] inverseView = new float[16];
    private final float[] translate = new float[16];
    private final float[] coord3DMatrix = new float[16];

    Mesh meshA;
    Mesh meshB;
    Mesh meshC;
    Mesh meshD;
    Mesh meshE;
    Axis axis;
    AxisScale xAxis;
    AxisScale yAxis;
    AxisScale zAxis;
    Graph3DParent activity;
    GlobalSettings globalSettings;

    /**
     * Camera azimuth around the z axis in radians; the constructor shifts it by -pi before first
     * use.
     */
    private float mAngle = 3.8245475f;
    /**
     * Camera polar angle in radians, measured from the +z axis.
     */
    private float zAngle = 1.208305f;
    /**
     * Camera distance from the origin; the constructor overwrites this default.
     */
    public float r = 5.0f;

    int backgroundColor = 0xfff3f3f3;
    double x1;
    double x2;
    double y1;
    double y2;
    double z1;
    double z2;

    /**
     * Static, so every renderer instance shares the last generated texture name.
     */
    public static int[] texturenames;

    public GraphGLRenderer(Graph3DParent activity, float r) {
        this.activity = activity;
        globalSettings = GlobalSettings.getIntstance();
        mAngle = (float) (mAngle - Math.PI);
        this.backgroundColor = activity.calculatorColors.backgroundColor3D;
        this.r = r;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {

        mAngle = angle;
    }
    public float getzAngle() {
        return zAngle;
    }

    public void setzAngle(float angle) {
        zAngle = angle;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        // Ranges are snapshotted here, so later changes to the activity's fields are not seen
        // until the surface is recreated.
        x1 = activity.x1;
        x2 = activity.x2;
        y1 = activity.y1;
        y2 = activity.y2;
        z1 = activity.z1;
        z2 = activity.z2;

        // Set the background frame color
        GLES20.glClearColor(Color.red(backgroundColor) / 255.0f, Color.green(backgroundColor) / 255.0f, Color.blue(backgroundColor) / 255.0f, 1.0f);

        // Create the texture
        texturenames  = new int[1];                                //array for only 1 texture
        GLES20.glGenTextures(1, texturenames, 0);                    //generate texture 'name'

        // LEQUAL lets a fragment pass the depth test when it lies at the same depth as one already
        // drawn.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // Scales line width by screen density so axis lines keep a similar physical thickness.
        GLES20.glLineWidth(CalculatorActivity.density);

        // Build the graph and axes on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                activity.setGraphAxis();
                activity.setGraphBig();
                activity.setAxis();
            }
        });


    }
    public void setAxis(int test){
        axis = new Axis(test);
    }

    public void setClearColor() {
        GLES20.glClearColor(Color.red(backgroundColor) / 255.0f, Color.green(backgroundColor) / 255.0f, Color.blue(backgroundColor) / 255.0f, 1.0f);
    }

    public void setAxisScale(Bitmap bitmap){
        xAxis = new AxisScale(bitmap, 0);
        yAxis = new AxisScale(bitmap, 1);
        zAxis = new AxisScale(bitmap, 2);
    }

    /**
     * Null vertices clear meshA so onDrawFrame skips it; if Mesh construction throws, the
     * exception is swallowed and the previous meshA is kept. Color channels are divided by 255 to
     * give 0 to 1 floats, alpha included.
     */
    public void setA(FloatBuffer vertices, FloatBuffer normals, int size){
        if (vertices != null){
            try {
                meshA = new Mesh(vertices, normals, size,
                 new float[] {Color.red(activity.calculatorColors.AColor3D) / 255.0f, Color.green(activity.calculatorColors.AColor3D) / 255.0f,
                         Color.blue(activity.calculatorColors.AColor3D) / 255.0f, (Color.alpha(activity.calculatorColors.AColor3D) / 255.0f)},
                        activity.ambientLight);
            } catch (Exception e){}
        }else {
            meshA = null;
        }
    }

    public void setB(FloatBuffer vertices, FloatBuffer normals, int size){
        if (vertices != null){
            try {
                meshB = new Mesh(vertices, normals, size,
                        new float[] {Color.red(activity.calculatorColors.BColor3D) / 255.0f, Color.green(activity.calculatorColors.BColor3D) / 255.0f,
                                Color.blue(activity.calculatorColors.BColor3D) / 255.0f, (Color.alpha(activity.calculatorColors.BColor3D) / 255.0f)},
                        activity.ambientLight);
            } catch (Exception e){}
        }else {
            meshB = null;
        }
    }

    public void setC(FloatBuffer vertices, FloatBuffer normals, int size){
        if (vertices != null){
            try {
                meshC = new Mesh(vertices, normals, size,
                        new float[] {Color.red(activity.calculatorColors.CColor3D) / 255.0f, Color.green(activity.calculatorColors.CColor3D) / 255.0f,
                                Color.blue(activity.calculatorColors.CColor3D) / 255.0f, (Color.alpha(activity.calculatorColors.CColor3D) / 255.0f)},
                        activity.ambientLight);
            } catch (Exception e){}
        }else {
            meshC = null;
        }
    }

    public void setD(FloatBuffer vertices, FloatBuffer normals, int size){
        if (vertices != null){
            try {
                meshD = new Mesh(vertices, normals, size,
                        new float[] {Color.red(activity.calculatorColors.DColor3D) / 255.0f, Color.green(activity.calculatorColors.DColor3D) / 255.0f,
                                Color.blue(activity.calculatorColors.DColor3D) / 255.0f, (Color.alpha(activity.calculatorColors.DColor3D) / 255.0f)},
                        activity.ambientLight);
            }catch (Exception e){}
        }else {
            meshD = null;
        }
    }

    public void setE(FloatBuffer vertices, FloatBuffer normals, int size){
        if (vertices != null){
            try {
                meshE = new Mesh(vertices, normals, size,
                        new float[] {Color.red(activity.calculatorColors.EColor3D) / 255.0f, Color.green(activity.calculatorColors.EColor3D) / 255.0f,
                                Color.blue(activity.calculatorColors.EColor3D) / 255.0f, (Color.alpha(activity.calculatorColors.EColor3D) / 255.0f)},
                        activity.ambientLight);
            }catch (Exception e){}
        }else {
            meshE = null;
        }
    }

    BigDecimal temp;
    String display;
    /**
     * Rounds to 10 significant digits and counts the digits, leaving out the sign and the decimal
     * point. More than 11 digits, or more than 10 when |d| > 1, switches to scientific notation.
     * For 1234.5, "1234.5" has 5 digits and stays plain. For 12345678901, rounding gives
     * "12345678900", 11 digits with |d| > 1, so it becomes "1.23456789E10". For
     * 0.000000000123456789 the plain form has 19 digits and becomes "1.23456789E-10".
     */
    public String toText(double d){
        temp = new BigDecimal(d, new MathContext(10)).stripTrailingZeros();
        display = temp.toPlainString();
        int m = display.length();
        int n = 0;
        if (display.charAt(0) == '-') {
            n = 1;
        }
        for (int i = 0; i < m; i++) {
            if (display.charAt(i) == '.') {
                n++;
                break;
            }
        }
        int length = m - n;
        if (length > 11 || ((d < -1 || d > 1) && length > 10)) {
            // Too many digits, so use scientific notation.
            DecimalFormat df = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.HALF_UP);

            display = df.format(temp);
        }

        m = display.length();
        for (int i = 0; i < m; i++) {
            // Decimal marker 1 means a comma.
            if (display.charAt(i) == '.' && globalSettings.decimalMarker == 1) {
                // The replacement keeps the string length, so m and i stay valid while the loop
                // continues.
                display = display.substring(0, i) + "," + display.substring(i+1, m);
            }
        }

        return CalculatorActivity.setAnswerSpacer(display, globalSettings);

    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // this projection matrix is applied to object coordinates
        // in the onDrawFrame() method
        float ratio = (float) width / height;
        // Frustum spans -ratio to ratio across and -1 to 1 vertically, with near plane 2 and far
        // plane 500; a 1080x1920 view gives ratio 0.5625.
        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 2, 500);
    }

    /**
     * Compiles shaderCode as the given shader type and returns the GL handle for the caller to
     * attach to a program.
     */
    public static int loadShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onDrawFrame(GL10 unused) {

        // Clear color and depth buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Set the camera position (View matrix) on a sphere of radius r
        Matrix.setLookAtM(mViewMatrix, 0, (float)(r*Math.sin(mAngle) * Math.sin(zAngle)), (float)(r*Math.cos(mAngle)* Math.sin(zAngle)), (float)(r*Math.cos(zAngle)),
                0, 0, 0, 0, 0, 1);

        Matrix.setIdentityM(translate, 0);

        // Calculate the projection and view transformation
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        Matrix.multiplyMM(coord3DMatrix, 0, mMVPMatrix, 0, translate, 0);


        // The inverse view matrix is passed to the meshes with the combined matrix.
        Matrix.invertM(inverseView, 0, mViewMatrix, 0);


        // Surfaces are drawn first, then the axis frame and scales; each is drawn only when set.
        if (meshA != null){
            meshA.draw(mMVPMatrix, inverseView);
        }
        if (meshB != null){
            meshB.draw(mMVPMatrix, inverseView);
        }
        if (meshC != null){
            meshC.draw(mMVPMatrix, inverseView);
        }
        if (meshD != null){
            meshD.draw(mMVPMatrix, inverseView);
        }
        if (meshE != null){
            meshE.draw(mMVPMatrix, inverseView);
        }
        if (axis != null){
            axis.draw(mMVPMatrix);
        }

        if (xAxis != null){
            xAxis.draw(mMVPMatrix);
        }
        if (yAxis != null){
            yAxis.draw(mMVPMatrix);
        }
        if (zAxis != null){
            zAxis.draw(mMVPMatrix);
        }
    }
}

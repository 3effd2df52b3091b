package zaltara.scientificcalculatorprof;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the twelve edges of the cube -1..1 on each axis, the box that Mesh clips the surfaces to,
 * as lines in one colour. Like Mesh, it must be built on the GL thread.
 */
public class Axis {

    private FloatBuffer vertexBuffer;
    private final int mProgram;
    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;
    float[] axisColor;                      // RGBA
    static final int POSITION_DATA_SIZE = 3;
    private static final int positionVertexStride = POSITION_DATA_SIZE * 4;

    /**
     * Two corners per edge: four edges along x, four along y, then four along z.
     */
    private static final float[] edges = {
            -1, -1, -1,   1, -1, -1,
            -1,  1, -1,   1,  1, -1,
            -1, -1,  1,   1, -1,  1,
            -1,  1,  1,   1,  1,  1,
            -1, -1, -1,  -1,  1, -1,
             1, -1, -1,   1,  1, -1,
            -1, -1,  1,  -1,  1,  1,
             1, -1,  1,   1,  1,  1,
            -1, -1, -1,  -1, -1,  1,
             1, -1, -1,   1, -1,  1,
            -1,  1, -1,  -1,  1,  1,
             1,  1, -1,   1,  1,  1
    };

    private final static String vertexShaderCode = "" +
            "uniform mat4 uMVPMatrix;" +
            "attribute vec4 aPosition;" +
            "void main() {" +
            "gl_Position = uMVPMatrix * aPosition;" +
            "}";

    private final static String fragmentShaderCode = "" +
            "precision mediump float;" +
            "uniform vec4 aColor;" +
            "void main() {" +
            "gl_FragColor = aColor;" +
            "}";

    /**
     * color is an ARGB colour int; each channel is mapped from 0-255 to 0-1.
     */
    public Axis(int color) {
        axisColor = new float[] {Color.red(color) / 255.0f, Color.green(color) / 255.0f,
                Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f};

        // 4 bytes per float, in the native order GL reads.
        vertexBuffer = ByteBuffer.allocateDirect(edges.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(edges);
        vertexBuffer.position(0);

        int vertexShader = GraphGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = GraphGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        GLES20.glLinkProgram(mProgram);

        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mColorHandle = GLES20.glGetUniformLocation(mProgram, "aColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
    }

    public void draw(float[] mvpMatrix) {
        GLES20.glUseProgram(mProgram);

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, positionVertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        GLES20.glUniform4fv(mColorHandle, 1, axisColor, 0);
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Each pair of vertices is one edge.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, edges.length / POSITION_DATA_SIZE);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}

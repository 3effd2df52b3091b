/*
 * Draws one triangle mesh with OpenGL ES 2.0. The constructor compiles and links a shader pair and
 * caches its attribute and uniform locations. draw binds the vertex and normal buffers, uploads
 * the color, ambient level and matrices, and issues the triangle draw. The buffers, color and
 * ambient level are fixed at construction, and only the matrices change from one draw to the next.
 * Fragments outside the cube from -1 to 1 on each axis in model coordinates are discarded, and the
 * rest get ambient plus attenuated two-sided diffuse light. Both the constructor and draw make GL
 * calls, so they need a current GL context on the calling thread.
 */
package zaltara.scientificcalculatorprof;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class Mesh {

    /**
     * Holds tightly packed xyz floats, read from position 0 on each draw; the 12-byte stride means
     * no other data is interleaved.
     */
    private FloatBuffer vertexBuffer;
    private final int mProgram;                     // Shader program
    private int mPositionHandle;                // Where to access shader variables
    private int mColorHandle;
    private int mAmbientLightHandle;
    private int mNormalHandle;
    private int mMVPMatrixHandle;
    private int mMVMatrixHandle;
    /**
     * Uploaded as the aColor vec4 uniform on each draw, so it needs at least four floats; the
     * constructor stores the caller's array itself, so later edits to it show on the next draw.
     */
    float[] meshColor;                      // RGBA
    /**
     * This is the floor of the lighting factor: 0 gives pure attenuated diffuse, and 1 gives flat,
     * full aColor.
     */
    private float ambientLight;
    /**
     * Holds one normal of three floats per vertex, with the same 12-byte stride and the same order
     * as the positions.
     */
    private FloatBuffer normalBuffer;
    static final int POSITION_DATA_SIZE = 3;                  // Defines the number of coordinate data for each vertex
    /**
     * The byte stride is 3 floats times 4 bytes, which is 12.
     */
    private static final int positionVertexStride = POSITION_DATA_SIZE * 4;
    /**
     * glDrawArrays receives vertexLength / 3 as its vertex count, so 36 draws 12 vertices, or four
     * triangles; integer division drops any remainder.
     */
    int vertexLength;
    /**
     * The light at (0,0,4) is transformed with w = 0, so the model-view matrix rotates and scales
     * it but its translation has no effect. The untransformed vertex position goes out as
     * vPosition, and the fragment shader measures the clipping box and the light distance against
     * it.
     */
    private final static String vertexShaderCode = "" +
            "uniform mat4 uMVPMatrix;" +
            "uniform mat4 uMVMatrix;" +
            "attribute vec4 aPosition;" +
            "attribute vec3 aNormal;" +
            "varying vec3 vPosition;" +
            "varying vec3 vNormal;" +
            "varying vec3 lightpos;" +
            "void main() {" +
            "vPosition = vec3(aPosition);" +
            "lightpos = vec3(0.0, 0.0, 4.0);" +
            "lightpos = vec3(uMVMatrix * vec4(lightpos, 0.0));" +
            "vNormal = normalize(aNormal);" +
            "gl_Position = uMVPMatrix * aPosition;" +
            "}";
    /**
     * The lighting factor is ambient + (1 - ambient) * |N·L| / (1 + 0.025 d²). With ambient 0.3,
     * |N·L| of 1 and d of 2, this gives 0.3 + 0.7 / 1.1 ≈ 0.936. abs lights back faces like front
     * faces, and only rgb is scaled, so alpha stays as given.
     */
    private final static String fragmentShaderCode = "" +
            "precision mediump float;" +
            "uniform vec4 aColor;" +
            "uniform float uAmbientLight;" +
            "varying vec3 vPosition;" +
            "varying vec3 vNormal;" +
            "varying vec3 lightpos;" +
            "void main() {" +
            "if (vPosition.z > 1.0 || vPosition.z < -1.0 || vPosition.x > 1.0 || vPosition.x < -1.0 || vPosition.y > 1.0 || vPosition.y < -1.0){" +
            "discard;" +
            "} else {" +
                "vec3 lightVector = normalize(lightpos - vPosition);" +
                "float distance = length(lightpos - vPosition);" +
                "float diffuse = abs(dot(vNormal, lightVector));" +
                "diffuse = uAmbientLight + (1.0 - uAmbientLight) * diffuse * (1.0 / (1.0 + (0.025 * distance * distance)));" +
                "gl_FragColor = aColor;" +
                "gl_FragColor.rgb = gl_FragColor.rgb * diffuse;" +
            "}" +
            "}";

    public Mesh(FloatBuffer myVB, FloatBuffer finalizedNormList, int numVert, float[] myColor, float ambLight) {
        /*set up shader*/
        meshColor = myColor;
        vertexLength = numVert;
        vertexBuffer = myVB;
        normalBuffer = finalizedNormList;
        ambientLight = ambLight;
        // GraphGLRenderer.loadShader returns the shader ids that are attached and linked below.
        int vertexShader = GraphGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = GraphGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        // create empty OpenGL ES Program
        mProgram = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(mProgram, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(mProgram, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(mProgram);

        // Locations are looked up once, after linking; each string must match a name in the shader
        // sources, because GL returns -1 for a name it does not find.
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mColorHandle = GLES20.glGetUniformLocation(mProgram, "aColor");
        mAmbientLightHandle = GLES20.glGetUniformLocation(mProgram, "uAmbientLight");
        mNormalHandle = GLES20.glGetAttribLocation(mProgram, "aNormal");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        mMVMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVMatrix");

    }

    /**
     * mvpMatrix places the vertices on screen, while mvMatrix only moves the light; both are
     * column-major 4x4 arrays read from index 0 without transposing.
     */
    public void draw(float[] mvpMatrix, float[] mvMatrix) {
        // Set current shader program
        GLES20.glUseProgram(mProgram);

        // Rewind the vertex data
        vertexBuffer.position(0);

        // Enable a handle to the triangle vertices
        GLES20.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, positionVertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Add color, etc
        GLES20.glUniform4fv(mColorHandle, 1, meshColor, 0);
        GLES20.glUniform1f(mAmbientLightHandle, ambientLight);
        // The normal buffer is rewound like the vertex buffer, because glVertexAttribPointer reads
        // from the buffer's current position.
        normalBuffer.position(0);
        GLES20.glVertexAttribPointer(mNormalHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, positionVertexStride, normalBuffer);
        GLES20.glEnableVertexAttribArray(mNormalHandle);

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);

        // Draw the triangles
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexLength/3);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mColorHandle);
        GLES20.glDisableVertexAttribArray(mNormalHandle);
    }

}

/*
 * Abstract base activity for the 3D graph screens, holding colors, ambient light and axis ranges
 * that GraphGLRenderer reads from it, and the three setup methods the renderer calls on the UI
 * thread.
 */
package zaltara.scientificcalculatorprof;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Graph3DParent extends AppCompatActivity {

    CalculatorColors calculatorColors;
    float ambientLight = 0.1f;

    /**
     * Each axis defaults to the range -12 to 12.
     */
    double x1 = -12;
    double x2 = 12;
    double y1 = -12;
    double y2 = 12;
    double z1 = -12;
    double z2 = 12;
    double toX1;
    double toX2;
    double toY1;
    double toY2;
    double toZ1;
    double toZ2;
    double x1anim;
    double x2anim;
    double y1anim;
    double y2anim;
    double z1anim;
    double z2anim;


    public abstract void setAxis();
    public abstract void setGraphAxis();
    public abstract void setGraphBig();
    abstract class GraphThread extends Thread {
        /**
         * Volatile so a change made on another thread is seen by the running thread; it starts
         * true.
         */
        volatile boolean stop;

        GraphThread() {
            stop = true;
        }
    }
}

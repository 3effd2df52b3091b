/*
 * Evaluates a prepared tree on its own thread and passes the result to a listener. The constructor
 * used picks the mode: a CalculationTree yields a MathObject, and a DoubleCalculationTree yields a
 * double. The matching listener must be added before start, because run calls it directly.
 */
package zaltara.scientificcalculatorprof;

import MathObjects.MathObject;

public class CalculationThread extends Thread {

    public interface CalculationListener {
        void onCalculationResult(MathObject res);
    }

    public interface DoubleCalculationListener {
        void onDoubleCalculationResult(double res);
    }

    DoubleCalculationListener doubleListener;
    CalculationListener listener;
    CalculationTree tree;
    DoubleCalculationTree doubleTree;
    boolean isNormal;

    /**
     * Volatile, so a stop set by another thread is seen after evaluation. It suppresses the
     * callback without cutting evaluation short.
     */
    public volatile boolean stop = false;


    public CalculationThread(CalculationTree tree) {

        this.tree=tree;
        this.isNormal=true;
    }

    public CalculationThread(DoubleCalculationTree doubleTree) {
        this.doubleTree=doubleTree;
        this.isNormal=false;
    }

    @Override
    public void run() {
        if (isNormal) {
            MathObject res = tree.result();
            if (!stop) {
                listener.onCalculationResult(res);
            }
        } else {
            double res = doubleTree.result();
            if (!stop) {
                doubleListener.onDoubleCalculationResult(res);
            }
        }
    }

    public void addCalculationListener(CalculationListener listener) {
        this.listener=listener;
    }

    public void addDoubleCalculationListener(DoubleCalculationListener listener) {
        this.doubleListener=listener;
    }

}

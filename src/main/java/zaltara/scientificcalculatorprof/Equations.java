/*
 * Scrollable list of five equation rows that loads, edits and saves their text for three modes,
 * each under its own preference key prefix. setUp must run first: it binds the first five children
 * of the holder layout into the equations array and registers itself as each row's click listener
 * and scroll-lock owner. equationText mirrors what each row shows, so the save methods write
 * whatever was last set. Rows report taps through onCLick, which forwards them to an
 * EquationsListener, and rows lock this view's scrolling while their text is dragged sideways.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class Equations extends ScrollView implements EquationsElement.EqClickListener{

    EquationsListener listener;
    /**
     * Row count: the arrays and every loop use it, and setUp expects the holder layout to have at
     * least this many children.
     */
    int elements = 5;
    EquationsElement [] equations = new EquationsElement[elements];
    String[] equationText = new String[elements];
    AnswersTitle title;
    /**
     * Set by a row while its text is dragged horizontally; while it is true this view ignores
     * touches.
     */
    boolean scrollLock = false;
    int elementToSave;

    public Equations(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(){
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"Roboto-Regular.ttf");
        int textColor = CalculatorActivity.originalTextColor;

        LinearLayout equationsGroup = (LinearLayout)findViewById(R.id.answersElementHolder);

        title = (AnswersTitle)findViewById(R.id.equationsTitle);
        title.setFont(font);

        for(int i=0;i<elements;i++){
            equations[i] = (EquationsElement)equationsGroup.getChildAt(i);
            equations[i].setFont(font);
            equations[i].setTextColor(textColor);
            equations[i].setIndex(i);
            equations[i].addEqClickListener(this);
            equations[i].attachEquationsListener(this);
        }
    }

    public void loadEquations(SharedPreferences equationStorage){
        for(int i=0;i<elements;i++){
            try{
                // Keys are the prefix plus the row index, equationText0 to equationText4; a
                // missing key yields "=".
                equationText[i] = equationStorage.getString("equationText"+Integer.toString(i),"=");
                equations[i].setText(equationText[i]);
            }
            catch(Exception e){
                equationText[i] = "=";
                equations[i].setText(equationText[i]);
            }
        }
    }

    public void loadEquations3D(SharedPreferences equationStorage3D){
        for(int i=0;i<elements;i++){
            try{
                equationText[i] = equationStorage3D.getString("equationText3D"+Integer.toString(i),"=");
                equations[i].setText(equationText[i]);
            }
            catch(Exception e){
                equationText[i] = "=";
                equations[i].setText(equationText[i]);
            }
        }
    }

    public void loadEquationsComplex(SharedPreferences equationStorageComplex){
        for(int i=0;i<elements;i++){
            try{
                // The complex mode's default puts one extra character in front of "=", but its
                // fallback after an exception is plain "=".
                equationText[i] = equationStorageComplex.getString("equationTextComplex"+Integer.toString(i),String.valueOf('\ue9ee') + "=");
                equations[i].setText(equationText[i]);
            }
            catch(Exception e){
                equationText[i] = "=";
                equations[i].setText(equationText[i]);
            }
        }
    }

    public void setEquation(String text,int index){
        try{
            // Keeps equationText in step with the row, so a later save writes this text.
            equationText[index] = text;
            equations[index].setText(equationText[index]);
        }
        catch(Exception e){
            equationText[index] = "=";
            equations[index].setText(equationText[index]);
        }
    }

    /**
     * Only puts values into the editor; the caller must commit or apply it.
     */
    public void saveEquations(SharedPreferences.Editor equationStorageEdit){
        for(int i=0;i<elements;i++){
            equationStorageEdit.putString("equationText"+Integer.toString(i),equationText[i]);
        }
    }

    public void saveEquations3D(SharedPreferences.Editor equationStorageEdit3D){
        for(int i=0;i<elements;i++){
            equationStorageEdit3D.putString("equationText3D"+Integer.toString(i),equationText[i]);
        }
    }

    public void saveEquationsComplex(SharedPreferences.Editor equationStorageComplexEdit){
        for(int i=0;i<elements;i++){
            equationStorageComplexEdit.putString("equationTextComplex"+Integer.toString(i),equationText[i]);
        }
    }

    //override the onTouch movement to stop it scrolling when an equation is being dragged
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Returning false without calling super stops the list from dragging or flinging while a
        // row scrolls its text.
        if(scrollLock) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Not intercepting lets the row keep receiving the move events of its horizontal drag.
        if(scrollLock) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void scrollLock(Boolean lock){
        scrollLock = lock;
    }

    @Override
    public void onCLick(float x, int index, float width) {

        ButtonClick.playSound();

        // width is the end of the row's text area, so a tap to its right, over the tick box,
        // reports close as true, and a tap on the text reports false.
        if (x > width) {
            if (listener != null) listener.onEquationSelected(index, true);
        }
        else if (listener != null) listener.onEquationSelected(index, false);
    }

    public interface EquationsListener{
        void onEquationSelected(int index,boolean close);
    }

    public void setEquationsListener(EquationsListener listener){
        this.listener = listener;
    }

    public void equationsClosed(){
        //closes equations and resets scroll position
        for(int i=0;i<elements;i++){
            equations[i].closed();
        }
        // Closing also resets each row's horizontal scroll, so the list reopens at the top with
        // every row scrolled back to its start.
        scrollTo(0,0);
    }
}

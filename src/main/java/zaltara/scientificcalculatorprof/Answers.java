/*
 * Shows a scrolling panel of past calculations: a rolling history plus a fixed group of saved
 * slots, kept as three parallel arrays (calculation text, result text, element view) sharing one
 * index. The constructor sizes the arrays, setUp binds the inflated child views, and loadAnswers
 * fills them from preferences, so setUp must run first; saveAnswers writes them back. New results
 * enter through update, which pushes older history down. A tap hands a calculation to the
 * listener, and a long press opens a dialog whose chosen slot receives a copy of the pressed
 * entry.
 */
package zaltara.scientificcalculatorprof;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

public class Answers extends ScrollView implements View.OnClickListener, View.OnLongClickListener, SaveEquationDialogFragment.SaveEquationListener
{
    AnswersTitle title, savedTitle;
    AnswersElement[] previousAnswer;
    /**
     * History entries occupy indices 0 to 9; the saved entries follow at 10 to 14.
     */
    int elements = 10;
    int savedElements = 5;
    String previousCalculation[], previousResult[];
    boolean scrollLock;
    int elementToSave;
    AnswersListener listener;

    public Answers(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // All three arrays hold 15 entries, so any index valid for one is valid for the others.
        previousAnswer = new AnswersElement[elements + savedElements];
        previousCalculation = new String[elements + savedElements];
        previousResult = new String[elements + savedElements];
        scrollLock = false;
    }

    public void setUp()
    {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
        int originalTextColor = CalculatorActivity.originalTextColor;

        // Each holder must have at least as many AnswersElement children as its range needs, or
        // the casts and calls below fail.
        LinearLayout l = findViewById(R.id.answersElementHolder);
        LinearLayout l2 = findViewById(R.id.savedAnswersElementHolder);
        title = findViewById(R.id.answersTitle);
        title.setFont(font);
        savedTitle = findViewById(R.id.savedAnswersTitle);
        savedTitle.setFont(font);

        for (int i = 0; i < elements; i++)
        {
            previousAnswer[i] = (AnswersElement) l.getChildAt(i);
            previousAnswer[i].setFont(font);
            previousAnswer[i].setTextColor(originalTextColor);
            previousAnswer[i].setIndex(i);
            previousAnswer[i].setOnClickListener(this);
            previousAnswer[i].setOnLongClickListener(this);
            previousAnswer[i].attachAnswersListener(this);
        }

        // Saved entries get no long-click listener, so only history entries can be copied into a
        // slot.
        for (int i = elements; i < elements + savedElements; i++)
        {
            previousAnswer[i] = (AnswersElement) l2.getChildAt(i - elements);
            previousAnswer[i].setFont(font);
            previousAnswer[i].setTextColor(originalTextColor);
            previousAnswer[i].setIndex(i);
            previousAnswer[i].setOnClickListener(this);
            previousAnswer[i].attachAnswersListener(this);
        }
    }

    public void loadAnswers(SharedPreferences prefs)
    {
        for (int i = 0; i < elements + savedElements; i++)
        {
            try
            {
                // Keys append the array index, so the first saved slot reads
                // "previousCalculation10"; a missing key yields an empty string.
                previousCalculation[i] = prefs.getString("previousCalculation" + Integer.toString(i), "");
                previousResult[i] = prefs.getString("previousResult" + Integer.toString(i), "");
                previousAnswer[i].setText(previousCalculation[i], previousResult[i]);
            }
            catch (Exception e)
            {
                previousCalculation[i] = "";
                previousResult[i] = "";
                previousAnswer[i].setText(previousCalculation[i], previousResult[i]);
            }
        }
    }

    /**
     * Only puts values; the caller must apply or commit the editor for them to persist.
     */
    public void saveAnswers(SharedPreferences.Editor editor)
    {
        for (int i = 0; i < elements + savedElements; i++)
        {
            editor.putString("previousCalculation" + Integer.toString(i), previousCalculation[i]);
            editor.putString("previousResult" + Integer.toString(i), previousResult[i]);
        }
    }

    public void update(String newAns, String newRes)
    {
        // When the new calculation matches the top entry, no shift happens and only its result is
        // replaced, so repeating a calculation adds no duplicate.
        if (!newAns.equals(previousCalculation[0]))
        {
            // Runs from index 9 down to 1 so each entry is copied before it is overwritten; entry
            // 9 falls off, and the saved range is never touched.
            for (int i = elements - 1; i > 0; i--)
            {
                previousCalculation[i] = previousCalculation[i - 1];
                previousResult[i] = previousResult[i - 1];
                previousAnswer[i].setDrawLines(previousAnswer[i-1].getDrawLines());
            }
        }

        previousCalculation[0] = newAns;
        previousResult[0] = newRes;
        previousAnswer[0].setText(newAns, newRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (scrollLock) //While scroll-locked this view should not scroll
        {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (scrollLock) //While scroll-locked this view should not scroll
        {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void scrollLock(Boolean scrollLock)
    {
        this.scrollLock = scrollLock;
    }

    /**
     * Only forwards the request to the listener; this view's own lock is set through scrollLock.
     */
    public void drawerScrollLock(Boolean scrollLock)
    {
        if (listener != null)
        {
            listener.onAnswerScrollLockChange(scrollLock);
        }
    }

    @Override
    public void onClick(View view)
    {
        ButtonClick.playSound();

        if (listener != null)
        {
            // Sends just the calculation text, looked up by the element's index; the result is not
            // passed on.
            listener.onAnswerSelected(previousCalculation[((AnswersElement) view).getIndex()]);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Kept in a field because the dialog reports the chosen slot later through onSlotSelect.
        elementToSave = ((AnswersElement) view).getIndex();

        SaveEquationDialogFragment dialog = new SaveEquationDialogFragment();
        dialog.addSaveEquationListener(this);
        // Assumes the view's context is an AppCompatActivity; any other context makes the cast
        // fail.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "tageqsavefrag");

        return true;
    }

    @Override
    public void onSlotSelect(int slot)
    {
        // Copies the text and draw-lines state from the pressed entry into the chosen slot's array
        // positions.
        previousCalculation[slot] = previousCalculation[elementToSave];
        previousResult[slot] = previousResult[elementToSave];
        previousAnswer[slot].setDrawLines(previousAnswer[elementToSave].getDrawLines());
    }

    public void setAnswersListener(AnswersListener listener)
    {
        this.listener = listener;
    }

    /**
     * Resets every element, history and saved alike, and returns the scroll position to the top.
     */
    public void answersClosed()
    {
        for (int i = 0; i < (elements + savedElements); i++)
        {
            previousAnswer[i].closed();
        }
        scrollTo(0, 0);
    }

    public interface AnswersListener
    {
        void onAnswerSelected(String answer);

        void onAnswerScrollLockChange(boolean locked);
    }
}

/*
 * Shows a dialog that neither the back button nor an outside tap can close, offering three
 * choices: personalised ads, non-personalised ads or ad-free. Each of the three buttons calls the
 * matching ConsentListener method, if one is set, and then dismisses. The two link views start
 * ACTION_VIEW intents for URLs taken from string resources and leave the dialog open. onCreateView
 * colours and translates the controls from the CalculatorColors and CalculatorTexts singletons and
 * gives each button its own pressed/normal drawable from createBackground; onStart centres the
 * window at 90% of the screen width. A dialog recreated from saved state is dismissed at once,
 * since its listener is not restored.
 */
package zaltara.scientificcalculatorprof;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

//this dialog allows the user to choose the consent status - personalized ads, unpersonalized ads, or ad-free

public class ConsentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * When this is null, the buttons still dismiss the dialog but the choice is not reported.
     */
    ConsentListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs here because it must be set before the Dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);

        //do not allow dialog to be dismissed with tap outside or with back button

        setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View dialog = inflater.inflate(R.layout.dialog_consent, container, false);

        final Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        dialog.findViewById(R.id.consentGoogleLink).setOnClickListener(this);  //create listener for the google privacy policy link
        dialog.findViewById(R.id.consentPrivacyLink).setOnClickListener(this);   //create listener for the privacy policy button

        dialog.findViewById(R.id.consentButtonPersonalized).setOnClickListener(this);
        dialog.findViewById(R.id.consentButtonUnpersonalized).setOnClickListener(this);
        dialog.findViewById(R.id.consentButtonAdfree).setOnClickListener(this);

        final TextView titleBar = dialog.findViewById(R.id.titleBar);

        getDialog().setCanceledOnTouchOutside(false);

        ((TextView)dialog.findViewById(R.id.consentDescription)).setTypeface(tf);
        ((TextView)dialog.findViewById(R.id.consentGoogleLink)).setTypeface(tf);
        ((TextView)dialog.findViewById(R.id.consentPrivacyLink)).setTypeface(tf);
        ((TextView)dialog.findViewById(R.id.consentButtonPersonalized)).setTypeface(tf);
        ((TextView)dialog.findViewById(R.id.consentButtonUnpersonalized)).setTypeface(tf);
        ((TextView)dialog.findViewById(R.id.consentButtonAdfree)).setTypeface(tf);

        //set the background to the theme background color
        final CalculatorColors c = CalculatorColors.getInstance();

        // Only the top container takes the dialog background; the buttons sit on it with
        // transparent fills from createBackground.
        dialog.findViewById(R.id.dialogtopconsent).setBackgroundColor(c.dialogBackground);

        //color for press and release of text link
        final ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, StateSet.NOTHING},
                new int[]{c.dialogLinkPressed, c.dialogLink}
        );

        ((TextView)dialog.findViewById(R.id.consentPrivacyLink)).setTextColor(csl);
        ((TextView)dialog.findViewById(R.id.consentGoogleLink)).setTextColor(csl);

        // The title bar uses the theme colours rather than the dialog colours used by the rest of
        // the content.
        titleBar.setBackgroundColor(CalculatorColors.getInstance().themeColor);
        titleBar.setTextColor(CalculatorColors.getInstance().themeTextColor);

        ((TextView)dialog.findViewById(R.id.consentDescription)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.consentButtonPersonalized)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.consentButtonUnpersonalized)).setTextColor(c.dialogText);
        ((TextView)dialog.findViewById(R.id.consentButtonAdfree)).setTextColor(c.dialogText);

        // Each button gets its own drawable, because a drawable holds one pressed state; sharing
        // one instance would make all three buttons look pressed together.
        dialog.findViewById(R.id.consentButtonPersonalized).setBackground(createBackground(c));
        dialog.findViewById(R.id.consentButtonUnpersonalized).setBackground(createBackground(c));
        dialog.findViewById(R.id.consentButtonAdfree).setBackground(createBackground(c));

        titleBar.setTypeface(tf);

        //translate the text

        final CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();

        ((TextView) dialog.findViewById(R.id.titleBar)).setText(calculatorTexts.getString(R.string.app_name));
        ((TextView) dialog.findViewById(R.id.consentDescription)).setText(calculatorTexts.getString(R.string.consent_description));
        ((TextView) dialog.findViewById(R.id.consentPrivacyLink)).setText(calculatorTexts.getString(R.string.consent_privacy_policy));
        ((TextView) dialog.findViewById(R.id.consentGoogleLink)).setText(calculatorTexts.getString(R.string.consent_google_link));
        ((TextView) dialog.findViewById(R.id.consentButtonPersonalized)).setText(calculatorTexts.getString(R.string.consent_personalized));
        ((TextView) dialog.findViewById(R.id.consentButtonUnpersonalized)).setText(calculatorTexts.getString(R.string.consent_unpersonalized));
        ((TextView) dialog.findViewById(R.id.consentButtonAdfree)).setText(calculatorTexts.getString(R.string.consent_adfree));
        ((TextView) dialog.findViewById(R.id.consentGoogleLink)).setText(calculatorTexts.getString(R.string.consent_google_link));


        //automatically adjust title bar text size

        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener makes the title fit run once, at the first layout, as in
                // the calculator's other dialogs.
                v.removeOnLayoutChangeListener(this);
                TextView t = (TextView) v;
                Paint paint = new Paint();
                paint.set(t.getPaint());
                // The title must fit within 90% of the bar's width and half its height; dividing
                // by scaledDensity converts the result to the sp unit that setTextSize(float)
                // expects.
                t.setTextSize(TextSize.textSizeForRect(t.getText().toString(),
                        paint, v.getWidth() * .9f, v.getHeight() * .5f)/ CalculatorActivity.scaledDensity);
            }
        });

        // A recreated instance has lost its listener, so it is closed instead of shown again.
        if (savedInstanceState!= null) {          //dismiss the dialog when it is being recreated
            dismissAllowingStateLoss();
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a Dialog, the fragment is treated as an embedded view before the base class
        // runs.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {      //determines the position and dimensions of the dialog

        super.onStart();

        Point size = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        //center the dialog on the screen
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        // With CENTER gravity, the window is centred both ways, and the height stays as the window
        // attributes already had it.
        win.setGravity(Gravity.CENTER);
        win.setDimAmount(0.35f);            //dim the background

        //set the width of the dialog within the constraints of the screen
        int width = (int)(size.x * .9f);
        // The width is 90% of the display width, truncated; for example, 1080 px gives 972.
        params.width = width;

        win.setAttributes(params);
    }

    /**
     * Replaces any earlier listener; it should be set before the user can tap a button.
     */
    public void setConsentListener(ConsentListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {                          //method to handle all on click events

        ButtonClick.playSound();

        switch (view.getId()) {                //handle button clicks

            // The link opens the URL from a string resource in another app, and the dialog stays
            // open underneath.
            case R.id.consentPrivacyLink:               //show the privacy statement for this app
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_statement))));
                break;

            case R.id.consentGoogleLink:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.google_privacy_policy))));
                break;

            // The listener is called before dismiss(), so it runs while the fragment is still
            // attached.
            case R.id.consentButtonPersonalized:
                if (listener != null) {
                    listener.setPersonalised();
                }
                dismiss();
                break;

            case R.id.consentButtonUnpersonalized:
                if (listener != null) {
                    listener.setUnpersonalised();
                }
                dismiss();
                break;

            case R.id.consentButtonAdfree:
                if (listener != null) {
                    listener.setAdFree();
                }
                dismiss();
                break;
        }

    }

    /**
     * A StateListDrawable uses the first state set that matches. The pressed entry must therefore
     * be added before StateSet.NOTHING, which matches every state. Both shapes share the same
     * radius and stroke, so only the fill changes on press.
     */
    public StateListDrawable createBackground(CalculatorColors c) {
        final StateListDrawable background = new StateListDrawable();

        final GradientDrawable backgroundPressed = new GradientDrawable();        //create background for a pressed button
        backgroundPressed.setShape(GradientDrawable.RECTANGLE);
        backgroundPressed.setCornerRadius(getResources().getDimension(R.dimen.radius));
        // The pressed fill comes from a colour resource rather than from CalculatorColors.
        backgroundPressed.setColor(ResourcesCompat.getColor(getResources(), R.color.consentselect, null));
        backgroundPressed.setStroke((int) getResources().getDimension(R.dimen.stroke), c.dialogDividers);
        background.addState(new int[] {android.R.attr.state_pressed}, backgroundPressed);

        final GradientDrawable backgroundNormal = new GradientDrawable();
        backgroundNormal.setShape(GradientDrawable.RECTANGLE);
        backgroundNormal.setCornerRadius(getResources().getDimension(R.dimen.radius));
        backgroundNormal.setColor(Color.TRANSPARENT);
        backgroundNormal.setStroke((int) getResources().getDimension(R.dimen.stroke), c.dialogDividers);
        background.addState(StateSet.NOTHING, backgroundNormal);

        return background;
    }

    //callback interface to report the consent choice

    public interface ConsentListener {
        /**
         * Exactly one of these three methods is called per dialog, and only when a listener is
         * set.
         */
        void setPersonalised();
        void setUnpersonalised();
        void setAdFree();
    }

}

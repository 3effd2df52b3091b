package zaltara.scientificcalculatorprof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad consent asked on first start, through the consent and ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @After
    public void forgetConsent() {
        // The stand-in keeps the status for the life of the test JVM.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
    }

    static CalculatorActivity start() {
        CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // the stand-ins answer the consent request and the ad load on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void firstStartAsksConsentAndNonPersonalisedIsKept() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        CalculatorActivity a = start();
        DialogFragment consent = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tagconsentfrag");
        assertTrue(consent.getDialog().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.consentChange).getVisibility());

        consent.getView().findViewById(R.id.consentButtonUnpersonalized).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("tagconsentfrag"));
        assertFalse(a.personalized);
        // the ad stand-in answered the non-personalised request with no fill
        assertTrue(a.adFailed);

        // the next start reads the kept status: no dialog, the non-personalised request again
        CalculatorActivity next = start();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("tagconsentfrag"));
        assertTrue(next.consentUpdated);
        assertFalse(next.personalized);
        assertTrue(next.adFailed);
    }

    @Test
    public void privacyAndAdFreeLinksOpenTheirPages() {
        CalculatorActivity a = start();
        a.findViewById(R.id.privacyPolicyShow).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(a.getString(R.string.privacy_statement), privacy.getDataString());

        a.findViewById(R.id.adFreeLink).performClick();
        assertEquals("market://details?id=zaltara.scientificcalculatorprofadfree",
                shadowOf(a).getNextStartedActivity().getDataString());
    }
}

package zaltara.scientificcalculatorprof;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

/**
 * Key click sound and vibration for the screen in front. set is called in onStart and remove in
 * onStop; a new screen starts before the old one stops, so the services are held until every
 * started screen has stopped. Loudness comes from
 * GlobalSettings.volume and vibration length in ms from GlobalSettings.vibLength, both 0 to 20,
 * where 0 turns that feedback off.
 */
public class ButtonClick {
    static AudioManager audioManager;
    /**
     * Null while no activity is set. The calculator hides the haptic feedback setting when this is
     * null or has no vibrator.
     */
    static Vibrator vibrator;
    static int started;

    public static void set(Activity activity) {
        started++;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void remove() {
        if (--started > 0) return;
        audioManager = null;
        vibrator = null;
    }

    public static void playSound() {
        // Volume 20 plays the click at full loudness, e.g. 7 plays it at 0.35.
        if (audioManager != null && GlobalSettings.volume > 0) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK,
                    GlobalSettings.volume / (float) GlobalSettings.MAX_VOLUME);
        }
        if (vibrator != null && GlobalSettings.vibLength > 0) {
            vibrator.vibrate(GlobalSettings.vibLength);
        }
    }
}

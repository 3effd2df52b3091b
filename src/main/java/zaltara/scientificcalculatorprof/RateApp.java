/*
 * Decides whether to show the rate-app prompt from values in the rate_app preferences and the
 * install time, and records the user's answer when the dialog closes. show checks the timing
 * window and attaches a RateListener, whose onRateClose updates the same preferences and may open
 * the store page.
 */
package zaltara.scientificcalculatorprof;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class RateApp {

    static public void show(AppCompatActivity activity){

            SharedPreferences sharedPreferences = activity.getSharedPreferences("rate_app", 0);

            boolean shouldShow = sharedPreferences.getBoolean("rateShow", true);
            long installTime = 0;

            // If the package lookup fails, installTime stays 0, so daysinstall counts days since
            // the epoch and exceeds 44, which suppresses the prompt.
            try {
                PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                installTime = pinfo.firstInstallTime;
            } catch(Exception e) {}

            // A missing lastShow defaults to 0, so before the first showing dayslastshow is very
            // large and passes the > 3 test.
            long dayslastshow = (System.currentTimeMillis() - sharedPreferences.getLong("lastShow", 0)) / (1000 * 60 * 60 * 24);
            long daysinstall = (System.currentTimeMillis() - installTime) / (1000 * 60 * 60 * 24);

            // Shows only between 6 and 43 whole days after install and at least 4 days after the
            // last close; for example, an app installed 10 days ago whose prompt was never closed
            // passes.
            if (shouldShow && daysinstall > 5 && daysinstall < 44 && dayslastshow > 3) {
                RateAppDialogFragment rateAppDialogFragment = new RateAppDialogFragment();
                rateAppDialogFragment.setRateAppListener(new RateListener(activity));
                rateAppDialogFragment.show(activity.getSupportFragmentManager(), "tagrateappfrag");
            }
    }


    static public class RateListener implements RateAppDialogFragment.RateAppListener {

        Activity activity;

        public RateListener(Activity setActivity){
            this.activity = setActivity;
        }

        @Override
        public void onRateClose(boolean notShowAgain, boolean rateApp) {

            // Every close records the time, restarting the 4-day wait.
            activity.getSharedPreferences("rate_app", 0).edit()
                            .putLong("lastShow", System.currentTimeMillis()).commit();

            // Either ticking the box or choosing to rate turns the prompt off for good.
            if(notShowAgain || rateApp)
                activity.getSharedPreferences("rate_app", 0).edit()
                            .putBoolean("rateShow", false).commit();

            if(rateApp) {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web store page when no app handles the market scheme.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        }
    }
}

/*
 * Sets up process-wide state once, before any activity runs. It starts the ads SDK and caches
 * display metrics and colors in static fields of CalculatorActivity. It then prepares the text,
 * color, settings and factorial singletons that other code reads.
 */
package zaltara.scientificcalculatorprof;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.MobileAds;

public class ScientificCalculatorProfApplication extends Application {

    public void onCreate() {

        super.onCreate();

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        final DisplayMetrics metrics = getResources().getDisplayMetrics(); // spValue text size conversion
        // The save dialog divides fitted pixel sizes by this value to turn them back into sp.
        CalculatorActivity.scaledDensity = metrics.scaledDensity;
        CalculatorActivity.density = metrics.density;
        CalculatorActivity.originalTextColor = getResources().getColor(R.color.originalTextColor);
        CalculatorActivity.transparentSelect = getResources().getColor(R.color.transparentselect);

        CalculatorTexts.setUpCalculatorTexts(this);

        CalculatorColors.setUpCalculatorColors();

        GlobalSettings.setUpGlobalSettings(this);

        Factorials.setUp();

    }

}

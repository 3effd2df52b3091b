/*
 * Starts one of four activities chosen by the currentActivity value in GlobalSettings, then
 * finishes itself so it does not stay behind the started activity.
 */
package zaltara.scientificcalculatorprof;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A value outside 0 to 3 starts nothing, so the app only finishes.
        switch(GlobalSettings.getIntstance().currentActivity) {
            case 0:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, GraphActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, Graph3DActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, FunctionZActivity.class));
                break;
        }

        // done. close since it is not needed anymore.
        finish();
    }

}

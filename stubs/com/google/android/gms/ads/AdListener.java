// Stand-in for the ad library's AdListener: the callback an AdView reports a failed load to.
// The callers override onAdFailedToLoad; the stand-in AdView calls it with no fill.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the ad library's AdRequest. A request carries nothing, since no ad is ever
// fetched; the Builder takes the extras bundle the callers pass and drops it.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    //The error code for a request that was answered without an ad
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the ad library's AdMob mediation adapter. The callers only name its class, as the
// key of the extras bundle in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

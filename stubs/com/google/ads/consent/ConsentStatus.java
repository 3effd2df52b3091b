// Stand-in for the consent library's ConsentStatus: the user's choice of ads, UNKNOWN until the
// app's consent dialog has been answered.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}

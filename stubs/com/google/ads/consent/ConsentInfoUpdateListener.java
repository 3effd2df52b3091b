// Stand-in for the consent library's ConsentInfoUpdateListener, the answer to
// ConsentInformation.requestConsentInfoUpdate. The stand-in ConsentInformation always answers
// through onConsentInfoUpdated.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}

// Stand-in for the consent library's ConsentInformation, which Maven Central does not serve, with
// the public names of its members (getInstance, requestConsentInfoUpdate). No consent server
// is asked: the answer comes at once, status UNKNOWN, location in the EEA or unknown (so the app
// shows its own consent dialog, as it does offline).
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    /**
     * publisherIds is ignored here; the library sends the ids to its consent server instead.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}

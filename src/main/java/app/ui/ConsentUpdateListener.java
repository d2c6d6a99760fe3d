/*
 * Records in the enEU preference whether the device's location counts as in the EEA or unknown,
 * and shows the consent dialog when it does. A failed lookup goes through the same path with
 * status UNKNOWN.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Answer of the consent service on the first start: inside the EU (or unknown) the consent
 * dialog is shown; when the service cannot answer, it is shown as when offline.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final ConsentDialog consentDialog;

    public ConsentUpdateListener(ConsentDialog consentDialog) {
        this.consentDialog = consentDialog;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        boolean enEU = ConsentInformation.getInstance(consentDialog.activity).isRequestLocationInEeaOrUnknown();
        SharedPreferences.Editor editor = consentDialog.preferences.edit();
        editor.putBoolean("enEU", enEU);
        // commit writes synchronously, so enEU is stored before the dialog appears.
        editor.commit();
        if (enEU) {
            consentDialog.showConsentDialog();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // Reusing the success path means a failed lookup still stores enEU and still shows the
        // dialog whenever the location check says EEA or unknown.
        onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}

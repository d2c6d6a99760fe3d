/*
 * Holds the main activity as the target of BillingHelper's billing listener.
 */
package app.callbacks;

import app.ui.BillingHelper;
import evdavik.pasatiempos.MainActivity;

public class MainActivityBillingListener implements BillingHelper.BillingListener {
    public final MainActivity activity;

    public MainActivityBillingListener(MainActivity activity) {
        this.activity = activity;
    }
}

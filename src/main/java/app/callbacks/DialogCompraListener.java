/*
 * Holds the purchase dialog activity as a BillingHelper dialog listener; the purchase callbacks
 * reach that activity through this field.
 */
package app.callbacks;

import app.ui.BillingHelper;
import evdavik.pasatiempos.DialogCompraActivity;

public class DialogCompraListener implements BillingHelper.DialogListener {
    public final DialogCompraActivity activity;

    public DialogCompraListener(DialogCompraActivity activity) {
        this.activity = activity;
    }
}

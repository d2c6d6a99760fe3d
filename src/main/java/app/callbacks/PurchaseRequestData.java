/*
 * Bundles the purchase dialog listener, the purchase and the result intent for BillingHelper's
 * purchase-request callback. All three are final and set once here.
 */
package app.callbacks;

import android.content.Intent;

import com.android.billingclient.api.Purchase;

import app.ui.BillingHelper;

public class PurchaseRequestData implements BillingHelper.PurchaseRequestListener {
    public final DialogCompraListener owner;
    public final Purchase purchase;
    public final Intent resultIntent;

    public PurchaseRequestData(final DialogCompraListener owner, final Purchase purchase, final Intent resultIntent) {
        this.owner = owner;
        this.purchase = purchase;
        this.resultIntent = resultIntent;
    }
}

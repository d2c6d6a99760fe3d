/*
 * Completes a non-consumable purchase after Play acknowledges it. On a successful response it
 * grants the amount tied to the purchased product and records the product name in the result
 * intent under "monedas". It then closes the store activity with that result. Any other response
 * changes nothing.
 */
package app.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import app.callbacks.PurchaseRequestData;

import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Handles the acknowledge result of a purchase and grants its rewards.
 */
public class PurchaseRewardHandler implements AcknowledgePurchaseResponseListener {
    public final BillingHelper.RequestHolder listener;

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult p1) {
        // BillingHelper passes a PurchaseRequestData here, carrying the store listener, the
        // purchase and the result intent.
        PurchaseRequestData data = (PurchaseRequestData) listener;
        if (p1.getResponseCode() == 0) {
            if (data.purchase.getSkus().contains("noads1")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 5000, 0);
                data.resultIntent.putExtra("monedas", "noads1");
            } else if (data.purchase.getSkus().contains("noads2")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 10000, 0);
                data.resultIntent.putExtra("monedas", "noads2");
            } else if (data.purchase.getSkus().contains("noads3")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 20000, 0);
                data.resultIntent.putExtra("monedas", "noads3");
            }

            // A product matching none of the three names still reaches this point, so it finishes
            // the activity with no extra added.
            GameDataStore.getMonRecord(data.owner.activity.getApplicationContext());
            // This flag makes BillingHelper.onPurchasesUpdated ignore later updates. The -1 passed
            // to setResult is Activity.RESULT_OK.
            data.owner.activity.purchaseInProgress = true;
            data.owner.activity.setResult(-1, data.resultIntent);
            data.owner.activity.finish();
        }
    }
    public PurchaseRewardHandler (BillingHelper billingHelper, BillingHelper.RequestHolder listener) {
        this.listener = listener;
    }
}

package app.ui;

import ads.task.BillingResult;
import ads.task.PurchaseResultCallback;

import app.callbacks.PurchaseRequestData;

import evdavik.pasatiempos.complementos.GameDataStore;

/**
 * Handles the acknowledge result of a purchase and grants its rewards.
 */
public class PurchaseRewardHandler implements PurchaseResultCallback {
    public final BillingHelper.RequestHolder listener;

    @Override
    public void onResult(BillingResult p1) {
        PurchaseRequestData data = (PurchaseRequestData) listener;
        if (p1.responseCode == 0) {
            if (data.purchase.b().contains("noads1")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 5000, 0);
                data.resultIntent.putExtra("monedas", "noads1");
            } else if (data.purchase.b().contains("noads2")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 10000, 0);
                data.resultIntent.putExtra("monedas", "noads2");
            } else if (data.purchase.b().contains("noads3")) {
                GameDataStore.updateScores(data.owner.activity.getApplicationContext(), true, 20000, 0);
                data.resultIntent.putExtra("monedas", "noads3");
            }

            GameDataStore.getMonRecord(data.owner.activity.getApplicationContext());
            data.owner.activity.purchaseInProgress = true;
            data.owner.activity.setResult(-1, data.resultIntent);
            data.owner.activity.finish();
        }
    }
    public PurchaseRewardHandler (BillingHelper billingHelper, BillingHelper.RequestHolder listener) {
        this.listener = listener;
    }
}

/*
 * Finishes a consumed coin purchase. On success it credits the coins for the purchased SKU and
 * records which pack was bought in the result intent. It then closes the purchase activity with
 * RESULT_OK.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.BillingResult;
import app.ui.BillingHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

public class PurchaseResponseHandler implements BillingHelper.ConsumeResultListener {
    public final DialogCompraListener owner;
    public final Purchase purchase;
    public final Intent resultIntent;

    public PurchaseResponseHandler(final DialogCompraListener owner, final Purchase purchase, final Intent resultIntent) {
        this.owner = owner;
        this.purchase = purchase;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onConsumed(BillingResult billingResult, String purchaseToken) {
        // 0 is the billing library's OK code; any other code leaves the activity open and credits
        // nothing.
        if (billingResult.getResponseCode() == 0) {
            // The first matching SKU wins: monedas0 gives 2000 coins, monedas1 gives 5000 and
            // monedas2 gives 10000. An unmatched SKU credits nothing but still finishes with
            // RESULT_OK and no "monedas" extra.
            if (purchase.getSkus().contains("monedas0")) {
                GameDataStore.updateScores(owner.activity.getApplicationContext(), true, 2000, 0);
                resultIntent.putExtra("monedas", "monedas0");
            } else if (purchase.getSkus().contains("monedas1")) {
                GameDataStore.updateScores(owner.activity.getApplicationContext(), true, 5000, 0);
                resultIntent.putExtra("monedas", "monedas1");
            } else if (purchase.getSkus().contains("monedas2")) {
                GameDataStore.updateScores(owner.activity.getApplicationContext(), true, 10000, 0);
                resultIntent.putExtra("monedas", "monedas2");
            }
            GameDataStore.getMonRecord(owner.activity.getApplicationContext());
            // The flag is set before finish, so the activity sees it while closing.
            owner.activity.purchaseInProgress = true;
            owner.activity.setResult(Activity.RESULT_OK, resultIntent);
            owner.activity.finish();
        }
    }
}

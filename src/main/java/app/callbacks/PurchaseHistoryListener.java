/*
 * Grants coins for coin-pack purchases found in the billing purchase history. With an OK response
 * and a non-null list, each record carrying one of three coin SKUs has its token consumed, and
 * only a successful consume adds that pack's coins, saves them and hands the pack name back to the
 * activity as a successful result.
 */
package app.callbacks;

import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

import org.json.JSONObject;

import app.ui.BillingHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

public class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    public final MainActivityBillingListener owner;

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchasesList) {
        // Response code 0 is the billing library's OK code; any other code or a null list does
        // nothing.
        if ((result.getResponseCode() == 0) && (purchasesList != null)) {
            for (PurchaseHistoryRecord record : purchasesList) {
                if (record.getSkus().contains("monedas0") || record.getSkus().contains("monedas1") || record.getSkus().contains("monedas2")) {
                    final PurchaseHistoryRecord temp = record;
                    String str = record.getPurchaseToken();
                    owner.activity.billingHelper.consumePurchase(str, new BillingHelper.ConsumeResultListener() {
                        @Override
                        public void onConsumed(BillingResult result, String purchaseToken) {
                            // Coins are added only after the consume succeeds, so a failed consume
                            // grants nothing.
                            if (result.getResponseCode() == 0) {
                                Intent intent = owner.activity.getIntent();
                                // monedas0, monedas1 and monedas2 give 2000, 5000 and 10000 coins
                                // with no head points; a record listing several is paid by the
                                // first in this order.
                                if (temp.getSkus().contains("monedas0")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 2000, 0);
                                    intent.putExtra("monedas", "monedas0");
                                } else if (temp.getSkus().contains("monedas1")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 5000, 0);
                                    intent.putExtra("monedas", "monedas1");
                                } else if (temp.getSkus().contains("monedas2")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 10000, 0);
                                    intent.putExtra("monedas", "monedas2");
                                }
                                GameDataStore.saveRewards(owner.activity.getApplicationContext());
                                // Request code 1 with result -1 (Activity.RESULT_OK) passes the
                                // intent, now carrying the pack name under "monedas", to the
                                // activity's onActivityResult.
                                owner.activity.onActivityResult(1, -1, intent);
                            }
                        }
                    });
                }
            }
        }
    }

    public PurchaseHistoryListener(MainActivityBillingListener mainActivityBillingListener) {
        this.owner = mainActivityBillingListener;
    }
}

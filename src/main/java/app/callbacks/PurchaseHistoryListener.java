package app.callbacks;

import android.content.Intent;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import org.json.JSONObject;

import app.ui.BillingHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

public class PurchaseHistoryListener implements x1.j_2 {
    public final MainActivityBillingListener owner;

    @Override
    public void a(x1.f_2 result, List<PurchaseHistoryRecord> purchasesList) {
        // Response code 0 is the billing library's OK, and a null list is skipped.
        if ((result.a == 0) && (purchasesList != null)) {
            for (PurchaseHistoryRecord record : purchasesList) {
                // Matching uses contains, so any product id holding one of these substrings is
                // consumed.
                if (record.a().contains("monedas0") || record.a().contains("monedas1") || record.a().contains("monedas2")) {
                    final PurchaseHistoryRecord temp = record;
                    JSONObject temp2 = record.c;
                    // The token is read from "token" and falls back to "purchaseToken".
                    String str = temp2.optString("token", temp2.optString("purchaseToken"));
                    owner.activity.billingHelper.consumePurchase(str, new BillingHelper.ConsumeResultListener() {
                        @Override
                        public void onConsumed(x1.f_2 result, String purchaseToken) {
                            // Coins are credited only after consumption succeeds, so a failed
                            // consume credits nothing.
                            if (result.a == 0) {
                                Intent intent = owner.activity.getIntent();
                                // "monedas0" is tested first, so an id containing more than one
                                // tag gets the first match.
                                if (temp.a().contains("monedas0")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 2000, 0);
                                    intent.putExtra("monedas", "monedas0");
                                } else if (temp.a().contains("monedas1")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 5000, 0);
                                    intent.putExtra("monedas", "monedas1");
                                } else if (temp.a().contains("monedas2")) {
                                    GameDataStore.addRewards(owner.activity.getApplicationContext(), true, 10000, 0);
                                    intent.putExtra("monedas", "monedas2");
                                }
                                GameDataStore.saveRewards(owner.activity.getApplicationContext());
                                // Result code -1 is Activity.RESULT_OK, passed with the "monedas"
                                // extra naming the pack.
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

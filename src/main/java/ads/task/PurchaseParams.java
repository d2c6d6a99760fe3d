/*
 * Holds the inputs for one purchase request as public mutable fields; updateType starts at 0.
 */
package ads.task;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class PurchaseParams {
    public String sku;
    public String oldSku;
    public String accountId;
    public boolean vrPurchase;
    public boolean subscriptionUpdate;
    public ArrayList<SkuDetails> skuDetailsList;
    public int updateType = 0;
}

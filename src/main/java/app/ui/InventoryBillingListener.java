package app.ui;

import android.text.TextUtils;
import android.util.Log;

import billing.BillingClientStateListener;
import ads.task.BillingResult;
import billing.BillingResults;
import billing.SkuDetailsQuery;
import billing.SkuDetailsResponseListener;
import billing.SkuDetailsTimeout;
import billing.SkuParam;

import billingutil.BillingLog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Once billing setup finishes, queries details for a fixed list of in-app SKUs and passes the
 * matching ones to the inventory listener.
 */
public class InventoryBillingListener implements BillingClientStateListener
{
  public final BillingHelper billingHelper;
  public final BillingHelper.InventoryListener gotInventoryListener;

  public InventoryBillingListener(BillingHelper billingHelper, BillingHelper.InventoryListener gotInventoryListener)
  {
    this.billingHelper = billingHelper;
    this.gotInventoryListener = gotInventoryListener;
  }

  /**
   * Called to notify that setup is complete.
   *
   * @param billingResult The finalized result of setup.
   */
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    // Any nonzero value is logged and ends here without calling the inventory listener.
    if (billingResult.a != 0) {
      this.billingHelper.logError("Problem setting up in-app billing: " + billingResult);
      return;
    }
    ArrayList<String> skuList = new ArrayList<>();
    skuList.add("monedas0");
    skuList.add("monedas1");
    skuList.add("monedas2");
    skuList.add("noads1");
    skuList.add("noads2");
    skuList.add("noads3");
    ArrayList<String> skuListCopy = new ArrayList<>(skuList);
    BillingClient billingClient = this.billingHelper.billingClient;
    SkuDetailsResponseListener detailsListener = new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        Log.d("ContentValues", "Query inventory finished.");
        // On failure skuDetailsList can be null (see the final call below), so this return must
        // come before the loop.
        if (result.a != 0) {
          billingHelper.logError(billingHelper.activity.getString(R.string.error_rec_dat_compra) + ": " + result);
          return;
        }
        ArrayList<SkuDetails> listSkusAvailables = new ArrayList<>();
        for (int j = 0; j < skuDetailsList.size(); j++) {
          // Only the six SKUs that were queried pass; anything else is dropped. The order follows
          // skuDetailsList.
          if (skuDetailsList.get(j).getSku().equals("monedas0") || skuDetailsList.get(j).getSku().equals("monedas1")
                  || skuDetailsList.get(j).getSku().equals("monedas2") || skuDetailsList.get(j).getSku().equals("noads1")
                  || skuDetailsList.get(j).getSku().equals("noads2") || skuDetailsList.get(j).getSku().equals("noads3")) {
            listSkusAvailables.add(skuDetailsList.get(j));
          }
        }
        BillingHelper.InventoryListener inventoryListener = gotInventoryListener;
        if (inventoryListener != null) {
          ((DialogCompraActivity.InventoryReceiver) inventoryListener).onInventoryLoaded(listSkusAvailables);
        }
      }
    };
    // Query the details of the in-app products
    BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
    BillingResult errorResult;
    if (!clientImpl.isReady()) {
      errorResult = BillingResults.SERVICE_DISCONNECTED;
    } else if (TextUtils.isEmpty("inapp")) {
      BillingLog.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
      errorResult = BillingResults.INVALID_SKU_TYPE;
    } else {
      ArrayList skuParams = new ArrayList<>();
      for (String sku : skuListCopy) {
        // An empty SKU throws IllegalArgumentException instead of reaching the listener.
        if (TextUtils.isEmpty(sku)) {
          throw new IllegalArgumentException("SKU must be set.");
        }
        skuParams.add(new SkuParam(sku));
      }
      // A non-null return leaves reporting to detailsListener. When it returns null, the error
      // from e() is reported synchronously below.
      if (clientImpl.f(new SkuDetailsQuery(clientImpl, "inapp", skuParams, detailsListener), 30000L,
              new SkuDetailsTimeout(detailsListener), clientImpl.c()) != null) {
        return;
      }
      errorResult = clientImpl.e();
    }
    // Every failure path ends here with a null list, which the listener's result check catches
    // before the list is read.
    detailsListener.onSkuDetailsResponse(errorResult, null);
  }

  /**
   * Called to notify that an error has occurred.
   */
  @Override
  public void onBillingServiceDisconnected()
  {
    BillingHelper.InventoryListener inventoryListener = this.gotInventoryListener;
    // A disconnect reports null inventory, so the receiver must handle null.
    if (inventoryListener != null) {
      ((DialogCompraActivity.InventoryReceiver) inventoryListener).onInventoryLoaded(null);
    }
  }
}

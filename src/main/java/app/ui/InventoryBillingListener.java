/*
 * Once the billing client has connected, asks the store for details of six fixed in-app products.
 * It hands the matching ones to the inventory listener, in the fixed order. A failed setup and a
 * failed query both end in onBillingServiceDisconnected(), which reports null instead of a list,
 * so the receiver gets either a list or null. The listener is cast to
 * DialogCompraActivity.InventoryReceiver before each call, so any other implementation throws
 * ClassCastException.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.R;

import java.util.ArrayList;
import java.util.List;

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
    // Any nonzero value is logged and the store is told that nothing is available.
    if (billingResult.getResponseCode() != 0) {
      this.billingHelper.logError("Problem setting up in-app billing: " + billingResult);
      onBillingServiceDisconnected();
      return;
    }
    ArrayList<String> skuList = new ArrayList<>();
    skuList.add("monedas0");
    skuList.add("monedas1");
    skuList.add("monedas2");
    skuList.add("noads1");
    skuList.add("noads2");
    skuList.add("noads3");
    // The query gets its own copy, and skuList itself is kept for ordering the results in the sort
    // below.
    ArrayList<String> skuListCopy = new ArrayList<>(skuList);
    BillingClient billingClient = this.billingHelper.billingClient;
    SkuDetailsResponseListener detailsListener = new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        Log.d("ContentValues", "Query inventory finished.");
        // A failed query is reported the same way as a failed setup.
        if (result.getResponseCode() != 0) {
          billingHelper.logError(billingHelper.activity.getString(R.string.error_rec_dat_compra) + ": " + result);
          onBillingServiceDisconnected();
          return;
        }
        ArrayList<SkuDetails> listSkusAvailables = new ArrayList<>();
        // Keeps only the six requested ids. The sort below orders them by their index in skuList,
        // 0 to 5, so the subtraction cannot overflow; details returned as [noads1, monedas0]
        // (indexes 3 and 0) end up as [monedas0, noads1].
        for (int j = 0; j < skuDetailsList.size(); j++) {
          if (skuDetailsList.get(j).getSku().equals("monedas0") || skuDetailsList.get(j).getSku().equals("monedas1")
                  || skuDetailsList.get(j).getSku().equals("monedas2") || skuDetailsList.get(j).getSku().equals("noads1")
                  || skuDetailsList.get(j).getSku().equals("noads2") || skuDetailsList.get(j).getSku().equals("noads3")) {
            listSkusAvailables.add(skuDetailsList.get(j));
          }
        }
        // The store reads the prices by position, so they keep the order of skuList.
        listSkusAvailables.sort((a, b) -> skuList.indexOf(a.getSku()) - skuList.indexOf(b.getSku()));
        BillingHelper.InventoryListener inventoryListener = gotInventoryListener;
        // With a null listener, the result is dropped without error.
        if (inventoryListener != null) {
          ((DialogCompraActivity.InventoryReceiver) inventoryListener).onInventoryLoaded(listSkusAvailables);
        }
      }
    };
    // Query the details of the in-app products
    billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setSkusList(skuListCopy).setType("inapp").build(), detailsListener);
  }

  /**
   * Called to notify that an error has occurred.
   */
  @Override
  public void onBillingServiceDisconnected()
  {
    // Also called directly from both failure paths above, so null here means a lost connection, a
    // failed setup or a failed query.
    BillingHelper.InventoryListener inventoryListener = this.gotInventoryListener;
    if (inventoryListener != null) {
      ((DialogCompraActivity.InventoryReceiver) inventoryListener).onInventoryLoaded(null);
    }
  }
}

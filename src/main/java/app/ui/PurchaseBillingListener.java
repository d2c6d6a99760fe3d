package app.ui;

import android.text.TextUtils;

import app.callbacks.MainActivityBillingListener;
import app.callbacks.PurchaseHistoryListener;
import app.callbacks.PurchaseResponseListener;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.BillingClient;

import java.util.List;

/**
 * After successful billing setup, queries in-app purchase history and then current purchases, both
 * reported to the main activity listener.
 */
public class PurchaseBillingListener implements BillingClientStateListener
{
  public final BillingHelper billingHelper;
  public final BillingHelper.PurchaseListener purchaseListener;

  public PurchaseBillingListener(BillingHelper billingHelper, BillingHelper.PurchaseListener purchaseListener)
  {
    this.billingHelper = billingHelper;
    this.purchaseListener = purchaseListener;
  }

  /**
   * Called to notify that setup is complete.
   *
   * @param billingResult The finalized result of setup.
   */
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    BillingHelper.PurchaseListener listener = this.purchaseListener;
    BillingClient billingClient = this.billingHelper.billingClient;
    // This cast runs before the setup result is checked, so a listener that is not a
    // MainActivityBillingListener throws even when setup failed.
    MainActivityBillingListener mainListener = (MainActivityBillingListener) listener;
    // On a nonzero setup result nothing is reported to any listener.
    if (billingResult.getResponseCode() == 0) {
      // Query the purchase history of the in-app products
      PurchaseHistoryListener historyListener = new PurchaseHistoryListener(mainListener);
      billingClient.queryPurchaseHistoryAsync("inapp", historyListener);
      // Query the current in-app purchases
      PurchaseResponseListener purchasesListener = new PurchaseResponseListener(mainListener);
      billingClient.queryPurchasesAsync("inapp", purchasesListener);
    }
  }

  /**
   * Called to notify that an error has occurred.
   */
  @Override
  public void onBillingServiceDisconnected()
  {
    // Nothing to do on disconnect.
  }
}

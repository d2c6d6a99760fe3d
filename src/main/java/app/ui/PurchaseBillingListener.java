package app.ui;

import android.text.TextUtils;

import app.callbacks.MainActivityBillingListener;
import app.callbacks.PurchaseHistoryListener;
import app.callbacks.PurchaseResponseListener;

import billing.BillingClientStateListener;
import ads.task.BillingResult;
import billing.BillingResults;
import billing.PurchaseHistoryTimeout;
import billing.PurchasesQuery;
import billing.PurchasesTimeout;

import billingutil.ArrayImmutableList;
import billingutil.BillingLog;
import billingutil.ImmutableList;
import billingutil.ListCursor;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;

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
    if (billingResult.a == 0) {
      // Query the purchase history of the in-app products
      PurchaseHistoryListener historyListener = new PurchaseHistoryListener(mainListener);
      BillingClientImpl client = (BillingClientImpl) billingClient;
      BillingResult result;
      if (!client.isReady()) {
        result = BillingResults.SERVICE_DISCONNECTED;
        ListCursor<Object> emptyCursor = ImmutableList.EMPTY_CURSOR;
        // History failures report an empty list, while the purchases query below reports null on
        // failure.
        historyListener.onPurchaseHistoryResponse(result, (List) ArrayImmutableList.EMPTY);
      } else if (TextUtils.isEmpty("inapp")) {
        BillingLog.warn("BillingClient", "Please provide a valid SKU type.");
        result = BillingResults.INVALID_SKU_TYPE;
        ListCursor<Object> emptyCursor = ImmutableList.EMPTY_CURSOR;
        historyListener.onPurchaseHistoryResponse(result, (List) ArrayImmutableList.EMPTY);
      } else if (client.f(new com.android.billingclient.api.c_2(client, "inapp", historyListener), 30000L,
              new PurchaseHistoryTimeout(historyListener), client.c()) == null) {
        // Reached only when f returns null; a non-null return leaves reporting to historyListener.
        result = client.e();
        ListCursor<Object> emptyCursor = ImmutableList.EMPTY_CURSOR;
        historyListener.onPurchaseHistoryResponse(result, (List) ArrayImmutableList.EMPTY);
      }
      // Query the current in-app purchases
      PurchaseResponseListener purchasesListener = new PurchaseResponseListener(mainListener);
      BillingResult purchasesResult;
      if (!client.isReady()) {
        purchasesResult = BillingResults.SERVICE_DISCONNECTED;
      } else {
        // A non-null return ends here; otherwise the error from e() is sent with a null list.
        if (client.f(new PurchasesQuery(client, "inapp", purchasesListener), 30000L,
                new PurchasesTimeout(purchasesListener), client.c()) != null) {
          return;
        }
        purchasesResult = client.e();
      }
      purchasesListener.onQueryPurchasesResponse(purchasesResult, null);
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

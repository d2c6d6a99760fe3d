/*
 * Wraps a Play BillingClient for the in-app store. getSkuDetails builds and connects the client,
 * with this object as its purchase listener, and InventoryBillingListener delivers the products.
 * sendPurchaseResult stores the store's listener in the static purchaseCallbacks and launches the
 * flow, and onPurchasesUpdated then routes the result. Coin products are consumed and handed to
 * PurchaseResponseHandler, while other products are acknowledged once and handed to
 * PurchaseRewardHandler. getSkuDetails must run first, because consumePurchase and
 * sendPurchaseResult use the client it creates.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.SkuDetails;

import app.callbacks.DialogCompraListener;
import app.callbacks.PurchaseRequestData;
import app.callbacks.PurchaseResponseHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {

    public BillingClient billingClient;
    public Activity activity;

    /**
     * Static so that the billing client's callback can reach the listener of the last launched
     * flow. onPurchasesUpdated casts it to DialogCompraListener, so sendPurchaseResult must set it
     * before any update arrives.
     */
    public static ClientHolder purchaseCallbacks;

    public void consumePurchase(String token, ConsumeResultListener listener)
    {
        // A null token is rejected before any request is sent. The consume result reaches
        // listener.onConsumed together with the billing result and the token.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), listener::onConsumed);
    }

    @Override public void onPurchasesUpdated(BillingResult p1, List<Purchase> purchases)
    {
        DialogCompraListener listener = (DialogCompraListener)purchaseCallbacks;

        // The if-else below has no braces, so this condition guards all of it. While the store
        // activity's purchaseInProgress flag is true, every update is ignored, success and error
        // alike. PurchaseRewardHandler sets that flag after granting a reward.
        if (!listener.activity.purchaseInProgress)
        if (p1.getResponseCode() == 0 && purchases != null) {
            Purchase pur = purchases.get(0);
            Intent resultIntent = listener.activity.getIntent();

            // Check if its items that should be consumed. Otherwise, just acknowledge the purchase

            if (pur.getSkus().contains("monedas0") ||
                    pur.getSkus().contains("monedas1") ||
                    pur.getSkus().contains("monedas2")) {
                // Consume purchase and then proceed:
                listener.activity.billingManager.consumePurchase(pur.getPurchaseToken(),
                        new PurchaseResponseHandler(listener, pur, resultIntent));

            } else {

                PurchaseRewardHandler purchaseHandler = new PurchaseRewardHandler(
                        listener.activity.billingManager, new PurchaseRequestData(listener, pur, resultIntent));

                BillingHelper billingHelper = listener.activity.billingManager;

                // State 1 is PurchaseState.PURCHASED, so a pending purchase is neither
                // acknowledged nor rewarded here.
                int purchaseS = pur.getPurchaseState();
                if (purchaseS == 1) {
                    final boolean aKnowLedge = pur.isAcknowledged();

                    // Purchases that are not consumed get acknowledged once
                    if (!aKnowLedge) {
                        final String token = pur.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        billingHelper.billingClient.acknowledgePurchase(
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), purchaseHandler);
                    }
                }
            }
        } else { // Show error
            // Code 1 is USER_CANCELED, so a user who backs out of the flow gets no error toast;
            // every other failure shows one.
            if (p1.getResponseCode() != 1) {
                Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
            }
        }
    }

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Connects a billing client and hands the store's six products to the listener (null when
     * billing is unavailable).
     */
    public void getSkuDetails(DialogCompraActivity.InventoryReceiver listener) {
        // Each call builds a new client and replaces the one in billingClient. Pending purchases
        // are enabled, so updates can report purchases that are not yet in the purchased state.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new InventoryBillingListener(this, listener));
    }

    /**
     * Starts the Play purchase flow of one product; onPurchasesUpdated reports it to the store.
     */
    public void sendPurchaseResult(SkuDetails skuDetails, DialogCompraListener listener) {
        purchaseCallbacks = listener;
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    public void logError(String errorMessage)
    {
        Log.e("ContentValues", "**** Math games Error: " + errorMessage);
        // Any exception while showing the dialog is swallowed, so only the log line is certain to
        // happen.
        try {
            GameDataStore.showDialog(activity, activity.getString(R.string.atencion), "Error: " + errorMessage);
        } catch (Exception e) { }
    }

    public interface ConsumeResultListener
    {
        void onConsumed(BillingResult p1, String token);
    }

    public interface RequestHolder {

    }

    public interface ClientHolder {

    }

    public interface DialogListener extends ClientHolder {
    }

    public interface PurchaseRequestListener extends RequestHolder {
    }

    public interface PurchaseListener {
    }

    public interface BillingListener extends PurchaseListener {
    }

    public interface InventoryListener {
        /**
         * Receives the product details once the client has connected.
         */
        void onInventoryLoaded(List<SkuDetails> skuDetailsList);
    }

    public interface ServiceHolder {

    }

    public interface PurchaseCallbackHolder {

    }
}

package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ads.task.AcknowledgeParams;
import ads.task.AcknowledgeTimeoutListener;
import ads.task.BillingClientListener;
import ads.task.BillingResponses;
import ads.task.BillingResult;
import ads.task.BillingTask;
import ads.task.ConsumeListener;
import ads.task.ConsumeParams;
import ads.task.ConsumeTimeoutListener;

import app.callbacks.DialogCompraListener;
import app.callbacks.PurchaseRequestData;
import app.callbacks.PurchaseResponseHandler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import logging.LogUtil;

import java.util.List;

public class BillingHelper implements BillingClientListener {

    public BillingClient billingClient;
    public Activity activity;

    public static ClientHolder purchaseCallbacks;

    public void consumePurchase(String token, ConsumeResultListener listener)
    {
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        final ConsumeListener consumeListener = new ConsumeListener() {  };
        final ConsumeParams consumeParams = new ConsumeParams();
        consumeParams.purchaseToken = token;

        BillingClientImpl clientWrapper = (BillingClientImpl) billingClient;

        BillingResult bResult;
        if (!clientWrapper.isReady()) {
            bResult = BillingResponses.notReady;
        } else if (clientWrapper.f(new BillingTask(
                clientWrapper, consumeParams, consumeListener), 30000L,
                new ConsumeTimeoutListener(consumeListener, consumeParams), clientWrapper.c()) == null) {
            bResult = clientWrapper.e();
        } else { return; }

        listener.onConsumed(bResult, consumeParams.purchaseToken);
    }

    @Override public void onPurchasesUpdated(BillingResult p1, List<Purchase> purchases)
    {
        DialogCompraListener listener = (DialogCompraListener)purchaseCallbacks;

        if (!listener.activity.purchaseInProgress)
        if (p1.responseCode == 0 && purchases != null) {
            Purchase pur = purchases.get(0);
            Intent resultIntent = listener.activity.getIntent();

            // Check if its items that should be consumed. Otherwise, just acknowledge the purchase

            if (pur.b().contains("monedas0") ||
                    pur.b().contains("monedas1") ||
                    pur.b().contains("monedas2")) {
                // Consume purchase and then proceed:
                listener.activity.billingManager.consumePurchase(pur.getPurchaseToken(),
                        new PurchaseResponseHandler(listener, pur, resultIntent));

            } else {

                PurchaseRewardHandler purchaseHandler = new PurchaseRewardHandler(
                        listener.activity.billingManager, new PurchaseRequestData(listener, pur, resultIntent));

                BillingHelper billingHelper = listener.activity.billingManager;

                int purchaseS = pur.c.optInt("purchaseState", 1) != 4 ? 0x00000001 : 0x00000002;
                if (purchaseS == 1) {
                    final boolean aKnowLedge = pur.c.optBoolean("acknowledged", true);

                    // Purchases that are not consumed get acknowledged once
                    if (!aKnowLedge) {
                        final String token = pur.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                        acknowledgeParams.purchaseToken = token;

                        BillingResult fResult;

                        BillingClientImpl clientWrapper = (BillingClientImpl) billingHelper.billingClient;
                        if (!clientWrapper.isReady()) {
                            fResult = BillingResponses.notReady;
                        } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                            LogUtil.log("BillingClient", "Please provide a valid purchase token.");
                            fResult = BillingResponses.invalidToken;
                        } else if (!clientWrapper.k) {
                            fResult = BillingResponses.notSupported;
                        } else if (clientWrapper.f(new BillingTask(
                                clientWrapper, acknowledgeParams, purchaseHandler), 30000L,
                                new AcknowledgeTimeoutListener(purchaseHandler), clientWrapper.c()) == null) {
                            fResult = clientWrapper.e();
                        } else { return; }

                        purchaseHandler.onResult(fResult);
                    }
                }
            }
        } else { // Show error
            if (p1.responseCode != 1) {
                Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
            }
        }
    }

    public BillingHelper(Activity activity) {
        this.activity = activity;
    }

    public void logError(String errorMessage)
    {
        Log.e("ContentValues", "**** Math games Error: " + errorMessage);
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

    public interface ServiceHolder {

    }

    public interface PurchaseCallbackHolder {

    }
}

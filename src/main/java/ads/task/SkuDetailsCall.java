/*
 * Wraps one remote call as a Callable, so it can be run later, for example by an executor. The
 * constructor stores its arguments in final fields, and call() forwards them unchanged.
 */
package ads.task;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuDetailsCall implements Callable {
    public final com.android.billingclient.api.b_2 billingClient;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extras;

    @Override
    public final Object call() throws RemoteException {
        com.android.billingclient.api.b_2 client = billingClient;
        // Sends the client's package name and the SKU string from skuDetails, with null in the
        // fifth position. Any RemoteException propagates to the caller.
        return client.f.u1(apiVersion, client.e.getPackageName(), skuDetails.getSku(), skuType, null, extras);
    }

    public SkuDetailsCall(com.android.billingclient.api.b_2 client, int version, SkuDetails details, String sType, PurchaseParams purchaseParams, Bundle bundle) {
        this.billingClient = client;
        this.apiVersion = version;
        this.skuDetails = details;
        this.skuType = sType;
        this.extras = bundle;
    }
}

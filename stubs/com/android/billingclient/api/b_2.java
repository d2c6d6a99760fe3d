// Stand-in for the billing library's client implementation as the decompiled
// ads.task.SkuDetailsCall names it (the real class is not public): the bound billing service (f)
// and the app context (e).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public class b_2 {
    public BillingService f;
    public Context e;

    /** The Play billing service: u1 asks it for the buy intent of a sku. */
    public interface BillingService {
        Bundle u1(int apiVersion, String packageName, String sku, String skuType, String developerPayload,
                  Bundle extras) throws RemoteException;
    }
}

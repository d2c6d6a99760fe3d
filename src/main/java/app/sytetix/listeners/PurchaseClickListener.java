/*
 * Opens the purchase dialog activity when a network is connected; otherwise it shows a short toast
 * asking for internet.
 */
package app.sytetix.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.SyteTix.AvatarEditor;
import evdavik.pasatiempos.SyteTix.SyteTixActivity;
import evdavik.pasatiempos.R;

public class PurchaseClickListener implements View.OnClickListener {
    /**
     * Owner instance.
     * Set in {@link #PurchaseClickListener(AvatarEditor)}.
     */
    public final AvatarEditor owner;
    @Override
    public void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager)owner.activity.getSystemService("connectivity");
        int hasConnection = 1;
        // Checks Wi-Fi first (type 1), then mobile (type 0), then the active network; only when
        // none of them is connected does hasConnection drop to 0.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        if (networkInfo == null || !networkInfo.isConnected()) {
            networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo == null || !networkInfo.isConnected()) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    hasConnection = 0;
                }
            }
        }
        if (hasConnection == 0) {
            Activity context = owner.activity;
            Toast.makeText(context, context.getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(owner.activity, DialogCompraActivity.class);
            ((SyteTixActivity) owner.activity).purchaseLauncher.launch(intent,null);
            // Called right after launching so the new screen enters with dialog_in while the
            // current one fades out.
            owner.activity.overridePendingTransition(R.anim.dialog_in, R.anim.fade_out);
        }
    }

    public PurchaseClickListener(AvatarEditor instance) {
        owner = instance;
    }
}

/*
 * Opens the coin purchase screen only when a connection is found, and otherwise shows the
 * compr_internet toast. It tries the Wi-Fi network, then mobile, then the active network, and
 * stops at the first that reports connected. The screen starts through MainActivity's
 * purchaseLauncher, so the editor's activity must be a MainActivity. The transition uses the
 * dialog_in and fade_out animations.
 */
package app.avatar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import evdavik.pasatiempos.DialogCompraActivity;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;

public class StoreClickListener implements View.OnClickListener {
    public final AvatarEditor owner;

    public StoreClickListener(AvatarEditor avatarEditor) {
        this.owner = avatarEditor;
    }

    @Override
    public void onClick(View v) {
        boolean conectado = false;
        ConnectivityManager connMgr =
                (ConnectivityManager)
                        this.owner.activity
                                .getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                );
        // A lookup can return null when the device lacks that network type, so each result is
        // null-checked before isConnected.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected())
            conectado = true;
        else {
            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected())
                conectado = true;
            else {
                // The active network is the last fallback, which covers transports other than
                // Wi-Fi and mobile.
                networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    conectado = true;
            }
        }
        if (!conectado)
            Toast.makeText(
                    this.owner.activity,
                    this.owner.activity.getString(
                            R.string.compr_internet),
                    Toast.LENGTH_SHORT
            ).show();
        else {
            Intent intent =
                    new Intent(
                            this.owner.activity,
                            DialogCompraActivity.class
                    );
            ((MainActivity)this.owner.activity)
                    .purchaseLauncher
                    .launch(
                            intent,
                            null
                    );
            this.owner.activity
                    .overridePendingTransition(
                            R.anim.dialog_in,
                            R.anim.fade_out
                    );
        }
    }
}

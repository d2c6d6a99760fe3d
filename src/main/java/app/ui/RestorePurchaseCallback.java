package app.ui;

import app.menu.BaseActivity;

import com.google.android.gms.tasks.Task;

import games.metadata.GameInfo;

import evdavik.pasatiempos.R;

/**
 * Handles silent sign-in for the restore path. Every outcome dismisses the progress dialog that
 * showConfirmDialog opened, then shows an info message.
 */
public class RestorePurchaseCallback implements BaseActivity.SignInCallback {

    public final SettingsDialog dialogOwner;
    public final BaseActivity billing;

    @Override
    public void onSignInFailed() {
        dialogOwner.progressDialog.dismiss();
        dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.Alerta3_login_gp));
    }

    public RestorePurchaseCallback(SettingsDialog settingsDialog, BaseActivity mainActivity2) {
        this.dialogOwner = settingsDialog;
        this.billing = mainActivity2;
    }

    @Override
    public void onSignInSucceeded() {
        // The cloud sync runs only after sign-in succeeds, and the progress dialog stays up until
        // its result arrives.
        billing.syncWithCloud(new BaseActivity.SignInResultListener() {
            @Override
            public void onResult(final Task<GameInfo> result) {
                dialogOwner.progressDialog.dismiss();
                if (result.isSuccessful()) {
                    dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.guardado_ok));
                } else {
                    dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.error_rec_dat_compra));
                }
            }
        });
    }
}

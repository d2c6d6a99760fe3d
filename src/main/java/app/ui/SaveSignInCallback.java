/*
 * Runs the cloud save after silent sign-in: success calls syncWithCloud and reports its outcome,
 * and failure shows the sign-in alert. Every path dismisses the settings dialog's progressDialog
 * first, so that dialog must exist before sign-in starts.
 */
package app.ui;

import app.menu.BaseActivity;

import com.google.android.gms.tasks.Task;

import games.metadata.GameInfo;

import evdavik.pasatiempos.R;

/**
 * Handles silent sign-in for the save path. Every outcome dismisses the progress dialog that
 * showConfirmDialog opened, then shows an info message.
 */
public class SaveSignInCallback implements BaseActivity.SignInCallback {

    public final SettingsDialog dialogOwner;
    public final BaseActivity signInHelper;

    @Override
    public void onSignInFailed() {
        dialogOwner.progressDialog.dismiss();
        dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.Alerta3_login_gp));
    }

    public SaveSignInCallback(SettingsDialog settingsDialog, BaseActivity signInHelper) {
        this.dialogOwner = settingsDialog;
        this.signInHelper = signInHelper;
    }

    @Override
    public void onSignInSucceeded() {
        // The cloud sync runs only after sign-in succeeds, and the progress dialog stays up until
        // its result arrives.
        signInHelper.syncWithCloud(new BaseActivity.SignInResultListener() {
            @Override
            public void onResult(final Task<GameInfo> result) {
                // Dismissing first leaves only the info dialog on screen.
                dialogOwner.progressDialog.dismiss();
                // A failed sync shows the same error text that SnapshotTaskListener shows for a
                // failed restore.
                if (result.isSuccessful()) {
                    dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.guardado_ok));
                } else {
                    dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.error_rec_dat_compra));
                }
            }
        });
    }
}

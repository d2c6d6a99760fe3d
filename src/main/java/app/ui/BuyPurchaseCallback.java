package app.ui;

import app.menu.BaseActivity;
import app.menu.SnapshotTaskListener;

import evdavik.pasatiempos.R;

/**
 * Handles silent sign-in for the sync path. On success it opens a snapshot with the billing
 * instance's appContext and signInAccount.
 */
public class BuyPurchaseCallback implements BaseActivity.SignInCallback {

    public final SettingsDialog dialogOwner;
    public final BaseActivity billing;

    @Override
    public void onSignInSucceeded() {
        BaseActivity mainactivity2 = billing;
        // An empty marker object that is passed through to the task listener.
        BaseActivity.MarkerInterface markerinterface = new BaseActivity.MarkerInterface() {
        };
        SnapshotManager snapshoteditor = new SnapshotManager(mainactivity2.context, mainactivity2.mSignedInAccount);
        SnapshotTaskListener taskListener = new SnapshotTaskListener(mainactivity2, markerinterface);
        taskListener.dialogOwner = dialogOwner;
        // openSnapshot gets null; SnapshotRestoreHandler receives the result.
        snapshoteditor.openSnapshot(null).addOnCompleteListener(new SnapshotRestoreHandler(snapshoteditor, taskListener));
    }

    @Override
    public void onSignInFailed() {
        // The progress dialog was created in showConfirmDialog before sign-in, so it is non-null
        // here.
        dialogOwner.progressDialog.dismiss();
        dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.Alerta3_login_gp));
    }

    public BuyPurchaseCallback(SettingsDialog settingsDialog, BaseActivity mainActivity2) {
        this.dialogOwner = settingsDialog;
        this.billing = mainActivity2;
    }
}

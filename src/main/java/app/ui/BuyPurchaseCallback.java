package app.ui;

import app.menu.MainActivity2;
import app.menu.SnapshotTaskListener;

import evdavik.pasatiempos.R;

/**
 * Handles silent sign-in for the sync path. On success it opens a snapshot with the billing
 * instance's appContext and signInAccount.
 */
public class BuyPurchaseCallback implements MainActivity2.SignInCallback {

    public final SettingsDialog dialogOwner;
    public final MainActivity2 billing;

    @Override
    public void onSignInSucceeded() {
        MainActivity2 mainactivity2 = billing;
        // An empty marker object that is passed through to the task listener.
        MainActivity2.MarkerInterface markerinterface = new MainActivity2.MarkerInterface() {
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

    public BuyPurchaseCallback(SettingsDialog settingsDialog, MainActivity2 mainActivity2) {
        this.dialogOwner = settingsDialog;
        this.billing = mainActivity2;
    }
}

/*
 * After silent sign-in for a restore, builds a SnapshotManager from the signed-in account and
 * wires a SnapshotTaskListener to the settings dialog. It then opens the snapshot, with
 * SnapshotRestoreHandler taking the result. If sign-in fails, it closes the progress dialog and
 * shows the sign-in alert instead.
 */
package app.ui;

import app.menu.BaseActivity;
import app.menu.SnapshotTaskListener;

import evdavik.pasatiempos.R;

/**
 * Handles silent sign-in for the restore path. On success it opens the snapshot with the sign-in
 * helper's context and mSignedInAccount.
 */
public class RestoreSignInCallback implements BaseActivity.SignInCallback {

    public final SettingsDialog dialogOwner;
    public final BaseActivity signInHelper;

    @Override
    public void onSignInSucceeded() {
        // An empty marker object that is passed through to the task listener.
        BaseActivity.MarkerInterface emptyMarker = new BaseActivity.MarkerInterface() {
        };
        SnapshotManager snapshotManager = new SnapshotManager(signInHelper.context, signInHelper.mSignedInAccount);
        // dialogOwner must be set before the open can complete, or SnapshotTaskListener returns
        // without closing the progress dialog or reporting.
        SnapshotTaskListener taskListener = new SnapshotTaskListener(signInHelper, emptyMarker);
        taskListener.dialogOwner = dialogOwner;
        // openSnapshot gets null; SnapshotRestoreHandler receives the result.
        snapshotManager.openSnapshot(null).addOnCompleteListener(new SnapshotRestoreHandler(snapshotManager, taskListener));
    }

    @Override
    public void onSignInFailed() {
        // The progress dialog was created in showConfirmDialog before sign-in, so it is non-null
        // here.
        dialogOwner.progressDialog.dismiss();
        // The text comes from the settings dialog's activity rather than from signInHelper.
        dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.Alerta3_login_gp));
    }

    public RestoreSignInCallback(SettingsDialog settingsDialog, BaseActivity signInHelper) {
        this.dialogOwner = settingsDialog;
        this.signInHelper = signInHelper;
    }
}

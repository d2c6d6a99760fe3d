/*
 * Finishes a cloud restore in the settings dialog: it dismisses the progress dialog, shows a
 * success or error message, and on success asks the dialog's listener to reload. dialogOwner has
 * to be assigned after construction, as RestoreSignInCallback does, or every completion is
 * dropped.
 */
package app.menu;

import app.ui.SettingsDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import evdavik.pasatiempos.R;

/**
 * End of a cloud restore: closes the settings' progress dialog, says how it went and lets the
 * screen reload the restored coins, records and logo.
 */
public class SnapshotTaskListener implements OnCompleteListener {

    public final BaseActivity owner;
    public final BaseActivity.MarkerInterface marker;
    /**
     * This field is not set by the constructor, so the caller must assign it before the task
     * completes.
     */
    public SettingsDialog dialogOwner;

    public SnapshotTaskListener(BaseActivity owner, BaseActivity.MarkerInterface marker) {
        this.owner = owner;
        this.marker = marker;
    }

    @Override
    public void onComplete(Task task) {
        // With no dialog there is nowhere to report, so the result is dropped.
        if (dialogOwner == null) {
            return;
        }
        if (dialogOwner.progressDialog != null) {
            dialogOwner.progressDialog.dismiss();
        }
        if (task.isSuccessful()) {
            dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.guardado_ok));
            // The listener is optional; with none, the success message still shows but nothing
            // reloads.
            if (dialogOwner.listener != null) {
                dialogOwner.listener.onRestoreRequested();
            }
        } else {
            dialogOwner.showInfoDialog(dialogOwner.activity.getString(R.string.error_rec_dat_compra));
        }
    }
}

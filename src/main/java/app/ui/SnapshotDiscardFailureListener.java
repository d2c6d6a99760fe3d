/*
 * Reports a failed snapshot discard through SnapshotManager.showError. It passes the error and a
 * fixed message, using the owner of the SnapshotRestoreHandler it was built with.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * OnFailureListener that handles common errors while discarding snapshots.
 */
public class SnapshotDiscardFailureListener implements OnFailureListener {
    public final SnapshotRestoreHandler snapshotHolder;

    public SnapshotDiscardFailureListener(final SnapshotRestoreHandler helper) {
        this.snapshotHolder = helper;
    }

    @Override
    public void onFailure(Exception exception) {
        SnapshotManager.showError(snapshotHolder.owner, exception, "There was a problem discarding the snapshot!");
    }
}

/*
 * Continues a Play Games snapshot save once the snapshot has been opened. It writes through
 * SnapshotManager.writeSnapshot and forwards the resulting task to the result listener held by the
 * callback. Every failure path, including a failed open and a missing snapshot, reaches that same
 * listener as a task completed with the exception. Callers therefore see a single result in every
 * case.
 */
package app.ui;

import android.util.Log;

import app.menu.BaseActivity;

import games.metadata.ContentMetadata;
import games.metadata.GameInfo;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * OnCompleteListener that handles writing Snapshots.
 */
public class SnapshotWriteListener implements OnCompleteListener<SnapshotsClient.DataOrConflict<ContentMetadata>> {

    /**
     * Must be a BaseActivity.SnapshotCallbackHolder, since both result paths cast it to reach
     * resultListener.
     */
    public final SnapshotManager.SnapshotCallback callback;
    public final SnapshotManager helper;

    public SnapshotWriteListener(final SnapshotManager helper, final SnapshotManager.SnapshotCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<ContentMetadata>> task) {
        try {
            // Without an opened snapshot the callback is told that the save failed.
            ContentMetadata result = task.getResult().getData();
            if (result != null) {
                // Write the data to the snapshot and pass the outcome to the callback.
                Log.d("Super Brain Games", "Writing data to snapshot: " + result.getGame().getDisplayName());
                SnapshotManager.writeSnapshot(helper, result).addOnCompleteListener(new OnCompleteListener<GameInfo>() {
                    @Override
                    public void onComplete(Task<GameInfo> task) {
                        // resultListener is read when the write finishes, not when this listener
                        // was created.
                        BaseActivity.SignInResultListener listener = ((BaseActivity.SnapshotCallbackHolder)callback).resultListener;

                        if (listener != null) { listener.onResult(task); }
                    }
                });
            } else {
                notifyFailure(new IllegalStateException("No snapshot to write"));
            }
        } catch (Exception ex) { notifyFailure(ex); }
    }

    public void notifyFailure(Exception ex) {
        BaseActivity.SignInResultListener listener = ((BaseActivity.SnapshotCallbackHolder) callback).resultListener;
        // When the listener is null, the failure is dropped without any notice.
        if (listener != null) { listener.onResult(Tasks.forException(ex)); }
    }
}

package app.ui;

import android.util.Log;

import app.menu.MainActivity2;

import games.metadata.ContentMetadata;
import games.metadata.GameInfo;

import snapshots.SnapshotStore;

import tasks.TaskCompleteListener;
import tasks.TaskResult;

/**
 * OnCompleteListener that handles writing Snapshots.
 */
public class SnapshotWriteListener implements TaskCompleteListener<SnapshotStore.SnapshotResult<ContentMetadata>> {

    public final SnapshotManager.SnapshotCallback callback;
    public final SnapshotManager helper;

    public SnapshotWriteListener(final SnapshotManager helper, final SnapshotManager.SnapshotCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onComplete(TaskResult<SnapshotStore.SnapshotResult<ContentMetadata>> task) {
        try {
            // Without an opened snapshot there is nothing to do, simply return.
            ContentMetadata result = task.getResult().getData();
            if (result != null) {
                // Write the data to the snapshot and pass the outcome to the callback.
                Log.d("Super Brain Games", "Writing data to snapshot: " + result.getGame().getDisplayName());
                SnapshotManager.writeSnapshot(helper, result).addOnCompleteListener(new TaskCompleteListener<GameInfo>() {
                    @Override
                    public void onComplete(TaskResult<GameInfo> task) {
                        MainActivity2.SignInResultListener listener = ((MainActivity2.SnapshotCallbackHolder)callback).resultListener;

                        if (listener != null) { listener.onResult(task); }
                    }
                });
            }
        } catch (Exception ex) { }
    }
}

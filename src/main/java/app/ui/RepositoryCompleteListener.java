/*
 * Watches the snapshot open task and, only when it fails, calls SnapshotLatches.markClosed for
 * key, so the name no longer counts as open.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Frees the snapshot name when opening it failed; an open snapshot stays marked until it is
 * committed or discarded.
 */
public class RepositoryCompleteListener implements OnCompleteListener {

    public final SnapshotLatches repository;
    public final String key;

    public RepositoryCompleteListener(SnapshotLatches repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            SnapshotLatches.markClosed(repository, key);
        }
    }
}

package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Frees the snapshot name when opening it by its metadata failed.
 */
public class SnapshotOpenListener implements OnCompleteListener {

    public final SnapshotLatches snapshotLatches;
    public final String name;

    public SnapshotOpenListener(SnapshotLatches snapshotLatches, String name) {
        this.snapshotLatches = snapshotLatches;
        this.name = name;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            SnapshotLatches.markClosed(snapshotLatches, name);
        }
    }
}

package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Frees the snapshot name when opening it by its metadata failed.
 */
public class SnapshotOpenListener implements OnCompleteListener {

    public final FirestoreHelper firestore;
    public final String name;

    public SnapshotOpenListener(FirestoreHelper firestore, String name) {
        this.firestore = firestore;
        this.name = name;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            FirestoreHelper.closeSnapshot(firestore, name);
        }
    }
}

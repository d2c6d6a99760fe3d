package app.ui;

/**
 * The one snapshot coordinator of the app, shared by every SnapshotManager.
 */
public class SnapshotStore extends FirestoreHelper {

    public static final SnapshotStore instance = new SnapshotStore();
}

package app.ui;

import games.SnapshotsClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuation that commits documentRef with documentData, then closes documentPath once
 * that task completes.
 */
public class CommitAndCloseTask implements Continuation {

  public final FirestoreHelper firestore;
  public final SnapshotsClient client;
  public final games.metadata.Snapshot documentRef;
  public final games.metadata.SnapshotMetadataChange documentData;
  public final String documentPath;

  public CommitAndCloseTask(
      FirestoreHelper firestore,
      SnapshotsClient client,
      games.metadata.Snapshot documentRef,
      games.metadata.SnapshotMetadataChange documentData,
      String documentPath) {
    this.firestore = firestore;
    this.client = client;
    this.documentRef = documentRef;
    this.documentData = documentData;
    this.documentPath = documentPath;
  }

  @Override
  public Object then(Task task) {
    Task commitAndCloseTask =
        client.commitAndClose(documentRef, documentData);
    // The listener reads firestore and documentPath back from this object.
    commitAndCloseTask.addOnCompleteListener(new CommitCompleteListener(this));
    return commitAndCloseTask;
  }
}

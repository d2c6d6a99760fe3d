/*
 * Chain step that, whatever the previous task's outcome, discards and closes the snapshot
 * described by request. It hands the resulting task back to the chain and attaches
 * SnapshotCloseListener to it.
 */
package app.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import snapshots.SnapshotsClient;
import games.metadata.ContentMetadata;

public class DiscardAndCloseTask implements Continuation {

    public final SnapshotLatches repository;
    public final SnapshotsClient client;
    public final ContentMetadata request;

    public DiscardAndCloseTask(SnapshotLatches repository, SnapshotsClient client, ContentMetadata request) {
        this.repository = repository;
        this.client = client;
        this.request = request;
    }

    /**
     * Ignores the incoming task.
     */
    @Override
    public Object then(Task task) {
        // Returning the discard task makes the chain wait for the discard, and
        // SnapshotCloseListener sees its completion.
        Task fetchTask = client.discardAndClose(request);
        // The listener receives this object, so it can reach repository, client and request.
        fetchTask.addOnCompleteListener(new SnapshotCloseListener(this));
        return fetchTask;
    }
}

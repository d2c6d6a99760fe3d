package app.ui;

import client.RequestClient;
import metadata.MetadataRequest;
import tasks.TaskContinuation;
import tasks.TaskResult;
import snapshots.SnapshotsClient;
import games.metadata.ContentMetadata;

public class PrizeLoader implements TaskContinuation {

    public final GameRepository repository;
    public final SnapshotsClient client;
    public final ContentMetadata request;

    public PrizeLoader(GameRepository repository, SnapshotsClient client, ContentMetadata request) {
        this.repository = repository;
        this.client = client;
        this.request = request;
    }

    /**
     * Ignores the incoming task. The client must also be a RequestClient, or the cast throws
     * ClassCastException.
     */
    @Override
    public Object continueWith(TaskResult task) {
        // Returning the fetch task makes the chain wait for the metadata fetch, and
        // SnapshotCloseListener sees its completion.
        TaskResult fetchTask = ((RequestClient) client).fetch(new MetadataRequest(request));
        fetchTask.addOnCompleteListener(new SnapshotCloseListener(this));
        return fetchTask;
    }
}

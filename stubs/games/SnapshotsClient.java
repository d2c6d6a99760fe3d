// Stand-in for Play Games' SnapshotsClient under the name app.ui.SnapshotManager and the commit
// tasks use; the same client as com.google.android.gms.games.SnapshotsClient.
package games;

import android.content.Context;

import com.google.android.gms.games.Games;

public class SnapshotsClient extends snapshots.SnapshotsClient {
    public SnapshotsClient(Context context, Games.GamesOptions options) {
        super(context, options);
    }
}

// Stand-in for Play Games' SnapshotsClient implementation under the name app.ui.SnapshotManager
// builds; the same client as com.google.android.gms.games.SnapshotsClient.
package client;

import android.content.Context;

import com.google.android.gms.games.Games;

public class SnapshotsClientImpl extends games.SnapshotsClient {
    public SnapshotsClientImpl(Context context, Games.GamesOptions options) {
        super(context, options);
    }
}

// Stand-in for Play Games' SnapshotsClient under the name app.ui.KeyedLoader and DiscardAndCloseTask use;
// the same client as com.google.android.gms.games.SnapshotsClient.
package snapshots;

import android.content.Context;

import com.google.android.gms.games.Games;

public class SnapshotsClient extends com.google.android.gms.games.SnapshotsClient {
    public SnapshotsClient(Context context, Games.GamesOptions options) {
        super(context, options);
    }
}

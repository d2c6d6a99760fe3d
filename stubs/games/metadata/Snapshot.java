// Stand-in for Play Games' Snapshot: a saved game, its metadata and its contents.
// ContentMetadata is the same type under the name most callers use.
package games.metadata;

import android.os.Parcelable;

public interface Snapshot extends Parcelable {
    Contents getContents();

    GameInfo getGame();
}

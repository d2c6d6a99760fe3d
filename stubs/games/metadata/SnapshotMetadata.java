// Stand-in for Play Games' SnapshotMetadata. GameInfo is the same type under the name most
// callers use (its getDisplayName is the unique name).
package games.metadata;

import android.os.Parcelable;

public interface SnapshotMetadata extends Parcelable {
    String getUniqueName();
}

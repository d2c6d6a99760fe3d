// Stand-in for Play Games' SnapshotContents: the data of an opened saved game.
package snapshot;

import android.os.Parcelable;

import java.io.IOException;

public interface Contents extends Parcelable {
    boolean isClosed();

    byte[] readFully() throws IOException;
}

// Stand-in for Play Games' SnapshotContentsEntity: the open file of a saved game. LOCK guards
// its descriptor; once closed, contents is null.
package snapshot;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import content.ContentData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class SnapshotContents implements Contents {
    public static final Object LOCK = new Object();
    public ContentData contents;

    public SnapshotContents(ContentData contents) {
        this.contents = contents;
    }

    @Override
    public boolean isClosed() {
        return contents == null;
    }

    /**
     * No closed check: once closed, contents is null and this throws NullPointerException, whereas
     * Play Games rejects a closed snapshot with IllegalStateException.
     */
    @Override
    public byte[] readFully() throws IOException {
        synchronized (LOCK) {
            // The stream is not closed: that would close the snapshot's descriptor.
            FileInputStream in = new FileInputStream(contents.descriptor.getFileDescriptor());
            in.getChannel().position(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** Closes the file; called by the snapshots client on commit or discard. */
    public void close() throws IOException {
        synchronized (LOCK) {
            // Closed through java.io: ParcelFileDescriptor.close needs java.io opened to Robolectric.
            if (contents != null) new FileInputStream(contents.descriptor.getFileDescriptor()).close();
            contents = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, contents, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

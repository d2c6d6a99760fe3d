// Stand-in for Play Games' SnapshotsClient: a saved game is kept in the app's own files
// (files/snapshots/<name>) and handed back when it is opened again. An opened snapshot works on
// a copy (<name>.open) that commitAndClose puts in place and discardAndClose drops.
package com.google.android.gms.games;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import content.ContentData;
import games.metadata.ContentMetadata;
import games.metadata.ContentMetadataEntity;
import games.metadata.ContentsEntity;
import games.metadata.GameInfoEntity;
import games.metadata.Snapshot;
import games.metadata.GameInfo;
import games.metadata.SnapshotMetadataChange;
import snapshot.SnapshotContents;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SnapshotsClient {
    /** Status codes of the Games API that the app tells apart. */
    public static final int SNAPSHOT_NOT_FOUND = 26570;
    public static final int SNAPSHOT_CONTENTS_UNAVAILABLE = 26572;

    private final File folder;

    public SnapshotsClient(Context context, Games.GamesOptions options) {
        folder = new File(context.getFilesDir(), "snapshots");
    }

    /**
     * Lacks the isConflict and getConflict of the library's class.
     */
    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * conflictPolicy is ignored and the result always carries data, so the conflict case of the
     * library's open never arises here.
     */
    public Task<DataOrConflict<ContentMetadata>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        File saved = new File(folder, name);
        if (!saved.exists() && !createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(SNAPSHOT_NOT_FOUND)));
        }
        try {
            folder.mkdirs();
            File working = new File(folder, name + ".open");
            if (saved.exists()) {
                Files.copy(saved.toPath(), working.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.write(working.toPath(), new byte[0]);
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(working,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            ContentMetadata snapshot = new ContentMetadataEntity(new GameInfoEntity(name, saved.lastModified()),
                    new ContentsEntity(new ContentData(descriptor)));
            return Tasks.forResult(new DataOrConflict<>(snapshot));
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(SNAPSHOT_CONTENTS_UNAVAILABLE)));
        }
    }

    /**
     * change is ignored, so no description, cover image or played time is stored, unlike the
     * library's commitAndClose.
     */
    public Task<GameInfo> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getGame().getDisplayName();
        SnapshotContents contents = (SnapshotContents) snapshot.getContents();
        File saved = new File(folder, name);
        try {
            if (contents == null) throw new IOException("Snapshot already closed");
            contents.close();
            Files.move(new File(folder, name + ".open").toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(SNAPSHOT_CONTENTS_UNAVAILABLE)));
        }
        return Tasks.forResult(new GameInfoEntity(name, saved.lastModified()));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        String name = snapshot.getGame().getDisplayName();
        SnapshotContents contents = (SnapshotContents) snapshot.getContents();
        try {
            if (contents != null) contents.close();
        } catch (IOException ignored) {
        }
        new File(folder, name + ".open").delete();
        return Tasks.forResult(null);
    }
}

// Stand-in for Play Games' SnapshotContentsEntity as games.metadata names it;
// snapshot.SnapshotContents is the same class.
package games.metadata;

import android.os.Parcelable;

import content.ContentData;

import snapshot.SnapshotContents;

public class ContentsEntity extends SnapshotContents implements Contents {
    public static final Parcelable.Creator CREATOR = new ContainerCreator();

    public ContentsEntity(ContentData contents) {
        super(contents);
    }
}

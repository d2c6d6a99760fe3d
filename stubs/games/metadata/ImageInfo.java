// Stand-in for Play Games' SnapshotMetadataChange under the name ImageResource implements.
package games.metadata;

public interface ImageInfo extends SnapshotMetadataChange {
}

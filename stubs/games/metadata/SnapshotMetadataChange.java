// Stand-in for Play Games' SnapshotMetadataChange: what a commit changes in a saved game's
// metadata. ImageInfo is the same type; ImageResource holds it.
package games.metadata;

public interface SnapshotMetadataChange {
}

// Stand-in for Play Games' SnapshotContents as games.metadata names it; snapshot.Contents is the
// same type.
package games.metadata;

public interface Contents extends snapshot.Contents {
}

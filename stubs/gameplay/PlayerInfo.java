// Stand-in for Play Games' Player as the snapshot metadata (games.metadata.GameInfo) names it;
// com.google.android.gms.games.Player is the same type.
package gameplay;

public interface PlayerInfo {
}

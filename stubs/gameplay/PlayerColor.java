// Stand-in for Play Games' Game, the game a snapshot belongs to, as games.metadata.GameInfo
// names it (the code reads nothing from it).
package gameplay;

public interface PlayerColor {
}

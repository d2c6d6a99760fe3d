// Stand-in for Play Games' Games entry point under the name app.ui.SnapshotManager uses; the same
// class as com.google.android.gms.games.Games (optionsFor, GamesOptions).
package games;

public class Games extends com.google.android.gms.games.Games {
}

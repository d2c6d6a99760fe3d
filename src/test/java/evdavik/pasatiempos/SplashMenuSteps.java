/*
 * Helpers that put a test on a game screen in the state SplashActivity would leave: keys set, the
 * data database copied from assets and two records saved, before the tile tap is passed to
 * MenuSteps. idle advances the main looper's clock so that delayed posts and timers run without
 * real waiting.
 */
package evdavik.pasatiempos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.DatabaseCopyHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

/** What a user does to reach the Cinco dados, Sopa de letras and Sudoku games (after SplashActivity's set-up). */
public class SplashMenuSteps {
    public static void idle(long millis) {
        // Runs, in time order, every main-looper task that falls due within the given span, so a
        // 5000 ms idle fires a 3000 ms delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the game's tile in the games menu (paid games bought) and starts the activity it asks for. */
    public static <T extends Activity> T openFromMenu(int index, Class<T> game) {
        Context context = RuntimeEnvironment.getApplication();
        MenuSteps.setKeys();
        // The copy comes before tapTile so the database file is in place when the game activity
        // starts.
        new DatabaseCopyHelper(context, context.getString(R.string.datadb), null, 1).copyDatabaseFromAssets();
        GameDataStore.saveRecord(context, false, "cinco_dice_pro", "0");
        GameDataStore.saveRecord(context, false, "sudoku", "0");
        return MenuSteps.tapTile(index, game);
    }
}

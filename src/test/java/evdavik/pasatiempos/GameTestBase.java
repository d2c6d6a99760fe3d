/*
 * Prepares each Robolectric test the way the app does before a game opens: it pauses the
 * choreographer, sets the static prefix, suffix and number format that ScoreFormatter reads, and
 * copies the data database from the assets into the app's databases folder. Subclasses then build
 * a game with open and move the main looper's clock with idle or idleUntil. These step the clock
 * in 16 ms slices, so frame-driven animations and timers run as they would on a device.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.state.ScoreFormatter;
import app.ui.DatabaseCopyHelper;

/** What SplashActivity does before a game opens: the keys and the data DB in databases/. */
abstract class GameTestBase {

    /**
     * The application context, set again before every test; subclasses use it to read what
     * GameDataStore saved.
     */
    Context context;

    @Before
    public void prepare() {
        // Frames wait for their time, so a timer that ticks every millisecond keeps real time.
        ShadowChoreographer.setPaused(true);
        context = RuntimeEnvironment.getApplication();
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
        new DatabaseCopyHelper(context, context.getString(R.string.datadb), null, 1).copyDatabaseFromAssets();
    }

    /** Opens the game as the games menu does. */
    <T extends Activity> T open(Class<T> game) {
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(game, new Intent(context, game)).setup().get();
    }

    /** Lets the clock run frame by frame, so the animations go on as on a device. */
    static void idle(long millis) {
        // The last slice is cut short so the total is exact: idle(40) runs 16, 16 and then 8 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** Lets the clock run until the condition holds (the animations and the 3-2-1 before a round). */
    static void idleUntil(BooleanSupplier condition) {
        // The loop stops after 400 steps of 50 ms, 20 s of clock; the assert then fails the test
        // rather than letting it loop forever.
        for (int step = 0; step < 400 && !condition.getAsBoolean(); step++) idle(50);
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Shared steps for the game tests: reset static app state, create the rows that open the paid
 * games and show the coins, then tap a tile in a freshly built games menu and build the game
 * activity the tile starts. openFromMenu runs all of that; tapTile only taps and builds, so
 * callers that skip openFromMenu must prepare the data themselves. play then taps "Jugar" and runs
 * the clock in frame-sized steps so the animations advance as they would on a device.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

import app.state.ScoreFormatter;
import app.ui.InterstitialCycle;
import evdavik.pasatiempos.Menu.GameAdapter;
import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

/** Steps a user takes to open and play the Cuatro esquinas, Panel oculto, Río, Torres and Dosmil games. */
public class MenuSteps {

    /**
     * The formatter and ad fields are static, so they keep values from an earlier test unless they
     * are reset here.
     */
    public static void setKeys() {
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
        // statics of a fresh start: ads on, no game counted towards the interstitial
        ScoreFormatter.enabled = false;
        InterstitialCycle.pendingCount = 0;
        InterstitialCycle.interstitialRequested = false;
    }

    /** Lets the clock run frame by frame, so the animations go on as on a device. */
    public static void idle(long millis) {
        // Steps of 16 ms stand for one frame each, and the last step is cut short so the total is
        // exactly millis: 100 ms runs as six steps of 16 and one of 4.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** Taps the game's tile in the games menu and starts the activity it asks for. */
    public static <T extends Activity> T openFromMenu(int index, Class<T> game) {
        // Static state is reset before any data is written.
        setKeys();
        // frames come at the clock's pace, as on a device: the 1 ms game timers then do not run the
        // clock on by themselves while animations are pending
        ShadowChoreographer.setPaused(true);
        // the paid games open once their row exists, as after buying them
        for (String paid : new String[]{"torres", "pasar_rio"}) {
            GameDataStore.saveRecord(RuntimeEnvironment.getApplication(), false, paid, "0");
        }
        // the main screen shows the coins and head points, which makes their rows
        GameDataStore.getMonRecord(RuntimeEnvironment.getApplication());
        GameDataStore.getPointsRecord(RuntimeEnvironment.getApplication());
        // The data above is written before the menu is built, since the menu reads it when it is
        // created.
        return tapTile(index, game);
    }

    /** Taps the game's tile in the games menu and starts the activity it asks for. */
    public static <T extends Activity> T tapTile(int index, Class<T> game) {
        // activities get an activity context, as on a device (GameDataStore.getScreenWidth reads its display)
        System.setProperty("robolectric.createActivityContexts", "true");
        // The menu is built after the property is set, so it and the game get activity contexts.
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        RecyclerView grid = menu.recyclerView;
        // 8000 pixels of height binds every tile, so the holder for index is not null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 8000);
        ((GameAdapter.GameViewHolder) grid.findViewHolderForAdapterPosition(index)).image.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Fails at once if the tile started another activity than the one asked for.
        assertEquals(game.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(game, next).setup().get();
    }

    /** Taps "Jugar" and lets the opening animations run. */
    public static void play(Activity game) {
        game.findViewById(R.id.btnJugar).performClick();
        // Two seconds of frames let the opening animations finish.
        idle(2000);
    }
}

package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

import app.state.ScoreFormatter;
import app.ui.DatabaseCopyHelper;
import evdavik.pasatiempos.Menu.GameAdapter;
import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

/** What a user does to reach the Cinco dados, Sopa de letras and Sudoku games (after SplashActivity's set-up). */
public class Games3Steps {
    // as on a device, an activity gets an activity context, so its getDisplay() works (same as the argLine asked for the pom)
    static {
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the game's tile in the games menu (paid games bought) and starts the activity it asks for. */
    public static <T extends Activity> T openFromMenu(int index, Class<T> game) {
        Context context = RuntimeEnvironment.getApplication();
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        ScoreFormatter.formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        new DatabaseCopyHelper(context, context.getString(R.string.datadb), null, 1).copyDatabaseFromAssets();
        GameDataStore.saveRecord(context, false, "cinco_dice_pro", "0");
        GameDataStore.saveRecord(context, false, "sudoku", "0");
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        RecyclerView grid = menu.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 8000);
        ((GameAdapter.GameViewHolder) grid.findViewHolderForAdapterPosition(index)).image.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(game, next).setup().get();
    }

    /** Taps "Jugar" and lets the opening animations run. */
    public static void play(Activity game) {
        game.findViewById(R.id.btnJugar).performClick();
        idle(2000);
    }
}

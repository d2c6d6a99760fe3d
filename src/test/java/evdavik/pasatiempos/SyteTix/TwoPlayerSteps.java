/*
 * Drives the two-player flow under Robolectric the way a user would. chosen builds
 * SyteTixActivity, creates "Ana" and "Luis" through the avatar editor dialog, and taps both
 * players and a game. openMatch and play then follow each started intent into PreviaJuegoActivity
 * and on into the game activity. Each step advances the main looper with idle, so posted and
 * delayed work runs before the next step reads the screen.
 */
package evdavik.pasatiempos.SyteTix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.R;

/** Steps a user takes on the two-player screens, shared by the two-player tests. */
public class TwoPlayerSteps {

    public static void setKeys() {
        // Activities get an activity context, as on a device (GameDataStore.getScreenWidth reads its display).
        System.setProperty("robolectric.createActivityContexts", "true");
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        // Grouping is on in the default locale, so 1234567 prints as 1,234,567 under an English
        // locale.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
    }

    public static void idle(long millis) {
        // idleFor moves the main looper's clock on by millis and runs every task due by then,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the avatar editor with addPlayer, types the name and taps accept. */
    public static Dialog createPlayer(SyteTixActivity screen, String name) {
        screen.addPlayer(null);
        // Lets the dialog that addPlayer opens be shown, so that getLatestDialog finds it.
        idle(100);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etUserName)).setText(name);
        editor.findViewById(R.id.btnAceptar).performClick();
        // Lets whatever the accept click posts run before the caller's next step.
        idle(100);
        return editor;
    }

    /** Lays a horizontal list out wide enough for every row and returns the row's holder. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int index) {
        // Without a measure and layout the list binds no rows, and
        // findViewHolderForAdapterPosition gives null. A row lying beyond the 2000 px width is not
        // laid out either and still gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(index);
    }

    public static void tapPlayer(SyteTixActivity screen, int index) {
        ((PlayerAdapter.PlayerViewHolder) row(screen.playersRecycler, index)).avatar.performClick();
    }

    /** Game 0 = tres en raya, 1 = parejas, 2 = cuatro en línea. */
    public static void tapGame(SyteTixActivity screen, int index) {
        ((JuegoAdapter.JuegoViewHolder) row(screen.gamesRecycler, index)).gameImage.performClick();
    }

    /** Taps continue and opens the match screen it starts. */
    public static PreviaJuegoActivity openMatch(SyteTixActivity screen) {
        screen.continuar(null);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call gives
        // the next intent or null.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviaJuegoActivity.class.getName(), next.getComponent().getClassName());
        // Built with that same intent so the new activity sees its extras; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(PreviaJuegoActivity.class, next).setup().get();
    }

    /** Taps play on the match screen and opens the game it starts, past the draw of the opener. */
    public static <T extends android.app.Activity> T play(PreviaJuegoActivity match, Class<T> game) {
        match.play(null);
        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(game.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(game, next).setup().get();
        // 1.5 s wait, 19 swaps of 200 ms, 1.5 s until the draw dialog closes, then the board
        idle(9000);
        // The steps named above add up to 1.5 + 19 × 0.2 + 1.5 = 6.8 s, so the 9000 ms idle leaves
        // 2.2 s to spare.
        return activity;
    }

    /** Main screen of the two-player mode with players "Ana" and "Luis" chosen and the game. */
    public static SyteTixActivity chosen(int game) {
        SyteTixActivity screen = Robolectric.buildActivity(SyteTixActivity.class).setup().get();
        createPlayer(screen, "Ana");
        createPlayer(screen, "Luis");
        tapPlayer(screen, 0);
        tapPlayer(screen, 1);
        tapGame(screen, game);
        return screen;
    }
}

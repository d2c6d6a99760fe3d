/*
 * Robolectric tests of the games menu: that the main screen opens it, that each of the 14 tiles
 * starts its game exactly once per tap sequence, and that a locked game can be bought with coins.
 * Tiles are reached by laying the grid out tall enough for every view holder to be bound, and
 * started activities are read and consumed one at a time from the shadow. Coin totals and game
 * rows are set up through GameDataStore before the menu is built, since the menu reads them on
 * creation.
 */
package evdavik.pasatiempos.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.NumberFormat;
import java.util.Locale;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;
import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;
import evdavik.pasatiempos.JuegoEncuentraBanderaActivity;
import evdavik.pasatiempos.JuegoMemoria;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.JuegoPasarRio;
import evdavik.pasatiempos.JuegoTorresActivity;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.SopaLetrasActivity;
import evdavik.pasatiempos.Sudoku.SudokuActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class MenuJuegosActivityTest {

    /**
     * Order must match the adapter's positions: tile i is expected to start GAMES[i], and the
     * array has one entry per tile (14).
     */
    private static final Class<?>[] GAMES = {
            SopaLetrasActivity.class, JuegoEncuentraBanderaActivity.class, JuegoDosmilActivity.class,
            JuegoCambioColor.class, JuegoCapitalesPaises.class, JuegoCincoDice.class, JuegoMemoria.class,
            JuegoPanelOculto.class, JuegoCuatroEsquinasActivity.class, JuegoParejas.class,
            JuegoTorresActivity.class, JuegoCincoDicePro.class, JuegoPasarRio.class, SudokuActivity.class};

    @Before
    public void setKeys() {
        // Static formatter fields shared by all tests, set before each so every test starts alike.
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
    }

    /** Lays the grid out tall enough for every tile and returns the tile of that game. */
    static GameAdapter.GameViewHolder tile(MenuJuegosActivity menu, int index) {
        // 8000 pixels of height keeps every tile on screen, since findViewHolderForAdapterPosition
        // returns null for a position that is not bound.
        GridRecyclerView grid = menu.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 8000);
        return (GameAdapter.GameViewHolder) grid.findViewHolderForAdapterPosition(index);
    }

    private static String started(MenuJuegosActivity menu) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous call; null means nothing was started.
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuOpensFromMainScreenAndEachTileStartsItsGame() {
        // privacy already accepted: no first-run consent dialog
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("aceptadoPrivacidad", true).commit();
        // Built straight from its class, with no splash in front.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnUnJugador).performClick();
        Intent menuIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuJuegosActivity.class.getName(), menuIntent.getComponent().getClassName());

        // the four paid games are unlocked as a purchase leaves them
        for (String game : new String[]{"torres", "cinco_dice_pro", "pasar_rio", "sudoku"}) {
            // Saving a "0" record creates the game's row, which is how the paid games appear once
            // bought.
            GameDataStore.saveRecord(main, false, game, "0");
        }
        ActivityController<MenuJuegosActivity> controller = Robolectric.buildActivity(MenuJuegosActivity.class, menuIntent).setup();
        MenuJuegosActivity menu = controller.get();
        assertEquals(14, menu.gameAdapter.getItemCount());

        for (int i = 0; i < GAMES.length; i++) {
            GameAdapter.GameViewHolder holder = tile(menu, i);
            assertEquals(View.GONE, holder.lockOverlay.getVisibility());
            // The tile's image must be the drawable resource held in the game's score field, and
            // its label the game's playerName.
            assertEquals(menu.games.get(i).score, shadowOf(holder.image.getDrawable()).getCreatedFromResId());
            assertEquals(menu.games.get(i).playerName, ((TextView) holder.itemView.findViewById(R.id.txtNombreJuego)).getText().toString());
            holder.image.performClick();
            assertEquals("tile " + i, GAMES[i].getName(), started(menu));
            // a second tap while the game opens is ignored
            holder.image.performClick();
            // A second tap before the game returns starts nothing.
            assertNull(started(menu));
            // Pausing and resuming, as when coming back from a game, lets the next tile's tap
            // through.
            controller.pause().resume();
        }
    }

    @Test
    public void lockedGameIsBoughtFor10000CoinsAndThenOpens() {
        // 12000 coins, enough for one 10000-coin purchase.
        GameDataStore.updateScores(RuntimeEnvironment.getApplication(), true, 12000, 0);
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        // Index 10 is torres, locked with no row of its own.
        GameAdapter.GameViewHolder torres = tile(menu, 10);
        assertEquals(View.VISIBLE, torres.lockOverlay.getVisibility());

        torres.image.performClick();
        // A tap on a locked tile starts nothing and shows the purchase offer instead.
        assertNull(started(menu));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the purchase's posted work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // 12000 − 10000 leaves 2000 coins.
        assertEquals(2000, GameDataStore.getMonMaxScore(menu));
        // The coin label uses ScoreFormatter.formatter, so the expected text is formatted the same
        // way.
        assertEquals(ScoreFormatter.formatter.format(2000), menu.monedasText.getText().toString());
        assertFalse(GameDataStore.getGames(menu).get(10).hidden);
        // The holder is fetched again after the purchase, since the old one may have been rebound.
        torres = tile(menu, 10);
        assertEquals(View.GONE, torres.lockOverlay.getVisibility());
        torres.image.performClick();
        assertEquals(JuegoTorresActivity.class.getName(), started(menu));
    }

    @Test
    public void lockedGameStaysLockedWithTooFewCoins() {
        // 5000 coins, short of the 10000 price.
        GameDataStore.updateScores(RuntimeEnvironment.getApplication(), true, 5000, 0);
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();

        // Index 13 is the Sudoku tile, locked at the start.
        tile(menu, 13).image.performClick();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The refusal is a new dialog, not the offer left open.
        assertTrue(refusal != offer && refusal.isShowing());
        assertEquals(menu.getString(R.string.monedas_insuficientes), shadowOf(refusal).getMessage().toString());
        assertEquals(5000, GameDataStore.getMonMaxScore(menu));
        // Neither the coins nor the lock change after a refused purchase.
        assertTrue(GameDataStore.getGames(menu).get(13).hidden);
        // cancel closes the offer and nothing starts
        tile(menu, 13).image.performClick();
        offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the cancel choice.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertNull(started(menu));
    }
}

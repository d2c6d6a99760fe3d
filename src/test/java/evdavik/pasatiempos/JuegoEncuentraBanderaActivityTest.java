/*
 * Plays the flag-finding game in JuegoEncuentraBanderaActivity using GameTestBase's open, idle and
 * context. startRound clicks a difficulty, optionally the time-limit toggle, then Jugar, and idles
 * past the countdown. flag picks an enabled flag whose country, looked up in codeToName by its
 * tag, does or does not equal the prompt. findFlags clicks the right one repeatedly. Tests then
 * finish the boards or run out the clock and read the score, round counter and GameDataStore
 * entries under the mode's key.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoEncuentraBanderaActivityTest extends GameTestBase {

    /**
     * Indexed by level - 1, so levels 1, 2 and 3 click btnDifFacil, btnDifMedio and btnDifDificil.
     */
    private static final int[] DIFFICULTY_BUTTONS = {R.id.btnDifFacil, R.id.btnDifMedio, R.id.btnDifDificil};

    /** Opens the game, picks the level and the mode, Jugar, then the 3-2-1 and the first board. */
    private JuegoEncuentraBanderaActivity startRound(int level, boolean noTimeLimit) {
        JuegoEncuentraBanderaActivity game = open(JuegoEncuentraBanderaActivity.class);
        game.findViewById(DIFFICULTY_BUTTONS[level - 1]).performClick();
        // Clicking llTiempoLimitado selects the chronometer mode, whose records go under a key
        // ending in _tiempo.
        if (noTimeLimit) game.findViewById(R.id.llTiempoLimitado).performClick();
        game.findViewById(R.id.btnJugar).performClick();
        idle(5500);
        return game;
    }

    private static String prompt(JuegoEncuentraBanderaActivity game) {
        return game.countryNameView.getText().toString();
    }

    private static ImageView flag(JuegoEncuentraBanderaActivity game, boolean right) {
        for (int i = 0; i < game.boardLayout.getChildCount(); i++) {
            ImageView flag = (ImageView) game.boardLayout.getChildAt(i);
            // Only enabled flags are candidates; right true selects one whose name equals the
            // prompt, false one whose name differs.
            if (flag.isEnabled() && game.codeToName.get(flag.getTag()).equals(prompt(game)) == right) return flag;
        }
        // Reached when no enabled flag fits, for example when no wrong flag is left.
        throw new AssertionError("no flag");
    }

    private static void findFlags(JuegoEncuentraBanderaActivity game, int count) {
        for (int i = 0; i < count; i++) {
            flag(game, true).performClick();
            // 20 ms of idle after each click lets the next prompt appear before the next lookup.
            idle(20);
        }
    }

    @Test
    public void chronometerModeEndsAfterTwoBoardsAndStoresTheTime() {
        JuegoEncuentraBanderaActivity game = startRound(1, true);
        assertEquals("encuentra_bandera_facil_tiempo", game.gameKey);
        // Easy boards hold 20 flags, so the 40 finds below make exactly two boards.
        assertEquals(20, game.boardLayout.getChildCount());
        ImageView first = (ImageView) game.boardLayout.getChildAt(0);
        assertTrue(first.getDrawable() != null);

        findFlags(game, 39);
        assertFalse(game.gameEnded);
        // The 40th correct flag clears the second board and ends the chronometer round.
        findFlags(game, 1);
        assertTrue(game.gameEnded);
        idle(3500);

        // In this mode the stored wins value is the elapsed time in milliseconds, and nothing is
        // written under the countdown key.
        assertTrue(game.gameTime > 0 && game.gameTime < 40000);
        assertEquals(String.valueOf(game.gameTime),
                GameDataStore.getGameInfo(context, "encuentra_bandera_facil_tiempo").wins);
        // This fast easy chronometer run gives 150 coins and 7 head points.
        assertEquals(150, GameDataStore.getMonMaxScore(context));
        assertEquals(7, GameDataStore.getPointsMaxScore(context));
        assertNull(GameDataStore.getGameInfo(context, "encuentra_bandera_facil"));
    }

    @Test
    public void countdownModeStoresTheScoreWithTheNamesOfTheChosenLanguage() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Idioma", "es").commit();
        JuegoEncuentraBanderaActivity game = startRound(2, false);
        assertEquals(25, game.boardLayout.getChildCount());
        // With Idioma set to es, codeToName holds Spanish names and the prompt is one of
        // countryNames.
        assertEquals("España", game.codeToName.get("esp"));
        assertTrue(game.countryNames.contains(prompt(game)));

        findFlags(game, 3);
        flag(game, false).performClick();
        // Each right flag adds 100 and a wrong one takes 50: 3 × 100 - 50 = 250, and the next find
        // makes 350.
        assertEquals(250, game.score);
        findFlags(game, 1);
        assertTrue(game.findViewById(R.id.txtTiempo).isShown() && game.findViewById(R.id.rlPuntos).isShown());

        // 76 s runs out the medium countdown, and the further 3.5 s let the result screen and the
        // save finish.
        idle(76000);
        idle(3500);
        // the clock and the points go with the board, off the result
        assertFalse(game.findViewById(R.id.txtTiempo).isShown() || game.findViewById(R.id.rlPuntos).isShown());
        assertEquals("350", GameDataStore.getGameInfo(context, "encuentra_bandera_medio").wins);
        assertEquals(15, GameDataStore.getMonMaxScore(context));
        assertEquals(1, GameDataStore.getPointsMaxScore(context));
    }

    @Test
    public void aFastPlayerGetsMoreBoardsThanThePoolHolds() {
        JuegoEncuentraBanderaActivity game = startRound(1, false);
        flag(game, false).performClick();
        // A wrong flag at 0 leaves the score at 0, so it does not go negative.
        assertEquals(0, game.score);
        findFlags(game, 80);
        // 80 finds on 20-flag boards make four boards, and 80 × 100 gives 8000 points.
        assertEquals(4, game.roundNumber);
        assertEquals(8000, game.score);

        idle(61000);
        idle(3500);
        assertEquals("8000", GameDataStore.getGameInfo(context, "encuentra_bandera_facil").wins);
        // Awards scale with the score: round(8000 / 35) = 229 coins and round(8000 / 700) = 11
        // head points, and this score unlocks the easy achievement.
        assertEquals(Math.round(8000 / 35.0), GameDataStore.getMonMaxScore(context));
        assertEquals(Math.round(8000 / 700.0), GameDataStore.getPointsMaxScore(context));
        assertTrue(game.getGamesFromDB("logro_encuentra_bandera_facil", "", "").get("logro_encuentra_bandera_facil"));
    }

    @Test
    public void musicStaysOffWhenTheUserTurnedItOff() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Cancion", false).commit();
        open(JuegoEncuentraBanderaActivity.class);
        // With Cancion false, opening the game starts no service.
        assertNull(shadowOf((Application) context).getNextStartedService());
    }
}

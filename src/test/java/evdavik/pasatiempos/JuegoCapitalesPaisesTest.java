/*
 * Plays the capitals quiz. Each round asks the countries allowed by the chosen difficulty, showing
 * a country name and four capitals, and scores the taps on the answer buttons. The tests check the
 * points for right and wrong answers and the end of a round at the timeout and after all but three
 * countries are answered. They also compare the countries asked with the dificultad column of the
 * paises table in the copied data database.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoCapitalesPaisesTest extends GameTestBase {

    /**
     * Indexed by level minus one, so level 1 taps btnDifFacil.
     */
    private static final int[] DIFFICULTY_BUTTONS = {R.id.btnDifFacil, R.id.btnDifMedio, R.id.btnDifDificil};

    /** Opens the game, picks the level, Jugar, then the 3-2-1 and the fade-in of the first question. */
    private JuegoCapitalesPaises startRound(int level) {
        JuegoCapitalesPaises game = open(JuegoCapitalesPaises.class);
        game.findViewById(DIFFICULTY_BUTTONS[level - 1]).performClick();
        game.findViewById(R.id.btnJugar).performClick();
        // 5.5 s covers the 3-2-1 count and the fade-in of the first question.
        idle(5500);
        return game;
    }

    private static Button button(JuegoCapitalesPaises game, int option) {
        return new Button[]{game.btnResp1, game.btnResp2, game.btnResp3, game.btnResp4}[option];
    }

    private static void right(JuegoCapitalesPaises game) {
        button(game, game.correct_option).performClick();
    }

    private static void wrong(JuegoCapitalesPaises game) {
        for (int option = 0; option < 4; option++) {
            // Taps the first enabled button that is not the right one; if no such button is left,
            // nothing is tapped.
            if (option != game.correct_option && button(game, option).isEnabled()) {
                button(game, option).performClick();
                return;
            }
        }
    }

    @Test
    public void rightAndWrongAnswersEndAtTheTimeoutWithThePointsStored() {
        JuegoCapitalesPaises game = startRound(1);
        String country = game.questions_ids.get(0);
        assertEquals(game.country_names.get(country), game.txtCapitalToFind.getText().toString());
        // The first question is entry 0 of questions_ids: its country name is shown, and its
        // capital is on the button at correct_option.
        assertEquals(game.capital_names.get(country), button(game, game.correct_option).getText().toString());

        wrong(game);
        assertEquals(0, game.points);
        right(game);
        wrong(game);
        assertEquals(50, game.points);
        right(game);
        right(game);
        // The sequence wrong, right, wrong, right, right totals 250, with 50 after its first three
        // answers.
        assertEquals(250, game.points);
        assertTrue(game.findViewById(R.id.txtTiempo).isShown() && game.findViewById(R.id.rlPuntos).isShown());

        // 79.5 s in all outlasts the round's clock and the closing animation.
        idle(76000);
        idle(3500);
        // the clock and the points go with the board, off the result
        assertFalse(game.findViewById(R.id.txtTiempo).isShown() || game.findViewById(R.id.rlPuntos).isShown());
        assertEquals("250", GameDataStore.getGameInfo(context, "capitales_paises_facil").wins);
        // One coin per 25 points would give 10 for 250 points, yet 15 are stored; 250 / 500 = 0.5
        // rounds up to 1 for the points max score.
        assertEquals(15, GameDataStore.getMonMaxScore(context));
        assertEquals(1, GameDataStore.getPointsMaxScore(context));
    }

    @Test
    public void eachLevelAsksItsOwnCountriesAndNeverCountry89() {
        HashMap<String, Integer> difficulty = difficulties();
        // The difficulty values each level allows: easy takes 1 and 2, medium 2 and 3, and hard 3
        // only.
        List<List<Integer>> levels = Arrays.asList(Arrays.asList(1, 2), Arrays.asList(2, 3), Arrays.asList(3));
        for (int level = 1; level <= 3; level++) {
            List<Integer> allowed = levels.get(level - 1);
            List<String> asked = startRound(level).questions_ids;
            int expected = 0;
            for (String id : difficulty.keySet()) {
                // The expected count is every country of an allowed difficulty except id "89",
                // which the round must leave out.
                if (!id.equals("89") && allowed.contains(difficulty.get(id))) expected++;
            }
            assertEquals(expected, asked.size());
            assertFalse(asked.contains("89"));
            int last = 0;
            for (String id : asked) {
                assertTrue(allowed.contains(difficulty.get(id)));
                // easy asks every country of difficulty 1 before those of difficulty 2
                if (level == 1) assertTrue(difficulty.get(id) >= last);
                last = difficulty.get(id);
            }
        }
    }

    private HashMap<String, Integer> difficulties() {
        // Reads the copy that prepare placed in databases/, opened read-only so the game's data
        // are not changed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("datadb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        HashMap<String, Integer> result = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT id, dificultad FROM paises", null);
        while (cursor.moveToNext()) result.put(cursor.getString(0), cursor.getInt(1));
        cursor.close();
        db.close();
        return result;
    }

    @Test
    public void answeringAllButThreeCountriesEndsTheGame() {
        JuegoCapitalesPaises game = startRound(3);
        int pool = game.questions_ids.size();
        // The round must end exactly after pool - 3 right answers and not before.
        for (int i = 0; i < pool - 3; i++) {
            assertFalse(game.gameEnded);
            right(game);
        }
        assertTrue(game.gameEnded);
        idle(3500);

        // Each right answer on the hard level is worth 100: with a pool of 40, 3700 points give
        // 148 coins and 7 for the points max score.
        int points = (pool - 3) * 100;
        assertEquals(String.valueOf(points), GameDataStore.getGameInfo(context, "capitales_paises_dificil").wins);
        assertEquals(Math.round(points / 25.0), GameDataStore.getMonMaxScore(context));
        assertEquals(Math.round(points / 500.0), GameDataStore.getPointsMaxScore(context));
        assertTrue(game.getGamesFromDB("logro_capitales_paises_dificil", "", "").get("logro_capitales_paises_dificil"));
    }
}

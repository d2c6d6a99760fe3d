/*
 * Plays the basic dice game from the menu, where each option row can be picked once for the score
 * its preview shows and thirteen picks end the game. rollFaces fixes the dice, row builds a fresh
 * row from the adapter, and offered reads that row's preview text. The tests check the rewards at
 * the end of a game, that a recycled row looks used only for a used option, and the previews of
 * nine categories for five sets of dice.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.MenuSteps;
import evdavik.pasatiempos.SplashMenuSteps;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoCincoDiceTest {

    /** Rolls, then puts the faces on the dice, keeps all five and rolls again, so the preview scores those faces. */
    static void rollFaces(JuegoCincoDice game, int... faces) {
        game.findViewById(R.id.btnTirar).performClick();
        for (int i = 0; i < 5; i++) {
            game.diceValues.put(String.valueOf(i + 1), String.valueOf(faces[i]));
            game.findViewById(R.id.llDados).findViewWithTag("dado" + (i + 1)).performClick();
        }
        game.findViewById(R.id.btnTirar).performClick();
    }

    /**
     * A null convertView makes the adapter build a new row on every call, so the row reflects the
     * current state.
     */
    static View row(JuegoCincoDice game, int position) {
        return game.optionsAdapter.getView(position, null, game.optionsGrid);
    }

    static String offered(JuegoCincoDice game, int position) {
        return ((TextView) row(game, position).findViewById(R.id.txtOptionValue)).getText().toString();
    }

    @Test
    public void aPickAddsTheCategoryAndThirteenPicksEndTheGame() {
        JuegoCincoDice game = SplashMenuSteps.openFromMenu(5, JuegoCincoDice.class);
        MenuSteps.play(game);
        rollFaces(game, 3, 3, 3, 5, 5);
        // Three 3s and two 5s: full house at position 9 offers 25, and three of a kind at position
        // 1 sums the dice to 19.
        assertEquals("25", offered(game, 9));
        assertEquals("19", offered(game, 1));
        row(game, 9).findViewById(R.id.rlOption).performClick();
        assertEquals("25", ((TextView) game.findViewById(R.id.txtPuntosTot)).getText().toString());

        // the next turn previews other dice but the full house stays at 25
        rollFaces(game, 1, 2, 3, 4, 6);
        // A picked option keeps its value: 1, 2, 3, 4, 6 make no full house, yet 25 is still
        // shown.
        assertEquals("25", offered(game, 9));

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        // With position 9 already taken, these twelve picks make thirteen in all.
        int[] rest = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13};
        for (int position : rest) {
            // The first of these picks uses the roll left by rollFaces, and each later pick needs
            // a new roll.
            if (position != 0) game.findViewById(R.id.btnTirar).performClick();
            row(game, position).findViewById(R.id.rlOption).performClick();
        }
        assertFalse(game.findViewById(R.id.btnTirar).isEnabled());
        int total = game.currentPoints;
        SplashMenuSteps.idle(5000);
        assertEquals(String.valueOf(total), GameDataStore.getGameInfo(game, "cinco_dice").wins);
        // Coins are the total over 2, with at least 15: a total of 100 gives 50.
        assertEquals(Math.max(15, Math.round(total / 2f)), GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
    }

    static int background(View row) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so the
        // used look can be compared by id.
        return shadowOf(row.findViewById(R.id.rlOption).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aRecycledRowLooksUsedOnlyForAUsedOption() {
        JuegoCincoDice game = SplashMenuSteps.openFromMenu(5, JuegoCincoDice.class);
        MenuSteps.play(game);
        rollFaces(game, 3, 3, 3, 5, 5);
        View used = row(game, 0);
        used.findViewById(R.id.rlOption).performClick();
        // the grid scrolls: the used row's view shows another option, and another view the used one
        assertNotEquals(R.drawable.fondo_button_cinco_dice_disabled, background(game.optionsAdapter.getView(1, used, game.optionsGrid)));
        assertEquals(R.drawable.fondo_button_cinco_dice_disabled, background(game.optionsAdapter.getView(0, row(game, 2), game.optionsGrid)));
    }

    @Test
    public void categoriesScoreAsTheRulesSay() {
        JuegoCincoDice game = SplashMenuSteps.openFromMenu(5, JuegoCincoDice.class);
        // Each row of expected follows positions. For 4, 4, 2, 4, 4, three and four of a kind both
        // sum the dice to 18, twos gives 2 and chance gives 18; 6, 5, 4, 3, 2 scores 30 as a small
        // straight and 40 as a large one.
        int[][] dice = {{1, 2, 3, 4, 6}, {6, 5, 4, 3, 2}, {4, 4, 2, 4, 4}, {6, 6, 6, 6, 6}, {1, 1, 2, 2, 3}};
        // positions: 0 ones, 1 three of a kind, 2 twos, 3 four of a kind, 5 small, 7 large, 9 full, 11 all the same, 13 chance
        String[][] expected = {
                {"1", "0", "2", "0", "30", "0", "0", "0", "16"},
                {"0", "0", "2", "0", "30", "40", "0", "0", "20"},
                {"0", "18", "2", "18", "0", "0", "0", "0", "18"},
                {"0", "30", "0", "30", "0", "0", "25", "50", "30"},
                {"2", "0", "4", "0", "0", "0", "0", "0", "9"}};
        int[] positions = {0, 1, 2, 3, 5, 7, 9, 11, 13};
        for (int d = 0; d < dice.length; d++) {
            // No option is picked in this test, so every row keeps showing the preview for the
            // current dice.
            MenuSteps.play(game);
            rollFaces(game, dice[d]);
            for (int p = 0; p < positions.length; p++)
                assertEquals("dice " + d + " row " + positions[p], expected[d][p], offered(game, positions[p]));
        }
    }
}

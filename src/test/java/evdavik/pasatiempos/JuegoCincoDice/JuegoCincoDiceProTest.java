/*
 * Plays the Pro dice game, opened from the menu, where each of the 13 options can be scored once
 * at 1x, once at 2x and once at 3x, so 39 picks end the game. rollFaces fixes the dice so that the
 * previews are known, and only one pick is taken per roll. Option rows are built straight from the
 * adapter, and passing a used row back as convertView checks that a recycled view shows the state
 * of its new option.
 */
package evdavik.pasatiempos.JuegoCincoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evdavik.pasatiempos.MenuSteps;
import evdavik.pasatiempos.SplashMenuSteps;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoCincoDiceProTest {

    /**
     * Indexed by multiplier, so BUTTONS[2] is the 2x button; entry 0 is not used.
     */
    static final int[] BUTTONS = {0, R.id.btnOptionValue1x, R.id.btnOptionValue2x, R.id.btnOptionValue3x};

    /**
     * Rolls, writes the given faces into diceValues for dice "1" to "5", taps each die, and rolls
     * again so the preview scores those faces.
     */
    static void rollFaces(JuegoCincoDicePro game, int... faces) {
        game.findViewById(R.id.btnTirar).performClick();
        for (int i = 0; i < 5; i++) {
            game.diceValues.put(String.valueOf(i + 1), String.valueOf(faces[i]));
            game.findViewById(R.id.llDados).findViewWithTag("dado" + (i + 1)).performClick();
        }
        game.findViewById(R.id.btnTirar).performClick();
    }

    @Test
    public void onePickPerRollAndThirtyNinePicksEndTheGame() {
        JuegoCincoDicePro game = SplashMenuSteps.openFromMenu(11, JuegoCincoDicePro.class);
        MenuSteps.play(game);
        rollFaces(game, 3, 3, 3, 5, 5);
        View full = game.optionAdapter.getView(11, null, game.optionGrid);
        View three = game.optionAdapter.getView(7, null, game.optionGrid);
        assertEquals("50", ((Button) full.findViewById(R.id.btnOptionValue2x)).getText().toString());
        // Three 3s and two 5s: the full house is 25 and shows as 50 at 2x, while three of a kind
        // sums all the dice to 19.
        assertEquals("19", ((Button) three.findViewById(R.id.btnOptionValue1x)).getText().toString());
        full.findViewById(R.id.btnOptionValue2x).performClick();
        // a second pick in the same roll is not taken
        three.findViewById(R.id.btnOptionValue1x).performClick();
        assertEquals(50, game.totalScore);
        assertTrue(three.findViewById(R.id.btnOptionValue1x).isEnabled());
        // The used 2x is disabled; the other option, refused in the same roll, stays open.
        assertFalse(full.findViewById(R.id.btnOptionValue2x).isEnabled());

        int coinsBefore = GameDataStore.getMonMaxScore(game);
        View[] rows = new View[14];
        // Rows 11 and 7 reuse the views already tapped; index 0 of the array is not used.
        for (int position = 1; position <= 13; position++) rows[position] = position == 11 ? full : position == 7 ? three
                : game.optionAdapter.getView(position, null, game.optionGrid);
        for (int position = 1; position <= 13; position++) {
            for (int times = 1; times <= 3; times++) {
                // Full house at 2x is already used, so these 38 picks plus the first make 39.
                if (position == 11 && times == 2) continue;
                // The test rolls before each pick, because only one pick per roll is taken.
                game.findViewById(R.id.btnTirar).performClick();
                rows[position].findViewById(BUTTONS[times]).performClick();
            }
        }
        assertEquals(13, game.completedOptions.size());
        assertFalse(game.findViewById(R.id.btnTirar).isEnabled());
        int total = game.totalScore;
        SplashMenuSteps.idle(5000);
        assertEquals(String.valueOf(total), GameDataStore.getGameInfo(game, "cinco_dice_pro").wins);
        // Coins are the total over 10, with at least 15: a total of 400 gives 40.
        assertEquals(Math.max(15, Math.round(total / 10f)), GameDataStore.getMonMaxScore(game) - coinsBefore);
    }

    @Test
    public void aRecycledRowShowsTheButtonsOfItsOwnOption() {
        JuegoCincoDicePro game = SplashMenuSteps.openFromMenu(11, JuegoCincoDicePro.class);
        MenuSteps.play(game);
        rollFaces(game, 3, 3, 3, 5, 5);
        View full = game.optionAdapter.getView(11, null, game.optionGrid);
        full.findViewById(R.id.btnOptionValue2x).performClick();
        // the grid scrolls: the full house's view shows three of a kind, still open at 2 x 19
        Button threeX2 = game.optionAdapter.getView(7, full, game.optionGrid).findViewById(R.id.btnOptionValue2x);
        assertTrue(threeX2.isEnabled());
        assertEquals("38", threeX2.getText().toString());
        // after the next roll another view shows the full house: its 2x stays used at 50
        rollFaces(game, 1, 2, 3, 4, 6);
        View other = game.optionAdapter.getView(1, null, game.optionGrid);
        // Option 1's view, recycled for option 11, shows the used 2x at its stored 50, although 1,
        // 2, 3, 4, 6 make no full house.
        Button fullX2 = game.optionAdapter.getView(11, other, game.optionGrid).findViewById(R.id.btnOptionValue2x);
        assertFalse(fullX2.isEnabled());
        assertEquals("50", fullX2.getText().toString());
    }
}

/*
 * Plays the rook-sliding puzzle in JuegoTorresActivity. A cell's view id is its row digit followed
 * by its column digit, and each of the four rook buttons is tagged torre plus its cell, which
 * rookOn searches. The test checks the highlighted stops of a selected rook. It then replays
 * SLIDES, clicking a rook and its target cell for each move, and checks that each rook's tag and
 * left margin follow it. At the end the game must be over with its time stored.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoTorresActivityTest {

    // rook moves "from-to" (cells as row and column digits) that end on the four centre cells
    static final String[] SLIDES = {
            "88-28", "11-71", "81-88", "88-38", "71-78", "38-68", "28-58", "18-48", "58-51", "68-58", "58-52",
            "78-58", "58-53", "51-81", "81-88", "88-58", "58-54", "53-83", "83-88", "88-58", "58-55", "54-14",
            "52-54", "14-44", "48-45"};

    static ImageButton rookOn(JuegoTorresActivity game, String cell) {
        for (int id : new int[]{R.id.btnTorre1, R.id.btnTorre2, R.id.btnTorre3, R.id.btnTorre4}) {
            ImageButton rook = game.findViewById(id);
            // Matches the tag, so the rook is found by its recorded cell, not by where it is
            // drawn.
            if (("torre" + cell).equals(rook.getTag()))
                return rook;
        }
        throw new AssertionError("no rook on " + cell);
    }

    static int margin(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
    }

    @Test
    public void slidesPutTheRooksOnTheCentreAndTheTimeIsStored() {
        JuegoTorresActivity game = MenuSteps.openFromMenu(10, JuegoTorresActivity.class);
        MenuSteps.play(game);

        // the rook on 11 stops at the edge or before the next rook: on 17 or on 71
        rookOn(game, "11").performClick();
        // With rooks on 18 and 81, the rook on 11 can stop only on 17 and 71, and cell 17 gets the
        // colour #2066da.
        assertEquals(Arrays.asList("17", "71"), game.highlightedCells);
        assertEquals(Color.parseColor("#2066da"), ((ColorDrawable) game.findViewById(17).getBackground()).getColor());
        // A second click on the same rook deselects it before the timed part.
        rookOn(game, "11").performClick();

        // 20 s of idle before the moves makes the stored time about 20 s.
        MenuSteps.idle(20_000);
        // From rooks on 11, 18, 81 and 88, the 25 slides leave them on 44, 45, 54 and 55.
        for (String slide : SLIDES) {
            String from = slide.substring(0, 2), to = slide.substring(3);
            ImageButton rook = rookOn(game, from);
            rook.performClick();
            View target = game.findViewById(Integer.parseInt(to));
            target.performClick();
            assertEquals(slide, "torre" + to, rook.getTag());
            // the rook stands on its cell, shifted by the board's margin like the first time
            assertEquals(slide, margin(target) + JuegoTorresActivity.towerMargin, margin(rook));
        }
        assertTrue(game.gameEnded);
        MenuSteps.idle(5000);
        // Allowed within 1 s of the wait, and stored as wins.
        assertEquals(20_000, game.gameTime, 1000);
        assertEquals(String.valueOf(game.gameTime), GameDataStore.getGameInfo(game, "torres").wins);
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
    }
}

/*
 * Plays the river-crossing puzzle in JuegoPasarRio. cross taps the named people on the boat's
 * bank, found with getPersonButton and boatSide, then GO, and waits 1.5 s for the crossing. Side 2
 * is the starting bank and side 1 the far one, as the boatSide checks show. The first test sends a
 * forbidden pair, checks its dialog and that nobody moves, then solves the puzzle in 17 crossings.
 * The second sends a forbidden trip that shows no dialog.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoPasarRioTest {

    /** Taps the people on the boat's bank, then GO, and waits for the crossing. */
    static void cross(JuegoPasarRio game, String... people) {
        for (String person : people)
            game.getPersonButton(person, game.boatSide).performClick();
        game.findViewById(R.id.btnGO).performClick();
        // The wait lets the boat land, so boatSide names the new bank before the next call.
        MenuSteps.idle(1500);
    }

    @Test
    public void legalCrossingsBringEveryoneAcrossAndAForbiddenOneShowsItsDialog() {
        JuegoPasarRio game = MenuSteps.openFromMenu(12, JuegoPasarRio.class);
        MenuSteps.play(game);

        // the prisoner may not ride with the father: the dialog shows both, nothing moves
        game.getPersonButton("padre", 2).performClick();
        game.getPersonButton("prisionero", 2).performClick();
        game.findViewById(R.id.btnGO).performClick();
        // A forbidden pair opens a dialog at once, with the prisoner on the left image and the
        // father on the right.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.prisionero, shadowOf(((ImageView) dialog.findViewById(R.id.imgPersonIzq)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.padre, shadowOf(((ImageView) dialog.findViewById(R.id.imgPersonDrech)).getDrawable()).getCreatedFromResId());
        MenuSteps.idle(3000);
        // The dialog closes by itself within 3 s, the boat stays on side 2 and the end bank stays
        // empty.
        assertFalse(dialog.isShowing());
        assertEquals(2, game.boatSide);
        assertEquals(0, game.endBank.size());
        // Tapping both boat seats puts the pair back, so all 8 are on the start bank again.
        game.findViewById(R.id.btnPersonBarcaIzq).performClick();
        game.findViewById(R.id.btnPersonBarcaDrch).performClick();
        assertEquals(8, game.startBank.size());

        // Each crossing starts from the current boatSide; after the first 16 of these 17, six
        // people are on the far bank.
        cross(game, "policia", "prisionero");
        cross(game, "policia");
        cross(game, "policia", "ninio1");
        cross(game, "policia", "prisionero");
        cross(game, "padre", "ninio2");
        cross(game, "padre");
        cross(game, "padre", "madre");
        cross(game, "madre");
        cross(game, "policia", "prisionero");
        cross(game, "padre");
        cross(game, "padre", "madre");
        cross(game, "madre");
        cross(game, "madre", "ninia1");
        cross(game, "policia", "prisionero");
        cross(game, "policia", "ninia2");
        cross(game, "policia");
        assertEquals(6, game.endBank.size());
        cross(game, "policia", "prisionero");
        // The last crossing brings all 8 across.
        assertEquals(8, game.endBank.size());

        MenuSteps.idle(5000);
        // 5 s later the game has ended, stored its time under pasar_rio and unlocked the
        // achievement.
        assertTrue(game.gameEnded);
        assertTrue(game.gameTime > 0 && game.gameTime < 60_000);
        assertEquals(String.valueOf(game.gameTime), GameDataStore.getGameInfo(game, "pasar_rio").wins);
        assertTrue(game.gamesPlayed.get("logro_pasar_rio"));
    }

    @Test
    public void aMotherArrivingWithABoyWhereTheFatherIsNotIsForbidden() {
        JuegoPasarRio game = MenuSteps.openFromMenu(12, JuegoPasarRio.class);
        MenuSteps.play(game);
        cross(game, "madre", "ninio1");
        MenuSteps.idle(1000);
        // This forbidden trip shows no dialog after the wait, yet the boat is on side 2 and nobody
        // has been delivered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, game.boatSide);
        assertEquals(0, game.endBank.size());
        game.findViewById(R.id.btnPersonBarcaIzq).performClick();
        game.findViewById(R.id.btnPersonBarcaDrch).performClick();
        assertEquals(8, game.startBank.size());

        game.getPersonButton("policia", 2).performClick();
        game.getPersonButton("prisionero", 2).performClick();
        game.findViewById(R.id.btnGO).performClick();
        MenuSteps.idle(1800);
        // A legal pair then lands, endBank lists them in the order tapped, and the boat is on side
        // 1.
        assertEquals(Arrays.asList("policia", "prisionero"), game.endBank);
        assertEquals(1, game.boatSide);
    }
}

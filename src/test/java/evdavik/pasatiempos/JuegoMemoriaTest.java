/*
 * Plays the word memory game in JuegoMemoria, with RealViewAnimatorShadow making card flips really
 * switch the displayed child. startRound clicks Jugar and idles until isBusy is set. The prompt
 * text names the next word to find, card finds a card by its word tag, and tapPrompted taps the
 * prompted card, waiting 450 ms each time so the flip ends and the next prompt shows. Tests check
 * the prompt order, the reset after a miss, the time-based award and the 60 s timeout.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealViewAnimatorShadow.class)
public class JuegoMemoriaTest extends GameTestBase {

    /** Jugar, then the slide-in, 3-2-1, the 3 s to memorize and the cards turning back. */
    private JuegoMemoria startRound() {
        JuegoMemoria game = open(JuegoMemoria.class);
        game.findViewById(R.id.btnJugar).performClick();
        // Waits on isBusy instead of a fixed delay, so the slide-in, countdown and memorizing time
        // need not add up to an exact figure.
        idleUntil(() -> game.isBusy);
        return game;
    }

    private static String prompt(JuegoMemoria game) {
        return game.searchWordText.getText().toString();
    }

    private static ViewAnimator card(JuegoMemoria game, String word) {
        for (ViewAnimator card : game.cardViews) {
            if (card.getTag().equals(word)) return card;
        }
        throw new AssertionError("no card " + word);
    }

    private static ViewAnimator wrongCard(JuegoMemoria game) {
        for (ViewAnimator card : game.cardViews) {
            // Only enabled cards count, so a card already found is never returned as the wrong
            // one.
            if (card.isEnabled() && !card.getTag().equals(prompt(game))) return card;
        }
        throw new AssertionError("no wrong card");
    }

    private static void tapPrompted(JuegoMemoria game, int count) {
        for (int i = 0; i < count; i++) {
            card(game, prompt(game)).performClick();
            idle(450);
        }
    }

    private static String coinsLabel(JuegoMemoria game) {
        return ((TextView) game.findViewById(R.id.txtMonedasGanados)).getText().toString();
    }

    @Test
    public void promptedWordsTappedInOrderWinAndStoreTheTime() {
        JuegoMemoria game = startRound();
        // A board holds nine cards, and prompts follow wordList from its first entry.
        assertEquals(9, game.cardViews.size());
        assertTrue(prompt(game), prompt(game).matches("[a-z]+"));
        assertEquals(game.wordList.get(0), prompt(game));

        tapPrompted(game, 9);
        idle(5000);

        // A win stores gameTime in milliseconds as wins; under 30 s it gives 30 coins, 3 head
        // points, the memoria achievement and a +30 label.
        assertTrue(game.gameTime > 0 && game.gameTime < 30000);
        assertEquals(String.valueOf(game.gameTime), GameDataStore.getGameInfo(context, "memoria").wins);
        assertEquals(30, GameDataStore.getMonMaxScore(context));
        assertEquals(3, GameDataStore.getPointsMaxScore(context));
        assertTrue(game.getGamesFromDB("logro_memoria", "", "").get("logro_memoria"));
        assertEquals("+30", coinsLabel(game));

        // The win stopped the 60 s clock: no loss screen follows.
        idle(65000);
        assertEquals("+30", coinsLabel(game));
        assertEquals(30, GameDataStore.getMonMaxScore(context));
    }

    @Test
    public void aMissTurnsTheFoundCardsBackAndRestartsTheRun() {
        JuegoMemoria game = startRound();
        wrongCard(game).performClick();
        idle(2000);
        // A miss before any find keeps the first word as the prompt.
        assertEquals(game.wordList.get(0), prompt(game));

        tapPrompted(game, 2);
        ViewAnimator found = card(game, game.wordList.get(0));
        assertFalse(found.isEnabled());
        wrongCard(game).performClick();
        idle(2000);
        assertEquals(game.wordList.get(0), prompt(game));
        // After two finds a miss turns them back: cardsFlipped returns to 0, the found card is
        // clickable again and the prompt restarts at wordList[0].
        assertEquals(0, game.cardsFlipped);
        assertTrue(found.isEnabled());

        // All nine must then be found again from the start to win.
        tapPrompted(game, 9);
        idle(5000);
        assertEquals(String.valueOf(game.gameTime), GameDataStore.getGameInfo(context, "memoria").wins);
    }

    @Test
    public void aSlowWinEarnsSixtyMinusTheSeconds() {
        JuegoMemoria game = startRound();
        idle(42000);
        tapPrompted(game, 9);
        idle(5000);

        // gameTime is rounded to whole seconds: a 45 s win gives 60 - 45 = 15 coins and, with
        // integer division, 15 / 10 = 1 head point.
        long seconds = Math.round(game.gameTime / 1000.0);
        assertTrue(seconds > 40);
        assertEquals(60 - seconds, GameDataStore.getMonMaxScore(context));
        assertEquals((60 - seconds) / 10, GameDataStore.getPointsMaxScore(context));
        // A win this slow leaves the achievement locked.
        assertFalse(game.getGamesFromDB("logro_memoria", "", "").get("logro_memoria"));
    }

    @Test
    public void theTimeoutRevealsTheMissedCardsAndGivesNothing() {
        JuegoMemoria game = startRound();
        assertTrue(game.findViewById(R.id.txtTiempo).isShown());
        tapPrompted(game, 2);
        // 70 s is past the 60 s clock with only two cards found.
        idle(70000);
        // the clock goes with the board, off the result
        assertFalse(game.findViewById(R.id.txtTiempo).isShown());

        // A loss shows 0 coins and stores no record.
        assertEquals("0", coinsLabel(game));
        assertNull(GameDataStore.getGameInfo(context, "memoria"));
        assertEquals(0, GameDataStore.getMonMaxScore(context));
        int revealed = 0;
        for (ViewAnimator card : game.cardViews) {
            assertFalse(card.isEnabled());
            if (!game.pendingCardViews.contains(card) && card.getDisplayedChild() == 1) revealed++;
        }
        // Every card ends disabled, and 9 - 2 = 7 cards outside pendingCardViews show their second
        // child.
        assertEquals(7, revealed);
    }
}

/*
 * Drives the sliding-tile board in JuegoDosmilActivity under Robolectric. Tests open it with
 * MenuSteps.openFromMenu and start a game with MenuSteps.play. They then overwrite
 * JuegoDosmilGame.cells through set and press keys, call slide and move directly, or send a swipe
 * to the board view. Each check reads the cells, the score, the end flags and the GameDataStore
 * records. Records are read only after MenuSteps.idle has run the delayed end-of-game work.
 */
package evdavik.pasatiempos.JuegoDosmil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.InterstitialCycle;
import evdavik.pasatiempos.MenuSteps;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class JuegoDosmilActivityTest {

    /**
     * Sends a full key press, an ACTION_DOWN then an ACTION_UP, through dispatchKeyEvent, the same
     * pair a real key gives.
     */
    static void press(JuegoDosmilActivity game, int keyCode) {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Copies four rows into the board, cloning each row so later edits of the test's array, such
     * as replacing full[0], never reach the board's rows.
     */
    static void set(JuegoDosmilGame game, int[][] cells) {
        for (int r = 0; r < 4; r++)
            game.cells[r] = cells[r].clone();
    }

    @Test
    public void leftMoveMergesAndAStuckBoardEndsTheGameWithItsScoreAndCoins() {
        JuegoDosmilActivity game = MenuSteps.openFromMenu(2, JuegoDosmilActivity.class);
        // the D-pad before the first game does nothing
        press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        // game.board is still null because only MenuSteps.play creates it.
        assertNull(game.board);

        MenuSteps.play(game);
        JuegoDosmilGame board = game.board.game;
        // Rows 1 to 3 hold no zero and no equal neighbours across or down, so a left move can
        // change only row 0.
        int[][] full = {{0, 0, 0, 0}, {8, 16, 8, 128}, {16, 8, 16, 8}, {8, 16, 8, 16}};
        full[0] = new int[]{2, 2, 4, 0};
        set(board, full);
        press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        // 2+2 becomes 4 and the old 4 slides beside it without joining it, since a merged tile is
        // not merged again in the same move.
        assertEquals(4, board.cells[0][0]);
        assertEquals(4, board.cells[0][1]);
        // the new tile takes one of the two cells left free
        int added = board.cells[0][2] + board.cells[0][3];
        assertTrue(added == 2 || added == 4);
        assertTrue(board.cells[0][2] == 0 || board.cells[0][3] == 0);
        assertArrayEquals(new int[]{8, 16, 8, 128}, board.cells[1]);
        // Only the 2+2 merge scores, so the score is 4.
        assertEquals(4, board.score);

        // [2,2,32,64] leaves [4,32,64,new] and no move at all
        full[0] = new int[]{2, 2, 32, 64};
        set(board, full);
        // set changes only cells, so the score carries over: this move's 2+2 adds 4 more, giving
        // the 8 stored as wins below.
        int coinsBefore = GameDataStore.getMonMaxScore(game);
        press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(game.hasFailed);
        assertTrue(game.gameEnded);
        // The record and coins are read after 2 s of idle main-looper time, once the end of the
        // game has been handled.
        MenuSteps.idle(2000);
        assertEquals("8", GameDataStore.getGameInfo(game, "juego_dosmil").wins);
        // Coins are taken as a difference from before the last move, so totals already in
        // GameDataStore do not matter.
        assertEquals(15, GameDataStore.getMonMaxScore(game) - coinsBefore);
        assertEquals(View.VISIBLE, game.findViewById(R.id.llJuegoFinalizado).getVisibility());
        // no move after the end
        press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(4, board.cells[0][0]);
    }

    @Test
    public void tilesMergeOncePerMoveAndTheWinningTileEndsTheGame() {
        JuegoDosmilActivity game = MenuSteps.openFromMenu(2, JuegoDosmilActivity.class);
        MenuSteps.play(game);
        JuegoDosmilGame board = game.board.game;

        // Each call slides one row toward index 0: four 2s become two 4s, not one 8.
        assertArrayEquals(new int[]{4, 4, 0, 0}, board.slide(new int[]{2, 2, 2, 2}));
        // The 8 made from 4+4 stays beside the old 8 for the same reason.
        assertArrayEquals(new int[]{8, 8, 0, 0}, board.slide(new int[]{4, 4, 8, 0}));
        // Merging starts from the leading end: the first two 2s join and the third slides after
        // them.
        assertArrayEquals(new int[]{4, 2, 0, 0}, board.slide(new int[]{0, 2, 2, 2}));

        // a move that moves nothing adds no tile
        set(board, new int[][]{{2, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // move reports false when no tile changes place, and then no tile is spawned, as the
        // unchanged row shows.
        assertFalse(board.move(3));
        assertArrayEquals(new int[]{2, 4, 0, 0}, board.cells[0]);

        // a swipe up merges two 1024 tiles into the winning tile
        set(board, new int[][]{{1024, 0, 0, 0}, {1024, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // Gives the board view a 400 by 400 size before touch events are sent to it.
        game.board.layout(0, 0, 400, 400);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 300 and up at y 100, 50 ms later in the same column, is a 200 pixel upward
        // swipe.
        game.board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        game.board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        // The two 1024s join into 2048 in the top cell, which sets hasWon and ends the game at
        // once.
        assertEquals(2048, board.cells[0][0]);
        assertTrue(game.hasWon);
        assertTrue(game.gameEnded);
    }

    @Test
    public void aGameLeftWithTheBackKeyIsCountedOnce() {
        JuegoDosmilActivity game = MenuSteps.openFromMenu(2, JuegoDosmilActivity.class);
        MenuSteps.play(game);
        // the four minutes after which an interstitial is due run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        assertTrue(game.timeUp);
        // Back after the timer must queue exactly one pending interstitial without showing it, so
        // totalCount stays as read here.
        int shown = InterstitialCycle.totalCount;
        press(game, KeyEvent.KEYCODE_BACK);
        assertTrue(game.isFinishing());
        assertEquals(1, InterstitialCycle.pendingCount);
        assertEquals(shown, InterstitialCycle.totalCount);
    }
}

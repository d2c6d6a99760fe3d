/*
 * Highlights one disc of a four-in-a-row by swapping in the win image for the current player and
 * bouncing it for 400 ms; that player was not switched when the game ended. The disc with index 3,
 * the last one DropDiscClickListener posts at 1250 ms, calls showResult(false) 500 ms later.
 */
package app.game.listeners;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.SyteTix.Juegos.Juego4EnLinea;
import evdavik.pasatiempos.R;

public class WinningDiscRunnable implements Runnable {
    public final ImageView disc;
    public final int index;
    public final Juego4EnLinea game;

    public WinningDiscRunnable(Juego4EnLinea game, ImageView disc, int index) {
        this.game = game;
        this.disc = disc;
        this.index = index;
    }

    @Override
    public void run() {
        disc.setImageResource(game.currentPlayer == 1 ?
                R.drawable.cuatro_linea_player1_disc_win :
                R.drawable.cuatro_linea_player2_disc_win);
        game.animationHelper.playAnimation(disc, 400, Techniques.BounceIn, null);
        if (index == 3) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    game.showResult(false);
                }
            }, 500);
        }
    }
}

/*
 * Runs after the memory game's end animation and reaches the results screen through chained delays
 * and fades. On a win the game is counted at once; after 1100 ms the time bar and board fade out,
 * and then showResults runs. On a loss the time-finished text fades first and every card still
 * unanswered is revealed in error colors. Only three seconds later is the game counted, and the
 * same fade-out then leads to showResults.
 */
package app.callbacks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.AnimationHelper;
import app.ui.ViewAnimatorTransitions;
import evdavik.pasatiempos.JuegoMemoria;
import evdavik.pasatiempos.R;

//  AnimationCallback for the memoria game end animation.
public class MemoriaEndAnimationCallback implements AnimationHelper.AnimationCallback {
    public final JuegoMemoria game;
    public final boolean won;

    @Override
    public void onAnimationEnd() {
        // won is fixed at construction and decides which of the two delay chains runs; it is also
        // passed on to showResults.
        if (won) {
            // Count the played game.
            game.countPlayedGame();
            // Both fades take 700, but only the board's fade carries a callback, so showResults
            // runs when that fade finishes while the time bar fade runs alongside it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    game.animationPlayer.playAnimation(game.timeBarLayout, 700,
                            Techniques.FadeOut, null);
                    game.animationPlayer.playAnimation(game.gameScreen, 700,
                            Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                                @Override
                                public void onAnimationEnd() {
                                    JuegoMemoria.showResults(game, won);
                                }
                            });
                }
            }, 1100);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    game.animationPlayer.playAnimation(game.timeFinishedText, 300,
                            Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                                @Override
                                public void onAnimationEnd() {
                                    // Reveal and disable active but unanswered cards.
                                    for (ViewAnimator card : game.cardViews) {
                                        // A card counts as unanswered when it is still enabled and
                                        // not in pendingCardViews, so matched cards and a wrong
                                        // card still disabled are both skipped. For example, with
                                        // nine cards, three kept and one wrong, the other five are
                                        // revealed.
                                        if (card.isEnabled() && !game.pendingCardViews.contains(card)) {
                                            card.setEnabled(false);
                                            // The card's text view is taken as child index 1 of
                                            // the ViewAnimator and cast to TextView.
                                            TextView cardText = (TextView) card.getChildAt(1);
                                            cardText.setTextColor(Color.WHITE);
                                            cardText.setBackgroundResource(R.drawable.fondo_button_memoria_girado_error);
                                            ViewAnimatorTransitions.flipToNext(card, 1, null);
                                        }
                                    }
                                    // After 3s, transition to results.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Count the played game.
                                            game.countPlayedGame();
                                            // On a loss, counting the played game is deferred
                                            // until after the 1100 ms and 3000 ms waits; a win
                                            // counts it before any delay.
                                            game.animationPlayer.playAnimation(game.timeBarLayout, 700,
                                                    Techniques.FadeOut, null);
                                            game.animationPlayer.playAnimation(game.gameScreen, 700,
                                                    Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                                                        @Override
                                                        public void onAnimationEnd() {
                                                            JuegoMemoria.showResults(game, won);
                                                        }
                                                    });
                                        }
                                    }, 3000);
                                }
                            });
                }
            }, 1100);
        }
    }

    public MemoriaEndAnimationCallback(JuegoMemoria game, boolean won) {
        this.game = game;
        this.won = won;
    }
}

/*
 * Handles a tap on one memory card. A match with the current word keeps the card face up. A
 * mismatch shows the card in error colors and, one second later, turns every kept card back so the
 * run starts over. The listener shares state with JuegoMemoria through its public fields: isBusy
 * gates taps, cardsFlipped counts consecutive matches, pendingCardViews holds the face-up cards
 * and wordAnswered records how the last word ended. While a tap is being settled isBusy stays
 * false, so other taps are ignored until it is set true again.
 */
package app.callbacks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.ui.ViewAnimatorTransitions;
import evdavik.pasatiempos.JuegoMemoria;
import evdavik.pasatiempos.R;

import java.util.ArrayList;

//  ClickListener for a memory card.
public class MemoriaCardClickListener implements View.OnClickListener {
    public final JuegoMemoria game;
    public final ViewAnimator card;
    public final TextView cardText;

    /**
     * Taps count only while gameEnded is false and isBusy is true; isBusy is cleared at once, so a
     * second tap before the outcome is settled does nothing.
     */
    @Override
    public void onClick(View v) {
        // If the game is not ended and the cards are clickable
        if (!game.gameEnded && game.isBusy) {
            // Clean busy flag
            game.isBusy = false;

            // Rotate the card
            ViewAnimatorTransitions.flipToNext(card, 1, null);

            // If card corresponds to the current word, good answer
            String tag = (String) card.getTag();
            // The card's tag holds its word and is compared with the word at currentWordIndex; a
            // null tag makes String.equals return false, so it counts as a mismatch.
            if (game.wordList.get(game.currentWordIndex).equals(tag)) {
                // Increase correct answers
                game.cardsFlipped++;
                // Disable card
                card.setEnabled(false);
                // Add to pendingcardviews (cards be turned back later)
                game.pendingCardViews.add(card);
                // If all cards flipped, game finished
                if (game.cardsFlipped == 9) {
                    // The threshold is the literal 9 and is not read from cardViews or wordList.
                    // Because cardsFlipped resets to 0 on any mismatch, the game ends only after
                    // nine matches in a row; the ninth correct tap sends the game to the win end
                    // screen.
                    game.gameEnded = true;
                    // secondTimer can be null at this point, so it is cancelled only when present.
                    if (game.secondTimer != null) {
                        game.secondTimer.cancel();
                    }
                    // Show results
                    JuegoMemoria.showEndScreen(game, true);
                } else {
                    // Show next word
                    game.wordAnswered = true;
                    // Taps are re-enabled before the next word is shown. showNextWord receives
                    // true here and false after a mismatch.
                    game.isBusy = true;
                    JuegoMemoria.showNextWord(game, true);
                }
            } else {
                // If card corresponds to another word
                card.setEnabled(false);
                // The wrong card is disabled and painted white on the error background while it
                // stays face up. isBusy remains false, so no other card reacts during the delay.
                cardText.setTextColor(Color.WHITE);
                cardText.setBackgroundResource(R.drawable.fondo_button_memoria_girado_error);
                // The reset is posted to the main looper with a 1000 ms delay, so the view changes
                // run on the UI thread and the mistake stays visible first.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Turn back previously flipped cards
                                // If the game hasn't already finished due to global timer
                                if (!game.gameEnded) {
                                    // When the global timer has already ended the game, the whole
                                    // reset is skipped and the wrong card stays disabled in error
                                    // colors. Otherwise a mismatch wipes the run: the streak
                                    // counter returns to zero and every kept card is flipped back
                                    // and re-enabled.
                                    game.cardsFlipped = 0;
                                    // Turn back pending cards
                                    for (ViewAnimator pending : game.pendingCardViews) {
                                        ViewAnimatorTransitions.flipToNext(pending, 1, null);
                                        pending.setEnabled(true);
                                    }
                                    // A new list replaces the old one only after the loop has
                                    // finished iterating it.
                                    game.pendingCardViews = new ArrayList<>();
                                    // Turn back the erroneous card
                                    ViewAnimatorTransitions.flipToNext(card, 1, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Normal colors, tap gating and the card's enabled
                                            // state come back only once the flip-back animation
                                            // ends, so taps stay blocked for the full second plus
                                            // the animation.
                                            cardText.setBackgroundResource(R.drawable.fondo_button_memoria_girado);
                                            cardText.setTextColor(game.getResources().getColor(R.color.colorTextoPrincipal));
                                            game.isBusy = true;
                                            JuegoMemoria.showNextWord(game, false);
                                            card.setEnabled(true);
                                            game.wordAnswered = false;
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                }
                            }
                        }, 1000);
            }
        }
    }

    public MemoriaCardClickListener(JuegoMemoria game, ViewAnimator card, TextView cardText) {
        this.game = game;
        this.card = card;
        this.cardText = cardText;
    }
}

/*
 * Handles a tap on one memory card. The activity's comboCount counts cards turned in the current
 * attempt, and attemptCount holds the first card's index, read from its tag. The second card is
 * compared with it by name. A match scores and may rebuild a harder board. A mismatch schedules
 * PenaltyRunnable and ReenableCardsRunnable, which turn the cards back and release the input lock.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.ui.ViewAnimatorTransitions;
import evdavik.pasatiempos.JuegoParejas;

public class ParejasCardClick implements View.OnClickListener {
    public final ViewAnimator card;
    public final JuegoParejas game;

    public ParejasCardClick(JuegoParejas game, ViewAnimator card) {
        this.game = game;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Counted before the check, so taps while two cards are still up push it to 3 or more and
        // are ignored until ReenableCardsRunnable resets it to 0.
        game.comboCount++;
        if (game.comboCount < 3) {
            ViewAnimatorTransitions.flipToNext(card, 1, null);
            // When two cards are selected:
            JuegoParejas act = game;
            if (act.comboCount == 2) {
                // Card tags hold, as text, their index into cardViews and cardNames; a non-numeric
                // tag throws NumberFormatException.
                int secondIndex = Integer.parseInt(card.getTag().toString());
                ViewAnimator firstView = act.cardViews.get(act.attemptCount);
                ViewAnimator secondView = act.cardViews.get(secondIndex);
                String firstName = act.cardNames.get(act.attemptCount);
                String secondName = act.cardNames.get(secondIndex);
                // Both cards stop taking clicks, and on a match they stay locked for the rest of
                // the board.
                firstView.setClickable(false);
                secondView.setClickable(false);
                if (firstName.equals(secondName)) {
                    act.playSound(1);
                    int points;
                    act.matchCount++;
                    // matchCount counts consecutive matches. From the second on, points are
                    // matchCount × 100: a third match in a row gives 300 and the label reads COMBO
                    // x3, while a lone match gives 100.
                    if (act.matchCount > 1) {
                        TextView textView = act.comboText;
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.valueOf(act.matchCount));
                        textView.setText(sb.insert(0, "COMBO x").toString());
                        points = act.matchCount * 2 * 50;
                        act.comboText.startAnimation(act.matchAnimation);
                    } else points = 100;
                    // Resetting attemptCount and comboCount lets the next tap start a new pair at
                    // once.
                    act.attemptCount = 0;
                    act.pairCount--;
                    act.comboCount = 0;
                    act.score += points;
                    act.pointsText.setText(String.valueOf(act.score));
                    // Last pair found: stop the clock and raise the level, cutting 10,000 ms from
                    // the time limit once the level passes 6. Then add a 200-point bonus and build
                    // and time a fresh board.
                    if (act.pairCount == 0) {
                        CountDownTimer countDownTimer = act.countDownTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        act.difficultyLevel++;
                        if (act.difficultyLevel > 6) {
                            act.timeLimitMs -= 10000;
                        }
                        act.gamePanel.removeAllViews();
                        act.score += 200;
                        act.pointsText.setText(String.valueOf(act.score));
                        act.buildBoard();
                        act.startCountdown();
                        return;
                    }
                    return;
                }
                // A miss breaks the combo streak.
                act.matchCount = 0;
                // At 500 ms the penalty runs and turns both cards back; at 1000 ms they become
                // clickable and comboCount returns to 0, so input stays blocked in between.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PenaltyRunnable(act, 25, firstView, secondView),
                        500);
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ReenableCardsRunnable(act, firstView, secondView),
                        1000);
                return;
            }
            // First card of a pair: keep its index and lock it so a second tap on it can't count
            // as the second card.
            act.attemptCount = Integer.parseInt(card.getTag().toString());
            card.setClickable(false);
        }
    }
}

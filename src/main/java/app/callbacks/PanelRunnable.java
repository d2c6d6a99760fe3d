/*
 * Runs the end-of-round sequence for the game activity: it fades the header and board out over 700
 * ms and, once the board fade ends, fills in and reveals the results screen. A completed round
 * unlocks any time-based achievement not yet held, shows the time result, works out coins and head
 * points from the elapsed time, stores them and, when signed in, submits the time and point total
 * to leaderboards. An unfinished round shows its time against the best record and zero rewards.
 * Last, it offers double coins only when the coins earned are between 1 and 120.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.state.Player;
import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

/**
 * Holds only the activity; every flag, timer and map it reads or writes lives there.
 */
public class PanelRunnable implements Runnable {
    public final JuegoPanelOculto panel;

    @Override
    public void run() {
        panel.animationHelper.animate(panel.headerLayout, 700, Techniques.FadeOut, null);
        panel.animationHelper.animate(panel.boardLayout, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                // Clearing the flag after showing the ad keeps a later run from showing it again
                // for the same expiry.
                if (panel.timeExpired) {
                    panel.showInterstitialAd();
                    panel.timeExpired = false;
                }
                int total;
                if (panel.completed) {
                    // A fresh list per round means only achievements earned in this round are
                    // queued.
                    panel.pendingMessages = new ArrayList<>();
                    // Limits are in milliseconds, 90, 120 and 180 seconds for difficulties 1, 2
                    // and 3. Each key must already be in achievementStatus, since its Boolean is
                    // unboxed.
                    if (panel.difficulty == 1 && panel.elapsedTime<=90000) {
                        if (!panel.achievementStatus.get("logro_panel_oculto_facil")) {
                            panel.pendingMessages.add(panel.getString(R.string.logro_panel_oculto_facil));
                            // Saving, marking the map and unlocking together keep the achievement
                            // from being granted again later.
                            panel.saveAchievement("logro_panel_oculto_facil");
                            panel.achievementStatus.put("logro_panel_oculto_facil", true);
                            panel.unlockAchievement(panel.getString(R.string.achievement_panel_oculto_easy));
                        }
                    }
                    if (panel.difficulty == 2 && panel.elapsedTime<=120000) {
                        if (!panel.achievementStatus.get("logro_panel_oculto_medio")) {
                            panel.pendingMessages.add(panel.getString(R.string.logro_panel_oculto_medio));
                            panel.saveAchievement("logro_panel_oculto_medio");
                            panel.achievementStatus.put("logro_panel_oculto_medio", true);
                            panel.unlockAchievement(panel.getString(R.string.achievement_panel_oculto_medium));
                        }
                    }
                    if (panel.difficulty == 3 && panel.elapsedTime<=180000) {
                        if (!panel.achievementStatus.get("logro_panel_oculto_dificil")) {
                            panel.pendingMessages.add(panel.getString(R.string.logro_panel_oculto_dificil));
                            panel.saveAchievement("logro_panel_oculto_dificil");
                            panel.achievementStatus.put("logro_panel_oculto_dificil", true);
                            panel.unlockAchievement(panel.getString(R.string.achievement_panel_oculto_hard));
                        }
                    }
                    // Reached only when at least one achievement was queued this round.
                    if (panel.pendingMessages.size() != 0) {
                        panel.showNextPendingMessage();
                    }

                    panel.showTimeResult(panel.gameKey);

                    // The reward drops by how far the time exceeds the difficulty's reference time, down to 15
                    long max = (panel.difficulty == 1 ? 40L : panel.difficulty == 2 ? 80L : 100L) * 1000;
                    // For difficulty 1 (max 40000) and 60000 ms: percentage = 60000*150/40000 =
                    // 225, penalty 75, total 75. At 40000 ms or less the penalty is not positive
                    // and 150 stays; from 76000 ms the floor of 15 applies.
                    double curr = panel.elapsedTime;
                    total = 150;
                    int percentage = (int) (curr * total / max);
                    int overtimePenalty = percentage - total;
                    if (overtimePenalty >= 1) {
                        total -= overtimePenalty;
                        if (total < 15) {
                            total = 15;
                        }
                    }
                    // Head points are a twentieth of the coins, at least 1. For example, 150 coins
                    // give 7 head points and 15 coins give 1.
                    int average = total / 20;
                    if (average < 1) {
                        average = 1;
                    }
                    int amount = average;
                    NumberTextAppender.appendNumber(amount, new StringBuilder().append("+"), panel.pointsText);
                    panel.coinsText.setText(new StringBuilder().append("+").append(String.valueOf(total)).toString());
                    // The rewards are saved right after being added and before the leaderboard
                    // total is read.
                    GameDataStore.addRewards(panel.getApplicationContext(), true, total, amount);
                    GameDataStore.saveRewards(panel.getApplicationContext());
                    GameDataStore.updatePlayStats(panel.getApplicationContext());
                    if (panel.isSignedIn()) {
                        // The time goes to the board for its difficulty, with any value other than
                        // 1 or 2 treated as hard.
                        panel.submitScore(panel.getString(panel.difficulty == 1 ? R.string.leaderboard_panel_oculto_easy : panel.difficulty == 2 ? R.string.leaderboard_panel_oculto_medium : R.string.leaderboard_panel_oculto_hard), panel.elapsedTime);
                        panel.submitScore(panel.getString(R.string.leaderboard_pts_cabeza), GameDataStore.getTotalPoints(panel.getApplicationContext()));
                    }
                } else {
                    panel.timeLabel.setText(panel.getString(R.string.tiempo2));
                    panel.timeText.setText(GameDataStore.formatTime(panel.elapsedTime));
                    panel.bestTimeLabel.setText(panel.getString(R.string.mejor_tiempo));
                    // Unfinished round: the best time comes from the stored record's wins field,
                    // or shows 0 when there is no record.
                    Player player = GameDataStore.getBestRecord(panel, panel.gameKey);
                    if (player == null) {
                        panel.bestTimeLabel.setVisibility(View.VISIBLE);
                        panel.bestTimeText.setVisibility(View.VISIBLE);
                        panel.recordView.setVisibility(View.GONE);
                        panel.bestTimeText.setText(GameDataStore.formatTime(0));
                    } else {
                        panel.bestTimeLabel.setVisibility(View.VISIBLE);
                        panel.bestTimeText.setVisibility(View.VISIBLE);
                        panel.recordView.setVisibility(View.GONE);
                        panel.bestTimeText.setText(GameDataStore.formatTime(Integer.parseInt(player.wins)));
                    }
                    // total is 0 here, which rules out the double-coins offer below.
                    panel.coinsText.setText("0");
                    panel.pointsText.setText("0");
                    total = 0;
                }
                // Both outcomes then swap the board screen for the results, rewards and buttons
                // panels.
                panel.resultLayout.setVisibility(View.VISIBLE);
                panel.controlsLayout.setVisibility(View.INVISIBLE);
                panel.headerLayout.setVisibility(View.INVISIBLE);
                panel.boardLayout.setVisibility(View.INVISIBLE);
                panel.animationHelper.animate(panel.boardLayout, 100, Techniques.FadeIn, null);
                panel.animationHelper.animate(panel.headerLayout, 100, Techniques.FadeIn, null);
                panel.rewardsLayout.setVisibility(View.VISIBLE);
                panel.animationHelper.animate(panel.rewardsLayout, 1000, Techniques.FadeIn, null);
                panel.buttonsLayout.setVisibility(View.VISIBLE);
                panel.animationHelper.animate(panel.buttonsLayout, 1000, Techniques.FadeIn, null);
                // Only 1 to 120 coins qualify, so a full 150 reward or a zero reward gets no
                // offer.
                panel.offerDoubleCoins(total <= 0 || total > 120 ? false : true, new PanelDoubleCoinsListener(panel));
            }
        });
    }

    public PanelRunnable(JuegoPanelOculto extras) {
        this.panel = extras;
    }
}

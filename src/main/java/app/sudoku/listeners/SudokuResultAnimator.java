/*
 * Builds the end-of-game result screen by fading out the content and the board. When the board
 * fade ends, it works out rewards, achievements, records and leaderboard scores for a solved
 * puzzle, or shows the times for an unsolved one. It then reveals the result views and offers the
 * reward option. All state lives on the activity, which this reads and mutates; seconds is the
 * coin reward and decides whether the reward option appears.
 */
package app.sudoku.listeners;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sudoku.SudokuActivity;
import evdavik.pasatiempos.complementos.GameDataStore;

import app.callbacks.NumberTextAppender;
import app.callbacks.RoundedDivision;
import app.state.Player;
import app.ui.AnimationHelper;

import java.util.ArrayList;

public class SudokuResultAnimator implements Runnable {
        public SudokuResultAnimator(SudokuActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.animator.playAnimation(activity.contentLayout, 700L, Techniques.FadeOut, null);
            // Everything below runs in this fade's end callback, so the results are computed only
            // after the board has faded out.
            activity.animator.playAnimation(activity.gameContainer, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    int seconds;
                    if (activity.timeExpired) {
                        // The flag is cleared right after the ad is requested, so this screen does
                        // not show it again unless the flag is set anew.
                        activity.showInterstitialAd();
                        activity.timeExpired = false;
                    }
                    // Rewards, achievements and scores apply only when puzzleSolved is set.
                    // Otherwise only the times are shown and the reward is zero.
                    if (activity.puzzleSolved) {
                        activity.pendingActions = new ArrayList<>();
                        // Each difficulty has its own time bound for its achievement: 600000,
                        // 900000 and 1200000 ms for levels 1, 2 and 3. Marking the map true keeps
                        // a second solve in this session from unlocking it again.
                        if (activity.difficulty == 1 && activity.elapsedTime <= 600000L
                                && !activity.achievementsUnlocked.get("logro_sudoku_facil")) {
                            activity.pendingActions.add(activity.getString(R.string.logro_sudoku_facil));
                            activity.saveAchievement("logro_sudoku_facil");
                            activity.achievementsUnlocked.put("logro_sudoku_facil", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_sudoku_easy));
                        }
                        if (activity.difficulty == 2 && activity.elapsedTime <= 900000L
                                && !activity.achievementsUnlocked.get("logro_sudoku_medio")) {
                            activity.pendingActions.add(activity.getString(R.string.logro_sudoku_medio));
                            activity.saveAchievement("logro_sudoku_medio");
                            activity.achievementsUnlocked.put("logro_sudoku_medio", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_sudoku_medium));
                        }
                        if (activity.difficulty == 3 && activity.elapsedTime <= 1200000L
                                && !activity.achievementsUnlocked.get("logro_sudoku_dificil")) {
                            activity.pendingActions.add(activity.getString(R.string.logro_sudoku_dificil));
                            activity.saveAchievement("logro_sudoku_dificil");
                            activity.achievementsUnlocked.put("logro_sudoku_dificil", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_sudoku_hard));
                        }
                        if (activity.pendingActions.size() != 0) {
                            activity.processPendingActions();
                        }
                        activity.saveRecord(activity.difficultyKey);
                        // The reward limit is 300 s for level 1, 600 s for level 2 and 900 s for
                        // any other level, separate from the achievement bounds.
                        int limitSeconds = activity.difficulty == 1 ? 300 : activity.difficulty == 2 ? 600 : 900;
                        long limitMs = limitSeconds * 1000L;
                        seconds = 150;
                        // Elapsed time is scaled so that reaching the limit gives 150. E.g. level
                        // 1 at 450000 ms gives 450000*150/300000 = 225, so multiplier is 75;
                        // within the limit it is 0 or less and the full 150 stays.
                        int multiplier = (int) RoundedDivision.divideRounded(activity.elapsedTime * 150.0, limitMs) - 150;
                        // Going over the time limit lowers the reward, down to 15
                        if (multiplier >= 1) {
                            // Continuing the example, seconds becomes 150 - 75 = 75; beyond 1.9
                            // times the limit it would fall under 15 and is held at 15.
                            seconds -= multiplier;
                            if (seconds < 15) {
                                seconds = 15;
                            }
                        }
                        // Points are one twentieth of the coins, at least 1: 150 coins give 7, 75
                        // give 3, and the floor of 15 gives 0, raised to 1.
                        int pointsAdd = Math.max(1, seconds / 20);
                        NumberTextAppender.appendNumber(pointsAdd, new StringBuilder("+"), activity.pointsText);
                        activity.coinsText.setText("+" + String.valueOf(seconds));
                        GameDataStore.updateScores(activity.getApplicationContext(), true, seconds, pointsAdd);
                        GameDataStore.getMonRecord(activity.getApplicationContext());
                        GameDataStore.getPointsRecord(activity.getApplicationContext());
                        // Scores are submitted only when signed in: the raw elapsed time goes to
                        // the board for this difficulty, with any level other than 1 or 2 treated
                        // as hard, then the best points score goes to the points board.
                        if (activity.isSignedIn()) {
                            int leaderboardResId = activity.difficulty == 1 ? R.string.leaderboard_sudoku_easy
                                    : activity.difficulty == 2 ? R.string.leaderboard_sudoku_medium
                                    : R.string.leaderboard_sudoku_hard;
                            activity.submitScore(activity.getString(leaderboardResId), activity.elapsedTime);
                            activity.submitScore(activity.getString(R.string.leaderboard_pts_cabeza),
                                GameDataStore.getPointsMaxScore(activity.getApplicationContext()));
                        }
                    } else {
                        activity.timeLabel.setText(activity.getString(R.string.tiempo2));
                        activity.timeValue.setText(GameDataStore.formatTime(activity.elapsedTime));
                        activity.bestTimeLabel.setText(activity.getString(R.string.mejor_tiempo));
                        // Both branches set the same visibilities and differ only in text: with no
                        // stored record the best time shows as formatted 0, otherwise the record's
                        // wins string is parsed with Integer.parseInt and formatted as the time.
                        Player record = GameDataStore.getGameInfo(activity, activity.difficultyKey);
                        if (record == null) {
                            activity.bestTimeLabel.setVisibility(View.VISIBLE);
                            activity.bestTimeValue.setVisibility(View.VISIBLE);
                            activity.recordView.setVisibility(View.GONE);
                            activity.bestTimeValue.setText(GameDataStore.formatTime(0L));
                        } else {
                            activity.bestTimeLabel.setVisibility(View.VISIBLE);
                            activity.bestTimeValue.setVisibility(View.VISIBLE);
                            activity.recordView.setVisibility(View.GONE);
                            activity.bestTimeValue.setText(GameDataStore.formatTime(Integer.parseInt(record.wins)));
                        }
                        activity.pointsText.setText("0");
                        activity.coinsText.setText("0");
                        // A zero reward keeps the reward option off below.
                        seconds = 0;
                    }
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.playLayout.setVisibility(View.INVISIBLE);
                    activity.contentLayout.setVisibility(View.INVISIBLE);
                    activity.gameContainer.setVisibility(View.INVISIBLE);
                    activity.animator.playAnimation(activity.gameContainer, 100L, Techniques.FadeIn, null);
                    activity.animator.playAnimation(activity.contentLayout, 100L, Techniques.FadeIn, null);
                    activity.resultHeader.setVisibility(View.VISIBLE);
                    activity.animator.playAnimation(activity.resultHeader, 1000L, Techniques.FadeIn, null);
                    activity.resultButtons.setVisibility(View.VISIBLE);
                    activity.animator.playAnimation(activity.resultButtons, 1000L, Techniques.FadeIn, null);
                    // The reward option is enabled only for a non-zero coin reward of at most 120,
                    // that is, a late solve that lost at least 30 of the 150; e.g. 75 qualifies,
                    // while the full 150 does not.
                    activity.showRewardOption(seconds != 0 && seconds <= 120, new SudokuMultiplierDialogCallback(activity));
                }
            });
        }

        public final SudokuActivity activity;
    }

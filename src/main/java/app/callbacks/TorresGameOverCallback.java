/*
 * Runs after the towers game's end animation and moves the activity to its results screen.
 * onAnimationEnd counts the played game, waits, and then fades out the time bar and the game
 * screen. When the game screen fade ends, the nested callback applies either the win results
 * (achievement, best time, coins, points, stored scores and leaderboards) or the loss labels. It
 * then swaps the visible layouts and decides whether to offer the reward button. isWin is fixed at
 * construction, so each instance handles one kind of ending.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.state.Player;
import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoTorresActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

public class TorresGameOverCallback implements AnimationHelper.AnimationCallback {

    public final JuegoTorresActivity activity;
    /**
     * Set by the caller when the callback is created; it decides which branch builds the results.
     */
    public final boolean isWin;

    public TorresGameOverCallback(JuegoTorresActivity activity, boolean isWin) {
        this.activity = activity;
        this.isWin = isWin;
    }

    /**
     * Counts the game, waits 1100 ms, then fades out the time bar and the game screen. Results are
     * applied when the game screen fade ends.
     */
    @Override
    public void onAnimationEnd() {
        // Counted here, once per ending, for wins and losses alike, before any fade starts.
        activity.countPlayedGame();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both fades last 700 ms. Only the game screen's fade has a callback, so the
                // results are applied when that fade ends.
                activity.animationHelper.playAnimation(activity.timeBarLayout, 700, Techniques.FadeOut, null);
                activity.animationHelper.playAnimation(activity.gameScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        int coins;
                        if (isWin) {
                            // This is reset on every win, so only messages from this run are
                            // shown.
                            activity.pendingMessages = new ArrayList<>();

                            // A win with gameTime under 45000 unlocks the achievement the first
                            // time only. showNextMessage runs only if a message was queued.
                            if (activity.gameTime < 45000) {
                                // The achievements map must hold this key, because a missing entry
                                // unboxes null and throws.
                                if (!activity.achievements.get(GameDataStore.Achievement.TORRES_LOGRO.getValue())) {
                                    activity.pendingMessages.add(activity.getString(R.string.logro_torres));

                                    // Recorded locally, then marked in the map so later wins skip
                                    // it, then unlocked online. unlockAchievement does nothing
                                    // without a signed-in games client.
                                    activity.saveScoreRecord(GameDataStore.Achievement.TORRES_LOGRO.getValue());
                                    activity.achievements.put(GameDataStore.Achievement.TORRES_LOGRO.getValue(), true);

                                    activity.unlockAchievement(activity.getString(R.string.achievement_torres));
                                }
                            }
                            if (activity.pendingMessages.size() != 0) {
                                activity.showNextMessage();
                            }
                            // showTimeResult fills the time labels and saves gameTime as the new
                            // best when it beats the stored time.
                            activity.showTimeResult(activity.gameName);
                            int points = 0;
                            coins = 75;
                            // Amount by which the scaled time exceeds 75; only a positive excess lowers the coins
                            int excess = (int) MathUtil.divideRounded((double) activity.gameTime * 75, 25000L) - 75;
                            // Example: gameTime 30000 scales to 90, an excess of 15, giving 60
                            // coins and 4 points. 40000 gives 120, excess 45, 30 coins and 2
                            // points. At 25000 or less the result stays at 75 coins and 5 points.
                            // Coins stop at 15, which is 1 point.
                            if (excess >= 1) {
                                coins = 75 - excess;
                                if (coins < 15) {
                                    coins = 15;
                                }
                            }
                            points = coins / 15;

                            if (points < 1) {
                                points = 1;
                            }

                            // Both labels show the gain with a leading plus, for example +4 points
                            // and +60 coins.
                            NumberTextAppender.appendNumber(points, new StringBuilder().append("+"), activity.headPointsText);
                            activity.coinsText.setText(new StringBuilder().append("+").append(String.valueOf(coins)).toString());

                            // The scores are stored before the points total is read for the
                            // leaderboard below.
                            GameDataStore.updateScores(activity.getApplicationContext(), true, coins, points);
                            GameDataStore.getMonRecord(activity.getApplicationContext());
                            GameDataStore.getPointsRecord(activity.getApplicationContext());
                            if (activity.isSignedIn()) {
                                // This leaderboard receives the raw gameTime, not coins or points.
                                activity.submitScore(activity.getString(R.string.leaderboard_torres), activity.gameTime);
                                int ptsAlltime = GameDataStore.getPointsMaxScore(activity.getApplicationContext());
                                // Read after updateScores has stored this game's points, so the
                                // submitted total includes them.
                                activity.submitScore(activity.getString(R.string.leaderboard_pts_cabeza), ptsAlltime);
                            }
                        } else {

                            // On a loss the labels switch to time wording. gameInfo.wins must hold
                            // an integer string or parseInt throws. When no info is stored, a time
                            // of 0 is shown.
                            activity.finalPointsLabel.setText(activity.getString(R.string.tiempo2));
                            // formatTime receives the long gameTime here and an int from the
                            // stored record below.
                            activity.finalPointsValue.setText(GameDataStore.formatTime(activity.gameTime));
                            activity.maxScoreLabel.setText(activity.getString(R.string.mejor_tiempo));
                            Player gameInfo = GameDataStore.getGameInfo(activity, activity.gameName);

                            if (gameInfo == null) {
                                activity.maxScoreLabel.setVisibility(View.VISIBLE);
                                activity.maxScoreValue.setVisibility(View.VISIBLE);
                                activity.newRecordText.setVisibility(View.GONE);
                                activity.maxScoreValue.setText(GameDataStore.formatTime(0L));
                            } else {
                                activity.maxScoreLabel.setVisibility(View.VISIBLE);
                                activity.maxScoreValue.setVisibility(View.VISIBLE);
                                activity.newRecordText.setVisibility(View.GONE);
                                activity.maxScoreValue.setText(GameDataStore.formatTime(Integer.parseInt(gameInfo.wins)));
                            }
                            activity.headPointsText.setText("0");
                            activity.coinsText.setText("0");
                            // Zero coins keeps the reward button hidden after a loss.
                            coins = 0;
                        }
                        // The results screen replaces the time-up screen, the time bar and the
                        // game screen in one step.
                        activity.finalScreen.setVisibility(View.VISIBLE);
                        activity.timeUpScreen.setVisibility(View.INVISIBLE);
                        activity.timeBarLayout.setVisibility(View.INVISIBLE);
                        activity.gameScreen.setVisibility(View.INVISIBLE);
                        // Short FadeIns on the now-invisible views restore their opacity after the
                        // fade-out without showing them.
                        activity.animationHelper.playAnimation(activity.gameScreen, 100, Techniques.FadeIn, null);
                        activity.animationHelper.playAnimation(activity.timeBarLayout, 100, Techniques.FadeIn, null);
                        // The finished banner and the difficulty controls each fade in over one
                        // second.
                        activity.gameFinishedLayout.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.gameFinishedLayout, 1000, Techniques.FadeIn, null);
                        activity.difficultyControls.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.difficultyControls, 1000, Techniques.FadeIn, null);
                        // The button is offered for 1 to 120 coins. A win gives 15 to 75 coins, so
                        // every win shows the button and every loss, with 0 coins, hides it.
                        // TorresScoreDialogCallback is kept for when the reward is earned.
                        activity.setRewardButtonVisible(coins != 0 && coins <= 120, new TorresScoreDialogCallback(activity));
                    }
                });
            }
        }, 1100);
    }
}

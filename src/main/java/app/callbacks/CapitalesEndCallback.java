/*
 * Runs once the closing animation ends. It counts the game immediately, then after a delay fades
 * out the time-up screen. In that fade's callback it turns the raw score into coin and point
 * rewards, stores them, and unlocks any newly reached difficulty achievement. It then submits
 * leaderboard scores if signed in and reveals the final layouts. Every step reads and writes the
 * JuegoCapitalesPaises activity's public fields. The reward button it shows hands off to
 * CapitalesScoreDialogCallback, which multiplies the two texts written here.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoCapitalesPaises;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

/**
 * Handles the end-of-game animation chain for the Capitals game.
 *
 * <p>When the game ends, CapitalesEndCallback runs the end-game sequence: fade out the
 * game screen, fade in the final screen showing the player's score and the achievement
 * outcome, and record the run in GameDataStore. It also submits the score to the online
 * leaderboard (if signed in) and shows the reward button that lets the player boost
 * their final score.
 */
public class CapitalesEndCallback implements AnimationHelper.AnimationCallback {

    public final JuegoCapitalesPaises activity;

    public CapitalesEndCallback(JuegoCapitalesPaises activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        // Runs synchronously, ahead of the 1100 ms delay and every animation below.
        activity.countPlayedGame();
        // Posting to the main looper keeps every view change below on the UI thread; the 1100 ms
        // pause comes before the time-up screen starts fading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // All remaining work waits for the 700 ms fade-out of timeUpScreen to finish.
                activity.animationHelper.playAnimation(activity.timeUpScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // controlsMoved makes this layout change run only once. difficultyControls move
                        // below the final screen with a top margin, and later games skip the step.
                        if(!activity.controlsMoved) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.difficultyControls.getLayoutParams();
                            params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                            int marginTop = (int) activity.getResources().getDimension(R.dimen.marginTop10);
                            params.setMargins(0, marginTop, 0, 0);
                            activity.difficultyControls.setLayoutParams(params);
                            activity.controlsMoved = true;
                        }
                        activity.showPointsResult(activity.dificultadLogros,activity.points);
                        int points = 0;
                        int coins = 0;
                        // These defaults apply to any dificultad other than 2 or 3: coins come
                        // from points/50 and reward points from points/1000. Medium uses 30 and
                        // 600, and hard uses 25 and 500.
                        double divisor = 50.0;
                        double pdivisor = 1000.0;
                        // A zero score skips the calculation and leaves both rewards at 0, and
                        // that zero later hides the reward button.
                        if (activity.points != 0) {
                            if (activity.dificultad == 2) {
                                divisor = 30.0;
                                pdivisor = 600.0;
                            } else if (activity.dificultad == 3) {
                                divisor = 25.0;
                                pdivisor = 500.0;
                            }
                            Double ptDouble = activity.points / divisor;
                            Double ctdouble = activity.points / pdivisor;
                            // Example on medium with 2000 points: 2000/30 = 66.67 rounds to 67
                            // coins, and 2000/600 = 3.33 rounds to 3 points; Math.round returns a
                            // long, which is cast back to int.
                            coins = (int) Math.round(ptDouble);
                            points = (int) Math.round(ctdouble);
                            // Any nonzero score earns at least 15 coins and 1 point; easy with 300
                            // points gives 6 raised to 15 coins, and 0.3 rounds to 0, which is
                            // raised to 1 point.
                            if (coins < 15) {
                                coins = 15;
                            }
                            if (points < 1) {
                                points = 1;
                            }

                        }
                        // Both texts get a leading "+"; the wheel callback later reads these same
                        // texts back as its base values.
                        NumberTextAppender.appendNumber(points, new StringBuilder().append("+"), activity.headPointsText);
                        activity.coinsText.setText(new StringBuilder().append("+").append(String.valueOf(coins)).toString());

                        // The earned amounts are stored here, which is why the wheel callback
                        // stores only the extra difference.
                        GameDataStore.updateScores(activity.getApplicationContext(), true, coins, points);

                        GameDataStore.getMonRecord(activity.getApplicationContext());
                        GameDataStore.getPointsRecord(activity.getApplicationContext());
                        // A new list per game, so labels queued in earlier games are not run
                        // again.
                        activity.pendingTasks = new ArrayList<>();
                        // Each achievement needs its own difficulty and threshold (easy 5000,
                        // medium 3000, hard 2500) and is queued only while its flag in
                        // achievements is false; setting the flag stops a later game from queuing
                        // it again.
                        if (activity.dificultad == 1 && activity.points >= 5000) {
                            if (!activity.achievements.get(GameDataStore.Achievement.CAPITALES_EASY.getValue())) {
                                activity.pendingTasks.add(activity.getString(R.string.logro_capitales_facil));
                                activity.saveScoreRecord(GameDataStore.Achievement.CAPITALES_EASY.getValue());
                                activity.achievements.put(GameDataStore.Achievement.CAPITALES_EASY.getValue(), true);
                                activity.unlockAchievement(activity.getString(R.string.achievement_juego_capitales_easy));
                            }
                        }
                        if (activity.dificultad == 2 && activity.points >= 3000) {
                            if (!activity.achievements.get(GameDataStore.Achievement.CAPITALES_MEDIUM.getValue())) {
                                activity.pendingTasks.add(activity.getString(R.string.logro_capitales_medio));
                                activity.saveScoreRecord(GameDataStore.Achievement.CAPITALES_MEDIUM.getValue());
                                activity.achievements.put(GameDataStore.Achievement.CAPITALES_MEDIUM.getValue(), true);
                                activity.unlockAchievement(activity.getString(R.string.achievement_juego_capitales_medium));
                            }
                        }
                        if (activity.dificultad == 3 && activity.points >= 2500) {
                            if (!activity.achievements.get(GameDataStore.Achievement.CAPITALES_HARD.getValue())) {
                                activity.pendingTasks.add(activity.getString(R.string.logro_capitales_dificil));
                                activity.saveScoreRecord(GameDataStore.Achievement.CAPITALES_HARD.getValue());
                                activity.achievements.put(GameDataStore.Achievement.CAPITALES_HARD.getValue(), true);
                                activity.unlockAchievement(activity.getString(R.string.achievement_juego_capitales_hard));
                            }
                        }
                        // runPendingTasks is called only when this run queued at least one
                        // achievement label.
                        if (activity.pendingTasks.size() != 0) {
                            activity.runPendingTasks();
                        }

                        if (activity.isSignedIn()) {

                            String leaderboardId;
                            // Any dificultad other than 1 or 2 submits to the hard board.
                            if (activity.dificultad == 1)
                                leaderboardId = activity.getString(R.string.leaderboard_juego_capitales_easy);
                            else if (activity.dificultad == 2)
                                leaderboardId = activity.getString(R.string.leaderboard_juego_capitales_medium);
                            else
                                leaderboardId = activity.getString(R.string.leaderboard_juego_capitales_hard);

                            activity.submitScore(leaderboardId, activity.points);
                            // The stored all-time maximum from GameDataStore goes to a separate
                            // board, read after updateScores above has run.
                            int ptsAlltime = GameDataStore.getPointsMaxScore(activity.getApplicationContext());
                            activity.submitScore(activity.getString(R.string.leaderboard_pts_cabeza), ptsAlltime);
                        }

                        // Views are made visible before their fades start, so each fade-in plays
                        // on a shown view.
                        activity.finalScreen.setVisibility(View.VISIBLE);
                        activity.timeUpScreen.setVisibility(View.INVISIBLE);
                        activity.animationHelper.playAnimation(activity.timeUpScreen, 100, Techniques.FadeIn, null);
                        activity.gameFinishedLayout.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.gameFinishedLayout, 1000, Techniques.FadeIn, null);
                        activity.difficultyControls.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.difficultyControls, 1000, Techniques.FadeIn, null);
                        // The button shows only for 1 to 120 coins; because nonzero coins are at
                        // least 15, that means 15 to 120. For example, 2000 easy points (40 coins)
                        // qualifies, while 7000 easy points (140 coins) does not.
                        activity.setRewardButtonVisible(coins != 0 && coins <= 120, new CapitalesScoreDialogCallback(activity));
                    }
                });
            }
        }, 1100);
    }
}

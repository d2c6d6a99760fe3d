/*
 * Runs the end of a four-corners game once the finish animation ends. It counts the game, waits
 * 1100 ms, then fades out the time-up screen. The fade's callback computes the coin and head-point
 * reward from the score and stores it. It unlocks any new score achievements, submits leaderboard
 * scores when signed in, reveals the result layouts and decides whether to offer the reward wheel.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

public class CuatroEsquinasEndListener implements AnimationHelper.AnimationCallback {
    public final JuegoCuatroEsquinasActivity activity;

    public CuatroEsquinasEndListener(JuegoCuatroEsquinasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        // The game is counted at once, before the delay and the fade.
        activity.countPlayedGame();
        // The 1100 ms delay runs on the main looper, so the view changes below happen on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.animationHelper.playAnimation(activity.timeUpScreen, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {

                    @Override
                    public void onAnimationEnd() {
                        // controlsMoved ensures the start controls get their BELOW rule and top margin
                        // only once, even across repeated games.
                        if (!activity.controlsMoved) {
                            RelativeLayout.LayoutParams rewardParams = (RelativeLayout.LayoutParams) activity.difficultyControls.getLayoutParams();
                            rewardParams.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                            rewardParams.setMargins(0, (int) activity.getResources().getDimension(R.dimen.marginTop10), 0, 0);
                            activity.difficultyControls.setLayoutParams(rewardParams);
                            activity.controlsMoved = true;
                        }
                        activity.showPointsResult(activity.gamePrefix, activity.score);
                        // A score of 0 leaves both rewards at 0, which also keeps the reward
                        // button hidden below.
                        int headPoints = 0;
                        int coins = 0;
                        if (activity.score != 0) {
                            // Example: a score of 1400 gives 40 coins and 2 head points. A score
                            // of 210 gives 6 coins, raised to the floor of 15, and 0.3 head
                            // points, raised to 1.
                            Double pointsDouble = activity.score / 35.;
                            Double pointsCabezaDouble = activity.score / 700.;
                            coins = (int) Math.round(pointsDouble.doubleValue());
                            headPoints = (int) Math.round(pointsCabezaDouble.doubleValue());
                            coins = coins < 15 ? 15 : coins;
                            headPoints = headPoints < 1 ? 1 : headPoints;
                        }
                        NumberTextAppender.appendNumber(headPoints, new StringBuilder("+"), activity.headPointsText);
                        activity.coinsText.setText("+".concat(String.valueOf(coins)));
                        // The rewards are passed as increments to the stored totals.
                        GameDataStore.updateScores(activity.getApplicationContext(), true, coins, headPoints);
                        GameDataStore.getMonRecord(activity.getApplicationContext());
                        GameDataStore.getPointsRecord(activity.getApplicationContext());
                        //Condiciones para logros
                        activity.pendingTasks = new ArrayList<>();
                        // The three thresholds (3000, 4000, 5000) are separate checks. A first
                        // score of 5200 unlocks all three in one pass, and the achievements map
                        // stops any from repeating in later games.
                        if (activity.score >= 3000 && !activity.achievements.get("logro_cuatro_esquinas_facil")) {
                            activity.pendingTasks.add(activity.getString(R.string.logro_juego_cuatro_esquinas_facil));
                            activity.saveScoreRecord("logro_cuatro_esquinas_facil");
                            activity.achievements.put("logro_cuatro_esquinas_facil", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_juego_cuatro_esquinas_easy));
                        }
                        if (activity.score >= 4000 && !activity.achievements.get("logro_cuatro_esquinas_medio")) {
                            activity.pendingTasks.add(activity.getString(R.string.logro_juego_cuatro_esquinas_medio));
                            activity.saveScoreRecord("logro_cuatro_esquinas_medio");
                            activity.achievements.put("logro_cuatro_esquinas_medio", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_juego_cuatro_esquinas_medium));
                        }
                        if (activity.score >= 5000 && !activity.achievements.get("logro_cuatro_esquinas_dificil")) {
                            activity.pendingTasks.add(activity.getString(R.string.logro_juego_cuatro_esquinas_dificil));
                            activity.saveScoreRecord("logro_cuatro_esquinas_dificil");
                            activity.achievements.put("logro_cuatro_esquinas_dificil", true);
                            activity.unlockAchievement(activity.getString(R.string.achievement_juego_cuatro_esquinas_hard));
                        }
                        // runPendingTasks is called only when this game earned at least one new
                        // achievement.
                        if (activity.pendingTasks.size() != 0) {
                            activity.runPendingTasks();
                        }
                        if (activity.isSignedIn()) {
                            activity.submitScore(activity.getString(R.string.leaderboard_juego_cuatro_esquinas), activity.score);
                            // The second leaderboard gets the stored best head-point total, not
                            // this game's reward.
                            activity.submitScore(activity.getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(activity.getApplicationContext()));
                        }
                        activity.finalScreen.setVisibility(View.VISIBLE);
                        activity.timeUpScreen.setVisibility(View.INVISIBLE);
                        activity.animationHelper.playAnimation(activity.timeUpScreen, 100L, Techniques.FadeIn, null);
                        activity.gameFinishedLayout.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.gameFinishedLayout, 1000L, Techniques.FadeIn, null);
                        activity.difficultyControls.setVisibility(View.VISIBLE);
                        activity.animationHelper.playAnimation(activity.difficultyControls, 1000L, Techniques.FadeIn, null);
                        // Coins are at least 15 whenever the score is nonzero. So the wheel is
                        // offered for a nonzero score of at most 4217 (4217 / 35 rounds to 120,
                        // while 4218 rounds to 121).
                        activity.setRewardButtonVisible(coins != 0 && coins <= 120, new CuatroEsquinasDoubleCoinsListener(activity));
                    }

                });
            }
        }, 1100L);
    }
}

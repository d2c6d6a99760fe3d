/*
 * Settles a Pro round after its closing animation. It counts the game, waits 1100 ms on the main
 * thread and fades the game screen out over 700 ms. When that fade ends, totalScore becomes coins
 * and head points, which are shown and stored. It then unlocks score achievements not yet held,
 * submits leaderboard scores when signed in, switches to the final screen and offers the
 * double-bonus reward. The nested callbacks fix this order, so the settling code reads game fields
 * as they are after the fade.
 */
package app.ixlavel.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDicePro;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import app.callbacks.NumberTextAppender;
import app.ui.AnimationHelper;

import java.util.ArrayList;

public class IxlaVelProRoundFinishedListener implements AnimationHelper.AnimationCallback {
    public final JuegoCincoDicePro game;

    public IxlaVelProRoundFinishedListener(JuegoCincoDicePro dice) {
        this.game = dice;
    }

    @Override
    public void onAnimationEnd() {
        // Counted immediately, before the delay and animations.
        game.countPlayedGame();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                game.animationHelper.playAnimation(game.gameScreen, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // The interstitial appears only for a round flagged timeUp. Clearing the
                        // flag stops a later round from showing it unless it is set again.
                        if (game.timeUp) {
                            game.showInterstitialAd();
                            game.timeUp = false;
                        }
                        game.showPointsResult(game.gameKey, game.totalScore);

                        int coinsEarned = 0;
                        int pointsEarned = 0;
                        // A zero score earns nothing, which also keeps the reward button hidden.
                        // Example: totalScore 1450 gives round(145.0) = 145 coins and round(7.25)
                        // = 7 points.
                        if (game.totalScore != 0) {
                            Double coinsDouble = (game.totalScore * 1D) / 10D;
                            Double pointsDouble = (game.totalScore * 1D / 200D);
                            coinsEarned = (int) Math.round(coinsDouble);
                            pointsEarned = (int) Math.round(pointsDouble);
                            // The floors apply only to nonzero scores. For example, totalScore 100
                            // gives 10 coins, raised to 15, and round(0.5) = 1 point.
                            if (coinsEarned < 15) {
                                coinsEarned = 15;
                            }
                            if (pointsEarned < 1) {
                                pointsEarned = 1;
                            }
                        }

                        NumberTextAppender.appendNumber(pointsEarned, new StringBuilder("+"), game.headPointsText);
                        game.coinsText.setText(new StringBuilder("+").append(String.valueOf(coinsEarned)).toString());

                        // Gains are sent as increments. The record reads that follow have return
                        // values that are not used here.
                        evdavik.pasatiempos.complementos.GameDataStore
                                .updateScores(
                                        game.getApplicationContext(), true, coinsEarned, pointsEarned);

                        evdavik.pasatiempos.complementos.GameDataStore.getMonRecord(game.getApplicationContext());
                        evdavik.pasatiempos.complementos.GameDataStore.getPointsRecord(game.getApplicationContext());

                        // A new list each round, so names queued earlier are not played again.
                        game.pendingHolds = new ArrayList<String>();

                        // The thresholds are independent, so 1600 or more can queue all three in
                        // easy, medium, hard order. Each key must already be in achievementIds,
                        // since the Boolean from get is unboxed. Setting it to true prevents a
                        // repeat unlock in later rounds.
                        if (game.totalScore >= 1300) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICEPRO_EASY;
                            if (!game.achievementIds.get("logro_cinco_dice_pro_facil")) {
                                game.pendingHolds.add(game.getString(R.string.logro_5dice_pro_facil));
                                game.saveScoreRecord("logro_cinco_dice_pro_facil");
                                game.achievementIds.put("logro_cinco_dice_pro_facil", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_pro_easy));
                            }
                        }
                        if (game.totalScore >= 1500) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICEPRO_MEDIUM;
                            if (!game.achievementIds.get("logro_cinco_dice_pro_medio")) {
                                game.pendingHolds.add(game.getString(R.string.logro_5dice_pro_medio));
                                game.saveScoreRecord("logro_cinco_dice_pro_medio");
                                game.achievementIds.put("logro_cinco_dice_pro_medio", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_pro_medium));
                            }
                        }
                        if (game.totalScore >= 1600) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICEPRO_HARD;
                            if (!game.achievementIds.get("logro_cinco_dice_pro_dificil")) {
                                game.pendingHolds.add(game.getString(R.string.logro_5dice_pro_dificil));
                                game.saveScoreRecord("logro_cinco_dice_pro_dificil");
                                game.achievementIds.put("logro_cinco_dice_pro_dificil", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_pro_hard));
                            }
                        }
                        if (game.pendingHolds.size() != 0) {
                            game.playPendingHolds();
                        }
                        // Besides this round's score, the stored maximum from getPointsMaxScore
                        // goes to the shared head-points leaderboard.
                        if (game.isSignedIn()) {
                            game.submitScore(game.getString(R.string.leaderboard_cinco_dice_pro), game.totalScore);
                            game.submitScore(game.getString(R.string.leaderboard_pts_cabeza),
                                    GameDataStore.getPointsMaxScore(game.getApplicationContext()));
                        }
                        game.finalScreen.setVisibility(View.VISIBLE);
                        game.timeUpScreen.setVisibility(View.INVISIBLE);
                        game.gameScreen.setVisibility(View.INVISIBLE);
                        game.animationHelper.playAnimation(game.gameScreen, 100L, Techniques.FadeIn, null);
                        game.gameFinishedLayout.setVisibility(View.VISIBLE);
                        game.animationHelper.playAnimation(game.gameFinishedLayout, 1000L, Techniques.FadeIn, null);
                        game.difficultyControls.setVisibility(View.VISIBLE);
                        game.animationHelper.playAnimation(game.difficultyControls, 1000L, Techniques.FadeIn, null);
                        // Coins from 15 to 120 enable the reward, which means totalScore from 1 to
                        // 1204, because round(120.5) = 121 at 1205.
                        game.setRewardButtonVisible(coinsEarned != 0 && coinsEarned <= 120, new IxlaVelProDoubleBonusListener(game));
                    }
                }); //start outAnimation
            }
        }, 1100L);
    }
}

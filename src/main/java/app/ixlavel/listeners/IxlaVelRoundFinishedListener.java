/*
 * Settles a standard five-dice round after its closing animation. It counts the game, waits 1100
 * ms on the main thread and fades the game screen out over 700 ms. When the fade ends,
 * currentPoints becomes stars, shown in the coin label, plus head points, which are shown and
 * stored. It then unlocks score achievements not yet held, submits leaderboard scores when signed
 * in, switches to the final screen and offers the double-bonus reward. Unlike the Pro listener, it
 * shows no interstitial.
 */
package app.ixlavel.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.JuegoCincoDice.JuegoCincoDice;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import app.callbacks.NumberTextAppender;
import app.ui.AnimationHelper;

import java.util.ArrayList;

public class IxlaVelRoundFinishedListener implements AnimationHelper.AnimationCallback {

    public final JuegoCincoDice game;

    public IxlaVelRoundFinishedListener(JuegoCincoDice dice) {
        this.game = dice;
    }

    @Override
    public void onAnimationEnd() {
        // Counted immediately, before the delayed fade-out.
        game.countPlayedGame();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                game.animationHelper.playAnimation(game.gameScreen, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        game.showPointsResult(game.gameKey, game.currentPoints);

                        int starsEarned = 0;
                        int pointsEarned = 0;
                        // A score of 0 leaves both gains at 0. Example: currentPoints 260 gives
                        // round(130.0) = 130 stars and round(6.5) = 7 points.
                        if (game.currentPoints != 0) {
                            Double starsDouble = (game.currentPoints * 1D) / 2D;
                            Double pointsDouble = (game.currentPoints * 1D / 40D);

                            starsEarned = (int) Math.round(starsDouble);
                            pointsEarned = (int) Math.round(pointsDouble);
                            // Floors apply only to nonzero scores. For example, currentPoints 20
                            // gives 10 stars, raised to 15, and round(0.5) = 1 point; below 20
                            // points the result rounds to 0 and is raised to 1.
                            if (starsEarned < 15) {
                                starsEarned = 15;
                            }
                            if (pointsEarned < 1) {
                                pointsEarned = 1;
                            }
                        }

                        NumberTextAppender.appendNumber(pointsEarned, new StringBuilder("+"), game.headPointsText);
                        game.coinsText.setText(new StringBuilder("+").append(String.valueOf(starsEarned)).toString());

                        // Gains are added as increments. The record reads that follow have return
                        // values that are not used here.
                        evdavik.pasatiempos.complementos.GameDataStore
                                .updateScores(
                                        game.getApplicationContext(), true, starsEarned, pointsEarned);

                        GameDataStore.getMonRecord(game.getApplicationContext());
                        GameDataStore.getPointsRecord(game.getApplicationContext());

                        // Reset each round so only achievements unlocked now are announced.
                        game.pendingMessages = new ArrayList<String>();

                        // Checked independently, so 275 or more can queue all three in easy,
                        // medium, hard order. Each key must exist in achievementsUnlocked because
                        // get's Boolean is unboxed. Marking it true stops a repeat unlock later.
                        if (game.currentPoints >= 200) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICE_EASY;
                            if (!game.achievementsUnlocked.get("logro_cinco_dice_facil")) {
                                game.pendingMessages.add(game.getString(R.string.logro_5dice_facil));
                                game.saveScoreRecord("logro_cinco_dice_facil");
                                game.achievementsUnlocked.put("logro_cinco_dice_facil", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_easy));
                            }
                        }
                        if (game.currentPoints >= 250) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICE_MEDIUM;
                            if (!game.achievementsUnlocked.get("logro_cinco_dice_medio")) {
                                game.pendingMessages.add(game.getString(R.string.logro_5dice_medio));
                                game.saveScoreRecord("logro_cinco_dice_medio");
                                game.achievementsUnlocked.put("logro_cinco_dice_medio", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_medium));
                            }
                        }
                        if (game.currentPoints >= 275) {
                            GameDataStore.Achievement achievement = GameDataStore.Achievement.CINCODICE_HARD;
                            if (!game.achievementsUnlocked.get("logro_cinco_dice_dificil")) {
                                game.pendingMessages.add(game.getString(R.string.logro_5dice_dificil));
                                game.saveScoreRecord("logro_cinco_dice_dificil");
                                game.achievementsUnlocked.put("logro_cinco_dice_dificil", true);
                                game.unlockAchievement(game.getString(R.string.achievement_cinco_dice_hard));
                            }
                        }
                        // showNextMessage runs only when this round queued at least one name.
                        if (game.pendingMessages.size() != 0) {
                            game.showNextMessage();
                        }
                        // The round score goes to this game's leaderboard and the stored
                        // head-points maximum goes to the shared one.
                        if (game.isSignedIn()) {
                            game.submitScore(game.getString(R.string.leaderboard_cinco_dice), game.currentPoints);
                            game.submitScore(game.getString(R.string.leaderboard_pts_cabeza),
                                    GameDataStore.getPointsMaxScore(game.getApplicationContext()));
                        }
                        // The game screen is hidden, then faded in over 100 ms, while the results
                        // layout and difficulty controls fade in over 1000 ms.
                        game.finalScreen.setVisibility(View.VISIBLE);
                        game.timeUpScreen.setVisibility(View.INVISIBLE);
                        game.gameScreen.setVisibility(View.INVISIBLE);
                        game.animationHelper.playAnimation(game.gameScreen, 100L, Techniques.FadeIn, null);
                        game.gameFinishedLayout.setVisibility(View.VISIBLE);
                        game.animationHelper.playAnimation(game.gameFinishedLayout, 1000L, Techniques.FadeIn, null);
                        game.difficultyControls.setVisibility(View.VISIBLE);
                        game.animationHelper.playAnimation(game.difficultyControls, 1000L, Techniques.FadeIn, null);
                        // Stars from 15 to 120 enable the reward, which means currentPoints from 1
                        // to 240, because round(120.5) = 121 at 241.
                        game.setRewardButtonVisible(starsEarned != 0 && starsEarned <= 120, new IxlaVelDoubleBonusListener(game));
                    }
                }); //start outAnimation
            }
        }, 1100L);
    }
}

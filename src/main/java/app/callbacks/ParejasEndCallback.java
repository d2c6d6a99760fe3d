/*
 * Runs the memory game's end sequence once the preceding animation finishes. It counts the game as
 * played, waits 1100 ms and fades out the time-up screen over 700 ms. Only then does it turn the
 * score into coins and head points, save them, unlock score achievements and submit leaderboard
 * scores when signed in. It then fades in the final screens and wires the reward button to
 * ParejasScoreDialogCallback, which can multiply the rewards just shown.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;

import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

public class ParejasEndCallback implements AnimationHelper.AnimationCallback {
    public final JuegoParejas game;

    public ParejasEndCallback(JuegoParejas game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd() {
        // Counted straight away, before the 1100 ms wait below.
        game.countPlayedGame();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Everything else on the end screen is done only after this 700 ms fade-out
                // completes.
                game.animationHelper.playAnimation(game.timeUpScreen, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        JuegoParejas act = game;
                        // While running is false, the difficulty controls are placed below the
                        // end-of-game layout (rule 3 is RelativeLayout.BELOW) with a top margin;
                        // setting the flag skips this on later games.
                        if (!act.running) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) act.difficultyControls.getLayoutParams();
                            lp.addRule(3, R.id.rlPantallaFinalizarJuego);
                            lp.setMargins(0, (int) act.getResources().getDimension(R.dimen.marginTop10), 0, 0);
                            act.difficultyControls.setLayoutParams(lp);
                            act.running = true;
                        }

                        JuegoParejas actGameData = game;
                        actGameData.showPointsResult(actGameData.gameKey, actGameData.score);

                        int coins = 0;
                        int hpoints = 0;
                        // A score of 0 earns nothing. Otherwise coins are round(score / 60), at
                        // least 15, and head points are round(score / 1200), at least 1. For 3000
                        // that is 50 coins and round(2.5) = 3 points; for 600 it is 10 raised to
                        // 15 coins and round(0.5) = 1 point.
                        if (actGameData.score != 0) {
                            double coinsDouble = actGameData.score / 60d;
                            double hpointsDouble = actGameData.score / 1200d;
                            coins = (int) Math.round(coinsDouble);
                            hpoints = (int) Math.round(hpointsDouble);
                            if (coins < 15) coins = 15;
                            if (hpoints < 1) hpoints = 1;
                        }

                        // The builder already holds "+", so head points read like "+3", matching
                        // the "+" put before the coins.
                        StringBuilder sb = new StringBuilder("+");
                        NumberTextAppender.appendNumber(hpoints, sb, actGameData.headPointsText);
                        actGameData.coinsText.setText("+" + String.valueOf(coins));
                        // The coins and head points shown are also added to the stored totals
                        // here.
                        GameDataStore.updateScores(actGameData.getApplicationContext(), true, coins, hpoints);
                        GameDataStore.getMonRecord(actGameData.getApplicationContext());
                        GameDataStore.getPointsRecord(actGameData.getApplicationContext());

                        // A fresh queue each game, so only achievements unlocked by this score are
                        // shown.
                        actGameData.queuedAchievements = new ArrayList<>();

                        // The 5000, 6500 and 8000 thresholds are checked independently, so a score
                        // of 8000 can unlock all three at once. Each is queued, recorded, marked
                        // and unlocked only if not yet marked. get returns a Boolean that is
                        // unboxed, so a missing key would throw.
                        if (actGameData.score >= 5000 && !actGameData.achievementUnlocked.get("logro_parejas_facil")) {
                            // The queued value is the localized achievement title.
                            String soundName = actGameData.getString(R.string.logro_juego_parejas_facil);
                            actGameData.queuedAchievements.add(soundName);
                            actGameData.saveScoreRecord("logro_parejas_facil");
                            actGameData.achievementUnlocked.put("logro_parejas_facil", true);
                            actGameData.unlockAchievement(actGameData.getString(R.string.achievement_juego_parejas_easy));
                        }
                        if (actGameData.score >= 6500 && !actGameData.achievementUnlocked.get("logro_parejas_medio")) {
                            String soundName = actGameData.getString(R.string.logro_juego_parejas_medio);
                            actGameData.queuedAchievements.add(soundName);
                            actGameData.saveScoreRecord("logro_parejas_medio");
                            actGameData.achievementUnlocked.put("logro_parejas_medio", true);
                            actGameData.unlockAchievement(actGameData.getString(R.string.achievement_juego_parejas_medium));
                        }
                        if (actGameData.score >= 8000 && !actGameData.achievementUnlocked.get("logro_parejas_dificil")) {
                            String soundName = actGameData.getString(R.string.logro_juego_parejas_dificil);
                            actGameData.queuedAchievements.add(soundName);
                            actGameData.saveScoreRecord("logro_parejas_dificil");
                            actGameData.achievementUnlocked.put("logro_parejas_dificil", true);
                            actGameData.unlockAchievement(actGameData.getString(R.string.achievement_juego_parejas_hard));
                        }

                        // The queue is shown only when at least one threshold was newly crossed.
                        if (actGameData.queuedAchievements.size() != 0) {
                            actGameData.showAchievementQueue();
                        }

                        // Sends this game's score and the stored best head-point total, only when
                        // signed in.
                        if (actGameData.isSignedIn()) {
                            actGameData.submitScore(actGameData.getString(R.string.leaderboard_juego_parejas), actGameData.score);
                            actGameData.submitScore(
                                    actGameData.getString(R.string.leaderboard_pts_cabeza),
                                    GameDataStore.getPointsMaxScore(actGameData.getApplicationContext())
                            );
                        }

                        // finalScreen appears while timeUpScreen is hidden and then faded back in
                        // over 100 ms; the end layout and difficulty controls fade in over 1000
                        // ms.
                        actGameData.finalScreen.setVisibility(View.VISIBLE);
                        actGameData.timeUpScreen.setVisibility(View.INVISIBLE);

                        actGameData.animationHelper.playAnimation(
                                actGameData.timeUpScreen,
                                100L,
                                Techniques.FadeIn,
                                null
                        );
                        actGameData.gameFinishedLayout.setVisibility(View.VISIBLE);
                        actGameData.animationHelper.playAnimation(
                                actGameData.gameFinishedLayout,
                                1000L,
                                Techniques.FadeIn,
                                null
                        );
                        actGameData.difficultyControls.setVisibility(View.VISIBLE);
                        actGameData.animationHelper.playAnimation(
                                actGameData.difficultyControls,
                                1000L,
                                Techniques.FadeIn,
                                null
                        );

                        // The button shows only for 15 to 120 coins, that is any non-zero score up
                        // to 7229: 7229 / 60 rounds to 120, while 7230 gives 120.5, which rounds
                        // to 121.
                        boolean showReward = coins != 0 && coins <= 120;
                        actGameData.setRewardButtonVisible(showReward, new ParejasScoreDialogCallback(actGameData));
                    }
                });
            }
        }, 1100L);
    }
}

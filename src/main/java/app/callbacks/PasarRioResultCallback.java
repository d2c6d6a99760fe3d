/*
 * Finishes a JuegoPasarRio round once its closing animation ends. The game is counted at once;
 * after 1100 ms the time bar, header and board fade out, and when the board's fade completes the
 * results are worked out and the final screen is shown. A win may unlock the fast-finish
 * achievement, turns gameTime into points and coins, stores them and submits leaderboard scores
 * when signed in. A loss shows the time and the stored best time with zero rewards. The reward
 * button is then offered through PasarRioScoreDialogCallback.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import app.state.Player;
import app.ui.AnimationHelper;
import evdavik.pasatiempos.JuegoPasarRio;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

public class PasarRioResultCallback implements AnimationHelper.AnimationCallback {
    public final JuegoPasarRio game;
    /**
     * won selects between the scoring branch and the loss summary.
     */
    public final boolean won;

    @Override
    public void onAnimationEnd() {
        game.countPlayedGame();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                game.animationPlayer.playAnimation(game.timeBarLayout, 700L, Techniques.FadeOut, null);
                game.animationPlayer.playAnimation(game.headerLayout, 700L, Techniques.FadeOut, null);
                game.animationPlayer.playAnimation(game.gameScreen, 700L, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // Prox ad y resetflag
                        if (PasarRioResultCallback.this.game.timeUp) {
                            // When the round ended by timeout, an interstitial ad is shown and
                            // timeUp is cleared, so one timeout shows the ad only once.
                            PasarRioResultCallback.this.game.showInterstitialAd();
                            PasarRioResultCallback.this.game.timeUp = false;
                        }

                        // gc carries the points awarded this round and later decides whether the
                        // reward button appears; it stays 0 on a loss.
                        int gc = 0;
                        if (PasarRioResultCallback.this.won) {
                            // newAchievements is replaced on every win, so showNewAchievements
                            // lists only what this round earned.
                            PasarRioResultCallback.this.game.newAchievements = new ArrayList<>();


                            // Fast Logro (<60000 L)
                            if (PasarRioResultCallback.this.game.gameTime < 60000L &&
                                    !PasarRioResultCallback.this.game.achievements.get("logro_pasar_rio")) {
                                // The fast-finish achievement needs gameTime below 60000 and an
                                // unset flag. It is then recorded four ways: in the list shown
                                // now, through saveScoreRecord, in the in-memory achievements map
                                // and through the remote unlock, and the map entry stops it from
                                // firing again.
                                PasarRioResultCallback.this.game.newAchievements.add(PasarRioResultCallback.this.game.getString(R.string.logro_pasar_rio));
                                PasarRioResultCallback.this.game.saveScoreRecord("logro_pasar_rio");
                                PasarRioResultCallback.this.game.achievements.put("logro_pasar_rio", true);
                                PasarRioResultCallback.this.game.unlockAchievement(PasarRioResultCallback.this.game.getString(R.string.achievement_pasar_rio));
                            }

                            if (PasarRioResultCallback.this.game.newAchievements.size() != 0) {
                                PasarRioResultCallback.this.game.showNewAchievements();
                            }
                            PasarRioResultCallback.this.game.showTimeResult(game.gameName);

                            // Score points: base 75, penalty (gameTime*75/60000 - 75), minimum 15
                            int basePoints = 75;

                            // The penalty is the scaled time minus 75. Example: gameTime 80000
                            // gives 80000*75/60000 = 100, so dif is 25 and basePoints 50. gameTime
                            // 40000 gives dif -25, so 75 stays. gameTime 120000 gives dif 75,
                            // which is clamped to the floor of 15.
                            int dif = ((int) MathUtil.divideRounded((double) PasarRioResultCallback.this.game.gameTime * basePoints, 60000L)) - basePoints;
                            if (dif >= 1) {
                                basePoints = Math.max(basePoints - dif, 15);
                            }
                            // Coins are a tenth of the points by integer division, with a minimum
                            // of 1: 50 gives 5 and 15 gives 1.
                            int coins = Math.max(basePoints / 10, 1);

                            // coinsText shows basePoints and headPointsText shows coins, matching
                            // the third and fourth updateScores arguments; the wheel callback
                            // reads the two texts back in that same pairing.
                            NumberTextAppender.appendNumber(coins, new StringBuilder().append("+"), PasarRioResultCallback.this.game.headPointsText);
                            PasarRioResultCallback.this.game.coinsText.setText(new StringBuilder().append("+").append(String.valueOf(basePoints)).toString());
                            GameDataStore.updateScores(PasarRioResultCallback.this.game.getApplicationContext(), true, basePoints, coins);
                            GameDataStore.getMonRecord(PasarRioResultCallback.this.game.getApplicationContext());
                            GameDataStore.getPointsRecord(PasarRioResultCallback.this.game.getApplicationContext());
                            if (PasarRioResultCallback.this.game.isSignedIn()) {
                                // The game leaderboard gets the raw gameTime, while the
                                // head-points board gets the stored maximum from GameDataStore
                                // rather than this round's gain.
                                PasarRioResultCallback.this.game.submitScore(PasarRioResultCallback.this.game.getString(R.string.leaderboard_juego_pasar_rio), PasarRioResultCallback.this.game.gameTime);
                                PasarRioResultCallback.this.game.submitScore(PasarRioResultCallback.this.game.getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(PasarRioResultCallback.this.game.getApplicationContext()));
                            }
                            gc = basePoints;
                        } else {
                            // LOSS
                            PasarRioResultCallback.this.game.finalPointsLabel.setText(PasarRioResultCallback.this.game.getString(R.string.tiempo2));
                            // On a loss the time played is shown under the time label, and the
                            // best time comes from the stored Player record.
                            PasarRioResultCallback.this.game.finalPointsValue.setText(GameDataStore.formatTime(PasarRioResultCallback.this.game.gameTime));
                            PasarRioResultCallback.this.game.maxScoreLabel.setText(PasarRioResultCallback.this.game.getString(R.string.mejor_tiempo));
                            Player p = GameDataStore.getGameInfo(PasarRioResultCallback.this.game, PasarRioResultCallback.this.game.gameName);
                            // With no stored record the best time shows as formatTime(0).
                            // Otherwise p.wins is parsed as an int and formatted as a time, and a
                            // non-numeric value throws NumberFormatException.
                            if (p == null) {
                                PasarRioResultCallback.this.game.maxScoreLabel.setVisibility(View.VISIBLE);
                                PasarRioResultCallback.this.game.maxScoreValue.setVisibility(View.VISIBLE);
                                PasarRioResultCallback.this.game.newRecordText.setVisibility(View.GONE);
                                PasarRioResultCallback.this.game.maxScoreValue.setText(GameDataStore.formatTime(0L));
                            } else {
                                PasarRioResultCallback.this.game.maxScoreLabel.setVisibility(View.VISIBLE);
                                PasarRioResultCallback.this.game.maxScoreValue.setVisibility(View.VISIBLE);
                                PasarRioResultCallback.this.game.newRecordText.setVisibility(View.GONE);
                                PasarRioResultCallback.this.game.maxScoreValue.setText(GameDataStore.formatTime(Integer.parseInt(p.wins)));
                            }
                            // Zeroing both texts together with gc = 0 keeps the loss free of
                            // rewards.
                            PasarRioResultCallback.this.game.headPointsText.setText("0");
                            PasarRioResultCallback.this.game.coinsText.setText("0");
                            gc = 0;
                        }

                        // Show final screen
                        PasarRioResultCallback.this.game.finalScreen.setVisibility(View.VISIBLE);
                        // The final screen replaces the time-up and win screens, and the play
                        // views are set invisible and then given a short FadeIn.
                        PasarRioResultCallback.this.game.timeUpScreen.setVisibility(View.INVISIBLE);
                        PasarRioResultCallback.this.game.winScreen.setVisibility(View.INVISIBLE);
                        PasarRioResultCallback.this.game.timeBarLayout.setVisibility(View.INVISIBLE);
                        PasarRioResultCallback.this.game.headerLayout.setVisibility(View.INVISIBLE);
                        PasarRioResultCallback.this.game.gameScreen.setVisibility(View.INVISIBLE);
                        PasarRioResultCallback.this.game.animationPlayer.playAnimation(PasarRioResultCallback.this.game.gameScreen, 100L, Techniques.FadeIn, null);
                        PasarRioResultCallback.this.game.animationPlayer.playAnimation(PasarRioResultCallback.this.game.timeBarLayout, 100L, Techniques.FadeIn, null);
                        PasarRioResultCallback.this.game.animationPlayer.playAnimation(PasarRioResultCallback.this.game.headerLayout, 100L, Techniques.FadeIn, null);

                        // The finished layout and the difficulty controls are made visible and
                        // fade in together over 1000.
                        PasarRioResultCallback.this.game.gameFinishedLayout.setVisibility(View.VISIBLE);
                        PasarRioResultCallback.this.game.animationPlayer.playAnimation(PasarRioResultCallback.this.game.gameFinishedLayout, 1000L, Techniques.FadeIn, null);
                        PasarRioResultCallback.this.game.difficultyControls.setVisibility(View.VISIBLE);
                        PasarRioResultCallback.this.game.animationPlayer.playAnimation(PasarRioResultCallback.this.game.difficultyControls, 1000L, Techniques.FadeIn, null);
                        // On a win gc lies between 15 and 75, so the condition holds. On a loss gc
                        // is 0, so the first argument is false.
                        PasarRioResultCallback.this.game.setRewardButtonVisible(gc != 0 && gc <= 120, new PasarRioScoreDialogCallback(PasarRioResultCallback.this.game));
                    }
                });
            }
        }, 1100L);
    }

    public PasarRioResultCallback(JuegoPasarRio game, boolean won) {
        this.game = game;
        this.won = won;
    }
}

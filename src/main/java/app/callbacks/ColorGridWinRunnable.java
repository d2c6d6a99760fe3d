/*
 * Runs the color grid's end-of-game sequence once the game-over delay has passed. It counts the
 * played game and fades the game screen out over 1000 ms. When that fade ends, it saves the score,
 * turns the points into two rewards, unlocks new achievements and submits leaderboard scores if
 * signed in. Finally it swaps to the final screen with fade-ins and decides whether to show the
 * reward button.
 */
package app.callbacks;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.JuegoCambioColor;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import app.ui.AnimationHelper;

import java.util.ArrayList;

public class ColorGridWinRunnable implements Runnable {
    public final JuegoCambioColor game;

    public ColorGridWinRunnable(JuegoCambioColor game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.countPlayedGame();
        game.animator.playAnimation(game.gameScreen, 1000, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                game.saveGameScore(game.gameId, game.points);
                int pointsForBonus = 0;
                int coinsEarned = 0;

                // With 0 points both rewards stay 0. Otherwise points/25 and points/500 are
                // rounded and raised to at least 15 and 1. For example, 4100 points gives 164 and
                // 8, while 200 points gives 8 and 0, raised to 15 and 1.
                if (game.points != 0) {
                    Double pointsVal = Double.valueOf(game.points / 25.0);
                    Double coinsVal = Double.valueOf(game.points / 500.0);
                    pointsForBonus = (int) Math.round(pointsVal);
                    coinsEarned = (int) Math.round(coinsVal);

                    if (pointsForBonus < 15) pointsForBonus = 15;
                    if (coinsEarned < 1) coinsEarned = 1;
                }

                // headPointsText gets coinsEarned and coinsText gets pointsForBonus, matching
                // their order in updateScores. ColorGridBonusDialogCallback later parses these
                // "+N" texts back as numbers.
                game.headPointsText.setText("+" + coinsEarned);
                game.coinsText.setText("+" + pointsForBonus);
                GameDataStore.updateScores(game.getApplicationContext(), true, pointsForBonus, coinsEarned);
                GameDataStore.getMonRecord(game.getApplicationContext());
                GameDataStore.getPointsRecord(game.getApplicationContext());
                // The queue is rebuilt each run and gets only achievements not yet true in
                // achievementsUnlocked. A score of 4000 or more can add all three at once. Each
                // entry is also saved and set true in the map, so it is not granted again.
                game.achievementQueue = new ArrayList<>();

                if (game.points >= 3000 && !game.achievementsUnlocked.get("logro_cambio_color_facil").booleanValue()) {
                    game.achievementQueue.add(game.getString(R.string.logro_colorgrid_facil));
                    game.saveAchievement("logro_cambio_color_facil");
                    game.achievementsUnlocked.put("logro_cambio_color_facil", Boolean.valueOf(true));
                    game.unlockAchievement(game.getString(R.string.achievement_color_grid_easy));
                }

                if (game.points >= 3500 && !game.achievementsUnlocked.get("logro_cambio_color_medio").booleanValue()) {
                    game.achievementQueue.add(game.getString(R.string.logro_colorgrid_medio));
                    game.saveAchievement("logro_cambio_color_medio");
                    game.achievementsUnlocked.put("logro_cambio_color_medio", Boolean.valueOf(true));
                    game.unlockAchievement(game.getString(R.string.achievement_color_grid_medium));
                }

                if (game.points >= 4000 && !game.achievementsUnlocked.get("logro_cambio_color_dificil").booleanValue()) {
                    game.achievementQueue.add(game.getString(R.string.logro_colorgrid_dificil));
                    game.saveAchievement("logro_cambio_color_dificil");
                    game.achievementsUnlocked.put("logro_cambio_color_dificil", Boolean.valueOf(true));
                    game.unlockAchievement(game.getString(R.string.achievement_color_grid_hard));
                }

                if (game.achievementQueue.size() != 0) {
                    game.showQueuedAchievement();
                }

                if (game.isSignedIn()) {
                    game.submitScore(game.getString(R.string.leaderboard_color_grid), game.points);
                    game.submitScore(game.getString(R.string.leaderboard_pts_cabeza),
                            GameDataStore.getPointsMaxScore(game.getApplicationContext()));
                }

                game.finalScreen.setVisibility(View.VISIBLE);
                game.gameScreen.setVisibility(View.INVISIBLE);
                game.animator.playAnimation(game.gameScreen, 100, Techniques.FadeIn, null);
                game.gameFinishedLayout.setVisibility(View.VISIBLE);
                game.animator.playAnimation(game.gameFinishedLayout, 1000, Techniques.FadeIn, null);
                game.levelControls.setVisibility(View.VISIBLE);
                game.animator.playAnimation(game.levelControls, 1000, Techniques.FadeIn, null);

                // The reward button shows for any non-zero score up to 3012: 3012/25 rounds to
                // 120, while 3013/25 rounds to 121. A zero score gives a reward of 0 and hides it.
                boolean showBonusBtn = pointsForBonus != 0 && pointsForBonus <= 120;
                game.setRewardButtonVisible(showBonusBtn, new ColorGridBonusDialogCallback(game));
            }
        });
    }
}

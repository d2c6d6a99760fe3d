/*
 * Hosts the Dosmil game screen. onCreate hides the difficulty, time and points widgets, wires the
 * records and achievements buttons, loads the achievement flags and asks whether an interstitial
 * is due. jugarClicked resets the flags, places a new board view in gameScreen and may start a
 * four-minute timer whose end marks an interstitial as owed. When the board reports its end,
 * finishGame counts the game and, 1100 ms later, showResult records the score, awards coins and
 * head points, queues newly reached achievements and shows the end screen. D-pad keys are
 * forwarded to the board's game as moves.
 */
package evdavik.pasatiempos.JuegoDosmil;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import clicks.AchievementsClickListener;
import clicks.MaxScoresClickListener;
import app.callbacks.CuatroEsquinasDoubleCoinsListener;
import app.callbacks.MathUtil;
import app.menu.BaseActivity;
import app.state.ScoreFormatter;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.InterstitialCycle;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;

public class JuegoDosmilActivity extends BaseActivity {
    // Indica si el tiempo del juego ha terminado
    public boolean timeUp;
    /**
     * Timer of the current game; it is cancelled before a new one starts, on back press and in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;
    // Vista del juego
    public JuegoDosmilBoardView board;
    /**
     * Reset to 0 at the start of each game.
     */
    public long elapsedTime;
    public boolean gameFinished;
    /*** Indica si se ha ganado el juego */
    public boolean hasWon;
    /*** Indica si se ha perdido el juego */
    public boolean hasFailed;
    /*** Indica si se ha utilizado el tip */
    public boolean tipUsed;
    /**
     * Key under which showPointsResult records this game's score.
     */
    public String gameId = "juego_dosmil";
    /**
     * Achievement flags keyed by preference key, filled by loadGamesPlayed and updated by
     * checkAchievement.
     */
    public HashMap<String, Boolean> achievements;
    public AnimationHelper animator;
    /**
     * Names of the achievements to show one after another; the list is created anew in each
     * showResult.
     */
    public ArrayList<String> pendingAchievements;

    // El modo por defecto del juego
    public final static int DEFAULT_MODE = 0;

    // Moves difficultyControls below the end screen only once
    public boolean layoutAdjusted;

    public void jugarClicked(View v) {
        gameEnded = false;
        elapsedTime = 0;
        hasWon = false;
        hasFailed = false;
        tipUsed = false;
        // Removing the previous board keeps gameScreen holding only the new game's board.
        gameScreen.removeAllViews();
        gameScreen.setVisibility(View.VISIBLE);
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);

        board = new JuegoDosmilBoardView(this);
        gameScreen.addView(board);
        // Routes the board's end-of-game signal into finishGame.
        board.setJuegoFinalizadoListener(new JuegoDosmilBoardView.GameFinishedListener() {
            @Override
            public void onGameFinished() {
                finishGame();
            }
        });

        animator.playAnimation(gameScreen, 700, Techniques.FadeIn, null);

        if(!ScoreFormatter.enabled) {
            // When timeUp is already true, an interstitial is owed and no timer is started.
            if(!timeUp) {
                // Iniciar el temporizador solo si timeUp es false
                // The timer of an earlier game is stopped first, so only this game's four
                // minutes count.
                if (countDownTimer != null) countDownTimer.cancel();
                // Runs 240000 ms with ticks every 60000 ms; onTick does nothing, so only onFinish
                // has an effect.
                countDownTimer = new CountDownTimer(240 * 1000, 60 * 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // Se terminó el tiempo
                        prepareInterstitialAd();
                        timeUp = true;

                        if (countDownTimer != null) countDownTimer.cancel();
                    }
                };
                countDownTimer.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // gameStarted is set to true in onCreate.
        if(gameStarted) {
            if (countDownTimer != null) countDownTimer.cancel();
            if (timeUp) {
                showInterstitialAd();

                // After an ad is shown, pendingCount goes back to 0 and totalCount grows by 1.
                InterstitialCycle.pendingCount = 0;
                InterstitialCycle.totalCount += 1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the timer must not run on for it.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_dosmil);

        // The screen starts in the ended state; jugarClicked clears gameEnded when a game begins.
        gameStarted = true;
        gameEnded = true;
        findViews();

        ((LinearLayout) findViewById(R.id.llElegirDificultad)).setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.llTiempoLimitado)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.imgReloj)).setVisibility(View.GONE);
        TextView txtPuntos = (TextView) findViewById(R.id.txtPuntos);
        TextView txtTiempo = (TextView) findViewById(R.id.txtTiempo);
        TextView txtPuntosValue = (TextView) findViewById(R.id.txtPuntosValue);
        txtPuntos.setVisibility(View.GONE);
        txtTiempo.setVisibility(View.GONE);
        txtPuntosValue.setVisibility(View.GONE);

        ((LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego)).setOnClickListener(new MaxScoresClickListener(this));
        ((LinearLayout) findViewById(R.id.llLogrosJuego)).setOnClickListener(new AchievementsClickListener(this));

		animator = new AnimationHelper();

		// If an interstitial is already due, timeUp starts true: the first game runs no timer, and
		// the ad is shown at that game's result.
		timeUp = requestInterstitialIfDue();

        explicImage.setImageResource(R.drawable.img_explic_juego_dosmil);
        gameNameText.setText(R.string.juego_dosmil);
        gameDescriptionText.setText(R.string.juego_dosmil_explic);

        // Load achievement
        GameDataStore.Achievement easy = GameDataStore.Achievement.DOSMIL_EASY;
        GameDataStore.Achievement medium = GameDataStore.Achievement.DOSMIL_MEDIUM;
        GameDataStore.Achievement hard = GameDataStore.Achievement.DOSMIL_HARD;
        // The same three keys are later passed to checkAchievement.
        achievements = loadGamesPlayed("logro_juego_dosmil_facil", "logro_juego_dosmil_medio", "logro_juego_dosmil_dificil");
	}

    /**
     * Takes the head of the list and shows its dialog; the dialog's callback recurses until the
     * list is empty. The list must be non-empty on entry, which showResult checks before the first
     * call.
     */
    public final void showNextAchievement() {
        String achievementKey = pendingAchievements.get(0);
        pendingAchievements.remove(0);

        showAchievementDialog(achievementKey, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (!(pendingAchievements.size() == 0)) {
                    showNextAchievement(); // Muestra el siguiente logro si hay más
                }
            }
        });
    }

    /**
     * Ends the game when the board is won or stuck: the score is the record of gameId, coins and
     * head points are added, and the achievements and the end screen are shown.
     */
    public void finishGame() {
        gameEnded = true;
        countPlayedGame();
        leaderboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaderboard(getString(R.string.leaderboard_juego_dosmil));
            }
        });
        // Results appear 1100 ms later, and board.game.score is read at that moment.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult(board.game.score);
            }
        }, 1100);
    }

    public final void showResult(int score) {
        // An owed interstitial is shown once, then cleared.
        if (timeUp) {
            showInterstitialAd();
            timeUp = false;
        }
        if (!layoutAdjusted) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) difficultyControls.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            params.setMargins(0, (int) getResources().getDimension(R.dimen.marginTop10), 0, 0);
            difficultyControls.setLayoutParams(params);
            layoutAdjusted = true;
        }
        showPointsResult(gameId, score);
        // As in Cuatro esquinas: a coin per 35 points (at least 15), a head point per 700 (at least 1)
        int coins = 0, headPoints = 0;
        if (score != 0) {
            coins = Math.max((int) MathUtil.divideRounded(score, 35), 15);
            headPoints = Math.max((int) MathUtil.divideRounded(score, 700), 1);
        }
        headPointsText.setText("+" + headPoints);
        coinsText.setText("+" + coins);
        GameDataStore.updateScores(getApplicationContext(), true, coins, headPoints);
        GameDataStore.getMonRecord(getApplicationContext());
        GameDataStore.getPointsRecord(getApplicationContext());
        pendingAchievements = new ArrayList<>();
        // The thresholds are 3000, 4000 and 5000; a score of 4500 queues the easy and medium
        // achievements if they are not held yet.
        checkAchievement(score >= 3000, "logro_juego_dosmil_facil", R.string.logro_dosmil_facil, R.string.achievement_juego_dosmil_easy);
        checkAchievement(score >= 4000, "logro_juego_dosmil_medio", R.string.logro_dosmil_medio, R.string.achievement_juego_dosmil_medium);
        checkAchievement(score >= 5000, "logro_juego_dosmil_dificil", R.string.logro_dosmil_dificil, R.string.achievement_juego_dosmil_hard);
        if (pendingAchievements.size() != 0)
            showNextAchievement();
        // Scores go to the leaderboards only when signed in; the second submission is the stored
        // head-points maximum, not this game's points.
        if (isSignedIn()) {
            submitScore(getString(R.string.leaderboard_juego_dosmil), score);
            submitScore(getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(getApplicationContext()));
        }
        gameScreen.setVisibility(View.INVISIBLE);
        finalScreen.setVisibility(View.VISIBLE);
        gameFinishedLayout.setVisibility(View.VISIBLE);
        animator.playAnimation(gameFinishedLayout, 1000, Techniques.FadeIn, null);
        difficultyControls.setVisibility(View.VISIBLE);
        animator.playAnimation(difficultyControls, 1000, Techniques.FadeIn, null);
        // The reward button shows only when 0 < coins ≤ 120; for example, 60 coins shows it and a
        // score of 0 hides it.
        setRewardButtonVisible(coins != 0 && coins <= 120, new CuatroEsquinasDoubleCoinsListener(this));
    }

    /**
     * Acts only the first time a threshold is reached: it queues the achievement's name, saves the
     * key, sets the in-memory flag and unlocks the achievement.
     */
    public final void checkAchievement(boolean reached, String key, int nameId, int achievementId) {
        if (reached && !achievements.get(key)) {
            pendingAchievements.add(getString(nameId));
            saveAchievement(key);
            achievements.put(key, true);
            unlockAchievement(getString(achievementId));
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key is consumed. Before any board exists, keys get the default handling. The
        // directions map up to 0, right to 1, down to 2 and left to 3.
        if(keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if(board == null) {
            return super.onKeyDown(keyCode, event);
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            board.game.move(2);
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            board.game.move(0);
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            board.game.move(3);
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            board.game.move(1);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

/*
 * Runs a hidden-cell board game screen. The player picks a difficulty, jugarClicked lays out a
 * shuffled grid of covered cells, and finishGame stops the clock and leads to an end screen. When
 * a round starts, the time bar slides in first, and only when that animation ends are the rows and
 * columns of cells built. Each cell is a numbered TextView under a covering ImageView, and its
 * number counts the neighbours that are not answer cells. Taps on cells go to
 * PanelOcultoCellClickListener. A four-minute CountDownTimer, skipped when ScoreFormatter.enabled
 * is set, sets timeExpired, which decides whether a back press shows an interstitial.
 */
package evdavik.pasatiempos;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import app.callbacks.PanelOcultoCellClickListener;
import app.callbacks.GameStartCallback;
import app.callbacks.ListContainsChecker;
import app.callbacks.PanelOcultoClickListener;
import app.callbacks.PanelOcultoDialogClickListener;
import app.callbacks.PanelOcultoDifficultyClickListener;
import app.callbacks.PanelRunnable;
import app.menu.BaseActivity;
import app.state.ScoreFormatter;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.InterstitialCycle;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shared views and flags such as gameScreen, finalScreen, gameEnded and pauseButton come from
 * BaseActivity, and findViews runs in onCreate before any of them is read here.
 */
public class JuegoPanelOculto extends BaseActivity {


    // Logro popups
    public ArrayList<String> pendingMessages;

    public AnimationHelper animationHelper;
    /**
     * Holds the id of every cell as the row number followed by the column number, so row 3 column
     * 7 is "37". The list is shuffled, and its first numAnswers entries become answerCells.
     */
    public List<String> allCells;
    /**
     * Holds the first numAnswers ids of the shuffled allCells. A cell's number drops by one for
     * each of its neighbours found here.
     */
    public List<String> answerCells;
    public List<String> extraCells;

    /**
     * These are set from difficulty when the board is built. panelWidth starts as the screen width
     * and is replaced by a dimension when that resource can be read.
     */
    public int rowCount, columnCount, difficulty, panelWidth;
    public RelativeLayout gamePanel;
    /**
     * Holds the result of loadGamesPlayed for the easy, medium and hard achievement keys.
     */
    public HashMap<String, Boolean> achievementStatus;
    /**
     * Holds gamePrefix plus "_facil", "_medio" or "_dificil", kept in step with difficulty by
     * updateGameKey.
     */
    public String gameKey;
    public static final int DEFAULT_VALUE = 0;
    /**
     * timeExpired is true once the four-minute timer ends, or from the start if
     * requestInterstitialIfDue returned true. completed is cleared at each round start and picks
     * the end-screen branch in finishGame. marginAdjusted keeps the layout change in finishGame to
     * a single time.
     */
    public boolean timeExpired, completed, marginAdjusted;
    /**
     * Holds the four-minute timer of the latest round, or null before any timed round.
     */
    public CountDownTimer limitCountdown;
    public final String gamePrefix = "panel_oculto";
    // The shell's views under the names PanelRunnable uses
    public View headerLayout, boardLayout, resultLayout, controlsLayout, rewardsLayout, buttonsLayout;
    // Milliseconds of the last finished round, as PanelRunnable reads it
    public long elapsedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All three game flags start true and difficulty starts at easy, so nothing counts as in
        // play until jugarClicked clears gameEnded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_panel_oculto);
        gameStarted = true;
        gameActive = true;
        gameEnded = true;
        animationHelper = new AnimationHelper();
        difficulty = 1;

        findViews();
        // These aliases copy whatever findViews has set, so they must come after it.
        headerLayout = timeBarLayout;
        boardLayout = gameScreen;
        resultLayout = finalScreen;
        controlsLayout = timeUpScreen;
        rewardsLayout = gameFinishedLayout;
        buttonsLayout = difficultyControls;

        chronometer = findViewById(R.id.gameChronometerTime);
        chronometer.setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.rlPuntos)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTiempo)).setVisibility(View.GONE);
        findDifficultyButtons();
        ((LinearLayout) findViewById(R.id.llTiempoLimitado)).setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        gamePanel = findViewById(R.id.rlPanelDeJuego);

        ((LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego)).setOnClickListener(new PanelOcultoDialogClickListener(this));

        ((LinearLayout) findViewById(R.id.llLogrosJuego)).setOnClickListener(new PanelOcultoDifficultyClickListener(this));

        gameDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.text_small_size));
        explicImage.getLayoutParams().width = (int) getResources().getDimension(R.dimen.imgExplicJuego_small);
        explicImage.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imgExplicJuego_small);

        // This result seeds timeExpired. When it is true, jugarClicked starts no timer and a back
        // press shows the interstitial at once.
        timeExpired = requestInterstitialIfDue();
        infoButton.setVisibility(View.VISIBLE);
        gameType = 2;
        explicImage.setImageResource(R.drawable.img_explic_poculto);
        gameNameText.setText(R.string.juego_panel_oculto);
        gameDescriptionText.setText(R.string.juego_panel_oculto_explic);

        // Fallback width for cell sizing, used if the panel dimension cannot be read in
        // jugarClicked.
        panelWidth = GameDataStore.getScreenWidth(this);
        gameKey = gamePrefix + "_facil";

        GameDataStore.Achievement achievementEasy = GameDataStore.Achievement.PANEL_OCULTO_EASY;
        GameDataStore.Achievement achievementMedium = GameDataStore.Achievement.PANEL_OCULTO_MEDIUM;
        GameDataStore.Achievement achievementHard = GameDataStore.Achievement.PANEL_OCULTO_HARD;
        achievementStatus = loadGamesPlayed("logro_panel_oculto_facil", "logro_panel_oculto_medio", "logro_panel_oculto_dificil");
    }

    /**
     * Click handler for easy. The three handlers differ only in the level they set: 1 easy, 2
     * medium, 3 hard.
     */
    public void checkedFacil(View view) {
        difficulty = 1;
        setDifficultySelected(1);
        updateGameKey();
    }

    public void checkedMedio(View view) {
        difficulty = 2;
        setDifficultySelected(2);
        updateGameKey();
    }

    public void checkedDificil(View view) {
        difficulty = 3;
        setDifficultySelected(3);
        updateGameKey();
    }

    /**
     * Any difficulty other than 1 or 2 maps to the hard key, for example 3.
     */
    public final void updateGameKey() {
        if (difficulty == 1)
            gameKey = gamePrefix + "_facil";
        else if (difficulty == 2)
            gameKey = gamePrefix + "_medio";
        else
            gameKey = gamePrefix + "_dificil";
    }

    /**
     * Round state is reset and the last round's cells are cleared at once, but the board is only
     * built when the 900 ms slide-in of the time bar ends. The timer below starts straight away,
     * without waiting for it.
     */
    public void jugarClicked(View view) {
        gameEnded = false;
        pausedAt = 0L;
        completed = false;
        // The base is set here and again after the board fades in, so the shown time counts from
        // when the board appears.
        chronometer.setBase(SystemClock.elapsedRealtime());

        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);
        timeBarLayout.setVisibility(View.VISIBLE);
        gamePanel.removeAllViews();
        gamePanel.setVisibility(View.VISIBLE);

        animationHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {

                // Local copy of the level. A value other than 1, 2 or 3 leaves numAnswers at 0 and
                // keeps the previous round's size.
                int numAnswers = 0, difficulty = JuegoPanelOculto.this.difficulty;

                // Easy is 8×8 with 21 answers of 64 cells, medium 9×8 with 28 of 72, and hard 10×9
                // with 33 of 90.
                if (difficulty == 1) {
                    numAnswers = 21;
                    rowCount = 8;
                    columnCount = 8;
                }

                if (difficulty == 2) {
                    numAnswers = 28;
                    rowCount = 9;
                    columnCount = 8;
                }

                if (difficulty == 3) {
                    numAnswers = 33;
                    rowCount = 10;
                    columnCount = 9;
                }


                allCells = new ArrayList<>();

                for (int i = 0; i < rowCount; i++) {
                    for (int x = 0; x < columnCount; x++) {
                        // With at most 9 columns the column is one digit, so each id is unique,
                        // for example row 10 column 3 is "103".
                        String cellIdText = String.valueOf(i + 1).toString() + String.valueOf(x + 1).toString();
                        allCells.add(cellIdText);
                    }
                }

                Collections.shuffle(allCells);

                answerCells = new ArrayList<>();
                extraCells = new ArrayList<>();

                for (int i = 0; i < numAnswers; i++) {
                    // Because allCells was shuffled, these first numAnswers ids are a random set
                    // of distinct cells.
                    answerCells.add(allCells.get(i));
                }

                // If the lookup throws, panelWidth keeps its last value, which starts as the
                // screen width from onCreate.
                try {
                    panelWidth = (int) getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
                } catch(Exception ignored) {}
                // Dividing by 9, the widest column count, makes hard fit the panel. For example,
                // 900 px gives 100 px cells.
                int cellWidth = panelWidth / 9;

                boolean connectionStatus = ScoreFormatter.enabled;

                // When ScoreFormatter.enabled is false and the screen height is under 800, medium
                // and hard cells shrink by a tenth, for example from 100 to 90 px, truncated by
                // the int cast.
                if (!connectionStatus && GameDataStore.getScreenHeight(JuegoPanelOculto.this) < 800) {
                    if (difficulty == 2 || difficulty == 3) {
                        cellWidth = (int) (cellWidth * 0.9);
                    }
                }

                for (int i = 0; i < rowCount; i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
                    for (int x = 0; x < columnCount; x++) {
                        TextView runtimeTextView = new TextView(JuegoPanelOculto.this);
                        runtimeTextView.setGravity(Gravity.CENTER);
                        ImageView runtimeImageView = new ImageView(JuegoPanelOculto.this);
                        runtimeImageView.setImageResource(R.drawable.customshape_cuadrado_panel_oculto);

                        // The numeric view id equals the cell id, so the second pass can find each
                        // cell with findViewById.
                        runtimeTextView.setId(Integer.parseInt(String.valueOf(i + 1).toString() + String.valueOf(x + 1).toString()));

                        runtimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                (int) getResources().getDimension(R.dimen.text_large_size));
                        runtimeTextView.setBackgroundColor(Color.WHITE);
                        runtimeTextView.setGravity(Gravity.CENTER);
                        // Cells start disabled and are enabled in the numbering pass below.
                        runtimeTextView.setEnabled(false);
                        // Cells are placed absolutely: the left margin is column index times width
                        // and the top margin is row index times width. Row index 2, column index 3
                        // at 100 px gives left 300, top 200.
                        params.setMargins((x * cellWidth), (i * cellWidth), 0, 0);
                        runtimeTextView.setLayoutParams(params);
                        runtimeImageView.setLayoutParams(params);
                        runtimeTextView.setOnClickListener(new PanelOcultoCellClickListener(JuegoPanelOculto.this, runtimeTextView));
                        // The image is added after the text so it draws on top and covers the
                        // number.
                        gamePanel.addView(runtimeTextView);
                        gamePanel.addView(runtimeImageView);
                        // A fresh params object is needed for each cell because its margins place
                        // that cell. Text and image of one cell share one object on purpose.
                        params = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
                    }
                }

                // This second pass uses 1-based rows and columns to match the ids built above.
                for (int i = 1; i <= rowCount; i++) {
                    for (int x = 1; x <= columnCount; x++) {

                        // Corner cells have 3 neighbours, other border cells 5, and inner cells 8.
                        int bombCount = 0;
                        TextView thisCell = (TextView) findViewById(Integer.parseInt(String.valueOf(i).toString() + String.valueOf(x).toString()));
                        thisCell.setEnabled(true);

                        // Start from the number of neighbours and subtract those that are answer cells
                        if ((x == 1 || x == columnCount) && (i == 1 || i == rowCount))
                            bombCount = 3;
                        else if ((x == 1 || x == columnCount) && !(i == 1 || i == rowCount))
                            bombCount = 5;
                        else if (!(x == 1 || x == columnCount) && (i == 1 || i == rowCount))
                            bombCount = 5;
                        else if (!(x == 1 || x == columnCount) && !(i == 1 || i == rowCount))
                            bombCount = 8;

                        // Only the eight neighbours are checked, never the cell itself, so an
                        // answer cell's own number also counts only its surroundings.
                        if (ListContainsChecker.appendAndCheck(x - 1, new StringBuilder().append(String.valueOf(i).toString()), answerCells))
                            bombCount--;
                        if (ListContainsChecker.appendAndCheck(x + 1, new StringBuilder().append(String.valueOf(i).toString()), answerCells))
                            bombCount--;

                        if (ListContainsChecker.appendAndCheck(x - 1, new StringBuilder().append(String.valueOf(i - 1).toString()), answerCells))
                            bombCount--;
                        if (ListContainsChecker.appendAndCheck(x, new StringBuilder().append(String.valueOf(i - 1).toString()), answerCells))
                            bombCount--;
                        if (ListContainsChecker.appendAndCheck(x + 1, new StringBuilder().append(String.valueOf(i - 1).toString()), answerCells))
                            bombCount--;

                        if (ListContainsChecker.appendAndCheck(x - 1, new StringBuilder().append(String.valueOf(i + 1).toString()), answerCells))
                            bombCount--;
                        if (ListContainsChecker.appendAndCheck(x, new StringBuilder().append(String.valueOf(i + 1).toString()), answerCells))
                            bombCount--;
                        if (ListContainsChecker.appendAndCheck(x + 1, new StringBuilder().append(String.valueOf(i + 1).toString()), answerCells))
                            bombCount--;

                        // For example, an inner cell with 2 answer neighbours shows 8 - 2 = 6.
                        thisCell.setText(String.valueOf(bombCount).toString());
                    }
                }

                gameScreen.setVisibility(View.VISIBLE);
                animationHelper.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // Timing and pausing begin only once the board has faded in.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        pauseButton.setClickable(true);
                    }
                });
            }
        });

        // When ScoreFormatter.enabled is set no timer is made at all, though the board is still
        // built by the callback above.
        if (ScoreFormatter.enabled)
            return;

        if (!timeExpired) {
            // 240000 ms is four minutes. Ticks every 60000 ms do nothing, and only onFinish acts.
            // No timer starts once timeExpired is already true.
            // The timer of an earlier round is stopped first, so only this round's four minutes
            // count.
            if (limitCountdown != null)
                limitCountdown.cancel();
            limitCountdown = new CountDownTimer(240000, 60000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Runs once, when the four minutes run out.
                    loadInterstitialAd();
                    timeExpired = true;
                    if (limitCountdown != null)
                        limitCountdown.cancel();
                }
            }.start();
        }

    }

    // Stops the round and shows the end screen of the given game
    public static void finishGame(JuegoPanelOculto game) {
        game.gameEnded = true;
        game.chronometer.stop();
        // The chronometer base was last set at fade-in, so gameTime measures from the board
        // appearing rather than from the click.
        game.gameTime = SystemClock.elapsedRealtime() - game.chronometer.getBase();
        game.elapsedTime = game.gameTime;
        game.pauseButton.setClickable(false);
        // The leaderboard id follows difficulty, with any value but 1 or 2 treated as hard, and is
        // bound to the leaderboard button for this result.
        String levelLeaderboardId = "";
        if (game.difficulty == 1)
            levelLeaderboardId = game.getString(R.string.leaderboard_panel_oculto_easy);
        else if (game.difficulty == 2)
            levelLeaderboardId = game.getString(R.string.leaderboard_panel_oculto_medium);
        else
            levelLeaderboardId = game.getString(R.string.leaderboard_panel_oculto_hard);
        game.leaderboardLayout.setOnClickListener(new PanelOcultoClickListener(game, levelLeaderboardId));
        // Moves the difficulty controls below the end screen with a top margin. The flag stops
        // this rule and margin being added again in later rounds.
        if (!game.marginAdjusted) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) game.difficultyControls.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            int margin = (int) game.getResources().getDimension(R.dimen.marginTop10);
            params.setMargins(0, margin, 0, 0);
            game.difficultyControls.setLayoutParams(params);
            game.marginAdjusted = true;
        }
        // When completed is set, the "completado" text bounces in and GameStartCallback runs after
        // it. Otherwise the game is counted and PanelRunnable runs on the main thread after 2000
        // ms.
        if (game.completed) {
            game.timeFinishedText.setText(game.getString(R.string.completado));
            game.timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) game.getResources().getDimension(R.dimen.txtTiempoFinalizado2));
            game.timeUpScreen.setVisibility(View.VISIBLE);
            game.animationHelper.playAnimation(game.timeFinishedText, 1000, Techniques.BounceIn, new GameStartCallback(game));
        } else {
            game.countPlayedGame();
            new Handler(Looper.getMainLooper()).postDelayed(new PanelRunnable(game), 2000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (gameStarted) {
            // The timer is cancelled whether or not the interstitial shows, so it cannot set
            // timeExpired after the screen is left.
            if (limitCountdown != null)
                limitCountdown.cancel();
            // The interstitial and the InterstitialCycle counter updates happen only after the countdown
            // has expired.
            if (timeExpired) {
                showInterstitialAd();
                // Each time the interstitial is shown here, pendingCount restarts at 0 and
                // totalCount grows by one.
                InterstitialCycle.pendingCount = 0;
                InterstitialCycle.totalCount++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the timer must not run on for it.
        if (limitCountdown != null)
            limitCountdown.cancel();
    }

    // A hidden cell was tapped
    public void resetSelection() {
        vibrateInGame();
    }

    /**
     * Precondition: pendingMessages must be non-empty, or get(0) throws IndexOutOfBoundsException.
     * Each dialog's onDone shows the next message, so they appear one at a time in list order
     * until the list is empty.
     */
    public final void showNextPendingMessage() {
        String message = pendingMessages.get(0);
        // The message is removed before its dialog opens, so the call made from onDone takes the
        // next one.
        pendingMessages.remove(0);
        showAchievementDialog(message, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (pendingMessages.size() != 0)
                    showNextPendingMessage();
            }
        });
    }

}

/*
 * Runs one word-search game screen. onCreate wires views and listeners and picks a word-language
 * prefix from the stored "Idioma" preference or the device locale; if neither is one of six
 * supported languages, the player must pick one in a dialog. jugarClicked resets the round, builds
 * a fresh view model through setupBoard and asks it for a grid. It then plays a slide-in, a
 * countdown and a fade, and finally starts either an upward chronometer (when gameActive is true)
 * or a downward game timer. The difficulty handlers set grid size, word length and gameKey, which
 * the result screens use. showFinishResult runs the end sequence: awardPoints, achievement checks
 * and leaderboard submission. onStart and onStop pause and resume the view model's ticker.
 */
package evdavik.pasatiempos.Sopaletras;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.daimajia.androidanimations.library.Techniques;

import app.menu.BaseActivity;

import app.wordsearch.WordSearchBoard;
import app.wordsearch.WordSearchViewModel;
import data.WordSearchRepository;
import listeners.GameTimeoutListener;
import listeners.LanguageConfirmListener;
import listeners.LanguageSelectListener;
import listeners.LeaderboardClickListener;
import listeners.MaxScoresClickListener;
import listeners.AchievementsClickListener;
import listeners.RewardCallback;
import listeners.StateObserver;
import listeners.PublisherObserver;
import app.wordsearch.layout.ResizeBoardTask;
import listeners.WordListAdapter;
import listeners.WordSelectionListener;

import util.SingleLiveEvent;

import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;

import app.callbacks.NumberTextAppender;
import app.callbacks.RoundedDivision;
import app.callbacks.TimeLimitToggleListener;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sopaletras.custom.LetterBoard;
import evdavik.pasatiempos.Sopaletras.custom.StreakView;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SopaLetrasActivity extends BaseActivity {
    public int roundCounter;
    public WordListAdapter wordListAdapter;
    /**
     * Eighteen colour strings, each with a "#80" half-alpha prefix. setupBoard copies every entry
     * into words, one per colour.
     */
    public String[] highlightColors;
    /**
     * Static, so one WordSearchBoard instance is shared by every instance of this activity.
     */
    public static final WordSearchBoard lock = new WordSearchBoard();
    public AnimationHelper animator;
    public ArrayList<String> words;
    public LetterBoard letterBoard;
    /**
     * languagePrefix is chosen in onCreate and passed to generateGrid; an empty value marks an
     * unsupported language. gameKey is gamePrefix plus a difficulty suffix and, in timed mode,
     * "_tiempo".
     */
    public String languagePrefix, gameKey;
    public WordSearchViewModel viewModel;
    /**
     * Always set together by the difficulty handlers: 9/9/9 on easy, 11/11/12 on medium, 12/12/15
     * on hard (rows, columns, word length).
     */
    public int wordLength, gridRows, gridColumns;
    /**
     * Guards the one-time re-anchoring of difficultyControls below the end-of-game screen in
     * showFinishResult.
     */
    public boolean layoutMoved;
    public ArrayList<String> pendingAchievements; // Logros a mostrar
    /**
     * Loaded in onCreate under the three achievement keys. showFinishResult unboxes get() on these
     * keys, so all three must be present.
     */
    public HashMap<String, Boolean> achievementUnlocked;

    public final String gamePrefix = "sopaletras";
    public int score, timeLimitMs;
    /**
     * 1 is easy and 2 is medium; every if-chain in this class treats any other value as hard.
     */
    public int difficulty;
    public CountdownTimerManager countdown;
    public TextView timeText, pointsText, countdownText;
    public GridView wordGrid;
    public String labelText;
    public RelativeLayout pointsLayout;

    /**
     * The English prefix is only a default; onCreate overwrites languagePrefix from the preference
     * or the locale.
     */
    public SopaLetrasActivity() {
        highlightColors = new String[]{"#80ff0000", "#80ff9300", "#80ffc100", "#80ffec00", "#80aaff00",
                "#8043ea04", "#80048d0d", "#8003eebf", "#8006d7ec", "#800691ec",
                "#800622ec", "#80a977fa", "#80d277fa", "#80f9935a", "#80f433f7",
                "#80e0c74b", "#80a69fa3", "#802c3e50"};
        languagePrefix = "sopaletras_en";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sopa_letras);

        // gameEnded stays true until jugarClicked clears it, and showFinishResult sets it again.
        gameStarted = true;
        gameEnded = true;
        animator = new AnimationHelper();
        countdown = new CountdownTimerManager();
        // Dificultad predeterminada
        difficulty = 1;
        gridRows = 9;
        gridColumns = 9;
        wordLength = 9;
        requestInterstitialIfDue();

        findViews();

        countdownText = (TextView) findViewById(R.id.txtCuentaAtras);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countdownText.getLayoutParams();
        // Pushes the countdown digits a quarter of the screen height down; a 1920 px tall screen
        // gives a 480 px top margin.
        params.setMargins(0, GameDataStore.getScreenHeight(this) / 4, 0, 0);
        countdownText.setLayoutParams(params);

        pointsLayout = findViewById(R.id.rlPuntos);
        chronometer = findViewById(R.id.gameChronometerTime);

        findDifficultyButtons();

        pointsText = findViewById(R.id.txtPuntosValue);
        timeText = findViewById(R.id.txtTiempo);
        TextView textoTiempoLimitado = findViewById(R.id.txtTiempoLimitado);
        ImageView imgReloj = findViewById(R.id.imgRelojTiempoLimitado);
        LinearLayout btnTiempoLimitado = findViewById(R.id.llTiempoLimitado);
        btnTiempoLimitado.setOnClickListener(new TimeLimitToggleListener(this, textoTiempoLimitado, imgReloj));
        wordGrid = findViewById(R.id.gridPalabras);
        letterBoard = findViewById(R.id.letter_board);

        LinearLayout maxScores = findViewById(R.id.llMaxPuntuacionesJuego);
        maxScores.setOnClickListener(new MaxScoresClickListener(this));

        LinearLayout achievements = findViewById(R.id.llLogrosJuego);
        achievements.setOnClickListener(new AchievementsClickListener(this));

        explicImage.setImageResource(R.drawable.menu_juego_sopaletras);
        gameNameText.setText(R.string.juego_sopaletras);
        gameDescriptionText.setText(R.string.juego_sopaletras_explic);

        // Same value updateGameKey would build for easy with no time suffix.
        gameKey = gamePrefix + "_facil";

        String idioma = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("Idioma", "");

        // An empty stored preference means none was saved, so the device locale's language code is
        // used instead.
        if (idioma.equals(""))
            idioma = Locale.getDefault().getLanguage();

        switch (idioma) {
            case "en": languagePrefix = "sopaletras_en"; break;
            case "es": languagePrefix = "sopaletras_es"; break;
            case "fr": languagePrefix = "sopaletras_fr"; break;
            case "it": languagePrefix = "sopaletras_it"; break;
            case "pt": languagePrefix = "sopaletras_pt"; break;
            case "de": languagePrefix = "sopaletras_de"; break;
            // Any language outside the six listed gets an empty prefix, which opens the picker
            // dialog below.
            default: languagePrefix = ""; break;
        }

        if (languagePrefix.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView titleView = new TextView(this);
            titleView.setText(getString(R.string.sopaletras_no_idioma));
            titleView.setPadding(20, 10, 20, 10);
            titleView.setPadding((int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._10sdp),
                    (int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._10sdp));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Comfortaa-Bold.ttf"));
            titleView.setTextColor(Color.BLACK);
            builder.setCustomTitle(titleView);
            // The first option (index 0) is preselected. LanguageSelectListener receives the
            // checked index, and LanguageConfirmListener acts on the Accept button.
            builder.setSingleChoiceItems(new String[]{getString(R.string.ingles), getString(R.string.español),
                    getString(R.string.aleman), getString(R.string.frances), getString(R.string.italiano),
                    getString(R.string.portugues)}, 0, new LanguageSelectListener(this));
            builder.setPositiveButton(getString(R.string.aceptar), new LanguageConfirmListener(this));
            AlertDialog dialog = builder.create();
            // The dialog cannot be cancelled, so the player must close it through the Accept
            // button.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
            dialog.show();
        }

        achievementUnlocked = loadGamesPlayed(
                "logro_sopaletras_facil",
                "logro_sopaletras_medio",
                "logro_sopaletras_dificil"
        );
    }

    /**
     * setupBoard must run first: it creates the viewModel that generateGrid uses further down and
     * registers the state observers on it.
     */
    public void jugarClicked(View v) {
        setupBoard();
        score = 0;
        roundCounter = 0;
        // The time limit follows difficulty: 90000 ms on easy, 120000 on medium and 150000
        // otherwise. The label shown before the timer starts matches each limit.
        if (difficulty == 1) {
            timeLimitMs = 90000; //90 segundos
            timeText.setText("01:30");
        } else if (difficulty == 2) {
            timeLimitMs = 120000; //120 segundos
            timeText.setText("02:00");
        } else {
            timeLimitMs = 150000; //150 segundos
            timeText.setText("02:30");
        }

        gameEnded = false;
        pointsText.setText(String.valueOf(score));
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);

        // In timed mode the chronometer is zeroed and shown, but the pause button stays
        // unclickable until the game screen has faded in.
        if (gameActive) {
            pausedAt = 0;
            pauseButton.setVisibility(View.VISIBLE);
            pointsLayout.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.setVisibility(View.VISIBLE);
            pauseButton.setClickable(false);
            leaderboardLayout.setVisibility(View.INVISIBLE);
        } else {
            pauseButton.setVisibility(View.GONE);
            pointsLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.GONE);
            changeLeaderboardInfoVisibility();
        }

        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.GONE);

        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText("3");

        timeBarLayout.setVisibility(View.VISIBLE);
        // Grid generation is requested before the intro animations start. The StateObserver
        // registered in setupBoard watches the resulting state changes.
        viewModel.generateGrid(gridRows, gridColumns, wordLength, difficulty, languagePrefix);

        animator.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, null);
        animator.playAnimation(countdownText, 700, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                countdown.startCountdown(countdownText, new CountdownTimerManager.TimerFinishListener() {
                    @Override
                    public void onFinished() {
                        // Posting to the main looper with an 80 ms delay makes ResizeBoardTask run
                        // after this callback, once gameScreen has been made visible.
                        new Handler(Looper.getMainLooper()).postDelayed(new ResizeBoardTask(SopaLetrasActivity.this), 80);
                        gameScreen.setVisibility(View.VISIBLE);
                        countdownText.setVisibility(View.GONE);

                        animator.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onAnimationEnd() {
                                // The chronometer is zeroed again here so the countdown and fade
                                // are not counted as play time. Otherwise the game timer counts
                                // timeLimitMs down, GameTimeoutListener handles its expiry, and
                                // the timer is kept in secondTimer.
                                if (gameActive) {
                                    chronometer.setBase(SystemClock.elapsedRealtime());
                                    chronometer.start();
                                    pauseButton.setClickable(true);
                                } else {
                                    countdown.startGameTimer(timeLimitMs, timeText, new GameTimeoutListener(SopaLetrasActivity.this));
                                    secondTimer = countdown.gameTimer;
                                }
                            }
                        });
                    }
                });

                // Keeps the countdown's timer in the shared timer field. The assignment runs right
                // after startCountdown, inside the fade-in callback.
                timer = countdown.startTimer;
            }
        });
    }

    /**
     * Each difficulty handler sets difficulty and board size, marks the selected button and
     * rebuilds gameKey, so the next jugarClicked uses the new settings.
     */
    public void checkedFacil(View v) {
        difficulty = 1;
        gridRows = 9;
        gridColumns = 9;
        wordLength = 9;
        setDifficultySelected(1);
        updateGameKey();
    }

    public void checkedMedio(View v) {
        difficulty = 2;
        gridRows = 11;
        gridColumns = 11;
        wordLength = 12;
        setDifficultySelected(2);
        updateGameKey();
    }

    public void checkedDificil(View v) {
        difficulty = 3;
        gridRows = 12;
        gridColumns = 12;
        wordLength = 15;
        setDifficultySelected(3);
        updateGameKey();
    }

    /**
     * gameActive is read at call time. For example, difficulty 2 with gameActive true gives
     * "sopaletras_medio_tiempo", and with it false gives "sopaletras_medio". The method must run
     * again whenever either value changes.
     */
    public final void updateGameKey() {
        String timeModeSuffix = gameActive ? "_tiempo" : "";

        if (difficulty == 1)
            gameKey = gamePrefix + "_facil" + timeModeSuffix;
        else if (difficulty == 2)
            gameKey = gamePrefix + "_medio" + timeModeSuffix;
        else
            gameKey = gamePrefix + "_dificil" + timeModeSuffix;
    }

    /**
     * viewModel stays null until the first setupBoard, so nothing resumes before a round has
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reanuda el juego si estaba en pausa
        if (viewModel != null) {
            // Resumes only when onStop left the state Idle. It restarts the ticker and pushes a
            // GridLoaded built from the current grid, so observers redraw that same grid.
            if (viewModel.state instanceof WordSearchViewModel.Idle) {
                viewModel.ticker.start();
                WordSearchViewModel.GridLoaded gridLoaded = new WordSearchViewModel.GridLoaded(viewModel.currentGrid);
                viewModel.state = gridLoaded;
                viewModel.stateLiveData.setValue(gridLoaded);
            }
        }
    }

    /**
     * Stops the ticker and publishes Idle, which onStart later checks to resume the round.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (viewModel != null) {
            // Pausa el juego
            viewModel.ticker.stop();
            WordSearchViewModel.Idle idle = new WordSearchViewModel.Idle();
            viewModel.state = idle;
            viewModel.stateLiveData.setValue(idle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruye este juego para liberar recursos.
        if (viewModel != null) {
            // Fresh LiveData objects replace the ones observed in setupBoard, so any later
            // setValue on these fields reaches none of the old observers.
            viewModel.currentGrid = null;
            viewModel.ticker.stop();
            viewModel.tickLiveData = new MutableLiveData<>();
            viewModel.stateLiveData = new MutableLiveData<>();
            viewModel.publisherQueue = new SingleLiveEvent<>();
        }
    }

    /**
     * Called at the start of each round. Every call creates a new view model and registers new
     * observers on it.
     */
    public final void setupBoard() {
        words = new ArrayList<>();
        for (int i = 0; i < highlightColors.length; i++) {
            words.add(highlightColors[i]);
        }

        // Reseteamos los streaks (lineas) que se hayan podido dibujar
        StreakView streak = letterBoard.streakView;  // La instancia de StreakView
        // Clearing and invalidating removes the lines drawn in the previous round before the new
        // grid appears.
        streak.streaks.clear();  // Limpia la lista de streaks
        streak.invalidate();  // Redibuja la vista

        // The override colour is set, but it stays disabled.
        letterBoard.getStreakView().setEnableOverrideStreakLineColor(false);
        letterBoard.getStreakView().setOverrideStreakLineColor(R.color.colorAccent);
        letterBoard.getGridLineBackground().setVisibility(View.INVISIBLE);

        letterBoard.setOnLetterSelectionListener(new WordSelectionListener(this));

        viewModel = new WordSearchViewModel(new WordSearchRepository(getApplicationContext()));
        viewModel.stateLiveData.observe(this, new StateObserver(this));

        viewModel.publisherQueue.observe(this, new PublisherObserver(this));

        // Selection lines always snap to the grid.
        letterBoard.getStreakView().setSnapToGrid(StreakView.SnapMode.ALWAYS_SNAP);
    }

    // Muestra los logros pendientes uno tras otro.
    public final void showPendingAchievements() {
        final String achievementTitle = pendingAchievements.get(0);
        pendingAchievements.remove(0);

        showAchievementDialog(achievementTitle, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (pendingAchievements.size() != 0)
                    showPendingAchievements();
            }
        });
    }

    /**
     * Awards coins and head points for the round, saves them and returns the coins. In timed
     * mode the reward falls the longer the round took. In score mode it is proportional to the
     * score.
     */
    public final int awardPoints() {
        int headPoints = 0, mon;

        if (gameActive) {
            // Reference round times are 75 s on easy, 120 s on medium and 210 s on hard, turned
            // into milliseconds on the next line.
            long referenceMs = difficulty == 1 ? 75L : (difficulty == 2 ? 120L : 210L);
            referenceMs *= 1000L;
            // gameTime is scaled so that finishing exactly at the reference gives 150, and 150 is
            // then subtracted. Example on easy: gameTime 100000 gives round(100000 * 150 / 75000)
            // = 200, so overReference is 50.
            int overReference = (int) RoundedDivision.divideRounded((double) gameTime * 150, referenceMs) - 150;

            // A round finished at or under about the reference time pays the full 150. For
            // example, 75200 ms on easy gives round(150.4) - 150 = 0.
            if (overReference < 1)
                mon = 150;
            else {
                // Continuing the example: 150 - 50 = 100 coins and 100 / 20 = 5 head points. The
                // 15-coin floor is reached once gameTime is about 1.9 times the reference, 142500
                // on easy.
                mon = 150 - overReference;
                if (mon < 15) mon = 15;
            }
            // Integer division. 150 coins give 7 head points, and the floor of 1 covers 15 to 19
            // coins.
            headPoints = mon / 20;
            if (headPoints < 1) headPoints = 1;
        } else {
            // A zero score earns nothing. Any other score earns at least 15 coins and 1 head point.
            if (score == 0) {
                mon = 0;
                headPoints = 0;
            } else {
                Double coinDivisor = 15.;
                Double headPointsDivisor = 300.;

                // Medium and hard use smaller divisors, so the same score pays more. Example:
                // score 1800 gives 120 coins and 6 head points on easy, but 144 coins and 7 head
                // points on medium.
                if (difficulty == 2 || difficulty == 3) {
                    coinDivisor = 12.5;
                    headPointsDivisor = 250.;
                }

                // Both values are rounded, then raised to the floors below. Example on easy: score
                // 100 gives round(6.67) = 7 coins, lifted to 15, and round(0.33) = 0 head points,
                // lifted to 1.
                mon = (int) Math.round(score / coinDivisor);
                headPoints = (int) Math.round(score / headPointsDivisor);

                if (mon < 15) mon = 15;
                if (headPoints < 1) headPoints = 1;
            }
        }

        // Both labels show the award with a leading "+", for example "+7" and "+150".
        NumberTextAppender.appendNumber(headPoints, new StringBuilder("+"), headPointsText);
        coinsText.setText(new StringBuilder("+").append(String.valueOf(mon)).toString());

        // Persists the coins and head points just awarded.
        GameDataStore.updateScores(getApplicationContext(), true, mon, headPoints);

        GameDataStore.getMonRecord(getApplicationContext());
        GameDataStore.getPointsRecord(getApplicationContext());

        // showFinishResult uses the returned coins to decide whether to show the reward button.
        return mon;
    }

    /**
     * noCompletado picks the message and its text size: the time-up text when true, the completed
     * text otherwise.
     */
    public final void showFinishResult(boolean noCompletado) {
        gameEnded = true;

        if (noCompletado) {
            timeFinishedText.setText(getString(R.string.tiempo_terminado));
            timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.txtTiempoFinalizado));
        } else {
            timeFinishedText.setText(getString(R.string.completado));
            timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2));
        }

        int idLeaderboard;

        if (difficulty == 1)
            idLeaderboard = R.string.leaderboard_sopaletras_easy;
        else if (difficulty == 2)
            idLeaderboard = R.string.leaderboard_sopaletras_medium;
        else
            idLeaderboard = R.string.leaderboard_sopaletras_hard;

        leaderboardLayout.setOnClickListener(new LeaderboardClickListener(this, getString(idLeaderboard)));

        gameScreen.setVisibility(View.INVISIBLE);
        timeBarLayout.setVisibility(View.INVISIBLE);
        timeUpScreen.setVisibility(View.VISIBLE);

        // The end sequence runs in order: a 1000 ms bounce of the title, counting the played game,
        // a 1100 ms pause, a 700 ms fade-out, and then the results.
        animator.playAnimation(timeFinishedText, 1000, Techniques.BounceIn, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                countPlayedGame();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.playAnimation(timeUpScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onAnimationEnd() {

                                // Coloca los controles debajo de la pantalla de fin de juego
                                if (!layoutMoved) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) difficultyControls.getLayoutParams();
                                    params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
                                    params.setMargins(0, (int) getResources().getDimension(R.dimen.marginTop10), 0, 0);
                                    difficultyControls.setLayoutParams(params);
                                    layoutMoved = true;
                                }

                                int earnedCoins;

                                // Both modes award points after the result screen. Only score mode
                                // checks achievements and submits leaderboard scores.
                                if (gameActive) {
                                    showTimeResult(gameKey);
                                    earnedCoins = awardPoints();
                                } else {
                                    showPointsResult(gameKey, score);
                                    earnedCoins = awardPoints();

                                    // Comprobar si se desbloquearon logros
                                    pendingAchievements = new ArrayList<>();

                                    // Each threshold (1800 easy, 2200 medium, 2300 hard) applies
                                    // only to its own difficulty. Setting the flag in the map
                                    // stops the same achievement from being queued again later in
                                    // this session.
                                    if (difficulty == 1 && score >= 1800 &&
                                            !achievementUnlocked.get("logro_sopaletras_facil")) {
                                        pendingAchievements.add(getString(R.string.logro_sopaletras_facil));
                                        saveScoreRecord("logro_sopaletras_facil");
                                        achievementUnlocked.put("logro_sopaletras_facil", true);
                                        unlockAchievement(getString(R.string.achievement_sopaletras_easy));
                                    }

                                    if (difficulty == 2 && score >= 2200 &&
                                            !achievementUnlocked.get("logro_sopaletras_medio")) {
                                        pendingAchievements.add(getString(R.string.logro_sopaletras_medio));
                                        saveScoreRecord("logro_sopaletras_medio");
                                        achievementUnlocked.put("logro_sopaletras_medio", true);
                                        unlockAchievement(getString(R.string.achievement_sopaletras_medium));
                                    }

                                    if (difficulty == 3 && score >= 2300 &&
                                            !achievementUnlocked.get("logro_sopaletras_dificil")) {
                                        pendingAchievements.add(getString(R.string.logro_sopaletras_dificil));
                                        saveScoreRecord("logro_sopaletras_dificil");
                                        achievementUnlocked.put("logro_sopaletras_dificil", true);
                                        unlockAchievement(getString(R.string.achievement_sopaletras_hard));
                                    }

                                    // Dialogs are shown only when at least one achievement was
                                    // earned in this round.
                                    if (pendingAchievements.size() != 0) showPendingAchievements();
                                }

                                // Needs a signed-in player and score mode. It submits the round
                                // score to the leaderboard for the current difficulty and the
                                // stored head-points maximum to the head-points leaderboard.
                                if (isSignedIn() && !gameActive) {
                                    int leaderboard;

                                    if (difficulty == 1)
                                        leaderboard = R.string.leaderboard_sopaletras_easy;
                                    else if (difficulty == 2)
                                        leaderboard = R.string.leaderboard_sopaletras_medium;
                                    else
                                        leaderboard = R.string.leaderboard_sopaletras_hard;

                                    submitScore(getString(leaderboard), score);
                                    submitScore(getString(R.string.leaderboard_pts_cabeza), GameDataStore.getPointsMaxScore(getApplicationContext()));
                                }

                                finalScreen.setVisibility(View.VISIBLE);
                                difficultyControls.setVisibility(View.VISIBLE);
                                timeUpScreen.setVisibility(View.INVISIBLE);

                                animator.playAnimation(timeUpScreen, 100, Techniques.FadeIn, null);
                                gameFinishedLayout.setVisibility(View.VISIBLE);
                                animator.playAnimation(gameFinishedLayout, 1000, Techniques.FadeIn, null);
                                difficultyControls.setVisibility(View.VISIBLE);
                                animator.playAnimation(difficultyControls, 1000, Techniques.FadeIn, null);

                                // The reward button appears only when 1 to 120 coins were earned,
                                // which in practice means 15 to 120. A zero score (0 coins) or a
                                // full timed reward of 150 hides it.
                                setRewardButtonVisible(earnedCoins != 0 && earnedCoins <= 120, new listeners.RewardCallback(SopaLetrasActivity.this));
                            }
                        });
                    }
                }, 1100);
            }
        });
    }
}

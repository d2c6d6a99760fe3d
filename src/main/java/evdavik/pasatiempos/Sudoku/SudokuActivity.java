/*
 * Runs one Sudoku round on top of BaseActivity's shared screens. jugarClicked takes the first
 * unplayed puzzle of the chosen difficulty from the local sudokus table and gives it to the board
 * view. Digit buttons edit the selected cell through the SudokuGame. When the board is full, the
 * game's listener calls finishGame, which stops the chronometer, records the time and shows either
 * the solved banner or the counted errors. The timeExpired flag links three places: the
 * four-minute limit timer sets it, onBackPressed reads it to show an interstitial, and a new round
 * skips the timer once it is set.
 */
package evdavik.pasatiempos.Sudoku;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.Sudoku.PanelCells.SudokuBoardView;
import evdavik.pasatiempos.Sudoku.PanelCells.SudokuBoard;
import evdavik.pasatiempos.complementos.GameDataStore;

import sudokumodel.CellMark;
import sudokumodel.SudokuCell;
import sudokumodel.SudokuGame;
import validation.BoardValidator;

import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.InterstitialCycle;
import app.ui.ScoreDatabaseHelper;

import app.sudoku.listeners.SudokuResultAnimator;
import app.sudoku.listeners.SudokuScoreClickListener;
import app.sudoku.listeners.SudokuDifficultyClickListener;
import app.sudoku.listeners.SudokuOptionClickListener;
import app.sudoku.listeners.SudokuRevealCallback;

import app.menu.BaseActivity;
import app.state.ScoreFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class SudokuActivity extends BaseActivity {

    /* ========================================================================== *
     * Constantes
     * ========================================================================== */
    public static final int UNSET_VALUE = 0;
    // Clave base del juego; las claves por dificultad se construyen a partir de esta.
    public final String gameKey = "sudoku";

    /**
     * Plays the entry animations for the time bar, the game screen and the solved banner.
     */
    public AnimationHelper animator;

    public SudokuBoardView boardView;
    public Button continueButton;
    public LinearLayout buttonsLayout;

    /**
     * 1, 2 or 3 for easy, medium and hard; it picks the puzzle query, the leaderboard and
     * difficultyKey.
     */
    public int difficulty;
    public String difficultyKey;
    public SudokuGame game;
    /**
     * Set true only by a solved finishGame and reset by jugarClicked.
     */
    public boolean puzzleSolved;
    /**
     * Starts as the result of requestInterstitialIfDue and later becomes true when the limit timer
     * finishes; while it is true, no new limit timer is created.
     */
    public boolean timeExpired;
    public boolean isActive;
    /**
     * Keeps finishGame from adding the BELOW rule and margin again on later rounds, because the
     * changed layout params stay on the view.
     */
    public boolean layoutMoved;
    // the time of the finished puzzle, shown and submitted by SudokuResultAnimator (gameTime holds it too)
    public long elapsedTime;

    /**
     * A queue consumed from the front by processPendingActions.
     */
    public ArrayList<String> pendingActions;
    /**
     * Cached values for the three per-difficulty achievement keys.
     */
    public HashMap<String,Boolean> achievementsUnlocked;
    public CountDownTimer limitTimer;

    /* ========================================================================== *
     * Ciclo de vida
     * ========================================================================== */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudoku);

        gameStarted = true;
        gameActive = true;
        gameEnded = true;

        animator = new AnimationHelper();

        difficulty = 1;

        findViews();

        // Ocultar widgets que aplican a otros juegos
        chronometer = findViewById(R.id.gameChronometerTime);
        chronometer.setVisibility(LinearLayout.VISIBLE);

        RelativeLayout scoreLayout = findViewById(R.id.rlPuntos);
        scoreLayout.setVisibility(RelativeLayout.GONE);

        TextView timeLeftText = findViewById(R.id.txtTiempo);
        timeLeftText.setVisibility(TextView.GONE);

        findDifficultyButtons();

        LinearLayout timeLimitLayout = findViewById(R.id.llTiempoLimitado);
        timeLimitLayout.setVisibility(LinearLayout.GONE);

        pauseButton.setVisibility(Button.VISIBLE);
        buttonsLayout = findViewById(R.id.llBotones);

        boardView = findViewById(R.id.sudoku_board);

        continueButton = findViewById(R.id.btnContinuarFinalJuego);

        // Listeners específicos de este juego
        LinearLayout maxPuntuacionesBoton = findViewById(R.id.llMaxPuntuacionesJuego);
        maxPuntuacionesBoton.setOnClickListener(new SudokuScoreClickListener(this));

        LinearLayout logrosBoton = findViewById(R.id.llLogrosJuego);
        logrosBoton.setOnClickListener(new SudokuDifficultyClickListener(this));

        // Anuncios y textos
        timeExpired = requestInterstitialIfDue();
        explicImage.setImageResource(R.drawable.img_explic_sudoku);
        gameNameText.setText(R.string.juego_sudoku);
        gameDescriptionText.setText(R.string.juego_sudoku_explic);

        // Clave y cache de logros desbloqueados por dificultad
        difficultyKey = gameKey + "_facil";
        // Loaded once at creation from the three difficulty keys, so difficulty changes do not
        // reload it.
        achievementsUnlocked = loadGamesPlayed("logro_sudoku_facil", "logro_sudoku_medio", "logro_sudoku_dificil");
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first; only the timer and the ad step follow here.
        super.onBackPressed();
        if (gameStarted) {
            if (limitTimer!=null) limitTimer.cancel();
            if (timeExpired) {
                showInterstitialAd();
                // Showing the ad resets the shared pending counter to zero and adds one to the
                // total.
                InterstitialCycle.pendingCount = 0;
                InterstitialCycle.totalCount++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the limit timer must not run on for it.
        if (limitTimer!=null) limitTimer.cancel();
    }

    /* ========================================================================== *
     * Listener del juego
     * ========================================================================== */


    public final SudokuGame.Listener puzzleListener = new SudokuGame.Listener() {
        @Override
        public void onCellChanged(SudokuCell cell) {
            // Each cell change only triggers a redraw; the board view reads the state from the
            // game.
            boardView.invalidate();
        }

        @Override
        public void onBoardFull(boolean solved, int errors) {
            // Fires once the last cell is filled, whether or not the board is correct.
            finishGame(solved, errors);
        }
    };

    /* ========================================================================== *
     * Flujo de la partida
     * ========================================================================== */

    // ─── Botones numéricos ────────────────────────────────────

    public void btnSudokuPressed(View view) {
        // The tag is either "clear" or a digit as text, which parseInt turns into the value.
        String tag = (String) view.getTag();

        // Clear empties both the notes and the value of the selected cell; any failure, such as no
        // selected cell, is ignored without a log.
        if (tag.equals("clear")) {
            try {
                SudokuCell cell = boardView.getSelectedCell();
                game.mark(cell, CellMark.CLEAR);
                game.setValue(cell, UNSET_VALUE);
            } catch (Exception ignored) {
            }
            return;
        }

        int value = Integer.parseInt(tag);

        try {
            SudokuCell cell = boardView.getSelectedCell();
            // A candidate text of "-" means the cell has no notes. The four branches are: an empty
            // cell with no notes gets the digit; the same digit does nothing; a different digit on
            // a filled cell turns both digits into notes; a cell that has notes gets the digit as
            // a note.
            if (cell.value == UNSET_VALUE && cell.candidates.asText().equals("-")) {
                game.setValue(cell, value);
            } else if (cell.value == value) {
                // Tocar el mismo dígito es un no-op
            } else if (cell.value != UNSET_VALUE && cell.candidates.asText().equals("-")) {
                // Celda resuelta con otro dígito: el actual y el nuevo pasan a ser candidatos y se vacía la celda
                game.mark(cell, cell.candidates.markFor(cell.value));
                game.mark(cell, cell.candidates.markFor(value));
                game.setValue(cell, UNSET_VALUE);
            } else if (!cell.candidates.asText().equals("-")) {
                // Modo nota
                game.mark(cell, cell.candidates.markFor(value));
                // After the mark, if only one candidate is left (for example the text "7"), that
                // digit is placed as the value and the notes are cleared.
                if (cell.candidates.asText().split(",").length == 1) {
                    int lastCandidate = Integer.parseInt(cell.candidates.asText().replace(",", ""));
                    game.setValue(cell, lastCandidate);
                    game.mark(cell, CellMark.CLEAR);
                }
            }
        } catch (Exception e) {
            // Reached when the selected cell or its fields can't be read, for example after a
            // touch outside the board.
            Log.d("Error: ","Error en Cell.getValue() al pulsar fuera del sudoku");
        }
    }

    // ─── Fin de partida ───────────────────────────────────────

    public void continuarFinalJuegoPressed(View view) {
        // The game is counted before the result animator runs 300 ms later on the main thread.
        countPlayedGame();
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new SudokuResultAnimator(this), 300);
    }

    /**
     * A full board ends the round: solved, the "completado" banner leads to the result with its
     * rewards; with wrong digits, they are shown with their count and the continue button leads to
     * the result without rewards.
     */
    public final void finishGame(boolean solved, int errors) {
        gameEnded = true;
        chronometer.stop();
        // Elapsed time is now minus the chronometer base. For example, base 10000 and now 95000
        // give 85000 ms, which is stored in both gameTime and elapsedTime.
        gameTime = elapsedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
        pauseButton.setClickable(false);
        // 1 maps to easy, 2 to medium, and any other value to the hard leaderboard.
        int leaderboard = difficulty == 1 ? R.string.leaderboard_sudoku_easy
                : difficulty == 2 ? R.string.leaderboard_sudoku_medium : R.string.leaderboard_sudoku_hard;
        leaderboardLayout.setOnClickListener(new SudokuOptionClickListener(this, getString(leaderboard)));
        // Coloca los controles debajo de la pantalla de fin de juego
        if (!layoutMoved) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) difficultyControls.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            params.setMargins(0, (int) getResources().getDimension(R.dimen.marginTop10), 0, 0);
            difficultyControls.setLayoutParams(params);
            layoutMoved = true;
        }
        // The board is locked in both outcomes, so the finished grid can't be edited.
        boardView.setReadOnly(true);
        if (solved) {
            puzzleSolved = true;
            timeFinishedText.setText(getString(R.string.completado));
            timeFinishedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2));
            timeUpScreen.setVisibility(View.VISIBLE);
            // SudokuRevealCallback continues once the 1000 ms bounce of the banner ends.
            animator.playAnimation(timeFinishedText, 1000L, Techniques.BounceIn, new SudokuRevealCallback(this));
        } else {
            // The wrong digits and their count are shown, the number buttons are hidden and only
            // the continue button stays.
            boardView.setCorregirErrores(true);
            boardView.setNumErrores(errors);
            buttonsLayout.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    // ─── Nueva partida ────────────────────────────────────────

    public void jugarClicked(View view){
        // Resets the end and pause state left by the previous round before the new one starts.
        gameEnded = false;
        pausedAt = 0;
        puzzleSolved=false;

        chronometer.setBase(SystemClock.elapsedRealtime());

        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.INVISIBLE);
        puntuacionesLayout.setVisibility(View.GONE);
        dificultadLayout.setVisibility(View.INVISIBLE);
        timeBarLayout.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);

        buttonsLayout.setVisibility(View.VISIBLE);

        // Elegir el primer sudoku no jugado de la dificultad; si no queda ninguno, se vuelven a marcar todos como no jugados.

        int i = ScoreDatabaseHelper.defaultFlags;
        game = null;
        ScoreDatabaseHelper dataDbHelper = new ScoreDatabaseHelper (this, getString(R.string.datadb), null, 1);
        SQLiteDatabase dbElegirSudokus = dataDbHelper.getWritableDatabase();

        // Rows are matched with jugado stored as the text 'false'. Column 0 holds the id and
        // column 2 holds the encrypted board text.
        Cursor registroS = dbElegirSudokus.rawQuery("SELECT * FROM sudokus WHERE dificultad='" + difficulty + "' AND jugado='false'", null);
        if (registroS.moveToFirst()) {
            game = new SudokuGame();
            // The stored board is decrypted, parsed, prepared, and then given a validator on that
            // same board.
            game.board = SudokuBoard.parse(GameDataStore.decryptWithAltKey(registroS.getString(2)));
            game.prepare();
            game.validator = new BoardValidator(game.board);

            // The chosen row is marked played, so the next round with this difficulty takes a
            // different puzzle.
            String qUpdate = "UPDATE sudokus SET jugado='true' WHERE id='" + registroS.getString(0) + "'";
            dbElegirSudokus.execSQL(qUpdate);
        }else{
            // When every puzzle of this difficulty has been played, all of them are marked
            // unplayed and the query runs again, so the puzzles cycle.
            dbElegirSudokus.execSQL("UPDATE sudokus SET jugado='false' WHERE dificultad='" + difficulty + "'");
            Cursor registroS2 = dbElegirSudokus.rawQuery("SELECT * FROM sudokus WHERE dificultad='" + difficulty + "' AND jugado='false'", null);
            if (registroS2.moveToFirst()) {
                game = new SudokuGame();
                game.board = SudokuBoard.parse(GameDataStore.decryptWithAltKey(registroS2.getString(2)));
                game.prepare();
                game.validator = new BoardValidator(game.board);

                String qUpdate = "UPDATE sudokus SET jugado='true' WHERE id='" + registroS2.getString(0) + "'";
                dbElegirSudokus.execSQL(qUpdate);
            }
            registroS2.close();

        }

        // Both cursors are closed before the database they came from.
        registroS.close();
        dbElegirSudokus.close();

        boardView.setCorregirErrores(false);
        // The listener is attached before the view gets the game, so cell edits redraw the board
        // and a full board ends the round.
        game.listener = puzzleListener;
        boardView.setReadOnly(false);
        boardView.setGame(game);
        boardView.setNumErrores(0);


        // The time bar slides in over 900 ms, then the game screen fades in over 300 ms.
        animator.playAnimation(timeBarLayout, 900L, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                gameScreen.setVisibility(View.VISIBLE);
                animator.playAnimation(gameScreen, 300L, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // The base is set again here, so the clock counts only from the end of the
                        // animations and not from the button press.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        pauseButton.setClickable(true);
                    }
                });
            }
        });

        // Temporizador que marca el fin del tiempo limitado
        if (!ScoreFormatter.enabled && !timeExpired) {
            // The limit is 240000 ms, which is 4 minutes. The 60000 ms ticks do nothing, and only
            // onFinish matters. No timer runs in test mode or once time has already expired.
            // The timer of an earlier game is stopped first, so only this game's four minutes
            // count.
            if (limitTimer!=null) limitTimer.cancel();
            limitTimer = new CountDownTimer(240000L, 60000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // When the four minutes end, an interstitial is loaded and timeExpired is set.
                    // After that, the back button shows the ad and later rounds start no limit
                    // timer.
                    loadInterstitialAd();

                    timeExpired = true;

                    if (limitTimer!=null) limitTimer.cancel();
                }
            }.start();
        }

    }

    /**
     * Each difficulty handler stores the level, highlights its button and rebuilds the key.
     */
    public void checkedFacil(View view){
        difficulty = 1;
        setDifficultySelected(difficulty);
        updateDifficultyKey();
    }

    public void checkedMedio(View view) {
        difficulty = 2;
        setDifficultySelected(difficulty);
        updateDifficultyKey();
    }

    public void checkedDificil(View view) {
        difficulty = 3;
        setDifficultySelected(difficulty);
        updateDifficultyKey();
    }

    public final void updateDifficultyKey() {
        // Any value other than 1 or 2 gives the "_dificil" suffix, for example 3 gives
        // "sudoku_dificil".
        if (difficulty == 1) difficultyKey = gameKey + "_facil";
        else if (difficulty == 2) difficultyKey = gameKey + "_medio";
        else difficultyKey = gameKey + "_dificil";
    }

    public final void processPendingActions(){

        // The list must not be empty here. The head is taken and removed before its dialog opens.
        String action = pendingActions.get(0);
        pendingActions.remove(0);

        showAchievementDialog(action, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                // The next action opens only after the current dialog is done, so the dialogs
                // appear one after another in list order.
                if (pendingActions.size()!=0){
                    processPendingActions();
                }
            }
        });


    }
}

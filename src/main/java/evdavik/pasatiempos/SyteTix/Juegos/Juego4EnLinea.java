/*
 * Runs a two-player game of dropping discs into a 6-by-7 board, plus a score summary shown between
 * games. onCreate wires the views, the seven column buttons and the restart and back buttons,
 * reads the Round passed under "DUELO", and shows a PlayerDrawDialog whose DuelCallback is given
 * this activity. Its public fields, above all grid, freeCells, currentPlayer and openingPlayer,
 * are shared state that DropDiscClickListener works on. resetBoard starts each game by clearing
 * the board state and views. showResult ends a game by scoring it, choosing the next opener,
 * refreshing the summary and saving the Round.
 */
package evdavik.pasatiempos.SyteTix.Juegos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.R;

import evdavik.pasatiempos.complementos.GameDataStore;

import app.menu.BaseActivity;
import app.state.Round;
import app.ui.AnimationHelper;
import app.ui.PlayerDrawDialog;

import app.game.listeners.DropDiscClickListener;
import app.game.listeners.DuelCallback;
import app.game.listeners.BackClickListener;
import app.game.listeners.PercentCalculator;
import app.game.listeners.RestartClickListener;
import util.TextFormatter;

public class Juego4EnLinea extends BaseActivity {
    /**
     * Value of an unoccupied cell in grid; resetBoard writes it to every cell.
     */
    public static final int EMPTY = 0;
    public boolean Ganador;
    public int playerOne;
    public int playerTwo;
    public RelativeLayout boardLayout;
    /**
     * Board width in pixels, 95% of the screen width; resetBoard divides it by 7 to get the side
     * of each square cell.
     */
    public int boardSize;
    public AnimationHelper animationHelper;
    public TextView drawsText;
    public TextView gamesPlayedText;
    /**
     * Disc views indexed [row][column] like grid; resetBoard replaces the whole array and the
     * views on boardLayout each game.
     */
    public ImageView[][] imageViews;
    public LinearLayout player1Layout;
    public LinearLayout player2Layout;
    public TextView player1Points;
    public TextView player2Points;
    /**
     * Player, 1 or 2, who opened the current game; showResult uses it to alternate the opener
     * after a tie.
     */
    public int openingPlayer;
    public TextView winRateText;
    public TextView winnerText;
    public RelativeLayout winnerPanel;
    /**
     * Player to move, 1 or 2; showResult reads it as the player who made the last move, so it must
     * still name the winner when showResult runs.
     */
    public int currentPlayer;
    public RelativeLayout gamePanel;
    public int lineStartColumn;
    public int lineStartRow;
    /**
     * Round read from the intent in onCreate; showResult updates its two scores and passes it to
     * saveDuelResult.
     */
    public Round duelo;
    public int lineColumnStep;

    /** Set by DropDiscClickListener while it scans the board for four in a row. */
    public boolean boardFull;
    public int scannedCellOwner;
    public int lineRowStep;

    /**
     * Current game board. Dimensions are 6 rows by 7 columns.
     */
    public final int[][] grid = new int[6][7];

    /**
     * Per-column value, set to 6 (the row count) on each new game.
     */
    public final int[] freeCells = new int[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego4_en_linea);

        gameStarted = true;

        gameScreen = findViewById(R.id.rlPantallaJuego);

        gamePanel = findViewById(R.id.rlPanelDeJuego);

        boardLayout = findViewById(R.id.rlFichas);

        finalScreen = findViewById(R.id.rlPantallaFinalizarJuego);

        winnerPanel = findViewById(R.id.rlGanador);

        winnerText = findViewById(R.id.txtGanador);

        gameFinishedLayout = findViewById(R.id.llJuegoFinalizado);

        gamesPlayedText = findViewById(R.id.txtJuegosJugados);

        winRateText = findViewById(R.id.txtPorcentajeVictoria);

        player1Points = findViewById(R.id.txtPuntosPlayer1);

        player2Points = findViewById(R.id.txtPuntosPlayer2);

        drawsText = findViewById(R.id.txtPartidasEmpatadas);

        player1Layout = findViewById(R.id.llPlayer1);
        player1Layout.setPadding(0, (int) getResources().getDimension(R.dimen._5sdp), 0, (int) getResources().getDimension(R.dimen._5sdp));

        player2Layout = findViewById(R.id.llPlayer2);
        player2Layout.setPadding(0, (int) getResources().getDimension(R.dimen._5sdp), 0, (int) getResources().getDimension(R.dimen._5sdp));

        Button btStartOver = findViewById(R.id.btnReiniciar);
        btStartOver.setOnClickListener(new RestartClickListener(this));

        Button btExit = findViewById(R.id.btnSalir);
        btExit.setOnClickListener(new BackClickListener(this));

        // The seven column buttons are tagged "btn0" to "btn6".
        for (int c = 0; c < 7; c++) {
            Button btnColumn = gamePanel.findViewWithTag("btn" + c);
            // Each column button gets its own listener, holding this activity and that button.
            btnColumn.setOnClickListener(new DropDiscClickListener(this, btnColumn));
        }

        requestInterstitialIfDue();

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry a Round as a parcelable extra under "DUELO"; nothing here
        // checks for it, and the name lookups below dereference duelo at once.
        duelo = bundle.getParcelable("DUELO");

        TextView txtPlayer1Name = findViewById(R.id.txtPlayer1Name);
        TextView txtPlayer2Name = findViewById(R.id.txtPlayer2Name);

        // Names and avatars go into two separate sets of views, both fed from the same two Round
        // scores.
        txtPlayer1Name.setText(duelo.firstScore.name);
        txtPlayer2Name.setText(duelo.secondScore.name);

        ImageView imgPlayer1 = findViewById(R.id.imageViewAvatarPlayer1);
        ImageView imgPlayer2 = findViewById(R.id.imageViewAvatarPlayer2);

        imgPlayer1.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelo.firstScore.id));
        imgPlayer2.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelo.secondScore.id));

        TextView txtNombreJugador1 = findViewById(R.id.txtNombreJug1);
        TextView txtNombreJugador2 = findViewById(R.id.txtNombreJug2);

        txtNombreJugador1.setText(duelo.firstScore.name);
        txtNombreJugador2.setText(duelo.secondScore.name);

        ImageView imageViewJugador1 = findViewById(R.id.imageViewJug1);
        ImageView imageViewJugador2 = findViewById(R.id.imageViewJug2);
        imageViewJugador1.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelo.firstScore.id));
        imageViewJugador2.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelo.secondScore.id));

        TextView txtPuntosJug1 = findViewById(R.id.txtPuntosJug1);
        TextView txtPuntosJug2 = findViewById(R.id.txtPuntosJug2);

        txtPuntosJug1.setVisibility(View.GONE);
        txtPuntosJug2.setVisibility(View.GONE);

        // For example, a 1080 px wide screen gives 1026 px, so each cell in resetBoard is 1026 / 7
        // = 146 px after integer division.
        boardSize = (int) (GameDataStore.getScreenWidth(this) * 0.95);
        animationHelper = new AnimationHelper();
        PlayerDrawDialog playerDrawDialog = new PlayerDrawDialog();
        // The dialog gets both scores, and a DuelCallback holding this activity is set as its
        // drawListener after the dialog is shown.
        playerDrawDialog.showDialog(this, duelo.firstScore, duelo.secondScore);
        playerDrawDialog.drawListener = new DuelCallback(this);
    }

    /**
     * Scores the finished game and shows the winner panel. After the bounce-in, a 2000 ms pause on
     * the main looper and a 700 ms fade-out, it picks the next opener, refreshes the summary,
     * saves the Round and shows the final screen. A non-tie is credited to currentPlayer, so the
     * turn must not have switched before this call.
     */
    public final void showResult(boolean tie) {
        // The game session is finished, only player can restart
        // a new game.
        gameEnded = true;

        // A tie adds a draw to both scores; a win adds a win to one score and a loss to the other,
        // so each score's wins plus draws plus losses stays equal to the games played.
        if (tie) {
            winnerText.setText(getString(R.string.empate));
            winnerText.setTextColor(getResources().getColor(R.color.naranja));
            winnerText.setBackgroundResource(R.drawable.customshape_fondo_empate);
            updateWinnerTextSize(true);
            duelo.firstScore.draws++;
            duelo.secondScore.draws++;
        } else if (currentPlayer == 1) {
            // Last move by player 1.
            winnerText.setTextColor(getResources().getColor(R.color.colorAccent));

            updateWinnerTextSize(false);

            winnerText.setBackgroundResource(R.drawable.customshape_fondo_player1);

            winnerText.setText(this.getString(R.string.jug_gano).replace("xxxx", duelo.firstScore.name));
            duelo.firstScore.wins++;
            duelo.secondScore.losses++;
        } else {
            // Last move by player 2.
            winnerText.setTextColor(getResources().getColor(R.color.rojoOscuro));

            updateWinnerTextSize(false);

            winnerText.setText(this.getString(R.string.jug_gano).replace("xxxx", duelo.secondScore.name));
            winnerText.setBackgroundResource(R.drawable.customshape_fondo_player2);
            duelo.firstScore.losses++;
            duelo.secondScore.wins++;
        }
        winnerPanel.setVisibility(View.VISIBLE);
        animationHelper.playAnimation(winnerPanel, 1000, Techniques.BounceIn, new AnimationHelper.AnimationCallback() {

            @Override
            public void onAnimationEnd() {
                // countPlayedGame runs once the winner panel finishes bouncing in, before the 2000
                // ms delay starts.
                countPlayedGame();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationHelper.playAnimation(gameScreen, 700, Techniques.FadeOut, new AnimationHelper.AnimationCallback() {

                            @Override
                            public void onAnimationEnd() {
                                // After a tie, the opener alternates: opener 1 gives opener 2, and
                                // the reverse. After a win, the turn flips away from the winner,
                                // so the losing player opens the next game; for example, player 1
                                // wins, so currentPlayer and openingPlayer both become 2.
                                if (tie) {
                                    if (openingPlayer == 1) {
                                        currentPlayer = 2;
                                        openingPlayer = 2;
                                    } else {
                                        currentPlayer = 1;
                                        openingPlayer = 1;
                                    }
                                    updatePlayerHighlight();
                                } else {
                                    if (currentPlayer == 1) {
                                        currentPlayer = 2;
                                    } else {
                                        currentPlayer = 1;
                                    }
                                    updatePlayerHighlight();
                                    openingPlayer = currentPlayer;
                                }
                                // Both scores have the same total, because of the counting above,
                                // so the first score alone gives the games played; for example, 3
                                // wins, 1 draw and 2 losses give 6.
                                int totalGames = duelo.firstScore.wins + duelo.firstScore.draws + duelo.firstScore.losses;

                                // The draw line is set only when duelo.player.online is true;
                                // otherwise drawsText keeps its current visibility and text.
                                if (duelo.player.online) {

                                    drawsText.setVisibility(View.VISIBLE);

                                    // PercentCalculator.percent is called as (part, total, 100),
                                    // and the cast to int drops any fraction of its result.
                                    int percent = (int) PercentCalculator.percent(duelo.firstScore.draws, totalGames, 100);
                                    drawsText.setText(getString(R.string.partidas_empatadas).replace("xxxx", duelo.firstScore.draws + " - " + percent + "%"));
                                }

                                gamesPlayedText.setText(getString(R.string.partidas_jugadas).replace("xxxx", String.valueOf(totalGames)));
                                player1Points.setText(String.valueOf(duelo.firstScore.wins));
                                player2Points.setText(String.valueOf(duelo.secondScore.wins));
                                // setText replaces the previous game's line before the two
                                // percentages are appended, so appended text doesn't build up
                                // across games.
                                winRateText.setText(getString(R.string.porcentaje_victorias));
                                int percent1 = (int) PercentCalculator.percent(duelo.firstScore.wins, totalGames, 100);
                                int percent2 = (int) PercentCalculator.percent(duelo.secondScore.wins, totalGames, 100);

                                // Each win rate gets a "%" suffix and is colored like that
                                // player's winner text, accent for player 1 and dark red for
                                // player 2, joined by " - ".
                                String percent1text = TextFormatter.appendSuffix(percent1, new StringBuilder(), "%");
                                String percent2text = TextFormatter.appendSuffix(percent2, new StringBuilder(), "%");

                                SpannableString player1Spannable = new SpannableString(percent1text);
                                player1Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, percent1text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                winRateText.append(player1Spannable);
                                winRateText.append(" - ");
                                SpannableString player2Spannable = new SpannableString(percent2text);
                                player2Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rojoOscuro)), 0, percent2text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                winRateText.append(player2Spannable);

                                // The number that saveDuelResult returns is stored back on the
                                // same Round.
                                int number = saveDuelResult(duelo);
                                duelo.number = number;

                                finalScreen.setVisibility(View.VISIBLE);
                                // winnerPanel is hidden and then given a 100 ms fade-in, while the
                                // finished layout fades in over 1000 ms on the now visible final
                                // screen.
                                winnerPanel.setVisibility(View.INVISIBLE);
                                animationHelper.playAnimation(winnerPanel, 100, Techniques.FadeIn, null);
                                gameFinishedLayout.setVisibility(View.VISIBLE);
                                animationHelper.playAnimation(gameFinishedLayout, 1000, Techniques.FadeIn, null);
                            }
                        });
                    }
                }, 2000);
            }
        });
    }

    /**
     * Sets up a new game with an empty board.
     */
    public static void resetBoard(Juego4EnLinea juego4EnLinea) {
        // Clears the flag set by showResult and removes every disc view of the previous game
        // before new ones are added.
        juego4EnLinea.gameEnded = false;
        juego4EnLinea.boardLayout.removeAllViews();
        juego4EnLinea.finalScreen.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams;
        // Each cell is a square with a side of boardSize / 7 pixels, so the six rows take 6/7 of
        // the board's width in height.
        int diameter = juego4EnLinea.boardSize / 7;
        juego4EnLinea.imageViews = new ImageView[6][7];
        for (int r1 = 0; r1 < 6; r1++) {
            // Each cell needs its own LayoutParams because its margins place it: left is column *
            // diameter and top is row * diameter; for example, with diameter 146, row 2 column 3
            // sits at left 438 and top 292.
            layoutParams = new RelativeLayout.LayoutParams(diameter, diameter);
            for (int c1 = 0; c1 < 7; c1++) {
                ImageView imgEmpty = new ImageView(juego4EnLinea);
                imgEmpty.setImageResource(android.R.color.transparent);

                layoutParams.setMargins(c1 * diameter, r1 * diameter, 0, 0); // left, top, right, bottom
                imgEmpty.setLayoutParams(layoutParams);

                juego4EnLinea.imageViews[r1][c1] = imgEmpty;
                juego4EnLinea.boardLayout.addView(imgEmpty);
                layoutParams = new RelativeLayout.LayoutParams(diameter, diameter);
            }
        }
        for (ImageView[] imageView : juego4EnLinea.imageViews) {
            for (ImageView view : imageView) {
                view.setImageResource(android.R.color.transparent);
            }
        }

        // grid is indexed [row][column]; the outer loop walks columns, so each column's freeCells
        // entry is reset to the row count 6 right after its cells are cleared.
        for (int i1 = 0; i1 < 7; i1++) {
            for (int j1 = 0; j1 < 6; j1++) {
                juego4EnLinea.grid[j1][i1] = EMPTY;
            }
            juego4EnLinea.freeCells[i1] = 6;
        }
        juego4EnLinea.gameScreen.setVisibility(View.VISIBLE);
        // The game screen is made visible before its 1200 ms fade-in, since showResult left it
        // faded out.
        juego4EnLinea.animationHelper.playAnimation(juego4EnLinea.gameScreen, 1200, Techniques.FadeIn, null);
    }

    /**
     * Gives the current player's row that player's background and clears the other row's
     * background; any value other than 1 is treated as player 2.
     */
    public final void updatePlayerHighlight() {
        LinearLayout unselected;

        if (currentPlayer == 1) {
            player1Layout.setBackgroundResource(R.drawable.customshape_fondo_player1);
            unselected = player2Layout;
        } else {
            player2Layout.setBackgroundResource(R.drawable.customshape_fondo_player2);
            unselected = player1Layout;
        }
        unselected.setBackgroundResource(0);
    }

    /**
     * Helper method to set the font size of the winnerText TextView
     * based on the current language and the given condition.
     *
     * @param condition If true, uses the extra large text size
     * from resources (R.dimen.text_extra_large_size). If false,
     * uses the large text size for Japanese and German only and
     * the layout's 32sp otherwise.
     */
    public final void updateWinnerTextSize(boolean condition) {
        int textSize;
        // Only ties pass true; a win outside Japanese and German goes back to the layout's size.
        if (condition) {
            // Dimension resources come back in pixels, so the size is applied with
            // COMPLEX_UNIT_PX; the int cast drops any fraction.
            textSize = (int) getResources().getDimension(R.dimen.text_extra_large_size);
            winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        } else {
            // The language code is matched exactly against "ja" and "de", and equals is called on
            // it, so it must not be null.
            String languageCode = getLanguageCode();
            if (languageCode.equals("ja") || languageCode.equals("de")) {
                textSize = (int) getResources().getDimension(R.dimen.text_large_size);
                winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                // Here 32 is in scaled pixels, unlike the pixel sizes taken from resources in the
                // other branches.
                winnerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            }
        }
    }
}

/*
 * Runs a two-player tic-tac-toe match. onCreate binds the views, reads a Round from the launching
 * intent, shows both players' names and avatars and opens a draw dialog with a DrawListener
 * attached. boardCells holds the nine cells and checkWin tests all eight lines against one mark.
 * currentTurn (1 or 2) is shared by switchTurn, updateTurnPlayer and showWinner, so showWinner
 * credits whichever player holds the turn when it runs. showWinner sets gameEnded, updates both
 * players' scores and animates into PointsDisplay, while showTimeBar clears gameEnded and slides
 * the time bar in.
 */
package evdavik.pasatiempos.SyteTix.Juegos;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import listeners.DrawListener;
import listeners.ExitClickListener;
import listeners.PointsDisplay;
import listeners.RestartClickListener;
import listeners.SlideInAnimationListener;
import app.menu.BaseActivity;
import app.state.Round;
import app.ui.AnimationHelper;
import app.ui.CountdownTimerManager;
import app.ui.PlayerDrawDialog;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;

public class Juego3EnRaya extends BaseActivity {

    public static final int NO_PLAYER = 0;

    /**
     * The value 1 means duel.firstScore. updateTurnPlayer and showWinner treat every other value
     * as the second player, and switchTurn turns any value other than 1, including 0, into 1.
     */
    public int currentTurn;

    /**
     * checkWin reads indexes 0 to 8 as a 3×3 grid taken row by row: 0-2 is the top row, 3-5 the
     * middle and 6-8 the bottom. The list must hold at least nine non-null entries before checkWin
     * runs, or get or equals throws.
     */
    public ArrayList<String> boardCells;

    public AnimationHelper animator;

    public int markCount;
    public RelativeLayout boardContainer;
    public CountdownTimerManager timerManager;
    public ImageView turnAvatar;
    public Round duel;
    public LinearLayout timeBar;
    public TextView turnNameText, timerText, winnerText;
    public RelativeLayout winnerLayout;

    public TextView gamesPlayedText, drawsText, winPercentText, player1Points, player2Points;
    public ImageView winnerAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego3_en_raya);

        // Inicializa estado de la partida
        gameStarted = true;

        // Inicializa vistas
        this.gameScreen = findViewById(R.id.rlPantallaJuego);
        this.timeBar = findViewById(R.id.barraTiempo);
        this.timerText = findViewById(R.id.txtTiempo);
        this.winnerLayout = findViewById(R.id.rlGanador);
        this.winnerText = findViewById(R.id.txtGanador);
        this.turnAvatar = findViewById(R.id.imageViewJugadorTurno);
        this.turnNameText = findViewById(R.id.txtJugadorTurno);
        this.boardContainer = findViewById(R.id.rlContenedorEquisCirculos);
        this.finalScreen = findViewById(R.id.rlPantallaFinalizarJuego);
        this.gameFinishedLayout = findViewById(R.id.llJuegoFinalizado);
        this.gamesPlayedText = findViewById(R.id.txtJuegosJugados);
        this.drawsText = findViewById(R.id.txtPartidasEmpatadas);
        this.winPercentText = findViewById(R.id.txtPorcentajeVictoria);
        this.player1Points = findViewById(R.id.txtPuntosPlayer1);
        this.player2Points = findViewById(R.id.txtPuntosPlayer2);

        Button restartBtn = this.findViewById(R.id.btnReiniciar);
        restartBtn.setOnClickListener(new RestartClickListener(this));
        Button exitBtn = this.findViewById(R.id.btnSalir);
        exitBtn.setOnClickListener(new ExitClickListener(this));

        requestInterstitialIfDue();

        // Obtiene datos de pantalla anterior
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a Round under the key "DUELO". Its firstScore and
        // secondScore are read straight away for names and ids.
        duel = extras.getParcelable("DUELO");

        // Inicializa vistas
        TextView player1Name = this.findViewById(R.id.txtPlayer1Name);
        TextView player2Name = this.findViewById(R.id.txtPlayer2Name);
        player1Name.setText(duel.firstScore.name);
        player2Name.setText(duel.secondScore.name);

        ImageView player1Avatar = this.findViewById(R.id.imageViewAvatarPlayer1);
        ImageView player2Avatar = this.findViewById(R.id.imageViewAvatarPlayer2);
        // Each avatar bitmap is loaded from app storage by player id. updateTurnPlayer loads the
        // same images again on every turn change.
        player1Avatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duel.firstScore.id));
        player2Avatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duel.secondScore.id));

        // Both helpers exist only after this point. showTimeBar and showWinner use animator, so
        // neither may run before onCreate reaches here.
        this.animator = new AnimationHelper();
        this.timerManager = new CountdownTimerManager();

        // Muestra diálogo de sorteo a inicio de partida
        PlayerDrawDialog drawDialog = new PlayerDrawDialog();
        drawDialog.showDialog(this,  duel.firstScore, duel.secondScore);
        drawDialog.drawListener = new DrawListener(this);
    }

    //region Helpers

    /**
     * Comprueba si el jugador ha ganado
     * @param ctx actividad
     * @param playerValue marca del jugador
     * @return true si ganó el jugador
     */
    public static boolean checkWin(Juego3EnRaya ctx, String playerValue) {
        // Each group of three && tests forms one line, because && binds tighter than ||. The
        // groups are the three rows, the three columns and the diagonals 0-4-8 and 2-4-6. For
        // example, cells 2, 4 and 6 all equal to "X" match the last group and return true, with
        // the other cells unchecked.
        if(ctx.boardCells.get(0).equals(playerValue) && ctx.boardCells.get(1).equals(playerValue) && ctx.boardCells.get(2).equals(playerValue) ||
                ctx.boardCells.get(3).equals(playerValue) && ctx.boardCells.get(4).equals(playerValue) && ctx.boardCells.get(5).equals(playerValue) ||
                ctx.boardCells.get(6).equals(playerValue) && ctx.boardCells.get(7).equals(playerValue) && ctx.boardCells.get(8).equals(playerValue) ||
                ctx.boardCells.get(0).equals(playerValue) && ctx.boardCells.get(3).equals(playerValue) && ctx.boardCells.get(6).equals(playerValue) ||
                ctx.boardCells.get(1).equals(playerValue) && ctx.boardCells.get(4).equals(playerValue) && ctx.boardCells.get(7).equals(playerValue) ||
                ctx.boardCells.get(2).equals(playerValue) && ctx.boardCells.get(5).equals(playerValue) && ctx.boardCells.get(8).equals(playerValue) ||
                ctx.boardCells.get(0).equals(playerValue) && ctx.boardCells.get(4).equals(playerValue) && ctx.boardCells.get(8).equals(playerValue) ||
                ctx.boardCells.get(2).equals(playerValue) && ctx.boardCells.get(4).equals(playerValue) && ctx.boardCells.get(6).equals(playerValue)) {
            return true;
        }
        return false;
    }

    /**
     * Ajusta el tamaño de la letra del mensaje del ganador
     * @param isDraw true si hay empate
     */
    public final void setWinnerTextSize(boolean isDraw) {
        // A draw always uses the extra-large size. A single winner's message shrinks to the large
        // size only for Japanese and German, and other languages go back to the layout's 32sp, as
        // a draw may have set the extra-large size. The dimension in pixels is cut to an int.
        if(isDraw) {
            this.winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.text_extra_large_size));
        } else {
            // Tamaño mediano para mensaje de un jugador vencedor en idiomas como el japonés o el alemán
            String langCode = getLanguageCode();
            if(langCode.equals("ja") || langCode.equals("de")) {
                this.winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.text_large_size));
            } else {
                this.winnerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            }
        }
    }

    /**
     * Actualiza datos del jugador en turno
     */
    public final void updateTurnPlayer() {
        // The colours match the ones showWinner uses for each player: colorAccent for player 1 and
        // rojoOscuro for player 2. The name, avatar and colour always change together, so the turn
        // banner never mixes two players.
        if(this.currentTurn == 1) {
            this.turnNameText.setText(duel.firstScore.name);
            this.turnAvatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duel.firstScore.id));
            turnNameText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            this.turnNameText.setText(duel.secondScore.name);
            this.turnAvatar.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duel.secondScore.id));
            turnNameText.setTextColor(getResources().getColor(R.color.rojoOscuro));
        }
    }
    //endregion

    //region Static methods

    public static void showTimeBar(Juego3EnRaya ctx) {
        // Clearing gameEnded here undoes the flag that showWinner sets at the end of a round.
        ctx.gameEnded = false;
        // Only the label is reset to two minutes. Nothing in this method starts the countdown, and
        // SlideInAnimationListener receives the activity once the slide-in is set up.
        ctx.timerText.setText("02:00");
        // The final screen is hidden before the time bar slides in, so a new round does not show
        // the previous round's results.
        ctx.finalScreen.setVisibility(View.INVISIBLE);
        ctx.timeBar.setVisibility(View.VISIBLE);
        ctx.animator.playAnimation(ctx.timeBar, 900L, Techniques.SlideInDown, new SlideInAnimationListener(ctx));
    }

    /**
     * Muestra el ganador
     * @param ctx actividad
     * @param isDraw true si hay empate
     */
    public static void showWinner(Juego3EnRaya ctx, boolean isDraw) {
        // The flag is raised before any text or score changes and before the animation starts.
        ctx.gameEnded = true;
        int textColor;

        // A draw is checked first, so currentTurn is ignored when isDraw is true.
        if(isDraw) {
            ctx.winnerText.setText(ctx.getString(R.string.empate));
            textColor = ctx.getResources().getColor(R.color.naranja);
            ctx.winnerText.setTextColor(textColor);
            ctx.winnerText.setBackgroundResource(R.drawable.customshape_fondo_empate);
            ctx.setWinnerTextSize(true);
            // Guarda puntaje
            ctx.duel.firstScore.draws++;
            ctx.duel.secondScore.draws++;
        } else {
            // The winner is whoever holds the turn. After a winning mark, showWinner has to be
            // called before switchTurn, or the other player gets the win.
            if (ctx.currentTurn == 1) {
                textColor = ctx.getResources().getColor(R.color.colorAccent);
                ctx.winnerText.setTextColor(textColor);
                ctx.setWinnerTextSize(false);
                ctx.winnerText.setBackgroundResource(R.drawable.customshape_fondo_player1);
                // String.replace swaps every "xxxx" in the localized message for the player's
                // name.
                ctx.winnerText.setText(ctx.getString(R.string.jug_gano)
                        .replace("xxxx", ctx.duel.firstScore.name));
                // Puntaje
                ctx.duel.firstScore.wins++;
                // A win for one player is always paired with a loss for the other, so the two
                // scores' totals stay in step.
                ctx.duel.secondScore.losses++;
            } else {
                textColor = ctx.getResources().getColor(R.color.rojoOscuro);
                ctx.winnerText.setTextColor(textColor);
                ctx.setWinnerTextSize(false);
                ctx.winnerText.setText(ctx.getString(R.string.jug_gano)
                        .replace("xxxx", ctx.duel.secondScore.name));
                // Unlike the branch above, the background is set after the text here. Both
                // branches end with the same text, colour, size and background.
                ctx.winnerText.setBackgroundResource(R.drawable.customshape_fondo_player2);
                // Puntaje
                ctx.duel.firstScore.losses++;
                ctx.duel.secondScore.wins++;
            }
        }
        // Muestra animación de aparición de ganador
        ctx.winnerLayout.setVisibility(View.VISIBLE);
        // PointsDisplay receives isDraw, so whatever follows the bounce animation can tell a draw
        // from a single winner.
        ctx.animator.playAnimation(ctx.winnerLayout, 1000L, Techniques.BounceIn, new PointsDisplay(ctx, isDraw));
    }

    /**
     * Cambia turno
     * @param ctx actividad
     */
    public static void switchTurn(Juego3EnRaya ctx) {
        // This flips 1 to 2 and any other value to 1. The banner is then refreshed through
        // updateTurnPlayer.
        if(ctx.currentTurn == 1) {
            ctx.currentTurn = 2;
        } else {
            ctx.currentTurn = 1;
        }
        ctx.updateTurnPlayer();
    }
    //endregion
}

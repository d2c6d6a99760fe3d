package evdavik.pasatiempos.SyteTix.Juegos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.daimajia.androidanimations.library.Techniques;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;
import app.game.listeners.BackClickListener;
import app.game.listeners.CardFlipClickListener;
import app.game.listeners.PlayerChoiceListener;
import app.game.listeners.ParejasRestartClickListener;
import app.menu.BaseActivity;
import app.state.Round;
import app.ui.AnimationHelper;
import app.ui.PlayerDrawDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This is the two-player pairs game: 15 random images, each shown twice, on a 5 by 6 grid. The
 * names and avatars come from the Round passed in the intent.
 */
public class JuegoParejas2Jugadores extends BaseActivity {

    public RelativeLayout gamePanel; //RelativeLayout de la pantalla principal
    public ArrayList<ViewAnimator> cardViews;
    public ArrayList<String> cardNames;
    public int flippedCount;
    public int matchedCount;
    public int pairCount;
    public int panelWidth;

    public int player1Score;
    public int player2Score;
    public int currentPlayer;
    public static final int firstPlayer = 0;

    public LinearLayout player1Layout;
    public LinearLayout player2Layout;
    public TextView txtPuntosPlayer1View;
    public TextView txtPuntosPlayer2View;

    //Los juegos jugados y el porcentaje de victoria del jugador
    public RelativeLayout winnerLayout;
    public TextView txtGanador;
    public TextView txtJuegosJugados;
    public TextView txtPorcentajeVictoria;
    public TextView txtPuntosJug1;
    public TextView txtPuntosJug2;

    //Animaciones
    public AnimationHelper animationRunner;

    //Los datos recolectados
    public Round duelData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Cargamos la View
        setContentView(R.layout.activity_juego_parejas2_jugadores);

        //Esta variable se usa en BaseActivity
        gameStarted = true;

        //Vinculamos las vistas
        gameScreen = (RelativeLayout) findViewById(R.id.rlPantallaJuego);
        gamePanel = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        finalScreen = (RelativeLayout) findViewById(R.id.rlPantallaFinalizarJuego);
        winnerLayout = (RelativeLayout) findViewById(R.id.rlGanador);
        txtGanador = (TextView) findViewById(R.id.txtGanador);
        gameFinishedLayout = (LinearLayout) findViewById(R.id.llJuegoFinalizado);
        txtJuegosJugados = (TextView) findViewById(R.id.txtJuegosJugados);
        txtPorcentajeVictoria = (TextView) findViewById(R.id.txtPorcentajeVictoria);
        txtPuntosPlayer1View = (TextView) findViewById(R.id.txtPuntosPlayer1);
        txtPuntosPlayer2View = (TextView) findViewById(R.id.txtPuntosPlayer2);
        txtPuntosJug1 = (TextView) findViewById(R.id.txtPuntosJug1);
        txtPuntosJug2 = (TextView) findViewById(R.id.txtPuntosJug2);
        player1Layout = (LinearLayout) findViewById(R.id.llPlayer1);
        player2Layout = (LinearLayout) findViewById(R.id.llPlayer2);
        Button btnReiniciar = (Button) findViewById(R.id.btnReiniciar);
        Button btnSalir = (Button) findViewById(R.id.btnSalir);

        //Inicializamos los escuchadores de eventos
        btnReiniciar.setOnClickListener(new ParejasRestartClickListener(this));
        btnSalir.setOnClickListener(new BackClickListener(this));

        requestInterstitialIfDue();

        //Recoleccionamos los datos de los jugadores
        this.duelData = getIntent().getExtras().getParcelable("DUELO");

        //Mostramos los nombres de los jugadores
        TextView player1GameName = (TextView) findViewById(R.id.txtPlayer1Name);
        TextView player2GameName = (TextView) findViewById(R.id.txtPlayer2Name);
        player1GameName.setText(duelData.firstScore.name);
        player2GameName.setText(duelData.secondScore.name);

        //Mostramos la imagen de los jugadores
        ImageView player1GameImage = (ImageView) findViewById(R.id.imageViewAvatarPlayer1);
        ImageView player2GameImage = (ImageView) findViewById(R.id.imageViewAvatarPlayer2);
        player1GameImage.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelData.firstScore.id));
        player2GameImage.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelData.secondScore.id));

        //Mostramos los nombres de los jugadores en el cuadro final de juego
        TextView txtNombreJug1 = (TextView) findViewById(R.id.txtNombreJug1);
        TextView txtNombreJug2 = (TextView) findViewById(R.id.txtNombreJug2);
        txtNombreJug1.setText(duelData.firstScore.name);
        txtNombreJug2.setText(duelData.secondScore.name);

        //Mostramos la imagen de los jugadores en el cuadro final de juego
        ImageView imageViewJug1 = (ImageView) findViewById(R.id.imageViewJug1);
        ImageView imageViewJug2 = (ImageView) findViewById(R.id.imageViewJug2);
        imageViewJug1.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelData.firstScore.id));
        imageViewJug2.setImageBitmap(GameDataStore.loadPlayerImage(getApplicationContext(), duelData.secondScore.id));

        //Nos aseguramos de que las fuentes se muestren acomodadas segun el idioma del usuario
        String language = getLanguageCode();  //Obtenemos el codigo del idioma que el usuario este usando
        if(language.equals("ja") || language.equals("de")) {
            //El aleman y el japones tienen palabras muy largas que no caben en el TextView escogido,
            //asi que cambiamos el tamaño de las letras de forma programatica.
            int textSizeInt = (int) getResources().getDimension(R.dimen.text_large_size);
            txtGanador.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInt);
        }

        //Calcularemos el ancho y el alto de las cartas que deseemos
        panelWidth = (int) (GameDataStore.getScreenWidth(JuegoParejas2Jugadores.this) * .90);

        animationRunner = new AnimationHelper();

        //Decidimos quien empieza mediante un dialogo
        PlayerDrawDialog duelDialog = new PlayerDrawDialog();
        duelDialog.showDialog(JuegoParejas2Jugadores.this, duelData.firstScore, duelData.secondScore);
        duelDialog.drawListener = new PlayerChoiceListener(this);
    }

    /**
     * This rebuilds the whole board and zeroes scores and counters. It runs at the start and again
     * on each restart.
     */
    public static void resetGame(JuegoParejas2Jugadores activity) {
        activity.gameEnded = false;  //El juego puede ser reiniciado, ya esta en condicion de hacerlo

        //Livera el GamePanel y esconde la vista final que muestra quien gana y si se desea jugar otra vez
        activity.gamePanel.removeAllViews();
        activity.finalScreen.setVisibility(View.INVISIBLE);

        //Inicializamos las puntuaciones de los jugadores. Queda como habia empezado
        activity.player1Score = 0;
        activity.player2Score = 0;
        activity.txtPuntosJug1.setText(String.valueOf(0));
        activity.txtPuntosJug2.setText(String.valueOf(activity.player2Score));

        //Inicializamos el conteo del par de cartas que son.
        activity.pairCount = 0;
        activity.matchedCount = 0;
        activity.flippedCount = 0;

        //Seteamos los contadores a cero
        activity.flippedCount = 0;
        activity.matchedCount = 0;

        //Obtenemos los nombres de los archivos de los assets
        String[] fileAssets = null;
        try {
            fileAssets = activity.getResources().getAssets().list("objetos");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //Obtenemos el arreglo con todos los nombres
        activity.cardNames = new ArrayList<>();
        List<String> listOfNames = new ArrayList<>(Arrays.asList(fileAssets));
        int index, i;

        //Mezclamos la lista de nombres de los archivos y donde los guardamos
        Collections.shuffle(listOfNames);

        //Escogemos quince nombres
        activity.pairCount = 15;
        // The "objetos" folder must hold at least 15 files. With fewer, get(i) throws
        // IndexOutOfBoundsException.
        for (i = 0; i < 15; i++) {
            activity.cardNames.add(listOfNames.get(i));
        }

        //Ahora los duplicamos
        for (i = 0; i < 15; i++) {
            activity.cardNames.add(listOfNames.get(i));
        }

        //Volvemos a mezclar los nombres
        Collections.shuffle(activity.cardNames);


        activity.cardViews = new ArrayList<ViewAnimator>();

        try {
            // This replaces the 90% screen width set in onCreate with the dimension value. If the
            // lookup throws, the earlier width is kept.
            activity.panelWidth = (int) activity.getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
        } catch (Exception ex) {}
        // For example, a 900 panel gives 150 per card. On screens under 800 high it gives 900/6.5
        // = 138, which leaves spare width.
        int cardWidth = (activity.panelWidth / 6);

        if (GameDataStore.getScreenHeight(activity) < 800)
            cardWidth = (int) (activity.panelWidth / 6.5);

        ImageView cardBack;
        ImageView cardFront;

        ViewAnimator tileHolder;

        index = -1;
        int colCount = 5;
        // 30 cards over 5 columns gives 6 full rows. A card count not divisible by colCount would
        // leave cards off the board.
        int rowCount = ((activity.pairCount * 2) / colCount);
        int rowGapDivisor = 4;

        if (GameDataStore.getScreenHeight(activity) < 800) {
            rowGapDivisor = 8;
        }

        for (int row = 0; row < rowCount; row++) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(cardWidth, cardWidth);
            for (int col = 0; col < colCount; col++) {
                index++;
                cardBack = new ImageView(activity);
                cardFront = new ImageView(activity);
                cardBack.setImageResource(R.drawable.carta_atras);


                tileHolder = new ViewAnimator(activity);
                // The id joins the digits of row+1 and col+1, so row 2, col 4 gives "35" and the
                // id 35. The ids stay distinct only while both counts are below 10; with 6 rows
                // and 5 columns they run from 11 to 65.
                tileHolder.setId(Integer.valueOf(String.valueOf(row + 1) + String.valueOf(col + 1)));
                tileHolder.addView(cardBack);

                Bitmap cardImage = null;
                try {
                    // If loading fails, cardImage stays null and the tile is still added, with an
                    // empty front.
                    cardImage = activity.loadBitmap("objetos/" + activity.cardNames.get(index));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                cardFront.setImageBitmap(cardImage);

                tileHolder.addView(cardFront);

                // The tag holds this card's position in cardNames as text.
                tileHolder.setTag(String.valueOf(index));

                //El espacio horizontal siempre es un cuarto de carta; el vertical depende de la altura de la pantalla
                llp.setMargins(col * cardWidth + ((cardWidth / 4) * col), row * cardWidth + ((cardWidth / rowGapDivisor) * row), 0, 0);
                tileHolder.setLayoutParams(llp);
                tileHolder.setOnClickListener(new CardFlipClickListener(activity, tileHolder));

                //Añadimos las tartas a la pantalla de juego y a un array
                activity.cardViews.add(tileHolder);
                activity.gamePanel.addView(tileHolder);
                // Each tile needs its own LayoutParams, because sharing one instance would give
                // every tile the margins of the last card.
                llp = new RelativeLayout.LayoutParams(cardWidth, cardWidth);
            }
        }

        //Ahora mostramos la pantalla de juego con efecto de desvanecimiento
        activity.gameScreen.setVisibility(View.VISIBLE);
        activity.animationRunner.playAnimation(activity.gameScreen, 1200L, Techniques.FadeIn, null);
    }

    //El siguiente método cambia el color de fondo dependiendo de quien este jugando
    public final void highlightCurrentPlayer() {
        LinearLayout activePlayer;
        LinearLayout inactivePlayer;

        // Only the value 1 highlights player 1. Any other value, including firstPlayer (0),
        // highlights player 2.
        if (currentPlayer == 1) {
            activePlayer = player1Layout;
            inactivePlayer = player2Layout;

            activePlayer.setBackgroundResource(R.drawable.customshape_fondo_player1);
        } else {
            activePlayer = player2Layout;
            inactivePlayer = player1Layout;

            activePlayer.setBackgroundResource(R.drawable.customshape_fondo_player2);
        }

        // Resource 0 clears the background, so only one panel is highlighted at a time.
        inactivePlayer.setBackgroundResource(0);
    }

    //Metodo para obtener un objeto cargado desde el directorio estatico
    public final Bitmap loadBitmap(String filename) throws IOException {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try (InputStream stream = getAssets().open(filename)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);

            // decodeStream returns null for data it cannot decode. This turns that into the same
            // IOException as a failed open.
            if (bitmap == null) {
                throw new IOException("File cannot be opened: It's value is null");
            }
        } catch (IOException ex) {
            throw new IOException("File cannot be opened: " + ex.getMessage());
        }

        return bitmap;
    }
}

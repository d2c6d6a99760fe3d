/*
 * Runs one timed round of a tile game on a grid of coloured squares. onCreate binds the views,
 * hides the difficulty and time-limit controls, loads the achievement flags and keeps second
 * references to several objects. jugarClicked resets the score and selection, slides in the time
 * bar, then builds a 10 by 10 grid of tile and background pairs, each wired to a
 * CellClickListener. It fades in the game screen and only then starts the 90 second game timer,
 * which ends in CornersReadyCallback. runPendingTasks shows queued achievement dialogs one after
 * another.
 */
package evdavik.pasatiempos;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import app.callbacks.CellClickListener;
import app.callbacks.CornersAchievementsListener;
import app.callbacks.CornersReadyCallback;
import app.callbacks.CuatroEsquinasDialogClickListener;
import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class JuegoCuatroEsquinasActivity extends BaseActivity {

    public boolean activamostimer;

    public HashMap<String , Boolean> logros;
    public ArrayList<String> tareas_pendientes;

    // Número de elementos ya pulsados
    public int clickCount;

    // Animaciones
    public Animation anim_aciertos, anim_intermitente;

    // Aumento de puntuación
    public TextView txtPoints;

    // Puntuación y tiempo
    public int score, time_limit = 90000;
    public TextView scoreValueText, txtTime;

    public RelativeLayout rlPanelDeJuego;

    /**
     * Starts as the screen width and is replaced by a dimension resource when a round starts; each
     * tile side is panel_width / 11.
     */
    public int panel_width;

    // Array con los colores
    public ArrayList<String> array_colores;

    // Lista de elementos elegidos
    public ArrayList<String> selectedTiles;

    public static final int DEFAULT_LEVEL = 0;

    public AnimationHelper aHelper;
    public CountdownTimerManager timer;
    public final String NOMBRE_JUEGO = "cuatro_esquinas";

    // The same objects under the names the app.callbacks classes use
    public final String gamePrefix = NOMBRE_JUEGO;
    public HashMap<String, Boolean> achievements;
    public ArrayList<String> colorHexes, pendingTasks;
    public Animation blinkAnimation, successAnimation;
    public TextView pointsLabel, scoreText;
    public AnimationHelper animationHelper;
    /**
     * Points at finalScreen and is set in onCreate.
     */
    public RelativeLayout finishScreen;
    // Moves the start controls below the end screen only once
    public boolean controlsMoved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_cuatro_esquinas);

        // gameEnded stays true until jugarClicked clears it.
        gameStarted = true;
        gameEnded = true;

        // Cargamos las animaciones
        anim_aciertos = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
        anim_intermitente = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        // Preparamos el AnimationHelper
        aHelper = new AnimationHelper();

        timer = new CountdownTimerManager();

        requestInterstitialIfDue();

        findViews();
        // Set after findViews so it holds whatever findViews left in finalScreen.
        finishScreen = finalScreen;

        // Ocultamos el linearlayout de dificultad
        LinearLayout llElegirDificultad = findViewById(R.id.llElegirDificultad);
        llElegirDificultad.setVisibility(View.GONE);

        LinearLayout llTiempoLimitado = findViewById(R.id.llTiempoLimitado);
        llTiempoLimitado.setVisibility(View.GONE);

        txtPoints = findViewById(R.id.tvPunt);
        txtPoints.setTextColor(Color.GREEN);
        scoreValueText = findViewById(R.id.txtPuntosValue);
        txtTime = findViewById(R.id.txtTiempo);
        rlPanelDeJuego = findViewById(R.id.rlPanelDeJuego);

        LinearLayout llPuntuaciones = findViewById(R.id.llMaxPuntuacionesJuego);
        llPuntuaciones.setOnClickListener(new CuatroEsquinasDialogClickListener(this));

        LinearLayout llLogros = findViewById(R.id.llLogrosJuego);
        llLogros.setOnClickListener(new CornersAchievementsListener(this));

        infoButton.setVisibility(View.VISIBLE);
        gameType = 3;

        // Cargamos la foto dentro del how_to_play_layout
        explicImage.setImageResource(R.drawable.img_explic_cuatro_esquinas);

        // Fijamos el texto bienvenida
        gameNameText.setText(R.string.juego_cuatro_esquinas);

        // Fijamos el texto explicatorio
        gameDescriptionText.setText(R.string.juego_cuatro_esquinas_explic);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX with no
        // further scaling.
        gameDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResources().getDimension(R.dimen.text_small_size));

        // Ancho inicial del panel de juego
        panel_width = GameDataStore.getScreenWidth(JuegoCuatroEsquinasActivity.this);

        // Fijamos las keys para los logros
        GameDataStore.Achievement cornersEasy = GameDataStore.Achievement.CUATRO_ESQUINAS_EASY;
        GameDataStore.Achievement cornersMedium = GameDataStore.Achievement.CUATRO_ESQUINAS_MEDIUM;
        GameDataStore.Achievement cornersHard = GameDataStore.Achievement.CUATRO_ESQUINAS_HARD;

        logros = loadGamesPlayed("logro_cuatro_esquinas_facil", "logro_cuatro_esquinas_medio", "logro_cuatro_esquinas_dificil");

        // Five colours; tile colour code k (1 to 5) uses entry k - 1.
        array_colores = new ArrayList<>(Arrays.asList(new String[]{"#ffd4e5", "#effe04", "#0eff3b", "#26f7fe", "#feb84b"}));

        // These second references are assigned last, after every source field has its value;
        // assigning them earlier would copy nulls.
        achievements = logros;
        colorHexes = array_colores;
        blinkAnimation = anim_intermitente;
        successAnimation = anim_aciertos;
        pointsLabel = txtPoints;
        scoreText = scoreValueText;
        animationHelper = aHelper;

    }

    /**
     * Starts a round. The grid is built only once the time bar animation ends, and the game timer
     * starts only after the grid fades in.
     */
    public void jugarClicked(View v){

        // Reiniciamos los puntos
        score = 0;

        // Reiniciamos el tiempo
        txtTime.setText("01:30");

        // Fijamos el inicio del juego
        gameEnded = false;

        // Cargamos los puntos iniciales
        scoreValueText.setText(String.valueOf(score));

        // Hacemos invisible la pantalla de final de juego
        finishScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);

        // Quitamos modo fácil y modo ¿cómo jugar?
        difficultyControls.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        timeBarLayout.setVisibility(View.VISIBLE);
        txtTime.setVisibility(View.VISIBLE);

        // Vaciamos el rlPanelDeJuego
        rlPanelDeJuego.removeAllViews();

        // The panel was cleared first, so a replay does not stack a new grid on the old tiles.
        rlPanelDeJuego.setVisibility(View.VISIBLE);

        // Hallamos el número de puntos clickados inicialmente (no hay ninguno)
        clickCount=0;
        // Emptied each round, like clickCount, so picks from an earlier round never carry over.
        selectedTiles = new ArrayList<>();

        // Iniciamos la animación del top layout
        aHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {

                // Obtenemos el panel de juego
                try{
                    // If the resource lookup throws, panel_width keeps its previous value, which
                    // is the screen width on the first round.
                    panel_width = (int)getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
                } catch (Exception e){
                }

                // Tamaño de cada casilla
                int sumando = panel_width/11;

                // Rows i = 1 to 10 and columns j = 0 to 9 give 100 tiles; i starts at 1 because it
                // is also used in the view ids.
                for(int i = 1 ; i < 11 ; i++){

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panel_width/11,panel_width/11);

                    for(int j = 0 ; j < 10 ; j++){
                        ImageView bola = new ImageView(JuegoCuatroEsquinasActivity.this);
                        ImageView fondo = new ImageView(JuegoCuatroEsquinasActivity.this);
                        fondo.setImageResource(R.drawable.customshape_cuadrado);
                        // nextInt(5) returns 0 to 4, so after the increment the code is 1 to 5 and
                        // one of the five branches below always matches.
                        int color = new Random().nextInt(5);
                        color++;
                        if(color == 1)
                            bola.setBackgroundColor(Color.parseColor(array_colores.get(0)));
                        else if(color == 2)
                            bola.setBackgroundColor(Color.parseColor(array_colores.get(1)));
                        else if(color == 3)
                            bola.setBackgroundColor(Color.parseColor(array_colores.get(2)));
                        else if(color == 4)
                            bola.setBackgroundColor(Color.parseColor(array_colores.get(3)));
                        else if(color == 5)
                            bola.setBackgroundColor(Color.parseColor(array_colores.get(4)));

                        // The tag keeps the colour code for the click listener.
                        bola.setTag(color);
                        // Row then column digits, e.g. i = 3, j = 4 gives "35" = 35; i = 10, j = 9
                        // gives "1010".
                        String idesquina = ""+i+""+(j+1);
                        bola.setId(Integer.parseInt(idesquina));
                        // The "55" prefix keeps background ids apart from tile ids, e.g. i = 3, j
                        // = 4 gives 5535, while tile ids stay at or below 1010.
                        fondo.setId(Integer.parseInt("55"+String.valueOf(i)+String.valueOf(j+1)));
                        // With panel_width 1100, sumando is 100 and the tile at i = 3, j = 4 sits
                        // 400 px from the left and 200 px from the top.
                        params.setMargins(j*sumando,(i-1)*sumando,0,0);
                        bola.setLayoutParams(params);
                        fondo.setLayoutParams(params);
                        bola.setSelected(false);
                        bola.setOnClickListener(new CellClickListener(JuegoCuatroEsquinasActivity.this, bola, fondo));
                        rlPanelDeJuego.addView(bola);
                        // Added after the tile, so RelativeLayout draws the square shape on top of
                        // the coloured tile.
                        rlPanelDeJuego.addView(fondo);
                        // A new params object for the next tile; the one just used stays attached
                        // to this tile and its background, and reusing it would move them too.
                        params = new RelativeLayout.LayoutParams(panel_width/11, panel_width/11);

                    }
                }

                // Hacemos visible el layout
                gameScreen.setVisibility(View.VISIBLE);
                aHelper.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // Kept in secondTimer so the base activity has the running game timer.
                        timer.startGameTimer(time_limit, txtTime, new CornersReadyCallback(JuegoCuatroEsquinasActivity.this));
                        secondTimer = timer.gameTimer;
                    }
                });
            }
        });
    }

    /**
     * pendingTasks must hold at least one entry, because runTareas reads index 0 without a check.
     */
    public final void runPendingTasks(){
        tareas_pendientes = pendingTasks;
        runTareas();
    }

    // 1 = right, 2 = wrong
    public void onMoveResult(int result){
        playSound(result);
    }

    public void onWrongMove(){
        vibrateInGame();
    }

    /**
     * Removes the head before showing its dialog and recurses only from onDone. The dialogs
     * therefore appear one at a time in list order, and the chain stops once the list is empty.
     */
    public final void runTareas(){
        String tarea = tareas_pendientes.get(0);
        tareas_pendientes.remove(0);
        showAchievementDialog(tarea, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if(tareas_pendientes.size() != 0)
                    runTareas();
            }
        });
    }
}

package evdavik.pasatiempos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import app.callbacks.CapitalesInfoClickListener;
import app.callbacks.CapitalesLogrosClickListener;
import app.callbacks.CapitalesStartCallback;
import app.callbacks.CursorStringMapper;
import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Quiz activity. It shows a country and four capitals on buttons, and only one of them is correct.
 */
public class JuegoCapitalesPaises extends BaseActivity {

    public HashMap<String, String> country_names;
    public HashMap<String, String> capital_names;
    public ArrayList<String> questions_ids;
    public ArrayList<String> used_capitals;
    public TextView txtCapitalToFind;
    public Button btnResp1, btnResp2, btnResp3, btnResp4;
    public int question_index, correct_option;
    public ArrayList<String> current_options;
    public Animation anim, scorePopAnimation;
    public int points;
    public TextView txtPoints, scoreValueText, txtTime, txtCountdown;
    public RelativeLayout rlPoints;
    public int time_limit;
    public int dificultad;
    public AnimationHelper aHelper;
    public CountdownTimerManager timer;
    public boolean controlsMoved;
    public String dificultadLogros;
    public HashMap<String , Boolean> logros;
    public ArrayList<String> tareas_pendientes;

    public final String NOMBRE_JUEGO = "capitales_paises";
    // Nombres con los que los callbacks leen los mismos objetos
    public final String gameName = NOMBRE_JUEGO;
    public AnimationHelper animationHelper;
    public HashMap<String, Boolean> achievements;
    public ArrayList<String> pendingTasks;

    public void checkedFacil(View v){
        dificultad=1;
        selectDificultadVisual(1);
        actualizarDificultad();
    }

    public void checkedMedio(View v){
        dificultad=2;
        selectDificultadVisual(2);
        actualizarDificultad();
    }

    public void checkedDificil(View v){
        dificultad=3;
        selectDificultadVisual(3);
        actualizarDificultad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_juego_capitales_paises);

        // gameEnded stays true until jugarClicked clears it, so nothing counts as a running game
        // before the player presses play.
        gameStarted = true;
        gameEnded = true;

        // Cargamos las animaciones
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_vibrar_cuadrado);
        scorePopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_aciertos);
        aHelper = new AnimationHelper();
        animationHelper = aHelper;
        timer = new CountdownTimerManager();

        dificultad = 1;

        requestInterstitialIfDue();
        findViews();

        // Cargamos la cuenta atrás
        txtCountdown = findViewById(R.id.txtCuentaAtras);

        // Fijamos la posición del countdown
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtCountdown.getLayoutParams();
        // Puts the countdown a quarter of the way down the screen. For example, a 1920 px tall
        // screen gives a 480 px top margin.
        params.setMargins(0,GameDataStore.getScreenHeight(this)/4,0,0);
        txtCountdown.setLayoutParams(params);

        rlPoints = findViewById(R.id.rlPuntos);

        cargaDificultades();

        txtPoints = findViewById(R.id.tvPunt);
        scoreValueText = findViewById(R.id.txtPuntosValue);
        txtTime = findViewById(R.id.txtTiempo);
        LinearLayout ll = findViewById(R.id.llTiempoLimitado);
        ll.setVisibility(View.GONE);

        txtCapitalToFind = findViewById(R.id.txtNomCapitalBuscar);

        btnResp1 = findViewById(R.id.btnResp1);
        btnResp2 = findViewById(R.id.btnResp2);
        btnResp3 = findViewById(R.id.btnResp3);
        btnResp4 = findViewById(R.id.btnResp4);

        LinearLayout llPuntuaciones = findViewById(R.id.llMaxPuntuacionesJuego);
        llPuntuaciones.setOnClickListener(new CapitalesInfoClickListener(this));

        LinearLayout llLogros = findViewById(R.id.llLogrosJuego);
        llLogros.setOnClickListener(new CapitalesLogrosClickListener(this));

        // Cargamos la foto dentro del how_to_play_layout
        explicImage.setImageResource(R.drawable.img_explic_encuentra_capital);

        // Fijamos el texto bienvenida
        gameNameText.setText(R.string.juego_capitales_paises);

        // Fijamos el texto explicatorio
        gameDescriptionText.setText(R.string.juego_capitales_paises_explic);

        // Fijamos la dificultad para los logros
        dificultadLogros = NOMBRE_JUEGO + "_facil";

        // Fijamos las keys para los logros
        GameDataStore.Achievement capitalesEasy = GameDataStore.Achievement.CAPITALES_EASY;
        GameDataStore.Achievement capitalesMedium = GameDataStore.Achievement.CAPITALES_MEDIUM;
        GameDataStore.Achievement capitalesHard = GameDataStore.Achievement.CAPITALES_HARD;

        // These three keys are the stored achievement flags for easy, medium and hard.
        logros = loadGamesPlayed("logro_capitales_paises_facil", "logro_capitales_paises_medio", "logro_capitales_paises_dificil");
        achievements = logros;
    }

    public void jugarClicked(View v){

        // Reiniciamos los puntos
        points = 0;

        // 75000 ms is 1 min 15 s, which matches the "01:15" label set below.
        time_limit = 75000;
        txtTime.setText("01:15");

        // Fijamos el inicio del juego
        gameEnded = false;

        // Incializamos las capitales elegidas para que no se repitan en el juego
        used_capitals = new ArrayList<>();

        // Inicializamos los países elegidos para que no se repitan en el juego
        questions_ids = new ArrayList<>();

        // Inicializamos el índice de la pregunta
        question_index = 0;

        // Cargamos los puntos iniciales
        scoreValueText.setText(String.valueOf(points));

        // Hacemos invisible la pantalla de final de juego
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);

        // Habilitamos los botones.
        btnResp1.setEnabled(true);
        btnResp2.setEnabled(true);
        btnResp3.setEnabled(true);
        btnResp4.setEnabled(true);

        // Quitamos modo fácil y modo ¿cómo jugar?
        rlPoints.setVisibility(View.VISIBLE);
        txtTime.setVisibility(View.VISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.GONE);

        // Empezamos la cuenta atrás
        txtCountdown.setVisibility(View.VISIBLE);
        txtCountdown.setText("3");

        // Iniciamos la animación del top layout
        timeBarLayout.setVisibility(View.VISIBLE);
        aHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, null);

        // Iniciamos la primera animación
        aHelper.playAnimation(txtCountdown, 700, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {
                timer.startCountdown(txtCountdown, new CountdownTimerManager.TimerFinishListener() {
                    @Override
                    public void onFinished() {
                        txtCountdown.setVisibility(View.GONE);

                        // Inicialmente cargamos un HashMap a partir de la base de datos para poder manejar los países y sus capitales
                        country_names = new HashMap<>();
                        capital_names = new HashMap<>();

                        String DB_NAME = getString(R.string.datadb);

                        ScoreDatabaseHelper db = new ScoreDatabaseHelper(JuegoCapitalesPaises.this, DB_NAME , null , 1);
                        SQLiteDatabase database = db.getWritableDatabase();
                        Cursor fila;
                        // Gets one "id = X OR " per country row. The last four characters (" OR ")
                        // are cut off afterwards. For example, ids 3 and 7 give "id = 3 OR id =
                        // 7".
                        String names = "";

                        ArrayList<String> ids = new ArrayList<>();

                        if(dificultad == 1){
                            // Country id 89 is left out in every difficulty. RANDOM() shuffles the
                            // questions differently each game.
                            fila = database.rawQuery("SELECT id, "+"nom_"+getLanguageCode()+" FROM paises "+"WHERE dificultad=1"+" AND id!= 89 "+"ORDER BY "+"RANDOM()",null);
                            while(fila.moveToNext()){
                                String id = fila.getString(0);
                                CursorStringMapper.putColumnValue(fila, 1 , country_names ,  id);
                                questions_ids.add(id);
                                if(ids.equals(""))
                                    names="id = "+id+" OR ";
                                else
                                    names+="id = "+id+" OR ";
                            }
                            fila.close();
                            // In easy mode the difficulty-2 countries come after the difficulty-1
                            // ones. Each group is shuffled on its own, so the easiest countries
                            // are always asked first.
                            fila = database.rawQuery("SELECT id,"+"nom_"+getLanguageCode()+" FROM paises "+"WHERE dificultad=2"+" AND id!= 89 "+"ORDER BY "+"RANDOM()",null);
                            while(fila.moveToNext()){
                                String id = fila.getString(0);
                                CursorStringMapper.putColumnValue( fila ,1 , country_names ,  id);
                                questions_ids.add(id);
                                names+="id = "+id+" OR ";
                            }
                            fila.close();
                            // This needs at least one row. If names is empty, substring gets a
                            // negative end and throws.
                            names = names.substring(0,names.length()-4);
                        } else {
                            String cond;
                            if(dificultad==2){
                                // Medium mixes difficulty 2 and 3 countries. Hard below takes only
                                // those above 2.
                                cond="WHERE (dificultad=2 OR dificultad=3)";
                            } else {
                                cond="WHERE dificultad>2";
                            }
                            fila = database.rawQuery("SELECT id,"+"nom_"+getLanguageCode()+" FROM paises "+cond+" "+"AND id!= 89 "+"ORDER BY RANDOM()",null);
                            while (fila.moveToNext()) {
                                String id = fila.getString(0);
                                CursorStringMapper.putColumnValue(fila, 1, country_names, id);
                                questions_ids.add(id);
                                if(ids.equals(""))
                                    names = "id = " + id + " OR ";
                                else
                                    names += "id = " + id + " OR ";
                            }
                            fila.close();
                            // Same rule as in easy mode: an empty result makes substring throw.
                            names = names.substring(0, names.length() - 4);
                        }

                        // Vamos a cargar las capitales de esos ids
                        fila = database.rawQuery("SELECT id, "+"nom_"+getLanguageCode()+" FROM capitales "+"WHERE "+names,null);
                        while(fila.moveToNext()){
                            String id = fila.getString(0);
                            CursorStringMapper.putColumnValue(fila , 1 , capital_names ,  id);
                        }
                        fila.close();

                        // Closed only after the last cursor has been read.
                        database.close();
                        // Tenemos finalmente dos listas con el mismo orden, una tiene los países y la otra sus capitales correspondientes
                        showQuestion();

                        // Hacemos visible el layout
                        gameScreen.setVisibility(View.VISIBLE);
                        aHelper.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                            @Override
                            public void onAnimationEnd() {
                                // The game timer starts only after the fade-in, so the animation
                                // takes no time from the player.
                                timer.startGameTimer(time_limit, txtTime, new CapitalesStartCallback(JuegoCapitalesPaises.this));
                                // The running game timer is kept in secondTimer so the shared
                                // field points to it.
                                secondTimer = timer.gameTimer;
                            }
                        });
                    }
                });
                // Runs right after startCountdown returns, while the 3-second countdown is still
                // going.
                JuegoCapitalesPaises.super.timer = timer.startTimer;
            }
        });
    }

    public void resp1Clicked(View v){
        // correct_option is 0-based: button 1 matches 0, and button 4 matches 3.
        if(correct_option == 0){
            // ¡El usuario ha acertado! Pasamos de pregunta
            nextQuestion();
        } else {
            // El usuario se ha equivocado
            v.startAnimation(anim);
            // Disabling the wrong button means the same wrong answer cannot be penalised twice.
            v.setEnabled(false);
            updatePoints(false);
        }
    }

    public void resp2Clicked(View v){
        if(correct_option == 1){
            // ¡El usuario ha acertado! Pasamos de pregunta
            nextQuestion();
        } else {
            // El usuario se ha equivocado
            v.startAnimation(anim);
            v.setEnabled(false);
            updatePoints(false);
        }
    }

    public void resp3Clicked(View v){
        if(correct_option == 2){
            // ¡El usuario ha acertado! Pasamos de pregunta
            nextQuestion();
        } else {
            // El usuario se ha equivocado
            v.startAnimation(anim);
            v.setEnabled(false);
            updatePoints(false);
        }
    }

    public void resp4Clicked(View v){
        if(correct_option == 3){
            // ¡El usuario ha acertado! Pasamos de pregunta
            nextQuestion();
        } else {
            // El usuario se ha equivocado
            v.startAnimation(anim);
            v.setEnabled(false);
            updatePoints(false);
        }
    }

    public final void nextQuestion(){
        // Moves to the next country before showQuestion reads it. When too few countries are
        // left to fill the four buttons, the game ends as at the timeout.
        question_index++;
        updatePoints(true);
        btnResp1.setEnabled(true);
        btnResp2.setEnabled(true);
        btnResp3.setEnabled(true);
        btnResp4.setEnabled(true);
        if (questions_ids.size() - question_index < 4) {
            timer.gameTimer.cancel();
            new CapitalesStartCallback(this).onFinished();
            return;
        }
        showQuestion();
    }

    /**
     * A correct answer adds 100. A wrong one takes 50 unless the score is already 0. Points start
     * at 0 and only change by +100 or -50, so they stay multiples of 50 and never go below zero.
     */
    public final void updatePoints(boolean correct){
        if(correct){
            points += 100;
            txtPoints.setTextColor(Color.GREEN);
            txtPoints.setText("100");
            playSound(1);
        } else {
            playSound(2);
            txtPoints.setTextColor(Color.RED);
            // At zero the score stays at zero and the pop-up shows "0" instead of "-50".
            if(points == 0){
                points = 0;
                txtPoints.setText(String.valueOf(0));
            } else {
                points -= 50;
                txtPoints.setText("-"+String.valueOf(50));

            }
        }
        txtPoints.startAnimation(scorePopAnimation);
        scoreValueText.setText(String.valueOf(points));
    }

    /**
     * Sets the achievement key from the difficulty, for example "capitales_paises_medio" for 2.
     */
    public final void actualizarDificultad(){

        if(dificultad==1){
            dificultadLogros = NOMBRE_JUEGO + "_facil";
        } else if(dificultad==2){
            dificultadLogros = NOMBRE_JUEGO + "_medio";
        } else {
            dificultadLogros = NOMBRE_JUEGO + "_dificil";
        }
    }

    /**
     * Picks random capitals from this game's countries and rejects any already used in earlier
     * questions or already on another button. It needs at least three such capitals left, or the
     * loop never ends.
     */
    public final String getRandomWrongCapital(){
        String incorrect;
        do{
            // Incorrect sacará una capital al azar de entre todos los países menos el que se está solicitando y que no se hayan sacado antes
            int index = new Random().nextInt(questions_ids.size());
            // The draw may land on the country being asked. Its capital is already in
            // used_capitals, so it is rejected.
            incorrect = capital_names.get(questions_ids.get(index));
        } while(used_capitals.contains(incorrect) || current_options.contains(incorrect));
        // Añadimos la capital a las opciones de esta pregunta
        current_options.add(incorrect);
        return incorrect;
    }

    public final void showQuestion(){
        // Preparamos la pregunta
        String question = questions_ids.get(question_index);
        // Cargamos el país preguntado
        String country_question = country_names.get(question);
        // Cargamos la capital correspondiente al país preguntado
        String capital_question = capital_names.get(question);
        // Añadimos la capital correcta a la lista de capitales ya usadas en el juego
        used_capitals.add(capital_question);
        // Redactamos la pregunta
        txtCapitalToFind.setText(country_question);
        // Nos preparamos las respuestas ganadoras y perdedoras
        current_options = new ArrayList<>();
        // Pero antes nos preparamos para repartirlas al azar
        correct_option = new Random().nextInt(4);
        for(int i = 0 ; i < 4 ; i++){
            if(i == 0){
                if(i == correct_option)
                    btnResp1.setText(capital_question);
                else
                    btnResp1.setText(getRandomWrongCapital());
            } else if(i == 1){
                if(i == correct_option)
                    btnResp2.setText(capital_question);
                else
                    btnResp2.setText(getRandomWrongCapital());
            } else if(i == 2){
                if(i == correct_option)
                    btnResp3.setText(capital_question);
                else
                    btnResp3.setText(getRandomWrongCapital());
            } else if(i == 3){
                if(i == correct_option)
                    btnResp4.setText(capital_question);
                else
                    btnResp4.setText(getRandomWrongCapital());
            }
        }
    }

    public final void runPendingTasks(){
        tareas_pendientes = pendingTasks;
        runTareas();
    }

    /**
     * Shows pending achievement dialogs one at a time. The next one opens only when the previous
     * one reports onDone. The list must not be empty when this is called, or get(0) throws.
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

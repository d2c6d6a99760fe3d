package evdavik.pasatiempos;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

import app.callbacks.ColorDialogClick;
import app.callbacks.ColorGridCellClickListener;
import app.callbacks.ColorLevelClick;
import app.callbacks.NumberTextAppender;
import evdavik.pasatiempos.complementos.GameDataStore;
import app.menu.BaseActivity;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class JuegoCambioColor extends BaseActivity {

    // region Constants
    // game identifier
    public String gameId = "cambio_color";
    //tags for views that have color values of the element
    // red =0 , greeen = 1, pink = 2, yellow = 3, blue = 4, orange = 5
    public ArrayList<String> gridTags;
    // The same list as gridTags: the flooded cell indexes, read by ColorGridCellClickListener
    public ArrayList<String> floodedCells;
    // Store the squares of the color grid
    public ArrayList<ImageView> gridCells;

    // Panel are the elements that we put blocks and buttons on, separated
    public RelativeLayout bannerLayout;
    public RelativeLayout gameBoardLayout;
    public RelativeLayout colorButtonsLayout;

    // Chronometer for the time played
    public Chronometer playedTimeChronometer;
    public long elapsedTime;
    // we use this to make the animations to all elements
    public AnimationHelper animator;
    public int currentLevel;
    public int panelWidth;

    public HashMap<String, Boolean> achievementsUnlocked;
    public int turnsLeft;
    public int points;

    public TextView timerText;
    public TextView scoreText;
    public TextView gameOverText;

    // Queue of pending messages to show
    public ArrayList<String> achievementQueue;

    public int matchCount;
    public int errorCount;

    public Animation bounceAnimation;
    public Animation blinkAnimation;

    public boolean gameRunning;
    // The difficulty controls, moved below the end screen and shown again when a game ends
    public RelativeLayout levelControls;
    // endregion

    // region Initialization
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_cambio_color);

        // gameEnded stays true until jugarClicked sets it to false when a game begins.
        gameStarted = true;
        gameEnded = true;

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_blink);
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bounce);
        animator = new AnimationHelper();

        requestInterstitialIfDue();

        findViews();
        levelControls = difficultyControls;

        //Ocultar las opciones de dificultad, tiempo y pausa.
        LinearLayout llDiff = (LinearLayout) findViewById(R.id.llElegirDificultad);
        llDiff.setVisibility(View.GONE);
        LinearLayout llTime = (LinearLayout) findViewById(R.id.llTiempoLimitado);
        llTime.setVisibility(View.GONE);
        ImageView imgReloj = (ImageView) findViewById(R.id.imgReloj);
        imgReloj.setVisibility(View.GONE);
        Button pause = (Button)findViewById(R.id.btnPause);
        pause.setVisibility(View.GONE);

        bannerLayout = (RelativeLayout) findViewById(R.id.rlBanner);

        timerText = (TextView) findViewById(R.id.txtTiempo);

        scoreText = (TextView) findViewById(R.id.txtPuntos);
        scoreText.setTextColor(Color.RED);

        gameOverText = (TextView) findViewById(R.id.txtGameOver);
        // The shadow radius and offset are 7% of the text size. For example, 40 px text gets a 2
        // px shadow.
        int shadow = (int) (gameOverText.getTextSize() * 0.07);
        gameOverText.setShadowLayer(shadow, shadow, shadow, Color.BLACK);
        TextView txtPuntosValue = (TextView)findViewById(R.id.txtPuntosValue);
        txtPuntosValue.setVisibility(View.GONE);

        gameBoardLayout = (RelativeLayout) findViewById(R.id.rlPanelDeJuego);
        colorButtonsLayout = (RelativeLayout) findViewById(R.id.rlBotonesColores);

        LinearLayout llMaxPuntuacionesJuego = (LinearLayout) findViewById(R.id.llMaxPuntuacionesJuego);
        llMaxPuntuacionesJuego.setOnClickListener(new ColorDialogClick(this));

        LinearLayout llLogrosJuego = (LinearLayout) findViewById(R.id.llLogrosJuego);
        llLogrosJuego.setOnClickListener(new ColorLevelClick(this));

        bannerLayout.setVisibility(View.INVISIBLE);

        //we change how this game's explanation is shown
        gameDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.text_small_size));
        // The explanation image is resized to the small dimension in both width and height, so it
        // stays square.
        explicImage.getLayoutParams().width = (int) getResources().getDimension(R.dimen.imgExplicJuego_small);
        explicImage.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imgExplicJuego_small);
        explicImage.setImageResource(R.drawable.img_explic_cambio_color);
        gameNameText.setText(R.string.juego_cambio_color);
        gameDescriptionText.setText(R.string.juego_cambio_color_explic);

        //we start some internal variables
        panelWidth = GameDataStore.getScreenWidth(this);
        // This chronometer is not added to any layout. It only measures time played.
        playedTimeChronometer = new Chronometer(this);

        // Inicialización de variables
        GameDataStore.Achievement achieveEasy = GameDataStore.Achievement.COLORGRID_EASY;
        GameDataStore.Achievement achieveMed = GameDataStore.Achievement.COLORGRID_MEDIUM;
        GameDataStore.Achievement achieveHard = GameDataStore.Achievement.COLORGRID_HARD;

        // Load the achievements of this game
        achievementsUnlocked = loadGamesPlayed("logro_cambio_color_facil", "logro_cambio_color_medio", "logro_cambio_color_dificil");

    }

    /**
     * Builds the 14 x 14 board (196 squares). It resets gridTags and gridCells and adds every
     * square to gameBoardLayout, which the caller is expected to have cleared beforehand.
     */
    public static void buildColorGrid(JuegoCambioColor juegoCambioColor) {

        int r;
        int g;
        int b;
        //I make the gridtags list, I equalise it to a blank arraylist and I add 0 to it
        juegoCambioColor.gridTags = new ArrayList<String>();
        // The list always starts with the entry "0" before any square is built.
        juegoCambioColor.gridTags.add("0");
        juegoCambioColor.floodedCells = juegoCambioColor.gridTags;
        //I make the gridcells list, I equalise it to a blank arraylist
        juegoCambioColor.gridCells = new ArrayList<ImageView>();
        //I get the panelWidth in int
        try {
            // If the dimension can't be read, panelWidth keeps the screen width set in onCreate.
            // Both the grid and the color buttons then size from that value.
            juegoCambioColor.panelWidth = (int) juegoCambioColor.getResources().getDimension(R.dimen.juegoSopaLetrasPanelWidth);
        } catch (Exception ignored) {
        }
        //I get the blockLenght of every square
        int blockLength = (juegoCambioColor.panelWidth / 14);
        //I create 14 rows
        for (int i = 0; i < 14; i++) {


            // The first square of each row gets this instance. The inner loop then replaces it
            // after each square is added.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    blockLength,
                    blockLength);

            //I create 14 colums
            for (int j = 0; j < 14; j++) {

                final ImageView square = new ImageView(juegoCambioColor);
                //I get a random number between 0 and 5
                //0 - red 1 - green 2 - pink 3 - yellow 4 - blue 5 - orange
                int colorPick = new Random().nextInt(6);

                //if the random number is 0 the square will be red colored
                if (colorPick == 0) {
                    r = 255;
                    g = 0;
                    b = 0;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                    //if the random number is 1 the square will be green colored
                } else if (colorPick == 1) {
                    r = 0;
                    g = 255;
                    b = 0;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                    //if the random number is 2 the square will be pink colored
                } else if (colorPick == 2) {
                    r = 255;
                    g = 0;
                    b = 255;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                    //if the random number is 3 the square will be yellow colored
                } else if (colorPick == 3) {
                    r = 255;
                    g = 255;
                    b = 0;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                    //if the random number is 4 the square will be blue colored
                } else if (colorPick == 4) {
                    r = 0;
                    g = 0;
                    b = 255;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                    //if the random number is 5 the square will be orange colored
                } else if (colorPick == 5) {
                    // Orange is a mixed color rather than a pure channel. It keeps index 5.
                    r = 254;
                    g = 184;
                    b = 75;
                    square.setBackgroundColor(Color.rgb(r, g, b));
                }
                //every element created has associated a number tag
                square.setTag(String.valueOf(colorPick));

                //I set the margin for each square
                int left = j * blockLength;

                int top = i * blockLength;
                params.setMargins(left, top, 0, 0);

                //I set the layout params of each square
                square.setLayoutParams(params);
                //I add all the squares to the gridcells and to the gameBoardLayout
                //and I put the param as the new params

                juegoCambioColor.gridCells.add(square);
                juegoCambioColor.gameBoardLayout.addView(square);
                // A fresh LayoutParams object is needed for every square, because setMargins
                // changes the object in place. If one instance were shared, every square would
                // take the margins of the last one and the whole row would stack at a single
                // position.
                params = new RelativeLayout.LayoutParams(
                        blockLength,
                        blockLength);
            }


        }

    }

    public void jugarClicked(View view) {

        gameEnded = false;

        //sets the current level to 1
        currentLevel = 1;
        // Each new game starts at level 1 with 28 turns and all counters at zero.
        turnsLeft = 28;
        points = 0;
        //the number of matches and errors are set to 0
        matchCount = 0;
        errorCount = 0;
        //sets elapsedTime to 0
        elapsedTime = 0;
        StringBuilder builder = new StringBuilder().append(getString(R.string.turnos)).append(" ");
        NumberTextAppender.appendNumber(turnsLeft, builder, timerText);
        scoreText.setText("");

        //we clear the gameboard and the color buttons
        gameBoardLayout.removeAllViews();
        colorButtonsLayout.removeAllViews();
        //sets the gamescreen visible
        gameScreen.setVisibility(View.VISIBLE);
        finalScreen.setVisibility(View.INVISIBLE);
        //we hide the screen that shows when you finish a game
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        //we hide the how to play screen in case it was open
        howToPlayLayout.setVisibility(View.GONE);
        //Hide difficulty spinner
        difficultyControls.setVisibility(View.INVISIBLE);

        //the time bar is shown
        timeBarLayout.setVisibility(View.VISIBLE);

        //we hide the game over text
        gameOverText.clearAnimation();
        gameOverText.setVisibility(View.INVISIBLE);
        // The grid and buttons are built only after the time bar's slide-in ends. The timer starts
        // only after the later fade-in ends, so time is not counted while the board is still
        // appearing.
        animator.playAnimation(timeBarLayout, 900, Techniques.SlideInDown, new AnimationHelper.AnimationCallback() {
            @Override
            public void onAnimationEnd() {

                //we build the color grid game (14 x 14 squares)
                buildColorGrid(JuegoCambioColor.this);


                //we move the layout of color buttons
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorButtonsLayout.getLayoutParams();

                // A 10 dp top margin is converted to pixels for the current screen density.
                layoutParams.setMargins(0,  GameDataStore.dpToPixels(JuegoCambioColor.this, 10), 0, 0);
                colorButtonsLayout.setLayoutParams(layoutParams);

                //we create the color buttons
                int colorButtonLength = (panelWidth / 8);
                //here we establish the blank space between each button
                int spaceCounter = (int) ((double) panelWidth / 6.5 - (double) colorButtonLength);

                //we create 6 different buttons
                for (int i = 0; i < 6; i++) {
                    //current square length is given
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            colorButtonLength,
                            colorButtonLength);

                    final ImageView square = new ImageView(JuegoCambioColor.this);
                    //we set a background color to every element on the square
                    if (i == 0) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_rojo);
                    } else if (i == 1) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_verde);
                    } else if (i == 2) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_rosa);
                    } else if (i == 3) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_amarillo);
                    } else if (i == 4) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_azul);
                    } else if (i == 5) {
                        square.setBackgroundResource(R.drawable.customshape_camb_color_cuadrado_naranja);
                    }
                    //Each one of the 6 squares has a identifier, which is a number
                    square.setTag(String.valueOf(i));

                    // The left margin is the sum of the previous buttons and blank spaces
                    int l = i * colorButtonLength + (i) * (spaceCounter);

                    params.setMargins(l, 0, 0, 0);
                    //we set the params, we get the onclickListener and we put them in the root layout
                    square.setLayoutParams(params);
                    square.setOnClickListener(new ColorGridCellClickListener(JuegoCambioColor.this, square));
                    colorButtonsLayout.addView(square);
                }

                //we make the gamescreen appear fading in
                animator.playAnimation(gameScreen, 300, Techniques.FadeIn, new AnimationHelper.AnimationCallback() {
                    @Override
                    //when the function finishes to run
                    public void onAnimationEnd() {
                        //then we show the banner, and we start the "time played" chronometer
                        bannerLayout.setVisibility(View.VISIBLE);
                        // Resetting the base to now makes the played time start at zero for this
                        // game.
                        playedTimeChronometer.setBase(SystemClock.elapsedRealtime());
                        playedTimeChronometer.start();
                    }
                });


            }
        });


    }

    //  endregion

    //  region Gameloop/Interaction
    public final void showQueuedAchievement() {
        // Pending messages are shown one after another

        // Get first item
        String message = achievementQueue.get(0);
        // Remove it from the list
        achievementQueue.remove(0);
        // Show popup with the message content
        showAchievementDialog(message, new CallbackHolder.Callback() {
            // The next queued message is shown only after the current popup is closed. The
            // recursion stops once the queue is empty. showQueuedAchievement itself expects at least one
            // queued message, because get(0) throws on an empty list.
            @Override
            public void onDone() {
                // After the the user closes the popup we check if there are more messages
                if (achievementQueue.size() != 0) {
                    // If yes, we show the next one
                    showQueuedAchievement();
                }
            }
        });
    }

    // endregion

    //region Destroyers
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timer is stopped on back so it does not keep counting after leaving the game.
        if (playedTimeChronometer != null) {
            playedTimeChronometer.stop();
        }

    }
    //endregion
}

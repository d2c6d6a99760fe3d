/*
 * Runs the river-crossing puzzle screen. Eight people start on the bottom bank (side 2), are
 * tapped into a two-seat boat, and the go button sends the boat across; the game is won when all
 * eight stand on the top bank. The shared state is startBank, endBank, boat,
 * leftPassenger/rightPassenger and boatSide: personajeSelected and bajarDeBarca move names between
 * these, goClicked checks a crossing against the pairing rules and starts a TranslateAnimation,
 * and BoatMovementListener unloads the boat on arrival and tests for the win. jugarClicked resets
 * everything and chains the slide-in, the board fade-in and the countdown, and endGame shows
 * either the win screen or the time-up screen. timeUp is set by requestInterstitialIfDue or by a
 * three-minute timer, and while it is true leaving the screen shows an interstitial ad.
 */
package evdavik.pasatiempos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.menu.BaseActivity;
import app.state.ScoreFormatter;
import app.ui.AnimationHelper;
import app.ui.CallbackHolder;
import app.ui.CountdownTimerManager;
import app.ui.DialogViews;
import app.ui.InterstitialCycle;
import app.ui.SlideAnimationListener;
import evdavik.pasatiempos.complementos.GameDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.callbacks.PasarRioResultCallback;
import app.callbacks.RioOptionClick;
import app.callbacks.RiverAchievementClickListener;
import app.callbacks.RiverDialogDismissCallback;
import app.callbacks.RiverHelpClickListener;

public class JuegoPasarRio extends BaseActivity {

    /**
     * 210,000 ms is 3:30, matching the "03:30" that jugarClicked writes into timeText. endGame
     * subtracts the remaining time from it, so a win with 150,000 ms left records 60,000 ms.
     */
    public static final long GAME_DURATION_MS = 210_000L;
    /**
     * Three minutes of play before timeLimitTimer loads an interstitial and sets timeUp.
     */
    public static final long TIME_LIMIT_MS = 180_000L;

    /**
     * The eight names double as view tags and as the keys of getPersonDrawable and
     * getPersonButton. Each game copies them into startBank, and the win test compares endBank's
     * size with 8, so this array and that constant must stay in step.
     */
    private static final String[] MEMBERS = {
            "policia", "prisionero", "padre", "ninio1", "ninio2", "madre", "ninia1", "ninia2"
    };

    /**
     * Name in each boat seat, or "" when the seat is empty. They are null only until the first
     * jugarClicked, which is why that method checks for null.
     */
    public String leftPassenger, rightPassenger;
    /**
     * 2 means the boat is at the bottom (start) bank, 1 means the top (end) bank, and 0 means no
     * game has started yet. getPersonButton uses the same convention, treating 2 as bottom and
     * anything else as top.
     */
    public int boatSide;
    /**
     * True from the start of a crossing until BoatMovementListener finishes unloading;
     * personajeSelected ignores taps while it is set.
     */
    public boolean animating;
    /**
     * Holds the same names as the two seats, so the rules in goClicked can ask boat.contains(...)
     * instead of checking both seat fields.
     */
    public ArrayList<String> boat;
    /**
     * Names standing on each bank, not counting anyone seated in the boat. Boarding removes a name
     * from its bank, and unloading adds it to the arrival bank.
     */
    public ArrayList<String> startBank, endBank;
    /**
     * Signed pixel distance of one crossing. It is computed on the first crossing and then kept;
     * goClicked uses it as is for a trip to the top bank and negated for the return, and
     * jugarClicked uses it to put the boat back at the bottom.
     */
    public float boatOffset;
    /**
     * Ensures endGame repositions difficultyControls only once per activity, not once per game.
     */
    public boolean layoutAdjusted;

    public TextView timeText;
    public TextView completedText;
    public RelativeLayout completedLayout;
    public Button goButton, rulesButton;
    public ImageButton leftBoatButton, rightBoatButton;
    public RelativeLayout boatLayout;

    /**
     * One button per person on the top bank. A person standing there has its image shown and the
     * button enabled; otherwise the image is cleared and the button disabled.
     */
    public ImageButton topPoliceButton, topPrisonerButton, topFatherButton,
            topBoy1Button, topBoy2Button, topMotherButton, topGirl1Button, topGirl2Button;
    /**
     * The bottom-bank counterparts of the top buttons, following the same shown-and-enabled rule.
     */
    public ImageButton bottomPoliceButton, bottomPrisonerButton, bottomFatherButton,
            bottomBoy1Button, bottomBoy2Button, bottomMotherButton, bottomGirl1Button, bottomGirl2Button;

    /**
     * Achievement names still to show; showNextMessage takes them from the front.
     */
    public ArrayList<String> messageQueue;

    /**
     * Three-minute timer that only loads an interstitial and sets timeUp; it is cancelled on back
     * press, on destroy, and before a new one is started.
     */
    public CountDownTimer timeLimitTimer;
    public boolean timeUp;
    public final String gameKey = "pasar_rio";
    public AnimationHelper animationHelper;
    public CountdownTimerManager countdownManager;
    public boolean rulesShowing;
    public Dialog rulesDialog;
    /**
     * Loaded once in onCreate; achievements and scores below point to this same map.
     */
    public HashMap<String, Boolean> gamesPlayed;

    // The same objects under the names the app.callbacks classes use
    public final String gameName = gameKey;
    public HashMap<String, Boolean> achievements, scores;
    /**
     * showNewAchievements assigns this list itself to messageQueue, so showing the messages
     * empties this list as well.
     */
    public ArrayList<String> newAchievements;
    /**
     * Set to the same object as animationHelper in onCreate.
     */
    public AnimationHelper animationPlayer;
    // Slides in with the time bar: the rules button
    public View headerLayout;
    // The "completado" screen of a win
    public View winScreen;

    // Animation Listener -----------------------------------------------------------------

    class TimeBarSlideListener implements AnimationHelper.AnimationCallback {
        @Override
        public void onAnimationEnd() {
            // Once the time bar has slid in, the board is made visible and faded in, which
            // continues the chain that jugarClicked starts.
            gameScreen.setVisibility(View.VISIBLE);
            animationHelper.playAnimation(gameScreen, 300, Techniques.FadeIn,
                    new BoardFadeInListener());
        }
    }

    class BoardFadeInListener implements AnimationHelper.AnimationCallback {
        @Override
        public void onAnimationEnd() {
            // The countdown starts only after the board has fully faded in, so the 3:30 is not
            // spent during the intro animations. The timer is kept in secondTimer so that a win
            // can cancel it in BoatMovementListener.
            countdownManager.startPreciseTimer(
                    GAME_DURATION_MS, timeText, new RiverDialogDismissCallback(JuegoPasarRio.this));
            secondTimer = countdownManager.gameTimer;
        }
    }

    /**
     * Static, and holds the activity explicitly. pixelOffset is the same signed distance the
     * TranslateAnimation moved the boat.
     */
    static class BoatMovementListener implements Animation.AnimationListener {
        private final JuegoPasarRio rio;
        private final int pixelOffset;
        BoatMovementListener(JuegoPasarRio rioRef, int offset) {
            this.rio = rioRef;
            this.pixelOffset = offset;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            // A view animation only moves the drawing, so getY still reports the position before
            // the crossing. Here the boat is moved for real: bottom alignment is dropped and the
            // top margin is set to that Y plus the offset. For example, Y 900 with an offset of
            // -600 gives a margin of 300.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rio.boatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int newY = (int) rio.boatLayout.getY() + pixelOffset;
            params.setMargins(0, newY, 0, 0);
            rio.boatLayout.setLayoutParams(params);
            // goClicked has already flipped boatSide, so it now names the arrival bank. Each
            // occupied seat is emptied onto that bank's button, the name is added to that bank,
            // and it is removed from boat.
            if (!rio.leftPassenger.equals("")) {
                Drawable drawable = rio.getPersonDrawable(rio.leftPassenger);
                ImageButton imgPerson = rio.getPersonButton(rio.leftPassenger, rio.boatSide);
                imgPerson.setImageDrawable(drawable);
                imgPerson.setEnabled(true);
                rio.leftBoatButton.setImageDrawable(null);
                rio.leftBoatButton.setEnabled(false);
                (rio.boatSide == 2 ? rio.startBank : rio.endBank).add(rio.leftPassenger);
                rio.boat.remove(rio.leftPassenger);
                rio.leftPassenger = "";
            }
            if (!rio.rightPassenger.equals("")) {
                Drawable drawable = rio.getPersonDrawable(rio.rightPassenger);
                ImageButton imgPerson = rio.getPersonButton(rio.rightPassenger, rio.boatSide);
                imgPerson.setImageDrawable(drawable);
                imgPerson.setEnabled(true);
                rio.rightBoatButton.setImageDrawable(null);
                rio.rightBoatButton.setEnabled(false);
                (rio.boatSide == 2 ? rio.startBank : rio.endBank).add(rio.rightPassenger);
                rio.boat.remove(rio.rightPassenger);
                rio.rightPassenger = "";
            }
            // Unloading is complete, so selections are allowed again.
            rio.animating = false;
            // The gameEnded guard stops a crossing that finishes after time ran out from ending
            // the game a second time. A win cancels the countdown; any other outcome re-enables
            // the go button that goClicked disabled.
            if (!rio.gameEnded && rio.endBank.size() == 8) {
                rio.secondTimer.cancel();
                JuegoPasarRio.endGame(rio, true);
            } else {
                rio.goButton.setEnabled(true);
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Both boys share one image, and so do both girls. Any other string, including "", returns
     * null.
     */
    public final Drawable getPersonDrawable(String type) {
        switch (type) {
            case "policia":
                return getResources().getDrawable(R.drawable.policia, null);
            case "prisionero":
                return getResources().getDrawable(R.drawable.prisionero, null);
            case "padre":
                return getResources().getDrawable(R.drawable.padre, null);
            case "madre":
                return getResources().getDrawable(R.drawable.madre, null);
            case "ninio1":
                return getResources().getDrawable(R.drawable.ninio, null);
            case "ninio2":
                return getResources().getDrawable(R.drawable.ninio, null);
            case "ninia1":
                return getResources().getDrawable(R.drawable.ninia, null);
            case "ninia2":
                return getResources().getDrawable(R.drawable.ninia, null);
            default:
                return null;
        }
    }

    /**
     * Sets gameEnded first so that the tap handlers and goClicked stop acting, then closes the
     * rules dialog. On a win it shows the completed screen and records the time taken as
     * GAME_DURATION_MS minus what the countdown had left. On time-up it records 0 and swaps the
     * board, time bar and rules button for the time-up screen. Finally it wires the leaderboard
     * button and bounces the result text in, passing the outcome to PasarRioResultCallback.
     */
    public static void endGame(JuegoPasarRio rio, boolean completed) {
        rio.gameEnded = true;
        rio.rulesButton.setEnabled(false);
        // Dismiss the rules dialog if it is open
        if (rio.rulesShowing && rio.rulesDialog != null) {
            // rulesShowing is cleared only if dismiss returns normally; an exception from it is
            // ignored.
            try {
                rio.rulesDialog.dismiss();
                rio.rulesShowing = false;
            } catch (Exception e) {
            }
        }
        TextView textToAnimate;
        if (completed) {
            rio.gameTime = GAME_DURATION_MS - rio.countdownManager.remainingMillis;
            rio.completedLayout.setVisibility(View.VISIBLE);
            textToAnimate = rio.completedText;
        } else {
            rio.gameTime = 0;
            rio.gameScreen.setVisibility(View.INVISIBLE);
            rio.timeBarLayout.setVisibility(View.INVISIBLE);
            rio.rulesButton.setVisibility(View.INVISIBLE);
            rio.timeUpScreen.setVisibility(View.VISIBLE);
            textToAnimate = rio.timeFinishedText;
        }
        final String LEADERBOARD_ID = rio.getString(R.string.leaderboard_juego_pasar_rio);
        rio.leaderboardLayout.setOnClickListener(new RioOptionClick(rio, LEADERBOARD_ID));
        // Adjust layout once
        if (!rio.layoutAdjusted) {
            // Puts the difficulty controls below the end-of-game screen with a top margin, and
            // only on the first endGame.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rio.difficultyControls.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlPantallaFinalizarJuego);
            int difficultyMarginTop = (int) rio.getResources().getDimension(R.dimen.marginTop10);
            params.setMargins(0, difficultyMarginTop, 0, 0);
            rio.difficultyControls.setLayoutParams(params);
            rio.layoutAdjusted = true;
        }
        rio.animationHelper.playAnimation(textToAnimate, 1000, Techniques.BounceIn,
                new PasarRioResultCallback(rio, completed));
    }

    /**
     * Shows a non-cancelable dialog with the two characters that may not be left together. Images
     * come from DialogViews.characterDrawable rather than getPersonDrawable, because the second
     * name can be a generic "ninio" or "ninia" that getPersonDrawable would map to null.
     */
    public void showForbiddenMove(String firstType, String secondType) {
        DialogViews forbiddenDialog = new DialogViews();
        forbiddenDialog.activity = this;
        forbiddenDialog.dialog = new Dialog(forbiddenDialog.activity);
        forbiddenDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forbiddenDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        forbiddenDialog.dialog.setCancelable(false);
        forbiddenDialog.dialog.setContentView(R.layout.screen_rio_mov_prohibido);
        forbiddenDialog.leftImage = forbiddenDialog.dialog.findViewById(R.id.imgPersonIzq);
        forbiddenDialog.rightImage = forbiddenDialog.dialog.findViewById(R.id.imgPersonDrech);
        Drawable leftCharacter = forbiddenDialog.characterDrawable(firstType);
        forbiddenDialog.leftImage.setImageDrawable(leftCharacter);
        Drawable rightCharacter = forbiddenDialog.characterDrawable(secondType);
        forbiddenDialog.rightImage.setImageDrawable(rightCharacter);
        forbiddenDialog.container = forbiddenDialog.dialog.findViewById(R.id.center);
        // The bounce pivots on a point half the screen width across and a quarter of its height
        // down.
        float centerX = (GameDataStore.getScreenWidth(forbiddenDialog.activity) / 2f);
        float centerY = (GameDataStore.getScreenHeight(forbiddenDialog.activity) / 4f);
        YoYo.with(Techniques.BounceIn)
                .duration(500)
                .pivot(centerX, centerY)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new SlideAnimationListener(forbiddenDialog))
                .playOn(forbiddenDialog.dialog.findViewById(R.id.rlMovProhibido));
        // The dialog is shown only while the activity is not finishing, and any exception from
        // show is ignored.
        if (!forbiddenDialog.activity.isFinishing()) {
            try {
                forbiddenDialog.dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The limit timer is cancelled whenever a game was started. If timeUp is set, the
        // interstitial is shown and the InterstitialCycle counters move on, with pendingCount
        // reset to 0 and totalCount increased by one.
        super.onBackPressed();
        if (gameStarted) {
            if (timeLimitTimer != null) {
                timeLimitTimer.cancel();
            }
            if (timeUp) {
                showInterstitialAd();
                InterstitialCycle.pendingCount = 0;
                InterstitialCycle.totalCount++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the limit timer must not run on for it.
        if (timeLimitTimer != null) {
            timeLimitTimer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_pasar_rio);
        // gameEnded starts true, so personajeSelected, bajarDeBarca and goClicked do nothing until
        // jugarClicked clears it.
        gameStarted = true;
        gameEnded = true;

        animationHelper = new AnimationHelper();
        animationPlayer = animationHelper;
        countdownManager = new CountdownTimerManager();

        findViews();

        timeText = findViewById(R.id.txtTiempo);
        completedText = findViewById(R.id.txtTiempoFinalizadoCompletado);
        completedLayout = findViewById(R.id.rlTiempoTerminadoCompletado);

        // Hides the points, difficulty and limited-time panels, which this game does not use.
        findViewById(R.id.rlPuntos).setVisibility(View.GONE);
        findViewById(R.id.llElegirDificultad).setVisibility(View.GONE);
        findViewById(R.id.llTiempoLimitado).setVisibility(View.GONE);
        topPoliceButton = findViewById(R.id.btnPoliciaArriba);
        topPrisonerButton = findViewById(R.id.btnPrisioneroArriba);
        topFatherButton = findViewById(R.id.btnPadreArriba);
        topBoy1Button = findViewById(R.id.btnNinio1Arriba);
        topBoy2Button = findViewById(R.id.btnNinio2Arriba);
        topMotherButton = findViewById(R.id.btnMadreArriba);
        topGirl1Button = findViewById(R.id.btnNinia1Arriba);
        topGirl2Button = findViewById(R.id.btnNinia2Arriba);

        bottomPoliceButton = findViewById(R.id.btnPoliciaAbajo);
        bottomPrisonerButton = findViewById(R.id.btnPrisioneroAbajo);
        bottomFatherButton = findViewById(R.id.btnPadreAbajo);
        bottomBoy1Button = findViewById(R.id.btnNinio1Abajo);
        bottomBoy2Button = findViewById(R.id.btnNinio2Abajo);
        bottomMotherButton = findViewById(R.id.btnMadreAbajo);
        bottomGirl1Button = findViewById(R.id.btnNinia1Abajo);
        bottomGirl2Button = findViewById(R.id.btnNinia2Abajo);
        leftBoatButton = findViewById(R.id.btnPersonBarcaIzq);
        rightBoatButton = findViewById(R.id.btnPersonBarcaDrch);
        // Both seats stay disabled until someone boards; an enabled seat means it is occupied.
        leftBoatButton.setEnabled(false);
        rightBoatButton.setEnabled(false);
        boatLayout = findViewById(R.id.rlBarca);
        goButton = findViewById(R.id.btnGO);
        rulesButton = findViewById(R.id.btnReglas);
        // Same views under the names the callback classes use.
        headerLayout = rulesButton;
        winScreen = completedLayout;

        LinearLayout llMaxPuntuaciones = findViewById(R.id.llMaxPuntuacionesJuego);
        llMaxPuntuaciones.setOnClickListener(new RiverHelpClickListener(this));
        LinearLayout llLogros = findViewById(R.id.llLogrosJuego);
        llLogros.setOnClickListener(new RiverAchievementClickListener(this));

        // If an interstitial is already due, timeUp starts true and jugarClicked never starts the
        // limit timer.
        timeUp = requestInterstitialIfDue();

        infoButton.setVisibility(View.VISIBLE);
        // Tells the shared layout which game is running and fills the help screen with this game's
        // image, title and explanation.
        gameType = 4;
        explicImage.setImageResource(R.drawable.img_explic_juego_cinco_pasar_rio);
        gameNameText.setText(R.string.juego_pasar_rio);
        gameDescriptionText.setText(R.string.juego_pasar_rio_explic);
        GameDataStore.Achievement achievement = GameDataStore.Achievement.PASAR_RIO_LOGRO;
        // achievements and scores are pointed at this same map just below.
        gamesPlayed = loadGamesPlayed("logro_pasar_rio", "", "");
        achievements = gamesPlayed;
        scores = gamesPlayed;

        // Converts 0.6 dp to pixels for this display; the value is used for the shadow's radius
        // and for both of its offsets.
        float shadowRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.6f,
                getResources().getDisplayMetrics()
        );
        completedText.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.BLACK);
        completedText.setTextColor(Color.WHITE);
        completedText.setText(getString(R.string.completado));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        int textSize = (int) getResources().getDimension(R.dimen.txtTiempoFinalizado2);
        completedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void jugarClicked(View view) {
        // Clears gameEnded and resets the visible time to the full 3:30 before the board is
        // rebuilt for a new game.
        gameEnded = false;
        pausedAt = 0;
        timeText.setText("03:30");
        finalScreen.setVisibility(View.INVISIBLE);
        gameFinishedLayout.setVisibility(View.INVISIBLE);
        howToPlayLayout.setVisibility(View.GONE);
        difficultyControls.setVisibility(View.INVISIBLE);
        timeBarLayout.setVisibility(View.VISIBLE);
        rulesButton.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        boat = new ArrayList<>();
        rulesButton.setEnabled(true);
        goButton.setEnabled(true);
        animating = false;

        // Wrapping the copy in a new ArrayList makes it resizable, since the list from
        // Arrays.asList cannot have items removed.
        startBank = new ArrayList<>(Arrays.asList(MEMBERS));
        endBank = new ArrayList<>();

        // Empties every top-bank button and shows all eight on the bottom bank, matching startBank
        // and endBank just above.
        topPoliceButton.setImageDrawable(null);
        topPoliceButton.setEnabled(false);
        topPrisonerButton.setImageDrawable(null);
        topPrisonerButton.setEnabled(false);
        topFatherButton.setImageDrawable(null);
        topFatherButton.setEnabled(false);
        topBoy1Button.setImageDrawable(null);
        topBoy1Button.setEnabled(false);
        topBoy2Button.setImageDrawable(null);
        topBoy2Button.setEnabled(false);
        topMotherButton.setImageDrawable(null);
        topMotherButton.setEnabled(false);
        topGirl1Button.setImageDrawable(null);
        topGirl1Button.setEnabled(false);
        topGirl2Button.setImageDrawable(null);
        topGirl2Button.setEnabled(false);

        bottomPoliceButton.setImageResource(R.drawable.policia);
        bottomPoliceButton.setEnabled(true);
        bottomPrisonerButton.setImageResource(R.drawable.prisionero);
        bottomPrisonerButton.setEnabled(true);
        bottomFatherButton.setImageResource(R.drawable.padre);
        bottomFatherButton.setEnabled(true);
        bottomBoy1Button.setImageResource(R.drawable.ninio);
        bottomBoy1Button.setEnabled(true);
        bottomBoy2Button.setImageResource(R.drawable.ninio);
        bottomBoy2Button.setEnabled(true);
        bottomMotherButton.setImageResource(R.drawable.madre);
        bottomMotherButton.setEnabled(true);
        bottomGirl1Button.setImageResource(R.drawable.ninia);
        bottomGirl1Button.setEnabled(true);
        bottomGirl2Button.setImageResource(R.drawable.ninia);
        bottomGirl2Button.setEnabled(true);

        // An occupied seat from the previous game is cleared; both seat fields are then set to "".
        if (leftPassenger != null && !leftPassenger.equals("")) {
            leftBoatButton.setImageDrawable(null);
            leftBoatButton.setEnabled(false);
        }
        if (rightPassenger != null && !rightPassenger.equals("")) {
            rightBoatButton.setImageDrawable(null);
            rightBoatButton.setEnabled(false);
        }
        leftPassenger = "";
        rightPassenger = "";

        // On the first game the boat is already at the bottom from the layout. If the last game
        // left it at the top, the last trip's offset is subtracted from its Y: with Y 300 and an
        // offset of -600, the margin becomes 900.
        if (boatSide == 0) {
            boatSide = 2;
        } else if (boatSide == 1) {
            // Move the boat back to the bottom bank
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boatLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int yInBottom = (int) boatLayout.getY() - (int) boatOffset;
            params.setMargins(0, yInBottom, 0, 0);
            boatLayout.setLayoutParams(params);
            boatSide = 2;
        }
        // The rules button and the time bar slide in together, and only the time bar's listener
        // continues the chain to the board and the countdown.
        animationHelper.playAnimation(rulesButton, 900, Techniques.SlideInDown, null);
        animationHelper.playAnimation(timeBarLayout, 900, Techniques.SlideInDown,
                new TimeBarSlideListener());
        // The limit timer of an earlier game is stopped before a new one starts. After timeUp is
        // set, later games run without it.
        if (!ScoreFormatter.enabled && !timeUp) {
            if (timeLimitTimer != null) {
                timeLimitTimer.cancel();
            }
            // The 60-second tick interval does nothing, since onTick is empty. Only onFinish
            // matters: it loads an interstitial and sets timeUp, so the next back press shows it.
            timeLimitTimer = new CountDownTimer(TIME_LIMIT_MS, 60000) {
                @Override
                public void onTick(long mmTime) {
                }

                @Override
                public void onFinish() {
                    loadInterstitialAd();
                    timeUp = true;
                    if (timeLimitTimer != null) {
                        timeLimitTimer.cancel();
                    }
                }
            }.start();
        }
    }

    /**
     * Opens a cancelable rules dialog. The dismiss listener clears rulesShowing, and rulesShowing
     * is set only after show succeeds, so endGame tries to close it only while it is really open.
     */
    public void mostrarReglas(View view) {
        rulesDialog = new Dialog(this);
        rulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rulesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rulesDialog.setCancelable(true);
        rulesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rulesShowing = false;
            }
        });
        rulesDialog.setContentView(R.layout.screen_rio_reglas);
        float centerX = (GameDataStore.getScreenWidth(this) / 2f);
        float centerY = (GameDataStore.getScreenHeight(this) / 4f);
        // Same bounce-in as the forbidden-move dialog, with a 1000 ms duration.
        YoYo.with(Techniques.BounceIn)
                .duration(1000)
                .pivot(centerX, centerY)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(rulesDialog.findViewById(R.id.rlReglas));
        if (!isFinishing()) {
            try {
                rulesDialog.show();
                rulesShowing = true;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Validates a crossing in three stages. First someone must row; second, a prisoner in the boat
     * without the police may not travel with the father or mother; third come the bank rules for
     * the side the boat is leaving. An invalid move that names a pair shows the forbidden-move
     * dialog, and a valid one starts the crossing.
     */
    public void goClicked(View view) {
        if (!gameEnded) {
            boolean invalid = false;
            String forbiddenFirst = "", forbiddenSecond = "";
            // The boat needs someone aboard who can row (police, father or mother)
            if ((leftPassenger.equals("") && rightPassenger.equals(""))
                    || ((leftPassenger.equals("") || leftPassenger.equals("ninio1")
                    || leftPassenger.equals("ninio2") || leftPassenger.equals("ninia1")
                    || leftPassenger.equals("ninia2") || leftPassenger.equals("prisionero"))
                    && (rightPassenger.equals("") || rightPassenger.equals("ninio1")
                    || rightPassenger.equals("ninio2") || rightPassenger.equals("ninia1")
                    || rightPassenger.equals("ninia2") || rightPassenger.equals("prisionero")))) {
                // Fails when neither seat holds a rower, for example ninio1 with prisionero, or a
                // single child. No pair is named here, so the move is rejected without a dialog.
                invalid = true;
            } else if ((leftPassenger.equals("prisionero") && !rightPassenger.equals("policia"))
                    || (rightPassenger.equals("prisionero") && !leftPassenger.equals("policia"))) {
                // Fails when the prisoner rides without the police and the other seat is the
                // father or mother. Police with the prisoner passes this stage.
                if (leftPassenger.equals("padre") || rightPassenger.equals("padre")) {
                    invalid = true;
                    forbiddenFirst = "prisionero";
                    forbiddenSecond = "padre";
                } else if (leftPassenger.equals("madre") || rightPassenger.equals("madre")) {
                    invalid = true;
                    forbiddenFirst = "prisionero";
                    forbiddenSecond = "madre";
                }
            }
            // The bank rules run only when the boat's own passengers passed the two checks above.
            if (!invalid) {
                // The boat leaves the bottom bank. The branches are checked in order: the prisoner
                // left behind without police next to any family member (naming boys first, then
                // girls, mother, father); the prisoner waiting on the top bank without police
                // while the boat brings the mother or father; the mother left with a boy but no
                // father; the father left with a girl but no mother; and the mother or father
                // arriving alone at a top bank, or in a boat, that has a child of the opposite
                // kind without the other parent.
                if (boatSide == 2) {
                    if (startBank.contains("prisionero") && !startBank.contains("policia") && (startBank.contains("madre")
                            || startBank.contains("padre") || startBank.contains("ninio1") || startBank.contains("ninio2")
                            | startBank.contains("ninia1") | startBank.contains("ninia2"))) {
                        if (startBank.contains("ninio1") || startBank.contains("ninio2")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "ninio";
                        } else if (startBank.contains("ninia1") || startBank.contains("ninia2")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "ninia";
                        } else if (startBank.contains("madre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "madre";
                        } else if (startBank.contains("padre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "padre";
                        }
                    } else if (endBank.contains("prisionero") && !endBank.contains("policia")
                            && !boat.contains("policia")) {
                        if (boat.contains("madre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "madre";
                        } else if (boat.contains("padre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "padre";
                        }
                    } else if (startBank.contains("madre") && (startBank.contains("ninio1")
                            || startBank.contains("ninio2")) && !startBank.contains("padre")) {
                        invalid = true;
                        forbiddenFirst = "madre";
                        forbiddenSecond = "ninio";
                    } else if (startBank.contains("padre") && (startBank.contains("ninia1")
                            || startBank.contains("ninia2")) && !startBank.contains("madre")) {
                        invalid = true;
                        forbiddenFirst = "padre";
                        forbiddenSecond = "ninia";
                    } else if (boat.contains("madre") && !boat.contains("padre")
                            && (endBank.contains("ninio1") || endBank.contains("ninio2") || boat.contains("ninio1") || boat.contains("ninio2"))
                            && !endBank.contains("padre")) {
                        invalid = true;
                        forbiddenFirst = "madre";
                        forbiddenSecond = "ninio";
                    } else if (boat.contains("padre") && !boat.contains("madre")
                            && (endBank.contains("ninia1") || endBank.contains("ninia2") || boat.contains("ninia1") || boat.contains("ninia2"))
                            && !endBank.contains("madre")) {
                        invalid = true;
                        forbiddenFirst = "padre";
                        forbiddenSecond = "ninia";
                    }
                } else {
                    // The boat leaves the top bank. The same rules apply as for the bottom bank,
                    // with startBank and endBank swapped: endBank is the bank left behind and
                    // startBank the one reached.
                    if (endBank.contains("prisionero") && !endBank.contains("policia") && (endBank.contains("madre")
                            || endBank.contains("padre") || endBank.contains("ninio1") || endBank.contains("ninio2")
                            | endBank.contains("ninia1") | endBank.contains("ninia2"))) {
                        if (endBank.contains("ninio1") || endBank.contains("ninio2")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "ninio";
                        } else if (endBank.contains("ninia1") || endBank.contains("ninia2")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "ninia";
                        } else if (endBank.contains("madre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "madre";
                        } else if (endBank.contains("padre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "padre";
                        }
                    } else if (startBank.contains("prisionero") && !startBank.contains("policia")
                            && !boat.contains("policia")) {
                        if (boat.contains("madre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "madre";
                        } else if (boat.contains("padre")) {
                            invalid = true;
                            forbiddenFirst = "prisionero";
                            forbiddenSecond = "padre";
                        }
                    } else if (endBank.contains("madre") && (endBank.contains("ninio1")
                            || endBank.contains("ninio2")) && !endBank.contains("padre")) {
                        invalid = true;
                        forbiddenFirst = "madre";
                        forbiddenSecond = "ninio";
                    } else if (endBank.contains("padre") && (endBank.contains("ninia1")
                            || endBank.contains("ninia2")) && !endBank.contains("madre")) {
                        invalid = true;
                        forbiddenFirst = "padre";
                        forbiddenSecond = "ninia";
                    } else if (boat.contains("madre") && !boat.contains("padre")
                            && (startBank.contains("ninio1") || startBank.contains("ninio2") || boat.contains("ninio1") || boat.contains("ninio2"))
                            && !startBank.contains("padre")) {
                        invalid = true;
                        forbiddenFirst = "madre";
                        forbiddenSecond = "ninio";
                    } else if (boat.contains("padre") && !boat.contains("madre")
                            && (startBank.contains("ninia1") || startBank.contains("ninia2") || boat.contains("ninia1") || boat.contains("ninia2"))
                            && !startBank.contains("madre")) {
                        invalid = true;
                        forbiddenFirst = "padre";
                        forbiddenSecond = "ninia";
                    }
                }
            }
            // Go is disabled until the listener finishes unloading, so a second crossing cannot
            // start mid-animation.
            if (!invalid) {
                goButton.setEnabled(false);
                RelativeLayout orillaArriba = findViewById(R.id.rlOrillaArriba);
                float margenBarca = getResources().getDimension(R.dimen.margenBarcaMovimiento);
                float topBankBottom = orillaArriba.getBottom();
                // The distance is the dimension margenBarcaMovimiento minus the top bank's bottom
                // edge, measured on the first crossing only. Later crossings move the boat by its
                // margins, and recomputing would not change the stored distance.
                if (boatOffset == 0) {
                    boatOffset = (margenBarca - topBankBottom);
                }
                int pixelOffset = (int) boatOffset;
                // boatSide is flipped before the animation starts, because BoatMovementListener
                // reads it as the arrival bank.
                if (boatSide == 2) {
                    boatSide = 1;
                } else {
                    pixelOffset = -pixelOffset;
                    boatSide = 2;
                }
                animating = true;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, pixelOffset);
                animation.setDuration(1000);
                animation.setFillEnabled(true);
                animation.setAnimationListener(new BoatMovementListener(this, pixelOffset));
                boatLayout.startAnimation(animation);
            } else if (!forbiddenFirst.equals("")) {
                showForbiddenMove(forbiddenFirst, forbiddenSecond);
            }
        }
    }

    /**
     * The tag is the person's name. A person on the bank the boat is not at is ignored, because
     * their button stays enabled and this check is what blocks them. The left seat is filled
     * first; when both seats are full, the tap does nothing.
     */
    public void personajeSelected(View view) {
        if (!gameEnded && !animating) {
            String val = (String) view.getTag();
            if (boatSide == 2 && endBank.contains(val)) {
                return;
            } else if (boatSide == 1 && startBank.contains(val)) {
                return;
            }
            if (leftPassenger.equals("") || rightPassenger.equals("")) {
                ImageButton view1 = (ImageButton) view;
                view1.setImageDrawable(null);
                view1.setEnabled(false);
                Drawable drawable = getPersonDrawable(val);
                if (leftPassenger.equals("")) {
                    leftBoatButton.setImageDrawable(drawable);
                    leftPassenger = val;
                    leftBoatButton.setEnabled(true);
                } else {
                    rightBoatButton.setImageDrawable(drawable);
                    rightPassenger = val;
                    rightBoatButton.setEnabled(true);
                }
                // The name moves into boat and is removed from whichever bank list holds it.
                boat.add(val);
                (startBank.contains(val) ? startBank : endBank).remove(val);
            }
        }
    }

    /**
     * The seat's tag picks the seat: "barcaIzquierda" is the left seat and any other tag the
     * right. The person returns to the bank the boat is at, so boat, the seat field and that
     * bank's list stay in agreement.
     */
    public void bajarDeBarca(View view) {
        if (!gameEnded) {
            String val = (String) view.getTag();
            String personRemoved;
            if (val.equals("barcaIzquierda")) {
                personRemoved = leftPassenger;
                leftBoatButton.setImageDrawable(null);
                leftBoatButton.setEnabled(false);
                leftPassenger = "";
            } else {
                personRemoved = rightPassenger;
                rightBoatButton.setImageDrawable(null);
                rightBoatButton.setEnabled(false);
                rightPassenger = "";
            }
            boat.remove(personRemoved);
            Drawable drawable = getPersonDrawable(personRemoved);
            if (boatSide == 2) {
                ImageButton button = getPersonButton(personRemoved, 2);
                button.setImageDrawable(drawable);
                button.setEnabled(true);
                startBank.add(personRemoved);
            } else {
                ImageButton button = getPersonButton(personRemoved, 1);
                button.setImageDrawable(drawable);
                button.setEnabled(true);
                endBank.add(personRemoved);
            }
        }
    }

    /**
     * Side 2 picks the bottom-bank button and any other value the top. An unknown name, including
     * "", returns null.
     */
    public final ImageButton getPersonButton(String type, int side) {
        ImageButton target = null;
        switch (type) {
            case "policia":
                target = (side == 2) ? bottomPoliceButton : topPoliceButton;
                break;
            case "prisionero":
                target = (side == 2) ? bottomPrisonerButton : topPrisonerButton;
                break;
            case "padre":
                target = (side == 2) ? bottomFatherButton : topFatherButton;
                break;
            case "madre":
                target = (side == 2) ? bottomMotherButton : topMotherButton;
                break;
            case "ninio1":
                target = (side == 2) ? bottomBoy1Button : topBoy1Button;
                break;
            case "ninio2":
                target = (side == 2) ? bottomBoy2Button : topBoy2Button;
                break;
            case "ninia1":
                target = (side == 2) ? bottomGirl1Button : topGirl1Button;
                break;
            case "ninia2":
                target = (side == 2) ? bottomGirl2Button : topGirl2Button;
                break;
        }
        return target;
    }

    /**
     * Hands the list to the queue and shows the first message; the others follow one by one as
     * each dialog is closed.
     */
    public final void showNewAchievements() {
        messageQueue = newAchievements;
        showNextMessage();
    }

    // The countdown ran out
    public void handleTimeUp() {
        // Vibrates the device through the base class when the countdown runs out.
        vibrateInGame();
    }

    public static void finishGame(JuegoPasarRio rio, boolean completed) {
        // Entry point with the same effect as endGame, for callers outside this class.
        endGame(rio, completed);
    }

    /**
     * Takes the head of the queue, removes it, and shows it; when that dialog is done, the next
     * one is shown while any remain. The queue must not be empty on entry, because get(0) on an
     * empty list throws IndexOutOfBoundsException.
     */
    public final void showNextMessage() {
        String nextMessage = messageQueue.get(0);
        messageQueue.remove(0);
        showAchievementDialog(nextMessage, new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                if (messageQueue.size() != 0) {
                    showNextMessage();
                }
            }
        });
    }
}

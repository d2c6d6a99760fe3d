/*
 * Gives the game screens their shared behaviour: bound music, sounds and vibration, pausing the
 * game clock, the how-to-play and achievement dialogs, and local records of times, points,
 * achievements and duels. It also handles Play Games sign-in, leaderboards, achievements and cloud
 * saves, plus banner, interstitial and rewarded ads. A screen calls findViews after setting its
 * layout, because onResume and the result methods use the views it finds. pausedAt carries a pause
 * across the lifecycle: pausarClicked or onPause sets it, onResume shows the pause screen while it
 * is set, and continuarJugandoCicked shifts the clock and clears it. countPlayedGame drives the
 * interstitial cycle.
 */
package app.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import games.metadata.GameInfo;

import evdavik.pasatiempos.R;
import evdavik.pasatiempos.SplashActivity;
import evdavik.pasatiempos.complementos.GameDataStore;
import evdavik.pasatiempos.complementos.MusicService;

import app.ui.AdLoadCallback;
import app.ui.CallbackHolder;
import app.ui.DialogDismissListener;
import app.ui.InterstitialCycle;
import app.ui.LayoutHelper;
import app.ui.LifecycleHandler;
import app.ui.LocaleHelper;
import app.ui.RewardedManager;
import app.ui.ScoreDatabaseHelper;
import app.ui.SnapshotManager;
import app.ui.SnapshotWriteListener;
import app.ui.TrophyPulseListener;
import app.util.SoundMapper;
import app.wrap.ContextWrapperUtil;

import app.state.ScoreFormatter;
import app.state.Round;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity implements ServiceConnection {

    /**
     * Cancelled on back and on every pause; secondTimer is cancelled only on back. Both are
     * created by the games that use them.
     */
    public CountDownTimer timer;
    public CountDownTimer secondTimer;
    /**
     * The game clock. onPause and pausarClicked stop it, and continuarJugandoCicked moves its base
     * forward so the paused span is not counted.
     */
    public Chronometer chronometer;
    //Variables para la música
    public int numCancion;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Null means no service is
     * bound, and each use checks for it.
     */
    public MusicService musicService;
    public SharedPreferences preferences;
    public boolean isBound = false;
    /**
     * Set by the games. Vibration needs it, and onBackPressed counts a played game only while it
     * is true.
     */
    public boolean gameStarted;

    public RelativeLayout pauseLayout;
    public RelativeLayout timeUpLayout;
    public RelativeLayout finalScreen;
    public RelativeLayout rlPantallaJuego;
    public RelativeLayout startGameDificultyControls;
    public LinearLayout llComoJugar;
    public LinearLayout llJuegoFinalizado;
    public LinearLayout llBarraTiempo;
    public LinearLayout llClasificacion;
    public TextView txtNomJuego;
    public TextView txtExplicJuego;
    public TextView txtTiempoTerminado;
    public TextView txtFinPuntos;
    public TextView txtFinPuntosCant;
    public TextView txtMaxPuntos;
    public TextView txtMaxPuntosCant;
    public TextView txtNuevoRecord;
    public TextView tvDuelosGanados;
    public TextView tvMoneda;
    public ImageView imgExplicJuego;
    public ImageView imgLogo;
    public Button btnDifFacil;
    public Button btnDifMedio;
    public Button btnDifDificil;
    public Button btnPause;
    public Button btnInfo;
    public LinearLayout llMultiplicadorRecompensas;
    /**
     * The finished game's time. showTimeResult compares it with the stored best, where lower is
     * better, and the games submit it to leaderboards.
     */
    public long gameTime = 0L;
    /**
     * The elapsedRealtime of the current pause, or 0 when no pause is pending. 0 is the only value
     * that means not paused.
     */
    public long pausedAt = 0L;
    /**
     * onPause stops the clock only while gameActive is true and gameEnded is false.
     */
    public boolean gameActive, gameEnded;

    /**
     * Mapped through SoundMapper.getSoundIndex to pick the explanation that showInfoGame builds.
     */
    public int gameType;

    // The shared views under the names the games use (set in findViews).
    public RelativeLayout gameScreen, timeUpScreen, difficultyControls;
    public LinearLayout howToPlayLayout, gameFinishedLayout, timeBarLayout, leaderboardLayout;
    public TextView gameNameText, gameDescriptionText, timeFinishedText;
    public TextView finalPointsLabel, timeLabel, finalPointsValue, timeText, timeValue;
    public TextView maxScoreLabel, bestTimeLabel, maxScoreValue, bestTimeText, bestTimeValue;
    public TextView newRecordText, recordView, headPointsText, pointsText, coinsText;
    public ImageView explicImage;
    public Button pauseButton, infoButton;
    public LinearLayout rewardButton, rewardLayout, wheelLayout, overlayLayout, bonusLayout;
    public RelativeLayout gameContainer, resultLayout, puntuacionesLayout, playLayout, finishedLayout;
    public RelativeLayout resultButtons, dificultadLayout;
    public LinearLayout contentLayout, resultHeader, leaderboardButton;
    public TextView finishedBanner;

    /**
     * The application context, set first in onCreate. isPlayGamesAvailable, the sign-in helpers
     * and syncWithCloud read it.
     */
    public Context context;

    /**
     * Runs only after a rewarded ad was watched to the end and then dismissed.
     */
    public interface RewardCallback {
        void onRewardReady();
    }

    /**
     * Stored by setRewardButtonVisible when the button is shown, and run from
     * verAnuncioRecompensado.
     */
    public RewardCallback rewardCallback;
    public AchievementsClient mAchievementsClient;
    public LeaderboardsClient mLeaderboardsClient;
    public GoogleSignInClient mSignInClient;
    /**
     * Set by the launcher result, by onSignInSuccess and by trySilentSignIn. syncWithCloud
     * requires it; isSignedIn does not read it.
     */
    public GoogleSignInAccount mSignedInAccount=null;
    /**
     * Decided once in onCreate. onResume does sign-in work only when it is true.
     */
    public boolean mPlayGamesAvailable;
    /**
     * Created on first need by onResume, loadInterstitialAd or verAnuncioRecompensado, and reused
     * after that.
     */
    public RewardedManager rewardedManager;
    /**
     * Set when the loading dialog is cancelled; onAdLoaded then does not show the ad.
     */
    public boolean cancelarPublicidad;
    /**
     * Set when the user earns the reward. onAdDismissed reads it to choose between running the
     * reward and showing the notice.
     */
    public boolean multiplicarPoints;
    /**
     * Replaced by every showLoadingDialog call. The ad callbacks dismiss whichever dialog is
     * current.
     */
    public ProgressDialog loadingDialog;
    // Registered on the application in onCreate and taken off it in onDestroy.
    public LifecycleHandler lifecycleHandler;

    /**
     * Registered as a field initialiser so it exists before the activity is started, which
     * registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (signInResult.isSuccess()) {
                    mSignedInAccount = signInResult.getSignInAccount();
                } else {
                    String message = signInResult.getStatus().getStatusMessage();
                    // Falls back to a generic string when the status has no usable message.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.signin_other_error);
                    }
                    // A failed interactive sign-in stores ConnectGPG as false. commit() writes
                    // synchronously, before the toast is shown.
                    SharedPreferences.Editor spe = preferences.edit();
                    spe.putBoolean("ConnectGPG", false);
                    spe.commit();

                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One handler is registered for both activity lifecycle callbacks and component callbacks;
        // onDestroy removes it from both.
        lifecycleHandler = new LifecycleHandler();
        getApplication().registerActivityLifecycleCallbacks(lifecycleHandler);
        registerComponentCallbacks(lifecycleHandler);
        lifecycleHandler.listener = new LifecycleHandler.Listener() {};
        // Must be assigned before isPlayGamesAvailable runs on the next line, because that method
        // and the sign-in helpers below read context.
        context = getApplicationContext();
        // The assignment both stores and tests availability. When Play Games is unavailable,
        // mSignInClient stays null and onResume does no sign-in work.
        if (mPlayGamesAvailable = isPlayGamesAvailable()) {
            // The options built here add the Drive app-data scope to games sign-in. The same
            // options are built again in onResume, startSignIn and trySilentSignIn, so all four
            // must stay identical.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .build();
            mSignInClient = GoogleSignIn.getClient(this, signInOptions);
        }
        (preferences = PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("Cancion", true);
        preferences.getBoolean("Sonido", true);
        preferences.getBoolean("Vibracion", true);
        // The track number is stored as a String, and changeSong writes it back the same way. A
        // non-numeric stored value would throw here.
        numCancion = Integer.parseInt(preferences.getString("num_cancion", "1"));
        // The music service is started and bound only when "Cancion" is on, which it is by
        // default.
        if (isMusicOn()) {
            startMusicService();
        }
    }

    /**
     * The service is started before it is bound, so it keeps running after this activity unbinds.
     */
    public final void startMusicService(){
        // Any exception while starting or binding is swallowed. musicService then stays null, and
        // the next onResume with music on tries again.
        try {
            Intent servicio;
            servicio = new Intent(this, MusicService.class);
            startService(servicio);
            // Playback begins in onServiceConnected once the binder arrives.
            bindService(servicio, this, BIND_AUTO_CREATE);
            // Set only after bindService returns. If an exception is thrown first, isBound stays
            // false and onDestroy does not unbind.
            isBound = true;
        }catch (Exception ignored){}

    }


    /**
     * Reads "Cancion" with a default of true, loading preferences first if it is still null.
     */
    public boolean isMusicOn(){
        if(preferences==null)
            preferences= PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getBoolean("Cancion",true);
    }

    /**
     * Steps the track up or down and saves it. When a service is bound, it also swaps the
     * service's player to the new track.
     */
    public void changeSong(boolean nextButtonSong){
        // With music off, the track number is neither changed nor saved.
        if(isMusicOn()) {
            if (nextButtonSong) {
                // Tracks wrap within 1..3: "next" from 3 goes to 1, and "previous" from 1 goes to
                // 3.
                numCancion++;
                if(numCancion>3)
                    numCancion=1;
            } else {
                numCancion--;
                if(numCancion<1)
                    numCancion=3;
            }
            if(preferences==null)
                preferences= PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("num_cancion", String.valueOf(numCancion));
            editor.commit();
            if(musicService !=null){
                int song = numCancion;
                try {
                    // The old player is stopped and released before a new one is created for the
                    // chosen track. Any failure in this swap is swallowed.
                    musicService.mediaPlayer.stop();
                    musicService.mediaPlayer.release();
                    if (song == 1) {
                        musicService.mediaPlayer = MediaPlayer.create(musicService, R.raw.cancion1);
                    } else if (song == 2) {
                        musicService.mediaPlayer = MediaPlayer.create(musicService, R.raw.cancion2);
                    } else if (song == 3) {
                        musicService.mediaPlayer = MediaPlayer.create(musicService, R.raw.cancion3);
                    }
                    // The new track loops until the next swap or until setMusicOn(false).
                    musicService.mediaPlayer.setLooping(true);
                    musicService.mediaPlayer.start();
                } catch (Exception ignored) {}
            }
        }
    }

    //Para reproducir sonido cuando se acierta o falla
    public void playSound(int idEnToca){
        // Each sound gets a new MediaPlayer, which is started before SoundReleaseListener is
        // attached to handle its completion. Nothing plays while "Sonido" is off.
        if(preferences ==null)
            preferences= PreferenceManager.getDefaultSharedPreferences(this);
        if(preferences.getBoolean("Sonido", true)) {
            MediaPlayer player =null;
            try {
                // Sound indexes 0 to 2 map to correct, wrong and win. Any other index plays
                // nothing.
                switch (SoundMapper.getSoundIndex(idEnToca)){
                    case 0:
                        //Acierto
                        player = MediaPlayer.create(this, R.raw.correct);
                        break;
                    case 1:
                        //Fallo
                        player = MediaPlayer.create(this, R.raw.wrong);
                        break;
                    case 2:
                        //Ganado
                        player = MediaPlayer.create(this, R.raw.win_sound);
                        break;
                }
                if(player!=null) {
                    player.start();

                    player.setOnCompletionListener(new SoundReleaseListener(this));
                }
            }catch (Exception ignored){}
        }
    }

    public void vibrateInGame(){
        if(preferences ==null)
            preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Vibrates only while a game has started and the preference allows it, for 200 ms.
        if(preferences.getBoolean("Vibracion", true) && gameStarted) {

            Context context = getApplicationContext();
            try{
                // A missing vibrator service throws into the catch, which ignores it.
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200);
            }catch (Exception ignored){}
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // With musicService null, onResume and setMusicOn start and bind the service again.
        musicService = null;
    }


    public void setMusicOn(boolean musicOn) {
        // Writes "Cancion" straight through preferences, so it needs onCreate to have run. The
        // setting is saved even if the playback change that follows fails.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Cancion",musicOn);
        editor.commit();
        try {
            if (musicOn) {
                // With no bound service, binding starts playback through onServiceConnected.
                // Otherwise the existing service is told to start.
                if (musicService == null)
                    startMusicService();
                else
                    musicService.start();
            }else{
                if(musicService !=null) {
                    musicService.mediaPlayer.stop();
                    musicService.mediaPlayer.release();
                    // Nulled after release so this activity does not stop or release the same
                    // player twice.
                    musicService.mediaPlayer = null;
                }
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Timers and the chronometer are stopped so they cannot fire after the activity finishes.
        if(timer!=null)timer.cancel();
        if(secondTimer!=null)secondTimer.cancel();
        if(chronometer!=null)chronometer.stop();
        // Only a game that was started is counted towards the interstitial. The flag is cleared so
        // the same game is not counted twice.
        if(gameStarted)
            countPlayedGame();
        gameStarted =false;
        // Called after super.onBackPressed(), which finishes the activity, so the fade replaces
        // the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onResume() {
       super.onResume();
        // mPlayGamesAvailable was fixed in onCreate and is not checked again here.
        if(mPlayGamesAvailable) {
            // The client is null here only if it was not built in onCreate. Building it now does
            // no sign-in; the silent sign-in runs on the next resume.
            if (mSignInClient == null) {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .build();
                mSignInClient = GoogleSignIn.getClient(this,signInOptions);
            } else {
                // When the client already exists, a silent sign-in is attempted on every resume.
                mSignInClient.silentSignIn().addOnCompleteListener(this,
                        new SilentSignInListener(this));
            }
        }
        // Music is resumed on each resume while it is enabled, undoing the pause made in onPause.
        // A first bind starts playback through onServiceConnected.
        if(isMusicOn()) {
            if(musicService !=null)
                musicService.start();
            else
                startMusicService();
        }
        // A non-zero pausedAt means a game was paused, by the button or by onPause. The pause
        // screen is shown instead of restarting the clock, and only continuarJugandoCicked resumes
        // it. This needs findViews to have run first, because pauseLayout, rlPantallaJuego and
        // btnPause are used here.
        if (pausedAt != 0L) {
            pauseLayout.setVisibility(View.VISIBLE);
            rlPantallaJuego.setVisibility(View.GONE);
            btnPause.setClickable(false);
        }
        try{
            // String.valueOf turns a null suffix into "null", so null, empty and unset formatter
            // are all caught. Any of them, or any exception while checking, restarts from
            // SplashActivity in a fresh task and finishes this activity.
            if(String.valueOf(ScoreFormatter.suffix).equals("")||String.valueOf(ScoreFormatter.suffix).equals("null")||ScoreFormatter.formatter==null) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }catch (Exception e){
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        // With ScoreFormatter.enabled set, no manager is created and no banner is loaded.
        if(!ScoreFormatter.enabled) {
            try {
                //Publicidad
                if (rewardedManager == null) {
                    // Created once and reused. loadBanner reads rewardedManager.context, so
                    // creating it must come first.
                    rewardedManager = new RewardedManager(this);
                }
                loadBanner();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the handler from both registrations made in onCreate.
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleHandler);
        unregisterComponentCallbacks(lifecycleHandler);
        // Unbinds only if startMusicService reached bindService. Errors from unbinding are
        // ignored.
        if (isBound) {
            try {
                unbindService(this);
            } catch (Exception ignored) {}
            isBound = false;
        }
    }

    /**
     * Loads a banner only when the current layout has an ad_view; layouts without one are skipped.
     */
    public final void loadBanner() {
        AdView mAdView=findViewById(R.id.ad_view);
        if(mAdView!=null) {
            AdRequest adRequest;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(rewardedManager.context);
            String usarAnunPers = settings.getString("personalizedAds", "").toString();
            // Only the exact value "si" requests personalised ads. Anything else, including an
            // unset preference, sends "npa" = "1", which asks AdMob for non-personalised ads.
            if (usarAnunPers.equals("si"))
                adRequest = new AdRequest.Builder().build();
            else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            // loadAd starts the load, and the banner fills in when the load completes.
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The music pauses with the screen; the next screen's onResume starts it again.
        if (musicService != null) musicService.pause();
        // timer is cancelled on every pause. The chronometer is stopped only during a running,
        // unfinished game.
        if(timer!=null)timer.cancel();
        if(gameActive && !gameEnded) {
            if(chronometer!=null) {
                chronometer.stop();
                // Keeps the first pause moment. If the pause button already set pausedAt and the
                // activity is then backgrounded, overwriting it would make the resume step in
                // continuarJugandoCicked skip the time between the two events.
                if(pausedAt==0L)
                    pausedAt = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Looks up the shared game-layout views and copies each one into its alias fields, so the same
     * view can be reached by several names. It must run after the layout is set, because
     * findViewById finds nothing before that.
     */
    public void findViews() {
        llComoJugar = (LinearLayout) findViewById(R.id.llComoJugar);
        txtNomJuego = (TextView) findViewById(R.id.txtNomJuego);
        txtExplicJuego = (TextView) findViewById(R.id.txtExplicJuego);
        imgExplicJuego = (ImageView) findViewById(R.id.imgExplicJuego);
        startGameDificultyControls =(RelativeLayout) findViewById(R.id.startGameDificultyControls);
        rlPantallaJuego = (RelativeLayout) findViewById(R.id.rlPantallaJuego);
        finalScreen = (RelativeLayout) findViewById(R.id.rlPantallaFinalizarJuego);
        pauseLayout = (RelativeLayout) findViewById(R.id.rlPantallaPause);
        timeUpLayout = (RelativeLayout) findViewById(R.id.rlTiempoTerminado);
        txtTiempoTerminado = (TextView) findViewById(R.id.txtTiempoFinalizado);
        llJuegoFinalizado = (LinearLayout) findViewById(R.id.llJuegoFinalizado);
        llBarraTiempo = (LinearLayout) findViewById(R.id.llBarraTiempo);
        llClasificacion = (LinearLayout) findViewById(R.id.llClasificacion);
        txtFinPuntos = (TextView) findViewById(R.id.txtFinalPuntos);
        txtFinPuntosCant = (TextView) findViewById(R.id.txtFinalPuntosValue);
        txtMaxPuntos = (TextView) findViewById(R.id.txtMaxPuntuacion);
        txtMaxPuntosCant = (TextView) findViewById(R.id.txtMaxPuntuacionValue);
        txtNuevoRecord = (TextView) findViewById(R.id.txtNuevoRecord);
        tvDuelosGanados = (TextView) findViewById(R.id.txtPtsCabezaGanados);
        tvMoneda = (TextView) findViewById(R.id.txtMonedasGanados);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        btnPause = (Button) findViewById(R.id.btnPause);
        btnInfo = (Button) findViewById(R.id.btnInfo);
        llMultiplicadorRecompensas = (LinearLayout)findViewById(R.id.llMultRecompensas);
        LinearLayout llMostrarMit = (LinearLayout)findViewById(R.id.llBtnAnuncioMultRecomp);
        gameScreen = rlPantallaJuego;
        timeUpScreen = timeUpLayout;
        difficultyControls = startGameDificultyControls;
        howToPlayLayout = llComoJugar;
        gameFinishedLayout = llJuegoFinalizado;
        timeBarLayout = llBarraTiempo;
        leaderboardLayout = llClasificacion;
        gameNameText = txtNomJuego;
        gameDescriptionText = txtExplicJuego;
        timeFinishedText = txtTiempoTerminado;
        // Chained assignments: finalPointsLabel and timeLabel are both txtFinPuntos, so text set
        // through any of these names changes the same view.
        finalPointsLabel = timeLabel = txtFinPuntos;
        finalPointsValue = timeText = timeValue = txtFinPuntosCant;
        maxScoreLabel = bestTimeLabel = txtMaxPuntos;
        maxScoreValue = bestTimeText = bestTimeValue = txtMaxPuntosCant;
        newRecordText = recordView = txtNuevoRecord;
        headPointsText = pointsText = tvDuelosGanados;
        coinsText = tvMoneda;
        explicImage = imgExplicJuego;
        pauseButton = btnPause;
        infoButton = btnInfo;
        // All five names refer to the same reward layout, which setRewardButtonVisible shows and
        // hides.
        rewardButton = rewardLayout = wheelLayout = overlayLayout = bonusLayout = llMultiplicadorRecompensas;
        gameContainer = rlPantallaJuego;
        resultLayout = puntuacionesLayout = finalScreen;
        playLayout = finishedLayout = timeUpLayout;
        resultButtons = dificultadLayout = startGameDificultyControls;
        contentLayout = llBarraTiempo;
        resultHeader = llJuegoFinalizado;
        leaderboardButton = llClasificacion;
        finishedBanner = txtTiempoTerminado;
        // Reads llClasificacion, so it must stay after that view is looked up.
        changeLeaderboardInfoVisibility();
        // Shows the logo saved by AvatarEditor.persistSelection. A null bitmap leaves the image
        // empty.
        Bitmap logoGpg = GameDataStore.loadLogoBitmap(getApplicationContext());
        imgLogo.setImageBitmap(logoGpg);
    }

    /**
     * Uses the stored "Idioma" preference, or the device language when none is stored. Only the
     * languages listed here are returned; anything else, for example "ru", becomes "en".
     */
    public String changeLanguageFirst(){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String idioma = settings.getString("Idioma", "").toString();
        if(idioma.equals(""))
            idioma =Locale.getDefault().getLanguage();
        // Locale.getLanguage gives only the language part, so a device set to pt-BR yields "pt".
        if (idioma.equals("es")||idioma.equals("fr") ||
                idioma.equals("it")||idioma.equals("pt")
                ||idioma.equals("de")||idioma.equals("ja")
                ||idioma.equals("ko")||idioma.equals("zh"))

            return idioma;
        else {
            return "en";
        }
    }

    /**
     * Must run before setDifficultySelected, which uses the three buttons without null checks.
     */
    public void findDifficultyButtons() {
        btnDifFacil = (Button) findViewById(R.id.btnDifFacil);
        btnDifMedio = (Button) findViewById(R.id.btnDifMedio);
        btnDifDificil = (Button) findViewById(R.id.btnDifDificil);
        // The shared layout keeps the difficulty row hidden for the games without levels.
        ((View) btnDifFacil.getParent()).setVisibility(View.VISIBLE);
    }


    /**
     * 1 selects easy, 2 selects medium, and any other value selects hard. Each branch resets the
     * other two buttons.
     */
    public void setDifficultySelected(int difficulty){
        if(difficulty==1) {
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
        }else if(difficulty==2){
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
        }else {
            btnDifDificil.setBackgroundResource(R.drawable.btn_dif_selected);
            btnDifFacil.setBackgroundResource(R.drawable.btn_dif);
            btnDifMedio.setBackgroundResource(R.drawable.btn_dif);
            return;
        }
        // Reached only by the easy and medium branches. Example: 2 marks medium, resets easy
        // above, and resets hard here.
        btnDifDificil.setBackgroundResource(R.drawable.btn_dif);
    }
    //cada vez que se pause el juego se calculará por cuanto se ha quedado
    public void continuarJugandoCicked(View view) {
        // Undoes both pausarClicked and the pause screen that onResume shows.
        pauseLayout.setVisibility(View.GONE);
        rlPantallaJuego.setVisibility(View.VISIBLE);
        if (chronometer!=null) {
            //Sirve para recuperar el tiempo perdido
            long base = chronometer.getBase();
            // Shifts the chronometer base forward by the length of the pause, so the paused span
            // is not counted. For example, with base 1000 and a pause at 5000, the clock shows
            // 4000 ms. On resume at 8000 the base becomes 8000 + 1000 - 5000 = 4000, and the clock
            // again shows 8000 - 4000 = 4000 ms.
            base = SystemClock.elapsedRealtime() + base - pausedAt;
            chronometer.setBase(base);
            chronometer.start();
        }
        // The pause button is enabled again and pausedAt is cleared, so onResume stops showing the
        // pause screen and the next onPause records a new pause.
        btnPause.setClickable(true);
        //Recuperar la cancion
        pausedAt = 0L;
        if(preferences.getBoolean("Cancion", true))
            if(musicService !=null)
                musicService.start();
    }

    /**
     * Records the pause time on every call, so a following onPause keeps this value instead of its
     * own.
     */
    public void pausarClicked(View view) {
        pauseLayout.setVisibility(View.VISIBLE);
        rlPantallaJuego.setVisibility(View.GONE);
        pausedAt = SystemClock.elapsedRealtime();
        if(chronometer!=null)
            chronometer.stop();

        btnPause.setClickable(false);
        if(musicService !=null)
            musicService.pause();
    }

    /**
     * Builds a new how-to-play dialog for gameType on each call and shows it only after its
     * contents are in place.
     */
    public void showInfoGame(View view) {
        int idEnToca=gameType;
        LayoutHelper infoHelper = new LayoutHelper();
        infoHelper.activity = this;
        // Cancelable, so the back key closes it.
        Dialog info = new Dialog(this);
        info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own background visible.
        info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        info.setCancelable(true);
        info.setContentView(R.layout.explicacion_juego);

        info.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // The font is read from assets on each call and used for the heading and for every step
        // text.
        infoHelper.typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Comfortaa-Bold.ttf");
        infoHelper.contenedor = (RelativeLayout) info.findViewById(R.id.rlContenedorExplic);
        infoHelper.txtComoJugar = (TextView) info.findViewById(R.id.txtComoJugarExplic);
        infoHelper.txtComoJugar.setTypeface(infoHelper.typeface);
        Activity activity = infoHelper.activity;
        // The same index mapping used for sounds picks the explanation. Cases 0 and 3 show a
        // single text, case 1 builds 10 illustrated steps and case 2 builds 4. Any other index
        // leaves the dialog with only its layout.
        switch (SoundMapper.getSoundIndex(idEnToca)) {
            case 0:
                infoHelper.showText(activity.getString(R.string.explic_game_dice));
                break;
            case 1: {
                infoHelper.txtComoJugar.setText(activity.getString(R.string.juego_de_ejemplo).toUpperCase());
                int screenWidth = GameDataStore.getScreenWidth(activity);
                int idx = 1;
                // Ten steps, with i from 1 to 10. Each step is an image followed by its text, and
                // the images are img1.jpg to img10.jpg in explic_poculto.
                for (int i = 1; i < 11; i++) {
                    ImageView img = new ImageView(activity);
                    img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (i == 1) {
                        imgParams.addRule(RelativeLayout.BELOW, R.id.txtComoJugarExplic);
                    }
                    // Square images at half the screen width. On a 1080 px wide screen each one is
                    // 540 × 540 px.
                    imgParams.width = (int) (screenWidth * 0.5);
                    imgParams.height = imgParams.width;
                    imgParams.setMargins(0, GameDataStore.dpToPx(activity, 15), 0, 0);
                    if (i != 1) {
                        // Cada imagen va debajo del texto anterior (id "99" + paso + "1")
                        imgParams.addRule(RelativeLayout.BELOW,
                                Integer.valueOf("99" + String.valueOf(idx - 1) + String.valueOf(1)));
                    }
                    img.setLayoutParams(imgParams);
                    Bitmap bitmap;
                    try {
                        bitmap = infoHelper.loadAssetBitmap("explic_poculto/img" + String.valueOf(i) + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A missing asset leaves the image empty, but the step and its text are
                        // still added, so the id chain stays intact.
                        bitmap = null;
                    }
                    // Ids: "99" + paso + "0" para la imagen, "99" + paso + "1" para el texto
                    String imgId = "99" + String.valueOf(idx) + String.valueOf(0);
                    // Generated ids follow "99" + step + "0" for an image and "99" + step + "1"
                    // for its text. Step 3 gives image 9930 and text 9931, and step 10 gives 99100
                    // and 99101. idx always equals i in this loop.
                    img.setId(Integer.valueOf(imgId));
                    img.setImageBitmap(bitmap);
                    infoHelper.contenedor.addView(img);
                    TextView txt = new TextView(activity);
                    txt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
                    txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    txtParams.setMargins(0, GameDataStore.dpToPx(activity, 10), 0, 0);
                    // Each text sits below its own image, and the next image sits below that text,
                    // so the steps form one vertical chain inside contenedor.
                    txtParams.addRule(RelativeLayout.BELOW, Integer.valueOf(imgId));
                    int margin = GameDataStore.dpToPx(activity, 10);
                    // Only the last of the ten steps gets a 15 dp bottom margin, so its text does
                    // not sit flush against the bottom of the scrolling container.
                    if (i == 10) {
                        txtParams.setMargins(0, margin, 0, GameDataStore.dpToPx(activity, 15));
                    } else {
                        txtParams.setMargins(0, margin, 0, 0);
                    }
                    txt.setLayoutParams(txtParams);
                    txt.setTypeface(infoHelper.typeface);
                    txt.setTextColor(activity.getResources().getColor(R.color.colorTextoPrincipal));
                    // The size is in pixels, taken from the text_small_size dimension and cut to
                    // an int.
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) activity.getResources().getDimension(R.dimen.text_small_size));
                    switch (i) {
                        case 1:
                            txt.setText(activity.getString(R.string.poculto_info_txt1));
                            break;
                        case 2:
                            txt.setText(activity.getString(R.string.poculto_info_txt2));
                            break;
                        case 3:
                            txt.setText(activity.getString(R.string.poculto_info_txt3));
                            break;
                        case 4:
                            txt.setText(activity.getString(R.string.poculto_info_txt4));
                            break;
                        case 5:
                            txt.setText(activity.getString(R.string.poculto_info_txt5));
                            break;
                        case 6:
                            txt.setText(activity.getString(R.string.poculto_info_txt6));
                            break;
                        case 7:
                            txt.setText(activity.getString(R.string.poculto_info_txt7));
                            break;
                        case 8:
                            txt.setText(activity.getString(R.string.poculto_info_txt8));
                            break;
                        case 9:
                            txt.setText(activity.getString(R.string.poculto_info_txt9));
                            break;
                        case 10:
                            txt.setText(activity.getString(R.string.poculto_info_txt10));
                            break;
                    }
                    txt.setId(Integer.valueOf("99" + String.valueOf(idx) + String.valueOf(1)));
                    infoHelper.contenedor.addView(txt);
                    idx++;
                }
                break;
            }
            // Same chain as case 1, with four steps from explic_cuatro_esquinas. Step 4 gets ids
            // 9940 and 9941 and the bottom margin.
            case 2: {
                infoHelper.txtComoJugar.setText(activity.getString(R.string.juego_de_ejemplo).toUpperCase());
                int screenWidth = GameDataStore.getScreenWidth(activity);
                int idx = 1;
                for (int i = 1; i < 5; i++) {
                    ImageView img = new ImageView(activity);
                    img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (i == 1) {
                        imgParams.addRule(RelativeLayout.BELOW, R.id.txtComoJugarExplic);
                    }
                    imgParams.width = (int) (screenWidth * 0.5);
                    imgParams.height = imgParams.width;
                    imgParams.setMargins(0, GameDataStore.dpToPx(activity, 15), 0, 0);
                    if (i != 1) {
                        imgParams.addRule(RelativeLayout.BELOW,
                                Integer.valueOf("99" + String.valueOf(idx - 1) + String.valueOf(1)));
                    }
                    img.setLayoutParams(imgParams);
                    Bitmap bitmap;
                    try {
                        bitmap = infoHelper.loadAssetBitmap("explic_cuatro_esquinas/img" + String.valueOf(i) + ".jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    String imgId = "99" + String.valueOf(idx) + String.valueOf(0);
                    img.setId(Integer.valueOf(imgId));
                    img.setImageBitmap(bitmap);
                    infoHelper.contenedor.addView(img);
                    TextView txt = new TextView(activity);
                    txt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
                    txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    txtParams.setMargins(0, GameDataStore.dpToPx(activity, 10), 0, 0);
                    txtParams.addRule(RelativeLayout.BELOW, Integer.valueOf(imgId));
                    int margin = GameDataStore.dpToPx(activity, 10);
                    if (i == 4) {
                        txtParams.setMargins(0, margin, 0, GameDataStore.dpToPx(activity, 15));
                    } else {
                        txtParams.setMargins(0, margin, 0, 0);
                    }
                    txt.setLayoutParams(txtParams);
                    txt.setTypeface(infoHelper.typeface);
                    txt.setTextColor(activity.getResources().getColor(R.color.colorTextoPrincipal));
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (int) activity.getResources().getDimension(R.dimen.text_small_size));
                    if (i == 1) {
                        txt.setText(activity.getString(R.string.juego_cuatro_esquinas_info_txt1));
                    } else if (i == 2) {
                        txt.setText(activity.getString(R.string.juego_cuatro_esquinas_info_txt2));
                    } else if (i == 3) {
                        txt.setText(activity.getString(R.string.juego_cuatro_esquinas_info_txt3));
                    } else if (i == 4) {
                        txt.setText(activity.getString(R.string.juego_cuatro_esquinas_info_txt4));
                    }
                    txt.setId(Integer.valueOf("99" + String.valueOf(idx) + String.valueOf(1)));
                    infoHelper.contenedor.addView(txt);
                    idx++;
                }
                break;
            }
            case 3:
                infoHelper.showText(activity.getString(R.string.juego_pasar_rio_info_txt1));
                break;
        }
        // A dialog cannot be shown on a finishing activity. Errors from show() are ignored.
        if(!infoHelper.activity.isFinishing()) {
            try{
                info.show();}
            catch (Exception ignored){}
        }
    }

    /**
     * Shows the achievement card with a 1.2 s bounce. The caller's callback is wrapped in
     * holder.callback, and DialogDismissListener and TrophyPulseListener both receive the holder.
     */
    public void showAchievementDialog(String achievementName, CallbackHolder.Callback callback) {
        CallbackHolder holder = new CallbackHolder();
        holder.activity = this;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.logros_screen);
        dialog.setOnDismissListener(new DialogDismissListener(holder));
        TextView txtLogro = (TextView) dialog.findViewById(R.id.txtLogroConseguido);
        // 0.6 dp converted to pixels, for example 1.2 px at density 2.0. Using it as radius and
        // both offsets draws a thin black outline.
        float outlineWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.6f, holder.activity.getResources().getDisplayMetrics());
        // The achievement name goes on a second line, below the completion text.
        txtLogro.setText(holder.activity.getString(R.string.logro_completado) + "\n" + achievementName);
        txtLogro.setShadowLayer(outlineWidth, outlineWidth, outlineWidth, Color.BLACK);
        // The bounce pivots at the horizontal centre and a quarter of the screen height. On 1080 ×
        // 1920 that is (540, 480).
        float pivotX = GameDataStore.getScreenWidth(holder.activity) / 2.0f;
        float pivotY = GameDataStore.getScreenHeight(holder.activity) / 4.0f;
        // BounceIn plays on the card view inside the dialog, not on the whole window.
        YoYo.with(Techniques.BounceIn).duration(1200).pivot(pivotX, pivotY)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new TrophyPulseListener(holder, dialog))
                .playOn(dialog.findViewById(R.id.cardViewLogro));
        if (!holder.activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception ignored) {}
        }
        // The caller's callback is reached through holder.callback, which is assigned only after
        // show().
        holder.callback = new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                // callback is the captured parameter, so each dialog calls back its own caller.
                callback.onDone();
            }
        };
    }

    //Para los anuncios
    public void loadInterstitialAd() {
        // The manager is created if needed, because its context supplies both the preferences and
        // the ad load.
        if(rewardedManager ==null){
            rewardedManager = new RewardedManager(this);
        }
        RewardedManager manager = rewardedManager;
        AdRequest adRequest;
        // Same personalised/non-personalised rule as the banner.
        if (PreferenceManager.getDefaultSharedPreferences(manager.context).getString("personalizedAds", "").toString().equals("si")) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // showInterstitialAd later reads the ad from the static RewardedManager.interstitialAd.
        InterstitialAd.load(manager.context, manager.context.getString(R.string.adUnitIdInterstitial), adRequest,
                new AdLoadCallback(manager));
        // Marks a load as requested. requestInterstitialIfDue checks this flag before loading
        // again.
        InterstitialCycle.interstitialRequested = true;
    }

    /**
     * Shows the ad when one is ready and clears the request flag. Any exception is swallowed.
     */
    public void showInterstitialAd() {
        try{
            RewardedManager manager = rewardedManager;
            InterstitialAd interstitialAd = RewardedManager.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(manager.context);
                Log.d("zzzChekShowInters", "Tendria que mostrarse interstitial");
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // Cleared even when no ad was ready, so the next due request loads again.
            InterstitialCycle.interstitialRequested = false;
        }catch (Exception ignored){}
    }

    public void setRewardButtonVisible(boolean visible, RewardCallback callback)
    {
        if(visible) {
            llMultiplicadorRecompensas.setVisibility(View.VISIBLE);
            // The callback is kept only when the button is shown. Hiding the button leaves the
            // last stored callback in place.
            this.rewardCallback = callback;
        }
        else {
            llMultiplicadorRecompensas.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the reward-multiplier tap. It checks the network, shows the loading dialog, loads
     * the rewarded ad, and shows it unless the dialog was cancelled. rewardCallback runs only if
     * the reward was earned; the other outcomes call onRewardFailed, except a cancelled load.
     */
    public void verAnuncioRecompensado(View v){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks Wi-Fi, then mobile, then the active network; the first one connected is enough.
        // showLeaderboard and syncWithCloud use the same check.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (!isConnected) {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        if (!isConnected) {
            networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        if (!isConnected) {
            //Informamos al usuario
            Toast.makeText(this,getString(R.string.compr_internet),Toast.LENGTH_SHORT).show();
            // Being offline counts as a failed reward, so screens waiting on the reward are
            // released.
            onRewardFailed();
            return;
        }
        // Both flags are reset for each attempt so a previous ad's result does not carry over.
        cancelarPublicidad =false;
        multiplicarPoints =false;
        try {
            // The first argument installs the cancel listener. The second makes the dialog
            // non-cancelable by the back key.
            showLoadingDialog(true,false);
            if(rewardedManager ==null){
                rewardedManager = new RewardedManager(this);
            }

            // loadRewarded reports back through either onAdFailed or onAdLoaded.
            rewardedManager.loadRewarded(new RewardedManager.LoadListener() {
                @Override
                public void onAdFailed() {
                    if(loadingDialog!=null)loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
                    onRewardFailed();
                }

                @Override
                public void onAdLoaded() {
                    // The loading dialog is dismissed before the cancel check, so a cancelled load
                    // ends with no ad and no onRewardFailed call.
                    loadingDialog.dismiss();
                    // If the loading dialog was cancelled while the ad loaded, the ad is not
                    // shown.
                    if(!cancelarPublicidad) {
                        rewardedManager.showRewarded(new RewardedManager.ShowCallback() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                multiplicarPoints = true;
                            }

                            @Override
                            public void onAdShowFailed(AdError error) {
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
                                onRewardFailed();
                            }

                            @Override
                            public void onAdDismissed() {
                                loadingDialog.dismiss();
                                // The reward callback runs only if onUserEarnedReward fired before
                                // the ad was dismissed. Otherwise the user sees the "watch the
                                // whole ad" message.
                                if (multiplicarPoints) {
                                    // This is the callback stored when the reward button was last
                                    // shown.
                                    rewardCallback.onRewardReady();
                                }
                                else {
                                    // VideoNoticeOkListener handles the notice's OK button.
                                    // onRewardFailed runs right after the notice is shown, not
                                    // after OK is pressed.
                                    AlertDialog.Builder dialog =new AlertDialog.Builder(BaseActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                                    dialog.setTitle(R.string.atencion);
                                    dialog.setMessage(R.string.msg_ver_anuncio_completo);
                                    dialog.setPositiveButton(R.string.aceptar, new VideoNoticeOkListener(BaseActivity.this));
                                    dialog.show();
                                    onRewardFailed();
                                }
                            }
                        });
                    }
                }
            });
        }
        catch(Exception e){
            // A failure while showing the dialog or starting the load gets the same toast and
            // onRewardFailed call as a failed load.
            if(loadingDialog!=null)loadingDialog.dismiss();
            Toast.makeText(getApplicationContext(), getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
            onRewardFailed();
        }
    }

    /**
     * Called when the rewarded video gives no reward (offline, not loaded, not shown or not
     * watched to the end). Screens that locked their buttons for it unlock them here.
     */
    public void onRewardFailed() {
    }

    /**
     * Creates a new dialog on each call and stores it in loadingDialog before showing it.
     */
    public final void showLoadingDialog(boolean listenForCancel, boolean cancelableByBack) {
        loadingDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        loadingDialog.setTitle(getString(R.string.cargando));
        loadingDialog.setMessage(getString(R.string.cargando2));
        loadingDialog.setCancelable(cancelableByBack);
        loadingDialog.show();
        if(listenForCancel) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Tells onAdLoaded not to show an ad that arrives after the user cancelled.
                    cancelarPublicidad = true;
                }
            });
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // The binder cast works only for MusicService's LocalBinder. Any failure is ignored,
            // and musicService stays null.
            MusicService.LocalBinder binder = (MusicService.LocalBinder) iBinder;
            musicService = binder.getService();
            // Starts playback on every connection, including the one made when music is switched
            // back on.
            musicService.start();

        }catch (Exception ignored){}

    }

    public HashMap<String, Boolean> getGamesFromDB(String gameName1, String gameName2, String gameName3) {
        // Every requested name starts as false, and empty second or third names are left out. Keys
        // are plain names, and games without a row stay false.
        HashMap<String, Boolean> juegosJugadosMap = new HashMap<String, Boolean>();
        juegosJugadosMap.put(gameName1,false);
        if(!gameName2.equals("")){
            juegosJugadosMap.put(gameName2,false);
        }
        if(!gameName3.equals("")){
            juegosJugadosMap.put(gameName3,false);
        }
        // The database, table and column names come from string resources, the same ones
        // saveAchievement uses.
        String DATABASE_NAME = this.getString(R.string.puntuacionesdb);
        String DATABASE_TABLE = this.getString(R.string.puntuaciones);
        String CAMPO_NOM_JUEGO = this.getString(R.string.nom_juego);
        String CAMPO_MAX_PUNT = this.getString(R.string.max_punt);
        ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(
                this, DATABASE_NAME, null, 1);
//Abrir conexión con la base de datos
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Stored names and values go through GameDataStore.encrypt, so the query passes the three
        // names through it and the loop runs both columns through decrypt.
        String selectQuery = "SELECT " + CAMPO_NOM_JUEGO + "," +
                CAMPO_MAX_PUNT + " FROM " + DATABASE_TABLE+
                " WHERE "+CAMPO_NOM_JUEGO+" = '"+GameDataStore.encrypt(gameName1)+"' OR "+
                CAMPO_NOM_JUEGO+" = '"+GameDataStore.encrypt(gameName2)+"' OR "+
                CAMPO_NOM_JUEGO+" = '"+GameDataStore.encrypt(gameName3)+"'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if(cursor.moveToFirst()){
            do{
                boolean done = false;
                String juegoDecodificado = GameDataStore.decrypt(cursor.getString(1));
                // A stored value of "1", which is what saveAchievement writes, marks the game as
                // done.
                if(juegoDecodificado.equals("1")){
                    done=true;
                }
                // The key comes from the row itself. If a name has several rows, the last row read
                // decides its value.
                juegosJugadosMap.put(GameDataStore.decrypt(cursor.getString(0)),done);
            }while (cursor.moveToNext());
        }
        // The cursor is closed before the database.
        cursor.close();
//Cerrar conexión con la base de datos
        db.close();
        return juegosJugadosMap;
    }

    /**
     * Inserts a new row on every call, with max_punt set to "1" and tipo set to the logro string,
     * all encrypted. Repeated calls add more rows, which getGamesFromDB folds into one map entry.
     */
    public void saveAchievement(String achievementName) {
        String DATABASE_NAME = getString(R.string.puntuacionesdb);
        ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(
                this, DATABASE_NAME, null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "INSERT INTO " + getString(R.string.puntuaciones) + " (" +
                getString(R.string.nom_juego) + "," +
                getString(R.string.max_punt) + "," +
                getString(R.string.tipo) + ") VALUES ('" +
                GameDataStore.encrypt(achievementName) + "','" +
                GameDataStore.encrypt("1") + "','" +
                GameDataStore.encrypt(getString(R.string.logro)) + "')";
        // The row is written at once, with no check for an existing row.
        db.execSQL(sql);
        db.close();
    }

    /**
     * Shows the finished time and the best time. gameTime is saved as the new record when there is
     * no record, when the stored one is 0, or when gameTime is lower.
     */
    public void showTimeResult(String gameName){
        txtFinPuntos.setText(getString(R.string.tiempo2));
        txtFinPuntosCant.setText(GameDataStore.formatTime(gameTime));
        txtMaxPuntos.setText(getString(R.string.mejor_tiempo));
        // player.wins holds the stored best value for this game and is parsed as an int.
        app.state.Player player = GameDataStore.getGameInfo(this,gameName);
        if(player==null){
            GameDataStore.saveRecord(this,false, gameName,String.valueOf(gameTime).toString());
        }
        else{
            // A stored time of 0 counts as no record and is overwritten. saveRecord's boolean is
            // false when no row exists and true when one does.
            if (Integer.parseInt(player.wins)==0) {
                GameDataStore.saveRecord(this,true, gameName,String.valueOf(gameTime).toString());
            }else{
                // Lower times are better, and ties keep the old record. For example, a stored 42
                // against a time of 50 keeps 42 on screen and writes nothing.
                if(Integer.parseInt(player.wins)<=gameTime){
                    txtMaxPuntos.setVisibility(View.VISIBLE);
                    txtMaxPuntosCant.setVisibility(View.VISIBLE);
                    txtNuevoRecord.setVisibility(View.GONE);
                    txtMaxPuntosCant.setText(GameDataStore.formatTime(Integer.parseInt(player.wins)));
                    return;
                }else {
                    GameDataStore.saveRecord(this,true, gameName,String.valueOf(gameTime).toString());
                }
            }
        }
        //Nuevo récord
        txtMaxPuntos.setVisibility(View.GONE);
        txtMaxPuntosCant.setVisibility(View.GONE);
        txtNuevoRecord.setVisibility(View.VISIBLE);
        float outlineWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.6f, this.getResources().getDisplayMetrics()); // scale to using your display density.
        int color = Color.BLACK;
        txtNuevoRecord.setShadowLayer( outlineWidth, outlineWidth, outlineWidth, color);
    }

    /**
     * A round.number of -1 means a new duel: the row is inserted and its row id returned, or -1
     * when no id can be read. Any other number updates that row and is returned as it is.
     */
    public int saveDuelResult(Round round){
        int idDuelo;
        String DATABASE_NAME = getString(R.string.puntuacionesdb);
        ScoreDatabaseHelper dbHelper = new ScoreDatabaseHelper(
                this, DATABASE_NAME, null, 1);
        SQLiteDatabase db= dbHelper.getWritableDatabase();
        //Nuevo duelo
        if(round.number ==-1){
            // Every count and id is stored encrypted, and nom_juego receives round.player.avatar.
            String sql = "INSERT INTO duelos " +
                    "(id_jug1,id_jug2,ganados_jug1,empatados_jug1,perdidos_jug1," +
                    "ganados_jug2,empatados_jug2,perdidos_jug2,nom_juego)" +
                    " VALUES " + "('"+
                    GameDataStore.encrypt(round.firstScore.id)+"','"+
                    GameDataStore.encrypt(round.secondScore.id)+"','"+
                    GameDataStore.encrypt(String.valueOf(round.firstScore.wins))+"','"+
                    GameDataStore.encrypt(String.valueOf(round.firstScore.draws))+"','"+
                    GameDataStore.encrypt(String.valueOf(round.firstScore.losses))+"','"+
                    GameDataStore.encrypt(String.valueOf(round.secondScore.wins))+"','"+
                    GameDataStore.encrypt(String.valueOf(round.secondScore.draws))+"','"+
                    GameDataStore.encrypt(String.valueOf(round.secondScore.losses))+"','"+
                    GameDataStore.encrypt(round.player.avatar)+"')";
            db.execSQL(sql);
            // last_insert_rowid() is per connection, so it must run on this db handle right after
            // the INSERT.
            sql="select last_insert_rowid()";
            Cursor cursor=db.rawQuery(sql,null);
            boolean hasInd=cursor.moveToFirst();
            db.close();
            if(hasInd){
                // The row id is narrowed to int for the return value.
                idDuelo= (int) cursor.getLong(0);
                cursor.close();
                return idDuelo;
            }
            else{
                cursor.close();
                return -1;
            }
        }
        else{
            String sql="select id_jug1 FROM duelos WHERE id_duelo="+round.number;
            Cursor cursor = db.rawQuery(sql, null);
            boolean had=cursor.moveToFirst();
            int contrPrimeroJug1;
            // When no row is found, 0 is used, so the comparison below takes the swapped branch
            // unless firstScore.id is "0".
            if(had)
                contrPrimeroJug1= CursorUtils.readInt(cursor,0);
            else
                contrPrimeroJug1=0;
            cursor.close();
            StringBuilder sb = new StringBuilder();
            // The stored column order decides the orientation. If player1 is the row's id_jug1,
            // its results go to the _jug1 columns; otherwise both sides are swapped.
            // player1.avatar must be numeric, or parseInt throws.
            if(contrPrimeroJug1==Integer.parseInt(round.firstScore.id)){
                // Example: a row was created with ids 7 and 4. A later round whose firstScore.id
                // is "4" takes the else branch, and its wins go to ganados_jug2.
                sb.append("UPDATE duelos SET ganados_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.wins)));
                sb.append("',empatados_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.draws)));
                sb.append("',perdidos_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.losses)));
                sb.append("',ganados_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.wins)));
                sb.append("',empatados_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.draws)));
                sb.append("',perdidos_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.losses)));
                sb.append("' WHERE id_duelo=");
                sb.append(round.number);
            }else {
                sb.append("UPDATE duelos SET ganados_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.wins)));
                sb.append("',empatados_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.draws)));
                sb.append("',perdidos_jug1='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.secondScore.losses)));
                sb.append("',ganados_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.wins)));
                sb.append("',empatados_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.draws)));
                sb.append("',perdidos_jug2='");
                sb.append(GameDataStore.encrypt(String.valueOf(round.firstScore.losses)));
                sb.append("' WHERE id_duelo=");
                sb.append(round.number);
            }
            // The UPDATE touches only the row whose id_duelo equals round.number; if there is no
            // such row, nothing changes.
            db.execSQL(sb.toString());
            db.close();
            idDuelo=round.number;
            return idDuelo;
        }
    }

    /**
     * Same flow as showTimeResult, but for points, where higher is better. Example: a stored 120
     * against 120 keeps 120 on screen; against 150, it saves 150 and shows the new record.
     */
    public void showPointsResult(String gameName, int points){
        txtFinPuntos.setText(getString(R.string.puntos));
        txtFinPuntosCant.setText(String.valueOf(points));
        txtMaxPuntos.setText(getString(R.string.max_puntuacion));
        // player.wins holds the stored best and must be an integer string.
        app.state.Player player = GameDataStore.getGameInfo(this,gameName);
        if(player==null){
            // A first game with 0 points shows 0 as the best score and saves no record.
            if(points==0) {
                txtMaxPuntos.setVisibility(View.VISIBLE);
                txtMaxPuntosCant.setVisibility(View.VISIBLE);
                txtNuevoRecord.setVisibility(View.GONE);
                txtMaxPuntosCant.setText(String.valueOf(points));
                return;
            }
            GameDataStore.saveRecord(this,false, gameName,String.valueOf(points).toString());
        }
        else{
            //Si en el juego ya tiene una puntuación más alta, se
            //muestra, en caso contrario se hace constar un nuevo
            //récord
            if (Integer.parseInt(player.wins)>=points){
                txtMaxPuntos.setVisibility(View.VISIBLE);
                txtMaxPuntosCant.setVisibility(View.VISIBLE);
                txtNuevoRecord.setVisibility(View.GONE);
                txtMaxPuntosCant.setText(player.wins);
                return;
            }else{
                GameDataStore.saveRecord(this,true, gameName, String.valueOf(points).toString());
            }
        }
        //Ahora si se ha conseguido récord
        txtMaxPuntos.setVisibility(View.GONE);
        txtMaxPuntosCant.setVisibility(View.GONE);
        txtNuevoRecord.setVisibility(View.VISIBLE);
        float outlineWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.6f, this.getResources().getDisplayMetrics()); // scale to using your display density.
        int color = Color.BLACK;
        txtNuevoRecord.setShadowLayer( outlineWidth, outlineWidth, outlineWidth, color);
    }
    /**
     * Checks the last signed-in account known to GoogleSignIn, not mSignedInAccount.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /**
     * Signs out when GoogleSignIn still has a last account and a client exists. SignOutListener
     * handles the result.
     */
    public void refreshSignInState() {
        if (isSignedIn()) {
            if (mSignInClient != null)
                mSignInClient.signOut().addOnCompleteListener(this,new SignOutListener(this));
        }
    }

    public boolean isPlayGamesAvailable() {
        boolean available = false;
        // getApplicationEnabledSetting throws IllegalArgumentException when the package is not
        // installed, which leaves the result false.
        try {
            int enabledSetting = context.getPackageManager()
                    .getApplicationEnabledSetting("com.google.android.play.games");
            // Play Games must not be disabled, either default or enabled, and Play services must
            // report SUCCESS.
            if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
                int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
                if (resultCode == ConnectionResult.SUCCESS) {
                    available = true;
                } else {
                    apiAvailability.isUserResolvableError(resultCode);
                }
            }
        } catch (IllegalArgumentException ignored) {}
        return available;
    }

    /**
     * Rebuilds the client and launches the interactive sign-in through signInLauncher, whose
     * handler stores either the account or the failure.
     */
    public void startSignIn() {
        if(isPlayGamesAvailable()){
            mSignInClient = GoogleSignIn.getClient(context,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                            .build());

            Intent intent = mSignInClient.getSignInIntent();
            signInLauncher.launch(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the 9001 result path. The 9004 leaderboard screen result falls through with no
        // action.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult with ApiException.class rethrows a failed sign-in as ApiException,
                // which is handled below.
                onSignInSuccess(task.getResult(ApiException.class));
            } catch (ApiException e) {
                String message = e.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                // Cleared on failure so submitScore and unlockAchievement become no-ops.
                mAchievementsClient = null;
                mLeaderboardsClient = null;
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void onSignInSuccess(GoogleSignInAccount account) {
        // The achievements and leaderboards clients are created only here. A successful sign-in
        // through signInLauncher sets the account but not these clients.
        mSignedInAccount = account;
        mAchievementsClient = Games.getAchievementsClient(this, account);
        mLeaderboardsClient = Games.getLeaderboardsClient(this, account);

        GamesClient gamesClient = Games.getGamesClient(this, account);

        PlayersClient playersClient = Games.getPlayersClient(this, account);

        // A failure to load the current player is reported with a toast.
        playersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        if (task.isSuccessful()) {
                            Player player = task.getResult();
                            player.getDisplayName();
                        } else {
                            Exception e = task.getException();
                            Toast.makeText(BaseActivity.this, getString(R.string.players_exception), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void countPlayedGame() {
        // When Fmt.isPago is set, games are not counted and no interstitial is ever loaded or
        // shown.
        if (ScoreFormatter.enabled)
            return;
        // Interstitial cycle. The counter climbs to 3, and the call that reaches 3 requests a
        // load. The next call, which finds it already at 3, shows the ad and restarts the count at
        // 0. So the ad is loaded after the third counted game and shown on the fourth.
        if(InterstitialCycle.pendingCount == 3) {
            // The reset to 0 happens inside the delayed task, 50 ms later, not at the moment of
            // posting.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("zzzChekMstrarIntrtitial", "mostrarAnuncioInterstitial");
                    showInterstitialAd();
                    InterstitialCycle.pendingCount=0;
                    // The fields are static, so the count and the cycles are shared by every
                    // screen.
                    InterstitialCycle.totalCount++;
                }
            }, 50);
        }
        else {
            InterstitialCycle.pendingCount++;
            Log.d("zzzChekMstrarIntrtitial", "Sumo uno. Juegos jugados: " + InterstitialCycle.pendingCount);
            // Loading starts one game early, so the ad has time to arrive before the next call
            // tries to show it.
            if (InterstitialCycle.pendingCount == 3) {
                requestInterstitialIfDue();
            }
        }
    }

    /**
     * Returns true whenever the count is at 3, whether or not a new load was started.
     */
    public boolean requestInterstitialIfDue() {
        if (ScoreFormatter.enabled)
            return false;
        Log.d("zzzChekPedirIntertitial", "Juegos jugados: " + InterstitialCycle.pendingCount);
        if (InterstitialCycle.pendingCount == 3) {
            // InterstitialCycle.interstitialRequested is set true by loadInterstitialAd and false by
            // showInterstitialAd. Testing it here skips a second load while an earlier one has not
            // yet been shown.
            if (!InterstitialCycle.interstitialRequested) {
                loadInterstitialAd();
                Log.d("zzzChekPedirIntertitial", "Cargado interstitial");
            }
            return true;
        }
        return false;
    }

    public void changeLeaderboardInfoVisibility(){
        // INVISIBLE rather than GONE, so the layout keeps its space whether or not the user is
        // signed in.
        if(isSignedIn())
            llClasificacion.setVisibility(View.VISIBLE);
        else
            llClasificacion.setVisibility(View.INVISIBLE);
    }

    /**
     * Offline, it shows a toast. When signed in, it opens the leaderboard screen with request code
     * 9004. Otherwise it shows an alert whose OK button SignInAlertListener handles.
     */
    public void showLeaderboard(String leaderboardId) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (!isConnected) {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        if (!isConnected) {
            networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        if (!isConnected) {
            Toast.makeText(this, getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
        } else if (isSignedIn()) {
            // The leaderboards client is built from the last signed-in account rather than
            // mLeaderboardsClient, so this works after a silent sign-in too.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            Games.getLeaderboardsClient(this, account).getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, 9004);
                        }
                    });
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.informacion);
            dialog.setMessage(R.string.Alerta_login_gp);
            dialog.setPositiveButton(R.string.aceptar, new SignInAlertListener(this));
            dialog.show();
        }
    }

    public void submitScore(String leaderboardId, long puntuacion){
        // Does nothing until onSignInSuccess has created the client.
        if(mLeaderboardsClient!=null){
            mLeaderboardsClient.submitScore(leaderboardId,puntuacion);
        }
    }

    /**
     * Like submitScore, this does nothing until onSignInSuccess has built the client, and nothing
     * after a failed sign-in has cleared it.
     */
    public void unlockAchievement(String achievementId){
        if(mAchievementsClient!=null)
            mAchievementsClient.unlock(achievementId);
    }

    /**
     * trySilentSignIn reports through this: success comes after the account is stored, and failure
     * comes before the games clients are cleared.
     */
    public interface SignInCallback{
        void onSignInSucceeded();
        void onSignInFailed();
    }

    /**
     * Rebuilds the client and tries a silent sign-in, with the same options as the other sign-in
     * paths.
     */
    public void trySilentSignIn(SignInCallback callback) {
        mSignInClient = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build());
        Task<GoogleSignInAccount> task =
                mSignInClient.silentSignIn();
        task.addOnCompleteListener((Activity) context, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task1) {
                if (task1.isSuccessful()) {
                    GoogleSignInAccount signedInAccount=task1.getResult();
                    mSignedInAccount=signedInAccount;
                    callback.onSignInSucceeded();

                } else {
                    callback.onSignInFailed();
                    mAchievementsClient = null;
                    mLeaderboardsClient = null;
                }
            }
        });
    }

    /**
     * Opens the cloud snapshot for mSignedInAccount and passes the result to
     * SnapshotWriteListener, together with a holder for resultListener.
     */
    public void syncWithCloud(SignInResultListener resultListener) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (!isConnected) {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        if (!isConnected) {
            networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        // Offline, or without mSignedInAccount, the listener is told that the sync failed.
        if(isConnected) {
            if(mSignedInAccount!=null){
                SnapshotManager snapshotManager = new SnapshotManager(
                        context, mSignedInAccount);
                SnapshotCallbackHolder callback = new SnapshotCallbackHolder();
                callback.resultListener = resultListener;
                // openSnapshot receives null. SnapshotWriteListener gets both the manager and the
                // holder that carries resultListener.
                snapshotManager.openSnapshot(null).addOnCompleteListener(new SnapshotWriteListener(snapshotManager,callback));
                return;
            }
        }
        // A null resultListener gets no report. Otherwise it receives a task that has already
        // failed.
        if (resultListener != null)
            resultListener.onResult(Tasks.<GameInfo>forException(new Exception("offline or not signed in")));
    }

    @Override
    public void attachBaseContext(Context pContext) {
        // LocaleHelper wraps the context first, and ContextWrapperUtil is applied to that result.
        pContext = LocaleHelper.wrapContext(pContext);
        super.attachBaseContext(ContextWrapperUtil.apply(pContext));
        // On API 25 and lower, an empty override is applied so that applyOverrideConfiguration
        // below can install the stored language.
        if ( android.os.Build.VERSION.SDK_INT <=  android.os.Build.VERSION_CODES.N_MR1)
            applyOverrideConfiguration(new Configuration());
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        String langActual = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Idioma", "").toString();
        // An empty "Idioma" passes the given configuration through unchanged. Otherwise the
        // application configuration, set to that locale, replaces it.
        if(!langActual.equals("")) {
            Configuration config = getApplicationContext().getResources().getConfiguration();
            // The stored value is used as a language code only, for example "es", with no region.
            Locale locale = new Locale(langActual);
            config.locale = locale;
            config.setLocale(locale);
            overrideConfiguration = config;
        }
        // Either the adjusted application configuration or the one given is passed on to the
        // superclass.
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public interface SignInResultListener {
        void onResult(Task<GameInfo> signInTask);
    }

    // The same methods under the names the games and screens call them by.

    public HashMap<String, Boolean> loadGamesPlayed(String gameName1, String gameName2, String gameName3) {
        return getGamesFromDB(gameName1, gameName2, gameName3);
    }

    public void saveScoreRecord(String achievementName) {
        saveAchievement(achievementName);
    }

    /**
     * Delegates to showTimeResult, which both saves the record and fills the result labels.
     */
    public void saveRecord(String gameName) {
        showTimeResult(gameName);
    }

    /**
     * Delegates to showPointsResult, which both saves the record and fills the result labels.
     */
    public void saveGameScore(String gameName, int points) {
        showPointsResult(gameName, points);
    }

    public void prepareInterstitialAd() {
        loadInterstitialAd();
    }

    public void cargaDificultades() {
        findDifficultyButtons();
    }

    public void selectDificultadVisual(int difficulty) {
        setDifficultySelected(difficulty);
    }

    public void updateLeaderboardVisibility() {
        changeLeaderboardInfoVisibility();
    }

    public void showRewardOption(boolean visible, RewardCallback callback) {
        setRewardButtonVisible(visible, callback);
    }

    /**
     * Same as showRewardOption: both store the callback only when the button is made visible.
     */
    public void offerDoubleCoins(boolean visible, RewardCallback callback) {
        setRewardButtonVisible(visible, callback);
    }

    public boolean isMusicEnabled() {
        return isMusicOn();
    }

    public String getLanguageCode() {
        return changeLanguageFirst();
    }

    public interface GameListener {}

    public interface MarkerInterface {}

    /**
     * Carries the listener that SnapshotWriteListener tells about the end of the save.
     */
    public static class SnapshotCallbackHolder implements SnapshotManager.SnapshotCallback {
        public SignInResultListener resultListener;
    }
}

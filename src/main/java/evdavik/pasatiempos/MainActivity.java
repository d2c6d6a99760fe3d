/*
 * Runs the home screen: it wires the menu buttons, runs a reward chest with a cooldown, launches
 * the purchase screen and reports what was bought, and builds the settings and avatar editor
 * dialogs. onCreate handles the crash notice, ad consent, billing and ad setup, then onResume
 * refreshes the chest, logo and coin totals on every return. The chestOpening and adPending flags
 * are shared by openChest, updateChestState, abrirCofre, the rewarded-ad path and onResume to
 * decide whether the chest can be opened or redrawn. Handlers that open another screen or dialog
 * first call setButtonsClickable(false), and onResume or a failure path turns the buttons back on.
 */
package evdavik.pasatiempos;

import app.avatar.AvatarAdapter;
import app.avatar.AvatarEditor;
import app.avatar.AvatarSelectionHandler;
import app.avatar.BodyCategoryClickListener;
import app.avatar.ConfirmSaveClickListener;
import app.avatar.DialogDismissListener;
import app.avatar.DismissDialogClickListener;
import app.avatar.EyesCategoryClickListener;
import app.avatar.HeadCategoryClickListener;
import app.avatar.MouthCategoryClickListener;
import app.avatar.ShareClickListener;
import app.avatar.StoreClickListener;
import app.callbacks.ChestCountdownTimer;
import app.callbacks.ContactSupportListener;
import app.callbacks.MainActivityBillingListener;
import app.callbacks.MainToMenuClickListener;
import app.callbacks.TwoPlayersButtonListener;
import app.menu.BaseActivity;
import app.state.Avatar;
import app.state.ScoreFormatter;
import app.ui.BillingHelper;
import app.ui.ConsentDialog;
import app.ui.ConsentUpdateListener;
import app.ui.CrashRestartHandler;
import app.ui.PurchaseBillingListener;
import app.ui.SettingsDialog;
import app.ui.WheelDialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import evdavik.pasatiempos.complementos.GameDataStore;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends BaseActivity {

    public Button onePlayerButton;
    public Button twoPlayersButton;
    public LinearLayout chestLayout;
    public LinearLayout refreshChestLayout;
    public ImageView logoImage;
    public ImageButton carButton;
    public BillingHelper billingManager;
    public TextView titleView;
    public AvatarEditor avatarDialog;
    public TextView chestTimerText;
    public SharedPreferences prefs;
    public CountDownTimer chestTimer;
    /**
     * Pulsing scale animation shown while the chest is ready; it is cancelled before any new one
     * starts and whenever the chest is tapped or goes into cooldown.
     */
    public ObjectAnimator chestAnimator;
    /**
     * True while the wheel dialog is up or a cooldown is running; abrirCofre refuses to open the
     * chest while it is set.
     */
    public boolean chestOpening;
    public TextView tapToOpenText;
    /**
     * Set while a rewarded ad for the chest is in progress, so onResume does not redraw the chest
     * over the ad flow; cleared by the wheel result or by onRewardFailed.
     */
    public boolean adPending;
    public boolean statusFlag = false;
    public boolean initialized;
    /**
     * In onCreate this is the same object as billingManager, and both stay null when there is no
     * connection at startup.
     */
    public BillingHelper billingHelper;
    /**
     * Passed as the second total to the wheel dialog, so the chest wheel always shows zero head
     * points.
     */
    public static final int ZERO_VALUE=0;

    /**
     * Shows the open chest and the wheel dialog with the current coin total, and sets chestOpening
     * so a second tap cannot open another wheel. When the wheel reports a result, the listener
     * credits the coins, starts the cooldown and redraws the totals and chest state.
     */
    public final void openChest() {

        ImageButton chestButton = findViewById(R.id.btnCofre);

        chestButton.setImageResource(R.drawable.cofre_abierto);
        chestOpening = true;

        WheelDialog wheelDialog = new WheelDialog();

        String monedasTXT = String.valueOf(GameDataStore.getMonMaxScore(this.getApplicationContext()));
        String headsTXT=String.valueOf(ZERO_VALUE);

        wheelDialog.show(this,monedasTXT,headsTXT,false);
        wheelDialog.resultListener = new WheelDialog.ResultListener() {

            @Override
            public void onResult(int result) {

                chestButton.setImageResource(R.drawable.cofre);
                chestOpening = false;
                // Clearing adPending here ends the rewarded-ad path too, because that path also
                // opens the chest through this method.
                adPending = false;

                int coins = GameDataStore.getMonMaxScore(getApplicationContext());
                // The amount simplifies to result * 50 because coins is added and then subtracted;
                // for example, a result of 3 passes 150.
                GameDataStore.updateScores(getApplicationContext(),true,coins + (result * 50)-coins, 0);
                GameDataStore.getMonRecord(getApplicationContext());

                // Key 2 is the same one updateChestState reads with getRemainingTime, so saving
                // the start time here is what puts the chest into cooldown.
                GameDataStore.saveStartTime(MainActivity.this, 2);
                // The view argument is not used, so null is passed from code.
                refreshCoins(null);
                updateChestState();
            }
        };
    }

    /**
     * Shows the coin and head-point totals (rows mon and pts), also in the avatar editor when it
     * has been opened.
     */
    public void refreshCoins(View view) {
        GameDataStore.getMonRecord(getApplicationContext());
        GameDataStore.getPointsRecord(getApplicationContext());
        TextView coinsTotal = findViewById(R.id.txtMonedas);
        coinsTotal.setText(ScoreFormatter.formatScore());
        TextView pointsTotal = findViewById(R.id.txtPtsCabeza);
        pointsTotal.setText(ScoreFormatter.formatTime());
        // avatarDialog exists only after the logo has been tapped, and its coinsText is set while
        // that dialog is built, so both checks are needed before the first tap.
        if (avatarDialog != null && avatarDialog.coinsText != null) {
            avatarDialog.coinsText.setText(ScoreFormatter.formatScore());
        }
    }

    /**
     * Draws the chest from the time left under key 2. Any nonzero value, negative included, is
     * treated as a running cooldown: it shows a disabled chest and a countdown, and it offers the
     * watch-an-ad button unless an ad was already watched in this cycle. Zero means ready: it
     * resets the watched-ad flag, shows the tap hint and starts a pulse animation.
     */
    public final void updateChestState() {

        long timeLeft = GameDataStore.getRemainingTime(this, 2);

        if (timeLeft != 0) {

            // Blocks abrirCofre for the length of the cooldown.
            chestOpening = true;

            if (chestAnimator != null) chestAnimator.cancel();

            chestTimerText.setVisibility(View.VISIBLE);

            ImageButton chestButton = findViewById(R.id.btnCofre);

            chestButton.setImageResource(R.drawable.cofre_disabled);

            tapToOpenText.setVisibility(View.GONE);

            // Cancelling first keeps repeated calls, from onResume and the wheel result, from
            // leaving two countdowns updating the same text.
            if (chestTimer != null) chestTimer.cancel();

            String nextTxt = this.getString(R.string.proximo);

            // Ticks once per 1000 ms, and the string passed in is the label for the next-opening
            // text.
            chestTimer = new ChestCountdownTimer(this, timeLeft, 1000, nextTxt);

            chestTimer.start();

            boolean visto = prefs.getBoolean("vistoAnuncioAbrirCofre", false);

            if (!visto) {
                // The ad button is only hidden by onRewardReady, not by the ready branch below.
                refreshChestLayout.setVisibility(View.VISIBLE);
            }

        } else {

            // Clearing the watched-ad flag once the cooldown ends lets the next cooldown offer the
            // ad button again.
            if (prefs.getBoolean("vistoAnuncioAbrirCofre",false)){

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("vistoAnuncioAbrirCofre",false);
                editor.commit();
            }

            chestTimerText.setVisibility(View.GONE);
            tapToOpenText.setVisibility(View.VISIBLE);

            if (chestAnimator != null) {
                chestAnimator.cancel();
            }

            // Each holder has a single target value, so the chest scales from its current size to
            // 1.1 over 1500 ms, then reverses, forever.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.1f);

            chestAnimator = ObjectAnimator.ofPropertyValuesHolder(chestLayout, scaleX, scaleY);
            chestAnimator.setDuration(1500);
            chestAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            chestAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            chestAnimator.start();
        }
    }

    /**
     * Tap handler for the chest: it stops the pulse and hides the hint before opening, and does
     * nothing during the wheel or a cooldown.
     */
    public void abrirCofre(View view) {

        if (!chestOpening) {
            if (chestAnimator != null)
                chestAnimator.cancel();

            tapToOpenText.setVisibility(View.GONE);

            openChest();
        }
    }

    /**
     * Turns the main buttons off, then checks for a connection: Wi-Fi first, then mobile, then
     * whatever network is active, with any one being enough. With no connection it shows a notice
     * and turns the buttons back on. Otherwise it opens the purchase screen through
     * purchaseLauncher, and onResume turns the buttons back on when it closes.
     */
    public void comprar(View view) {

        setButtonsClickable(false);
        int connect = 0;
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi == null || !wifi.isConnected()) {

            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mobile == null || !mobile.isConnected()) {

                NetworkInfo net = connManager.getActiveNetworkInfo();

                if (net != null && net.isConnected()) {
                    connect = 1;
                }

            } else {
                connect = 1;
            }

        } else {
            connect = 1;
        }

        if (connect == 0) {
            Toast.makeText(this, this.getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
            setButtonsClickable(true);

        } else {

            Intent intent = new Intent(this.getApplicationContext(), DialogCompraActivity.class);
            // The second argument is the launch options, and null means none.
            purchaseLauncher.launch(intent,null);

            int enter = R.anim.dialog_in;
            int exit = R.anim.fade_out;

            overridePendingTransition(enter, exit);

        }
    }

    /**
     * Covers five controls; the chest button is not among them and relies on the chestOpening
     * guard instead.
     */
    public final void setButtonsClickable(boolean clickable) {

        onePlayerButton.setClickable(clickable);
        twoPlayersButton.setClickable(clickable);
        refreshChestLayout.setClickable(clickable);
        carButton.setClickable(clickable);
        logoImage.setClickable(clickable);
    }

    /**
     * Opens the settings dialog and reacts to its callbacks: a restore reloads totals, chest state
     * and logo; the sign-in switch starts or re-checks sign-in; and music changes go to the base
     * activity.
     */
    public void ajustes(View view) {
        SettingsDialog settingsDialog = new SettingsDialog();

        settingsDialog.show(this);

        settingsDialog.listener = new SettingsDialog.SettingsListener() {

            @Override
            public void onRestoreRequested() {

                // The records are read before refreshCoins, matching the order refreshCoins itself
                // uses.
                GameDataStore.getPointsRecord(MainActivity.this);
                GameDataStore.getMonRecord(MainActivity.this);

                updateChestState();
                Bitmap logoBitmap = GameDataStore.loadLogoBitmap(getApplicationContext());
                logoImage.setImageBitmap(logoBitmap);
                refreshCoins(null);
            }

            @Override
            public void onConnectGpgChanged(boolean enable) {
                if (enable) {
                    startSignIn();

                } else {
                    refreshSignInState();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onMusicChanged(boolean estado) {
                setMusicOn(estado);
            }

            @Override
            public void onSongChanged(boolean nextTrack) {
                // A song change is ignored while music is off.
                if (MainActivity.this.isMusicEnabled()) {
                    MainActivity.this.changeSong(nextTrack);
                }
            }
        };
    }

    /**
     * Handles results for request code 1 with data: the "monedas" extra names the product, and the
     * message shows 2000, 5000 or 10000 coins for monedas0 to monedas2. The noads1 to noads3 codes
     * add a purchase-complete line above 5000, 10000 or 20000 coins. Any other code shows the
     * congratulations dialog with an empty message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && data != null) {
            String dato = data.getExtras().getString("monedas");
            String mon = "";

            if (dato.equals("monedas0")) {

                // The "xxxx" placeholder in the string resource is swapped for the amount, grouped
                // by the locale formatter set in onCreate, for example 2,000 in English.
                mon = this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(2000));
            } else if (dato.equals("monedas1")) {

                mon = this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));
            } else if (dato.equals("monedas2")) {

                mon = this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));
            } else if (dato.equals("noads1")) {

                mon = this.getString(R.string.compra_completada) + "\n" + this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));
            } else if (dato.equals("noads2")) {

                mon = this.getString(R.string.compra_completada) + "\n" + this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));
            } else if (dato.equals("noads3")) {

                mon = this.getString(R.string.compra_completada) + "\n" + this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(20000));
            }

            GameDataStore.showDialog(this, this.getString(R.string.enhorabuena), mon);
        }
    }

    /**
     * Sets up the screen in a fixed order. The crash handler is installed first, the views and the
     * shared number formatter are set up before anything formats a total, and prefs is loaded
     * before the consent check and before onResume reads it. Consent, billing and the ad library
     * are then started, layout tweaks are applied for some languages, and the logo is wired to
     * build the avatar editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // gameStarted is reset here and again in onResume.
        gameStarted = false;

        // ========= OTROS
        // Gestionar cierre repentino e inesperado
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));

        FirebaseAnalytics.getInstance(this);
        onePlayerButton = findViewById(R.id.btnUnJugador);
        onePlayerButton.setOnClickListener(new MainToMenuClickListener(this));
        twoPlayersButton = findViewById(R.id.btnSyteTix);
        twoPlayersButton.setOnClickListener(new TwoPlayersButtonListener(this));
        refreshChestLayout = findViewById(R.id.llBtnRefrescarCofre);
        chestLayout = findViewById(R.id.llCofre);
        tapToOpenText = findViewById(R.id.txtTocaAbrir);
        chestTimerText = findViewById(R.id.txtTimerAbrirCofre);
        carButton = findViewById(R.id.btnCarro);

        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        formatter.setGroupingUsed(true);

        // Both ScoreFormatter fields point to one grouping formatter for the default locale, used
        // by formatScore and by the purchase messages.
        ScoreFormatter.formatter = formatter;
        ScoreFormatter.numberFormat = formatter;

        GameDataStore.getMonRecord(getApplicationContext());
        GameDataStore.getPointsRecord(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean aceptadoPrivacidad = prefs.getBoolean("aceptadoPrivacidad", false);

        // ========= ANUNCIOS Y REGIÓN UE

        if (!aceptadoPrivacidad) {

            boolean enEU = false;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("personalizedAds", "si");
            editor.commit();

            ConsentDialog consentDialog = new ConsentDialog(this);

            int connect = 0;

            ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifi == null || !wifi.isConnected()) {

                NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (mobile == null || !mobile.isConnected()) {

                    NetworkInfo net = connManager.getActiveNetworkInfo();

                    if (net != null && net.isConnected()) {
                        connect = 1;
                    }

                } else {
                    connect = 1;
                }
            } else {
                connect = 1;
            }

            // With no connection the region cannot be checked, so the user is treated as in the EU
            // and shown the consent dialog directly.
            if (connect == 0) {
                enEU = true;
                editor.putBoolean("enEU", enEU);
                editor.commit();
                consentDialog.showConsentDialog();

            } else {
                // With a connection, the consent library is asked about this publisher id, and
                // ConsentUpdateListener gets the answer along with the consent dialog.
                ConsentInformation consentInformation = ConsentInformation.getInstance(consentDialog.activity);
                String[] publisherIds = {consentDialog.activity.getString(R.string.publisherId)};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(consentDialog));
            }
        }

        // ========= MENSAJE ERROR
        Intent intent = getIntent();

        // CrashRestartHandler may relaunch with the "crash" extra, and then an error notice is
        // shown that cannot be dismissed by tapping outside, with a button to contact support.
        boolean crash = intent.getBooleanExtra("crash", false);

        if (crash) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.informacion);
            builder.setMessage(R.string.msg_error);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.aceptar, null);
            builder.setNegativeButton(this.getString(R.string.enviar_mensaje), new ContactSupportListener(this));

            builder.show();
        }

        // ========= Comprobar acceso a Internet
        boolean connection = false;

        ConnectivityManager connMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo == null || !wifiInfo.isConnected()) {
            NetworkInfo netMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (netMobile == null || !netMobile.isConnected()) {
                NetworkInfo netActive = connMgr.getActiveNetworkInfo();

                if (netActive != null && netActive.isConnected()) {
                    connection = true;
                }
            } else {
                connection = true;
            }
        } else {
            connection = true;
        }
        // ========= BILLING
        if (connection) {

            billingManager = new BillingHelper(this);
            billingHelper = billingManager;
            try {
                MainActivityBillingListener clientStateListener = new MainActivityBillingListener(this);

                // billingManager gets purchase updates as the client's listener, and
                // PurchaseBillingListener gets the connection result, passed on to
                // MainActivityBillingListener.
                billingManager.billingClient = BillingClient.newBuilder(this).setListener(billingManager).enablePendingPurchases().build();

                billingManager.billingClient.startConnection(new PurchaseBillingListener(billingManager, clientStateListener));
            } catch (Exception ignored) {
            }
        }

        // ========= MOBILE ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // ========= IDIOMA, LOGO
        String language = GameDataStore.getChosenLanguage(this);

        // For Japanese, Korean and any Chinese variant, the button container gets a top margin the
        // size of the imgReloj dimension.
        if (language.equals("ja") || language.equals("ko") || language.contains("zh")) {

            LinearLayout contenedorBotones = findViewById(R.id.llContenedorBtnes);
            RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)contenedorBotones.getLayoutParams();

            rl.setMargins(0,(int)getResources().getDimension(R.dimen.imgReloj),0,0);
            contenedorBotones.setLayoutParams(rl);
        }

        // The logo hint stays visible until the tocadoLogo preference is set.
        boolean tocadoLogo = prefs.getBoolean("tocadoLogo",false);

        if (!tocadoLogo) {

            TextView txtLogo = findViewById(R.id.txtTocaCambiarLogo);

            txtLogo.setVisibility(View.VISIBLE);
        }

        titleView = findViewById(R.id.txtTitulo);
        logoImage = findViewById(R.id.imgLogo);

        Bitmap logoBitmap = GameDataStore.loadLogoBitmap(getApplicationContext());

        logoImage.setImageBitmap(logoBitmap);

        // Tapping the logo builds a new avatar editor each time: it links the dialog's images,
        // category buttons and item list to the editor, loads the saved selections, draws each
        // part and wires the buttons.
        logoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                setButtonsClickable(false);

                MainActivity activity = MainActivity.this;

                avatarDialog = new AvatarEditor();
                avatarDialog.activity = activity;
                avatarDialog.titleView = titleView;

                final Dialog dialog = new Dialog(activity);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.change_avatar_screen);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

                dialog.setOnDismissListener(new DialogDismissListener(avatarDialog));

                // The eye images listed here, ojos12 to ojos20 without ojos15, are mapped to the
                // mouth part; when the saved eyes are one of them, the mouth is cleared and its
                // button is turned off.
                avatarDialog.parts = new HashMap<>();
                avatarDialog.parts.put("ojos12.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos13.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos14.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos16.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos17.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos18.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos19.png", Avatar.BodyPart.BOCA);
                avatarDialog.parts.put("ojos20.png", Avatar.BodyPart.BOCA);

                TextView totalCoinsText = dialog.findViewById(R.id.txtMonedasUsuario);

                avatarDialog.coinsText = totalCoinsText;
                avatarDialog.coinsText.setText(ScoreFormatter.formatScore());

                ImageView base = dialog.findViewById(R.id.imgBase);
                ImageView head = dialog.findViewById(R.id.imgCabeza);
                ImageView eyes = dialog.findViewById(R.id.imgOjos);
                ImageView mouth = dialog.findViewById(R.id.imgBoca);
                ImageView body = dialog.findViewById(R.id.imgCuerpo);
                ImageButton headBtn = dialog.findViewById(R.id.btnCabeza);
                BodyCategoryClickListener listener = new BodyCategoryClickListener(avatarDialog);

                headBtn.setOnClickListener(new HeadCategoryClickListener(avatarDialog));
                headBtn.setSelected(true);
                avatarDialog.headButton = headBtn;
                avatarDialog.eyesButton = dialog.findViewById(R.id.btnOjos);
                avatarDialog.eyesButton.setOnClickListener(new EyesCategoryClickListener(avatarDialog));
                avatarDialog.mouthButton = dialog.findViewById(R.id.btnBoca);
                avatarDialog.mouthButton.setOnClickListener(new MouthCategoryClickListener(avatarDialog));
                avatarDialog.bodyButton = dialog.findViewById(R.id.btnCuerpo);
                avatarDialog.bodyButton.setOnClickListener(listener);
                avatarDialog.baseImage = base;
                avatarDialog.headImage = head;
                avatarDialog.eyesImage = eyes;
                avatarDialog.mouthImage = mouth;
                avatarDialog.bodyImage = body;

                int orientation = RecyclerView.HORIZONTAL;

                LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, orientation, false);

                avatarDialog.recyclerView = dialog.findViewById(R.id.recycler_view);
                avatarDialog.recyclerView.setLayoutManager(layoutManager);
                // Saved selections are keyed by part name: cabeza, ojos, boca and cuerpo.
                avatarDialog.selections = GameDataStore.getSelectedItems(avatarDialog.activity);

                if (avatarDialog.parts.containsKey(avatarDialog.selections.get("ojos"))) {
                    if (avatarDialog.parts.get(avatarDialog.selections.get("ojos")) == Avatar.BodyPart.BOCA) {
                        avatarDialog.mouthImage.setImageBitmap(null);
                        avatarDialog.mouthButton.setEnabled(false);
                    }
                }

                avatarDialog.categories = GameDataStore.getItemsByCategory(avatarDialog.activity);
                // The editor opens on the head category, which matches the head button being
                // marked as selected above.
                avatarDialog.currentPart = Avatar.BodyPart.CABEZA;
                avatarDialog.currentItems = avatarDialog.getPartItems(avatarDialog.currentPart);

                AvatarAdapter adapter = new AvatarAdapter(avatarDialog.activity, avatarDialog.currentItems);

                avatarDialog.adapter = adapter;
                // The adapter's highlight and the initial scroll both use the editor's
                // selectedIndex, so the chosen item is marked and in view.
                avatarDialog.adapter.selectedIndex = avatarDialog.selectedIndex;
                avatarDialog.recyclerView.setAdapter(avatarDialog.adapter);
                avatarDialog.recyclerView.scrollToPosition(avatarDialog.selectedIndex);
                adapter.listener = new AvatarSelectionHandler(avatarDialog);

                Bitmap head1 = avatarDialog.loadPartBitmap(avatarDialog.selections.get("cabeza"), "cabeza");

                avatarDialog.headImage.setImageBitmap(head1);

                Bitmap eyes1 = avatarDialog.loadPartBitmap(avatarDialog.selections.get("ojos"), "ojos");

                avatarDialog.eyesImage.setImageBitmap(eyes1);

                Bitmap mouth1 = avatarDialog.loadPartBitmap(avatarDialog.selections.get("boca"), "boca");

                // When the mouth button was turned off by the eyes check, the mouth image is left
                // empty.
                if (avatarDialog.mouthButton.isEnabled()) avatarDialog.mouthImage.setImageBitmap(mouth1);

                Bitmap body1 = avatarDialog.loadPartBitmap(avatarDialog.selections.get("cuerpo"), "cuerpo");

                avatarDialog.bodyImage.setImageBitmap(body1);

                LinearLayout totalCoinsLayout = dialog.findViewById(R.id.llMonedas);

                totalCoinsLayout.setOnClickListener(new StoreClickListener(avatarDialog));

                Button AceptarBTN = dialog.findViewById(R.id.btnAceptar);

                AceptarBTN.setOnClickListener(new ConfirmSaveClickListener(avatarDialog, dialog));

                Button CancelarBTN = dialog.findViewById(R.id.btnCancelar);

                CancelarBTN.setOnClickListener(new DismissDialogClickListener(avatarDialog, dialog));

                ImageButton shareBTN = dialog.findViewById(R.id.btnCompartir);

                shareBTN.setOnClickListener(new ShareClickListener(avatarDialog));

                // The dialog is not shown while the activity is finishing, and any exception from
                // show is ignored.
                if (!avatarDialog.activity.isFinishing()) {

                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
                avatarDialog.listener = new AvatarEditor.EditorListener() {

                };
            }

        });
    }

    /**
     * Redraws the chest unless a rewarded ad is in progress, reloads the logo once if the
     * downloaded-logo flag is set (then clears it), refreshes the totals and turns the buttons
     * back on after any dialog or screen that turned them off.
     */
    @Override
    public void onResume() {
        super.onResume();
        gameStarted = false;

        if (!adPending) {
            updateChestState();
        }
        boolean logoDescargado = prefs.getBoolean("logoDescargadoGPG", false);

        if (logoDescargado) {
            Bitmap logoBitmap = GameDataStore.loadLogoBitmap(getApplicationContext());

            logoImage.setImageBitmap(logoBitmap);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("logoDescargadoGPG", false);
            editor.commit();
        }
        refreshCoins(null);
        setButtonsClickable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The chest countdown holds this screen's views, so it stops with the screen.
        if (chestTimer != null) chestTimer.cancel();
    }

    /**
     * Starts the rewarded ad that skips the chest cooldown: it turns the buttons off and sets
     * adPending. When the reward arrives it hides the countdown and ad button, marks the ad as
     * watched for this cycle and opens the chest without checking chestOpening.
     */
    public void verAnuncioAbrirCofre(View view) {

        setButtonsClickable(false);
        adPending = true;
        rewardCallback = new RewardCallback() {
            @Override
            public void onRewardReady() {
                chestTimerText.setVisibility(View.GONE);
                refreshChestLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor=prefs.edit();
                editor.putBoolean("vistoAnuncioAbrirCofre",true);
                editor.commit();
                openChest();
            }
        };
        // The request goes through the base activity, which later calls either rewardCallback or
        // onRewardFailed.
        verAnuncioRecompensado(null);
    }

    /**
     * Undoes the setup from verAnuncioAbrirCofre so the screen works again. The chest view is left
     * as it was.
     */
    @Override
    public void onRewardFailed() {
        adPending = false;
        setButtonsClickable(true);
    }

    /**
     * Opens the developer's page in the store app, and falls back to the same page on the Google
     * Play website when no app handles the market link.
     */
    public void moreApps(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Acme Apps"));
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Apps"));

            startActivity(intent);
        }
    }

    /**
     * Opens this app's store listing by package name, with the same fallback from the market link
     * to the Google Play website.
     */
    public void rateApp(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            startActivity(intent);
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the AndroidX
     * result API requires. Only RESULT_OK with data is handled, and the "monedas" extra picks both
     * the message and any extra effect.
     */
    public ActivityResultLauncher<Intent> purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

            if (result.getResultCode() == Activity.RESULT_OK) {

                Intent intentResult = result.getData();
                String mon = "";

                if (intentResult != null) {

                    String dato = intentResult.getExtras().getString("monedas");

                    if (dato.equals("anuncio")) {

                        // The "anuncio" result saves a start time under key 1, a different key
                        // from the chest's key 2, and reports 100 coins.
                        GameDataStore.saveStartTime(MainActivity.this, 1);
                        mon = MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(100));

                    } else if (dato.equals("monedas0")) {

                        mon = MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(2000));

                    } else if (dato.equals("monedas1")) {

                        mon = MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));

                    } else if (dato.equals("monedas2")) {

                        mon = MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));

                    } else if (dato.equals("noads1")) {

                        mon = MainActivity.this.getString(R.string.compra_completada) + "\n" + MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(5000));

                    } else if (dato.equals("noads2")) {

                        mon = MainActivity.this.getString(R.string.compra_completada) + "\n" + MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(10000));

                    } else if (dato.equals("noads3")) {

                        mon = MainActivity.this.getString(R.string.compra_completada) + "\n" + MainActivity.this.getString(R.string.recibido_monedas).replace("xxxx", ScoreFormatter.formatter.format(20000));
                    }

                    // Any noads product also stores the no-ads state and sets
                    // ScoreFormatter.enabled right away.
                    if (dato.equals("noads1") || dato.equals("noads2") || dato.equals("noads3")) {

                        GameDataStore.updateTestGame(MainActivity.this.getApplicationContext(), true);
                        ScoreFormatter.enabled = true;
                    }
                    GameDataStore.showDialog(MainActivity.this, MainActivity.this.getString(R.string.enhorabuena), mon);

                    // Keeps the avatar editor's coin label current when an editor has been built,
                    // since purchases can start from its coin area.
                    if (avatarDialog != null) {
                        avatarDialog.coinsText.setText(ScoreFormatter.formatScore());
                    }
                }
            }
        }
    });
}

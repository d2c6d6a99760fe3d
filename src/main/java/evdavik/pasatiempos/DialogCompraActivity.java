/*
 * Runs a dialog-styled purchase screen where the player can buy six store products or watch a
 * rewarded video for coins. onCreate binds background music, wires the buttons, writes fixed coin
 * amounts, and calls loadSkuDetails, which fetches products through BillingHelper and prints their
 * prices on the six purchase buttons. Each purchase button stores a one-based option in
 * selectedOption, and launchPurchase uses that option to pick a product from the shared
 * skuDetailsList. The watch-ad button checks connectivity, shows a progress dialog and hands
 * loading to RewardedAdLoader with a VideoAdLoadListener. onResume and onPause restart and pause
 * the music and the countdown that keeps the ad button disabled.
 */
package evdavik.pasatiempos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;

import evdavik.pasatiempos.complementos.GameDataStore;
import evdavik.pasatiempos.complementos.MusicService;

import app.callbacks.AdCountdownTimer;
import app.callbacks.DialogCompraListener;
import app.callbacks.VideoAdLoadListener;
import app.locale.LocaleUtils;
import app.state.ScoreFormatter;
import app.ui.BillingHelper;
import app.ui.LocaleHelper;
import app.ui.RewardedAdLoader;

import java.util.ArrayList;

public class DialogCompraActivity extends Activity implements ServiceConnection
{
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it is null until the binding
     * completes, so onResume and onPause check it before use.
     */
    public MusicService musicService;
    /**
     * One-based choice: 1 to 3 come from the coin buttons and 4 to 6 from the noAd buttons.
     * launchPurchase subtracts 1, so option 2 selects skuDetailsList index 1.
     */
    public int selectedOption = 2;
    public Button watchAdButton, coinButton0, coinButton1, coinButton2, noAdButton1, noAdButton2, noAdButton3;

    public BillingHelper billingManager;
    /**
     * Static, so it is shared by every instance of this activity. It stays null until a billing
     * callback delivers a list. If a purchase button is tapped before then, launchPurchase throws,
     * and the click handler turns that into an error toast.
     */
    public static ArrayList<SkuDetails> skuDetailsList;

    /**
     * Replaced on each showProgressDialog call; the billing callback and the ad error path dismiss
     * whichever dialog is current.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onResume only while an ad wait remains, and cancelled in onPause so it stops
     * ticking while the screen is hidden.
     */
    public CountDownTimer countDownTimer;

    /**
     * cancelled becomes true when the ad progress dialog is cancelled. serviceBound records that
     * bindService returned without an exception, so onDestroy unbinds only in that case.
     */
    public boolean adPending, cancelled = false, serviceBound = false, purchaseInProgress = false;

    /** Receives the store's products from BillingHelper.getSkuDetails; null when billing is unavailable. */
    public interface InventoryReceiver extends BillingHelper.InventoryListener {
    }

    /**
     * Passes the product at index selectedOption - 1 to BillingHelper.sendPurchaseResult, with a
     * DialogCompraListener bound to this activity. If the list is null or too short, this throws;
     * every caller catches that.
     */
    public static void launchPurchase(DialogCompraActivity activity) {
        activity.purchaseInProgress = false;
        activity.billingManager.sendPurchaseResult(skuDetailsList.get(activity.selectedOption - 1), new DialogCompraListener(activity));
    }

    /**
     * The progress dialog is cancelable but has no cancel listener. A new BillingHelper is
     * assigned before the asynchronous fetch, so onResume sees billingManager as non-null and does
     * not start a second load.
     */
    public final void loadSkuDetails() {
        showProgressDialog(false, true);
        // Initialize the BillingHelper class to manage the billing logic
        billingManager = new BillingHelper(this);
        // on_failed stays true when the list is null or has fewer than six products. In that case
        // get() throws, the exception is swallowed, and earlier buttons keep any prices already
        // set. For example, with four products, the three coin buttons and noAdButton1 get prices,
        // get(4) throws, and the error toast still appears.
        billingManager.getSkuDetails((list) -> {
            boolean on_failed = true;
            if (list != null) {
                skuDetailsList = new ArrayList<>();
                for (SkuDetails skuDetails : list) {
                    skuDetailsList.add(skuDetails);
                }
                try {
                    coinButton0.setText(skuDetailsList.get(0).getPrice());
                    coinButton1.setText(skuDetailsList.get(1).getPrice());
                    coinButton2.setText(skuDetailsList.get(2).getPrice());

                    noAdButton1.setText(skuDetailsList.get(3).getPrice());
                    noAdButton2.setText(skuDetailsList.get(4).getPrice());
                    noAdButton3.setText(skuDetailsList.get(5).getPrice());
                    on_failed = false;
                } catch (Exception ex) {
                }
            }
            // Dismissed in every outcome, before any toast is scheduled.
            progressDialog.dismiss();
            // The failure toast goes through a main-looper Handler with a 200 ms delay.
            if (on_failed) new Handler(getMainLooper()).postDelayed(() -> Toast.makeText(this.getApplicationContext(), this.getString(R.string.error_rec_dat_compra), Toast.LENGTH_LONG).show(), 200);
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Locks portrait on every API level except 26 (Build.VERSION_CODES.O); on that level the
        // orientation request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);

        // The "Cancion" preference defaults to true when it is unset. serviceBound is set only if
        // both startService and bindService return without throwing; otherwise it stays false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion", true)) {
            try {
                Intent serviceIntent = new Intent(this, MusicService.class);
                startService(serviceIntent);
                this.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
                this.serviceBound = true;
            }
            catch(Exception ex) {}
        }

        // The title feature must be requested before setContentView, which is why this comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_compra);

        watchAdButton = (Button) this.findViewById(R.id.btnVerAnuncio);
        watchAdButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Blocks repeat taps while the ad is checked and loaded. This handler restores
                // clickability only when there is no connection or when an exception occurs.
                watchAdButton.setClickable(false);
                cancelled = false;
                // Tries Wi-Fi first, then mobile, then the active network. The first of these that
                // reports isConnected counts as online.
                final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isConnected = false;
                if (networkInfo != null && networkInfo.isConnected()) {
                    isConnected = true;
                }
                else {
                    networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isConnected = true;
                    }
                    else {
                        networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            isConnected = true;
                        }
                    }
                }
                if (!isConnected) {
                    watchAdButton.setClickable(true);
                    Toast.makeText(DialogCompraActivity.this, DialogCompraActivity.this.getString(R.string.compr_internet), Toast.LENGTH_SHORT).show();
                } else {
                    cancelled = false;
                    adPending = false;
                    try {
                        // This dialog is not cancelable by the user, but it still gets the
                        // listener that sets cancelled if the dialog is cancelled. Both flags are
                        // reset just above, before each new load.
                        showProgressDialog(true, false);

                        // The listener receives both this activity and the loader that is starting
                        // the load.
                        final RewardedAdLoader rewardedAd = new RewardedAdLoader(DialogCompraActivity.this);
                        rewardedAd.loadRewardedAd(new VideoAdLoadListener(DialogCompraActivity.this, rewardedAd));
                    } catch (Exception ex) {
                        // If showing the dialog or starting the load throws, this re-enables the
                        // button, dismisses a dialog if one exists, and shows a video-load error.
                        watchAdButton.setClickable(true);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_cargar_video), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        coinButton0 = (Button) this.findViewById(R.id.btnMonedasOpc0);
        coinButton0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Option 1 maps to skuDetailsList index 0, the product priced on this button in
                // loadSkuDetails; the same mapping holds for the other five buttons.
                selectedOption = 1;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });
        coinButton1 = (Button) this.findViewById(R.id.btnMonedasOpc1);
        coinButton1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectedOption = 2;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });
        coinButton2 = (Button) this.findViewById(R.id.btnMonedasOpc2);
        coinButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectedOption = 3;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });

        noAdButton1 = (Button) this.findViewById(R.id.btnNoAdMonOpc1);
        noAdButton1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The noAd buttons use options 4 to 6, which map to product indices 3 to 5.
                selectedOption = 4;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });
        noAdButton2 = (Button) this.findViewById(R.id.btnNoAdMonOpc2);
        noAdButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectedOption = 5;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });

        noAdButton3 = (Button) this.findViewById(R.id.btnNoAdMonOpc3);
        noAdButton3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectedOption = 6;
                try {
                    DialogCompraActivity.launchPurchase(DialogCompraActivity.this);
                }
                catch(Exception ex) {
                    Toast.makeText(DialogCompraActivity.this.getApplicationContext(), DialogCompraActivity.this.getString(R.string.error_compra), Toast.LENGTH_LONG).show();
                }
            }
        });

        final TextView info = (TextView) findViewById(R.id.txtInformation);
        // Underlines the label's whole current text so it looks tappable. Tapping it opens an
        // alert whose OK button only closes the alert.
        SpannableString mSpanString = new SpannableString(info.getText().toString());
        mSpanString.setSpan(new UnderlineSpan(), 0, mSpanString.length(), 0);
        info.setText(mSpanString);
        info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(DialogCompraActivity.this, R.style.Theme_AppCompat_Light_Dialog)
                        .setTitle(DialogCompraActivity.this.getString(R.string.informacion))
                        .setMessage(DialogCompraActivity.this.getString(R.string.pagar_aplic))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        final RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);
        final RelativeLayout rl5 = (RelativeLayout) findViewById(R.id.rl5);
        final RelativeLayout rl6 = (RelativeLayout) findViewById(R.id.rl6);

        // When ScoreFormatter.enabled is true, rows rl4, rl5 and rl6 are hidden.
        if (ScoreFormatter.enabled) {
            rl4.setVisibility(View.GONE);
            rl5.setVisibility(View.GONE);
            rl6.setVisibility(View.GONE);
        }

        // These coin amounts are literal values formatted with ScoreFormatter.numberFormat, not
        // data from the store: 100 for the ad, 2000, 5000 and 10000 for the coin packs, and 5000,
        // 10000 and 20000 with a "+" prefix for the noAd packs.
        final TextView adCoinAmount = (TextView) this.findViewById(R.id.txtMonedasVerAnuncio);
        adCoinAmount.setText(ScoreFormatter.numberFormat.format(100));

        final TextView option1CoinAmount = (TextView) this.findViewById(R.id.txtMonedasOpc0);
        option1CoinAmount.setText(ScoreFormatter.numberFormat.format(2000));

        final TextView option2CoinAmount = (TextView) this.findViewById(R.id.txtMonedasOpc1);
        option2CoinAmount.setText(ScoreFormatter.numberFormat.format(5000));

        final TextView option3CoinAmount = (TextView) this.findViewById(R.id.txtMonedasOpc2);
        option3CoinAmount.setText(ScoreFormatter.numberFormat.format(10000));

        final TextView option4CoinAmount = (TextView) this.findViewById(R.id.txtNoAdMonOpc1);
        option4CoinAmount.setText("+" + ScoreFormatter.numberFormat.format(5000));

        final TextView option5CoinAmount = (TextView) this.findViewById(R.id.txtNoAdMonOpc2);
        option5CoinAmount.setText("+" + ScoreFormatter.numberFormat.format(10000));

        final TextView option6CoinAmount = (TextView) this.findViewById(R.id.txtNoAdMonOpc3);
        option6CoinAmount.setText("+" + ScoreFormatter.numberFormat.format(20000));

        // Called last, because the billing callback writes to the button fields assigned above.
        loadSkuDetails();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinds only when the bind succeeded. An exception from unbindService is ignored, and
        // the flag is cleared either way.
        if (serviceBound) {
            try {
                this.unbindService(this);
            } catch (Exception ex) {}
            this.serviceBound = false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts music only if the service is already connected; otherwise onServiceConnected
        // starts it when the binding completes.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Cancion", true)) {
            if (musicService != null)
                musicService.start();
        }
        // billingManager is null here only if it was never assigned, so the products are normally
        // fetched once from onCreate.
        if (billingManager == null) loadSkuDetails();
        // A nonzero remaining time from GameDataStore.getRemainingTime(this, 1) disables the ad
        // button, turns off all-caps and starts an AdCountdownTimer with a 1000 interval. Zero
        // restores the uppercase label and enables the button.
        long rem = GameDataStore.getRemainingTime(this, 1);
        if (rem != 0) {
            this.watchAdButton.setAllCaps(false);
            this.watchAdButton.setEnabled(false);
            this.countDownTimer = new AdCountdownTimer(this, rem, 1000).start();
        }
        else {
            this.watchAdButton.setAllCaps(true);
            this.watchAdButton.setText(getString(R.string.ver_anuncio));
            this.watchAdButton.setEnabled(true);
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder rawBinder)
    {
        try {
            // Casts the binder to MusicService.LocalBinder and starts playback. If this fails, the
            // exception is ignored and musicService may stay null.
            musicService = ((MusicService.LocalBinder) rawBinder).getService();
            musicService.start();
        }
        catch(Exception ex) {}
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper, then passes it through LocaleUtils.applyLocale
        // before attaching. On API 25 and below, an empty override configuration is also applied.
        super.attachBaseContext(LocaleUtils.applyLocale(LocaleHelper.wrapContext(newBase)));
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            applyOverrideConfiguration(new Configuration());
    }

    /**
     * Builds a new dialog on every call and overwrites progressDialog. addCancelListener decides
     * whether cancelling sets the cancelled flag.
     */
    public final void showProgressDialog(boolean addCancelListener, boolean cancelable) {
        progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(this.getString(R.string.cargando));
        progressDialog.setMessage(this.getString(R.string.cargando2));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        // The listener is attached after show(), so it only reacts to cancellations that happen
        // after this point.
        if (addCancelListener)
            progressDialog.setOnCancelListener((dialog) -> DialogCompraActivity.this.cancelled = true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Replaces the default exit transition with the fade_in and dialog_out animations.
        overridePendingTransition(R.anim.fade_in, R.anim.dialog_out);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses the music and stops the countdown; onResume restarts both when their conditions
        // hold.
        if (musicService != null)
            musicService.pause();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onServiceDisconnected(ComponentName classname)
    {
        // Clearing the reference makes onResume and onPause skip the music calls until the service
        // reconnects.
        musicService = null;
    }
}

/*
 * Robolectric tests that drive the main screen the way a user does, then check the dialogs,
 * started intents, preferences and score database it leaves behind. Each test builds
 * SplashActivity from a launcher intent, takes the intent the splash starts and builds
 * MainActivity from it. Sound is turned off before every test, and the default uncaught-exception
 * handler is cleared after every test. Lock periods and trial ages are reached by writing an
 * earlier start time into the encrypted database rows and building a new MainActivity that reads
 * them.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import app.state.ScoreFormatter;
import app.ui.CrashRestartHandler;
import app.ui.ScoreDatabaseHelper;
import evdavik.pasatiempos.complementos.GameDataStore;
import timers.TimerSlots;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app;

    @Before
    public void soundOff() {
        app = RuntimeEnvironment.getApplication();
        // the wheel waits for its sound to end; with sound off it counts at once
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Sonido", false).commit();
    }

    @After
    public void restoreCrashHandler() {
        // Null puts back the JVM's own handling of uncaught exceptions, so no default handler set
        // while a test ran carries over to the next test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Starts the app from its launcher: SplashActivity, then the MainActivity it opens. */
    MainActivity startApp(Intent launch) {
        // setup() runs create, start and resume, so the splash must have started its next activity
        // by then; only that started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from the splash's own intent gives MainActivity whatever extras the splash put
        // on it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    MainActivity startApp() {
        // Plain launch with no extras, as a tap on the launcher icon would give.
        return startApp(new Intent(app, SplashActivity.class));
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock on by millis and runs every message due within that
        // span; messages due later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String coinsShown(MainActivity main) {
        // Reads the label on screen, not the stored total, so comparing it with GameDataStore
        // checks that the screen was refreshed.
        return ((TextView) main.findViewById(R.id.txtMonedas)).getText().toString();
    }

    /** Spins the wheel of the dialog on screen and waits until it has counted and closed. */
    void spinWheel() {
        // The wheel is taken as the latest dialog, so this must be called right after the click
        // that shows it and before any other dialog appears.
        Dialog wheel = ShadowDialog.getLatestDialog();
        wheel.findViewById(R.id.btnGirar).performClick();
        // Fifteen seconds of shadow clock is a wide bound for the spin, the count and the close.
        idle(15000);
        assertTrue(!wheel.isShowing());
    }

    @Test
    @Config(qualifiers = "es")
    public void choosingEnglishInSettingsRestartsTheMainScreenInEnglish() {
        MainActivity main = startApp();
        // The "es" qualifier loads the Spanish resources, so the label starts in Spanish.
        assertEquals("Un jugador", ((TextView) main.findViewById(R.id.btnUnJugador)).getText().toString());
        main.findViewById(R.id.btnAjustes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtIdiomaValue).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The title is checked before the click, so a change in the menu's order fails here rather
        // than choosing another language.
        MenuItem english = popup.getMenu().getItem(1);
        assertEquals("English", english.getTitle().toString());
        // The listener is called directly; the shadow popup menu has no on-screen item to tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(english);

        // The language choice starts a new MainActivity; only that new instance loads the English
        // resources, so the old one is not checked.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("One player", ((TextView) main.findViewById(R.id.btnUnJugador)).getText().toString());
        assertEquals("Two players", ((TextView) main.findViewById(R.id.btnSyteTix)).getText().toString());
        assertEquals("Settings", ((TextView) main.findViewById(R.id.btnAjustes)).getText().toString());
    }

    @Test
    @Config(qualifiers = "es")
    public void chestSpinsTheWheelThenLocksUntilItsTimeIsOver() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnCofre).performClick();
        spinWheel();

        // With no coins beforehand, the total is exactly the one wheel prize.
        int coins = GameDataStore.getMonMaxScore(app);
        assertTrue("coins " + coins, coins == 50 || coins == 100 || coins == 150 || coins == 200);
        assertEquals(String.valueOf(coins), coinsShown(main));
        assertEquals(View.VISIBLE, main.chestTimerText.getVisibility());
        // About four hours of lock remain just after the spin; the remainder is shown in whole
        // minutes, so 3 h 59 min and some seconds reads 03h 59m.
        assertEquals("Próximo cofre en 03h 59m", main.chestTimerText.getText().toString());

        // a tap on the locked chest gives nothing
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.btnCofre).performClick();
        // A locked chest shows no new dialog, so the latest dialog is still the very same object.
        assertSame(before, ShadowDialog.getLatestDialog());

        // the clock moves past the lock time (4 hours)
        long start = System.currentTimeMillis() - 241L * 60 * 1000;
        // The start time written above is 241 minutes back, one minute past the four-hour lock.
        // Both the time and the timer name are stored through GameDataStore.encrypt, so the WHERE
        // clause must match the encrypted name.
        SQLiteDatabase db = new ScoreDatabaseHelper(app, app.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        db.execSQL("UPDATE tiempos SET tiempo_inic = ? WHERE nom_tiempo = ?",
                new Object[]{GameDataStore.encrypt(String.valueOf(start)), GameDataStore.encrypt(TimerSlots.getTimerName(2))});
        db.close();
        // MainActivity reads the timer when it is created; the earlier instance would keep showing
        // the lock.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertEquals(View.VISIBLE, main.tapToOpenText.getVisibility());
        main.findViewById(R.id.btnCofre).performClick();
        // A different latest dialog shows the unlocked chest opened a new wheel.
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdRowOpensTheLockedChestOncePerLockPeriod() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnCofre).performClick();
        spinWheel();
        int coins = GameDataStore.getMonMaxScore(app);
        // The ad row is offered only while the chest is locked.
        assertEquals(View.VISIBLE, main.refreshChestLayout.getVisibility());

        // The row's click leads to a second wheel, which spinWheel finds as the latest dialog.
        main.refreshChestLayout.performClick();
        spinWheel();

        // The first prize is already in the total, so the difference is the second prize alone.
        int won = GameDataStore.getMonMaxScore(app) - coins;
        assertTrue("won " + won, won >= 50 && won <= 200 && won % 50 == 0);
        // After one use the row hides for the rest of the lock period.
        assertEquals(View.GONE, main.refreshChestLayout.getVisibility());
        assertTrue(main.chestOpening);
    }

    @Test
    public void aFailedAdGivesTheButtonsBack() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnCofre).performClick();
        spinWheel();
        // With no active network and no networks at all, the ad cannot be loaded.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).clearAllNetworks();

        main.refreshChestLayout.performClick();

        // The failure must hand the buttons back and clear adPending, so the screen is not left
        // waiting for an ad that never comes.
        assertTrue(main.onePlayerButton.isClickable());
        assertTrue(!main.adPending);
    }

    @Test
    public void consentIsAskedOnTheFirstStartOnly() {
        startApp();
        // On a fresh install the latest dialog is the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btnHeLeidoYAcepto).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("aceptadoPrivacidad", false));
        // Accepting also stores "si" under "personalizedAds".
        assertEquals("si", PreferenceManager.getDefaultSharedPreferences(app).getString("personalizedAds", ""));

        // Recorded dialogs are cleared while the preferences stay, so the null below means the
        // second start showed none.
        ShadowDialog.reset();
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCrashRestartsThroughSplashAndOffersToWriteToSupport() {
        MainActivity main = startApp();
        // The handler is called directly instead of letting an exception escape the test thread.
        new CrashRestartHandler(main).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The restart goes through an alarm whose PendingIntent carries the intent that relaunches
        // the app.
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Launching from the saved intent makes MainActivity open with the msg_error dialog.
        MainActivity restarted = startApp(restart);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_error), shadowOf(error).getMessage().toString());
        // The negative button is the "write to support" choice; the idle lets any posted work
        // start the chooser.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        Intent chooser = shadowOf(restarted).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent of type message/rfc822, so only mail apps are offered.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        MainActivity main = startApp();
        // no store app: only a browser answers
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // The browser answers only a view intent for the web store page of this package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName())), browser);
        main.findViewById(R.id.btnValorar).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), web.getDataString());
    }

    @Test
    public void theCartOpensTheStoreOnlyOnlineAndItsCoinsAreShownOnReturn() {
        MainActivity main = startApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default online NetworkInfo is kept so it can be put back later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.btnCarro).performClick();
        // Offline, the cart starts nothing and shows the compr_internet toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.compr_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        main.findViewById(R.id.btnCarro).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogCompraActivity.class.getName(), store.getComponent().getClassName());
        // The store result is delivered as RESULT_OK with the "monedas" extra set to "anuncio";
        // the idle lets MainActivity show its dialog.
        shadowOf(main).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("monedas", "anuncio"));
        idle(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message is expected to mention the 100 coins.
        assertTrue(message.getText().toString().contains("100"));
    }

    /** Play's billing connects at once and lists no purchase, so no no-ads product. */
    @Implements(className = "com.android.billingclient.api.BillingClient$Builder", isInAndroidSdk = false)
    public static class NoPurchaseListed {
        /**
         * Replaces the builder's build() under the shadow, so every billing client the app builds
         * in this test is the one below.
         */
        @Implementation
        protected BillingClient build() {
            BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            // Only the connection and the purchase query are overridden; other calls keep
            // ConsumingClient's behaviour.
            return new DialogCompraActivityTest.ConsumingClient() {
                @Override public void startConnection(BillingClientStateListener listener) {
                    // Setup finishes inside startConnection itself, so no shadow clock time is
                    // needed.
                    listener.onBillingSetupFinished(ok);
                }
                @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
                    // An empty purchase list means no no-ads product is owned.
                    listener.onQueryPurchasesResponse(ok, Collections.emptyList());
                }
            };
        }
    }

    @Test
    @Config(shadows = NoPurchaseListed.class)
    public void aTrialOfAnHourAgoWithoutANoAdsPurchaseKeepsTheAds() {
        // The splash is built first; the trial row is then changed before MainActivity reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        GameDataStore.updateTestGame(app, true);
        // Rows are looked up by the encrypted name, so the trial's key is encrypted the same way.
        String[] trial = {GameDataStore.encrypt(app.getString(R.string.pruebaJuego))};
        SQLiteDatabase db = new ScoreDatabaseHelper(app, app.getString(R.string.puntuacionesdb), null, 1).getWritableDatabase();
        // The trial value is written as "1-" followed by a start time one hour back.
        db.execSQL("UPDATE puntuaciones SET max_punt = ? WHERE nom_juego = ?",
                new Object[]{GameDataStore.encrypt("1-" + (System.currentTimeMillis() - 3600_000L)), trial[0]});

        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // enabled stays false, which means the ads are kept.
        assertFalse(ScoreFormatter.enabled);
        Cursor row = db.rawQuery("SELECT max_punt FROM puntuaciones WHERE nom_juego = ?", trial);
        assertTrue(row.moveToFirst());
        // The trial row is reset to "0" once MainActivity has handled it.
        assertEquals("0", GameDataStore.decrypt(row.getString(0)));
        row.close();
        db.close();
    }
}

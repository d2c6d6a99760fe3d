/*
 * Runs the save-to-cloud and restore buttons of the main screen's settings under Robolectric, with
 * a signed-in account already stored. It checks that the coins come back and that every progress
 * dialog closes. setUp() goes through the launcher first, keeps the intent it starts, stores 2,000
 * coins and only then opens the main screen with that intent. confirm() carries a button from the
 * tap, through its confirmation, to the final message.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.SplashActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveRestoreTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the launcher sets the keys and seeds the avatar items the first time
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the launcher starts next. The main screen is built from it below so that it
        // opens as it would after the launcher.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // 2,000 coins is the amount the restore must bring back later.
        GameDataStore.updateScores(app, true, 2000, 0);
        // the privacy notice was accepted on an earlier start
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("aceptadoPrivacidad", true).commit();
        // Play services cannot sign in here: the account is put where silent sign-in finds it.
        Scope driveAppData = new Scope("https://www.googleapis.com/auth/drive.appdata");
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(driveAppData).build();
        // zaa is the library's own factory of a stored account; this one expires in an hour.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "jugador@example.com", "Jugador", null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "1", new HashSet<>(Arrays.asList(options.getScopeArray())));
        // zbn is the store silent sign-in reads (it keeps the account in memory and in Storage).
        zbn.zbc(app).zbe(options, account);
        // Opened only after the account is stored, so the screen's sign-in finds it when it
        // starts.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps a settings button, confirms, and returns the message shown when the progress closes. */
    private String confirm(Dialog settings, int button) {
        // Idling after the tap lets the confirmation dialog appear before it is looked up.
        settings.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save or restore finish, so its result dialog becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // android.R.id.message is the standard AlertDialog message view.
        return ((TextView) result.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void savedCoinsComeBackAfterARestoreAndTheProgressCloses() {
        // Opens the settings dialog directly; idling lets it show before it is fetched.
        main.ajustes(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();

        // restoring before anything was saved fails, closes the progress and keeps the coins
        assertEquals(main.getString(R.string.error_rec_dat_compra), confirm(settings, R.id.btnRecuperar));
        assertEquals(2000, GameDataStore.getMonMaxScore(app));

        assertEquals(main.getString(R.string.guardado_ok), confirm(settings, R.id.btnGuardar));
        // Spending 1,500 after the save leaves 500 stored. A restore that brings back 2,000 must
        // therefore come from the saved copy.
        GameDataStore.subtractMon(app, 1500);
        // the main screen opened again shows the 500 left; the restore shows the 2,000 at once
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ajustes(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.guardado_ok), confirm(ShadowDialog.getLatestDialog(), R.id.btnRecuperar));

        assertEquals(2000, GameDataStore.getMonMaxScore(app));
        // The restore must also update the coin text on screen, in the app's shared format, for
        // example 2,000 with grouping in an English locale.
        assertEquals(ScoreFormatter.formatter.format(2000), ((TextView) main.findViewById(R.id.txtMonedas)).getText().toString());
        // Every progress dialog shown during the test, including the one on the failed restore,
        // must be closed at the end.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog) assertFalse(d.isShowing());
        }
    }
}

/*
 * Checks the games menu's settings dialog and the music service under Robolectric. It covers music
 * following the screen's pause and resume and the in-game pause; the music, track, sound and
 * vibration switches and their stored values; the language choice that restarts the main screen;
 * the privacy screen; the Play Games switch without Play services; and the contact mail subject.
 * Music tests give the media player a 60-second track, create the service and register its binder,
 * so the menu binds to that same instance. playsAfter() then runs a step, waits for any new
 * threads and reports whether music plays.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.MainActivity;
import evdavik.pasatiempos.Menu.MenuJuegosActivity;
import evdavik.pasatiempos.PoliticaPrivacidadActivity;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.MusicService;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
        app = RuntimeEnvironment.getApplication();
        // The default preferences the settings write. Each test reads its switches back from here.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static Dialog openSettings(MenuJuegosActivity menu) {
        // Opens the dialog the way a user would, through the settings button; idling shows it
        // before it is fetched.
        menu.findViewById(R.id.btnAjustes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Takes the step, waits for any threads it starts and tells whether the music plays. */
    private static boolean playsAfter(MusicService service, Runnable step) throws InterruptedException {
        // Snapshot of the live threads, used to find the ones the step starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        step.run();
        // a player started from a thread of its own shows here only once that thread has run
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with Java's default "Thread-" name, meaning threads started without
            // a name, are joined. join() blocks until each has finished. Named threads are left
            // running.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join();
        }
        // A null player counts as not playing.
        return service.mediaPlayer != null && service.mediaPlayer.isPlaying();
    }

    @Test
    public void musicPausesAndResumesWithTheScreen() throws Exception {
        // Robolectric's player needs media info for each source. Here every source is 60,000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.setupService(MusicService.class);
        // Binding to MusicService from the app now returns this service's binder, so the screen
        // drives the instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.binder);
        ActivityController<MenuJuegosActivity> menu = Robolectric.buildActivity(MenuJuegosActivity.class);
        // setup() runs inside the step, so any thread it starts to play music is joined before the
        // check.
        assertTrue(playsAfter(service, () -> {
            menu.setup();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        // Pausing the menu screen must stop the music without waiting for any thread.
        menu.pause();
        assertFalse(service.mediaPlayer.isPlaying());
        // Resuming must start the music again.
        assertTrue(playsAfter(service, menu::resume));
    }

    @Test
    public void pauseTappedRightAfterContinueHoldsTheMusic() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.binder);
        JuegoPanelOculto game = Robolectric.buildActivity(JuegoPanelOculto.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The game is paused first, because each round below also ends on a pause.
        game.findViewById(R.id.btnPause).performClick();
        // a few rounds, as a start left to a thread of its own may lose the race to the pause
        for (int round = 0; round < 10; round++) {
            // Continue and then pause straight away. Any thread that continue started is joined,
            // and the music must still be off afterwards. Ten rounds give a late start several
            // chances to show.
            assertFalse(playsAfter(service, () -> {
                game.findViewById(R.id.btnContinuar).performClick();
                game.findViewById(R.id.btnPause).performClick();
            }));
        }
    }

    @Test
    public void switchesDriveMusicTrackSoundAndVibration() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.binder);
        ActivityController<MenuJuegosActivity> controller = Robolectric.buildActivity(MenuJuegosActivity.class);
        assertTrue(playsAfter(service, () -> {
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
        }));

        MenuJuegosActivity menu = controller.get();
        Dialog dialog = openSettings(menu);
        View music = dialog.findViewById(R.id.switchMusica);
        // Music off stores false and leaves the service with no player.
        music.performClick();
        assertFalse(prefs.getBoolean("Cancion", true));
        assertNull(service.mediaPlayer);
        // Switching it on again must create a player that plays, even if it starts on its own
        // thread.
        assertTrue(playsAfter(service, music::performClick));
        assertTrue(prefs.getBoolean("Cancion", false));

        // The first next gives 2, so playback starts at track 1. Next then goes 2, 3 and wraps to
        // 1. tracks maps each number to its raw resource, and index 0 is unused.
        int[] next = {2, 3, 1};
        int[] tracks = {0, R.raw.cancion1, R.raw.cancion2, R.raw.cancion3};
        for (int n : next) {
            dialog.findViewById(R.id.imgSigCancion).performClick();
            assertEquals(String.valueOf(n), prefs.getString("num_cancion", ""));
            // After each step the player must be on the new track's resource and playing.
            assertEquals(tracks[n], shadowOf(service.mediaPlayer).getSourceResId());
            assertTrue(service.mediaPlayer.isPlaying());
        }
        // Previous from track 1 wraps around to 3.
        dialog.findViewById(R.id.imgAntCancion).performClick();
        assertEquals("3", prefs.getString("num_cancion", ""));
        assertEquals(R.raw.cancion3, shadowOf(service.mediaPlayer).getSourceResId());

        // Each switch stores false when turned off.
        dialog.findViewById(R.id.switchSonido).performClick();
        dialog.findViewById(R.id.switchVibracion).performClick();
        assertFalse(prefs.getBoolean("Sonido", true));
        assertFalse(prefs.getBoolean("Vibracion", true));
        // stored off, the switches open off next time
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopened after dismissal, the dialog must show both switches in their stored off state.
        dialog = openSettings(menu);
        assertFalse(((androidx.appcompat.widget.SwitchCompat) dialog.findViewById(R.id.switchSonido)).isChecked());
        assertFalse(((androidx.appcompat.widget.SwitchCompat) dialog.findViewById(R.id.switchVibracion)).isChecked());
    }

    @Test
    public void choosingEnglishRestartsMainScreenInEnglish() {
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        Dialog dialog = openSettings(menu);
        // The language value opens a popup of languages. The English item is found by its title.
        dialog.findViewById(R.id.txtIdiomaValue).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        MenuItem english = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.getItem(i).getTitle().equals("English")) english = items.getItem(i);
        }
        // Calls the popup's listener directly, as a tap on English would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(english);

        // The choice is stored as "en". The dialog closes, and the menu finishes and starts the
        // main screen with CLEAR_TOP, which removes any screens above an existing main screen.
        assertEquals("en", prefs.getString("Idioma", ""));
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
        Intent restart = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // privacy already accepted: no first-run consent dialog
        prefs.edit().putBoolean("aceptadoPrivacidad", true).commit();
        // The main screen opened from that intent must use English as its first locale.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void privacyPolicyOpensItsScreen() {
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        // Tapping the privacy text must start PoliticaPrivacidadActivity, which then shows the
        // full policy string.
        openSettings(menu).findViewById(R.id.txtPoliticaPrivacidad).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(PoliticaPrivacidadActivity.class.getName(), intent.getComponent().getClassName());
        PoliticaPrivacidadActivity policy = Robolectric.buildActivity(PoliticaPrivacidadActivity.class, intent).setup().get();
        assertEquals(policy.getString(R.string.politica_privacidad_texto),
                ((TextView) policy.findViewById(R.id.txtTextoPolitica)).getText().toString());
    }

    @Test
    public void playGamesSwitchWithoutPlayServicesOnlyStoresTheChoice() {
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        Dialog dialog = openSettings(menu);
        // Without Play services, turning the switch off only stores false, closes the dialog and
        // leaves the settings button enabled.
        dialog.findViewById(R.id.switchConectarGPG).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("ConnectGPG", true));
        assertFalse(dialog.isShowing());
        assertTrue(menu.ajustesButton.isEnabled());

        dialog = openSettings(menu);
        // Turning it back on stores true, starts no other screen and leaves the menu open.
        dialog.findViewById(R.id.switchConectarGPG).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("ConnectGPG", false));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void contactMailSubjectEndsInTheVersionName() {
        MenuJuegosActivity menu = Robolectric.buildActivity(MenuJuegosActivity.class).setup().get();
        // a mail app answers (Robolectric matches the intent itself, not its mailto: selector)
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("org.example.mail", "Mail");
        // The fake mail app is registered with a filter for ACTION_SEND in the default category,
        // so the contact intent resolves to it and gets started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        // Tapping rl6 must start a mail intent whose subject is the app name, a dash and the
        // version name.
        openSettings(menu).findViewById(R.id.rl6).performClick();
        assertEquals(app.getString(R.string.app_name) + " - V1.0",
                shadowOf(menu).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

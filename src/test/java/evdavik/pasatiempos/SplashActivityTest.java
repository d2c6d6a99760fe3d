/*
 * Follows the app's launch path under Robolectric. The launcher intent must resolve to
 * SplashActivity, which has to finish during setup after preparing score formatting, the data
 * database and the default avatar selection. MainActivity is then built from the exact intent the
 * splash started, so the hand-off between the two screens is checked and not just each screen
 * alone. Last, the shared log is scanned so that an exception which was caught and only logged
 * still fails the test.
 */
package evdavik.pasatiempos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.state.ScoreFormatter;
import evdavik.pasatiempos.complementos.GameDataStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Resetting after each test stops a handler installed during one test from catching failures
     * in later tests that run in the same JVM.
     */
    @After
    public void restoreCrashHandler() {
        // MainActivity installs its crash handler for the whole process.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void launcherOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if no activity declares the launcher category, and then the next line fails
        // with a NullPointerException instead of an assertion message.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash finishes inside setup(), with no looper idling, so it never stays on the back
        // stack.
        assertTrue(splash.isFinishing());
        assertEquals("pasatiempos-puntuaciones", ScoreFormatter.prefix);
        assertEquals("pasatiempos-datos", ScoreFormatter.suffix);
        assertNotNull(ScoreFormatter.formatter);
        assertTrue(app.getDatabasePath(app.getString(R.string.datadb)).exists());
        // the avatar wears the first free item of each part
        assertEquals("cabeza1.png", GameDataStore.getSelectedItems(app).get("cabeza"));

        // getNextStartedActivity removes the recorded intent it returns, so a second call would
        // give a later intent or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        assertFalse(main.isFinishing());
        assertTrue(app.getDatabasePath(app.getString(R.string.puntuacionesdb)).exists());
        // A fresh install has no coins yet, so the counter reads "0".
        assertEquals("0", ((TextView) main.findViewById(R.id.txtMonedas)).getText().toString());
        for (int id : new int[]{R.id.btnUnJugador, R.id.btnSyteTix, R.id.btnCofre, R.id.btnAjustes}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // Every log entry that carries a throwable fails here, with its tag and message used as
        // the assertion text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue(item.tag + ": " + item.msg, item.throwable == null);
        }
    }
}

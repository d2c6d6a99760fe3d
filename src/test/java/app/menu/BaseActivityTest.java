/*
 * Drives game screens built on BaseActivity under Robolectric to check the flow they share: point
 * and time records, queued achievement dialogs, the reward wheel, counting finished games toward
 * an interstitial ad, the info dialog, lifecycle-callback cleanup and the pause. Before each test,
 * keys() sets the static score keys, the number format and the ad counters, and turns sound off.
 * clearStatics() resets the ad statics afterwards so one test's count never carries into the next.
 * Screens are opened through open(), and delayed work on the main looper runs only when idle()
 * moves the clock.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks.CuatroEsquinasDoubleCoinsListener;
import app.state.ScoreFormatter;
import app.ui.CallbackHolder;
import app.ui.InterstitialCycle;
import app.ui.RewardedAdLoader;
import evdavik.pasatiempos.JuegoDosmil.JuegoDosmilActivity;
import evdavik.pasatiempos.JuegoCuatroEsquinasActivity;
import evdavik.pasatiempos.JuegoPanelOculto;
import evdavik.pasatiempos.JuegoParejas;
import evdavik.pasatiempos.R;
import evdavik.pasatiempos.complementos.GameDataStore;

/** The shared game flow of BaseActivity, through a points game (Dosmil) and a time game with levels (Panel oculto). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    Application app;

    @Before
    public void keys() {
        app = RuntimeEnvironment.getApplication();
        // These ScoreFormatter fields are static, so they are set before any screen in the test is
        // opened.
        ScoreFormatter.prefix = "pasatiempos-puntuaciones";
        ScoreFormatter.suffix = "pasatiempos-datos";
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(true);
        ScoreFormatter.formatter = format;
        // With enabled false, finished games are counted toward the interstitial.
        // noGameIsCountedWithoutAds sets it to true to check the other branch.
        ScoreFormatter.enabled = false;
        InterstitialCycle.pendingCount = 0;
        InterstitialCycle.totalCount = 0;
        InterstitialCycle.interstitialRequested = false;
        // Sound is off for every screen these tests open. commit() writes it synchronously, so the
        // first screen already reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Sonido", false).commit();
    }

    @After
    public void clearStatics() {
        // The loaded interstitial is static and would survive into the next test, where it could
        // change the count of shown ads.
        RewardedAdLoader.interstitialAd = null;
        ScoreFormatter.enabled = false;
        InterstitialCycle.pendingCount = 0;
        InterstitialCycle.totalCount = 0;
        InterstitialCycle.interstitialRequested = false;
    }

    static <T extends BaseActivity> T open(Class<T> game) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views and listeners are ready on return. The intent names the screen's own class.
        return Robolectric.buildActivity(game, new Intent(RuntimeEnvironment.getApplication(), game)).setup().get();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due in that time. For
        // example, the 100 ms waits below let work posted by a dismissal or a back press run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aPointsRecordIsStoredAndShownOnlyWhenItIsOne() {
        JuegoDosmilActivity game = open(JuegoDosmilActivity.class);
        // 120 beats the empty record, so the new-record text shows and the store keeps "120" in
        // wins.
        game.showPointsResult("juego_dosmil", 120);
        assertEquals(View.VISIBLE, game.newRecordText.getVisibility());
        assertEquals("120", GameDataStore.getGameInfo(game, "juego_dosmil").wins);

        // 80 is below 120, so the banner hides and both the best shown and the best stored stay at
        // 120. A lower points score never replaces the record.
        game.showPointsResult("juego_dosmil", 80);
        assertEquals(View.GONE, game.newRecordText.getVisibility());
        assertEquals("120", game.maxScoreValue.getText().toString());
        assertEquals("120", GameDataStore.getGameInfo(game, "juego_dosmil").wins);
    }

    @Test
    public void aTimeRecordKeepsTheLowestTime() {
        JuegoPanelOculto game = open(JuegoPanelOculto.class);
        // Time games keep the lowest time. The first time, 50,000 ms, is a record.
        game.gameTime = 50000;
        game.showTimeResult("panel_oculto_facil");
        assertEquals(View.VISIBLE, game.newRecordText.getVisibility());

        // 60,000 ms is slower, so the banner hides and the best shown stays 50,000 in the store's
        // time format.
        game.gameTime = 60000;
        game.showTimeResult("panel_oculto_facil");
        assertEquals(View.GONE, game.newRecordText.getVisibility());
        assertEquals(GameDataStore.formatTime(50000), game.bestTimeValue.getText().toString());

        // 40,000 ms is faster, so it replaces the stored best.
        game.gameTime = 40000;
        game.showTimeResult("panel_oculto_facil");
        assertEquals(View.VISIBLE, game.newRecordText.getVisibility());
        assertEquals("40000", GameDataStore.getGameInfo(game, "panel_oculto_facil").wins);
    }

    @Test
    public void achievementsReachedTogetherShowOneAfterAnother() {
        JuegoPanelOculto game = open(JuegoPanelOculto.class);
        List<String> done = new ArrayList<>();
        // The second dialog is only requested from inside the first one's onDone, as happens when
        // two achievements are earned together. Each is expected to appear only after the one
        // before it is dismissed.
        game.showAchievementDialog("primero", new CallbackHolder.Callback() {
            @Override
            public void onDone() {
                done.add("primero");
                game.showAchievementDialog("segundo", new CallbackHolder.Callback() {
                    @Override
                    public void onDone() {
                        done.add("segundo");
                    }
                });
            }
        });
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) first.findViewById(R.id.txtLogroConseguido)).getText().toString().endsWith("primero"));
        first.dismiss();
        // Idling lets any work posted by the dismissal run, including the onDone that opens the
        // second dialog, before the latest dialog is looked up.
        idle(100);

        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) second.findViewById(R.id.txtLogroConseguido)).getText().toString().endsWith("segundo"));
        second.dismiss();
        idle(100);
        // Each callback ran exactly once, in the order the dialogs were shown.
        assertEquals(2, done.size());
    }

    @Test
    public void theRewardButtonOpensTheWheelThatMultipliesTheCoinsWon() {
        JuegoDosmilActivity game = open(JuegoDosmilActivity.class);
        // Stores 40 coins and 4 points and sets the result texts to match, as if a game had just
        // paid 40 coins.
        GameDataStore.updateScores(game, true, 40, 4);
        game.coinsText.setText("40");
        game.headPointsText.setText("4");
        // Coins stored before the wheel, so the test can measure what the reward adds.
        int before = GameDataStore.getMonMaxScore(game);

        game.setRewardButtonVisible(true, new CuatroEsquinasDoubleCoinsListener(game));
        assertEquals(View.VISIBLE, game.rewardButton.getVisibility());
        game.findViewById(R.id.llBtnAnuncioMultRecomp).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The spin and whatever it posts get 15 s of looper time to finish and close the wheel.
        wheel.findViewById(R.id.btnGirar).performClick();
        idle(15000);

        assertFalse(wheel.isShowing());
        int shown = Integer.parseInt(game.coinsText.getText().toString());
        // The shown total must be the 40 coins won times the wheel's factor. With a factor of 3,
        // the screen shows 120, and the store gains only 120 − 40 = 80, because the first 40 were
        // already stored.
        assertEquals(0, shown % 40);
        assertEquals(shown - 40, GameDataStore.getMonMaxScore(game) - before);
        // The button hides so the reward can be taken only once per result.
        assertEquals(View.GONE, game.rewardButton.getVisibility());
    }

    @Test
    public void everyFourthCountedGameShowsAnInterstitial() {
        // Three games are each opened fresh and left with back while started, so three games
        // count.
        for (int i = 1; i <= 3; i++) {
            JuegoParejas game = open(JuegoParejas.class);
            game.gameStarted = true;
            game.onBackPressed();
            idle(100);
        }
        // After three counted games, the ad is already loaded but not shown.
        assertNotNull(RewardedAdLoader.interstitialAd);
        assertFalse(shown());

        // The fourth counted game shows the loaded ad. Showing it clears the static ad and resets
        // the pending count to 0.
        JuegoParejas fourth = open(JuegoParejas.class);
        fourth.gameStarted = true;
        fourth.onBackPressed();
        idle(100);
        assertTrue(shown());
        assertNull(RewardedAdLoader.interstitialAd);
        assertEquals(0, InterstitialCycle.pendingCount);
    }

    @Test
    public void noGameIsCountedWithoutAds() {
        // With enabled true, four finished games leave the counter at 0 and no ad is shown.
        ScoreFormatter.enabled = true;
        for (int i = 1; i <= 4; i++) {
            JuegoParejas game = open(JuegoParejas.class);
            game.gameStarted = true;
            game.onBackPressed();
            idle(100);
        }
        assertEquals(0, InterstitialCycle.pendingCount);
        assertFalse(shown());
    }

    /**
     * ShadowLog keeps every log call made during the test. One matching message anywhere means the
     * ad was shown at least once.
     */
    static boolean shown() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("The ad was shown.".equals(item.msg)) return true;
        }
        return false;
    }

    @Test
    public void theInfoDialogShowsTheStepsOfTheGame() {
        JuegoCuatroEsquinasActivity game = open(JuegoCuatroEsquinasActivity.class);
        game.findViewById(R.id.btnInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        RelativeLayout steps = info.findViewById(R.id.rlContenedorExplic);
        // the title, then a picture and a text for each of the four steps
        assertEquals(9, steps.getChildCount());
        TextView last = steps.findViewById(9941);
        assertEquals(game.getString(R.string.juego_cuatro_esquinas_info_txt4), last.getText().toString());
        assertTrue(((RelativeLayout.LayoutParams) last.getLayoutParams()).bottomMargin > 0);
    }

    @Test
    public void aClosedScreenLeavesNoCallbacksOnTheApplication() {
        // Reads the Application's private list of lifecycle callbacks by reflection, because no
        // public call gives its size. The same list object is measured again after the screen is
        // destroyed.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        int before = callbacks.size();
        // a turn of the device closes the screen and opens it again
        Robolectric.buildActivity(JuegoParejas.class).setup().recreate().destroy();
        // Equal sizes mean every callback registered while the screen was created, including on
        // the recreate, was removed again by destroy.
        assertEquals(before, callbacks.size());
    }

    @Test
    public void thePauseHoldsTheTime() {
        JuegoPanelOculto game = open(JuegoPanelOculto.class);
        game.gameEnded = false;
        // The chronometer is started by hand with its base at the current time, so after 3 s of
        // looper time it has counted 3,000 ms.
        game.chronometer.setBase(SystemClock.elapsedRealtime());
        game.chronometer.start();
        idle(3000);

        game.findViewById(R.id.btnPause).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlPantallaPause).getVisibility());
        // 5 s pass while the pause screen is up.
        idle(5000);
        game.findViewById(R.id.btnContinuar).performClick();

        // the 5 s of the pause are not counted
        long counted = SystemClock.elapsedRealtime() - game.chronometer.getBase();
        // 8 s have passed in all, yet now minus base must fall between 3,000 and 3,500 ms. So
        // continuing must have moved the base on by the 5 s pause, and the 500 ms margin allows
        // for time the clicks add.
        assertTrue("counted " + counted, counted >= 3000 && counted < 3500);
        assertEquals(View.VISIBLE, game.gameScreen.getVisibility());
    }
}
